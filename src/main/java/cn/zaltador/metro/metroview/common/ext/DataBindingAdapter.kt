/*
 * Data binding adapters that push views down by the status bar height, tint a view's background
 * from a colour string, and set or clear an ImageView's image. The margin and padding adapters add
 * to the current value, so binding the same view again with true adds the height once more.
 */
package cn.zaltador.metro.metroview.common.ext

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.databinding.BindingAdapter

import cn.zaltador.metro.metroview.R

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils

/**
 * Requires MarginLayoutParams, otherwise the cast throws; false adds zero but still reassigns the
 * params.
 */
@BindingAdapter(value = ["addStatusBarHeight"])
fun addStatusBarHeight(viewGroup: ViewGroup, add: Boolean) {
    val params = viewGroup.layoutParams
    (params as ViewGroup.MarginLayoutParams).topMargin += if (add) BarUtils.getStatusBarHeight() else 0
    viewGroup.layoutParams = params
}

@BindingAdapter(value = ["addStatusBarHeight"])
fun addStatusBarHeight(view: View, add: Boolean) {
    val params = view.layoutParams
    (params as ViewGroup.MarginLayoutParams).topMargin += if (add) BarUtils.getStatusBarHeight() else 0
    view.layoutParams = params
}

@BindingAdapter(value = ["paddingStatusBarHeight"])
fun paddingStatusBarHeight(view: View, add: Boolean) {
    view.setPadding(
        view.paddingLeft,
        view.paddingTop + if (add) BarUtils.getStatusBarHeight() else 0,
        view.paddingRight,
        view.paddingBottom
    )
}

/**
 * Null or empty strings leave the tint untouched; an unparseable string falls back to the white
 * colour resource.
 */
@BindingAdapter(value = ["backgroundTint"])
fun View.backgroundTint(colorStr: String?) {
    if (colorStr == null) return
    if (colorStr.isEmpty()) return
    val colorInt = try {
        Color.parseColor(colorStr)
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
        ColorUtils.getColor(R.color.white)
    }
    backgroundTintList = ColorStateList.valueOf(colorInt)
}

/**
 * A resId of 0 clears the image instead of loading a resource.
 */
@BindingAdapter(value = ["imageRes"])
fun image(view: ImageView, resId: Int) {
    if (resId != 0) {
        view.setImageResource(resId)
    } else {
        view.setImageBitmap(null)
    }
}
