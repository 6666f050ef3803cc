package com.ky.minetrainingapp.model

// 视频信息
class VideoInfo {
    // 视频名称
    private var videoName: String = ""

    // 视频url
    private var videoUrl: String = ""
}
