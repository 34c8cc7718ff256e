/*
 * Shows the combined size of the image and app cache folders. After the user confirms in a dialog,
 * it wipes the image loader's disk cache and five cache folders, then shows the new size. onInit
 * fills the label once the view is bound. clearCache opens the dialog, and its confirm callback
 * runs clearCaches, which reuses getCacheSizes to refresh the label.
 */
package com.cylaren.live.tablet.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cylaren.core.base.BaseFragment;
import com.cylaren.core.utils.ConvertUtils;
import com.cylaren.core.utils.FileUtils;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.utils.CacheUtils;
import com.cylaren.live.tablet.utils.DialogUtil;
import com.cylaren.live.tablet.utils.GlideCatchUtil;

public class SettingCacheFragment extends BaseFragment {
    @BindView(R.id.tv_cache)
    TextView tvCache;

    public SettingCacheFragment() {
    }

    public static SettingCacheFragment newInstance() {
        return new SettingCacheFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_setting_cache;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        tvCache.setText(getCacheSizes());
    }

    @OnClick(R.id.rl_cache)
    public void clearCache() {
        DialogUtil.showDialog(getActivity(), "确定要清理缓存吗？", true,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearCaches();
                    }
                });
    }



    /**
     * The code treats -1 from getDirLength as a folder that could not be measured, and either such
     * result leaves the label blank rather than showing a wrong sum. Example: 1048576 image bytes
     * plus 524288 app bytes pass 1572864 to byte2FitMemorySize, which picks the unit.
     */
    private String getCacheSizes() {
        long imageSize = FileUtils.getDirLength(CacheUtils.getImageCache());
        long appSize = FileUtils.getDirLength(CacheUtils.getAppCache());
        if (imageSize == -1 || appSize == -1) {
            return "";
        }
        return ConvertUtils.byte2FitMemorySize(imageSize + appSize);
    }

    /**
     * Only the image and app folders feed the label, so clearing the download, avatar and
     * screenshot folders does not change the shown number.
     */
    private void clearCaches() {
        GlideCatchUtil.getInstance().cleanCacheDiskSelf();
        FileUtils.deleteFilesInDir(CacheUtils.getDownloadCache());
        FileUtils.deleteFilesInDir(CacheUtils.getAvatarCache());
        FileUtils.deleteFilesInDir(CacheUtils.getVideoScreenshotCache());
        FileUtils.deleteFilesInDir(CacheUtils.getImageCache());
        FileUtils.deleteFilesInDir(CacheUtils.getAppCache());
        tvCache.setText(getCacheSizes());
        ToastUtils.showShort("清理成功");
    }
}
