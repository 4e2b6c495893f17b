/*
 * Chooses how ListDataFlush.handleDataChange updates a list: full reload, footer append or header
 * refresh.
 */
package cn.zaltador.metro.comment.bean;

public enum ListFlushType {

	FlushFullList, FooterAddList, HeaderAddList
}
