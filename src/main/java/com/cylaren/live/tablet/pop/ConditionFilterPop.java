/*
 * Shows a full-width dropdown popup that lists filter conditions in a RecyclerView. It can also
 * show a small triangle placed under a given view. Both constructors store the context and list
 * and then build everything in initView, so underView must be set before that call. Tapping a row
 * reports its position through ConditionCallback, marks it selected in the adapter and dismisses
 * the popup. Tapping the root layout only dismisses it. The selected position is kept only in the
 * adapter, which getSelectPos and setSelectPos read and write.
 */
package com.cylaren.live.tablet.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cylaren.core.base.BaseRcvAdapter;
import com.cylaren.core.widget.DividerItemDecoration;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.adapter.ConnditionFilterAdapter;

import java.util.List;

public class ConditionFilterPop extends PopupWindow {


    private Context mContext;
    private List mList;
    private View underView;

    private ConnditionFilterAdapter connditionFilterAdapter;
    private ConditionCallback conditionCallback;

    /**
     * With no underView, initView hides the triangle.
     */
    public ConditionFilterPop(Context context, List list) {
        super(context);
        this.mContext = context;
        this.mList = list;
        initView();
    }

    /**
     * underView is assigned before initView because the triangle placement reads it there.
     */
    public ConditionFilterPop(Context context, List list, View underView) {
        super(context);
        this.mContext = context;
        this.mList = list;
        this.underView = underView;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_condition_filter, null);

        // Binding before setContentView wires the root-layout click from the inflated view.
        ButterKnife.bind(this, contentView);
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A background drawable is needed for outside touches to dismiss the popup; this one is
        // fully transparent.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        View ivTriangle = contentView.findViewById(R.id.iv_triangle);
        if (underView == null) {
            ivTriangle.setVisibility(View.GONE);
        } else {
            //算出三角形位置
            int triangleLeft = underView.getLeft();
            int triangleWidth = underView.getWidth();
            // The left margin is the view's centre plus 65. Example: left 100 and width 40 give
            // 100 + 20 + 65 = 185.
            int triangleX = triangleLeft + (triangleWidth >> 1) + 65;
            // The current params are copied so that the triangle keeps its size and only the left
            // margin changes.
            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ivTriangle.getLayoutParams());
            margin.setMargins(triangleX, 0, 0, 0);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(margin);
            ivTriangle.setLayoutParams(layoutParams);
        }

        RecyclerView rvCondition = (RecyclerView) contentView.findViewById(R.id.rv_condition);

        rvCondition.addItemDecoration(new DividerItemDecoration(mContext, 1, ResourcesCompat.getColor(mContext.getResources(), R.color.gray_ea, null), 1));
        rvCondition.setLayoutManager(new LinearLayoutManager(mContext));
        connditionFilterAdapter = new ConnditionFilterAdapter(mContext, mList);

        connditionFilterAdapter.setOnItemClickListener(new BaseRcvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // setConditionCallback must be called before any row is tapped, since the callback
                // is used here without a null check.
                conditionCallback.selectCondition(position);
                connditionFilterAdapter.setSelectPos(position);
                // A full refresh redraws both the old and the new selected rows.
                connditionFilterAdapter.notifyDataSetChanged();
                dismiss();
            }
        });
        rvCondition.setAdapter(connditionFilterAdapter);

        setAnimationStyle(R.style.AnimationAlpha);
    }

    /**
     * Hands the new list to the adapter too, so the popup shows it.
     */
    public void setData(List mList) {
        this.mList = mList;
        connditionFilterAdapter.setData(mList);
        // Every row is redrawn because the whole list may have changed.
        connditionFilterAdapter.notifyDataSetChanged();
    }

    public void setConditionCallback(ConditionCallback conditionCallback) {
        this.conditionCallback = conditionCallback;
    }

    /**
     * Reached through the binding's click listener on rl_root_view.
     */
    @OnClick(R.id.rl_root_view)
    public void onClick(View view) {
        dismiss();
    }

    /**
     * The popup keeps no copy of the selection; the adapter holds it.
     */
    public int getSelectPos() {
        return connditionFilterAdapter.getSelectPos();
    }

    /**
     * Unlike a row tap, this neither calls the callback nor refreshes the list.
     */
    public void setSelectPos(int selectPos) {
        connditionFilterAdapter.setSelectPos(selectPos);
    }


    public interface ConditionCallback {

        void selectCondition(int position);

    }

}
