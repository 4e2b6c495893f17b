package cn.zaltador.metro.main.ui.widget

import cn.zaltador.metro.main.ui.dialog.LineRemarkDialog
import cn.zaltador.metro.metroview.model.Line

class LineRemarkInitializer(private val line: Line) :
    ((LineRemarkDialog) -> LineRemarkDialog) {
    override fun invoke(chain: LineRemarkDialog): LineRemarkDialog {
        chain.setLine(line)
        // Re-applies the dialog's own current content after the line is set.
        chain.setContent(chain.getContent())
        return chain
    }
}
