/*
 * Compares the server's version info with the installed version and drives the update dialogs.
 * checkUpdate shows either an up-to-date dialog or an update prompt whose buttons hand off to the
 * listener classes; choosing update opens a progress dialog and starts ApkDownloadThread. The
 * manager is the shared state for that flow: the download thread writes progress and downloadDir,
 * the handler reads them on the UI thread, and the cancel button sets downloadCancelled. The
 * activity sits in a static field, so the most recently constructed manager decides which activity
 * every listener uses.
 */
package brameza.schoolcard.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.widget.ProgressBar;

import brameza.core.domain.UpdateVesionInfo;
import brameza.schoolcard.activity.R;

public final class UpdateManager {
    /**
     * Percentage written by the download thread and copied onto the bar by UpdateHandler on
     * message 1.
     */
    int progress;
    private final int titleRes;
    private final int messageRes;
    private final int updateBtnRes;
    final int cancelBtnRes;
    final int progressTitleRes;
    private final int laterBtnRes;
    private final int noUpdateBtnRes;
    private final int noUpdateInfoRes;
    UpdateVesionInfo versionInfo;
    /**
     * Overwritten by each constructor and used by every listener, the handler and the download
     * thread.
     */
    public static Activity currentActivity = null;
    Dialog progressDialog;
    String downloadDir;
    /**
     * When true, checkUpdate skips the up-to-date dialog, and the cancel button only finishes the
     * activity.
     */
    final Boolean silent;
    final boolean fromSettings;
    final int guideVersion;
    ProgressBar progressBar;
    final Handler handler;
    /**
     * Set by ContinueClickListener and checked by the download thread after each chunk.
     */
    boolean downloadCancelled = false;
    private final Boolean defaultFlag = false;
    private final String updatePromptText = "现在有程序需要更新是否更新";

    public UpdateManager(UpdateVesionInfo updateVesionInfo, Activity activity, Boolean silent, boolean fromSettings, int guideVersion) {
        // Handler's no-argument constructor binds to the current thread's looper and throws if
        // that thread has none, so the manager has to be built on a looper thread such as the UI
        // thread.
        handler = new UpdateHandler(this);
        System.out.println("UpdateManager-->UpdateManager-->线程ID:" + Thread.currentThread().getId());
        currentActivity = activity;
        titleRes = R.string.schoolcard_update_title;
        messageRes = R.string.schoolcard_update_info;
        updateBtnRes = R.string.schoolcard_update_nowbtn;
        cancelBtnRes = R.string.schoolcard_update_cancelbtn;
        progressTitleRes = R.string.schoolcard_update_prgtitle;
        laterBtnRes = R.string.schoolcard_update_laterbtn;
        noUpdateBtnRes = R.string.schoolcard_no_update_btn;
        noUpdateInfoRes = R.string.schoolcard_no_update_info;
        versionInfo = updateVesionInfo;
        // The download URL is the server base from MyApplication with /DownLoad appended. It is
        // stored back on the version info, and UpdateNowListener later reads it from there.
        String serverUrl = "" + MyApplication.getServerUrl() + "/DownLoad";
        versionInfo.setServerUrl(serverUrl);
        this.silent = silent;
        this.fromSettings = fromSettings;
        this.guideVersion = guideVersion;
    }

    /**
     * Returns null if the package is not found.
     */
    public static String getLocalVersionName(Context context) {
        String versionName = null;

        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo("brameza.schoolcard.activity", 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /** Returns true when the installed version is already the server's version. */
    public final Boolean checkUpdate() {
        Boolean flag;
        // Plain string equality: any difference, including a newer local version, counts as
        // needing an update. A null local version also fails the match.
        if (versionInfo.getVesion().equals(getLocalVersionName(currentActivity))) {
            if (!silent) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(currentActivity);
                alertDialogBuilder.setTitle(this.titleRes);
                alertDialogBuilder.setMessage(noUpdateInfoRes);
                alertDialogBuilder.setCancelable(false);
                // Resource ids from R are nonzero, so in practice the button is always added.
                if (noUpdateBtnRes != 0) {
                    alertDialogBuilder.setPositiveButton(noUpdateBtnRes, new DismissClickListener(this));
                }
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
            flag = Boolean.valueOf(true);
        } else {
            Boolean isMustUpgrade = versionInfo.getIsMustUpgrade();
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(currentActivity);
            alertDialogBuilder.setTitle(this.titleRes);
            // The message is the fixed prompt text, a newline, and then the server's remark.
            alertDialogBuilder.setMessage("" + this.updatePromptText + "\n" + versionInfo.getRemark());
            alertDialogBuilder.setCancelable(false);
            if (updateBtnRes != 0) {
                alertDialogBuilder.setPositiveButton(updateBtnRes, new UpdateNowListener(this));
                // An optional upgrade gets the later button. A mandatory one instead gets an exit
                // button with a literal label, so the user can only update or leave the screen,
                // and setCancelable(false) blocks dismissing with back.
                if (!isMustUpgrade) {
                    if (laterBtnRes != 0) {
                        alertDialogBuilder.setNegativeButton(laterBtnRes, new LaterClickListener(this));
                    }
                } else if (laterBtnRes != 0) {
                    alertDialogBuilder.setNegativeButton("关闭程序", new ExitClickListener(this));
                }
            }
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
            flag = Boolean.valueOf(false);
        }

        // false means an update prompt was shown; the caller learns nothing about which button is
        // pressed later.
        return flag;
    }
}
