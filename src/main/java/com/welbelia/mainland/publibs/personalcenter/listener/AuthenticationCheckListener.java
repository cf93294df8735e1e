/*
 * Callback interface that the builders pass to the module's authentication check, and implementers
 * must define both outcomes.
 */
package com.welbelia.mainland.publibs.personalcenter.listener;

import com.welbelia.mainland.publibs.personalcenter.User;

public interface AuthenticationCheckListener {
	void onAuthenticationSucc(User authenticatedUser);
	void onAuthenticationFail(boolean isAuth);
}
