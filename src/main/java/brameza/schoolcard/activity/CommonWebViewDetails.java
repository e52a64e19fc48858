/*
 * Shows the page named by the launching Intent's "url" extra in a WebView with JavaScript, file
 * access and zoom enabled. onCreate wires the title buttons and installs a WebViewErrorHandler,
 * the download listener and a ProgressChromeClient, then loads the page once behind the firstLoad
 * flag. A download is handed to whichever app handles ACTION_VIEW for its URL, and this screen
 * closes. Back and the title back button finish with the same animation pair; home opens the
 * common settings.
 */
package brameza.schoolcard.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import brameza.schoolcard.util.SettingsNavigator;

/**
 * 常规的一些 网页链接显示 的界面
 */
public class CommonWebViewDetails extends BaseActivity implements View.OnClickListener{
	
	// 组件
	WebView webView;
	
	final String mimeType = "text/html";//定义WEBVIEW的MiniType类型
	final String encoding = "utf-8";
	
	String url;
	
	// 是否首次加载
	boolean firstLoad = true;
	
	// 标题组件
	private View titleBar;
	private TextView titleText;
	private ImageButton titleBackButton;
	private ImageButton titleHomeButton;
	ProgressBar progressBar;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
 
		//去除“标题栏”
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.schoolcard_cardnotificationdetails);
		
		titleBar= findViewById(R.id.title_account);
		titleBackButton=(ImageButton)titleBar.findViewById(R.id.ib_back);
		titleHomeButton=(ImageButton)titleBar.findViewById(R.id.ib_home);
		titleText = (TextView)findViewById(R.id.tv_title);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(getResources().getString(R.string.schoolcard_notificationdetails));
		progressBar=(ProgressBar)findViewById(R.id.bar2);
		titleBackButton.setOnClickListener(this);
		titleHomeButton.setOnClickListener(this);
	
		//webview初始化设置
		webView = (WebView) findViewById(R.id.webview);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		
		//将图片调整到适合webView的大小
		webView.getSettings().setUseWideViewPort(true);
		
		Intent intent = getIntent();
	    // The extra must be present, since trim() on a missing one throws a NullPointerException
	    // before any page loads.
	    url=intent.getStringExtra("url").trim();
		webView.setWebViewClient(new WebViewErrorHandler(this));//设置错误页面
	    webView.setDownloadListener(new DetailsDownloadListener());//设置下载监听 
	    webView.setWebChromeClient(new ProgressChromeClient(this));
		
			  try { 
					// firstLoad is cleared before loading, so a second pass would not reload the
					// page; exceptions from the load are caught and ignored.
					if (firstLoad) {
						firstLoad = false;
						
						progressBar.setVisibility(View.VISIBLE);
						webView.loadUrl(url);
						progressBar.setVisibility(View.GONE);
					}
				} catch (Exception ex) { 
				
				}
	}//oncreate
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Uses the same fade and shrink animation pair as the title back button, then
				// passes the key on to super.
				this.finish();
				overridePendingTransition(R.anim.my_alpha_action_in,R.anim.my_small_out);
		}	
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 实现Button的点击对象
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.ib_back:
				this.finish();
				overridePendingTransition(R.anim.my_alpha_action_in,
						R.anim.my_small_out);
				break;
			// Opens the common settings screen without finishing this one.
			case R.id.ib_home:SettingsNavigator.startCommonSettings(this);
				break;
		}
	}	
	
	
	
	//监听下载
    private class DetailsDownloadListener implements DownloadListener{

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// Another app opens the download URL through ACTION_VIEW; if no app can handle it,
			// startActivity throws ActivityNotFoundException, which is not caught here.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW,uri);
			startActivity(intent);
			//结束当前activity
			CommonWebViewDetails.this.finish();
		}
    }
	
	
}
