/*
 * Bottom-anchored list dialog. The constructor takes the item list, and builder() inflates the
 * views and creates the Dialog. The chained setters and addSheetItem then configure it, and show()
 * binds the items to a RecyclerView and displays it. This class is the adapter's click listener,
 * so every row tap goes through onItemClick, which forwards it and then closes the dialog.
 */
package com.cylaren.live.tablet.widget.ActionSheet;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cylaren.core.base.BaseRcvAdapter;
import com.cylaren.core.utils.ScreenUtil;
import com.cylaren.core.widget.DividerItemDecoration;
import com.cylaren.live.tablet.R;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetDialog implements BaseRcvAdapter.OnItemClickListener {
    private Context mContext;
    private Dialog dialog;
    private TextView tvTitle;
    private TextView tvCancel;
    private RecyclerView rcvContent;
    private ActionSheetAdapter actionSheetAdapter;
    private BaseRcvAdapter.OnItemClickListener onItemClickListener;
    private List<SheetItem> sheetItemList;

    /**
     * A null list becomes a new empty list. A non-null list is stored by reference, so
     * addSheetItem appends to the caller's own list.
     */
    public ActionSheetDialog(Context context, List<SheetItem> sheetItemList) {
        this.mContext = context;
        if (sheetItemList == null) {
            this.sheetItemList = new ArrayList<>();
        } else {
            this.sheetItemList = sheetItemList;
        }
    }

    /**
     * builder() must run before any setter or show(), because dialog, tvTitle and rcvContent are
     * only assigned here.
     */
    public ActionSheetDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_action_sheet, null);

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(ScreenUtil.getScreenWidth(mContext));

        // 获取自定义Dialog布局中的控件
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        rcvContent = (RecyclerView) view.findViewById(R.id.rcv_content);
        tvCancel = (TextView) view.findViewById(R.id.txt_cancel);
        // The listener only reads the dialog field when clicked, which is after builder() has
        // assigned it a few lines below.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // The minimum width set above makes the content fill the screen width. Gravity
            // LEFT|BOTTOM with zero x/y offsets pins the sheet to the bottom-left corner.
            dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            dialogWindow.setAttributes(lp);
        }
        return this;
    }

    /**
     * 设置是否显示标题
     */
    public void setShowTitle(boolean show) {
        tvTitle.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置标题
     */
    public ActionSheetDialog setTitle(String title) {
        // Setting a title always makes it visible, even after setShowTitle(false). Call
        // setShowTitle afterwards to hide it again.
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        return this;
    }

    /**
     * 设置对话框是否可取消
     */
    public ActionSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    /**
     * 设置点击空白区域是否取消
     */
    public ActionSheetDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    /**
     * 添加菜单项
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
                                          OnSheetItemClickListener listener) {
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    /**
     * 设置菜单项点击监听
     */
    public ActionSheetDialog addSheetItem(BaseRcvAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * 设置按钮布局
     */
    private void setSheetItems() {
        // With no items, no adapter is attached, and the dialog shows only its title and cancel
        // views.
        if (sheetItemList == null || sheetItemList.size() <= 0) {
            return;
        }

        // Seven or more items cap the list at half the screen height, and the list scrolls inside
        // it. For example, a 1600 px tall screen gives an 800 px list.
        if (sheetItemList.size() >= 7) {
            ViewGroup.LayoutParams layoutParams = rcvContent.getLayoutParams();
            layoutParams.height = ScreenUtil.getScreenHeight(mContext) / 2;
            rcvContent.setLayoutParams(layoutParams);
        }

        actionSheetAdapter = new ActionSheetAdapter(mContext, sheetItemList);
        actionSheetAdapter.setOnItemClickListener(this);
        rcvContent.setLayoutManager(new LinearLayoutManager(mContext));
        rcvContent.addItemDecoration(new DividerItemDecoration(mContext,
                1, ContextCompat.getColor(mContext, R.color.gray_ea), 1));
        rcvContent.setAdapter(actionSheetAdapter);
    }

    /**
     * The items are bound here rather than in builder(), so items added after builder() still
     * appear.
     */
    public void show() {
        setSheetItems();
        dialog.show();
    }

    /**
     * One tap runs the list-wide listener first, then the tapped item's own listener, then
     * dismisses the dialog. The position indexes the same list the adapter displays.
     */
    @Override
    public void onItemClick(View itemView, int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(itemView, position);
        }
        OnSheetItemClickListener itemClickListener = sheetItemList.get(position).getItemClickListener();
        if (itemClickListener != null) {
            itemClickListener.onClick(position);
        }
        dialog.dismiss();
    }
}
