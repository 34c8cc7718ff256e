/*
 * Keeps one fragment visible in a container view, matching the checked selector of a RadioLayout.
 * The constructor adds the fragment at the starting index and then registers itself as the
 * layout's listener. After that, each checkedChange call maps the checked id to a list position
 * and hides the current fragment. It then shows the target if it was already added, or adds it if
 * not, and picks slide animations by whether the new position is above or below the current one.
 * currentTab and currentFragment are the shared state that every switch reads and then updates.
 */
package com.cylaren.live.tablet.widget.radioview;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.AnimRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cylaren.core.utils.KeyboardUtils;
import com.cylaren.core.utils.LogUtils;
import com.cylaren.live.tablet.R;

import java.util.List;

public class FragmentTabUtils implements RadioLayout.OnCheckedChangeListener {
    private int fragmentContentId;
    private FragmentManager fragmentManager;
    private RadioLayout rgs;
    private List<Fragment> fragments;
    private Fragment currentFragment;
    private int currentTab;
    private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;
    /**
     * Holds four animation resource ids: slots 0 and 1 are the enter and exit animations for a
     * move to a higher index, and slots 2 and 3 are used when the new index is lower or equal.
     * setAnimation fills them.
     */
    private int[] animation;
    private Context context;
    private boolean isNeedAnimation = true;
    private boolean clearPopBackStack = false;
    private boolean addToBackStack = false;

    public FragmentTabUtils(Context context,
                            FragmentManager fragmentManager,
                            List<Fragment> fragments,
                            int fragmentContentId,
                            RadioLayout rgs) {
        // Starts at index 0, with no back-stack clearing and no back-stack recording.
        this(context, fragmentManager, fragments, fragmentContentId, rgs, 0, false, false);
    }

    public FragmentTabUtils(Context context,
                            FragmentManager fragmentManager,
                            List<Fragment> fragments,
                            int fragmentContentId,
                            RadioLayout rgs,
                            int currentTab,
                            boolean clearPopBackStack,
                            boolean addToBackStack) {
        this.context = context;
        this.fragments = fragments;
        this.rgs = rgs;
        this.fragmentManager = fragmentManager;
        this.fragmentContentId = fragmentContentId;
        this.clearPopBackStack = clearPopBackStack;
        this.addToBackStack = addToBackStack;
        this.currentTab = currentTab;
        // The array must exist before setAnimation writes into it; the defaults set next slide
        // right-to-left going forward and left-to-right going back.
        animation = new int[4];//初始化动画
        setAnimation(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // currentTab must be a valid index into fragments, or get throws
        // IndexOutOfBoundsException.
        Fragment fragment = fragments.get(currentTab);
        transaction.add(fragmentContentId, fragment, fragment.getClass().getName());
        currentFragment = fragment;
        transaction.commit();
        // Registered only after currentFragment is set, so checkedChange always has a fragment to
        // hide.
        rgs.setOnCheckedChangeListener(this);
    }

    public void setAnimation(@AnimRes int showEnterAnim, @AnimRes int showExitAnim, @AnimRes int hideEnterAnim, @AnimRes int hideExitAnim) {
        animation[0] = showEnterAnim;
        animation[1] = showExitAnim;
        animation[2] = hideEnterAnim;
        animation[3] = hideExitAnim;
    }

    @Override
    public void checkedChange(int checkedId) {
        // This counts direct children that are RadioSelector instances, and it bounds the loop
        // over getRadioSelectorAt.
        int radioSelectCount = rgs.getRadioSelectCount();
        if (context instanceof Activity) {
            KeyboardUtils.hideSoftInput((Activity) context);
        }

        for (int i = 0; i < radioSelectCount; i++) {
            // A matching selector whose position is at or past the end of fragments is ignored.
            // For example, with five selectors and four fragments, checking the fifth selector
            // does nothing.
            if (rgs.getRadioSelectorAt(i).getId() == checkedId && i < fragments.size()) {
                /*替换Fragment*/
                Fragment fragment = fragments.get(i);
                if (fragment == null) {
                    LogUtils.e("Selected Fragment == null! position = " + i + ", size = " + fragments.size());
                    return;
                }

                // Re-checking the tab already shown returns before any transaction is built.
                if (currentTab == i) {
                    return;
                }
                if (clearPopBackStack) {
                    // Pops every back-stack entry before the new switch is made.
                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);//清空popBackStack
                }
                // This is built before currentTab is updated, so the direction compares the new
                // index with the old one. For example, a move from 1 to 3 uses animation slots 0
                // and 1.
                FragmentTransaction transaction = obtainFragmentTransaction(i);
                // The current fragment is hidden on both paths, so only one fragment stays
                // visible. One already added is shown again, and one not yet added is added with
                // its class name as tag.
                if (fragment.isAdded()) {
                    transaction.hide(currentFragment);
                    transaction.show(fragment);
                } else {
                    transaction.hide(currentFragment);
                    transaction.add(fragmentContentId, fragment, fragment.getClass().getName());
                }
                currentFragment = fragment;
                currentTab = i;
                if (addToBackStack) {
                    // The back-stack entry is named after the new fragment's class.
                    transaction.addToBackStack(fragment.getClass().getName());
                }
                transaction.commit();
                return;
            }


        }
    }


    private void showTab(int idx) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            FragmentTransaction trx = obtainFragmentTransaction(idx);
            if (idx == i) {
                trx.show(fragment);
            } else {
                trx.hide(fragment);
            }
            trx.commit();
        }
        currentTab = idx;
    }

    /*设置切换动画，从右边进入，左边退出，左边进入右边退出*/
    private FragmentTransaction obtainFragmentTransaction(int index) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (isNeedAnimation) {
            // Example: with currentTab 2 and index 1, the else branch applies the
            // slide-in-from-left and slide-out-to-right defaults; an equal index also goes to
            // else.
            if (index > currentTab) {
                ft.setCustomAnimations(
                        animation[0],
                        animation[1]
                );
            } else {
                ft.setCustomAnimations(
                        animation[2],
                        animation[3]
                );
            }
        }
        return ft;
    }


    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * This only stores the index; no transaction runs. The stored value then decides the next
     * animation direction, the reselect check and what getCurrentFragment returns.
     */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

    public Fragment getCurrentFragment() {
        // This reads the list at currentTab instead of the currentFragment field.
        return fragments.get(currentTab);
    }

    /**
     * When this is false, transactions get no custom animations.
     */
    public void setNeedAnimation(boolean needAnimation) {
        isNeedAnimation = needAnimation;
    }


    /**
     * RgsExtraCheckedChangedListener回调
     */
    public interface OnRgsExtraCheckedChangedListener {
        void onRgsExtraCheckedChanged(int checkedId);
    }

    public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
        this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
    }

}
