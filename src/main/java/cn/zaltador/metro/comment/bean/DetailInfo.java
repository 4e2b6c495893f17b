/*
 * Serializable record of one post, with each value set through a setter and read back through a
 * getter. The NODE_ constants name the matching JSON keys. Most values, numeric ones included, are
 * kept as strings. SquareInfoListAdapter parses id and addtime as longs for row ids and time
 * display. replyAsk and headAsk hold whole DetailInfo objects, so one record can contain others,
 * while replyAskId and headAskId keep their ids separately.
 */
package cn.zaltador.metro.comment.bean;

import java.io.Serializable;

public class DetailInfo implements Serializable {

	/**
	 * Changing this value stops previously serialized instances from deserializing.
	 */
	private static final long serialVersionUID = -2770125934902820390L;

	public static final String NODE_ID = "id";

	public static final String NODE_INDEX_ID = "index_id";

	public static final String NODE_USER_ID = "userid";

	public static final String NODE_USER_NAME = "username";

	public static final String NODE_USER_INFO = "userinfo";

	public static final String NODE_ASK_TYPE = "asktype";

	public static final String NODE_TAGS = "tags";

	public static final String NODE_CONTENT = "content";

	public static final String NODE_AREA = "area";

	public static final String NODE_AREA_ID = "areaid";

	public static final String NODE_PICTURE = "picture";

	/**
	 * Key for the value stored in addtime.
	 */
	public static final String NODE_ADD_TIME = "addtime";

	public static final String NODE_REPLY_ASK = "replyask";
	
	public static final String NODE_REPLY_ASK_ID = "replyaskid";
	
	public static final String NODE_REPLY_COUNT = "replycount";

	public static final String NODE_HEAD_ASK = "headask";
	
	public static final String NODE_HEAD_ASK_ID = "headaskid";
	
	public static final String NODE_INDEX_ADD_TIME = "index_addtime";
	
	/**
	 * SquareInfoListAdapter.getItemId parses this with Long.parseLong, so it must be numeric for
	 * rows to be listed.
	 */
	private String id;

	private String indexId;

	private String indexAddtime;
	
	private String userid;

	private String username;

	/**
	 * Serialized with the record, so a non-null value of a type that is not Serializable makes
	 * serialization throw NotSerializableException.
	 */
	private UserInfo userInfo;

	private String askType;

	private String tags;

	private String content;

	private String area;

	private String areaid;

	private String pictureName;

	/**
	 * A millisecond timestamp string; SquareInfoListAdapter.handleAddTime parses it as a long.
	 */
	private String addtime;

	/**
	 * Serializing a record also writes this nested record and anything it links to.
	 */
	private DetailInfo replyAsk;
	
	private String replyAskId;
	
	private String replycount;

	/**
	 * A nested record like replyAsk; it stays null until setHeadAsk is called.
	 */
	private DetailInfo headAsk;
	
	private String headAskId;

	public String getAddtime() {
		return addtime;
	}

	public String getArea() {
		return area;
	}

	public String getAreaid() {
		return areaid;
	}

	public String getAskType() {
		return askType;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Returns null when no nested record has been set.
	 */
	public DetailInfo getHeadAsk() {
		return headAsk;
	}
	
	public String getHeadAskId(){
		return headAskId;
	}

	public String getId() {
		return id;
	}

	public String getIndexAddtime() {
		return indexAddtime;
	}
	
	public String getIndexId() {
		return indexId;
	}

	public String getPictureName() {
		return pictureName;
	}

	public DetailInfo getReplyAsk() {
		return replyAsk;
	}

	public String getReplyAskId() {
		return replyAskId;
	}
	
	public String getReplycount() {
		return replycount;
	}

	public String getTags() {
		return tags;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public String getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}
	
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public void setAskType(String askType) {
		this.askType = askType;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setHeadAsk(DetailInfo headAsk) {
		this.headAsk = headAsk;
	}

	public void setHeadAskId(String headAskId) {
		this.headAskId = headAskId;
	}
	
	public void setId(String id) {
		this.id = id;
	}

	public void setIndexAddtime(String indexAddtime) {
		this.indexAddtime = indexAddtime;
	}
	
	public void setIndexId(String indexId) {
		this.indexId = indexId;
	}

	public void setPictureName(String pictureName) {
		this.pictureName = pictureName;
	}

	public void setReplyAsk(DetailInfo replyAsk) {
		this.replyAsk = replyAsk;
	}

	public void setReplyAskId(String replyAskId) {
		this.replyAskId = replyAskId;
	}
	
	public void setReplycount(String replycount) {
		this.replycount = replycount;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
	
	public void setUsername(String username) {
		this.username = username;
	}

}
