/*
 * Lets the user pick a grade from lists grouped by school section, saves the choice locally, and
 * then either sends it to the server or opens the main screen. onInit reads three intent flags and
 * builds an 8-column grid with a click handler for grade cells. It then fills the grid at once
 * from presenter.getGrade(). onSuccess lays out, for each section, a title row, its grade cells
 * and blank padding cells. It records where the later titles fall so the span lookup can stretch
 * them across a full row. A grade click unchecks the others, saves section and grade through
 * SPManager and posts UpdateAccountEvent. In update mode with auto-login it calls setSubAndGrade,
 * whose reply arrives in setSuccess or onFailed; otherwise it opens the main screen.
 */
package com.cylaren.live.tablet.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cylaren.core.base.BaseMVPActivity;
import com.cylaren.core.utils.AppUtils;
import com.cylaren.core.utils.StatusBarUtil;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.GradeJson;
import com.cylaren.live.tablet.event.UpdateAccountEvent;
import com.cylaren.live.tablet.fzx.ui.adapter.y_recycleradapter.GeneralRecyclerViewHolder;
import com.cylaren.live.tablet.fzx.ui.adapter.y_recycleradapter.Y_ItemEntityList;
import com.cylaren.live.tablet.fzx.ui.adapter.y_recycleradapter.Y_MultiRecyclerAdapter;
import com.cylaren.live.tablet.fzx.ui.adapter.y_recycleradapter.Y_OnBind;
import com.cylaren.live.tablet.listener.OnItemTouchListener;
import com.cylaren.live.tablet.manager.IntentController;
import com.cylaren.live.tablet.manager.SPManager;
import com.cylaren.live.tablet.mvp.presenter.SelectSubjectPresenter;
import com.cylaren.live.tablet.mvp.view.SelectSubjectView;
import com.cylaren.live.tablet.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择年级科目
 */

public class SelectSubjectActivity extends BaseMVPActivity<SelectSubjectView, SelectSubjectPresenter>
        implements SelectSubjectView {

    public static final String IS_MAIN_IN = "to_in_subject";
    public static final String IS_UPDATE = "isUpdate";
    public static final String IS_DETAILS = "isDetails";

    /**
     * When true, the title bar shows and back leads to the main screen. When false, the bar is
     * invisible and back exits the app.
     */
    private boolean isMainIn = false;
    /**
     * Together with auto-login, this sends the choice to the server instead of going straight to
     * the main screen.
     */
    private boolean isUpdate = false;
    /**
     * After a server save succeeds, this closes the screen instead of opening the main screen.
     */
    private boolean isDetails = false;

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.statusBarLightMode(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_select_subject;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        isMainIn = getIntent().getBooleanExtra(IS_MAIN_IN, false);
        isUpdate = getIntent().getBooleanExtra(IS_UPDATE, false);
        isDetails = getIntent().getBooleanExtra(IS_DETAILS, false);
        initView();
        initData();
    }

    @Override
    protected SelectSubjectPresenter createPresenter() {
        return new SelectSubjectPresenter();
    }

    @BindView(R.id.swipe_target)
    RecyclerView rv;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    private Y_MultiRecyclerAdapter gradeAdapter;
    /**
     * Holds the titles, grade beans and blank strings in display order. The adapter, the click
     * handler and the span lookup all index into it.
     */
    private Y_ItemEntityList itemEntityList = new Y_ItemEntityList();

    /**
     * The adapter positions of the second and third section titles. They stay 0 until the data is
     * laid out.
     */
    private int secondTitlePosition = 0;
    private int thirdTitlePosition = 0;
    /**
     * Sets the column count and also the row width used for padding, so both stay in step.
     */
    private int spanCount = 8;


    private void initView() {
        if (isMainIn) {
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.INVISIBLE);
        }
        final GridLayoutManager layoutManager = new GridLayoutManager(mContext, spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Only position 0 and the second and third title positions span a full row. With one
                // section both are 0, so only the first title spans.
                if (position == 0 || position == secondTitlePosition || position == thirdTitlePosition) {
                    return spanCount;
                }
                return 1;
            }
        });
        rv.setLayoutManager(layoutManager);
        gradeAdapter = new Y_MultiRecyclerAdapter(mContext, itemEntityList);
        rv.setAdapter(gradeAdapter);

        rv.addOnItemTouchListener(new OnItemTouchListener(rv) {

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // A holder that is not yet laid out reports a position outside the list, and that
                // click is ignored.
                if (vh.getAdapterPosition() < 0 || vh.getAdapterPosition() >= itemEntityList.getItemCount()) {
                    return;
                }
                Object item = itemEntityList.getItemData(vh.getAdapterPosition());
                // Every grade is unchecked first, so only the clicked one stays checked.
                for (int i = 0; i < itemEntityList.getItemCount(); i++) {
                    if (itemEntityList.getItems().get(i) instanceof GradeJson.ChildListBean) {
                        ((GradeJson.ChildListBean) itemEntityList.getItems().get(i)).setChecked(false);
                    }
                }
                // Titles and blank cells hold Strings, so only grade cells go further.
                if (item instanceof GradeJson.ChildListBean) {
                    GradeJson.ChildListBean itemData = (GradeJson.ChildListBean) item;
                    itemData.setChecked(true);
                    gradeAdapter.notifyDataSetChanged();
                    SPManager.setFirstSubjectId(mContext);
                    // The ids are strings here and are parsed to int. A non-numeric id throws
                    // NumberFormatException.
                    SPManager.saveSection(Integer.valueOf(itemData.getSectionId()), itemData.getSectionName());
                    SPManager.saveGrade(Integer.valueOf(itemData.getGradeId()), itemData.getGradeName());

                    EventBus.getDefault().post(new UpdateAccountEvent("subjectId"));

                    // The local user is updated before the server replies, and it stays updated if
                    // the call fails.
                    if (isUpdate && SPManager.autoLogin(mContext)) {
                        Map<String, String> map = new HashMap<>();
                        map.put("subjectId", itemData.getSectionId());
                        map.put("grade", itemData.getGradeId());
                        map.put("gradeName", itemData.getGradeName());
                        mPresenter.setSubAndGrade(map);
                        SPManager.getUser().setGrade(Integer.valueOf(itemData.getGradeId()));
                        SPManager.getUser().setGradeName(itemData.getGradeName());
                        SPManager.getUser().setSubjectId(Integer.valueOf(itemData.getSectionId()));
                        SPManager.getUser().setSubjectName(itemData.getSectionName());
                    } else {
                        // Without update mode or auto-login, nothing goes to the server.
                        IntentController.toMain(mContext, false);
                    }

                }
            }
        });
    }

    private void initData() {

        // getGrade returns the list directly, so the grid is filled synchronously during onInit.
        List<GradeJson> gradeJsonList = mPresenter.getGrade();
        onSuccess(gradeJsonList);
    }


    /**
     * 显示年级
     */
    private void onSuccess(List<GradeJson> gradeJsonList) {
        // After each section, this gets the running count of non-title cells.
        List<Integer> decorationList = new ArrayList<>();
        // Counts the grade and blank cells of all sections so far, without titles.
        int i = 0;
        for (int j = 0; j < gradeJsonList.size(); j++) {
            itemEntityList.addItem(R.layout.item_recycler_select_title, gradeJsonList.get(j).getSectionName())
                    .addOnBind(R.layout.item_recycler_select_title, new Y_OnBind() {
                        @Override
                        public void onBindChildViewData(GeneralRecyclerViewHolder holder, Object data, int position) {
                            holder.setText(R.id.tvDecoration, (String) data);
                        }
                    });

            int itemLength = 0;
            for (final GradeJson.ChildListBean itemData : gradeJsonList.get(j).getChildList()) {
                itemLength++;
                i++;
                // Copies the section onto each grade so the click handler can save it without the
                // parent.
                itemData.setSectionId(gradeJsonList.get(j).getSectionId());
                itemData.setSectionName(gradeJsonList.get(j).getSectionName());

                // Pre-checks the grade that matches the saved section and grade. The comparison is
                // on strings after trimming the ids.
                if ((String.valueOf(SPManager.getSectionId())).equals(itemData.getSectionId().trim())
                        && (String.valueOf(SPManager.getgradeId())).equals(itemData.getGradeId().trim())) {
                    itemData.setChecked(true);
                }
                itemEntityList.addItem(R.layout.item_recycler_select_content, itemData)
                        .addOnBind(R.layout.item_recycler_select_content, new Y_OnBind() {
                            @Override
                            public void onBindChildViewData(GeneralRecyclerViewHolder holder, Object data, int position) {
                                mPresenter.bindHolder(holder, (GradeJson.ChildListBean) data);
                            }
                        });
            }

            // pad the last row of this section with empty cells
            if (itemLength % spanCount > 0) {
                // This fills the row up to spanCount cells. For example, 6 grades with 8 columns
                // gets 2 blanks, and 8 grades gets none.
                int differenceLength = spanCount - itemLength % spanCount;
                for (int k = 0; k < differenceLength; k++) {
                    i++;
                    itemEntityList.addItem(R.layout.item_recycler_select_content_s, "")
                            .addOnBind(R.layout.item_recycler_select_content_s, new Y_OnBind() {
                                @Override
                                public void onBindChildViewData(GeneralRecyclerViewHolder holder, Object data, int position) {

                                }
                            });
                }
            }

            // This recorded count, plus the number of titles before it, gives the next title's
            // position.
            decorationList.add(i);
        }
        // With fewer than two sections, both title positions stay 0.
        if (decorationList.size() > 1) {
            // The second title follows one title plus the first section's cells. With 6 grades
            // padded to 8, i is 8 and the second title is at 9.
            secondTitlePosition = decorationList.get(0) + 1;
            // The third title follows two titles plus the cells of two sections. With a second
            // padded section, i is 16 and the third title is at 18.
            thirdTitlePosition = decorationList.get(1) + 2;
        }

        // The span lookup reads the positions just set, so this redraw comes after they are
        // assigned.
        gradeAdapter.notifyDataSetChanged();
    }


    /**
     * Runs when setSubAndGrade succeeds. With isDetails the event is posted again and the screen
     * closes; otherwise the main screen opens.
     */
    @Override
    public void setSuccess() {
        if (isDetails) {
            EventBus.getDefault().post(new UpdateAccountEvent("subjectId"));
            finish();
        } else {
            IntentController.toMain(mContext, false);
        }
    }

    @Override
    public void onFailed(String msg) {
        // The local saves made on click are kept; only a toast is shown.
        ToastUtils.showShort(msg);
    }


    /**
     * This never calls super. It opens the main screen when entered from main, and otherwise exits
     * the app.
     */
    @Override
    public void onBackPressed() {
        if (isMainIn) {
            IntentController.toMain(mContext, false);
        } else {
            AppUtils.exitApp(mContext);
        }
    }
}
