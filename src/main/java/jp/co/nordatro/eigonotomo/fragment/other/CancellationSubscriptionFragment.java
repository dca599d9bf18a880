/*
 * Lets a subscriber leave a cancellation reason and then go on to the Google Play subscription
 * page. The cancel button starts disabled: onCreateView runs a maintenance check over HTTP, and
 * only that check's negative() dialog callback enables it. Each tap runs the same check again, and
 * if it passes while the device is online and app.uid is set, the reason text is added to the
 * Firestore collection cancelReason and the Play page opens. The task field holds whichever check
 * is running, so that finishFragment can cancel it.
 */
package jp.co.nordatro.eigonotomo.fragment.other;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.AbstractCustomActivity;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;
import jp.co.nordatro.eigonotomo.server.db.entity.CancelReason;
import jp.co.nordatro.eigonotomo.util.HttpGetUtil;

public class CancellationSubscriptionFragment extends AbstractCustomFragment {

    /**
     * The HTTP maintenance check that is currently running, or null. Each callback sets it back to
     * null, and finishFragment cancels it if it is still set.
     */
    private HttpGetUtil.HttpGetUtilAsyncTask task;

    /**
     * Factory used in place of the constructor; it attaches an empty arguments bundle.
     */
    public static CancellationSubscriptionFragment newInstance() {

        CancellationSubscriptionFragment fragment = new CancellationSubscriptionFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /* ============================================================
     * ライフサイクル
     * ============================================================*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "CancellationSubscriptionFragment called onCreate");
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("eigonotomo", "CancellationSubscriptionFragment called onCreateView");
        // Inflate the layout for this fragment
        createView(inflater, container, savedInstanceState, R.layout.fragment_other_cancellation_subscription);
        initializeViewHeader(getString(R.string.cancellation_subscription_title), getString(R.string.cancellation_subscription_back_top), true);

        // 解約理由
        final EditText editText = (EditText) getMyView().findViewById(R.id.editText_cancellation_subscription_reason);

        // 解約ボタン（メンテナンスチェックが済むまで無効）
        final Button doCancel = (Button) getMyView().findViewById(R.id.button_cancellation_subscription_do_cancel);
        // Stays disabled until the first maintenance check reaches negative(), so that no
        // cancellation can start while the service state is unknown.
        doCancel.setEnabled(false);
        doCancel.setOnClickListener(new View.OnClickListener() {
            // Every tap runs a fresh maintenance check rather than trusting the one from screen
            // creation. By the time the button is enabled, the first check has finished and
            // cleared task, so this assignment reuses the field.
            @Override
            public void onClick(View view) {
                // 注記：ネットワークアクセスなので非UIスレッドを利用
                // メンテナンスチェック
                task = new HttpGetUtil().getTask(app.URL_API + getString(R.string.url_maintenance), new HttpGetUtil.HttpGetUtilCallback() {

                    @Override
                    public void onFinish(int resultCode, String resultData, String errorFlg, String errorMessage) {
                        // The response can arrive after the fragment has left its activity; the
                        // null check stops the dialog and navigation calls from running on a
                        // detached fragment.
                        task = null;
                        if (getMyActivity() == null) return;

                        // メンテナンスor接続エラーが起きていれば、ダイアログを表示する（コールバックでfinish）
                        getMyActivity().judageMaintenanceOrConnectError(resultCode, errorMessage, errorFlg, new AbstractCustomActivity.MessageDialogCallback() {
                            // positive() is the path this code treats as maintenance or a failed
                            // connection: it leaves the screen.
                            @Override
                            public void positive() {
                                // 注記:メンテナンス時は前の画面に戻る
                                getMyActivity().onBackPressed();
                            }

                            // Nothing happens on neutral().
                            @Override
                            public void neutral() {
                            }

                            @Override
                            public void negative() {
                                // Both conditions must hold: the reason document is keyed by
                                // app.uid, and the write needs a connection. When either one
                                // fails, only the offline notice is shown and no page opens.
                                if(getMyActivity().isOnline() && app.uid != null) {
                                    // オンラインの場合、理由をFirestoreに
                                    CancelReason cancelReason = new CancelReason();
                                    cancelReason.setUid(app.uid);
                                    cancelReason.setOs(getMyActivity().getTermInfo());
                                    cancelReason.setDevice(Build.MODEL);
                                    cancelReason.setContent(editText.getText().toString());
                                    // This is a Firestore placeholder, so the server fills in the
                                    // time when it stores the document instead of using the device
                                    // clock.
                                    cancelReason.setDate(FieldValue.serverTimestamp());
                                    // add() returns at once, so the Play subscription page below
                                    // opens before any of these listeners run. Whether the write
                                    // succeeds or fails, the fragment later goes back, so the user
                                    // never stays on this screen after the write settles.
                                    getMyActivity().getMStore().collection("cancelReason").add(cancelReason)
                                            .addOnCompleteListener(new OnCompleteListener<DocumentReference>() {
                                                @Override
                                                public void onComplete(Task<DocumentReference> task) {
                                                    Log.d("eigonotomo", "CancellationSubscriptionFragment called FirebaseStore.onComplete:" + task.isComplete() + "," + task.isSuccessful());
                                                }
                                            })
                                            .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                                                @Override
                                                public void onSuccess(DocumentReference documentReference) {
                                                    // Each documentReference.get() starts a new read
                                                    // whose task is checked right away, so the two
                                                    // values logged show that read's state rather than
                                                    // the write's.
                                                    Log.d("eigonotomo", "CancellationSubscriptionFragment called FirebaseStore.onSuccess:" + documentReference.get().isComplete() + "," + documentReference.get().isSuccessful());
                                                    getMyActivity().onBackPressed();
                                                }
                                            })
                                            .addOnFailureListener(new OnFailureListener() {
                                                // On failure the stack trace is printed and the
                                                // screen is left in the same way as on success; the
                                                // reason text is not kept.
                                                @Override
                                                public void onFailure(Exception e) {
                                                    e.printStackTrace();
                                                    getMyActivity().onBackPressed();
                                                }
                                            });

                                    // GooglePlayのサブスクリプション詳細へのリンクを開く
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/account/subscriptions" + "?sku=" + "jp.co.nordatro.eigonotomo.monthlypurchase" + "&package=" + getMyActivity().getPackageName())));
                                }else{
                                    // それ以外の場合、オフラインエラーを通知
                                    getMyActivity().noticeOfflineError();
                                }
                            }
                        }, true);

                    }

                    @Override
                    public void onError(int resultCode, String resultData) {
                        // A transport-level failure is handled like being offline: the user is
                        // told, and the screen closes instead of leaving the button disabled.
                        task = null;
                        if (getMyActivity() == null) return;

                        getMyActivity().noticeOfflineError();
                        getMyActivity().onBackPressed();
                    }

                });
                task.execute();
            }
        });
        // メンテナンスチェック
        // 注記：ネットワークアクセスなので非UIスレッドを利用
        task = new HttpGetUtil().getTask(app.URL_API + getString(R.string.url_maintenance), new HttpGetUtil.HttpGetUtilCallback() {

            @Override
            public void onFinish(int resultCode, String resultData, String errorFlg, String errorMessage) {
                // This is the first check, started from onCreateView. Clearing task here is what
                // lets a later tap store its own request in the field.
                task = null;
                if (getMyActivity() == null) return;

                // メンテナンスor接続エラーが起きていれば、ダイアログを表示する（コールバックでfinish）
                getMyActivity().judageMaintenanceOrConnectError(resultCode, errorMessage, errorFlg, new AbstractCustomActivity.MessageDialogCallback() {
                    @Override
                    public void positive() {
                        // 注記:メンテナンス時は前の画面に戻る
                        getMyActivity().onBackPressed();
                    }

                    @Override
                    public void neutral() {
                    }

                    // Only this path enables the cancel button. positive() leaves the screen
                    // instead, and neutral() leaves the button disabled.
                    @Override
                    public void negative() {
                        // 解約処理を有効にする
                        doCancel.setEnabled(true);
                    }
                }, true);

            }

            @Override
            public void onError(int resultCode, String resultData) {
                // If the first check cannot reach the server, the screen closes, so the cancel
                // button is never enabled.
                task = null;
                if (getMyActivity() == null) return;

                getMyActivity().noticeOfflineError();
                getMyActivity().onBackPressed();
            }

        });
        // The request starts before the view is returned, so its callback may run before or after
        // the view is attached, and it checks getMyActivity() for that reason.
        task.execute();
        return getMyView();
    }

    @Override
    public void finishFragment() {

        // ソフトキーボードを消す
        InputMethodManager inputMethodManager = (InputMethodManager) getMyActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard the reason field may have opened, using the root view's window token,
        // before the fragment is removed.
        inputMethodManager.hideSoftInputFromWindow(getMyView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // Stops a check that is still running, with interruption allowed, so that its callback
        // cannot show a dialog or go back after the screen has closed.
        if (task != null) {
            // 処理中です
            task.cancel(true);
            task = null;
        }
        // The base class finish runs only after the cleanup above.
        super.finishFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports this screen to the activity under a fixed screen name and the class's simple
        // name every time it starts.
        getMyActivity().changeScreenName("CancellationSubscriptionViewController", getClass().getSimpleName());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "CancellationSubscriptionFragment called onDetach");
    }

}// end class
