/*
 * Stores book front covers at ext/images/frontcover/<book code>/<cover version>.jpg and fetches
 * any missing ones from Firebase Storage one book at a time. downloadFrontCover walks the list by
 * index. A book whose file exists is skipped at once; otherwise the download's completion callback
 * moves on to the next index. After the last book, the activity's finishDownloadFrontCover is
 * called.
 */
package jp.co.nordatro.eigonotomo.logic;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.util.List;

import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.util.FileUtil;

public class ImageDownloadLogic {
    public static String getImageDir(Context context) {
        return context.getApplicationInfo().dataDir + "/ext/images";
    }

    public static String getFrontcoverDir(Context context) {
        return getImageDir(context) + "/frontcover";
    }

    public static String getFrontcoverFileName(Context context, Book book) {
        return getFrontcoverDir(context) + "/" + book.getBookCd() + "/" + book.getFrontcoverVersion() + ".jpg";
    }

    /**
     * index must be a valid position in books, so an empty list throws. The synchronized lock is
     * held only while one step starts; the next download step runs later, from the Firebase
     * callback.
     */
    synchronized public static void downloadFrontCover(MainActivity activity, FirebaseStorage storage, List<Book> books, int index) {
        FileUtil.mkdirs(getFrontcoverDir(activity) + "/" + books.get(index).getBookCd());

        final File localFile = new File(ImageDownloadLogic.getFrontcoverFileName(activity, books.get(index)));
        // Skipped books neither check isFinished nor call noticeDataDownloadFinished; they go
        // straight to the next index.
        if (localFile.exists()) {
            // ファイルが存在すれば、ダウンロードは行わない
            Log.d("eigonotomo", "ImageDownloadLogic exists file not download.");
            if (index + 1 < books.size()) {
                downloadFrontCover(activity, storage, books, index + 1);
            } else {
                activity.finishDownloadFrontCover();
            }
            return;
        }
        // The remote path mirrors the local layout: contents/<book code>/frontcover/<version>.jpg
        // in the app's bucket.
        StorageReference storageRef = storage.getReferenceFromUrl("gs://" + activity.getApp().BUCKET_NAME + "/contents/" +
                books.get(index).getBookCd() + "/frontcover/" + books.get(index).getFrontcoverVersion() + ".jpg");

        storageRef.getFile(localFile)
                .addOnCompleteListener(new OnCompleteListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onComplete(Task<FileDownloadTask.TaskSnapshot> task) {
                        // The completion listener fires on both success and failure, so it alone
                        // advances the chain. A failed download deletes any partial file, so the
                        // exists() check does not skip that book on a later run.
                        if (!task.isSuccessful()) {
                            Log.d("eigonotomo", "FirebaseStorage onFailure");
                            localFile.delete();
                        }
                        // Once the activity has finished, the chain stops here and
                        // finishDownloadFrontCover is never reached.
                        if (activity.isFinished) return;
                        activity.noticeDataDownloadFinished();
                        if (index + 1 < books.size()) {
                            downloadFrontCover(activity, storage, books, index + 1);
                        } else {
                            activity.finishDownloadFrontCover();
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // Only logs the error; moving to the next book is left to the completion
                    // listener.
                    Log.d("eigonotomo", "FirebaseStorage onFailure");
                    e.printStackTrace();
                }
            });

    }
}
