/*
 * Pairs a line of advert text with the URL it links to.
 */
package cn.zaltador.metro.main.model

data class TextAD(var text: String, var url: String)
