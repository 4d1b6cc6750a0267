/*
 * Serializable name and avatar pair, with a toString that prints both fields.
 */
package cn.obvitia.qmsq.bean;

import java.io.Serializable;

public class VirtualBean implements Serializable {
   public String name;
   public String avatar;

    @Override
    public String toString() {
        return "VirtualBean{" +
                "name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
