/*
 * Plain bean for one function's area, code, name and click count; area and code have setters only,
 * so they cannot be read back here.
 */
package brameza.core.domain;

/**
 * 功能访问量
 */
public class ClickApp {
	private String area;
	private String code;
	private int count;
	private String name;

	public void setArea(String area) {
		this.area = area;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
