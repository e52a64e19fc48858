/*
 * Shows a paged transaction history for the startTime and endTime strings passed in the intent,
 * optionally filtered by card type. onCreate reads the extras and shows the two dates. It starts a
 * HistoryAccountListTask for the current type code (empty at first) and adds a list footer whose
 * taps go to HistoryAccountClickListener. The static helpers loadTrjnPage and showEmptyView act on
 * this activity's fields, so those helper classes can run the request and switch the empty state.
 * The type button either loads the card types or opens a popup listing app.userCards. Picking a
 * different type there starts a fresh query.
 */
package brameza.schoolcard.activity;

import android.content.Intent;
import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.List;

import brameza.core.api.DataService;
import brameza.core.domain.ComResult;
import brameza.core.api2.CardService;
import brameza.schoolcard.adapter.SearchTypeAdapter;
import brameza.schoolcard.adapter.TrjnInfoAdapter;
import brameza.schoolcard.util.MyApplication;
import brameza.schoolcard.util.PopupManager;
import brameza.schoolcard.util.SettingsNavigator;
import brameza.schoolcard.util.ViewListeners;

public class HistoryAccountListActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
    private View titleBar;
    private TextView titleText;
    private ImageButton backButton;
    private ImageButton homeButton;
    ProgressBar titleProgress;

    private TextView preDateView;
    private TextView afterDateView;
    private Button    typeButton;
    private PopupWindow  typePopup;
    private TextView typeNameView;

    ListView historyList;
    ImageView emptyImage;
    TextView emptyText;
    String startTime;
    String endTime;
    int    pageNo=1;

    /**
     * pageSize is static, shared by every instance. The chosen type index starts over with the
     * type code each time this screen is opened.
     */
    private static int   pageSize=60;
    String currentTypeCode="";
    private int selectedTypeIndex=0;
    private final boolean  ready=true;
    private   ListView popupList;

    TrjnInfoAdapter searchAdapter;
    final List items=new ArrayList();
    DataService queryService;
    ComResult queryResult;
    List  types;
    MyApplication app;
    private SearchTypeAdapter typeAdapter;

    RelativeLayout footerView;
    ProgressBar footerProgress;
    TextView footerText;

    /**
     * Sets pageNo, builds a fresh CardService from the current server URL and asks for that page
     * of history between startTime and endTime for typeCode. The result is stored in queryResult
     * and also returned. nextPage is a boxed Boolean, so passing null throws a
     * NullPointerException on unboxing.
     */
    static ComResult loadTrjnPage(HistoryAccountListActivity activity, String typeCode, Boolean nextPage) {
        // a follow-up request moves to the next page, a new query starts at page 1
        if (nextPage) {
            activity.pageNo++;
        } else {
            activity.pageNo = 1;
        }
        // MyApplication.getServerUrl() is read again on every call, so each page request uses the
        // value current at that moment.
        activity.queryService = new CardService(MyApplication.getServerUrl());
        activity.queryResult = activity.queryService.getHistoryTrjn(activity.getSessionToken(), activity.startTime,
                activity.endTime, typeCode, activity.pageNo);
        return activity.queryResult;
    }

    /**
     * Switches between the list and the empty-state image and text. The two states exclude each
     * other, so exactly one of them is visible after each call.
     */
    static void showEmptyView(HistoryAccountListActivity activity, boolean empty) {
        if (empty) {
            activity.historyList.setVisibility(View.GONE);
            activity.emptyImage.setVisibility(View.VISIBLE);
            activity.emptyText.setVisibility(View.VISIBLE);
        } else {
            activity.historyList.setVisibility(View.VISIBLE);
            activity.emptyImage.setVisibility(View.GONE);
            activity.emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        switch(v.getId()){

            case R.id.ib_back:
                openActivity(getApplicationContext(), HistoryAccountActivity.class);
                finish();
                break;

            case R.id.ib_home:
                SettingsNavigator.startCommonSettings(this);
                break;

            case R.id.bt_historyaccountlist_type:
                // The popup lists the card types held on the application object, and their count
                // decides what this tap does.
                app=(MyApplication)getApplication();
                int count=app.getUserCardCount();
                // A count of 0 starts HistoryAccountLoadTask instead of opening the popup, and the
                // break skips the rest of this case.
                if(count==0){
                    HistoryAccountLoadTask task=new HistoryAccountLoadTask(HistoryAccountListActivity.this,this);
                    task.execute("");
                    break;
                }
                // A count of -1 only shows a toast; any other count goes on to open the popup.
                if(-1==count) {
                    Toast.makeText(HistoryAccountListActivity.this, "没有别的类型...", Toast.LENGTH_SHORT).show();
                    break;
                }
                LayoutInflater inflater=LayoutInflater.from(this);
                View view=inflater.inflate(R.layout.schoolcard_popwindow_listview, null);
                popupList=(ListView)view.findViewById(R.id.lv_popwindow_layout);
                // The adapter receives selectedTypeIndex from the last pick, so the previously
                // chosen row can be marked.
                typeAdapter=new SearchTypeAdapter(this,HistoryAccountListActivity.this.app.userCards,selectedTypeIndex,typePopup);
                popupList.setAdapter(typeAdapter);
                popupList.setOnItemClickListener(HistoryAccountListActivity.this);
                // The popup is anchored to typeButton at the full display width. The returned
                // window is kept in typePopup so onItemClick can dismiss it.
                int width=getWindowManager().getDefaultDisplay().getWidth();
                int height=getWindowManager().getDefaultDisplay().getHeight();
                PopupManager mgr= PopupManager.getInstance();
                typePopup=mgr.showPopup(typeButton, view, width);
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schoolcard_historyaccount_list);
        Intent intent=getIntent();
        startTime=intent.getStringExtra("startTime");
        endTime=intent.getStringExtra("endTime");

        // The footer is inflated without a parent and starts with its spinner hidden. It is added
        // to the list only after the first request has been started.
        footerView = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.pulldown_footer, null);
        footerProgress = (ProgressBar)footerView.findViewById(brameza.schoolcard.activity.R.id.pulldown_footer_loading);
        footerProgress.setVisibility(View.GONE);
        // 显示的文本
        footerText = (TextView)footerView.findViewById(brameza.schoolcard.activity.R.id.pulldown_footer_text);
        
        titleBar=findViewById(R.id.title_historyaccountlist);

        titleText=(TextView)titleBar.findViewById(R.id.tv_title);
        backButton =(ImageButton)titleBar.findViewById(R.id.ib_back);
        homeButton =(ImageButton)titleBar.findViewById(R.id.ib_home);
        titleProgress=(ProgressBar)titleBar.findViewById(R.id.bar2);

        typeButton=(Button)findViewById(R.id.bt_historyaccountlist_type);
        typeNameView=(TextView)findViewById(R.id.tv_historyaccount_ttp);
        preDateView=(TextView)findViewById(R.id.tv_historyaccountlist_predate);
        afterDateView=(TextView)findViewById(R.id.tv_historyaccountlist_afterdate);
        historyList=(ListView)findViewById(R.id.lv_historyaccountlist_lv);
        emptyImage=(ImageView)findViewById(R.id.iv_historyaccountlist_null);
        emptyText=(TextView)findViewById(R.id.tv_historyaccountlist_null);

        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        typeButton.setOnClickListener(this);

        backButton.setOnTouchListener(ViewListeners.secondTouchListener);
        homeButton.setOnTouchListener(ViewListeners.secondTouchListener);
        typeButton.setOnTouchListener(ViewListeners.secondTouchListener);

        titleText.setText("历史记录查询");
        preDateView.setText(startTime);
        afterDateView.setText(endTime);

        // The first query runs with the empty type code and nextPage false, so it starts at page
        // 1.
        HistoryAccountListTask task=new HistoryAccountListTask(this,this,currentTypeCode,false);
        task.execute("");
        historyList.addFooterView(footerView);
        footerView.setVisibility(View.VISIBLE);
        // Footer taps go to HistoryAccountClickListener, which holds a reference to this activity.
        footerView.setOnClickListener(new HistoryAccountClickListener(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    // Name and code are read from the tapped row's own text views rather than from the adapter's
    // data.
    String  typeName=((TextView)view.findViewById(R.id.tv_searchtype_typename)).getText().toString().trim();
    typeNameView.setText(typeName);
    // The index is saved so the next popup built in onClick starts from this row.
    // notifyDataSetChanged redraws the open list before it is dismissed.
    selectedTypeIndex=position;
    typeAdapter.notifyDataSetChanged();
    typePopup.dismiss();
    String typeCode=((TextView)view.findViewById(R.id.tv_searchtype_typecode)).getText().toString().trim();
    // Picking the type already shown queries nothing.
    if(!typeCode.equals(currentTypeCode)) {
        // The code is stored before the task starts, so currentTypeCode matches the filter of the
        // most recent query.
        currentTypeCode = typeCode;
        HistoryAccountListTask task = new HistoryAccountListTask(this, this, currentTypeCode,false);
        task.execute("");
    }
}
    }
