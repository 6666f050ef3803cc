/*
 * Feedback submission reports a message on success or a nullable error on failure.
 */
package com.ky.minetrainingapp.ui.iview

interface IFeedbackFragment {

    fun onFeedbackSucceed(msg: String)

    fun onFeedbackFailure(error: String?)
}
