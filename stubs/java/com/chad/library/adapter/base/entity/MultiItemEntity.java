// Stand-in for BaseRecyclerViewAdapterHelper 1.x's com.chad.library.adapter.base.entity.MultiItemEntity
// (served by no registry reached here). An item that tells BaseMultiItemQuickAdapter which row
// layout it takes.
package com.chad.library.adapter.base.entity;

public abstract class MultiItemEntity {

    /**
     * The view type; subclasses set it, BaseMultiItemQuickAdapter maps it to a layout.
     */
    protected int itemType;

    public int getItemType() {
        return itemType;
    }
}
