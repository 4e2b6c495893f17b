/*
 * View extensions that decide from a touch whether the keyboard should close, and that tint
 * backgrounds, images and compound drawables. Background tints wrap the current background with
 * DrawableCompat in SRC_IN mode and assign the wrapper back. setDrawable loads, sizes and
 * optionally tints a drawable resource, then replaces one compound drawable slot while keeping the
 * other three.
 */
package cn.zaltador.metro.metroview.common.ext

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * If it's not within the boundaries of an EditText, it's time to retract the keyboard
 */
fun View.isShouldHideInput(event: MotionEvent): Boolean {
    // Any view that is not an EditText yields false. For an EditText the rectangle comes from
    // getLocationInWindow plus width and height, and true means the touch lies outside it; bounds
    // are strict, so a touch exactly on an edge counts as outside.
    var rect = false
    if (this is EditText) {
        val leftTop = intArrayOf(0, 0)
        //Gets the position of the input box in the window
        getLocationInWindow(leftTop)
        val left = leftTop[0]
        val top = leftTop[1]
        val bottom = top + height
        val right = left + width
        rect = !(event.x > left && event.x < right
                && event.y > top && event.y < bottom)
    }
    return rect
}

/**
 * color is a colour resource id resolved through the view's context.
 */
fun View.tintBgColorId(color: Int) {
    val wrappedDrawable = DrawableCompat.wrap(background)
    DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_IN)
    DrawableCompat.setTint(
            wrappedDrawable,
            ContextCompat.getColor(context, color)
    )
    background = wrappedDrawable
}

fun View.tintBgColor(color: Int) {
    val wrappedDrawable = DrawableCompat.wrap(background)
    DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_IN)
    DrawableCompat.setTint(
            wrappedDrawable,
            color
    )
    background = wrappedDrawable
}

/**
 * Null leaves the background unchanged; parse errors and any other exception are printed and
 * swallowed.
 */
fun View.tintBgColor(color: String?) {
    if (color == null) {
        return
    }
    try {
        val wrappedDrawable = DrawableCompat.wrap(background)
        DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_IN)
        DrawableCompat.setTint(wrappedDrawable, Color.parseColor(color))
        background = wrappedDrawable
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun ImageView.tint(color: Int) {
    ColorStateList.valueOf(color).also {
        imageTintList = it
    }
}

fun TextView.setDrawable(drawableResId: Int, colorResId: Int?, position: Int) {
    val compoundDrawables = this.compoundDrawables
    val drawableTmp = ContextCompat.getDrawable(context, drawableResId) ?: return
    // Mutated so tinting does not change other users of the same resource drawable.
    drawableTmp.mutate()
    // setCompoundDrawables draws with the drawable's own bounds, so they must be set explicitly
    // here.
    drawableTmp.setBounds(0, 0, drawableTmp.minimumWidth, drawableTmp.minimumHeight)
    val wrappedDrawable = DrawableCompat.wrap(
            drawableTmp
    )
    colorResId?.let {
        DrawableCompat.setTint(
                wrappedDrawable,
                ContextCompat.getColor(context, it)
        )
        DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_IN)
    }

    // compoundDrawables is ordered left, top, right, bottom, so START and END write indices 0 and
    // 2; any other gravity changes nothing.
    when (position) {
        Gravity.TOP -> {
            this.setCompoundDrawables(compoundDrawables[0], wrappedDrawable, compoundDrawables[2], compoundDrawables[3])
        }
        Gravity.START -> {
            this.setCompoundDrawables(wrappedDrawable, compoundDrawables[1], compoundDrawables[2], compoundDrawables[3])
        }
        Gravity.END -> {
            this.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], wrappedDrawable, compoundDrawables[3])
        }
        Gravity.BOTTOM -> {
            this.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], wrappedDrawable)
        }
    }
}
