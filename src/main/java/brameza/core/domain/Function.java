/*
 * Menu entry model built on BaseModel, inheriting ID, Name and a CreateTime stamped at
 * construction. Flags, order and parent id are all stored as strings. The typed constructor turns
 * its arguments into text with String.valueOf, while the string constructor stores them as given.
 * The display, enable and login getters read the text back through StringUtils.isTrue, and
 * getOrders and getParentID read it through StringUtils.toInt. Stored text must therefore be in a
 * form those helpers accept.
 */
package brameza.core.domain;

import brameza.util.StringUtils;

/**
 * 菜单
 */
public class Function extends BaseModel {
	
	/** _(1)Code */
	private String Code;

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		this.Code = code;
	}

	/** _(2)IsDisplay */
	private String IsDisplay;

	/** _(3)IsEnable */
	private String IsEnable;

	/** _(4)IsNeedLogin */
	private String IsNeedLogin;

	/** _(5)IconName */
	private String IconName;

	/** _(6)ParentID */
	private String ParentID;

	/** _(11)Orders */
	private String Orders;

	/** 参数 */
	private String Paras;
	
	/** 是否需要权限 */
	private String IsNeedPermission;
	
	public Function(){
		
	}
	
	/**
	 * Example: isEnable=true and orders=3 are stored as the strings "true" and "3". getIsEnable
	 * and getOrders later convert them back through StringUtils.
	 */
	public Function(int id, int parentID, String code, boolean isEnable,
			boolean isDisplay, boolean isNeedLogin, String iconName,
			int orders, String paras, String name, boolean isNeedPermission) {
		// ID and Name are BaseModel's protected fields and are written directly here.
		this.ID = id;
		this.Orders = String.valueOf(orders);
		this.Code = code;
		this.IsDisplay = String.valueOf(isDisplay);
		this.IsEnable = String.valueOf(isEnable);
		this.IsNeedLogin = String.valueOf(isNeedLogin);
		this.IconName = iconName;
		this.ParentID = String.valueOf(parentID);
		this.Name = name;
		this.Paras = paras;
		this.IsNeedPermission = String.valueOf(isNeedPermission);
	}
	
	/**
	 * Stores every argument unconverted. Malformed orders or parentID text is only converted when
	 * getOrders or getParentID calls StringUtils.toInt.
	 */
	public Function(int id, String parentID, String code, String isEnable,
			String isDisplay, String isNeedLogin, String iconName,
			String orders, String paras, String name, String isNeedPermission) {
		this.ID = id;
		this.Orders = orders;
		this.Code = code;
		this.IsDisplay = isDisplay;
		this.IsEnable = isEnable;
		this.IsNeedLogin = isNeedLogin;
		this.IconName = iconName;
		this.ParentID = parentID;
		this.Name = name;
		this.Paras = paras;
		this.IsNeedPermission = isNeedPermission;
	}

	public String getIconName() {
		return IconName;
	}

	public void setIconName(String iconName) {
		this.IconName = iconName;
	}

	/**
	 * Returns a boxed Boolean, while getIsNeedLogin returns a primitive boolean; both come from
	 * StringUtils.isTrue.
	 */
	public Boolean getIsDisplay() {
		return StringUtils.isTrue(IsDisplay);
	}

	public void setIsDisplay(String isDisplay) {
		this.IsDisplay = isDisplay;
	}

	public Boolean getIsEnable() {
		return StringUtils.isTrue(IsEnable);
	}

	public void setIsEnable(String isEnable) {
		this.IsEnable = isEnable;
	}

	public boolean getIsNeedLogin() {
		return StringUtils.isTrue(IsNeedLogin);
	}

	public void setIsNeedLogin(String isNeedLogin) {
		this.IsNeedLogin = isNeedLogin;
	}
	
	/**
	 * Unlike the other flags, this returns the raw text without isTrue, so callers must interpret
	 * it themselves.
	 */
	public String getIsNeedPermission() {
		return IsNeedPermission;
	}

	public void setIsNeedPermission(String isNeedPermission) {
		this.IsNeedPermission = isNeedPermission;
	}

	public int getOrders() {
		return StringUtils.toInt(Orders);
	}

	public void setOrders(String orders) {
		this.Orders = orders;
	}

	public int getParentID() {
		return StringUtils.toInt(ParentID);
	}

	public void setParentID(String parentID) {
		this.ParentID = parentID;
	}

	public String getParas() {
		return Paras;
	}

	public void setParas(String paras) {
		this.Paras = paras;
	}

	@Override
	public String toString() {
		// Joins the code, icon name and permission text with two spaces. A null field prints as
		// "null".
		return getCode() + "  " + getIconName() + "  " + getIsNeedPermission();
	}
}
