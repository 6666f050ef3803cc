/*
 * Binds the collection list RecyclerView into MyCollectionFragment after the superclass has bound
 * its part. unbind clears it before calling the superclass unbind, and a second unbind throws
 * IllegalStateException.
 */
package com.ky.minetrainingapp.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment_ViewBinding;

public final class MyCollectionFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  private MyCollectionFragment target;

  public MyCollectionFragment_ViewBinding(MyCollectionFragment target, View source) {
    super(target, source);
    this.target = target;

    // Throws IllegalStateException if source lacks this id or the view is not a RecyclerView.
    target.myCollectionRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_collection_recyclerview, "field 'myCollectionRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyCollectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myCollectionRecyclerView = null;

    super.unbind();
  }
}
