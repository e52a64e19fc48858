/*
 * Sends the SMS-notification setting through the activity's dataService on a background thread.
 * The outcome is shown as a toast.
 */
package brameza.schoolcard.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import brameza.core.domain.ComResult;

final class SaveSettingTask
  extends AsyncTask
{
	final CommonSettingActivity	activity;
  private String sessionToken;
  private boolean enabled;
  ComResult result;
  
  public SaveSettingTask(CommonSettingActivity act, String sessionToken, boolean isEnabled)
  {
    this.activity = act;
    this.sessionToken = sessionToken;
    this.enabled = isEnabled;
  }
  
  protected final Object doInBackground(Object... params)
  {
    // The result is kept in a field for onPostExecute, which reads it on the UI thread.
    this.result = this.activity.dataService.setCanSendSms(this.sessionToken, 
    	this.enabled);
    return null;
  }
  
  @Override
  protected final void onPostExecute(Object obj) {
    // A null result shows no toast, but the busy state below is still cleared.
    if (this.result != null) {
      if (this.result.isSuccess()) {
        Toast.makeText(this.activity, "设置成功！", Toast.LENGTH_SHORT).show();
      } else {
        Toast.makeText(this.activity, "设置失败！", Toast.LENGTH_SHORT).show();
      }
    }
    // Reset whatever the outcome, so the screen is not left busy.
    this.activity.operationRunning = false;
    this.activity.titleProgressBar.setVisibility(View.GONE);
  }
  

  @Override
  protected final void onPreExecute()
  {
    // Marks an operation as running; onPostExecute clears the flag and hides the bar again.
    this.activity.titleProgressBar.setVisibility(View.VISIBLE);
    this.activity.operationRunning = true;
    super.onPreExecute();
  }
}
