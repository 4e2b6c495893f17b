/*
 * Sets a fixed line and remark content on a remark dialog and returns that same dialog, so the
 * setup can sit inside a chain of dialog configuration.
 */
package cn.zaltador.metro.main.ui.widget

import cn.zaltador.metro.main.ui.dialog.LineRemarkDialog
import cn.zaltador.metro.metroview.model.Line

class LineRemarkInitializer(private val line: Line, private val content: String) :
    ((LineRemarkDialog) -> LineRemarkDialog) {
    override fun invoke(chain: LineRemarkDialog): LineRemarkDialog {
        chain.line = line
        chain.content = content
        return chain
    }
}
