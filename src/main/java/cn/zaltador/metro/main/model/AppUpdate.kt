/*
 * Plain Serializable holder of update fields: a flag, version, link, size and change logs.
 */
package cn.zaltador.metro.main.model

import java.io.Serializable

 class AppUpdate: Serializable {
    var update: Boolean = false
    var ver: String? = null
    var url: String? = null
    var size: Long = 0
    var changelog: String? = null
    var updatelog: List<String>? = null
}
