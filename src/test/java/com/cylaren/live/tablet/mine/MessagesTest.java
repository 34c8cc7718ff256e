/*
 * Exercises the message page opened from the main screen's rail. The first test covers the order
 * of message types, the unread count on the rail badge, reading one message in the detail screen,
 * and picking rows in edit mode to delete them. The second checks that failed refreshes and
 * load-mores still page correctly, and that a row unpicked after select-all survives the delete.
 * The third checks the logged-out prompt, the hidden badge, and that a page's prompt starts the
 * login screen. row finds a list row by its message type text.
 */
package com.cylaren.live.tablet.mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.TestSupport;
import com.cylaren.live.tablet.activity.LoginActivity;
import com.cylaren.live.tablet.activity.MainActivity;
import com.cylaren.live.tablet.activity.MessageDetailActivity;
import com.cylaren.live.tablet.fragment.MessageFragment;
import com.cylaren.live.tablet.fragment.MineCollectFragment;
import com.cylaren.live.tablet.widget.EmptyLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Messages: the list, the unread badge on the rail, reading one, deleting two; failed pages, picks
 * against select-all, deleting the last one.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @After
    public void close() {
        MinePages.close();
    }

    /**
     * Needs the type to be listed, because indexOf gives -1 otherwise and get throws. It also
     * needs every row to have the type view, since texts skips rows without it and the index would
     * then point at the wrong row.
     */
    private static View row(RecyclerView list, String type) {
        return MinePages.rows(list).get(MinePages.texts(list, R.id.tv_message_type).indexOf(type));
    }

    @Test
    public void messagesListedOneReadTwoDeletedWithTheBadge() {
        TestSupport.login("student1", "abc123");
        MainActivity main = MinePages.main();
        MessageFragment messages = MinePages.open(main, R.string.menu_message, MessageFragment.class);
        RecyclerView list = (RecyclerView) messages.getView().findViewById(R.id.swipe_target);
        // This user has three messages, listed in the order asserted below.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("优惠券过期", "课程消息", "系统消息"), MinePages.texts(list, R.id.tv_message_type));
        TextView badge = (TextView) MinePages.railItem(main, R.string.menu_message).findViewById(R.id.tv_menu_badge);
        // The rail badge must show two unread messages.
        TestSupport.await(() -> "2".equals(badge.getText().toString()) && badge.getVisibility() == View.VISIBLE);

        // Tapping the row starts the detail screen with the type in its extra, and the test builds
        // that screen from the started intent.
        row(list, "系统消息").performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("系统消息", open.getStringExtra(MessageDetailActivity.TYPE));
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, open).setup().get();
        TextView content = (TextView) detail.findViewById(R.id.tv_message_content);
        // Once the content has loaded, the message counts as read and the badge drops from 2 to 1.
        TestSupport.await(() -> "欢迎使用课堂平板，祝学习进步！".equals(content.getText().toString()));
        TestSupport.await(() -> "1".equals(badge.getText().toString()));

        // After tv_right, row taps pick rows for deletion instead of opening them, and tv_del
        // deletes the picked ones.
        messages.getView().findViewById(R.id.tv_right).performClick();
        row(list, "优惠券过期").performClick();
        row(list, "课程消息").performClick();
        messages.getView().findViewById(R.id.tv_del).performClick();
        // Two picked rows are deleted, so one is left.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Collections.singletonList("系统消息"), MinePages.texts(list, R.id.tv_message_type));
    }

    @Test
    public void failedPagesComeAgainAndAPickUndoneAfterSelectAllIsKept() {
        // This user has two messages, which the failure checks below expect.
        TestSupport.login("student2", "abc123");
        MessageFragment messages = MinePages.open(MinePages.main(), R.string.menu_message, MessageFragment.class);
        RecyclerView list = (RecyclerView) messages.getView().findViewById(R.id.swipe_target);
        // Afterwards the page size is 1 and the list holds both rows again.
        MinePages.failuresKeepThePages(messages, (SmartRefreshLayout) messages.getView().findViewById(R.id.refresh_layout),
                list, "app/api/user/queryMsgList");

        messages.getView().findViewById(R.id.tv_right).performClick();
        String kept = MinePages.texts(list, R.id.tv_message_type).get(0);
        // Picking row 0, selecting all, then tapping row 0 again unpicks it, so only row 1 is
        // deleted and row 0 must remain.
        MinePages.rows(list).get(0).performClick();
        messages.getView().findViewById(R.id.ll_selectall).performClick();
        MinePages.rows(list).get(0).performClick();
        messages.getView().findViewById(R.id.tv_del).performClick();
        TestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Collections.singletonList(kept), MinePages.texts(list, R.id.tv_message_type));

        // deleting the last one leaves the list empty
        messages.getView().findViewById(R.id.ll_selectall).performClick();
        messages.getView().findViewById(R.id.tv_del).performClick();
        TestSupport.await(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void loggedOutUserIsAskedToLogIn() {
        // The server runs but nobody logs in, so the page shows the login prompt and the badge
        // stays hidden.
        TestSupport.server();
        MainActivity main = MinePages.main();
        MessageFragment messages = MinePages.open(main, R.string.menu_message, MessageFragment.class);
        EmptyLayout prompt = (EmptyLayout) messages.getView().findViewById(R.id.empty_layout_user);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals(main.getString(R.string.error_view_load_login), ((TextView) prompt.getChildAt(1)).getText().toString());
        assertEquals(View.GONE, MinePages.railItem(main, R.string.menu_message).findViewById(R.id.tv_menu_badge).getVisibility());

        MineCollectFragment favourites = MinePages.open(main, R.string.menu_collect, MineCollectFragment.class);
        // Tapping the favourites page's empty layout while logged out must start the login screen.
        favourites.getView().findViewById(R.id.empty_layout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
