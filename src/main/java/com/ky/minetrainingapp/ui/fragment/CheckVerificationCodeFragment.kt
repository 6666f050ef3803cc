/*
 * Checks the code the user types against the one passed in, and on a match moves on to either
 * password setting or registration, depending on the Type extra. onChildCreateView reads the Type,
 * VerificationCode and PhoneNumber extras and shows the number with separators. It also registers
 * this fragment with the PhoneCode view, which calls showCode with the input. The comparison is
 * done locally, and a mismatch only shows a toast.
 */
package com.ky.minetrainingapp.ui.fragment

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import butterknife.BindView

import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment
import com.ky.minetrainingapp.ui.iview.ICheckVerificationCodeFragment
import com.ky.minetrainingapp.ui.main.DispatcherActivity
import com.ky.minetrainingapp.ui.presenter.CheckVerificationCodePresenter
import com.ky.minetrainingapp.ui.view.customview.phonecode.PhoneCode
import com.trainingapp.utils.ToastUtil

 /**
 * 检查验证码
 */
class CheckVerificationCodeFragment :  BaseMvpFragment<ICheckVerificationCodeFragment, CheckVerificationCodePresenter>(), ICheckVerificationCodeFragment, PhoneCode.IPhoneCode {

    @BindView(R.id.tv_mobile_phone_number)
    lateinit var tvMobilePhoneNumber: TextView

    @BindView(R.id.pc_1)
    lateinit var phoneCode:PhoneCode

    /**
     * Stays empty when the extra is missing, and it is the value the typed code is compared with.
     */
    private var verificationCode:String= ""
    private var phoneNumber:String= ""
    private var codeType:String?= null

    override fun getLayoutId(): Int {
        return R.layout.fragment_check_verification_code
    }

    override fun onChildCreateView(view: View) {
        showContentLayout(false)
        codeType=getStringExtra("Type","")
        verificationCode = getStringExtra("VerificationCode","")
        phoneNumber = getStringExtra("PhoneNumber","")
        // For example, "13812345678" is shown as "+86 138-1234-5678".
        tvMobilePhoneNumber.text = "+86 ${separateString(phoneNumber,3,4,'-')}" //格式如 +86 xxx-xxxx-xxxx
        phoneCode.setIPhoneCode(this)
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onMessage(msg: String?) {
    }

    override fun swipeRefresh() {

    }

    override fun setTitleBar(titleView: View) {
        tvTitle.visibility =View.GONE
        tvRight.visibility =View.GONE
        ivTitle.visibility =View.GONE
    }

    override fun showCode(code: String?) {
        if (!TextUtils.isEmpty(code)){
            // Shorter input is ignored, so nothing happens until at least six characters have been
            // entered.
            if (code!!.length>=6){ //输入完整
                //判断验证码是否准确

                if (verificationCode==code){ //验证码正确
                    if ("RetrievePassword"==codeType){ //找回密码
                        DispatcherActivity.initData.build(activity!!, R.layout.fragment_set_password)
                                .putString("PhoneNumber",phoneNumber)
                                .putString("VerificationCode",verificationCode)
                                .navigation()
                    }else if ("IndividualRegistration"==codeType){  //个人注册
                        DispatcherActivity.initData.build(activity!!, R.layout.fragment_registered)
                                .putString("PhoneNumber",phoneNumber)
                                .navigation()
                    }
                    // Runs after any match, even when codeType is neither value, in which case the
                    // fragment closes without navigating anywhere.
                    finish()
                }else{
                    ToastUtil.showShort(activity,"验证码输入错误")//输入的验证码不准确
                }
            }
        }
    }


    /**
     * 将Str 从startIndex处 每step个 加上字符separator
     *
     * @param source 需要处理的字符串
     * @param startIndex 从第几个开始，不包括该位
     * @param step 每多少个
     * @param separator 添加的字符如：空格、逗号等
     */
    private fun separateString(
            source: String, startIndex: Int, step: Int, separator: Char):String {
        val stringBuilder = StringBuilder(source)
        var times = 0
        var index = 0
        // Separator slots sit at startIndex + times * (step + 1), which for 3 and 4 gives indexes
        // 3, 8 and 13. A slot gets the separator unless it already holds one. A separator found
        // anywhere else is deleted, and the scan restarts from index 0 with times reset, so
        // misplaced separators are cleared before the slots are filled. For example, "13812345678"
        // becomes "138-1234-5678".
        while (index < stringBuilder.length) {
            if (index == startIndex + step * times + times) {
                if (separator != stringBuilder[index]) {
                    stringBuilder.insert(index, separator)
                }
                times++
            } else if (separator == stringBuilder[index]) {
                stringBuilder.deleteCharAt(index)
                index = -1
                times = 0
            }
            index++
        }
        return stringBuilder.toString()
    }

}
