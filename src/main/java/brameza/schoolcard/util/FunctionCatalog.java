/*
 * Lists the app's functions; each constant stores a display name, an icon resource name and an
 * activity class name as a string. getCode and getKey both return the constant's name(), and
 * getName and getValue both return the display name, so each pair gives the same value. getAll
 * returns values(), which is a fresh array on every call, so a caller may modify it without
 * touching the enum; its order is declaration order, so reordering the constants changes what
 * callers get.
 */
package brameza.schoolcard.util;

/**
 * 功能点目录：功能代码、显示名称、图标和对应的界面类（无界面时为空串）
 */
public enum FunctionCatalog {
	/**
	 * CommonNotice and Faq name the same activity class, so a class name alone does not identify a
	 * function; the constant's code does.
	 */
	CommonNotice("校园公告", "schoolcard_icon_commonnotice", "brameza.schoolcard.activity.CommonInfomationActivity"),
	CardNotice("通知公告", "schoolcard_icon_cardnotice", "brameza.schoolcard.activity.CardNotificationActivity"),
	FixCardNotice("拾卡信息", "schoolcard_icon_fixcardnotice", "brameza.schoolcard.activity.NfixCard_ContentActivity"),
	BasicInfo("账户信息", "schoolcard_icon_basicinfo", "brameza.schoolcard.activity.BasicInfoActivity"),
	Transfer("转账充值", "schoolcard_icon_transfer", "brameza.schoolcard.activity.TransferRechargeActivity"),
	TrjnQuery("卡记录查询", "schoolcard_icon_trjnquery", "brameza.schoolcard.activity.TrjnQueryActivity"),
	Subsidy("补助查询", "schoolcard_icon_subsidy", "brameza.schoolcard.activity.AllSubsidyTrjn_ContentActivity"),
	SetCardLost("挂失", "schoolcard_icon_setcardlost", "brameza.schoolcard.activity.ReportLossActivity"),
	ChangeQueryPwd("修改查询密码", "schoolcard_icon_changequerypwd", "brameza.schoolcard.activity.ModifyPwdActiviy"),
	Faq("常见问题", "schoolcard_icon_faq", "brameza.schoolcard.activity.CommonInfomationActivity"),
	SetCardUnLost("解挂", "schoolcard_icon_setcardunlost", "brameza.schoolcard.activity.HangingSolutionsActivity"),
	MyCardNews("卡消息", "schoolcard_icon_mycardnews", "brameza.schoolcard.activity.MyCardMessageActivity"),
	FreeRice("大米领取", "schoolcard_icon_freerice", "brameza.schoolcard.activity.FreeRiceActivity"),
	NetFee("网费充值", "schoolcard_icon_netfee", "brameza.schoolcard.activity.NetFareActivity"),
	PowerFee("电费充值", "schoolcard_icon_powerfee", "brameza.schoolcard.activity.PowerFareActivity"),
	FeeQuery("缴费查询", "schoolcard_icon_feequery", "brameza.schoolcard.activity.FeeQueryActivity"),
	MyNews("我的消息", "schoolcard_icon_mynews", "brameza.schoolcard.activity.MyNewsActivity"),
	StatisticalAnalysis("查询统计", "schoolcard_icon_statisticalanalysis", "brameza.schoolcard.activity.StatisticalAnalysisActivity"),
	/**
	 * Codes come from the constant name, so this one's code is "GradesQueryActivity", unlike the
	 * others.
	 */
	GradesQueryActivity("成绩查询", "schoolcard_icon_gradesquery", "brameza.schoolcard.activity.GradesQueryActivity"),
	EaccInfo("电子账户", "schoolcard_icon_eaccinfo", "brameza.schoolcard.activity.EaccInfoActivity"),
	/**
	 * The nine constants from here to the end carry an empty class name, so anything that loads a
	 * class from getActivityClass has to check for it first.
	 */
	AgentPay("代缴费", "schoolcard_icon_agentpay", ""),
	Commonweal("公益捐款", "schoolcard_icon_commonweal", ""),
	TeacherBuffet("教工自助餐", "schoolcard_icon_teacherbuffet", ""),
	Examinee("考生服务", "schoolcard_icon_examinee", ""),
	FreeWater("免费饮水", "schoolcard_icon_freewater", ""),
	FreeSoup("免费汤", "schoolcard_icon_freesoup", ""),
	PhoneRecharge("话费充值", "schoolcard_icon_phonerecharge", ""),
	StudentPay("学费缴纳", "schoolcard_icon_studentpay", ""),
	Coupons("优惠券", "schoolcard_icon_coupons", "");

	/**
	 * This field is separate from Enum.name(): for Faq, getName returns "常见问题" while getCode
	 * returns "Faq".
	 */
	private final String name;
	private final String icon;
	private final String activityClass;

	FunctionCatalog(String name, String icon, String activityClass) {
		this.name = name;
		this.icon = icon;
		this.activityClass = activityClass;
	}

	public static FunctionCatalog[] getAll() {
		return values();
	}

	/** 功能代码 */
	public String getCode() {
		return name();
	}

	public String getKey() {
		return name();
	}

	public String getIcon() {
		return icon;
	}

	/** 显示名称 */
	public String getName() {
		return name;
	}

	/** 标题栏文字 */
	public String getValue() {
		return name;
	}

	/** 界面类全名，无界面时为空串 */
	public String getActivityClass() {
		return activityClass;
	}
}
