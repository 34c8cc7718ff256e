/*
 * Shows the graded result of one task passed in the launching intent as taskDataBean. getData
 * sends the task ids to the presenter's loadExamInfo, adding isRight only when the
 * show-errors-only box is checked. loadExamInfoSuccess then writes the three scores, shows the
 * answer toggle only if the server allows it, and refills mList for AnswerResultListAdapter. The
 * show-errors box triggers a new request, while the show-answer box only toggles the adapter; the
 * statistics button opens StatisticsActivity with the same task.
 */
package com.cylaren.live.tablet.fzx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cylaren.core.utils.StatusBarUtil;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.fzx.bean.AnswerListBean;
import com.cylaren.live.tablet.fzx.bean.AnswerResultInfoBean;
import com.cylaren.live.tablet.fzx.bean.StudentTaskVo;
import com.cylaren.live.tablet.fzx.bean.TaskListVo;
import com.cylaren.live.tablet.fzx.ui.adapter.AnswerResultListAdapter;
import com.cylaren.live.tablet.fzx.ui.base.MBaseActivity;
import com.cylaren.live.tablet.fzx.ui.presenter.AnswerResultNativePresenter;
import com.cylaren.live.tablet.fzx.ui.view.AnswerResultNativeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * class desc:
 * <p>
 * 答案显示
 */
public class AnswerResultNativeActivity extends MBaseActivity<AnswerResultNativePresenter> implements AnswerResultNativeView {

    @BindView(R.id.tv_name)
    TextView tvTitle;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_total_score)
    TextView tvTotalScore;
    @BindView(R.id.tv_ave_score)
    TextView tvAveScore;
    @BindView(R.id.iv_only_show_error)
    CheckBox ivOnlyShowError;
    @BindView(R.id.iv_show_answer)
    CheckBox ivShowAnswer;
    @BindView(R.id.tv_show_answer)
    TextView tvShowAnswer;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private boolean showError;
    /**
     * True when the server's answerViewOpen is 1; sets the answer toggle's visibility and is
     * passed to the adapter.
     */
    private boolean showAnswerButton;
    private AnswerResultListAdapter mAdapter;
    private List<AnswerListBean.AnswerDataBean> mList = new ArrayList<>();
    private TaskListVo.DataBean taskDataBean;
    /**
     * 0 before any toggle, 1 when unchecked, 2 when checked; only 2 is sent, so 0 and 1 both
     * request the full list.
     */
    private int isRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_result_native);
        StatusBarUtil.setColor(this, 0x4291FF, 1);
        ButterKnife.bind(this);
        // initData runs first here because it reads taskDataBean and creates mAdapter, both used
        // by initView for the title and listeners.
        initData();
        initView();
    }

    @Override
    public void initPresenter() {
        mPresenter = new AnswerResultNativePresenter();
        mPresenter.attachView(this, this);
    }

    @Override
    protected void initView() {
        tvTitle.setText(taskDataBean.getName());
        ivOnlyShowError.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isRight = 2;
                } else {
                    isRight = 1;
                }
                // Reloads from the server, so filtering to wrong answers happens in the request,
                // not locally.
                getData();
            }
        });
        ivShowAnswer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unlike the error filter, this only changes how the adapter renders the current
                // list.
                mAdapter.setShowAnswer(isChecked);
            }
        });
    }

    @Override
    protected void initData() {
        taskDataBean = getIntent().getParcelableExtra("taskDataBean");
        mAdapter = new AnswerResultListAdapter(this, mList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(appContext));
        mRecyclerView.setAdapter(mAdapter);
        getData();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("lessonTaskId", String.valueOf(taskDataBean.getId()));
        map.put("lessonTaskStudentId", String.valueOf(taskDataBean.getLessonTaskStudentId()));
        if (isRight == 2) {
            map.put("isRight", isRight + "");
        }
        mPresenter.loadExamInfo(map);
    }

    @Override
    public void loadExamInfoSuccess(AnswerResultInfoBean.AnswerResultDataBean data) {
        showAnswerButton = data.getAnswerViewOpen() == 1;
        StudentTaskVo vo = data.getStudentTaskVo();
        mList.clear();
        if (vo != null) {
            // A negative value shows "--"; for example 85 shows as "85分". With no StudentTaskVo
            // the three score texts keep their previous values.
            tvScore.setText(vo.getScoreTotal() < 0 ? "--" : vo.getScoreTotal() + "分");
            tvTotalScore.setText(vo.getScore() < 0 ? "--" : vo.getScore() + "分");
            tvAveScore.setText(vo.getScoreAvg() < 0 ? "--" : vo.getScoreAvg() + "分");
        }
        if (showAnswerButton) {
            ivShowAnswer.setVisibility(View.VISIBLE);
            tvShowAnswer.setVisibility(View.VISIBLE);
        } else {
            ivShowAnswer.setVisibility(View.GONE);
            tvShowAnswer.setVisibility(View.GONE);
        }
        if (data.getExamAnswerList() != null) {
            mList.addAll(data.getExamAnswerList());
        }
        mAdapter.changeState(false, showAnswerButton);
        // setIsCorrect receives true only when a StudentTaskVo is present and its isCorrect is 1.
        mAdapter.setIsCorrect(vo != null && vo.getIsCorrect() == 1);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadExamInfoFailed(String msg) {
        ToastUtils.showShort(msg);
    }

    @OnClick({R.id.iv_back, R.id.iv_statistics})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_statistics:
                Intent intent = new Intent(this, StatisticsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("taskDataBean", taskDataBean);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }
}
