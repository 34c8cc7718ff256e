/*
 * Stand-in for the Baijiayun live/playback SDK (com.baijiayun.*), which the Maven registry does not
 * serve. Only the members this project calls; nothing is streamed: every room or video opens
 * VideoPlayActivity, which lists what it was asked to play.
 */
package com.baijiayun.videoplayer.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The one screen of this stand-in: it plays nothing and shows each extra it was started with
 * (videoId, token, isOffline for a video; mode, roomId and the rest for a room) as "key: value"
 * lines, sorted by key. Its layout is built in code, so it needs no resources.
 */
public class VideoPlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            List<String> keys = new ArrayList<>(extras.keySet());
            Collections.sort(keys);
            for (String key : keys) {
                text.append(key).append(": ").append(extras.get(key)).append('\n');
            }
        }
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        TextView textView = new TextView(this);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(text);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
    }
}
