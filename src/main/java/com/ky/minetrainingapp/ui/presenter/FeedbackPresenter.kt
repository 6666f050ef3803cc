/*
 * Submits a feedback entry (problem text, type, user id and email) together with the app token,
 * then reports the returned message or the error message to the view.
 */
package com.ky.minetrainingapp.ui.presenter

import com.ky.minetrainingapp.comm.mvp.BasePresenter
import com.ky.minetrainingapp.data.MineApi
import com.ky.minetrainingapp.ui.iview.IFeedbackFragment

/**
 * 意见反馈
 */
class FeedbackPresenter : BasePresenter<IFeedbackFragment>() {

    /**
     * 意见反馈
     */
    fun requestFeedback(appToken : String,problem : String ,type : String , authUserId : String ,email : String){
        MineApi.requestFeedback(appToken,problem,type,authUserId,email).subscribe({
            msg ->
            run {
                mvpView?.onFeedbackSucceed(msg)
            }
        },{
            it: Throwable ->
            run {
                mvpView?.onFeedbackFailure(it.message)
            }
        })
    }

}
