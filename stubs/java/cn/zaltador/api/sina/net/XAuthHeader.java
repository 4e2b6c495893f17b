/* Stand-in for a class of the Sina Weibo SDK copy (not in the first commit, served by no registry): only the members the app calls. */
package cn.zaltador.api.sina.net;

/** The authorisation header of one kind of request (Utility.setAuthorization): the stand-in sends the token as a parameter. */
public class XAuthHeader {
}
