/*
 * Four lateinit channel strings; each must be set before reading.
 */
package com.ky.minetrainingapp.model

class ExamChannelInfo {
    lateinit var channel_type: String
    lateinit var channel_text: String
    lateinit var channel_pic:String
    lateinit var channel_id:String
}
