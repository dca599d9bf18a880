/*
 * Shows the result of one reading-aloud test: a score of perfect plus good sentences over all
 * completed ones, and a list in which each correct sentence is compared with the answer stored in
 * its Realm record, with word differences coloured. setBookDatas must be called before the view is
 * created, because onCreateView and the adapter read the lists directly and categoryNo is reused
 * for a retry. The one-more button appears only for a subscriber or while today's reading-test
 * count is under the limit; it picks a fresh set of questions and replaces this screen with a new
 * reading session. Time between onResume and onPause is recorded as reading-test study time.
 */
package jp.co.nordatro.eigonotomo.fragment.home;

import android.content.Context;
import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.List;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallenge;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallengeSetting;
import jp.co.nordatro.eigonotomo.db.entity.StudyTime;
import jp.co.nordatro.eigonotomo.db.entity.StudyTimeBook;
import jp.co.nordatro.eigonotomo.enums.ModeType;
import jp.co.nordatro.eigonotomo.enums.TestType;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;
import jp.co.nordatro.eigonotomo.fragment.speak.SpeakReadingFragment;
import jp.co.nordatro.eigonotomo.logic.LevenshteinDistanceLogic;
import jp.co.nordatro.eigonotomo.util.DateUtil;
import jp.co.nordatro.eigonotomo.util.ViewColorUtil;

public class ResultOfReadingTestFragment extends AbstractCustomFragment {
	/**
	 * Set in onResume and read in onPause, so each visible stretch of this screen is timed
	 * separately.
	 */
	private long thisModeStartTimeMilliSeconds;

	/**
	 * Category of the finished test, passed unchanged to the next reading session when the user
	 * retries.
	 */
	private Integer categoryNo;
	private List<BookData> mOriginalDatas;
	private List<BookData> mCompleteDatas;
	private List<BookData> mPerfectDatas;
	private List<BookData> mGoodDatas;

	public static ResultOfReadingTestFragment newInstance() {
		ResultOfReadingTestFragment fragment = new ResultOfReadingTestFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The lists are stored without copying. An item in neither the perfect nor the good list is
	 * graded as a mistake.
	 */
	public void setBookDatas(Integer categoryNo, List<BookData> originalDatas, List<BookData> completeDatas, List<BookData> perfectDatas, List<BookData> goodDatas) {
		this.categoryNo = categoryNo;
		this.mOriginalDatas = originalDatas;
		this.mCompleteDatas = completeDatas;
		this.mPerfectDatas = perfectDatas;
		this.mGoodDatas = goodDatas;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("eigonotomo", "ResultOfReadingTestFragment called onCreateView");
		createView(inflater, container, savedInstanceState, R.layout.fragment_result_of_reading_test);

		// 画面表示
		// ヘッダー設定
		initializeViewHeader(getString(R.string.reading_test_title), getString(R.string.blank), R.drawable.icon_close, true);

		Button backTo = (Button) getMyView().findViewById(R.id.button_part_of_header_back_to);
		backTo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Two back steps leave both this result screen and the one beneath it; the finish
				// button below does the same.
				getMyActivity().onBackPressed();
				getMyActivity().onBackPressed();
			}
		});

		// フッター設定
		Button doFinish = (Button) getMyView().findViewById(R.id.button_result_of_reading_test_do_finish);
		ViewColorUtil.tintReset(doFinish);
		doFinish.setOnClickListener(new View.OnClickListener() {
			// 2回onBackPressedを呼んで戻る
			@Override
			public void onClick(View v) {
				getMyActivity().onBackPressed();
				getMyActivity().onBackPressed();
			}
		});

		// Today's study record for the active book, today's overall record and the book's
		// challenge settings are read once here. The retry listener captures them, so a retry uses
		// the counts as they were when this screen was built.
		StudyTimeBook studyTimeBook = DbAccessor.findStudyTimeBookByBookCdAndDate(getMyActivity().getMyRealm(), app.activeBookCd, app.now);
		final StudyTime studyTime = DbAccessor.findStudyTimeByDate(getMyActivity().getMyRealm(), app.now);
		// DailyChallengeSetting
		final DailyChallengeSetting dailyChallengeSetting = DbAccessor.findDailyChallengeSettingByBookCd(getMyActivity().getMyRealm(), app.activeBookCd);

		Button doOneMore = (Button) getMyView().findViewById(R.id.button_result_of_reading_test_do_one_more);
		ViewColorUtil.tintReset(doOneMore);
		// 制限回数に達していたら非表示
		if (getMyActivity().getSubscription().getHasSub() || studyTime == null || TestType.READING.getLimitCount() > studyTime.getReadingTestCount()) {
			doOneMore.setVisibility(View.VISIBLE);

			// A final copy lets the anonymous listener capture the record.
			final StudyTimeBook finalStudyTimeBook1 = studyTimeBook;
			doOneMore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the book's reading-test count for today (0 with no record) and the
					// number of tests still allowed today. That is the full limit when no record
					// exists, otherwise the limit minus today's count, e.g. 3 minus 1 gives 2. The
					// last count is the configured number of reading questions.
					final List<BookData> judgedList = judgeQuestionTarget(
							categoryNo,
							DbAccessor.findBookByBookCd(getMyActivity().getMyRealm(), app.activeBookCd),
							finalStudyTimeBook1 == null ? 0 : finalStudyTimeBook1.getReadingTestCount(),
							studyTime == null ? TestType.READING.getLimitCount() : TestType.READING.getLimitCount() - studyTime.getReadingTestCount(),
							dailyChallengeSetting.getReadingNum(),
							ModeType.SPEAK,
							TestType.READING);
					// Both branches step back once to drop this result screen, then open a reading
					// session starting at index 0. The non-subscriber branch passes a new list
					// holding the same items instead of judgedList itself.
					if (getMyActivity().getSubscription().getHasSub()) {
						getMyActivity().onBackPressed();
						getMyActivity().showSpeakReading(categoryNo, judgedList, 0, SpeakReadingFragment.CallFrom.HOME, true);
					} else {
						final List<BookData> newJudgedList = new ArrayList<>();
						for (BookData bookData : judgedList) {
							BookData newBookData = bookData;
							newJudgedList.add(newBookData);
						}
						getMyActivity().onBackPressed();
						getMyActivity().showSpeakReading(categoryNo, newJudgedList, 0, SpeakReadingFragment.CallFrom.HOME, true);
					}
				}
			});
		} else {
			doOneMore.setVisibility(View.GONE);
		}

		// 各種表示更新
		TextView numeratorTextView = (TextView) getMyView().findViewById(R.id.textView_result_of_reading_test_progress_numerator);
		TextView denominatorTextView = (TextView) getMyView().findViewById(R.id.textView_result_of_reading_test_denominator);
		// Numerator counts perfect plus good items and the denominator counts completed items; for
		// example, 4 perfect and 3 good out of 10 completed shows 7 over 10.
		numeratorTextView.setText(String.valueOf(mPerfectDatas.size() + mGoodDatas.size()));
		denominatorTextView.setText(String.valueOf(mCompleteDatas.size()));

		// ListView設定
		ListView listView = (ListView) getMyView().findViewById(R.id.listView_result_of_reading_test);
		// Rows come from every completed item, so the row count matches the denominator.
		listView.setAdapter(new ListAdapter(mCompleteDatas));

		return getMyView();
	}

	@Override
	public void onStart() {
		super.onStart();
		getMyActivity().changeScreenName("ReadingTestResultViewController", getClass().getSimpleName());
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("eigonotomo", "ResultOfReadingTestFragment called onResume");

		// 時間計測用の初期値設定
		this.thisModeStartTimeMilliSeconds = DateUtil.getLocalTime();
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d("eigonotomo", "ResultOfReadingTestFragment called onPause");

		// 学習時間を記録
		int diffTime = (int) ((DateUtil.getLocalTime() - thisModeStartTimeMilliSeconds) / 1000);
		// Elapsed milliseconds become whole seconds by integer division, so 59,900 ms is recorded
		// as 59. The label names the reading-test mode.
		recordStudyTime(diffTime, app.activeBookCd, "音読テスト");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Log.d("eigonotomo", "ResultOfReadingTestFragment called onDetach");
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
			// Rows are recycled. Every view is set again for the current item and each listener
			// replaces the previous one, so a reused row carries nothing over.
			if (null == convertView) {
				LayoutInflater layoutInflater = (LayoutInflater) getMyActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = layoutInflater.inflate(R.layout.part_of_reading_test_result_list, null);
			}

			final BookData bookData = (BookData) getItem(position);

			if (null != bookData) {
				TextView mTrackNo = (TextView) convertView.findViewById(R.id.textView_part_of_reading_test_result_list_track_no);
				TextView mEnglishCorrect = (TextView) convertView.findViewById(R.id.textView_part_of_reading_test_result_list_english_correct);
				TextView mEnglishAnswer = (TextView) convertView.findViewById(R.id.textView_part_of_reading_test_result_list_english_answer);
				ImageView mMark = (ImageView) convertView.findViewById(R.id.imageButton_part_of_reading_test_result_list_mark);
				final ImageView remember = (ImageView) convertView.findViewById(R.id.imageButton_part_of_reading_test_result_list_remember);

				// Joins the category and track numbers; for example, category 2 and track 15 give
				// "2-15".
				mTrackNo.setText(bookData.getCategory().getCategoryNo().toString() + "-" + bookData.getTrackNo().toString());

				// マーク判定
				if (mPerfectDatas.contains(bookData)) {
					// Perfect items hide the answer line. Good items share the correct mark but
					// keep the answer visible, and all other items show the mistake mark with the
					// answer. Visibility is set on every branch because rows are reused.
					mMark.setImageResource(R.drawable.mark_result_correct);
					mEnglishAnswer.setVisibility(View.GONE);
				} else if (mGoodDatas.contains(bookData)) {
					mMark.setImageResource(R.drawable.mark_result_correct);
					mEnglishAnswer.setVisibility(View.VISIBLE);
				} else {
					mMark.setImageResource(R.drawable.mark_result_mistake);
					mEnglishAnswer.setVisibility(View.VISIBLE);
				}

				// 正解文と回答文の差分を色付け
				final DailyChallenge dailyChallenge = DbAccessor.findDailyChallengeByBookData(getMyActivity().getMyRealm(), bookData, TestType.READING.getCode());
				// Runs an edit-distance diff between the correct sentence and the answer stored in
				// the reading record. Insertion indices are coloured on the correct text and
				// deletion indices on the answer text, each in its own colour.
				LevenshteinDistanceLogic.EditDistanceDiffResult result = LevenshteinDistanceLogic.editDistanceDiff(bookData.getSentence(), dailyChallenge.getSentenceInserted());
				LevenshteinDistanceLogic.diffTextMarkee(mEnglishCorrect, bookData.getSentence(), result.insertWordIndex, getResources().getColor(R.color.appDiffColorInsert));
				LevenshteinDistanceLogic.diffTextMarkee(mEnglishAnswer, dailyChallenge.getSentenceInserted(), result.deleteWordIndex, getResources().getColor(R.color.appDiffColorDelete));

				// すでに覚えたかチェック
				if (dailyChallenge.getPassed()) {
					remember.setImageResource(R.drawable.image_passed);
				} else {
					remember.setImageResource(R.drawable.image_passed_off);
				}
				// 覚えた判定
				remember.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The record is fetched again with the transaction's Realm and its flag is
						// flipped. Setting it stamps the app's current date as the passed date,
						// clearing it removes that date, and both refresh the updated date. The
						// icon changes at once because executeTransaction runs synchronously.
						getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
							@Override
							public void execute(Realm realm) {
								DailyChallenge dailyChallenge = DbAccessor.findDailyChallengeByBookData(realm, bookData, TestType.READING.getCode());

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
						// A tap on the row hands its sentence to the activity's one-time service
						// with an empty finish callback, so this screen does nothing when the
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
