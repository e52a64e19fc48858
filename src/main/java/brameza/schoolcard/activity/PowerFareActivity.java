/*
 * Collects a power-fee payment: a payment type, campus and building chosen from server lists, plus
 * room number, amount and trade password. onCreate starts PowerFareLoadTask. The load methods
 * fetch lists through PowerFeeApi and cache them in MyApplication maps keyed by type code and
 * campus value. updateSelections reads those caches to fill the buttons and hides selectors that
 * have one choice or none. Selector buttons open a screen-wide popup list, and the check button
 * validates input before starting PowerFareQueryTask with the selected codes held in static
 * fields.
 */
package brameza.schoolcard.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import brameza.util.StringUtils;
import brameza.core.api2.PowerFeeApi;
import brameza.core.domain.ComResult;
import brameza.core.domain.LookUp;
import brameza.schoolcard.adapter.LookUpAdapter;
import brameza.schoolcard.util.MyApplication;
import brameza.schoolcard.util.PopupManager;
import brameza.schoolcard.util.SettingsNavigator;
import brameza.schoolcard.util.ViewListeners;

/**
 * 
 * 
 * Nodes: 进入界面时加载分类信息,
 * 
 */
public class PowerFareActivity extends BaseActivity implements
		View.OnClickListener {

	// Controls
	private View titleLayout;
	private TextView titleView;
	private ImageButton backButton;
	private ImageButton homeButton;
	ProgressBar progressBar;
	private TextView stuNoView;
	private EditText roomNumEdit;
	EditText paySumEdit;
	EditText tradePwdEdit;
	private Button checkButton;
	private LinearLayout campusLayout, typesLayout;
	Button campusButton, typesButton, buildingButton;
	private EditText buildingEdit;

	// Variable
	static int typesIndex = 0, campusIndex = 0, buildingIndex = 0;
	static String selectedTypeCode, selectedCampusCode, selectedCampusName,
			selectedBuildingCode, selectedBuildingName;
	
	// 数据集合
	private List campusList;
	private List buildingList;
	private final boolean autoSelect = true;
	private final int maxPopupItems = 1;
	private final int noSelection = -1;
	private final int defaultSelection = 1;

	// PopupWindow cancel && selected
	PopupWindow popupWindow;
	ListView popupListView;
	LookUpAdapter popupAdapter;
	/**
	 * Records which list the open popup shows, as passed from onClick: 1 for types, 2 for campus,
	 * 3 for building.
	 */
	public static int currentPopupType = -1;

	// Request
	PowerFeeApi lookUpService;
	boolean loading = false;

	private MyApplication app;

	private String buildingInput;

	String roomNum, tradePwd, payAmount;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			// Back opens MainActivity explicitly before closing this screen.
			openActivity(this, MainActivity.class);
			finish();
			return;
		case R.id.ib_home:
			SettingsNavigator.startCommonSettings(this);
			return;
		case R.id.bt_powerfare_types:
			// The type list is always offered. The campus and building popups open only after
			// updateSelections has put their lists in the fields.
			showPopup(MyApplication.scheduleItems, 1,
					typesIndex);
			break;
		case R.id.bt_powerfare_campus:
			if (campusList != null) {
				showPopup(campusList, 2, campusIndex);
			}
			break;
		case R.id.bt_powerfare_buildingnum:
			if (buildingList != null) {
				showPopup(buildingList, 3, buildingIndex);
			}
			break;

		case R.id.bt_powerfare_check:
			if (loading) {
				Toast.makeText(this, "正在加载.", Toast.LENGTH_SHORT).show();
				return;
			}
			// Inputs are locked before validation, so each failing check below must unlock them
			// before it returns.
			setInputsEnabled(false);
			roomNum = roomNumEdit.getText().toString().trim();
			tradePwd = tradePwdEdit.getText().toString().trim();
			payAmount = paySumEdit.getText().toString().trim();
			buildingInput = buildingEdit.getText().toString().trim();

			if (StringUtils.isEmpty(roomNum)) {
				showAlertDialog("交电费", "请输入房间号.", R.drawable.schoolcard_error);
				setInputsEnabled(true);
				return;
			}
			// A text that is no number, such as a lone ".", counts as an amount of 0.
			if (StringUtils.isEmpty(payAmount)
					|| payAmount.length() > 15
					|| StringUtils.toAmount(payAmount) <= 0) {
				showAlertDialog("交电费", "交费金额位数不能大于15位，交费金额不能为空或者负值.", R.drawable.schoolcard_error);
				setInputsEnabled(true);
				return;
			}

			if (StringUtils.isEmpty(tradePwd)) {
				showAlertDialog("交电费", "请输入密码.", R.drawable.schoolcard_error);
				setInputsEnabled(true);
				return;
			}

			// When there is no building list, the typed text becomes the code, with an empty name.
			if (buildingList == null || buildingList.size() == 0) {
				if (StringUtils.isEmpty(buildingInput)) {
					showAlertDialog("交电费", "请输入楼栋号.", R.drawable.schoolcard_error);
					setInputsEnabled(true);
					return;
				}
				selectedBuildingCode = buildingInput;
				selectedBuildingName = "";
			}

			// Reaching here means room, amount and password are non-empty and a building code is
			// set, either from the list selection or from the typed field.
			new PowerFareQueryTask(this, this).execute("");
			break;
		default:
			break;
		}
	}

	private void showPopup(List itemList, int popupType, int selectedIndex) {
		// 记录当前弹出选择框
		currentPopupType = popupType;

		// 加载contentView
		View itemListView = LayoutInflater.from(this).inflate(
				R.layout.schoolcard_popwindow_listview, null);

		popupListView = (ListView) itemListView
				.findViewById(R.id.lv_popwindow_layout);

		// 在“校园”按钮处显示popupWindow框，宽度等于屏幕宽度
		int width = this.getWindowManager().getDefaultDisplay().getWidth();
		popupWindow = PopupManager.getInstance().showPopup(campusButton,
				itemListView, width);

		// 设置listview选中的项目
		popupAdapter = new LookUpAdapter(this, itemList, selectedIndex,
				popupWindow);

		// 加载数据
		popupListView.setAdapter(popupAdapter);

		// 设置事件监听器
		popupListView.setOnItemClickListener(new PowerFareFilterItemClickListener(
				this, itemList, (byte) 0));
	}

	// 设置输入控件是否有效
	void setInputsEnabled(boolean flag) {
		// While disabled, the buttons stop taking clicks and the edit fields lose focus, so the
		// form cannot change during a query. The check button itself stays active.
		typesButton.setClickable(flag);
		campusButton.setClickable(flag);
		buildingButton.setClickable(flag);
		setViewFocusable(buildingEdit, flag);
		setViewFocusable(roomNumEdit, flag);
		setViewFocusable(paySumEdit, flag);
		setViewFocusable(tradePwdEdit, flag);
	}

	// 加载校区列表：请求次数未超过上限时向服务器请求，否则读取缓存
	List loadCampusList(String typeCode, int requestLimit) {
		// The request count lives on MyApplication and is compared with <=. With requestLimit 0,
		// the first call (count 0) asks the server and raises the count to 1. Later calls read the
		// groupMap cache until the count is lowered again.
		List list;
		if (MyApplication.campusRequestCount <= requestLimit) {
			MyApplication.campusRequestCount++;
			ComResult result = lookUpService.getXiaoQu(typeCode);
			Object object = result.getObject();
			// A successful reply without a list still caches one LookUp built from empty strings.
			// updateSelections then finds a one-item list and hides the campus row instead of
			// getting null.
			if (result.isSuccess()) {
				if (object != null) {
					list = (List) object;
					MyApplication.groupItems = list;
					MyApplication.putGroupList(typeCode, list);
				} else {
					// 没有校区时放入一个空项
					LookUp emptyItem = new LookUp("", "");
					list = new ArrayList();
					list.add(emptyItem);
					MyApplication.putGroupList(typeCode, list);
				}
			} else {
				// On failure nothing is cached for this type, so a later cache read returns
				// whatever groupMap already held for it.
				MyApplication.groupItems = null;
				list = null;
			}
		} else {
			list = (List) MyApplication.groupMap.get(typeCode);
		}
		return list;
	}

	// 加载楼号列表：请求次数未超过上限时向服务器请求，否则读取缓存；resetMode决定何时清零请求计数
	List loadBuildingList(String typeCode, String campusCode, int requestLimit, int resetMode) {
		List list;
		// resetMode 1 clears the count right after raising it, so every call asks the server.
		// resetMode 0 clears it on a cache read, so calls alternate: with requestLimit 0, call one
		// requests (count 0 to 1), call two reads subGroupMap and resets to 0, and call three
		// requests again. With any other mode the count is never cleared, so once it passes the
		// limit every call reads the cache.
		if (MyApplication.buildingRequestCount <= requestLimit) {
			MyApplication.buildingRequestCount++;
			if (1 == resetMode) {
				MyApplication.buildingRequestCount = 0;
			}
			ComResult result = lookUpService.getBuild(typeCode, campusCode);
			Object object = result.getObject();
			// Unlike the campus loader, a successful reply without a list returns null here and
			// caches nothing. updateSelections then shows the typed building field.
			if (result.isSuccess() && object != null) {
				list = (List) object;
				MyApplication.subGroupItems = list;
				MyApplication.putSubGroupList(campusCode, list);
			} else {
				MyApplication.subGroupItems = null;
				list = null;
			}
		} else {
			if (resetMode == 0) {
				MyApplication.buildingRequestCount = 0;
			}
			list = (List) MyApplication.subGroupMap.get(campusCode);
		}
		return list;
	}

	// 加载类别列表，只向服务器请求一次
	List loadTypeList() {
		List list;
		// The flag is set before the request, so a failed load is not retried. Later calls return
		// whatever scheduleItems holds, which is null after a failure.
		if (!MyApplication.scheduleItemsLoaded) {
			MyApplication.scheduleItemsLoaded = true;
			ComResult result = lookUpService.getPayTypeList();
			Object object = result.getObject();
			if (result.isSuccess() && object != null) {
				list = (List) object;
				MyApplication.scheduleItems = list;
			} else {
				MyApplication.scheduleItems = null;
				list = null;
			}
		} else {
			list = MyApplication.scheduleItems;
		}
		return list;
	}

	// 更新选择项
	public final void updateSelections(int typePosition, int campusPosition, int buildingPosition) {
		// 更新类别
		if (MyApplication.scheduleItems != null
				&& MyApplication.scheduleItems.size() > 1) {
			// The type row is shown only when there is more than one type. Each position indexes
			// its list directly, so it must be in range. Types are read by getCode but campus
			// entries by getValue, and that campus value is the key for the building list in
			// subGroupMap.
			typesLayout.setVisibility(View.VISIBLE);
		} else {
			typesLayout.setVisibility(View.GONE);
		}
		typesButton
				.setText(((LookUp) MyApplication.scheduleItems.get(typePosition))
						.getName());
		selectedTypeCode = ((LookUp) MyApplication.scheduleItems.get(typePosition))
				.getCode();
		// The campus list comes only from the groupMap cache for the chosen type code. If nothing
		// is cached there, currentList stays null and the building falls back to the typed field.
		campusList = (List) MyApplication.groupMap.get(selectedTypeCode);

		// 更新校区
		List currentList = null;
		if (campusList != null) {
			String campusName = ((LookUp) campusList.get(campusPosition)).getName();
			String campusCode = ((LookUp) campusList.get(campusPosition)).getValue();
			currentList = (List) MyApplication.subGroupMap.get(campusCode);
			if (campusList.size() > 1) {
				campusLayout.setVisibility(View.VISIBLE);
				campusButton.setText(campusName);
				selectedCampusCode = campusCode;
				selectedCampusName = campusName;
			} else if (campusList.size() == 1) {
				campusLayout.setVisibility(View.GONE);
				selectedCampusCode = campusCode;
				selectedCampusName = campusName;
			} else {
				// Reached only for an empty campus list, but the get(campusPosition) above already
				// throws on an empty list.
				campusLayout.setVisibility(View.GONE);
				currentList = (List) MyApplication.subGroupMap
						.get("");
				selectedCampusCode = "";
				selectedCampusName = "";
			}
		}

		// 更新楼号
		buildingList = currentList;
		// buildingList is what onClick checks to choose between the listed building and the typed
		// one.
		if (currentList != null) {
			// An empty building list is not indexed; it shows the typed building field.
			if (currentList.size() > 0) {
				// Picking from the list sets the building code and name here. When the typed field
				// is shown instead, onClick sets them at submit time.
				String name = ((LookUp) currentList.get(buildingPosition)).getName();
				String code = ((LookUp) currentList.get(buildingPosition)).getValue();
				buildingButton.setText(name);
				selectedBuildingName = name;
				selectedBuildingCode = code;
				buildingButton.setVisibility(View.VISIBLE);
				buildingEdit.setVisibility(View.GONE);
			} else {
				buildingButton.setVisibility(View.GONE);
				buildingEdit.setVisibility(View.VISIBLE);
			}
		} else {
			buildingButton.setVisibility(View.GONE);
			buildingEdit.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.schoolcard_powerfare);

		app = (MyApplication) getApplication();
		titleLayout = this.findViewById(R.id.title_powerfare);
		titleView = (TextView) titleLayout.findViewById(R.id.tv_title);
		backButton = (ImageButton) titleLayout.findViewById(R.id.ib_back);
		homeButton = (ImageButton) titleLayout.findViewById(R.id.ib_home);
		progressBar = (ProgressBar) titleLayout.findViewById(R.id.bar2);
		stuNoView = (TextView) findViewById(R.id.tv_powerfare_stuno);
		roomNumEdit = (EditText) findViewById(R.id.et_powerfare_roomnum);
		paySumEdit = (EditText) findViewById(R.id.et_powerfare_paysum);
		tradePwdEdit = (EditText) findViewById(R.id.et_powerfare_tradepwd);
		checkButton = (Button) findViewById(R.id.bt_powerfare_check);
		campusLayout = (LinearLayout) findViewById(R.id.ll_powerfare_campus);
		typesLayout = (LinearLayout) findViewById(R.id.ll_powerfare_types);
		campusButton = (Button) findViewById(R.id.bt_powerfare_campus);
		typesButton = (Button) findViewById(R.id.bt_powerfare_types);
		buildingButton = (Button) findViewById(R.id.bt_powerfare_buildingnum);
		buildingEdit = (EditText) findViewById(R.id.et_powerfare_buildingnum);
		
		backButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		checkButton.setOnClickListener(this);
		campusButton.setOnClickListener(this);
		buildingButton.setOnClickListener(this);
		typesButton.setOnClickListener(this);

		backButton.setOnTouchListener(ViewListeners.secondTouchListener);
		homeButton.setOnTouchListener(ViewListeners.secondTouchListener);

		// Views are all bound before this point. lookUpService is created next, before the load
		// task starts, because the load methods above call it.
		stuNoView.setText(this.getSno());
		titleView.setText("交电费");

		// 初始化LookupService
		lookUpService = new PowerFeeApi(MyApplication.getServerUrl());

		// 请求加载列表信息
		new PowerFareLoadTask(this, this).execute("");

	}
}
