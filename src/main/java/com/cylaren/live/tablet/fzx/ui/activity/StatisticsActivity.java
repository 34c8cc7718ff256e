/*
 * Shows class statistics for one task, passed in through the "taskDataBean" extra. MBaseActivity
 * creates the presenter during super.onCreate. initData then starts a score request and a per-item
 * list request, which can finish in either order. Each result arrives through its own
 * StatisticsView callback: the list callback refills the adapter's list, and the score callback
 * fills the rank text, the legend and the three arcs.
 */
package com.cylaren.live.tablet.fzx.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cylaren.core.utils.StatusBarUtil;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.fzx.bean.StatisticsListVo;
import com.cylaren.live.tablet.fzx.bean.StatisticsScoreVo;
import com.cylaren.live.tablet.fzx.bean.TaskListVo;
import com.cylaren.live.tablet.fzx.ui.adapter.StatisticsAdapter;
import com.cylaren.live.tablet.fzx.ui.base.MBaseActivity;
import com.cylaren.live.tablet.fzx.ui.presenter.StatisticsPresenter;
import com.cylaren.live.tablet.fzx.ui.view.StatisticsView;
import com.cylaren.live.tablet.fzx.util.UserController;
import com.cylaren.live.tablet.fzx.views.ChartLegendView;
import com.cylaren.live.tablet.fzx.views.SemicircleProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级统计：我的得分率、班级平均得分率、提交率三道弧，分数段人数，名次，每题正确率
 */
public class StatisticsActivity extends MBaseActivity<StatisticsPresenter> implements StatisticsView {

    @BindView(R.id.rvStatistics)
    RecyclerView rvStatistics;
    @BindView(R.id.llLegend)
    LinearLayout llLegend;
    @BindView(R.id.spb)
    SemicircleProgressBar spb;
    @BindView(R.id.clv1)
    ChartLegendView clv1;
    @BindView(R.id.clv2)
    ChartLegendView clv2;
    @BindView(R.id.clv3)
    ChartLegendView clv3;
    @BindView(R.id.clv4)
    ChartLegendView clv4;
    @BindView(R.id.tvRank)
    TextView tvRank;

    private TaskListVo.DataBean taskDataBean;
    /**
     * The adapter keeps this same list instance, so it is refilled in place and never reassigned.
     */
    private List<StatisticsListVo.DataBean> mList = new ArrayList<>();
    private StatisticsAdapter mAdapter;

    @Override
    public void initPresenter() {
        // Runs inside super.onCreate, before the layout is set, so the presenter exists by the
        // time initData calls it.
        mPresenter = new StatisticsPresenter();
        mPresenter.attachView(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        StatusBarUtil.setColor(this, 0x4291FF, 1);
        ButterKnife.bind(this);
        // The launching Intent must carry this extra; initData dereferences it without a null
        // check.
        taskDataBean = getIntent().getParcelableExtra("taskDataBean");
        initView();
        initData();
    }

    @Override
    protected void initView() {
        mAdapter = new StatisticsAdapter(this, mList);
        // appContext is the application context, set in BaseActivity.onCreate.
        rvStatistics.setLayoutManager(new LinearLayoutManager(appContext));
        rvStatistics.setAdapter(mAdapter);
        // The legend stays hidden until score data arrive, and getStatisticsScoreSuccess then
        // shows it.
        llLegend.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {
        // The score request is keyed by task id and user id, and the list request by task id and
        // lessonTaskStudentId. The two are not ordered relative to each other.
        mPresenter.getStatisticScore(String.valueOf(taskDataBean.getId()), UserController.getUserId());
        mPresenter.getStatisticsList(String.valueOf(taskDataBean.getId()), String.valueOf(taskDataBean.getLessonTaskStudentId()));
    }

    @Override
    public void getStatisticsListSuccess(StatisticsListVo data) {
        // Clearing first means that a null reply, or one without data, leaves an empty list rather
        // than stale rows.
        mList.clear();
        if (data != null && data.getData() != null) {
            mList.addAll(data.getData());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getStatisticsScoreSuccess(StatisticsScoreVo data) {
        if (data == null) {
            return;
        }
        // Format arguments: my score, total score, rank, and classCount as the count that rank is
        // out of.
        tvRank.setText(getString(R.string.fzx_statistics_rank, format(data.getScore()), format(data.getTotalScore()),
                data.getRank(), data.getClassCount()));
        clv1.setCount(data.getExcellent());
        clv2.setCount(data.getGood());
        clv3.setCount(data.getPass());
        clv4.setCount(data.getFail());
        llLegend.setVisibility(View.VISIBLE);
        // A max of 100 matches percent(), which scales to 0 to 100. The arcs are my score over
        // total, the average over total, and classCount over studentCount.
        spb.setMax(100);
        spb.setPercentData(percent(data.getScore(), data.getTotalScore()), percent(data.getAvgScore(), data.getTotalScore()),
                percent(data.getClassCount(), data.getStudentCount()));
    }

    /**
     * Scales part/whole to a percent. For example, 45 of 60 gives 75.0. A whole of zero or less,
     * or a negative part, gives 0, so there is no division by zero or negative arc.
     */
    private static float percent(double part, double whole) {
        return whole <= 0 || part < 0 ? 0 : (float) (part * 100 / whole);
    }

    /**
     * Drops a zero fraction: 90.0 becomes "90", while 87.5 stays "87.5".
     */
    private static String format(double score) {
        return score == (long) score ? String.valueOf((long) score) : String.valueOf(score);
    }

    @Override
    public void networkError(String msg) {
        ToastUtils.showShort(msg);
    }

    @OnClick({R.id.iv_back})
    public void onClick(View v) {
        finish();
    }
}
