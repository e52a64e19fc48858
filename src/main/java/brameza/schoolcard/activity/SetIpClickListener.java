/*
 * Handles three buttons of the server address screen by view id. Back finishes the screen with a
 * slide animation, and home opens common settings. Set stores the trimmed address, then starts
 * WelcomeActivity and finishes this screen whether anything was saved or not.
 */
package brameza.schoolcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import brameza.schoolcard.util.MyApplication;
import brameza.schoolcard.util.SettingsNavigator;

final class SetIpClickListener implements View.OnClickListener {
    final SetIPActivity activity;

    SetIpClickListener(SetIPActivity activity) {
        this.activity = activity;
    }

    /**
     * 重写click方法 ，实现OnclickListener中的抽象方法
     */

    @Override
    public final void onClick(View v) {
        // 首先判断ID，调用那个button
        switch (v.getId()) {


            // View ids other than these three fall through the switch with no action.
            case R.id.ib_back:
                /**
                 * 点击返回按钮，返回至上页
                 */
                this.activity.finish();
                // overridePendingTransition must follow finish directly to replace the exit
                // animation of this close.
                this.activity.overridePendingTransition(R.anim.push_left_back_in, R.anim.push_left_back_out);
                break;
            case R.id.ib_home:
                SettingsNavigator.startCommonSettings(this.activity);
                break;
            case R.id.but_setip:
                /**
                 * 设置ip地址,并显示toast提示用户
                 */
                String address = this.activity.ipEdit.getText().toString().trim();
                // An empty address is not saved.
                if (!address.equals("")) {
                    // Saved under serviceIP in the private setting preferences; commit writes
                    // synchronously before the toast is shown.
                    SharedPreferences sp = activity.getSharedPreferences("setting", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("serviceIP", address);
                    editor.commit();
                    Toast.makeText(this.activity, "设置成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this.activity, "数据不可为空！请重新输入", Toast.LENGTH_SHORT).show();
                    MyApplication.setServerHost(address);
                }
                // Runs after both branches, so an empty entry also returns to the welcome screen.
                Intent intent = new Intent();
                intent.setClass(this.activity, WelcomeActivity.class);
                this.activity.startActivity(intent);
                this.activity.finish();
                break;
        }
    }
}
