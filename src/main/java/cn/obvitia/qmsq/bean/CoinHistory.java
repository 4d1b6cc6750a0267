/*
 * Coin history entry with title and image; its counts default to 0 and its other strings to empty.
 */
package cn.obvitia.qmsq.bean;

public class CoinHistory {
    public String title;
    public String img_url;
    public int count=0;
    public int coin=0;
    public String status="";
    public String order_num="";
}
