/*
 * Lets the user edit a nickname: a text field is filled from the activity's user data, and each
 * edit that leaves the field non-empty is written back into that same user data object, its
 * updated value is cleared, and the object is passed to updateUserToFireStore. If no user data is
 * loaded, the screen reports an offline error and goes back instead of wiring up the editor.
 * Closing through finishFragment hides the soft keyboard before the base class finishes.
 */
package jp.co.nordatro.eigonotomo.fragment.other;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;

public class NicknameEditFragment
extends AbstractCustomFragment {

    public static NicknameEditFragment newInstance() {
        NicknameEditFragment fragment = new NicknameEditFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "NicknameEditFragment called onCreate");
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("eigonotomo", "NicknameEditFragment called onCreateView");
        createView(inflater, container, savedInstanceState, R.layout.fragment_other_nickname_edit);
        initializeViewHeader(getString(R.string.nickname_edit_title), getString(R.string.nickname_edit_back_to), true);
        final EditText editText_nickname_edit = (EditText) getMyView().findViewById(R.id.editText_nickname_edit);
        //  USER DATA
        if (getMyActivity().getUserData() == null) {
            // The view is still inflated and returned below even on this path, so onCreateView
            // always yields the layout.
            getMyActivity().noticeOfflineError();
            getMyActivity().onBackPressed();
        } else {
            editText_nickname_edit.setText(getMyActivity().getUserData().getNickname());
            // afterTextChanged runs after every change, so typing a five-letter name sends five
            // separate update calls. Clearing the field sends none, and the last non-empty
            // nickname stays in the user data.
            editText_nickname_edit.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after){
                }
                public void onTextChanged(CharSequence s, int start, int before, int count){
                }
                public void afterTextChanged(Editable s){
                    if (!editText_nickname_edit.getText().toString().isEmpty()) {
                        getMyActivity().getUserData().setNickname(editText_nickname_edit.getText().toString());
                        //  更新日付変更
                        getMyActivity().getUserData().setUpdated(null);
                        //  会員情報更新
                        getMyActivity().updateUserToFireStore(getMyActivity().getUserData());
                    }
                }
            });
        }
        return getMyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The screen name is reported on every onStart, including returns to this screen, together
        // with the class's simple name.
        getMyActivity().changeScreenName("NicknameEditViewController", this.getClass().getSimpleName());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "NicknameEditFragment called onDetach");
    }

    @Override
    public void finishFragment() {
        Log.d("eigonotomo", "NicknameEditFragment called finishFragment");
        //  キーボード表示の非表示
        InputMethodManager inputMethodManager = (InputMethodManager) getMyActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The fragment view's window token is used, so this must run before super.finishFragment
        // while that view is still held by getMyView.
        inputMethodManager.hideSoftInputFromWindow(getMyView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        super.finishFragment();
    }
}
