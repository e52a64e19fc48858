/*
 * Order record holding an sn, an account code, a name memo, a float amount, two time strings, and
 * fee and payment flags. All accessors pass values through unchanged.
 */
package brameza.core.domain;

public class Order {
	private String sn;
	private String code;// 户口号
	private String nameMemo;// 学号～姓名
	/**
	 * The amount is float, so it carries binary rounding; sums of many amounts can drift.
	 */
	private float amount;// 交易金额
	/**
	 * StrCreateTime and createTime are separate fields that differ only in prefix and case, and
	 * their setters do not keep them in step.
	 */
	private String StrCreateTime;// 交易创建时间
	/**
	 * feeState and payState are independent; the class enforces no order or link between them.
	 */
	private boolean feeState;// 收费状态
	private boolean payState;// 支付状态
	private String createTime;// 创建时间

	public float getAmount() {
		return amount;
	}

	public String getCode() {
		return code;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getNameMemo() {
		return nameMemo;
	}

	public String getSn() {
		return sn;
	}

	public String getStrCreateTime() {
		return StrCreateTime;
	}

	public boolean isFeeState() {
		return feeState;
	}

	public boolean isPayState() {
		return payState;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setFeeState(boolean feeState) {
		this.feeState = feeState;
	}

	public void setNameMemo(String nameMemo) {
		this.nameMemo = nameMemo;
	}

	public void setPayState(boolean payState) {
		this.payState = payState;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setStrCreateTime(String strCreateTime) {
		StrCreateTime = strCreateTime;
	}
}
