/*
 * Runs an HTTP GET on an AsyncTask and reports the outcome through HttpGetUtilCallback.
 * doInBackground packs the status code, status message, Date header and body into one string
 * joined by "::". onPostExecute runs on the UI thread, splits that string back apart and chooses
 * onFinish or onError. getTask only builds the task, and the caller starts it with execute.
 */
package jp.co.nordatro.eigonotomo.util;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpGetUtil {
    public HttpGetUtilAsyncTask getTask(String url, HttpGetUtilCallback callback) {
        return new HttpGetUtilAsyncTask(url, callback);
    }

    public class HttpGetUtilAsyncTask extends AsyncTask<String, Void, String> {
        private HttpGetUtilCallback callback;
        private String urlString;

        public HttpGetUtilAsyncTask(String url, HttpGetUtilCallback callback){
            this.callback = callback;
            this.urlString = url;
        }
        @Override
        protected String doInBackground(String... datas) {
            URL url;
            HttpURLConnection con = null;

            try {
                url = new URL(urlString);
                con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");
                // Redirects are not followed, so a 3xx response is reported as it is, with
                // whatever body it carries.
                con.setInstanceFollowRedirects(false);
                con.setDoInput(true);
                con.connect();

                String dateStr = "";
                try {
                    // A missing header gives null, which the concatenation below turns into the
                    // text null.
                    dateStr = con.getHeaderField("Date");
                } catch (Throwable e) {
                }

                int statusCode = con.getResponseCode();
                String body = null;
                // The body is read only for codes below 400; otherwise it stays null and is sent
                // as the text null.
                if (statusCode < 400) {
                    body = readInputStream(con.getInputStream());
                }

                // Example: 200::OK::<Date header>::<body>. A message or Date value containing ::
                // would shift the fields after the split.
                return statusCode + "::" + con.getResponseMessage() + "::" + dateStr + "::" + body;

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (con != null) {
                    con.disconnect();
                }
            }
            // Any exception ends here with null, which onPostExecute reports as status -1.
            return null;
        }

        private String readInputStream(InputStream in) throws Exception {
            StringBuffer sb = new StringBuffer();
            BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line = "";
            // Lines are joined without their terminators.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            in.close();
            return sb.toString();
        }

        @Override
        public void onPostExecute(String result) {
            if (result != null) {
                // 空のボディでも要素数が減らないよう末尾の空文字列を残す
                String[] ret = result.split("::", 4);
                int statusCode = Integer.valueOf(ret[0]);
                // 5xx goes to onError with the whole packed string, while 4xx still goes to
                // onFinish, with a null body.
                if (statusCode >= 500) {
                    callback.onError(statusCode, result);
                } else {
                    String body = ret[3];
                    // A real body that consists of exactly the text null also becomes null.
                    if (body != null && body.equals("null")) {
                        body = null;
                    }
                    callback.onFinish(statusCode, ret[1], ret[2], body);
                }

            } else {
                callback.onError(-1, result);
            }
        }
    }

    public interface HttpGetUtilCallback {
        void onError(int statusCode, String result);

        void onFinish(int statusCode, String statusMessage, String dateStr, String body);
    }
}
