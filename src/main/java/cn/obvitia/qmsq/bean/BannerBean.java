/*
 * Serializable holder for a banner's click link, picture link, integer type and extra data string,
 * with a toString that prints all four fields.
 */
package cn.obvitia.qmsq.bean;

import java.io.Serializable;

public class BannerBean implements Serializable {
    public String click_url;
    public String pic_url;
    public int type;
    public String data;

    @Override
    public String toString() {
        return "BannerBean{" +
                "click_url='" + click_url + '\'' +
                ", pic_url='" + pic_url + '\'' +
                ", type=" + type +
                ", data='" + data + '\'' +
                '}';
    }
}
