/*
 * Shows the questions carried in an AnswerQuestionsInfo extra as swipeable ViewPager pages in
 * preview mode. onChildCreateView reads the extras and flags each question as a preview. It then
 * wraps each question in its own QuestionDetailsFragment and hands the list to
 * QuestionDetailsPageAdapter. Each page gets this fragment as its IQuestionListener, so navigation
 * on a page calls back into onNextQuestion or onTopQuestion, which move the pager and record
 * currIndex.
 */
package com.ky.minetrainingapp.ui.fragment

import android.view.View
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.callback.IQuestionListener
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment
import com.ky.minetrainingapp.comm.utils.CommUtils
import com.ky.minetrainingapp.model.AnswerQuestionsInfo
import com.ky.minetrainingapp.model.QuestionsInfo
import com.ky.minetrainingapp.ui.adapter.QuestionDetailsPageAdapter
import com.ky.minetrainingapp.ui.iview.IQuestionDetailsPageFragment
import com.ky.minetrainingapp.ui.presenter.QuestionDetailsPagePresenter

/**
 * 答题详情页
 */
class QuestionDetailsPageFragment : BaseMvpFragment<IQuestionDetailsPageFragment, QuestionDetailsPagePresenter>(),
    IQuestionDetailsPageFragment, IQuestionListener {

    @BindView(R.id.question_view_pager)
    lateinit var questionViewPager: ViewPager

    private var questionFragments = mutableListOf<QuestionDetailsFragment>()
    private lateinit var questionsAdapter: QuestionDetailsPageAdapter
    private var questionsInfos = mutableListOf<QuestionsInfo>()
    private var answerQuestionsInfo: AnswerQuestionsInfo? = null
    private var currIndex: Int = 0

    private var position = -1

    override fun swipeRefresh() {

    }

    override fun onChildCreateView(view: View?) {
        showContentLayout(false)

        // A missing extra gives null and leaves questionsInfos empty, so no pages are built; an
        // extra of another type throws ClassCastException.
        answerQuestionsInfo = getSerializableExtra("AnswerQuestionsInfo") as AnswerQuestionsInfo?
        answerQuestionsInfo?.let {
            this.questionsInfos = it.questionsInfos
        }

        position = getIntExtra("Position", -1)

        if (!CommUtils.isEmpty(questionsInfos)) {
            for (questionsInfo in questionsInfos) {
                questionsInfo.isPreview = true
                // Adding 1 to indexOf makes the number 1-based, so the third question is page 3;
                // entries that compare equal all get the number of the first match.
                val index = questionsInfos.indexOf(questionsInfo) + 1
                val questionFragment = QuestionDetailsFragment()
                // Passes the 1-based number and the total, for example (3, 5) for the third of
                // five, plus this fragment as the listener.
                questionFragment.setQuestionsInfo(questionsInfo, index, questionsInfos.size, this)
                questionFragments.add(
                    questionFragment
                )
            }

            // The adapter is created only once per instance; the isInitialized check is needed
            // because reading an unset lateinit would throw.
            if (!::questionsAdapter.isInitialized) {
                // The pages are nested in this fragment, so they use its child fragment manager.
                questionsAdapter = QuestionDetailsPageAdapter(childFragmentManager, questionFragments)
                questionViewPager.adapter = questionsAdapter
            }
        }
    }

    override fun setTitleBar(titleView: View?) {
        // Sets the shared title text, so this page keeps its title bar where the other fragments
        // hide it.
        tvTitle.text = "答题详情"
    }

    override fun onMessage(msg: String?) {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_question_details_page
    }

    /**
     * index is used directly as the 0-based pager position and stored unchanged as currIndex; true
     * animates the page change.
     */
    override fun onNextQuestion(index: Int) {
        currIndex = index
        if (questionViewPager != null) {
            questionViewPager.setCurrentItem(index, true)
        }
    }

    /**
     * Takes a 1-based number and steps back one page: index 3 shows pager item 1, which is the
     * page numbered 2, and sets currIndex to 2.
     */
    override fun onTopQuestion(index: Int) {
        currIndex = index - 1
        questionViewPager.setCurrentItem(index - 2, true)
    }

    override fun onSubmitAnswer() {

    }

    override fun isLookAnswer(): Boolean {
        return false
    }

    override fun onBackPressed(): Boolean {
        return false
    }
}
