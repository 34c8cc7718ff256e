/*
 * Base fragment that inflates its layout once and reuses that view whenever its view is recreated.
 * Views are rebound on every onCreateView, but onInit and initData run only on the first
 * inflation. A main-thread Handler forwards messages to the overridable handleMessage hook.
 * onDestroy clears that Handler and drops the cached view, so the next onCreateView inflates
 * afresh.
 */
package com.cylaren.core.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类：布局、绑定、Handler、初始化只执行一次
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected Context context;
    /**
     * Bound to the main looper and delegating to the fragment's handleMessage, so subclasses need
     * no Handler of their own.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            BaseFragment.this.handleMessage(msg);
        }
    };
    private View rootView;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView outlives onDestroyView, so it is null only on the first call or after
        // onDestroy.
        boolean first = rootView == null;
        if (first) {
            // Same choice as the activity base: getLayoutResource if nonzero, else getLayoutId.
            int layout = getLayoutResource() != 0 ? getLayoutResource() : getLayoutId();
            rootView = inflater.inflate(layout, container, false);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // Binding is redone on every call because onDestroyView unbinds. Before that, a reused
        // rootView is detached from its old parent, since adding a view that still has a parent
        // throws.
        unbinder = ButterKnife.bind(this, rootView);
        if (first) {
            onInit(savedInstanceState);
            initData(savedInstanceState);
        }
        return rootView;
    }

    protected int getLayoutResource() {
        return 0;
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void onInit(Bundle savedInstanceState) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void handleMessage(Message msg) {
    }

    /**
     * 关闭当前页面
     */
    public void onBackPressed() {
        // Pops this fragment manager's back stack when it has entries; otherwise passes the back
        // press to the host activity.
        if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages so none reach handleMessage after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        rootView = null;
    }
}
