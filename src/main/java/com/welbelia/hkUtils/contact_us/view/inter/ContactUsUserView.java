package com.welbelia.hkUtils.contact_us.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.contact_us.modle.bean.ContactUsInfo;

import java.util.ArrayList;

/**
 * The contact-us page loaded for the logged-in user: shows the contact list once it is loaded.
 */
public interface ContactUsUserView<U extends UserInterface> extends UserBadAuthorityView<U> {

    void showContactUsListUi(ArrayList<ContactUsInfo> contactUsInfos);
}
