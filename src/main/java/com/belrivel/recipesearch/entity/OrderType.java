/*
 * Result sort orders with their string codes; ZONG_HE, with code "0", is the only one.
 */
package com.belrivel.recipesearch.entity;

/**
 * 搜索结果排序方式
 */
public enum OrderType {
    /**
     * 综合排序
     */
    ZONG_HE("0");

    private final String type;

    OrderType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
