/*
 * Message record built on BaseModel, so it also has an int ID, a Name and a CreateTime set at
 * construction. All of its own fields are strings. isDelete and isRead are only converted to
 * boolean when they are read.
 */
package brameza.core.domain;

/**
 * Description: TODO(我的卡的消息列表)
 * 
 */

public class MyCardMessageInfo extends BaseModel {
	/**
	 * 消息编号
	 */
	private String MessageID;
	/**
	 * 校园卡的用户编号
	 */
	private String UserID;
	/**
	 * 消息的标题
	 */
	private String Title;
	/**
	 * 消息的内容
	 */
	private String Context;
	/**
	 * 消息的类型
	 */
	private String Type;
	/**
	 * 消息的状态
	 */
	private String Flag;
	/**
	 * 是否是以删除的
	 */
	private String isDelete;
	/**
	 * 是否是为读
	 */
	private String isRead;

	public String getContext() {
		return Context;
	}

	public String getFlag() {
		return Flag;
	}

	/**
	 * Boolean.parseBoolean returns true only for "true", ignoring case. null, "1" and "yes" all
	 * give false.
	 */
	public boolean getIsDelete() {
		return Boolean.parseBoolean(isDelete);
	}

	public boolean getIsRead() {
		return Boolean.parseBoolean(isRead);
	}

	public String getMessageID() {
		return MessageID;
	}

	public String getTitle() {
		return Title;
	}

	public String getType() {
		return Type;
	}

	public String getUserID() {
		return UserID;
	}

	public void setContext(String context) {
		Context = context;
	}

	public void setFlag(String flag) {
		Flag = flag;
	}

	/**
	 * Takes text rather than a boolean, so the setter type differs from the type getIsDelete
	 * returns.
	 */
	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public void setMessageID(String messageID) {
		MessageID = messageID;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public void setType(String type) {
		Type = type;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

}
