/*
 * Shows the result of one dictation round: a score of excellent plus good sentences over all
 * completed ones, and a list of each completed sentence with its grade mark and a memorised toggle
 * stored in Realm. The caller must pass the result lists through setBookDatas before the view is
 * created, because onCreateView and the adapter read them directly. Time between onResume and
 * onPause is recorded as dictation study time. The finish, close and one-more buttons all leave by
 * stepping back through the activity.
 */
package jp.co.nordatro.eigonotomo.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import io.realm.Realm;

import java.util.List;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallenge;
import jp.co.nordatro.eigonotomo.enums.TestType;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;
import jp.co.nordatro.eigonotomo.util.DateUtil;
import jp.co.nordatro.eigonotomo.util.ViewColorUtil;

public class ResultOfDictationFragment extends AbstractCustomFragment {
	/**
	 * Set in onResume and read in onPause, so each visible stretch of this screen is timed on its
	 * own.
	 */
	private long thisModeStartTimeMilliSeconds;
	private List<BookData> mOriginalDatas;
	private List<BookData> mCompleteDatas;
	private List<BookData> mExcellentDatas;
	private List<BookData> mGoodDatas;

	public static ResultOfDictationFragment newInstance() {
		ResultOfDictationFragment fragment = new ResultOfDictationFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The lists are stored as given, not copied. A completed item found in neither the excellent
	 * nor the good list is shown as a mistake.
	 */
	public void setBookDatas(List<BookData> originalDatas, List<BookData> completeDatas, List<BookData> excellentDatas, List<BookData> goodDatas) {
		this.mOriginalDatas = originalDatas;
		this.mCompleteDatas = completeDatas;
		this.mExcellentDatas = excellentDatas;
		this.mGoodDatas = goodDatas;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("eigonotomo", "ResultOfDictationFragment called onCreateView");
		createView(inflater, container, savedInstanceState, R.layout.fragment_result_of_dictation);

		// 画面表示
		// ヘッダー設定
		initializeViewHeader(getString(R.string.dictation_title), getString(R.string.blank), R.drawable.icon_close, true);

		// フッター設定
		Button doFinish = (Button) getMyView().findViewById(R.id.button_result_of_dictation_do_finish);
		ViewColorUtil.tintReset(doFinish);
		doFinish.setOnClickListener(new View.OnClickListener() {
			// 2回onBackPressedを呼んで戻る
			@Override
			public void onClick(View v) {
				// Two back steps leave both this result screen and the screen beneath it, while
				// the one-more button takes only a single step.
				getMyActivity().onBackPressed();
				getMyActivity().onBackPressed();
			}
		});

		// ヘッダー部：閉じるボタン
		Button backTo = (Button) getMyView().findViewById(R.id.button_part_of_header_back_to);
		backTo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getMyActivity().onBackPressed();
				getMyActivity().onBackPressed();
			}
		});

		Button doOneMore = (Button) getMyView().findViewById(R.id.button_result_of_dictation_do_one_more);
		ViewColorUtil.tintReset(doOneMore);
		doOneMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getMyActivity().onBackPressed();
			}
		});

		// 各種表示更新
		TextView numeratorTextView = (TextView) getMyView().findViewById(R.id.textView_result_of_dictation_progress_numerator);
		TextView denominatorTextView = (TextView) getMyView().findViewById(R.id.textView_result_of_dictation_denominator);
		// Numerator counts excellent plus good items and the denominator counts completed items;
		// for example, 3 excellent and 2 good out of 8 completed shows 5 over 8.
		numeratorTextView.setText(String.valueOf(mExcellentDatas.size() + mGoodDatas.size()));
		denominatorTextView.setText(String.valueOf(mCompleteDatas.size()));

		// ListView設定
		ListView listView = (ListView) getMyView().findViewById(R.id.listView_result_of_dictation);
		// Rows are built from every completed item, so the list length matches the denominator.
		listView.setAdapter(new ListAdapter(mCompleteDatas));

		return getMyView();
	}

	@Override
	public void onStart() {
		super.onStart();
		getMyActivity().changeScreenName("DictationResultViewController", getClass().getSimpleName());
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("eigonotomo", "ResultOfDictationFragment called onResume");

		// 時間計測用の初期値設定
		this.thisModeStartTimeMilliSeconds = DateUtil.getLocalTime();
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d("eigonotomo", "ResultOfDictationFragment called onPause");

		// 学習時間を記録
		int diffTime = (int) ((DateUtil.getLocalTime() - thisModeStartTimeMilliSeconds) / 1000);
		// Elapsed milliseconds become whole seconds by integer division, so 95,400 ms is recorded
		// as 95. The label names the dictation mode.
		recordStudyTime(diffTime, app.activeBookCd, "ディクテーション");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Log.d("eigonotomo", "ResultOfDictationFragment called onDetach");
	}

	@Override
	public void finishFragment() {
		super.finishFragment();
	}

	// Adapter
	protected class ListAdapter extends BaseAdapter {
		List<BookData> bookDatas;

		public ListAdapter(List<BookData> bookDatas) {
			this.bookDatas = bookDatas;
		}

		@Override
		public int getCount() {
			return bookDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return bookDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled. Every view in the row is set again below, and each listener
			// replaces the one left by the row's previous item, so a reused row does not keep the
			// old item's state.
			if (null == convertView) {
				LayoutInflater layoutInflater = (LayoutInflater) getMyActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = layoutInflater.inflate(R.layout.part_of_dictation_result_list, null);
			}

			final BookData bookData = (BookData) getItem(position);

			if (null != bookData) {
				TextView mTrackNo = (TextView) convertView.findViewById(R.id.textView_part_of_dictation_result_list_track_no);
				TextView mEnglish = (TextView) convertView.findViewById(R.id.textView_part_of_dictation_result_list_english);
				ImageView mMark = (ImageView) convertView.findViewById(R.id.imageButton_part_of_dictation_result_list_mark);
				final ImageView remember = (ImageView) convertView.findViewById(R.id.imageButton_part_of_dictation_result_list_remember);

				// Joins the category and track numbers; for example, category 2 and track 15 give
				// "2-15".
				mTrackNo.setText(bookData.getCategory().getCategoryNo().toString() + "-" + bookData.getTrackNo().toString());
				// The sentence is parsed as HTML, so markup in the stored text renders as styling
				// instead of showing as raw tags.
				mEnglish.setText(Html.fromHtml(bookData.getSentence()));

				// マーク判定
				if (mExcellentDatas.contains(bookData)) {
					// Excellent is tested first, so an item that is also in the good list still
					// shows the excellent mark.
					mMark.setImageResource(R.drawable.mark_result_excellent);
				} else if (mGoodDatas.contains(bookData)) {
					mMark.setImageResource(R.drawable.mark_result_correct);
				} else {
					mMark.setImageResource(R.drawable.mark_result_mistake);
				}

				// すでに覚えたかチェック
				DailyChallenge dailyChallenge = DbAccessor.findDailyChallengeByBookData(getMyActivity().getMyRealm(), bookData, TestType.DICTATION.getCode());
				// The stored dictation record for this sentence sets the starting state of the
				// memorised toggle.
				if (dailyChallenge.getPassed()) {
					remember.setImageResource(R.drawable.image_passed);
				} else {
					remember.setImageResource(R.drawable.image_passed_off);
				}
				// 覚えた判定
				remember.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The record is looked up again with the transaction's Realm and its flag
						// is flipped. Setting it stamps the app's current date as the passed date,
						// and clearing it removes the passed date; both refresh the updated date.
						// The icon changes in the same step because executeTransaction runs
						// synchronously on the calling thread.
						getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
							@Override
							public void execute(Realm realm) {
								DailyChallenge dailyChallenge = DbAccessor.findDailyChallengeByBookData(realm, bookData, TestType.DICTATION.getCode());

								if (dailyChallenge.getPassed()) {
									dailyChallenge.setPassed(false);
									dailyChallenge.setPassedDate(null);
									dailyChallenge.setUpdated(DateUtil.getLocalDate());
									remember.setImageResource(R.drawable.image_passed_off);
								} else {
									dailyChallenge.setPassed(true);
									dailyChallenge.setPassedDate(app.now);
									dailyChallenge.setUpdated(DateUtil.getLocalDate());
									remember.setImageResource(R.drawable.image_passed);
								}
							}
						});
					}
				});

				// リスト行選択時イベント
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A tap on the row passes its sentence to the activity's one-time service
						// with an empty finish callback, so nothing on this screen reacts when the
						// service ends.
						getMyActivity().startOneTimeService(bookData, null, new MainActivity.OneTimeServiceFinishCallback() {
							@Override
							public void finish() {
							}
						});
					}
				});
			}

			return convertView;
		}
	}
}
