/*
 * Drives the live classroom activity under Robolectric. Chat room members are seeded in the
 * service before the activity starts, and the tests then check four things: tab switching between
 * the discussion and member fragments, the member list's order and role badges, paging of that
 * list, and dragging of the interaction panel with the player area's scale. The full-screen
 * switcher is checked as well. member builds members whose single time value sets both enter and
 * update time. rows and layOut force layout passes, so views exist and have current sizes before
 * they are read.
 */
package com.cylaren.live.tablet.legacy;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.activity.LiveCoursePlayerActivity;
import com.cylaren.live.tablet.fragment.DiscussionFragment;
import com.cylaren.live.tablet.fragment.MemberFragment;
import com.cylaren.live.tablet.widget.VDRelativeLayout;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live classroom: the discussion and member tabs with the chat room's members, and the
 * full-screen switch.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveCoursePlayerActivityTest {

    /**
     * Enter time and update time share one value, so a single number decides where the member
     * sorts by either time.
     */
    private static ChatRoomMember member(String nick, MemberType type, long time) {
        ChatRoomMember member = new ChatRoomMember();
        member.setNick(nick);
        member.setAvatar("");
        member.setMemberType(type);
        member.setUpdateTime(time);
        member.setEnterTime(time);
        return member;
    }

    /**
     * Measures the list at exactly 800 by 2000 pixels and lays it out, so RecyclerView binds rows
     * into that space. Only rows that fit become children, so the result covers those rows only.
     * Each entry is the member's name, followed by "/" and the badge text when the badge is
     * visible. For example, an admin row with a badge gives "name/badge", and a normal member
     * gives just "name".
     */
    private static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 2000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView badge = row.findViewById(R.id.message_item_name_icon);
            rows.add(((TextView) row.findViewById(R.id.tv_name_member)).getText()
                    + (badge.getVisibility() == View.VISIBLE ? "/" + badge.getText() : ""));
        }
        return rows;
    }

    @Test
    public void tabsSwitchPanesAndMemberTabListsRoomMembers() {
        // The screen opens room "" (it reads no extras).
        ChatRoomService.getInstance().setMembers("", Arrays.asList(member("学生甲", MemberType.NORMAL, 30),
                member("旁听", MemberType.GUEST, 40), member("王老师", MemberType.CREATOR, 10), member("助教李", MemberType.ADMIN, 20)));
        // setup() takes the activity through create, start and resume, so its fragments are
        // attached before they are looked up.
        LiveCoursePlayerActivity activity = Robolectric.buildActivity(LiveCoursePlayerActivity.class).setup().get();
        // Panes are found by their class name used as the fragment tag, and the discussion pane is
        // shown first.
        Fragment discussion = activity.getSupportFragmentManager().findFragmentByTag(DiscussionFragment.class.getName());
        assertTrue(discussion.isVisible());

        RadioButton member = activity.findViewById(R.id.rb_member);
        member.performClick();
        // Idling lets the fragment transaction posted by the click commit before the panes are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment members = activity.getSupportFragmentManager().findFragmentByTag(MemberFragment.class.getName());
        assertTrue(members.isVisible());
        assertTrue(discussion.isHidden());
        // The selected tab's text takes the accent colour, and it goes back to the minor text
        // colour once the other tab is picked.
        assertEquals(activity.getResources().getColor(R.color.colorAccent), member.getCurrentTextColor());
        // Admins, then the creator, then online members, then guests.
        assertEquals(Arrays.asList("助教李/助教", "王老师/讲师", "学生甲", "旁听"), rows((RecyclerView) activity.findViewById(R.id.swipe_target)));

        ((RadioButton) activity.findViewById(R.id.rb_discussion)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(discussion.isVisible());
        assertTrue(members.isHidden());
        assertEquals(activity.getResources().getColor(R.color.textMinor), member.getCurrentTextColor());
    }

    @Test
    public void loadMoreListsEveryGuestOnceNormalMembersRunOut() {
        // 51 online members (one more than a page), a guest who entered before them and one after
        List<ChatRoomMember> room = new ArrayList<>();
        // Times 100 to 150 put every normal member after the early guest (5) and before the late
        // guest (500).
        for (int i = 0; i < 51; i++) {
            room.add(member("学生" + i, MemberType.NORMAL, 100 + i));
        }
        room.add(member("早到旁听", MemberType.GUEST, 5));
        room.add(member("晚到旁听", MemberType.GUEST, 500));
        ChatRoomService.getInstance().setMembers("", room);
        LiveCoursePlayerActivity activity = Robolectric.buildActivity(LiveCoursePlayerActivity.class).setup().get();
        ((RadioButton) activity.findViewById(R.id.rb_member)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View pane = activity.getSupportFragmentManager().findFragmentByTag(MemberFragment.class.getName()).getView();
        RecyclerView list = pane.findViewById(R.id.swipe_target);
        // The first page holds 50 entries, so one normal member is left for the next load.
        assertEquals(50, list.getAdapter().getItemCount());

        SmartRefreshLayout refresh = pane.findViewById(R.id.refresh_layout);
        // autoLoadmore returns true when it starts a load; the idle that follows runs that load to
        // completion.
        assertTrue(refresh.autoLoadmore());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(refresh.isLoading());
        // 53 = 51 normal members + 2 guests. The last normal member and both guests arrive with
        // the second load, each exactly once, whether they entered before or after the others.
        assertEquals(53, list.getAdapter().getItemCount());
    }

    @Test
    public void interactionPanelIsDraggedAndPlayerAreaFollowsItsScale() {
        LiveCoursePlayerActivity activity = Robolectric.buildActivity(LiveCoursePlayerActivity.class).setup().get();
        // Advancing the clock 100 ms lets posted layout work run, so the panel has its position
        // and size.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View panel = activity.findViewById(R.id.interaction_view_layout);
        int left = panel.getLeft();
        int[] at = new int[2];
        panel.getLocationInWindow(at);
        // The touch starts at the panel's centre in window coordinates, so the activity's dispatch
        // routes it to the panel.
        float x = at[0] + panel.getWidth() / 2f, y = at[1] + panel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves of 20 pixels each, 10 ms apart, go left 100 pixels in total, matched by the
        // up event at x - 100. The panel's left edge must move by that same 100.
        for (int i = 1; i <= 5; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 20, y, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x - 100, y, 0));
        assertEquals(left - 100, panel.getLeft());

        VDRelativeLayout area = activity.findViewById(R.id.rl_liveplayer);
        // A layout pass runs before and after setScale so the height is recomputed from the new
        // scale. At 0.5 the height must equal half the width, with integer division.
        layOut(activity.getWindow().getDecorView());
        area.setScale(0.5f);
        layOut(activity.getWindow().getDecorView());
        assertEquals(area.getWidth() / 2, area.getHeight());
    }

    /** A layout pass of the window at its size. */
    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
    }

    @Test
    public void switcherTogglesFullScreenAndBack() {
        LiveCoursePlayerActivity activity = Robolectric.buildActivity(LiveCoursePlayerActivity.class).setup().get();
        View player = activity.findViewById(R.id.super_player);
        // Kept so the second click can be checked to restore the original height.
        int height = player.getLayoutParams().height;
        View switcher = activity.findViewById(R.id.img_switcher);

        // The first click makes the player fill its parent's height and requests sensor landscape
        // orientation.
        switcher.performClick();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player.getLayoutParams().height);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());

        // The second click restores the stored height and drops the landscape request.
        switcher.performClick();
        assertEquals(height, player.getLayoutParams().height);
        assertFalse(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }
}
