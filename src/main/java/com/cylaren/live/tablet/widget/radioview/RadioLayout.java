/*
 * Makes the RadioSelector children of a LinearLayout act as one single-choice group. addView
 * records each selector in order and remembers the id of any child added already checked. A
 * selector that checks itself calls checkedRadioSelector. That call unchecks the other selectors
 * and passes the id to the single registered listener.
 */
package com.cylaren.live.tablet.widget.radioview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class RadioLayout extends LinearLayout {

    /**
     * -1 means no selector has been checked yet.
     */
    private int mChekcdId = -1;

    /**
     * Holds the selectors in the order they were added; position i here is what
     * getRadioSelectorAt(i) returns.
     */
    private ArrayList<RadioSelector> mList = new ArrayList<>();
    private OnCheckedChangeListener mListener;

    public RadioLayout(Context context) {
        this(context, null);
    }

    public RadioLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RadioLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    public void checkedRadioSelector(int checkedId) {
        // Repeating the current id skips both the unchecking and the listener call, so the
        // listener only hears real changes.
        if (mChekcdId == checkedId) {
            return;
        }
        mChekcdId = checkedId;
        for (RadioSelector item : mList) {
            if (item.getId() == checkedId) {
                // The newly checked selector is left alone; RadioView checks itself before calling
                // in.
                continue;
            }
            item.setChecked(false);
        }
        if (mListener != null) {
            mListener.checkedChange(checkedId);
        }

    }

    public int getRadioSelectCount() {
        int i = 0;
        for (int j = 0; j < getChildCount(); j++) {
            if (getChildAt(j) instanceof RadioSelector) {
                i++;
            }
        }
        return i;
    }

    public RadioSelector getRadioSelectorAt(int idx) {
        return mList.get(idx);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof RadioSelector) {
            RadioSelector btn = (RadioSelector) child;
            mList.add(btn);
            if (btn.isChecked()) {
                // If several added children are checked, the last one added sets the group id. On
                // a RadioView already checked, setChecked(true) returns false and changes nothing.
                mChekcdId = btn.getId();
                btn.setChecked(true);
            }
        }
        super.addView(child, index, params);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    public interface OnCheckedChangeListener {
        void checkedChange(int checkedId);
    }


}
