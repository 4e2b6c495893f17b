/*
 * Describes a list placeholder through its prompt text, icon resource, action text and a State.
 * Each prompt method sets all four fields together, and each show predicate tests for one state.
 */
package cn.zaltador.metro.main.model

import cn.zaltador.metro.main.R

class PlaceHolder(var prompt: String = "", var icon: Int = 0, var state: State = State.EMPTY, var clickText: String = "") {

    enum class State {
        EMPTY, ERROR, SUPPLEMENT, LOADING, NO_MORE
    }

    /**
     * Switches to the network error look, after which showReload returns true.
     */
    fun netPrompt() {
        prompt = "啊哦，当前信号不佳"
        clickText = "刷新重新"
        icon = R.mipmap.img_network_bad
        state = State.ERROR
    }

    fun supplementPrompt() {
        prompt = "暂无信息"
        clickText = "我来补充"
        icon = R.mipmap.img_exit_empty
        state = State.SUPPLEMENT
    }

    fun showReload(): Boolean {
       return state == State.ERROR
    }
    fun showSupplement(): Boolean {
        return state == State.SUPPLEMENT
    }
    fun showLoading(): Boolean {
        return state == State.LOADING
    }
    fun showNotMore(): Boolean {
        return state == State.NO_MORE
    }
}
