package cn.zaltador.metro.main.model

/**
 * One entry of the server's online configuration: a key and its value as text.
 */
data class OnlineConfig(
    val key: String,
    val value: String
)
