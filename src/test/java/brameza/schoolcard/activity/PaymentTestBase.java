package brameza.schoolcard.activity;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;


/** Helpers for the payment and query screens, reached from the server's full function list. */
public abstract class PaymentTestBase extends AppTestBase {

	/** Launches the app twice: the second start replaces the built-in functions with the server's list. */
	protected MainActivity home() {
		startApp();
		launch(WelcomeActivity.class, new Intent(context(), WelcomeActivity.class));
		return next(MainActivity.class);
	}

	/**
	 * Opens the tile, signs in as the seeded student and returns the screen reached after login.
	 * The tile must be one that asks for a login first.
	 */
	protected <T extends android.app.Activity> T signIn(MainActivity main, String code, Class<T> screen) {
		openTile(main, code);
		submitLogin(SNO, PASSWORD);
		return next(screen);
	}

	/** Waits for an alert (not a progress dialog) to show, closes it and returns its message. */
	protected static String awaitAlert() {
		waitUntil("an alert", () -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			// ProgressDialog is a subclass of AlertDialog, so without this exclusion a loading
			// dialog would be taken for the alert.
			return dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing();
		});
		String message = dialogMessage();
		latestDialog().dismiss();
		return message;
	}

	protected static void type(android.app.Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	/** The row of the seeded state's array whose key has the value. */
	protected JSONObject row(String array, String key, String value) throws Exception {
		JSONArray rows = server.data.getJSONArray(array);
		for (int i = 0; i < rows.length(); i++) {
			if (rows.getJSONObject(i).getString(key).equals(value)) {
				return rows.getJSONObject(i);
			}
		}
		// Fails the test instead of returning null. With duplicate values, the first matching row
		// wins.
		throw new AssertionError("no " + array + " row " + value);
	}

	/**
	 * The most recently appended row. An empty array throws, because index -1 is asked for.
	 */
	protected JSONObject lastRow(String array) throws Exception {
		JSONArray rows = server.data.getJSONArray(array);
		return rows.getJSONObject(rows.length() - 1);
	}

	/**
	 * Each part only has to appear somewhere in the joined texts of the view. Their order is not
	 * checked.
	 */
	protected static void assertShows(View view, String... parts) {
		String shown = texts(view);
		for (String part : parts) {
			assertTrue("'" + part + "' not in " + shown, shown.contains(part));
		}
	}
}
