package cn.zaltador.metro.main.common.net

/**
 * A failed request: the server's error_code (or a local code such as -10000 for network errors)
 * and the message to show.
 */
class ApiException(val code: Int, val msg: String) : Exception(msg)
