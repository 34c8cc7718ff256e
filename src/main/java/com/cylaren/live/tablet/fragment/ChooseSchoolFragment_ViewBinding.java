/*
 * Connects ChooseSchoolFragment's view fields to the views found by id in its layout. It also
 * routes the search box's text changes to filterSchool and the cancel button's clicks to
 * onViewClicked. unbind undoes every connection and can run only once. A second call throws
 * IllegalStateException.
 */
package com.cylaren.live.tablet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.widget.EmptyLayout;
import com.cylaren.live.tablet.widget.IndexBar;
import com.cylaren.live.tablet.widget.SearchView;

public class ChooseSchoolFragment_ViewBinding<T extends ChooseSchoolFragment> implements Unbinder {
  protected T target;

  /**
   * The bound views are kept here so unbind can detach the listeners attached to them.
   */
  private View etSchoolView;

  private TextWatcher etSchoolTextWatcher;

  private View tvCancelView;

  @UiThread
  public ChooseSchoolFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    // The description string names the field and method in the error raised when the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.et_school, "field 'etSchool' and method 'filterSchool'");
    target.etSchool = Utils.castView(view, R.id.et_school, "field 'etSchool'", SearchView.class);
    etSchoolView = view;
    // Only afterTextChanged forwards, so every edit, including setText calls, runs filterSchool
    // once per change.
    etSchoolTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.filterSchool();
      }
    };
    ((TextView) view).addTextChangedListener(etSchoolTextWatcher);
    target.rcvSchool = Utils.findRequiredViewAsType(source, R.id.rcv_school, "field 'rcvSchool'", RecyclerView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'llSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // ButterKnife's debouncing listener suppresses rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.index_bar, "field 'indexBar'", IndexBar.class);
    target.tvDialog = Utils.findRequiredViewAsType(source, R.id.tv_dialog, "field 'tvDialog'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, after target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be released; the fragment's focus listener checks tvCancel
    // for null because of this.
    target.emptyLayout = null;
    target.etSchool = null;
    target.rcvSchool = null;
    target.llSearch = null;
    target.tvCancel = null;
    target.indexBar = null;
    target.tvDialog = null;

    ((TextView) etSchoolView).removeTextChangedListener(etSchoolTextWatcher);
    etSchoolTextWatcher = null;
    etSchoolView = null;
    // The watcher and click listener are detached before the references drop, so the views keep no
    // path back into the fragment.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;

    this.target = null;
  }
}
