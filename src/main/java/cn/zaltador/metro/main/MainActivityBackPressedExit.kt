/*
 * Click handler that finishes the given activity when invoked.
 */
package cn.zaltador.metro.main

class MainActivityBackPressedExit(val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
