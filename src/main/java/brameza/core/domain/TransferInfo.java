/*
 * Transfer settings: a Limit starting at 100 and two flags that both start false.
 */
package brameza.core.domain;

/**
 * 转账类
 */
public class TransferInfo 
{
	/**
	 * setLimit accepts any int, including zero or negative values.
	 */
	private int Limit = 100;
	
	/**
	 * 是否需要转账银行卡号
	 */
	private boolean IsNeedBankNo = false;
	
	/**
	 * 是否需要转账银行卡号密码
	 */
	private boolean IsNeedBankPwd = false;

	public int getLimit() {
		return Limit;
	}

	/**
	 * The getter name repeats "is" because the field itself starts with Is.
	 */
	public boolean isIsNeedBankNo() {
		return IsNeedBankNo;
	}

	public boolean isIsNeedBankPwd() {
		return IsNeedBankPwd;
	}

	public void setIsNeedBankNo(boolean isNeedBankNo) {
		IsNeedBankNo = isNeedBankNo;
	}

	public void setIsNeedBankPwd(boolean isNeedBankPwd) {
		IsNeedBankPwd = isNeedBankPwd;
	}

	public void setLimit(int limit) {
		Limit = limit;
	}
}
