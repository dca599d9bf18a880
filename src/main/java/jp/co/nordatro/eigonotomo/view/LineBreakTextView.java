/*
 * TextView that inserts HTML line breaks where text would overflow the view's width and colours
 * the leading part of the text. Each constructor installs a WrapTextViewFilter, which TextView
 * applies to text passed to setText. The unfiltered text is kept in mOrgText and replayed on every
 * layout, because the filter needs the laid-out width. getText and length report this unfiltered
 * text rather than the displayed spans.
 */
package jp.co.nordatro.eigonotomo.view;

import android.content.Context;
import android.text.Html;
import android.text.InputFilter;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 表示幅に収まらない場合に改行を入れるようにしているTextView
 */
public class LineBreakTextView extends TextView {

    /**
     * Text as it was passed to setText, before filtering; onLayout re-applies it together with
     * mOrgBufferType.
     */
    private CharSequence mOrgText = "";
    private BufferType mOrgBufferType = BufferType.NORMAL;

    public LineBreakTextView(Context context) {
        super(context);
        // 独自のInputFilterを設定する。
        this.setFilters(new InputFilter[]{ new WrapTextViewFilter(this) });
    }

    public LineBreakTextView(Context context, AttributeSet attr) {
        super(context, attr);
        // 独自のInputFilterを設定する。
        this.setFilters(new InputFilter[]{ new WrapTextViewFilter(this) });
    }

    public LineBreakTextView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        // 独自のInputFilterを設定する。
        this.setFilters(new InputFilter[]{ new WrapTextViewFilter(this) });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // レイアウト時に描画項目をセットしテキストを表示する（テキスト加工時にViewのサイズを利用するため）
        setText(mOrgText, mOrgBufferType);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        mOrgText = text;
        mOrgBufferType = type;
        super.setText(text, type);
    }

    /**
     * 表示用文字列の取得
     */
    @Override
    public CharSequence getText() {
        return mOrgText;
    }

    /**
     * 文字列の長さを取得する
     *
     * @return mOrgText.length()
     */
    @Override
    public int length() {
        return mOrgText.length();
    }

    /**
     * フィルタ変換時に色を設定するための色文字列を設定
     *
     * @param forecolorCd 色文字
     */
    public void setForecolorCd(String forecolorCd) {
        ((WrapTextViewFilter) (this.getFilters())[0]).setForecolorCd(forecolorCd);
    }

    /** 引数にTextViewを受け取るInputFilter */
    public static class WrapTextViewFilter implements InputFilter {
        private final TextView view;

        /**
         * Placed unquoted as the font tag's color attribute, so #FF0000 gives <font
         * color=#FF0000>.
         */
        private String forecolorCd;

        public WrapTextViewFilter(TextView view) {
            this.view = view;
        }

        /**
         * フィルタ変換時に色を設定するための色文字列を設定
         *
         * @param forecolorCd 色文字
         */
        public void setForecolorCd(String forecolorCd) {
            this.forecolorCd = forecolorCd;
        }

        @Override
        public CharSequence filter(
                CharSequence source,// 入力文字列
                int start,          // 入力開始位置
                int end,            // 入力終了位置
                Spanned dest,       // 入力先文字列
                int dstart,         // 入力先開始位置
                int dend            // 入力先終了位置
        ) {
            TextPaint paint = view.getPaint();
            // The usable width excludes the compound padding on both sides.
            int viewWidth = view.getWidth() - view.getCompoundPaddingLeft() - view.getCompoundPaddingRight();

            int beforeIndex = start;
            SpannableStringBuilder buf = new SpannableStringBuilder();

            // A break is considered only once the text since the last break contains a '<'. When
            // the width from beforeIndex through i exceeds viewWidth, the text before i is
            // appended, then <br />, and i starts the next segment.
            for (int i = start; i < end; i++) {
                if (source.subSequence(beforeIndex, i).toString().contains("<")) {
                    if ((Layout.getDesiredWidth(source, beforeIndex, i + 1, paint)) > viewWidth) {
                        buf.append(source.subSequence(beforeIndex, i));
                        buf.append("<br />");
                        beforeIndex = i;
                    } else if (source.charAt(i) == '\n') {
                        buf.append(source.subSequence(beforeIndex, i));
                        beforeIndex = i;
                    }
                }
            }
            // Appends whatever remains after the last break, so text that needs no breaks passes
            // through as a single segment.
            if (beforeIndex < end) {
                buf.append(source.subSequence(beforeIndex, end));
            }

            String strHTML = buf.toString();
            // Only the opening font tag is added here. The closing tag is inserted below, so that
            // just the part before the first ； or （≒ is coloured.
            strHTML = "<font color=" + forecolorCd + ">" + strHTML;

            int SEMI_PAREN_CD;  // セミコロン
            int LEFT_PAREN_CD;  // 左カッコ

            // セミコロン(；)
            SEMI_PAREN_CD = strHTML.indexOf("；");
            // 左カッコ(（≒)
            LEFT_PAREN_CD = strHTML.indexOf("（≒");

            String mainWord;

            if (SEMI_PAREN_CD == -1 && LEFT_PAREN_CD == -1) {
                // 「；」「（≒」両方存在しない場合
                mainWord = strHTML + "</font>";
            } else {
                int cutPoint = SEMI_PAREN_CD;

                // 「；」「（≒」のうち先に現れる方の位置で区切る（片方しかない場合はその位置）
                if (cutPoint == -1 || (LEFT_PAREN_CD != -1 && cutPoint >= LEFT_PAREN_CD)) {
                    cutPoint = LEFT_PAREN_CD;
                }

                String firstWord = strHTML.substring(0, cutPoint);
                String lastWord = strHTML.substring(cutPoint, strHTML.length());
                mainWord = firstWord + "</font>" + lastWord;
            }

            // Html.fromHtml turns <br /> into line breaks and the font tag into a colour span, and
            // the returned spans replace the input text.
            Spanned resultSpan = Html.fromHtml(mainWord);

            return resultSpan;
        }
    }
}
