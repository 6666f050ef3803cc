/*
 * Collects a registration form and submits it through the presenter. The form holds the login
 * name, prefilled from the "PhoneNumber" extra, plus a nickname, a password, a mine and an
 * organization. A mine is picked in SelectMineDialog, which calls back onSelectMineInfo. Picking
 * an organization first requests an app token for the chosen mine's server. Only when
 * onAppTokenSucceed runs is SelectOrganizationDialog built and shown. userRegistered reads the
 * token, mine and organization fields, so a mine must be chosen before an organization, and both
 * before submitting.
 */
package com.ky.minetrainingapp.ui.fragment

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment
import com.ky.minetrainingapp.config.AppConfig
import com.ky.minetrainingapp.model.AppToken
import com.ky.minetrainingapp.model.MineInfo
import com.ky.minetrainingapp.model.OrganizationInfo
import com.ky.minetrainingapp.ui.dialog.SelectMineDialog
import com.ky.minetrainingapp.ui.dialog.SelectOrganizationDialog
import com.ky.minetrainingapp.ui.iview.IRegisteredFragment
import com.ky.minetrainingapp.ui.presenter.RegisteredPresenter
import com.trainingapp.utils.ToastUtil

class RegisteredFragment : BaseMvpFragment<IRegisteredFragment, RegisteredPresenter>(), IRegisteredFragment, SelectMineDialog.ISelectMineListener, SelectOrganizationDialog.ISelectOrganizationListener {

    /**
     * Set only in onAppTokenSucceed, which is also the only place the organization dialog opens,
     * so a non-null organizationInfo means this was assigned first.
     */
    private var appToken: AppToken? = null
    private var mineInfo: MineInfo? = null
    private var organizationInfo: OrganizationInfo? = null

    @BindView(R.id.et_account_number)
    lateinit var et_account_number: TextView
    @BindView(R.id.et_nickname)
    lateinit var et_nickname: EditText
    @BindView(R.id.et_password)
    lateinit var et_password: EditText
    @BindView(R.id.tv_select_mine)
    lateinit var tvSelectMine: TextView
    @BindView(R.id.tv_modify_department)
    lateinit var tvModifyDepartment: TextView

    /**
     * Filled once in onChildCreateView; userRegistered rereads the view text rather than this
     * field.
     */
    private var phoneNumber: String = ""
    /**
     * Created on the first open and reused for every later open.
     */
    private var selectMineDialog: SelectMineDialog? = null
    /**
     * Rebuilt on every token response, because it needs that token and the target server IP of the
     * mine selected at that moment.
     */
    private var selectOrganizationDialog: SelectOrganizationDialog? = null

    override fun onChildCreateView(view: View?) {
        showContentLayout(false)
        // Falls back to an empty string when no phone number was passed; the field then stays
        // blank and userRegistered rejects it.
        phoneNumber = getStringExtra("PhoneNumber", "")
        et_account_number.text = phoneNumber
    }

    override fun onMessage(msg: String?) {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_registered
    }

    override fun setTitleBar(titleView: View?) {
        tvTitle.visibility = View.GONE
        tvRight.visibility = View.GONE
        ivTitle.visibility = View.GONE
    }

    @OnClick(R.id.tv_user_registered, R.id.btn_select_mine, R.id.tv_select_modify_department)
    fun onClick(v: View) {
        when (v.id) {
            R.id.tv_user_registered ->
                userRegistered()
            R.id.btn_select_mine ->
                openSelectMineDialog()
            R.id.tv_select_modify_department ->
                openSelectOrganizationDialog()
        }
    }

    private fun openSelectOrganizationDialog() {
        // Organization lookup needs the selected mine's targetServerIp, so it is refused until a
        // mine has been chosen.
        if (mineInfo == null) {
            ToastUtil.showShort(activity,"请先选择企业单位")
            return
        }
        // The organization dialog is opened once the app token arrives in onAppTokenSucceed
        mPresenter?.requesAppToken(AppConfig.appKey, AppConfig.appSecret, AppConfig.deviceType, mineInfo!!.targetServerIp)
    }

    private fun openSelectMineDialog() {
        if (selectMineDialog == null) {
            selectMineDialog = SelectMineDialog(activity!!,true,true)
            selectMineDialog?.setISelectMineListener(this)
        }
        selectMineDialog?.show()
    }

    private fun userRegistered() {
        val phoneNumber = et_account_number.text.toString()
        val nickName = et_nickname.text.toString()
        val pwd = et_password.text.toString()
        // Checks run in field order and return at the first failure, so one tap shows at most one
        // toast.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showShort(activity!!,"请输入用户登录名")
            return
        }
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.showShort(activity!!,"请输入用户昵称")
            return
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showShort(activity!!,"请输入用户登录密码")
            return
        }
        if (mineInfo == null) {
            ToastUtil.showShort(activity!!,"请选择企业")
            return
        }
        if (organizationInfo == null) {
            ToastUtil.showShort(activity!!,"请选择组织架构")
            return
        }
        // The non-null assertion on appToken holds because organizationInfo can only come from the
        // dialog opened after a token arrived. The empty string fills a parameter this form does
        // not collect.
        mPresenter?.requesUserRegistered(appToken!!, phoneNumber, nickName, "", pwd, mineInfo!!.mineCode, mineInfo!!.targetServerIp, organizationInfo!!.id)
    }

    override fun onAppTokenSucceed(appToken: AppToken) {
        this.appToken = appToken

        selectOrganizationDialog = SelectOrganizationDialog(activity!!,true,true)
        selectOrganizationDialog?.setAppTokenAndTargetServerIp(appToken, mineInfo!!.targetServerIp)
        selectOrganizationDialog?.setISelectOrganizationListener(this)
        selectOrganizationDialog?.show()
    }

    override fun onLoginFailure(message: String?) {
        ToastUtil.showShort(activity!!,"" + message)
    }

    override fun onUserRegisteredSucceed(message: String?, appToken: AppToken, username: String, password: String) {
        ToastUtil.showShort(activity!!,"注册成功")
        finish()
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onSelectMineInfo(info: MineInfo) {
        // A new mine invalidates the previously chosen organization
        organizationInfo = null
        // The visible department label is cleared along with the field, so the screen never shows
        // an organization that belongs to another mine.
        tvModifyDepartment.text = ""
        mineInfo = info
        if (mineInfo != null) {
            tvSelectMine.text = "" + mineInfo!!.mineName
        }
    }

    override fun onSelectOrganizationInfo(info: OrganizationInfo) {
        organizationInfo = info
        if (organizationInfo != null) {
            tvModifyDepartment.text = "" + organizationInfo!!.name
        }
    }

    override fun swipeRefresh() {
    }
}
