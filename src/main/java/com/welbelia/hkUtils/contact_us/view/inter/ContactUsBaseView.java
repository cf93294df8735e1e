package com.welbelia.hkUtils.contact_us.view.inter;

import com.welbelia.hkUtils.contact_us.modle.bean.ContactUsInfo;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

/**
 * The contact-us page: shows the contact list once it is loaded.
 */
public interface ContactUsBaseView extends BaseView {

    void showContactUsListUi(ArrayList<ContactUsInfo> contactUsInfos);
}
