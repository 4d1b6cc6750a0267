/*
 * Serializable coupon ticket with ids, links and price as strings, start and end times as longs,
 * and an integer status.
 */
package cn.obvitia.qmsq.bean;

import java.io.Serializable;

public class TicketBean implements Serializable {
    public String ticket_id;
    public String ticket_url;
    public String coupon_price;
    public long  coupon_start_time;
    public long coupon_end_time;
    public String apply_url;
    public int status;
}
