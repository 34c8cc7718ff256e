/*
 * A LinearLayout that serves as one option of a RadioLayout. A click checks it, marks it and its
 * direct children as selected, and reports its id to the parent layout, which unchecks the others.
 */
package com.cylaren.live.tablet.widget.radioview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.cylaren.live.tablet.R;

public class RadioView extends LinearLayout implements RadioSelector {
    /**
     * This is kept equal to the view's selected state by check.
     */
    boolean isChecked;

    public RadioView(Context context) {
        this(context, null);
    }

    public RadioView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadioView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RadioView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        boolean clickable = true;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RadioView);
            // rv_clickable defaults to true; false turns off clicking, so clicks no longer check
            // the view.
            clickable = array.getBoolean(R.styleable.RadioView_rv_clickable, true);
            array.recycle();
        }
        setOnClickListener(this);
        setClickable(clickable);
    }

    @Override
    public void onClick(View v) {
        // Clicking an already checked option does nothing, so clicks alone never leave a group
        // with nothing checked.
        if (isChecked) {
            return;
        }
        if (!setChecked(true)) {
            return;
        }

        ViewParent parent = getParent();
        // Outside a RadioLayout the view still checks itself, but no other option is unchecked.
        if (!(parent instanceof RadioLayout)) {
            return;
        }
        RadioLayout rl = (RadioLayout) parent;
        rl.checkedRadioSelector(getId());

    }

    @Override
    public boolean setChecked(boolean isChecked) {
        return check(isChecked);
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }


    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Routing outside selection changes through check keeps isChecked in step with the
        // selected state.
        check(selected);
    }



    private boolean check(boolean isChecked) {
        // This guard ends the recursion. check sets isChecked before calling setSelected, which
        // calls check again and returns false here.
        if (this.isChecked == isChecked) {
            return false;
        }
        this.isChecked = isChecked;

        setSelected(isChecked);
        // Each direct child is marked as well, so child drawables and text can follow the checked
        // state.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(isChecked);
        }
        return true;
    }
}
