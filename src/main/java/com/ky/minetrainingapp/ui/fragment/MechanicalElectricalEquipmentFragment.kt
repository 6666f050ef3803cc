/*
 * Shows a vertical list of equipment entries in a RecyclerView and opens the video player screen
 * when any row is tapped. Each time the view is created, ten default-constructed
 * MechanicalElectricalEquipmentInfo objects are appended to the fragment's own list. The layout
 * manager, adapter and click listener are wired only once, while the adapter is still null. The
 * presenter is never called here, and the refresh and message callbacks do nothing.
 */
package com.ky.minetrainingapp.ui.fragment

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment
import com.ky.minetrainingapp.model.MechanicalElectricalEquipmentInfo
import com.ky.minetrainingapp.ui.adapter.MechanicalElectricalEquipmentAdapter
import com.ky.minetrainingapp.ui.iview.IMechanicalElectricalEquipmentFragment
import com.ky.minetrainingapp.ui.main.DispatcherActivity
import com.ky.minetrainingapp.ui.presenter.MechanicalElectricalEquipmentPresenter

class MechanicalElectricalEquipmentFragment : BaseMvpFragment<IMechanicalElectricalEquipmentFragment, MechanicalElectricalEquipmentPresenter>()
        , IMechanicalElectricalEquipmentFragment {
    /**
     * ButterKnife fills this in from the fragment layout, and because it is lateinit, reading it
     * before binding throws.
     */
    @BindView(R.id.mechanical_electrical_equipment_recyclerview)
    lateinit var mechanicalElectricalEquipmentRecyclerView: RecyclerView

    /**
     * Stays null until the first onChildCreateView, and the null check there uses it so that the
     * list is set up only once.
     */
    var adapter: MechanicalElectricalEquipmentAdapter? = null
    /**
     * Holds the entries handed to the adapter; it starts empty and is filled with
     * default-constructed objects in onChildCreateView.
     */
    private val mechanicalElectricalEquipmentInfos: MutableList<MechanicalElectricalEquipmentInfo> = ArrayList()

    override fun onChildCreateView(view: View?) {
        showContentLayout(false)
        // These adds run on every call, so a second view creation on the same instance grows the
        // list from ten to twenty entries while the adapter is not rebuilt.
        mechanicalElectricalEquipmentInfos.add(MechanicalElectricalEquipmentInfo())
        mechanicalElectricalEquipmentInfos.add(MechanicalElectricalEquipmentInfo())
        mechanicalElectricalEquipmentInfos.add(MechanicalElectricalEquipmentInfo())
        mechanicalElectricalEquipmentInfos.add(MechanicalElectricalEquipmentInfo())
        mechanicalElectricalEquipmentInfos.add(MechanicalElectricalEquipmentInfo())
        mechanicalElectricalEquipmentInfos.add(MechanicalElectricalEquipmentInfo())
        mechanicalElectricalEquipmentInfos.add(MechanicalElectricalEquipmentInfo())
        mechanicalElectricalEquipmentInfos.add(MechanicalElectricalEquipmentInfo())
        mechanicalElectricalEquipmentInfos.add(MechanicalElectricalEquipmentInfo())
        mechanicalElectricalEquipmentInfos.add(MechanicalElectricalEquipmentInfo())

        if (adapter == null) {
            val manager = LinearLayoutManager(activity)
            mechanicalElectricalEquipmentRecyclerView!!.layoutManager = manager
            adapter = MechanicalElectricalEquipmentAdapter(R.layout.item_mechanical_electrical_equipment, mechanicalElectricalEquipmentInfos)
            mechanicalElectricalEquipmentRecyclerView!!.adapter = adapter

            // Every row, at any position, navigates to the same video player layout; neither the
            // position nor the tapped entry is passed along.
            adapter!!.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                    DispatcherActivity.initData.build(mContext, R.layout.fragment_video_player).navigation()
                }
            }
        }
    }

    override fun onMessage(msg: String?) {

    }

    override fun swipeRefresh() {

    }

    override fun setTitleBar(titleView: View?) {
        hideTopTitle()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mechanical_electrical_equipment
    }

    override fun onBackPressed(): Boolean {
        return false
    }


}
