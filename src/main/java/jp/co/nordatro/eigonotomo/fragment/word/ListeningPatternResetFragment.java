/*
 * Offers three reset choices for one listening pattern. Each choice writes a set of default
 * actions into that pattern inside a Realm transaction and then goes back. setData must be called
 * before the view is built, because labels and handlers read targetPattern at once. When the
 * pattern belongs to the subscribed set, labels and defaults come from the book's mode 1 to 3
 * names and pattern data through resetWordModeListeningPatternForSubscribePattern. Otherwise the
 * labels are fixed strings and the per-number reset methods are used. Cancel only goes back, and
 * finishFragment drops the held pattern.
 */
package jp.co.nordatro.eigonotomo.fragment.word;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.realm.Realm;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.WordModeListeningPattern;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;

/**
 * 再生パターンリセットフラグメント
 */
public class ListeningPatternResetFragment extends AbstractCustomFragment{

    /** 対象となるリスニングパターン */
    private WordModeListeningPattern targetPattern;

    /**
     * インスタンスを生成
     * @return ListeningPatternResetFragment
     */
    public static ListeningPatternResetFragment newInstance(){
        // The Bundle stays empty; the target pattern is supplied only through setData.
        ListeningPatternResetFragment fragment = new ListeningPatternResetFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must be called before onCreateView, which dereferences targetPattern while building every
     * label.
     */
    public void setData(WordModeListeningPattern targetPattern){
        this.targetPattern = targetPattern;
    }

    /**
     * Fragment が最初に作成される際に呼出されます．
     * Fragment の重要なコンポーネントを初期化します．
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "ListeningPatternResetFragment called onCreate");
        super.onCreate(savedInstanceState);
        getArguments();
    }

    /**
     * Fragment がユーザーインターフェースを(一番最初に) 作成して表示するために呼出されます．
     * ここでレイアウトを作成します．
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("eigonotomo", "ListeningPatternResetFragment called onCreateView");

        // フラグメント共通の処理(Layoutの設定など)
        createView(inflater, container, savedInstanceState, R.layout.fragment_listening_pattern_reset);

        TextView pattern1View = (TextView)getMyView().findViewById(R.id.textView_listening_pattern_reset_pattern1);
        // The label depends on the subscription flag: the book's first mode name for subscribed
        // patterns, and a fixed name otherwise.
        if(targetPattern.getHasSub()) {
            pattern1View.setText(getString(R.string.listening_pattern_edit_reset_format, targetPattern.getBook().getMode1name()));
        }else{
            pattern1View.setText(getString(R.string.listening_pattern_edit_reset_format, "通常モード"));
        }
        // The option chosen decides which defaults are written, not the target's own number. For
        // example, tapping this option while editing pattern 3 overwrites pattern 3 with the first
        // set of defaults.
        pattern1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // executeTransaction runs synchronously, so the reset is committed before
                // onBackPressed below returns to the previous screen.
                getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // The pattern is fetched again through the transaction's Realm by book,
                        // subscription flag and pattern number, and the reset writes to that
                        // result rather than to the held field.
                        WordModeListeningPattern target = DbAccessor.findWordModeListeningPatternByBookCdAndHasSubscribeAndPatternNumber(
                                realm,
                                targetPattern.getBook(),
                                targetPattern.getHasSub(),
                                targetPattern.getPatternNumber()
                        );
                        // Subscribed patterns are reset from the book's mode 1 name and pattern
                        // data; otherwise the fixed first default is applied for the book.
                        if(targetPattern.getHasSub()) {
                            DbAccessor.resetWordModeListeningPatternForSubscribePattern(
                                    realm,
                                    target,
                                    targetPattern.getBook().getMode1name(),
                                    targetPattern.getBook().getMode1patterns()
                            );
                        }else{
                            DbAccessor.resetWordModeListeningPatternPattern1(
                                    realm,
                                    targetPattern.getBook(),
                                    target
                            );
                        }
                    }
                });
                // Leaves the screen after the write, so the caller shows the reset pattern.
                getMyActivity().onBackPressed();
            }
        });
        // Second option: the same flow as the first, using the mode 2 name and data or the fixed
        // second default.
        TextView pattern2View = (TextView)getMyView().findViewById(R.id.textView_listening_pattern_reset_pattern2);
        if(targetPattern.getHasSub()) {
            pattern2View.setText(getString(R.string.listening_pattern_edit_reset_format, targetPattern.getBook().getMode2name()));
        }else{
            pattern2View.setText(getString(R.string.listening_pattern_edit_reset_format, "2度読み"));
        }
        pattern2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        WordModeListeningPattern target = DbAccessor.findWordModeListeningPatternByBookCdAndHasSubscribeAndPatternNumber(
                                realm,
                                targetPattern.getBook(),
                                targetPattern.getHasSub(),
                                targetPattern.getPatternNumber()
                        );
                        if(targetPattern.getHasSub()) {
                            DbAccessor.resetWordModeListeningPatternForSubscribePattern(
                                    realm,
                                    target,
                                    targetPattern.getBook().getMode2name(),
                                    targetPattern.getBook().getMode2patterns()
                            );
                        }else{
                            DbAccessor.resetWordModeListeningPatternPattern2(
                                    realm,
                                    targetPattern.getBook(),
                                    target
                            );
                        }
                    }
                });
                getMyActivity().onBackPressed();
            }
        });
        // Third option: the same flow, using the mode 3 name and data or the fixed third default.
        TextView pattern3View = (TextView)getMyView().findViewById(R.id.textView_listening_pattern_reset_pattern3);
        if(targetPattern.getHasSub()) {
            pattern3View.setText(getString(R.string.listening_pattern_edit_reset_format, targetPattern.getBook().getMode3name()));
        }else{
            pattern3View.setText(getString(R.string.listening_pattern_edit_reset_format, "スペル先行"));
        }
        pattern3View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        WordModeListeningPattern target = DbAccessor.findWordModeListeningPatternByBookCdAndHasSubscribeAndPatternNumber(
                                realm,
                                targetPattern.getBook(),
                                targetPattern.getHasSub(),
                                targetPattern.getPatternNumber()
                        );
                        if(targetPattern.getHasSub()) {
                            DbAccessor.resetWordModeListeningPatternForSubscribePattern(
                                    realm,
                                    target,
                                    targetPattern.getBook().getMode3name(),
                                    targetPattern.getBook().getMode3patterns()
                            );
                        }else{
                            DbAccessor.resetWordModeListeningPatternPattern3(
                                    realm,
                                    targetPattern.getBook(),
                                    target
                            );
                        }
                    }
                });
                getMyActivity().onBackPressed();
            }
        });

        // Cancel leaves without opening a transaction, so the pattern stays unchanged.
        getMyView().findViewById(R.id.textView_listening_pattern_reset_cancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getMyActivity().onBackPressed();
                    }
                });

        return getMyView();
    }

    /**
     * 画面が表示された際の処理
     */
    @Override
    public void onStart() {
        super.onStart();
        // アナリティクスに通知
        getMyActivity().changeScreenName("ListeningPatternResetViewController", getClass().getSimpleName());
    }

    /**
     * Fragment が Activity から切り離された時に呼ばれます．
     * this.getActivity()を伴うやり取りはもはや出来ません．
     */
    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "ListeningPatternResetFragment called onDetach");
    }

    @Override
    public void finishFragment() {
        // Drops the reference to the Realm-backed pattern before the shared finish logic runs.
        targetPattern = null;
        super.finishFragment();
    }
}
