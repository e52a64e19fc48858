package brameza.schoolcard.activity;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's default shadows of TabActivity, TabHost and TabSpec replace the content's own TabHost
 * with a bare one and keep tabs in a list; these run the framework's real tab code instead, so
 * the app's tab screens work from their layouts (registered in robolectric.properties).
 */
public final class RealTabShadows {

	/**
	 * The empty bodies override nothing, so every call reaches the framework's own code.
	 */
	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	/**
	 * No shadow superclass here, so TabSpec runs entirely as the framework class.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/**
	 * Holds only the shadow classes and is never instantiated.
	 */
	private RealTabShadows() {
	}
}
