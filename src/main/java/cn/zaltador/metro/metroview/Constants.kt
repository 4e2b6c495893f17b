/*
 * Shared constants: data directory names and the walking line-type code.
 */
package cn.zaltador.metro.metroview

object Constants {
    /**
     * 数据存放根目录
     */
    const val DIR_DATA = "data"
    const val DIR_DATA_TEMP = "temp"
    /**
     * 步行
     */
    const val LINE_TYPE_WALK = 2
}
