/*
 * Serializable tab entry with a name, collection id, pinyin and two picture fields.
 */
package cn.obvitia.qmsq.bean;

import java.io.Serializable;

public class TicketTabBean implements Serializable {
public String name;
public String cate_collection_id;
    public String pinyin;
    public String pic;
    public String pic2;
}
