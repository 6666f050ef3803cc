/*
 * Shows the answer review for one question: its type, the correct answer, the explanation, source
 * and author, and the user's answer marked against the correct one. The question comes either from
 * setQuestionsInfo, called before the view is built, or else from the "QuestionsInfo" serializable
 * extra. onChildCreateView then picks one of four builders by question_type, and each builder
 * toggles which containers are visible and fills the lists the adapters render. Only the
 * setQuestionsInfo path shows the pager bar and hides the title, and its previous/next clicks are
 * handed to the IQuestionListener rather than handled here.
 */
package com.ky.minetrainingapp.ui.fragment

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.callback.IQuestionListener
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment
import com.ky.minetrainingapp.model.BlankTextBean
import com.ky.minetrainingapp.model.OptionsInfo
import com.ky.minetrainingapp.model.QuestionsInfo
import com.ky.minetrainingapp.ui.adapter.FillBlanksDetailsAdapter
import com.ky.minetrainingapp.ui.adapter.OptionsDetailsAdapter
import com.ky.minetrainingapp.ui.iview.IQuestionFragment
import com.ky.minetrainingapp.ui.presenter.QuestionPresenter
import com.trainingapp.utils.ToastUtil

/**
 * 答案解析页面
 */
class QuestionDetailsFragment : BaseMvpFragment<IQuestionFragment, QuestionPresenter>(),
    IQuestionFragment {

    /**
     * Receives the Chinese label of the question type written by whichever builder runs.
     */
    @BindView(R.id.tv_question_type)
    lateinit var tvQuestionType: TextView

    /**
     * Prefixed with "正确答案："; for true/false questions the raw "true"/"false" answer is shown as
     * 正确/错误 instead.
     */
    @BindView(R.id.tv_correct_answer)
    lateinit var tvCorrectAnswer: TextView

    /**
     * Shows the question's explanation text, set by every builder.
     */
    @BindView(R.id.tv_reminder)
    lateinit var tvReminder: TextView


    @BindView(R.id.tv_source)
    lateinit var tvSource: TextView

    @BindView(R.id.tv_author)
    lateinit var tvAuthor: TextView

    /**
     * Problem text for single and multiple choice questions; fill-in-the-blank questions render
     * their text through the grid instead.
     */
    @BindView(R.id.tv_choose_question)
    lateinit var tvChooseQuestion: TextView

    @BindView(R.id.tv_judge_question)
    lateinit var tvJudgeQuestion: TextView

    /**
     * tvDui and tvCuo are the two true/false choices; onJudgeUI marks the user's pick by swapping
     * their backgrounds.
     */
    @BindView(R.id.tv_dui)
    lateinit var tvDui: TextView

    @BindView(R.id.tv_cuo)
    lateinit var tvCuo: TextView

    /**
     * 选项容器
     */
    @BindView(R.id.options_recyclerview)
    lateinit var optionsRecyclerView: RecyclerView

    /**
     * 填空题容器
     */
    @BindView(R.id.fillblanks_recyclerview)
    lateinit var fillBlanksRecyclerView: RecyclerView

    /**
     * Made visible only by onJudgeUI and hidden by every other builder.
     */
    @BindView(R.id.lin_judge_question)
    lateinit var linJudgeQuestion: LinearLayout

    /**
     * Visible for single and multiple choice questions only.
     */
    @BindView(R.id.lin_choose_question)
    lateinit var linChooseQuestion: LinearLayout

    @BindView(R.id.lin_question_answer)
    lateinit var linQuestionAnswer: LinearLayout

    /**
     * Stays at its layout default unless setQuestionsInfo supplied the question, in which case
     * onChildCreateView shows it.
     */
    @BindView(R.id.lin_question_page)
    lateinit var linQuestionPage: LinearLayout

    @BindView(R.id.lin_switch_question)
    lateinit var linSwitchQuestion: LinearLayout


    /**
     * Shows the 1-based position of this question; tvQuestionSum beside it shows "/" followed by
     * the total.
     */
    @BindView(R.id.tv_question_index)
    lateinit var tvQuestionIndex: TextView

    @BindView(R.id.tv_question_sum)
    lateinit var tvQuestionSum: TextView

    /**
     * 选项列表适配器
     */
    private var optionsAdapter: OptionsDetailsAdapter? = null

    /**
     * 填空列表适配器
     */
    private var fillBlanksAdapter: FillBlanksDetailsAdapter? = null

    /**
     * 选项列表
     */
    private val options: MutableList<OptionsInfo> = ArrayList()

    /**
     * 填空显示内容列表
     */
    private val blankTextBeans: MutableList<BlankTextBean> = ArrayList()

    /**
     * 题目信息
     */
    private var questionInfo: QuestionsInfo? = null

    /**
     * 题目是否由外部传入(为 true 时隐藏标题栏)
     */
    private var isQuestionEnd: Boolean = false

    /**
     * 当前选中的第几题
     */
    private var index: Int = 0

    /**
     * Hidden when index is 1, so the first question offers no "previous" button.
     */
    @BindView(R.id.tv_top_question)
    lateinit var tvTopQuestion: TextView

    /**
     * Hidden when index equals sum, so the last question offers no "next" button.
     */
    @BindView(R.id.tv_next_question)
    lateinit var tvNextQuestion: TextView

    /**
     * 总共的题目数量
     */
    private var sum: Int = 0

    /**
     * 答题用户监听
     */
    private var questionListener: IQuestionListener? = null

    /**
     * Fills every view from questionInfo; setQuestionsInfo, when used, must already have run so
     * that questionInfo, index and sum are set here.
     */
    override fun onChildCreateView(view: View) {
        showContentLayout(false)

        // A null questionInfo means the question was not passed in directly, so it is read from
        // the extras and the pager views keep their layout state.
        if (questionInfo == null) {
            questionInfo = getSerializableExtra<QuestionsInfo>("QuestionsInfo")
        } else {
            // Worked case: index 3 and sum 3 hide "next" and show "previous"; index 1 and sum 1
            // hide both.
            linQuestionPage.visibility = View.VISIBLE
            linSwitchQuestion.visibility = View.VISIBLE
            tvNextQuestion.visibility = if (index != sum) View.VISIBLE else View.GONE
            tvTopQuestion.visibility = if (index != 1) View.VISIBLE else View.GONE
            tvQuestionIndex.text = "" + index
            tvQuestionSum.text = "/" + sum
        }

        // If neither source yields a question, no text is filled in and no builder runs.
        if (questionInfo != null) {
            tvSource.text = "推荐：${questionInfo!!.source}"
            tvAuthor.text = "出题：${questionInfo!!.author}"

            // An unrecognised question_type matches none of these branches, leaving all
            // type-specific containers at their layout defaults.
            if ("blank" == questionInfo!!.question_type) {
                onFillBlanksUI()
            } else if ("single" == questionInfo!!.question_type) {
                onSingleChooseUI()
            } else if ("multiple" == questionInfo!!.question_type) {
                onMultipleChooseUI()
            } else if ("bool" == questionInfo!!.question_type) {
                onJudgeUI()
            }
        }
    }

    /**
     * A question supplied through setQuestionsInfo gets no title bar; otherwise the fixed app
     * title is shown.
     */
    override fun setTitleBar(titleView: View) {
        if (isQuestionEnd) {
            hideTopTitle()
        } else {
            tvTitle.text = "学习兴企"
        }
    }

    /**
     * Stores everything onChildCreateView reads, so it has to be called before the view is
     * created. index is 1-based and is compared with sum to detect the last question.
     */
    fun setQuestionsInfo(info: QuestionsInfo, index: Int, sum: Int, listener: IQuestionListener) {
        questionInfo = info
        this.index = index
        this.sum = sum
        this.questionListener = listener
        this.isQuestionEnd = true
    }

    /**
     * Presenter messages are ignored on this page.
     */
    override fun onMessage(msg: String) {

    }

    override fun swipeRefresh() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_question_details
    }

    /**
     * Sends the current index to the listener, which decides which question to show next; with no
     * listener set, a click does nothing beyond the bound checks.
     */
    @OnClick(R.id.tv_next_question, R.id.tv_top_question)
    fun onClick(v: View) {
        if (v.id == R.id.tv_next_question) {
            // Worked case: index 5 and sum 5 shows the "last question" toast instead of calling
            // onNextQuestion.
            if (index != sum) {
                questionListener?.onNextQuestion(index)
            } else {
                ToastUtil.showShort(activity, "已经是最后一题了")
            }
        } else if (v.id == R.id.tv_top_question) {
            // Any index of 1 or less counts as the first question and only shows a toast.
            if (index > 1) {
                questionListener?.onTopQuestion(index)
            } else {
                ToastUtil.showShort(activity, "已经是第一题了")
            }
        }
    }

    /**
     * Lays the problem out as a grid of one-character cells with answer cells in place of the
     * blanks, then shows the correct answer and explanation above it.
     */
    private fun onFillBlanksUI() {
        tvQuestionType.text = "填空题"
        tvCorrectAnswer.text = "正确答案：${questionInfo!!.answer}"
        tvReminder.text = "${questionInfo!!.explanation}"
        fillBlanksRecyclerView.visibility = View.VISIBLE
        linJudgeQuestion.visibility = View.GONE
        linChooseQuestion.visibility = View.GONE
        // Each "[]" marker becomes a single "\u0000", which no question text holds, so that
        // forEach yields one cell per blank. Every other character of the problem becomes its own
        // one-character cell.
        val problem = questionInfo!!.problem.replace("[]", "\u0000")
        // userAnswer must hold at least as many comma-separated entries as the problem has blanks,
        // because each blank reads the next one by position.
        val userAnswer: String = questionInfo!!.userAnswer
        val answers = userAnswer.split(",")
        // Each blank consumes the next entry of the user's comma separated answers
        var answerIndex = 0
        // Worked case: problem "A[]B[]" with userAnswer "x,null" becomes cells A, blank "x", B,
        // blank "" in that order.
        problem.forEach { c ->
            val blankTextBean = BlankTextBean()
            blankTextBean.isBlank = ("\u0000" == c.toString())
            blankTextBean.text = c.toString()
            if (blankTextBean.isBlank!!) {
                var answer = answers[answerIndex]
                // An empty entry and the literal string "null" both show as an unfilled blank.
                blankTextBean.answer = if (TextUtils.isEmpty(answer) || "null" == answer) "" else answer
                answerIndex++
            }
            // blankTextBeans is only appended to, and it is the same list instance handed to the
            // adapter.
            blankTextBeans.add(blankTextBean)
        }
        // The adapter and grid are built only on the first call; later calls reuse them along with
        // the shared list.
        if (null == fillBlanksAdapter) {
            // The adapter gets the question's answer string together with the cells; answer must
            // not be null here.
            fillBlanksAdapter = FillBlanksDetailsAdapter(activity!!, R.layout.item_fill_blanks, blankTextBeans, questionInfo!!.answer!!)
            // The row is 15 spans wide, so with a blank taking 3 spans one row fits, for example,
            // 12 characters plus one blank.
            val gridLayoutManager = GridLayoutManager(activity, 15)
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Blank cells are wider than the single characters around them
                override fun getSpanSize(position: Int): Int {
                    return if (blankTextBeans[position].isBlank == true) 3 else 1
                }
            }
            fillBlanksRecyclerView.layoutManager = gridLayoutManager
            fillBlanksRecyclerView.adapter = fillBlanksAdapter
        }
    }

    /**
     * Adds one OptionsInfo per non-empty option A to G, labelled "letter：text". An option the user
     * picked is marked "true" if the answer also holds that letter and "false" if it does not; an
     * option the user did not pick keeps its default state.
     */
    private fun onSingleChooseUI() {
        tvQuestionType.text = "单选题"
        tvCorrectAnswer.text = "正确答案：${questionInfo!!.answer}"
        tvReminder.text = "${questionInfo!!.explanation}"
        tvChooseQuestion.text = "${questionInfo!!.problem}"
        fillBlanksRecyclerView.visibility = View.GONE
        linJudgeQuestion.visibility = View.GONE
        linChooseQuestion.visibility = View.VISIBLE
        // TextUtils.isEmpty skips both null and empty options, so the list holds only as many rows
        // as the question has options.
        if (!TextUtils.isEmpty(questionInfo!!.optionA)) {
            val info = OptionsInfo()
            info.orderNumber = "1"
            info.content = "A：${questionInfo!!.optionA}"
            options.add(info)
            // The match is a letter-in-string test, so answers written as "B", "AB" or "A,B" all
            // work. Worked case: answer "B" and userAnswer "A" mark A as "false" and leave B
            // unmarked.
            if (questionInfo!!.userAnswer.contains("A")) {
                if (questionInfo!!.answer.contains("A")) {
                    info.state = "true"
                }
            }
            // This test is the opposite of the one above under the same userAnswer condition, so a
            // picked option ends up with exactly one of the two states.
            if (questionInfo!!.userAnswer.contains("A")) {
                if (!questionInfo!!.answer.contains("A")) {
                    info.state = "false"
                }
            }
        }

        if (!TextUtils.isEmpty(questionInfo!!.optionB)) {
            val info = OptionsInfo()
            info.orderNumber = "1"
            info.content = "B：${questionInfo!!.optionB}"
            options.add(info)
            if (questionInfo!!.userAnswer.contains("B")) {
                if (questionInfo!!.answer.contains("B")) {
                    info.state = "true"
                }
            }
            if (questionInfo!!.userAnswer.contains("B")) {
                if (!questionInfo!!.answer.contains("B")) {
                    info.state = "false"
                }
            }
        }

        if (!TextUtils.isEmpty(questionInfo!!.optionC)) {
            val info = OptionsInfo()
            info.orderNumber = "1"
            info.content = "C：${questionInfo!!.optionC}"
            options.add(info)
            if (questionInfo!!.userAnswer.contains("C")) {
                if (questionInfo!!.answer.contains("C")) {
                    info.state = "true"
                }
            }
            if (questionInfo!!.userAnswer.contains("C")) {
                if (!questionInfo!!.answer.contains("C")) {
                    info.state = "false"
                }
            }
        }

        if (!TextUtils.isEmpty(questionInfo!!.optionD)) {
            val info = OptionsInfo()
            info.orderNumber = "1"
            info.content = "D：${questionInfo!!.optionD}"
            options.add(info)
            if (questionInfo!!.userAnswer.contains("D")) {
                if (questionInfo!!.answer.contains("D")) {
                    info.state = "true"
                }
            }
            if (questionInfo!!.userAnswer.contains("D")) {
                if (!questionInfo!!.answer.contains("D")) {
                    info.state = "false"
                }
            }
        }

        if (!TextUtils.isEmpty(questionInfo!!.optionE)) {
            val info = OptionsInfo()
            info.orderNumber = "1"
            info.content = "E：${questionInfo!!.optionE}"
            options.add(info)
            if (questionInfo!!.userAnswer.contains("E")) {
                if (questionInfo!!.answer.contains("E")) {
                    info.state = "true"
                }
            }
            if (questionInfo!!.userAnswer.contains("E")) {
                if (!questionInfo!!.answer.contains("E")) {
                    info.state = "false"
                }
            }
        }

        if (!TextUtils.isEmpty(questionInfo!!.optionF)) {
            val info = OptionsInfo()
            info.orderNumber = "1"
            info.content = "F：${questionInfo!!.optionF}"
            options.add(info)
            if (questionInfo!!.userAnswer.contains("F")) {
                if (questionInfo!!.answer.contains("F")) {
                    info.state = "true"
                }
            }
            if (questionInfo!!.userAnswer.contains("F")) {
                if (!questionInfo!!.answer.contains("F")) {
                    info.state = "false"
                }
            }
        }

        if (!TextUtils.isEmpty(questionInfo!!.optionG)) {
            val info = OptionsInfo()
            info.orderNumber = "1"
            info.content = "G：${questionInfo!!.optionG}"
            options.add(info)
            if (questionInfo!!.userAnswer.contains("G")) {
                if (questionInfo!!.answer.contains("G")) {
                    info.state = "true"
                }
            }
            if (questionInfo!!.userAnswer.contains("G")) {
                if (!questionInfo!!.answer.contains("G")) {
                    info.state = "false"
                }
            }
        }

        // As with the blank grid, the adapter is created once and shares the options list.
        if (null == optionsAdapter) {
            val layoutManager = LinearLayoutManager(activity)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            optionsRecyclerView.layoutManager = layoutManager
            optionsAdapter = OptionsDetailsAdapter(activity!!, R.layout.item_options, options)
            optionsRecyclerView.adapter = optionsAdapter
        }
    }

    /**
     * Uses the same per-letter marking as onSingleChooseUI, with several letters possible. Worked
     * case: answer "ABD" and userAnswer "AC" mark A "true" and C "false", and leave B and D
     * unmarked.
     */
    private fun onMultipleChooseUI() {
        tvQuestionType.text = "多选题"
        tvCorrectAnswer.text = "正确答案：${questionInfo!!.answer}"
        tvReminder.text = "${questionInfo!!.explanation}"
        tvChooseQuestion.text = "${questionInfo!!.problem}"
        fillBlanksRecyclerView.visibility = View.GONE
        linJudgeQuestion.visibility = View.GONE
        linChooseQuestion.visibility = View.VISIBLE
        // Options without text are skipped, so only the letters present in the question produce
        // rows.
        if (!TextUtils.isEmpty(questionInfo!!.optionA)) {
            val info = OptionsInfo()
            info.orderNumber = "1"
            info.content = "A：${questionInfo!!.optionA}"
            options.add(info)
            if (questionInfo!!.userAnswer.contains("A")) {
                if (questionInfo!!.answer.contains("A")) {
                    info.state = "true"
                }
            }
            if (questionInfo!!.userAnswer.contains("A")) {
                if (!questionInfo!!.answer.contains("A")) {
                    info.state = "false"
                }
            }
        }

        if (!TextUtils.isEmpty(questionInfo!!.optionB)) {
            val info = OptionsInfo()
            info.orderNumber = "1"
            info.content = "B：${questionInfo!!.optionB}"
            options.add(info)
            if (questionInfo!!.userAnswer.contains("B")) {
                if (questionInfo!!.answer.contains("B")) {
                    info.state = "true"
                }
            }
            if (questionInfo!!.userAnswer.contains("B")) {
                if (!questionInfo!!.answer.contains("B")) {
                    info.state = "false"
                }
            }
        }

        if (!TextUtils.isEmpty(questionInfo!!.optionC)) {
            val info = OptionsInfo()
            info.orderNumber = "1"
            info.content = "C：${questionInfo!!.optionC}"
            options.add(info)
            if (questionInfo!!.userAnswer.contains("C")) {
                if (questionInfo!!.answer.contains("C")) {
                    info.state = "true"
                }
            }
            if (questionInfo!!.userAnswer.contains("C")) {
                if (!questionInfo!!.answer.contains("C")) {
                    info.state = "false"
                }
            }
        }

        if (!TextUtils.isEmpty(questionInfo!!.optionD)) {
            val info = OptionsInfo()
            info.orderNumber = "1"
            info.content = "D：${questionInfo!!.optionD}"
            options.add(info)
            if (questionInfo!!.userAnswer.contains("D")) {
                if (questionInfo!!.answer.contains("D")) {
                    info.state = "true"
                }
            }
            if (questionInfo!!.userAnswer.contains("D")) {
                if (!questionInfo!!.answer.contains("D")) {
                    info.state = "false"
                }
            }
        }

        if (!TextUtils.isEmpty(questionInfo!!.optionE)) {
            val info = OptionsInfo()
            info.orderNumber = "1"
            info.content = "E：${questionInfo!!.optionE}"
            options.add(info)
            if (questionInfo!!.userAnswer.contains("E")) {
                if (questionInfo!!.answer.contains("E")) {
                    info.state = "true"
                }
            }
            if (questionInfo!!.userAnswer.contains("E")) {
                if (!questionInfo!!.answer.contains("E")) {
                    info.state = "false"
                }
            }
        }

        if (!TextUtils.isEmpty(questionInfo!!.optionF)) {
            val info = OptionsInfo()
            info.orderNumber = "1"
            info.content = "F：${questionInfo!!.optionF}"
            options.add(info)
            if (questionInfo!!.userAnswer.contains("F")) {
                if (questionInfo!!.answer.contains("F")) {
                    info.state = "true"
                }
            }
            if (questionInfo!!.userAnswer.contains("F")) {
                if (!questionInfo!!.answer.contains("F")) {
                    info.state = "false"
                }
            }
        }

        if (!TextUtils.isEmpty(questionInfo!!.optionG)) {
            val info = OptionsInfo()
            info.orderNumber = "1"
            info.content = "G：${questionInfo!!.optionG}"
            options.add(info)
            if (questionInfo!!.userAnswer.contains("G")) {
                if (questionInfo!!.answer.contains("G")) {
                    info.state = "true"
                }
            }
            if (questionInfo!!.userAnswer.contains("G")) {
                if (!questionInfo!!.answer.contains("G")) {
                    info.state = "false"
                }
            }
        }

        if (null == optionsAdapter) {
            val layoutManager = LinearLayoutManager(activity)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            optionsRecyclerView.layoutManager = layoutManager
            optionsAdapter = OptionsDetailsAdapter(activity!!, R.layout.item_options, options)
            optionsRecyclerView.adapter = optionsAdapter
        }
    }

    /**
     * Compares the user's "true"/"false" with the correct one. select_01_bg goes on a pick that
     * matches the answer, select_02_bg on a pick that does not, and select_bg on the other choice.
     */
    private fun onJudgeUI() {
        tvQuestionType.text = "判断题"
        tvCorrectAnswer.text = "正确答案：${if ("true" == questionInfo!!.answer) "正确" else "错误"}"
        tvReminder.text = "${questionInfo!!.explanation}"
        tvJudgeQuestion.text = "${questionInfo!!.problem}"
        fillBlanksRecyclerView.visibility = View.GONE
        linJudgeQuestion.visibility = View.VISIBLE
        linChooseQuestion.visibility = View.GONE

        // The user chose 对 but the answer is false, so tvDui gets the mismatch background.
        if ("true" == questionInfo!!.userAnswer && "false" == questionInfo!!.answer) {
            tvDui.setBackgroundResource(R.drawable.judge_question_select_02_bg)
            tvCuo.setBackgroundResource(R.drawable.judge_question_select_bg)
        } else if ("false" == questionInfo!!.userAnswer && "true" == questionInfo!!.answer) {
            tvDui.setBackgroundResource(R.drawable.judge_question_select_bg)
            tvCuo.setBackgroundResource(R.drawable.judge_question_select_02_bg)
        } else if ("true" == questionInfo!!.userAnswer && "true" == questionInfo!!.answer) {
            tvDui.setBackgroundResource(R.drawable.judge_question_select_01_bg)
            tvCuo.setBackgroundResource(R.drawable.judge_question_select_bg)
        } else if ("false" == questionInfo!!.userAnswer && "false" == questionInfo!!.answer) {
            tvDui.setBackgroundResource(R.drawable.judge_question_select_bg)
            tvCuo.setBackgroundResource(R.drawable.judge_question_select_01_bg)
        }

        fillBlanksRecyclerView.visibility = View.GONE
        linJudgeQuestion.visibility = View.VISIBLE
        linChooseQuestion.visibility = View.GONE
    }

    override fun onBackPressed(): Boolean {
        return false
    }
}
