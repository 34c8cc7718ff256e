/*
 * Feeds the top bar of question numbers from the answer beans. Only top-level items with a nonzero
 * sequence get a numbered cell, whose background reflects isAnswer; child items and sequence 0 get
 * the item_gone layout. clear and add change the list without notifying, so the caller must
 * trigger a refresh.
 */
package com.cylaren.live.tablet.fzx.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylaren.core.base.BaseRcvAdapter;
import com.cylaren.core.base.BaseViewHolder;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.fzx.bean.AnswerListBean;

import java.util.ArrayList;
import java.util.List;

public class AnswerTopBarAdapter extends BaseRcvAdapter<AnswerListBean.AnswerDataBean> {

    public AnswerTopBarAdapter(Context context) {
        super(context, new ArrayList<AnswerListBean.AnswerDataBean>());
    }

    public void clear() {
        mList.clear();
    }

    public void add(List<AnswerListBean.AnswerDataBean> addList) {
        mList.addAll(addList);
    }

    public AnswerListBean.AnswerDataBean get(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Visible cells use their sequence number as the view type, so each numbered cell gets its
        // own type, and 0 marks a hidden row.
        AnswerListBean.AnswerDataBean bean = mList.get(position);
        if (bean.getParentId() != 0) {
            return 0;
        }
        return bean.getExamSeq() == 0 ? 0 : bean.getExamSeq();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return BaseViewHolder.get(context, null, parent, R.layout.item_gone);
        }
        BaseViewHolder holder = BaseViewHolder.get(context, null, parent, R.layout.item_answer_top);
        setListener(parent, holder, viewType);
        return holder;
    }

    @Override
    public void convert(BaseViewHolder holder, int position, AnswerListBean.AnswerDataBean bean) {
        // Uses the same test as getItemViewType, so rows given item_gone, which has no tv_index,
        // are never bound.
        if (bean.getExamSeq() == 0 || bean.getParentId() != 0) {
            return;
        }
        TextView view = holder.getView(R.id.tv_index);
        view.setText(bean.getExamSeq() + "");
        convertSelect(view, bean);
    }

    private void convertSelect(TextView view, AnswerListBean.AnswerDataBean bean) {
        // An isAnswer of 0 picks zuoda_bg_0, and any other value picks zuoda_bg_1.
        view.setBackgroundResource(bean.getIsAnswer() == 0 ? R.drawable.zuoda_bg_0 : R.drawable.zuoda_bg_1);
    }

}
