/*
 * Downloads a book's contents zip, unpacks it, marks its sound files as downloaded in Realm and
 * files the sounds into per-category folders. download first fetches the zip over HTTP with
 * DownloadZipFileAsync, and when that reports an error it retries from Firebase Storage using the
 * same object path. Either successful fetch leads to finishDownload, which swaps the progress
 * dialog for a decompress dialog and runs one async Realm transaction. That transaction unzips,
 * optionally builds mode data, sets download flags and moves files through moveFile, then deletes
 * the book's zip directory. Dialog changes go through a Handler made in download, and each end
 * path except an already-finished activity closes the open dialog and calls
 * noticeDataDownloadFinished.
 */
package jp.co.nordatro.eigonotomo.logic;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;

import io.realm.Realm;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.db.entity.BookDialogue;
import jp.co.nordatro.eigonotomo.db.entity.UserBookData;
import jp.co.nordatro.eigonotomo.enums.ModeType;
import jp.co.nordatro.eigonotomo.util.FileUtil;

public class ZipDownloadLogic {

    /**
     * Root of all zip work, under the app's private data directory.
     */
    public static String getZipDownloadDir(Context context) {
        return context.getApplicationInfo().dataDir + "/ext/zip";
    }

    /**
     * Each book and contents version gets its own folder, so a newer version never unpacks over an
     * older one; for book code B001 and contents version 5 this is dataDir/ext/zip/B001/5.
     */
    public static String getZipDownloadBookDir(Context context, Book book) {
        return getZipDownloadDir(context) + "/" + book.getBookCd() + "/" + book.getContentsVersion();
    }

    /**
     * The zip is named after the contents version inside that version's folder, e.g.
     * dataDir/ext/zip/B001/5/5.zip.
     */
    public static String getZipDownloadFileName(Context context, Book book) {
        return getZipDownloadBookDir(context, book) + "/" + book.getContentsVersion() + ".zip";
    }

    public static void download(final MainActivity activity, final Book target, final List<ModeType> targetModeTypes, final FirebaseStorage storage, final boolean isPurchase) {

        // HTTP location of the zip: the app's URL_CONTENTS_WASABI base followed by
        // /contents/<bookCd>/contents/<contentsVersion>.zip, the same object path the Firebase
        // fallback uses under its bucket.
        String contentsUrl = activity.getApp().URL_CONTENTS_WASABI + "/contents/" + target.getBookCd() + "/contents/" + target.getContentsVersion() + ".zip";

        // The Handler binds to the calling thread's Looper, so download must be called on a thread
        // that has one; all later dialog changes are posted back to that thread through it.
        final Handler handler = new Handler();

        // The folder must exist before the task opens its FileOutputStream on the zip path; the
        // mkdirs result is ignored, so an existing folder is fine.
        new File(getZipDownloadBookDir(activity, target)).mkdirs();
        new DownloadZipFileAsync(
                activity,
                contentsUrl,
                getZipDownloadFileName(activity, target),
                target.getContentsZipFileBytes(),
                new FinishCallback() {
                    @Override
                    public void onFinish() {
                        finishDownload(activity, target, targetModeTypes, isPurchase, handler);
                    }

                    @Override
                    public void onError() {

                        // An HTTP failure is not shown to the user; the same zip is requested from
                        // Firebase Storage instead, writing to the same local file.
                        downloadFromFirebase(activity, target, targetModeTypes, storage, isPurchase, handler);
                    }
                }
        ).execute();
    }

    private static void downloadFromFirebase(final MainActivity activity, final Book target, final List<ModeType> targetModeTypes, final FirebaseStorage storage, final boolean isPurchase,  final Handler handler) {
        String bucketUrl = "gs://" + activity.getApp().BUCKET_NAME;

        String fileName = bucketUrl + "/contents/"
                + target.getBookCd() + "/contents/"
                + target.getContentsVersion() + ".zip";

        FileUtil.mkdirs(getZipDownloadBookDir(activity, target));
        File zipFile = new File(getZipDownloadFileName(activity, target));
        StorageReference referenceFromUrl = storage.getReferenceFromUrl(fileName);
        // Shows the progress dialog and resets the bar to 0 of 100 before the Firebase transfer
        // starts.
        activity.showDialog(MainActivity.ID_DIALOG_DOWNLOAD_PROGRESS);
        activity.setProgressMaxValue(100);
        activity.stepProgress(0);

        referenceFromUrl.getFile(zipFile)
                .addOnCompleteListener(new OnCompleteListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onComplete(Task<FileDownloadTask.TaskSnapshot> task) {
                        // On failure both this listener and the failure listener fire; returning
                        // here leaves cleanup to onFailure so finishDownload runs only on success.
                        if (!task.isSuccessful()) {
                            return;
                        }
                        finishDownload(activity, target, targetModeTypes, isPurchase, handler);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // エラーの場合
                        Log.e("eigonotomo", "FirebaseStorage onFailure", e);
                        e.printStackTrace();
                        activity.removeDialog(MainActivity.ID_DIALOG_DOWNLOAD_PROGRESS);
                        activity.noticeDataDownloadFinished();
                    }
                })
                .addOnProgressListener(new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onProgress(FileDownloadTask.TaskSnapshot taskSnapshot) {
                        // Percentage from the task snapshot, e.g. 512 of 2048 bytes gives 25.0,
                        // cast to 25; a total of 0 gives NaN or infinity, which the int cast turns
                        // into 0 or Integer.MAX_VALUE.
                        double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                        activity.stepProgress((int) progress);
                    }
                })
        ;
    }

    private static void finishDownload(final MainActivity activity, final Book target, final List<ModeType> targetModeTypes, final boolean isPurchase, final Handler handler) {

        // If the activity is flagged finished, nothing is unpacked and no dialog is touched; the
        // downloaded zip stays on disk.
        if (activity.isFinished) {
            return;
        }

        // Posted rather than run directly because finishDownload can be reached from the
        // AsyncTask's UI-thread callback or from a Firebase listener; the swap to the decompress
        // dialog lands on the Handler's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                activity.removeDialog(MainActivity.ID_DIALOG_DOWNLOAD_PROGRESS);
                activity.showDialog(MainActivity.ID_DIALOG_DECOMPRESS);
            }
        });
        // Only the book code crosses into the transaction; the book is looked up again inside it
        // on the background Realm instead of using target.
        final String bookCd = target.getBookCd();

        Realm realm = activity.getMyRealm();

        // execute runs on a background thread and commits when it returns; any exception thrown
        // there rolls back the Realm changes and goes to OnError, but files already unzipped,
        // moved or deleted stay as they are.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Paths below come from this looked-up book's code and contents version, which
                // must match those target had when the zip was written.
                Book book = DbAccessor.findBookByBookCd(realm, bookCd);

                FileUtil.unzip(
                        getZipDownloadFileName(activity, book),
                        getZipDownloadBookDir(activity, book),
                        false
                );

                // モード指定がある場合はデータを作る。
                if (targetModeTypes != null) {
                    // Mode data is built in the same transaction, so it commits or rolls back
                    // together with the download flags.
                    ContentsDownloadLogic.createData(activity, bookCd, targetModeTypes, realm, isPurchase);
                }

                // Runs after unzip and before the zip folder is deleted: files moveFile does not
                // move out of the extracted contents folder are removed with that folder.
                ZipDownloadLogic.moveFile(activity, book, realm, isPurchase);

                // zipファイルは削除
                FileUtil.delete(new File(getZipDownloadBookDir(activity, book)));

            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // Success and error both close the decompress dialog and notify the activity on
                // the Handler's thread, so the caller sees completion either way.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.removeDialog(MainActivity.ID_DIALOG_DECOMPRESS);
                        activity.noticeDataDownloadFinished();
                    }
                });
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Log.e("eigonotomo", "ZipDownloadLogic.finishDownload Transaction-Error", error);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.removeDialog(MainActivity.ID_DIALOG_DECOMPRESS);
                        activity.noticeDataDownloadFinished();
                    }
                });
            }
        });
    }

    /**
     * First sets download flags in the open transaction, then moves each extracted sound category
     * to its ExtSoundDownloadLogic folder and prunes that folder by version prefix.
     */
    private static void moveFile(MainActivity activity, Book book, Realm realm, boolean isPurchase) {

        List<String> wordJSoundFilenames = new ArrayList<String>();

        // For subscription books the Japanese word sounds are handled apart: their names, each the
        // sound name plus .m4a, are collected, and their J flag is set only when isPurchase is
        // true.
        if (BookLogic.isSubscribeBook(book)) {
            List<BookData> bookDatas = DbAccessor.getBookDatasWithStillDownloadForWordJapaneseByBookCd(realm, book.getBookCd());
            for (BookData bookData : bookDatas) {
                wordJSoundFilenames.add(bookData.getSoundFilenameJ() + ".m4a");
                if (isPurchase) {
                    updateDownloadStatus(realm, bookData, UpdateTargetCulumn.J);
                }
            }

        }

        List<BookData> bookDatas;
        // 英語
        bookDatas = DbAccessor.getBookDatasWithStillDownloadForWordEnglishByBookCd(realm, book.getBookCd());
        // Flag mapping used below: English word sounds set E, standard sounds set S, and sentence,
        // speaking, dialogue, dictation and shadowing sounds all set R.
        updateDownloadStatus(realm, bookDatas, UpdateTargetCulumn.E);

        // 例文
        bookDatas = DbAccessor.getBookDatasWithStillDownloadForWordSentenceByBookCd(realm, book.getBookCd());
        updateDownloadStatus(realm, bookDatas, UpdateTargetCulumn.R);

        // スタンダード
        bookDatas = DbAccessor.getBookDatasWithStillDownloadForStandardByBookCd(realm, book.getBookCd());
        updateDownloadStatus(realm, bookDatas, UpdateTargetCulumn.S);

        // Speaking
        bookDatas = DbAccessor.getBookDatasWithStillDownloadForSpeakingByBookCd(realm, book.getBookCd());
        updateDownloadStatus(realm, bookDatas, UpdateTargetCulumn.R);

        // Dialogue
        bookDatas = DbAccessor.getBookDatasWithStillDownloadForDialogueByBookCd(realm, book.getBookCd());
        // Dialogue rows also flag each of their BookDialogue children.
        updateDownloadStatusForDialogue(realm, bookDatas, UpdateTargetCulumn.R);

        // Dictation
        bookDatas = DbAccessor.getBookDatasWithStillDownloadForDictationByBookCd(realm, book.getBookCd());
        updateDownloadStatus(realm, bookDatas, UpdateTargetCulumn.R);

        // Shadowing
        bookDatas = DbAccessor.getBookDatasWithStillDownloadForShadowingByBookCd(realm, book.getBookCd());
        updateDownloadStatus(realm, bookDatas, UpdateTargetCulumn.R);


        // The local variable is named File; in File.listFiles() Java resolves the name to this
        // variable, not the class, so each loop lists the extracted directory.
        File File;

        // スタンダード
        File = new File(getZipDownloadBookDir(activity, book) + "/contents/standard_sound");

        // A category missing from the zip is skipped, but delFile below still prunes that
        // category's destination folder.
        if (File.exists()) {
            FileUtil.mkdirs(ExtSoundDownloadLogic.getSoundStandardDir(activity, book.getBookCd()));
            for (File f : File.listFiles()) {
                String toFile = ExtSoundDownloadLogic.getSoundStandardFile(activity, book, f.getName(), false);
                FileUtil.move(f.toString(), toFile);
            }
        }

        // 古いファイルを削除
        delFile(new File(ExtSoundDownloadLogic.getSoundStandardDir(activity, book.getBookCd())), book, "standard_sound");

        // WORD
        File = new File(getZipDownloadBookDir(activity, book) + "/contents/word_sound");

        if (File.exists()) {
            FileUtil.mkdirs(ExtSoundDownloadLogic.getSoundWordDir(activity, book.getBookCd()));
            for (File f : File.listFiles()) {
                // Without a purchase the collected Japanese word sounds stay behind in the
                // extracted folder and are deleted with it, matching their J flag staying unset.
                if (!isPurchase && wordJSoundFilenames.contains(f.getName())) {
                    continue;
                }
                String toFile = ExtSoundDownloadLogic.getSoundWordFile(activity, book, f.getName(), false);
                FileUtil.move(f.toString(), toFile);
            }
        }
        // 古いファイルを削除
        delFile(new File(ExtSoundDownloadLogic.getSoundWordDir(activity, book.getBookCd())), book, "word_sound");

        // Speaking
        File = new File(getZipDownloadBookDir(activity, book) + "/contents/speaking_sound");

        if (File.exists()) {
            FileUtil.mkdirs(ExtSoundDownloadLogic.getSoundSpeakDir(activity, book.getBookCd()));
            for (File f : File.listFiles()) {
                String toFile = ExtSoundDownloadLogic.getSoundSpeakFile(activity, book, f.getName(), false);
                FileUtil.move(f.toString(), toFile);
            }
        }
        // 古いファイルを削除
        delFile(new File(ExtSoundDownloadLogic.getSoundSpeakDir(activity, book.getBookCd())), book, "speaking_sound");

        // Dialogue
        File = new File(getZipDownloadBookDir(activity, book) + "/contents/dialogue_sound");

        if (File.exists()) {
            FileUtil.mkdirs(ExtSoundDownloadLogic.getSoundDialogueDir(activity, book.getBookCd()));
            for (File f : File.listFiles()) {
                String toFile = ExtSoundDownloadLogic.getSoundDialogueFile(activity, book, f.getName(), false);
                FileUtil.move(f.toString(), toFile);
            }
        }
        // 古いファイルを削除
        delFile(new File(ExtSoundDownloadLogic.getSoundDialogueDir(activity, book.getBookCd())), book, "dialogue_sound");

        // Shadowing
        File = new File(getZipDownloadBookDir(activity, book) + "/contents/shadowing_sound");
        if (File.exists()) {
            FileUtil.mkdirs(ExtSoundDownloadLogic.getSoundShadowingDir(activity, book.getBookCd()));
            for (File f : File.listFiles()) {
                String toFile = ExtSoundDownloadLogic.getSoundShadowingFile(activity, book, f.getName(), false);
                FileUtil.move(f.toString(), toFile);
            }
        }
        // 古いファイルを削除
        delFile(new File(ExtSoundDownloadLogic.getSoundShadowingDir(activity, book.getBookCd())), book, "shadowing_sound");

        // Dictation
        File = new File(getZipDownloadBookDir(activity, book) + "/contents/dictation_sound");
        if (File.exists()) {
            FileUtil.mkdirs(ExtSoundDownloadLogic.getSoundDictationDir(activity, book.getBookCd()));
            for (File f : File.listFiles()) {
                String toFile = ExtSoundDownloadLogic.getSoundDictationFile(activity, book, f.getName(), false);
                FileUtil.move(f.toString(), toFile);
            }
        }
        // 古いファイルを削除
        delFile(new File(ExtSoundDownloadLogic.getSoundDictationDir(activity, book.getBookCd())), book, "dictation_sound");

        // Passage
        File = new File(getZipDownloadBookDir(activity, book) + "/contents/passage_sound");
        if (File.exists()) {
            FileUtil.mkdirs(ExtSoundDownloadLogic.getSoundPassageDir(activity, book.getBookCd()));
            for (File f : File.listFiles()) {
                String toFile = ExtSoundDownloadLogic.getSoundPassageFile(activity, book, f.getName(), false);
                FileUtil.move(f.toString(), toFile);
            }
        }
        // 古いファイルを削除
        delFile(new File(ExtSoundDownloadLogic.getSoundPassageDir(activity, book.getBookCd())), book, "passage_sound");

        File = new File(getZipDownloadBookDir(activity, book) + "/contents/k_sound");
        if (File.exists()) {
            FileUtil.mkdirs(ExtSoundDownloadLogic.getSoundKFileDir(activity, book.getBookCd()));
            for (File f : File.listFiles()) {
                String toFile = ExtSoundDownloadLogic.getSoundKFile(activity, book, f.getName(), false);
                FileUtil.move(f.toString(), toFile);
            }
        }
        // 古いファイルを削除
        delFile(new File(ExtSoundDownloadLogic.getSoundKFileDir(activity, book.getBookCd())), book, "k_sound");
    }

    // 音声ファイル整理
    private static void delFile(File folder, Book book, String folderName) {
        // Keeps only entries whose names start with the book's local contents version plus an
        // underscore; with local version 3, 3_a.m4a stays while 2_a.m4a and 30_a.m4a are deleted,
        // so moved files survive only if their destination names carry that prefix.
        if (!folder.exists()) {
            return;
        }
        for (File f : folder.listFiles()) {
            if (!f.getName().startsWith(book.getLocalContentsVersion() + "_")) {
                f.delete();
            }
        }
    }

    /**
     * Same as the list overload, plus setting the R flag on every dialogue of each row; it must
     * run inside the transaction because it writes to managed objects.
     */
    private static void updateDownloadStatusForDialogue(Realm realm, List<BookData> bookDatas, UpdateTargetCulumn targetCulumn) {
        for (BookData bookData : bookDatas) {
            updateDownloadStatus(realm, bookData, targetCulumn);

            for (BookDialogue bookDialogue : bookData.getDialogues()) {
                bookDialogue.setHasDownloadedsoundFileR(true);
            }
        }
    }

    private static void updateDownloadStatus(Realm realm, List<BookData> bookDatas, UpdateTargetCulumn targetCulumn) {
        for (BookData bookData : bookDatas) {
            updateDownloadStatus(realm, bookData, targetCulumn);
        }
    }

    /**
     * Sets exactly one flag on the user row linked to bookData; every caller runs inside the
     * executeTransactionAsync body, which Realm requires for writes. A null lookup would throw
     * here, rolling back the whole transaction and reporting through OnError.
     */
    private static void updateDownloadStatus(Realm realm, BookData bookData, UpdateTargetCulumn targetCulumn) {
        UserBookData userBookData = DbAccessor.findUserBookDataByBookData(realm, bookData);

        if (targetCulumn.equals(UpdateTargetCulumn.E)) {
            userBookData.setHasDownloadedsoundFileE(true);
        }
        if (targetCulumn.equals(UpdateTargetCulumn.J)) {
            userBookData.setHasDownloadedsoundFileJ(true);
        }
        if (targetCulumn.equals(UpdateTargetCulumn.R)) {
            userBookData.setHasDownloadedsoundFileR(true);
        }
        if (targetCulumn.equals(UpdateTargetCulumn.S)) {
            userBookData.setHasDownloadedsoundFileS(true);
        }
    }

    /**
     * Selects which hasDownloadedsoundFile flag updateDownloadStatus sets: E, J, R or S.
     */
    private enum UpdateTargetCulumn {
        E,
        J,
        R,
        S
    }

    /**
     * Fetches one URL to one file on a background thread; the outcome is sent through
     * publishProgress as strings, so FinishCallback runs from onProgressUpdate on the UI thread
     * rather than from onPostExecute.
     */
    public static class DownloadZipFileAsync extends AsyncTask<String, String, String> {
        private MainActivity activity;

        // ダウンロード元のURL
        private String fromUrl;

        // 保存先のパス
        private String toPath;

        /**
         * Expected zip size in bytes, from Book.getContentsZipFileBytes; it is only the
         * denominator for the percentage, not a limit on what is read.
         */
        private int fileSize;

        private FinishCallback callback;

        public DownloadZipFileAsync(
            MainActivity activity,
            String fromUrl,
            String toPath,
            int fileSize,
            FinishCallback callback
        ) {
            this.activity = activity;
            this.fromUrl = fromUrl;
            this.toPath = toPath;
            this.fileSize = fileSize;
            this.callback = callback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // onPreExecute runs on the UI thread before doInBackground, so the dialog is up before
            // any bytes arrive.
            activity.showDialog(MainActivity.ID_DIALOG_DOWNLOAD_PROGRESS);
            activity.setProgressMaxValue(100);
            activity.stepProgress(0);
        }

        @Override
        protected String doInBackground(String... aurl) {

            InputStream input = null;
            FileOutputStream output = null;
            try {
                URL url = new URL(fromUrl);
                URLConnection connection = url.openConnection();
                // connect() makes a bad URL or unreachable host throw before the output file at
                // toPath is created or truncated.
                connection.connect();

                // get a input stream of data
                input = new BufferedInputStream(url.openStream());
                output = new FileOutputStream(toPath);

                byte[] data = new byte[1024];

                int downloaded = 0;
                int count = 0;

                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);

                    downloaded += count;
                    // Published after each read of up to 1024 bytes; with fileSize 2048000 and
                    // 1024000 bytes read this sends "50". If the stream is longer than fileSize
                    // the value passes 100.
                    publishProgress(String.valueOf((int) ((((double) downloaded) / fileSize) * 100)));
                }

                output.flush();
                output.close();

                input.close();

                // Sent only after both streams are closed, so onFinish sees the complete file.
                publishProgress("finish");
            } catch (Throwable e) {
                Log.e("eigonotomo", "ZipDownloadLogic.download Download-Error: " + e);
                // Any Throwable, including an error thrown while writing, is turned into "-1",
                // which onProgressUpdate maps to onError; a partly written file is left at toPath.
                publishProgress("-1");
            } finally {
                FileUtil.closeQuietly(output);
                FileUtil.closeQuietly(input);
            }

            // The result is unused; completion is already signalled through the progress channel.
            return null;
        }

        protected void onProgressUpdate(String... progress) {
            // 完了・エラー・進捗率の反映
            if (progress[0].equals("finish")) {
                callback.onFinish();
            } else if (Integer.parseInt(progress[0]) < 0) {
                callback.onError();
            } else {
                activity.stepProgress(Integer.parseInt(progress[0]));
            }

        }

        @Override
        protected void onPostExecute(String unused) {

        }
    }

    /**
     * onFinish means the whole file was written; onError means any Throwable ended the transfer.
     * Both run on the UI thread.
     */
    public interface FinishCallback {
        void onFinish();
        void onError();
    }
}
