/*
 * Displays one note passed whole as a Serializable extra under NOTE. It fills in the course name,
 * the point name, the update time and the content without any network call.
 */
package com.cylaren.live.tablet.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.cylaren.core.base.BaseActivity;
import com.cylaren.core.utils.TimeUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.NoteBean;

/**
 * 笔记详情
 */
public class NoteDetailActivity extends BaseActivity {

    public static final String NOTE = "note";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_note_detail;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // The extra is required: without it, note is null and the next line throws.
        NoteBean.CourseNoteAllListBean note = (NoteBean.CourseNoteAllListBean) getIntent().getSerializableExtra(NOTE);
        ((TextView) findViewById(R.id.tv_course_name)).setText(note.getCourseName());
        ((TextView) findViewById(R.id.tv_note_title)).setText(note.getKpointName());
        ((TextView) findViewById(R.id.tv_date)).setText(TimeUtils.millis2String(note.getUpdateTime(), "yyyy.MM.dd HH:mm"));
        ((TextView) findViewById(R.id.tv_note_content)).setText(note.getContent());
    }
}
