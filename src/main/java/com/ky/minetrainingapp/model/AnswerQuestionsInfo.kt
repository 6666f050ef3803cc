/*
 * Serializable along with each QuestionsInfo, so it fits in a Bundle; the list starts empty and
 * can be appended to.
 */
package com.ky.minetrainingapp.model

import java.io.Serializable

/**
 * The questions of one finished exam, with the user's answers, handed to the result screens.
 */
class AnswerQuestionsInfo : Serializable {
    var questionsInfos: MutableList<QuestionsInfo> = ArrayList()
}
