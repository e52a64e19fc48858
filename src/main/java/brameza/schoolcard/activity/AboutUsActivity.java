package brameza.schoolcard.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import brameza.schoolcard.request.RequestDispatcher;
import brameza.schoolcard.request.RequestParams;
import brameza.schoolcard.request.RequestThread;
import brameza.schoolcard.util.MyApplication;
import brameza.schoolcard.util.UpdateManager;
import brameza.schoolcard.util.ViewListeners;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener
{
	private View titleBar;
	private TextView titleText;
	private ImageButton titleBackButton;
	private ImageButton titleHomeButton;
	private TextView versionTitle;
	TextView versionText;
	TextView versionParam;
	TextView telText;
	TextView telParam;
	private ImageView logoView;
	boolean loadSucceeded = false;
	ProgressBar loadingBar;
	boolean firstLoad = true;
	/**
	 * Each request started by loadCopyrightContact is given this handler, so the handler owns the
	 * outcome of the request.
	 */
	Handler handler = new AboutUsHandler(this);
	private RequestDispatcher client;//客户端请求对象
	private RequestParams request;//传递参数
	
	/**
	 * 调用获取版权与联系方式的api
	 */ 
	public void loadCopyrightContact(){
		// loadingBar must already be bound, so this method is only safe to call after onCreate has
		// looked it up. onCreate calls it last for that reason.
		try {
			loadingBar.setVisibility(View.VISIBLE);
			Toast.makeText(this, "加载中...", 1000).show();
			client = new RequestDispatcher(MyApplication.getServerUrl());
			request = new RequestParams();
			request.setAction("getCopyrightContact");
			loadThread = new RequestThread(handler, request);	
			((RequestThread) loadThread).execute(client,this);
		} catch (Exception e) {
			// Any exception while building or starting the request ends here and shows the JSON
			// error string.
			e.printStackTrace();
			Toast.makeText(this,getResources().getString(R.string.schoolcard_jsondate_error),
					Toast.LENGTH_SHORT).show();
		}
		
	};
	
	@Override
	public void onClick(View v)
	{
		// Only ib_back is handled; the home button has a listener but is set to GONE in onCreate.
		switch (v.getId())
		{
			case R.id.ib_back:
			{
				this.finish();
				overridePendingTransition(R.anim.push_left_back_in, R.anim.push_left_back_out);
				break;
			}		
			default:
				break;
			}
		
	}
	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schoolcard_about_us);

		titleBar = findViewById(R.id.title_account);
		titleText = (TextView) titleBar.findViewById(R.id.tv_title);
		titleBackButton = (ImageButton) titleBar.findViewById(R.id.ib_back);
		titleHomeButton = (ImageButton) titleBar.findViewById(R.id.ib_home);
		// The progress bar is looked up inside the title bar view, not in the whole layout.
		loadingBar = (ProgressBar) titleBar.findViewById(R.id.bar2);
		titleHomeButton.setVisibility(View.GONE);// 取消主页面按钮
		versionTitle = (TextView) findViewById(R.id.version_text_param) ;
		logoView =(ImageView) findViewById(R.id.logo_imageview) ;
		versionParam=(TextView) findViewById(R.id.versiontext_param) ;
		versionText=(TextView) findViewById(R.id.versiontext_text) ;
		telParam=(TextView) findViewById(R.id.teltext_param) ;
		telText=(TextView) findViewById(R.id.teltext_text) ;
		//设置logoView的背景为学校代码+'_logo.png'为名字的图片,如果没有该图片，设置成默认
		getFilesDir();
		// For a SchoolCode of "10001" this looks for "10001_logo.png" in the app's files
		// directory.
		String logoPic = getAppAttribute("SchoolCode")+"_logo.png";
		Bitmap bit = BitmapFactory.decodeFile(getFilesDir().getAbsoluteFile()+"/"+logoPic);
		BitmapDrawable bitDrawble = new BitmapDrawable(bit);
		// decodeFile yields null when the file is absent or cannot be decoded, and that case falls
		// through to the default logo.
		if(bit!=null){
			logoView.setBackgroundDrawable(bitDrawble);
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm); 
			int screenWidth = dm.widthPixels;
			int screenHeigt = dm.heightPixels;
			// Minimum size scales with the screen: on 1080x1920 the height is 1920/13 = 147 and
			// the width is 3*1080/5 = 648. Multiplying before dividing avoids losing the fraction
			// of 1080/5.
			logoView.setMinimumHeight(screenHeigt/13) ;
			logoView.setMinimumWidth(3*screenWidth/5) ;
		}
		else
		{
		logoView.setBackgroundResource(R.drawable.defaultlogo) ;
		}
		titleBackButton.setOnClickListener(this);// 允许点击
		titleHomeButton.setOnClickListener(this);// 允许点击
		titleBackButton.setOnTouchListener(ViewListeners.secondTouchListener);
		titleHomeButton.setOnTouchListener(ViewListeners.secondTouchListener);
		titleText.setText("关于我们");
		//设置版本号
		String versionString = "V" + UpdateManager.getLocalVersionName(this);
		versionTitle.setText(versionString) ;
		//调用api显示具体数值
		loadCopyrightContact();
	  }
	

	/**
	 * 按下back按钮执行
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After finishing, the event still goes to super.onKeyDown, so the default back handling
		// also runs.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
			overridePendingTransition(R.anim.push_left_back_in, R.anim.push_left_back_out);
		}
			return super.onKeyDown(keyCode, event);
	}
}
