/*
 * Binds shopping-cart entries in an order summary to rows showing the cover, name, lesson count,
 * price and two type labels. The labels come from the course's sell type and, for packages, its
 * package type.
 */
package com.cylaren.live.tablet.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.cylaren.core.base.BaseRcvAdapter;
import com.cylaren.core.base.BaseViewHolder;
import com.cylaren.core.utils.ConvertUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.manager.constant.CourseCons;
import com.cylaren.live.tablet.bean.ShoppingCartBean;

import java.util.List;

public class OrderInfoAdapter extends BaseRcvAdapter<ShoppingCartBean.ShopCartListBean> {
    public OrderInfoAdapter(Context context, List<ShoppingCartBean.ShopCartListBean> shopCartList) {
        super(context, R.layout.item_order_info, shopCartList);
    }

    @Override
    public void convert(final BaseViewHolder holder, final int position, ShoppingCartBean.ShopCartListBean bean) {
        // Concatenating with an empty string turns the logo into a String before it is passed to
        // setImageView.
        holder.setImageView(R.id.iv_cover, bean.getCourse().getLogo() + "");
        holder.setText(R.id.tv_recmd_title, bean.getCourse().getCourseName());
        String count = String.valueOf(bean.getCourse().getLessionNum());
        // The digits and the 课次 suffix are styled separately by character ranges. For 12 lessons,
        // the text 12课次 gets 14dp primary colour on characters 0 to 2 and 10dp minor colour on
        // characters 2 to 4.
        SpannableString ss = new SpannableString(count + "课次");
        ss.setSpan(new AbsoluteSizeSpan(ConvertUtils.dp2px(context, 14)), 0, count.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)), 0, count.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(ConvertUtils.dp2px(context, 10)), count.length(), ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.textMinor)), count.length(), ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.tv_course_count, ss);
        holder.setText(R.id.tv_recmd_price, "￥" + bean.getCourse().getCurrentPrice());
        // Packages are labelled 组合, and their live or on-demand label comes from packageType; any
        // packageType other than LIVING reads as on-demand.
        if ("PACKAGE".equals(bean.getCourse().getSellType())) {
            holder.setText(R.id.tv_type, "组合");
            if (bean.getCourse().getPackageType() == CourseCons.Type.LIVING) {
                holder.setText(R.id.tv_course_type, "「直播」");
            } else {
                holder.setText(R.id.tv_course_type, "「点播」");
            }
        } else {
            holder.setText(R.id.tv_type, "单科");
            // Single items take the label straight from the sell type; a sell type that is neither
            // COURSE nor LIVE leaves tv_course_type unchanged.
            if ("COURSE".equals(bean.getCourse().getSellType())) {
                holder.setText(R.id.tv_course_type, "「点播」");
            } else if ("LIVE".equals(bean.getCourse().getSellType())) {
                holder.setText(R.id.tv_course_type, "「直播」");
            }
        }


    }
}
