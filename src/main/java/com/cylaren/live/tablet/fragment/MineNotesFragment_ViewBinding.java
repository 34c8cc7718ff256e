/*
 * Looks up nine views of the notes fragment layout and stores them in its fields. It also wires
 * the select-all row so that a click calls selectAllNote. unbind undoes both: it nulls each field,
 * removes the click listener and drops its own references, so it can run only once.
 */
package com.cylaren.live.tablet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.widget.EmptyLayout;
import com.cylaren.live.tablet.widget.TitleBar;

public class MineNotesFragment_ViewBinding<T extends MineNotesFragment> implements Unbinder {
   protected T target;
   /**
    * Kept so that unbind can remove the listener from the same view it was set on.
    */
   private View selectAllView;

   @UiThread
   public MineNotesFragment_ViewBinding(final T target, View source) {
      this.target = target;
      target.titleBar = Utils.<TitleBar>findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
      target.recyclerNote = Utils.<RecyclerView>findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerNote'", RecyclerView.class);
      target.tvDel = Utils.<TextView>findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);
      target.rlCompile = Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.rl_compile, "field 'rlCompile'", RelativeLayout.class);
      View view;
      // The row is looked up once as a plain View, then cast for the field and reused as the click
      // source, so one lookup serves both bindings.
      view = Utils.findRequiredView(source, R.id.ll_selectall, "field 'llSelectall' and method 'selectAllNote'");
      target.llSelectall = Utils.castView(view, R.id.ll_selectall, "field 'llSelectall'", LinearLayout.class);
      selectAllView = view;
      // DebouncingOnClickListener ignores further clicks until the current one has been handled,
      // so a fast double tap does not toggle select-all twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.selectAllNote();
         }
      });
      target.swipeToLoadLayout = Utils.<SmartRefreshLayout>findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SmartRefreshLayout.class);
      target.imgCheckbox = Utils.<ImageView>findRequiredViewAsType(source, R.id.img_checkbox, "field 'imgCheckbox'", ImageView.class);
      // No type cast is needed because the field is declared as a plain View.
      target.viewTimeLine = Utils.findRequiredView(source, R.id.view_time_line, "field 'viewTimeLine'");
      target.emptyLayout = Utils.<EmptyLayout>findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      T target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.titleBar = null;
         target.recyclerNote = null;
         target.tvDel = null;
         target.rlCompile = null;
         target.llSelectall = null;
         target.swipeToLoadLayout = null;
         target.imgCheckbox = null;
         target.viewTimeLine = null;
         target.emptyLayout = null;
         // Removing the listener stops a later click from reaching a fragment whose views have
         // already been nulled.
         selectAllView.setOnClickListener(null);
         this.selectAllView = null;
         this.target = null;
      }
   }
}
