/*
 * Handles the account settings screen in three ways: it uploads a chosen or camera-captured avatar
 * after compressing it, sends a map of profile fields as JSON to the profile-update endpoint, and
 * reads the grade list from a bundled asset. Each network call runs the same way: a RestApi
 * service proxy makes the request, TransformUtils applies default schedulers, a response function
 * unwraps the reply, and an MProgressSubscriber forwards the result or a failure message to
 * AccountSettingView. The methods rely on mActivity, getView() and addSubscribe from
 * BasePresenter. The avatar flow shares the temporary capture file through the takeImageFile
 * field.
 */
package com.cylaren.live.tablet.mvp.presenter;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cylaren.core.base.BasePresenter;
import com.cylaren.core.network.listener.SubscriberOnNextListener;
import com.cylaren.core.network.utils.TransformUtils;
import com.cylaren.core.utils.FileUtils;
import com.cylaren.core.utils.ImageUtils;
import com.cylaren.core.utils.LogUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.AvatarBean;
import com.cylaren.live.tablet.bean.GradeJson;
import com.cylaren.live.tablet.bean.UserBean;
import com.cylaren.live.tablet.mvp.view.AccountSettingView;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.AccountService;
import com.cylaren.live.tablet.network.api.CourseService;
import com.cylaren.live.tablet.network.api.ResponseFunc;
import com.cylaren.live.tablet.network.api.ResponseNewFunc;
import com.cylaren.live.tablet.network.subscriber.MProgressSubscriber;
import com.cylaren.live.tablet.utils.CacheUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AccountSettingPresenter extends BasePresenter<AccountSettingView> {

    /**
     * Holds the head.jpg file in the avatar cache that a camera capture is written to. Both upload
     * callbacks delete it once the request finishes, whether it succeeds or fails.
     */
    private File takeImageFile;

    public AccountSettingPresenter() {
    }

    /**
     * Compresses the image at path and uploads it. When isTake is true, the compressed bitmap goes
     * to head.jpg in the avatar cache and that file is sent. Otherwise the compressed bitmap is
     * saved back to path itself and that file is sent.
     */
    public void upAvatar(String path, boolean isTake) {
        // 对原图进行压缩
        Bitmap compressBitmap = ImageUtils.comp(path);
        // Path is reassigned only after ImageUtils.comp has already read the original image. That
        // order is why the source file is still used for compression when isTake is true.
        if (isTake) {
            takeImageFile = new File(CacheUtils.getAvatarCache(), "head.jpg");
            path = takeImageFile.getAbsolutePath();
        }
        // 将压缩后的图片保存到本地文件中
        ImageUtils.saveBitmapFile(compressBitmap, path);
        File file = new File(path);

        // The same request body is sent twice: once as a plain body argument and once inside the
        // "uploadfile" multipart part. The part always carries the fixed file name head.jpg,
        // whatever the local file is called.
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part afile = MultipartBody.Part.createFormData("uploadfile", "head.jpg", body);
        addSubscribe(RestApi.getInstance().create(AccountService.class).upUserPhoto(body, afile)
                .compose(TransformUtils.<AvatarBean>defaultSchedulers())
                .map(new ResponseFunc<AvatarBean>())
                .subscribe(new MProgressSubscriber<AvatarBean>(new SubscriberOnNextListener<AvatarBean>() {
                    @Override
                    public void onNext(AvatarBean avatarBean) {
                        String newAvatar = avatarBean.getPicImg();
                        // The temporary file is cleaned up before the view is notified, so the
                        // view never depends on it.
                        FileUtils.deleteFile(takeImageFile);
                        // A null picture URL triggers no view callback at all, so the view
                        // receives neither changePhotoSuccess nor changePhotoError.
                        if (newAvatar != null) {
                            getView().changePhotoSuccess(newAvatar);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        FileUtils.deleteFile(takeImageFile);
                        // Falls back to the localized retry text unless the throwable has a
                        // non-empty message. A failure with a null exception or a blank message
                        // therefore shows the generic string.
                        String message = mActivity.getString(R.string.request_failure_try_again);
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            message = e.getMessage();
                        }
                        getView().changePhotoError(message);
                    }
                }, mActivity, true, "请求中...")));
    }

    /**
     * 完善账户信息
     */
    public void perfectAccount(Map<String, String> map) {
        // Serializes the whole map as one JSON object. For example, {k=v} becomes {"k":"v"},
        // posted with a UTF-8 JSON content type. The call uses createNew with ResponseNewFunc,
        // unlike the avatar upload, which uses create with ResponseFunc.
        String content = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        addSubscribe(RestApi.getInstance().createNew(CourseService.class).getChangeInfo(requestBody)
                .compose(TransformUtils.<UserBean>defaultSchedulers())
                .map(new ResponseNewFunc<UserBean>())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<UserBean>() {
                    @Override
                    public void onNext(UserBean userBean) {
                        getView().perfectAccountSuccess(userBean);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        String message = mActivity.getString(R.string.request_failure_try_again);
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            message = e.getMessage();
                        }
                        getView().perfectAccountFailure(message);
                    }
                }, mActivity, true)));
    }

    /**
     * Reads assets/grade.json in full and parses it into a list of GradeJson with Gson. Any
     * exception while opening, reading or parsing is logged, and an empty list is returned
     * instead.
     */
    public List<GradeJson> getGrade() {
        try {
            AssetManager assets = mActivity.getResources().getAssets();
            InputStream open = assets.open("grade.json");
            // available() is taken as the asset's full size. The buffer is sized to it and filled
            // with a single read.
            int lenght = open.available();//获取文件的字节数
            byte[] buffer = new byte[lenght];//创建byte数组
            // A read that returns 0 skips parsing, so the method falls through to the empty list.
            if (open.read(buffer) != 0) {
                String json = new String(buffer, "utf-8");
                Gson gson = new Gson();
                return gson.fromJson(json, new TypeToken<List<GradeJson>>() {
                }.getType());
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return new ArrayList<>();
    }

}
