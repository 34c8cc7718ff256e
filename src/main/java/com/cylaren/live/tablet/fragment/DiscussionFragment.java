/*
 * Discussion page fragment that inflates fragment_discussion and does no setup in onInit.
 */
package com.cylaren.live.tablet.fragment;

import android.os.Bundle;

import com.cylaren.core.base.BaseFragment;
import com.cylaren.live.tablet.R;

/**
 * 讨论页
 */

public class DiscussionFragment extends BaseFragment {

    /**
     * Factory that wraps the title in an arguments Bundle before returning the fragment.
     */
    public static DiscussionFragment newInstance(String title) {

        Bundle args = new Bundle();
        args.putString("", title);
        DiscussionFragment fragment = new DiscussionFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_discussion;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {

    }
}
