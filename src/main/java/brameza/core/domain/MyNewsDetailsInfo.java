/*
 * Flat record of sixteen string fields describing one notice, with a getter and setter for each
 * and no conversion or checks. Unlike MyCardMessageInfo it does not extend BaseModel. Its ID is
 * therefore a String, and CreateTime is not filled at construction. Every field is null until set.
 */
package brameza.core.domain;

/**
 * Description: TODO(我的校园通知详情信息)
 */

public class MyNewsDetailsInfo {
	private String ID;
	private String Name;
	/**
	 * CreateTime and StrCreateTime are separate fields, and setting one leaves the other
	 * unchanged.
	 */
	private String CreateTime;
	private String Title;
	private String SenderID;
	private String KeyWord;
	private String Context;
	private String PicAddr;
	private String SendWay;
	/**
	 * FireTime and OverTime are kept as text, so comparing them as times needs parsing outside
	 * this class.
	 */
	private String FireTime;
	private String SenderName;
	private String StrCreateTime;
	private String DepartmentName;
	private String OverTime;
	private String ContentCategoryID;
	/**
	 * Status is returned exactly as set; no value is validated here.
	 */
	private String Status;

	public String getContentCategoryID() {
		return ContentCategoryID;
	}

	public String getContext() {
		return Context;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public String getDepartmentName() {
		return DepartmentName;
	}

	public String getFireTime() {
		return FireTime;
	}

	public String getID() {
		return ID;
	}

	public String getKeyWord() {
		return KeyWord;
	}

	public String getName() {
		return Name;
	}

	public String getOverTime() {
		return OverTime;
	}

	public String getPicAddr() {
		return PicAddr;
	}

	public String getSendWay() {
		return SendWay;
	}

	public String getSenderID() {
		return SenderID;
	}

	public String getSenderName() {
		return SenderName;
	}

	public String getStatus() {
		return Status;
	}

	public String getStrCreateTime() {
		return StrCreateTime;
	}

	public String getTitle() {
		return Title;
	}

	public void setContentCategoryID(String contentCategoryID) {
		ContentCategoryID = contentCategoryID;
	}

	public void setContext(String context) {
		Context = context;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public void setDepartmentName(String departmentName) {
		DepartmentName = departmentName;
	}

	public void setFireTime(String fireTime) {
		FireTime = fireTime;
	}

	/**
	 * Takes a String id, unlike BaseModel's int setID, since this class does not extend it.
	 */
	public void setID(String id) {
		ID = id;
	}

	public void setKeyWord(String keyWord) {
		KeyWord = keyWord;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setOverTime(String overTime) {
		OverTime = overTime;
	}

	public void setPicAddr(String picAddr) {
		PicAddr = picAddr;
	}

	public void setSendWay(String sendWay) {
		SendWay = sendWay;
	}

	public void setSenderID(String senderID) {
		SenderID = senderID;
	}

	public void setSenderName(String senderName) {
		SenderName = senderName;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public void setStrCreateTime(String strCreateTime) {
		StrCreateTime = strCreateTime;
	}

	public void setTitle(String title) {
		Title = title;
	}
}
