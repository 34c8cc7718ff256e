package com.cylaren.live.tablet.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.cylaren.core.base.BaseActivity;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.fragment.SettingAboutFragment;
import com.cylaren.live.tablet.widget.radioview.FragmentTabUtils;
import com.cylaren.live.tablet.widget.radioview.RadioLayout;
import com.cylaren.live.tablet.widget.radioview.RadioView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页：左侧菜单切换右侧页面
 */
public class MainActivity extends BaseActivity {

    private RadioLayout rlMenu;
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        rlMenu = (RadioLayout) findViewById(R.id.rl_main_menu);
        addPage(R.string.menu_about, SettingAboutFragment.newInstance());
        new FragmentTabUtils(this, getSupportFragmentManager(), fragments, R.id.fl_main_content, rlMenu, 0, true, false);
    }

    /**
     * 添加一个菜单项及其页面；第一项默认选中
     */
    private RadioView addPage(int title, Fragment fragment) {
        RadioView item = (RadioView) getLayoutInflater().inflate(R.layout.item_main_menu, rlMenu, false);
        item.setId(View.generateViewId());
        ((TextView) item.findViewById(R.id.tv_menu_title)).setText(title);
        item.setChecked(fragments.isEmpty());
        rlMenu.addView(item);
        fragments.add(fragment);
        return item;
    }
}
