/*
 * Reports how long a user viewed an item by sending the start time, end time, type and video
 * duration to NewsApi.
 */
package com.ky.minetrainingapp.ui.presenter

import com.ky.minetrainingapp.comm.mvp.BasePresenter
import com.ky.minetrainingapp.data.NewsApi
import com.ky.minetrainingapp.entity.CommEntity
import com.ky.minetrainingapp.ui.iview.IVedioSliderPlayerFragment
import rx.functions.Action1

class VedioSliderPlayerPresenter : BasePresenter<IVedioSliderPlayerFragment>(){

    /**
     * A null readBeginTime becomes the text "null" through toString(). readEndTime is non-null, so
     * it is always sent as a number.
     */
    fun uploadLookTime (userId:String?,readBeginTime:Long?,readEndTime:Long,type:String,videoDuration: String){
        // Neither the reply nor an error is passed to the view.
        NewsApi.uploadNewsLookTimes(userId,readBeginTime.toString(),readEndTime.toString(),type,videoDuration).subscribe(Action1<CommEntity> {

        }, Action1<Throwable> {

        })
    }
}
