/*
 * Sets a span of 2 for grid positions 7 through 14 inclusive and a span of 3 for every other
 * position.
 */
package com.ky.minetrainingapp.ui.fragment

import androidx.recyclerview.widget.GridLayoutManager

class FillBlanksSpanSizeLookup internal constructor() : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return if (position >= 7 && position <= 14)
            2
        else
            3
    }
}
