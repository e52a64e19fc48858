/*
 * Starts the app by registering domain names, choosing the server host from saved settings,
 * optionally showing a stored welcome image and, only with a connected network, starting a
 * background thread on loaderTask; offline it offers network and server settings instead.
 * loadSchoolInfo makes blocking network and disk calls: it fetches school data through SystemApi,
 * caches the school logo, reads the latest upgrade info and keeps the stored function list in step
 * with a saved function version. runUpdateCheck hands the upgrade info that loadSchoolInfo stored
 * to UpdateManager, so it depends on that method having run first.
 */
package brameza.schoolcard.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import brameza.util.BitmapDownloader;
import brameza.util.StringUtils;
import brameza.core.api.RemoteService;
import brameza.core.api2.SystemApi;
import brameza.core.db.DomainRegistry;
import brameza.core.domain.ComResult;
import brameza.core.domain.Function;
import brameza.core.domain.SchoolInfo;
import brameza.core.domain.UpdateVesionInfo;
import brameza.schoolcard.service.FunctionService;
import brameza.schoolcard.service.NewVersionService;
import brameza.schoolcard.util.AppManager;
import brameza.schoolcard.util.FunctionCatalog;
import brameza.schoolcard.util.MyApplication;
import brameza.schoolcard.util.UpdateManager;

/**
 * 
 * 程序入口类 加入按照设定服务器IP后的界面
 * 
 */
public class WelcomeActivity extends Activity {
	private String logTag = "WelcomActivity";

	private static String welcomePicTag = "WelPic";

	private MyApplication app;

	private UpdateVesionInfo updateInfo;// 从服务器端获得的更新信息

	private RemoteService schoolService;// School Domain接入接口 获得学校基本信息

	private int screenWidth;
	private int screenHeight;

	private String serverIp;// 服务器IP

	/**
	 * Both objects are built with this activity, so they can reach its package-private members
	 * such as errorMessage and loadSchoolInfo.
	 */
	final Handler uiHandler = new WelcomeHandler(this);
	private final Runnable loaderTask = new WelcomeCheckRunnable(this);

	/**
	 * Holds the single background loader; onCreate starts one only while this is null.
	 */
	private Thread loaderThread;

	/**
	 * Set by loadSchoolInfo just before it returns false; a successful run leaves any older text
	 * in place.
	 */
	String errorMessage;// 错误信息

	/**
	 * Returns true only when the school info call succeeds and any function list save goes
	 * through. As side effects it fills MyApplication.schoolInfo and the app extras, and sets
	 * updateInfo when the server sends upgrade info.
	 */
	final Boolean loadSchoolInfo() {
		System.out.println("WelcomeActivity-->loaderOver-->线程ID:"
				+ Thread.currentThread().getId() + "-start");

		FunctionService functionService = new FunctionService(this);
		NewVersionService newVersionService = new NewVersionService(this);
		SchoolInfo school = null;
		
		// onCreate calls setServerHost before starting the loader, so the URL read here comes
		// after the host has been chosen.
		schoolService = new SystemApi(MyApplication.getServerUrl());
		ComResult comResult = schoolService.getSchoolInfo(serverIp);

		if (comResult.isSuccess()) {
			// A successful call may still carry no school; the null checks below fall back to an
			// empty school code.
			school = (SchoolInfo) comResult.getObject();
			MyApplication.schoolInfo = school;
			String imgName;

			if (school != null) {

				String schoolCode = school.getSchoolCode();

				app.putExtra("SchoolName", school.getSchoolName());
				app.putExtra("SchoolCode", schoolCode);
				app.putExtra("ServerIP", school.getServerIP());
				app.putExtra("LogoName", school.getLogoName());
				app.putExtra("SchoolRemark", school.getRemark());

				imgName = school.getLogoName();

				// 网络下载数据
				if (!imgName.contains(MyApplication.getServerUrl())) {
					imgName = MyApplication.getServerUrl() + imgName;
				}
				File fileDir = this.getFilesDir();

				String path = schoolCode + "_logo.png";

				// openFileOutput writes into getFilesDir(), so this check looks at the same file
				// saved below, and each school code's logo, e.g. abc_logo.png, is downloaded only
				// while missing.
				File logo = new File(fileDir + "/" + path);
				if (!logo.exists()) {
					try {
						Bitmap logoBitmap = BitmapDownloader.download(imgName);
						FileOutputStream out = openFileOutput(path,
								Context.MODE_PRIVATE);
						// PNG is lossless, so the quality argument of 100 has no effect here.
						logoBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
						out.close();
						Log.i("welComeActivity", "logo图片保存成功.path=" + path);
					} catch (Exception e) {
						// A part-written file would stop the next start from downloading again.
						logo.delete();
						Log.i("WelcomeActivity", "保存logo图片未成功");
					}
				}
			}

			String schoolcode = "";
			if (school != null) {
				schoolcode = school.getSchoolCode();
			}

			// An empty school code is sent when no school came back.
			ComResult versionResult = schoolService.getLatestUpgrade(schoolcode, "Android");// 获取最新版本信息

			UpdateVesionInfo version = (UpdateVesionInfo) versionResult.getObject();// 升级信息

			// Upgrade info is kept only when present, and its download address is then set to the
			// server URL plus /DownLoad.
			if (version != null) {
				updateInfo = version;
				app.putExtra("vvesion", version.getVesion());
				updateInfo.setServerUrl(MyApplication.getServerUrl()
						+ "/DownLoad");
			}

			// A stored function version of 0 is treated as a first start and builds the default
			// list below.
			int currentFunVersion = newVersionService.getFunVersion();

			List<Function> fList = new ArrayList<Function>(); // 功能点集合

			if (currentFunVersion == 0) {// 第一次登陆

				// 默认校园公告
				Function f20 = new Function(20, 0,
						FunctionCatalog.CommonNotice.getCode(), true, true, false,
						FunctionCatalog.CommonNotice.getIcon(), 1,
						"sysCode=Dreams&typeCode=CommonNotice",
						FunctionCatalog.CommonNotice.getName(), false);

				// 默认通知公告
				Function f1 = new Function(1, 0, FunctionCatalog.CardNotice.getCode(),
						true, true, false, FunctionCatalog.CardNotice.getIcon(), 1,
						"", FunctionCatalog.CardNotice.getName(), false);

				// 补卡公告
				Function f2 = new Function(2, 0,
						FunctionCatalog.FixCardNotice.getCode(), true, true, false,
						FunctionCatalog.FixCardNotice.getIcon(), 3, "",
						FunctionCatalog.FixCardNotice.getName(), false);

				// 账户信息
				Function f3 = new Function(3, 0, FunctionCatalog.BasicInfo.getCode(),
						true, true, true, FunctionCatalog.BasicInfo.getIcon(), 5, "",
						FunctionCatalog.BasicInfo.getName(), false);

				// 转账功能
				Function f5 = new Function(5, 0, FunctionCatalog.Transfer.getCode(),
						true, true, true, FunctionCatalog.Transfer.getIcon(), 7, "",
						FunctionCatalog.Transfer.getName(), false);

				// 圈存代圈存查询
				Function f6 = new Function(6, 0, FunctionCatalog.TrjnQuery.getCode(),
						true, true, true, FunctionCatalog.TrjnQuery.getIcon(), 9, "",
						FunctionCatalog.TrjnQuery.getName(), false);

				// 补助功能
				Function f7 = new Function(7, 0, FunctionCatalog.Subsidy.getCode(),
						true, true, true, FunctionCatalog.Subsidy.getIcon(), 10, "",
						FunctionCatalog.Subsidy.getName(), false);

				// 挂失
				Function f8 = new Function(8, 0, FunctionCatalog.SetCardLost
						.getCode(), true, true, true,
						FunctionCatalog.SetCardLost.getIcon(), 11, "",
						FunctionCatalog.SetCardLost.getName(), false);

				// 查卡存密码
				Function f10 = new Function(10, 0,
						FunctionCatalog.ChangeQueryPwd.getCode(), true, true, true,
						FunctionCatalog.ChangeQueryPwd.getIcon(), 15, "",
						FunctionCatalog.ChangeQueryPwd.getName(), false);

				// 常见问题
				Function f11 = new Function(11, 0, FunctionCatalog.Faq.getCode(),
						true, true, false, FunctionCatalog.Faq.getIcon(), 17,
						"sysCode=Dreams&typeCode=Faq",
						FunctionCatalog.Faq.getName(), false);

				// 解挂
				Function f15 = new Function(15, 0,
						FunctionCatalog.SetCardUnLost.getCode(), true, true, true,
						FunctionCatalog.SetCardUnLost.getIcon(), 13, "",
						FunctionCatalog.SetCardUnLost.getName(), true);

				// 我的消息
				Function f16 = new Function(16, 0,
						FunctionCatalog.MyCardNews.getCode(), true, true, true,
						FunctionCatalog.MyCardNews.getIcon(), 14, "",
						FunctionCatalog.MyCardNews.getName(), false);

				// 大米领取
				Function f12 = new Function(12, 0,
						FunctionCatalog.FreeRice.getCode(), true, true, true,
						FunctionCatalog.FreeRice.getIcon(), 12, "",
						FunctionCatalog.FreeRice.getName(), false);

				// 网费充值
				Function f17 = new Function(17, 0,
						FunctionCatalog.NetFee.getCode(), true, true, true,
						FunctionCatalog.NetFee.getIcon(), 15, "",
						FunctionCatalog.NetFee.getName(), false);

				// 电费充值
				Function f19 = new Function(19, 0,
						FunctionCatalog.PowerFee.getCode(), true, true, true,
						FunctionCatalog.PowerFee.getIcon(), 17, "",
						FunctionCatalog.PowerFee.getName(), false);

				// 年度总费用查询
				Function f20_ = new Function(20, 0,
						FunctionCatalog.FeeQuery.getCode(), true, true, true,
						FunctionCatalog.FeeQuery.getIcon(), 19, "",
						FunctionCatalog.FeeQuery.getName(), false);

				// wdxx
				Function f21 = new Function(21, 0, FunctionCatalog.MyNews.getCode(),
						true, true, true, FunctionCatalog.MyNews.getIcon(), 20, "",
						FunctionCatalog.MyNews.getName(), false);

				// cxtj
				Function f22 = new Function(22, 0,
						FunctionCatalog.StatisticalAnalysis.getCode(), true, true,
						true, FunctionCatalog.StatisticalAnalysis.getIcon(), 21, "",
						FunctionCatalog.StatisticalAnalysis.getName(), true);
				// cjcx
				Function f23 = new Function(23, 0,
						FunctionCatalog.GradesQueryActivity.getCode(), true, true,
						true, FunctionCatalog.GradesQueryActivity.getIcon(), 22, "",
						FunctionCatalog.GradesQueryActivity.getName(), false);
				
				// 账户信息查询
				Function f24 = new Function(24, 0, FunctionCatalog.EaccInfo.getCode(),
						true, true, true, FunctionCatalog.EaccInfo.getIcon(), 5, "",
						FunctionCatalog.EaccInfo.getName(), false);

				Function f3_1 = new Function(3, 0, FunctionCatalog.AgentPay.getCode(),
						true, true, false, FunctionCatalog.AgentPay.getIcon(), 23,
						"", FunctionCatalog.AgentPay.getName(), false);
				Function f3_2 = new Function(3, 0, FunctionCatalog.Commonweal
						.getCode(), true, true, false,
						FunctionCatalog.Commonweal.getIcon(), 24, "",
						FunctionCatalog.Commonweal.getName(), false);
				Function f3_3 = new Function(3, 0,
						FunctionCatalog.TeacherBuffet.getCode(), true, true, false,
						FunctionCatalog.TeacherBuffet.getIcon(), 25, "",
						FunctionCatalog.TeacherBuffet.getName(), false);
				Function f3_4 = new Function(3, 0, FunctionCatalog.Examinee
						.getCode(), true, true, false, FunctionCatalog.Examinee.getIcon(),
						26, "", FunctionCatalog.Examinee.getName(), false);
				Function f3_5 = new Function(3, 0, FunctionCatalog.FreeWater
						.getCode(), true, true, false, FunctionCatalog.FreeWater.getIcon(),
						27, "", FunctionCatalog.FreeWater.getName(), false);
				Function f3_6 = new Function(3, 0, FunctionCatalog.FreeSoup
						.getCode(), true, true, false, FunctionCatalog.FreeSoup.getIcon(),
						28, "", FunctionCatalog.FreeSoup.getName(), false);
				Function f3_7 = new Function(3, 0,
						FunctionCatalog.PhoneRecharge.getCode(), true, true, false,
						FunctionCatalog.PhoneRecharge.getIcon(), 29, "",
						FunctionCatalog.PhoneRecharge.getName(), false);
				Function f3_8 = new Function(3, 0,
						FunctionCatalog.StudentPay.getCode(), true, true, false,
						FunctionCatalog.StudentPay.getIcon(), 30, "",
						FunctionCatalog.StudentPay.getName(), false);
				Function f3_9 = new Function(3, 0, FunctionCatalog.Coupons.getCode(),
						true, true, false, FunctionCatalog.Coupons.getIcon(), 31, "",
						FunctionCatalog.Coupons.getName(), false);

				// Eleven base functions are added first; the branches below add extras chosen by a
				// case-insensitive school code match.
				fList.add(f1);
				fList.add(f2);
				fList.add(f3);
				fList.add(f5);
				fList.add(f8);
				fList.add(f7);
				fList.add(f6);
				fList.add(f10);
				fList.add(f16);
				fList.add(f15);
				fList.add(f22);

				// Example: code SDU matches sdu and ends with 26 entries, the 11 base ones plus 15
				// extras; jlu ends with 16, and an unmatched code takes the last branch and ends
				// with 17.
				if (schoolcode.equalsIgnoreCase("xiada")) {

					fList.add(f11);
					fList.add(f12);

				} else if (schoolcode.equalsIgnoreCase("tongji")) {

					fList.add(f19);
					fList.add(f20_);

				} else if (schoolcode.equalsIgnoreCase("nuist")) {

					fList.add(f11);
					fList.add(f23);

				} else if (schoolcode.equalsIgnoreCase("njmu")) {
					fList.add(f11);
					// Takes the unlock entry f15 back out of the base list for this school.
					fList.remove(f15);
				} else if (schoolcode.equalsIgnoreCase("sdu")) {
					fList.add(f11);
					fList.add(f20);
					fList.add(f21);
					fList.add(f17);
					fList.add(f19);
					fList.add(f20_);

					fList.add(f3_1);
					fList.add(f3_2);
					fList.add(f3_3);
					fList.add(f3_4);
					fList.add(f3_5);
					fList.add(f3_6);
					fList.add(f3_7);
					fList.add(f3_8);
					fList.add(f3_9);
				} else if (schoolcode.equalsIgnoreCase("jlu")) {
					fList.add(f11);
					fList.add(f20);
					fList.add(f21);
					fList.add(f20_);
					fList.add(f24);// 账户信息查询
				} else {
					fList.add(f11);
					fList.add(f20);
					fList.add(f21);
					fList.add(f17);
					fList.add(f19);
					fList.add(f20_);
				}

				// Version 1 is saved only after the list is saved, so a failed save keeps version
				// 0 and the defaults are built again on the next start.
				try {
					functionService.saveList(fList);
					newVersionService.saveFunVersion(1);
				} catch (Exception e) {
					errorMessage = "系统异常，功能点初始化失败，请联系管理员！";
					return false;
				}

			} else {

				// Without upgrade info nothing is refreshed. With it, any difference, higher or
				// lower, fetches the server list; example: stored 1 and server 3 saves the fetched
				// list and then stores 3.
				if (updateInfo != null) {
					if (currentFunVersion != updateInfo.getFunVesion()) {

						ComResult result = schoolService
								.getAppByType(schoolcode, "Android");// 获取功能点集合
						fList = (List<Function>) result.getObject();
						try {
							functionService.saveList(fList);
							// Stored only after the list save succeeds, so a failed save leaves
							// the old version and the refresh repeats on the next start.
							newVersionService.saveFunVersion(updateInfo
									.getFunVesion());
						} catch (Exception e) {
							errorMessage = "系统异常，功能点初始化失败，请联系管理员！";
							return false;
						}
					}
				}
			}
			shouldShowGuide();
		} else {
			// Only the school info call decides this network error; the version and function calls
			// above never lead here.
			errorMessage = "网络异常，学校信息获取失败！";
			return false;
		}
		return true;
	}

	/**
	 * Passes the stored upgrade info, the guide flag and the favourites count to UpdateManager and
	 * returns its checkUpdate result. Any exception is shown in a long toast and still yields
	 * true.
	 */
	final Boolean runUpdateCheck() {

		try {
			UpdateManager updateManager = new UpdateManager(updateInfo, this,
					true, shouldShowGuide(), MyApplication.favorites.size());
			return updateManager.checkUpdate();
		} catch (Exception ex) {
			ex.printStackTrace();
			Toast.makeText(this, "系统异常," + ex.getMessage(), Toast.LENGTH_LONG)
					.show();
			return true;
		}

	}

	/**
	 * With nothing stored under isShowGuideImg the flag is true, so the guide counts as pending on
	 * a first start.
	 */
	final boolean shouldShowGuide() {

		SharedPreferences sp = getSharedPreferences("isShowGuideImg",
				Context.MODE_PRIVATE);
		return sp.getBoolean("isShowGuideImg", true);
	}

	/**
	 * Shares the guide preferences file; the empty default means no welcome image has been stored.
	 */
	private String getWelcomeImgName() {
		SharedPreferences sp = getSharedPreferences("isShowGuideImg",
				Context.MODE_PRIVATE);
		return sp.getString("welcomeImgName", "");
	}

	// 获取网络数据失败时提示用户
	static void showNetworkErrorDialog(WelcomeActivity activity) {
		// Static so code holding only the activity can raise it; both buttons get listeners bound
		// to that activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("获取网络数据");
		builder.setMessage("获取网络数据失败，请查看您的手机网络是否通畅");
		builder.setPositiveButton("确定", new LoadErrorWirelessSettingsListener(activity));
		builder.setNegativeButton("服务器设置",
				new LoadErrorSetIpListener(activity));
		builder.create().show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);

		AppManager.getInstance().addActivity(this);

		// Registered before the loader thread starts, so these name-to-class pairs are in place
		// for anything that thread does.
		DomainRegistry.register("User", "brameza.schoolcard.domain.User");
		DomainRegistry.register("Function", "brameza.core.domain.Function");
		DomainRegistry.register("NewVesion", "brameza.core.domain.UpdateVesionInfo");
		DomainRegistry.register("Lookup", "brameza.core.domain.LookUp");
		DomainRegistry.register("MyCardMessageInfo",
				"brameza.core.domain.MyCardMessageInfo");
		DomainRegistry.register("MyUser", "brameza.core.domain.MyUser");

		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);

		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();

		app = ((MyApplication) getApplication());

		// Fallback host, used and written back only when settings hold no serviceIP.
		serverIp = "10.111.111.12";// 默认服务器IP
		SharedPreferences settings = getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		String ipValue = settings.getString("serviceIP", "");// 从配置文件读取IP，无则保存

		// Example: on a first start the stored value is empty, so the fallback is saved and used;
		// once another host is stored, later starts read that one.
		if (StringUtils.isEmpty(ipValue)) {// 配置文件中无IP
			editor.putString("serviceIP", serverIp);
			editor.commit();
		} else {
			serverIp = ipValue;// 从配置文件读取IP
		}

		// A stored welcome picture is used only after the guide flag is false and a picture name
		// has been saved.
		if (!shouldShowGuide() && !StringUtils.isEmpty(getWelcomeImgName())) {
			LinearLayout welcomeLayout = (LinearLayout) findViewById(R.id.welcome);
			ImageView welcomeImgView = (ImageView) findViewById(R.id.iv_welcome);
			// 内部存储中的欢迎图片存在则用它作为欢迎界面
			String path = getFilesDir().getParent() + "/files/"
					+ getWelcomeImgName();
			System.out.println(path + "=======================");
			// The parent of getFilesDir() plus /files/ is the files directory itself; when the
			// file is missing the default layout stays.
			File file = new File(path);
			if (file.exists()) {

				// 隐藏默认欢迎布局
				welcomeLayout.setVisibility(View.GONE);
				welcomeImgView.setBackgroundDrawable(Drawable
						.createFromPath(path));
			}
		}

		// 设置服务器主机名
		MyApplication.setServerHost(serverIp);

		// 远程服务器地址
		System.out.println(serverIp);
		System.out.println("Const--->" + MyApplication.getServerUrl());

		// An empty host sends the user to SetIPActivity and closes this screen without loading.
		if (!serverIp.equals("")) {

			// 创建线程开始后台检验
			System.out.println("WelcomeActivity-->onCreate-->线程ID:"
					+ Thread.currentThread().getId());

			// 检查网络状态
			ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info;
			// getActiveNetworkInfo returns null when no network is active, which counts as offline
			// here.
			info = connManager.getActiveNetworkInfo();
			boolean networkState = false;

			if (info != null && info.isConnected()) {
				networkState = true;
			}

			if (networkState) {
				// 获取学校信息
				if (loaderThread == null) {
					loaderThread = new Thread(loaderTask);
					loaderThread.start();
				}
			} else {

				// Offline, nothing loads; the dialog offers network settings, server setup or
				// leaving, each through a listener given this activity.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("设置网络");
				builder.setMessage("网络错误请检查网络状态");
				builder.setPositiveButton("设置网络",
						new WirelessSettingsListener(this));
				builder.setNegativeButton("服务器设置", new SetIpListener(this));
				builder.setNeutralButton("取消", new ExitListener(this));
				builder.create().show();
			}

		} else {

			startActivity(new Intent(WelcomeActivity.this, SetIPActivity.class));
			WelcomeActivity.this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Drops any loaderTask posts still queued on uiHandler; a loader thread already running is
		// not stopped by this call.
		uiHandler.removeCallbacks(loaderTask);
		super.onDestroy();
	}
}
