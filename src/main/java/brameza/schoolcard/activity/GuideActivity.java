/*
 * Shows the introduction images. Each bundled image is decoded at a reduced size to roughly fit
 * the screen. One image is shown with the enter button right away; several go into a ViewPager
 * whose page listener gets the bitmaps. Each run also stores false under isShowGuideImg in its own
 * preferences file.
 */
package brameza.schoolcard.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

	private int guideImages[] = { R.drawable.guide1, R.drawable.guide2, R.drawable.guide3 };
	private int screenWidth;
	private int screenHeight;
	private ViewPager pager;
	Button enterButton;

	/**
	 * Shows the enter button and hands its clicks to GuideClickListener.
	 */
	public final void showEnterButton() {
		enterButton.setVisibility(View.VISIBLE);
		enterButton.setOnClickListener(new GuideClickListener(this));
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.schoolcard_guide);
		WindowManager windowmanager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		screenWidth = windowmanager.getDefaultDisplay().getWidth();
		screenHeight = windowmanager.getDefaultDisplay().getHeight();
		pager = (ViewPager) findViewById(R.id.vp_guide_viewpager);
		enterButton = (Button) findViewById(R.id.bt_guide_button);
		List images = new ArrayList();
		for (int m = 0; m < guideImages.length; m++) {
			BitmapFactory.Options option = new BitmapFactory.Options();
			// The first decode of each image reads only its size, without loading pixels.
			option.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(GuideActivity.this.getResources(),
					guideImages[m], option);
			// 获取图片的大小
			int imgWidth = option.outWidth;
			int imgHeight = option.outHeight;
			// 将图片的宽带与实际的宽带和高度进行比较
			int scaleW = imgWidth / screenWidth;
			int scaleH = imgHeight / screenHeight;
			int scale = 1;
			if (scaleW >= scaleH && scaleH > 0) {
				scale = scaleW;
			}
			if (scaleH >= scaleW && scaleW > 0) {
				scale = scaleH;
			}
			option.inJustDecodeBounds = false;
			option.inSampleSize = scale;
			Bitmap bitmap = BitmapFactory.decodeResource(GuideActivity.this
					.getResources(), guideImages[m], option);
			images.add(bitmap);
		}
		// images holds one bitmap per listed resource, so with three resources the pager branch
		// runs.
		if (images.size() == 1) {
			ImageView imageView = (ImageView) findViewById(R.id.iv_guide_one_image);

			imageView.setVisibility(View.VISIBLE);
			imageView.setImageBitmap((Bitmap) images.get(0));
			// 启用进入系统的按钮
			showEnterButton();

		}
		// 当依赖的图片多约1张的时候
		else if (images.size() > 1) {

			GuidePagerAdapter adapter = new GuidePagerAdapter(GuideActivity.this, this, images);
			pager.setAdapter(adapter);
			pager.setOnPageChangeListener(new GuidePageChangeListener(
					GuideActivity.this, images));
		}
		SharedPreferences.Editor editor = getSharedPreferences(
				"isShowGuideImg", Context.MODE_PRIVATE)
				.edit();
		editor.putBoolean("isShowGuideImg", false);
		// commit writes the preference before returning.
		editor.commit();
	}

}
