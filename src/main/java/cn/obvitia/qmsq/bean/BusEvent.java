/*
 * Enumerates four event kinds, each carrying a fixed integer code from 3 down to 0.
 */
package cn.obvitia.qmsq.bean;

public enum BusEvent {
    EVENT_UPDATE_LIKEDATA(3),
    EVENT_PRIZE_ICON(2),
    EVENT_UPDATE_GENDER(1),
    EVENT_UPDATE_CATEGORY(0);

    public int event;

    BusEvent(int event) {
        this.event = event;
    }
}
