/*
 * Builds the tabbed course browser: a first tab from HomeFragment, then one content tab per
 * subject returned by the presenter, under a top bar for search, grade choice and the cart.
 * loadData sends the user to subject selection when no section is stored. Otherwise it makes a
 * fresh adapter and asks the presenter for subjects, and onSubjectSuccess fills the pager or falls
 * back to selection when the list is too short. The fragment listens on EventBus from onCreate to
 * onDestroy and reloads when a subjectId event arrives.
 */
package com.cylaren.live.tablet.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cylaren.core.base.BaseMVPFragment;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.adapter.SpellingTitleAdapter;
import com.cylaren.live.tablet.bean.SubjectBean;
import com.cylaren.live.tablet.event.UpdateAccountEvent;
import com.cylaren.live.tablet.manager.FragmentController;
import com.cylaren.live.tablet.manager.IntentController;
import com.cylaren.live.tablet.manager.SPManager;
import com.cylaren.live.tablet.mvp.presenter.SpellingClassPresenter;
import com.cylaren.live.tablet.mvp.view.SpellingClassView;
import com.cylaren.live.tablet.utils.GradeIdToNameUtils;
import com.cylaren.live.tablet.widget.pager.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpellingClassFragment extends
        BaseMVPFragment<SpellingClassView, SpellingClassPresenter>
        implements SpellingClassView {
    @BindView(R.id.tabs)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.vp_pager)
    ViewPager viewPager;
    @BindView(R.id.ic_bar_search)
    ImageView icBarSearch;
    @BindView(R.id.iv_bar_right)
    ImageView ivBarShop;
    @BindView(R.id.tv_bar_grade)
    TextView tvBarGrade;

    private SpellingTitleAdapter spellingTitleAdapter;
    /**
     * When true, the next onResume reloads the subjects and resets it.
     */
    private boolean isSpellRefresh = false;
    /**
     * Parallel lists: page i in spellListFragment has the tab title at index i in listTitle.
     */
    private List<Fragment> spellListFragment = new ArrayList<>();
    private ArrayList<String> listTitle = new ArrayList<>();



    public static SpellingClassFragment newInstance() {
        return new SpellingClassFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_spelling_class;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        initView();
        loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy keeps events coming for the
        // fragment's whole life, including while it is paused.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a grade picked on another screen shows up when the user
        // returns.
        tvBarGrade.setText(GradeIdToNameUtils.getName(SPManager.getSectionId(), SPManager.getgradeId()));

        if (isSpellRefresh) {
            loadData();
            isSpellRefresh = false;
        }
    }

    private void loadData() {
        // A section id of zero or less counts as not yet chosen, so no subjects are requested.
        if(SPManager.getSectionId()<=0){
            IntentController.toSelectSubject(mContext, false);
        }else{
            // Each load gets a new adapter on the child fragment manager. The presenter answers
            // through onSubjectSuccess or onSubjectFailed.
            spellingTitleAdapter = new SpellingTitleAdapter(getChildFragmentManager());
            mPresenter.getSubject();
        }
    }

    private void initView() {
        icBarSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentController.toSearch(SpellingClassFragment.this, 0);
            }
        });
        tvBarGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentController.toSelectSubject(mContext, true);
            }
        });
        ivBarShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a successful auto login the cart is not opened and the login screen is
                // shown instead.
                if (!SPManager.autoLogin(mContext)) {
                    IntentController.toLogin(mContext);
                } else {
                    IntentController.toShoppingCart(mContext);
                }
            }
        });
    }




    @Override
    protected SpellingClassPresenter createPresenter() {
        return new SpellingClassPresenter();
    }

    @Override
    public void onSubjectSuccess(List<SubjectBean> subjects) {
        // More than three subjects are needed; three or fewer send the user back to selection.
        // Example: four subjects give five pages, the fixed first tab at index 0 and the subjects
        // at 1 to 4.
        if (subjects.size() > 3) {
            // Both lists are cleared before rebuilding so a repeat load does not append duplicate
            // pages.
            listTitle.clear();
            spellListFragment.clear();
            spellListFragment.add(HomeFragment.newInstance());
            listTitle.add("精品课");
            for (SubjectBean subject : subjects) {
                spellListFragment.add(SpellingContentFragment.newInstance(String.valueOf(subject.getSubjectId()), "", ""));
                listTitle.add(subject.getSubjectName());
            }
            spellingTitleAdapter.setmDatas(listTitle, spellListFragment);
            // The pager gets its adapter and starts on page 0 before the tab strip is attached to
            // it.
            viewPager.setAdapter(spellingTitleAdapter);
            viewPager.setCurrentItem(0);
            mPagerSlidingTabStrip.setViewPager(viewPager);
            viewPager.setOffscreenPageLimit(0);
            mPagerSlidingTabStrip.clearConfigSet();
        }else{
            IntentController.toSelectSubject(mContext, false);
        }
    }

    @Override
    public void onSubjectFailed(String msg) {
        ToastUtils.showShort(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(UpdateAccountEvent event) {
        // Only events named subjectId trigger a reload. The old adapter is first cleared from the
        // pager, then loadData builds and fills a new one.
        if (event.getName().equals("subjectId")) {
            if (spellingTitleAdapter != null) {
                spellingTitleAdapter.clear(viewPager);
            }
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus holds no reference after the
        // fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
