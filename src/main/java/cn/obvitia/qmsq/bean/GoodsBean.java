/*
 * Serializable goods record whose fields, mostly strings, describe an item, its prices, its coupon
 * links and its counts. Only pict_url has a setter, and that setter turns protocol-relative
 * picture links into absolute ones; writing the public field directly skips this step. toString
 * prints every field.
 */
package cn.obvitia.qmsq.bean;

import java.io.Serializable;

public class GoodsBean implements Serializable {
    public String num_iid;
    public String title;
    public String pict_url;
    public String coupon_end_time;
    public String item_description;
    public String price;
    public String zk_final_price;
    public String coupon_click_url;
    public String coupon_url;
    public String item_url;
    public int coupon_remain_count;
    public int coupon_total_count;
    public int volume;

    public void setPict_url(String pict_url){
        if(!pict_url.startsWith("http")){
            this.pict_url="https:"+pict_url;
        }else{
            this.pict_url=pict_url;
        }
    }

    @Override
    public String toString() {
        return "GoodsBean{" +
                "num_iid='" + num_iid + '\'' +
                ", title='" + title + '\'' +
                ", pict_url='" + pict_url + '\'' +
                ", coupon_end_time='" + coupon_end_time + '\'' +
                ", item_description='" + item_description + '\'' +
                ", price='" + price + '\'' +
                ", zk_final_price='" + zk_final_price + '\'' +
                ", coupon_click_url='" + coupon_click_url + '\'' +
                ", coupon_url='" + coupon_url + '\'' +
                ", item_url='" + item_url + '\'' +
                ", coupon_remain_count=" + coupon_remain_count +
                ", coupon_total_count=" + coupon_total_count +
                ", volume=" + volume +
                '}';
    }
}
