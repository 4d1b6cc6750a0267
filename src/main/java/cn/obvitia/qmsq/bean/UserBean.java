/*
 * User profile with id, name, two phone fields, coin and savings counts, an avatar and two daily
 * coin fields, all defaulting to 0 or empty.
 */
package cn.obvitia.qmsq.bean;

public class UserBean {

    public int id;
    public String name="";
    public String phone="";
    public String phoneAll="";
    public int coin = 0;
    public int save_money = 0;
    public String avatar = "";
    public int days_of_coin = 0;
    public int is_coin_today=0;

    /**
     * This toString leaves out days_of_coin and is_coin_today.
     */
    @Override
    public String toString() {
        return "UserBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", phoneAll='" + phoneAll + '\'' +
                ", coin=" + coin +
                ", save_money=" + save_money +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
