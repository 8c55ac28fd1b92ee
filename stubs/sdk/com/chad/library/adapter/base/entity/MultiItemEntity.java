// Small replacement for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity: a row that names its
// own view type, used by BaseMultiItemQuickAdapter. Written from the app's calls only.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    /** The view type of this row; BaseMultiItemQuickAdapter uses it as the RecyclerView view type. */
    int getItemType();
}
