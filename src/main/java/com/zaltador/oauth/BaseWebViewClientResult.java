/*
 * Holds the values parsed from the bind URL's query, along with the query key names that setValue
 * looks for.
 */
package com.zaltador.oauth;

class BaseWebViewClientResult {
	public String sessionId;
	public String token;
	public String uid;
	public String from;
	
	
	public static final String SESSION_ID = "sid";
	
	public static final String TOKEN="access_token";
	public static final String USER_ID="userid";
	public static final String From="from";
}
