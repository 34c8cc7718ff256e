/*
 * Binds a list of answer-card questions to rows of three kinds, single choice, multiple choice and
 * true/false, each inflated from its own layout. Every bind rebuilds or resets a row's option
 * buttons from the question's stored respondence list. Each button's listener writes the learner's
 * pick back into that list and calls calculation to refresh the question's isCorrect flag. The
 * isEdit flag decides how options look: in edit mode they get a plain background, otherwise they
 * are disabled and coloured green or red against the correct answer. getAnswerResult then totals
 * the points of every question flagged correct.
 */
package com.cylaren.live.tablet.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cylaren.core.base.BaseRcvAdapter;
import com.cylaren.core.base.BaseViewHolder;
import com.cylaren.core.utils.ConvertUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.AnswerCardBean;
import com.cylaren.live.tablet.widget.FlowRadioGroup;
import com.cylaren.live.tablet.widget.flowlayout.FlowLayout;

import java.util.List;

public class AnswerCardAdapter extends BaseRcvAdapter<AnswerCardBean.DetailBean> {


    public AnswerCardAdapter(Context context, List<AnswerCardBean.DetailBean> datas) {
        super(context, datas);
    }

    /**
     * Subject strings that getItemViewType maps to view types 0, 1 and 2; calculation also checks
     * the multi one to pick its scoring rule.
     */
    private final static String SINGLE_CHOICE = "single";//单选
    private final static String MULTI_CHOICE = "multi";//多选
    private final static String JUDGMENT = "judge";//判断

    // 视图类型：0 单选，1 多选，2 判断
    @Override
    public int getItemViewType(int position) {
        switch (mList.get(position).getSubject()) {
            case SINGLE_CHOICE:
                return 0;
            case MULTI_CHOICE:
                return 1;
            case JUDGMENT:
                return 2;
        }
        return -1;
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;

        switch (viewType) {
            //单选
            case 0:
                viewHolder = BaseViewHolder.get(context, null, parent, R.layout.item_answer_single);
                break;
            case 1:
                viewHolder = BaseViewHolder.get(context, null, parent, R.layout.item_answer_multiple);
                break;
            case 2:
                viewHolder = BaseViewHolder.get(context, null, parent, R.layout.item_answer_judge);
                break;

        }

        return viewHolder;
    }

    @Override
    public void convert(final BaseViewHolder holder, final int position, AnswerCardBean.DetailBean answerCardDetailBean) {
        holder.setText(R.id.tv_question_num, answerCardDetailBean.getNum() + 1 + "、");
        holder.setText(R.id.tv_question_point, answerCardDetailBean.getPoint() + "分");
        // Outside edit mode a wrong answer turns the number and type labels red, and a right one
        // sets them back, so a recycled holder does not keep red from an earlier row.
        if (!isEdit) {
            if (!answerCardDetailBean.isIsCorrect()){
                holder.setTextColor(R.id.tv_question_num, ContextCompat.getColor(context,R.color.red));
                holder.setTextColor(R.id.tv_question_type, ContextCompat.getColor(context,R.color.red));
            } else {
                holder.setTextColor(R.id.tv_question_num, ContextCompat.getColor(context,R.color.textPrimary));
                holder.setTextColor(R.id.tv_question_type, ContextCompat.getColor(context,R.color.textPrimary));
            }
        }

        // Dispatches on the holder's view type rather than on the bean's subject; both come from
        // the same mapping in getItemViewType.
        switch (holder.getItemViewType()) {
            case 0:
                FlowRadioGroup frg_option = holder.getView(R.id.frg_option);
                addSingleButton(position, frg_option);
                break;
            case 1:
                FlowLayout flowLayout = holder.getView(R.id.fl_option);
                addMultipleButton(position, flowLayout);
                break;
            case 2:
                RadioGroup rg_answer_judge = holder.getView(R.id.rg_answer_judge);
                addJudgeButton(position, rg_answer_judge);
                break;
            default:
        }
    }


    /**
     * The judge layout holds fixed child buttons that are reused, not rebuilt. Listeners are set
     * first, then clearCheck and check run, and those calls fire the new listeners with this row's
     * bean, so calculation runs again for the stored answer. The option style is set last, once
     * the checked state is this row's.
     */
    private void addJudgeButton(final int position, RadioGroup radioGroup) {
        final AnswerCardBean.DetailBean answerCardBean = mList.get(position);
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            final RadioButton button = (RadioButton) radioGroup.getChildAt(i);
            final int optionPos = i;

            button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        answerCardBean.getRespondence().clear();
                        answerCardBean.getRespondence().add(optionPos);
                        calculation(answerCardBean);//计算是否正确
                    }
                }
            });
        }
        radioGroup.clearCheck();
        if (!answerCardBean.getRespondence().isEmpty()) {
            // The stored index picks the child button by position, so a judge question's
            // respondence values must be valid child indices of this group.
            radioGroup.check(radioGroup.getChildAt(answerCardBean.getRespondence().get(0)).getId());
        }
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            changeEidtStatusStyle((RadioButton) radioGroup.getChildAt(i), answerCardBean, i);//选项样式
        }
    }

    private void addMultipleButton(int position, final FlowLayout flowLayout) {
        flowLayout.removeAllViews();//先清空
        final AnswerCardBean.DetailBean answerCardBean = mList.get(position);
        for (int i = 0; i < answerCardBean.getAnswerNum(); i++) {
            final int optionPos = i;
            // A new button is made on every bind, so no listener or checked state from a recycled
            // row carries over.
            final CheckBox button = new CheckBox(context);
            setOptionStyle(button);

            //保持多选选项的状态
            button.setOnCheckedChangeListener(null);
            // setChecked runs with no listener attached, so restoring the stored choice does not
            // call calculation.
            button.setChecked(answerCardBean.getRespondence().contains(i));
            // Option letters count up from A: index 0 is A and index 2 is C.
            button.setText(String.valueOf((char) ('A' + i)));
            // Checking adds the index only if it is absent, so the listener never puts a duplicate
            // in the list. Unchecking removes it by value: Integer.valueOf makes remove drop that
            // element rather than the one at that index. For example, with respondence [2, 0],
            // unchecking A removes 0 and leaves [2]. The question is rescored after both kinds of
            // change.
            button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        if (!answerCardBean.getRespondence().contains(optionPos))//如果点击的不是已经选中的
                            answerCardBean.getRespondence().add(optionPos);
                    } else
                        answerCardBean.getRespondence().remove(Integer.valueOf(optionPos));//删除对象
                    calculation(answerCardBean);//计算是否正确

                }
            });
            changeEidtStatusStyle(button, answerCardBean, i);//选项样式
            flowLayout.addView(button);
        }

    }

    private void addSingleButton(int position, FlowRadioGroup radioGroup) {
        // Clearing first drops the previous row's buttons, so the group only holds this question's
        // options.
        radioGroup.removeAllViews();
        final AnswerCardBean.DetailBean answerCardBean = mList.get(position);
        for (int i = 0; i < answerCardBean.getAnswerNum(); i++) {
            final int optionPos = i;
            final RadioButton button = new RadioButton(context);
            // Each id is the position times 1000 plus the option index, so row 3 option C gets
            // 3002, and ids stay distinct across rows while a question has fewer than 1000
            // options.
            button.setId(position * 1000 + i);// 设置View id
            setOptionStyle(button);
            //保持单选选项的状态
            button.setOnCheckedChangeListener(null);
            button.setChecked(answerCardBean.getRespondence().contains(i));
            button.setText(String.valueOf((char) ('A' + i)));

            // Choosing an option replaces the whole respondence list with that one index, then
            // rescores the question.
            button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        answerCardBean.getRespondence().clear();
                        answerCardBean.getRespondence().add(optionPos);
                        calculation(answerCardBean);
                    }
                }
            });
            changeEidtStatusStyle(button, answerCardBean, i);
            radioGroup.addView(button);
        }

    }

    /**
     * Colours one option for the current mode. Outside edit mode the button is disabled and starts
     * grey. On a correct question only the checked option turns green. On a wrong one every
     * correct option turns green and any checked wrong option turns red, each with light text. For
     * example, with correct answer [1], A checked and isCorrect false, B is green and A is red. In
     * edit mode only the background is replaced, with bg_answer.
     */
    private void changeEidtStatusStyle(CompoundButton compoundButton, AnswerCardBean.DetailBean bean, int position) {
        // mutate gives this option its own drawable state, so setColor does not recolour the other
        // users of the same shape.
        GradientDrawable gd = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.shape_answer).mutate();
        gd.setColor(ContextCompat.getColor(context, R.color.color_gray_dfe2e6));
        if (!isEdit) {
            compoundButton.setEnabled(false);
            if (bean.isIsCorrect()) {
                if (compoundButton.isChecked()) {
                    gd.setColor(ContextCompat.getColor(context, R.color.green));
                    compoundButton.setTextColor(ContextCompat.getColor(context, R.color.gray_f6));
                }
            } else {
                if (bean.getCorrectAnswer().contains(position)) {
                    gd.setColor(ContextCompat.getColor(context, R.color.green));
                    compoundButton.setTextColor(ContextCompat.getColor(context, R.color.gray_f6));
                } else {
                    if (compoundButton.isChecked()) {
                        gd.setColor(ContextCompat.getColor(context, R.color.red));
                        compoundButton.setTextColor(ContextCompat.getColor(context, R.color.gray_f6));
                    }
                }
            }

            compoundButton.setBackgroundDrawable(gd);

        } else {
            //清空设置过的背景
            compoundButton.setBackgroundDrawable(null);
            compoundButton.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_answer));
        }
    }


    /**
     * Sets isCorrect by comparing respondence with correctAnswer. A multi-choice answer counts
     * only when it is non-empty, has the same size as correctAnswer, and has every picked index in
     * correctAnswer. With no duplicates on either side that means the same set, so [2, 0] against
     * [0, 2] is correct and [0] is not. For single and judge questions only the first picked index
     * is checked, and an empty respondence leaves isCorrect as it was.
     */
    private void calculation(AnswerCardBean.DetailBean bean) {
        if (MULTI_CHOICE.equals(bean.getSubject())) {
            //如果选项不为空且长度一致
            if (!bean.getRespondence().isEmpty() && bean.getRespondence().size() == bean.getCorrectAnswer().size()) {
                bean.setIsCorrect(true);//标记为true
                for (int i = 0; i < bean.getRespondence().size(); i++) {//循环遍历，如果有一个答案不同就不是正确答案
                    if (!bean.getCorrectAnswer().contains(bean.getRespondence().get(i)))
                        bean.setIsCorrect(false);
                }

            } else
                bean.setIsCorrect(false);
        } else {
            if (!bean.getRespondence().isEmpty()) {
                if (bean.getCorrectAnswer().contains(bean.getRespondence().get(0)))
                    bean.setIsCorrect(true);
                else
                    bean.setIsCorrect(false);
            }
        }
    }


    /**
     * Builds a result bean over the whole list. totalPoint adds the point of each question flagged
     * correct, and isAnswer becomes true once any question has a non-empty respondence. The detail
     * passed in is the adapter's own list.
     */
    public AnswerCardBean getAnswerResult() {
        AnswerCardBean bean = new AnswerCardBean();
        boolean isAnswer = false;
        int totalPoint = 0;
        for (AnswerCardBean.DetailBean detail :
                mList) {
            if (detail.isIsCorrect())
                totalPoint += Integer.valueOf(detail.getPoint());
            if (!detail.getRespondence().isEmpty())
                isAnswer = true;
        }
        bean.setIsAnswer(isAnswer);
        bean.setTotalPoint(totalPoint);
        bean.setDetail(mList);
        return bean;
    }


    /**
     * Gives an option a 41dp square size with 5dp margins on every side. It hides the default
     * radio or check mark so only the letter shows, centres the text, and sets 18sp text coloured
     * by answer_text_selector. Before Lollipop a transparent drawable is set instead of null.
     */
    private void setOptionStyle(CompoundButton view) {
        int width = ConvertUtils.dp2px(context, 41);
        int margin = ConvertUtils.dp2px(context, 5);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(width, width);
        params.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(params);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setButtonDrawable(null);
        } else {
            view.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        view.setGravity(Gravity.CENTER);
        view.setTextColor(ContextCompat.getColorStateList(context, R.color.answer_text_selector));
        view.setTextSize(18);
    }
}
