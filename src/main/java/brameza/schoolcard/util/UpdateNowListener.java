/*
 * Handles the update button. It replaces the prompt with a non-cancelable progress dialog holding
 * the inflated bar, wires that dialog's negative button to ContinueClickListener, and starts
 * ApkDownloadThread. It sets manager.progressBar and manager.progressDialog before the thread
 * starts, because the handler and the thread both use them.
 */
package brameza.schoolcard.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import brameza.schoolcard.activity.R;

final class UpdateNowListener implements DialogInterface.OnClickListener {
    final UpdateManager manager;

    UpdateNowListener(UpdateManager updateManager) {
        manager = updateManager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AlertDialog.Builder progressDialogBuilder = new AlertDialog.Builder(UpdateManager.currentActivity);
        progressDialogBuilder.setTitle(manager.progressTitleRes);
        progressDialogBuilder.setCancelable(false);
        LayoutInflater layoutInflater = LayoutInflater.from(UpdateManager.currentActivity);
        View view = layoutInflater.inflate(R.layout.schoolcard_update_progressbar, null);
        // Assigned before the thread starts, so message 1 always finds the bar.
        manager.progressBar = (ProgressBar) view.findViewById(R.id.setip_progress);
        progressDialogBuilder.setView(view);
        progressDialogBuilder.setNegativeButton(manager.cancelBtnRes, new ContinueClickListener(manager));
        AlertDialog alertDialog = progressDialogBuilder.create();
        // Stored on the manager so the download thread can dismiss it when it finishes or fails.
        manager.progressDialog = alertDialog;
        alertDialog.show();
        Log.i("apkurl", manager.versionInfo.getServerUrl());
        // The version name becomes the file name, and UpdateHandler later uses the same name to
        // locate the APK.
        ApkDownloadThread downloadThread = new ApkDownloadThread(manager, manager.versionInfo.getName(), manager.versionInfo.getSize(), manager.versionInfo.getServerUrl());
        downloadThread.start();
    }
}
