/*
 * Shows the results of a dialogue test: which tracks were answered, a score, and per-line
 * comparisons between the model sentence and what the user said. The caller must call setBookDatas
 * before the view is built, because onCreateView and the list adapter read those fields directly.
 * onCreateView wires the header and buttons, computes the score and hands mCompleteDatas to
 * ListAdapter. ListAdapter builds one row per track; inside each row every dialogue line becomes a
 * question area or an answer area, and a toggle writes the track's passed flag to Realm. onResume
 * and onPause together time how long the screen is open and record it as study time.
 */
package jp.co.nordatro.eigonotomo.fragment.home;

import android.annotation.SuppressLint;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.db.entity.BookDialogue;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallenge;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallengeSetting;
import jp.co.nordatro.eigonotomo.db.entity.StudyTime;
import jp.co.nordatro.eigonotomo.db.entity.StudyTimeBook;
import jp.co.nordatro.eigonotomo.enums.DialogueMarker;
import jp.co.nordatro.eigonotomo.enums.DialogueType;
import jp.co.nordatro.eigonotomo.enums.ModeType;
import jp.co.nordatro.eigonotomo.enums.TestType;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;
import jp.co.nordatro.eigonotomo.fragment.speak.SpeakDialogueFragment;
import jp.co.nordatro.eigonotomo.logic.LevenshteinDistanceLogic;
import jp.co.nordatro.eigonotomo.util.DateUtil;
import jp.co.nordatro.eigonotomo.util.ViewColorUtil;

/**
 * Result data lives only in instance fields set by setBookDatas; newInstance puts nothing in the
 * arguments Bundle, so these fields are filled only by that call.
 */
public class ResultOfDialogueTestFragment extends AbstractCustomFragment {
	/**
	 * Set in onResume and read in onPause, so each resume-to-pause span is recorded separately.
	 */
	private long thisModeStartTimeMilliSeconds;
    
    private Integer categoryNo;
    private List<BookData> mOriginalDatas;
    private List<BookData> mCompleteDatas;
    private List<BookData> mExcellentDatas;
    private List<BookData> mGoodDatas;
    /**
     * Looked up per spoken line in doDisplayAnswerArea and its fields read without a null check,
     * so it needs an entry for every non-LISTEN dialogue of every track in mCompleteDatas.
     */
    private Map<BookDialogue, DialogueResult> mAnswerData;
    
    /**
     * Arguments stay empty; results are supplied afterwards through setBookDatas.
     */
    public static ResultOfDialogueTestFragment newInstance() {
    	ResultOfDialogueTestFragment fragment = new ResultOfDialogueTestFragment();
        
        Bundle args = new Bundle();
        fragment.setArguments(args);
        
        return fragment;
    }
    
    /**
     * データの設定
     * @param category_no
     * @param original_datas
     * @param complete_datas
     * @param excellent_datas
     * @param good_datas
     * @param answer_data 
     */
    public void setBookDatas(Integer category_no, List<BookData> original_datas, List<BookData> complete_datas, List<BookData> excellent_datas, List<BookData> good_datas, Map<BookDialogue, DialogueResult> answer_data) {
    	// References are stored as given, not copied, so later changes the caller makes to these
    	// lists or the map show up here.
    	this.categoryNo = category_no;
    	this.mOriginalDatas = original_datas;
    	this.mCompleteDatas = complete_datas;
    	this.mExcellentDatas = excellent_datas;
    	this.mGoodDatas = good_datas;
    	this.mAnswerData = answer_data;
    }
 
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	Log.d("eigonotomo", "ResultOfDialogueTestFragment called onCreateView");
        
    	// createView must run first, because every later getMyView() lookup in this method reads
    	// from the view it inflates.
    	createView(inflater, container, savedInstanceState, R.layout.fragment_result_of_dialogue_test);
    	initializeViewHeader(getString(R.string.dialogue_test_title) , getString(R.string.blank), R.drawable.icon_close, true);
    	
    	// 閉じるボタンタップ時
    	Button bn = (Button)getMyView().findViewById(R.id.button_part_of_header_back_to);
    	bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Back is pressed twice, so the user lands two screens back instead of on the
            	// screen directly below this one.
            	getMyActivity().onBackPressed();
            	getMyActivity().onBackPressed();
            }
        });
    	
    	// トップへ戻るボタンタップ時
    	Button button_do_finish = (Button)getMyView().findViewById(R.id.button_result_of_dialogue_test_do_finish);
    	ViewColorUtil.tintReset(button_do_finish);
    	button_do_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Same double back step as the header close button.
            	getMyActivity().onBackPressed();
            	getMyActivity().onBackPressed();
            }
        });
        
        // もう一回はじめるボタンタップ時
    	final StudyTimeBook studyTimeBook = DbAccessor.findStudyTimeBookByBookCdAndDate(getMyActivity().getMyRealm(), app.activeBookCd, app.now);
    	final StudyTime studyTime = DbAccessor.findStudyTimeByDate(getMyActivity().getMyRealm(), app.now);
    	final DailyChallengeSetting dailyChallengeSetting =  DbAccessor.findDailyChallengeSettingByBookCd(getMyActivity().getMyRealm(), app.activeBookCd);
    	final Button button_do_one_more_try = (Button)getMyView().findViewById(R.id.button_result_of_dialogue_test_do_one_more);
    	ViewColorUtil.tintReset(button_do_one_more_try);
    	// Retry is hidden only for a user without a subscription whose dialogue count for today
    	// has reached the limit; for example with a limit of 3 and a count of 3 it is hidden, and
    	// with no StudyTime record it is shown.
    	if (!getMyActivity().getSubscription().getHasSub() && studyTime != null &&
    			TestType.DIALOGUE.getLimitCount() <= studyTime.getDialogueCount()) {
    		button_do_one_more_try.setVisibility(View.GONE);
    	} else {
    		button_do_one_more_try.setVisibility(View.VISIBLE);
    		button_do_one_more_try.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				// Remaining uses are the limit minus today's count, or the whole limit when no
    				// record exists; for example a limit of 5 with 2 used passes 3. The question
    				// count comes from the book's DailyChallengeSetting.
    				List<BookData> old_book_datas = judgeQuestionTarget(
    						categoryNo,
    						DbAccessor.findBookByBookCd(getMyActivity().getMyRealm(), app.activeBookCd),
    						studyTimeBook == null ? 0 : studyTimeBook.getDialogueCount(), //Today use count
    						studyTime == null ?
    								TestType.DIALOGUE.getLimitCount() :
    									TestType.DIALOGUE.getLimitCount() - studyTime.getDialogueCount(), //Remaining Use count
    									dailyChallengeSetting.getDialogueNum(), //Question num set
    									ModeType.DIALOGUE, //ModeType
    									TestType.DIALOGUE); //TestType
    				
    				// A subscriber gets the selected list passed as is.
    				if (getMyActivity().getSubscription().getHasSub() == true) {
    					getMyActivity().onBackPressed();
    					getMyActivity().showSpeakDialogue(
    							categoryNo, old_book_datas, 0, SpeakDialogueFragment.CallFrom.HOME, true
    							);
    				} else {
    					// Freeユーザの場合は、リストを別オブジェクトにコピーして渡す
        				List<BookData> forFreeUserBookDatas = new ArrayList<BookData>();
        				// Only the list container is new; the BookData elements are the same
        				// objects.
        				for(BookData bookData : old_book_datas) {
        					forFreeUserBookDatas.add(bookData);
        				}
        				
        				// One back press removes this result screen, then the speak dialogue opens
        				// from index 0 with the new selection.
        				getMyActivity().onBackPressed();
        				getMyActivity().showSpeakDialogue(
        						categoryNo, forFreeUserBookDatas, 0, SpeakDialogueFragment.CallFrom.HOME, true
        						);
    				}
    			}
    		});
    	}
    	
    	// Numerator分子（正答数）
    	TextView textView_numerator = (TextView)getMyView().findViewById(R.id.textView_result_of_dialogue_test_progress_numerator);
    	// Denominator分母（問題数）
    	TextView textView_denominator = (TextView)getMyView().findViewById(R.id.textView_result_of_dialogue_test_denominator);
    	// Excellent and good counts are summed as correct answers; for example 2 excellent and 1
    	// good out of 5 complete tracks shows 3 over 5.
    	textView_numerator.setText(String.valueOf(mExcellentDatas.size() + mGoodDatas.size()));
    	textView_denominator.setText(String.valueOf(mCompleteDatas.size()));
    	
    	// リストのDataSourceとしてのAdapter
    	ListView listView = (ListView)getMyView().findViewById(R.id.listView_result_of_dialogue_test);
        // Only mCompleteDatas feeds the list, so the rows match the denominator.
        listView.setAdapter(new ListAdapter(mCompleteDatas));

        return getMyView();
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Reports the screen under a fixed name together with the class's simple name.
        getMyActivity().changeScreenName("ResultOfDialogueTestViewController", this.getClass().getSimpleName());
    }
 
    @Override
    public void onResume() {
        super.onResume();
    	Log.d("eigonotomo", "ResultOfDialogueTestFragment called onResume");
        // このモードの開始タイムスタンプを取得
        thisModeStartTimeMilliSeconds = DateUtil.getLocalTime();
    }
 
    @Override
    public void onPause() {
        super.onPause();
    	Log.d("eigonotomo", "ResultOfDialogueTestFragment called onPause");
        // Elapsed milliseconds are divided by 1000 and truncated by the int cast, so 90,500 ms
        // records 90 seconds against the active book.
        int diffSeconds = (int)((DateUtil.getLocalTime() - thisModeStartTimeMilliSeconds) / 1000);
        //勉強時間保存
        recordStudyTime(diffSeconds, app.activeBookCd, "\u5bfe\u8a71\u30c6\u30b9\u30c8");
    }
 
    @Override
    public void onDetach() {
        super.onDetach();
    	Log.d("eigonotomo", "ResultOfDialogueTestFragment called onDetach");
    }
    
    @Override
    public void finishFragment() {
    	// Adds no behaviour of its own; it only delegates to the base class.
    	super.finishFragment();
    }
    
    
    
	//--------------- リストビューのDataSourceとしてのAdapter
	/**
	 * リストビューに表示するView内容のadapter
	 */
	protected class ListAdapter extends BaseAdapter
	{
		// 対象となる BookDataのリスト
		List<BookData> bookDatas;
		
		/**
		 * Holds the caller's list by reference; the row count follows that list's size.
		 */
		public ListAdapter(List<BookData> bookDatas) {
			this.bookDatas = bookDatas;
		}

	    /**
	     * リストビューに表示するViewの個数
	     */
	    public int getCount() {
	    	return this.bookDatas.size();
	    }
	 
	    /**
	     * 指定位置のデータ
	     */
	    public Object getItem(int position) {
	    	return this.bookDatas.get(position);
	    }
	 
	    /**
	     * リストビューに表示するViewのID
	     */
	    public long getItemId(int position) {
	        // The position itself serves as the row id.
	        return position;
	    }
	 
	    /**
	     * リストビューに表示するViewの内容
	     */
	    public View getView(int position, View convertView, ViewGroup parent) {
	        // A recycled row view is reused and only inflated when none is given, so every field
	        // below must be reset on each call.
	        View view = convertView;
	 
	        if (view == null) {
	            LayoutInflater inflater =
	                (LayoutInflater)getMyActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            view = inflater.inflate(R.layout.part_of_dialogue_test_result_list, null);
	        }
	 
	        // 位置に対応するBookDataを取得
	        final BookData bookData = (BookData)getItem(position);
	        if (bookData != null) {
	            // 一番左の番号
	            TextView order_number = (TextView)view.findViewById(R.id.textView_part_of_dialogue_test_result_list_track_no);
	            // The label is the category number and track number joined by a dash, such as
	            // "3-7".
	            order_number.setText(bookData.getCategory().getCategoryNo().toString() + "-" + bookData.getTrackNo().toString());
	            
	            TextView track_name = (TextView)view.findViewById(R.id.textView_part_of_dialogue_test_result_list_track_name);
	            // Track names are parsed as HTML, so markup in them is rendered rather than shown
	            // as text.
	            track_name.setText(Html.fromHtml(bookData.getTrackName()));
	            
	            // QuestionAndAnswerArea
	            // 使い回しするとき初期化するため LinearLayoutに配置されたViewを削除・追加する。
	            ViewGroup questionAndAnswerArea = (ViewGroup)view.findViewById(R.id.layout_part_of_dialogue_test_result_list_question_and_answer);
	            
	            ImageView mark = (ImageView)view.findViewById(R.id.imageButton_part_of_dialogue_test_result_list_mark);
	            
	            final ImageView remember = (ImageView)view.findViewById(R.id.imageButton_part_of_dialogue_test_result_list_remember);
	            
	            // Read once to set the toggle's initial icon; the click handler queries the record
	            // again inside its transaction.
	            final DailyChallenge dailyChallenge = DbAccessor.findDailyChallengeByBookData(getMyActivity().getMyRealm(), bookData, TestType.DIALOGUE.getCode());

	            // 「暗記した」ボタンの 2つの状態
	            // 黄色ON：image_passed
	            // グレーOFF：image_passed_off
	            
	            // 会話の種類に応じて問題エリア・回答エリアを追加する
	            questionAndAnswerArea.removeAllViews();
	            // Lines are added in the track's dialogue order; LISTEN lines become question
	            // areas and every other type becomes an answer area.
	            for(BookDialogue bookDialogue : bookData.getDialogues()) {
	            	if (bookDialogue.getDialogueType() == DialogueType.LISTEN.getCode()) {
	                	doDisplayQuestionArea(bookData, bookDialogue, questionAndAnswerArea);
	                } else {
	                	doDisplayAnswerArea(bookData, bookDialogue, questionAndAnswerArea);
	                }
	            }
	            
	            // The icon shows the stored passed state each time the row is bound, including
	            // when a recycled view is bound.
	            if (dailyChallenge.getPassed()) {
	            	remember.setImageResource(R.drawable.image_passed);
	            } else {
	            	remember.setImageResource(R.drawable.image_passed_off);
	            }
	            
	            remember.setOnClickListener(new View.OnClickListener() {
	                @Override
	                public void onClick(View v) {
	            		// Realm objects must be changed inside a transaction, so the record is
	            		// fetched again with the transaction's realm rather than by reusing the
	            		// captured one.
	            		getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
		        			@Override
		        			public void execute(Realm realm) {
				        		DailyChallenge dailyChallenge = DbAccessor.findDailyChallengeByBookData(
				        				realm,
				        	            bookData,
				        	            TestType.DIALOGUE.getCode());
				        		// Turning off clears the passed date and turning on stamps it with
				        		// app.now; the updated date is set in both cases.
				        		if (dailyChallenge.getPassed()) { //OFFにする (Passed設定を解除)
									dailyChallenge.setPassed(false);
									dailyChallenge.setPassedDate(null);
									dailyChallenge.setUpdated(DateUtil.getLocalDate());
				            		remember.setImageResource(R.drawable.image_passed_off);
				        		} else { //ONにする (Passed設定を追加)
									dailyChallenge.setPassed(true);
									dailyChallenge.setPassedDate(app.now);
									dailyChallenge.setUpdated(DateUtil.getLocalDate());
				            		remember.setImageResource(R.drawable.image_passed);
				        		}
				        	}
	            		});
			        }
	    		});
	        }

	        return view;
	    }
	    
	    @SuppressLint("InflateParams")
		private void doDisplayQuestionArea(final BookData bookData, final BookDialogue bookDialogue, ViewGroup questionAndAnswerArea) {
			// The inflater comes from the application context, and views are inflated with no
			// parent before being added.
			LayoutInflater inflater = (LayoutInflater)getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    // The dialogue marker selects which listen layout variant is inflated.
		    final DialogueMarker dialogueMarker = DialogueMarker.findByValue(bookDialogue.getDialogueMarker());
		    View view = inflater.inflate(dialogueMarker.getListenLayout(), null);
		    questionAndAnswerArea.addView(view);

	        TextView japanese_sentence = (TextView)view.findViewById(R.id.textView_part_of_speak_dialogue_japanese);
	        
	        japanese_sentence.setText(bookDialogue.getSentenceJa());
	        // Only the English sentence is shown; the Japanese text is set but hidden.
	        japanese_sentence.setVisibility(View.GONE);
			TextView english_sentence = (TextView)view.findViewById(R.id.textView_part_of_speak_dialogue_english);
			english_sentence.setText(Html.fromHtml(bookDialogue.getSentence()));
			
			// The speak icon container is made visible so the model audio button can be used.
			view.findViewById(R.id.layout_part_of_speak_dialogue_icon_speak).setVisibility(View.VISIBLE);
			//音声ボタン
			Button buttonOneSpeak = (Button)view.findViewById(R.id.button_part_of_speak_dialogue_icon_speak);
	        buttonOneSpeak.setOnClickListener(
	        	new View.OnClickListener()
	            {
	                @Override
	                public void onClick(View v)
	                {
	                	MainActivity mainActivity = (MainActivity)getMyActivity();
	                	// Starts the one-time service for this book and line; the finish callback
	                	// is empty, so nothing happens when it ends.
	                	mainActivity.startOneTimeService(
	                			bookData,
	                			bookDialogue,
	                			new MainActivity.OneTimeServiceFinishCallback() {
    				                public void finish() {
    		                		}});
	                	
	                }
	            }
	        );
	    }

	    @SuppressLint("InflateParams")
		private void doDisplayAnswerArea(final BookData bookData, final BookDialogue bookDialogue, ViewGroup questionAndAnswerArea) {
	    	// LayoutInflater の レイアウト（リソースファイル）を填め込んでいく
			LayoutInflater inflater = 
				    (LayoutInflater)getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			// 回答エリアの枠となるレイアウト
			View answerArea = inflater.inflate(R.layout.part_of_dialogue_test_result_list_answer_area, null);
			// The answer frame is added to the row first, and the marker's speak layout is then
			// placed inside the frame's inner layout.
			questionAndAnswerArea.addView(answerArea);

			// 次に SpeakDialogueFragment と同じく、部品としての speakLayout を枠の中に追加する
		    final DialogueMarker dialogueMarker = DialogueMarker.findByValue(bookDialogue.getDialogueMarker());
		    View speakLayout = inflater.inflate(dialogueMarker.getSpeakLayout(), null);

		    ViewGroup layout = (ViewGroup)answerArea.findViewById(R.id.layout_part_of_dialogue_test_result_list_answer_area);
		    layout.addView(speakLayout);

		    // 正答エフェクト部分は非表示にする
            speakLayout.findViewById(R.id.layout_part_of_speak_dialogue_result_correct).setVisibility(View.GONE);

            ImageView mark = (ImageView)answerArea.findViewById(R.id.imageButton_part_of_dialogue_test_result_list_mark);
            // A correct answer shows the correct mark, and anything else shows the mistake mark.
            final DialogueResult dialogueResult = mAnswerData.get(bookDialogue);

            if (dialogueResult.isCorrect) {
                mark.setImageResource(R.drawable.mark_result_correct);
            } else {
                mark.setImageResource(R.drawable.mark_result_mistake);
            }
			
	        TextView japanese_sentence = (TextView)speakLayout.findViewById(R.id.textView_part_of_speak_dialogue_japanese);
	        
	        japanese_sentence.setText(bookDialogue.getSentenceJa());
	        japanese_sentence.setVisibility(View.GONE);
	        //なぞり回答用 こちらは非表示
	        View sp_english = speakLayout.findViewById(R.id.textView_part_of_speak_dialogue_english_hidden);
	        // The hidden English view is used for trace-style answering and has no role on this
	        // screen.
	        sp_english.setVisibility(View.GONE);
			
	        TextView english_sentence = (TextView)speakLayout.findViewById(R.id.textView_part_of_speak_dialogue_english);
	        TextView speaking_sentence = (TextView)speakLayout.findViewById(R.id.textView_part_of_speak_dialogue_speaking);
	        
	        // 完全一致の場合は発話結果を隠す
            if (dialogueResult.isPerfect) {
            	// A perfect answer hides both the spoken text and its container, so the diff
            	// colouring on it below stays unseen.
            	speaking_sentence.setVisibility(View.GONE);
                speakLayout.findViewById(R.id.layout_part_of_speak_dialogue_speaking).setVisibility(View.GONE);
            } else {
            	speaking_sentence.setVisibility(View.VISIBLE);
                speakLayout.findViewById(R.id.layout_part_of_speak_dialogue_speaking).setVisibility(View.VISIBLE);
            }
	        
            // レーベンシュタイン距離アルゴリズムで比較
            LevenshteinDistanceLogic.EditDistanceDiffResult result = LevenshteinDistanceLogic.editDistanceDiff(
	        		bookDialogue.getSentence(),
	        		dialogueResult.inputText
            		);
        
            // 正解文の挿入部分と発話文の削除部分をそれぞれ色付き表示する
        	LevenshteinDistanceLogic.diffTextMarkee(english_sentence, bookDialogue.getSentence(), result.insertWordIndex, getResources().getColor(R.color.appDiffColorInsert));
        	// One edit-distance result drives both views: its insert indexes are coloured on the
        	// model sentence and its delete indexes on the recognised input, each with its own
        	// colour resource.
        	LevenshteinDistanceLogic.diffTextMarkee(speaking_sentence, dialogueResult.inputText, result.deleteWordIndex, getResources().getColor(R.color.appDiffColorDelete));
	        
	        //お手本音声ボタン
			Button buttonOneSpeak = (Button)speakLayout.findViewById(R.id.button_part_of_speak_dialogue_icon_speak);
	        buttonOneSpeak.setOnClickListener(
	        	new View.OnClickListener()
	            {
	                @Override
	                public void onClick(View v)
	                {
	                	MainActivity mainActivity = (MainActivity)getMyActivity();
	                	// Plays the model audio for this line through the same one-time service as
	                	// the question area, with an empty finish callback.
	                	mainActivity.startOneTimeService(
	                			bookData,
	                			bookDialogue,
	                			new MainActivity.OneTimeServiceFinishCallback() {
    				                public void finish() {
    		                		}});
	                }
	            }
	        );
	    }
	}
    
    /**
     * Holds one line's outcome as a map value keyed by BookDialogue. isCorrect picks the mark,
     * isPerfect hides the spoken text, and inputText is compared against the model sentence.
     */
    public static class DialogueResult {
    	public boolean isCorrect;
    	public String inputText;
    	public boolean isPerfect;
    	public DialogueResult(boolean isCorrect, String inputText, boolean isPerfect) {
    		this.isCorrect = isCorrect;
    		this.inputText = inputText;
    		this.isPerfect = isPerfect;
    	}
    }
 }
