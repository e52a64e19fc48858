/*
 * Holds an int ID and three strings, Name, Code and Value. Each is read and written directly with
 * no checks; ID starts at 0 and the strings at null.
 */
package brameza.core.domain;

/**
 * Description: TODO(登录界面的信息)
 * 
 */

public class LoginInfo {
	/**
	 * ID
	 */
	private int ID;
	/**
	 * Name
	 */
	private String Name;
	/**
	 * Code
	 */
	private String Code;
	/**
	 * value
	 */
	private String Value;

	public String getCode() {
		return Code;
	}

	public int getID() {
		return ID;
	}

	public String getName() {
		return Name;
	}

	public String getValue() {
		return Value;
	}

	public void setCode(String code) {
		Code = code;
	}

	public void setID(int id) {
		ID = id;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setValue(String value) {
		Value = value;
	}
}
