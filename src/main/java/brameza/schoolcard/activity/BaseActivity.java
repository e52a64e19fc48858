/*
 * Base activity for the app's screens. It registers itself with AppManager in onCreate and reads
 * user and session data from MyApplication's extras map and static fields. It also offers helpers
 * for progress, alert, confirm and error dialogs and for starting activities. A background worker
 * stored in loadThread is interrupted by finish(). The back and home buttons are routed through
 * onClick, and the three options-menu items are told apart by their order in onMenuItemSelected.
 */
package brameza.schoolcard.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import brameza.util.StringUtils;
import brameza.core.domain.SystemUser;
import brameza.schoolcard.util.AppManager;
import brameza.schoolcard.util.MyApplication;
import brameza.schoolcard.util.SettingsNavigator;

public class BaseActivity extends Activity {
	/**
	 * Looks up the "systemUser" extra and returns null when it is absent, so getSno, getUserName,
	 * getAccount and getCardNo all return null when no user is stored.
	 */
	private SystemUser getSystemUser(){
		
		MyApplication app = (MyApplication) getApplication();
		Object obj = app.getExtra("systemUser");
		if(obj != null){
			return (SystemUser) obj;
		}
		return null;
	}	
	/**设置输入是否可用**/
	public static void setViewFocusable(View v, boolean b){
		// Both flags are set so that keyboard focus and touch focus are enabled or blocked
		// together.
		v.setFocusable(b);
		v.setFocusableInTouchMode(b);
	}
	
	/**获取学校代码*/
	protected static String getSchoolCode() {
		// Returns an empty string rather than null when no school info is loaded, so callers never
		// receive null.
		if (MyApplication.schoolInfo != null) {
			return MyApplication.schoolInfo.getSchoolCode();
		} else {
			return "";
		}
	}

	/**server地址*/
	public static String getAppConfig(){
		// CardInfoLoadTask builds its CardService and AccountApi clients from this URL.
		return MyApplication.getServerUrl();
	}
	
	/**
	 * Acts only when a school code is stored: it sets forceRefresh and clears the code. An empty
	 * code leaves forceRefresh unchanged.
	 */
	protected static void clearInvalidPassword(){
		if (!StringUtils.isEmpty(MyApplication.schoolCode)) {
			MyApplication.forceRefresh = true;
			MyApplication.schoolCode = "";
		}
		
	}
	
	/**-------------通过应用全局变量获取属性----------**/
	protected final Object getAppAttribute(String strKey){
		return ((MyApplication)this.getApplication()).getExtra(strKey);
	}
	
	/**
	 * Holds only the dialog from the most recent showProgressDialog call; a second call replaces
	 * the reference, so dismissProgressDialog closes just the last one.
	 */
	ProgressDialog progressDialog;
	public final void showProgressDialog(Context context){
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在获取数据...");
		progressDialog.show();
	}
	
	/**保存数据到应用-----------**/
	protected final void setAppAttribute(String key, Object value) {

		((MyApplication)this.getApplication()).putExtra(key, value);
	}

	/**
	 * The second setIcon replaces the launcher icon, so the dialog shows resId; its OK button only
	 * dismisses.
	 */
	public final void showAlertDialog(String title, String message,int resId){
		new AlertDialog.Builder(BaseActivity.this).setIcon(R.drawable.ic_launcher).setTitle(title).setMessage(message).setIcon(resId).setPositiveButton("确认", new OkDismissListener(this)).show();
	}
	public final void showConfirmDialog(String title, String message,Context context){
		// The later setIcon wins, so the schoolcard_right icon is shown; confirming dismisses the
		// dialog and opens MainActivity through ConfirmHomeListener.
		new AlertDialog.Builder(BaseActivity.this).setIcon(R.drawable.ic_launcher).setTitle(title).setMessage(message).setIcon(R.drawable.schoolcard_right).setPositiveButton("确认", new ConfirmHomeListener(this, context)).show();
	}		
	public final void startMainActivity(Context context){
		// The intent is built from the given context but started by this activity.
		Intent intent = new Intent(context, MainActivity.class);
		startActivity(intent);
	}	
	
	public final void openActivity(Context context, Class<?> clazz) {
		Intent intent = new Intent();
		intent.setClass(context, clazz);
		startActivity(intent);
	}		
	/**
	 * Background worker that finish() interrupts; null when none has been assigned.
	 */
	public Thread loadThread;
	
	/**loginRequired为false或会话令牌不为空时返回true*/
	protected final boolean isAccessAllowed(boolean loginRequired){
		// Example: loginRequired=true with no "iPlanetDirectoryPro" extra gives token "", so the
		// method returns false. loginRequired=false returns true whatever the token is.
		String sessionToken = getSessionToken();
		if (!loginRequired) {
			return true;
		}		
		if(!StringUtils.isEmpty(sessionToken)){
			return true;			
		}
		
		return false;		
	}
	
	public final String getSessionToken() {
		Object token = getAppAttribute("iPlanetDirectoryPro");
		// A missing token becomes "", so callers test for emptiness instead of null.
		return token != null ? token.toString() : "";
	}
	
	protected final String getSno() {
		SystemUser user = getSystemUser();
		return user != null ? user.Sno : null;
	}

	protected final String getUserName() {
		SystemUser user = getSystemUser();
		return user != null ? user.Name : null;
	}

	protected final String getAccount() {
		SystemUser user = getSystemUser();
		return user != null ? user.Account : null;
	}

	protected final String getCardNo() {
		SystemUser user = getSystemUser();
		return user != null ? user.CardNo : null;
	}

	public static String PASSWORD_KEY = "password";
	protected String successValue = "success";
	protected String loginAccountKey = "loginaccount";
	
	private final ImageButton placeholderButton = null; 
	protected ImageButton backButton;
	protected ImageButton homeButton;		
	public final void dismissProgressDialog(){
		// The null check covers calls made before showProgressDialog has ever run.
		if(progressDialog!=null){
			progressDialog.dismiss();
		}
	}	
	/**未知异常提示框，确定后退出应用*/
	public final void showUnknownErrorDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示信息");
		builder.setMessage("未知异常,点击确定退出");
		builder.setPositiveButton("确定", new ExitAppListener(this));
		builder.create();
		// Builder.show() creates and displays the dialog itself; pressing OK finishes every
		// activity registered with AppManager and then ends the process.
		builder.show();

	}	
	/**
	 * Assigned in onCreate, so it is null before that runs.
	 */
	protected MyApplication app = null;

	/**
	 * Back opens a new MainActivity, finishes this screen and plays a reverse slide; home opens
	 * the common settings; any other id does nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			openActivity(this, MainActivity.class);
			finish();
			// Called straight after finish() so the animation applies to this switch of screens.
			overridePendingTransition(R.anim.push_left_back_in,
					R.anim.push_left_back_out);// 设置Activity过渡效果
			break;
		case R.id.ib_home:
			SettingsNavigator.startCommonSettings(this);
			break;
			
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here lets ExitAppListener and ExitConfirmListener close every screen through
		// finishAll.
		AppManager.getInstance().addActivity(this);
		app = (MyApplication) this.getApplication();
	}
	
	@Override
	public void finish() {
		// The worker is interrupted before the screen closes; any exception is swallowed so
		// super.finish() still runs.
		try {
			if (loadThread != null)
				loadThread.interrupt();
		} catch (Exception e) {
			
		}
		super.finish();
	}	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
	
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Dispatch is on the item's order, not its id: order 0 is home (id 1), 1 is exit, 2 is
		// settings, matching onCreateOptionsMenu.
		switch (item.getOrder()) {
		case 0:
			startActivity(new Intent(BaseActivity.this , MainActivity.class));
			break;
		case 1:// 退出
			AlertDialog.Builder exitBuilder = new AlertDialog.Builder(this);
			exitBuilder.setTitle("提示信息");
			exitBuilder.setMessage("确认退出吗？");
			exitBuilder.setPositiveButton("确定", new ExitConfirmListener(BaseActivity.this));
			// Cancel has no action beyond the dialog closing.
			exitBuilder.setNegativeButton("取消", new CancelListener(BaseActivity.this));
			exitBuilder.create();
			exitBuilder.show();
			break;
		case 2:
			SettingsNavigator.startCommonSettings(this);
			break;
		}

		return super.onMenuItemSelected(featureId, item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater();
		menu.add(0, 1, 0, "主页").setIcon(R.drawable.ic_menu_home);
		menu.add(0, 2, 1, "退出").setIcon(R.drawable.ic_menu_exit);
		menu.add(0, 3, 2, "设置").setIcon(R.drawable.ic_menu_setting);
		
		// NullViewFactory returns null for every view, so the inflater keeps creating views the
		// default way.
		getLayoutInflater().setFactory(new NullViewFactory(this));
		// Returning true makes the menu display.
		return true;
	}
}
