/*
 * Holds one exam paper's details, each nullable and null until assigned. EveryWeekQuestionsAdapter
 * reads exam_name and max_time from it. The participation and completion flags are Ints rather
 * than Booleans.
 */
package com.ky.minetrainingapp.model

class TestPaperInfo {
    /**
     * 考试id
     */
    var exam_id: String? = null
    /**
     * 考试名称
     */
    var exam_name: String? = null
    /**
     * 试卷名
     */
    var paper_name: String? = null
    /**
     * 试卷id
     */
    var paper_id: String? = null
    /**
     * 最长答题时间
     */
    var max_time: String? = null
    /**
     * 题目个数
     */
    var question_count: String? = null
    /**
     * 是否已考试
     */
    var hasPaticipated: Int? = null
    /**
     * 是否完成
     */
    var hasCompleted: Int? = null
}
