/*
 * Serializable channel with a slug, name, picture link and a list of CategoryBean entries;
 * toString embeds the list's own string form, and CategoryBean defines no toString of its own.
 */
package cn.obvitia.qmsq.bean;

import java.io.Serializable;
import java.util.List;

public class ChannelBean implements Serializable{
    public String slug;
    public String name;
    public String pic_url;
    public List<CategoryBean> taxonomy;

    @Override
    public String toString() {
        return "ChannelBean{" +
                "slug='" + slug + '\'' +
                ", name='" + name + '\'' +
                ", pic_url='" + pic_url + '\'' +
                ", taxonomy=" + taxonomy +
                '}';
    }
}
