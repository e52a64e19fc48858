/*
 * Holds a path and a picType for one image as strings, with no checks on either value.
 */
package brameza.core.domain;

/**
 * Description: TODO(回访图片)
 * 
 */

public class Image {
	/**
	 * 图片路径
	 */
	private String path;
	/**
	 * 图片类型
	 */
	private String picType;

	public String getPath() {
		return path;
	}

	public String getPicType() {
		return picType;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setPicType(String picType) {
		this.picType = picType;
	}
}
