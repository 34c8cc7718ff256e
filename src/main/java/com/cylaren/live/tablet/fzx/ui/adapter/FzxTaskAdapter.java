/*
 * Binds the rows of a task list. Tapping a row opens the result activity for status 2 or 3 and the
 * answer activity otherwise, passing the task bean as a Parcelable under "taskDataBean". Each row
 * shows a subject icon looked up by base subject id, an unread dot when isRead is 0, the name and
 * chapter path, the start and end times, and a status badge.
 */
package com.cylaren.live.tablet.fzx.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cylaren.core.base.BaseRcvAdapter;
import com.cylaren.core.base.BaseViewHolder;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.fzx.bean.TaskListVo;
import com.cylaren.live.tablet.fzx.cons.Subject;
import com.cylaren.live.tablet.fzx.ui.activity.AnswerNativeActivity;
import com.cylaren.live.tablet.fzx.ui.activity.AnswerResultNativeActivity;
import com.cylaren.live.tablet.fzx.util.DateUtil;

import java.util.List;

public class FzxTaskAdapter extends BaseRcvAdapter<TaskListVo.DataBean> {

    public FzxTaskAdapter(Context context, List<TaskListVo.DataBean> list) {
        super(context, R.layout.item_fragment_task_list, list);
    }

    @Override
    public void convert(BaseViewHolder holder, int position, final TaskListVo.DataBean taskListVo) {
        // The listener is replaced on every bind, so a reused row opens the task it currently
        // shows.
        holder.getView(R.id.all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // status 2 or 3 opens the result page, otherwise the answer page
                Intent intent;
                if (taskListVo.getStatus() == 2 || taskListVo.getStatus() == 3) {
                    intent = new Intent(context, AnswerResultNativeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("taskDataBean", taskListVo);
                    intent.putExtras(bundle);
                } else {
                    intent = new Intent(context, AnswerNativeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("taskDataBean", taskListVo);
                    intent.putExtras(bundle);
                }
                context.startActivity(intent);
            }
        });

        // Subjects missing from the map get the layout's own icon, so a recycled row does not keep
        // a previous subject's icon.
        Subject subject = Subject.subjects.get(taskListVo.getBaseSubjectId());
        // Ids absent from Subject.subjects get the subject_math icon.
        if (subject != null) {
            holder.getView(R.id.ivXueke).setBackgroundResource(subject.getDrawableId());
        } else {
            holder.getView(R.id.ivXueke).setBackgroundResource(R.mipmap.subject_math);
        }
        // Both branches set visibility, so a reused row does not keep another task's dot.
        if (taskListVo.getIsRead() == 0) {
            holder.getView(R.id.dot).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.dot).setVisibility(View.GONE);
        }

        holder.setText(R.id.tvTaskName, taskListVo.getName());//任务名称
        holder.setText(R.id.tvChapterName, taskListVo.getChapterNodeNamePath());//章节名称
        holder.setText(R.id.tvDateStart, DateUtil.getTimeStrByTimemillis(taskListVo.getStartTime(), "yyyy-MM-dd HH:mm"));//开始时间
        holder.setText(R.id.tvDateEnd, DateUtil.getTimeStrByTimemillis(taskListVo.getEndTime(), "yyyy-MM-dd HH:mm"));//结束时间

        //2的时候是完成，3的时候是补交，其他是未完成
        if (taskListVo.getStatus() == 2 || taskListVo.getStatus() == 3) {
            //已完成
            if (taskListVo.getStatus() == 3) {
                // Every badge branch sets visibility, background and text together, so a reused
                // row never mixes two badges.
                holder.getView(R.id.tvTime).setVisibility(View.VISIBLE);
                holder.getView(R.id.tvTime).setBackgroundResource(R.mipmap.bujiao_icon);
                holder.setText(R.id.tvTime, "补交");
            } else if (taskListVo.getStatus() == 2) {
                holder.getView(R.id.tvTime).setVisibility(View.VISIBLE);
                holder.getView(R.id.tvTime).setBackgroundResource(R.mipmap.yiwancheng);
                holder.setText(R.id.tvTime, "已完成");
            }
        } else {
            //未完成：超时显示超时，否则显示未作答
            if (taskListVo.getOvertime() < 0) {
                // Reached only when getOvertime() is negative; zero or more shows "未作答".
                holder.getView(R.id.tvTime).setVisibility(View.VISIBLE);
                holder.getView(R.id.tvTime).setBackgroundResource(R.mipmap.count_down);
                holder.setText(R.id.tvTime, "超时");
            } else {
                holder.getView(R.id.tvTime).setVisibility(View.VISIBLE);
                holder.getView(R.id.tvTime).setBackgroundResource(R.mipmap.weizuoda);
                holder.setText(R.id.tvTime, "未作答");
            }
        }
    }
}
