/*
 * Loads card data for BasicInfoActivity in three phases that AsyncTask runs in order. onPreExecute
 * shows the loading bar and fixes the photo path. doInBackground fetches card info with the
 * session token and downloads and saves the student photo only when no file exists yet.
 * onPostExecute hides the bar and passes the results to BasicInfoActivity.showCardInfo. The
 * private fields carry state from one phase to the next.
 */
package brameza.schoolcard.activity;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import java.io.File;

import brameza.core.api2.AccountApi;
import brameza.core.api2.CardService;
import brameza.core.domain.CardInfo;
import brameza.core.domain.ComResult;

final class CardInfoLoadTask extends AsyncTask {

	final BasicInfoActivity activity;

	private File imageFile;
	private String imagePath;
	private boolean imageReady;
	private CardInfo cardInfo;

	CardInfoLoadTask(BasicInfoActivity basicInfoActivity) {
		super();
		this.activity = basicInfoActivity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		CardService cardService = new CardService(BasicInfoActivity.getAppConfig());
		ComResult result = cardService.getCardInfo(activity.getSessionToken());
		// On a null or failed result, cardInfo stays null and imageReady stays false; both are
		// still passed to showCardInfo.
		if (result != null && result.isSuccess()) {
			cardInfo = (CardInfo) result.getObject();
			AccountApi accountApi = new AccountApi(BasicInfoActivity.getAppConfig());

			// imageFile was set in onPreExecute, which always runs before this method.
			if (!imageFile.exists()) {
				// 图片还没有下载保存的过程
				activity.photo = accountApi.getPhoto(
						activity.getSessionToken(), activity.getSno());
				// imageReady records whether savePhoto managed to write the image file.
				imageReady = BasicInfoActivity.savePhoto(activity, activity.photo);
			} else {
				imageReady = true;
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		activity.loadingBar.setVisibility(View.GONE);
		BasicInfoActivity.showCardInfo(activity, cardInfo, imageReady, imagePath);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.loadingBar.setVisibility(View.VISIBLE);
		// Example: a files-dir parent of "/x" and Sno "2001" give "/x/files/2001.png".
		imagePath = activity.getFilesDir().getParent() + "/files/"
				+ activity.getSno() + ".png";

		Log.i("BasicInfoActivity imagePath", imagePath);
		imageFile = new File(imagePath);
	}
}
