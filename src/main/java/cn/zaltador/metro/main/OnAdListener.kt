/*
 * Callback interface whose five methods all do nothing by default, so implementers override only
 * what they need.
 */
package cn.zaltador.metro.main

interface OnAdListener {
    fun onAdClicked() {}
    fun onAdSuccess() {}
    fun onAdDismiss() {}
    fun onAdFail() {}
    fun onNoAD() {}
}
