/*
 * Runs Android speech recognition for a screen through the SpeechCallback that screen implements.
 * startSpeech cancels any earlier recognizer, sets the music stream to zero, and starts a new
 * SpeechRecognizer with a free-form en-US dictation intent that requests partial results. Its
 * listener forwards volume and the first partial hypothesis, scores each final candidate with
 * judgeScore and passes the best one, lower-cased and rewritten by replaceString, to onResults.
 * Errors split into restartable ones and ones reported by toast and onError.
 */
package jp.co.nordatro.eigonotomo.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.widget.Toast;

import java.util.List;
import java.util.regex.Pattern;

public class SpeechRecognitionLogic {

	/**
	 * startSpeech calls cancelRecognizer and then isFinished, and hands the new recognizer to
	 * onStart after listening begins; judgeScore runs once per final candidate before onResults.
	 */
	public interface SpeechCallback {
		void onError();

		void onRestartableError();

		/**
		 *
		 * @param totalSound
		 *            音声のレベル
		 */
		void onRmsChanged(float totalSound);

		/**
		 * text is the best candidate after replacement; candidate receives the numbered list of
		 * every candidate with its score.
		 */
		void onResults(String text, String candidate);

		void onPartialResults(String text);

		/**
		 *
		 * @param text
		 * @return スコア
		 */
		int judgeScore(String text);

		boolean isFinished();

		Activity getActivity();

		void onStart(SpeechRecognizer recognizer);

		void cancelRecognizer();

		/**
		 * getReplaceFrom and getReplaceTo supply the "|"-separated lists that replaceString
		 * applies to each result.
		 */
		String getReplaceFrom();

		String getReplaceTo();
	}

	// 認識結果の単語列のうち、from（|区切り）の各候補に一致する箇所を、toの対応する文字列に置換する
	public static String replaceString(String orig, String from, String to) {
		// Each from alternative that has a to entry at the same position is applied in turn to the
		// output of the previous one; alternatives beyond the count of to entries are skipped.
		// Within a pass, words are scanned left to right, and where all words of the alternative
		// follow in order the replacement is emitted and the scan jumps past them; otherwise the
		// word is copied. Matching is case-sensitive and output is rejoined by single spaces.
		// Example: "i want to go" with from "want to|go" and to "wanna|went" gives "i wanna go",
		// then "i wanna went".
		if(from==null || from.length()==0){
			return orig;
		}
		String dist = orig;

		for (int fromIdx = 0; fromIdx < from.split(Pattern.quote("|")).length; fromIdx++) {
			if (to.split(Pattern.quote("|")).length <= fromIdx) {
				continue;
			}

			String afterReplaceString = "";
			for (int i = 0; i < dist.split(" ").length; i++) {
				//何回ループするか
				int replaceStringRoopCount = from.split(Pattern.quote("|"))[fromIdx].split(" ").length;

				//ループ回数ごとのチェック結果
				boolean inputString = false;

				for (int j=0;j<replaceStringRoopCount;j++) {

					// A phrase cut off by the end of the text counts as no match, so the word is
					// copied.
					if(dist.split(" ").length <= i+j){
						//回答文が途中で終わっている場合、処理を抜ける
						inputString = false;
						break;
					}

					inputString = dist.split(" ")[i+j].equals(from.split(Pattern.quote("|"))[fromIdx].split(" ")[j]);

					if(inputString==false){
						//一致しないので処理を抜ける
						break;
					}

					if(j==replaceStringRoopCount-1){
						//全単語が一致したので、一致した単語の末尾までインデックスを進める
						i=i+j;
						break;
					}
				}

				if(afterReplaceString.length()!=0) {
					//置換文字列の前後は、スペースでつなぐ
					afterReplaceString = afterReplaceString + " ";
				}

				if(inputString){
					//一致である場合、置換後の文字を追加する
					afterReplaceString = afterReplaceString + to.split(Pattern.quote("|"))[fromIdx];
				}else{
					//一致しない場合、その文字を追加する
					afterReplaceString = afterReplaceString + dist.split(" ")[i];
				}
			}

			dist = afterReplaceString;
		}

		return dist;
	}


	/**
	 * 音声認識を開始する
	 * 
	 * @param callback
	 * @param soundSensitivity
	 */
	static public synchronized void startSpeech(SpeechCallback callback, int soundSensitivity) {

		Log.d("eigonotomo","SpeechRecognitionLogic startSpeech START");
		
		// Cancelling first releases any earlier recognizer, even when isFinished then ends the
		// call.
		callback.cancelRecognizer();
		if (callback.isFinished()) {
			return;
		}
		final SpeechCallback speechCallback = callback;

		//音楽ストリームの音量を0にする
		AudioManager audioManager = (AudioManager) callback.getActivity()
				.getSystemService(Context.AUDIO_SERVICE);
		// Flags 0 change the volume without showing the system volume panel.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);


		Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		//Android内蔵の音声認識ライブラリを使用：自由文
		i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		i.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, callback.getActivity().getPackageName());
		i.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
		//無音判定時間・最小入力時間を12秒に設定
		i.putExtra("android.speech.extras.SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS", 12000L);
		i.putExtra("android.speech.extras.SPEECH_INPUT_MINIMUM_LENGTH_MILLIS", 12000L);
		//ディクテーションモードでの音声認識
		i.putExtra("android.speech.extra.DICTATION_MODE", true);
		//部分結果の取得
		i.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);

		i.putExtra(RecognizerIntent.EXTRA_PROMPT, "マイクに向かって話してください");

		// Without a recognition service no recognizer is created; the user gets a toast and the
		// callback gets onError.
		if (SpeechRecognizer.isRecognitionAvailable(callback.getActivity())) {

			Log.d("eigonotomo","SpeechRecognitionLogic SpeechRecognizer.isRecognitionAvailable:true");

			final SpeechRecognizer recognizer = SpeechRecognizer
					.createSpeechRecognizer(callback.getActivity());
			recognizer.setRecognitionListener(new RecognitionListener() {

				@Override
				public void onReadyForSpeech(Bundle params) {
					Log.d("eigonotomo","SpeechRecognitionLogic recognizer:onReadyForSpeech");
				}

				@Override
				public void onBeginningOfSpeech() {
					Log.d("eigonotomo","SpeechRecognitionLogic recognizer:onBeginningOfSpeech");
				}

				@Override
				public void onRmsChanged(float rmsdB) {
					// Each forwarding method returns early once isFinished is true, so events
					// arriving after the screen is done are dropped.
					if (speechCallback.isFinished()) {
						return;
					}

					//音量レベルを4倍にして通知
					speechCallback.onRmsChanged(rmsdB * 4);
				}

				@Override
				public void onBufferReceived(byte[] buffer) {
					Log.d("eigonotomo","SpeechRecognitionLogic recognizer:onBufferReceived");
				}

				@Override
				public void onEndOfSpeech() {
					Log.d("eigonotomo","SpeechRecognitionLogic recognizer:onEndOfSpeech");
				}

				@Override
				public void onError(int errorCode) {

					Log.d("eigonotomo","SpeechRecognitionLogic recognizer:onError:"+errorCode);

					if (speechCallback.isFinished()) {
						return;
					}
					String message = "";
					switch (errorCode) {
					case SpeechRecognizer.ERROR_AUDIO:
						message = "Audioのエラーです";
						break;
					case SpeechRecognizer.ERROR_CLIENT:
						message = "クライアント側のエラーです";
						break;
					case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
						message = "アプリケーションにマイクの使用許可の権限付与をお願いします";
						break;
					case SpeechRecognizer.ERROR_NETWORK:
						message = "インターネット通信が必要です";
						break;
					case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
						message = "ネットワークがタイムアウトしました";
						break;
					case SpeechRecognizer.ERROR_NO_MATCH:
						message = "うまく聞き取れませんでした";
						break;
					case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
						message = "サーバがビジー状態です";
						break;
					case SpeechRecognizer.ERROR_SERVER:
						message = "サーバ側のエラーです";
						break;
					case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
						message = "タイムアウトしました";
						break;
					}

					// Timeouts, no match and client errors go to onRestartableError without a
					// toast; every other code shows its message and calls onError, with an empty
					// message for codes the switch does not list.
					if(errorCode==SpeechRecognizer.ERROR_SPEECH_TIMEOUT ||
							errorCode==SpeechRecognizer.ERROR_NO_MATCH ||
							errorCode==SpeechRecognizer.ERROR_CLIENT){
						speechCallback.onRestartableError();
					}else{
						Toast.makeText(speechCallback.getActivity(), message, Toast.LENGTH_LONG).show();
						speechCallback.onError();
					}
				}

				@Override
				public void onResults(Bundle results) {

					Log.d("eigonotomo","SpeechRecognitionLogic recognizer:onResults");

					if (speechCallback.isFinished()) {
						return;
					}

					List<String> recResults = results
							.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

					for(String candidate : recResults){
						Log.d("eigonotomo","SpeechRecognitionLogic recognizer:onResults:"+candidate);
					}

					StringBuffer rawScores = new StringBuffer();
					String topResult = "";
					int topScore = 0;
					int i=1;
					// Strict < keeps the earliest candidate on ties; if every score is 0,
					// topResult stays empty and onResults gets an empty string.
					for (String result : recResults) {

						rawScores.append(i + ". ").append(result).append("\n");
						i++;

						int score = speechCallback.judgeScore(result);

						rawScores.append("スコア：").append(score + "").append("\n");

						if (topScore < score) {
							topResult = result;
							topScore = score;
						}
					}

					Log.d("eigonotomo","SpeakReadingFragment recognizer:onResults:"+rawScores.toString());

					// Lower-casing before replaceString means from entries match only when written
					// in lower case.
					topResult = topResult.replace("<epsilon>","");
					speechCallback.onResults(replaceString(topResult.toLowerCase(),speechCallback.getReplaceFrom(),speechCallback.getReplaceTo()), rawScores.toString());
				}

				@Override
				public void onPartialResults(Bundle partialResults) {

					Log.d("eigonotomo","SpeechRecognitionLogic recognizer:onResults");

					if (speechCallback.isFinished()) {
						return;
					}

					List<String> recResults = partialResults
							.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

					// Only the first partial hypothesis is forwarded, and it is not scored.
					if (recResults.size() > 0) {

						Log.d("eigonotomo","SpeechRecognitionLogic recognizer:onResults:"+recResults.get(0));

						String partialText = recResults.get(0).replace("<epsilon>","");
						speechCallback.onPartialResults(replaceString(partialText
								.toLowerCase(),speechCallback.getReplaceFrom(),speechCallback.getReplaceTo()));
					}
				}

				@Override
				public void onEvent(int eventType, Bundle params) {
					Log.d("eigonotomo","SpeechRecognitionLogic recognizer:onEvent");
				}
			});

			recognizer.startListening(i);

			// onStart gives the callback the recognizer so a later cancelRecognizer can stop it.
			callback.onStart(recognizer);
			
			Log.d("eigonotomo","SpeechRecognitionLogic startSpeech END");
		} else {
			Log.d("eigonotomo","SpeechRecognitionLogic SpeechRecognizer.isRecognitionAvailable:false");
			Toast.makeText(callback.getActivity(), "音声入力が無効なため、この機能はご利用になれません",Toast.LENGTH_LONG).show();
			callback.onError();
		}
	}
}
