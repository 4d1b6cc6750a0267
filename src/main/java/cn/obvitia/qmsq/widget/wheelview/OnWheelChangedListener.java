package cn.obvitia.qmsq.widget.wheelview;

/**
 * Told when a WheelView's current item changes, by scrolling or by setCurrentItem.
 */
public interface OnWheelChangedListener {
    /**
     * WheelView calls this only when the two indexes differ.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
