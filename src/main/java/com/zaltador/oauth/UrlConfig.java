/*
 * Builds endpoint URLs by appending a fixed path to the static base Square_API, while the face and
 * image hosts are returned as fixed strings that ignore the base. Because Square_API is public and
 * not final, assigning it redirects every getter that appends to it, since each call rebuilds its
 * string from the current value.
 */
package com.zaltador.oauth;

public class UrlConfig {

	/**
	 * Paths are appended without a separator, so the base must end with a slash; getUserRegURL,
	 * for example, yields the base followed by "user/reg", giving ".../v1/user/reg".
	 */
	public static String Square_API = "http://gcmobile.api.square.example/v1/";

	public static String getReflashLocationURL() {
		return Square_API + "location/refreshmylocation";
	}

	public static String getUserRegURL() {
		return Square_API + "user/reg";
	}

	/**
	 * Independent of Square_API, so changing the base leaves this host unchanged.
	 */
	public static String getUserFaceURL() {
		return "http://face.square.example/";
	}

	public static String getEditableURL() {
		return Square_API + "user/edit";
	}

	public static String getUserInfoURL() {
		return Square_API + "user/info";
	}

	/**
	 * PublishService builds its session URLs from manifest meta-data with a doapi suffix instead,
	 * so these two getters and that path can point at different servers.
	 */
	public static String getCheckSessionIdURL() {
		return Square_API + "authorize/checksid";
	}

	public static String getSessionIdURL() {
		return Square_API + "authorize/getsid";
	}

	public static String getNearbyListURL() {
		return Square_API + "ask/view/nearbylist";
	}

	public static String getFullListURL() {
		return Square_API + "ask/view/fulllist";
	}

	public static String getLastestListByUserURL() {
		return Square_API + "ask/view/listbyuser";
	}

	public static String getMyAnswerListURL() {
		return Square_API + "ask/view/myreply";
	}

	public static String getAskURL() {
		return Square_API + "ask/ask";
	}

	public static String getReplyURL() {
		return Square_API + "ask/reply";
	}

	public static String getReplyListURL() {
		return Square_API + "ask/view/reply";
	}

	public static String getMyAskListURL() {
		return Square_API + "ask/view/myask";
	}

	public static String getTagIdURL() {
		return Square_API + "tags/tagid";
	}

	public static String getSendPrivateMsgURL() {
		return Square_API + "message/send";
	}

	/**
	 * Despite lacking the URL suffix in its name, this returns an endpoint URL like its neighbors.
	 */
	public static String getPrivateMsgCount() {
		return Square_API + "message/getmessagecount";
	}

	public static String getPrivateMsgListURL() {
		return Square_API + "message/list";
	}

	public static String getPrivateMsgListDetailURL() {
		return Square_API + "message/listinfo";
	}

	public static String getThanksURL() {
		return Square_API + "ask/thank";
	}

	public static String getCnacleThanksURL() {
		return Square_API + "ask/cancelthank";
	}

	public static String getCheckThanksURL() {
		return Square_API + "ask/isthank";
	}

	public static String getIgnoreAskURL() {
		return Square_API + "ask/ignore";
	}

	public static String getAddNewTagURL() {
		return Square_API + "tags/addtag";
	}


	public static String getRecommendTagsURL() {
		return Square_API + "tags/recommendtag";
	}

	public static String getHitTopTagsURL() {
		return Square_API + "tags/toplist";
	}

	public static String getNewAskCountURL() {
		return Square_API + "ask/view/getnewaskcount";
	}

	public static String getTagNamesURL() {
		return Square_API + "tags/tagname";
	}

	public static String getUserNameSuggestURL() {
		return Square_API + "user/usernamesuggest";
	}

	/**
	 * Shares the authorize path prefix with the session-id getters above, so all three move
	 * together when the base changes.
	 */
	public static String getAuthorizeURL() {
		return Square_API + "authorize/getaccesstoken";
	}

	/**
	 * Also a fixed host, unaffected by Square_API.
	 */
	public static String getSquareImgURL() {
		return "http://img.square.example/";
	}

	public static String getGroupInfoURL() {
		return Square_API + "group/info";
	}

	public static String getGroupActiveListURL() {
		return Square_API + "ask/view/listbygroup";
	}

	public static String getGroupListURL() {
		return Square_API + "group/list";
	}

	public static String getThanksGroupURL() {
		return Square_API + "group/thank";
	}

	public static String getCnacleThanksGroupURL() {
		return Square_API + "group/cancelthank";
	}

	public static String getCheckGroupThanksURL() {
		return Square_API + "group/isthank";
	}

	public static String getGroupUserListURL() {
		return Square_API + "group/listuser";
	}

	public static String getAskMeURL() {
		return Square_API + "ask/view/askme";
	}

	/**
	 * getAnswerMeURL and getRelpyMeURL differ only in the final path segment, so mixing them up
	 * sends requests to the other endpoint.
	 */
	public static String getAnswerMeURL() {
		return Square_API + "ask/view/replyme3";
	}

	public static String getRelpyMeURL() {
		return Square_API + "ask/view/replyme4";
	}

	public static String getThankMeURL() {
		return Square_API + "ask/thanklist";
	}

	/**
	 * Like the other list getters, this returns only the path; any query parameters must be added
	 * by the caller.
	 */
	public static String getAskListByTagURL() {
		return Square_API + "ask/view/listbytag";
	}

}
