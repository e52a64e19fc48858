/*
 * Fetches the electronic-account info for the activity's session token on a background thread.
 * onPreExecute shows the progress bar and onPostExecute hides it. onPostExecute then either sets
 * an EaccInfoAdapter on infoList or shows the empty layout, with an alert dialog for error or
 * message outcomes.
 */
package brameza.schoolcard.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import brameza.core.domain.ComResult;
import brameza.core.api2.CardService;

final class EaccInfoLoadTask
  extends AsyncTask
{
	final EaccInfoActivity	activity;
	private final Context	context;
  private final String queryKey;
  private ComResult result;
  private List infos;
  
  public EaccInfoLoadTask(EaccInfoActivity act, Context cnt, String key)
  {
    this.activity = act;
    this.context = cnt;
    this.queryKey = key;
  }
  
  private Void fetchInfo()
  {
    try
    {
      // Any exception is printed and swallowed, which leaves result null. onPostExecute treats
      // that as a network error.
      CardService service = new CardService(EaccInfoActivity.getAppConfig());
      this.result = service.getEaccInfo(this.activity.getSessionToken());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }
  
  protected final Object doInBackground(Object... args)
  {
    return fetchInfo();
  }
  
  @Override
  protected final void onPostExecute(Object obj) {
    this.activity.progressBar.setVisibility(View.GONE);
    // A missing result and a result without a message both get the same network-error alert.
    if (this.result == null || this.result.getMessage() == null)
    {
      this.activity.showAlertDialog("电子账户信息", "网络异常请稍后再试", 
        R.drawable.schoolcard_error);
    }
    else
    {
      Object object = this.result.getObject();
      if (object != null)
      {
        this.infos = ((List)object);
        if (this.infos != null)
        {
          EaccInfoAdapter adapter = new EaccInfoAdapter(this.activity, this.context, 
            this.infos);
          this.activity.infoList.setAdapter(adapter);
        }
        else
        {
          this.activity.showAlertDialog("电子账户信息", 
            "网络异常请稍后再试.", R.drawable.schoolcard_error);
        }
      }
      else
      {
        // When the result carries no object, the list is hidden and the empty layout shown. The
        // server message is then displayed, with the success icon if isSuccess is true and the
        // error icon otherwise.
        this.activity.infoList.setVisibility(View.GONE);
        this.activity.emptyLayout.setVisibility(View.VISIBLE);
        if (this.result.isSuccess()) {
          this.activity.showAlertDialog("电子账户信息", 
            this.result.getMessage(), R.drawable.schoolcard_right);
        } else {
          this.activity.showAlertDialog("电子账户信息", 
            this.result.getMessage(), R.drawable.schoolcard_error);
        }
      }
    }
  }
  
  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
    this.activity.progressBar.setVisibility(View.VISIBLE);
  }
}
