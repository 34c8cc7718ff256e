/*
 * Shows MovieBean items in the item_test layout using the raw, untyped BaseRcvAdapter, filling
 * title, year and a medium-size image.
 */
package com.cylaren.live.tablet.adapter;

import android.content.Context;

import com.cylaren.core.base.BaseRcvAdapter;
import com.cylaren.core.base.BaseViewHolder;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.MovieBean;

import java.util.List;

public class TestAdapter extends BaseRcvAdapter {

    public TestAdapter(Context context, List dataList) {
        super(context, R.layout.item_test, dataList);
    }

    @Override
    public void convert(BaseViewHolder holder, final int position, Object item) {
        // Items of any other type return early and leave the row's views as they were.
        if (!(item instanceof MovieBean)) {
            return;
        }
        MovieBean mMovieBean = (MovieBean) item;
        holder.setText(R.id.tvChapterName, mMovieBean.getTitle());
        holder.setText(R.id.tvCreateTime, mMovieBean.getYear());
        holder.setImageView(R.id.ivPic, mMovieBean.getImages().getMedium());
    }
}
