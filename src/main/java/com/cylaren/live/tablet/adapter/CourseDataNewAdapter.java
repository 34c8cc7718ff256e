/*
 * Lists course materials, but shows no rows until the shared DownLoadDataService exists.
 * getItemCount polls for the service through a main-thread Handler every 100 ms and stores it in a
 * field that convert and the click handlers read. Each row's buttons come from the service's
 * download state for that file. Download, delete and view actions go back through the service, and
 * then notifyDataSetChanged rebinds every row with the new state.
 */
package com.cylaren.live.tablet.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.cylaren.core.base.BaseRcvAdapter;
import com.cylaren.core.base.BaseViewHolder;
import com.cylaren.core.utils.FileUtils;
import com.cylaren.core.utils.NetworkUtils;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.annotation.DownloadState;
import com.cylaren.live.tablet.bean.CourseFileBean;
import com.cylaren.live.tablet.network.download.DownLoadDataService;
import com.cylaren.live.tablet.utils.CacheUtils;
import com.cylaren.live.tablet.utils.DialogUtil;
import com.cylaren.live.tablet.widget.ProgressLinearLayout;

import java.io.File;
import java.util.List;

/**
 * 课程资料列表：下载、查看、删除；下载服务就绪后才显示
 */
public class CourseDataNewAdapter extends BaseRcvAdapter<CourseFileBean> {

    /**
     * Message code the handler answers by asking the list to recount, which runs getItemCount
     * again.
     */
    private static final int WAIT_SERVICE = 1;

    private Handler mHandler;
    /**
     * Set on each getItemCount call; rows are bound only after a call has found it non-null.
     */
    private DownLoadDataService service;
    private Activity mActivity;

    public CourseDataNewAdapter(Activity activity, List<CourseFileBean> list) {
        super(activity, R.layout.item_course_data_data, list);
        this.mActivity = activity;
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == WAIT_SERVICE) {
                    notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        // While the service is missing, zero rows are reported and a recount is scheduled 100 ms
        // later, so the list appears on the first recount that finds the service.
        service = DownLoadDataService.getService();
        if (service == null) {
            mHandler.sendEmptyMessageDelayed(WAIT_SERVICE, 100);
            return 0;
        }
        return super.getItemCount();
    }

    @Override
    public void convert(BaseViewHolder holder, int position, final CourseFileBean bean) {
        holder.setText(R.id.tv_name, bean.getSrcFileName());
        holder.setText(R.id.tv_type, "类型: " + bean.getFileTypeName());
        holder.setText(R.id.tv_updater, "上传人: " + bean.getUpdater());
        holder.setText(R.id.tv_date, "日期: " + bean.getCreateTime());
        ProgressLinearLayout view = holder.getView(R.id.pb_ll);
        //0 未下载  1 正在下载  3 下载完成
        int state = service.getDownloadState(bean);
        // Progress shows only while downloading; any other state draws an empty bar.
        view.setProgress(state == DownloadState.Downloading ? bean.getProgress() : 0);
        holder.setText(R.id.tv_download, state == DownloadState.Downloading ? "下载中" : "下载");
        // A finished file swaps the download button for view and delete, and every other state
        // shows only the download button.
        holder.setVisible(R.id.tv_download, state != DownloadState.Finish);
        holder.setVisible(R.id.tv_chakan, state == DownloadState.Finish);
        holder.setVisible(R.id.tv_delete, state == DownloadState.Finish);
        holder.getView(R.id.tv_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network the user only gets a toast; on a 2G, 3G or 4G connection a
                // dialog must be confirmed first; any other type, such as WiFi, starts the
                // download at once.
                switch (NetworkUtils.getNetType(mActivity)) {
                    case NETWORK_NO:
                        ToastUtils.showShort("未连接网络");
                        break;
                    case NETWORK_2G:
                    case NETWORK_3G:
                    case NETWORK_4G:
                        DialogUtil.showDialog(mActivity, "当前非WiFi环境, 确认继续下载? ", true, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                service.download(bean);
                                // Rebinds so the row switches to the downloading state right after
                                // the request.
                                notifyDataSetChanged();
                            }
                        });
                        break;
                    default:
                        service.download(bean);
                        notifyDataSetChanged();
                        break;
                }
            }
        });
        holder.getView(R.id.tv_chakan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is checked again on click, because the file may have gone since the
                // row was bound; the rebind then shows the download button.
                if (service.getDownloadState(bean) != DownloadState.Finish) {
                    ToastUtils.showShort("文件不存在");
                    notifyDataSetChanged();
                    return;
                }
                // The file is looked up in the download cache folder under its source name, so two
                // materials with the same name share one path.
                FileUtils.openFile(new File(CacheUtils.getDownloadCache(), bean.getSrcFileName()), mActivity);
            }
        });
        holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showDialog(mActivity, "确定删除该资料?", true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        service.delete(bean);
                        // Rebinds so the row returns to the download button once the service has
                        // deleted the file.
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }
}
