/*
 * Runs a bound Android service that downloads course files over OkHttp into the download cache. It
 * records each file's state and progress in the database and notifies the registered listeners on
 * the main thread. Static helpers start and bind the service from MainActivity or the top
 * activity, and keep the bound instance in sService, which getService returns once the
 * asynchronous connection has arrived. download streams a response to disk in chunks and updates
 * the bean after each one. Failures go through delFile, which removes the file and its record and
 * resets the bean to not downloaded.
 */
package com.cylaren.live.tablet.network.download;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;

import com.cylaren.core.utils.AppManager;
import com.cylaren.core.utils.CloseUtils;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.activity.MainActivity;
import com.cylaren.live.tablet.annotation.DownloadState;
import com.cylaren.live.tablet.bean.CourseFileBean;
import com.cylaren.live.tablet.manager.DaoManger;
import com.cylaren.live.tablet.utils.CacheUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 资料下载的Service
 */

public class DownLoadDataService extends Service {

    /**
     * The callback carries no data about which file changed, so a listener has to read the state
     * again.
     */
    public interface DownloadListener {
        void onDownload();
    }

    /**
     * Each progress, finish and delete notification uses this what value.
     */
    private static final int MESSAGE = 123;
    /**
     * The field is static so the static delFile can post to it; onCreate creates it on the main
     * looper and replaces it on every onCreate.
     */
    private static Handler mHandler;

    private OkHttpClient client;
    /**
     * It is set only in onServiceConnected and cleared in onDestroy.
     */
    private static DownLoadDataService sService;

    /**
     * It is kept so stopDownloadService stops the same component this class started or bound.
     */
    private static Intent sIntent;
    /**
     * True while a bind is in progress and reset on connect, so repeated calls do not bind again.
     */
    private static boolean serviceOnStart = false;

    /**
     * Every start and the no-argument stops share this connection, so unbinding uses the
     * connection that did the binding.
     */
    private static ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            sService = ((DownloadBinder) service).getService();
            serviceOnStart = false;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * The list is walked and changed under the DownLoadDataService class lock in handleMessage,
     * removeDownloadListener and onDestroy.
     */
    private LinkedList<DownloadListener> mListeners = new LinkedList<>();

    /**
     * 启动并绑定下载服务
     */
    public static void startDownloadService() {
        // A service that already runs (e.g. restarted by the system) is bound too, so that
        // sService is set by the connection.
        if (serviceOnStart) {
            return;
        }

        // MainActivity is the preferred context to bind from, with the top activity as a fallback;
        // with neither, nothing starts and serviceOnStart stays false.
        Activity currentActivity = AppManager.getAppManager().getActivity(MainActivity.class);
        if (currentActivity == null) {
            currentActivity = AppManager.getAppManager().currentActivity();
        }
        if (currentActivity == null) {
            return;
        }

        sIntent = new Intent(currentActivity, DownLoadDataService.class);
        if (!checkServiceRunning(DownLoadDataService.class.getName())) {
            //避免反复启动
            // startService keeps the service alive after unbinding; the bind below only supplies
            // the instance through the connection.
            currentActivity.startService(sIntent);
        }
        // A false result from bindService leaves serviceOnStart false, so the next call tries
        // again. On true, sService is filled only later, when onServiceConnected runs on the main
        // thread.
        serviceOnStart = currentActivity.bindService(sIntent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 获取服务实例, 没有则启动服务
     *
     * @return 成功则为服务的实例, 否则为null
     */
    @Nullable
    public static DownLoadDataService getService() {
        if (sService != null) {
            return sService;
        }
        // Binding is asynchronous, so the call right after starting usually still returns null,
        // and callers have to handle null.
        startDownloadService();
        return sService;
    }

    /**
     * 解绑并停止服务
     *
     * @param activity   当前的Activity
     * @param connection 要解绑的ServiceConnection
     */
    public static void stopDownloadService(Activity activity, ServiceConnection connection) {
        // The method does nothing when the class is not in the running-services list.
        if (!checkServiceRunning(activity, DownLoadDataService.class.getName())) {
            return;
        }
        // Unbinding comes before stopping because a started service stays alive while clients are
        // still bound to it.
        activity.unbindService(connection);
        // Uses the static sIntent, which is set when this class started or bound the service.
        activity.stopService(sIntent);
    }

    /**
     * 解绑并停止服务
     */
    public static void stopDownloadService() {
        // This uses the same activity fallback as startDownloadService.
        Activity currentActivity = AppManager.getAppManager().getActivity(MainActivity.class);
        if (currentActivity == null) {
            currentActivity = AppManager.getAppManager().currentActivity();
        }
        if (currentActivity == null) {
            return;
        }
        stopDownloadService(currentActivity, connection);
    }

    /**
     * 使用DownLoadDataService.connection解绑并停止服务
     *
     * @param activity 当前的Activity
     */
    public static void stopDownloadService(Activity activity) {
        stopDownloadService(activity, connection);
    }

    /**
     * The method queries getRunningServices with a growing limit. A list that comes back exactly
     * full may be cut short, so it asks again with a larger limit; a shorter list is complete and
     * is searched for the class name. A null list or a missing ActivityManager counts as not
     * running.
     */
    private static boolean checkServiceRunning(Activity activity, String className) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        int requestSize = 64;
        while (true) {
            // The compound assignment truncates to int, so the limit goes 64, 96, 144, 216 and so
            // on, and the first query already asks for 96.
            requestSize *= 1.5D;
            List<ActivityManager.RunningServiceInfo> runningServiceInfos = manager.getRunningServices(requestSize);
            if (runningServiceInfos == null) {
                break;
            }
            if (runningServiceInfos.size() != requestSize) {
                for (ActivityManager.RunningServiceInfo serviceInfo : runningServiceInfos) {
                    if (className.equals(serviceInfo.service.getClassName())) {
                        return true;
                    }
                }
                break;
            }
        }
        return false;
    }

    /**
     * 检查服务是否在运行
     *
     * @param className 服务的类名, 包名 + "." + 类名
     * @return true表示正在运行, false表示没有运行
     */
    private static boolean checkServiceRunning(String className) {
        // An activity is needed to reach the system service. Without one, the method shows a fixed
        // toast and reports the service as not running.
        Activity currentActivity = AppManager.getAppManager().currentActivity();
        if (currentActivity == null) {
            ToastUtils.showShort("\u8d44\u6599\u4e0b\u8f7d\u670d\u52a1\u542f\u52a8\u5931\u8d25, \u8bf7\u5c1d\u8bd5\u91cd\u542f\u5e94\u7528\u6062\u590d\u670d\u52a1");
            return false;
        }
        return checkServiceRunning(currentActivity, className);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every binder returns this same service instance.
        return new DownloadBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The handler runs on the main looper, so listeners are called on the main thread even
        // though downloads post from OkHttp worker threads.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MESSAGE:
                        if (mListeners != null) {
                            // Taking the class lock here means onDestroy and
                            // removeDownloadListener cannot change the list while it is being
                            // walked.
                            synchronized (DownLoadDataService.class) {
                                for (DownloadListener listener : mListeners) {
                                    listener.onDownload();
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // Connect and write timeouts are 12 seconds; the read timeout is left at the builder
        // default.
        client = new OkHttpClient.Builder().connectTimeout(12, TimeUnit.SECONDS).
                writeTimeout(12, TimeUnit.SECONDS).build();
    }

    /**
     * 获取下载的状态
     *
     * @param bean 一个资料实体
     * @return 返回下载状态 0, 还没下载; 1, 开始下载; 2, 暂停; 3, 下载完成; 4, 下载错误;
     * 5, 删除下载
     */
    public int getDownloadState(final CourseFileBean bean) {
        // A stored record found by id overrides the progress and state of the passed bean, and the
        // bean itself is changed.
        CourseFileBean storedBean = DaoManger.getInstance().getSession().
                getCourseFileBeanDao().load(bean.getId());
        //判断是否本地存在断点下载的数据
        if (storedBean != null) {
            bean.setProgress(storedBean.getProgress());
            bean.setDownloadState(storedBean.getDownloadState());
        }

        switch (bean.getDownloadState()) {
            case DownloadState.Finish:  // 如果已经下载成功了, 但文件被删了, 则将状态设置为 0
                File file;
                try {
                    file = getDownloadFile(bean);
                } catch (IOException e) {
                    file = null;
                }
                // A name that fails the directory check is treated like a missing file. For
                // example, a finished bean whose file was removed is saved back with state 0 and
                // progress 0, and 0 is returned.
                if (file == null || !file.exists() || !file.isFile()) {
                    bean.setDownloadState(DownloadState.UnDownLoad);
                    bean.setProgress(0f);
                    DaoManger.getInstance().getSession().
                            getCourseFileBeanDao().update(bean);
                    return DownloadState.UnDownLoad;
                }
                return DownloadState.Finish;
            case DownloadState.Pause:
            case DownloadState.Error:
            case DownloadState.Cancel:  // 暂停, 下载错误, 删除下载状态, 对应显示为 "下载", 即为 downloadState=0
                return DownloadState.UnDownLoad;
            default:
                // Not downloaded and downloading states are returned unchanged.
                return bean.getDownloadState();
        }
    }

    public void download(final CourseFileBean bean) {
        // The request asks for an uncompressed body so that contentLength counts the same bytes
        // that are written and summed for progress.
        Request request = new Request.Builder().get().
                addHeader("Accept-Encoding", "identity").url(bean.getFilePath()).build();
        // The callback runs on an OkHttp worker thread. It works on the caller's bean object, so a
        // Cancel state set on that object while the transfer runs is seen by the read loop.
        client.newCall(request).enqueue(new DownloadCallBack(bean) {
            @Override
            public void onResponse(Call call, Response response, CourseFileBean bean) {
                InputStream is = null;
                FileOutputStream os = null;
                try {
                    // A non-success status ends in the catch, which deletes the file and record.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response);
                    }
                    // getDownloadFile throws for a name outside the cache directory, which also
                    // ends in the catch.
                    File file = getDownloadFile(bean);
                    long totalLength = response.body().contentLength();
                    is = response.body().byteStream();
                    int len;
                    byte[] buf = new byte[128 * 1024];
                    long sum = 0;
                    // Opening the stream truncates any existing file, so every download starts
                    // again from byte 0.
                    os = new FileOutputStream(file);
                    //向 本地存储, 数据库 与 内存中写入开始下载待存储信息
                    DaoManger.getInstance().getSession().
                            getCourseFileBeanDao().insertOrReplace(bean);
                    while ((len = is.read(buf)) != -1) {
                        if (bean.getDownloadState() == DownloadState.Cancel) {
                            // 如果中途删除下载, 会导致在下载失败回调中依然写入
                            // 故在其中检查下载状态, 来决定是否删掉文件;
                            CloseUtils.closeIOQuietly(is, os);
                            // The method returns without marking Finish; the finally block still
                            // runs after this return.
                            delFile(bean);
                            return;
                        }
                        os.write(buf, 0, len);
                        os.flush();
                        sum += len;
                        // Progress is the fraction read so far; for example, 393216 bytes of
                        // 1572864 gives 0.25.
                        bean.setProgress((sum * 1.0f / totalLength));
                        bean.setDownloadState(DownloadState.Downloading);
                        //将进度信息通知给内存与数据库
                        DaoManger.getInstance().getSession().
                                getCourseFileBeanDao().update(bean);
                        // Each chunk of up to 128 KiB costs one database update and one listener
                        // message.
                        mHandler.sendEmptyMessage(MESSAGE);
                    }
                    //向 内存与数据库 写入完成下载待存储的过程
                    bean.setProgress(1f);
                    bean.setDownloadState(DownloadState.Finish);
                    DaoManger.getInstance().getSession().
                            getCourseFileBeanDao().update(bean);
                    mHandler.sendEmptyMessage(MESSAGE);
                } catch (IOException e) {
                    e.printStackTrace();
                    // An error status or any read or write error removes the partial file and the
                    // database record, returning the item to state 0.
                    delFile(bean);
                } finally {

                    CloseUtils.closeIOQuietly(is, os);
                }
            }
        });
    }

    public void delete(final CourseFileBean bean) {
        // Deleting works the same as the failure path: the file and record are removed and
        // listeners are notified.
        delFile(bean);
    }

    /**
     * The method resolves the name inside the download cache and throws IOException for any name
     * whose canonical path leaves it, such as ../other.pdf. Appending a separator to the directory
     * path keeps a sibling folder whose name starts with the same text from passing the prefix
     * test.
     */
    private static File getDownloadFile(CourseFileBean bean) throws IOException {
        File dir = new File(CacheUtils.getDownloadCache(), "");
        File file = new File(dir, bean.getSrcFileName());
        String dirPath = dir.getCanonicalPath();
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        if (!file.getCanonicalPath().startsWith(dirPath)) {
            throw new IOException("Invalid file name: " + bean.getSrcFileName());
        }
        return file;
    }

    /**
     * The record is deleted, not updated, so a later getDownloadState finds nothing stored and
     * keeps the bean's own reset state of 0. The notification goes through the static mHandler set
     * in onCreate.
     */
    private static void delFile(CourseFileBean bean) {
        File file;
        try {
            file = getDownloadFile(bean);
        } catch (IOException e) {
            file = null;
        }
        if (file != null && file.exists() && file.isFile()) {
            file.delete();
        }
        bean.setProgress(0f);
        bean.setDownloadState(DownloadState.UnDownLoad);
        DaoManger.getInstance().getSession()
                .getCourseFileBeanDao().delete(bean);
        mHandler.sendEmptyMessage(MESSAGE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The method returns Service's default result unchanged.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Listeners are dropped under the class lock, and sService is cleared so the next
        // getService starts and binds again.
        synchronized (DownLoadDataService.class) {
            mListeners.clear();
        }
        sService = null;
        stopSelf();
        super.onDestroy();
    }

    /**
     * 添加下载监听器
     *
     * @param listener 监听器
     */
    public void addDownloadListener(DownloadListener listener) {
        // Null is ignored, but duplicates are kept, so a listener added twice is called twice per
        // message.
        if (listener == null) {
            return;
        }
        mListeners.add(listener);
    }

    /**
     * 移除下载监听器
     *
     * @param listener 监听器
     */
    public void removeDownloadListener(DownloadListener listener) {
        synchronized (DownLoadDataService.class) {
            // Only the first entry that is the same object is removed, and breaking right after
            // the remove stops the loop from walking the changed list.
            for (DownloadListener downloadListener : mListeners) {
                if (downloadListener == listener) {
                    mListeners.remove(downloadListener);
                    break;
                }
            }
        }
    }

    /**
     * The class ties a bean to an OkHttp callback so that both the failure path and the response
     * path can clean up with delFile.
     */
    private abstract static class DownloadCallBack implements okhttp3.Callback {

        private CourseFileBean bean;

        DownloadCallBack(CourseFileBean bean) {
            this.bean = bean;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            e.printStackTrace();
            // A failure before any response, such as a connect timeout, removes the file and
            // record.
            delFile(bean);
        }

        @Override
        public void onResponse(Call call, Response response) {
            // Any exception from the subclass, including runtime ones such as a null body, is
            // caught here and handled as a failure.
            try {
                onResponse(call, response, bean);
            } catch (Exception e) {
                e.printStackTrace();
                delFile(bean);
            }
        }

        public abstract void onResponse(Call call, Response response, CourseFileBean bean);
    }

    /**
     * onBind hands this binder to clients, and the static connection uses it to reach this
     * instance.
     */
    public class DownloadBinder extends Binder {

        public DownLoadDataService getService() {
            return DownLoadDataService.this;
        }
    }
}
