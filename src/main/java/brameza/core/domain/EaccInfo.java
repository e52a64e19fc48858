/*
 * Holds four text fields about an account: account, acctype, accamt and name. Even accamt is a
 * String, so any arithmetic needs parsing by the caller; the accessors do no conversion.
 */
package brameza.core.domain;

public class EaccInfo {
	 private String account;
	 private String acctype;
	 private String accamt;
	 private String name;
	 
	 public String getAccamt() {
		return accamt;
	 }
	 public String getAccount() {
		return account;
	 }
	 public String getAcctype() {
		 return acctype;
	 }
	 public String getName() {
		 return name;
	}
	 public void setAccamt(String accamt) {
		 this.accamt = accamt;
	}
	 public void setAccount(String account) {
		 this.account = account;
	}
	 public void setAcctype(String acctype) {
		 this.acctype = acctype;
	}
	 public void setName(String name) {
		 this.name = name;
	}
	
	
	 
}
