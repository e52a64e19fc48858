/*
 * Loads a page of transaction records for CurrentAccountActivity on a background thread and shows
 * them in the activity's list. The task reads and writes the activity's fields directly: items,
 * adapter, listView, the footer views, service and types. onPreExecute shows the progress dialog
 * and the footer spinner. doInBackground fetches the records through activity.loadRecords and may
 * also fetch the consume types. onPostExecute then either appends the rows to the current list or
 * replaces the list with a new adapter. Ten rows is the page size that decides whether the footer
 * stays.
 */
package brameza.schoolcard.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import brameza.core.domain.ComResult;
import brameza.core.domain.TrjnInfo;
import brameza.core.api2.CardService;
import brameza.schoolcard.adapter.TrjnInfoAdapter;
import brameza.schoolcard.util.MyApplication;

final class AccountLoadTask
  extends AsyncTask
{
	final CurrentAccountActivity	activity;
	private final Context			context;
  private final String queryType;
  private final Boolean	loadMore;
  private ComResult result;
  
  public AccountLoadTask(CurrentAccountActivity activity, Context context, String type, Boolean isLoadMore)
  {
    this.activity = activity;
    this.context = context;
    this.queryType = type;
    this.loadMore = isLoadMore;
  }
  
  protected final Object doInBackground(Object... args)
  {
    // The result is kept in a field because onPostExecute runs later on the UI thread and reads it
    // from there.
    this.result = this.activity.loadRecords(this.queryType, this.loadMore);
    this.activity.application = ((MyApplication)this.activity.getApplication());
    int cardCount = MyApplication.getUserCardCount();
    // Load the card list only when none is cached yet
    if (cardCount == 0)
    {
      this.activity.service = new CardService(CurrentAccountActivity.getAppConfig());
      ComResult rs = this.activity.service.getConsumeTypes();
      // The unchecked cast assumes the service returns a List. The same list is stored on the
      // activity and in the MyApplication.userCards static.
      this.activity.types = ((List)rs.getObject());
      MyApplication.userCards = this.activity.types;
    }
    return null;
  }
  
  @Override
  protected final void onPostExecute(Object obj) {
    this.activity.dismissProgressDialog();
    this.activity.footerLoading.setVisibility(View.GONE);
    this.activity.footerText.setText("加载完毕！点击加载更多！");
    // In load-more mode rows go onto the existing items list and the current adapter is notified.
    // Otherwise the whole list is replaced and a new adapter is built.
    if (this.loadMore.booleanValue())
    {
      List<TrjnInfo> fetched = (List)this.result.getObject();
      
      // A page with fewer than 10 rows is treated as the last one. For example, 7 rows are
      // appended and the footer is hidden, while 10 rows are appended and the footer stays so
      // another load can start.
      if ((this.result.isSuccess()) && (fetched != null) && 
        (fetched.size() < 10))
      {
        for (TrjnInfo trjnInfo : fetched) {
          this.activity.items.add(trjnInfo);
        }
        this.activity.adapter.notifyDataSetChanged();
        this.activity.footerView.setVisibility(View.GONE);

      }
      else if ((this.result.isSuccess()) && (fetched != null))
      {
        for (TrjnInfo trjnInfo : fetched) {
          this.activity.items.add(trjnInfo);
        }
        this.activity.adapter.notifyDataSetChanged();
        
      }
      else
      {
        // Reached when the result failed or held no list. The footer stays, but its text changes
        // to say there is no more data.
        Toast.makeText(this.context, 
          "没有更多信息了...", Toast.LENGTH_SHORT).show();
        this.activity.footerText.setText("加载完毕！没有更多数据");
      }
    }
    else
    {
      // This may be null. Each branch below checks for that before size() is read.
      this.activity.items = ((List)this.result.getObject());
      if ((this.result.isSuccess()) && (this.activity.items == null))
      {
        Toast.makeText(this.context, "没有要查询的信息...", Toast.LENGTH_SHORT).show();
        this.activity.showEmptyHint(true);
        
      }
      else if (!this.result.isSuccess())
      {
        Toast.makeText(this.context, "当前查询获取数据为空", Toast.LENGTH_SHORT).show();
        this.activity.showEmptyHint(true);
      }
      else
      {
        if (this.activity.items.size() < 10) {
          this.activity.footerView.setVisibility(View.GONE);
        }
        this.activity.showEmptyHint(false);
        // Each full reload builds a new adapter, and the load-more path later calls
        // notifyDataSetChanged on it.
        this.activity.adapter = new TrjnInfoAdapter(this.context, this.activity.items);
        this.activity.listView.setAdapter(this.activity.adapter);
        Log.i("类型查询更新", "类型查询更新..........");
        
      }
    }
    
    super.onPostExecute(obj);
  }
  
  @Override
  protected final void onPreExecute()
  {
    this.activity.showProgressDialog(this.context);
    this.activity.footerLoading.setVisibility(View.VISIBLE);
    this.activity.footerText.setText("加载中...");
    // A visible list stays visible; any other state is forced to GONE.
    if (this.activity.listView.getVisibility() == View.VISIBLE) {
      this.activity.listView.setVisibility(View.VISIBLE);
    } else {
      this.activity.listView.setVisibility(View.GONE);
    }
  }
}
