/*
 * Item click callbacks that do nothing by default; the view argument defaults to null.
 */
package cn.zaltador.metro.main

import android.view.View

interface OnItemClickListener {
    fun onItemClick(info: Any, v: View? = null) {}
    fun onItemChildClick(info: Any, v: View? = null) {}
}
