/*
 * Serializable mall item with id, title, coin and stock counts and an image link; each field
 * defaults to 0 or empty.
 */
package cn.obvitia.qmsq.bean;

import java.io.Serializable;

public class MallBean implements Serializable {
    public int id;
    public String title="";
    public  int coin=0;
    public int stock=0;
    public String img_url="";
}
