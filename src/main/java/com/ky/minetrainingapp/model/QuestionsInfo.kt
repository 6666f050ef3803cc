/*
 * Serializable, so each question travels inside AnswerQuestionsInfo. Options A to G and the
 * descriptive fields are nullable, while question_id, problem, answer and userAnswer are non-null
 * and start empty.
 */
package com.ky.minetrainingapp.model

import java.io.Serializable

/**
 * One exam question. question_type is single, multiple, bool or blank; answer is "A", "A|C",
 * "true"/"false" or the blanks' answers joined with ",". userAnswer is written the same way.
 */
class QuestionsInfo : Serializable {
    var question_id: String = ""
    var question_type: String? = null
    var problem: String = ""
    var optionA: String? = null
    var optionB: String? = null
    var optionC: String? = null
    var optionD: String? = null
    var optionE: String? = null
    var optionF: String? = null
    var optionG: String? = null
    var answer: String = ""
    var explanation: String? = null
    var source: String? = null
    var author: String? = null
    var examName: String? = null
    var score: String? = null
    /**
     * Starts as "", so an unanswered question reads as empty text, not null.
     */
    var userAnswer: String = ""
    // 是否为查看答案模式（客户端使用）
    var isPreview: Boolean = false
}
