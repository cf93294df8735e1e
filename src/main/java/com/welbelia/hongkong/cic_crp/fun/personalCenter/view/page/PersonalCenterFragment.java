/*
 * Account page showing the user's avatar and name, with buttons that open the profile, nickname
 * and password pages and one that changes the avatar. onAttach caches the logged-in user bean;
 * onCreateView binds the views; onViewCreated attaches the presenter and then sets up the views
 * and click listeners. Changing the avatar first asks for camera and storage permissions, then
 * picks one cropped image, encodes it as JPEG bytes and passes them to presenter.editUserAvatarV3
 * while a loading dialog is shown. The presenter's callbacks save the returned user JSON to
 * AppConfiguration and redraw through updateUi, and onDetach detaches the presenter again.
 */
package com.welbelia.hongkong.cic_crp.fun.personalCenter.view.page;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.hkUtils.pc_hk.inter.PersonalCenterView;
import com.welbelia.hkUtils.pc_hk.presenter.EditUserAvatarPresenter;
import com.welbelia.hongkong.cic_crp.fun.personalCenter.view.base.PersonalCenterActivity;
import com.welbelia.hongkong.cic_crp.fun.personalCenter.view.base.PersonalCenterBaseFragment;
import com.welbelia.hongkong.cic_crp.fun.personalCenter.view.base.PersonalCenterFragmentBuilder;
import com.welbelia.mainland.publibs.helper.Helper_Image;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.permissions.PermissionsManager;
import com.welbelia.utils.permissions.PermissionsResultAction;
import com.welbelia.utils.resource.Toast;
import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.pub.model.AppConfiguration;
import torsavia.project.cic_cr.pub.model.bean.UserLoginBean;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * <p>
 * 個人資料（主頁）
 */

public class PersonalCenterFragment extends PersonalCenterBaseFragment<PersonalCenterView
        , EditUserAvatarPresenter> implements PersonalCenterView {
    /**
     * Simple class name, returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = PersonalCenterFragment.class.getSimpleName();

    /**
     * Package-private so the generated ViewBinder can assign these fields.
     */
    Button mPersonalInformation;
    Button mNicknameLoginSettings;
    Button mChangePassword;
    ImageView mChangeImage;
    TextView mUserName;
    ImageView mUserPicture;

    /**
     * Set once in onAttach. updateUi and the presenter callbacks do not refresh it, so the name
     * used for upload file names and the click from initViews both use this first snapshot.
     */
    private UserLoginBean mUserLoginBean;

    @Override
    public EditUserAvatarPresenter createPresenter() {
        return new EditUserAvatarPresenter();
    }

    /**
     * Redraws the avatar from the cache rather than from the userInfo argument, so the cache must
     * be saved first, as both callers do. It then replaces the avatar click listener from
     * initViews with a single-image preview of userInfo's URL at index 0; a null or empty URL
     * makes the tap do nothing.
     */
    private void updateUi(final UserLoginBean userInfo) {
        setUserImage(mUserPicture);
        mUserPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = userInfo.getAvatar();
                if (!TextUtils.isEmpty(url)){
                    ArrayList<String> imageUrls = new ArrayList<>();
                    imageUrls.add(url);
                    ImageModule.getInstance().showMultiImagePreviewPage(mActivity,imageUrls,0);
                }
            }
        });
        mUserName.setText(userInfo.getUserName());
    }

    /**
     * Static so other screens can draw the same round avatar. When logged in it loads the avatar
     * URL with the default photo as placeholder; when not, it shows the default photo directly.
     */
    public static void setUserImage(ImageView iconImg) {
        boolean hasLogin = true;
        UserLoginBean userLoginBean = null;
        try {
            userLoginBean = AppConfiguration.getInstance().getUserLoginBean();

        } catch (UserNotLoginException e) {
            hasLogin = false;
        }
        if (hasLogin) {
            new ImageBuilder()
                    .setDefaultImageRes(torsavia.project.cic_cr.R.mipmap.personal_information_photo_default)
                    .setRoundedCircle()
                    .display(iconImg, userLoginBean.getAvatar());
        } else {
            new ImageBuilder()
                    .setRoundedCircle()
                    .display(iconImg, torsavia.project.cic_cr.R.mipmap.personal_information_photo_default);
        }
    }

    /**
     * Saves the JSON and then reads it back as a bean, so the UI shows the same data the cache now
     * holds. If the read throws, the trace is printed and the UI stays as it was.
     */
    @Override
    public void doAfterGetUserInfo(String userLoginBeanJson) {
        //更新app緩存中的用戶數據
        AppConfiguration.getInstance().setUserLoginBeanStr(userLoginBeanJson).commitSave();
        try {
            UserLoginBean userInfo = AppConfiguration.getInstance().getUserLoginBean();
            updateUi(userInfo);
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    private void dataAction() {
        initArgs();
    }

    /**
     * If no user is logged in, mUserLoginBean stays null; initViews then leaves the name empty,
     * a tap on the avatar opens nothing, and UpdateAppUserAvator throws.
     */
    private void initArgs() {
        try {
            mUserLoginBean = AppConfiguration.getInstance().getUserLoginBean();
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(torsavia.project.cic_cr.R.layout.personal_center_fragment_main, container, false);
        ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is attached before the listeners exist, so its callbacks can reach this
        // view; onDetach undoes this.
        presenter.attachView(this);
        uiAction();
    }

    void uiAction() {
        initUI();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * Uses mToolBarManager directly; when it is null the toolbar is left as it is and the rest of
     * the view setup still runs.
     */
    private void initViews() {
        if (mToolBarManager != null) {
            mToolBarManager
                    .init()
                    .setTitle(com.welbelia.pc_hk.R.string.hkUtils_pc_user_information);
        }

        //頭像根據資料庫數據是否改變
        setUserImage(mUserPicture);
        //在上面放大看
        mUserPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a large view of the avatar only when a user was cached in onAttach.
                if (mUserLoginBean != null)
                    Helper_Image.gotoBigPicture(mActivity, mUserLoginBean.getAvatar());

            }
        });

        //用戶名
        if (mUserLoginBean != null)
            mUserName.setText(mUserLoginBean.getUserName());
    }

    private void setOnInteractListener() {
        //個人資料
        mPersonalInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalCenterActivity.startPersonalInformation(mActivity);
            }
        });

        //暱稱登入設置
        mNicknameLoginSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalCenterActivity.startEditUserNickNamePage(mActivity);
            }
        });

        //更改登入密碼
        mChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalCenterActivity.startResetPassword(mActivity);
            }
        });

        //更改頭像按鍵
        mChangeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCameraPermission();
            }
        });
    }


    /**
     * Asks for the camera, write-storage and read-storage permissions together. The picker opens
     * only in onGranted; a denial shows a toast and nothing is uploaded.
     */
    private void getCameraPermission() {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                new PermissionsResultAction() {
                    @Override
                    public void onGranted() {

                        //單選結果監聽
                        ImageModule.SingleImgPicker singleImgPicker =
                                new ImageModule.SingleImgPicker() {
                                    @Override
                                    public void onSingleImgPickSucc(Uri singleImgUri) {
                                        // The picked file is read back from its path; if it cannot
                                        // be decoded, drawable is null and nothing is uploaded.
                                        BitmapDrawable drawable = (BitmapDrawable) BitmapDrawable.createFromPath(singleImgUri.getPath());//获取对应的Drawable图像
                                        if (drawable == null) {
                                            return;
                                        }
                                        ByteArrayOutputStream baos = new ByteArrayOutputStream();//为bitmap开辟内存空间
                                        drawable.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, baos);//bitmap对象压缩到ByteArrayOutputStream，100表示不压缩，直接存到内存中
                                        byte[] b = baos.toByteArray();//byte数组记住图像数据
                                        //上傳頭像圖片
                                        Log.i("image", b.length + "");
                                        UpdateAppUserAvator(b);
                                    }
                                };
                        // Limits the picker to one image and sets single-choice and crop modes
                        // before startPick opens it; the result comes back through
                        // singleImgPicker.
                        ImageModule.getInstance()
                                .createSingleImgPickerBuilder(mActivity, singleImgPicker)
                                .setSelectCount(1) //只能选择一张
                                .setSingleChooseAndCutMode()//单选模式并裁剪
                                .setSingleChooseMode() //只能单选
                                .startPick();
                    }

                    @Override
                    public void onDenied(String permission) {
                        //拒绝权限
                        Toast.Short(mActivity, "亲，我们需要这些权限来为您提供更好的体验哟~");
                    }
                });
    }

    /**
     * The file name joins the cached user name with the current time in milliseconds, so uploads
     * get different names; for example user1 at 1234 ms gives user1234.jpg. This needs
     * mUserLoginBean to be set. The loading dialog shown here is dismissed in
     * showAfterEditUserAvatar.
     */
    private void UpdateAppUserAvator(byte[] b) {
        String append = mUserLoginBean.getUserName() + System.currentTimeMillis();
        String fileName = append + ".jpg";
        showLoadingDialog(true);
        presenter.editUserAvatarV3(mActivity, b, fileName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detaches only when a view is still attached, so repeated detach calls do nothing.
        if (presenter != null && presenter.isViewAttached()) {
            presenter.detachView(false);
        }
    }

    /**
     * Dismisses the dialog opened by UpdateAppUserAvator, saves the new user JSON, then redraws
     * the avatar and name from it.
     */
    @Override
    public void showAfterEditUserAvatar(String userLoginInfoJson) {
        dismissLoadingDialog();
        //更新app緩存中的用戶數據
        AppConfiguration.getInstance().setUserLoginBeanStr(userLoginInfoJson).commitSave();
        //更新頭像
        try {
            UserLoginBean userInfo = AppConfiguration.getInstance().getUserLoginBean();
            updateUi(userInfo);
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause.
        MobclickAgent.onPageStart("帐户资料");  //統計頁面
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("帐户资料"); // 保持跟onResume中的頁面名稱一致
        MobclickAgent.onPause(getActivity());
    }

    /**
     * Creates the fragment with an empty arguments bundle; its state comes from AppConfiguration
     * in onAttach, not from arguments.
     */
    public static class Builder extends PersonalCenterFragmentBuilder<PersonalCenterFragment> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public PersonalCenterFragment create() {
            PersonalCenterFragment fragment = new PersonalCenterFragment();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

    }
}
