/*
 * Immutable event pairing a state string with a list position.
 */
package com.ky.minetrainingapp.event

class UpdateQuestionState(val state:String,val position: Int)
