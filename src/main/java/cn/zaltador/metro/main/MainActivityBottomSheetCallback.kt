/*
 * Bottom-sheet callback whose slide and state-change hooks are both empty, so registering it
 * changes nothing.
 */
package cn.zaltador.metro.main

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior

class MainActivityBottomSheetCallback : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {

    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {

    }
}
