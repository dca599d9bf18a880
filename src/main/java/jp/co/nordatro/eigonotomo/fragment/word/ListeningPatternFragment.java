/*
 * Shows four playback patterns for one book as toggle buttons that act as a single choice, and
 * lists the actions of the selected pattern. The caller must supply the book, the selected index
 * and the user key through setActiveData before the view is built, because onCreateView queries
 * with them at once. Each toggle handler looks up the pattern in Realm by number (index + 1) and
 * the subscription flag, then stores both the pattern and the index. It then calls
 * refreshListView, which writes the index to the cached user info when it changed and rebuilds the
 * list from the pattern's actions. The edit button passes whichever pattern is current to the
 * activity.
 */
package jp.co.nordatro.eigonotomo.fragment.word;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.List;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.db.entity.WordModeListeningAction;
import jp.co.nordatro.eigonotomo.db.entity.WordModeListeningPattern;
import jp.co.nordatro.eigonotomo.enums.ListeningActionType;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;
import jp.co.nordatro.eigonotomo.server.db.entity.UserInfo;

/**
 * 再生パターン設定フラグメント
 */
public class ListeningPatternFragment extends AbstractCustomFragment{

    /** 書籍情報 */
    private Book book;

    /** 現在有効となっているリスニングパターン */
    private WordModeListeningPattern activeListeningPattern;
    /** 選択されているパターンインデックス */
    private int activeIndex;

    /** リスト表示用アダプタ */
    private ListAdapter adapter;

    /** ユーザー情報の登録時のIDに用いる文字列 */
    private String firebaseString;

    /**
     * インスタンスを生成
     * @return ListeningPatternFragment
     */
    public static ListeningPatternFragment newInstance(){
        // The Bundle stays empty; the book, index and user key reach the fragment only through
        // setActiveData, not through arguments.
        ListeningPatternFragment fragment = new ListeningPatternFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Call this before onCreateView. The book is used in every pattern lookup, activeIndex is
     * zero-based (0 to 3 maps to patterns 1 to 4), and firebaseString is the key for the cached
     * user info read in refreshListView.
     */
    public void setActiveData(Book book, int activeIndex, String firebaseString){
        this.book = book;
        this.activeIndex = activeIndex;
        this.firebaseString = firebaseString;
    }

    /**
     * Fragment が最初に作成される際に呼出されます．
     * Fragment の重要なコンポーネントを初期化します．
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "ListeningPatternFragment called onCreate");
        super.onCreate(savedInstanceState);
        getArguments();
    }

    /**
     * Fragment がユーザーインターフェースを(一番最初に) 作成して表示するために呼出されます．
     * ここでレイアウトを作成します．
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("eigonotomo", "ListeningPatternFragment called onCreateView");

        // フラグメント共通の処理(Layoutの設定など)
        createView(inflater, container, savedInstanceState, R.layout.fragment_listening_pattern);
        initializeViewHeader(getString(R.string.listening_pattern_title), getString(R.string.blank), R.drawable.icon_close, true);

        getMyView().findViewById(R.id.button_listening_pattern_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the pattern that is active at click time. Before any toggle is
                // tapped, this is the one loaded from activeIndex at the end of onCreateView.
                getMyActivity().showListeningPatternEdit(activeListeningPattern);
            }
        });

        //--- イベントリスナーを追加 ---//
        // チェック用ボタンオブジェクトを取得
        final ToggleButton pattern1Toggle = (ToggleButton)getMyView().findViewById(R.id.toggleButton_listening_pattern_1);
        final ToggleButton pattern2Toggle = (ToggleButton)getMyView().findViewById(R.id.toggleButton_listening_pattern_2);
        final ToggleButton pattern3Toggle = (ToggleButton)getMyView().findViewById(R.id.toggleButton_listening_pattern_3);
        final ToggleButton pattern4Toggle = (ToggleButton)getMyView().findViewById(R.id.toggleButton_listening_pattern_4);

        final TextView pattern1Text = (TextView)getMyView().findViewById(R.id.textView_listening_pattern_1);
        final TextView pattern2Text = (TextView)getMyView().findViewById(R.id.textView_listening_pattern_2);
        final TextView pattern3Text = (TextView)getMyView().findViewById(R.id.textView_listening_pattern_3);
        final TextView pattern4Text = (TextView)getMyView().findViewById(R.id.textView_listening_pattern_4);

        // The subscription flag is part of each lookup, so the four names come from the pattern
        // set that matches the user's current subscription state.
        pattern1Text.setText(DbAccessor.findWordModeListeningPatternByBookCdAndHasSubscribeAndPatternNumber(getMyActivity().getMyRealm(), book, getMyActivity().getSubscription().getHasSub(), 1).getPatternName());
        pattern2Text.setText(DbAccessor.findWordModeListeningPatternByBookCdAndHasSubscribeAndPatternNumber(getMyActivity().getMyRealm(), book, getMyActivity().getSubscription().getHasSub(), 2).getPatternName());
        pattern3Text.setText(DbAccessor.findWordModeListeningPatternByBookCdAndHasSubscribeAndPatternNumber(getMyActivity().getMyRealm(), book, getMyActivity().getSubscription().getHasSub(), 3).getPatternName());
        pattern4Text.setText(DbAccessor.findWordModeListeningPatternByBookCdAndHasSubscribeAndPatternNumber(getMyActivity().getMyRealm(), book, getMyActivity().getSubscription().getHasSub(), 4).getPatternName());

        // チェック状態が変化した時のハンドル
        pattern1Toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A ToggleButton flips its checked state before onClick runs. So true here means
                // this toggle has just been turned on, and false means the user tapped the toggle
                // that was already selected.
                if(pattern1Toggle.isChecked()){
                    pattern1Text.setTextColor(getResources().getColor(R.color.appWhiteColor));
                    pattern2Toggle.setChecked(false);
                    pattern3Toggle.setChecked(false);
                    pattern4Toggle.setChecked(false);

                    pattern2Text.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    pattern3Text.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    pattern4Text.setTextColor(getResources().getColor(R.color.appLightGrayColor));

                    // The pattern number is one-based while activeIndex is zero-based: this toggle
                    // loads pattern 1 and stores index 0.
                    activeListeningPattern = DbAccessor.findWordModeListeningPatternByBookCdAndHasSubscribeAndPatternNumber(getMyActivity().getMyRealm(), book, getMyActivity().getSubscription().getHasSub(), 1);
                    activeIndex = 0;
                    // Runs only after both activeListeningPattern and activeIndex are set, because
                    // refreshListView reads both of them.
                    refreshListView();
                }else{
                    // Tapping the selected toggle has just switched it off; turning it back on
                    // keeps one pattern selected at all times.
                    pattern1Toggle.setChecked(true);
                    pattern1Text.setTextColor(getResources().getColor(R.color.appWhiteColor));
                }
            }
        });

        // Same flow as the first toggle, for pattern 2 stored as index 1.
        pattern2Toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pattern2Toggle.isChecked()){
                    pattern2Text.setTextColor(getResources().getColor(R.color.appWhiteColor));
                    pattern1Toggle.setChecked(false);
                    pattern3Toggle.setChecked(false);
                    pattern4Toggle.setChecked(false);

                    pattern1Text.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    pattern3Text.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    pattern4Text.setTextColor(getResources().getColor(R.color.appLightGrayColor));

                    activeListeningPattern = DbAccessor.findWordModeListeningPatternByBookCdAndHasSubscribeAndPatternNumber(getMyActivity().getMyRealm(), book, getMyActivity().getSubscription().getHasSub(), 2);
                    activeIndex = 1;
                    refreshListView();
                }else{
                    pattern2Toggle.setChecked(true);
                    pattern2Text.setTextColor(getResources().getColor(R.color.appWhiteColor));
                }
            }
        });

        // Same flow as the first toggle, for pattern 3 stored as index 2.
        pattern3Toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pattern3Toggle.isChecked()){
                    pattern3Text.setTextColor(getResources().getColor(R.color.appWhiteColor));
                    pattern1Toggle.setChecked(false);
                    pattern2Toggle.setChecked(false);
                    pattern4Toggle.setChecked(false);

                    pattern1Text.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    pattern2Text.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    pattern4Text.setTextColor(getResources().getColor(R.color.appLightGrayColor));

                    activeListeningPattern = DbAccessor.findWordModeListeningPatternByBookCdAndHasSubscribeAndPatternNumber(getMyActivity().getMyRealm(), book, getMyActivity().getSubscription().getHasSub(), 3);
                    activeIndex = 2;
                    refreshListView();
                }else{
                    pattern3Toggle.setChecked(true);
                    pattern3Text.setTextColor(getResources().getColor(R.color.appWhiteColor));
                }
            }
        });

        // Same flow as the first toggle, for pattern 4 stored as index 3.
        pattern4Toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pattern4Toggle.isChecked()){
                    pattern4Text.setTextColor(getResources().getColor(R.color.appWhiteColor));
                    pattern1Toggle.setChecked(false);
                    pattern2Toggle.setChecked(false);
                    pattern3Toggle.setChecked(false);

                    pattern1Text.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    pattern2Text.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    pattern3Text.setTextColor(getResources().getColor(R.color.appLightGrayColor));

                    activeListeningPattern = DbAccessor.findWordModeListeningPatternByBookCdAndHasSubscribeAndPatternNumber(getMyActivity().getMyRealm(), book, getMyActivity().getSubscription().getHasSub(), 4);
                    activeIndex = 3;
                    refreshListView();
                }else{
                    pattern4Toggle.setChecked(true);
                    pattern4Text.setTextColor(getResources().getColor(R.color.appWhiteColor));
                }
            }
        });
        // チェック状態を更新
        pattern1Toggle.setChecked(activeIndex == 0);
        pattern2Toggle.setChecked(activeIndex == 1);
        pattern3Toggle.setChecked(activeIndex == 2);
        pattern4Toggle.setChecked(activeIndex == 3);

        // setChecked called from code does not fire the click listeners above, so the text colours
        // and the active pattern are set here by hand: white for the selected entry and light gray
        // for the others.
        if(activeIndex == 0){
            pattern1Text.setTextColor(getResources().getColor(R.color.appWhiteColor));
        }else{
            pattern1Text.setTextColor(getResources().getColor(R.color.appLightGrayColor));
        }
        if(activeIndex == 1){
            pattern2Text.setTextColor(getResources().getColor(R.color.appWhiteColor));
        }else{
            pattern2Text.setTextColor(getResources().getColor(R.color.appLightGrayColor));
        }
        if(activeIndex == 2){
            pattern3Text.setTextColor(getResources().getColor(R.color.appWhiteColor));
        }else{
            pattern3Text.setTextColor(getResources().getColor(R.color.appLightGrayColor));
        }
        if(activeIndex == 3){
            pattern4Text.setTextColor(getResources().getColor(R.color.appWhiteColor));
        }else{
            pattern4Text.setTextColor(getResources().getColor(R.color.appLightGrayColor));
        }

        // Loads the pattern for the initial selection; for example, activeIndex 2 loads pattern
        // number 3.
        activeListeningPattern = DbAccessor.findWordModeListeningPatternByBookCdAndHasSubscribeAndPatternNumber(getMyActivity().getMyRealm(), book, getMyActivity().getSubscription().getHasSub(), activeIndex + 1);

        // The first call may already save the index and convert the pattern, because
        // refreshListView compares activeIndex with the stored value.
        refreshListView();

        return getMyView();
    }

    private void refreshListView(){

        // A pattern with no actions skips the user-info update entirely, so the stored selected
        // index stays as it was. The list below is still rebuilt and shows no rows.
        if(activeListeningPattern.getActions().size() != 0) {
            // 選択されているインデックス情報を取得
            UserInfo userInfo = app.userInfoLocalCache.get(firebaseString);
            // 選択されているインデックスとパターンのインデックスを比較して、異なる場合のみ処理を実行
            if(userInfo.getWordModeSelectedIndex() != activeIndex){
                // 再生パターンを更新して保存
                userInfo.setWordModeSelectedIndex(activeIndex);
                // カスタムパターンへ変換
                changeCustomPattern();
            }
        }

        // リストを取得
        ListView listView = (ListView) getMyView().findViewById(R.id.listView_listening_pattern);
        // リストにアダプタをセットし、リストに変更を通知
        listView.setAdapter(null);
        // The adapter is detached first and a new one is built over the actions sorted by
        // ascending "order" field. Every refresh therefore replaces the whole list rather than
        // notifying the old adapter.
        adapter = new ListAdapter(
                activeListeningPattern.getActions().sort("order"));
        listView.setAdapter(adapter);
    }

    /**
     * 画面が表示された際の処理
     */
    @Override
    public void onStart() {
        super.onStart();
        // アナリティクスに通知
        getMyActivity().changeScreenName("ListeningPatternViewController", getClass().getSimpleName());
    }

    /**
     * Fragment が Activity から切り離された時に呼ばれます．
     * this.getActivity()を伴うやり取りはもはや出来ません．
     */
    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "ListeningPatternFragment called onDetach");
    }

    /**
     * リストビューの表示
     */
    protected class ListAdapter extends BaseAdapter {

        /**
         * Holds the sorted actions that were handed in at construction; a pattern change builds a
         * new adapter rather than updating this field.
         */
        List<WordModeListeningAction> actions;

        /**
         * コンストラクタ
         */
        public ListAdapter(List<WordModeListeningAction> actions) {
            this.actions = actions;
        }

        /**
         * アイテムの数
         */
        @Override
        public int getCount() {
            return actions.size();
        }

        /**
         * アイテムを取得
         */
        @Override
        public Object getItem(int position) {
            return actions.get(position);
        }

        /**
         * アイテムのID
         */
        @Override
        public long getItemId(int position) {
            // Positions are used as IDs, so IDs are not stable when the list content changes.
            return position;
        }

        /**
         * 表示用のtextを設定
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row is reused as it is, and a new row is inflated only when none is
            // passed in. Both the image and the text are overwritten below, so no old content is
            // left showing.
            if (null == convertView) {
                LayoutInflater layoutInflater = (LayoutInflater) getMyActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.part_of_listening_pattern_list, null);
            }

            WordModeListeningAction item = (WordModeListeningAction) getItem(position);

            if (null != item) {
                ImageView imageView = (ImageView)convertView.findViewById(R.id.imageView_part_of_listening_pattern);
                TextView textView = (TextView)convertView.findViewById(R.id.textView_part_of_listening_pattern);

                // The stored type code is resolved through ListeningActionType.findByCode to get
                // both the icon resource and the display text; the lookup is done once for each of
                // them.
                imageView.setImageResource(ListeningActionType.findByCode(item.getType()).getWordPlayPatternId());
                textView.setText(ListeningActionType.findByCode(item.getType()).getValue());

            }
            return convertView;
        }
    }
}
