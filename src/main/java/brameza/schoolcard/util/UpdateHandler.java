/*
 * Turns the download thread's messages into UI work on the thread whose looper was current when
 * the UpdateManager built it. what 1 copies manager.progress onto the bar, and what 2 opens the
 * downloaded APK with the package installer; other codes are ignored.
 */
package brameza.schoolcard.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;

final class UpdateHandler extends Handler {
    final UpdateManager manager;

    UpdateHandler(UpdateManager updateManager) {
        manager = updateManager;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // progressBar is assigned by UpdateNowListener before the download thread starts,
                // so it is already set when these messages arrive.
                manager.progressBar.setProgress(manager.progress);
                break;
            case 2:
                // Download finished: hand the APK to the package installer
                try {
                    // Rebuilds the path from downloadDir and the version name, which is the same
                    // file name the download thread was given.
                    File file = new File(manager.downloadDir, manager.versionInfo.getName());
                    // If the file is missing, nothing is launched and no error is shown.
                    if (file.exists()) {
                        Intent installIntent = new Intent(Intent.ACTION_VIEW);
                        // A file URI with the APK MIME type lets the installer activity resolve
                        // this intent.
                        installIntent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
                        UpdateManager.currentActivity.startActivity(installIntent);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }
}
