/*
 * Requests one page of a user's questions and reports either the list or the error message to the
 * attached view, doing nothing if none is attached.
 */
package com.ky.minetrainingapp.ui.presenter

import com.ky.minetrainingapp.comm.mvp.BasePresenter
import com.ky.minetrainingapp.data.AnswerQuestionApi
import com.ky.minetrainingapp.model.QuestionsInfo
import com.ky.minetrainingapp.ui.iview.IWrongTopicCollectionFragment

class WrongTopicCollectionPresenter:BasePresenter<IWrongTopicCollectionFragment>() {
	fun requestGetUserQuestions(userId: String,answerCorrect: String,pageIndex: String,pageSize: String){
		AnswerQuestionApi.requestGetUserQuestions(userId,answerCorrect,pageIndex,pageSize)
			.subscribe({
				// The result is cast to a MutableList of QuestionsInfo before it reaches the view.
				mvpView?.apply { onGetUserQuestionsSucceed(it as MutableList<QuestionsInfo>) }
			},{
				mvpView?.onGetUserQuestionsFailure(it.message)
			})
	}
}
