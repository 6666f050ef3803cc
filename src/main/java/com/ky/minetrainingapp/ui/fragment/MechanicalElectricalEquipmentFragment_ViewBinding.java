/*
 * Finds the equipment list RecyclerView in the fragment's view and assigns it to the fragment's
 * field, after the superclass constructor has bound its own views. unbind clears the field and
 * then calls the superclass unbind, and a second call throws.
 */
package com.ky.minetrainingapp.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment_ViewBinding;

public final class MechanicalElectricalEquipmentFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  private MechanicalElectricalEquipmentFragment target;

  public MechanicalElectricalEquipmentFragment_ViewBinding(
      MechanicalElectricalEquipmentFragment target, View source) {
    super(target, source);
    this.target = target;

    // The lookup throws IllegalStateException if the id is absent from source or the view is not a
    // RecyclerView.
    target.mechanicalElectricalEquipmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.mechanical_electrical_equipment_recyclerview, "field 'mechanicalElectricalEquipmentRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MechanicalElectricalEquipmentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mechanicalElectricalEquipmentRecyclerView = null;

    super.unbind();
  }
}
