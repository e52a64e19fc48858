/*
 * Drives the app in Robolectric through sign-in, sign-out and account switching, the settings
 * screen's rows and sub-screens, the update prompts, the push switch and the home options menu.
 * Each outcome is checked on screen and also in the server's JSON data or the app's `setting`
 * preferences. Each test starts with startApp, which follows the welcome screen to MainActivity.
 * It then moves between screens with next, which launches the activity the app just asked to start
 * and fails if that is another class. Helpers find settings rows by title across three list views,
 * wait for alert dialogs by message text, and read the server's session map by reflection to see
 * which user holds a token.
 */
package brameza.schoolcard.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import brameza.schoolcard.util.MyApplication;
import stub.CampusServer;

/** Sign-in, the settings hub and its screens, updates, the push switch and the options menu. */
public class AccountTest extends AppTestBase {

	@Test
	public void signInOpensTheAskedFunctionAndShowsGrantedTiles() throws Exception {
		MainActivity main = startApp();
		// Before sign-in the grid lacks SetCardUnLost; the granted codes arrive with login and
		// land in MyApplication.schoolCode as the quoted, comma-separated list checked below.
		assertFalse(tileCodes(main).contains("SetCardUnLost"));
		// Tapping a login-gated tile first opens UserLoginActivity; after a good login the app
		// goes on to the tapped tile's screen, not back to the grid.
		openTile(main, "TrjnQuery");
		UserLoginActivity login = submitLogin(SNO, PASSWORD);
		// texts joins each visible non-empty text with '|', so the two tab titles end with a
		// trailing '|'.
		assertEquals("学号登录|卡号登录|", texts(login.tabHost.getTabWidget()));
		TrjnQueryActivity screen = next(TrjnQueryActivity.class);

		Intent intent = screen.getIntent();
		assertEquals("卡记录查询", intent.getStringExtra("HeadTitle"));
		assertEquals("TrjnQuery", intent.getStringExtra("Which"));
		// The TrjnQuery tile passes an empty Paras extra, not a missing one.
		assertEquals("", intent.getStringExtra("Paras"));
		// The token the app keeps in its extras must map, on the server, to a session for the
		// signed-in student number.
		assertEquals(SNO, sessionUser(token(screen)).getString("sno"));
		SharedPreferences setting = prefs();
		assertEquals("1001", setting.getString("userId", ""));
		assertEquals("100001", setting.getString("cardNo", ""));
		assertEquals(SNO, setting.getString("sno", ""));
		assertEquals("'SetCardUnLost','StatisticalAnalysis'", MyApplication.schoolCode);

		// onRestart is called directly on the existing MainActivity, as returning to it would, so
		// its grid is rebuilt from the codes granted at sign-in.
		screen.findViewById(R.id.ib_back).performClick();
		main.onRestart();
		assertTrue(tileCodes(main).contains("SetCardUnLost"));
		assertTrue(tileCodes(main).contains("StatisticalAnalysis"));
	}

	@Test
	public void failedSignInShowsTheReasonAndASecondTryWorks() throws Exception {
		openTile(startApp(), "TrjnQuery");
		UserLoginActivity login = submitLogin(SNO, "000000");
		// A refused login leaves UserLoginActivity open, so the same form view is reused for the
		// retries below.
		press(waitForDialog("用户名或密码错误"), AlertDialog.BUTTON_POSITIVE);
		View form = login.tabHost.getCurrentView();
		((EditText) form.findViewById(R.id.password_edit)).setText("");
		form.findViewById(R.id.but_userlogin_submit).performClick();
		waitForDialog("用户名或密码不能为空");
		((EditText) form.findViewById(R.id.password_edit)).setText(PASSWORD);
		form.findViewById(R.id.but_userlogin_submit).performClick();
		TrjnQueryActivity screen = next(TrjnQueryActivity.class);

		// 切换账号: the other user, who is granted nothing, lands on the home grid
		tapRow(openSettings(screen), "切换账号");
		submitLogin("2023002", "654321");
		MainActivity main = next(MainActivity.class);
		// The setting preferences now hold the second user's number in place of the first's.
		assertEquals("2023002", prefs().getString("sno", ""));
		assertFalse(tileCodes(main).contains("SetCardUnLost"));
	}

	@Test
	public void settingsListTheSignedInRowsOnlyAfterSignIn() {
		MainActivity main = startApp();
		CommonSettingActivity settings = openSettings(main);
		// rows ends each item with ',' and each of the three lists with '|': three rows, then one,
		// then one.
		assertEquals("关于我们,问题与反馈,服务器设置,|消息通知,|检查更新,|", rows(settings));
		assertEquals(View.GONE, settings.signOutButton.getVisibility());

		// signIn returns the TrjnQuery screen, whose ib_home button opens settings just as
		// MainActivity's does.
		settings = openSettings(signIn(main));
		// Sign-in adds 切换账号, 密码设置 and 手机设置 to the first list only, after 关于我们; the other two lists
		// stay the same.
		assertEquals("关于我们,切换账号,密码设置,手机设置,问题与反馈,服务器设置,|消息通知,|检查更新,|", rows(settings));
		assertEquals(View.VISIBLE, settings.signOutButton.getVisibility());
	}

	@Test
	public void signOutEndsTheSessionAndDropsGatedTilesAndRows() throws Exception {
		Activity screen = signIn(startApp());
		// The token is read before sign-out so the server's session map can be checked for it
		// afterwards.
		Object token = token(screen);
		CommonSettingActivity settings = openSettings(screen);
		settings.signOutButton.performClick();
		MainActivity main = next(MainActivity.class);

		assertNull(sessionUser(token));
		// String.valueOf would print "null" for a null extra, so after sign-out the app keeps an
		// empty value under the token key rather than none.
		assertEquals("", String.valueOf(token(main)));
		assertFalse(tileCodes(main).contains("SetCardUnLost"));
		assertEquals("关于我们,问题与反馈,服务器设置,|消息通知,|检查更新,|", rows(openSettings(main)));
	}

	@Test
	public void serverAddressIsSavedAndTheAppRestarts() {
		tapRow(openSettings(startApp()), "服务器设置");
		SetIPActivity setIp = next(SetIPActivity.class);
		// The field is prefilled from the serviceIP preference that startServer writes.
		assertEquals("127.0.0.1", setIp.ipEdit.getText().toString());

		// An address of only a space is rejected: no activity starts and the stored address stays
		// 127.0.0.1.
		setIp.ipEdit.setText(" ");
		setIp.findViewById(R.id.but_setip).performClick();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals("127.0.0.1", prefs().getString("serviceIP", ""));

		setIp.ipEdit.setText("localhost");
		setIp.findViewById(R.id.but_setip).performClick();
		assertEquals("localhost", prefs().getString("serviceIP", ""));
		// Saving restarts the app at WelcomeActivity, which leads on to MainActivity; the server
		// URL is then built from the new host with port 8070.
		next(WelcomeActivity.class);
		next(MainActivity.class);
		assertEquals("http://localhost:8070", MyApplication.getServerUrl());
	}

	@Test
	public void aboutUsShowsVersionLogoCopyrightAndContact() {
		tapRow(openSettings(startApp()), "关于我们");
		AboutUsActivity about = next(AboutUsActivity.class);
		// telParam is filled in later than the screen's layout, so the test waits for it before
		// reading the other texts.
		waitUntil("the contact line", () -> about.telParam.getText().length() > 0);
		assertEquals("V1.0", ((TextView) about.findViewById(R.id.version_text_param)).getText().toString());
		// Each label and value view are joined with an empty string so that the whole line can be
		// compared at once.
		assertEquals("版权所有:示范大学信息中心", about.versionText.getText() + "" + about.versionParam.getText());
		assertEquals("联系电话:010-62750000", about.telText.getText() + "" + about.telParam.getText());
		BitmapDrawable logo = (BitmapDrawable) about.findViewById(R.id.logo_imageview).getBackground();
		assertEquals(120, logo.getBitmap().getWidth());
	}

	@Test
	public void questionIsKeptByTheServer() throws Exception {
		tapRow(openSettings(startApp()), "问题与反馈");
		QuestionAndFeedbackActivity question = next(QuestionAndFeedbackActivity.class);
		// With no content, submitting shows only a toast and sends nothing.
		question.findViewById(R.id.question_submit_bt).performClick();
		assertEquals("请输入问题内容！", ShadowToast.getTextOfLatestToast());

		question.contentEdit.setText("食堂的充值机坏了");
		question.findViewById(R.id.question_submit_bt).performClick();
		waitForDialog("问题已提交，感谢您的反馈");
		assertEquals("", question.contentEdit.getText().toString());
		// The question is checked in the server's data, not just through the dialog, and it is
		// stored with clienttype Android.
		JSONArray kept = server.data.getJSONArray("questions");
		assertEquals(1, kept.length());
		assertEquals("食堂的充值机坏了", kept.getJSONObject(0).getString("question"));
		assertEquals("Android", kept.getJSONObject(0).getString("clienttype"));
	}

	@Test
	public void boundPhoneChangesOnTheServer() throws Exception {
		tapRow(openSettings(signIn(startApp())), "手机设置");
		ChangeTelActivity tel = next(ChangeTelActivity.class);
		// The field starts with the phone number the server holds for the user.
		assertEquals("13800000001", tel.telInput.getText().toString());
		tel.findViewById(R.id.bt_tel_submmit).performClick();
		assertEquals("手机号码未修改，无需执行绑定", ShadowToast.getTextOfLatestToast());
		tel.telInput.setText("1380000");
		tel.findViewById(R.id.bt_tel_submmit).performClick();
		assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
		// This number passes the client checks; its reply dialog shows the schoolcard_success_null
		// resource text, and after its neutral button the activity's systemUser still has the old
		// phone.
		tel.telInput.setText("13800000002");
		tel.findViewById(R.id.bt_tel_submmit).performClick();
		press(waitForDialog(context().getString(R.string.schoolcard_success_null)), AlertDialog.BUTTON_NEUTRAL);
		assertEquals("13800000001", tel.systemUser.getPhone());

		tel.telInput.setText("13900000009");
		tel.findViewById(R.id.bt_tel_submmit).performClick();
		waitForDialog("手机号码绑定成功");
		// Only the server's copy of the user is checked for the new number.
		assertEquals("13900000009", user(SNO).getString("phone"));
	}

	@Test
	public void loginPasswordChangeNeedsTheOldOneAndTakesEffect() throws Exception {
		tapRow(openSettings(signIn(startApp())), "密码设置");
		ModifySPwdActivity pwd = next(ModifySPwdActivity.class);
		// The checks run in order: old password empty, new one empty, the two new ones different,
		// then the old one checked against the server; each failing case stops at its own dialog.
		changePassword(pwd, "", "", "");
		waitForDialog("原密码不能空");
		changePassword(pwd, PASSWORD, "", "");
		waitForDialog("新密码不能空");
		changePassword(pwd, PASSWORD, "654321", "654320");
		waitForDialog("两次输入密码不一致");
		changePassword(pwd, "111111", "654321", "654321");
		waitForDialog("原密码错误");
		changePassword(pwd, PASSWORD, "654321", "654321");
		press(waitForDialog("密码修改成功"), AlertDialog.BUTTON_POSITIVE);
		// The server keeps the new password in this stored hex form rather than as 654321, and it
		// is compared exactly as stored.
		assertEquals("C39338CCFD28D5E87D0ECAD3EB584A0B", user(SNO).getString("password"));

		// After success the app is back at MainActivity; switching account shows that the old
		// password is refused and the new one works.
		tapRow(openSettings(next(MainActivity.class)), "切换账号");
		UserLoginActivity login = submitLogin(SNO, PASSWORD);
		press(waitForDialog("用户名或密码错误"), AlertDialog.BUTTON_POSITIVE);
		View form = login.tabHost.getCurrentView();
		((EditText) form.findViewById(R.id.password_edit)).setText("654321");
		form.findViewById(R.id.but_userlogin_submit).performClick();
		next(MainActivity.class);
	}

	@Test
	public void checkForUpdatesDownloadsTheNewPackageForTheInstaller() throws Exception {
		CommonSettingActivity settings = openSettings(startApp());
		tapRow(settings, "检查更新");
		press(waitForDialog("当前已是最新版本"), AlertDialog.BUTTON_POSITIVE);

		// announce edits the server's version record so that the next check sees 1.1, a newer
		// version than the app's V1.0.
		announce("1.1", false);
		tapRow(settings, "检查更新");
		press(waitForDialog("修正已知问题"), AlertDialog.BUTTON_NEGATIVE);
		// The negative button only dismisses the prompt: settings stays open and no activity
		// starts.
		assertFalse(settings.isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// External storage is marked mounted before the next check, since the package is saved
		// under its download folder.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		tapRow(settings, "检查更新");
		AlertDialog update = waitForDialog("修正已知问题");
		assertEquals("立即更新", update.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		press(update, AlertDialog.BUTTON_POSITIVE);
		Intent[] install = new Intent[1];
		// The install intent starts only after the download ends, so the test polls for it.
		waitUntil("the installer", () -> (install[0] = shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity()) != null);
		File apk = new File(Environment.getExternalStorageDirectory(), "download/schoolcard.apk");
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("file://" + apk, install[0].getDataString());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The saved file must match stubs/data/schoolcard.apk byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("stubs/data/schoolcard.apk").toPath()), Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void startupUpdatePromptGoesOnLaterOrOffersOnlyUpdateOrClose() throws Exception {
		// Startup runs the same check: for an optional update the prompt's negative button reads
		// 以后再说 and lets the app go on to MainActivity.
		announce("1.1", false);
		WelcomeActivity welcome = launchWelcome();
		AlertDialog prompt = waitForDialog("修正已知问题");
		assertEquals("以后再说", prompt.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		press(prompt, AlertDialog.BUTTON_NEGATIVE);
		CommonSettingActivity settings = openSettings(next(MainActivity.class));
		assertTrue(welcome.isFinishing());
		// The aboutIcon marker appears only after settings' own version check returns, hence the
		// wait.
		waitUntil("the new-version marker", () -> settings.aboutIcon != null && settings.aboutIcon.getVisibility() == View.VISIBLE);

		// For a mandatory update the prompt offers only 立即更新 and 关闭程序 with the neutral button
		// hidden; closing finishes WelcomeActivity and starts nothing.
		announce("1.1", true);
		welcome = launchWelcome();
		prompt = waitForDialog("修正已知问题");
		assertEquals("立即更新", prompt.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("关闭程序", prompt.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		assertEquals(View.GONE, prompt.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
		press(prompt, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(welcome.isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void pushSwitchSchedulesAndCancelsTheAlarm() {
		MainActivity main = startApp();
		tapRow(openSettings(main), "消息通知");
		// While signed out, the row only shows a toast and schedules no alarm.
		assertEquals("此功能需要登录", ShadowToast.getTextOfLatestToast());
		assertTrue(alarms().getScheduledAlarms().isEmpty());

		CommonSettingActivity settings = openSettings(signIn(main));
		// Sign-in on its own schedules a repeating alarm every 120000 ms, two minutes, before the
		// row is touched.
		assertEquals(120000, alarms().peekNextScheduledAlarm().interval);
		// The first tap turns push off, cancelling the alarm and saving pushServiceOpen as false;
		// the second tap schedules exactly one alarm again, aimed at the MyService action.
		tapRow(settings, "消息通知");
		assertTrue(alarms().getScheduledAlarms().isEmpty());
		assertFalse(prefs().getBoolean("pushServiceOpen", true));
		tapRow(settings, "消息通知");
		assertEquals(1, alarms().getScheduledAlarms().size());
		assertEquals("brameza.schoolcard.notification.MyService",
				shadowOf(alarms().peekNextScheduledAlarm().operation).getSavedIntent().getAction());
		assertTrue(prefs().getBoolean("pushServiceOpen", false));
	}

	@Test
	public void optionsMenuGoesHomeToSettingsOrAsksBeforeExit() {
		MainActivity main = startApp();
		// RoboMenu lets the real options menu be built and its items picked by id: 1 reopens
		// MainActivity, 3 opens settings and 2 asks before exiting.
		RoboMenu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		main.onMenuItemSelected(0, menu.findItem(1));
		next(MainActivity.class);
		main.onMenuItemSelected(0, menu.findItem(3));
		next(CommonSettingActivity.class);
		main.onMenuItemSelected(0, menu.findItem(2));
		AlertDialog exit = waitForDialog("确认退出吗？");
		assertEquals("确定", exit.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// The negative button cancels the exit, so MainActivity keeps running.
		press(exit, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());
	}

	@Test
	public void loginGateLetsFunctionsWithoutLoginAndSignedInUsersThrough() {
		MainActivity main = startApp();
		// isAccessAllowed is true for a function that needs no login; for one that does, it
		// becomes true only once the iPlanetDirectoryPro extra is set, and abc is enough for that
		// here.
		assertTrue(main.isAccessAllowed(false));
		assertFalse(main.isAccessAllowed(true));
		((MyApplication) main.getApplication()).putExtra("iPlanetDirectoryPro", "abc");
		assertTrue(main.isAccessAllowed(true));
	}

	// ---- helpers

	/** Taps the login-gated TrjnQuery tile and signs in as the seeded user; returns that screen. */
	private static TrjnQueryActivity signIn(MainActivity main) {
		openTile(main, "TrjnQuery");
		submitLogin(SNO, PASSWORD);
		return next(TrjnQueryActivity.class);
	}

	private static CommonSettingActivity openSettings(Activity screen) {
		// On these screens the ib_home button opens CommonSettingActivity, not the home grid.
		screen.findViewById(R.id.ib_home).performClick();
		return next(CommonSettingActivity.class);
	}

	/** The rows of the settings screen's three lists, as "a,b,|c,|d,|". */
	private static String rows(CommonSettingActivity settings) {
		StringBuilder out = new StringBuilder();
		// The same three list ids are walked in the same order by tapRow.
		for (int id : new int[] { R.id.list_menu_01, R.id.list_menu_02, R.id.list_menu_03 }) {
			ListAdapter adapter = ((ListView) settings.findViewById(id)).getAdapter();
			for (int i = 0; i < adapter.getCount(); i++) {
				out.append(adapter.getItem(i)).append(',');
			}
			out.append('|');
		}
		return out.toString();
	}

	private static void tapRow(CommonSettingActivity settings, String title) {
		for (int id : new int[] { R.id.list_menu_01, R.id.list_menu_02, R.id.list_menu_03 }) {
			ListView list = (ListView) settings.findViewById(id);
			for (int i = 0; i < list.getCount(); i++) {
				if (title.equals(list.getAdapter().getItem(i))) {
					// performItemClick with a freshly built row view fires the list's item
					// listener as a tap would; idling the main looper then runs whatever that
					// listener posted.
					list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
					shadowOf(Looper.getMainLooper()).idle();
					return;
				}
			}
		}
		// A missing title fails the test instead of passing without any tap.
		throw new AssertionError("no row " + title);
	}

	private static void changePassword(ModifySPwdActivity pwd, String old, String fresh, String again) {
		pwd.oldPasswordEdit.setText(old);
		pwd.newPasswordEdit.setText(fresh);
		pwd.confirmPasswordEdit.setText(again);
		pwd.findViewById(R.id.bt_modifypassword_check).performClick();
	}

	/** Waits until the latest shown alert's message contains the text; returns that alert. */
	private static AlertDialog waitForDialog(String text) {
		waitUntil("a dialog saying " + text, () -> {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// String.valueOf keeps a dialog without a message from throwing, and the isShowing
			// check stops an earlier, dismissed dialog with the same text from matching.
			return dialog != null && dialog.isShowing() && String.valueOf(shadowOf(dialog).getMessage()).contains(text);
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private WelcomeActivity launchWelcome() {
		// Hides the guide just as startApp does, but returns the welcome screen itself so that its
		// prompt and its finishing can be checked.
		context().getSharedPreferences("isShowGuideImg", Context.MODE_PRIVATE).edit()
				.putBoolean("isShowGuideImg", false).commit();
		return launch(WelcomeActivity.class, new Intent(context(), WelcomeActivity.class));
	}

	/** Makes the server announce this Android version. */
	private void announce(String version, boolean mustUpgrade) throws Exception {
		JSONObject android = server.data.getJSONObject("versions").getJSONObject("Android");
		// The server's record uses the key Vesion as it stands; IsMustUpgrade selects the
		// mandatory form of the prompt.
		android.put("Vesion", version);
		android.put("IsMustUpgrade", mustUpgrade);
	}

	private static SharedPreferences prefs() {
		return context().getSharedPreferences("setting", Context.MODE_PRIVATE);
	}

	private static Object token(Activity screen) {
		return ((MyApplication) screen.getApplication()).getExtra("iPlanetDirectoryPro");
	}

	private static org.robolectric.shadows.ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE));
	}

	private JSONObject user(String sno) throws Exception {
		JSONArray users = server.data.getJSONArray("users");
		for (int i = 0; i < users.length(); i++) {
			// Returns the server's live JSON object, so changes the app makes on the server show
			// up here; null when no user has that number.
			if (users.getJSONObject(i).getString("sno").equals(sno)) {
				return users.getJSONObject(i);
			}
		}
		return null;
	}

	/** The user the server holds the session token for, or null. */
	@SuppressWarnings("unchecked")
	private JSONObject sessionUser(Object token) throws Exception {
		// sessions is private to CampusServer, so it is read by reflection; a token the map does
		// not hold, such as one removed at sign-out, gives null.
		Field sessions = CampusServer.class.getDeclaredField("sessions");
		sessions.setAccessible(true);
		return ((Map<String, JSONObject>) sessions.get(server)).get(token);
	}
}
