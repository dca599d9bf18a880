/*
 * Sends one form-style POST with five fixed fields on a background thread and reports the outcome
 * to a callback on the UI thread. getTask builds an HttpPostUtilAsyncTask. doInBackground packs
 * the status, message, Date header and body into one "::"-joined string, and onPostExecute splits
 * it back into those four values. Server errors (500 and up) and any exception end in onError.
 * Every other status, including 4xx with a null body, reaches onFinish.
 */
package jp.co.nordatro.eigonotomo.util;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpPostUtil {

	public HttpPostUtilAsyncTask getTask(String urlString, String paramUid, String paramPrice, String paramRestore, String paramJson, String paramSignature, HttpPostUtilCallback callback) {
		return new HttpPostUtilAsyncTask(urlString, paramUid, paramPrice, paramRestore, paramJson, paramSignature, callback);
	}

	/**
	 * A non-static inner class, so each task needs an HttpPostUtil instance, which getTask
	 * supplies; the values passed to execute are ignored and all inputs come from the constructor.
	 */
	public class HttpPostUtilAsyncTask extends AsyncTask<String, Void, String> {

		private HttpPostUtilCallback callback = null;

		private String urlString;

		private String paramUid;
		private String paramPrice;
		private String paramRestore;
		private String paramJson;
		private String paramSignature;

		public HttpPostUtilAsyncTask(String urlString, String paramUid, String paramPrice, String paramRestore, String paramJson, String paramSignature, HttpPostUtilCallback callback) {
			this.callback = callback;

			this.urlString = urlString;

			this.paramUid = paramUid;
			this.paramPrice = paramPrice;
			this.paramRestore = paramRestore;
			this.paramJson = paramJson;
			this.paramSignature = paramSignature;
		}

		@Override
		protected String doInBackground(String... params) {

			HttpURLConnection conn = null;
			String sRet;
			try {
				URL remoteUrl = new URL(urlString);
				conn = (HttpURLConnection) remoteUrl.openConnection();

				// POSTを指定
				conn.setRequestMethod("POST");
				// リダイレクトを自動で許可しない設定
				conn.setInstanceFollowRedirects(false);
				// 読み込みの設定
				conn.setDoInput(true);
				conn.setDoOutput(true);

				// リクエストボディの送信
				OutputStreamWriter outStream = new OutputStreamWriter(conn.getOutputStream(), StandardCharsets.UTF_8);
				// Values are written into the body exactly as given, so any escaping they need has
				// to be done by the caller.
				outStream.write("uid=" + paramUid + "&" + "price=" + paramPrice + "&" + "restore=" + paramRestore + "&" + "data=" + paramJson + "&" + "signature=" + paramSignature);
				outStream.flush();
				outStream.close();
				// 接続
				conn.connect();

				// レスポンスヘッダーの取得
				String dateStr = conn.getHeaderField("Date");

				int status = conn.getResponseCode();
				String message = conn.getResponseMessage();
				String responseBody = null;
				// Bodies of 4xx and 5xx responses are never read, so responseBody stays null here
				// and the concatenation below turns it into the text "null".
				if (status < 400) {
					responseBody = readInputStream(conn.getInputStream());
				}

				// Example: a 404 yields "404::Not Found::<Date value>::null". A missing Date
				// header also becomes the text "null", and onFinish receives it unchanged.
				sRet = status + "::" + message + "::" + dateStr + "::" + responseBody;

			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return sRet;
		}

		private String readInputStream(InputStream inputStream) throws Exception {

			final String CHARSET_UTF8 = "UTF-8";

			StringBuffer result = new StringBuffer();

			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, CHARSET_UTF8));
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				result.append(line);
			}

			inputStream.close();

			return result.toString();
		}

		@Override
		public void onPostExecute(String resultStr) {
			if (resultStr != null) {
				// 空のレスポンスボディでも要素数が欠けないよう末尾の空文字列を残す
				String[] resultArry =  resultStr.split("::", -1);

				int status = Integer.valueOf(resultArry[0]);

				// 5xx responses go to onError without their message, date or body.
				if (status >= 500) {
					callback.onError();
				} else {
					String responseBody = resultArry[3];
					// Undoes the null-to-"null" conversion from doInBackground, so a body that was
					// not read arrives as a real null; a body whose text is literally null is
					// mapped to null as well.
					if (responseBody!= null && responseBody.equals("null")) {
						responseBody = null;
					}

					callback.onFinish(status, resultArry[1], resultArry[2], responseBody);
				}

			} else {
				callback.onError();
			}
		}
	}

	public interface HttpPostUtilCallback {
		public void onFinish(int status, String message, String dateStr, String responseBody);

		public void onError();
	}
}
