/*
 * Pairs a score with its date, both strings that default to empty.
 */
package com.ky.minetrainingapp.model

class ScoreInfo {

    /**
     * 分数
     */
    var score: String = ""

    /**
     * 日期
     */
    var date: String = ""
}
