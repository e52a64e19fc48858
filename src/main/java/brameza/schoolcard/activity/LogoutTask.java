/*
 * Signs the user out through AccountApi on a background thread. On success, the UI thread clears
 * the stored session extras and the saved password and opens MainActivity. On failure, an alert
 * shows the error message. operationRunning and the title progress bar are set in onPreExecute and
 * cleared in onPostExecute in both cases.
 */
package brameza.schoolcard.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import brameza.core.domain.ComResult;
import brameza.core.api2.AccountApi;
import brameza.schoolcard.util.MyApplication;

final class LogoutTask
  extends AsyncTask
{
	final CommonSettingActivity	activity;
  boolean loggedOut = false;
  String	errorMessage = "";
  
  LogoutTask(CommonSettingActivity act)
  {
    this.activity = act;
  }
  
  protected final Object doInBackground(Object... params)
  {
    AccountApi aa = new AccountApi(CommonSettingActivity.getAppConfig());
    ComResult result = aa.signOut(this.activity.getSessionToken());
    // A null result counts as failure with an empty message. For a non-null result, the + "" turns
    // a null message into the text "null".
    if ((result != null) && (result.isSuccess())) {
      this.loggedOut = true;
    } else {
      this.loggedOut = false;
      this.errorMessage = (result != null ? result.getMessage() + "" : "");
    }
    return null;
  }
  
  @Override
  protected final void onPostExecute(Object obj) {
    if (this.loggedOut)
    {
			((MyApplication)this.activity.getApplication()).putExtra(
					"iPlanetDirectoryPro", "");
			((MyApplication)this.activity.getApplication()).putExtra(
					"isLogin", Boolean.valueOf(false));
			CommonSettingActivity.clearInvalidPassword();
			Intent intent = new Intent();
			intent.setClass(this.activity, MainActivity.class);
			this.activity.startActivity(intent);
			// overridePendingTransition has to come right after startActivity or finish to set the
			// animation for that switch.
			this.activity.finish();

			this.activity.overridePendingTransition(
					R.anim.push_up_back_in, R.anim.push_up_back_out);
    } 
    else
    {
      this.activity.showAlertDialog("注销登录", this.errorMessage, 
        R.drawable.schoolcard_error);
    }
    // This runs after either outcome, so the screen is always released from its busy state.
    this.activity.operationRunning = false;
    this.activity.titleProgressBar.setVisibility(View.GONE);
    super.onPostExecute(obj);
  }
  

  @Override
  protected final void onPreExecute()
  {
    this.activity.titleProgressBar.setVisibility(View.VISIBLE);
    this.activity.operationRunning = true;
    super.onPreExecute();
  }
}
