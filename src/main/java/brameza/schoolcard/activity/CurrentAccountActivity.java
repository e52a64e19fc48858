/*
 * Lists today's transaction records, paged and filterable by type. onCreate shows today's date,
 * attaches a clickable footer and a scroll listener to the list, and starts an AccountLoadTask for
 * the empty type code. loadRecords keeps the page counter: a new query resets pageNumber to 1, and
 * a next-page request increments it before calling CardService.getCurrentTrjn. The type button
 * either prefetches the user's cards, reports that there are no other types, or opens a popup of
 * MyApplication.userCards. Picking a different code there reloads the list from page 1.
 */
package brameza.schoolcard.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import brameza.core.api.DataService;
import brameza.core.api2.CardService;
import brameza.core.domain.ComResult;
import brameza.schoolcard.adapter.SearchTypeAdapter;
import brameza.schoolcard.adapter.TrjnInfoAdapter;
import brameza.schoolcard.util.MyApplication;
import brameza.schoolcard.util.PopupManager;
import brameza.schoolcard.util.SettingsNavigator;
import brameza.schoolcard.util.ViewListeners;

public class CurrentAccountActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener
{
	/** ---------------- 标题成员变量申明------------- */
	private View titleBar;
	private TextView titleText;
	private ImageButton titleBackButton;
	private ImageButton titleHomeButton ;

	/** ---------------- 查询成员变量申明------------- */
	// 类型选择成员变量申明
	private Button typeButton;
	private ListView typePopupList;
	private TextView typeNameText;
	private TextView dateText;
	private PopupWindow typePopup;

	// ListView成员变量申明
	private View contentView;
	ListView listView;
	/** ---------------- ListView成员变量申明------------- */
	// 数据服务数据
	DataService service;
	/**
	 * Holds the most recent response from loadRecords and is overwritten on every call.
	 */
	ComResult result;
	List items;
	List types;
	// 适配器
	TrjnInfoAdapter adapter;
	private SearchTypeAdapter typeAdapter;
	// 页码
	int pageNumber = 1;
	int lastVisibleItem;
	private static int pageSize = 60;
	/**
	 * An empty string means no type is chosen and is the value sent on the first load; it changes
	 * only when the popup picks a different code.
	 */
	String typeCode = "";
	
	/**
	 * Position of the chosen popup row, passed to each new SearchTypeAdapter.
	 */
	private int selectedTypeIndex = 0;
	MyApplication application;
	
	// pulldown Footer
	RelativeLayout footerView;
	TextView footerText;
	ProgressBar footerLoading;
	
	// 暂无数据时文字与图片的显示
	ImageView emptyImage;
	TextView emptyText; 
	
	// 按类型查询记录，nextPage为true时取下一页，否则从第一页开始
	ComResult loadRecords(String typeCode, Boolean nextPage)
	{
		// Example: two next-page calls after the first load leave pageNumber at 3, and any call
		// with nextPage false puts it back to 1. Because nextPage is a boxed Boolean, passing null
		// throws a NullPointerException here.
		if (nextPage) {
			pageNumber++;
		} else {
			pageNumber = 1;
		}
		Log.i("PAGEINDEX....", String.valueOf(pageNumber));
		// A new CardService is built on every call from the current server URL and stored in the
		// shared service field.
		service = new CardService(MyApplication.getServerUrl());
		// The token comes from the base activity; typeCode here is the parameter, which shadows
		// the field of the same name.
		result = service.getCurrentTrjn(getSessionToken(), typeCode, pageNumber);
		return result;
	}
	
	// 暂无数据时显示提示图片和文字，否则显示列表
	void showEmptyHint(boolean empty)
	{
		if (empty) {
			listView.setVisibility(View.GONE);
			emptyImage.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			emptyImage.setVisibility(View.GONE);
			emptyText.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.ib_back:
				// Back opens TrjnQueryActivity and then finishes this screen.
				openActivity(getApplicationContext(), TrjnQueryActivity.class);
				finish();
				break;
			case R.id.ib_home:
				SettingsNavigator.startCommonSettings(this);
				break;
			case R.id.bt_currentaccount_type:
				// 创建弹出式窗口

				//判断申请权限
				application=(MyApplication)getApplication();
				// Three cases: 0 means the cards are not fetched yet, so AccountPrefetchTask runs
				// and no popup opens on this tap; -1 means the fetch failed or access was refused;
				// any other value opens the popup.
				int userCardsTag=MyApplication.getUserCardCount(); //从后台获取权限
				if(userCardsTag == 0){ 
					// 为0表示没有获取权限，重新启动一个服务获取权限，再次赋值
					new AccountPrefetchTask(this,this).execute("");
				}else if(-1 == userCardsTag){
					// 没有权限或者获取权限失败
					Toast.makeText(this, "没有别的类型...", Toast.LENGTH_SHORT).show();
				}else{// 有权限...
					LayoutInflater inflater = LayoutInflater.from(this);
					View popupView = inflater.inflate(R.layout.schoolcard_popwindow_listview, null);
					int widthValue = this.getWindowManager().getDefaultDisplay()
							.getWidth();
					int heightValue = this.getWindowManager().getDefaultDisplay()
							.getHeight();
					int typeCount = MyApplication.userCards.size();
					// The popup is anchored to the type button and sized to the screen width; the
					// window is kept in a field so onItemClick can dismiss it.
					this.typePopup = PopupManager.getInstance().showPopup(typeButton,
							popupView, widthValue);
					this.typePopupList = (ListView) popupView
							.findViewById(R.id.lv_popwindow_layout);
					// 初始化类型列表弹出式窗口数据
					typeAdapter = new SearchTypeAdapter(this, MyApplication.userCards,
							selectedTypeIndex, typePopup);
					typePopupList.setAdapter(typeAdapter);
					typePopupList.setOnItemClickListener(this);
				}
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schoolcard_currentaccount);
		contentView = LayoutInflater.from(this).inflate(R.layout.schoolcard_currentaccount, null);
		
		footerView = (RelativeLayout) LayoutInflater.from(CurrentAccountActivity.this)
				.inflate(R.layout.pulldown_footer, null);
		footerLoading = (ProgressBar) footerView.findViewById(R.id.pulldown_footer_loading);
		footerLoading.setVisibility(View.GONE);
		footerText = (TextView) footerView.findViewById(R.id.pulldown_footer_text);
		
		titleBar= findViewById(R.id.title_currentaccount);
		titleText=(TextView)titleBar.findViewById(R.id.tv_title);
		titleBackButton=(ImageButton)titleBar.findViewById(R.id.ib_back);
		titleHomeButton=(ImageButton)titleBar.findViewById(R.id.ib_home);
		typeButton=(Button)findViewById(R.id.bt_currentaccount_type);
		dateText=(TextView)findViewById(R.id.tv_currentaccount_date);
		listView=(ListView)findViewById(R.id.lv_currentaccount_lv);
		typeNameText=(TextView)findViewById(R.id.tv_currentaccoutn_ttp); //播报的类型说明文字
		// 空图标和空文字提示，暂无数据时应该显示
		emptyImage=(ImageView)findViewById(R.id.iv_currentaccount_null);
		emptyText=(TextView)findViewById(R.id.tv_currentaccount_null);
		
		titleText.setText("当日记录查询");
		
		// 获取当前日期并显示
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
		String dateString=dateFormat.format(new Date());
		dateText.setText(dateString);
		
		titleBackButton.setOnClickListener(this);
		titleHomeButton.setOnClickListener(this);
		typeButton.setOnClickListener(this);
		
		// The same static touch listener is also attached to the title buttons in
		// EaccInfoActivity.
		titleBackButton.setOnTouchListener(ViewListeners.secondTouchListener);
		titleHomeButton.setOnTouchListener(ViewListeners.secondTouchListener);
		typeButton.setOnTouchListener(ViewListeners.secondTouchListener);
		
		// 初始化listview，首先显示全部类型的信息
		new AccountLoadTask(this,CurrentAccountActivity.this,typeCode,false).execute("");// 当第一次进入界面时参数实际上就是"",因为没有选择类型,
		
		 //添加Footer到ListView中
        listView.addFooterView(footerView);
        footerView.setVisibility(View.VISIBLE);
		
		// The footer click listener and the scroll listener are both constructed with this
		// activity.
		footerView.setOnClickListener(new LoadClickListener(this));
        //监听滚动事件
        listView.setOnScrollListener(new LoadMoreScrollListener(this));
		
	}
	
	/*
	 * 列表点击事件，获取点击条目中的编码用以发送下一次的访问，刷新用
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The name and code are read from the tapped row's own text views, so the popup row layout
		// must contain both ids.
		String typeName = ((TextView)view.findViewById(R.id.tv_searchtype_typename)).getText().toString().trim();
		this.typeNameText.setText(typeName);// 更新类型文字说明
		// selectedTypeIndex starts over with the type code each time this screen is opened.
		this.selectedTypeIndex = position;// 选中类型位置变量selectedTypeIndex更新
		typeAdapter.notifyDataSetChanged();
		String newTypecode = ((TextView)view.findViewById(R.id.tv_searchtype_typecode)).getText().toString().trim();
		
		// The popup is dismissed on every pick, even when the chosen code matches the current one
		// and nothing reloads.
		this.typePopup.dismiss();
		
		// Only a different type code reloads the list from page 1.
		if (!newTypecode.equals(typeCode))
		{
			
			// 获取typecode赋值给全局变量，用以下次访问
			typeCode = newTypecode;
			System.out.println("点击类型获取的值====="+typeCode);
			// 异步调去服务器请求刷新
			new AccountLoadTask(this,CurrentAccountActivity.this,typeCode,false).execute("");
		}

	}
}
