// Stand-in for BaseRecyclerViewAdapterHelper: the item of a multi-type list (a Kotlin interface, so that
// the app's items can declare `override var itemType`).
package com.chad.library.adapter.base.entity

/** An item of a BaseMultiItemQuickAdapter list; its type picks the row layout. */
interface MultiItemEntity {
    val itemType: Int
}
