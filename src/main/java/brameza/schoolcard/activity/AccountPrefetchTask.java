/*
 * Fetches the consume-type list through CardService on a background thread and then publishes it
 * to the MyApplication.userCards static. The list passes between the two steps through the
 * activity's types field, which AccountLoadTask also writes.
 */
package brameza.schoolcard.activity;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import brameza.core.domain.ComResult;
import brameza.core.api2.CardService;
import brameza.schoolcard.util.MyApplication;

final class AccountPrefetchTask
  extends AsyncTask
{
	final CurrentAccountActivity	activity;
  private final Context context;
  
  public AccountPrefetchTask(CurrentAccountActivity activity, Context context)
  {
    this.activity = activity;
    this.context = context;
  }
  
  protected final Object doInBackground(Object... args)
  {
    this.activity.service = new CardService(CurrentAccountActivity.getAppConfig());
    ComResult rs = this.activity.service.getConsumeTypes();
    this.activity.types = ((List)rs.getObject());
    return null;
  }
  
  @Override
  protected final void onPostExecute(Object obj) {
    // This runs on the UI thread, after doInBackground has filled activity.types.
    MyApplication.userCards = this.activity.types;
    super.onPostExecute(obj);
  }
  
  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
  }
}
