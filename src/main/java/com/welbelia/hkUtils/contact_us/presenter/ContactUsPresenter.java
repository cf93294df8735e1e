/*
 * Loads contact classes through an observable, by default the anonymous one from
 * ContactUsDataManager. It flattens them into list rows for the view: a title row for each class,
 * followed by one row per contact item. The position getters map a row back to its class and item
 * through the ListItemObj list, so they return usable data only after a successful load and fall
 * back to defaults before that. A loading dialog spans each request, the listener is told of
 * success or failure, and subscriptions are collected in mCompositeSubscription.
 */
package com.welbelia.hkUtils.contact_us.presenter;

import android.content.Context;

import com.welbelia.hkUtils.contact_us.modle.ContactUsDataManager;
import com.welbelia.hkUtils.contact_us.modle.bean.ContactItemBean;
import com.welbelia.hkUtils.contact_us.modle.bean.ContactUsInfo;
import com.welbelia.hkUtils.contact_us.view.inter.ContactUsBaseView;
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

public class ContactUsPresenter extends BasePresenter<ContactUsBaseView> {

    public static final int LIST_ITEM_TYPE_CLASS_TITLE = 0;
    public static final int LIST_ITEM_TYPE_ITEM_CONTENT = 1;

    /**
     * Rebuilt from scratch on each successful load. It is empty until then, so the size getter
     * reports 0.
     */
    private List<ListItemObj> mListItemObjList = new ArrayList<>();

    /**
     * The last list received; the position getters index into it by each row's classIndex.
     */
    private ArrayList<ContactUsInfo> mContactUsInfo;
    private Observable<ArrayList<ContactUsInfo>> mContactUsInfoObservable;

    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * 默认是未登入客户的Observable.若要设置登入客户,请设置此Observable.
     */
    public ContactUsPresenter setContactUsInfoObservable(Observable<ArrayList<ContactUsInfo>> contactUsInfoObservable) {
        // Must be called before showContactUs to take effect; returns this for chaining.
        mContactUsInfoObservable = contactUsInfoObservable;
        return this;
    }


    public void showContactUs(final Context context, final HandleStateListener listener) {
        if (!isViewAttached()) {
            return;
        }

        // Shown before subscribing and dismissed in both the success and error callbacks.
        showLoadingDialog();

        // 若没有设置, 默认是未登入客户
        if (mContactUsInfoObservable == null) {
            // The default is cached in the field, so later calls reuse it unless a setter call
            // replaces it.
            mContactUsInfoObservable = ContactUsDataManager.getContactUsInfoObservable();
        }

        Subscription subscription = mContactUsInfoObservable
                .subscribe(new Action1<ArrayList<ContactUsInfo>>() {
                               @Override
                               public void call(ArrayList<ContactUsInfo> contactUsInfos) {
                                   mContactUsInfo = contactUsInfos;
                                   // A class with a null Contact list gets a title row only, like
                                   // a class with no items.
                                   generateContactItemObjList();

                                   dismissLoadingDialog();
                                   // The rows are rebuilt even when the view has gone, so the
                                   // position getters stay in step with mContactUsInfo.
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   if (contactUsInfos == null) {
                                       return;
                                   }

                                   getView().showContactUsListUi(contactUsInfos);
                                   // Reached only with a view attached and a non-null list.
                                   listener.HandleSucc();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                dismissLoadingDialog();
                                // Called on every error and before the view check, unlike
                                // HandleSucc.
                                listener.HandleFail();

                                if (!isViewAttached()) {
                                    return;
                                }

                                // These three failure kinds show the network-failure message. Any
                                // other throwable only prints its stack trace.
                                if (throwable instanceof NoSuchElementException
                                        || throwable instanceof ModelSource.NetworkException
                                        || throwable instanceof ServerResultFormatException
                                        ) {
                                    getView().showInfo(getView().getResourceString(R.string.util_toast_network_fail));
                                    return;
                                }


                                throwable.printStackTrace();
                            }
                        });
        mCompositeSubscription.add(subscription);
    }


    /**
     * Worked example: class A with two items, class B with a null Contact and class C with one
     * item give six rows. These are 0 title A, 1 item A0, 2 item A1 (end), 3 title B, 4 title C
     * and 5 item C0 (end).
     */
    private void generateContactItemObjList() {
        mListItemObjList = new ArrayList<>();

        for (int i = 0; i < mContactUsInfo.size(); i++) {
            /**
             *  添加联系类型标题项
             */
            mListItemObjList.add(ListItemObj.newInstance4Class(i));

            /**
             *  添加联系类型内容项
             */
            ArrayList<ContactItemBean> contactItemBeanList = mContactUsInfo.get(i).getContact();
            for (int k = 0; contactItemBeanList != null && k < contactItemBeanList.size(); k++) {
                // The end flag is true only for the last item of a class, so a class with no items
                // has no flagged row.
                mListItemObjList.add(ListItemObj.newInstance4Item(i, k, k == (contactItemBeanList.size() - 1)));
            }
        }
    }


    public int getListItemObjListSize() {
        return mListItemObjList.size();
    }

    /**
     * An out-of-range position falls back to the title type instead of throwing.
     */
    public int getListItemType8Position(int position) {
        try {
            return mListItemObjList.get(position).type;
        } catch (Exception e) {
            return LIST_ITEM_TYPE_CLASS_TITLE;
        }
    }

    /**
     * Title rows give the class name and item rows the contact name. Any failure, such as a bad
     * position or a null class, yields null.
     */
    public String getListItemContentStr8Position(int position) {
        try {
            int type = mListItemObjList.get(position).type;
            if (type == LIST_ITEM_TYPE_CLASS_TITLE) {
                return getContactUsInfo(position).getContactClassName();
            }
            return getContactItemBean(position).getContactName();
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Returns the argument matching the item's ContactType; for example, Mail gives mail. Returns
     * null when no item is found at the position, and tel for any type string not listed.
     */
    public <T> T chooseObj8Position8ContactItemType(int position, T tel, T address, T fax, T mail, T officeHours, T webUrl) {

        ContactItemBean contactItemBean = getContactItemBean(position);
        if (contactItemBean == null) {
            return null;
        }
        String type = contactItemBean.getContactType();


        int index = -1;
        switch (type) {
            case ContactItemBean.CONTACT_TYPE_TEL:
                index = 0;
                break;
            case ContactItemBean.CONTACT_TYPE_ADDRESS:
                index = 2;
                break;
            case ContactItemBean.CONTACT_TYPE_FAX:
                index = 3;
                break;
            case ContactItemBean.CONTACT_TYPE_MAIL:
                index = 4;
                break;
            case ContactItemBean.CONTACT_TYPE_OFFICE_HOURS:
                index = 5;
                break;
            case ContactItemBean.CONTACT_TYPE_WEBURL:
                index = 6;
                break;
        }
        switch (index) {
            case 0:
                return tel;
            case 2:
                return address;
            case 3:
                return fax;
            case 4:
                return mail;
            case 5:
                return officeHours;
            case 6:
                return webUrl;
        }
        return tel;
    }


    /**
     * Out-of-range positions and title rows give false.
     */
    public boolean isItemAtClassListEndPlace(int position) {
        try {
            return mListItemObjList.get(position).mIsItemAtClassListEndPlace;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Works for both row kinds, since each row carries its classIndex. Returns null before a load
     * or for a bad position.
     */
    public ContactUsInfo getContactUsInfo(int position) {
        try {
            ListItemObj listItemObj = mListItemObjList.get(position);
            return mContactUsInfo.get(listItemObj.classIndex);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Reads the row's itemIndex within its class's Contact list. Any exception, including one from
     * a null list, yields null.
     */
    public ContactItemBean getContactItemBean(int position) {
        try {
            ListItemObj listItemObj = mListItemObjList.get(position);
            return getContactUsInfo(position).getContact().get(listItemObj.itemIndex);
        } catch (Exception e) {
            return null;
        }
    }


    public interface HandleStateListener {
        void HandleSucc();

        void HandleFail();
    }


    /**
     * One flattened row: its kind, the index of its class in mContactUsInfo, the index of its item
     * within that class's Contact list, and the end-of-class flag.
     */
    private static class ListItemObj {
        private int type = LIST_ITEM_TYPE_CLASS_TITLE;
        private int classIndex;
        private int itemIndex;
        private final boolean mIsItemAtClassListEndPlace;

        private static ListItemObj newInstance4Class(int classIndex) {
            // Title rows carry item index 0 and never the end flag.
            return new ListItemObj(LIST_ITEM_TYPE_CLASS_TITLE, classIndex, 0, false);
        }

        private static ListItemObj newInstance4Item(int classIndex, int itemIndex, boolean isItemIndexInClassRelatedTailPlace) {
            return new ListItemObj(LIST_ITEM_TYPE_ITEM_CONTENT, classIndex, itemIndex, isItemIndexInClassRelatedTailPlace);
        }


        public ListItemObj(int type, int classIndex, int itemIndex, boolean isItemIndexInClassRelatedTailPlace) {
            this.type = type;
            this.classIndex = classIndex;
            this.itemIndex = itemIndex;
            mIsItemAtClassListEndPlace = isItemIndexInClassRelatedTailPlace;
        }

    }

}
