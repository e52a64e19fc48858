package brameza.schoolcard.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import brameza.util.StringUtils;

final class WelcomeHandler extends Handler {

	final WelcomeActivity owner;

	WelcomeHandler(WelcomeActivity welcomeActivity) {
		owner = welcomeActivity;

	}

	@Override
	public final void handleMessage(Message msg) {
		// 0 means school info loaded and 1 means it failed; any other value also shows the network error dialog.
		switch (msg.what) {
		case 0:
			// 检查更新，是否跳过了
			if (owner.runUpdateCheck()) {
				Intent intent;
				// 判断是否需要显示欢迎导航页面
				if (owner.shouldShowGuide()) {
					intent = new Intent(owner, GuideActivity.class);
				} else {
					intent = new Intent(owner, MainActivity.class);
				}
				// 跳转页面
				owner.startActivity(intent);
				// 活动结束 资源释放
				owner.finish();
			}
			break;
		case 1:
			// 显示错误消息
			if (!StringUtils.isEmpty(owner.errorMessage)) {
				Toast.makeText(owner, owner.errorMessage, Toast.LENGTH_LONG)
						.show();
			}
			// 提示获取网络数据失败
			WelcomeActivity.showNetworkErrorDialog(owner);
			break;
		default:
			// 提示获取网络数据失败
			WelcomeActivity.showNetworkErrorDialog(owner);
			break;
		}
	}

}
