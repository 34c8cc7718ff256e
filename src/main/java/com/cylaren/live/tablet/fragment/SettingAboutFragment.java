/*
 * Shows a fixed about text and two contact rows in a settings pane. Tapping a row hands an intent
 * to the system, either a chat link or the phone dialer. The base fragment inflates the layout
 * named by getLayoutResource and calls onInit once views are bound, so the text is set there. A
 * failure to start either intent is caught and shown as a toast instead of crashing.
 */
package com.cylaren.live.tablet.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cylaren.core.base.BaseFragment;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.R;

public class SettingAboutFragment extends BaseFragment {

    @BindView(R.id.tv_about)
    TextView mTextView;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_qq)
    TextView tvQQ;

    /**
     * Text shown in tv_about; it is held in code rather than in string resources.
     */
    private static final String about = "星河网校直播平台基于课堂学习内容，开展课外在线辅导课程。直播平台结合未来课堂辅助线，根据学生课上学习情况及课程体系，系统开展课外辅导，有针对的补充课上学习弱项。\n\n星河网校直播平台与未来课堂辅助线共享数据，形成完整的教育生态链，完成教学过程信息化闭环，回归教育本质。在此基础上，应用大数据分析系统，评价教育全过程，提供多角色决策支持。应用教育自适应技术，纠正教学方法与策略，为学生推荐最佳学习路径，实现“互联网+个性化教育”，真正实现因材施教。";

    public static SettingAboutFragment newInstance() {
        return new SettingAboutFragment();
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_setting_about;
    }


    @Override
    protected void onInit(Bundle savedInstanceState) {
        mTextView.setText(about);
    }

    /**
     * Both rows share this handler, and the view id picks the action; any other id does nothing.
     */
    @OnClick({R.id.tv_qq, R.id.tv_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_qq:
                startQQ();
                break;
            case R.id.tv_phone:
                callPhone();
                break;
        }
    }

    private void startQQ() {
        // startActivity throws when no installed app handles the URI scheme; the catch turns that
        // into a toast.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=100000000"));
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShort("请检查是否安装QQ");
            e.printStackTrace();
        }
    }

    private void callPhone() {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in, so the user still has
            // to start the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "05550000000"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShort("无法拨号");
            e.printStackTrace();
        }
    }
}
