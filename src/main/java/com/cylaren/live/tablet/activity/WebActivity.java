/*
 * Shows one of two texts from string resources, each with a matching title, and a back button that
 * finishes the activity.
 */
package com.cylaren.live.tablet.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cylaren.core.base.BaseActivity;
import com.cylaren.live.tablet.R;

/**
 * 协议页：显示用户协议（"1"）或隐私政策（"2"）
 */
public class WebActivity extends BaseActivity {

    public static final String TYPE = "type";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_web;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // Only "2" picks the privacy text; "1", any other value or a missing extra shows the user
        // agreement.
        boolean privacy = "2".equals(getIntent().getStringExtra(TYPE));
        ((TextView) findViewById(R.id.tv_web_title)).setText(privacy ? R.string.privacy_agreement : R.string.user_agreement);
        ((TextView) findViewById(R.id.tv_web_content)).setText(privacy ? R.string.privacy_agreement_content : R.string.user_agreement_content);
        findViewById(R.id.iv_web_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
