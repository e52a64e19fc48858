/*
 * Lets the user move money onto the school card. onCreate shows the student number and starts a
 * TransferInfoLoadTask for the card, which runs in the background. The bind-card button opens a
 * popup list of MyApplication.classCards, or closes it if it is already open; picking a row
 * updates the button label and the highlighted index. The transfer button checks the inputs in a
 * fixed order, using the needBankNo and needBankPwd flags and the limit in transferInfo. It then
 * sets loading, locks the inputs and starts one TransferRechargeTask.
 */
package brameza.schoolcard.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import brameza.util.StringUtils;
import brameza.core.api.DataService;
import brameza.core.domain.ComResult;
import brameza.core.domain.TransferInfo;
import brameza.core.api2.SystemApi;
import brameza.schoolcard.adapter.EaccAdapter;
import brameza.schoolcard.util.MyApplication;
import brameza.schoolcard.util.SettingsNavigator;
import brameza.schoolcard.util.ViewListeners;

/**
 * 转账充值
 */
public class TransferRechargeActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

	private View title;//标题栏
	private TextView titleTV;
	ProgressBar progressBar;
	private ImageButton backButton;//返回button
	private ImageButton homeButton;//设置
	private TextView studentNumberText;//显示学号的TextView
	/**
	 * A plain Button stands in for a spinner; its label is set to the name of the card picked in
	 * the popup.
	 */
	Button bindCardButton;//绑定至多按钮(作为"spinner"使用)
	EditText amountEdit;//输入转账金额
	EditText queryPwdEdit;//查询密码
	private Button transferButton;//点击"转账"按钮
	TextView promptText;//提示文字

	private LinearLayout bankCardLayout;//银行账号输入布局
	private LinearLayout bankPwdLayout;//银行卡密码输入布局
	EditText bankCardEdit;//输入银行账号
	EditText bankPwdEdit;//输入银行卡密码

	int selectedPosition;//记录点击的position

	/**
	 * The highlighted row; it starts over with the target each time this screen is opened.
	 */
	private int selectedIndex = 0;// 被选择的行，且默认第一行是被选择的行
	private EaccAdapter adapter;// ListView的数据
	View selectionView;
	private ListView lv;// 显示的ListView
	PopupWindow popupWindow;// ListView的容器，可是实现点击外面消失的效果
	/**
	 * Set to 1 when the popup is shown and to 0 only when the button closes it. onItemClick
	 * dismisses the popup without resetting it, so the next tap finds 1 but no showing popup and
	 * builds a fresh one.
	 */
	private int selectSate;// 记录点击后弹出的ListView是否显示在主窗体的显示控制标志变量
	

	DataService dataService;
	SystemApi systemApi;
	private String bankNo;
	private String bankPwd;
	MyApplication app;
	ComResult result;
	TransferInfo transferInfo;
	/**
	 * Both flags stay false until set. While false, the matching input is neither checked nor
	 * sent.
	 */
	boolean needBankNo = false;
	boolean needBankPwd = false;
	private final String limitKey = "TransferLimit";
	/**
	 * Set before a transfer task starts; while it is true, further taps on the transfer button
	 * only show a toast.
	 */
	boolean loading = false;
	StringBuffer sb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schoolcard_transrech);			
		initializeComponent();
		titleTV.setText("转账充值");
		studentNumberText.setText(getSno());		
		// The load is asynchronous, so transferInfo can still be null when the user taps transfer;
		// onClick answers that case with a toast instead of a range check.
		new TransferInfoLoadTask(this, this, getCardNo()).execute("");
	}
	

	
	/**
	 * 初始化ui组件
	 */
	private void initializeComponent() {
		title = findViewById(R.id.title_transrech);
		titleTV = (TextView) title.findViewById(R.id.tv_title);
		backButton = (ImageButton) title.findViewById(R.id.ib_back);
		homeButton = (ImageButton) title.findViewById(R.id.ib_home);
		progressBar = (ProgressBar) title.findViewById(R.id.bar2);
		studentNumberText = (TextView) findViewById(R.id.tv_transrech_studentnumber);
		bindCardButton = (Button) findViewById(R.id.sp_transrech_bindcardto);
		amountEdit = (EditText) findViewById(R.id.et_transrech_transsum);
		queryPwdEdit = (EditText) findViewById(R.id.et_transrech_querypwd);
		transferButton = (Button) findViewById(R.id.bt_transrech_trans);
		promptText = (TextView) findViewById(R.id.prompt);
		
		bankCardLayout = (LinearLayout) findViewById(R.id.ll_transrech_bankcard);
		bankPwdLayout = (LinearLayout) findViewById(R.id.ll_transrech_bankpwd);
		bankCardEdit = (EditText) findViewById(R.id.et_transrech_bankcard);
		bankPwdEdit = (EditText) findViewById(R.id.et_transrech_bankpwd);

		backButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		transferButton.setOnClickListener(this);
		bindCardButton.setOnClickListener(this);

		transferButton.setOnTouchListener(ViewListeners.secondTouchListener);
		backButton.setOnTouchListener(ViewListeners.secondTouchListener);
		homeButton.setOnTouchListener(ViewListeners.secondTouchListener);
		bindCardButton.setOnTouchListener(ViewListeners.secondTouchListener);
	}

	/**
	 * 设置是否需要显示银行账号输入组件
	 */
	public boolean showBankCardInput(TransferInfo info) {
		// The return value matches the visibility just set, so one call both updates the layout
		// and gives the flag.
		if (info.isIsNeedBankNo()) {
			bankCardLayout.setVisibility(View.VISIBLE);			
			return true;
		} else {
			bankCardLayout.setVisibility(View.GONE);
			return false;
		}
	}

	/**
	 * 设置是否需要显示银行密码输入组件
	 */
	public boolean showBankPwdInput(TransferInfo info) {
		// Same pattern as showBankCardInput: visible exactly when the result returned is true.
		if (info.isIsNeedBankPwd()) {
			bankPwdLayout.setVisibility(View.VISIBLE);
			return true;
		} else {
			bankPwdLayout.setVisibility(View.GONE);
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			// Opens MainActivity before finishing, then plays the reverse slide animation.
			openActivity(getApplicationContext(), MainActivity.class);
			finish();
			overridePendingTransition(R.anim.push_left_back_in, R.anim.push_left_back_out); 	
			break;
		case R.id.ib_home:
			SettingsNavigator.startCommonSettings(this);			
			break;
		case R.id.sp_transrech_bindcardto:// 绑定至：多按键
		{
			View view = LayoutInflater.from(this).inflate(
					R.layout.schoolcard_popwindow_listview, null);
			TextView title = (TextView) view.findViewById(R.id.tv_popwindow_title);
			title.setText("请选择");

			WindowManager wm_select = getWindowManager();
			int w_select = wm_select.getDefaultDisplay().getWidth();// 获取宽
			int h_select = wm_select.getDefaultDisplay().getHeight();// 获取高
			// A second tap while the popup is showing only closes it and leaves through the break,
			// without rebuilding.
			if (selectSate == 1) {
				if (popupWindow.isShowing()) {
					selectSate = 0;
					popupWindow.dismiss();
					break;
				}
			}
			// Rebuilt on each open with selectedIndex, so the last chosen row is highlighted.
			adapter = new EaccAdapter(this, MyApplication.classCards,
					selectedIndex);

			lv = (ListView) view.findViewById(R.id.lv_popwindow_layout);
			lv.setAdapter(adapter);
			lv.setOnItemClickListener(this);

			// Width is two thirds of the display, for example 720 on a 1080-wide screen. The
			// height of 58 per card (3 cards give 174) is replaced by WRAP_CONTENT before the
			// popup is shown.
			popupWindow = new PopupWindow(view, w_select * 2 / 3,
					MyApplication.classCards.size() * 58, true);
			// 这句代码的作用：可以实现点击ListView外面消失的效果
			ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
			popupWindow.setBackgroundDrawable(dw);
			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
			popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
			selectSate = 1;

			// 设置控件在主窗体之外: 建议用控件边缘的数据区分内外范围
			popupWindow.setTouchInterceptor(new DismissOnTouchListener(this));
		}
			break;
		case R.id.bt_transrech_trans:// "转账"按键
		{
			// Checks run in this order: bank number, bank password, empty query password or
			// amount, amount length, limit loaded, range, then the loading guard. The first check
			// that fails shows its message and stops.
			String cardNo = getCardNo();
			String password = queryPwdEdit.getText().toString().trim();
			String outValue = amountEdit.getText().toString().trim();
			 // bankNo is read from its field only when the server asks for it; otherwise the field
			 // keeps whatever it held before.
			 if(needBankNo) {
				 bankNo = bankCardEdit.getText().toString().trim();
				 if(TextUtils.isEmpty(bankNo)) {
					 showAlertDialog("转账充值", "银行账号不能为空", R.drawable.schoolcard_error);
					 break;
				 }
			 }
			 if(needBankPwd) {
				 bankPwd = bankPwdEdit.getText().toString().trim();
				 if(TextUtils.isEmpty(bankPwd)) {
					 showAlertDialog("转账充值", "银行卡密码不能为空", R.drawable.schoolcard_error);
					 break;
				 }
			 }
			if (StringUtils.isEmpty(password) || StringUtils.isEmpty(outValue)) {
				showAlertDialog("转账充值", "转账金额、密码不能为空", R.drawable.schoolcard_error);
				break;
			} else if (outValue.length() > 15) {
				showAlertDialog("转账充值", "输入金额最多15位.", R.drawable.schoolcard_error);
				break;
			} else if (transferInfo == null) {
				// The limit is not loaded yet.
				Toast.makeText(TransferRechargeActivity.this, "正在加载.",
						Toast.LENGTH_SHORT).show();
				break;
			} else {
				// An amount that is no number, such as a lone ".", is out of range.
				Double out = StringUtils.toAmount(outValue);

				// The valid range is 0.01 up to the server limit, both inclusive. For example,
				// with a limit of 500, both 0.01 and 500 pass and 500.01 fails.
				if (out < 0.01 || out > transferInfo.getLimit()) {
					showAlertDialog("转账充值", "输入金额有误，单笔转账限额最小为0.01元，最大为" + transferInfo.getLimit() + "元",
							R.drawable.schoolcard_error);
					break;
				} else {
					// Guards against a second task starting while one is running; the inputs below
					// stay locked while it does.
					if (loading) {
						Toast.makeText(TransferRechargeActivity.this, "正在加载.",
								Toast.LENGTH_SHORT).show();
					} else {
						loading = true;
						// The card choice, amount, query password and both bank inputs are locked
						// so they cannot change while the request is in flight.
						bindCardButton.setClickable(false);
						setViewFocusable(amountEdit, false);
						setViewFocusable(queryPwdEdit, false);
						setViewFocusable(bankCardEdit, false);
						setViewFocusable(bankPwdEdit, false);					
						// Each branch passes "" for any bank field that is not required, so a
						// value left in bankNo or bankPwd from an earlier attempt is never sent.
						if (needBankNo && needBankPwd) {
							new TransferRechargeTask(this, this, cardNo, password, outValue, bankNo,
									bankPwd).execute("");
						} else if(needBankNo) {
							new TransferRechargeTask(this, this, cardNo, password, outValue, bankNo,
									"").execute("");
						} else if(needBankPwd) {
							new TransferRechargeTask(this, this, cardNo, password, outValue, "",
									bankPwd).execute("");
						} else {
							new TransferRechargeTask(this, this, cardNo, password, outValue, "",
									"").execute("");
						}						
					}
				}
			}
		}
			break;
		}
	}

	/**
	 * ListView内容被点击 实现按钮效果切换
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is stored in both selectedPosition and selectedIndex; selectedIndex is the one
		// passed to the adapter on the next open.
		selectedPosition = position;
		selectionView = view;
		
		// The label comes from the tapped row's own name TextView, not from the adapter's data.
		String name = ((TextView) view.findViewById(R.id.tv_transrech_sp_name)).getText()
				.toString().trim();
		bindCardButton.setText(name);
		selectedIndex = position;

		// Refreshes the rows so the highlight moves to the new index before the popup closes.
		adapter.notifyDataSetChanged();
		popupWindow.dismiss();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes with the reverse animation, and the event is still passed on to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_left_back_in, R.anim.push_left_back_out); 

		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * ListView内容被选中
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * ListView无内容被选中
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
