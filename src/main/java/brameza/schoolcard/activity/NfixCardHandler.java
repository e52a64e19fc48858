/*
 * Applies load results to NfixCard_ContentActivity on the handler's thread. A message with what 0
 * carries a Bundle with a success flag and, on success, a JSON string whose obj field is either
 * the text null or a JSON array of card records, and each record's fields are appended to the
 * activity's parallel lists. A type-0 failure, and any message with what 1, shows a dialog
 * offering cancel or a reload. After the switch the footer spinner and progress bar are hidden.
 */
package brameza.schoolcard.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class NfixCardHandler extends Handler {

    final NfixCard_ContentActivity activity;

    NfixCardHandler(NfixCard_ContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        int i;

        switch (msg.what) {
            case 0:
                Bundle bundle = msg.getData();
                activity.loadSucceeded = bundle.getBoolean("success");
                if (activity.loadSucceeded) {
                    try {
                        JSONObject json = new JSONObject(bundle.getString("comResult"));
                        // An obj equal to the text null, in any letter case, means there are no
                        // more records. The footer then reports the end, and on a first load
                        // (showProgress still true) the empty-list view appears.
                        if (json.getString("obj").equalsIgnoreCase("null")) {
                            Toast.makeText(activity,activity.getResources().getString(R.string.schoolcard_success_null),
                                    Toast.LENGTH_SHORT).show();
                            activity.footerView.setVisibility(View.VISIBLE);
                            activity.footerText.setText("加载完毕！没有更多数据");
                            if (activity.showProgress) {
                                activity.nullView.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // obj holds a JSON array encoded as a string, so it is parsed a second
                            // time.
                            JSONArray recharges = new JSONArray(json.getString("obj"));
                            int size = recharges.length();
                            // Records are appended and never cleared, so each page adds to the
                            // earlier ones, and all nine lists grow by one per record and must
                            // stay equal in length. cardItems gets the index within this page, so
                            // a second page of three records adds 0, 1 and 2 again.
                            for (i = 0; i < size; i++) {
                                JSONObject tempObject = recharges.getJSONObject(i);
                                activity.addresses.add(tempObject.getString("Addr"));
                                activity.emails.add(tempObject.getString("Email"));
                                activity.fromCardIds.add(tempObject.getString("FromCardID"));
                                activity.fromNames.add(tempObject.getString("FromName"));
                                activity.snos.add(tempObject.getString("Sno"));
                                activity.tels.add(tempObject.getString("Tel"));
                                activity.dateTimes.add(tempObject.getString("DATETIME"));
                                activity.toNames.add(tempObject.getString("ToName"));
                                activity.cardItems.add(Integer.toString(i));
                            }

                            activity.listView.setCacheColorHint(Color.TRANSPARENT);
                            activity.footerView.setVisibility(View.VISIBLE);
                            // The footer is added only while the list has none, so a later page
                            // does not attach it a second time.
                            if (activity.listView.getFooterViewsCount() == 0) {
                                activity.listView.addFooterView(activity.footerView);
                            }

                            //第一次加载数据才做该绑定操作
                            if (activity.showProgress) {
                                activity.showProgress = false;
                                activity.listView.setAdapter(activity.cardAdapter);
                            }
                            activity.footerText.setText("加载更多");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // This dialog retries through RetryLoadListener, while the what 1 dialog below
                    // uses ReloadDialogListener, which also changes the footer text.
                    if (activity.isFinishing()) ;
                    else {
                        // 如果当前页面还在做就显示断网对话框,否则不予处理
                        new AlertDialog.Builder(activity)
                                .setIcon(R.drawable.schoolcard_error)
                                .setTitle(activity.getResources().getString(R.string.schoolcard_transrech_promt))
                                .setMessage(bundle.getString("msg"))
                                .setPositiveButton("取消", new NfixCardDialogCancelListener(this))
                                .setNeutralButton(activity.getResources().getString(R.string.schoolcard_powerfare_confirm), new RetryLoadListener(this))
                                .show();
                    }
                }
                break;

            case 1:
                if (activity.isFinishing()) ;
                else
                    // 如果当前页面还在做就显示断网对话框,否则不予处理
                    new AlertDialog.Builder(activity)
                            .setIcon(R.drawable.schoolcard_error)
                            .setTitle(activity.getResources().getString(R.string.schoolcard_transrech_promt))
                            .setMessage(msg.getData().getString("msg"))
                            .setPositiveButton("取消", new NfixCardErrorCancelListener(this))
                            .setNeutralButton(activity.getResources().getString(R.string.schoolcard_reget), new ReloadDialogListener(this))
                            .show();
                break;
        }
        // These run after the switch for every what value, including values no case handles.
        activity.footerProgress.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.GONE);
    }
}
