/*
 * Shows one quiz question as a fill-in-the-blank, single-choice, multiple-choice or true/false
 * item, picked by question_type, and records the learner's answer as a string. onChildCreateView
 * fills the shared header and answer panel, then one of four builders turns questionInfo into view
 * state: character cells in blankTextBeans, choice rows in options, or the two judge buttons. Taps
 * arrive through onClick and onItemChildClick, which update userAnswer and the selection flags;
 * single-choice and true/false taps then move on by themselves after half a second. Navigation is
 * passed to questionListener with the 1-based index, and a caller reads the result back through
 * getQuestionId, hasUserAnswer and getUserAnswer.
 */
package com.ky.minetrainingapp.ui.fragment

import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.callback.IQuestionListener
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment
import com.ky.minetrainingapp.comm.utils.CommUtils
import com.ky.minetrainingapp.model.BlankTextBean
import com.ky.minetrainingapp.model.OptionsInfo
import com.ky.minetrainingapp.model.QuestionsInfo
import com.ky.minetrainingapp.ui.adapter.FillBlanksAdapter
import com.ky.minetrainingapp.ui.adapter.OptionsAdapter
import com.ky.minetrainingapp.ui.iview.IQuestionFragment
import com.ky.minetrainingapp.ui.presenter.QuestionPresenter
import com.trainingapp.utils.ToastUtil

/**
 * index is this question's 1-based position and sum is the total count. index == 1 and index ==
 * sum select first-question and last-question behaviour in the header and in the navigation
 * methods.
 */
class QuestionFragment(
    var questionInfo: QuestionsInfo,
    var index: Int,
    var sum: Int,
    private val questionListener: IQuestionListener
) : BaseMvpFragment<IQuestionFragment, QuestionPresenter>(),
    BaseQuickAdapter.OnItemChildClickListener, IQuestionFragment {


    /**
     * Filled by ButterKnife when the layout is bound; reading any of these lateinit views before
     * that throws.
     */
    @BindView(R.id.tv_top_question)
    lateinit var tvTopQuestion: TextView
    @BindView(R.id.tv_next_question)
    lateinit var tvNextQuestion: TextView
    @BindView(R.id.tv_question_type)
    lateinit var tvQuestionType: TextView
    @BindView(R.id.tv_question_index)
    lateinit var tvQuestionIndex: TextView
    @BindView(R.id.tv_question_sum)
    lateinit var tvQuestionSum: TextView
    @BindView(R.id.tv_source)
    lateinit var tvSource: TextView
    @BindView(R.id.tv_author)
    lateinit var tvAuthor: TextView
    @BindView(R.id.tv_correct_answer)
    lateinit var tvCorrectAnswer: TextView
    @BindView(R.id.tv_reminder)
    lateinit var tvReminder: TextView
    @BindView(R.id.tv_choose_question)
    lateinit var tvChooseQuestion: TextView
    @BindView(R.id.tv_judge_question)
    lateinit var tvJudgeQuestion: TextView

    @BindView(R.id.fillblanks_recyclerview)
    lateinit var fillBlanksRecyclerView: RecyclerView
    @BindView(R.id.options_recyclerview)
    lateinit var optionsRecyclerView: RecyclerView
    @BindView(R.id.lin_question_answer)
    lateinit var linQuestionAnswer: LinearLayout
    @BindView(R.id.lin_judge_question)
    lateinit var linJudgeQuestion: LinearLayout
    @BindView(R.id.lin_choose_question)
    lateinit var linChooseQuestion: LinearLayout

    /**
     * The two true/false buttons; swapping their backgrounds in onClick shows which one was
     * picked.
     */
    @BindView(R.id.tv_dui)
    lateinit var tvDui: TextView
    @BindView(R.id.tv_cuo)
    lateinit var tvCuo: TextView

    /**
     * Created only on the first build of a list, guarded by the null checks in the builders, and
     * reused afterwards.
     */
    private var fillBlanksAdapter: FillBlanksAdapter? = null
    private var optionsAdapter: OptionsAdapter? = null
    /**
     * The option tapped most recently. In single-choice mode it is the one to deselect on the next
     * tap; in multiple-choice mode it is only a temporary.
     */
    private var currOptionsInfo: OptionsInfo? = null

    /**
     * Choice rows in A to G order; onItemChildClick flips their isSelect flags and then calls
     * notifyDataSetChanged so the list redraws.
     */
    private var options:MutableList<OptionsInfo> = mutableListOf()
    /**
     * One entry per character of the problem text; the answer fields of the blank entries are read
     * back by getUserAnswer and hasUserAnswer.
     */
    private var blankTextBeans:MutableList<BlankTextBean> = mutableListOf()
    /**
     * Holds "true" or "false" for judge questions, one letter for single choice, and letters
     * joined by "|" for multiple choice; for blank questions getUserAnswer rebuilds it on each
     * call.
     */
    private var userAnswer:String = ""//用户作答结果
    private var isAnswer:Boolean = false
    /**
     * Only the two choice builders clear it. While it is false, hasUserAnswer returns true and
     * getUserAnswer returns "", so the question can be passed without an answer.
     */
    private var isRespondence:Boolean = true//选项列表为空时为false，无需作答

    override fun getLayoutId(): Int {
        return R.layout.fragment_question
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * Sets the fields every question type shares, then hands off to the builder for the type. The
     * builders fill the lists and adapters, so this must run before any tap or answer query.
     */
    override fun onChildCreateView(view: View?) {
        showContentLayout(false)

        tvSource.text = "推荐："+questionInfo.source
        tvAuthor.text = "出题："+questionInfo.author
        // On the last question the forward button submits instead of advancing;
        // submitAnswerQuestion uses the same index == sum test.
        if (index == sum){
            tvNextQuestion.text = "提交"
        }else{
            tvNextQuestion.text = "下一题"
        }
        // The first question has no earlier question, so the back button is hidden; onClick also
        // refuses it while index <= 1.
        if (index == 1){
            tvTopQuestion.visibility = View.GONE
        }

        // A question_type other than these four builds no body, and the panels keep the visibility
        // set in the layout.
        if ("blank".equals(questionInfo.question_type)){
            onFillBlanksUI()
        }else if ("single".equals(questionInfo.question_type)){
            onSingleChooseUI()
        }else if ("multiple".equals(questionInfo.question_type)){
            onMultipleChooseUI()
        }else if ("bool".equals(questionInfo.question_type)){
            onJudgeUI()
        }
    }

    override fun setTitleBar(titleView: View?) {
        hideTopTitle()
    }

    override fun swipeRefresh() {

    }

    override fun onMessage(msg: String?) {

    }

    fun getQuestionId():String{
        return questionInfo.question_id
    }

    /**
     * For a blank question this walks the cells in text order and appends each blank's answer
     * followed by a comma, so blanks holding "a" and nothing give "a,,". Every other type returns
     * the stored userAnswer as it is.
     */
    fun getUserAnswer():String{
        if (!isRespondence){
            return ""
        }
        if ("blank".equals(questionInfo.question_type)){
            userAnswer = ""
            for (bean in blankTextBeans){
                if (bean.isBlank){
                    var answer = bean.answer
                    answer = if(TextUtils.isEmpty(answer)){
                        ""
                    }else{
                        answer
                    }
                    // Each blank adds exactly one comma, even an empty one, so the result always
                    // has as many commas as blanks and positions stay aligned.
                    userAnswer = "$userAnswer$answer,"
                }
            }
            return userAnswer
        }else{
            return userAnswer
        }
    }

    /**
     * For blank questions one non-empty blank is enough to return true; the loop stops at the
     * first. Other types need a non-empty userAnswer, which starts as "" until a tap sets it.
     */
    fun hasUserAnswer():Boolean{
        if (!isRespondence){
            return true
        }
        if ("blank".equals(questionInfo.question_type)){
            var answer = ""
            for (bean in blankTextBeans){
                if (bean.isBlank){
                    if (!TextUtils.isEmpty(bean.answer)){
                        answer = bean.answer
                        break
                    }
                }
            }
            return !TextUtils.isEmpty(answer)
        }else{
            return !TextUtils.isEmpty(userAnswer)
        }
    }

    /**
     * Turns the problem text into grid cells, one per character, and hides the choice and judge
     * panels.
     */
    private fun onFillBlanksUI() {
        tvQuestionType.text = "填空题"
        tvQuestionIndex.text = "$index"
        tvQuestionSum.text = "/$sum"
        tvCorrectAnswer.text = "正确答案："+questionInfo.answer
        tvReminder.text = ""+questionInfo.explanation

        fillBlanksRecyclerView.visibility = View.VISIBLE
        linJudgeQuestion.visibility = View.GONE
        linChooseQuestion.visibility = View.GONE

        var problem = questionInfo.problem
        // Each "[]" becomes a single '\u0000', which no question text holds, and every such
        // character in the result is marked as a blank cell. For example, "x[]y" gives three
        // one-character cells with the middle one editable.
        problem = problem.replace("[]","\u0000")
        val length = problem.length
        for (i in 0 until length){
            val c = problem[i]
            val blankTextBean = BlankTextBean()
            blankTextBean.isBlank = '\u0000' == c
            blankTextBean.text= "$c"
            blankTextBeans.add(blankTextBean)
        }

        if (fillBlanksAdapter == null){
            fillBlanksAdapter = FillBlanksAdapter(activity!!, R.layout.item_fill_blanks, blankTextBeans)
            // Rows are 15 spans wide. Cells at positions 7 to 14 take 2 spans and all others take
            // 3, so row one holds cells 0 to 4, row two cells 5 to 10 (3+3+2*4=14), row three
            // cells 11 to 16 (2*4+3+3=14), and later rows hold 5 cells each.
            val manager = GridLayoutManager(activity,15)

            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (position in 7..14){
                        2
                    }else{
                        3
                    }
                }
            }
            fillBlanksRecyclerView.layoutManager = manager
            // Child clicks from the blank cells also reach onItemChildClick, which ignores any
            // view id other than lin_option_content.
            fillBlanksAdapter!!.setOnItemChildClickListener(this@QuestionFragment)
            fillBlanksRecyclerView.adapter = fillBlanksAdapter
        }
    }

    /**
     * Adds a row only for each non-empty optionA to optionG, so letters can be skipped: with
     * optionC empty the rows are A, B and D. Each row keeps its letter in optionName, and
     * onItemChildClick reads it from there.
     */
    private fun onSingleChooseUI() {
        tvQuestionType.text = "单选题"
        tvQuestionIndex.text = "$index"
        tvQuestionSum.text = "/$sum"
        tvCorrectAnswer.text = "正确答案："+questionInfo.answer
        tvReminder.text = ""+questionInfo.explanation

        tvChooseQuestion.text = ""+questionInfo.problem

        fillBlanksRecyclerView.visibility = View.GONE
        linJudgeQuestion.visibility = View.GONE
        linChooseQuestion.visibility = View.VISIBLE

        if (!TextUtils.isEmpty(questionInfo.optionA)){
            val optionsInfo = OptionsInfo()
            optionsInfo.optionName = "A"
            optionsInfo.orderNumber = "1"
            optionsInfo.content = "A："+questionInfo.optionA
            options.add(optionsInfo)
        }
        if (!TextUtils.isEmpty(questionInfo.optionB)){
            val optionsInfo = OptionsInfo()
            optionsInfo.optionName = "B"
            optionsInfo.orderNumber = "1"
            optionsInfo.content = "B："+questionInfo.optionB
            options.add(optionsInfo)
        }
        if (!TextUtils.isEmpty(questionInfo.optionC)){
            val optionsInfo = OptionsInfo()
            optionsInfo.optionName = "C"
            optionsInfo.orderNumber = "1"
            optionsInfo.content = "C："+questionInfo.optionC
            options.add(optionsInfo)
        }
        if (!TextUtils.isEmpty(questionInfo.optionD)){
            val optionsInfo = OptionsInfo()
            optionsInfo.optionName = "D"
            optionsInfo.orderNumber = "1"
            optionsInfo.content = "D："+questionInfo.optionD
            options.add(optionsInfo)
        }
        if (!TextUtils.isEmpty(questionInfo.optionE)){
            val optionsInfo = OptionsInfo()
            optionsInfo.optionName = "E"
            optionsInfo.orderNumber = "1"
            optionsInfo.content = "E："+questionInfo.optionE
            options.add(optionsInfo)
        }
        if (!TextUtils.isEmpty(questionInfo.optionF)){
            val optionsInfo = OptionsInfo()
            optionsInfo.optionName = "F"
            optionsInfo.orderNumber = "1"
            optionsInfo.content = "F："+questionInfo.optionF
            options.add(optionsInfo)
        }
        if (!TextUtils.isEmpty(questionInfo.optionG)){
            val optionsInfo = OptionsInfo()
            optionsInfo.optionName = "G"
            optionsInfo.orderNumber = "1"
            optionsInfo.content = "G："+questionInfo.optionG
            options.add(optionsInfo)
        }
        // With no rows there is nothing to choose, so the question is marked as needing no answer.
        if (CommUtils.isEmpty(options)){
            isRespondence = false
        }
        if (optionsAdapter == null){
            val manager = LinearLayoutManager(activity)
            manager.orientation = LinearLayoutManager.VERTICAL
            optionsRecyclerView.layoutManager = manager

            // Built only the first time; later calls to the builder keep the existing adapter.
            optionsAdapter = OptionsAdapter(activity!!, R.layout.item_options, options)
            optionsAdapter!!.setOnItemChildClickListener(this@QuestionFragment)
            optionsRecyclerView.adapter = optionsAdapter
        }
    }

    /**
     * Builds the same option rows as the single-choice builder; the only difference lies in how
     * onItemChildClick treats taps for this type.
     */
    private fun onMultipleChooseUI() {
        tvQuestionType.text = "多选题"
        tvQuestionIndex.text = "$index"
        tvQuestionSum.text = "/$sum"
        tvCorrectAnswer.text = "正确答案："+questionInfo.answer
        tvReminder.text = ""+questionInfo.explanation

        tvChooseQuestion.text = ""+questionInfo.problem

        fillBlanksRecyclerView.visibility = View.GONE
        linJudgeQuestion.visibility = View.GONE
        linChooseQuestion.visibility = View.VISIBLE



        if (!TextUtils.isEmpty(questionInfo.optionA)){
            val optionsInfo = OptionsInfo()
            optionsInfo.optionName = "A"
            optionsInfo.orderNumber = "1"
            optionsInfo.content = "A："+questionInfo.optionA
            options.add(optionsInfo)
        }
        if (!TextUtils.isEmpty(questionInfo.optionB)){
            val optionsInfo = OptionsInfo()
            optionsInfo.optionName = "B"
            optionsInfo.orderNumber = "1"
            optionsInfo.content = "B："+questionInfo.optionB
            options.add(optionsInfo)
        }
        if (!TextUtils.isEmpty(questionInfo.optionC)){
            val optionsInfo = OptionsInfo()
            optionsInfo.optionName = "C"
            optionsInfo.orderNumber = "1"
            optionsInfo.content = "C："+questionInfo.optionC
            options.add(optionsInfo)
        }
        if (!TextUtils.isEmpty(questionInfo.optionD)){
            val optionsInfo = OptionsInfo()
            optionsInfo.optionName = "D"
            optionsInfo.orderNumber = "1"
            optionsInfo.content = "D："+questionInfo.optionD
            options.add(optionsInfo)
        }
        if (!TextUtils.isEmpty(questionInfo.optionE)){
            val optionsInfo = OptionsInfo()
            optionsInfo.optionName = "E"
            optionsInfo.orderNumber = "1"
            optionsInfo.content = "E："+questionInfo.optionE
            options.add(optionsInfo)
        }
        if (!TextUtils.isEmpty(questionInfo.optionF)){
            val optionsInfo = OptionsInfo()
            optionsInfo.optionName = "F"
            optionsInfo.orderNumber = "1"
            optionsInfo.content = "F："+questionInfo.optionF
            options.add(optionsInfo)
        }
        if (!TextUtils.isEmpty(questionInfo.optionG)){
            val optionsInfo = OptionsInfo()
            optionsInfo.optionName = "G"
            optionsInfo.orderNumber = "1"
            optionsInfo.content = "G："+questionInfo.optionG
            options.add(optionsInfo)
        }
        if (CommUtils.isEmpty(options)){
            isRespondence = false
        }

        if (optionsAdapter == null){
            val manager = LinearLayoutManager(activity)
            manager.orientation = LinearLayoutManager.VERTICAL
            optionsRecyclerView.layoutManager = manager

            optionsAdapter = OptionsAdapter(activity!!, R.layout.item_options, options)
            optionsAdapter!!.setOnItemChildClickListener(this@QuestionFragment)
            optionsRecyclerView.adapter = optionsAdapter
        }
    }

    /**
     * Only the true/false panel is shown; the answer is entered through the tv_dui and tv_cuo
     * buttons in onClick.
     */
    private fun onJudgeUI() {
        tvQuestionType.text = "判断题"
        tvQuestionIndex.text = "$index"
        tvQuestionSum.text = "/$sum"
        tvJudgeQuestion.text = ""+questionInfo.problem
        // Only an answer of exactly "true" shows the first label; any other value, including null,
        // shows the second.
        tvCorrectAnswer.text = "正确答案："+if (("true".equals(questionInfo.answer))) "正确" else "错误"
        tvReminder.text = ""+questionInfo.explanation
        tvChooseQuestion.text = ""+questionInfo.problem

        fillBlanksRecyclerView.visibility = View.GONE
        linJudgeQuestion.visibility = View.VISIBLE
        linChooseQuestion.visibility = View.GONE
    }

    @OnClick(R.id.tv_dui,R.id.tv_cuo,
        R.id.tv_top_question,R.id.tv_next_question,
        R.id.tv_answer_parsing)
    /**
     * Handles the answer-panel toggle, the forward and back buttons, and the two true/false
     * buttons.
     */
    fun onClick(v:View){
        if (v.id == R.id.tv_answer_parsing){
            // The explanation panel can be toggled only when the listener allows answers to be
            // viewed; otherwise a toast is shown instead.
            if (questionListener != null && questionListener.isLookAnswer()){
                if (linQuestionAnswer.visibility == View.GONE){
                    linQuestionAnswer.visibility = View.VISIBLE
                }else if (linQuestionAnswer.visibility == View.VISIBLE){
                    linQuestionAnswer.visibility = View.GONE
                }
            }else{
                ToastUtil.showShort(activity!!,"当前考试模式无法查看答案")
            }
        }else if (v.id == R.id.tv_next_question){
            // On the last question this submits; otherwise it advances. It is refused while
            // hasUserAnswer is false.
            if (hasUserAnswer()){
                submitAnswerQuestion()
            }else{
                ToastUtil.showShort(activity!!,"请对本题作答")
            }
        }else if (v.id == R.id.tv_dui){
            // Records "true", highlights this button and resets the other one, then advances after
            // 500 ms, as a single-choice tap does.
            isAnswer = true
            userAnswer = "true"

            tvDui.setBackgroundResource(R.drawable.judge_question_select_01_bg)
            tvCuo.setBackgroundResource(R.drawable.judge_question_select_bg)
            // The forward button stays disabled until the delayed nextQuestion runs, so it cannot
            // trigger a second advance during the delay. Handler() posts to the looper of the
            // calling UI thread.
            tvNextQuestion.isClickable = false
            Handler().postDelayed({
                nextQuestion()
            },500)
        }else if (v.id == R.id.tv_cuo){
            isAnswer = true
            // Same as the branch above, but records "false" and highlights the other button.
            userAnswer = "false"

            tvDui.setBackgroundResource(R.drawable.judge_question_select_bg)
            tvCuo.setBackgroundResource(R.drawable.judge_question_select_01_bg)
            tvNextQuestion.isClickable = false
            Handler().postDelayed({
                nextQuestion()
            },500)
        }
        else if (v.id == R.id.tv_top_question){
            // The listener gets the current 1-based index and chooses the previous question
            // itself.
            if (index > 1){
                if (questionListener != null) {
                    questionListener.onTopQuestion(index)
                }
            }else{
                ToastUtil.showShort(activity,"已经是第一题了")
            }
        }
    }

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int) {
        // Only taps on an option row's content view count; other child views are ignored. view is
        // asserted non-null.
        if (view!!.id == R.id.lin_option_content){
            isAnswer = true
            if ("single".equals(questionInfo.question_type)){
                if (currOptionsInfo != null){
                    // Clears the previous pick so a single-choice list has at most one selected
                    // row.
                    currOptionsInfo!!.isSelect = false
                }
                currOptionsInfo = options[position]
                currOptionsInfo!!.isSelect = true
                optionsAdapter!!.notifyDataSetChanged()

                // Copies the row's letter into userAnswer; a name outside A to G leaves the
                // previous answer unchanged.
                if ("A".equals(currOptionsInfo!!.optionName)){
                    userAnswer = "A"
                }else if ("B".equals(currOptionsInfo!!.optionName)){
                    userAnswer = "B"
                }else if ("C".equals(currOptionsInfo!!.optionName)){
                    userAnswer = "C"
                }else if ("D".equals(currOptionsInfo!!.optionName)){
                    userAnswer = "D"
                }else if ("E".equals(currOptionsInfo!!.optionName)){
                    userAnswer = "E"
                }else if ("F".equals(currOptionsInfo!!.optionName)){
                    userAnswer = "F"
                }else if ("G".equals(currOptionsInfo!!.optionName)){
                    userAnswer = "G"
                }

                // After 500 ms nextQuestion advances, except on the last question, where it only
                // re-enables the button and the learner must tap submit.
                tvNextQuestion.isClickable = false
                Handler().postDelayed({
                    nextQuestion()
                },500)

            }else if ("multiple".equals(questionInfo.question_type)){
                currOptionsInfo = options[position]
                // Multiple choice toggles the tapped row, so tapping it a second time unselects
                // it.
                currOptionsInfo!!.isSelect = !currOptionsInfo!!.isSelect
                optionsAdapter!!.notifyDataSetChanged()
                // Rebuilt from scratch on every tap by scanning the rows in A to G order, so
                // selecting C and then A gives "A|C". Unselecting every row leaves "", and
                // hasUserAnswer then returns false.
                userAnswer = ""
                for (i in 0 until options.size){
                    val info = options[i]
                    if ("A".equals(info.optionName) && info.isSelect){
                        userAnswer = "$userAnswer"+"A"
                        continue
                    }
                    if ("B".equals(info.optionName) && info.isSelect){

                        userAnswer = if(TextUtils.isEmpty(userAnswer)){
                            "$userAnswer"+"B"
                        }else{
                            "$userAnswer"+"|B"
                        }
                        continue
                    }
                    if ("C".equals(info.optionName) && info.isSelect){
                        userAnswer = if(TextUtils.isEmpty(userAnswer)){
                            "$userAnswer"+"C"
                        }else{
                            "$userAnswer"+"|C"
                        }
                        continue
                    }
                    if ("D".equals(info.optionName) && info.isSelect){
                        userAnswer = if(TextUtils.isEmpty(userAnswer)){
                            "$userAnswer"+"D"
                        }else{
                            "$userAnswer"+"|D"
                        }
                        continue
                    }
                    if ("E".equals(info.optionName) && info.isSelect){
                        userAnswer = if(TextUtils.isEmpty(userAnswer)){
                            "$userAnswer"+"E"
                        }else{
                            "$userAnswer"+"|E"
                        }
                        continue
                    }
                    if ("F".equals(info.optionName) && info.isSelect){
                        userAnswer = if(TextUtils.isEmpty(userAnswer)){
                            "$userAnswer"+"F"
                        }else{
                            "$userAnswer"+"|F"
                        }
                        continue
                    }
                    if ("G".equals(info.optionName) && info.isSelect){
                        userAnswer = if(TextUtils.isEmpty(userAnswer)){
                            "$userAnswer"+"G"
                        }else{
                            "$userAnswer"+"|G"
                        }
                        continue
                    }
                }
            }
        }
    }

    /**
     * Runs from the delayed handler. It always re-enables the forward button, and it asks the
     * listener for the next question only when this is not the last one.
     */
    private fun nextQuestion(){
        tvNextQuestion.isClickable = true
        if (index != sum){
            if (questionListener != null) {
                questionListener.onNextQuestion(index)
            }
        }
    }


    /**
     * Runs from the forward button after hasUserAnswer passes. On the last question it asks the
     * listener to submit, otherwise it moves on to the next question.
     */
    private fun submitAnswerQuestion(){
        tvNextQuestion.isClickable = true
        if (index == sum){
            if (questionListener != null) {
                questionListener.onSubmitAnswer()
            }
        }else{
            if (questionListener != null) {
                questionListener.onNextQuestion(index)
            }
        }
    }
}
