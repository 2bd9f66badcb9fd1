package cn.belrivel.jiachangcai.support.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A list row that is either an item (type 0) or an ad slot (type 1); the type is also the row's
 * view type.
 */
public class AdItemBean<T> implements MultiItemEntity {

    private final int type;
    private final T item;

    /**
     * type is not checked; any value is passed on as the row's view type.
     */
    public AdItemBean(int type, T item) {
        this.type = type;
        this.item = item;
    }

    public int getType() {
        return type;
    }

    public T getItem() {
        return item;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
