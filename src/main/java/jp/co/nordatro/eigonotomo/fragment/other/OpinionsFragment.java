/*
 * Builds a feedback form where the user picks a function and optionally one of their books, types
 * a message, and posts it to the "opinions" Firestore collection. On view creation a maintenance
 * check runs over HTTP, and only when it passes is the book spinner filled from the local Realm
 * tables. Pressing post hides the keyboard, asks for confirmation and runs the same maintenance
 * check again before writing the document. Both checks share the task field, which the callbacks
 * clear and finishFragment cancels. The post button stays disabled until the message is non-empty
 * and a real function entry is chosen.
 */
package jp.co.nordatro.eigonotomo.fragment.other;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;

import java.util.ArrayList;
import java.util.List;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.AbstractCustomActivity;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.application.CustomApplication;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.db.entity.UserBook;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;
import jp.co.nordatro.eigonotomo.server.db.entity.Opinion;
import jp.co.nordatro.eigonotomo.util.HttpGetUtil;
import jp.co.nordatro.eigonotomo.util.MailUtil;
import jp.co.nordatro.eigonotomo.util.SpinnerUtil;
import jp.co.nordatro.eigonotomo.util.TextUtil;

/**
 * Fragment that is entered either from the home screen or from settings, which changes only its
 * header.
 */
public class OpinionsFragment extends AbstractCustomFragment {

    /**
     * Read from the arguments in onCreate and used in onCreateView to choose the header style.
     */
    private CallFrom callFrom;
    protected static final String ARG_PARAM_CALL_FROM = "ARG_PARAM_CALL_FROM";

    /**
     * The maintenance check currently in flight, if any; set when a check starts, set back to null
     * in its callbacks, and cancelled when the fragment finishes.
     */
    private HttpGetUtil.HttpGetUtilAsyncTask task;

    /**
     * The caller is passed through the argument bundle rather than a field, so the value is still
     * there when the framework recreates the fragment.
     */
    public static OpinionsFragment newInstance(CallFrom callFrom) {
        OpinionsFragment fragment = new OpinionsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM_CALL_FROM, callFrom);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "OpinionsFragment called onCreate");
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            callFrom = (CallFrom) getArguments().getSerializable(ARG_PARAM_CALL_FROM);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        Log.d("eigonotomo", "OpinionsFragment called onCreateView");
        // Must run before any getMyView() lookup below, because it inflates the layout those
        // lookups search.
        createView(inflater, container, savedInstanceState, R.layout.fragment_other_opinions);

        // From home the header gets a close icon and a blank label; from settings it gets a back
        // label.
        if (callFrom.equals(CallFrom.HOME)) {
            initializeViewHeader(getString(R.string.opinions_title), getString(R.string.blank), R.drawable.icon_close, true);
        } else {
            initializeViewHeader(getString(R.string.opinions_title), getString(R.string.opinions_back_to_from_setting), true);
        }

        final Spinner functionNameSpinner = (Spinner) getMyView().findViewById(R.id.spinner_opinions_function_name);
        // The adapter is installed before the listener so the initial selection does not depend on
        // listener order.
        setOpinionFunctionNames(functionNameSpinner);
        // Both callbacks re-check the form so the post button follows the current choice.
        functionNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                changeInputStatus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                changeInputStatus();
            }
        });

        final Spinner bookNameSpinner = (Spinner) getMyView().findViewById(R.id.spinner_opinions_book_name);
        final EditText contentText = (EditText) getMyView().findViewById(R.id.editText_opinions_contents);
        // Only afterTextChanged does anything, so the button state is refreshed once per edit.
        contentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                changeInputStatus();
            }
        });

        // The link inside the description label opens a mail app instead of using this form.
        TextUtil.setLinkText((TextView) getMyView().findViewById(R.id.textView_opinions_label_descriptions), getString(R.string.opinions_label_descriptions_link), new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                MailUtil.startMailActivity(getMyActivity(), app);
            }
        });

        Button postButton = (Button) getMyView().findViewById(R.id.button_opinions_post);
        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The keyboard is closed first so the confirmation dialog is not hidden behind it.
                InputMethodManager inputMethodManager = (InputMethodManager) getMyActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                // Nothing is sent until the user confirms; only the positive answer starts the
                // maintenance check and post.
                getMyActivity().showMessageDialog(getString(R.string.opinions_post_message_title), getString(R.string.opinions_post_message_description), new AbstractCustomActivity.MessageDialogCallback() {
                    @SuppressWarnings("ConstantConditions")
                    @Override
                    public void positive() {

                        // The maintenance check runs again right before posting, because time may
                        // have passed since the check done on view creation.
                        task = new HttpGetUtil().getTask(
                                app.URL_API + getString(R.string.url_maintenance),
                                new HttpGetUtil.HttpGetUtilCallback() {
                                    @Override
                                    public void onFinish(int result, String errorStatus, String errorTitle, String message) {

                                        // Cleared first so finishFragment does not cancel a task
                                        // that has already finished.
                                        task = null;
                                        // The fragment may have been detached while the request
                                        // ran, and then no dialog or navigation can be shown.
                                        if (getMyActivity() == null) {
                                            return;
                                        }

                                        // A positive answer here leaves the screen; the negative
                                        // callback is where the post carries on.
                                        getMyActivity().judageMaintenanceOrConnectError(result, message, errorTitle, new AbstractCustomActivity.MessageDialogCallback() {
                                            @Override
                                            public void positive() {
                                                getMyActivity().onBackPressed();
                                            }

                                            @Override
                                            public void negative() {

                                                // A post needs both a connection and a user id;
                                                // without either, only the offline notice is shown.
                                                if (!getMyActivity().isOnline() || app.uid == null) {
                                                    getMyActivity().noticeOfflineError();
                                                    return;
                                                }

                                                Opinion opinion = new Opinion();
                                                opinion.setUid(app.uid);
                                                opinion.setOs(getMyActivity().getTermInfo());
                                                opinion.setDevice(android.os.Build.MODEL);
                                                opinion.setFunction(functionNameSpinner.getSelectedItem().toString());
                                                // Position 0 is the "not chosen" label added first
                                                // in setBookNames, so picking it sends an empty book
                                                // name.
                                                opinion.setBook((bookNameSpinner.getSelectedItemPosition() == 0) ? "" : bookNameSpinner.getSelectedItem().toString());
                                                opinion.setContent(contentText.getText().toString());
                                                // The date is filled in by the server when the
                                                // document is written, not taken from the device
                                                // clock.
                                                opinion.setDate(FieldValue.serverTimestamp());
                                                opinion.setSubscription(getMyActivity().getSubscription().getHasSub());
                                                opinion.setApp_version(getMyActivity().getAppVersionName());

                                                // オンライン時
                                                getMyActivity().getMStore().collection("opinions")
                                                        .add(opinion)
                                                        .addOnCompleteListener(new OnCompleteListener<DocumentReference>() {
                                                            @Override
                                                            public void onComplete(Task<DocumentReference> task) {
                                                                Log.d("eigonotomo", "OpinionsFragment called FirebaseStore.onComplete:" + task.isComplete() + "," + task.isSuccessful());
                                                            }
                                                        })
                                                        .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                                                            @Override
                                                            public void onSuccess(DocumentReference documentReference) {
                                                                // Besides logging, this reads the new document back
                                                                // through documentReference.get().
                                                                Log.d("eigonotomo", "OpinionsFragment called FirebaseStore.onSuccess:" + documentReference.get().isComplete() + "," + documentReference.get().isSuccessful());
                                                                // The user may have left the screen while the post was saved.
                                                                if (getMyActivity() == null) {
                                                                    return;
                                                                }

                                                                // After a successful post, the single button closes
                                                                // the form.
                                                                getMyActivity().showOneButtonMessageDialog(getString(R.string.opinions_complete_message_title), getString(R.string.opinions_complete_message_description), getString(R.string.dialog_positive), new AbstractCustomActivity.MessageDialogCallback() {
                                                                    @Override
                                                                    public void positive() {
                                                                        getMyActivity().onBackPressed();
                                                                    }

                                                                    @Override
                                                                    public void negative() {

                                                                    }

                                                                    @Override
                                                                    public void neutral() {

                                                                    }
                                                                });
                                                            }
                                                        })
                                                        .addOnFailureListener(new OnFailureListener() {
                                                            @Override
                                                            public void onFailure(Exception e) {
                                                                e.printStackTrace();
                                                                CustomApplication application = app;
                                                            }
                                                        });
                                            }

                                            @Override
                                            public void neutral() {

                                            }
                                        }, true);
                                    }

                                    // A failed maintenance request is shown as an offline error,
                                    // and the screen is closed.
                                    @Override
                                    public void onError(int result, String message) {

                                        task = null;
                                        if (getMyActivity() == null) {
                                            return;
                                        }

                                        getMyActivity().noticeOfflineError();
                                        getMyActivity().onBackPressed();
                                    }
                                });
                        task.execute();
                    }

                    @Override
                    public void negative() {

                    }

                    @Override
                    public void neutral() {

                    }
                });
            }
        });

        // The first maintenance check runs as soon as the view is built, and the book list is
        // loaded only from its negative callback.
        task = new HttpGetUtil().getTask(
                app.URL_API + getString(R.string.url_maintenance),
                new HttpGetUtil.HttpGetUtilCallback() {
                    @Override
                    public void onFinish(int result, String errorStatus, String errorTitle, String message) {

                        task = null;
                        if (getMyActivity() == null) {
                            return;
                        }

                        getMyActivity().judageMaintenanceOrConnectError(result, message, errorTitle, new AbstractCustomActivity.MessageDialogCallback() {
                            @Override
                            public void positive() {
                                getMyActivity().onBackPressed();
                            }

                            @Override
                            public void negative() {

                                // The book spinner stays empty until this point, so a check that
                                // fails or leaves the screen never reads the Realm tables.
                                setBookNames(getMyActivity(), bookNameSpinner);
                            }

                            @Override
                            public void neutral() {

                            }
                        }, true);
                    }

                    @Override
                    public void onError(int result, String message) {

                        task = null;
                        if (getMyActivity() == null) {
                            return;
                        }

                        getMyActivity().noticeOfflineError();
                        getMyActivity().onBackPressed();
                    }
                });
        task.execute();

        // Sets the first button state; with an empty message the button starts disabled.
        changeInputStatus();

        return getMyView();
    }

    /**
     * 機能名スピナー設定
     */
    public void setOpinionFunctionNames(final Spinner spinner) {

        // Entries are added in display order, and subscribers get two extra entries after the
        // fifth item and three more after the sixth.
        ArrayAdapter<String> adapter = SpinnerUtil.createSimpleAdapterRedTextWithHint(getMyActivity());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter.add(this.getString(R.string.opinions_item_function_name1));
        adapter.add(this.getString(R.string.opinions_item_function_name2));
        adapter.add(this.getString(R.string.opinions_item_function_name3));
        adapter.add(this.getString(R.string.opinions_item_function_name4));
        adapter.add(this.getString(R.string.opinions_item_function_name5));
        if (getMyActivity().getSubscription().getHasSub()) {
            adapter.add(this.getString(R.string.opinions_item_function_hassub_name1));
            adapter.add(this.getString(R.string.opinions_item_function_hassub_name2));
        }
        adapter.add(this.getString(R.string.opinions_item_function_name6));
        if (getMyActivity().getSubscription().getHasSub()) {
            adapter.add(this.getString(R.string.opinions_item_function_hassub_name3));
            adapter.add(this.getString(R.string.opinions_item_function_hassub_name4));
            adapter.add(this.getString(R.string.opinions_item_function_hassub_name5));
        }
        adapter.add(this.getString(R.string.opinions_item_function_name7));
        adapter.add(this.getString(R.string.opinions_item_function_name8));
        // The must-choose label is added last so it sits after every real entry.
        adapter.add(this.getString(R.string.opinions_label_must_choice));
        spinner.setAdapter(adapter);
        // Selects the position equal to the adapter count, which changeInputStatus and the touch
        // listener treat as no function chosen.
        spinner.setSelection(adapter.getCount());
        spinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // On the first touch while nothing is chosen, the selection moves to the first
                // real entry.
                if (spinner.getSelectedItemPosition() >= spinner.getCount()) {
                    spinner.setSelection(0);
                }

                // Returning false leaves the event to the spinner, so it still opens its
                // drop-down.
                return false;
            }
        });
    }

    /**
     * 書籍名スピナー設定
     */
    public void setBookNames(MainActivity context, final Spinner spinner) {

        // Index 0 of this adapter is always the "not chosen" label, which the post code maps to an
        // empty string.
        ArrayAdapter<String> adapter = SpinnerUtil.createSimpleAdapter(context);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // The rows come sorted by book code, and one code may appear in several rows, so
        // duplicates are removed below.
        List<UserBook> books = DbAccessor.getAllUserBookOrderByBookCd(context.getMyRealm());
        adapter.add(context.getString(R.string.label_not_choice));

        List<String> codes = new ArrayList<>();
        for (UserBook userBook : books) {
            // For example, if the codes are A, A and B, only the first A and B are looked up, so
            // each title appears at most once.
            if (codes.contains(userBook.getBookCd())) {
                continue;
            }
            codes.add(userBook.getBookCd());

            Book book = DbAccessor.findBookByBookCd(getMyActivity().getMyRealm(), userBook.getBookCd());
            // Pre-installed books are left out of the list, but their code is still recorded, so
            // later rows with that code are skipped without another lookup.
            if (book.getPreInstalled()) {
                continue;
            }
            adapter.add(book.getTitle());
        }

        spinner.setAdapter(adapter);
    }

    /**
     * Enables posting only when the message has text and the function spinner is below its count;
     * otherwise the button is disabled and its label is drawn in the line color.
     */
    private void changeInputStatus() {

        Spinner functionName = (Spinner) getMyView().findViewById(R.id.spinner_opinions_function_name);
        EditText contentText = (EditText) getMyView().findViewById(R.id.editText_opinions_contents);
        Button postButton = (Button) getMyView().findViewById(R.id.button_opinions_post);
        TextView postLabel = (TextView) getMyView().findViewById(R.id.textView_opinions_label_post);

        // For example, with text typed but the selection still at the hint position (equal to the
        // count), the button stays disabled.
        if (contentText.getText().length() == 0 || functionName.getSelectedItemPosition() >= functionName.getCount()) {
            postButton.setEnabled(false);
            postLabel.setTextColor(getMyActivity().getResources().getColor(R.color.appLineColor));

        } else {
            postButton.setEnabled(true);
            postLabel.setTextColor(getMyActivity().getResources().getColor(R.color.appRedColor));
        }
    }

    /**
     * While the keyboard is open the tab menu is hidden to free space; a detached fragment skips
     * this.
     */
    @Override
    public void noticeKeyboardStateChange(boolean hasOpened) {

        if (this.getMyActivity() == null) {
            return;
        }

        if (hasOpened) {
            getMyActivity().hiddenTabMenu();
        } else {
            getMyActivity().showTabMenu();
        }
    }

    /**
     * The keyboard is hidden and any pending check is cancelled before the base class finishes, so
     * no callback runs for a closed screen.
     */
    @Override
    public void finishFragment() {

        InputMethodManager inputMethodManager = (InputMethodManager) getMyActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getMyView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        if (task != null) {
            task.cancel(true);
            task = null;
        }

        super.finishFragment();
    }

    /**
     * The keyboard listener exists only while the fragment is started; it is paired with
     * deleteKeyboardListener in onStop.
     */
    @Override
    public void onStart() {
        super.onStart();

        getMyActivity().setKeyboardListener();
        getMyActivity().changeScreenName("OpinionBoxViewController", getClass().getSimpleName());
    }

    /**
     * The tab menu is shown again in case the keyboard hid it while this screen was visible.
     */
    @Override
    public void onStop() {
        super.onStop();

        getMyActivity().showTabMenu();
        getMyActivity().deleteKeyboardListener();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "OpinionsFragment called onDetach");
    }

    /**
     * The screens that can open this form; only HOME is checked by name, and any other value gets
     * the back-label header.
     */
    public enum CallFrom {
        HOME,
        SETTING
    }
}
