/*
 * Provides a linear layout manager whose smooth scrolls bring the target item to the middle of the
 * RecyclerView rather than just into view.
 */
package com.ky.minetrainingapp.ui.view.helper

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class CenterLayoutManager(context: Context) : LinearLayoutManager(context) {

	override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
		val smoothScroller = CenterSmoothScroll(recyclerView.context)
		smoothScroller.targetPosition = position
		startSmoothScroll(smoothScroller)
	}

	private class CenterSmoothScroll(context: Context) : LinearSmoothScroller(context) {
		// Scroll so that the child's center lines up with the center of the parent
		override fun calculateDtToFit(start: Int, end: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
			val middle = boxStart + (boxEnd - boxStart) / 2
			val childMiddle = start + (end - start).div(2)
			// E.g. box 0..1000 gives a middle of 500 and child 100..300 a middle of 200, so the
			// delta is 300; snapPreference is not used.
			return middle - childMiddle
		}
		/**
		 * Sets 100 ms per inch, so at 160 dpi each pixel takes 0.625 ms.
		 */
		override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics) = 100f / displayMetrics.densityDpi
	}
}
