/*
 * Binds school names to a list and lets callers swap in a new list and read back the bean at a
 * tapped position.
 */
package com.cylaren.live.tablet.adapter;

import android.content.Context;

import com.cylaren.core.base.BaseRcvAdapter;
import com.cylaren.core.base.BaseViewHolder;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.SchoolBean;

import java.util.List;

public class SchoolAdapter extends BaseRcvAdapter<SchoolBean> {

    public SchoolAdapter(Context mContext, List<SchoolBean> mList) {
        super(mContext, R.layout.item_school, mList);
    }

    @Override
    public void convert(BaseViewHolder holder, final int position, final SchoolBean bean) {
        holder.setText(R.id.tv_school, bean.getSchoolName());
    }

    /**
     * 更新Adapter中的数据
     */
    public void updateData(List<SchoolBean> list) {
        // Replaces the list reference, so later changes to the passed list show on the next
        // refresh, then redraws all rows.
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * 获取指定position中的数据
     */
    public SchoolBean getDataFromPosition(int position) {
        // Reads from the current list, so an out-of-range position throws
        // IndexOutOfBoundsException.
        return mList.get(position);
    }

}
