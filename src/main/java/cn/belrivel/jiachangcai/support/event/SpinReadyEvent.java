/*
 * Event with one flag, read through isInteractive and fixed at construction because there is no
 * setter.
 */
package cn.belrivel.jiachangcai.support.event;

/**
 * 显示互动spin广告
 */
public class SpinReadyEvent {
    private boolean isInteractive;

    public SpinReadyEvent(boolean isInteractive) {
        this.isInteractive = isInteractive;
    }

    public boolean isInteractive() {
        return isInteractive;
    }
}
