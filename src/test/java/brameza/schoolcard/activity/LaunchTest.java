/*
 * Robolectric tests of the app's startup path against the stub campus server. WelcomeActivity
 * loads the school, saves its logo and seeds the function table; GuideActivity follows on the
 * first run and MainActivity on later runs. The tests share the base class's `server` and context,
 * follow each hand-off with `next`, and read the stored functions and function version back
 * through the services. The failure tests stop the server or clear the active network and then
 * press each dialog button. The last test derives the expected home tiles from the server's own
 * function list, and the private helpers compare code lists without regard to order.
 */
package brameza.schoolcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import brameza.core.domain.Function;
import brameza.schoolcard.service.FunctionService;
import brameza.schoolcard.service.NewVersionService;
import brameza.schoolcard.util.FunctionCatalog;
import brameza.schoolcard.util.MyApplication;

/** Startup (issue 3): launch, guide, home grid, failed start, the server's function list. */
public class LaunchTest extends AppTestBase {

	/** WelcomeActivity's built-in list for a school code it doesn't name ("campus"), in insert order. */
	private static final List<String> BUILT_IN = Arrays.asList("CardNotice", "FixCardNotice", "BasicInfo",
			"Transfer", "SetCardLost", "Subsidy", "TrjnQuery", "ChangeQueryPwd", "MyCardNews", "SetCardUnLost",
			"StatisticalAnalysis", "Faq", "CommonNotice", "MyNews", "NetFee", "PowerFee", "FeeQuery");

	@Test
	public void firstLaunchLoadsSchoolSavesLogoSeedsFunctionsAndOpensGuide() {
		launch(WelcomeActivity.class, new Intent(context(), WelcomeActivity.class));
		next(GuideActivity.class);

		// The school name, logo file, seeded rows and function version are all written by the
		// single WelcomeActivity run that ends in the guide.
		assertEquals("示范大学", ((MyApplication) context()).getExtra("SchoolName"));
		File saved = new File(context().getFilesDir(), "campus_logo.png");
		assertTrue(saved.exists());
		Bitmap logo = BitmapFactory.decodeFile(saved.getPath());
		// Decoding the file and checking its 120 by 40 size fails the test if the file exists but
		// does not hold a readable image.
		assertEquals(120, logo.getWidth());
		assertEquals(40, logo.getHeight());
		// `storedCodes` reads the rows ordered by ID, so this equality also checks the order in
		// which the rows were seeded.
		assertEquals(BUILT_IN, storedCodes());
		// A completed first load records function version 1; the cancelled startups in
		// `noNetworkDialogButtonsDoWhatTheySay` leave it at 0.
		assertEquals(1, new NewVersionService(context()).getFunVersion());
	}

	@Test
	public void lastGuidePageShowsEnterWhichOpensHomeAndGuideIsNotShownAgain() {
		launch(WelcomeActivity.class, new Intent(context(), WelcomeActivity.class));
		GuideActivity guide = next(GuideActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide_viewpager);

		// Page index 1 keeps the enter button hidden, and only index 2, the last page, shows it.
		pager.setCurrentItem(1);
		assertEquals(View.GONE, guide.enterButton.getVisibility());
		pager.setCurrentItem(2);
		assertEquals(View.VISIBLE, guide.enterButton.getVisibility());
		guide.enterButton.performClick();
		next(MainActivity.class);
		assertTrue(guide.isFinishing());

		// A second launch must go straight to MainActivity because leaving through the enter
		// button recorded that the guide was seen.
		launch(WelcomeActivity.class, new Intent(context(), WelcomeActivity.class));
		next(MainActivity.class);
	}

	@Test
	public void homeGridShowsPermittedTilesOpensScreensAndExitsOnSecondBack() {
		MainActivity main = startApp();
		ListAdapter tiles = grid(main);
		List<String> shown = new ArrayList<String>();
		// Every tile is rendered fresh from the adapter, and `FunctionCatalog.valueOf` throws
		// IllegalArgumentException for a code that the enum lacks, which fails the test.
		for (int i = 0; i < tiles.getCount(); i++) {
			View tile = tiles.getView(i, null, null);
			String code = text(tile, R.id.tev_main_code);
			FunctionCatalog function = FunctionCatalog.valueOf(code);
			assertEquals(function.getValue(), text(tile, R.id.tev_main_item));
			// The icon name from the catalog is resolved to a drawable resource id and compared
			// with the resource that the tile's background was created from.
			assertEquals(main.getResources().getIdentifier(function.getIcon(), "drawable", main.getPackageName()),
					shadowOf(((ImageView) tile.findViewById(R.id.imgv_main_item)).getBackground()).getCreatedFromResId());
			shown.add(code);
		}
		// There are 17 built-in codes; removing these two leaves the 15 tiles the grid is expected
		// to show.
		List<String> permitted = new ArrayList<String>(BUILT_IN);
		permitted.removeAll(Arrays.asList("SetCardUnLost", "StatisticalAnalysis"));
		// Both lists are sorted copies, so the grid's order does not matter here.
		assertEquals(sorted(permitted), sorted(shown));
		TextView title = (TextView) main.findViewById(R.id.tv_title);
		assertTrue(title.getBackground() instanceof BitmapDrawable);

		// Each of the three tiles takes a different route: a notice screen given a head title, the
		// info screen given query parameters, and the login screen told which function to open
		// afterwards.
		openTile(main, "FixCardNotice");
		Intent opened = started();
		assertEquals(NfixCard_ContentActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("拾卡信息", opened.getStringExtra("HeadTitle"));
		openTile(main, "Faq");
		opened = started();
		assertEquals(CommonInfomationActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("sysCode=Dreams&typeCode=Faq", opened.getStringExtra("Paras"));
		openTile(main, "BasicInfo");
		opened = started();
		assertEquals(UserLoginActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("BasicInfo", opened.getStringExtra("which"));

		// The first back press only shows a toast; the second press finishes the activity.
		pressBack(main);
		assertEquals("再按一次返回键退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		pressBack(main);
		assertTrue(main.isFinishing());
	}

	@Test
	public void serverDownShowsErrorAndServerSettingsOpensSetIp() {
		// The server is stopped before the launch so that the school request fails.
		server.stop();
		WelcomeActivity welcome = launch(WelcomeActivity.class, new Intent(context(), WelcomeActivity.class));
		// The test polls for the toast rather than asserting at once after the launch.
		waitUntil("the error dialog", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("网络异常，学校信息获取失败！", ShadowToast.getTextOfLatestToast());
		AlertDialog dialog = latestDialog();
		assertEquals("获取网络数据失败，请查看您的手机网络是否通畅", dialogMessage());

		click(dialog, AlertDialog.BUTTON_NEGATIVE, "服务器设置");
		SetIPActivity setIp = next(SetIPActivity.class);
		// The server address form is filled in with the address the stub server listens on.
		assertEquals("127.0.0.1", ((EditText) setIp.findViewById(R.id.edt_serverip)).getText().toString());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void noNetworkDialogButtonsDoWhatTheySay() {
		ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, startup shows its network dialog instead of requesting the
		// school.
		shadowOf(connectivity).setActiveNetworkInfo(null);

		WelcomeActivity welcome = launch(WelcomeActivity.class, new Intent(context(), WelcomeActivity.class));
		assertEquals("网络错误请检查网络状态", dialogMessage());
		click(latestDialog(), AlertDialog.BUTTON_POSITIVE, "设置网络");
		// The positive button opens the system wireless settings and finishes the welcome screen.
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, started().getAction());
		assertTrue(welcome.isFinishing());

		// Each relaunch shows the same dialog again, so each of its three buttons is tried once.
		welcome = launch(WelcomeActivity.class, new Intent(context(), WelcomeActivity.class));
		click(latestDialog(), AlertDialog.BUTTON_NEGATIVE, "服务器设置");
		next(SetIPActivity.class);
		assertTrue(welcome.isFinishing());

		welcome = launch(WelcomeActivity.class, new Intent(context(), WelcomeActivity.class));
		click(latestDialog(), AlertDialog.BUTTON_NEUTRAL, "取消");
		// Cancelling starts no activity but still finishes the welcome screen.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertTrue(welcome.isFinishing());
		// None of the three runs loaded any functions, so the stored version is still 0.
		assertEquals(0, new NewVersionService(context()).getFunVersion());
	}

	@Test
	public void changedFunVersionBringsTheServersFunctionList() throws Exception {
		startApp();
		// The first run leaves version 1 stored; the second pass through WelcomeActivity is the
		// one the test expects to bring the server's list.
		MainActivity main = launchAgain();

		List<String> expected = new ArrayList<String>();
		JSONArray functions = server.data.getJSONArray("functions");
		// The expected tiles are the server functions that are enabled, displayed and need no
		// permission; for example, an enabled function whose IsNeedPermission is "true" is left
		// out. The flags are compared as the strings "true" and "false".
		for (int i = 0; i < functions.length(); i++) {
			JSONObject function = functions.getJSONObject(i);
			if ("true".equals(function.getString("IsEnable")) && "true".equals(function.getString("IsDisplay"))
					&& "false".equals(function.getString("IsNeedPermission"))) {
				expected.add(function.getString("Code"));
			}
		}
		ListAdapter tiles = grid(main);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < tiles.getCount(); i++) {
			shown.add(((Function) tiles.getItem(i)).getCode());
		}
		assertEquals(sorted(expected), sorted(shown));
		// "FunVesion" is the key under which the stub data holds the version.
		assertEquals(server.data.getJSONObject("versions").getJSONObject("Android").getInt("FunVesion"),
				new NewVersionService(context()).getFunVersion());

		// AgentPay is not in BUILT_IN, so its tile can only come from the server's list; it opens
		// BlankActivity titled with the function's name.
		openTile(main, "AgentPay");
		BlankActivity blank = next(BlankActivity.class);
		assertEquals("代缴费", ((TextView) blank.findViewById(R.id.tv_title)).getText().toString());
	}

	/**
	 * Assumes the guide has already been passed; otherwise `next(MainActivity.class)` would not
	 * find the home screen.
	 */
	private MainActivity launchAgain() {
		launch(WelcomeActivity.class, new Intent(context(), WelcomeActivity.class));
		return next(MainActivity.class);
	}

	private static List<String> storedCodes() {
		List<String> codes = new ArrayList<String>();
		// A null selection returns every row, ordered by the ID column.
		for (Object function : new FunctionService(context()).query(null, "ID")) {
			codes.add(((Function) function).getCode());
		}
		return codes;
	}

	private static ListAdapter grid(MainActivity main) {
		GridView grid = (GridView) main.findViewById(R.id.griv_main);
		// Waits for an adapter that is set and non-empty, so callers never see the empty grid from
		// before the functions load.
		waitUntil("the grid", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		return grid.getAdapter();
	}

	private static Intent started() {
		// Idling the main looper first runs any posted work that starts an activity; the result is
		// null when nothing was started.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static void click(AlertDialog dialog, int which, String label) {
		// The label is checked before pressing, so a wrong button index fails on the label instead
		// of on a later effect.
		assertEquals(label, dialog.getButton(which).getText().toString());
		press(dialog, which);
	}

	private static void pressBack(MainActivity main) {
		// A full press is a down event followed by an up event; the two are dispatched in that
		// order.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private static String text(View tile, int id) {
		return ((TextView) tile.findViewById(id)).getText().toString();
	}

	private static List<String> sorted(List<String> codes) {
		// Sorts a copy, leaving the caller's list as it was.
		List<String> copy = new ArrayList<String>(codes);
		Collections.sort(copy);
		return copy;
	}
}
