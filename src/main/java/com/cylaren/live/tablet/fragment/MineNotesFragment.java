/*
 * Shows the user's notes as a paged list, with an edit mode for picking notes to delete. onInit
 * sets up listeners and the adapter, then asks NotePresenter for page 1. The presenter answers
 * through listNotes, OnError, delNotes or delNotesOnError. mData, ids and pageIndex are shared by
 * those callbacks and by the refresh, load-more and click handlers. isOkShow decides whether an
 * item click toggles a pick or opens the note.
 */
package com.cylaren.live.tablet.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.cylaren.core.base.BaseMVPFragment;
import com.cylaren.core.base.BaseRcvAdapter;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.adapter.NotesAdapter;
import com.cylaren.live.tablet.bean.NoteBean;
import com.cylaren.live.tablet.manager.IntentController;
import com.cylaren.live.tablet.mvp.presenter.NotePresenter;
import com.cylaren.live.tablet.mvp.view.NoteView;
import com.cylaren.live.tablet.widget.EmptyLayout;
import com.cylaren.live.tablet.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class MineNotesFragment extends BaseMVPFragment<NoteView, NotePresenter> implements NoteView, OnRefreshLoadmoreListener, BaseRcvAdapter.OnItemClickListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerNote;
    @BindView(R.id.tv_del)
    TextView tvDel;
    @BindView(R.id.rl_compile)
    RelativeLayout rlCompile;
    @BindView(R.id.swipeToLoadLayout)
    SmartRefreshLayout swipeToLoadLayout;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.img_checkbox)
    ImageView imgCheckbox;
    @BindView(R.id.view_time_line)
    View viewTimeLine;
    /**
     * Not bound by annotation: initView fetches it from the title bar's right-hand view after
     * binding.
     */
    TextView edit;
    @BindView(R.id.ll_selectall)
    LinearLayout llSelectall;
    private NotesAdapter notesAdapter;
    /**
     * Holds the id strings of the picked notes, and is the list the delete button sends to the
     * presenter.
     */
    private List<String> ids = new ArrayList<>();
    /**
     * Notes picked one at a time by item clicks. It is emptied each time a list result arrives.
     */
    private List<NoteBean.CourseNoteAllListBean> mDelData = new ArrayList<>();
    /**
     * The adapter is given this same list, so rows change only by changing mData and then calling
     * notifyDataSetChanged.
     */
    private List<NoteBean.CourseNoteAllListBean> mData = new ArrayList<>();
    /**
     * True while edit mode is on. It is flipped at the end of each editNote call.
     */
    private boolean isOkShow = false;

    public static MineNotesFragment newInstance() {
        return new MineNotesFragment();
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        initView();
        initData();
    }

    /**
     * Pages are counted from 1, and a request for page 1 means the result replaces the list
     * instead of extending it.
     */
    private int pageIndex = 1;
    private int pageSize = 15;

    /**
     * 获取笔记列表
     */
    private void initData() {
        mPresenter.getNoteList(pageIndex, pageSize);
    }


    private void initView() {
        // The edit button belongs to the title bar, not the fragment layout, so it can only be
        // read once titleBar is bound.
        edit = (TextView) titleBar.getView(R.id.tv_right);
        swipeToLoadLayout.setOnRefreshLoadmoreListener(this);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editNote();
            }
        });
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends ids as it stands; editNote, selectAllNote and item clicks keep it current.
                mPresenter.delNotes(ids);
            }
        });
        notesAdapter = new NotesAdapter(mContext, mData);
        recyclerNote.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerNote.setAdapter(notesAdapter);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty or error view restarts loading from the first page.
                pageIndex = 1;
                initData();
            }
        });
        notesAdapter.setOnItemClickListener(this);
    }

    /**
     * 编辑笔记
     */
    private void editNote() {
        // On entering edit mode every pick is cleared. Refresh and load-more are turned off, so
        // the rows stay fixed while picks are made.
        if (!isOkShow) {
            edit.setText("取消");
            ids.clear();
            imgCheckbox.setSelected(false);
            for (NoteBean.CourseNoteAllListBean note :
                    mData) {
                note.setSelect(false);
            }
            notesAdapter.setEdit(true);
            rlCompile.setVisibility(View.VISIBLE);
            swipeToLoadLayout.setEnableRefresh(false);
            swipeToLoadLayout.setEnableLoadmore(false);
        } else {
            edit.setText("编辑");
            notesAdapter.setEdit(false);
            rlCompile.setVisibility(View.GONE);
            swipeToLoadLayout.setEnableRefresh(true);
            swipeToLoadLayout.setEnableLoadmore(true);
        }
        isOkShow = !isOkShow;
    }

    @OnClick(R.id.ll_selectall)
    public void selectAllNote() {
        // Select-all sets the item flags and ids together.
        ids.clear();
        // The checkbox state picks the direction. If it is ticked, every note is unticked and ids
        // stays empty. Otherwise every note is flagged and its id added, so three loaded notes
        // give three ids.
        if (imgCheckbox.isSelected()) {
            imgCheckbox.setSelected(false);
            for (NoteBean.CourseNoteAllListBean note :
                    mData) {
                note.setSelect(false);
            }
        } else {
            imgCheckbox.setSelected(true);
            for (NoteBean.CourseNoteAllListBean note :
                    mData) {
                note.setSelect(true);
                ids.add(String.valueOf(note.getId()));
            }
        }

        notesAdapter.notifyDataSetChanged();
    }

    @Override
    protected NotePresenter createPresenter() {
        return new NotePresenter();
    }


    @Override
    public void listNotes(NoteBean data) {
        // If the list is non-null, page 1 replaces the rows and later pages are appended. A null
        // list on page 1 shows the no-data state; on a later page it only shows a toast.
        if (data.getCourseNoteAllList() != null) {
            if (pageIndex == 1) {
                ids.clear();
                mData.clear();
            }
            mData.addAll(data.getCourseNoteAllList());
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            notesAdapter.notifyDataSetChanged();
        } else {
            if (pageIndex == 1) {
                ids.clear();
                mData.clear();
                notesAdapter.notifyDataSetChanged();
                emptyLayout.setErrorType(EmptyLayout.NODATA);
            } else {
                ToastUtils.showShort("没有更多笔记了");

            }
        }
        // The time line view is visible only while at least one note is loaded.
        if (mData == null || mData.isEmpty()) {
            viewTimeLine.setVisibility(View.GONE);
        } else {
            viewTimeLine.setVisibility(View.VISIBLE);
        }
        // Both loading indicators are stopped whatever the result was.
        goneSwipView();
        mDelData.clear();
    }

    @Override
    public void OnError(String errorMsg) {
        goneSwipView();
        // A failed first page empties the list and shows the error state. A failed later page
        // keeps the rows already loaded and is asked for again by the next load-more.
        if (pageIndex == 1) {
            mData.clear();
            notesAdapter.notifyDataSetChanged();
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        } else {
            pageIndex--;
        }
        ToastUtils.showShort(errorMsg);
    }

    /**
     * 删除成功刷新页面
     */
    @Override
    public void delNotes() {
        // After a delete the list is rebuilt from page 1. On page 1, listNotes also clears ids in
        // both of its branches.
        pageIndex = 1;
        mPresenter.getNoteList(pageIndex, pageSize);
    }

    @Override
    public void delNotesOnError(String e) {
        ToastUtils.showShort(e);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // pageIndex goes up before the request; OnError lowers it again if the request fails.
        pageIndex++;
        mPresenter.getNoteList(pageIndex, pageSize);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageIndex = 1;
        mPresenter.getNoteList(pageIndex, pageSize);
    }

    private void goneSwipView() {
        // Each finish call runs only when its own animation is active.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.finishRefresh();
        }
        if (swipeToLoadLayout.isLoading()) {
            swipeToLoadLayout.finishLoadmore();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // In edit mode a click flips the note's flag and keeps ids and mDelData in step with it.
        // For example, clicking a note that is already picked removes its id string.
        if (isOkShow) {
            mData.get(position).setSelect(!mData.get(position).isSelect());
            notesAdapter.notifyDataSetChanged();
            if (mData.get(position).isSelect()) {
                ids.add(String.valueOf(mData.get(position).getId()));
                mDelData.add(mData.get(position));
            } else {
                ids.remove(String.valueOf(mData.get(position).getId()));
                mDelData.remove(mData.get(position));
            }
            // The select-all checkbox ends up ticked only if every loaded note is flagged after
            // this click.
            boolean select = true;
            for (NoteBean.CourseNoteAllListBean note :
                    mData) {
                if (!note.isSelect()) {
                    select = false;
                }
            }
            imgCheckbox.setSelected(select);
        } else {
            // Outside edit mode the click opens the note through IntentController.
            IntentController.toNoteStatic(mContext, mData.get(position));
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_mine_notes;
    }
}
