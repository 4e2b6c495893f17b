package cn.zaltador.metro.main.model

/**
 * A section title row in a list, e.g. "搜索结果" above the search results.
 */
data class CommonHead(val title: String)
