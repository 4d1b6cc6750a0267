/*
 * Two event kinds, each with a fixed integer code, 2 and 1.
 */
package cn.obvitia.qmsq.bean;

public enum  Event {
    EVT_LOGINOUT(2),
    EVT_LOGIN(1);
    public int event;
    Event(int event) {
        this.event=event;
    }
}
