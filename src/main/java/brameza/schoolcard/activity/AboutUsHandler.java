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
	  public final void handleMessage(Message paramMessage)
	  {
	    switch (paramMessage.what) {
		case 0:
		this.activity.loadSucceeded = paramMessage.getData().getBoolean("success");
		if (this.activity.loadSucceeded) {
			try {
				String str2 = paramMessage.getData().getString("comResult");
				JSONObject localJSONObject = new JSONObject(str2);
				String str3 = localJSONObject.getString("obj");
				// The server may send the literal string "null" for an empty result, which is
				// skipped rather than parsed as an array.
				if (!str3.equalsIgnoreCase("null")) {
					JSONArray localJSONArray = new JSONArray(localJSONObject.getString("obj"));
					int i = localJSONArray.length();
					for (int j = 0;; j++) {
						if (j >= i) {
							break;
						}
						JSONObject localJSONObject2 = localJSONArray.getJSONObject(j);
						if (localJSONObject2.getString("Code").equalsIgnoreCase("Copyright")) {
							this.activity.versionText
									.setText(
											localJSONObject2.getString("Name") + ":");
							this.activity.versionParam.setText(localJSONObject2
									.getString("Value"));
						} else if (localJSONObject2.getString("Code").equalsIgnoreCase(
								"Contact")) {
							this.activity.telText.setText(
									localJSONObject2.getString("Name") + ":");
							this.activity.telParam.setText(localJSONObject2
									.getString("Value"));
						}
					}
				}
			} catch (JSONException localJSONException) {
				localJSONException.printStackTrace();
				String str5 = this.activity.getResources().getString(
						R.string.schoolcard_jsondate_error);
				Toast.makeText(this.activity, str5, Toast.LENGTH_SHORT).show();
			}
			// Leaves the switch after a successful load so the error dialog below is shown only
			// when "success" is false.
			break;
		}
		// Skips the dialog once the activity is finishing, since a dialog cannot be shown on a
		// closing window.
		if (!this.activity.isFinishing()) {
			new AlertDialog.Builder(this.activity)
					.setTitle(this.activity.getResources().getString(
							R.string.schoolcard_transrech_promt))
					.setIcon(R.drawable.schoolcard_error)
					.setMessage(paramMessage.getData().getString("msg"))
					.setPositiveButton("取消", new AboutUsDialogCancelListener(this))
					.setNeutralButton(this.activity.getResources().getString(
							R.string.schoolcard_powerfare_confirm),
							new ConfirmClickListener(this)).show();
		}
		break;
		// Message 1 shows an error dialog offering to retry.
		case 1:
	    if (!this.activity.isFinishing()) {
			new AlertDialog.Builder(this.activity)
					.setTitle(
							this.activity.getResources().getString(R.string.schoolcard_transrech_promt))
					.setIcon(R.drawable.schoolcard_error)
					.setMessage(paramMessage.getData().getString("msg"))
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
