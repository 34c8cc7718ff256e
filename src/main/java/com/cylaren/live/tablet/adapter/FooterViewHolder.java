/*
 * Holds the footer row's container, hint text and progress bar, set by ButterKnife from the item
 * view as soon as the holder is built.
 */
package com.cylaren.live.tablet.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylaren.live.tablet.R;

/**
 * 更多
 */

public class FooterViewHolder {
    @BindView(R.id.ll_footer)
    public RelativeLayout llFooter;
    @BindView(R.id.tv_hint)
    public TextView tvHint;
    @BindView(R.id.pb_progress)
    public ProgressBar pbProgress;

    /**
     * Each bound id must exist in itemView with the matching widget type, or binding fails at
     * construction.
     */
    public FooterViewHolder(View itemView) {
        ButterKnife.bind(this, itemView);
    }
}
