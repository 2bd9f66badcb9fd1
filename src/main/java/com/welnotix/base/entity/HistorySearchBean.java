/*
 * Plain entity holding a search keyword and a long update timestamp; the keyword is also the
 * table's primary key in its DAO.
 */
package com.welnotix.base.entity;

/**
 * 搜索历史关键词（greenDAO 实体，关键词为主键）
 */
public class HistorySearchBean {

    private String name;
    private long updateTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
