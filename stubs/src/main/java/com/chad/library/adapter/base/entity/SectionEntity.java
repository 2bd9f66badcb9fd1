// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.github.CymChad, not served): SectionEntity.
package com.chad.library.adapter.base.entity;

/** A row of a BaseSectionQuickAdapter: a section header with its title, or an item t. */
public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
