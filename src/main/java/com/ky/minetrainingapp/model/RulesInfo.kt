package com.ky.minetrainingapp.model

class RulesInfo {
    lateinit var nickName: String
    lateinit var userId: String
    lateinit var department: String
    /**
     * Five lateinit strings, including order and score; unset reads throw.
     */
    lateinit var order: String
    lateinit var score: String
}
