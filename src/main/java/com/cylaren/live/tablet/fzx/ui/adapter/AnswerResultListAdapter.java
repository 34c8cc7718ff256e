/*
 * Binds exam items for review after submission, using the same layout routing as the answering
 * list but with no child-question offset and no tap handling. Option rows show the student's
 * chosen letters. Their backgrounds switch between a right drawable and a wrong drawable according
 * to each option's isRight flag. Title binding also fills the answer and analysis text, whose
 * block is shown only while showAnswer is set. setShowAnswer and setIsCorrect redraw the whole
 * list, while changeState only stores its flags until the next bind.
 */
package com.cylaren.live.tablet.fzx.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cylaren.core.base.BaseRcvAdapter;
import com.cylaren.core.base.BaseViewHolder;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.fzx.bean.AnswerListBean;
import com.cylaren.live.tablet.fzx.views.HtmlTextView;

import java.util.Collections;
import java.util.List;

public class AnswerResultListAdapter extends BaseRcvAdapter<AnswerListBean.AnswerDataBean> {

    private boolean isCorrect;

    private boolean showErrorExam;
    /**
     * Read in bindExamTitle to show or hide the rl_result block.
     */
    private boolean showAnswer;

    public AnswerResultListAdapter(Context context, List<AnswerListBean.AnswerDataBean> list) {
        super(context, list);
    }

    /**
     * Redraws every row so the answer block appears or hides everywhere at once.
     */
    public void setShowAnswer(boolean showAnswer) {
        this.showAnswer = showAnswer;
        notifyDataSetChanged();
    }

    public void setIsCorrect(boolean isCorrect) {
        this.isCorrect = isCorrect;
        notifyDataSetChanged();
    }

    /**
     * There is no 1000 offset for child items, so type 1 with template 2 gives 10002 whether or
     * not it has a parent.
     */
    @Override
    public int getItemViewType(int position) {
        AnswerListBean.AnswerDataBean answerDataBean = mList.get(position);
        // type * 10000 plus the template id
        return answerDataBean.getType() * 10000 + answerDataBean.getExamTemplateId();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Codes 10001 to 10003 get item_result_exam_select, and every other code falls back to
        // item_exam_text.
        switch (viewType) {
            case 10001:
            case 10002:
            case 10003:
                return BaseViewHolder.get(context, null, parent, R.layout.item_result_exam_select);
            case 30000:
                return BaseViewHolder.get(context, null, parent, R.layout.item_exam_text);
            default:
                return BaseViewHolder.get(context, null, parent, R.layout.item_exam_text);
        }
    }

    @Override
    public void convert(BaseViewHolder holder, int position, AnswerListBean.AnswerDataBean answerDataBean) {
        if (answerDataBean.getType() == 3 || answerDataBean.getType() == 2) {
            bindText(holder, position, answerDataBean);
        } else {
            switch (answerDataBean.getExamTemplateId()) {
                case 1:
                    bindSelector(holder, position, answerDataBean);
                    break;
                case 2:
                    bindSelector(holder, position, answerDataBean);
                    break;
                case 3:
                    bindSelector(holder, position, answerDataBean);
                    break;
                default:
                    bindOtherType(holder, answerDataBean);
                    break;
            }
        }
    }

    /**
     * Unlike binding in the answering list, this runs without a catch, so an exception during the
     * bind reaches the caller.
     */
    private void bindSelector(BaseViewHolder holder, int position, final AnswerListBean.AnswerDataBean answerDataBean) {
        bindExamTitle(holder, position, answerDataBean);
        AnswerListBean.ExamTextBean answerSourceBean = answerDataBean.getExamBean();
        HtmlTextView examContent = holder.getView(R.id.tv_exam);
        examContent.setHtmlText(answerSourceBean == null ? "" : answerSourceBean.getExamStem());

        RadioGroup radioGroup = holder.getView(R.id.rg_answer);

        // Without an exam bean the stem is blank and all option rows are removed.
        if (answerSourceBean == null) {
            radioGroup.removeAllViews();
            return;
        }

        List<AnswerListBean.ExamOptions> examOptionsList = answerSourceBean.getExamOptions();

        if (examOptionsList == null || examOptionsList.isEmpty()) {
            radioGroup.removeAllViews();
            return;
        }

        Collections.sort(examOptionsList);
        int childCount = examOptionsList.size();
        int childViewCount = radioGroup.getChildCount();
        // Reused rows are trimmed or topped up from item_result_child_select. Example: 4 old rows
        // and 2 options removes rows 2 and 3.
        if (childViewCount > childCount) {
            radioGroup.removeViews(childCount, childViewCount - childCount);
        } else if (childViewCount < childCount) {
            for (int i = childViewCount; i < childCount; i++) {
                LayoutInflater.from(context).inflate(R.layout.item_result_child_select, radioGroup, true);
            }
        }
        for (int i = 0; i < childCount; i++) {
            View childAt = radioGroup.getChildAt(i);

            TextView tvNumber = childAt.findViewById(R.id.tv_number);
            HtmlTextView tvText = childAt.findViewById(R.id.tv_text);

            char seq = (char) (65 + i);
            tvNumber.setText(String.valueOf(seq));

            tvText.setHtmlText(examOptionsList.get(i).getContent());
            List<AnswerListBean.ExamOptionBean> myAnswerList = answerDataBean.getExamOptionList();
            if (myAnswerList == null || myAnswerList.isEmpty()) {
                tvNumber.setSelected(false);
            } else {
                // For types other than 1, only a row whose letter is among the answers gets a
                // background: the _y drawable if that option isRight, otherwise the _n drawable.
                if (answerSourceBean.getExamTypeId() != 1) {
                    Collections.sort(myAnswerList);
                    for (AnswerListBean.ExamOptionBean alb : myAnswerList) {
                        if (TextUtils.equals(tvNumber.getText().toString().trim(), alb.getMyAnswer())) {
                            tvNumber.setBackgroundResource(answerSourceBean.getExamOptions().get(i).isRight() ? R.drawable.bg_result_select_selector_y : R.drawable.bg_result_select_selector_n);
                            tvNumber.setSelected(true);
                            break;
                        } else {
                            tvNumber.setSelected(false);
                        }
                    }
                } else {
                    // For type 1, every row gets its right or wrong background, but only the
                    // letter of the first stored answer is marked selected.
                    tvNumber.setBackgroundResource(answerSourceBean.getExamOptions().get(i).isRight() ? R.drawable.bg_result_select_selector_y : R.drawable.bg_result_select_selector_n);
                    tvNumber.setSelected(TextUtils.equals(tvNumber.getText().toString().trim(), myAnswerList.get(0).getMyAnswer()));
                }
            }
        }
    }

    private void bindText(BaseViewHolder helper, int position, final AnswerListBean.AnswerDataBean answerDataBean) {
        HtmlTextView textView = helper.getView(R.id.tv);
        textView.setHtmlText(answerDataBean.getResourceText());
    }

    /**
     * The number is always shown as "N. ". The score is hidden when it is at most 0 or when there
     * is no exam bean. Template 6 multiplies the score by the option count: a score of 3 with 4
     * options shows "(本题12分)".
     */
    private void bindExamTitle(BaseViewHolder holder, int position, AnswerListBean.AnswerDataBean bean) {
        holder.setText(R.id.tv_count, bean.getExamSeq() + ". ");
        int score = (int) bean.getScore();
        if (score <= 0 || bean.getExamBean() == null) {
            holder.setVisible(R.id.tv_score, false);
        } else {
            holder.setVisible(R.id.tv_score, true);
            int questionScore;
            if (bean.getExamTemplateId() == 6) {
                questionScore = score * bean.getExamBean().getExamOptions().size();
            } else {
                questionScore = score;
            }
            holder.setText(R.id.tv_score, "(本题" + questionScore + "分)");
        }
        holder.setText(R.id.tv_type, bean.getExamTemplateStyleName());

        // Only visibility follows showAnswer; the answer and analysis text are filled either way,
        // so toggling needs no rebinding of content.
        holder.getView(R.id.rl_result).setVisibility(showAnswer ? View.VISIBLE : View.GONE);
        HtmlTextView htmlResult = holder.getView(R.id.tv_result);
        HtmlTextView htmlAnalysis = holder.getView(R.id.tv_analysis);
        AnswerListBean.ExamTextBean examTextBean = bean.getExamBean();
        if (examTextBean == null) {
            htmlResult.setHtmlText("");
            htmlAnalysis.setHtmlText("");
        } else {
            htmlResult.setHtmlText(examTextBean.getExamAnswer());
            htmlAnalysis.setHtmlText(examTextBean.getExamAnalysis());
        }
    }


    /**
     * Shows the style name, or "其他题型" when it is empty; a null name fails on length().
     */
    private void bindOtherType(BaseViewHolder holder, AnswerListBean.AnswerDataBean bean) {
        String styleName = bean.getExamTemplateStyleName();
        holder.setText(R.id.tv, "题型: " + (styleName.length() == 0 ? "其他题型" : styleName));
    }

    /**
     * Stores the flags without notifyDataSetChanged, so they take effect only when rows are next
     * bound.
     */
    public void changeState(boolean showErrorExam, boolean showAnswer) {
        this.showErrorExam = showErrorExam;
        this.showAnswer = showAnswer;
    }
}
