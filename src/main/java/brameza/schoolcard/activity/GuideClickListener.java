/*
 * Leaves the guide screen for MainActivity. It starts the main activity, finishes the guide so
 * back does not return to it, and then hides the enter button.
 */
package brameza.schoolcard.activity;

import android.content.Intent;
import android.view.View;

/**
 * 返回到主界面的监听器
 */
final class GuideClickListener implements android.view.View.OnClickListener {

	final GuideActivity activity;

	GuideClickListener(GuideActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(activity, MainActivity.class);//创建主界面
		activity.startActivity(intent);
		activity.finish();
		activity.enterButton.setVisibility(View.GONE);
	}
}
