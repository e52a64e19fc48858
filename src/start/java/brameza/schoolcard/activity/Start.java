package brameza.schoolcard.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its users would: the campus card server stand-in, then WelcomeActivity in
 * Robolectric with serviceIP set to 127.0.0.1; lets startup run to the screen that it reaches
 * and prints that screen. Run it with: mvn -B -q test -Dtest=Start
 */
public class Start extends AppTestBase {

	@Test
	public void start() throws Exception {
		launch(WelcomeActivity.class, new Intent(context(), WelcomeActivity.class));
		// A one-element array lets the lambda hand back the intent it polls for.
		Intent[] started = new Intent[1];
		waitUntil("the next screen", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity()) != null);
		// Robolectric only records started intents and does not start them, so the reached screen
		// is launched here from that intent.
		Activity screen = launch(Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class),
				started[0]);
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		System.out.println("Texts: " + texts(screen.getWindow().getDecorView()));
	}
}
