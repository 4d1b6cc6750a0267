/*
 * Plain record of one coin action, its amount and its creation time, all held as strings.
 */
package cn.obvitia.qmsq.bean;

public class CoinDetail {
    public String action;
    public String coin;
    public String created_at;
}
