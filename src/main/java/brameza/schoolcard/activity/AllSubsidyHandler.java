/*
 * Turns replies for the subsidy transaction list into screen updates on the handler's thread. A
 * message with what 0 carries a success flag and a comResult JSON string. On success, each entry
 * of its obj array is appended to the activity's static column lists and to its per-row drawable
 * lists. The footer is then attached once, and the adapter is set when the first page arrives. An
 * obj that reads as null ends paging. Failures raise dialogs whose buttons are handled by listener
 * objects built with this handler, and both loading indicators are hidden after the switch.
 */
package brameza.schoolcard.activity;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brameza.util.StringUtils;

/**
 * The implicit Handler constructor binds to the Looper of the thread creating it, so it must be
 * created on the main thread because every branch touches views of the activity.
 */
final class AllSubsidyHandler extends Handler {
    /**
     * The activity whose lists, flags and views every branch writes.
     */
    final AllSubsidyTrjn_ContentActivity activity;
    AllSubsidyHandler(AllSubsidyTrjn_ContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        Resources resources = this.activity.getResources();
        // what 0 is a reply from the server with its own success flag; what 1 is a request that
        // produced no usable reply; any other code runs only the two lines after the switch.
        switch (msg.what) {
            case 0:
                // The loadSucceeded field receives the success flag of the reply.
                this.activity.loadSucceeded = msg.getData().getBoolean("success");
                if (this.activity.loadSucceeded) {
                    JSONObject jsonObj;
                    try {
                        // comResult must be JSON object text; a malformed string or a missing obj
                        // key throws JSONException, handled by the catch below.
                        jsonObj = new JSONObject(msg.getData().getString("comResult"));
                        String jasonString = jsonObj.getString("obj");
                        // obj is compared as text, case-insensitively, so a JSON null (which
                        // getString returns as the text null) ends paging, while an empty array
                        // still takes this branch and adds no rows.
                        if (!jasonString.equalsIgnoreCase("null")) {
                            // The same obj text is parsed again as an array; text that is not an
                            // array throws JSONException.
                            JSONArray jArry = new JSONArray(jsonObj.getString("obj"));
                            int j = jArry.length();
                            // Rows are appended to what earlier pages stored, so index n of each
                            // list describes the same row; a missing key throws out of the loop
                            // after the earlier rows of this page were already added.
                            for (int i = 0; i < j; i++) {
                                JSONObject item = jArry.getJSONObject(i);
                                AllSubsidyTrjn_ContentActivity.accountNos.add(item.getString("FromAccount"));
                                AllSubsidyTrjn_ContentActivity.systemNames.add(item.getString("SysName"));
                                AllSubsidyTrjn_ContentActivity.subsidyTypes.add(item.getString("SubType"));
                                AllSubsidyTrjn_ContentActivity.tranNames.add(item.getString("TranName"));
                                // SubAmt is read as a whole number and only the text produced by
                                // StringUtils.formatMoney is kept for display.
                                long subAmt = item.getLong("SubAmt");
                                String amountText = StringUtils.formatMoney(subAmt);
                                AllSubsidyTrjn_ContentActivity.amounts.add(amountText);
                                String JndateTime = item.getString("JndateTime");
                                AllSubsidyTrjn_ContentActivity.dateTimes.add(JndateTime);
                                String Subjnstatus = item.getString("Subjnstatus");
                                AllSubsidyTrjn_ContentActivity.statuses.add(Subjnstatus);
                                // Status text 0 picks the highlighted left and center backgrounds
                                // with the bz_wl2x icon; any other value picks the normal set with
                                // bz_yl2x, so the three drawable lists get exactly one entry per
                                // row.
                                if (item.getString("Subjnstatus").equals("0")) {
                                    this.activity.leftBackgrounds
                                            .add(this.activity.getResources().getDrawable(
                                                    R.drawable.bz_form_left2x));
                                    this.activity.rightBackgrounds
                                            .add(this.activity
                                                    .getResources()
                                                    .getDrawable(R.drawable.bz_form_cenerrepeat2x));
                                    this.activity.statusPictures.add(this.activity.getResources().getDrawable(R.drawable.bz_wl2x));
                                } else {
                                    this.activity.leftBackgrounds.add(this.activity.getResources().getDrawable(
                                            R.drawable.bz_form_left_normal2x));
                                    this.activity.rightBackgrounds
                                            .add(this.activity
                                                    .getResources()
                                                    .getDrawable(R.drawable.bz_form_cenerrepeat_normal2x));
                                    this.activity.statusPictures.add(this.activity.getResources().getDrawable(R.drawable.bz_yl2x));
                                }
                                this.activity.accountLayout.setVisibility(View.VISIBLE);
                                // Always shows the first stored account, not the account of row i,
                                // because accountNos only grows.
                                this.activity.accountText.setText((CharSequence) AllSubsidyTrjn_ContentActivity.accountNos.get(0));
                                // Stores the index within this page as text, so a second page adds
                                // 0, 1, 2 again; only the list's size tracks the row count.
                                this.activity.allItems.add(Integer.toString(i));
                            }
                            this.activity.listView.setCacheColorHint(Color.TRANSPARENT);
                            this.activity.footerView.setVisibility(View.VISIBLE);
                            // The footer is added only while the list has none, so a later page
                            // does not attach it a second time.
                            if (this.activity.listView.getFooterViewsCount() == 0) {
                                this.activity.listView.addFooterView(this.activity.footerView);
                            }
                            // firstPage stays set until a page has loaded: the adapter is set only once
                            // and the flag is then cleared.
                            if (this.activity.firstPage) {
                                this.activity.firstPage = false;
                                this.activity.listView.setAdapter(this.activity.adapter);
                            }
                            // Footer text asks the user to tap to load more while further pages
                            // may follow.
                            this.activity.footerText.setText("点击加载更多");
                        } else {
                            // Reached when obj reads as null: a toast and the footer text saying
                            // loading is complete with no more data.
                            Toast.makeText(
                                    this.activity,
                                    this.activity.getResources().getString(
                                            R.string.schoolcard_success_null), Toast.LENGTH_SHORT).show();
                            this.activity.footerText.setText("加载完毕！没有更多数据");
                            // The empty-state view is shown only when no page has loaded yet; a
                            // later empty page keeps the rows already listed.
                            if (this.activity.firstPage) {
                                this.activity.nullView.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (JSONException e1) {
                        // On a JSON error the footer is hidden, so no load-more prompt remains on
                        // screen.
                        e1.printStackTrace();
                        Toast.makeText(
                                this.activity,
                                this.activity.getResources().getString(R.string.schoolcard_jsondate_error), Toast.LENGTH_SHORT)
                                .show();
                        this.activity.footerView.setVisibility(View.GONE);
                    }
                } else {
                    // A dialog is built only while the activity is not finishing, since showing
                    // one on a closing window can throw.
                    if (!this.activity.isFinishing()) {
                        // The server's own message is shown with a cancel button and a confirm
                        // button whose click goes to PreviousPageListener.
                        new AlertDialog.Builder(activity)
                                .setTitle(resources.getString(R.string.schoolcard_transrech_promt))
                                .setIcon(R.drawable.schoolcard_error)
                                .setMessage(msg.getData().getString("msg"))
                                .setPositiveButton("取消", new SubsidyDialogCancelListener(this))
                                .setNeutralButton(resources.getString(R.string.schoolcard_powerfare_confirm), new PreviousPageListener(this))
                                .show();
                    }
                }
                break;
            // No usable reply: the bundle's msg is shown with cancel and a second button labelled
            // by schoolcard_reget, handled by SubsidyReloadListener.
            case 1:
                if (!this.activity.isFinishing()) {
                    new AlertDialog.Builder(activity)
                            .setTitle(resources.getString(R.string.schoolcard_transrech_promt))
                            .setIcon(R.drawable.schoolcard_error)
                            .setMessage(msg.getData().getString("msg"))
                            .setPositiveButton("取消", new SubsidyErrorCancelListener(this))
                            .setNeutralButton(resources.getString(R.string.schoolcard_reget), new SubsidyReloadListener(this))
                            .show();
                }
                break;
        }
        // Runs after both cases and after a caught JSON error, so neither the footer spinner nor
        // the loading bar stays visible once a reply is handled.
        this.activity.footerLoading.setVisibility(View.GONE);
        this.activity.loadingBar.setVisibility(View.GONE);
    }
}
