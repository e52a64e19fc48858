package brameza.schoolcard.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import brameza.schoolcard.util.MyApplication;
import stub.CampusServer;

/**
 * Runs the app in Robolectric against the campus card server stand-in on 127.0.0.1:8070, the
 * address that the `setting` preference serviceIP points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/** The seeded user with granted functions (stubs/data/users.json), signed in by student number. */
	protected static final String SNO = "2023001";
	protected static final String PASSWORD = "123456";

	protected CampusServer server;

	@Before
	public void startServer() throws Exception {
		// Statics are reset before anything launches, so values a previous test left (a school
		// code, loaded cards, picked indexes) cannot steer this one.
		freshProcess();
		TabChildren.allow();
		server = CampusServer.start();
		// commit() writes synchronously, so the address is stored before any activity reads it;
		// apply() could leave it pending.
		context().getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
				.putString("serviceIP", "127.0.0.1").commit();
	}

	/**
	 * Each test starts the app as a new process would: the statics that the jobs set, which outlive
	 * a test in Robolectric's sandbox, start over.
	 */
	private static void freshProcess() {
		MyApplication.schoolCode = null;
		MyApplication.forceRefresh = false;
		MyApplication.classCards = new ArrayList();
		MyApplication.scheduleItemsLoaded = false;
		MyApplication.groupMap = new HashMap();
		MyApplication.subGroupMap = new HashMap();
		MyApplication.feeTypes = new ArrayList();
		MyApplication.feeTypePosition = 0;
		MainActivity.exitPending = false;
		NetFareActivity.selectedTypeIndex = 0;
		NetFareActivity.selectedTypeCode = NetFareActivity.selectedTypeName = null;
		PowerFareActivity.typesIndex = PowerFareActivity.campusIndex = PowerFareActivity.buildingIndex = 0;
		PowerFareActivity.selectedTypeCode = PowerFareActivity.selectedCampusCode = PowerFareActivity.selectedBuildingCode = null;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper, letting background work finish, until the condition holds. */
	protected static void waitUntil(String what, BooleanSupplier condition) {
		// A twenty-second ceiling turns a hang into a failure that names what was awaited.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Idling first delivers what background work has posted to the main thread; the short
			// sleep then gives that work time before the next check.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Wrapped so that callers need not declare InterruptedException.
				throw new RuntimeException(e);
			}
		}
	}

	protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Waits for the app to start an activity and starts it as the system would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Class<T> expected) {
		// getNextStartedActivity takes the intent off the queue, so the lambda keeps it in this
		// one-slot array; asking again would return the one after it, or null.
		Intent[] started = new Intent[1];
		waitUntil("an activity to start", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity()) != null);
		// Only the first started activity is checked; any other activity fails the test instead of
		// being skipped.
		if (!expected.getName().equals(started[0].getComponent().getClassName())) {
			fail("expected " + expected.getName() + " but " + started[0].getComponent().getClassName() + " started");
		}
		return launch(expected, started[0]);
	}

	/** Launches the app at WelcomeActivity and follows it to the home grid, past the guide. */
	protected MainActivity startApp() {
		// Committed before the launch so WelcomeActivity reads false and goes straight on to
		// MainActivity.
		context().getSharedPreferences("isShowGuideImg", Context.MODE_PRIVATE).edit()
				.putBoolean("isShowGuideImg", false).commit();
		launch(WelcomeActivity.class, new Intent(context(), WelcomeActivity.class));
		return next(MainActivity.class);
	}

	/** The function codes of the home grid's tiles, in order. */
	protected static List<String> tileCodes(MainActivity main) {
		GridView grid = (GridView) main.findViewById(R.id.griv_main);
		// The adapter is filled later, so this waits for at least one tile; a grid that stays
		// empty times out.
		waitUntil("the grid", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		List<String> codes = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View tile = grid.getAdapter().getView(i, null, grid);
			codes.add(((TextView) tile.findViewById(R.id.tev_main_code)).getText().toString());
		}
		return codes;
	}

	/** Taps the home grid's tile for the function code, as a user would. */
	protected static void openTile(MainActivity main, String code) {
		// indexOf gives -1 for a code with no tile, which fails here rather than clicking position
		// -1.
		int position = tileCodes(main).indexOf(code);
		if (position < 0) {
			fail("no tile " + code);
		}
		GridView grid = (GridView) main.findViewById(R.id.griv_main);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
	}

	/** The list in the popup window that the app opened last. */
	protected static ListView popupList() {
		return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lv_popwindow_layout);
	}

	/** Taps the list's row at the position. */
	protected static void pick(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Presses the dialog's button and lets the main looper run its listener. */
	protected static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling runs whatever the click posted to the main looper before this returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** On the login screen that the app opened, signs in with the first tab (student number). */
	protected static UserLoginActivity submitLogin(String account, String password) {
		UserLoginActivity login = next(UserLoginActivity.class);
		// The tab's form may not exist right after launch.
		waitUntil("the login tabs", () -> login.tabHost.getCurrentView() != null);
		View form = login.tabHost.getCurrentView();
		((EditText) form.findViewById(R.id.username_edit)).setText(account);
		((EditText) form.findViewById(R.id.password_edit)).setText(password);
		// This only taps submit; the caller waits for the screen that follows with next().
		form.findViewById(R.id.but_userlogin_submit).performClick();
		return login;
	}

	/** Starts the app, taps the login-gated tile and signs in; returns the screen it opens. */
	protected <T extends Activity> T openSignedIn(String code, Class<T> screen) {
		openTile(startApp(), code);
		submitLogin(SNO, PASSWORD);
		return next(screen);
	}

	protected static AlertDialog latestDialog() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertNotNull("no dialog shown", dialog);
		return dialog;
	}

	protected static String dialogMessage() {
		return shadowOf(latestDialog()).getMessage().toString();
	}

	/** All the texts shown in a view tree, joined by '|'. */
	protected static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// Hidden views and everything under them are left out.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts add nothing, and each text ends with '|': "A" then "B" give "A|B|".
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('|');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
