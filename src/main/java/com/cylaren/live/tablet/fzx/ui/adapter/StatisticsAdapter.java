/*
 * Binds one row per item in the class statistics list, with item number, my answer, correct answer
 * and class correct rate. A null or empty answer is shown as "--". For example, examSeq 3 with
 * correctRate 80 shows "3." and "80%".
 */
package com.cylaren.live.tablet.fzx.ui.adapter;

import android.content.Context;

import com.cylaren.core.base.BaseRcvAdapter;
import com.cylaren.core.base.BaseViewHolder;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.fzx.bean.StatisticsListVo;

import java.util.List;

/**
 * 每题的答题统计：题号、我的答案、正确答案、班级正确率
 */
public class StatisticsAdapter extends BaseRcvAdapter<StatisticsListVo.DataBean> {

    public StatisticsAdapter(Context context, List<StatisticsListVo.DataBean> list) {
        super(context, R.layout.item_statistics, list);
    }

    @Override
    public void convert(BaseViewHolder holder, int position, StatisticsListVo.DataBean bean) {
        holder.setText(R.id.tv_seq, bean.getExamSeq() + ".");
        holder.setText(R.id.tv_my_answer, bean.getMyAnswer() == null || bean.getMyAnswer().isEmpty() ? "--" : bean.getMyAnswer());
        holder.setText(R.id.tv_right_answer, bean.getRightAnswer() == null || bean.getRightAnswer().isEmpty() ? "--" : bean.getRightAnswer());
        holder.setText(R.id.tv_rate, bean.getCorrectRate() + "%");
    }
}
