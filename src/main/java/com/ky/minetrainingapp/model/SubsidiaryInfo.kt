package com.ky.minetrainingapp.model

// 从属点资讯
class SubsidiaryInfo {
}
