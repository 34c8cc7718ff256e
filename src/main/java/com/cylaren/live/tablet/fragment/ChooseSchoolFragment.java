/*
 * Shows the schools returned by the presenter as a list grouped under first letters, with floating
 * letter headers, an index bar to jump between letters and a search box that narrows the list.
 * When schools arrive, each one gets a sort letter and an abridge string, and the list is sorted.
 * keysMap then records the first position of each letter, and both the header decoration and the
 * index bar read it. Picking a school either posts an UpdateAccountEvent and leaves at once, or
 * asks the presenter to update the account and leaves only after that succeeds.
 */
package com.cylaren.live.tablet.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.github.promeg.pinyinhelper.Pinyin;
import com.cylaren.core.base.BaseMVPFragment;
import com.cylaren.core.base.BaseRcvAdapter;
import com.cylaren.core.utils.ConvertUtils;
import com.cylaren.core.utils.KeyboardUtils;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.adapter.SchoolAdapter;
import com.cylaren.live.tablet.bean.SchoolBean;
import com.cylaren.live.tablet.bean.UserBean;
import com.cylaren.live.tablet.event.UpdateAccountEvent;
import com.cylaren.live.tablet.manager.SPManager;
import com.cylaren.live.tablet.mvp.presenter.ChooseSchoolPresenter;
import com.cylaren.live.tablet.mvp.view.ChooseSchoolView;
import com.cylaren.live.tablet.widget.EmptyLayout;
import com.cylaren.live.tablet.widget.FloatingItemDecoration;
import com.cylaren.live.tablet.widget.IndexBar;
import com.cylaren.live.tablet.widget.SearchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChooseSchoolFragment extends BaseMVPFragment<ChooseSchoolView, ChooseSchoolPresenter> implements ChooseSchoolView, BaseRcvAdapter.OnItemClickListener, IndexBar.OnTouchingLetterChangedListener {

    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.et_school)
    SearchView etSchool;
    @BindView(R.id.rcv_school)
    RecyclerView rcvSchool;
    @BindView(R.id.rl_search)
    LinearLayout llSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.index_bar)
    IndexBar indexBar;
    @BindView(R.id.tv_dialog)
    TextView tvDialog;
    private LinearLayoutManager layoutManager;
    private FloatingItemDecoration floatingItemDecoration;

    /**
     * Master list of every loaded school. The adapter is built around it, and filterSchool hands
     * it back when the query is empty.
     */
    private List<SchoolBean> schoolDatas;
    private SchoolAdapter schoolAdapter;
    private PinyinComparator pinyinComparator;
    /**
     * Maps a list position to the sort letter of the first school carrying that letter. sortData
     * rebuilds it, so it always describes whichever list was sorted last.
     */
    private Map<Integer, String> keysMap;

    public static ChooseSchoolFragment newInstance() {
        ChooseSchoolFragment fragment = new ChooseSchoolFragment();
        return fragment;
    }

    @Override
    protected ChooseSchoolPresenter createPresenter() {
        return new ChooseSchoolPresenter();
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // initData must run before initView, because initView gives schoolDatas to the adapter.
        // loadSchoolData comes last because its success path uses keysMap, the comparator and the
        // decoration.
        initData();
        initView();
        loadSchoolData();
    }

    private void initData() {
        schoolDatas = new ArrayList<>();
        keysMap = new HashMap<>();
        pinyinComparator = new PinyinComparator();
    }


    private void initView() {
        // The index bar is handed tvDialog and reports touched letters back through
        // onTouchingLetterChanged.
        indexBar.setTextView(tvDialog);
        indexBar.setOnTouchingLetterChangedListener(this);

        floatingItemDecoration = new FloatingItemDecoration(mContext, ContextCompat.getColor(mContext, R.color.gray_ea), -1, 1);
        floatingItemDecoration.setmBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_ea));
        floatingItemDecoration.setTextColor(ContextCompat.getColor(mContext, R.color.textPrimary));
        floatingItemDecoration.setmTitleHeight(ConvertUtils.dp2px(mContext, 30));

        rcvSchool.addItemDecoration(floatingItemDecoration);
        layoutManager = new LinearLayoutManager(mContext);
        rcvSchool.setLayoutManager(layoutManager);
        schoolAdapter = new SchoolAdapter(mContext, schoolDatas);
        schoolAdapter.setOnItemClickListener(this);
        rcvSchool.setAdapter(schoolAdapter);

        etSchool.setOnFocusChangedListener(new SearchView.onFocusChangedListener() {
            @Override
            public void onFocusChanged(View view, boolean isFocus) {
                if (isFocus) {
                    tvCancel.setVisibility(View.VISIBLE);
                } else {
                    // unbind sets tvCancel to null, so this check skips the update once the
                    // bindings are cleared.
                    if (tvCancel == null) {
                        return;
                    }
                    tvCancel.setVisibility(View.GONE);
                }
            }
        });

        // Tapping the empty or error layout runs the school query again.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSchoolData();
            }
        });
    }

    private void loadSchoolData() {
        mPresenter.querySchool();
    }

    /**
     * Sorts the given list in place, then keeps only the first index of each letter.
     * Collections.sort is stable, and the comparator treats schools with the same letter as equal,
     * so those schools keep their received order. Example: sorted letters A, A, B, # give keysMap
     * {0:"A", 2:"B", 3:"#"}.
     */
    private void sortData(List<SchoolBean> datas) {
        keysMap.clear();
        Collections.sort(datas, pinyinComparator);
        for (int i = 0; i < datas.size(); i++) {
            SchoolBean schoolBean = datas.get(i);
            // Letters are grouped after sorting, so the first time a letter is seen marks the
            // start of its group.
            if (!keysMap.containsValue(schoolBean.getSortLetters())) {
                keysMap.put(i, schoolBean.getSortLetters());
            }
        }
        schoolAdapter.notifyDataSetChanged();
        floatingItemDecoration.setKeys(keysMap);
    }

    /**
     * Derives the sort fields from the first character of the name. schoolName must be non-empty,
     * or charAt(0) throws.
     */
    private void filledData(SchoolBean schoolBean) {
        String schoolName = schoolBean.getSchoolName();
        if (Pinyin.isChinese(schoolName.charAt(0))) {
            // 汉字转换成拼音
            schoolBean.setSortLetters(String.valueOf(Pinyin.toPinyin(schoolName.charAt(0)).charAt(0)).toUpperCase());
            StringBuilder abridge = new StringBuilder();
            for (int i = 0; i < schoolName.length(); i++) {
                // Abridge is built from the first pinyin letter of every character in the name,
                // one letter per character.
                abridge.append(Pinyin.toPinyin(schoolName.charAt(i)).charAt(0));
            }
            schoolBean.setAbridge(abridge.toString());
        } else {
            // 不是汉字时
            schoolBean.setSortLetters("#");
        }
        // Only appends; getSchoolSuccess clears schoolDatas before calling this for each school.
        schoolDatas.add(schoolBean);
    }

    /**
     * 根据输入框中的值来过滤数据并更新列表
     */
    private void filterData(String filterStr) {
        // An empty query reuses schoolDatas itself rather than a copy. Any other query keeps
        // schools whose name contains the text, or whose abridge contains the upper-cased text.
        List<SchoolBean> filterDateList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = schoolDatas;
        } else {
            for (SchoolBean dateS : schoolDatas) {
                if (dateS.getSchoolName().contains(filterStr) || dateS.getAbridge().contains(filterStr.toUpperCase())) {
                    filterDateList.add(dateS);
                }
            }
        }

        // 根据a-z进行排序
        sortData(filterDateList);
        // sortData has already rebuilt keysMap for the filtered positions, so headers and index
        // jumps match this list.
        schoolAdapter.updateData(filterDateList);
    }

    /**
     * 根据输入框中的值来过滤数据并更新列表
     */
    @OnTextChanged(value = R.id.et_school, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void filterSchool() {
        // The text is trimmed, so a query of only spaces counts as empty.
        String filterStr = etSchool.getText().toString().trim();
        boolean isFilter = TextUtils.isEmpty(filterStr);
        // The clear icon shows only while a non-empty query is present.
        etSchool.setClearIconVisible(!isFilter);
        if (isFilter) {
            // An empty query restores the full list and rebuilds keysMap from it.
            sortData(schoolDatas);
            schoolAdapter.updateData(schoolDatas);
        } else {
            filterData(filterStr);
        }
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked(View view) {
        // Requesting focus on the search row pulls focus off the search box. Clearing the text
        // then triggers filterSchool through the text watcher, which restores the full list.
        llSearch.requestFocus();
        etSchool.setText("");
        KeyboardUtils.hideSoftInput(getActivity());
    }

    @Override
    public void onItemClick(View v, int position) {
        // The position indexes the adapter's current data, which may be the filtered list.
        SchoolBean schoolBean = schoolAdapter.getDataFromPosition(position);
        // When getCustomerId() is 0, no server call is made: the event carries the id and name,
        // and the fragment returns at once. Otherwise updateAccountSuccess posts the event and
        // returns.
        if (SPManager.getUser().getCustomerId() == 0) {
            // UI更新
            EventBus.getDefault().post(new UpdateAccountEvent("schoolId"
                    , String.valueOf(schoolBean.getSchoolId())
                    , schoolBean.getSchoolName()));
            onBackPressed();
        } else {
            // 后台设置学校的Id
            mPresenter.updateAccount("schoolId", String.valueOf(schoolBean.getSchoolId()));
        }

    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // indexOfValue gives the first position of the touched letter, which is placed at the top
        // of the list.
        layoutManager.scrollToPositionWithOffset(indexOfValue(s), 0);
    }

    /**
     * Linear scan over keysMap. Each letter is stored once, so at most one entry matches, and the
     * method returns -1 when no school has the letter.
     */
    private int indexOfValue(String s) {
        Iterator<Map.Entry<Integer, String>> iterator = keysMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, String> next = iterator.next();
            if (s.equals(next.getValue())) {
                return next.getKey();
            }
        }
        return -1;
    }


    /**
     * 填充学校数据
     */
    @Override
    public void getSchoolSuccess(List<SchoolBean> schoolBeanList) {
        // Hides the empty layout, replaces the master list, and lets sortData notify the adapter.
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        schoolDatas.clear();
        for (SchoolBean schoolBean : schoolBeanList) {
            filledData(schoolBean);
        }
        // 根据a-z进行排序源数据
        sortData(schoolDatas);
    }

    @Override
    public void getSchoolEmpty() {
        // Shows the no-data state and leaves the current list untouched.
        emptyLayout.setErrorType(EmptyLayout.NODATA);
    }

    @Override
    public void getSchoolFailure(String msg) {
        ToastUtils.showShort(msg);
        // Shows the network error state. Tapping it retries through the layout click listener set
        // in initView.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    @Override
    public void updateAccountSuccess(UserBean userBean) {
        // 保存用户内容
        SPManager.saveUser(userBean);
        // UI更新
        EventBus.getDefault().post(new UpdateAccountEvent("schoolId"));
        // 返回
        onBackPressed();
    }

    @Override
    public void updateAccountFailure(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_choose_school;
    }


    /**
     * Puts "#" schools after all others and "@" before all others; other letters compare as
     * strings, and schools under the same letter are equal.
     */
    private class PinyinComparator implements Comparator<SchoolBean> {

        @Override
        public int compare(SchoolBean o1, SchoolBean o2) {
            if (o1.getSortLetters().equals(o2.getSortLetters())) {
                return 0;
            } else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
                return -1;
            } else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
                return 1;
            } else {
                // Ordinary letters fall through to String.compareTo. For example, "B" against "D"
                // is negative.
                return o1.getSortLetters().compareTo(o2.getSortLetters());
            }
        }

    }
}
