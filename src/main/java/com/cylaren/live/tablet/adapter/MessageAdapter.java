/*
 * Fills a message row from one letter entry with its selection state, update time, content, a
 * title and icon chosen by type, a status-dependent marker beside the title, and a check icon
 * whose visibility follows the inherited isEdit flag. Selection is read from the bean on every
 * bind, so recycled rows show the data's state and not leftover view state.
 */
package com.cylaren.live.tablet.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaren.core.base.BaseRcvAdapter;
import com.cylaren.core.base.BaseViewHolder;
import com.cylaren.core.utils.TimeUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.MessageBean;

import java.util.List;

public class MessageAdapter extends BaseRcvAdapter<MessageBean.LetterListBean> {
    public MessageAdapter(Context context, List<MessageBean.LetterListBean> mList) {
        super(context, R.layout.item_message, mList);
    }

    @Override
    public void convert(final BaseViewHolder holder, final int position, final MessageBean.LetterListBean bean) {
        // The check icon and the whole row both take their selected state from the same bean flag.
        final ImageView checkImg = holder.getView(R.id.img_message_check);
        final View messageItem = holder.getView(R.id.ll_message_item);
        //选中状态
        checkImg.setSelected(bean.isSelected());
        messageItem.setSelected(bean.isSelected());
        holder.setText(R.id.tv_date, TimeUtils.millis2String(bean.getUpdateTime(), "yyyy.MM.dd HH:mm"));
        holder.setText(R.id.tv_message_generalize, bean.getContent());
        String messageTitle = "";
        // Type 1 is system, 2 site letter, 5 course message and 6 coupon expired; any other code
        // falls back to the system title.
        switch (bean.getType()) {
            case 1:
                messageTitle = "系统消息";
                break;
            case 2:
                messageTitle = "站内信";
                break;
            case 5:
                messageTitle = "课程消息";
                break;
            case 6:
                messageTitle = "优惠券过期";
                break;
            default:
                messageTitle = "系统消息";
                break;
        }
        holder.setText(R.id.tv_message_type, messageTitle);
        // Only type 1 gets the system icon, so types 2, 5, 6 and unknown codes all get the course
        // icon.
        if (bean.getType() == 1) {
            holder.setImageView(R.id.img_message_type, R.mipmap.type_message_system);
        } else {
            holder.setImageView(R.id.img_message_type, R.mipmap.type_message_course);
        }
        TextView textView = holder.getView(R.id.tv_message_type);
        // Status 1 clears the marker; any other status shows the round shape beside the title.
        if (bean.getStatus() == 1) {
            textView.setCompoundDrawables(null, null, null, null);
        } else {
            setImgviewtoText(textView, R.drawable.shape_yuan);
        }
        /**
         * - 判断编辑状态
         */
        if (isEdit) {
            // Set on every bind so recycled rows follow the current edit mode.
            holder.setInVisible(R.id.img_message_check, true);
        } else {
            holder.setInVisible(R.id.img_message_check, false);

        }

    }

    /**
     * Puts the drawable on the left of the text, sized to its minimum bounds because
     * setCompoundDrawables does not apply intrinsic size.
     */
    private void setImgviewtoText(TextView mTextView, int srcId) {
        Drawable drawable = context.getResources().getDrawable(srcId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTextView.setCompoundDrawables(drawable, null, null, null);
    }

}
