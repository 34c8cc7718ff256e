/*
 * Binds note entries to rows that show the course name, the last update time, the kpoint name and
 * the note content. Each row also carries a selection mark whose state depends on whether the list
 * is in edit mode.
 */
package com.cylaren.live.tablet.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.cylaren.core.base.BaseRcvAdapter;
import com.cylaren.core.base.BaseViewHolder;
import com.cylaren.core.utils.TimeUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.NoteBean;

import java.util.List;

public class NotesAdapter extends BaseRcvAdapter<NoteBean.CourseNoteAllListBean> {

    public NotesAdapter(Context context, List<NoteBean.CourseNoteAllListBean> list) {
        super(context, R.layout.item_notes, list);
    }

    @Override
    public void convert(final BaseViewHolder holder, int position, final NoteBean.CourseNoteAllListBean bean) {
        ImageView checkBox = holder.getView(R.id.checkbox_note);
        holder.setText(R.id.tv_course_name, bean.getCourseName());
        // getUpdateTime is treated as epoch milliseconds and formatted as yyyy.MM.dd HH:mm.
        holder.setText(R.id.tv_date, TimeUtils.millis2String(bean.getUpdateTime(), "yyyy.MM.dd HH:mm"));
        holder.setText(R.id.tv_note_title, bean.getKpointName());
        holder.setText(R.id.tv_note_generalize, bean.getContent());
        // isEdit comes from the base adapter. In edit mode the mark mirrors the bean's own
        // selection; outside it, every mark is forced to selected.
        if (isEdit) {
            checkBox.setSelected(bean.isSelect());
        } else {
            checkBox.setSelected(true);
        }
    }
}
