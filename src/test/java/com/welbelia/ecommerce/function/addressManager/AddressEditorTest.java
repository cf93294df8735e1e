/*
 * Drives AddressEditorPresenter directly through a dynamic-proxy AddressEditorView instead of an
 * activity, recording in mShown each message the presenter shows as "name: first argument" and
 * keeping the loading dialog's state in mLoading. ShopRule, with a logged-in user, supplies the
 * FakeBackend; its reply for each operation is set before the presenter calls it, and its recorded
 * requests show what reached the server. openAddPage attaches the view, asks for the editor and
 * waits until both the add-mode UI and the region picker's outcome have shown, so the upload's
 * messages can be read apart from them.
 */
package com.welbelia.ecommerce.function.addressManager;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.ShopRule;
import com.welbelia.ecommerce.function.addressManager.presenter.AddressEditorPresenter;
import com.welbelia.ecommerce.function.addressManager.view.inter.AddressEditorView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * A delivery address added on the address page: the form's rules turn away what the server
 * would not take, and a complete address is sent to the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddressEditorTest {

    /**
     * true gives a logged-in user "42" with TOKEN-1, which the page proxy hands back when the
     * presenter asks for the user.
     */
    @Rule
    public ShopRule shop = new ShopRule(true);

    /** What the page was told to show, in order. */
    private final List<String> mShown = new ArrayList<>();

    /** Whether the page shows its loading dialog. */
    private boolean mLoading;

    /** The page, held as its activity holds it: the presenter keeps it only weakly. */
    private AddressEditorView mPage;

    /** Whether the region picker's own request has answered, one way or another. */
    private boolean regionAnswered() {
        // Any of the three outcomes counts, so the wait ends whether the region request succeeds,
        // comes back empty or fails.
        return mShown.contains("showRegionSelectionUi") || mShown.contains("showEmptyRegionUi")
                || mShown.contains("showFailRegionUi");
    }

    /** The address page as the presenter sees it. */
    private AddressEditorView newPage() {
        final Application app = RuntimeEnvironment.getApplication();
        return (AddressEditorView) Proxy.newProxyInstance(AddressEditorView.class.getClassLoader(),
                new Class<?>[]{AddressEditorView.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getContext":
                            return app;
                        case "getResourceString":
                            // With one argument the string id is read as is; with two, args[1] is
                            // the array of format arguments for that string.
                            return args.length == 1 ? app.getString((Integer) args[0])
                                    : app.getString((Integer) args[0], (Object[]) args[1]);
                        case "showInfo":
                        case "closePage":
                        case "showAddressAddModeUi":
                        case "showAddressEditModeUi":
                        case "showRegionSelectionUi":
                        case "showEmptyRegionUi":
                        case "showFailRegionUi":
                            // Only the first argument is kept, e.g. "showInfo: Address saved"; a
                            // call with no arguments is recorded by its name alone, as
                            // "closePage".
                            mShown.add(method.getName() + (args == null ? "" : ": " + args[0]));
                            return null;
                        case "showLoadingDialog":
                        case "dismissLoadingDialog":
                            // Show sets the flag and dismiss clears it, so mLoading always holds
                            // the last of the two calls.
                            mLoading = method.getName().equals("showLoadingDialog");
                            return null;
                        case "showUserLoginUiAction":
                            return Observable.just(shop.user);
                        case "getUser_2":
                            return shop.user;
                        case "hashCode":
                            // Identity hash and equality make each proxy equal only to itself.
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                    }
                    // Any other call gets false if it returns boolean, otherwise null.
                    return method.getReturnType() == boolean.class ? false : null;
                });
    }

    /** The page in add mode, once the region picker has answered, with the server taking the address. */
    private AddressEditorPresenter openAddPage() throws Exception {
        shop.backend.reply("UserShoppingAddressAdd", FakeBackend.ok("{\"ResultType\":1}"));
        AddressEditorPresenter presenter = AddressEditorPresenter.createAddInstance();
        // mPage holds the view strongly, because the presenter keeps only a weak reference to it.
        presenter.attachView(mPage = newPage());
        presenter.updateAddressEditor();
        ShopRule.waitFor(() -> mShown.contains("showAddressAddModeUi") && regionAnswered());
        return presenter;
    }

    @Test
    public void onlyACompleteAddressWithAZipCodeAndAPhoneNumberGoesToTheServer() throws Exception {
        AddressEditorPresenter presenter = openAddPage();
        // Clearing drops the messages from opening the page, so only those of the uploads below
        // are compared.
        mShown.clear();

        // The zip code "9990" has 4 digits, so this call is turned away before any request.
        presenter.uploadEditedAddress("HK", "Kowloon", "Mong Kok", true, "Tower 1", "12", "A",
                "1 Nathan Road", "Chan", "91234567", "9990");
        // The zip code "999077" has 6 digits, but the phone "9123" has only 4, so this call is
        // turned away too.
        presenter.uploadEditedAddress("HK", "Kowloon", "Mong Kok", true, "Tower 1", "12", "A",
                "1 Nathan Road", "Chan", "9123", "999077");
        // One message for each refused call, in call order, and no add request reached the
        // back-end.
        assertEquals("[showInfo: Please enter a valid 6-digit zip code, showInfo: Please enter a valid phone number]",
                mShown.toString());
        assertTrue(shop.backend.requests("UserShoppingAddressAdd").isEmpty());

        mShown.clear();
        // An 8-digit phone and a 6-digit zip code make this the first call the presenter sends.
        presenter.uploadEditedAddress("HK", "Kowloon", "Mong Kok", true, "Tower 1", "12", "A",
                "1 Nathan Road", "Chan", "91234567", "999077");
        ShopRule.waitFor(() -> mShown.contains("closePage"));

        // A successful save shows only the saved message and then closes the page.
        assertEquals("[showInfo: Address saved, closePage]", mShown.toString());
        String request = shop.backend.requests("UserShoppingAddressAdd").get(0);
        assertTrue(request, request.contains("91234567") && request.contains("Chan") && request.contains("Mong Kok"));
    }

    @Test
    public void theZipCodeEnteredGoesToTheServer() throws Exception {
        AddressEditorPresenter presenter = openAddPage();

        // 518000 differs from the 999077 used in the other tests, so finding it in the body proves
        // the entered value is what is sent.
        presenter.uploadEditedAddress("HK", "Kowloon", "Mong Kok", true, "Tower 1", "12", "A",
                "1 Nathan Road", "Chan", "91234567", "518000");
        ShopRule.waitFor(() -> mShown.contains("closePage"));

        String request = shop.backend.requests("UserShoppingAddressAdd").get(0);
        assertTrue(request, request.contains("ZipCode") && request.contains("518000"));
    }

    @Test
    public void theLoadingDialogStaysUpWhileTheAddressIsSent() throws Exception {
        AddressEditorPresenter presenter = openAddPage();

        presenter.uploadEditedAddress("HK", "Kowloon", "Mong Kok", true, "Tower 1", "12", "A",
                "1 Nathan Road", "Chan", "91234567", "999077");
        // Checked right after the call returns, before the looper has run the request's answer, so
        // the dialog is up from the start of the send.
        assertTrue(mLoading);
        ShopRule.waitFor(() -> mShown.contains("closePage"));
        // By the time closePage is shown the dialog has been dismissed.
        assertFalse(mLoading);
    }

    @Test
    public void theLoadingDialogStaysUpWhileTheAddressIsMadeTheDefault() throws Exception {
        // Address "1" is not yet the default; createEditorInstance("1") below opens it for
        // editing.
        shop.backend.reply("UserShoppingAddressList", FakeBackend.ok("[{\"ShoppingAddressId\":\"1\",\"Receiver\":\"Chan\","
                + "\"ReceiverPhone\":\"91234567\",\"Street\":\"1 Nathan Road\",\"Floor\":\"12\",\"Unit\":\"A\",\"IsDefault\":false}]"));
        shop.backend.reply("UserShoppingAddressUpdate", FakeBackend.ok("{\"ResultType\":1}"));
        AddressEditorPresenter presenter = AddressEditorPresenter.createEditorInstance("1");
        presenter.attachView(mPage = newPage());
        presenter.updateAddressEditor();
        // Only the region picker is waited for before the messages are cleared.
        ShopRule.waitFor(this::regionAnswered);
        mShown.clear();

        presenter.setAsDefaultAddress();
        // The dialog is up as soon as setAsDefaultAddress returns.
        assertTrue(mLoading);
        ShopRule.waitFor(() -> !mShown.isEmpty());
        assertFalse(mLoading);
        // The first message after making it the default is the set-success string, read from the
        // resources so it is compared in the configured language.
        assertEquals("showInfo: " + RuntimeEnvironment.getApplication().getString(R.string.AddrManager_set_success),
                mShown.get(0));
    }
}
