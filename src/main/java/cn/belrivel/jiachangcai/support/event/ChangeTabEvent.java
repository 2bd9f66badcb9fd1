/*
 * Event carrying a tab name, set at construction and replaceable through the setter.
 */
package cn.belrivel.jiachangcai.support.event;

public class ChangeTabEvent {
    private String tabName;

    public ChangeTabEvent(String tabName) {
        this.tabName = tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getTabName() {
        return tabName;
    }
}
