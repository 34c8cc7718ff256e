/*
 * Binds one action-sheet row: each SheetItem's name becomes the row text, and its color, when set,
 * becomes the text color.
 */
package com.cylaren.live.tablet.widget.ActionSheet;

import android.content.Context;
import android.graphics.Color;

import com.cylaren.core.base.BaseRcvAdapter;
import com.cylaren.core.base.BaseViewHolder;
import com.cylaren.live.tablet.R;

import java.util.List;

public class ActionSheetAdapter extends BaseRcvAdapter<SheetItem> {

    public ActionSheetAdapter(Context context, List<SheetItem> items) {
        super(context, R.layout.item_action_sheet, items);
    }

    @Override
    public void convert(BaseViewHolder holder, int position, SheetItem item) {
        holder.setText(R.id.tv_item, item.getName());
        // A null color leaves the row with the layout's default text color. Otherwise the color's
        // name string goes to Color.parseColor, which throws IllegalArgumentException for a string
        // it cannot parse.
        if (item.getColor() != null) {
            holder.setTextColor(R.id.tv_item, Color.parseColor(item.getColor().getName()));
        }
    }
}
