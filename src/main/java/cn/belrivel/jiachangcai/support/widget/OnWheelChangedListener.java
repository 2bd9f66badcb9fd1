package cn.belrivel.jiachangcai.support.widget;

public interface OnWheelChangedListener {

    /**
     * Callback method to be invoked when current item changed
     */
    void onChanged(WheelView wheelView, int oldValue, int newValue);
}
