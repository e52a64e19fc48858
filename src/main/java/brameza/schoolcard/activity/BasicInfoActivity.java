/*
 * Shows the cardholder's basic card information. onCreate binds every view, then starts a
 * CardInfoLoadTask with this activity. The static helpers showCardInfo and savePhoto take the
 * activity as an argument, so other classes in the package can fill the screen and store the
 * photo. showCardInfo takes the name and student number from the activity, and the department and
 * three balances from CardInfo. It shows or hides four optional rows through bindRow, each with
 * its own callback, and turns the loss and freeze flags into a status label. A null CardInfo
 * switches the screen to the empty view.
 */
package brameza.schoolcard.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import brameza.core.domain.CardInfo;
import brameza.schoolcard.util.SettingsNavigator;
import brameza.schoolcard.util.ViewListeners;

public class BasicInfoActivity extends BaseActivity implements View.OnClickListener {

	private View titleBar;
	private TextView titleText;
	TextView nameText;
	TextView stuNumText;
	TextView cardNoText;
	TextView remainText;
	TextView tempBalanceText;
	TextView preTempBalanceText;
	TextView standingText;
	TextView deptText;
	private TextView lossStateText;
	TextView freezeStateText;
	private TextView elecAccountText;
	TextView bankNoText;
	TableRow bankAccRow;
	TableRow bankNoRow;
	TableRow cardNoRow;
	TableRow standingRow;
	TextView bankAccText;
	ImageView photoView;
	ImageView nullImage;
	TextView nullText;
	ScrollView contentScroll;
	Bitmap photo;
	public Map fields = new HashMap();
	/**
	 * This field is declared here but not read anywhere in this class.
	 */
	protected final String cookieName = "iPlanetDirectoryPro";
	ProgressBar loadingBar;


	/**
	 * 显示卡片信息，info为空时显示获取失败
	 */
	static void showCardInfo(BasicInfoActivity activity, CardInfo info,
			boolean hasPhoto, String photoPath) {
		// Both backgrounds are loaded up front because the success branch and the failure branch
		// each use one of them.
		Drawable normalBg = activity.getResources().getDrawable(R.drawable.jbxx_card_zhuangtai_1);
		Drawable abnormalBg = activity.getResources().getDrawable(R.drawable.jbxx_card_zhuangtai_2);
		if (info != null) {
			// photoPath is only read when hasPhoto is true.
			if (hasPhoto) {
				activity.photoView.setBackgroundDrawable(Drawable.createFromPath(photoPath));
			}
			float tmpbalance = info.getTmpbalance();
			float pretembalance = info.getPretembalance();
			Log.i("cardapp", "" + pretembalance);
			float cardBalance = info.getCardBalance();
			boolean state = info.isState();
			boolean frozen = info.isFrozen();
			boolean showBankBalance = info.isShowBankBalance();
			boolean showBankNo = info.isShowBankNo();
			boolean showCardNo = info.isShowCardNo();
			boolean showUserType = info.isShowUserType();
			activity.nameText.setText(activity.getUserName());
			activity.stuNumText.setText(activity.getSno());
			activity.deptText.setText(info.getDeptName());
			// Balances are shown through String.valueOf(float), so 12.5 appears as "12.5" and 10
			// appears as "10.0".
			activity.remainText.setText(String.valueOf(cardBalance));
			activity.tempBalanceText.setText(String.valueOf(tmpbalance));
			activity.preTempBalanceText.setText(String.valueOf(pretembalance));
			bindRow(showBankBalance, activity.bankAccRow, info, new BalanceCallback(activity, info));
			// This row passes null to bindRow, so BankNoCallback is called with null and can only
			// rely on the CardInfo given to its constructor.
			bindRow(showBankNo, activity.bankNoRow, null, new BankNoCallback(activity, info));
			bindRow(showCardNo, activity.cardNoRow, info, new CardNoCallback(activity));
			bindRow(showUserType, activity.standingRow, info, new StandingNameCallback(activity));
			// The four branches cover every combination of the two flags. Both false gives "正常" on
			// the normal background. Lost only, frozen only, and both each get their own label on
			// the abnormal background.
			if (!state && !frozen) {
				activity.freezeStateText.setText("正常");
				activity.freezeStateText.setBackgroundDrawable(normalBg);
			} else if (state && !frozen) {
				activity.freezeStateText.setText("已挂失");
				activity.freezeStateText.setBackgroundDrawable(abnormalBg);
			} else if (frozen && !state) {
				activity.freezeStateText.setText("已冻结");
				activity.freezeStateText.setBackgroundDrawable(abnormalBg);
			} else if (state && frozen) {
				activity.freezeStateText.setText("已挂失 已冻结");
				activity.freezeStateText.setBackgroundDrawable(abnormalBg);
			}
		} else {
			// With no info, the scrolling content is hidden and the empty image and text are shown
			// in its place.
			Toast.makeText(activity, "获取信息失败，请稍后再试", Toast.LENGTH_LONG).show();
			activity.freezeStateText.setText("获取失败");
			activity.freezeStateText.setBackgroundDrawable(abnormalBg);
			activity.contentScroll.setVisibility(View.GONE);
			activity.nullImage.setVisibility(View.VISIBLE);
			activity.nullText.setVisibility(View.VISIBLE);
		}
	}

	static void bindRow(boolean show, View row, CardInfo info,
			CardInfoCallback callback) {
		// The callback runs only for a visible row; a hidden row uses GONE, so it takes no space
		// and its callback is never called.
		if (show) {
			row.setVisibility(View.VISIBLE);
			callback.onCardInfo(info);
		} else
			row.setVisibility(View.GONE);
	}

	/**
	 * 保存图片到文件
	 */
	private boolean saveBitmap(Bitmap b) {
		// Returns false for a null bitmap or an IOException, and true only once the PNG has been
		// written and the stream closed.
		boolean isOK = false;
		FileOutputStream fos;
		try {
			if (null != b) {
				// The file is named after the student number, for example "2012001.png", in
				// private app storage.
				fos = openFileOutput(getSno() + ".png", Context.MODE_PRIVATE);
				Log.i("BasicInfoActivity img_path", getSno() + ".png");
				// PNG is lossless, so the quality value of 100 has no effect on the output.
				b.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.close();
				isOK = true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return isOK;
	}

	/**
	 * A static bridge that lets package classes reach the private saveBitmap through an activity
	 * instance.
	 */
	static boolean savePhoto(BasicInfoActivity activity, Bitmap bitmap) {
		return activity.saveBitmap(bitmap);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			// The title back button opens MainActivity before finishing; the hardware back key in
			// onKeyDown only finishes.
			openActivity(this, MainActivity.class);
			this.finish();
			overridePendingTransition(R.anim.push_left_back_in,
					R.anim.push_left_back_out);
			break;

		case R.id.ib_home:
			SettingsNavigator.startCommonSettings(this);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.schoolcard_basicinfo);
		titleBar = findViewById(R.id.title_basicinfo);
		titleText = (TextView) titleBar.findViewById(R.id.tv_title);
		backButton = (ImageButton) titleBar.findViewById(R.id.ib_back);
		homeButton = (ImageButton) titleBar.findViewById(R.id.ib_home);
		loadingBar = (ProgressBar) findViewById(R.id.bar2);
		nameText = (TextView) findViewById(R.id.tv_basicinfo_name);
		stuNumText = (TextView) findViewById(R.id.tv_basicinfo_stunum);
		cardNoText = (TextView) findViewById(R.id.tv_basicinfo_schoolcardnum);
		remainText = (TextView) findViewById(R.id.tv_basicinfo_remainsum);
		tempBalanceText = (TextView) findViewById(R.id.tv_basicinfo_tempbalance);
		preTempBalanceText = (TextView) findViewById(R.id.tv_basicinfo_pretempbalance);
		standingText = (TextView) findViewById(R.id.tv_basicinfo_standing);
		deptText = (TextView) findViewById(R.id.tv_basicinfo_deptname);
		lossStateText = (TextView) findViewById(R.id.tv_basicinfo_stateofloss);
		freezeStateText = (TextView) findViewById(R.id.tv_basicinfo_stateoffreeze);
		elecAccountText = (TextView) findViewById(R.id.tv_basicinfo_elecaccount);
		bankNoText = (TextView) findViewById(R.id.tv_basicinfo_bankno);
		bankAccRow = (TableRow)    findViewById(R.id.tableRow_bankacc);
		bankNoRow = (TableRow) findViewById(R.id.tr_basicinfo_bankno);
		cardNoRow = (TableRow) findViewById(R.id.tr_basicinfo_schoolcardnum);
		standingRow = (TableRow) findViewById(R.id.tr_basicinfo_standing);
		bankAccText = (TextView) findViewById(R.id.tv_basicinfo_bankacc);
		photoView = (ImageView) findViewById(R.id.iv_basicinfo_img);
		nullImage = (ImageView) findViewById(R.id.iv_basicinfo_null);
		nullText = (TextView) findViewById(R.id.tv_basicinfo_null);
		contentScroll = (ScrollView) findViewById(R.id.sv_basicinfo_content);

		backButton.setOnClickListener(this);// 允许点击
		homeButton.setOnClickListener(this);// 允许点击
		backButton.setOnTouchListener(ViewListeners.secondTouchListener);
		homeButton.setOnTouchListener(ViewListeners.secondTouchListener);
		titleText.setText("基本信息");

		// Loading starts last, after every view field is bound, because the task is handed this
		// activity.
		CardInfoLoadTask cardInfoTask = new CardInfoLoadTask(this);
		cardInfoTask.execute("");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_left_back_in,
					R.anim.push_left_back_out);
		}
		return super.onKeyDown(keyCode, event);
	}

}
