/*
 * Binds a MineAccountSettingFragment to its account-settings layout. The constructor resolves
 * twenty-two views into the fragment's fields and attaches click listeners to thirteen views.
 * Every listener forwards to the same onViewClicked(View) and passes the clicked view, so the
 * fragment must tell the views apart by the View it receives. unbind nulls all twenty-two fields,
 * detaches all thirteen listeners and clears target. Calling unbind a second time throws, so it
 * must run once, after construction and before the views are discarded.
 */
package com.cylaren.live.tablet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.widget.CircleImageView;
import com.cylaren.live.tablet.widget.EmptyLayout;
import com.cylaren.live.tablet.widget.TitleBar;

public class MineAccountSettingFragment_ViewBinding<T extends MineAccountSettingFragment> implements Unbinder {
    protected T target;
    /**
     * Each view that gets a listener is kept in one of these private fields, apart from the
     * fragment, so unbind can detach every listener. Only btnCertainView also backs a fragment
     * field.
     */
    private View btnCertainView;
    private View rlChangeImgView;
    private View rlNameView;
    private View rlSexView;
    private View rlSchoolView;
    private View rlPhaseView;
    private View rlGradeView;
    private View rlPhoneView;
    private View rlEmailView;
    private View rlPasswordView;
    private View tvLogoutView;
    private View rlClassView;
    private View rlAccountView;

    @UiThread
    public MineAccountSettingFragment_ViewBinding(final T target, View source) {
        // Stored so unbind can reach the fragment. The final parameter is what the anonymous
        // listeners below capture and call.
        this.target = target;

        // A missing id or a view of another class makes the lookup throw IllegalStateException and
        // stops the bind part-way, leaving the fields assigned before it already set.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        target.tvSchoolWarning = Utils.findRequiredViewAsType(source, R.id.tv_school_warning, "field 'tvSchoolWarning'", TextView.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
        target.imAccount = Utils.findRequiredViewAsType(source, R.id.im_account, "field 'imAccount'", ImageView.class);
        target.tvPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'tvPwd'", TextView.class);
        // The view under R.id.rl_logout must be a LinearLayout or a subclass, or the type check
        // throws.
        target.rlLogout = Utils.findRequiredViewAsType(source, R.id.rl_logout, "field 'rlLogout'", LinearLayout.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
        View view;
        // The button is fetched untyped once and reused. castView checks that it is a Button for
        // the field, and the same instance then receives the click listener.
        view = Utils.findRequiredView(source, R.id.btn_certain, "field 'btnCertain' and method 'onViewClicked'");
        target.btnCertain = Utils.castView(view, R.id.btn_certain, "field 'btnCertain'", Button.class);
        btnCertainView = view;
        // Each listener is a separate DebouncingOnClickListener, but the library's debounce flag
        // is shared. A tap on one view therefore briefly blocks taps on every other bound view
        // until the main thread re-enables clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passing v lets one handler serve all thirteen views. For this button, v is the
                // same object as target.btnCertain.
                target.onViewClicked(v);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.imName = Utils.findRequiredViewAsType(source, R.id.im_name, "field 'imName'", ImageView.class);
        target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
        target.imSchool = Utils.findRequiredViewAsType(source, R.id.im_school, "field 'imSchool'", ImageView.class);
        target.tvPhase = Utils.findRequiredViewAsType(source, R.id.tv_phase, "field 'tvPhase'", TextView.class);
        target.imPhase = Utils.findRequiredViewAsType(source, R.id.im_phase, "field 'imPhase'", ImageView.class);
        target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
        target.imGrade = Utils.findRequiredViewAsType(source, R.id.im_grade, "field 'imGrade'", ImageView.class);
        target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
        target.imClass = Utils.findRequiredViewAsType(source, R.id.im_class, "field 'imClass'", ImageView.class);
        // From here on, views are bound for clicks only: the message string names no field, and
        // the fragment gets no reference to them beyond the View passed to its callback.
        view = Utils.findRequiredView(source, R.id.rl_change_img, "method 'onViewClicked'");
        rlChangeImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_name, "method 'onViewClicked'");
        rlNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_sex, "method 'onViewClicked'");
        rlSexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_school, "method 'onViewClicked'");
        rlSchoolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_phase, "method 'onViewClicked'");
        rlPhaseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_grade, "method 'onViewClicked'");
        rlGradeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_phone, "method 'onViewClicked'");
        rlPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_email, "method 'onViewClicked'");
        rlEmailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_password, "method 'onViewClicked'");
        rlPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // R.id.tv_logout gets a listener, while R.id.rl_logout was bound above only as a field, so
        // the two ids are handled independently here.
        view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
        tvLogoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_class, "method 'onViewClicked'");
        rlClassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_account, "method 'onViewClicked'");
        rlAccountView = view;
        // The single local variable view is reused for every lookup. This works because each view
        // is copied into its own field before the next lookup overwrites it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws instead of calling
        // methods on view fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this point the fragment's view fields stay null until a new binding assigns them,
        // so code that reads them later must not run after unbind.
        target.titleBar = null;
        target.imgAvatar = null;
        target.tvSex = null;
        target.tvSchoolWarning = null;
        target.tvMobile = null;
        target.tvEmail = null;
        target.tvAccount = null;
        target.imAccount = null;
        target.tvPwd = null;
        target.rlLogout = null;
        target.emptyLayout = null;
        target.btnCertain = null;
        target.tvName = null;
        target.imName = null;
        target.tvSchool = null;
        target.imSchool = null;
        target.tvPhase = null;
        target.imPhase = null;
        target.tvGrade = null;
        target.imGrade = null;
        target.tvClass = null;
        target.imClass = null;

        // Listeners are removed through the stored views, not through target.btnCertain, which was
        // nulled above. Each removal also drops the listener's captured reference to the fragment.
        btnCertainView.setOnClickListener(null);
        btnCertainView = null;
        rlChangeImgView.setOnClickListener(null);
        rlChangeImgView = null;
        rlNameView.setOnClickListener(null);
        rlNameView = null;
        rlSexView.setOnClickListener(null);
        rlSexView = null;
        rlSchoolView.setOnClickListener(null);
        rlSchoolView = null;
        rlPhaseView.setOnClickListener(null);
        rlPhaseView = null;
        rlGradeView.setOnClickListener(null);
        rlGradeView = null;
        rlPhoneView.setOnClickListener(null);
        rlPhoneView = null;
        rlEmailView.setOnClickListener(null);
        rlEmailView = null;
        rlPasswordView.setOnClickListener(null);
        rlPasswordView = null;
        tvLogoutView.setOnClickListener(null);
        tvLogoutView = null;
        rlClassView.setOnClickListener(null);
        rlClassView = null;
        rlAccountView.setOnClickListener(null);
        rlAccountView = null;

        // Clearing target last marks this binding as spent for the guard at the top of unbind.
        this.target = null;
    }
}
