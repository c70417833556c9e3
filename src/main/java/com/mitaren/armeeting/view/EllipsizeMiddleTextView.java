/*
 * Keeps the text within two lines by cutting out its middle. After each measure pass, the text is
 * laid out again with a StaticLayout that uses the view's own paint and spacing. If that gives
 * more than two lines, clipText shortens the head, inserts "..." and sets the result. The tail is
 * kept from two characters before the last dot, or as the last two characters when there is no
 * usable dot.
 */
package com.mitaren.armeeting.view;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class EllipsizeMiddleTextView extends AppCompatTextView {

    private int maxLine = 2;
    private String dots = "...";

    public EllipsizeMiddleTextView(Context context) {
        super(context);
        init(context);
    }

    public EllipsizeMiddleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EllipsizeMiddleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int lineCount = getTextViewLineCount(this, getText(), getMeasuredWidth());

        if (lineCount > maxLine) {
            clipText(this, getMeasuredWidth());
        }
    }

    /**
     * 保留末尾（扩展名前两位起）的文字，截短开头部分并在中间插入省略号，直到不超过最大行数
     */
    private void clipText(TextView textView, int width) {
        String text = textView.getText().toString();
        int end = text.lastIndexOf(".");
        // Skips a last dot that lies inside the first "...", so clipped text such as "abcdef...gh"
        // keeps "gh" instead of splitting the ellipsis.
        if ((text.contains(dots) && end >= text.indexOf(dots) && end < (text.indexOf(dots) + dots.length()))) {
            end = -1;
        }
        String start;
        if (end > 0) {
            // Example: "annual_report_final.pdf" has its last dot at 19, so the tail is "al.pdf"
            // and the head to shorten is "annual_report_fin".
            start = text.substring(end - 2);
        } else {
            start = text.substring(text.length() - 2);
        }
        String first = text.substring(0, text.length() - start.length());
        String middle = dots;
        String middleText = first + middle + start;
        int count = getTextViewLineCount(textView, middleText, width);
        // Drops one head character per pass and lays the text out again; with an empty head the
        // loop stops even if the text still needs more than two lines.
        while (count > maxLine && first.length() > 0) {
            first = first.substring(0, first.length() - 1);
            middleText = first + middle + start;
            count = getTextViewLineCount(textView, middleText, width);
        }

        textView.setText(middleText);
    }

    private int getTextViewLineCount(TextView textView, CharSequence text, int width) {
        // Padding is taken off so the width matches the text area, and a negative result is
        // clamped to 0.
        int textWidth = Math.max(0, width - textView.getTotalPaddingLeft() - textView.getTotalPaddingRight());
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text.length(), textView.getPaint(), textWidth);

        // Copies the view's line spacing and font padding so the counted lines match the ones the
        // view draws.
        builder.setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra())
                .setIncludePad(textView.getIncludeFontPadding());
        return builder.build().getLineCount();
    }
}
