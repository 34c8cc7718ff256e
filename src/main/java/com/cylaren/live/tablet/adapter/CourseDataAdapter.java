/*
 * Builds a download list of course materials. The constructor flattens either a list of catalogues
 * or a flat list of kpoints into one mixed list of headers, sections and CourseFileBean files.
 * Each file row shows its download state and actions, both read from DownLoadDataService. Rows are
 * counted only once that service exists; until then getItemCount reports zero and posts a delayed
 * main-thread refresh, which repeats every 100 ms while the service is missing. Download, view and
 * delete taps call the service and then redraw the whole list so every row re-reads its state.
 */
package com.cylaren.live.tablet.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.cylaren.core.base.BaseRcvAdapter;
import com.cylaren.core.base.BaseViewHolder;
import com.cylaren.core.utils.FileUtils;
import com.cylaren.core.utils.NetworkUtils;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.annotation.DownloadState;
import com.cylaren.live.tablet.bean.CourseCatalogueBean;
import com.cylaren.live.tablet.bean.CourseFileBean;
import com.cylaren.live.tablet.bean.CourseKpointListBean;
import com.cylaren.live.tablet.network.download.DownLoadDataService;
import com.cylaren.live.tablet.utils.CacheUtils;
import com.cylaren.live.tablet.utils.DialogUtil;
import com.cylaren.live.tablet.widget.ProgressLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CourseDataAdapter extends BaseRcvAdapter {

    /**
     * Message code the handler answers with a full refresh while the download service is still
     * missing.
     */
    private static final int WAIT_SERVICE = 1;

    private Handler mHandler;
    private DownLoadDataService service;
    /**
     * Used for network checks, dialogs and opening files, all of which take this activity rather
     * than the base context.
     */
    private Activity mActivity;

    public CourseDataAdapter(Activity activity, boolean isCourse, List mList) {
        // When isCourse is false the given list is ignored and the adapter starts empty.
        super(activity, isCourse ? sort(mList) : new ArrayList());
        this.mActivity = activity;
        // The handler is bound to the main looper, so notifyDataSetChanged from the delayed retry
        // runs on the UI thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WAIT_SERVICE:
                        notifyDataSetChanged();
                        break;
                }
            }
        };
    }

    /**
     * Chooses the flattening by the type of the first element only: catalogue lists go to
     * sortCatalogueList and anything else goes to sortKpointList. A null list becomes a new empty
     * list, and an empty list is returned as it is.
     */
    private static List sort(List list) {
        if (list == null) {
            return new ArrayList();
        }
        if (list.isEmpty()) {
            return list;
        }
        if (list.get(0) instanceof CourseCatalogueBean) {
            return sortCatalogueList(list);
        } else {
            return sortKpointList(list);
        }
    }

    /**
     * Works in two passes. The first keeps catalogues in which at least one kpoint has a non-empty
     * file list. The second emits each kept catalogue, then each of its type-1 kpoints that has
     * files, each followed by those files. Example: catalogue A with sections s1 (files f1, f2)
     * and s2 (no files) yields A, s1, f1, f2.
     */
    private static List sortCatalogueList(List list) {
        List sortList = new ArrayList();

        List<CourseCatalogueBean> notNullValueList = new ArrayList<>();
        for (Object object : list) {
            if (!(object instanceof CourseCatalogueBean)) {
                continue;
            }
            //过滤课程目录中课程资料集合不存在数据的目录
            List<CourseKpointListBean> mParentList = ((CourseCatalogueBean) object).getCourseKpointList();
            if (mParentList != null && !mParentList.isEmpty()) {
                for (CourseKpointListBean mChildBean : mParentList) {
                    //过滤课程目录中课程资料集合不存在数据的目录
                    if (mChildBean.getKpointFileList() != null && !mChildBean.getKpointFileList().isEmpty()) {
                        notNullValueList.add((CourseCatalogueBean) object);
                        break;
                    }
                }
            }
        }

        for (CourseCatalogueBean mParentBean : notNullValueList) {
            sortList.add(mParentBean);

            List<CourseKpointListBean> mParentList = mParentBean.getCourseKpointList();
            for (CourseKpointListBean mChildBean : mParentList) {
                if (mChildBean.getKpointType() != 1) {
                    continue;
                }
                List<CourseFileBean> chileList = mChildBean.getKpointFileList();
                if (chileList != null && !chileList.isEmpty()) {
                    sortList.add(mChildBean);
                    sortList.addAll(chileList);
                }
            }
        }
        return sortList;
    }

    /**
     * Walks the kpoints in order, remembering the last chapter (type 0). A section (type 1) whose
     * parent id differs from that chapter's id drops the remembered chapter, and a section without
     * files is skipped. The first section with files emits the remembered chapter and then itself.
     * Example: chapter C (id 5), section x (parent 5, no files), section y (parent 5, file f)
     * yields C, y, f.
     */
    private static List sortKpointList(List list) {
        List<CourseKpointListBean> parentList = new ArrayList<>();
        CourseKpointListBean parentBean = null;
        //节
        for (Object object : list) {
            if (!(object instanceof CourseKpointListBean)) {
                continue;
            }
            CourseKpointListBean dataBean = (CourseKpointListBean) object;
            if (dataBean.getKpointType() == 0) {
                parentBean = dataBean;
            } else if (dataBean.getKpointType() == 1) {
                //过滤章下面没有节的情况
                if (parentBean != null && dataBean.getParentId() != parentBean.getKpointId()) {
                    parentBean = null;
                }
                //过滤节下面没有文件資料的情况
                if (dataBean.getKpointFileList() == null || dataBean.getKpointFileList().isEmpty()) {
                    continue;
                }
                if (parentBean != null) {
                    parentList.add(parentBean);
                    // Cleared so that later sections of the same chapter do not repeat its header.
                    parentBean = null;
                }
                parentList.add(dataBean);
            }
        }

        List sortList = new ArrayList();
        // The second pass appends each section's files directly after it; chapters are added on
        // their own.
        for (CourseKpointListBean dataBean : parentList) {
            sortList.add(dataBean);
            if (dataBean.getKpointType() != 1) {
                continue;
            }
            sortList.addAll(dataBean.getKpointFileList());
        }
        return sortList;
    }

    @Override
    public int getItemCount() {
        // Re-reads the shared service on every count; the field set here is the one setDataItem
        // and the click handlers use.
        service = DownLoadDataService.getService();
        if (service == null) {
            // Returning zero means no row is bound without a service, and the delayed refresh
            // makes the list ask for its count again.
            mHandler.sendEmptyMessageDelayed(WAIT_SERVICE, 100);
            return 0;
        }
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Catalogues map to type 0 alongside chapter kpoints, sections map to type 1, and
        // everything else, which is the file entries, maps to type 2. convert switches on the same
        // values.
        Object value = mList.get(position);
        if (value instanceof CourseCatalogueBean) {
            return 0;
        } else if (value instanceof CourseKpointListBean) {
            return ((CourseKpointListBean) value).getKpointType();
        } else {
            return 2;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case DownloadState.UnDownLoad:
                viewHolder = BaseViewHolder.get(context, null, parent, R.layout.item_course_data_chapter);
                break;
            case DownloadState.Downloading:
                viewHolder = BaseViewHolder.get(context, null, parent, R.layout.item_course_data_section);
                break;
            case 2:
                viewHolder = BaseViewHolder.get(context, null, parent, R.layout.item_course_data_data);
                break;
        }
        return viewHolder;
    }

    @Override
    public void convert(BaseViewHolder holder, int position, final Object mData) {
        switch (holder.getItemViewType()) {
            case 0://章
                if (mData instanceof CourseKpointListBean) {
                    holder.setText(R.id.tv_chacpter, ((CourseKpointListBean) mData).getName());
                } else if (mData instanceof CourseCatalogueBean) {
                    holder.setText(R.id.tv_chacpter, ((CourseCatalogueBean) mData).getCourseName());
                }
                break;
            case 1://节
                if (!(mData instanceof CourseKpointListBean)) {
                    return;
                }
                CourseKpointListBean sectionBean = (CourseKpointListBean) mData;
                holder.setText(R.id.tv_teacher, "讲师：" + sectionBean.getTeacherName());
                holder.setText(R.id.tv_section, sectionBean.getName());
                break;
            case 2:
                // Type 2 rows are the file entries that the sort methods add after their section.
                setDataItem(holder, (CourseFileBean) mData);
                break;
        }
    }

    private void setDataItem(BaseViewHolder holder, final CourseFileBean bean) {
        holder.setText(R.id.tv_name, bean.getSrcFileName());
        holder.setText(R.id.tv_type, "类型: " + bean.getFileTypeName());
        holder.setText(R.id.tv_updater, "上传人: ");
        holder.setText(R.id.tv_date, "日期: " + bean.getCreateTime());
        final ProgressLinearLayout view = holder.getView(R.id.pb_ll);
        //0 未下载  1 正在下载  3 下载完成  4  文件不存在
        switch (service.getDownloadState(bean)) {
            case DownloadState.UnDownLoad:
                view.setProgress(0);
                holder.setText(R.id.tv_download, "下载");
                holder.setVisible(R.id.tv_download, true);
                holder.setVisible(R.id.tv_chakan, false);
                holder.setVisible(R.id.tv_delete, false);
                break;
            case DownloadState.Downloading:
                // Only the downloading state draws the bean's own progress; the other states reset
                // the bar to zero so a recycled row shows no stale progress.
                view.setProgress(bean.getProgress());
                holder.setText(R.id.tv_download, "下载中");
                holder.setVisible(R.id.tv_download, true);
                holder.setVisible(R.id.tv_chakan, false);
                holder.setVisible(R.id.tv_delete, false);
                break;
            case DownloadState.Finish:
                view.setProgress(0);
                holder.setText(R.id.tv_download, "下载");
                holder.setVisible(R.id.tv_download, false);
                holder.setVisible(R.id.tv_chakan, true);
                holder.setVisible(R.id.tv_delete, true);
                break;
            // State 4 is the missing-file case: the service entry for the bean is deleted and the
            // row is reset to show only the download button.
            case 4:
                view.setProgress(0);
                service.delete(bean);
                holder.setText(R.id.tv_download, "下载");
                holder.setVisible(R.id.tv_download, true);
                holder.setVisible(R.id.tv_chakan, false);
                holder.setVisible(R.id.tv_delete, false);
                break;
        }
        holder.getView(R.id.tv_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network only a toast is shown. On a 2G, 3G or 4G network the user must
                // confirm first, and any other type, such as Wi-Fi, downloads at once. Each path
                // that starts a download redraws the list so the row re-reads its state.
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
                // The state is checked again at tap time because the file may have gone since the
                // row was bound; the refresh then lets the bind handle the missing-file case.
                if (service.getDownloadState(bean) != DownloadState.Finish) {
                    ToastUtils.showShort("文件不存在");
                    notifyDataSetChanged();
                    return;
                }
                // The local copy is looked up in the download cache directory under the file's
                // source name.
                File searchFile = new File(CacheUtils.getDownloadCache(), bean.getSrcFileName());
                FileUtils.openFile(searchFile, mActivity);
            }
        });
        holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The service deletes the file only after the user confirms, and the list is then
                // redrawn.
                DialogUtil.showDialog(mActivity, "确定删除该资料?", true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        service.delete(bean);
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }
}
