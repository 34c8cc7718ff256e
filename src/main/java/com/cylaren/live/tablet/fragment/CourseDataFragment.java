/*
 * Shows the downloadable files of one course and refreshes their rows whenever DownLoadDataService
 * reports a download. The host must call setData before the first reload, because initData reads
 * courseDetailBean. IS_REFRESH is set by onInit and by a "subjectId" UpdateAccountEvent, and the
 * next onResume then reloads the files. Registration with the service is retried through the
 * handler until the service exists. Both that registration and the EventBus registration are
 * undone in onDestroy.
 */
package com.cylaren.live.tablet.fragment;

import android.Manifest;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.cylaren.core.base.BaseFragment;
import com.cylaren.core.network.listener.SubscriberOnNextListener;
import com.cylaren.core.network.utils.TransformUtils;
import com.cylaren.core.widget.DividerItemDecoration;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.adapter.CourseDataNewAdapter;
import com.cylaren.live.tablet.bean.CourseDetailBean;
import com.cylaren.live.tablet.bean.CourseFileBean;
import com.cylaren.live.tablet.event.UpdateAccountEvent;
import com.cylaren.live.tablet.manager.IntentController;
import com.cylaren.live.tablet.manager.SPManager;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.CourseService;
import com.cylaren.live.tablet.network.api.ResponseNewSchoolFunc;
import com.cylaren.live.tablet.network.download.DownLoadDataService;
import com.cylaren.live.tablet.network.subscriber.MProgressSubscriber;
import com.cylaren.live.tablet.permission.MPermission;
import com.cylaren.live.tablet.permission.annotation.OnMPermissionDenied;
import com.cylaren.live.tablet.permission.annotation.OnMPermissionGranted;
import com.cylaren.live.tablet.utils.PriceUtil;
import com.cylaren.live.tablet.widget.EmptyLayout;
import com.cylaren.live.tablet.widget.EmptyResorceLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseDataFragment extends BaseFragment implements DownLoadDataService.DownloadListener {

    /**
     * Request code that ties the storage permission request to the annotated grant and deny
     * methods.
     */
    public static final int BAIJIAYUN_CODE = 10011;
    @BindView(R.id.rcv_course_data)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_layout_rescore)
    EmptyResorceLayout emptyResorceLayout;

    private List<CourseFileBean> courseFileList = new ArrayList<>();
    private CourseDataNewAdapter mDataAdapter;
    private CourseDetailBean courseDetailBean;

    /**
     * When true, the next onResume reloads the course files and then clears the flag.
     */
    private boolean IS_REFRESH = false;//是否需要刷新

    /**
     * Stores courseType in the arguments bundle.
     */
    public static CourseDataFragment newInstance(int courseType) {
        CourseDataFragment dataFragment = new CourseDataFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("courseType", courseType);
        dataFragment.setArguments(bundle);
        return dataFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so updateUserInfo receives events for the
        // whole fragment lifetime.
        EventBus.getDefault().register(this);
        getService();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (IS_REFRESH) {
            initData();
            IS_REFRESH = false;
        }
        // Storage permissions are requested on every resume, not only the first.
        requestBasicPermission();
    }


    @Override
    protected void handleMessage(Message message) {
        switch (message.what) {
            // What 1 is the retry message posted by getService.
            case 1:
                getService();
                break;
        }
    }

    /**
     * DownLoadDataService可能尚未初始化, 需要循环等待其初始化完成, 再加进观察者.
     */

    private void getService() {
        // If the service does not exist yet, this retries after 100 ms through handleMessage, and
        // again every 100 ms until it appears. The number of retries has no limit.
        DownLoadDataService service = DownLoadDataService.getService();
        if (service == null) {
            mHandler.sendEmptyMessageDelayed(1, 100);
        } else {
            service.addDownloadListener(this);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_course_data;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // Flags a load so the following onResume fetches the files.
        IS_REFRESH = true;
        initView();
    }

    private void initView() {
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, 1, ResourcesCompat.getColor(getResources(), R.color.gray_ea, null), 1));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mDataAdapter = new CourseDataNewAdapter(getActivity(), courseFileList);
        mRecyclerView.setAdapter(mDataAdapter);
    }

    /**
     * Three outcomes, in order: logged in with free or bought access loads the files, logged out
     * shows the login state, and anything else shows a no-permission message.
     */
    private void initData() {
        //课程免费或已购买
        boolean isFree = PriceUtil.isFree(courseDetailBean.getCurrentPrice()) || courseDetailBean.isPurchase();

        // Logged in and free or bought loads the files; logged out shows the login state; logged in
        // without access shows a no-permission message.
        if (SPManager.autoLogin(mContext) && isFree) {
            getCourse();
        } else if (!SPManager.autoLogin(mContext)) {
            emptyResorceLayout.setErrorType(EmptyLayout.NO_LOGIN);
        } else {
            emptyResorceLayout.setErrorType(EmptyLayout.NODATA);
            emptyResorceLayout.setErrorMessage("暂无权限！");
        }
    }

    public void setData(CourseDetailBean courseDetailBean) {
        this.courseDetailBean = courseDetailBean;
    }


    @Override
    public void onDownload() {
        // The adapter may not exist yet if the service reports before onInit builds it.
        if (mDataAdapter != null) {
            mDataAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(UpdateAccountEvent updateAccountEvent) {
        // Only subject changes mark a reload. Other names, such as the "schoolId" events posted by
        // ChooseSchoolFragment, are ignored.
        if (updateAccountEvent.getName().equals("subjectId")) {  //学科变更
            IS_REFRESH = true;
        }
    }

    @Override
    public void onDestroy() {
        // The listener is removed only when the service currently exists.
        DownLoadDataService service = DownLoadDataService.getService();
        if (service != null)
            service.removeDownloadListener(this);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void getCourse() {
        Map<String, String> stringMap = new HashMap<>();
        // The body is a JSON object whose courseId is a string. For example, course 42 is sent as
        // {"courseId":"42"}.
        stringMap.put("courseId", String.valueOf(courseDetailBean.getCourseId()));

        String strEntity = new Gson().toJson(stringMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);
        // The response passes through the shared scheduler transform and ResponseNewSchoolFunc
        // before the listener sees the file list.
        RestApi.getInstance().createNew(CourseService.class).getAppResource(body)
                .compose(TransformUtils.defaultSchedulers())
                .map(new ResponseNewSchoolFunc<List<CourseFileBean>>())
                .subscribe(
                        new MProgressSubscriber<>(new SubscriberOnNextListener<List<CourseFileBean>>() {
                            @Override
                            public void onNext(List<CourseFileBean> bean) {
                                // A null result shows the bare no-data state. An empty list shows
                                // the no-data state with a "no related material" message.
                                if (bean != null) {
                                    courseFileList.clear();
                                    courseFileList.addAll(bean);
                                    mDataAdapter.notifyDataSetChanged();
                                    if (courseFileList.size() > 0) {
                                        emptyResorceLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                                    } else {
                                        emptyResorceLayout.setErrorType(EmptyLayout.NODATA);
                                        emptyResorceLayout.setErrorMessage("暂无相关资料！");
                                    }
                                } else {
                                    emptyResorceLayout.setErrorType(EmptyLayout.NODATA);
                                }
                            }

                            @Override
                            public void onFail(Throwable e) {
                                // Any failure shows the no-data state with a request-error message
                                // rather than a network error state.
                                emptyResorceLayout.setErrorType(EmptyLayout.NODATA);
                                emptyResorceLayout.setErrorMessage("数据请求错误");
                            }
                        }, mContext, false));
    }


    @OnMPermissionGranted(BAIJIAYUN_CODE)
    public void onBasicPermissionSuccess() {
    }

    /**
     * A denied storage permission sends the user back to the main screen.
     */
    @OnMPermissionDenied(BAIJIAYUN_CODE)
    public void onBasicPermissionFailed() {
        //授权失败返回主界面
        IntentController.toMain(mContext, false);

    }

    /**
     * 基本权限管理
     */
    private void requestBasicPermission() {
        MPermission.with(getActivity())
                .addRequestCode(BAIJIAYUN_CODE)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding to MPermission is what makes the annotated grant and deny methods run.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
