/*
 * Builds a side menu at runtime. Each addPage call inflates one menu item and appends its fragment
 * to fragments, and FragmentTabUtils then links the items in rlMenu to the pages shown in
 * fl_main_content. The message item is kept so that MsgCountEvent posts on EventBus can update its
 * unread badge; registration happens in onInit and is undone in onDestroy. onResume asks for the
 * unread count only when SPManager.autoLogin returns true. A version check may show a dialog that
 * starts DownLoadFileService.
 */
package com.cylaren.live.tablet.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.cylaren.core.base.BaseMVPActivity;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.event.MsgCountEvent;
import com.cylaren.live.tablet.fragment.LiveFragment;
import com.cylaren.live.tablet.fragment.MessageFragment;
import com.cylaren.live.tablet.fragment.MineAccountSettingFragment;
import com.cylaren.live.tablet.fragment.MineCollectFragment;
import com.cylaren.live.tablet.fragment.MineCouponFragment;
import com.cylaren.live.tablet.fragment.MineCourseFragment;
import com.cylaren.live.tablet.fragment.MineIndentFragment;
import com.cylaren.live.tablet.fragment.MineNotesFragment;
import com.cylaren.live.tablet.fragment.SettingAboutFragment;
import com.cylaren.live.tablet.fragment.SettingCacheFragment;
import com.cylaren.live.tablet.fragment.SettingNetworkFragment;
import com.cylaren.live.tablet.fragment.SettingVersionFragment;
import com.cylaren.live.tablet.fragment.SpellingClassFragment;
import com.cylaren.live.tablet.fzx.ui.activity.FzxLoginFragment;
import com.cylaren.live.tablet.manager.SPManager;
import com.cylaren.live.tablet.mvp.presenter.MainPresenter;
import com.cylaren.live.tablet.mvp.view.MainView;
import com.cylaren.live.tablet.network.download.DownLoadFileService;
import com.cylaren.live.tablet.utils.DialogUtil;
import com.cylaren.live.tablet.widget.radioview.FragmentTabUtils;
import com.cylaren.live.tablet.widget.radioview.RadioLayout;
import com.cylaren.live.tablet.widget.radioview.RadioView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页：左侧菜单切换右侧页面
 */
public class MainActivity extends BaseMVPActivity<MainView, MainPresenter> implements MainView {

    private RadioLayout rlMenu;
    private RadioView messageItem;
    /**
     * Index i holds the page for the i-th menu item added, so any page that is added or moved must
     * keep the menu and this list in step.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        rlMenu = (RadioLayout) findViewById(R.id.rl_main_menu);
        addPage(R.string.menu_course_square, SpellingClassFragment.newInstance());
        addPage(R.string.menu_school_course, LiveFragment.newInstance());
        addPage(R.string.menu_mine_course, MineCourseFragment.newInstance());
        // The item returned here is kept for the unread badge in onMsgCount.
        messageItem = addPage(R.string.menu_message, MessageFragment.newInstance());
        addPage(R.string.menu_fzx, FzxLoginFragment.newInstance());
        addPage(R.string.menu_indent, MineIndentFragment.newInstance());
        addPage(R.string.menu_coupon, MineCouponFragment.newInstance());
        addPage(R.string.menu_collect, MineCollectFragment.newInstance());
        addPage(R.string.menu_notes, MineNotesFragment.newInstance());
        addPage(R.string.menu_account, MineAccountSettingFragment.newInstance());
        addPage(R.string.menu_network, SettingNetworkFragment.newInstance());
        addPage(R.string.menu_cache, SettingCacheFragment.newInstance());
        addPage(R.string.menu_version, SettingVersionFragment.newInstance());
        addPage(R.string.menu_about, SettingAboutFragment.newInstance());
        // Created only after every addPage call, so it receives the full fragment list and the
        // full menu.
        new FragmentTabUtils(this, getSupportFragmentManager(), fragments, R.id.fl_main_content, rlMenu, 0, true, false);
        // Registered after the menu exists, because onMsgCount reads messageItem.
        EventBus.getDefault().register(this);
        mPresenter.checkVerion();
    }

    /**
     * 有新版本时提示更新，确定后由下载服务下载并安装
     */
    @Override
    public void updateVersion(String version, final String url) {
        DialogUtil.showDialog(this, getString(R.string.update_title) + "\n" + version, true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(MainActivity.this, DownLoadFileService.class);
                intent.putExtra(DownLoadFileService.INTENT_DOWNLOAD_URL, url);
                // The file is saved under the last path segment of the URL; for example, a URL
                // ending in /files/app.apk gives app.apk.
                intent.putExtra(DownLoadFileService.INTENT_SAVE_NAME, Uri.parse(url).getLastPathSegment());
                startService(intent);
            }
        });
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the badge is refreshed after returning from another screen.
        if (SPManager.autoLogin(this)) {
            mPresenter.getUnReadMessageCount();
        }
    }

    /**
     * 消息菜单上显示未读数，没有未读时隐藏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgCount(MsgCountEvent event) {
        // The count is written even when it is zero, but the badge is then hidden; a count of 3
        // shows 3.
        TextView badge = (TextView) messageItem.findViewById(R.id.tv_menu_badge);
        badge.setText(String.valueOf(event.getUnreadCount()));
        badge.setVisibility(event.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 添加一个菜单项及其页面；第一项默认选中
     */
    private RadioView addPage(int title, Fragment fragment) {
        RadioView item = (RadioView) getLayoutInflater().inflate(R.layout.item_main_menu, rlMenu, false);
        // Each item gets a freshly generated id, so the fourteen items stay distinct inside
        // rlMenu.
        item.setId(View.generateViewId());
        ((TextView) item.findViewById(R.id.tv_menu_title)).setText(title);
        // Only the first item is checked, because fragments is empty only on the first call.
        item.setChecked(fragments.isEmpty());
        rlMenu.addView(item);
        fragments.add(fragment);
        return item;
    }
}
