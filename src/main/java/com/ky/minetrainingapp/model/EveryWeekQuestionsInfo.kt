/*
 * Empty class with no fields or behavior of its own.
 */
package com.ky.minetrainingapp.model

class EveryWeekQuestionsInfo
