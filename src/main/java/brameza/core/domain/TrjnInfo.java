/*
 * Serializable record of one transaction line with fourteen string fields. These cover consume
 * type, dates, name, amount, account, account type and balance, POS code, merchant and system
 * codes and names, and card balance. Amounts and dates stay as text, so sorting or summing them
 * needs parsing by the caller. No serialVersionUID is declared, so changing the fields changes the
 * serialized form.
 */
package brameza.core.domain;

import java.io.Serializable;

/**
 * Description: TODO(交易明细对象)
 */

public class TrjnInfo implements Serializable {
	// 消费类型
	private String ConsumeType;
	// 交易日期
	private String JnDateTime;
	// 记账日期
	private String LogicDate;
	// 交易名称
	private String TranName;
	// 交易金额
	private String TranAmt;
	// 交易户口号
	private String Account;
	// 户口属性名称
	private String AccTypeName;
	//个人卡账户余额
	private String AccAmt;
	
	//POS设备编码
	private String posCode;
	
	/**
	 * MercAccount and MercName are set separately; nothing keeps the pair consistent.
	 */
	private String MercAccount;
	
	private String MercName;
	
	/**
	 * SysCode and SysName are likewise independent fields.
	 */
	private String SysCode;
	
	private String SysName;
	
	//卡账户余额
	private String CardBalance;

	public String getAccAmt() {
		return AccAmt;
	}

	public String getAccTypeName() {
		return AccTypeName;
	}

	public String getAccount() {
		return Account;
	}
	
	/**
	 * CardBalance is separate from AccAmt; setting one does not update the other.
	 */
	public String getCardBalance() {
		return CardBalance;
	}

	public String getConsumeType() {
		return ConsumeType;
	}

	public String getJnDateTime() {
		return JnDateTime;
	}

	public String getLogicDate() {
		return LogicDate;
	}

	public String getMercAccount() {
		return MercAccount;
	}

	public String getMercName() {
		return MercName;
	}
	
	/**
	 * posCode is lowercase, so its setter needs this. to tell the field from the parameter.
	 */
	public String getPosCode() {
		return posCode;
	}

	public String getSysCode() {
		return SysCode;
	}

	public String getSysName() {
		return SysName;
	}

	public String getTranAmt() {
		return TranAmt;
	}

	public String getTranName() {
		return TranName;
	}

	public void setAccAmt(String accAmt) {
		AccAmt = accAmt;
	}

	public void setAccTypeName(String accTypeName) {
		AccTypeName = accTypeName;
	}

	public void setAccount(String account) {
		Account = account;
	}
	
	public void setCardBalance(String cardBalance) {
		CardBalance = cardBalance;
	}

	public void setConsumeType(String consumeType) {
		ConsumeType = consumeType;
	}

	public void setJnDateTime(String jnDateTime) {
		JnDateTime = jnDateTime;
	}

	public void setLogicDate(String logicDate) {
		LogicDate = logicDate;
	}

	public void setMercAccount(String mercAccount) {
		MercAccount = mercAccount;
	}

	public void setMercName(String mercName) {
		MercName = mercName;
	}

	public void setPosCode(String posCode) {
		this.posCode = posCode;
	}

	public void setSysCode(String sysCode) {
		SysCode = sysCode;
	}

	public void setSysName(String sysName) {
		SysName = sysName;
	}
	
	public void setTranAmt(String tranAmt) {
		TranAmt = tranAmt;
	}

	public void setTranName(String tranName) {
		TranName = tranName;
	}
}
