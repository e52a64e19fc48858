package brameza.schoolcard.activity;

import android.app.Activity;
import android.app.TabActivity;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import org.robolectric.util.ReflectionHelpers;

/**
 * The tab screens hold their tabs' activities through the framework's LocalActivityManager, which
 * starts them with ActivityThread.startActivityNow. On SDK 35 that asks
 * SdkSandboxActivityAuthority about the intent with the thread's system context when the aconfig
 * flag sandbox_activity_sdk_based_context is on (its built-in value), and Robolectric's
 * ActivityThread has no system context, so it throws a NullPointerException. With the flag off
 * the framework starts the tab activities for real.
 */
public final class TabChildren {

	public static void allow() {
		// Wraps the built-in flags so that every other flag keeps its built-in value. Only the
		// sandbox flag is turned off.
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		// Flags reads this static field, so this must run before a tab screen starts its tab
		// activities.
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
	}

	/** The activity of the current tab (ActivityGroup.getCurrentActivity is shadowed to null). */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T current(TabActivity screen) {
		// Null when no tab has started yet. The cast is unchecked, so a wrong T fails only at the
		// caller's assignment.
		return (T) screen.getLocalActivityManager().getCurrentActivity();
	}

	private TabChildren() {
	}
}
