/*
 * Validates user-entered text and rewrites HTML-like strings for display in TextViews.
 * isInputableText rejects text that contains surrogates, characters in a set of symbol blocks and
 * ranges, anything the email pattern finds, or eight or more digits in total. The tag helpers are
 * plain string replacements whose output is meant for Html.fromHtml. strongTagToClearTag produces
 * <clear> tags, which only take effect when the result is parsed with a CustomClearTagHandler.
 * setupWhiteFrameTextView and setLinkText read a TextView's current text, so they must run after
 * that text is set.
 */
package jp.co.nordatro.eigonotomo.util;

import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.nordatro.eigonotomo.R;

import org.xml.sax.XMLReader;

public class TextUtil {

	/**
	 * The checks run in order and return false at the first hit: surrogates, then the
	 * per-character ranges, then the email pattern, then the digit count. A null text throws
	 * NullPointerException.
	 */
	public static boolean isInputableText(String text) {
		if (isSurrogate(text)) {
			return false;
		}
		
		// \uE000(文字コード:57344)～\uF8FF(文字コード:63743)
		for (char c : text.toCharArray()) {
			if (Character.UnicodeBlock.of(c) == Character.UnicodeBlock.PRIVATE_USE_AREA) {
				return false;
			}
			if (Character.UnicodeBlock.of(c) == Character.UnicodeBlock.DINGBATS) {
				return false;
			}
			if (Character.UnicodeBlock.of(c) == Character.UnicodeBlock.MISCELLANEOUS_SYMBOLS_AND_ARROWS) {
				return false;
			}
			if (127744 <= c && c <= 128511) {
				return false;
			}
			if (Character.UnicodeBlock.of(c) == Character.UnicodeBlock.MISCELLANEOUS_SYMBOLS) {
				return false;
			}
			if (127488 <= c && c <= 127743) {
				return false;
			}
			if (127232 <= c && c <= 127487) {
				return false;
			}
			if (127024 <= c && c <= 127135) {
				return false;
			}
			if (126976 <= c && c <= 127023) {
				return false;
			}
			if (127136 <= c && c <= 127231) {
				return false;
			}
			if (128640 <= c && c <= 128767) {
				return false;
			}
			if (128512 <= c && c <= 128591) {
				return false;
			}

			// \u25A0(文字コード:9632)～\u25FF(文字コード:9727)
			if ('\u25A0' <= c && c <= '\u25FF') {
				return false;
			}
			// \u3200(文字コード:12800)～\u32FF(文字コード:13055)
			if ('\u3200' <= c && c <= '\u32FF') {
				return false;
			}
			// \u2100(文字コード:8448)～\u214F(文字コード:8527)
			if ('\u2100' <= c && c <= '\u214F') {
				return false;
			}
			// \u0080(文字コード:128)～\u00FF(文字コード:255)
			if ('\u0080' <= c && c <= '\u00FF') {
				return false;
			}
			// \u2300(文字コード:8960)～\u23FF(文字コード:9215)
			if ('\u2300' <= c && c <= '\u23FF') {
				return false;
			}
			// \u2190(文字コード:8592)～\u21FF(文字コード:8703)
			if ('\u2190' <= c && c <= '\u21FF') {
				return false;
			}
			// \u27F0(文字コード:10224)～\u27FF(文字コード:10239)
			if ('\u27F0' <= c && c <= '\u27FF') {
				return false;
			}
			// \u2900(文字コード:10496)～\u297F(文字コード:10623)
			if ('\u2900' <= c && c <= '\u297F') {
				return false;
			}
			// \uF0000(文字コード:983040)～\uFFFFF(文字コード:1048575)
			if (983040 <= c && c <= 1048575) {
				return false;
			}
			// \u100000(文字コード:1048576)～\u10FFFF(文字コード:1114111)
			if (1048576 <= c && c <= 1114111) {
				return false;
			}
			// \u2460(文字コード:9312)～\u24FF(文字コード:9471)
			if ('\u2460' <= c && c <= '\u24FF') {
				return false;
			}
			// \u2000(文字コード:8192)～\u206F(文字コード:8303)
			if ('\u2000' <= c && c <= '\u206F') {
				return false;
			}
		}
		
		// 電話番号およびメールアドレスの確認
		if (EMAIL_ADDRES.matcher(text).find()) {
			return false;
		}
		// Each match is a single ASCII or full-width digit, so cnt is the total digit count, not
		// the length of a run. For example, "03 1234 5678" has 10 digits and fails, while
		// "1234567" passes.
		Matcher m = PHONE_NUMBER.matcher(text);
		int cnt = 0;
		while (m.find()) {
			++cnt;
		}
		// 数字は8文字以上入力不可
		if (cnt >= 8) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Any UTF-16 unit in D800–DFFF is half of a surrogate pair. So a single character outside the
	 * BMP, such as most emoji, is enough for isInputableText to reject the text.
	 */
	public static boolean isSurrogate(String str) {
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) >= 0xd800 && str.charAt(i) < 0xe000) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Resolves the five view ids by reflecting on R.id field names built from baseViewIdStr, then
	 * copies the main view's text and typeface into the four outline views once. Later changes to
	 * the main text are not copied. A missing field, or a view that is absent or not a TextView,
	 * surfaces as a RuntimeException.
	 */
	public static void setupWhiteFrameTextView(String baseViewIdStr, View view) {
		try {
			TextView mainTextView = (TextView)view.findViewById(R.id.class.getField(baseViewIdStr).getInt(null));
			TextView bottomTextView = (TextView)view.findViewById(R.id.class.getField(baseViewIdStr + "_bottom").getInt(null));
			TextView leftTextView = (TextView)view.findViewById(R.id.class.getField(baseViewIdStr + "_left").getInt(null));
			TextView rightTextView = (TextView)view.findViewById(R.id.class.getField(baseViewIdStr + "_right").getInt(null));
			TextView topTextView = (TextView)view.findViewById(R.id.class.getField(baseViewIdStr + "_top").getInt(null));
			
			bottomTextView.setText(mainTextView.getText());
			bottomTextView.setTypeface(mainTextView.getTypeface());
			leftTextView.setText(mainTextView.getText());
			leftTextView.setTypeface(mainTextView.getTypeface());
			rightTextView.setText(mainTextView.getText());
			rightTextView.setTypeface(mainTextView.getTypeface());
			topTextView.setText(mainTextView.getText());
			topTextView.setTypeface(mainTextView.getTypeface());
		} catch(Throwable e) {
			throw new RuntimeException(e);
		}
	}
	
	
	public static void setEmTagHtmlText(TextView textView, String origHtmlText, int color) {
		String afterToStrong = emTagToStrong(origHtmlText, color);
		Log.d("eigonotomo", "TextUtil.setEmTagHtmlText before:" + origHtmlText  + ", after:" + afterToStrong);
		textView.setText(Html.fromHtml(afterToStrong));
	}
	
	/**
	 * The mask drops the alpha byte so only RGB reaches the font tag; for example, 0xFFE53935
	 * gives color="#e53935". After Html.fromHtml, text that was inside <em> shows bold in that
	 * color.
	 */
	public static String emTagToStrong(String origHtmlText, int color) {
		String afterText = origHtmlText.replace("</em>", "</font></strong>").replace("<em>",
				"<strong><font color=\"#" + Integer.toHexString(color & 0xFFFFFF) + "\">");
		
		return afterText;
	}
	
	public static String strongTagToColor(String origHtmlText, int color) {
		String afterText = origHtmlText.replace("</strong>", "</font>").replace("<strong>",
				"<font color=\"#" + Integer.toHexString(color & 0xFFFFFF) + "\">");
		
		return afterText;
	}
	
	/**
	 * The <clear> tags only color text when Html.fromHtml is given a CustomClearTagHandler;
	 * without one they are ignored and the emphasis is lost.
	 */
	public static String strongTagToClearTag(String origHtmlText) {
		String afterText = origHtmlText.replace("</strong>", "</clear>").replace("<strong>", "<clear>");
		
		return afterText;
	}
	
	public static String supTagToSmall(String origHtmlText) {
		String afterText = origHtmlText.replace("</sup>", "</small></small></sup>").replace("<sup>", "<sup><small><small>");
		
		return afterText;
	}
	
	public static String omitUnderlineTag(String origHtmlText) {
		String afterText = origHtmlText.replace("</u>", "").replace("<u>", "");
		
		return afterText;
	}
	
	/**
	 * Only these exact spellings are removed, so forms such as <Em>, or tags with attributes,
	 * remain. The result is set as plain text, so any other markup shows literally.
	 */
	public static void setRemovalHtmlTagText(TextView textView, String origHtmlText) {
		String afterTagText = origHtmlText.replaceAll(Pattern.quote("<i>"), "").replaceAll(Pattern.quote("</i>"), "")
				 .replaceAll(Pattern.quote("<I>"), "").replaceAll(Pattern.quote("</I>"), "")
				 .replaceAll(Pattern.quote("<b>"), "").replaceAll(Pattern.quote("</b>"), "")
				 .replaceAll(Pattern.quote("<B>"), "").replaceAll(Pattern.quote("</B>"), "")
				 .replaceAll(Pattern.quote("<em>"), "").replaceAll(Pattern.quote("</em>"), "")
				 .replaceAll(Pattern.quote("<EM>"), "").replaceAll(Pattern.quote("</EM>"), "");
		textView.setText(afterTagText);
	}
	
	/**
	 * Works on the view's current text, so call it after the final setText, because new text drops
	 * the spans. LinkMovementMethod is what routes taps to the spans.
	 */
	public static void setLinkText(TextView textView, String regex, ClickableSpan clickableSpan) {
	    final SpannableString spannable = new SpannableString(textView.getText());

	    final Matcher matcher = Pattern.compile(regex).matcher(textView.getText());
	    while (matcher.find()){
	        // A fresh wrapper is needed for each match because one span object can hold only one
	        // range in a Spannable. Each wrapper forwards clicks and drawing to the shared
	        // clickableSpan.
	        spannable.setSpan(new ClickableSpan() {
	            @Override
	            public void onClick(View widget) {
	                clickableSpan.onClick(widget);
	            }
	            @Override
	            public void updateDrawState(TextPaint ds) {
	                clickableSpan.updateDrawState(ds);
	            }
	        }, matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
	    }
	    textView.setText(spannable);
	    textView.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	private static final Pattern EMAIL_ADDRES = Pattern
			.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" + "\\@"
					+ "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" + "(" + "\\."
					+ "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" + ")+");
	private static final Pattern PHONE_NUMBER = Pattern
			.compile("[0-9０-９]");
	
	/**
	 * start holds the offset of the last opening <clear>, so nested tags are not tracked
	 * separately: an inner opening tag moves start for the outer closing tag.
	 */
	public static class CustomClearTagHandler implements Html.TagHandler {
	    private int start = 0;
	    private int clearColor;
	    
	    public CustomClearTagHandler(int clearColor) {
	    	this.clearColor = clearColor;
	    }
	 
	    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
	    	//clearタグを検知した場合色変更する。
	        if (tag.equals("clear")) {
	            if (opening) {
	                start = output.length();
	            } else {
	            	output.setSpan(new ForegroundColorSpan(clearColor), start, output.length(), 0);
	            }
	        }
	    }
	}

}
