package com.welbelia.hkUtils.contact_us.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.contact_us.modle.bean.ContactUsInfo;

import java.util.ArrayList;

/**
 * The contact-us page of a user: shows the contact list once it is loaded.
 */
public interface ContactUsBaseViewV2<T extends UserInterface> extends UserBadAuthorityView<T> {

    void showContactUsListUi(ArrayList<ContactUsInfo> contactUsInfos);
}
