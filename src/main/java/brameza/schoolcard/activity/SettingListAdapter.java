/*
 * Adapter for the settings list, where titles and icons are parallel lists indexed by position.
 * getView picks a rounded background from the row's place in the list and binds the title and
 * icon. For the titles "检查更新", "消息通知" and "短信通知" it also hands the row's widgets to the activity's
 * fields. For "检查更新" it starts a VersionCheckTask as well. The adapter writes into the activity,
 * so activity code can reach those widgets after binding.
 */
package brameza.schoolcard.activity;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

final class SettingListAdapter
  extends BaseAdapter
{
  /**
   * These three fields are overwritten on every bind and hold the widgets of the last row bound.
   */
  private TextView titleView;
  private ImageView newVersionIcon;
  private ProgressBar progressBar;
  final CommonSettingActivity activity;
  LayoutInflater inflater;
  private final List itemTitles;
  /**
   * Must have an entry for every title, or get(pos) throws IndexOutOfBoundsException. The entries
   * must be Drawables.
   */
  private final List itemIcons;
  
  public SettingListAdapter(CommonSettingActivity act, List titles, List icons)
  {
    this.activity = act;
    inflater = LayoutInflater.from(act);
    itemTitles = titles;
    itemIcons = icons;
  }
  
  public final int getCount()
  {
    return itemTitles.size();
  }
  
  public final Object getItem(int pos)
  {
    return itemTitles.get(pos);
  }
  
  public final long getItemId(int pos)
  {
    return pos;
  }
  
  public final View getView(final int pos, View view, ViewGroup parent)
  {
    // A row is inflated only when no recycled view is passed in; either way it is bound to this
    // position.
    if (view == null)
    {

      Log.e("convertView = ", " NULL");
      view = inflater.inflate(R.layout.schoolcard_commonsetting_list_item, parent, 
        false);
    }
    // Rounded corners depend on the row's place in the list
    if (pos == 0 && itemTitles.size() == 1) {
      // With three titles, row 0 gets the top-rounded image, row 1 the plain shape and row 2 the
      // bottom-rounded image. A single row gets the fully rounded one.
      view.setBackgroundResource(R.drawable.app_list_corner_round_img);
    } else if (pos == 0) {
      view.setBackgroundResource(R.drawable.app_list_corner_round_top_img);
    } else if (pos == itemTitles.size() - 1) {
      view.setBackgroundResource(R.drawable.app_list_corner_round_bottom_img);
    } else {
      view.setBackgroundResource(R.drawable.app_list_corner_shape_img);
    }
    titleView = ((TextView)view.findViewById(R.id.titleTextView));
    ImageView rimg = (ImageView)view.findViewById(R.id.iv_account_item_rimg);
    
    ImageView iconImageview = (ImageView)view.findViewById(R.id.setting_img);
    
    titleView.setText((CharSequence)itemTitles.get(pos));
    

    iconImageview.setBackgroundDrawable((Drawable)itemIcons.get(pos));
    // Titles must be Strings for this cast.
    if (((String)itemTitles.get(pos)).equals("检查更新"))
    {
      newVersionIcon = ((ImageView)view.findViewById(R.id.img_vision_new));
      progressBar = ((ProgressBar)view.findViewById(R.id.bar_vision_new));
      activity.aboutIcon = newVersionIcon;
      activity.progressBar = progressBar;
      rimg.setVisibility(View.GONE);
      // A new VersionCheckTask starts each time this row is bound, including rebinds caused by
      // scrolling or notifyDataSetChanged.
      new VersionCheckTask(activity, this.activity, progressBar, 
        this.activity.aboutIcon).execute(new String[] { "" });
    }
    if (((String)itemTitles.get(pos)).equals("消息通知"))
    {
      rimg.setVisibility(View.GONE);
      activity.switchIcon = (
        (ImageView)view.findViewById(R.id.img_onoroff));
      // The on or off image reflects pushServiceOpen at bind time.
      if (activity.pushServiceOpen == true) {
        activity.switchIcon.setBackgroundDrawable(activity
          .getResources().getDrawable(R.drawable.set_list_on));
      } else {
        activity.switchIcon.setBackgroundDrawable(activity

          .getResources().getDrawable(R.drawable.set_list_off));
      }
      activity.switchIcon.setVisibility(View.VISIBLE);
    }
    if (((String)itemTitles.get(pos)).equals("短信通知"))
    {
      rimg.setVisibility(View.GONE);
      activity.smsSwitchIcon = (
        (ImageView)view.findViewById(R.id.img_onoroff));
      // The on or off image reflects mesServiceOpen at bind time.
      if (activity.mesServiceOpen == true) {
        activity.smsSwitchIcon.setBackgroundDrawable(activity
          .getResources().getDrawable(R.drawable.set_list_on));
      } else {
        activity.smsSwitchIcon.setBackgroundDrawable(activity

          .getResources().getDrawable(R.drawable.set_list_off));
      }
      activity.smsSwitchIcon.setVisibility(View.VISIBLE);
    }
    // The tag is this row's title view.
    view.setTag(this.titleView);
    return view;
  }
}
