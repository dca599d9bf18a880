/*
 * Shows a congratulation overlay when a daily challenge is completed. The host activity first
 * creates it with newInstance() and may pass the finished book with setCompleteBook(). onCreate
 * builds a table from praise message ids to background images. onCreateView then loads every
 * praise message from the activity's Realm, shuffles them and fills the texts and image from
 * whichever message lands first. Tapping the background or calling finishFragment closes the
 * overlay.
 */
package jp.co.nordatro.eigonotomo.fragment.home;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.db.entity.PraiseMessage;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;
import jp.co.nordatro.eigonotomo.util.VisibilityUtil;

/**
 * Holds the mapping and the optional book between onCreate and onCreateView.
 */
public class DailyChallengeCompleteFragment extends AbstractCustomFragment {

    /**
     * Keys are PraiseMessage ids 1 to 28 and values are drawable resources, with several ids
     * sharing the same image.
     */
    private Map<Integer, Integer> imageMapping;
    /**
     * Stays null unless setCompleteBook was called, which selects the generic message instead of
     * the book message.
     */
    private Book completeBook;


    /**
     * Attaches an empty arguments bundle, so getArguments() returns a bundle rather than null.
     */
    public static DailyChallengeCompleteFragment newInstance() {
        DailyChallengeCompleteFragment fragment = new DailyChallengeCompleteFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }


    /**
     * 学習完了した本をセット
     * @param book
     */
    public void setCompleteBook(Book book) {
        // Read only in onCreateView, so it must be set before the view is created to change the
        // message.
        completeBook = book;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "DailyChallengeCompleteFragment called onCreate");
        super.onCreate(savedInstanceState);

        getArguments();
        // Built in onCreate so the table is ready before onCreateView looks up the image.
        imageMapping = new HashMap<>();
        imageMapping.put(1, R.drawable.daily_challenge_complete_01);
        imageMapping.put(2, R.drawable.daily_challenge_complete_05);
        imageMapping.put(3, R.drawable.daily_challenge_complete_01);
        imageMapping.put(4, R.drawable.daily_challenge_complete_06);
        imageMapping.put(5, R.drawable.daily_challenge_complete_03);
        imageMapping.put(6, R.drawable.daily_challenge_complete_01);
        imageMapping.put(7, R.drawable.daily_challenge_complete_01);
        imageMapping.put(8, R.drawable.daily_challenge_complete_03);
        imageMapping.put(9, R.drawable.daily_challenge_complete_05);
        imageMapping.put(10, R.drawable.daily_challenge_complete_05);
        imageMapping.put(11, R.drawable.daily_challenge_complete_04);
        imageMapping.put(12, R.drawable.daily_challenge_complete_04);
        imageMapping.put(13, R.drawable.daily_challenge_complete_05);
        imageMapping.put(14, R.drawable.daily_challenge_complete_04);
        imageMapping.put(15, R.drawable.daily_challenge_complete_02);
        imageMapping.put(16, R.drawable.daily_challenge_complete_03);
        imageMapping.put(17, R.drawable.daily_challenge_complete_02);
        imageMapping.put(18, R.drawable.daily_challenge_complete_02);
        imageMapping.put(19, R.drawable.daily_challenge_complete_04);
        imageMapping.put(20, R.drawable.daily_challenge_complete_04);
        imageMapping.put(21, R.drawable.daily_challenge_complete_06);
        imageMapping.put(22, R.drawable.daily_challenge_complete_06);
        imageMapping.put(23, R.drawable.daily_challenge_complete_06);
        imageMapping.put(24, R.drawable.daily_challenge_complete_06);
        imageMapping.put(25, R.drawable.daily_challenge_complete_02);
        imageMapping.put(26, R.drawable.daily_challenge_complete_03);
        imageMapping.put(27, R.drawable.daily_challenge_complete_01);
        imageMapping.put(28, R.drawable.daily_challenge_complete_02);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("eigonotomo", "DailyChallengeCompleteFragment called onCreateView");
        createView(inflater, container, savedInstanceState, R.layout.fragment_daily_challenge_complete);

        // 背景の非表示エリアに触れたらフラグメントをクローズ
        View view = getMyView().findViewById(R.id.container);
        // A tap on the container goes to the activity's back handling, so it closes the overlay
        // the same way the back key does.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMyActivity().onBackPressed();
            }
        });

        // お褒めの言葉の取得
        List<PraiseMessage> result = DbAccessor.getAllPraiseMessage(getMyActivity().getMyRealm());
        // The query result is copied into a local ArrayList and shuffled, so element 0 is a random
        // praise message that all four views below share.
        List<PraiseMessage> messageList = new ArrayList<>();
        for (PraiseMessage pm: result) {
            messageList.add(pm);
        }
        Collections.shuffle(messageList);

        // お褒めメッセージ
        TextView message = getMyView().findViewById(R.id.textView_daily_challenge_complete_message);
        // With a book set, the nickname and book title both go into the string; otherwise only the
        // nickname is used.
        if (completeBook != null) {
            message.setText(getString(R.string.daily_challenge_complete_book_message, getMyActivity().getUserData().getNickname(), completeBook.getTitle()));
        } else {
            message.setText(getString(R.string.daily_challenge_complete_message, getMyActivity().getUserData().getNickname()));
        }

        // 英文のお褒め言葉
        message = getMyView().findViewById(R.id.textView_daily_challenge_complete_english);
        message.setText(messageList.get(0).getEnglish());

        // 和訳のお褒め言葉
        message = getMyView().findViewById(R.id.textView_daily_challenge_complete_japanese);
        message.setText(messageList.get(0).getJapanese());

        // 出展
        TextView author = getMyView().findViewById(R.id.textView_daily_challenge_complete_author);
        // Uses INVISIBLE rather than GONE, so the author row keeps its space in the layout when a
        // message has no author.
        if (messageList.get(0).getAuthor() == null || messageList.get(0).getAuthor().isEmpty()) {
            author.setVisibility(View.INVISIBLE);
        } else {
            author.setVisibility(View.VISIBLE);
            author.setText(messageList.get(0).getAuthor());
        }

        // 背景画像
        ImageView image = getMyView().findViewById(R.id.imageView_daily_challenge_complete);
        // Chooses the background from the chosen message's id; for example, a message with id 4
        // shows daily_challenge_complete_06, and so does id 21.
        image.setImageResource(imageMapping.get(messageList.get(0).getId()));

        // Runs after all the texts and the image are set, so the container is shown with its
        // content already filled in.
        VisibilityUtil.visible(view);

        return getMyView();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "DailyChallengeCompleteFragment called onDetach");
    }


    @Override
    public void finishFragment() {
        // Takes this fragment out through its own transaction without touching the back stack.
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sends the screen name together with the class's simple name to the activity each time
        // the fragment starts, including when it becomes visible again.
        getMyActivity().changeScreenName("DailyChallengeCompleteView", getClass().getSimpleName());
    }
}
