/*
 * Turns a view's clicks into a stream that emits the first click and drops further clicks within
 * 500 ms.
 */
package cn.zaltador.metro.metroview.common.ext

import android.view.View

import com.jakewharton.rxbinding3.view.clicks

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

import kotlin.Unit

fun View.clicksThrottleFirst(): Observable<Unit> {
    return clicks().throttleFirst(500, TimeUnit.MILLISECONDS)
}
