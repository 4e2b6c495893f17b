/*
 * Two flags for a list load: whether it refreshes and whether data came back.
 */
package cn.zaltador.metro.main.model

data class ListStatus(
    var isRefresh: Boolean,
    var hasData: Boolean
)
