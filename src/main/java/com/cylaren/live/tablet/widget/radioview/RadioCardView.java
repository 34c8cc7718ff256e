package com.cylaren.live.tablet.widget.radioview;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

/**
 * Card that acts as one choice of a RadioLayout (its direct parent), like RadioView: a click
 * (or onClick(null)) checks it and tells the parent, which unchecks the others. Checked state is
 * shown as the selected state of the card and its children.
 */
public class RadioCardView extends CardView implements RadioSelector {
    boolean isChecked;

    public RadioCardView(Context context) {
        this(context, null);
    }

    public RadioCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click on a card that is already checked does nothing. The parent hears only of a
        // change from unchecked to checked.
        if (isChecked || !setChecked(true)) {
            return;
        }
        ViewParent parent = getParent();
        if (parent instanceof RadioLayout) {
            ((RadioLayout) parent).checkedRadioSelector(getId());
        }
    }

    @Override
    public boolean setChecked(boolean isChecked) {
        // Returns false when the state does not change, and onClick then skips telling the parent.
        if (this.isChecked == isChecked) {
            return false;
        }
        this.isChecked = isChecked;
        setSelected(isChecked);
        return true;
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }
}
