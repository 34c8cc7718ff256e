/*
 * Shows the app's version name in a settings pane, set once in onInit after the base fragment has
 * bound the views.
 */
package com.cylaren.live.tablet.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.cylaren.core.base.BaseFragment;
import com.cylaren.core.utils.AppUtils;
import com.cylaren.live.tablet.R;

public class SettingVersionFragment extends BaseFragment {

    @BindView(R.id.tv_version)
    TextView mVersion;

    public static SettingVersionFragment newInstance() {
        return new SettingVersionFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_setting_version;
    }


    @Override
    protected void onInit(Bundle savedInstanceState) {
        mVersion.setText(AppUtils.getAppVersionName(mContext));
    }

}
