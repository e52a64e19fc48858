/*
 * Carries the outcome of an operation: a success flag, a message, an untyped payload and an
 * ImageCount. Each constructor fills a longer prefix of these fields, and anything not passed
 * stays false, null or 0.
 */
package brameza.core.domain;

import java.io.Serializable;

public class ComResult implements Serializable{
	/** 是否成功 */
	private boolean success;
	/** 消息 */
	private String message;
	/** 返回对象 */
	private Object object;
	
	/**
	 * Only the four-argument constructor and setImageCount set this; every other constructor
	 * leaves it at 0.
	 */
	private int ImageCount;

	/**
	 * With no arguments, success is false, so an empty result reads as failure until
	 * setSuccess(true) is called.
	 */
	public ComResult() {
	}

	public ComResult(boolean success) {
		this.success = success;
	}

	public ComResult(boolean success, String message) {
		this.success = success;
		this.message = message;
	}

	public ComResult(boolean success, String message, Object object) {
		this.success = success;
		this.message = message;
		this.object = object;
	}

	public ComResult(boolean success, String message, Object object, int imageCount) {
		this.success = success;
		this.message = message;
		this.object = object;
		ImageCount = imageCount;
	}

	public int getImageCount() {
		return ImageCount;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * The payload is Object, so callers must cast it to the type they expect. A wrong cast fails
	 * with ClassCastException at the caller.
	 */
	public Object getObject() {
		return object;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setImageCount(int imageCount) {
		ImageCount = imageCount;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
