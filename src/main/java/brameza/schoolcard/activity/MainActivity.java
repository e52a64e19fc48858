/*
 * Home screen that lists the available functions in a grid and opens the screen for a tapped one.
 * onCreate loads the saved server host into MyApplication and schedules the push alarm when
 * enabled. It then measures the home button and loads the grid through loadFunctions. It also
 * shows a school logo from the app's files when one exists, otherwise a plain title. openFunction
 * maps a function code to an activity through DictLookup and sends users who may not access it to
 * the login screen. The Back key uses the static exitPending flag and a Timer so that two presses
 * close the app. onRestart reloads the grid when MyApplication.forceRefresh is set.
 */
package brameza.schoolcard.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import brameza.util.StringUtils;
import brameza.schoolcard.adapter.FunctionAdapter;
import brameza.schoolcard.notification.MyService;
import brameza.schoolcard.notification.RepeatingAlarm;
import brameza.schoolcard.service.DictLookup;
import brameza.schoolcard.service.FunctionService;
import brameza.schoolcard.util.MyApplication;
import brameza.schoolcard.util.ViewListeners;

public class MainActivity extends BaseActivity {
    private GridView menuGrid;
    private TextView titleText;
    private List menuItems;
    private int[] iconSize;
    private ImageButton homeButton=null;
    private ImageButton backButton=null;
    private ImageButton menuHomeButton=null;
    private final String pageCode="zd";
    Boolean loginRequired=false;
    AdapterView.OnItemClickListener itemClickListener=new MainItemClickListener(MainActivity.this);

    private final View.OnClickListener clickListener=new MainClickListener(MainActivity.this);
    static Boolean exitPending=false;
    Timer exitTimer=new Timer();;

    /**
     * Rebuilds the grid from FunctionService. Without a school code, only enabled, displayed
     * functions that need no permission are listed. With one, permission-bound functions whose
     * code appears in schoolCode are added. schoolCode is inserted as-is inside in (...), so it
     * must already be in list form for the query. Rows come sorted by orders ascending. Any
     * exception is logged and the grid keeps its previous adapter.
     */
    private void loadFunctions(){
        final String schoolCode= MyApplication.schoolCode;
        FunctionService service=new FunctionService(MainActivity.this);
        try {
            String where = "";
            if (!StringUtils.isEmpty(schoolCode))
                where = " IsEnable='true' and IsDisplay='true' and " +
              		"(IsNeedPermission='false' or code in (" + schoolCode + ") )";
            else
            	where = " IsEnable='true' and IsNeedPermission='false' and IsDisplay='true' ";
            menuItems = service.query(where, "  orders asc ");
            Log.i("MainActivity","listmaininfos:"+menuItems.size());
            FunctionAdapter adapter = new FunctionAdapter(MainActivity.this, menuItems);

            menuGrid.setAdapter(adapter);
            menuGrid.setOnItemClickListener(itemClickListener);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.i("MainActivity","onCreate-->ActivityListDAO-->"+ex.toString());
        }
    }

    /**
     * Resolves a function code to a screen. With no class registered in DictLookup, BlankActivity
     * opens under the code's title. Otherwise isAccessAllowed, given loginRequired (false unless
     * changed), picks between two screens. One is UserLoginActivity, which gets the code as which
     * plus paras; the other is the target class loaded by name with paras and title. Any failure,
     * such as a name Class.forName cannot find, ends in a long toast showing the exception
     * message.
     */
    static void openFunction(MainActivity activity, String code, String paras) {
        try {
            Intent intent = new Intent();
            String className = DictLookup.getActivityClass(code);
            if (!StringUtils.isEmpty(className)) {
                // functions behind a login go to the login screen first
                if (!activity.isAccessAllowed(activity.loginRequired.booleanValue())) {
                    intent.setClass(activity, UserLoginActivity.class);
                    intent.putExtra("which", code);
                    intent.putExtra("Paras", paras);
                } else {
                    intent.setClass(activity, Class.forName(className));
                    intent.putExtra("Paras", paras);
                    intent.putExtra("HeadTitle", DictLookup.getValue(code));
                }
            } else {
                intent.putExtra("HeadTitle", DictLookup.getValue(code));
                intent.setClass(activity, BlankActivity.class);
            }
            activity.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.i("mainActivity", "跳转出错:" + ex.getMessage());
            Toast.makeText(activity, "跳转出错，请联系管理员!" + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schoolcard_main);
        // Server host and push settings come from the private setting preferences; an unset host
        // is passed on as an empty string.
        SharedPreferences settings=getSharedPreferences("setting", MODE_PRIVATE);
        String serverIP=settings.getString("serviceIP", "");
        MyApplication.setServerHost(serverIP);
        String serverUrl=MyApplication.getServerUrl();

        boolean pushServiceOpen=settings.getBoolean("pushServiceOpen", true);
        String userId=settings.getString("userId", "");

        // The repeating alarm for MyService is scheduled only when push is on (the default) and a
        // user id has been saved.
        if(pushServiceOpen&&(!userId.equals(""))){
            RepeatingAlarm.scheduleRepeating(this,CommonSettingActivity.pushIntervalSeconds,MyService.class,
            "brameza.schoolcard.notification.MyService");
        }

        menuGrid = (GridView)findViewById(R.id.griv_main);

        homeButton = (ImageButton)findViewById(R.id.ib_home);
        homeButton.setOnTouchListener(ViewListeners.secondTouchListener);
        homeButton.setOnFocusChangeListener(ViewListeners.focusListener);

        backButton = (ImageButton)findViewById(R.id.ib_back);

        View view=this.homeButton;
        // Measuring with UNSPECIFIED specs gives the home button's natural size before any layout
        // pass. That width later shifts the logo's left margin.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        iconSize=new int[]{
          view.getMeasuredWidth(),
          view.getMeasuredHeight()
        };
        backButton.setVisibility(View.GONE);

        backButton.setOnClickListener(clickListener);
        menuHomeButton = (ImageButton)findViewById(R.id.ib_home);
        menuHomeButton.setOnClickListener(clickListener);
        titleText = (TextView)findViewById(R.id.tv_title);
        titleText.setText("");
        backButton.setVisibility(View.GONE);

        Resources res = getResources();
        String[] resImg = res.getStringArray(R.array.mainlist_imgname);
        String[] resTxt = res.getStringArray(R.array.mainlist_text);
        ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
        // The drawable and text pairs are built only when both arrays have the same length.
        // getIdentifier returns 0 for a name it cannot find.
        if (resImg.length == resTxt.length) {
            for (int i = 0; i < resImg.length; i++) {
                int resImgId = this.getResources().getIdentifier(resImg[i],"drawable", "brameza.schoolcard.activity");
                HashMap<String, Object> item = new HashMap<String, Object>();
                item.put("Main_Image_Item", resImgId);
                item.put("Main_Text_Item", resTxt[i]);
                items.add(item);
            }
        }
        loadFunctions();
        // The logo file name is the SchoolCode attribute plus _logo.png, looked up in the app's
        // private files directory.
        String logo_name=getAppAttribute("SchoolCode")+"_logo.png";
        String logoFilePath=this.getFilesDir().getAbsoluteFile()+"/"+logo_name;
        Log.i("MainActivity_logo",logoFilePath);
        File logoFile=new File(logoFilePath);
        DisplayMetrics dm=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int dw=dm.widthPixels;
        int dh=dm.heightPixels;
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The logo box is 3/5 of the screen width and 1/13 of its height, centred in the width
        // left after the icon. Example: a 1080x1920 screen with a 100 px icon gives width 648,
        // height 147 and left margin (1080+10-100-648)/2 = 171.
        rlp.width=dw*3/5;
        rlp.height=dh/13;
        rlp.topMargin=10;
        rlp.leftMargin=(dw+10-iconSize[0]-rlp.width)/2;
        // These layout params and the bitmap background are applied only when the logo file
        // exists. Otherwise the title keeps its own layout and shows plain text.
        if(logoFile.exists()){
            titleText.setLayoutParams(rlp);
            Bitmap logo= BitmapFactory.decodeFile(logoFilePath);
            BitmapDrawable logoDrawable=new BitmapDrawable(logo);
            titleText.setBackgroundDrawable(logoDrawable);
        }else{
            titleText.setText("主界面");
        }
        int dpi=homeButton.getWidth();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The first Back sets the static exitPending, shows a hint and schedules
        // MainBackPressResetTask for 2000 ms later. A Back while the flag is still set finishes
        // the activity. This class never clears the flag itself. The method returns false for
        // every key and does not call super.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if(!exitPending) {
                exitPending = true;
                Toast.makeText(getBaseContext(), "再按一次返回键退出程序", Toast.LENGTH_SHORT).show();
                TimerTask task = new MainBackPressResetTask(MainActivity.this);
                exitTimer.schedule(task, 2000);
            }else{
                finish();
            }
        }
        return false;
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // forceRefresh is a static flag on MyApplication. It is cleared right after the reload, so
        // later restarts skip the reload until the flag is set again.
        if(MyApplication.forceRefresh==true){
            loadFunctions();
            MyApplication.forceRefresh=false;
        }
    }
}
