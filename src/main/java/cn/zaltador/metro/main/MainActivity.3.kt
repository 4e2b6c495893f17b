package cn.zaltador.metro.main

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import cn.zaltador.metro.main.base.BaseActivity
import cn.zaltador.metro.main.databinding.ActivityMainBinding
import cn.zaltador.metro.metroview.ui.widget.CustomBottomSheetBehavior
import com.blankj.utilcode.util.ScreenUtils

class MainActivity : BaseActivity() {
    lateinit var mBinding: ActivityMainBinding
    private lateinit var startAndEndBSB: CustomBottomSheetBehavior<View>
    private val titleTop by lazy {
        ScreenUtils.getStatusBarHeight() + resources.getDimensionPixelSize(R.dimen.title_height)
    }

    // Raises the bottom sheet to 60% of the screen height, fading out the inputs and moving the
    // title in, then lowers it back to its peek height after a second.
    fun slideUpAndPause() {
        val start = startAndEndBSB.peekHeight
        val end = (ScreenUtils.getScreenHeight() * 0.6).toInt()
        val peekHeightDelta = (end - start).toFloat()
        mBinding.vgLineAndStation.setBackgroundResource(R.drawable.bg_top_r20)
        val valueAnimator = ValueAnimator.ofInt(start, end).also {
            it.duration = 500
        }
        valueAnimator.addUpdateListener {
            val value = it.animatedValue as Int
            startAndEndBSB.peekHeight = value
            mBinding.vgInputStartAndEnd.alpha = 1 - ((value - start) / peekHeightDelta)
            mBinding.vgWidget.alpha = mBinding.vgInputStartAndEnd.alpha

            val lp = mBinding.vgTitle.layoutParams as ViewGroup.MarginLayoutParams
            val progress = (value - start) / peekHeightDelta
            // Title slides from fully hidden above (-titleTop) to 0 as the sheet rises; with
            // titleTop 200, margin is -200, then -100 halfway, then 0.
            lp.topMargin = -titleTop + (titleTop * progress).toInt()
            // Reassigning layoutParams makes the new margin take effect.
            mBinding.vgTitle.layoutParams = lp
        }
        valueAnimator.start()
        // Delay counts from when the first 500 ms animation starts, so the sheet holds at the top
        // for about 500 ms.
        mBinding.vgLineAndStation.postDelayed({
            val va2 = ValueAnimator.ofInt(end, start).also {
                it.duration = 500
            }
            va2.addUpdateListener {
                val value = it.animatedValue as Int
                // Only the final frame hits start exactly, so the white background returns once
                // the sheet is back at peek height.
                if (value == start) {
                    mBinding.vgLineAndStation.setBackgroundColor(getColor(R.color.white))
                }
                startAndEndBSB.peekHeight = value
                mBinding.vgInputStartAndEnd.alpha = 1 - ((value - start) / peekHeightDelta)
                mBinding.vgWidget.alpha = mBinding.vgInputStartAndEnd.alpha

                val lp = mBinding.vgTitle.layoutParams as ViewGroup.MarginLayoutParams
                // Alpha equals 1 - progress here, so this mirrors the upward title mapping.
                lp.topMargin = (-titleTop * mBinding.vgInputStartAndEnd.alpha).toInt()
                mBinding.vgTitle.layoutParams = lp
            }
            va2.start()
        }, 1000)
    }
}
