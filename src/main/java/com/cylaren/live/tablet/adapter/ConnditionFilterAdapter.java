/*
 * Shows one row per filter option and takes the label from whichever of five bean types the item
 * is. The row at selectPos is highlighted with a grey background, accent text and a tick. Callers
 * read and move the selection through getSelectPos and setSelectPos, and swap the list with
 * setData.
 */
package com.cylaren.live.tablet.adapter;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.widget.TextView;

import com.cylaren.core.base.BaseRcvAdapter;
import com.cylaren.core.base.BaseViewHolder;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.GradeBean;
import com.cylaren.live.tablet.bean.LiveStatusBean;
import com.cylaren.live.tablet.bean.SectionBean;
import com.cylaren.live.tablet.bean.SortBean;
import com.cylaren.live.tablet.bean.SubjectBean;

import java.util.List;

public class ConnditionFilterAdapter extends BaseRcvAdapter {

    /**
     * Starts at 0, so the first row shows as selected until setSelectPos is called.
     */
    private int selectPos;

    public ConnditionFilterAdapter(Context context, List list) {
        super(context, R.layout.item_condition_filter, list);
    }

    @Override
    public void convert(BaseViewHolder holder, int position, Object bean) {
        // Items of any other type show an empty label.
        String name = "";
        if (bean instanceof SubjectBean){
            name = ((SubjectBean) bean).getSubjectName();
        }else if (bean instanceof SectionBean){
            name = ((SectionBean) bean).getSectionName();
        }else if (bean instanceof SortBean){
            name = ((SortBean) bean).getSortName();
        }else if (bean instanceof LiveStatusBean){
            name = ((LiveStatusBean) bean).getStatusName();
        }else if (bean instanceof GradeBean){
            name = ((GradeBean) bean).getGradeName();
        }

        TextView textView = holder.getView(R.id.tv_condition);

        if (selectPos == position) {
            holder.itemView.setBackgroundResource(R.color.gray_ea);
            holder.setVisible(R.id.iv_selected, true);
            textView.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.colorAccent, null));
        } else {
            textView.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.textMinor, null));
            holder.itemView.setBackgroundResource(R.color.background);
            holder.setVisible(R.id.iv_selected, false);
        }

        holder.setText(R.id.tv_condition, name);
    }


    public void setData(List list) {
        // Points both list fields of the base adapter at the new list but does not notify, so the
        // caller has to refresh the view.
        mList = data = list;
    }

    public void setSelectPos(int selectPos) {
        // Redraws every row, so the old selection loses its highlight and the new one gains it.
        this.selectPos = selectPos;
        notifyDataSetChanged();
    }

    public int getSelectPos() {
        return selectPos;
    }
}
