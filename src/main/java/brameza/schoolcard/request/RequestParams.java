/*
 * Holds the arguments of one request as a mutable object. A caller fills it through setters and
 * hands it to RequestThread, whose dispatcher reads only the fields its action needs. Unset int
 * fields stay 0 and unset strings stay null, and those defaults are what the service call
 * receives.
 */
package brameza.schoolcard.request;

/**
 * 线程请求参数
 * 
 */
public final class RequestParams {

	private String keyword;
	/**
	 * Must equal one of the dispatcher's action names exactly, including case; any other value
	 * yields a null result.
	 */
	private String action;
	/**
	 * pageIndex and pageSize are forwarded as given; nothing here checks that they are positive.
	 */
	private int pageIndex;
	private int pageSize;
	private String code;
	private String type;
	/**
	 * category and status are ints that default to 0 when never set.
	 */
	private int category;
	private String cardType;
	private int status;
	private String sendType;
	/**
	 * dispatch passes readFlag to getContent, setReaded, delReceive, getRecByContent and
	 * setIsReadOrDelRec.
	 */
	private String readFlag;
	/**
	 * For getReceiveList, userId goes into the slot where getSendList otherwise takes sendType.
	 */
	private String userId;
	/**
	 * Read by the getCommonInfomation, getCommonInfomationList and setMessageIsReaded actions.
	 */
	private String messageId;
	private String schoolId;
	/**
	 * Second argument of both submitQuestion and submitTel.
	 */
	private String receiver;
	private String readStatus;

	public final String getAction() {
		return action;
	}

	public final void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public final void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public final String getType() {
		return type;
	}

	public final void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public final void setAction(String action) {
		this.action = action;
	}

	public final String getCode() {
		return code;
	}

	public final void setCategory(int category) {
		this.category = category;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final int getPageIndex() {
		return pageIndex;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final int getPageSize() {
		return pageSize;
	}

	public final void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public final String getMessageId() {
		return messageId;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final String getUserId() {
		return userId;
	}

	public final void setReadFlag(String readFlag) {
		this.readFlag = readFlag;
	}

	public final String getSendType() {
		return sendType;
	}

	public final void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public final String getReadFlag() {
		return readFlag;
	}

	public final void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public final int getCategory() {
		return category;
	}

	public final void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public final String getCardType() {
		return cardType;
	}

	public final void setReadStatus(String readStatus) {
		this.readStatus = readStatus;
	}

	public final int getStatus() {
		return status;
	}

	public final String getSchoolId() {
		return schoolId;
	}

	public final String getReceiver() {
		return receiver;
	}

	public final String getReadStatus() {
		return readStatus;
	}
}
