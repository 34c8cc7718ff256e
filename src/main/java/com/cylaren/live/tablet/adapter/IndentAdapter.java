/*
 * Lists orders as sections: a header per order with its number and either a status label or pay
 * and cancel buttons, one item row per order detail, and a footer with order and payment times,
 * pay type, total and a collapsible details area. The sectioned base class asks for section and
 * item counts and for footer presence, then calls the matching create and bind methods. Each
 * footer's expanded state lives in mBooleanMap, keyed by section index and flipped by the details
 * toggle. Pay, cancel, refund and item taps go to three separate listeners, which must be set
 * before the user taps because the click handlers call them directly.
 */
package com.cylaren.live.tablet.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylaren.core.base.BaseViewHolder;
import com.cylaren.core.utils.TimeUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.manager.constant.CourseCons;
import com.cylaren.live.tablet.bean.IndentBean;
import com.cylaren.live.tablet.utils.DialogUtil;

import java.util.List;

public class IndentAdapter extends SectionedRecyclerViewAdapter<IndentBean> {

    /**
     * Status label shared across header bindings instead of stored per order.
     */
    private String pay_state = "";
    /**
     * Payment label shared across footer bindings instead of stored per order.
     */
    private String pay_type;
    private OnItemViewListener listener;
    /**
     * Expanded flag per section; SparseBooleanArray.get returns false for absent keys, so every
     * section starts collapsed.
     */
    private SparseBooleanArray mBooleanMap = new SparseBooleanArray();
    private OnBuyListener buyListener;
    private OnCancelListener cancelListener;


    public IndentAdapter(Context context, List list) {
        super(context, R.layout.item_indent, list);
    }

    /**
     * Keys are section positions, not order ids, so they no longer line up with the same orders if
     * mList is reordered or changed.
     */
    public SparseBooleanArray getmBooleanMap() {
        return mBooleanMap;
    }


    @Override
    protected boolean hasFooterInSection(int section) {
        // Returns true for every section, so each order gets a footer.
        return true;
    }

    @Override
    protected int getSectionCount() {
        // One section per order in mList.
        return mList.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // An order with an empty detail list contributes no item rows, only its header and footer.
        return mList.get(section).getTrxorderDetailList().size();
    }


    @Override
    protected BaseViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false so layout params come from the RecyclerView
        // without attaching the view here.
        View view = mLayoutInflater.inflate(R.layout.item_indent_header, parent, false);
        return new BaseViewHolder(context, view);
    }

    @Override
    protected BaseViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_indent_footer, parent, false);
        return new BaseViewHolder(context, view);
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_indent, parent, false);
        return new BaseViewHolder(context, view);
    }


    @Override
    protected void onBindSectionHeaderViewHolder(BaseViewHolder holder, final int section) {
        final IndentBean indentBean = mList.get(section);
        holder.setText(R.id.tv_order_number_value, indentBean.getOrderNo());
        // INIT orders show the pay and cancel buttons and hide the status text; every other state
        // does the reverse.
        if ("INIT".equalsIgnoreCase(indentBean.getStates())) {
            holder.setVisible(R.id.tv_indentpay_type, false);
            holder.setVisible(R.id.bt_pay, true);
            holder.setVisible(R.id.bt_cancel, true);

        } else {
            holder.setVisible(R.id.tv_indentpay_type, true);
            holder.setVisible(R.id.bt_pay, false);
            holder.setVisible(R.id.bt_cancel, false);
            // Maps status codes, ignoring case, to labels for paid, cancelled, refunded, under
            // review, review failed and refunding.
            if ("SUCCESS".equalsIgnoreCase(indentBean.getStates())) {
                pay_state = "已付款";
            } else if ("CANCEL".equalsIgnoreCase(indentBean.getStates())) {
                pay_state = "已取消";
            } else if ("REFUND".equalsIgnoreCase(indentBean.getStates())) {
                pay_state = "已退款";
            } else if ("CHECKING".equalsIgnoreCase(indentBean.getStates())) {
                pay_state = "审核中";
            } else if ("REFUSE".equalsIgnoreCase(indentBean.getStates())) {
                pay_state = "审核失败";
            } else if ("WAITREFUND".equalsIgnoreCase(indentBean.getStates())) {
                pay_state = "退款中";
            }
            holder.setText(R.id.tv_indentpay_type, pay_state);
        }
        // Listeners are set again on each bind so the captured indentBean matches the section this
        // recycled holder now shows.
        holder.getView(R.id.bt_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击购买
                buyListener.buyClick(indentBean);
            }
        });

        holder.getView(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires context to be an Activity; the cancel request reaches
                // cancelListener only through the callback handed to the confirmation dialog.
                DialogUtil.showDialog((Activity) context, "确定取消订单么？", true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelListener.cancelIndent(indentBean);
                    }
                });
            }
        });
    }

    @Override
    protected void onBindSectionFooterViewHolder(BaseViewHolder holder, final int section) {
        final IndentBean indentBean = mList.get(section);
        // createTime is treated as epoch milliseconds and shown as year.month.day hour:minute.
        String orderTime = TimeUtils.millis2String(indentBean.getCreateTime(), "yyyy.MM.dd HH:mm");
        // The payment-time row is made visible first and hidden below when needed, because a
        // recycled holder may still carry the hidden state from another section.
        holder.setVisible(R.id.rl_time_of_payment, true);
        holder.setVisible(R.id.line_rl_time_of_payment, true);
        holder.setText(R.id.tv_order_time_value, orderTime);
        if ("INIT".equalsIgnoreCase(indentBean.getStates()) || "CANCEL".equalsIgnoreCase(indentBean.getStates())) {
            holder.setVisible(R.id.rl_time_of_payment, false);
            holder.setVisible(R.id.line_rl_time_of_payment, false);
        } else {
            // A payTime of 0 counts as no payment time, so the row and its divider are hidden.
            if (indentBean.getPayTime() != 0) {
                holder.setText(R.id.tv_time_of_payment_value, TimeUtils.millis2String(indentBean.getPayTime(), "yyyy.MM.dd HH:mm"));
            } else {
                holder.setVisible(R.id.rl_time_of_payment, false);
                holder.setVisible(R.id.line_rl_time_of_payment, false);

            }
        }
        // ALIPAY maps to the Alipay label and WEIXIN to the WeChat Pay label, ignoring case.
        if ("ALIPAY".equalsIgnoreCase(indentBean.getPayType())) {
            pay_type = "支付宝支付";
        } else if ("WEIXIN".equalsIgnoreCase(indentBean.getPayType())) {
            pay_type = "微信支付";
        }
        holder.setText(R.id.tv_time_of_pattern_value, pay_type);
        // The total is appended after the currency sign with no rounding or padding applied here.
        holder.setText(R.id.tv_actual_payment, "¥" + String.valueOf(indentBean.getSumMoney()));
        // Only REFUND shows the refund time and only SUCCESS the refund button; other states hide both.
        if ("REFUND".equalsIgnoreCase(indentBean.getStates())) {
            holder.setVisible(R.id.rl_drop_class_time, true);
            holder.setVisible(R.id.drop_class_line, false);
            holder.setVisible(R.id.rl_apply_reimburse, false);
            holder.setText(R.id.tv_drop_class_time_value, TimeUtils.millis2String(indentBean.getRefundTime(), "yyyy.MM.dd HH:mm"));
        } else if ("SUCCESS".equalsIgnoreCase(indentBean.getStates())) {
            holder.setVisible(R.id.rl_drop_class_time, false);
            holder.setVisible(R.id.drop_class_line, false);
            holder.setVisible(R.id.rl_apply_reimburse, true);

        } else {
            holder.setVisible(R.id.rl_drop_class_time, false);
            holder.setVisible(R.id.rl_apply_reimburse, false);
        }

        // Expanded sections show the details block with an up arrow; collapsed ones hide it and
        // show a down arrow.
        if (mBooleanMap.get(section)) {
            holder.setVisible(R.id.ll_show_details, true);
            setImgviewtoText(holder.getView(R.id.tv_video_details), R.mipmap.ic_arrow_up);
        } else {
            holder.setVisible(R.id.ll_show_details, false);
            setImgviewtoText(holder.getView(R.id.tv_video_details), R.mipmap.ic_arrow_down);
        }


        holder.getView(R.id.tv_video_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The section index is captured at bind time; after flipping the flag,
                // notifyDataSetChanged rebinds every row so the arrow and details follow the map.
                boolean isShow = mBooleanMap.get(section);
                mBooleanMap.put(section, !isShow);
                notifyDataSetChanged();
            }
        });
        holder.getView(R.id.rl_apply_reimburse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refund requests go to OnItemViewListener, the same listener that receives item
                // taps.
                listener.refundClick(indentBean);
            }
        });
    }

    @Override
    protected void onBindItemViewHolder(BaseViewHolder holder, int section, final int position) {
        final IndentBean indentBean = mList.get(section);
        // position is the index within this order's detail list, not an adapter position.
        final IndentBean.TrxorderDetailListBean detailListBean = indentBean.getTrxorderDetailList().get(position);
        holder.setText(R.id.tv_class, detailListBean.getCourseName());
        holder.setText(R.id.tv_course_video_price, "¥" + detailListBean.getCurrentPirce());
        holder.setImageView(R.id.img_video, "" + detailListBean.getCourseImgUrl());
        // PACKAGE entries are labelled combo and take live or on-demand from packageType compared
        // with CourseCons.Type.LIVING; all others are single-subject and take it from whether
        // sellType is LIVE. Live text is red and on-demand text uses the yellow colour.
        if ("PACKAGE".equalsIgnoreCase(detailListBean.getSellType())) {
            holder.setText(R.id.tv_course_type, "组合");
            if (detailListBean.getPackageType() == CourseCons.Type.LIVING) {
                holder.setText(R.id.tv_course_video_type, "「直播」");
                holder.setTextColor(R.id.tv_course_video_type, context.getResources().getColor(R.color.red));
            } else {
                holder.setText(R.id.tv_course_video_type, "「点播」");
                holder.setTextColor(R.id.tv_course_video_type, context.getResources().getColor(R.color.live_text_yellow));
            }
        } else {
            holder.setText(R.id.tv_course_type, "单科");
            if ("LIVE".equalsIgnoreCase(detailListBean.getSellType())) {
                holder.setText(R.id.tv_course_video_type, "「直播」");
                holder.setTextColor(R.id.tv_course_video_type, context.getResources().getColor(R.color.red));
            } else {
                holder.setText(R.id.tv_course_video_type, "「点播」");
                holder.setTextColor(R.id.tv_course_video_type, context.getResources().getColor(R.color.live_text_yellow));
            }
        }
        // The tap passes the order, the tapped detail and its index within that order.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(indentBean, detailListBean, position);
            }
        });
    }


    /**
     * Left empty because rows are bound by the section-specific bind methods above.
     */
    @Override
    public void convert(BaseViewHolder holder, int position, IndentBean o) {

    }

    public interface OnItemViewListener {
        void onItemClick(IndentBean indentBean, IndentBean.TrxorderDetailListBean listBean, int postion);

        void refundClick(IndentBean indentBean);
    }

    public interface OnBuyListener {
        void buyClick(IndentBean indent);
    }

    public interface OnCancelListener {
        void cancelIndent(IndentBean indentBean);
    }

    public void setOnItemViewListener(OnItemViewListener listener) {
        this.listener = listener;
    }

    public void setOnBuyListener(OnBuyListener listener) {
        this.buyListener = listener;
    }

    public void setOnCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
    }

    /**
     * Places the drawable on the right of the text; setBounds is needed because
     * setCompoundDrawables draws with whatever bounds the drawable already has, sized here to its
     * minimum width and height.
     */
    private void setImgviewtoText(TextView mTextView, int srcId) {
        Drawable drawable = context.getResources().getDrawable(srcId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTextView.setCompoundDrawables(null, null, drawable, null);
    }

}
