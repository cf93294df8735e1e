/*
 * Binds the fragment's two fields, the nickname input and the tip text, to views in the source by
 * id. findRequiredView fails with the quoted field name if a view is missing. unbind sets both
 * fields to null so the fragment holds no stale view references.
 */
package com.welbelia.hongkong.cic_crp.fun.personalCenter.view.page;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

public class EditUserNickNameFragment$$ViewBinder<T extends EditUserNickNameFragment>
        implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        target.mNickNameEt = finder.castView(finder.findRequiredView(source, R.id.nickNameTv_personal_center_fragment_edit_user_nick_name, "field 'mNickNameEt'"), R.id.nickNameTv_personal_center_fragment_edit_user_nick_name, "field 'mNickNameEt'");
        target.mNickNameTipTv = finder.castView(finder.findRequiredView(source, R.id.nickNameTipTv_personal_center_fragment_edit_user_nick_name, "field 'mNickNameTipTv'"), R.id.nickNameTipTv_personal_center_fragment_edit_user_nick_name, "field 'mNickNameTipTv'");
    }
    @Override
    public void unbind(T target)
    {
        target.mNickNameEt = null;
        target.mNickNameTipTv = null;
    }
}
