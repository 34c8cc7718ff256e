/*
 * Lets the user pick a school from a list loaded from the server, shown in a CitySelectView where
 * each school is a CityModel built from its name and id. On a pick, it posts an UpdateAccountEvent
 * whose tag depends on the courseType extra, returns the chosen model as the activity result and
 * closes; cancelling just closes. The list is requested in onInit after the view and its listener
 * are set up, so the listener is in place before data is bound.
 */
package com.cylaren.live.tablet.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import com.cretin.tools.cityselect.callback.OnCitySelectListener;
import com.cretin.tools.cityselect.model.CityModel;
import com.cretin.tools.cityselect.view.CitySelectView;
import com.cylaren.core.base.BaseActivity;
import com.cylaren.core.network.listener.SubscriberOnNextListener;
import com.cylaren.core.network.utils.TransformUtils;
import com.cylaren.core.utils.StatusBarUtil;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.manager.constant.CourseCons;
import com.cylaren.live.tablet.bean.SchoolBean;
import com.cylaren.live.tablet.bean.SchoolListBean;
import com.cylaren.live.tablet.event.UpdateAccountEvent;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.AccountService;
import com.cylaren.live.tablet.network.api.ResponseFunc;
import com.cylaren.live.tablet.network.subscriber.MProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：选择学校
 */
public class SchoolSelectActivity extends BaseActivity {

    private CitySelectView citySelectView;
    private int courseType;

    @Override
    protected int getLayoutResource() {
        // The status bar is coloured here, as a side step, before the layout id is returned.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 0);
        return R.layout.activity_school_select;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // Defaults to 0 when the extra is absent; a value that matches neither LIVING nor VIDEO
        // posts no event but still returns the result below.
        courseType = getIntent().getIntExtra("courseType", 0);
        initView();
        initData();
    }

    protected void initView() {

        citySelectView = (CitySelectView) findViewById(R.id.city_view);
        citySelectView.setOnCitySelectListener(new OnCitySelectListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onCitySelect(CityModel cityModel) {
                // The event carries the school name and the extra converted with String.valueOf;
                // the tag tells listeners which course type the selection is for.
                if (courseType == CourseCons.Type.LIVING) {
                    EventBus.getDefault().post(new UpdateAccountEvent("school_select_living",
                            cityModel.getCityName(), String.valueOf(cityModel.getExtra())));
                } else if (courseType == CourseCons.Type.VIDEO) {
                    EventBus.getDefault().post(new UpdateAccountEvent("school_select_video",
                            cityModel.getCityName(), String.valueOf(cityModel.getExtra())));
                }

                // Set in addition to the event, so a caller that started this screen for a result
                // also gets the chosen model under "model".
                Intent intent = new Intent();
                intent.putExtra("model", cityModel);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onSelectCancel() {
                finish();
            }
        });

    }

    protected void initData() {
        querySchool();
    }

    /**
     * 获取学校列表
     */
    public void querySchool() {
        AccountService userService = RestApi.getInstance().create(AccountService.class);
        // TransformUtils supplies the scheduling, ResponseFunc maps the response to
        // SchoolListBean, and MProgressSubscriber receives this activity and true.
        userService.querySchool()
                .compose(TransformUtils.<SchoolListBean>defaultSchedulers())
                .map(new ResponseFunc<SchoolListBean>())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<SchoolListBean>() {
                    @Override
                    public void onNext(SchoolListBean bean) {
                        // A null bean or an empty school list leaves the view without data;
                        // nothing is cleared or reported.
                        if (bean != null && bean.getSchoolList().size() > 0) {
                            List<CityModel> mList = new ArrayList<CityModel>();
                            for (int i = 0; i < bean.getSchoolList().size(); i++) {
                                // Each school becomes one entry, in server order, with its name as
                                // the first argument and its id as the second.
                                mList.add(new CityModel(bean.getSchoolList().get(i).getSchoolName(), bean.getSchoolList().get(i).getSchoolId()));
                            }
                            // The second list is passed empty; only the school entries are bound.
                            citySelectView.bindData(mList, new ArrayList<>(), new CityModel("", ""));
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }
                }, this, true));

    }
}
