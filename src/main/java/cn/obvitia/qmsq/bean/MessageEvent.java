/*
 * Event message carrying a TYPE_EVENT plus either a GoodsBean or a num_iid string, depending on
 * which constructor built it. The field that constructor does not set stays null, so a reader has
 * to check which getter holds a value.
 */
package cn.obvitia.qmsq.bean;

public class MessageEvent {
    public enum TYPE_EVENT{
        TYPE_GOODS_HISTORY,
        TYPE_GOODS_COLLECT,
       TYPE_GOODS_COUPON,
    }
    private  String num_iid;
    private GoodsBean goodsBean;
    private TYPE_EVENT event;
    public MessageEvent(GoodsBean goodsBean,TYPE_EVENT event){
        this.goodsBean=goodsBean;
        this.event=event;
    }
    public MessageEvent(String num_iid,TYPE_EVENT event){
        this.num_iid=num_iid;
        this.event=event;
    }

    public String getNum_iid() {
        return num_iid;
    }

    public GoodsBean getGoodsBean() {
        return goodsBean;
    }

    public TYPE_EVENT getEvent() {
        return event;
    }
}
