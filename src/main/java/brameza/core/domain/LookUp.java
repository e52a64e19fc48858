/*
 * Option bean that adds Code and Value to the Name field it inherits; the two-argument constructor
 * sets Name and Value and leaves Code null.
 */
package brameza.core.domain;

/**
 * 缴费类型、校区、楼栋等选项
 */
public class LookUp extends BaseModel {

	private String Code;

	private String Value;

	public LookUp() {

	}

	public LookUp(String name, String value) {
		this.Name = name;
		this.Value = value;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		this.Code = code;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		this.Value = value;
	}
}
