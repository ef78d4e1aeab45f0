/*
 * Builds a consent dialog on CommonDialog with fixed title and button labels. Its body text
 * contains two bracketed names that are tappable links. Each link opens its agreement page in
 * ArticleBrowserActivitys under a short title. setOnPrivacyClick turns the dialog's confirm and
 * cancel callbacks into the caller's OnPrivacyClick.
 */
package com.elvitro.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.elvitro.common.R;
import com.elvitro.userlibrary.ArticleBrowserActivitys;
import com.elvitro.userlibrary.CommonDialog;

/**
 * Asks once for consent to the user agreement and the privacy policy. Only its two buttons close
 * it.
 */
public class PrivacyDialog extends CommonDialog {
    /**
     * SplashActivityTest checks that confirming the dialog passes this value on to
     * UserManager.USER_AGREEMENT.
     */
    public static final String USER_AGREEMENT = "http://agreement.example/xieyi/user.html";
    public static final String PRIVACY_AGREEMENT = "http://agreement.example/xieyi/privacy.html";

    public PrivacyDialog(Context context) {
        super(context);
        // The labels read "User Agreement and Privacy Policy", "Agree" and "Disagree".
        setDialogTitleText("用户协议和隐私政策");
        setDialogConfirmText("同意");
        setDialogCancelText("不同意");
        SpannableStringBuilder text = new SpannableStringBuilder("请您阅读并同意");
        link(text, "《用户协议》", USER_AGREEMENT, "用户协议");
        text.append("和");
        link(text, "《隐私政策》", PRIVACY_AGREEMENT, "隐私政策");
        text.append("，同意后我们将按照其中的条款为您提供服务。");
        // Links respond to taps only with LinkMovementMethod. The transparent highlight hides the
        // tint a tapped link would keep.
        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setHighlightColor(Color.TRANSPARENT);
        tvContent.setText(text);
    }

    /**
     * Takes the length before appending, so the span covers exactly the label. After the
     * 7-character lead-in, the first label spans 7 to 13. Exclusive bounds keep the text appended
     * next out of the link.
     */
    private void link(SpannableStringBuilder text, String label, String url, String title) {
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // getContext is read at tap time and gives the dialog's context for starting the
                // page.
                ArticleBrowserActivitys.openBrowserActicity(getContext(), url, title);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Replaces any dialog listener set earlier. onPrivacyClick is only called when a button is
     * tapped, so it must be non-null by then.
     */
    public void setOnPrivacyClick(OnPrivacyClick onPrivacyClick) {
        setOnDialogClickListener(new OnClickListener() {
            @Override
            public void onClick() {
                onPrivacyClick.onConfirmClick();
            }

            @Override
            public void onCancel() {
                onPrivacyClick.onCancelClick();
            }
        });
    }

    public interface OnPrivacyClick {
        void onConfirmClick();

        void onCancelClick();
    }
}
