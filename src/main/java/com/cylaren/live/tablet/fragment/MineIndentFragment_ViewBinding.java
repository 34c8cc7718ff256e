/*
 * Copies three required views from the given root view into fields of a MineIndentFragment when it
 * is built, and unbind sets those fields back to null. A binding can be undone only once.
 */
package com.cylaren.live.tablet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.widget.NoScrollViewPager;
import com.cylaren.live.tablet.widget.TitleBar;

public class MineIndentFragment_ViewBinding<T extends MineIndentFragment> implements Unbinder {
   protected T target;

   @UiThread
   public MineIndentFragment_ViewBinding(T target, View source) {
      this.target = target;
      // Each lookup throws if the id is missing or the view has another type. The quoted text
      // names the field in that error.
      target.mTitleBar = Utils.<TitleBar>findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
      target.tablIndent = Utils.<XTabLayout>findRequiredViewAsType(source, R.id.tabl_indent, "field 'tablIndent'", XTabLayout.class);
      target.vpIndent = Utils.<NoScrollViewPager>findRequiredViewAsType(source, R.id.vp_indent, "field 'vpIndent'", NoScrollViewPager.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      T target = this.target;
      // A null target means the binding was already cleared, so a second unbind fails loudly
      // instead of passing silently.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.mTitleBar = null;
         target.tablIndent = null;
         target.vpIndent = null;
         this.target = null;
      }
   }
}
