/*
 * Shows and stores one on/off preference for mobile network use. The checkbox is set from
 * SPManager when the view is bound. A tap on the checkbox or on its row writes the box's current
 * state back.
 */
package com.cylaren.live.tablet.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.cylaren.core.base.BaseFragment;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.manager.SPManager;

public class SettingNetworkFragment extends BaseFragment {


    @BindView(R.id.switch_wifi)
    CheckBox switchWifi;

    public static SettingNetworkFragment newInstance() {
        return new SettingNetworkFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_setting_network;
    }


    @Override
    protected void onInit(Bundle savedInstanceState) {
        switchWifi.setChecked(SPManager.getMobileNetSwitch());
    }

    /**
     * This handler never toggles the box itself, so a tap on the row saves the value unchanged.
     */
    @OnClick({R.id.switch_wifi, R.id.rl_wifi})
    public void onViewClick(View v) {
        ToastUtils.showShort("switchWifi--"+switchWifi.isChecked());
        SPManager.changeMobileNetSwitch(switchWifi.isChecked());
    }
}
