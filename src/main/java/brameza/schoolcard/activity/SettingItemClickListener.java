/*
 * Routes taps on the settings list by the tapped item's text. Most entries start another activity,
 * while the update check and the push and SMS toggles act in place. The toggle state lives in the
 * activity's pushServiceOpen and mesServiceOpen fields and is committed through settingsEditor
 * after each flip. Both toggles need a stored userId, and the SMS toggle also needs a session
 * token.
 */
package brameza.schoolcard.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import brameza.util.StringUtils;
import brameza.schoolcard.notification.MyService;
import brameza.schoolcard.notification.RepeatingAlarm;

final class SettingItemClickListener implements AdapterView.OnItemClickListener
{
	final CommonSettingActivity activity;

	SettingItemClickListener(CommonSettingActivity act)
	{
		super();
		activity = act;
	}

	public final void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		// The item's string form is matched against the exact Chinese labels below, so
		// getItemAtPosition must yield the label text; a label matching no branch does nothing
		// here.
		String selectedItemName =String.valueOf(parent.getItemAtPosition(position));
		// The row's arrow is swapped to its pressed image before any branch runs, so every tap
		// changes it, even for an unmatched label.
		v.findViewById(R.id.iv_account_item_rimg).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.set_go2_2x));
		if (selectedItemName.equals("系统设置"))
		{
			Intent i = new Intent(activity, MainActivity.class);
			activity.startActivity(i);
		} else
		{
			if (selectedItemName.equals("关于我们"))
			{
				Intent i = new Intent(activity, AboutUsActivity.class);
				activity.startActivity(i);
			} else
			{
				// The check runs as an AsyncTask that shows this row's progress bar;
				// UpdateCheckTask ignores the empty string argument.
				if (selectedItemName.equals("检查更新"))
				{
					// The new-version marker is hidden while the check runs.
					v.findViewById(R.id.img_vision_new).setVisibility(View.GONE);
					(new UpdateCheckTask(activity, activity,(ProgressBar)v.findViewById(R.id.bar_vision_new), (ImageView) v.findViewById(R.id.img_vision_new))).execute(new String[] {
							""
					});
				} else
				{
					if (selectedItemName.equals("问题与反馈"))
					{
						Intent i = new Intent(activity, QuestionAndFeedbackActivity.class);
						activity.startActivity(i);
					} else
					{
						if (selectedItemName.equals("手机设置"))
						{
							Intent i = new Intent(activity, ChangeTelActivity.class);
							activity.startActivity(i);
						} else
						{
							if (selectedItemName.equals("换肤"))
							{
								Intent i = new Intent(activity,SettingSkinActivity.class);
								activity.startActivity(i);
							} else
							{
								if (selectedItemName.equals("服务器设置"))
								{
									Intent i = new Intent(activity, SetIPActivity.class);
									activity.startActivity(i);
								} else
								{
									if (selectedItemName.equals("消息通知"))
									{
										// An empty userId, the default when none is stored, makes
										// the toggle refuse with a toast.
										String shareuserId = activity.settings.getString("userId", "");
										// switchIcon is taken from the tapped row's view each time
										// this item is tapped.
										activity.switchIcon=((ImageView) v.findViewById(R.id.img_onoroff));
										
										if (!(shareuserId.equals("")))
										{
											if (activity.pushServiceOpen)
											{
												activity.pushServiceOpen = false;
												activity.switchIcon.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.set_list_off));
												AlarmManager alarmManager;
												Intent intent;
												alarmManager = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
												intent = new Intent(activity, MyService.class);
												intent.setAction("brameza.schoolcard.notification.MyService");
												// AlarmManager.cancel matches an equal
												// PendingIntent, so the component, action and
												// request code here must stay the same as those
												// passed to RepeatingAlarm.scheduleRepeating below.
												PendingIntent pendingIntent =PendingIntent.getService(activity, 0,intent, PendingIntent.FLAG_UPDATE_CURRENT);
												alarmManager.cancel(pendingIntent);
											} else
											{
												activity.pushServiceOpen = true;
												activity.switchIcon.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.set_list_on));
												// The alarm repeats every
												// CommonSettingActivity.pushIntervalSeconds and
												// targets MyService with the same action string the
												// cancel branch uses.
												RepeatingAlarm.scheduleRepeating(activity,CommonSettingActivity.pushIntervalSeconds,MyService.class,"brameza.schoolcard.notification.MyService");
											}
											System.out.println((new StringBuilder("isServiceOpen------------------->")).append(activity.pushServiceOpen).toString());
											// commit writes synchronously, so the new state is
											// stored even if the activity closes right after.
											activity.settingsEditor.putBoolean("pushServiceOpen", activity.pushServiceOpen);
											activity.settingsEditor.commit();
										} else
										{
											Toast.makeText(activity,"此功能需要登录", 1500).show();
										}
									} else
									{
										if (selectedItemName.equals("短信通知"))
										{
											String userId = activity.settings.getString("userId", "");
											// getSessionToken() fills sessionToken, and the SMS
											// toggle needs both it and a userId.
											activity.sessionToken = activity.getSessionToken();
											// Without both a stored userId and a non-empty token,
											// only a toast appears and mesServiceOpen stays
											// unchanged.
											if (!(userId.equals("")) && !StringUtils.isEmpty(activity.sessionToken))
											{
												if (activity.mesServiceOpen)
												{
													activity.mesServiceOpen = false;
													// The flag, icon and preference are updated at once,
													// without waiting for SaveSettingTask to finish.
													activity.smsSwitchIcon.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.set_list_off));
													(new SaveSettingTask(activity,activity.sessionToken, false)).execute(new String[] { "" });
												} else
												{
													activity.mesServiceOpen = true;
													activity.smsSwitchIcon.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.set_list_on));
													(new SaveSettingTask(activity,activity.sessionToken,true)).execute(new String[] { "" });
												}
												System.out.println((new StringBuilder("isMesServiceOpen------------------->")).append(activity.mesServiceOpen).toString());
												activity.settingsEditor.putBoolean("mesServiceOpen",activity.mesServiceOpen);
												activity.settingsEditor.commit();
											} else
											{
												Toast.makeText(activity, "此功能需要登录", 1500).show();
											}
										} else
										{
											if (selectedItemName.equals("切换账号")) {
												Intent i = new Intent(
														activity,
														UserLoginActivity.class);
												activity.startActivity(i);
											} else {
												if (selectedItemName
														.equals("密码设置")) {
													Intent i = new Intent(
															activity,
															ModifySPwdActivity.class);
													activity.startActivity(i);
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// This runs after every branch, including unmatched labels and refused toggles, so the
		// slide-left animation is applied even when no activity was started.
		activity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}
}
