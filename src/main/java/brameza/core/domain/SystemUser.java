/*
 * User record with an int id and seven strings. The fields are public, so they can be read or
 * written directly as well as through the getters and setters. The accessors add no checks, so
 * both routes give the same values.
 */
package brameza.core.domain;

public class SystemUser {
	 /**
	  * id is lowercase while the other fields are capitalised; getId and setId follow that
	  * spelling.
	  */
	 public int id; 
	 public String NickName;
	 public String Name;
	 public String Sno;
	 public String CardNo;
	 public String Account;
	 public String Phone;
	 public String Email;
	 
	 
	 public String getAccount() {
		return Account;
	}
	public String getCardNo() {
		return CardNo;
	}
	public String getEmail() {
		return Email;
	}
	public int getId() {
		return id;
	}
	public String getName() {
		return Name;
	}
	public String getNickName() {
		return NickName;
	}
	public String getPhone() {
		return Phone;
	}
	public String getSno() {
		return Sno;
	}
	public void setAccount(String account) {
		Account = account;
	}
	public void setCardNo(String cardNo) {
		CardNo = cardNo;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public void setSno(String sno) {
		Sno = sno;
	}
	 
	 
}
