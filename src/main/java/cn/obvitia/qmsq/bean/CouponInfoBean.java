/*
 * Serializable wrapper pairing a topic id and sales and item counts with one CouponBean.
 */
package cn.obvitia.qmsq.bean;

import java.io.Serializable;

public class CouponInfoBean implements Serializable{
   public String topic_id;
   public int month_sales;
   public int item_count;
   public CouponBean coupon_info;


}
