/*
 * Mirrors and copies bitmaps between ImageViews, and loads images from a URL or a local file. URL
 * images are fetched by UpdateImageViewAsyncTask. Its onPreExecute checks ImageCacheUtil on the UI
 * thread and skips the download on a hit. On a miss, doInBackground decodes the stream and stores
 * the result in the cache, and onPostExecute shows it. setImageFromDataPath prefers a local file
 * and falls back to that download.
 */
package jp.co.nordatro.eigonotomo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageUtil {

	/**
	 * BitmapをX軸で反転させる
	 */
	public static Bitmap reverse(Bitmap src) {

		Matrix mtx = new Matrix();

		// X軸で反転
		mtx.preScale(-1, 1);

		Bitmap bmp = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), mtx, false);

		return bmp;
	}

	/**
	 * ImageViewのBitmapをX軸で反転させる
	 */
	public static void reverse(ImageView imageView) {
		// drawableからBitmapオブジェクトを取得
		Drawable drawable = imageView.getDrawable();

		// The view must hold a BitmapDrawable, or this cast throws ClassCastException; a null
		// drawable fails on getBitmap before the null check below.
		Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();

		if (bmp == null) {
			return;
		}

		// 左右反転
		bmp = ImageUtil.reverse(bmp);

		imageView.setImageBitmap(bmp);
	}

	/**
	 * ImageViewの画像を別のImageViewにコピー
	 */
	public static void copy(ImageView imageViewCopyFrom, ImageView imageViewCopyTo) {
		// drawableからBitmapオブジェクトを取得
		Drawable drawable = imageViewCopyFrom.getDrawable();

		Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();

		imageViewCopyTo.setImageBitmap(bmp);
	}

	/**
	 * URLの画像をImageViewに表示
	 */
	public static void setImageFromUrl(ImageView imageView, String urlString) {
		UpdateImageViewAsyncTask updateImageViewAsyncTask = new UpdateImageViewAsyncTask(imageView, urlString);
		updateImageViewAsyncTask.execute();
	}

	public static void setImageFromDataPath(ImageView imageView, String dataUrlPath, String dataPath, String fileName) {
		// Paths are joined by plain concatenation, so dataPath and dataUrlPath must end with their
		// separator for fileName to land inside them.
		File file = new File(dataPath + fileName);
		if (!file.exists()) {
			// URLからダウンロード
			setImageFromUrl(imageView, dataUrlPath + fileName);
		} else {
			// 端末内ファイル
			Bitmap bitmap = BitmapFactory.decodeFile(dataPath + fileName);
			imageView.setImageBitmap(bitmap);
		}
	}

	public static class UpdateImageViewAsyncTask extends AsyncTask<Void, Integer, Bitmap> {
		private ImageView imageView;
		private String url;

		public UpdateImageViewAsyncTask(ImageView imageView, String urlString) {
			this.url = urlString;
			this.imageView = imageView;
		}

		/**
		 * 非同期処理を実行する
		 */
		@Override
		protected Bitmap doInBackground(Void... unuseds) {
			Bitmap bitmap = null;
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// RGB_565 uses two bytes per pixel and drops alpha, which halves memory compared
				// with ARGB_8888.
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inPurgeable = true;

				// 画像URLからInputStreamに変換
				InputStream is = new URL(url).openStream();

				// Bitmap形式で画像の取得
				bitmap = BitmapFactory.decodeStream(is, null, options);

				is.close();

				// キャッシュへ登録
				ImageCacheUtil.put(url, bitmap);
				Log.d("tagetomo", "ImageCache put:" + url);
			} catch (IOException e) {
				// Only IOException is caught here; a null result leaves the ImageView unchanged in
				// onPostExecute.
				e.printStackTrace();
				return null;
			}
			return bitmap;
		}

		/**
		 * 非同期処理が終了後に実行されるメソッド
		 */
		@Override
		protected void onPostExecute(Bitmap result) {
			if (result != null) {
				imageView.setImageBitmap(result);
			}
		}

		@Override
		protected void onPreExecute() {
			// キャッシュ存在確認
			Bitmap bitmap = null;
			if ((bitmap = ImageCacheUtil.get(url)) != null) {
				// キャッシュがあれば非同期処理のキャンセル
				Log.d("tagetomo", "ImageCache Found:" + url);
				imageView.setImageBitmap(bitmap);
				// After cancelling, onCancelled runs instead of onPostExecute, so the cached
				// bitmap shown here is not replaced by a second download.
				cancel(true);
			} else {
				Log.d("tagetomo", "ImageCache Not Found:" + url);
			}
		}
	}
}
