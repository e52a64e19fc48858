package brameza.core.domain;

import java.io.Serializable;

/**
 * Serializable record of a receiver name, a dateTime string and two flags.
 */
public class Receiver implements Serializable{
	private static final long serialVersionUID = 1L;
	private String receiverName;
	private String dateTime;
	/**
	 * These flags are boxed Boolean, so they start as null rather than false. Unboxing an unset
	 * flag into a boolean throws NullPointerException.
	 */
	private Boolean isSend;
	private Boolean isRead;
	public String getDateTime() {
		return dateTime;
	}
	public Boolean getIsRead() {
		return isRead;
	}
	public Boolean getIsSend() {
		return isSend;
	}
	public String getReceiverName() {
		return receiverName;
	}
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
	public void setIsRead(Boolean isRead) {
		this.isRead = isRead;
	}
	public void setIsSend(Boolean isSend) {
		this.isSend = isSend;
	}
	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}
}
