/*
 * Both ids are non-null strings that default to empty.
 */
package com.ky.minetrainingapp.model

/**
 * A newly created exam: its id and the id of the paper drawn for it.
 */
class ExamModel {
    var examId: String = ""
    var paperId: String = ""
}
