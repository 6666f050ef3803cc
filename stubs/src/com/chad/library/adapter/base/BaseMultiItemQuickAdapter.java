// Stand-in for BaseRecyclerViewAdapterHelper (2.x API): an adapter whose rows pick their layout by item type.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Each data item says its type (MultiItemEntity.itemType); the subclass maps each type to a row
 * layout with addItemType before the list binds any row.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    int getDefItemViewType(int position) {
        T item = mData.get(position);
        return item.getItemType();
    }

    @Override
    K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int index = layouts.indexOfKey(viewType);
        if (index < 0) {
            // A type that was never passed to addItemType throws here. The library instead looks
            // up a placeholder layout id and fails later, when it inflates that id.
            throw new IllegalStateException("No layout for item type " + viewType
                    + " in " + getClass().getName() + ": addItemType was not called for it");
        }
        return createBaseViewHolder(parent, layouts.valueAt(index));
    }
}
