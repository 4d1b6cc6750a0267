/*
 * Serializable picture entry with a title, a picture link, and a width and height.
 */
package cn.obvitia.qmsq.bean;

import java.io.Serializable;

public class MinipicBean implements Serializable{
    public String title;
    public String pic;
    public int pic_width;
    public int pic_height;
}
