/*
 * A list dialog of consecutive integers from which the user picks one. The caller creates it with
 * newInstance and then calls setData with an inclusive range and a Callback before the view is
 * built, because onCreateView reads from and to when it fills the list. Tapping a row passes its
 * number to the callback and then triggers the activity's back action. The button triggers back
 * without a pick. finishFragment clears the callback reference.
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
 * 数字を選択するダイアログFragment
 */
public class NumSelectFragment extends AbstractCustomFragment {

    /**
     * コールバックインターフェス
     */
    public interface Callback {
        void select(int num);
    }

    /**
     * 数字のレンジ、コールバックのクラス内変数
     */
    private int from;
    /**
     * Inclusive bounds. If setData is never called, both stay 0 and the list has a single row, 0.
     */
    private int to;
    private Callback callback;

    /**
     * インスタンスを生成して返す
     * @return NumSelectFragmentインスタンス
     */
    public static NumSelectFragment newInstance() {
        NumSelectFragment fragment = new NumSelectFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * データのセット
     * @param from 数字のレンジFROM
     * @param to 数字のレンジTO
     * @param callback コールバックインターフェス
     */
    public void setData(int from, int to, Callback callback) {
        // Must be called before onCreateView, because the range is read only there.
        this.from = from;
        this.to = to;
        this.callback = callback;
    }

    /**
     * ~ on creation ~
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "NumSelectFragment called onCreate");
        super.onCreate(savedInstanceState);

        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Log.d("eigonotomo", "NumSelectFragment called onCreateView");

        createView(inflater, container, savedInstanceState, R.layout.fragment_num_select);

        // The list is built from the inclusive range, so from 1 to 5 gives [1, 2, 3, 4, 5]. If
        // from is greater than to, the list is empty.
        List<Integer> integers = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            integers.add(i);
        }
        ((ListView) getMyView().findViewById(R.id.listView_dialog_num_select))
                .setAdapter(new ListAdapter(integers));

        getMyView().findViewById(R.id.button_dialog_num_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without calling the callback.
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
        getMyActivity().changeScreenName("NumSelectViewController", getClass().getSimpleName());
    }

    /**
     * Fragmentが切り離される時に呼ばれるメソッド
     */
    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "NumSelectFragment called onDetach");
    }

    /**
     * Fragmentを閉じる時に呼ばれるメソッド
     */
    @Override
    public void finishFragment() {
        callback = null;
        super.finishFragment();
    }

    /**
     * リストのアダプター
     */
    protected class ListAdapter extends BaseAdapter {

        List<Integer> integers;

        public ListAdapter(List<Integer> integers) {
            this.integers = integers;
        }

        @Override
        public int getCount() {
            return integers.size();
        }

        @Override
        public Object getItem(int position) {
            return integers.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row is reused and inflated only when none is given.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getMyActivity().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.part_of_num_select_list, null);
            }

            TextView num = (TextView) convertView.findViewById(
                    R.id.textView_part_of_num_select_list);

            final Integer integer = (Integer) getItem(position);

            if (integer != null) {
                num.setText(String.valueOf(integer));
                // The listener is set again on each bind, because a recycled row may still hold a
                // listener for another number. It captures this row's final integer.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback runs before the back press, so the caller gets the value
                        // before the dialog closes.
                        callback.select(integer);
                        getMyActivity().onBackPressed();
                    }
                });
            }

            return convertView;
        }
    }
}
