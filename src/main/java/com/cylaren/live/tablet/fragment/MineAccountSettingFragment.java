/*
 * Shows the stored user's profile and gathers edits to it. A new avatar is uploaded at once
 * through the presenter. Sex, section with grade, and the school or email values that arrive by
 * UpdateAccountEvent are only staged in changes and changeTexts until the save button submits them
 * together through perfectAccount. Other rows open edit screens through FragmentController; their
 * results come back as BindEvent or UpdateAccountEvent. showUser redraws from SPManager and then
 * re-applies the staged texts, so unsaved edits survive a redraw.
 */
package com.cylaren.live.tablet.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaren.core.base.BaseMVPFragment;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.core.utils.UriUtils;
import com.cylaren.core.utils.glide.GlideImgManager;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.GradeJson;
import com.cylaren.live.tablet.bean.UserBean;
import com.cylaren.live.tablet.event.BindEvent;
import com.cylaren.live.tablet.event.UpdateAccountEvent;
import com.cylaren.live.tablet.listener.AlbumOrCameraListener;
import com.cylaren.live.tablet.listener.OnSexClickListener;
import com.cylaren.live.tablet.manager.FragmentController;
import com.cylaren.live.tablet.manager.IntentController;
import com.cylaren.live.tablet.manager.SPManager;
import com.cylaren.live.tablet.mvp.presenter.AccountSettingPresenter;
import com.cylaren.live.tablet.mvp.view.AccountSettingView;
import com.cylaren.live.tablet.utils.DialogUtil;
import com.cylaren.live.tablet.utils.StorageUtils;
import com.cylaren.live.tablet.widget.CircleImageView;
import com.cylaren.live.tablet.widget.EmptyLayout;
import com.cylaren.live.tablet.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账户设置：头像、性别、学段年级在本页选择，点保存一起提交；其余各项进入各自的编辑页。
 * 资料未完善时编辑页把学校和邮箱通过 UpdateAccountEvent 交回本页，也随保存提交。
 */
public class MineAccountSettingFragment extends BaseMVPFragment<AccountSettingView, AccountSettingPresenter> implements AccountSettingView {

    /**
     * Request codes that onActivityResult uses to tell the album and camera results apart.
     */
    private static final int REQUEST_ALBUM = 1;
    private static final int REQUEST_CAMERA = 2;

    TitleBar titleBar;
    CircleImageView imgAvatar;
    TextView tvSex;
    TextView tvSchoolWarning;
    TextView tvMobile;
    TextView tvEmail;
    TextView tvAccount;
    ImageView imAccount;
    TextView tvPwd;
    LinearLayout rlLogout;
    EmptyLayout emptyLayout;
    Button btnCertain;
    TextView tvName;
    ImageView imName;
    TextView tvSchool;
    ImageView imSchool;
    TextView tvPhase;
    ImageView imPhase;
    TextView tvGrade;
    ImageView imGrade;
    TextView tvClass;
    ImageView imClass;

    //待保存的修改：提交的键值，及其显示的文字
    private final Map<String, String> changes = new HashMap<>();
    /**
     * Keyed by view, so editing one row twice keeps only the latest text.
     */
    private final Map<TextView, String> changeTexts = new HashMap<>();
    /**
     * Target file for the camera capture; it is set when the camera is chosen and read back in
     * onActivityResult.
     */
    private File cameraFile;

    public static MineAccountSettingFragment newInstance() {
        return new MineAccountSettingFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_mine_account_setting;
    }

    @Override
    protected AccountSettingPresenter createPresenter() {
        return new AccountSettingPresenter();
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // Paired with unregister in onDestroy; events can arrive at any point in between.
        EventBus.getDefault().register(this);
        showUser();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Redraws every row from the stored user; it is called on init, on BindEvent, on an
     * UpdateAccountEvent without a value and after a save.
     */
    private void showUser() {
        // 未登录时显示登录提示，点击进入登录页
        if (!SPManager.autoLogin(mContext)) {
            emptyLayout.setErrorType(EmptyLayout.NO_LOGIN);
            return;
        }
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        UserBean user = SPManager.getUser();
        tvName.setText(user.getName());
        // Sex code 1 shows 男 and 2 shows 女; anything else, including null, shows blank.
        tvSex.setText("1".equals(user.getSex()) ? "男" : "2".equals(user.getSex()) ? "女" : "");
        tvSchool.setText(user.getSchoolName());
        tvPhase.setText(user.getSubjectName());
        tvGrade.setText(user.getGradeName());
        tvClass.setText(user.getClasses());
        tvMobile.setText(user.getMobile());
        tvEmail.setText(user.getEmail());
        tvAccount.setText(user.getBindAccount());
        // Only whether a password exists is shown, never the password itself.
        tvPwd.setText(TextUtils.isEmpty(user.getPassword()) ? "未设置" : "已设置");
        GlideImgManager.loadAvatarImage(mContext, user.getPicImg(), imgAvatar);
        // Re-applies staged but unsaved texts over the stored values, so a redraw does not hide
        // pending edits.
        for (Map.Entry<TextView, String> entry : changeTexts.entrySet()) {
            entry.getKey().setText(entry.getValue());
        }
        // The warning shows only when the stored school name is empty and no schoolId is staged;
        // staging a school hides it.
        tvSchoolWarning.setVisibility(TextUtils.isEmpty(user.getSchoolName()) && !changes.containsKey("schoolId") ? View.VISIBLE : View.GONE);
    }

    /**
     * Stages one edit: the key and value for submission and the text for display, which is shown
     * at once; a repeated key overwrites the earlier value.
     */
    private void change(String key, String value, TextView view, String text) {
        changes.put(key, value);
        changeTexts.put(view, text);
        view.setText(text);
    }

    public void onViewClicked(View view) {
        // Read on each click, so edit screens start from the latest saved values.
        UserBean user = SPManager.getUser();
        switch (view.getId()) {
            case R.id.rl_change_img:
                selectImage();
                break;
            case R.id.rl_name:
                FragmentController.toChangeName(this, user.getName());
                break;
            case R.id.rl_sex:
                DialogUtil.showSexDialog(getActivity(), view, new OnSexClickListener() {
                    @Override
                    public void onManClick() {
                        // Sex is staged as code 1 or 2, the same codes that showUser decodes.
                        change("sex", "1", tvSex, "男");
                    }

                    @Override
                    public void onWonmanClick() {
                        change("sex", "2", tvSex, "女");
                    }
                });
                break;
            case R.id.rl_school:
                // 学校账号从学校列表中选择，个人用户直接填写学校名称
                if (TextUtils.isEmpty(user.getUserName())) {
                    FragmentController.toChangeSchool(this, user.getSchoolName());
                } else {
                    FragmentController.toChooseSchool(this);
                }
                break;
            case R.id.rl_phase:
                choosePhase();
                break;
            case R.id.rl_grade:
                // A staged section takes priority over the saved one, so if section 3 is staged
                // but unsaved, the grades offered are those of section 3.
                String sectionId = changes.containsKey("subjectId") ? changes.get("subjectId") : String.valueOf(user.getSubjectId());
                GradeJson section = null;
                // Scans every section; if ids repeat, the last match is used.
                for (GradeJson gradeJson : mPresenter.getGrade()) {
                    if (gradeJson.getSectionId().equals(sectionId)) {
                        section = gradeJson;
                    }
                }
                // With no matching section, the user picks a section first, which then leads on to
                // its grades.
                if (section == null) {
                    choosePhase();
                } else {
                    chooseGrade(section);
                }
                break;
            case R.id.rl_class:
                FragmentController.toChangeClass(this, user.getClasses());
                break;
            case R.id.rl_phone:
                FragmentController.toBindMobile(this);
                break;
            case R.id.rl_email:
                FragmentController.toBindEmail(this, user.getEmail());
                break;
            case R.id.rl_account:
                FragmentController.toBindAccount(this, user.getBindAccount());
                break;
            case R.id.rl_password:
                FragmentController.toChangePwd(this);
                break;
            case R.id.btn_certain:
                // Saving with nothing staged only shows a toast.
                if (changes.isEmpty()) {
                    ToastUtils.showShort("没有需要保存的修改");
                } else {
                    // Sends a copy, so edits staged while the request runs are not mixed into it;
                    // changes is cleared only in perfectAccountSuccess.
                    mPresenter.perfectAccount(new HashMap<>(changes));
                }
                break;
            case R.id.tv_logout:
                DialogUtil.showExitDialog(getActivity(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the stored login flag before returning to the main screen.
                        SPManager.changeLogin(mContext, false);
                        IntentController.toMain(mContext, true);
                    }
                });
                break;
        }
    }

    /**
     * 先选学段，再选该学段的年级
     */
    private void choosePhase() {
        final List<GradeJson> sections = mPresenter.getGrade();
        // One dialog row per section in the presenter's order, so which maps straight back to
        // sections.
        String[] names = new String[sections.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = sections.get(i).getSectionName();
        }
        new AlertDialog.Builder(getActivity()).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Picking a section stages nothing yet; only choosing a grade does.
                chooseGrade(sections.get(which));
            }
        }).show();
    }

    private void chooseGrade(final GradeJson section) {
        final List<GradeJson.ChildListBean> grades = section.getChildList();
        String[] names = new String[grades.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = grades.get(i).getGradeName();
        }
        new AlertDialog.Builder(getActivity()).setTitle(section.getSectionName()).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Section and grade are staged together, so a section change is never submitted
                // without a grade.
                change("subjectId", section.getSectionId(), tvPhase, section.getSectionName());
                change("grade", grades.get(which).getGradeId(), tvGrade, grades.get(which).getGradeName());
            }
        }).show();
    }

    private void selectImage() {
        DialogUtil.showSelectImgDialog(getActivity(), new AlbumOrCameraListener() {
            @Override
            public void selectAlbum() {
                // Picks from the device gallery; the result returns with REQUEST_ALBUM.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQUEST_ALBUM);
            }

            @Override
            public void selectCamera() {
                // Uses one fixed file name, so each capture overwrites the previous one in the
                // camera directory.
                cameraFile = new File(StorageUtils.getCameraDir(), "avatar.jpg");
                Uri uri;
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", cameraFile);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(cameraFile);
                }
                // The camera writes the full image to this URI instead of returning it in the
                // result intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick does nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String path = null;
        // An album result gives a URI that is resolved to a file path; a camera result uses
        // cameraFile, because the image was written to EXTRA_OUTPUT.
        if (requestCode == REQUEST_ALBUM && data != null) {
            path = UriUtils.getPath(data.getData(), mContext);
        } else if (requestCode == REQUEST_CAMERA && cameraFile != null) {
            path = cameraFile.getAbsolutePath();
        }
        // Reached for an unknown request code, a null intent, a URI that could not be resolved or
        // a missing cameraFile.
        if (path == null) {
            ToastUtils.showShort("无法读取图片");
            return;
        }
        // 压缩后的图片另存到头像缓存，不覆盖原图
        mPresenter.upAvatar(path, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindEvent(BindEvent event) {
        // Redraws from the stored user, with the staged edits kept on top.
        showUser();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAccountEvent(UpdateAccountEvent event) {
        // An event with no value redraws from the stored user. With a value, only email and
        // schoolId are staged, and any other name is ignored.
        if (TextUtils.isEmpty(event.getValue())) {
            showUser();
        } else if ("email".equals(event.getName())) {
            change("email", event.getValue(), tvEmail, event.getValue());
        } else if ("schoolId".equals(event.getName())) {
            // The school id is what gets submitted, while extra carries the name that is shown.
            change("schoolId", event.getValue(), tvSchool, event.getExtra());
            // Hides the warning, matching the staged-school rule in showUser.
            tvSchoolWarning.setVisibility(View.GONE);
        }
    }

    @Override
    public void perfectAccountSuccess(UserBean userBean) {
        // The returned user is stored before the staged edits are dropped, so showUser then shows
        // the saved state.
        SPManager.saveUser(userBean);
        changes.clear();
        changeTexts.clear();
        showUser();
        ToastUtils.showShort("保存成功");
    }

    @Override
    public void perfectAccountFailure(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void changePhotoSuccess(String photoUrl) {
        // The avatar bypasses the staged changes; the stored user is updated so later redraws keep
        // the new photo.
        UserBean user = SPManager.getUser();
        user.setPicImg(photoUrl);
        SPManager.saveUser(user);
        GlideImgManager.loadAvatarImage(mContext, photoUrl, imgAvatar);
        ToastUtils.showShort("头像修改成功");
    }

    @Override
    public void changePhotoError(String msg) {
        ToastUtils.showShort(msg);
    }
}
