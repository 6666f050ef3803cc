/*
 * Binds the wrong topic collection fragment's recycler view from its layout and releases it on
 * unbind. The constructor needs the inflated root as source. The field stays null until the
 * constructor runs and becomes null again after unbind, which throws if it is repeated.
 */
package com.ky.minetrainingapp.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment_ViewBinding;

public final class WrongTopicCollectionFragment_ViewBinding extends BaseMvpFragment_ViewBinding {

  private WrongTopicCollectionFragment target;

  public WrongTopicCollectionFragment_ViewBinding(WrongTopicCollectionFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.wrongtopiccollectionRecyclerView = Utils.findRequiredViewAsType(source, R.id.wrongtopiccollection_recyclerview, "field 'wrongtopiccollectionRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WrongTopicCollectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wrongtopiccollectionRecyclerView = null;

    super.unbind();
  }
}
