/*
 * A new bean is plain text: blank is false, and text and answer start as empty strings, not null.
 */
package com.ky.minetrainingapp.model;

/**
 * One character of a fill-in-the-blanks problem: plain text, or a blank with its answer.
 */
public class BlankTextBean {
    private boolean blank;
    private String text = "";
    /**
     * Holds the expected answer of a blank; for plain text it stays empty unless set.
     */
    private String answer = "";

    public boolean isBlank() {
        return blank;
    }

    public void setBlank(boolean blank) {
        this.blank = blank;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
