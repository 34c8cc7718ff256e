/*
 * Tests the notes page opened from the main activity's menu: each test logs in as its own user,
 * opens MineNotesFragment through MinePages and works on its list. The tests check note titles,
 * open one note in NoteDetailActivity, and delete through the page's selection controls. One test
 * also reads the server's note list afterwards. A shared MinePages helper covers failing page
 * requests.
 */
package com.cylaren.live.tablet.mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.TestSupport;
import com.cylaren.live.tablet.activity.MainActivity;
import com.cylaren.live.tablet.activity.NoteDetailActivity;
import com.cylaren.live.tablet.bean.NoteBean;
import com.cylaren.live.tablet.fragment.MineNotesFragment;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.AccountService;
import com.cylaren.live.tablet.network.api.ResponseFunc;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Notes: the list, a note opened, one deleted, all selected and deleted; failed pages.
 */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    /**
     * Runs after each test so that the next one opens its page afresh.
     */
    @After
    public void close() {
        MinePages.close();
    }

    private static RecyclerView notes(MineNotesFragment page) {
        // swipe_target is the note list inside the page's refresh layout.
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.swipe_target);
        // A user with no notes never meets this wait.
        TestSupport.await(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void notesListedOneOpenedAndOneDeleted() {
        TestSupport.login("student1", "abc123");
        MainActivity main = MinePages.main();
        MineNotesFragment page = MinePages.open(main, R.string.menu_notes, MineNotesFragment.class);
        RecyclerView list = notes(page);
        assertEquals(Arrays.asList("童话里的人物", "1.1 两位数乘法"), MinePages.texts(list, R.id.tv_note_title));

        // A row click queues the detail activity; Robolectric builds it from that intent so the
        // test sees what the note screen shows for the second note.
        MinePages.rows(list).get(1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        NoteDetailActivity detail = Robolectric.buildActivity(NoteDetailActivity.class, open).setup().get();
        assertEquals("三年级数学同步精讲", ((TextView) detail.findViewById(R.id.tv_course_name)).getText().toString());
        assertEquals("两位数乘法：先算个位，再算十位。", ((TextView) detail.findViewById(R.id.tv_note_content)).getText().toString());

        // The test relies on tv_right switching the rows into selection, so the row click that
        // follows marks the first note for tv_del instead of opening it.
        page.getView().findViewById(R.id.tv_right).performClick();
        MinePages.rows(list).get(0).performClick();
        page.getView().findViewById(R.id.tv_del).performClick();
        // The delete reaches the list asynchronously, so the test waits for the count to drop to
        // one.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Collections.singletonList("1.1 两位数乘法"), MinePages.texts(list, R.id.tv_note_title));
    }

    @Test
    public void selectAllThenDeleteRemovesEveryNote() {
        TestSupport.login("toc01", "toc123");
        MineNotesFragment page = MinePages.open(MinePages.main(), R.string.menu_notes, MineNotesFragment.class);
        RecyclerView list = notes(page);
        assertEquals(Arrays.asList("力的三要素", "二力平衡"), MinePages.texts(list, R.id.tv_note_title));
        page.getView().findViewById(R.id.tv_right).performClick();
        // ll_selectall marks every row before tv_del is pressed.
        page.getView().findViewById(R.id.ll_selectall).performClick();
        page.getView().findViewById(R.id.tv_del).performClick();
        // The empty layout becoming visible is the signal that the delete has finished; the
        // adapter count is checked only after it.
        TestSupport.await(() -> page.getView().findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
        // the server holds none of the user's notes any more
        NoteBean left = RestApi.getInstance().create(AccountService.class).listAllNotes(1, 15)
                .map(new ResponseFunc<NoteBean>()).toBlocking().first();
        // The test expects the note list field to be null, not an empty list, once no note is
        // left.
        assertNull(left.getCourseNoteAllList());
    }

    @Test
    public void failedPagesComeAgain() {
        TestSupport.login("student2", "abc123");
        MineNotesFragment page = MinePages.open(MinePages.main(), R.string.menu_notes, MineNotesFragment.class);
        // The refresh layout on this page has the id swipeToLoadLayout; failures are injected on
        // the courseNoteAll path.
        MinePages.failuresKeepThePages(page, (SmartRefreshLayout) page.getView().findViewById(R.id.swipeToLoadLayout),
                (RecyclerView) page.getView().findViewById(R.id.swipe_target), "app/api/course/courseNoteAll");
    }
}
