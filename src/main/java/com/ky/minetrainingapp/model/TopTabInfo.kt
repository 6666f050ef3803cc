/*
 * Pairs a tab's name and code, both fixed through the constructor.
 */
package com.ky.minetrainingapp.model

class TopTabInfo(tabName: String, tabCode: String) {
    /**
     * Private setter, so callers can read the name but never reassign it.
     */
    var tabName: String = tabName
        private set

    var tabCode: String = tabCode
        private set
}
