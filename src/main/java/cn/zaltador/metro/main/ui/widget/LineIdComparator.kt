/*
 * Sorts lines by ascending id: the result is negative when the first line's id is smaller.
 */
package cn.zaltador.metro.main.ui.widget

import cn.zaltador.metro.metroview.model.Line

object LineIdComparator : ((Line, Line) -> Int) {
    override fun invoke(line: Line, line1: Line): Int {
        return line.id - line1.id
    }
}
