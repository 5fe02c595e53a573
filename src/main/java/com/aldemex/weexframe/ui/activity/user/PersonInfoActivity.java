/*
 * Collects a real name, an 18-digit ID number and an optional avatar, then submits them through
 * PersonalInfoPresenter along with the login name and password. The fields idCard, name, photo,
 * joinCompany, loginName and password must be set before initViews reads them to seed the form.
 * Text and focus handlers keep the submit button and the ID error line in step with the input.
 * Picking a photo copies it to a local path, uploads it with UploadFileUtils and puts the returned
 * URL into imgUrls. A save result of 200 leads either to JoinCompanyActivity or to a user refresh
 * and the main screen.
 */
package com.aldemex.weexframe.ui.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.bar.TitleBar;
import com.library.base.base.java.BaseMvpActivity;
import com.library.base.imageloader.GlideUtils;
import com.library.base.mvp.library.CreatePresenter;
import com.library.base.mvp.model.SimpleResponse;
import com.library.base.utils.ViewStyleHelper;
import com.velrario.uikit.widget.ClearableEditTextWithIcon;
import com.velrario.uikit.widget.imageview.AvatarImageView;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.mvp.presenters.user.PersonalInfoPresenter;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.aldemex.weexframe.oksocket.UploadFileUtils;
import com.lornelor.entity.im.OSSResultX;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 首次登录完善个人信息：头像（上传）、真实姓名、身份证号；字段由 ARouterHelper.navigateWithLoginInfo 带入
 */
@CreatePresenter(presenter = PersonalInfoPresenter.class)
@Route(path = UserLoginActivity.ROUTE_PERSON_INFO)
public class PersonInfoActivity extends BaseMvpActivity<PersonalInfoPresenter> implements ViewContracts.IUserPersonalInfo {
    /**
     * Request code that ties onActivityResult back to the picker started in onClick().
     */
    static final int REQUEST_PICK_PHOTO = 0x51;

    /**
     * Launch values: initViews copies idCard, name and photo into the form, while joinCompany,
     * loginName and password are read only at submit and after saving.
     */
    String idCard;
    String name;
    String photo;
    boolean joinCompany;
    String loginName;
    String password;

    TitleBar mTitleBar;
    AvatarImageView ivMineUserheader;
    FrameLayout layoutUploadimg;
    ClearableEditTextWithIcon etInfoUsername;
    TextView tvInfoNamecount;
    TextView tvChangeheader;
    ImageView imvCamera;
    View vLineEtname;
    TextView tvErrorMsgusername;
    ClearableEditTextWithIcon etInfoIdno;
    TextView tvInfoPwdcount;
    View vLineEtpwd;
    TextView tvErrorMsguserpwd;
    Button btnEnterjx;

    /**
     * Holds at most one avatar URL, either the preloaded photo or the latest upload, because
     * onUploadSuccess clears the list before adding. It goes to the presenter as it is, so it is
     * empty when no photo was given or uploaded.
     */
    private final ArrayList<String> imgUrls = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitle("完善个人信息");
        // Null fields become empty text, so the editors never receive null.
        etInfoUsername.setText(name == null ? "" : name);
        etInfoIdno.setText(idCard == null ? "" : idCard);
        if (!TextUtils.isEmpty(photo)) {
            imgUrls.add(photo);
            GlideUtils.loadAvatar(this, photo, ivMineUserheader);
        }
        // Sets the button's first state from the seeded name and ID.
        updateButton();
    }

    @Override
    protected void initData() {
        initTitleBar(mTitleBar);
    }

    private void updateButton() {
        // Enabled only when a name is present and the whole ID passes RegexUtils.isIDCard18. For
        // example, a 17-character ID keeps the button disabled whatever the name is.
        btnEnterjx.setEnabled(!TextUtils.isEmpty(etInfoUsername.getText()) && RegexUtils.isIDCard18(etInfoIdno.getText().toString()));
    }

    public void onUsernameFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            ViewStyleHelper.setStatusbarBackground(vLineEtname);
        } else {
            ViewStyleHelper.setHintBackground(vLineEtname);
        }
    }

    public void onIdNumberFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            ViewStyleHelper.setStatusbarBackground(vLineEtpwd);
        } else {
            ViewStyleHelper.setHintBackground(vLineEtpwd);
        }
    }

    /** 姓名 */
    public void onUsernameChanged(Editable s) {
        tvInfoNamecount.setText(s.length() + "/20");
        updateButton();
    }

    /** 身份证号 */
    public void onIdNumberChanged(Editable s) {
        tvInfoPwdcount.setText(s.length() + "/18");
        // The error shows only once 18 characters are typed and the check fails. A partly typed
        // number shows no error, but the button stays disabled.
        boolean error = s.length() == 18 && !RegexUtils.isIDCard18(s.toString());
        tvErrorMsguserpwd.setVisibility(error ? View.VISIBLE : View.INVISIBLE);
        tvErrorMsguserpwd.setText(error ? "请输入正确的身份证号" : "");
        updateButton();
    }

    /** 头像：选一张照片 */
    public void onClick() {
        // Opens any app that can return an image. The result comes back in onActivityResult under
        // REQUEST_PICK_PHOTO.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.layout_uploadimg) {
            onClick();
        } else if (v.getId() == R.id.btn_enterjx) {
            // Sends the trimmed name and ID, the launch credentials and imgUrls as they stand.
            getPresenter().submitPersonalInfo(loginName, password, etInfoUsername.getText().toString().trim(),
                    etInfoIdno.getText().toString().trim(), imgUrls);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled pick and a result without a URI.
        if (requestCode != REQUEST_PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The upload takes a file path, so a content URI is first copied into the cache.
        String path = copyToCache(data.getData());
        if (path == null) {
            ToastUtils.showShort("图片读取失败");
            return;
        }
        // The same label reports the upload state: in progress, failed, or back to its normal text
        // on success.
        tvChangeheader.setText("上传中…");
        UploadFileUtils.uploadFiles(Collections.singletonList(path), new UploadFileUtils.UploadFileCallBack() {
            @Override
            public void onUploadError(String errorMsg) {
                tvChangeheader.setText("上传失败，点击重试");
                ToastUtils.showShort(errorMsg);
            }

            @Override
            public void onUploadSuccess(OSSResultX result) {
                // Only the first URL of the result is kept, and it replaces any earlier avatar.
                imgUrls.clear();
                imgUrls.add(result.getData().get(0));
                tvChangeheader.setText("更换头像");
                GlideUtils.loadAvatar(PersonInfoActivity.this, result.getData().get(0), ivMineUserheader);
            }
        });
    }

    /**
     * Returns a readable path for the URI. A file URI gives its own path; any other URI is
     * streamed into a new timestamped file in the cache dir. Returns null when the resolver gives
     * no stream or any read or write throws.
     */
    private String copyToCache(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File out = new File(getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read reports no more bytes.
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void showSaveResult(SimpleResponse data) {
        ToastUtils.showShort(data.getMessage());
        if (data.getResultCode() != 200) {
            return;
        }
        // afterLogin passes true here for a user with an empty enterprise id, which sends them to
        // join a company first.
        if (joinCompany) {
            startActivity(new Intent(this, JoinCompanyActivity.class));
        } else {
            UserLoginActivity.refreshUserAndEnterMain(this);
        }
        // Finishes on both paths, so back does not return to this form.
        finish();
    }

    @Override
    public void showMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }
}
