/*
 * Connects a FzxTaskActivity to its layout by finding each view by id, checking its type and
 * assigning the activity's fields. The constructor also sends clicks on the quit area to
 * onViewClicked through a debouncing listener. unbind reverses this once: it nulls the fields,
 * detaches the listener and clears target, so a second call throws.
 */
package com.cylaren.live.tablet.fzx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.widget.EmptyLayout;

public class FzxTaskActivity_ViewBinding<T extends FzxTaskActivity> implements Unbinder {
    /**
     * Holds the activity from construction until unbind; null means the bindings are already
     * cleared.
     */
    protected T target;

    /**
     * Kept so unbind can remove the click listener from the quit view.
     */
    private View quitClickView;

    @UiThread
    public FzxTaskActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no view with this id. The text names the field and method that
        // needed it.
        view = Utils.findRequiredView(source, R.id.quit, "field 'quit' and method 'onViewClicked'");
        target.quit = Utils.castView(view, R.id.quit, "field 'quit'", RelativeLayout.class);
        quitClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The activity's onViewClicked takes no view, so the clicked view is not passed
                // on.
                target.onViewClicked();
            }
        });
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
        target.recyclerCollect = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerCollect'", RecyclerView.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SmartRefreshLayout.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
        target.ivOnlyShowError = Utils.findRequiredViewAsType(source, R.id.iv_only_show_error, "field 'ivOnlyShowError'", CheckBox.class);
        target.kong = Utils.findRequiredViewAsType(source, R.id.kong_rl, "field 'kong'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding an already-cleared binding is an error, not a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.quit = null;
        target.titleBar = null;
        target.recyclerCollect = null;
        target.swipeToLoadLayout = null;
        target.emptyLayout = null;
        target.ivOnlyShowError = null;
        target.kong = null;

        // Detaching the listener drops the anonymous listener's captured reference to the
        // activity.
        quitClickView.setOnClickListener(null);
        quitClickView = null;


        this.target = null;
    }
}
