/*
 * Serializable hot-search entry with a keyword, picture link and title, plus a toString that
 * prints all three.
 */
package cn.obvitia.qmsq.bean;

import java.io.Serializable;

public class HotwordBean implements Serializable {

    public String keyword;
    public String pic_url;
    public String title;

    @Override
    public String toString() {
        return "HotwordBean{" +
                "keyword='" + keyword + '\'' +
                ", pic_url='" + pic_url + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
