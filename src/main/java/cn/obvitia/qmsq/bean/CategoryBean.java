/*
 * Serializable category with id, name and a picture link that defaults to empty.
 */
package cn.obvitia.qmsq.bean;

import java.io.Serializable;

public class CategoryBean implements Serializable {
    public String id;
    public String name;
    public String pic_url="";
}
