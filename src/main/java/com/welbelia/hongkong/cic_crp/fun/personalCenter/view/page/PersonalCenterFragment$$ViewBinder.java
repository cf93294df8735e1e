/*
 * Binds the six fields of the personal-center fragment to views in the source by id: three
 * navigation buttons, the change-avatar image, the user name text and the avatar image.
 * findRequiredView fails with the quoted field name when a view is missing from the layout.
 * castView converts each found view to the field's declared type, Button, ImageView or TextView.
 * unbind sets all six fields back to null so the fragment keeps no references to a destroyed view
 * tree.
 */
package com.welbelia.hongkong.cic_crp.fun.personalCenter.view.page;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

public class PersonalCenterFragment$$ViewBinder<T extends PersonalCenterFragment>
        implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        // The id and the quoted field name are repeated in both calls so a failure message names
        // the field that could not be found or cast.
        target.mPersonalInformation = finder.castView(finder.findRequiredView(source, R.id.personalInformationBtn_personal_center_fragment_main, "field 'mPersonalInformation'"), R.id.personalInformationBtn_personal_center_fragment_main, "field 'mPersonalInformation'");
        target.mNicknameLoginSettings = finder.castView(finder.findRequiredView(source, R.id.NicknameLoginSettingsBtn_personal_center_fragment_main, "field 'mNicknameLoginSettings'"), R.id.NicknameLoginSettingsBtn_personal_center_fragment_main, "field 'mNicknameLoginSettings'");
        target.mChangePassword = finder.castView(finder.findRequiredView(source, R.id.changePasswordBtn_personal_center_fragment_main, "field 'mChangePassword'"), R.id.changePasswordBtn_personal_center_fragment_main, "field 'mChangePassword'");
        target.mChangeImage = finder.castView(finder.findRequiredView(source, R.id.changeImageIconIv_personal_center_fragment_main, "field 'mChangeImage'"), R.id.changeImageIconIv_personal_center_fragment_main, "field 'mChangeImage'");
        target.mUserName = finder.castView(finder.findRequiredView(source, R.id.userNameTv_personal_center_fragment_main, "field 'mUserName'"), R.id.userNameTv_personal_center_fragment_main, "field 'mUserName'");
        target.mUserPicture = finder.castView(finder.findRequiredView(source, R.id.userAvatarIv_personal_center_fragment_main, "field 'mUserPicture'"), R.id.userAvatarIv_personal_center_fragment_main, "field 'mUserPicture'");
    }
    @Override
    public void unbind(T target)
    {
        // Clears the same six fields, in the same order that bind assigned them.
        target.mPersonalInformation = null;
        target.mNicknameLoginSettings = null;
        target.mChangePassword = null;
        target.mChangeImage = null;
        target.mUserName = null;
        target.mUserPicture = null;
    }
}
