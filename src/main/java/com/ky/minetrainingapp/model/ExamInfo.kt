/*
 * Exam summary; examchannel is lateinit and throws if read unset.
 */
package com.ky.minetrainingapp.model

class ExamInfo {
    var username: String = ""
    var examTotalScore: Int? = 0
    var examTotalCount:Int? = 0
    lateinit var examchannel: MutableList<ExamChannelInfo>

}
