/*
 * Bottom tab bar. On a tap, it records the screen being left, moves the activity to the tapped
 * mode's top screen and, for standard, word and speak, reopens the screen last left in that mode.
 * Return positions live in app fields (lastActiveFragmentFor* and their params), which
 * changeTabmenu writes and saves and the click handlers read back. changeTabmenu has to run before
 * the move because it inspects the activity's still-current fragment. changeActiveTabMenu recolors
 * the tabs, and it runs at the end of onCreateView with the type given to newInstance.
 */
package jp.co.nordatro.eigonotomo.fragment;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.enums.FragmentType;
import jp.co.nordatro.eigonotomo.enums.TabMenuType;

public class TabMenuFragment extends AbstractCustomFragment {

    /** アクティブタブメニュータイプ */
    private TabMenuType mActiveTabMenuType;

    /**
     * コンストラクタ
     *
     */
    public TabMenuFragment() {
    }

    /** パラメータ：タブメニュータイプ */
    private static final String ARG_PARAM_TAB_MENU_TYPE = "ARG_PARAM_TAB_MENU_TYPE";

    /**
     * ファクトリーメソッド
     *
     * @return TabMenuFragemntのインスタンス
     */
    public static TabMenuFragment newInstance(TabMenuType tab_menu_type) {
        // The type travels in the arguments Bundle as a Serializable enum, so it survives fragment
        // recreation; onCreate reads it back.
        TabMenuFragment fragment = new TabMenuFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM_TAB_MENU_TYPE, tab_menu_type);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "TabMenuFragment called onCreate");
        super.onCreate(savedInstanceState);

        // 引数を取得

        Bundle args = getArguments();
        // Create the fragment through newInstance. Without arguments the field stays null, and the
        // changeActiveTabMenu call at the end of onCreateView then fails on getCode().
        if (args != null) {
            mActiveTabMenuType = (TabMenuType) args.get(ARG_PARAM_TAB_MENU_TYPE);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("eigonotomo", "TabMenuFragment called onCreateView");

        // The button lookups below read from getMyView(), so the layout must be created first.
        createView(inflater, container, savedInstanceState, R.layout.fragment_tab_menu);

        Button _homeBtn = (Button) getMyView().findViewById(R.id.button_fragment_tab_menu_home);
        _homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Home keeps no return position of its own, but changeTabmenu still records where
                // the user left the standard or word mode.
                changeTabmenu(TabMenuType.HOME);
                getMyActivity().moveToHomeTop();
            }
        });

        Button _standardBtn = (Button) getMyView().findViewById(R.id.button_fragment_tab_menu_standard);
        _standardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order matters: first the current screen is recorded, then the mode top is
                // shown, then the saved position for this mode is read. When the user is already
                // in a standard screen, changeTabmenu resets that position to 0 and null before
                // this lookup.
                changeTabmenu(TabMenuType.STANDARD);
                getMyActivity().moveToStandardModeTop();

                FragmentType _lastFragmentType = FragmentType.findByCode(app.lastActiveFragmentForStandard);
                // With no FragmentType for the stored code, the user stays on the mode top.
                if (_lastFragmentType == null) {
                    return;
                }
                if (_lastFragmentType.getCode() == FragmentType.STANDARD_FAVORITE_LIST.getCode()) {
                    getMyActivity().moveToStandardFavoriteList();
                }
                // A track list reopens only if the saved param still yields a Book and at least
                // one book-data row; otherwise the mode top stays.
                if (_lastFragmentType.getCode() == FragmentType.STANDARD_TRACK_LIST.getCode()) {
                    // 本データを取ってくる
                    List<?> _bookDataDatas = DbAccessor.findBookDatasByBookCdForStandard(
                            getMyActivity().getMyRealm(),
                            app.lastActiveFragmentParamForStandard);
                    Book _book = DbAccessor.findBookByBookCd(getMyActivity().getMyRealm(), app.lastActiveFragmentParamForStandard);
                    if (_bookDataDatas.size() != 0 && _book != null) {
                        getMyActivity().moveToStandardBookTrackList(_book);
                    }
                }
            }
        });

        Button _wordBtn = (Button) getMyView().findViewById(R.id.button_fragment_tab_menu_word);
        _wordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeTabmenu(TabMenuType.WORD);

                getMyActivity().moveToWordModeTop();

                // Reads the word position that changeTabmenu stored or cleared just above, then
                // reopens the list screen whose type matches.
                FragmentType _lastFragmentType = FragmentType.findByCode(app.lastActiveFragmentForWord);
                if (_lastFragmentType == null) {
                    return;
                }

                if (_lastFragmentType.getCode() == FragmentType.WORD_MASTERED_LIST.getCode()) {
                    getMyActivity().moveToWordMasteredList();
                }

                if (_lastFragmentType.getCode() == FragmentType.WORD_UN_MASTERED_LIST.getCode()) {
                    getMyActivity().moveToWordNotMasteredList();
                }

                if (_lastFragmentType.getCode() == FragmentType.WORD_UN_PLAY_LIST.getCode()) {
                    getMyActivity().moveToWordUnPlayList();
                }

                // Same check as the standard track list: the saved book must still exist and have
                // word book-data rows.
                if (_lastFragmentType.getCode() == FragmentType.WORD_TRACK_LIST.getCode()) {
                    // 本データを取ってくる
                    List<?> _bookDataDatas = DbAccessor.findBookDatasByBookCdForWord(
                            getMyActivity().getMyRealm(),
                            app.lastActiveFragmentParamForWord);
                    Book _book = DbAccessor.findBookByBookCd(getMyActivity().getMyRealm(), app.lastActiveFragmentParamForWord);
                    if (_bookDataDatas.size() != 0 && _book != null) {
                        getMyActivity().moveToWordBookTrackList(_book, false);
                    }
                }
            }
        });

        Button _speakBtn = (Button) getMyView().findViewById(R.id.button_fragment_tab_menu_speak);
        _speakBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeTabmenu(TabMenuType.SPEAK);

                getMyActivity().moveToSpeakModeTop();

                // changeTabmenu records only standard and word positions, so this speak position
                // is never written by this fragment.
                FragmentType _lastFragmentType = FragmentType.findByCode(app.lastActiveFragmentForSpeak);
                if (_lastFragmentType == null) {
                    return;
                }
                if (_lastFragmentType.getCode() == FragmentType.SPEAK_MASTERED_LIST.getCode()) {
                    getMyActivity().moveToSpeakMasteredList();
                }
                if (_lastFragmentType.getCode() == FragmentType.SPEAK_UN_MASTERED_LIST.getCode()) {
                    getMyActivity().moveToSpeakNotMasteredList();
                }
                if (_lastFragmentType.getCode() == FragmentType.SPEAK_UN_PLAY_LIST.getCode()) {
                    getMyActivity().moveToSpeakUnPlayList();
                }
                if (_lastFragmentType.getCode() == FragmentType.SPEAK_TRACK_LIST.getCode()) {
                    // 本データを取ってくる
                    List<?> _bookDataDatas = DbAccessor.findBookDatasByBookCdForWord(
                            getMyActivity().getMyRealm(),
                            app.lastActiveFragmentParamForSpeak);
                    Book _book = DbAccessor.findBookByBookCd(getMyActivity().getMyRealm(), app.lastActiveFragmentParamForSpeak);
                    if (_bookDataDatas.size() != 0 && _book != null) {
                        getMyActivity().moveToSpeakBookTrackList(_book);
                    }
                }
            }
        });

        Button _otherBtn = (Button) getMyView().findViewById(R.id.button_fragment_tab_menu_other);
        _otherBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Other only records the screen being left and shows the settings top; it has no
                // return position.
                changeTabmenu(TabMenuType.OTHER);
                getMyActivity().moveToOtherSettingTop();
            }
        });

        // Applies the tab type passed to newInstance once the views exist.
        changeActiveTabMenu(mActiveTabMenuType);

        return getMyView();
    }

    /**
     * アクティブタブメニューを変更
     *
     * @param tab_menu_type タブメニュータイプ
     */
    public void changeActiveTabMenu(TabMenuType tab_menu_type) {
        // Stores the type and recolors every tab. The matching tab gets its active drawable tinted
        // appRedColor with a red caption; every other tab gets its disabled drawable tinted
        // appLightGrayColor with a gray caption. SRC_IN replaces the icon's colors with the tint
        // and keeps its alpha. This must run after the view exists, and a null argument fails at
        // getCode().
        mActiveTabMenuType = tab_menu_type;
        for (final TabMenuType _tabMenuType : TabMenuType.values()) {

            // Compares by code; the codes 1 to 5 are unique across TabMenuType, so exactly one tab
            // is marked active.
            if (_tabMenuType.getCode() == tab_menu_type.getCode()) {
                ImageView _imageView = (ImageView) getMyView().findViewById(_tabMenuType.getImageId());
                _imageView.setImageResource(_tabMenuType.getActiveImageId());
                _imageView.setColorFilter(ContextCompat.getColor(getMyActivity(), R.color.appRedColor), android.graphics.PorterDuff.Mode.SRC_IN);

                TextView _textView = (TextView) getMyView().findViewById(_tabMenuType.getCaptionId());
                _textView.setTextColor(getMyActivity().getResources().getColor(R.color.appRedColor));
            } else {
                ImageView _imageView = (ImageView) getMyView().findViewById(_tabMenuType.getImageId());
                _imageView.setImageResource(_tabMenuType.getDisableImageId());
                _imageView.setColorFilter(ContextCompat.getColor(getMyActivity(), R.color.appLightGrayColor), android.graphics.PorterDuff.Mode.SRC_IN);

                TextView _textView = (TextView) getMyView().findViewById(_tabMenuType.getCaptionId());
                _textView.setTextColor(getMyActivity().getResources().getColor(R.color.appLightGrayColor));
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "TabMenuFragment called onDetach");
    }

    /**
     * アクティブなタブメニューを取得
     *
     * @return タブメニュータイプ
     */
    public TabMenuType getActiveTabMenu() {
        return mActiveTabMenuType;
    }

    /**
     * Records the screen being left so its mode's tab can return there later. Only fragments whose
     * FragmentType belongs to the standard or word menu are recorded. Tapping the same mode's tab
     * resets its entry to 0 and null instead, so that tab opens at its top. With no active
     * fragment, nothing is recorded or saved.
     */
    private void changeTabmenu(TabMenuType nextTabMenuType) {
        //STEP.1 現在のフラグメント を洗い出す

        AbstractCustomFragment currentFragment = getMyActivity().getActiveFragment();
        if (currentFragment == null) {
            return;
        }

        // A fragment class with no FragmentType (null) leaves every stored position untouched,
        // though app.save() still runs.
        FragmentType fragmentType = FragmentType.findByClass(currentFragment.getClass());

        if (fragmentType != null) {

            // getMenuType() is dereferenced directly, so any FragmentType found here needs a
            // non-null menu type.
            if (fragmentType.getMenuType().equals(TabMenuType.STANDARD)) {
                // 現在のフラグメントが標準モードのもの
                if (nextTabMenuType.equals(TabMenuType.STANDARD)) {
                    app.lastActiveFragmentForStandard = 0;
                    app.lastActiveFragmentParamForStandard = null;
                } else {
                    app.lastActiveFragmentForStandard = fragmentType.getCode();
                    // The param stored here is what the click handlers later pass as the book code
                    // to the track-list lookups.
                    app.lastActiveFragmentParamForStandard = currentFragment.getMyParamData();
                }
            } else if(fragmentType.getMenuType().equals(TabMenuType.WORD)){
                if (nextTabMenuType.equals(TabMenuType.WORD)) {
                    app.lastActiveFragmentForWord = 0;
                    app.lastActiveFragmentParamForWord = null;
                } else {
                    app.lastActiveFragmentForWord = fragmentType.getCode();
                    app.lastActiveFragmentParamForWord = currentFragment.getMyParamData();
                }
            }
        }
        // Persists the app fields so the recorded positions outlive this fragment.
        app.save();
    }

}
