/*
 * A developer screen that shows identifiers and versions and changes settings held on the app
 * object, calling app.save() after each change. Switches control speech and dialogue debug output,
 * the subscription flag stored in Realm, and the test-user flag. Two text fields commit integer
 * counters when their labels are tapped. Other rows clear the agreement flag, show the daily
 * challenge dialog, open a tutorial activity and try a string replacement. onResume re-syncs the
 * subscription switch with the stored value.
 */
package jp.co.nordatro.eigonotomo.fragment.other;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import io.realm.Realm;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.tutorial.TutorialVer2_1_1Activity;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;
import jp.co.nordatro.eigonotomo.logic.SpeechRecognitionLogic;

public class DebugFragment extends AbstractCustomFragment {

    public static DebugFragment newInstance() {

        DebugFragment fragment = new DebugFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /* ============================================================
     * ライフサイクル
     * ============================================================*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "DebugFragment called onCreate");
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("eigonotomo", "DebugFragment called onCreateView");
        // Inflate the layout for this fragment
        createView(inflater, container, savedInstanceState, R.layout.fragment_other_debug);
        // The header title is the blank string resource, so only the back label identifies the
        // screen.
        initializeViewHeader(getString(R.string.blank), getString(R.string.debug_back_to), true);


            // ユーザーID
            TextView textView_debug_userID = (TextView) getMyView().findViewById(R.id.textView_debug_user_id);
            // Shows the uid held on app at the moment the view is built; the text is not refreshed
            // later.
            textView_debug_userID.setText(app.uid);

        // アプリバージョン
        TextView textView_debug_appVer = (TextView) getMyView().findViewById(R.id.textView_debug_app_ver);
        // The version text comes from the activity's getAppVersionDevelop().
        textView_debug_appVer.setText(getMyActivity().getAppVersionDevelop());
        // スキーマバージョン
        TextView textView_debug_db_scheme_ver = (TextView) getMyView().findViewById(R.id.textView_debug_db_scheme_ver);
        // Both this value and the library version below are fixed literals in this code, not
        // values read while the app runs.
        textView_debug_db_scheme_ver.setText(String.valueOf(10));

        // ライブラリバージョン
        TextView textView_debug_library_ver = (TextView) getMyView().findViewById(R.id.textView_debug_library_ver);
        textView_debug_library_ver.setText(String.valueOf(-1));

        // チュートリアルと利用規約の再表示
        TextView textView_debug_re_disp_tutorial_and_term_of_service = (TextView) getMyView().findViewById(R.id.textView_debug_re_disp_tutorial_and_term_of_service);
        textView_debug_re_disp_tutorial_and_term_of_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only clears the agreement flag and saves it; this screen does not navigate or
                // show anything in response.
                app.isAgreement = false;
                app.save();
            }
        });

        // デイリーチャレンジ合格ダイアログ表示
        getMyView().findViewById(R.id.textView_debug_daily_challenge_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the daily challenge completion dialog with a null argument.
                getMyActivity().showDailyChallengeComplete(null);
            }
        });

        // Ver2_1_1チュートリアル
        getMyView().findViewById(R.id.textView_debug_ver2_1_1_tutorial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing the host activity after the launch means the back button does not
                // return to this screen.
                startActivity(new Intent(getMyActivity(), TutorialVer2_1_1Activity.class));
                getMyActivity().finish();
            }
        });

        // 置換文字列を実行
        getMyView().findViewById(R.id.textView_debug_execute_replace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the three text fields to SpeechRecognitionLogic.replaceString in order
                // (source text, from, to) and shows the returned string.
                String afterStr = SpeechRecognitionLogic.replaceString(((EditText)getMyView().findViewById(R.id.editText_debug_replace_before)).getText().toString(),
                        ((EditText)getMyView().findViewById(R.id.editText_debug_replace_from)).getText().toString(),
                        ((EditText)getMyView().findViewById(R.id.editText_debug_replace_to)).getText().toString());

                ((TextView)getMyView().findViewById(R.id.textView_debug_replace_after)).setText(afterStr);
            }
        });

        // 音声認識結果の表示
        final Switch switch_debug_speak_debug_disp = (Switch)getMyView().findViewById(R.id.switch_debug_speak_debug_disp);
        switch_debug_speak_debug_disp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Each toggle is written to app and saved at once.
                app.isDispSpeakDebug = isChecked;
                app.save();
            }
        });
        // This runs after the listener is attached, so a stored true value fires the listener once
        // and saves the unchanged flag again.
        switch_debug_speak_debug_disp.setChecked(app.isDispSpeakDebug);

        // 対話モードのデバッグ表示
        final Switch switch_debug_dialogue_debug_disp = (Switch)getMyView().findViewById(R.id.switch_debug_dialogue_debug_disp);
        switch_debug_dialogue_debug_disp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                app.isDispDialogueDebug = isChecked;
                app.save();
            }
        });
        // As above, a stored true value here triggers one redundant save.
        switch_debug_dialogue_debug_disp.setChecked(app.isDispDialogueDebug);

        // 加入ステイタス
        final Switch switch_debug_subscript = (Switch) getMyView().findViewById(R.id.switch_debug_subscript);
        // The switch is set before the listener is attached, so building the view never starts a
        // Realm transaction.
        switch_debug_subscript.setChecked(getMyActivity().getSubscription().getHasSub());

        switch_debug_subscript.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // A write happens only when the switch differs from the stored flag. This also
                // makes the setChecked call in onResume a no-op for the database.
                if(getMyActivity().getSubscription().getHasSub() != switch_debug_subscript.isChecked()){
                    getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // Runs inside a synchronous Realm transaction. The activity's
                            // subscription state is refreshed in the same transaction, right after
                            // the flag is written.
                            DbAccessor.getSubscription(realm).setHasSub(switch_debug_subscript.isChecked());

                            //  ステイタスを再設定
                            getMyActivity().refreshSusbscription();

                            // 利用解除する場合、広告を有効化
                            if(!switch_debug_subscript.isChecked()){
                                // When the subscription is switched off, ads are enabled and saved
                                // as well. Switching it on leaves app.isAdmob unchanged.
                                app.isAdmob = true;
                                app.save();
                            }
                        }
                    });
                    // Called only after executeTransaction has returned, so it sees the new flag.
                    changeCustomPattern();
                }
            }
        });

        // ライブラリの繋ぎ先
        final Switch testlibrary = (Switch)getMyView().findViewById(R.id.switch_debug_testlibrary);
        // The switch is set before the listener is attached, so setup does not save anything.
        testlibrary.setChecked(app.isTestUser);

        testlibrary.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                app.isTestUser = testlibrary.isChecked();
                app.save();
            }
        });

        // 次回レビュー誘導するログインカウント数
        final EditText nextReview = (EditText)getMyView().findViewById(R.id.editText_debug_next_review_login_count);
        nextReview.setText(String.valueOf(app.nextReviewInductionLoginCount));
        getMyView().findViewById(R.id.textView_debug_next_review_login_count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // Text that is not a valid int, such as an empty field or a value beyond the
                    // int range, throws inside this try, and the catch leaves the stored count
                    // unchanged. For example, "12" stores 12, while "" stores nothing.
                    int intValue = Integer.parseInt(nextReview.getText().toString());
                    app.nextReviewInductionLoginCount = intValue;
                    app.save();
                }catch (Throwable th){
                }
            }
        });

        // レビューカウント数
        final EditText reviewCount = (EditText)getMyView().findViewById(R.id.editText_debug_review_count);
        reviewCount.setText(String.valueOf(app.reviewCount));
        getMyView().findViewById(R.id.textView_debug_label_demo_review_count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // This uses the same parse-or-ignore rule: only a text that parses to an int
                    // replaces app.reviewCount.
                    int intValue = Integer.parseInt(reviewCount.getText().toString());
                    app.reviewCount = intValue;
                    app.save();
                }catch (Throwable th){
                }
            }
        });

        return getMyView();
    }

    @Override
    public void onResume() {
        // Each time the screen resumes, the subscription switch is set back to the stored value,
        // because another screen may have changed it. The listener's equality check means this
        // does not write to the database.
        super.onResume();

        // 最新の加入ステイタス
        // 検証用スイッチ
        ((Switch)getMyView().findViewById(R.id.switch_debug_subscript)).setChecked(getMyActivity().getSubscription().getHasSub());

    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports this screen to the activity under a fixed screen name and the class's simple
        // name every time it starts.
        getMyActivity().changeScreenName("DebugViewController", getClass().getSimpleName());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "DebugFragment called onDetach");
    }

}// end class
