/*
 * User account model on BaseModel holding Account, Pwd, Type and IsChecked as strings. The
 * four-argument constructor sets all four, and BaseModel's constructor still runs first to stamp
 * CreateTime.
 */
package brameza.core.domain;

public class MyUser extends BaseModel {

	/** _(1)Account */
	private String Account;

	/** _(2)Pwd */
	private String Pwd;

	/** _(4)Type */
	private String Type;

	/** 是否选中 */
	private String IsChecked;

	public MyUser() {
	}

	public MyUser(String account, String pwd, String type, String isChecked) {
		this.Account = account;
		this.Pwd = pwd;
		this.Type = type;
		// Goes through setIsChecked while the other three fields are assigned directly; both paths
		// store the value unchanged.
		this.setIsChecked(isChecked);
	}

	public String getAccount() {
		return Account;
	}

	public String getIsChecked() {
		return IsChecked;
	}

	public String getPwd() {
		return Pwd;
	}

	public String getType() {
		return Type;
	}

	public void setAccount(String account) {
		this.Account = account;
	}

	public void setIsChecked(String isChecked) {
		this.IsChecked = isChecked;
	}

	public void setPwd(String pwd) {
		this.Pwd = pwd;
	}

	public void setType(String type) {
		this.Type = type;
	}
}
