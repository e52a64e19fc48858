/*
 * Collects a network-fee top-up (account, amount, trade password and fee type), checks the inputs,
 * and then starts AccountCheckTask. onCreate creates fareService and starts LookUpLoadTask.
 * loadFeeTypes caches the fee types in MyApplication.pendingItems, which the type button later
 * shows in a popup list. The picked index, code and name are kept in static fields, so they
 * outlive this instance. payFare and checkAccount forward to NetFeeApi, so fareService must exist
 * before either is called.
 */
package brameza.schoolcard.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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

import java.util.List;

import brameza.util.StringUtils;
import brameza.core.api2.NetFeeApi;
import brameza.core.domain.ComResult;
import brameza.schoolcard.adapter.LookUpAdapter;
import brameza.schoolcard.util.MyApplication;
import brameza.schoolcard.util.PopupManager;
import brameza.schoolcard.util.SettingsNavigator;

public class NetFareActivity extends BaseActivity
    implements android.view.View.OnClickListener, android.widget.AdapterView.OnItemClickListener
{

    /**
     * Found as R.id.bar2 in onCreate.
     */
    ProgressBar progressBar;

    /* Input items*/
	private EditText accountInput;

	EditText paySumInput;

	EditText pwdInput;

    /**
     * Taken from selectedTypeCode when the check button is pressed, and only if a type has been
     * picked; otherwise it keeps its earlier value.
     */
    String typeCodeValue;

    /**
     * These fields are a snapshot of the form, student number, account and session token, taken
     * when the check button is pressed.
     */
    String password;

    String studentId;

    String cardNo;

    String payAmount;

    String accountNo;

    String typeName;

    String queryKey;

    /* Title bar widgets*/
	private ImageButton backButton;

	private ImageButton homeButton;

    private View titleBar;

    private TextView titleText;

    private TextView stuNoText;

    /* Check button and network fee type button */
    private Button checkButton;

    Button typeButton;

    LinearLayout typesLayout;

    /* Selected network fee type */
    static int selectedTypeIndex = 0;

    /**
     * Static, shared by all instances, and null until a row is picked in the popup. The static
     * index starts at 0 and marks that row as selected in the popup.
     */
    static String selectedTypeCode;

    static String selectedTypeName;

    private LookUpAdapter typeAdapter;

    private PopupWindow typePopup;

    private ListView typeListView;

    private NetFeeApi fareService;

    private MyApplication app;
    
    /**
     * While true, the check button only shows a loading toast and returns.
     */
    boolean checking;

    public NetFareActivity()
    {
        checking = false;
    }

    // Enable or disable the input widgets
	void setInputsEnabled(boolean flag)
    {
        // Disables the type button and the three inputs during validation; every failed check
        // turns them back on.
        typeButton.setClickable(flag);
        setViewFocusable(accountInput, flag);
        setViewFocusable(paySumInput, flag);
        setViewFocusable(pwdInput, flag);
    }

    /* Network fee type */

    public final List loadFeeTypes()
    {
        // Returns null when the API result has no object; otherwise it returns the list and also
        // stores it in MyApplication.pendingItems for the popup.
        Object object = fareService.getNetFeeTypes().getObject();
        List list;
        if (object != null)
        {
            list = (List) object;
            MyApplication.pendingItems = list;
        }
        else
        {
            list = null;
        }
        return list;
    }

    /**
     * Submit the network fee payment.
     */
	public final ComResult payFare(String schoolCode, String studentId, String cardNo, String password, String payAmount, String accountNo, String typeCode, String typeName, String queryKey)
    {
        // Passes all nine arguments to the API unchanged and returns its result.
        return fareService.pay(schoolCode, studentId, cardNo, password, payAmount, accountNo, typeCode, typeName, queryKey);
    }
    
    /**
     * Check if account is valid
     */
	public final boolean checkAccount(String schoolCode, String queryName, String queryPassword)
    {
        // True only when the API result reports success.
        ComResult result = fareService.checkExists(schoolCode, queryName, queryPassword);
        return result.isSuccess();
    }

    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.ib_back://返回
                finish();
                overridePendingTransition(R.anim.push_left_back_in, R.anim.push_left_back_out);
                return;
            case R.id.ib_home://主页
                SettingsNavigator.startCommonSettings(this);
                return;
            case R.id.bt_netfare_type:
            	
                // The popup is rebuilt on every press from whatever list the last type load
                // stored.
                List typeList = MyApplication.pendingItems;
                LayoutInflater inflater = LayoutInflater.from(this);
                View popupView = inflater.inflate(R.layout.schoolcard_popwindow_listview, null);
                typeListView = (ListView)popupView.findViewById(R.id.lv_popwindow_layout);
                // The popup spans the full display width.
                int width = getWindowManager().getDefaultDisplay().getWidth();
                typePopup = PopupManager.getInstance().showPopup(typeListView, popupView, width);
                typeAdapter = new LookUpAdapter(this, typeList, selectedTypeIndex, typePopup);
                typeListView.setAdapter(typeAdapter);
                typeListView.setOnItemClickListener(this);
                return;
            case R.id.bt_netfare_check:
            	if (checking)
                {
                    Toast.makeText(this, "正在加载.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Inputs stay disabled from here until a check fails, or until the task started
                // below takes over.
                setInputsEnabled(false);
                password = pwdInput.getText().toString().trim();
                studentId = getSno();
                cardNo = getAccount();
                payAmount = paySumInput.getText().toString().trim();
                accountNo = accountInput.getText().toString().trim();
                queryKey = getSessionToken();
                if (StringUtils.isEmpty(accountNo))
                {
                    showAlertDialog("交网费", "网费充值账号不能为空.", R.drawable.schoolcard_error);
                    setInputsEnabled(true);
                    return;
                }
                // The amount must be at most 15 characters and above zero, so "0" and "-5" are
                // rejected. A text that is no number, such as a lone ".", counts as 0.
                if (StringUtils.isEmpty(payAmount) || payAmount.length() > 15 || StringUtils.toAmount(payAmount) <= 0.0D)
                {
                    showAlertDialog("交网费", "交费金额位数不能大于15位，交费金额不能为空或者负值.", R.drawable.schoolcard_error);
                    setInputsEnabled(true);
                    return;
                }
                if (StringUtils.isEmpty(password))
                {
                    showAlertDialog("交网费", "密码不能为空.", R.drawable.schoolcard_error);
                    setInputsEnabled(true);
                    return;
                }
                // Keeps the earlier type values when nothing has been picked in the popup. The
                // task started below gets a single empty-string argument.
                if (selectedTypeCode != null)
                    typeCodeValue = selectedTypeCode;
                if (selectedTypeName != null)
                    typeName = selectedTypeName;
                (new AccountCheckTask(this, this)).execute(new String[] {
                    ""
                });
                return;
            default:
                return;
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schoolcard_netfare);
		app = (MyApplication) getApplication();
		/* Assembly titles bar*/
		titleBar = findViewById(R.id.title_netfare);
		titleText = (TextView) titleBar.findViewById(R.id.tv_title);
		backButton = (ImageButton) titleBar.findViewById(R.id.ib_back);
		homeButton = (ImageButton) titleBar.findViewById(R.id.ib_home);
		/* Assembly content */
		progressBar = (ProgressBar) findViewById(R.id.bar2);
		stuNoText = (TextView) findViewById(R.id.tv_netfare_stuno);
		accountInput = (EditText) findViewById(R.id.et_netfare_account);
		paySumInput = (EditText) findViewById(R.id.et_netfare_paysum);
		pwdInput = (EditText) findViewById(R.id.et_netfare_tradepwd);
		checkButton = (Button) findViewById(R.id.bt_netfare_check);
		typesLayout = (LinearLayout) findViewById(R.id.ll_netfare_types);
		typeButton = (Button) findViewById(R.id.bt_netfare_type);

		titleText.setText("交网费");
		// Shows the student number from getSno before any load starts.
		stuNoText.setText(getSno());
		fareService=new NetFeeApi(MyApplication.getServerUrl());
		/* load network fee type */
		(new LookUpLoadTask(this, this)).execute(new String[] {
			""
		});
		/* Associated listener */
		backButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		checkButton.setOnClickListener(this);
		typeButton.setOnClickListener(this);

	}

    public void onItemClick(AdapterView adapterview, View view, int position,
			long id) {
		// Dismisses the popup and saves the row index. The type name and code are read from the
		// row's own TextViews, and the name labels the button. The adapter is then rebuilt with
		// the new index so the selection mark follows.
		typePopup.dismiss();
		selectedTypeIndex = position;
		TextView typeNameView = (TextView) view
				.findViewById(R.id.tv_searchtype_typename);
		TextView typeCodeView = (TextView) view
				.findViewById(R.id.tv_searchtype_typecode);
		String picked[] = { typeNameView.getText().toString().trim(),
				typeCodeView.getText().toString().trim() };
		selectedTypeCode = picked[1];
		selectedTypeName = picked[0];
		typeButton.setText(picked[0]);
		typeAdapter = new LookUpAdapter(this, MyApplication.pendingItems, NetFareActivity.selectedTypeIndex, typePopup);
		typeListView.setAdapter(typeAdapter);

		
	}
}
