/*
 * Loads the contact classes for the logged-in user through an RxJava observable and flattens them
 * into one row list for a sectioned list view. showContactUs first reads the user from the view,
 * builds the user's observable from ContactUsDataManager, then subscribes. On success it stores
 * the data, rebuilds the row list and shows it, and the position getters turn adapter positions
 * into row type, text, class, contact or a per-type value. The loaded data and row list are shared
 * by all getters, which return fallbacks until a load succeeds.
 */
package com.welbelia.hkUtils.contact_us.presenter;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.hkUtils.contact_us.modle.ContactUsDataManager;
import com.welbelia.hkUtils.contact_us.modle.bean.ContactItemBean;
import com.welbelia.hkUtils.contact_us.modle.bean.ContactUsInfo;
import com.welbelia.hkUtils.contact_us.view.inter.ContactUsUserView;
import com.welbelia.pc_hk.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * U only fixes the user type of the attached view; the presenter handles the user as a plain
 * UserInterface.
 */
public class ContactUsUserPresenter<U extends UserInterface> extends BasePresenter<ContactUsUserView<U>> {

    /**
     * Codes stored in ListItemObj.type and returned to the adapter; the title code also covers
     * positions that cannot be resolved.
     */
    public static final int LIST_ITEM_TYPE_CLASS_TITLE = 0;
    public static final int LIST_ITEM_TYPE_ITEM_CONTENT = 1;

    /**
     * HandleFail also fires when no user is logged in and on any stream error, attached view or
     * not; HandleSucc needs an attached view and non-null data.
     */
    public interface HandleStateListener {
        void HandleSucc();
        void HandleFail();
    }

    /**
     * Indices into mContactUsInfo rather than copies, so rows are only valid for the data they
     * were built from.
     */
    private static class ListItemObj {
        private int type;
        /**
         * 這個是當{@link #type} == {@link #LIST_ITEM_TYPE_CLASS_TITLE}的時侯，其值是對應主題的index，反之，就是指向其所屬的主題的index
         */
        private int classIndex;
        /**
         * 當{@link #type} == {@link #LIST_ITEM_TYPE_CLASS_TITLE}的時後這個是無意義的數據，其值是一個具體Item(因為有些主題會包含一個或多個Item的)示所屬這個Item的index，就是每個主題都可以有多個Item。
         */
        private int itemIndex;
        /**
         * 如果這個Item是某個class主題所屬列表中的最後那一個Item，{@link #mIsItemAtClassListEndPlace}就是為{@literal true}，反之就是{@literal false}。
         */
        private final boolean mIsItemAtClassListEndPlace;

        /**
         * The fixed itemIndex of 0 means a contact lookup on a title row returns the class's first
         * contact, if any.
         */
        private static ListItemObj newInstance4Class(int classIndex) {
            return new ListItemObj(LIST_ITEM_TYPE_CLASS_TITLE, classIndex, 0, false);
        }

        /**
         * 產生一個Item，
         * @param classIndex 這個Item所屬的類
         * @param itemIndex 這個Item
         * @param isItemAtClassListEndPlace 如果這個Item是某個類列表的Item中的最後那一個，{@literal true}這個值就為true。反之，就是{@literal false}
         */
        private static ListItemObj newInstance4Item(int classIndex, int itemIndex, boolean isItemAtClassListEndPlace) {
            return new ListItemObj(LIST_ITEM_TYPE_ITEM_CONTENT, classIndex, itemIndex, isItemAtClassListEndPlace);
        }

        public ListItemObj(int type, int classIndex, int itemIndex, boolean isItemAtClassListEndPlace) {
            this.type = type;
            this.classIndex = classIndex;
            this.itemIndex = itemIndex;
            this.mIsItemAtClassListEndPlace = isItemAtClassListEndPlace;
        }
    }


    /**
     * Empty at first so the adapter sees 0 rows; swapped for a new list on each load.
     */
    private List<ListItemObj> mListItemObjList = new ArrayList<>();

    /**
     * Stays null until data arrives, so lookups before that return null.
     */
    private ArrayList<ContactUsInfo> mContactUsInfo;
    private Observable<ArrayList<ContactUsInfo>> mContactUsInfoObservable;

    /**
     * Setting a source here skips the user lookup in showContactUs entirely, since that lookup
     * runs only when no observable is cached.
     */
    public ContactUsUserPresenter setContactUsInfoObservable(Observable<ArrayList<ContactUsInfo>> observable) {
        mContactUsInfoObservable = observable;
        return this;
    }

    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public void showContactUs(Context context, final HandleStateListener listener) {
        // A detached view stops the load before the dialog is shown or any listener method is
        // called.
        if (!isViewAttached()) {
            return;
        }
        showLoadingDialog();
        if (mContactUsInfoObservable == null) {
            // The user is read only while no observable is cached, so the observable built here
            // stays bound to that first user on later calls unless replaced through
            // setContactUsInfoObservable.
            UserInterface user;
            try {
                user = getView().getUser_2();
            } catch (UserNotLoginException e) {
                // Not being logged in ends the load early: the dialog just shown is closed and
                // HandleFail fires, with no toast and no subscription.
                dismissLoadingDialog();
                listener.HandleFail();
                return;
            }
            mContactUsInfoObservable = ContactUsDataManager.getUserContactUsInfoObservable(user);
        }
        Subscription subscription = mContactUsInfoObservable.subscribe(new Action1<ArrayList<ContactUsInfo>>() {
            @Override
            public void call(ArrayList<ContactUsInfo> data) {
                // Storing and flattening happen before the attachment check, so the getters serve
                // the new data even after the view detaches.
                ContactUsUserPresenter.this.mContactUsInfo = data;

                //產生個item Obj List
                generateContactItemObjList();

                dismissLoadingDialog();
                if (!isViewAttached()) {
                    return;
                }
                if (data == null) {
                    return;
                }
                getView().showContactUsListUi(data);
                listener.HandleSucc();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissLoadingDialog();
                listener.HandleFail();
                if (!isViewAttached()) {
                    return;
                }
                // Missing-element, network and bad-format errors show the network-failure toast to
                // the user; other throwables are only printed.
                if (throwable instanceof NoSuchElementException
                        || throwable instanceof ModelSource.NetworkException
                        || throwable instanceof ServerResultFormatException ) {
                    getView().showInfo(getView().getResourceString(R.string.util_toast_network_fail));
                } else {
                    throwable.printStackTrace();
                }
            }
        });
        mCompositeSubscription.add(subscription);
    }

    /**
     * 產生{@link #mListItemObjList}
     */
    private void generateContactItemObjList() {
        // Example: classes with 3 and 1 contacts give title, three items with only the third
        // flagged as end, title, one flagged item, 6 rows in all.
        mListItemObjList = new ArrayList<>();
        for (int i=0;i<mContactUsInfo.size();i++) {
            mListItemObjList.add(ListItemObj.newInstance4Class(i));

            ArrayList<ContactItemBean> contactList = mContactUsInfo.get(i).getContact();
            for (int j=0;contactList != null && j<contactList.size();j++) {
                mListItemObjList.add(ListItemObj.newInstance4Item(i,j,j == contactList.size()-1 ? true : false));
            }
        }
    }

    public int getListItemObjListSize() {
        return mListItemObjList.size();
    }

    /**
     * Returns the title code for an out-of-range position rather than throwing.
     */
    public int getListItemType8Position(int position) {
        try {
            ListItemObj listItemObj = mListItemObjList.get(position);
            return listItemObj.type;
        } catch (Exception ignore) {
            return LIST_ITEM_TYPE_CLASS_TITLE;
        }
    }

    /**
     * Any failed lookup, such as a null class or contact, falls into the catch and returns null.
     */
    public String getListItemContentStr8Position(int position) {
        try {
            ListItemObj listItemObj =  mListItemObjList.get(position);
            if (listItemObj.type == LIST_ITEM_TYPE_CLASS_TITLE) {
                return getContactUsInfo(position).getContactClassName();
            } else {
                return getContactItemBean(position).getContactName();
            }
        } catch (Exception ignore) {
            return null;
        }
    }


    /**
     * 選擇Obj通過{@code position}，找不到對應的Item時回傳null。
     * @param mailTypeResource mail網址
     * @param webUrlResource web網址
     */
    public <T> T chooseObj8Position8ContactItemType(int position, T defaultResource, T addressResource, T faxResource
            , T mailTypeResource, T officeHours, T webUrlResource) {
        ContactItemBean bean = getContactItemBean(position);
        if (bean == null) {
            return null;
        }

        // "Tel" leaves the switch and shares defaultResource with any unmatched type; matching is
        // exact and case-sensitive.
        switch (bean.getContactType()) {
            case "Fax":
                return faxResource;
            case "Tel":
                break;
            case "Mail":
                return mailTypeResource;
            case "Weburl":
                return webUrlResource;
            case "Address":
                return addressResource;
            case "OfficeHours":
                return officeHours;
        }
        return defaultResource;
    }

    /**
     * 判斷Position是否是在"類"列表中的最後一個Item
     * @return true,其是最後一個Item; false，其不是最後一個Item
     */
    public boolean isItemAtClassListEndPlace(int position) {
        // False for title rows as well as for positions outside the list.
        try {
            return mListItemObjList.get(position).mIsItemAtClassListEndPlace;
        } catch (Exception ignore) {
            return false;
        }
    }

    public ContactUsInfo getContactUsInfo(int position) {
        try {
            ListItemObj listItemObj = mListItemObjList.get(position);
            // Used for both row types; before any data is loaded the null list throws and null is
            // returned.
            return mContactUsInfo.get(listItemObj.classIndex);
        } catch (Exception ignore) {
            return null;
        }
    }

    public ContactItemBean getContactItemBean(int position) {
        try {
            ListItemObj listItemObj = mListItemObjList.get(position);
            // A null class, null contact list or out-of-range itemIndex all end in null through
            // the catch.
            return getContactUsInfo(position).getContact().get(listItemObj.itemIndex);
        } catch (Exception ignore) {
            return null;
        }
    }

}
