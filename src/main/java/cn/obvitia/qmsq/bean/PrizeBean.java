/*
 * Prize pairing an id with a coin count; equals treats two prizes as equal when their ids match,
 * whatever their coin values.
 */
package cn.obvitia.qmsq.bean;

public class PrizeBean {
    public int id ;
    public int coin ;

    public PrizeBean(int id, int coin) {
        this.id = id;
        this.coin = coin;
    }

    public PrizeBean() {
    }

    @Override
    public boolean equals(Object obj) {
        if(obj==null || this==null){
            return false;
        }
        PrizeBean prizeBean =(PrizeBean)obj;
        return  prizeBean.id == id;
    }
}
