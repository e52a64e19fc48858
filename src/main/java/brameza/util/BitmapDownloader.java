/*
 * Fetches an image over HTTP GET and decodes it into a Bitmap, reading the whole body into memory
 * first.
 */
package brameza.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 从网络取出Bitmap
 */
public final class BitmapDownloader {

	public static Bitmap download(String urlStr) throws IOException {

		// 规定指向的URL，并获取HttpURLConnection实例
		HttpURLConnection conn = (HttpURLConnection) (new URL(urlStr)).openConnection();
		conn.setReadTimeout(10000);
		conn.setConnectTimeout(10000);
		conn.setRequestMethod("GET");

		InputStream inStream = null;
		// Any status other than 200 leaves the stream null, which is reported as a
		// RuntimeException rather than an IOException.
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			// 获得服务器响应Body的输入流
			inStream = conn.getInputStream();
		}
		if (inStream == null) {
			throw new RuntimeException("stream is null");
		}

		try {
			byte[] data = readStream(inStream);
			if (data != null) {
				// decodeByteArray gives null when the bytes are not an image it can decode.
				return BitmapFactory.decodeByteArray(data, 0, data.length);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// 当data==null时，或者抛出异常时，此处都需要关闭inStream
		inStream.close();
		// Reached when reading or decoding threw; null is then returned instead of the exception.
		return null;

	}

	/*
	 * 将输入流转化为byte[]
	 */
	private static byte[] readStream(InputStream inStream) throws IOException {
		// Copies the stream in 1024-byte chunks until read returns -1, then closes it, so the
		// caller's stream is used up after this call.
		int readCount = -1;
		ByteArrayOutputStream outStr = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		while ((readCount = inStream.read(buffer)) != -1) {
			outStr.write(buffer, 0, readCount);
		}
		outStr.close();
		inStream.close();
		return outStr.toByteArray();
	}
}
