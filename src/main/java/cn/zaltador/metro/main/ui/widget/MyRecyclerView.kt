/*
 * RecyclerView that ends any nested scroll before dispatching each touch event that is not a move.
 */
package cn.zaltador.metro.main.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

class MyRecyclerView : RecyclerView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context) : this(context, null)

    //非 MOVE 事件时停止嵌套滚动
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Compares the raw action, so pointer down or up events and a null event also stop the
        // nested scroll.
        if (ev?.action != MotionEvent.ACTION_MOVE)
            ViewCompat.stopNestedScroll(this)
        return super.dispatchTouchEvent(ev)
    }
}
