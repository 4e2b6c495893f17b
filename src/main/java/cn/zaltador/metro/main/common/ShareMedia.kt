/*
 * Lists the share targets the sharing functions switch on; MORE makes them do nothing.
 */
package cn.zaltador.metro.main.common

/**
 * 分享的类型
 */
enum class ShareMedia {
    WEIXIN, QQ, MORE
}
