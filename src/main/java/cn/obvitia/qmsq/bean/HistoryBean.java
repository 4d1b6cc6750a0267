/*
 * Browsing-history record whose setters derive extra fields: setCoupon_end_time also sets
 * isOutdate and keeps only the date part, and setCreated_at fills viewDate.
 */
package cn.obvitia.qmsq.bean;

import cn.obvitia.qmsq.tools.Util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HistoryBean {
    public String id;
    public String member_id;
    public String num_iid;
    public String title;
    public  String zk_final_price;
    public String coupon_price;
    public String image_url;
    public String url;
    public  long created_at;
    public   String taxonomy_id="";
    public String coupon_end_time;
    public String viewDate="";
    public boolean isOutdate=false;
    public HistoryBean() {
    }

    public void setCoupon_end_time(String coupon_end_time) {
        this.isOutdate = Util.isOutDate(coupon_end_time);
        // Takes the first ten characters, which is the yyyy-MM-dd part; input shorter than ten
        // characters throws.
        this.coupon_end_time = coupon_end_time.substring(0,10);
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // created_at holds seconds, so it is multiplied by 1000 for Date, which takes
        // milliseconds.
        viewDate =formatter.format(new Date(created_at*1000));
    }
}
