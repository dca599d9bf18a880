/*
 * Downloads a file over HTTP GET into a new temporary file in the activity's external cache
 * directory.
 */
package jp.co.nordatro.eigonotomo.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import jp.co.nordatro.eigonotomo.activity.AbstractCustomActivity;

public class ZipDownloader {

	// zip/apkファイルダウンロード
	// Returns the saved file, or null when the download fails.
	public static File download(String apkLinkUrl, AbstractCustomActivity activity) {
		HttpURLConnection c = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL(apkLinkUrl);
			c = (HttpURLConnection) url.openConnection();
			c.setRequestMethod("GET");
			c.setDoOutput(false);
			c.connect();

			is = c.getInputStream();

			// The file name gets an apk prefix, a .apk suffix and a unique middle part. If
			// getExternalCacheDir returns null, createTempFile uses the system temp directory.
			File targetTempApk = File.createTempFile("apk", ".apk", activity.getExternalCacheDir());
			fos = new FileOutputStream(targetTempApk);
			byte[] buffer = new byte[1024];
			int readCount;

			// Copies in 1024-byte chunks until read returns -1 at the end of the stream.
			while ((readCount = is.read(buffer)) > 0) {
				fos.write(buffer, 0, readCount);
			}
			fos.close();
			is.close();
			return targetTempApk;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			FileUtil.closeQuietly(fos);
			FileUtil.closeQuietly(is);
			// The connection is disconnected on success as well as on failure.
			if (c != null) {
				c.disconnect();
			}
		}
	}

}
