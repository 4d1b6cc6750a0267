package cn.obvitia.qmsq.bean;

import java.io.Serializable;

/**
 * Serializable coupon offer with identifiers, title, thumbnail, raw and discounted prices as
 * strings, a nested TicketBean, link fields, and integer codes such as product_type, post_free and
 * platform_id.
 */
public class CouponBean implements Serializable {
    public String coupon_id;
    public long subcate_id;
    public String title;
    public String item_id;
    public String thumbnail_pic;
    public String raw_price;
    public String zk_price;
    public TicketBean ticket;
    public String share_url;
    public String url;
    public int product_type;
    public int month_sales;
    public int post_free;
    public String detail_url;
    public boolean is_new;
    public int platform_id;

}
