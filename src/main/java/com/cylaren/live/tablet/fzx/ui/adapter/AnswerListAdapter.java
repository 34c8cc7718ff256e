/*
 * Binds exam items so the student can answer them. Each row's view type is built from the item's
 * type, whether it has a parent, and its template id, and that type picks the select layout or the
 * text layout. convert sends types 2 and 3 to plain HTML text, templates 1 to 3 to the option
 * list, and anything else to a label naming the question style. Option rows live in a RadioGroup
 * and are reused across binds. A tap changes the item's own answer list and isAnswer flag through
 * radioGroupClick, then asks the listener to refresh so every row is redrawn from that state.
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
import com.cylaren.live.tablet.fzx.ui.listener.OnExamRefreshListener;
import com.cylaren.live.tablet.fzx.views.HtmlTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AnswerListAdapter extends BaseRcvAdapter<AnswerListBean.AnswerDataBean> {

    /**
     * May be null; taps then still change the answer data, but no refresh is requested.
     */
    private OnExamRefreshListener mRefreshListener;

    public AnswerListAdapter(Context context, List<AnswerListBean.AnswerDataBean> list) {
        super(context, list);
    }

    public void setListener(OnExamRefreshListener listener) {
        mRefreshListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: type 1, child question, template 2 gives 1*10000 + 1000 + 2 = 11002, which gets
        // the select layout like 10002.
        AnswerListBean.AnswerDataBean answerDataBean = mList.get(position);
        // type * 10000, plus 1000 for child questions, plus the template id
        return answerDataBean.getType() * 10000 + (answerDataBean.getParentId() == 0 ? 0 : 1000) + answerDataBean.getExamTemplateId();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the six select codes get item_exam_select. Code 30000 and every other code get
        // item_exam_text, for example a type-2 item at 20000 plus its template, or a type-1 item
        // with template 4 at 10004. convert then fills that text layout through bindText or
        // bindOtherType.
        switch (viewType) {
            case 10001:
            case 10002:
            case 10003:
            case 11001:
            case 11002:
            case 11003:
                return BaseViewHolder.get(context, null, parent, R.layout.item_exam_select);
            case 30000:
                return BaseViewHolder.get(context, null, parent, R.layout.item_exam_text);
            default:
                return BaseViewHolder.get(context, null, parent, R.layout.item_exam_text);
        }
    }

    @Override
    public void convert(BaseViewHolder holder, int position, AnswerListBean.AnswerDataBean answerDataBean) {
        // Types 2 and 3 show resource text whatever their template. For other types the template
        // id decides, and templates 1 to 3 match the select view types created above.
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
     * Fills the title, the stem and one row per option. A recycled holder keeps its RadioGroup
     * rows, so the row count is matched to the option count before each row is rewritten.
     */
    private void bindSelector(BaseViewHolder holder, int position, final AnswerListBean.AnswerDataBean answerDataBean) {
        // Any exception while binding is caught here and printed; the user stays on the screen.
        try {
            bindExamTitle(holder, position, answerDataBean);
            AnswerListBean.ExamTextBean answerSourceBean = answerDataBean.getExamBean();
            HtmlTextView examContent = holder.getView(R.id.tv_exam);
            examContent.setHtmlText(answerSourceBean == null ? "" : answerSourceBean.getExamStem());

            RadioGroup radioGroup = holder.getView(R.id.rg_answer);

            List<AnswerListBean.ExamOptions> examOptionsList = answerSourceBean == null ? null : answerSourceBean.getExamOptions();
            // With no options, all rows are removed so a recycled holder does not show options
            // from an earlier item.
            if (examOptionsList == null || examOptionsList.isEmpty()) {
                radioGroup.removeAllViews();
                return;
            }

            // Sorted with ExamOptions' own ordering, so the letters A, B, C follow the order this
            // sort produces.
            Collections.sort(examOptionsList);
            int childCount = examOptionsList.size();
            int childViewCount = radioGroup.getChildCount();
            // Example: 5 old rows and 3 options removes rows 3 and 4; 2 old rows and 4 options
            // inflates two more rows, attached straight to the group.
            if (childViewCount > childCount) {
                radioGroup.removeViews(childCount, childViewCount - childCount);
            } else if (childViewCount < childCount) {
                for (int i = childViewCount; i < childCount; i++) {
                    LayoutInflater.from(context).inflate(R.layout.item_child_select, radioGroup, true);
                }
            }
            for (int i = 0; i < childCount; i++) {
                View childAt = radioGroup.getChildAt(i);

                TextView numberTextView = childAt.findViewById(R.id.tv_number);
                HtmlTextView textView = childAt.findViewById(R.id.tv_text);

                // 65 is 'A', so index 0 gives A and index 2 gives C. radioGroupClick later reads
                // this letter back as the stored answer.
                char seq = (char) (65 + i);
                numberTextView.setText(String.valueOf(seq));
                textView.setHtmlText(examOptionsList.get(i).getContent());

                List<AnswerListBean.ExamOptionBean> myAnswerList = answerDataBean.getExamOptionList();
                if (myAnswerList == null || myAnswerList.isEmpty()) {
                    numberTextView.setSelected(false);
                } else {
                    // Exam type 1 is compared only with the first stored answer. Other types mark
                    // the row if any stored answer has its letter, and clear the mark otherwise,
                    // so a reused row never keeps an old selection.
                    if (answerSourceBean.getExamTypeId() != 1) {
                        Collections.sort(myAnswerList);
                        for (AnswerListBean.ExamOptionBean alb : myAnswerList) {
                            if (TextUtils.equals(numberTextView.getText().toString().trim(), alb.getMyAnswer())) {
                                numberTextView.setSelected(true);
                                break;
                            } else {
                                numberTextView.setSelected(false);
                            }
                        }
                    } else {
                        Collections.sort(myAnswerList);
                        numberTextView.setSelected(TextUtils.equals(numberTextView.getText().toString().trim(), myAnswerList.get(0).getMyAnswer()));
                    }
                }

                // answerSourceBean is non-null here because its options were non-empty. The
                // listener captures this item and its exam type at bind time, and each bind
                // installs a fresh one on the reused row.
                childAt.setOnClickListener(new SelectorOnClick(answerDataBean, answerSourceBean.getExamTypeId()) {
                    @Override
                    public void onClick(View v, AnswerListBean.AnswerDataBean answerDataBean, int examTypeId) {
                        radioGroupClick(v, answerDataBean, examTypeId);
                        if (mRefreshListener != null) mRefreshListener.requestRefresh();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The tapped view is the option row. Its child 0 is read as the letter TextView, so tv_number
     * must stay the first child of item_child_select.
     */
    private void radioGroupClick(View v, AnswerListBean.AnswerDataBean answerDataBean, int examTypeId) {
        ViewGroup viewGroup = (ViewGroup) v;
        View tvNumber = viewGroup.getChildAt(0);
        String myAnswer = ((TextView) tvNumber).getText().toString().trim();
        List<AnswerListBean.ExamOptionBean> myAnswerList = answerDataBean.getExamOptionList();
        // A missing list is created and stored on the bean, so later binds and other readers of
        // the bean see the new answer.
        if (myAnswerList == null) {
            myAnswerList = new ArrayList<>();
            answerDataBean.setExamOptionList(myAnswerList);
        }
        // Types 1 and 3 keep at most one answer. Example: with B stored, tapping B empties the
        // list and sets isAnswer to 0, while tapping D rewrites the entry to D with seq 4.
        if (examTypeId == 1 || examTypeId == 3) {
            AnswerListBean.ExamOptionBean examOptionBean = null;
            if (myAnswerList.isEmpty()) {
                examOptionBean = new AnswerListBean.ExamOptionBean();
                examOptionBean.setMyAnswer(myAnswer);
                examOptionBean.setSeq(myAnswer.charAt(0) - 64);// A-65+1
                myAnswerList.add(examOptionBean);
                answerDataBean.setIsAnswer(1);
            } else {
                if (TextUtils.equals(myAnswerList.get(0).getMyAnswer(), myAnswer)) {
                    myAnswerList.remove(0);
                    answerDataBean.setIsAnswer(0);
                } else {
                    myAnswerList.get(0).setMyAnswer(myAnswer);
                    myAnswerList.get(0).setSeq(myAnswer.charAt(0) - 64);
                    answerDataBean.setIsAnswer(1);
                }
            }
        } else {
            // Other types toggle letters: a letter already present is removed, otherwise it is
            // appended. Example: {A, C} plus a tap on C gives {A}, then a tap on B gives {A, B};
            // isAnswer stays 1 while any letter remains.
            boolean has = false;
            for (Iterator<AnswerListBean.ExamOptionBean> it = myAnswerList.iterator(); it.hasNext(); ) {
                AnswerListBean.ExamOptionBean examOptionBean = it.next();
                if (TextUtils.equals(myAnswer, examOptionBean.getMyAnswer())) {
                    has = true;
                    it.remove();
                    break;
                }
            }
            if (!has) {
                AnswerListBean.ExamOptionBean examOptionBean = new AnswerListBean.ExamOptionBean();
                examOptionBean.setMyAnswer(myAnswer);
                examOptionBean.setSeq(myAnswer.charAt(0) - 64);
                myAnswerList.add(examOptionBean);
            }
            answerDataBean.setIsAnswer(myAnswerList.isEmpty() ? 0 : 1);
        }
    }

    /**
     * Writes the item's resource text as HTML into the tv view of item_exam_text.
     */
    private void bindText(BaseViewHolder helper, int position, final AnswerListBean.AnswerDataBean answerDataBean) {
        HtmlTextView textView = helper.getView(R.id.tv);
        textView.setHtmlText(answerDataBean.getResourceText());
    }


    /**
     * Labels unsupported templates with the style name, or with "其他题型" when the name is empty. The
     * style name must be non-null, since length() is called on it directly.
     */
    private void bindOtherType(BaseViewHolder holder, AnswerListBean.AnswerDataBean bean) {
        String styleName = bean.getExamTemplateStyleName();
        holder.setText(R.id.tv, "题型: " + (styleName.length() == 0 ? "其他题型" : styleName));
    }

    /**
     * A top-level item shows "3. " and a child item shows "(3)". The score is cut to an int, so
     * 0.5 hides the score view. Templates 14 and 6 multiply the score by the option count: a score
     * of 2 with 5 options shows "(本题10分)".
     */
    private void bindExamTitle(BaseViewHolder helper, int position, AnswerListBean.AnswerDataBean answerDataBean) {
        if (answerDataBean.getParentId() == 0) {
            helper.setText(R.id.tv_count, answerDataBean.getExamSeq() + ". ");
        } else {
            helper.setText(R.id.tv_count, "(" + answerDataBean.getExamSeq() + ")");
        }
        int score = (int) answerDataBean.getScore();
        if (score <= 0) {
            helper.setVisible(R.id.tv_score, false);
        } else {
            helper.setVisible(R.id.tv_score, true);
            int questionScore;
            if (answerDataBean.getExamTemplateId() == 14 || answerDataBean.getExamTemplateId() == 6) {
                questionScore = score * answerDataBean.getExamBean().getExamOptions().size();
            } else {
                questionScore = score;
            }
            helper.setText(R.id.tv_score, "(本题" + questionScore + "分)");
        }
        helper.setText(R.id.tv_type, answerDataBean.getExamTemplateStyleName());
    }


    /**
     * Holds the item and exam type captured at bind time and passes them to the two-argument
     * onClick, which the anonymous subclass in bindSelector implements.
     */
    private static abstract class SelectorOnClick implements View.OnClickListener {

        private AnswerListBean.AnswerDataBean answerDataBean;
        private int examTypeId;

        public SelectorOnClick(AnswerListBean.AnswerDataBean answerDataBean, int examTypeId) {
            this.answerDataBean = answerDataBean;
            this.examTypeId = examTypeId;
        }

        @Override
        public void onClick(View v) {
            onClick(v, answerDataBean, examTypeId);
        }

        public abstract void onClick(View v, AnswerListBean.AnswerDataBean answerDataBean, int examTypeId);
    }
}
