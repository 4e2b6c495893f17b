/*
 * Two placeholder callbacks, for reload and other clicks, both empty by default.
 */
package cn.zaltador.metro.main

interface OnItemPlaceHolderClickListener {
    fun onReloadClick() {}
    fun onOtherClick() {}
}
