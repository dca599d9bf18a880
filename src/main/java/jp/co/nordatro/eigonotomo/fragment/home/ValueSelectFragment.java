/*
 * Shows a list of strings and reports the tapped row's zero-based position through
 * Callback.select. Callers create it with newInstance and must call setData before the view is
 * built, because onCreateView hands the list that is current at that moment to ListAdapter; the
 * list reference is shared, not copied. Tapping a row calls the callback and then asks the
 * activity to go back, while the close button goes back without calling it. finishFragment clears
 * the callback so nothing is reported after closing.
 */
package jp.co.nordatro.eigonotomo.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;

/**
 * 文字列の選択肢から1つを選択するダイアログFragment
 */
public class ValueSelectFragment extends AbstractCustomFragment {

    /**
     * コールバックインターフェス
     */
    public interface Callback {
        /**
         * @param index 選択された値の位置（0始まり）
         */
        void select(int index);
    }

    /**
     * 選択肢、コールバックのクラス内変数
     */
    private List<String> values = new ArrayList<>();
    /**
     * Null until setData is called; row taps check for null, so a fragment without a callback just
     * closes.
     */
    private Callback callback;

    /**
     * インスタンスを生成して返す
     * @return ValueSelectFragmentインスタンス
     */
    public static ValueSelectFragment newInstance() {
        ValueSelectFragment fragment = new ValueSelectFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * データのセット
     * @param values 選択肢
     * @param callback コールバックインターフェス
     */
    public void setData(List<String> values, Callback callback) {
        // Calling this after the view exists does not reach the adapter, which keeps the list it
        // was built with.
        this.values = values;
        this.callback = callback;
    }

    /**
     * ~ on creation ~
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "ValueSelectFragment called onCreate");
        super.onCreate(savedInstanceState);

        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Log.d("eigonotomo", "ValueSelectFragment called onCreateView");

        createView(inflater, container, savedInstanceState, R.layout.fragment_value_select);

        ((ListView) getMyView().findViewById(R.id.listView_dialog_value_select))
                .setAdapter(new ListAdapter(values));

        getMyView().findViewById(R.id.button_dialog_value_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 閉じるボタンではコールバックを呼ばない
                getMyActivity().onBackPressed();
            }
        });

        return getMyView();
    }

    /**
     * onStart時にスクリーン名を設定
     */
    @Override
    public void onStart() {
        super.onStart();
        getMyActivity().changeScreenName("ValueSelectViewController", getClass().getSimpleName());
    }

    /**
     * Fragmentが切り離される時に呼ばれるメソッド
     */
    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "ValueSelectFragment called onDetach");
    }

    /**
     * Fragmentを閉じる時に呼ばれるメソッド
     */
    @Override
    public void finishFragment() {
        // Cleared before closing, so a row click handled afterwards hits the null check and
        // reports nothing.
        callback = null;
        super.finishFragment();
    }

    /**
     * リストのアダプター
     */
    protected class ListAdapter extends BaseAdapter {

        /**
         * The same list reference the fragment held when its view was created.
         */
        List<String> values;

        public ListAdapter(List<String> values) {
            this.values = values;
        }

        @Override
        public int getCount() {
            return values.size();
        }

        @Override
        public Object getItem(int position) {
            return values.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since the strings carry no id of their own.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Inflates only when no recycled row is passed in; a recycled row keeps its view and
            // gets new text and a new listener below.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getMyActivity().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                // With a null parent, the row layout's root layout parameters are not applied
                // against the ListView.
                convertView = inflater.inflate(R.layout.part_of_value_select_list, null);
            }

            TextView value = (TextView) convertView.findViewById(
                    R.id.textView_part_of_value_select_list);
            value.setText((String) getItem(position));
            // The listener is replaced on every bind so a recycled row reports its current
            // position, not the one it was first built for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 選択位置を通知してから閉じる
                    if (callback != null) {
                        callback.select(position);
                    }
                    getMyActivity().onBackPressed();
                }
            });

            return convertView;
        }
    }
}
