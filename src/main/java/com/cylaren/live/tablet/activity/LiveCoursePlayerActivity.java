/*
 * Hosts a video player above a pane that swaps between a discussion list and a member list, driven
 * by a radio group. initData builds both fragments once and adds only the discussion one to the
 * frame layout. It then wires up the radio group, the drag area and the full-screen toggle. A
 * change to either radio button goes through switchFragment, which hides the shown fragment and
 * then shows or adds the other. currentFragment is the state shared by setup and the tab handler,
 * so initFragments must run before any tab is checked; rotation is passed on to the player.
 */
package com.cylaren.live.tablet.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.cylaren.core.base.BaseActivity;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.fragment.DiscussionFragment;
import com.cylaren.live.tablet.fragment.MemberFragment;
import com.cylaren.live.tablet.widget.VDRelativeLayout;
import com.cylaren.live.tablet.widget.videoplayer.SuperPlayer;

public class LiveCoursePlayerActivity extends BaseActivity {

    @BindView(R.id.img_switcher)
    ImageView imgSwitcher;
    @BindView(R.id.rb_discussion)
    RadioButton rbDiscussion;
    @BindView(R.id.rb_member)
    RadioButton rbMember;
    @BindView(R.id.rg_fenbie)
    RadioGroup rgFenbie;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.super_player)
    SuperPlayer superPlayer;
    @BindView(R.id.framelayout)
    FrameLayout framelayout;
    @BindView(R.id.rl_liveplayer)
    VDRelativeLayout rlLiveplayer;

    private int checkedTab = 1;
    ViewGroup.LayoutParams layoutParams;

    Display display;

    @Override
    protected int getLayoutId() {
        // Layout that must contain every id the @BindView fields point at.
        return R.layout.activity_livecourseplayer;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initFragments();
    }

    MemberFragment memberFragment;
    DiscussionFragment discussionFragment;
    Fragment currentFragment;

    /**
     * Both fragments are created up front with an empty argument, but only the discussion one is
     * committed here, so the member fragment is first added by switchFragment when its tab is
     * picked.
     */
    private void initFragments() {
        memberFragment = MemberFragment.newInstance("");
        discussionFragment = DiscussionFragment.newInstance("");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        currentFragment = discussionFragment;
        // The tag is the fragment's class name, the same scheme switchFragment uses when it adds
        // the other fragment.
        transaction.add(R.id.framelayout, currentFragment, currentFragment.getClass().getName());
        transaction.commit();

        // Besides swapping fragments, each branch paints the checked button in the accent colour
        // and the other in the minor text colour; any other id does nothing.
        rgFenbie.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_discussion:
                        switchFragment(discussionFragment);
                        rbMember.setTextColor(getResources().getColor(R.color.textMinor));
                        rbDiscussion.setTextColor(getResources().getColor(R.color.colorAccent));
                        break;
                    case R.id.rb_member:
                        switchFragment(memberFragment);
                        rbMember.setTextColor(getResources().getColor(R.color.colorAccent));
                        rbDiscussion.setTextColor(getResources().getColor(R.color.textMinor));
                        break;
                    default:
                        break;
                }
            }
        });
        rlLiveplayer.addDragView(R.id.interaction_view_layout);
        imgSwitcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The switcher icon only toggles full screen on the player; the shown fragment is
                // left as it is.
                superPlayer.toggleFullScreen();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The field is null once the view binding has been cleared, so the call is skipped then.
        if (superPlayer != null) {
            // 屏幕旋转时设置播放器
            superPlayer.onConfigurationChanged(newConfig);
        }
    }

    /**
     * 隐藏和显示fragment
     */
    private void switchFragment(Fragment targetFragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // When the target is already current nothing is committed, so picking the shown tab again
        // leaves the views untouched.
        if (currentFragment != targetFragment || currentFragment == null) {
            // Hiding instead of replacing keeps the other fragment's view and state; a fragment
            // not yet attached is added on first use, e.g. the member tab the first time it is
            // picked.
            if (!targetFragment.isAdded()) {
                ft.hide(currentFragment).add(R.id.framelayout, targetFragment, targetFragment.getClass().getName());
            } else {
                ft.hide(currentFragment).show(targetFragment);
            }
            // currentFragment is updated before commit so the next tab change hides the right
            // fragment.
            currentFragment = targetFragment;
            ft.commit();
        }
    }

}
