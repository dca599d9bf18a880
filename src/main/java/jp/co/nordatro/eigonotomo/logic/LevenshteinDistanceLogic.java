/*
 * Scores how closely an answer matches a correct English sentence and finds the words that differ.
 * Each entry point first passes both texts through cleansing, which lower-cases them, strips
 * punctuation and emphasis tags and collapses spaces. likeness turns a character edit distance
 * into a 0–100 score, and judgeForReading and judgeForDialogue keep the better score against the
 * main and the alternate sentence. editDistanceDiff aligns the sentences word by word to list
 * unmatched word indexes, which diffTextMarkee paints as background colour in a TextView.
 */
package jp.co.nordatro.eigonotomo.logic;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.db.entity.BookDialogue;

public class LevenshteinDistanceLogic {

	public static final int PERFECT_LIKENESS = 100;
	public static final int EXCELENT_LIKENESS = 90;

	/**
	 * Filled by judge: the character edit distance, a percentage derived from it, and paired
	 * positions of differing characters.
	 */
	public static class LevenshteinResult {
		public int distance;
		public int percentage;
		public List<Integer> diffXIndexes;	//x：正解文のインデックス
		public List<Integer> diffYIndexes;	//y：回答文のインデックス
	}

	/**
	 * Builds the edit-distance table and in the same pass records every compared position pair
	 * whose characters differ, not only pairs on the cheapest path; "ab" against "ba" records
	 * (0,0) and (1,1).
	 */
	private static LevenshteinResult judge(String str1, String str2) {
		LevenshteinResult result=new LevenshteinResult();
		result.diffXIndexes = new ArrayList<Integer>();
		result.diffYIndexes = new ArrayList<Integer>();
		
		str1 = cleansing(str1);
		str2 = cleansing(str2);
		
		final int m = str1.length() + 1;
		final int n = str2.length() + 1;

		int[][] d = new int[m][n];

		for (int i = 0; i <= str1.length(); i++) {
			for (int j = 0; j <= str2.length(); j++) {
				if (i == 0) {
					d[i][j] = j;
				} else if (j == 0) {
					d[i][j] = i;
				} else {
					int val = costOfSubstitution(str1.charAt(i - 1), str2.charAt(j - 1));
					if(0<val){
						//差分あり
						result.diffXIndexes.add(i-1);
						result.diffYIndexes.add(j-1);
					}
					d[i][j] = Math.min(Math.min(d[i - 1][j - 1] + costOfSubstitution(
							str1.charAt(i - 1), str2.charAt(j - 1)), d[i - 1][j] + 1),
							d[i][j - 1] + 1);
				}
			}
		}
		result.distance = d[str1.length()][str2.length()];
		double distance = result.distance;
		double maxLength = Math.max(str1.length(), str2.length());
		// Example: distance 2 between two 3-character strings gives (3 - 1) / 3 * 100, truncated
		// to 66.
		result.percentage = (int)((maxLength - (distance-1)) / maxLength * 100);
		
		return result;
	}

	/**
	 * Returns 100 times one minus the edit distance over the cleansed correct sentence's length,
	 * clamped to 0–100 and truncated. "hello" against "helo" has distance 1 and scores 80; "go"
	 * against "going" has distance 3 over length 2, so the raw -50 clamps to 0.
	 */
	public static int likeness(String str1, String str2) {
		str1 = cleansing(str1);
		str2 = cleansing(str2);
		
		if(str2.length()==0) {
			return 0;
		}
		
		float percent = 1.0f - ((float) levenshtein(str1, str2)/(float) str1.length());
		float result = percent * 100;
		
		//文字数が異なる場合、１００点は取らせない
		if(result == 100 && str1.length()!=str2.length()){
			result = 99;
		}
		
		result = Math.max(result, 0.0f);
		result = Math.min(result, 100.0f);
		
		return (int)result;
	}

	/**
	 * Unit-cost insert, delete and substitute over exact chars; d[0][0] relies on Java
	 * zero-initialising the array.
	 */
	private static int levenshtein(String str1, String str2) {
		final int m = str1.length() + 1;
		final int n = str2.length() + 1;

		int[][] d = new int[m][n];

		for (int i = 1; i <= str1.length(); i++) {
			d[i][0] = i;
		}

		for (int j = 1; j <= str2.length(); j++) {
			d[0][j] = j;
		}

		for (int i = 1; i <= str1.length(); i++) {
			for (int j = 1; j <= str2.length(); j++) {
				if (str1.charAt(i - 1) == str2.charAt(j - 1)) {
					d[i][j] = d[i - 1][j - 1];
				} else {
					d[i][j] = Math.min(Math.min(d[i - 1][j] + 1, d[i][j - 1] + 1),
							d[i - 1][j - 1] + 1);
				}
			}
		}

		return d[str1.length()][str2.length()];
	}

	public static int costOfSubstitution(char a, char b) {
		return a == b ? 0 : 1;
	}

	/**
	 * Table entry for editDistanceDiff: the cheapest cost to reach it and the neighbour that cost
	 * came from, which the backtrace follows.
	 */
	public static class Cell {
		int cost;
		int direction;		//-1:ノードなし、0：上、1：左、2：左上
		
		public Cell(){
			
		}
		
		public Cell(int cost,int direction){
			this.cost = cost;
			this.direction = direction;
		}
	}

	/**
	 * insertWordIndex lists correct-sentence words missing from the answer and deleteWordIndex
	 * lists answer words with no partner; the backtrace fills both from the sentence ends toward
	 * the start.
	 */
	public static class EditDistanceDiffResult {
		public List<Integer> insertWordIndex;
		public List<Integer> deleteWordIndex;
		
		public EditDistanceDiffResult(){
			insertWordIndex = new ArrayList<Integer>();
			deleteWordIndex = new ArrayList<Integer>();
		}
	}
	
	/**
	 * Rows stand for answer words and columns for correct-sentence words, offset by two: index 0
	 * is a border whose huge cost is never chosen and index 1 is the empty prefix. Only equal
	 * words may step diagonally, at no cost, so a changed word costs a delete plus an insert.
	 * Example: correct "i like it" against "i like" ends at [3][4] with cost 1, steps left once to
	 * record insert index 2, then goes diagonally to [1][1].
	 */
	public static EditDistanceDiffResult editDistanceDiff(String str1, String str2) {
		str1 = cleansing(str1);		//正解文
		str2 = cleansing(str2);		//回答文
		
		// An empty cleansed text still splits into one empty word.
		String[] sentence1 = str1.split(" ");
		String[] sentence2 = str2.split(" ");

		//条件
		// バックトレース → 上：コスト＋１　左：コストが＋１　
		// →　同一単語の場合：コストが＋０
		// 同点の場合、上を優先する
		
		
		//２次元配列
		Cell[][] V = new Cell[sentence2.length + 2][sentence1.length + 2];
		
		//インスタンス生成
		for(int i=0; i<V.length; i++){
			
			for(int j=0; j<V[i].length; j++){
				V[i][j] = new Cell(0,-1);
			}
		}
		
		//境界を大きなコストで初期化
		for(int i=0; i<V.length; i++){
			
			for(int j=0; j<V[i].length; j++){
				if (i == 0 || j == 0) {
					V[i][j].cost = 10000000;
					V[i][j].direction = -1;
				}
			}
		}
		
		for(int i=1; i<=sentence2.length+1; i++){
			
			for(int j=1; j<=sentence1.length+1; j++){
				// [1][1] keeps cost 0 and direction -1: every path starts here and the backtrace
				// stops here.
				if(i == 1 && j == 1){
					//何もしない[1][1]
					continue;
					
				}else if(i == 1 || j == 1){
					//[i][1]->上、[1][j]->左
					//直前の列or行のコスト＋１
					V[i][j] = minAndDirection(V[i - 1][j].cost+1,V[i][j - 1].cost+1,null);
				}else{
					if (sentence1[j-2].equals(sentence2[i-2])) {
						//同一単語の場合：小文字変換済みなので、大文字小文字を無視します。
						V[i][j] = minAndDirection(
								V[i - 1][j].cost + 1,
								V[i][j - 1].cost + 1,
								//斜めなのでｉｊ−１する
								V[i - 1][j - 1].cost
								);
						
					}else {
						V[i][j] = minAndDirection(V[i - 1][j].cost + 1, V[i][j - 1].cost + 1,null);
					}
					
				}
				
			}
			
		}
		
		//バックトレース：一番右下から確認
		int i = sentence2.length+1;
		int j = sentence1.length+1;
		
		Cell cell = V[i][j];

		EditDistanceDiffResult result = new EditDistanceDiffResult();
		
		// Row 1 always points left and column 1 always points up, since the border side costs
		// more, so the walk always ends at [1][1].
		while(cell.direction != -1){
			
			switch(cell.direction){
			case 0:
				//削除
				result.deleteWordIndex.add(i-2);
				i--;
				break;
			case 1:
				//挿入
				result.insertWordIndex.add(j-2);
				j--;
				break;
			case 2:
				// 同一単語ｺｰｽ
				i--;
				j--;
				break;
			default:
				//想定しない状態：アルゴリズムが間違っている
				new RuntimeException("This algorithm implemention is wrong.");
			}
			
			//ループの最後に次の値を設定
			cell = V[i][j];
		}
		return result;
	}
	
	 /**
	  * Ties go to droit (direction 0, the row above), then up (direction 1, the left); obli
	  * (direction 2, diagonal) wins only when strictly below both.
	  */
	 private static Cell minAndDirection(Integer droit,Integer up,Integer obli) {
		 Cell cell = new Cell();
		
		//左上はnullの場合がある
		if(obli != null){
			if(  droit <= up &&  droit <= obli ){
				cell.cost = droit;
				cell.direction = 0;
			}else if( up< droit &&  up <= obli  ){
				cell.cost = up;
				cell.direction = 1;
			}else{
				cell.cost = obli;
				cell.direction = 2;
			}
		}else{
			if(droit <= up){
				cell.cost = droit;
				cell.direction = 0;
			}else{
				cell.cost = up;
				cell.direction = 1;
			}
		}
		
		return cell;
	}


	/**
	 * Lower-cases first so only lower-case tags need removing, then deletes each listed symbol in
	 * its ASCII and full-width forms; Pattern.quote keeps "." or "?" literal. Deleting rather than
	 * replacing joins words: "don't" becomes "dont" and a full-width space vanishes. Example:
	 * "Hello,  World!" becomes "hello world".
	 */
	public static String cleansing(String text) {
		//小文字に変換
		text = text.toLowerCase();
		//削除する記号
		
		//引用符：‘
		text = text.replaceAll(Pattern.quote("’"), "");
		text = text.replaceAll(Pattern.quote("‘"), "");
		//ダッシュ：―
		text = text.replaceAll(Pattern.quote("—"), "");
		//アポストロフィー '
		text = text.replaceAll(Pattern.quote("'"), "");
		//コロン…認識しない事があります
		text = text.replaceAll(Pattern.quote(":"), "");
		text = text.replaceAll(Pattern.quote("："), "");
		//セミコロン…認識しない事があります
		text = text.replaceAll(Pattern.quote(";"), "");
		text = text.replaceAll(Pattern.quote("；"), "");
		//終始符…認識しない事があります
		text = text.replaceAll(Pattern.quote("。"), "");
		//句点
		text = text.replaceAll(Pattern.quote("."), "");
		//句読点
		text = text.replaceAll(Pattern.quote(","), "");
		text = text.replaceAll(Pattern.quote("，"), "");
		text = text.replaceAll(Pattern.quote("、"), "");
		//疑問符 …認識しない事があります
		text = text.replaceAll(Pattern.quote("?"), "");
		text = text.replaceAll(Pattern.quote("？"), "");
		//感嘆符…認識しない事があります
		text = text.replaceAll(Pattern.quote("!"), "");
		text = text.replaceAll(Pattern.quote("！"), "");
		//ハイフォン -
		text = text.replaceAll(Pattern.quote("-"), "");
		text = text.replaceAll(Pattern.quote("‑"), "");
		//引用符付き "
		text = text.replaceAll(Pattern.quote("\""), "");
		text = text.replaceAll(Pattern.quote("“"), "");
		text = text.replaceAll(Pattern.quote("”"), "");
		//＃
		text = text.replaceAll(Pattern.quote("#"), "");
		text = text.replaceAll(Pattern.quote("＃"), "");
		//_
		text = text.replaceAll(Pattern.quote("_"), "");
		text = text.replaceAll(Pattern.quote("＿"), "");
		//＆
		text = text.replaceAll(Pattern.quote("&"), "");
		text = text.replaceAll(Pattern.quote("＆"), "");
		//％
		text = text.replaceAll(Pattern.quote("%"), "");
		text = text.replaceAll(Pattern.quote("％"), "");
		
		//i、b、emタグは削除するだけ
		text = text.replaceAll(Pattern.quote("<i>"), "");
		text = text.replaceAll(Pattern.quote("</i>"), "");
		text = text.replaceAll(Pattern.quote("<b>"), "");
		text = text.replaceAll(Pattern.quote("</b>"), "");
		
		text = text.replaceAll(Pattern.quote("<em>"), "");
		text = text.replaceAll(Pattern.quote("</em>"), "");
		
		//全角スペース
		text = text.replaceAll(Pattern.quote("　"), "");
		
		//ダブルスペース
		text = text.replaceAll(" {2,}", " ");
		
		//前後のスペース削除
		text = text.trim();
		
		return text;
	}


	/**
	 * 直読直解
	 * 
	 * @param data
	 * @param inputText
	 * @return 正解率
	 */
	public static int judgeForReading(BookData data, String inputText){
		// The alternate sentence is scored only when non-empty, and an equal or higher score
		// replaces the main one.
		int score = likeness(data.getSentence(), inputText);
		
		if(data.getSentenceAnother()!=null && data.getSentenceAnother().length()!=0){
			//正解が複数ある場合、点数ｕｐ判定
			int i = likeness(data.getSentenceAnother(), inputText);
			if(score <= i){
				score = i;
			}
		}
		
		return score;
	}
	/**
	 * ダイアローグトレーニング
	 * @param data
	 * @param inputText
	 * @return 正解率
	 */
	public static int judgeForDialogue(BookDialogue data, String inputText){
		// Same rule as judgeForReading, for a BookDialogue.
		int score = likeness(data.getSentence(), inputText);
		
		if(data.getSentenceAnother()!=null && data.getSentenceAnother().length()!=0){
			//正解が複数ある場合、点数ｕｐ判定
			int i = likeness(data.getSentenceAnother(), inputText);
			if(score <= i){
				score = i;
			}
		}
		
		return score;
	}
	
	public static void diffTextMarkee(TextView textView, String sentence,
			List<Integer> diffList, int diffBgColorId){
		
		//強調系は無視
		sentence = sentence.replaceAll(Pattern.quote("<i>"), "");
		sentence = sentence.replaceAll(Pattern.quote("</i>"), "");
		sentence = sentence.replaceAll(Pattern.quote("<I>"), "");
		sentence = sentence.replaceAll(Pattern.quote("</I>"), "");
		sentence = sentence.replaceAll(Pattern.quote("<b>"), "");
		sentence = sentence.replaceAll(Pattern.quote("</b>"), "");
		sentence = sentence.replaceAll(Pattern.quote("<B>"), "");
		sentence = sentence.replaceAll(Pattern.quote("</B>"), "");
		sentence = sentence.replaceAll(Pattern.quote("<em>"), "");
		sentence = sentence.replaceAll(Pattern.quote("</em>"), "");
		sentence = sentence.replaceAll(Pattern.quote("<EM>"), "");
		sentence = sentence.replaceAll(Pattern.quote("</EM>"), "");
		
		Spannable markee = new SpannableString(sentence);

		ColorStateList color = new ColorStateList(new int[][] { {} },
				new int[] { Color.BLACK });
		
		String[] sentences = sentence.split(" ");
		int totalPos = 0;
		for (int i = 0; i < sentences.length; i++) {

			if (diffList.contains(i)) {
				markee.setSpan(new BackgroundColorSpan(diffBgColorId),
						totalPos, totalPos + sentences[i].length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			totalPos += sentences[i].length() + 1;

		}

		textView.setText(markee);
	}

}
