package cn.zaltador.metro.comment.bean;

/**
 * Adds paging fields id, offset and startId, all strings, on top of the error code and message.
 */
public class RequestState extends ResponseState {

	private static final long serialVersionUID = 8548090997661440452L;

	private String id;

	private String offset;

	private String startId;

	/**
	 * Getter method: id
	 * 
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * Getter method: offset
	 * 
	 * @return the offset
	 */
	public String getOffset() {
		return offset;
	}

	/**
	 * Getter method: startId
	 * 
	 * @return the startId
	 */
	public String getStartId() {
		return startId;
	}

	/**
	 * Maps null to an empty string and returns any other object unchanged.
	 */
	protected Object nullToString(Object obj) {
		if (obj == null) {
			return "";
		}
		return obj;
	}

	/**
	 * Setter method: id
	 * 
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Setter method: offset
	 * 
	 * @param offset
	 *            the offset to set
	 */
	public void setOffset(String offset) {
		this.offset = offset;
	}

	/**
	 * Setter method: startId
	 * 
	 * @param startId
	 *            the startId to set
	 */
	public void setStartId(String startId) {
		this.startId = startId;
	}

}
