/*
 * Runs a student's answering session for one task passed in the launching intent as taskDataBean.
 * After setup asks the presenter to update the task status, getServerTimeSuccess stores the server
 * time and requests the answers, which getAnswerListSuccess loads into the main list and the
 * horizontal top bar. Submitting and leaving both pass through a presenter confirm dialog: submit
 * calls submitAnswer, leaving calls submitAnswerOneMin with an exit flag, and each is retried
 * after failure for up to three attempts. Once isExit is set, the next one-minute submission that
 * succeeds or gives up posts RefreshTaskEvent and closes the screen.
 */
package com.cylaren.live.tablet.fzx.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cylaren.core.base.BaseRcvAdapter;
import com.cylaren.core.utils.StatusBarUtil;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.fzx.bean.AnswerListBean;
import com.cylaren.live.tablet.fzx.bean.ServerTimeVo;
import com.cylaren.live.tablet.fzx.bean.TaskListVo;
import com.cylaren.live.tablet.fzx.event.RefreshTaskEvent;
import com.cylaren.live.tablet.fzx.ui.adapter.AnswerListAdapter;
import com.cylaren.live.tablet.fzx.ui.adapter.AnswerTopBarAdapter;
import com.cylaren.live.tablet.fzx.ui.base.MBaseActivity;
import com.cylaren.live.tablet.fzx.ui.listener.OnExamRefreshListener;
import com.cylaren.live.tablet.fzx.ui.presenter.AnswerNativePresenter;
import com.cylaren.live.tablet.fzx.ui.view.AnswerNativeView;
import com.cylaren.live.tablet.fzx.util.ProgressDialogManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * class desc:
 * <p>
 * 答题原生的
 */
public class AnswerNativeActivity extends MBaseActivity<AnswerNativePresenter> implements AnswerNativeView, OnExamRefreshListener {

    @BindView(R.id.tv_name)
    TextView tvTitle;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.rv_answers)
    RecyclerView rvAnswers;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    private AnswerListAdapter mAdapter;
    private AnswerTopBarAdapter mTopAdapter;

    private ProgressDialogManager mDialogManager;

    /**
     * Answers shown in the main list, cleared and refilled in place on each load and passed with
     * taskDataBean and serverTime to every submission.
     */
    private List<AnswerListBean.AnswerDataBean> mList = new ArrayList<>();
    /**
     * 服务器时间
     */
    private long serverTime;

    private TaskListVo.DataBean taskDataBean;

    /**
     * Set by the exit path or a confirmed submit; once true, resetSubmitOneMin finishes the
     * activity.
     */
    private boolean isExit = false;
    /**
     * Failed attempts of the current confirmed submit, reset to 0 on each confirm and after the
     * third failure.
     */
    private int submitCount = 0;
    /**
     * Failed one-minute submissions, reset only by resetSubmitOneMin after a success or the third
     * failure.
     */
    private int submitOneMinCount = 0;


    @Override
    public void initPresenter() {
        mPresenter = new AnswerNativePresenter();
        mPresenter.attachView(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_native);
        StatusBarUtil.setColor(this, 0x4291FF, 1);
        ButterKnife.bind(this);
        // Must be read before initView and initData, which dereference it for the title and the
        // task ids.
        taskDataBean = getIntent().getParcelableExtra("taskDataBean");
        initView();
        initData();
    }

    @OnClick({R.id.iv_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                back();
                break;
            case R.id.tv_submit:
                // examIsAllDo only picks the dialog wording; both branches lead to the same
                // confirmed submission.
                if (mPresenter.examIsAllDo(mList)) {
                    submitToast("提交后将无法作答，确定提交吗？");
                } else {
                    submitToast("存在未作答试题，提交后将无法作答，确定提交吗？");
                }
                break;
        }
    }

    @Override
    protected void initView() {
        if (mDialogManager == null) {
            mDialogManager = new ProgressDialogManager(this);
        }
        // The wait dialog cannot be dismissed by back or outside touches while a submission runs.
        mDialogManager.getProgressDialog().setCancelable(false);
        mDialogManager.getProgressDialog().setCanceledOnTouchOutside(false);
        tvTitle.setText(taskDataBean.getName());
    }

    @Override
    protected void initData() {
        mAdapter = new AnswerListAdapter(appContext, mList);
        mAdapter.setListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(appContext));
        mRecyclerView.setAdapter(mAdapter);

        mTopAdapter = new AnswerTopBarAdapter(appContext);
        rvAnswers.setLayoutManager(new LinearLayoutManager(appContext, LinearLayoutManager.HORIZONTAL, false));
        rvAnswers.setAdapter(mTopAdapter);

        // Top bar and main list are filled from the same answer list, so a top-bar position is
        // also the matching main-list position.
        mTopAdapter.setOnItemClickListener(new BaseRcvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                mRecyclerView.scrollToPosition(position);
            }
        });
        mPresenter.updateStatus(String.valueOf(taskDataBean.getLessonTaskStudentId()));
    }

    private void back() {
        mPresenter.showDialog("试题还未提交，确定退出吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onExitSave();
            }
        });
    }

    private void onExitSave() {
        // Set before saving so that resetSubmitOneMin closes the screen whether the save succeeds
        // or fails three times.
        isExit = true;
        mPresenter.submitAnswerOneMin(mList, taskDataBean, serverTime, true);
    }

    private void submitToast(String msg) {
        mPresenter.showDialog(msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A fresh confirm gets a full three attempts even if an earlier submit used up its
                // retries.
                submitCount = 0;
                submitAnswer();
            }
        });
    }

    private void submitAnswer() {
        isExit = true;
        mDialogManager.showWaiteDialog("正在提交...");
        mPresenter.submitAnswer(mList, taskDataBean, serverTime);
    }

    @Override
    public void getServerTimeSuccess(ServerTimeVo data) {
        // A null reply leaves the answers unloaded and the submit button unchanged.
        if (data == null) {
            return;
        }
        serverTime = data.getData();
        mPresenter.loadAnswer(taskDataBean.getId(), taskDataBean.getLessonTaskStudentId());
        tvSubmit.setVisibility(View.VISIBLE);
    }

    @Override
    public void networkError(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void getAnswerListSuccess(List<AnswerListBean.AnswerDataBean> list) {
        // Cleared before the null check, so a null reply leaves the main list empty.
        mList.clear();
        if (list == null) {
            refreshAdapter();
            return;
        }
        mTopAdapter.clear();
        mTopAdapter.add(list);

        mList.addAll(list);
        refreshAdapter();
    }

    private void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
        mTopAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //屏蔽返回键
        switch (keyCode) {
            // Back is handled here without calling super, so the default back action does not
            // close the screen; the confirm dialog decides instead.
            case KeyEvent.KEYCODE_BACK:
                back();
                return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void submitAnswerOneMin(boolean isExit) {
        mPresenter.submitAnswerOneMin(mList, taskDataBean, serverTime, isExit);
    }

    @Override
    public void submitAnswerOneMinSuccess() {
        resetSubmitOneMin();
    }

    @Override
    public void submitAnswerOneMinFailure(String msg, boolean forExit) {
        // Example: the first and second failures bring the count to 1 and 2 and resend with the
        // same exit flag; the third gives up and still runs the exit handling.
        submitOneMinCount++;
        if (submitOneMinCount < 3) {
            submitAnswerOneMin(forExit);
        } else {
            resetSubmitOneMin();
        }
    }

    private void resetSubmitOneMin() {
        submitOneMinCount = 0;
        // Posting before finishing lets EventBus subscribers react before the screen closes.
        if (isExit) {
            EventBus.getDefault().post(new RefreshTaskEvent());
            finish();
        }
    }

    @Override
    public void submitAnswerFailure(String msg) {
        // Hidden before retrying because submitAnswer shows the wait dialog again.
        mDialogManager.cancelWaiteDialog();
        submitCount++;
        if (submitCount < 3) {
            submitAnswer();
        } else {
            submitCount = 0;
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void requestRefresh() {
        refreshAdapter();
    }
}
