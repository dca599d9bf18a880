/*
 * Edits the calendar memo for one date, passed in as a date string that DateUtil parses wherever a
 * Date is needed. onCreateView loads any existing memo for that date, fills the title, contents
 * and goal switch from it, and wires listeners. Typing refreshes the required-title hint and the
 * length counter, and Complete creates or updates the memo in a Realm transaction. Delete, after a
 * confirmation dialog, removes every memo stored on that date, and both save and delete hide the
 * keyboard and go back. Between onStart and onStop, a keyboard listener hides the tab menu while
 * the keyboard is up.
 */
package jp.co.nordatro.eigonotomo.fragment.calendar;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import io.realm.Realm;

import java.text.SimpleDateFormat;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.AbstractCustomActivity;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.CalendarMemo;
import jp.co.nordatro.eigonotomo.enums.MemoType;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;
import jp.co.nordatro.eigonotomo.util.DateUtil;
import jp.co.nordatro.eigonotomo.util.SwitchUtil;

public class MemoEditFragment extends AbstractCustomFragment {
    /**
     * Bundle key for the memo date string given to newInstance.
     */
    private static final String ARG_PARAM_DATE = "ARG_PARAM_DATE";

    /**
     * Used only by changeInputStatus, for the counter text and its color.
     */
    private static final int MAX_CONTENTS_LENGTH = 1000;

    /**
     * Read from the arguments in onCreate; stays null when the fragment has no arguments.
     */
    private String targetDate;
    /**
     * Null when the date has no memo yet; the first save creates it inside the transaction, and
     * later saves update the same object.
     */
    private CalendarMemo myEntity;

    /**
     * The date string must be in the form DateUtil.toDate_YYYYMMDD parses, as produced by
     * DateUtil.toString_YYYYMMDD in CalendarTopFragment.
     */
    public static MemoEditFragment newInstance(final String date) {
        final MemoEditFragment fragment = new MemoEditFragment();
        final Bundle args = new Bundle();
        args.putString(ARG_PARAM_DATE, date);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        Log.d("eigonotomo", "MemoEditFragment called onCreate");
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            this.targetDate = this.getArguments().getString(ARG_PARAM_DATE);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Log.d("eigonotomo", "MemoEditFragment called onCreateView");

        this.createView(inflater, container, savedInstanceState, R.layout.fragment_calendar_memo_edit);

        // Looked up on each view creation; whether a memo exists decides the delete button's
        // visibility and the prefilling of the fields below.
        this.myEntity = DbAccessor.getCalendarMemoByDate(this.getMyActivity().getMyRealm(), DateUtil.toDate_YYYYMMDD(this.targetDate, this.app));

        this.getMyView().findViewById(R.id.button_memo_edit_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MemoEditFragment.this.getMyActivity().onBackPressed();
            }
        });

        // The pattern of the date label comes from a string resource and is formatted in the
        // device's default locale.
        final SimpleDateFormat sdf = new SimpleDateFormat(this.getString(R.string.memo_edit_format_date));
        final TextView textViewDate = (TextView)this.getMyView().findViewById(R.id.textView_memo_edit_label_date);
        textViewDate.setText(sdf.format(DateUtil.toDate_YYYYMMDD(this.targetDate, this.app)));

        final EditText title = (EditText)this.getMyView().findViewById(R.id.editText_memo_edit_title);
        title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the hint and the counter follow the text.
                MemoEditFragment.this.changeInputStatus();
            }
        });

        final Switch goal = (Switch)this.getMyView().findViewById(R.id.switch_memo_edit_setup_goal);
        goal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Re-tints the switch through SwitchUtil on each toggle.
                SwitchUtil.tintForSwitch(goal, MemoEditFragment.this.app);
            }
        });

        final EditText contents = (EditText)this.getMyView().findViewById(R.id.editText_memo_edit_contents);
        contents.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                MemoEditFragment.this.changeInputStatus();
            }
        });

        final Button close = (Button)this.getMyView().findViewById(R.id.button_memo_edit_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MemoEditFragment.this.getMyActivity().onBackPressed();
            }
        });

        final TextView modify = (TextView)this.getMyView().findViewById(R.id.textView_memo_edit_complete);
        modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty title shows the required label and returns before any write, leaving
                // the screen open.
                if (title.getText().toString().isEmpty()) {
                    // A title is required
                    MemoEditFragment.this.getMyView().findViewById(R.id.textView_memo_edit_require).setVisibility(View.VISIBLE);
                    return;
                }

                MemoEditFragment.this.getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // The object is created inside the transaction only when none was loaded;
                        // every field is then written, overwriting an existing memo's values.
                        if (MemoEditFragment.this.myEntity == null) {
                            MemoEditFragment.this.myEntity = MemoEditFragment.this.getMyActivity().getMyRealm().createObject(CalendarMemo.class);
                        }

                        MemoEditFragment.this.myEntity.setMemoDate(DateUtil.toDate_YYYYMMDD(MemoEditFragment.this.targetDate, MemoEditFragment.this.app));
                        MemoEditFragment.this.myEntity.setTitle(title.getText().toString());
                        // The goal switch maps to a MemoType through findByIsGoal and is stored as
                        // that type's code, which the calendar reads back to choose the goal icon.
                        MemoEditFragment.this.myEntity.setMemoType(MemoType.findByIsGoal(goal.isChecked()).getCode());
                        MemoEditFragment.this.myEntity.setContent(contents.getText().toString());
                    }
                });

                final InputMethodManager inputMethodManager = (InputMethodManager)MemoEditFragment.this.getMyActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard before leaving, so it does not stay open over the
                // previous screen.
                inputMethodManager.hideSoftInputFromWindow(MemoEditFragment.this.getMyView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                MemoEditFragment.this.getMyActivity().onBackPressed();
            }
        });

        final View delete = this.getMyView().findViewById(R.id.textView_memo_edit_delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MemoEditFragment.this.getMyActivity().showMessageDialog(
                                MemoEditFragment.this.getString(R.string.memo_edit_delete_confirm_title),
                                MemoEditFragment.this.getString(R.string.memo_edit_delete_confirm_contents),
                                MemoEditFragment.this.getString(R.string.memo_edit_delete),
                                MemoEditFragment.this.getString(R.string.cancel),
                                new AbstractCustomActivity.MessageDialogCallback() {
                                    @Override
                                    public void positive() {
                                        // The dialog can outlive the fragment's attachment; with
                                        // no activity there is no Realm to write to, so the
                                        // callback stops here.
                                        if (MemoEditFragment.this.getMyActivity() == null) return;

                                        MemoEditFragment.this.getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                // Deletes every memo stored on the date, not just
                                                // myEntity, so duplicates for that date go too.
                                                DbAccessor.getCalendarMemosByDate(realm,
                                                        DateUtil.toDate_YYYYMMDD(MemoEditFragment.this.targetDate, MemoEditFragment.this.app)
                                                ).deleteAllFromRealm();
                                            }
                                        });

                                        final InputMethodManager inputMethodManager = (InputMethodManager)
                                                MemoEditFragment.this.getMyActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        inputMethodManager.hideSoftInputFromWindow(MemoEditFragment.this.getMyView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                                        MemoEditFragment.this.getMyActivity().onBackPressed();
                                    }

                                    @Override
                                    public void negative() {
                                        // do nothing
                                    }

                                    @Override
                                    public void neutral() {
                                        // do nothing
                                    }
                                }
                );
            }
        });

        // Existing memos are shown for editing and can be deleted
        if (this.myEntity != null) {
            delete.setVisibility(View.VISIBLE);
            // setText fires the text watchers, which run changeInputStatus; setChecked fires the
            // tint listener only if the state actually changes.
            title.setText(this.myEntity.getTitle());
            contents.setText(this.myEntity.getContent());
            goal.setChecked(MemoType.findByCode(this.myEntity.getMemoType()).isGoal());
        } else {
            // A new memo has nothing to delete, so the button is hidden but keeps its layout
            // space.
            delete.setVisibility(View.INVISIBLE);
        }

        // Tints once explicitly, since the change listener does not fire when the switch starts
        // unchecked and stays unchecked.
        SwitchUtil.tintForSwitch(goal,  this.app);

        // Sets the counter for a new, empty memo, where no watcher has fired yet.
        this.changeInputStatus();

        return this.getMyView();
    }

    /**
     * Updates the required-title hint and the contents length counter.
     */
    private void changeInputStatus() {
        EditText title = (EditText)this.getMyView().findViewById(R.id.editText_memo_edit_title);
        // The hint is only hidden here and only the save handler shows it, so typing a title
        // clears it but erasing the title does not bring it back.
        if (!title.getText().toString().isEmpty()) {
            this.getMyView().findViewById(R.id.textView_memo_edit_require).setVisibility(View.INVISIBLE);
        }

        EditText contents = (EditText)this.getMyView().findViewById(R.id.editText_memo_edit_contents);
        TextView textViewInputCounter = (TextView)this.getMyView().findViewById(R.id.textView_memo_edit_input_counter);
        // Counts the characters of the contents; 1001 characters turn the counter red, while 1000
        // keep it black.
        final String counter = this.getString(R.string.memo_edit_format_input_counter, contents.length(), MAX_CONTENTS_LENGTH);
        textViewInputCounter.setText(counter);
        if (MAX_CONTENTS_LENGTH < contents.length()) {
            // Over the limit
            textViewInputCounter.setTextColor(this.getResources().getColor(R.color.appRedColor));
        } else {
            textViewInputCounter.setTextColor(this.getResources().getColor(R.color.appBlackColor));
        }
    }

    @Override
    public void noticeKeyboardStateChange(boolean isKeyboardVisivle) {
        // The activity may already be gone when the keyboard state change arrives.
        if (this.getMyActivity() == null) return;

        if (isKeyboardVisivle) {
            // The tab menu is hidden while the keyboard is up and shown again when it closes.
            this.getMyActivity().hiddenTabMenu();
        } else {
            this.getMyActivity().showTabMenu();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The keyboard listener is registered here and removed in onStop.
        this.getMyActivity().setKeyboardListener();
        this.getMyActivity().changeScreenName("MypageCalendarMemoEditViewController", this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Restores the tab menu in case the screen is left while the keyboard had hidden it.
        this.getMyActivity().showTabMenu();
        this.getMyActivity().deleteKeyboardListener();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        Log.d("eigonotomo", "MemoEditFragment called onDetach");
    }

    @Override
    public void finishFragment() {
        // Closes the keyboard before the base class finishes the fragment.
        final InputMethodManager inputMethodManager = (InputMethodManager)MemoEditFragment.this.getMyActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(MemoEditFragment.this.getMyView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        super.finishFragment();
    }
}
