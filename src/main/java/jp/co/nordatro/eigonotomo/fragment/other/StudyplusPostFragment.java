/*
 * Lets the user post a study record to Studyplus. The minutes field is prefilled from the study
 * seconds kept in app.studySeconds, and the contents field from the title of the active book. Post
 * turns the minutes back into seconds and sends the record through the Studyplus SDK. On success,
 * app.studySeconds is cleared and the screen closes once the user dismisses the dialog; on
 * failure, re-authentication is offered. Reset clears the stored seconds, and cancel revokes
 * Studyplus authorization and leaves. While the screen is started, keyboard visibility hides or
 * shows the tab menu; onStop restores the tabs and removes the keyboard listener.
 */
package jp.co.nordatro.eigonotomo.fragment.other;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.AbstractCustomActivity;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;
import jp.studyplus.android.sdk.Studyplus;
import jp.studyplus.android.sdk.record.StudyRecord;
import jp.studyplus.android.sdk.record.StudyRecordAmountTotal;

public class StudyplusPostFragment extends AbstractCustomFragment {

    /**
     * Attaches an empty argument bundle; nothing in it is read back.
     */
    public static StudyplusPostFragment newInstance() {
        StudyplusPostFragment fragment = new StudyplusPostFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "StudyplusPostFragment called onCreate");
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("eigonotomo", "StudyplusPostFragment called onCreateView");
        // createView must come first, because every lookup below goes through getMyView().
        createView(inflater, container, savedInstanceState, R.layout.fragment_studyplus_post);

        // ×ボタン
        getMyView().findViewById(R.id.textView_studyplus_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close mark simply goes back, and finishFragment below hides the keyboard on
                // the way out.
                getMyActivity().onBackPressed();
            }
        });

        // 学習時間(分)
        final EditText minutes = getMyView().findViewById(R.id.editText_studyplus_dialog_minute);
        // The watcher fires after every edit, including the setText calls made by
        // refreshMinuteText and by the book-title prefill below.
        minutes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 変更時のイベント
                changeInputStatus();
            }
        });

        // 学習内容
        final EditText contents = getMyView().findViewById(R.id.editText_studyplus_dialog_contents);
        contents.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 変更時のイベント
                changeInputStatus();
            }
        });

        // 初期値：いま勉強している本のタイトル
        Book book = DbAccessor.findBookByBookCd(getMyActivity().getMyRealm(), app.activeBookCd);
        if (book != null) {
            // The title is placed into a format string from resources instead of being used as-is.
            contents.setText(getMyActivity().getString(R.string.studyplus_dialog_book_title_format, book.getTitle()));
        }

        // 投稿ボタン
        ((Button) getMyView().findViewById(R.id.button_studyplus_dialog_post)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading indicator covers the asynchronous post and is hidden first in the
                // callback, whatever the outcome.
                getMyActivity().displayLoading();

                // An empty field counts as 0 minutes. For example, "5" gives 5, which becomes 5 *
                // 60 = 300 seconds in the record below.
                int minutesValue = minutes.getText().length() == 0 ? 0 : Integer.valueOf(minutes.getText().toString());
                // The record carries the duration in seconds, a total amount of 0, and the
                // contents text as its comment.
                StudyRecord record = new StudyRecord(
                        minutesValue * 60,
                        new StudyRecordAmountTotal(0),
                        contents.getText().toString());

                Studyplus studyplus = Studyplus.getInstance();
                // The SDK reports back through this callback with a success flag, status code and
                // error; only isSuccess decides which dialog appears.
                studyplus.postRecord(getMyActivity(), record, (isSuccess, statusCode, error) -> {
                    getMyActivity().hiddenLoading();

                    if (isSuccess) {
                        // The keyboard is closed before the success dialog so it doesn't cover the
                        // dialog.
                        InputMethodManager inputMethodManager = (InputMethodManager) getMyActivity().getSystemService(MainActivity.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(getMyView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        getMyActivity().showOneButtonMessageDialog(
                                getString(R.string.studyplus_post_ok_title),
                                getString(R.string.studyplus_post_ok_message),
                                getString(R.string.dialog_positive),
                                new AbstractCustomActivity.MessageDialogCallback() {
                                    @Override
                                    public void positive() {
                                        // The accumulated seconds are cleared only after the user
                                        // confirms the success dialog, and then the screen closes.
                                        app.studySeconds = 0;
                                        app.save();
                                        getMyActivity().onBackPressed();
                                    }

                                    @Override
                                    public void negative() {
                                    }

                                    @Override
                                    public void neutral() {
                                    }
                                }
                        );
                    } else {
                        getMyActivity().showOneButtonMessageDialog(
                                getString(R.string.studyplus_post_ng_title),
                                getString(R.string.studyplus_post_ng_message),
                                getString(R.string.dialog_positive),
                                new AbstractCustomActivity.MessageDialogCallback() {
                                    @Override
                                    public void positive() {
                                        // 再度認証処理を実行する
                                        getMyActivity().doStudyPlusPostProcess(new MainActivity.StudyPlusPostProcessCallback() {
                                            @Override
                                            public void hasAuthenticated() {
                                                // nothing
                                            }
                                        }, true);
                                    }

                                    @Override
                                    public void negative() {
                                    }

                                    @Override
                                    public void neutral() {
                                    }
                                }
                        );

                    }
                });
            }
        });

        // リセットボタン
        ((Button) getMyView().findViewById(R.id.button_studyplus_dialog_reset)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // かけてきた秒数をリセットする
                app.studySeconds = 0;
                // Clearing is saved at once. refreshMinuteText then empties the minutes field,
                // because 0 seconds shows as blank.
                app.save();

                // 画面表示の分数を反映する
                refreshMinuteText();

                // 入力完了ステータスを見る
                changeInputStatus();
            }
        });

        // キャンセルボタン
        getMyView().findViewById(R.id.button_studyplus_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMyActivity().showMessageDialog(
                        getString(R.string.studyplus_cancel_title),
                        getString(R.string.studyplus_cancel_message),
                        getString(R.string.studyplus_cancel_positive),
                        getString(R.string.studyplus_cancel_negative),
                        new AbstractCustomActivity.MessageDialogCallback() {
                            @Override
                            public void positive() {
                                // Authorization is revoked before leaving, so the next post from
                                // settings goes through authentication again.
                                Studyplus.getInstance().cancelAuth(getMyActivity());
                                getMyActivity().onBackPressed();
                            }

                            @Override
                            public void negative() {
                            }

                            @Override
                            public void neutral() {
                            }
                        }
                );
            }
        });

        // Fills the minutes field from the stored seconds once all listeners are attached.
        refreshMinuteText();
        changeInputStatus();

        return getMyView();
    }

    /**
     * 画面に表示する分数の表示を更新する
     */
    private void refreshMinuteText() {
        EditText minutes = getMyView().findViewById(R.id.editText_studyplus_dialog_minute);
        // Whole minutes are rounded down, but any nonzero remainder under a minute shows as 1. For
        // example, 150 s gives 2, 59 s gives 0, which is raised to 1, and 0 s gives 0.
        int time = app.studySeconds == 0 ? 0 : app.studySeconds / 60;
        if (time == 0) {
            if (app.studySeconds != 0) {
                time = 1;
            }
        }
        // Zero leaves the field blank rather than showing "0"; the post button reads blank as 0
        // minutes.
        if (time > 0) {
            minutes.setText(String.valueOf(time));
        } else {
            minutes.setText("");
        }
    }

    /**
     * 決定ボタンの状態変更
     */
    private void changeInputStatus() {
        EditText minutes = getMyView().findViewById(R.id.editText_studyplus_dialog_minute);
        boolean minutesFlg = minutes.getText().toString().isEmpty(); // 分(未入力時：true)
    }

    @Override
    public void noticeKeyboardStateChange(boolean isShow) {
        // Nothing is done when no activity is attached.
        if (getMyActivity() == null) {
            return;
        }

        // Hides the tab menu while the keyboard is up and brings it back when the keyboard goes
        // away.
        if (isShow) {
            // タブ非表示
            getMyActivity().hiddenTabMenu();
        } else {
            // タブ表示
            getMyActivity().showTabMenu();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Paired with deleteKeyboardListener in onStop, so keyboard notices reach this screen only
        // while it is started.
        getMyActivity().setKeyboardListener();
        getMyActivity().changeScreenName(
                "StudyplusPostViewController",
                getClass().getSimpleName());

    }

    @Override
    public void onStop() {
        super.onStop();
        // タブ表示
        getMyActivity().showTabMenu();
        // The tabs are restored before the listener is removed; once it is gone, no
        // keyboard-hidden notice could bring them back.
        getMyActivity().deleteKeyboardListener();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "StudyplusPostFragment called onDetach");
    }

    @Override
    public void finishFragment() {
        // ソフトキーボードを閉じる
        InputMethodManager inputMethodManager = (InputMethodManager) getMyActivity().getSystemService(MainActivity.INPUT_METHOD_SERVICE);
        // The keyboard is closed before the fragment finishes, so it doesn't linger over the
        // screen the user returns to.
        inputMethodManager.hideSoftInputFromWindow(this.getMyView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        super.finishFragment();
    }

}
