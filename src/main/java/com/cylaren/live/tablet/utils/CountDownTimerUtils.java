/*
 * Drives a resend-code button through CountDownTimer, which calls onTick at each interval and
 * onFinish at the end once start() has been called. While counting, onTick rewrites the held
 * TextView: unclickable, grey, showing the remaining seconds, with the first two characters tinted
 * blue. onFinish restores clickability, the retry label, colour and background.
 */
package com.cylaren.live.tablet.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.application.App;

public class CountDownTimerUtils extends CountDownTimer {

    private TextView mTextView;

    /**
     * @param textView           传入的TextView
     * @param millisInFuture    总的时间
     * @param countDownInterval 间隔时间
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        mTextView.setTextColor(Color.parseColor("#8A8A8A"));
        // Integer division floors the remaining time, so 59,400 ms left shows as 59.
        mTextView.setText(millisUntilFinished / 1000 + "秒后重发");
        mTextView.setBackgroundResource(R.drawable.bg_identify_code_press);
        // The plain text just set is re-wrapped as a SpannableString so a colour span can be
        // applied over it.
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#4291FF"));
        // The span covers indices 0 and 1, the first two characters. With 59 seconds left that is
        // both digits, and at 9 seconds it is the digit plus the first label character.
        spannableString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableString);
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取");
        mTextView.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.background));
        mTextView.setClickable(true);
        mTextView.setBackgroundResource(R.drawable.shape_code);
    }
}
