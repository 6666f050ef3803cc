/*
 * Binds a fill-in-the-blank problem made of text items and blank items, and steers keyboard focus
 * across the blank fields. Each bind records the blank's field in editTextList and sets focus,
 * text and key listeners that look up positions in that list. Typing saves the item's answer and
 * moves focus to the next blank, while emptying a field moves it back; isDelete lets those
 * backward moves escape the focus redirect.
 */
package com.ky.minetrainingapp.ui.adapter

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.model.BlankTextBean

/**
 * Blank items show an EditText and other items a TextView, and focus moves only between the
 * blanks, in their order in the problem.
 */
class FillBlanksAdapter(var context:Context, layoutResId: Int, data: MutableList<BlankTextBean>) : BaseQuickAdapter<BlankTextBean, BaseViewHolder>(layoutResId, data) {
    /**
     * Holds each blank's EditText at the blank's place among the blanks; a rebind puts the field
     * it is bound to in that place. An index here is the blank's position for every focus move
     * below.
     */
    private var editTextList: MutableList<EditText> = ArrayList()
    /**
     * True only around focus moves made for a deletion, so the focus listener leaves them alone.
     */
    private var isDelete: Boolean = false
    override fun convert(helper: BaseViewHolder, item: BlankTextBean) {
        var tv_fill_blanks_text = helper.getView<TextView>(R.id.tv_fill_blanks_text)
        var et_fill_blanks_text = helper.getView<EditText>(R.id.et_fill_blanks_text)
        tv_fill_blanks_text.text = item.text
        var textWatcher: TextWatcher
        if (item.isBlank()){
            // Index among the blank items only: with data text, blank, text, blank the second
            // blank gets 1. indexOf uses equals and takes the first match.
            val blank = data.filter { it.isBlank() }.indexOf(item)
            if (blank < editTextList.size) editTextList[blank] = et_fill_blanks_text else editTextList.add(et_fill_blanks_text)
            tv_fill_blanks_text.visibility = View.GONE
            et_fill_blanks_text.visibility = View.VISIBLE
        }else{
            tv_fill_blanks_text.visibility = View.VISIBLE
            et_fill_blanks_text.visibility = View.GONE

        }
        //监听焦点
        et_fill_blanks_text.onFocusChangeListener = object : View.OnFocusChangeListener{
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                // Any other focus gain on a blank is sent to the first empty blank, so blanks fill
                // in order.
                if(hasFocus && !isDelete){//获取焦点的时候
                    editTextList[getFirstFocusPosition()].requestFocus()
                }
            }
        }

        //文字监听
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                item.answer = if(TextUtils.isEmpty(s.toString())){"" }else{s.toString()}//保存输入框内容
                // 获取当前输入框的位置
                val position = getEdittextPosition(et_fill_blanks_text);
                //设置焦点,输入按键逐步为下一个（仅限于输入）
                if(s.toString().length >= 1 && (position + 1) < editTextList.size){
                    editTextList[position + 1].requestFocus()
                }
                //删除按键逐步为上一个
                if(s.toString().length < 1  && (position - 1) >= 0 ){
                    // An emptied field moves focus back one blank, with isDelete set so the
                    // redirect in the focus listener skips it.
                    isDelete = true
                    editTextList[position - 1].requestFocus()
                    isDelete = false
                }
            }
        }
        // A rebound field drops the watcher of the item it showed before and shows this item's answer.
        et_fill_blanks_text.removeTextChangedListener(et_fill_blanks_text.getTag(R.id.et_fill_blanks_text) as TextWatcher?)
        et_fill_blanks_text.setText(item.answer)
        // Added after setText so that writing the stored answer does not run this watcher and move
        // focus; the tag lets the next bind remove it.
        et_fill_blanks_text.addTextChangedListener(textWatcher)
        et_fill_blanks_text.setTag(R.id.et_fill_blanks_text, textWatcher)

        //删除按键监听
        et_fill_blanks_text.setOnKeyListener(object : View.OnKeyListener{
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                // Looked up on every key, as a rebind can move this field to another slot.
                val selectPostion = getEdittextPosition(et_fill_blanks_text)
                // 监听删除键的按下事件
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    when (event!!.action) {
                        KeyEvent.ACTION_DOWN -> {
                            //如果当前的输入框为空，则前一个输入框获取焦点
                            if(et_fill_blanks_text.text.toString().length == 0){
                                // Delete on an empty blank moves focus to the previous blank, or
                                // keeps it on the first, and returns true so the field does not
                                // handle the key itself.
                                isDelete = true
                              val postion = selectPostion-1
                                if(postion >= 0){
                                    editTextList[postion].requestFocus()
                                }else{
                                    editTextList[selectPostion].requestFocus()
                                }
                                isDelete = false
                                return true
                            }
                            //如果当前的输入框不为空则清空当前输入框
                             else if(et_fill_blanks_text.text.toString().length != 0){
                                // Delete on a non-empty blank clears it whole; setText runs the
                                // watcher, which saves the empty answer, before focus moves back a
                                // blank or stays on the first.
                                isDelete = true
                                et_fill_blanks_text.setText("")
                                val postion = selectPostion-1
                                if(postion >= 0){
                                    editTextList[postion].requestFocus()
                                }else{
                                    editTextList[selectPostion].requestFocus()
                                }
                                isDelete = false
                                return true
                            }
                        }
                    }
                }
                return false
            }
        })
    }

    //获取焦点位置
    private fun getFirstFocusPosition(): Int {
        // Returns the first empty blank's index, or the last index when all are filled: texts a,
        // empty, b give 1, and a, b also give 1.
        for (index in 0..editTextList.size - 1) {
            if(editTextList.get(index).text.toString().length == 0){
                return index
            }else if(index == editTextList.size - 1){
                return index
            }
        }
        return 0
    }
    //获取当前的position
    private fun getEdittextPosition(editText: EditText): Int {
        // Matches the field with == and returns 0 when it is absent, so an unknown field counts as
        // the first blank.
        for (index in 0..editTextList.size - 1) {
            if (editTextList.get(index) == editText) {
                return index
            }
        }
        return 0
    }
}
