/*
 * Applies the result of the about-page load, sent as a Message, to the owning AboutUsActivity's
 * views. Code 0 carries a success flag and a JSON reply, and code 1 only raises an error dialog.
 * Both dialogs get cancel and retry listeners built with this handler.
 */
package brameza.schoolcard.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AboutUsHandler extends Handler {

	  AboutUsHandler(AboutUsActivity aboutUsActivity)
	  {
	    this.activity = aboutUsActivity;
	  }

	  @Override
	  public final void handleMessage(Message msg)
	  {
	    switch (msg.what) {
		case 0:
		// The flag is stored before parsing, so it reflects the load result even when the JSON
		// below turns out malformed.
		this.activity.loadSucceeded = msg.getData().getBoolean("success");
		if (this.activity.loadSucceeded) {
			try {
				String comResult = msg.getData().getString("comResult");
				JSONObject json = new JSONObject(comResult);
				String obj = json.getString("obj");
				// An obj whose text is null, in any letter case, leaves every label as it was.
				if (!obj.equalsIgnoreCase("null")) {
					JSONArray items = new JSONArray(json.getString("obj"));
					int count = items.length();
					for (int index = 0;; index++) {
						if (index >= count) {
							break;
						}
						JSONObject item = items.getJSONObject(index);
						if (item.getString("Code").equalsIgnoreCase("Copyright")) {
							this.activity.versionText
									.setText(
											item.getString("Name") + ":");
							this.activity.versionParam.setText(item
									.getString("Value"));
						} else if (item.getString("Code").equalsIgnoreCase(
								"Contact")) {
							this.activity.telText.setText(
									item.getString("Name") + ":");
							this.activity.telParam.setText(item
									.getString("Value"));
						}
					}
				}
			} catch (JSONException e) {
				// Any parse failure, a missing key included, stops the loop part-way and shows a
				// short toast.
				e.printStackTrace();
				String errorText = this.activity.getResources().getString(
						R.string.schoolcard_jsondate_error);
				Toast.makeText(this.activity, errorText, Toast.LENGTH_SHORT).show();
			}
			// Ends case 0 after a successful load, so the dialog below appears only when success
			// is false.
			break;
		}
		if (!this.activity.isFinishing()) {
			new AlertDialog.Builder(this.activity)
					.setTitle(this.activity.getResources().getString(
							R.string.schoolcard_transrech_promt))
					.setIcon(R.drawable.schoolcard_error)
					.setMessage(msg.getData().getString("msg"))
					.setPositiveButton("取消", new AboutUsDialogCancelListener(this))
					.setNeutralButton(this.activity.getResources().getString(
							R.string.schoolcard_powerfare_confirm),
							new AboutUsDialogRetryListener(this)).show();
		}
		break;
		case 1:
	    if (!this.activity.isFinishing()) {
			new AlertDialog.Builder(this.activity)
					.setTitle(
							this.activity.getResources().getString(R.string.schoolcard_transrech_promt))
					.setIcon(R.drawable.schoolcard_error)
					.setMessage(msg.getData().getString("msg"))
					.setPositiveButton("取消", new AboutUsErrorCancelListener(this))
					.setNeutralButton(
							this.activity.getResources().getString(
									R.string.schoolcard_reget),
							new AboutUsErrorRetryListener(this)).show();
	    }
	    break;
	    default:
	    	break;
	    }

	    // Hides the loading bar after every message, including unknown codes.
	    this.activity.loadingBar.setVisibility(View.GONE);
	  }

	  final AboutUsActivity activity;
	}
