/*
 * The contract for a RadioLayout child: a view id, a checked flag whose setter reports a change,
 * and a click handler.
 */
package com.cylaren.live.tablet.widget.radioview;

import android.support.annotation.IdRes;
import android.view.View;

public interface RadioSelector extends View.OnClickListener{

    @IdRes
    int getId();

    boolean setChecked(boolean isChecked);

    boolean isChecked();

    @Override
    void onClick(View v);
}
