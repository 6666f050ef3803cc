/*
 * Callbacks for moving between questions, submitting answers, and reporting answer-viewing mode.
 */
package com.ky.minetrainingapp.callback

/**
 * 题目切换与提交的监听
 */
interface IQuestionListener {
    fun onTopQuestion(index: Int)

    fun onNextQuestion(index: Int)

    fun onSubmitAnswer()

    fun isLookAnswer(): Boolean
}
