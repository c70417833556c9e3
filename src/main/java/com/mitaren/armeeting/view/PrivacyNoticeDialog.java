/*
 * Shows a bottom dialog with the privacy notice text. The part between the 《 and 》 brackets
 * becomes a link that opens WebActivity on a fixed privacy page address. onCreate wires the two
 * buttons and then builds the linked text. Agreeing only closes the dialog, while declining closes
 * it and calls MyApplication.loginOut().
 */
package com.mitaren.armeeting.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mitaren.armeeting.MyApplication;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.WebActivity;

public class PrivacyNoticeDialog extends BaseBottomDialog implements View.OnClickListener {

    private TextView tvContent, tvAgree, tvDisagree;

    public PrivacyNoticeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_agree);
        tvContent = findViewById(R.id.dialog_privacyAgree_tv_hint);
        tvAgree = findViewById(R.id.dialog_privacyAgree_tv_agree);
        tvDisagree = findViewById(R.id.dialog_privacyAgree_tv_disagree);
        tvAgree.setOnClickListener(this);
        tvDisagree.setOnClickListener(this);
        initTextView();
    } 

    /**
     * Builds the notice with a single ClickableSpan. Both brackets must be present in the string
     * resource, with 《 before 》, because indexOf gives -1 for a missing one and the span range
     * would then be invalid.
     */
    private void initTextView() {
        // The TextView only routes touches to the ClickableSpan when LinkMovementMethod is set, so
        // without this line the link would not respond.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明
        String style = getContext().getString(R.string.dialog_privacy_hint);
        int start = style.indexOf("《");
        // For a hint like "read 《Privacy Policy》 now", start points at 《 and end points at 》. The
        // span later uses end + 1 because setSpan treats its end index as exclusive.
        int end = style.indexOf("》");
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(style);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Keeps the default link paint, then removes the underline and replaces the link
                // color with a fixed color.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                int color = Color.parseColor("#7F7CFF");
                ds.setColor(color);
            }

            @Override
            public void onClick(@NonNull View widget) {
                // Passes the page address to WebActivity under the extra key WEB_URL, so that
                // activity must read it under the same key.
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("WEB_URL",
                        "http://www.vendor.example/cloud/5garprivacy_new.html");
                getContext().startActivity(intent);
            }
        };
        // the clickable range covers the text between 《 and 》, both included
        spannable.setSpan(clickableSpan, start, end + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvContent.setText(spannable);
    }

    @Override
    public void onClick(View v) {
        // Agree only dismisses. Disagree dismisses first and then logs out through MyApplication;
        // the dialog itself stores nothing about the choice.
        if (v.getId() == R.id.dialog_privacyAgree_tv_agree) {
            dismiss();
        } else if (v.getId() == R.id.dialog_privacyAgree_tv_disagree) {
            dismiss();
            MyApplication.loginOut();
        }    
    } 

}
