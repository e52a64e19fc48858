/*
 * Serializable holder for one card's data as plain fields: balances as float, card and bank
 * numbers, name, sno and department, plus boolean flags. Each getter and setter reads or writes
 * its field directly with no checks. Unset fields keep the Java defaults of null, 0.0f and false.
 */
package brameza.core.domain;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it, and older serialized instances will no longer deserialize.
 */
public class CardInfo implements Serializable{
    /**
     * Balances are float, so amounts carry binary rounding; for example, 0.1f is not stored
     * exactly.
     */
    private float bankBalance;
    private String bankNo;
    private float cardBalance;
    private String sno;
    private String deptName;
    /**
     * frozen and state are independent flags, and no setter changes one when the other is set.
     */
    private boolean frozen;
    private String name;
    private float pretembalance;
    /**
     * The four Show flags are stored apart from the values they name. Setting ShowBankNo to false
     * does not clear bankNo.
     */
    private boolean ShowBankBalance;
    private boolean ShowBankNo;
    private boolean ShowCardNo;
    private boolean ShowUserType;
    private String cardNo;
    private String standingname;
    private boolean state;
    private float tmpbalance;
	public float getBankBalance() {
		return bankBalance;
	}
	public String getBankNo() {
		return bankNo;
	}
	public float getCardBalance() {
		return cardBalance;
	}
	
	public String getCardNo() {
		return cardNo;
	}
	public String getDeptName() {
		return deptName;
	}
	public String getName() {
		return name;
	}
	public float getPretembalance() {
		return pretembalance;
	}
	public String getSno() {
		return sno;
	}
	public String getStandingname() {
		return standingname;
	}
	public float getTmpbalance() {
		return tmpbalance;
	}
	public boolean isFrozen() {
		return frozen;
	}
	public boolean isShowBankBalance() {
		return ShowBankBalance;
	}
	public boolean isShowBankNo() {
		return ShowBankNo;
	}
	public boolean isShowCardNo() {
		return ShowCardNo;
	}
	public boolean isShowUserType() {
		return ShowUserType;
	}
	public boolean isState() {
		return state;
	}
	public void setBankBalance(float bankBalance) {
		this.bankBalance = bankBalance;
	}
	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}
	public void setCardBalance(float cardBalance) {
		this.cardBalance = cardBalance;
	}
	
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
	public void setFrozen(boolean frozen) {
		this.frozen = frozen;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPretembalance(float pretembalance) {
		this.pretembalance = pretembalance;
	}
	public void setShowBankBalance(boolean showBankBalance) {
		// The field name is capitalised, so it differs from the parameter by case and needs no
		// this. prefix.
		ShowBankBalance = showBankBalance;
	}
	public void setShowBankNo(boolean showBankNo) {
		ShowBankNo = showBankNo;
	}
	public void setShowCardNo(boolean showCardNo) {
		ShowCardNo = showCardNo;
	}
	public void setShowUserType(boolean showUserType) {
		ShowUserType = showUserType;
	}
	public void setSno(String sno) {
		this.sno = sno;
	}
	public void setStandingname(String standingname) {
		this.standingname = standingname;
	}
	public void setState(boolean state) {
		this.state = state;
	}
	public void setTmpbalance(float tmpbalance) {
		this.tmpbalance = tmpbalance;
	}
    
}
