/*
 * Downloads the update APK on a background thread into a download folder on external storage. It
 * shares state with the UpdateManager it was given: it writes downloadDir and progress, and it
 * polls downloadCancelled, which the cancel button sets on the UI thread. Messages 1 and 2 on
 * manager.handler ask the UI thread to redraw the bar and to launch the installer. When storage is
 * not mounted, it opens the URL in a viewer activity and ends the process instead. After the copy
 * ends, or after a URL or I/O failure, the progress dialog is dismissed.
 */
package brameza.schoolcard.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class ApkDownloadThread extends Thread {
    final UpdateManager manager;
    private final String fileName;
    private final String downloadUrl;
    private final long fileSize;

    public ApkDownloadThread(UpdateManager manager, String fileName, Long fileSize, String downloadUrl) {
        super();
        this.manager = manager;
        this.fileName = fileName;
        this.downloadUrl = downloadUrl;
        this.fileSize = fileSize;
    }

    @Override
    public final void run() {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String storagePath = Environment.getExternalStorageDirectory() + "/";
                // downloadDir is stored on the manager so UpdateHandler can rebuild the same path
                // when message 2 arrives, which means it has to be set before that message is
                // sent.
                manager.downloadDir = storagePath + "download";
                URL url = new URL(downloadUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // Only the connect phase is bounded, to 3000 ms; no read timeout is set here.
                connection.setConnectTimeout(3000);
                connection.connect();
                int contentLength = connection.getContentLength();
                InputStream inputStream = connection.getInputStream();
                File downloadDir = new File(manager.downloadDir);
                if (!downloadDir.exists()) {
                    // mkdir creates only the last folder, so the storage root has to exist
                    // already.
                    downloadDir.mkdir();
                }
                File apkFile = new File(manager.downloadDir, fileName);
                FileOutputStream outputStream = new FileOutputStream(apkFile);
                int bytesRead = 0;
                byte[] buffer = new byte[1024];

                // Copy until the stream ends or the user cancels; progress goes to the handler
                do {
                    // read returns -1 at end of stream, and the count check below turns that into
                    // the finish message.
                    int count = inputStream.read(buffer);
                    bytesRead += count;
                    // Worked example: for a 2048-byte file, the first 1024-byte read gives 1024 /
                    // 2048 * 100 = 50.
                    manager.progress = (int) (((float) bytesRead / (float) contentLength) * 100.0F);
                    manager.handler.sendEmptyMessage(1);
                    // The finish check comes after the progress message, so the final progress
                    // update is sent before message 2, and the loop exits without writing.
                    if (count <= 0) {
                        manager.handler.sendEmptyMessage(2);
                        break;
                    }

                    // After each write the loop re-checks downloadCancelled, so a cancel takes
                    // effect only between chunks. In that case the partial file stays on disk and
                    // no finish message is sent.
                    outputStream.write(buffer, 0, count);
                } while (!manager.downloadCancelled);

                outputStream.close();
                inputStream.close();
            } else {
                // No external storage: let the browser download the APK and quit the app
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(downloadUrl));
                // Uses the activity held statically by UpdateManager, which is the one the latest
                // manager was built with.
                UpdateManager.currentActivity.startActivity(intent);
                AppManager.getInstance().finishAll();
                // The process ends here after finishAll, so the dialog dismissal below is never
                // reached on this path.
                System.exit(0);
            }
        } catch (MalformedURLException malformedUrlException) {
            malformedUrlException.printStackTrace();
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }

        manager.progressDialog.dismiss();
    }
}
