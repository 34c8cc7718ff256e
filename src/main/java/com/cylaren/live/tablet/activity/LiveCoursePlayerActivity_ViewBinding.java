/*
 * Fills the activity's eight view fields from views found by id in a source view, and clears them
 * again. The constructor stores the activity as target and looks up each view, requiring it to
 * exist and be of the field's type. unbind nulls the same fields and then the target, so each
 * binding can be unbound only once.
 */
package com.cylaren.live.tablet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.widget.VDRelativeLayout;
import com.cylaren.live.tablet.widget.videoplayer.SuperPlayer;

public class LiveCoursePlayerActivity_ViewBinding<T extends LiveCoursePlayerActivity> implements Unbinder {
    protected T target;

    @UiThread
    public LiveCoursePlayerActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view is of another class,
        // naming the quoted field in the error, so every id here must exist in the inflated
        // layout.
        target.imgSwitcher = Utils.findRequiredViewAsType(source, R.id.img_switcher, "field 'imgSwitcher'", ImageView.class);
        target.rlLiveplayer = Utils.findRequiredViewAsType(source, R.id.rl_liveplayer, "field 'rlLiveplayer'", VDRelativeLayout.class);
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
        target.rbDiscussion = Utils.findRequiredViewAsType(source, R.id.rb_discussion, "field 'rbDiscussion'", RadioButton.class);
        target.rbMember = Utils.findRequiredViewAsType(source, R.id.rb_member, "field 'rbMember'", RadioButton.class);
        target.rgFenbie = Utils.findRequiredViewAsType(source, R.id.rg_fenbie, "field 'rgFenbie'", RadioGroup.class);
        target.superPlayer = Utils.findRequiredViewAsType(source, R.id.super_player, "field 'superPlayer'", SuperPlayer.class);
        target.framelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'framelayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call finds target already null and throws, so callers must unbind exactly once.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this the activity's view fields are null, so its code that may run later must
        // check them, as onConfigurationChanged does with superPlayer.
        target.imgSwitcher = null;
        target.rlLiveplayer = null;
        target.llTitle = null;
        target.rbDiscussion = null;
        target.rbMember = null;
        target.rgFenbie = null;
        target.superPlayer = null;
        target.framelayout = null;

        // Clearing target marks this binding as spent for the check at the top.
        this.target = null;
    }
}
