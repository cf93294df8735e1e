/*
 * Shows a member authentication form with a building picker, a room-number autocomplete and a
 * company phone field, and forwards the entered values to MemAuthPresenter. Once the view exists
 * it fills the fields from the presenter's MemAuthPageCache, wires the listeners, then asks the
 * presenter for the building list, which comes back through showBuildingListUi. Room-number typing
 * feeds a hand-built Observable whose emitter is kept in a field; each value triggers a server
 * lookup for the selected building, and the results fill the dropdown. The current inputs are
 * written back to the cache with LitePal on submit, on back press and when a default building is
 * chosen.
 */
package torsavia.project.cic_cr.fun.ECard.MemberInfo.view.page;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.utils.helper.PermissionHelper;
import com.welbelia.utils.qrscanner.QrScanner;
import com.jakewharton.rxbinding.view.RxView;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.model.MemInfoDataManager;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.model.MemInfoServerInterface;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.model.bean.MemAuthBuildingListBean;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.model.bean.MemAuthBuildingListItemBean;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.model.bean.MemAuthPageCache;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.model.bean.MemAuthRoomNumListItemBean;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.model.bean.MemInfoEditPageCache;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.model.bean.MemInfoResultType;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.presenter.MemAuthPresenter;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.view.base.MemInfoBaseFragment;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.view.base.MemInfoFragmentBuilder;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.view.inter.MemAuthView;
import torsavia.project.cic_cr.fun.qrScanner.view.page.QrCodeResultActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.SaveCallback;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class MemAuthFragment
    extends MemInfoBaseFragment<MemAuthView, MemAuthPresenter>
    implements MemAuthView {

    /**
     * Used as the log tag and as the tag returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = MemAuthFragment.class.getSimpleName();

    /**
     * Assigned by the generated binder and set back to null in onDestroyView, so they are only
     * usable between onCreateView and onDestroyView.
     */
    @Bind(R.id.mem_auth_building_tv) TextView mMemAuthBuildingTv;
    @Bind(R.id.mem_auth_room_no_auto_tv) AutoCompleteTextView mMemAuthRoomNoAutoTv;
    @Bind(R.id.mem_auth_company_tel_et) EditText mMemAuthCompanyTelEt;
    @Bind(R.id.mem_auth_right_now_btn) Button mMemAuthRightNowBtn;
    @Bind(R.id.mem_auth_qr_test_btn) Button mMemAuthQrTestBtn;
    @Bind(R.id.mem_auth_url_test_btn) Button mMemAuthUrlTestBtn;

    /**
     * Set when a room suggestion is selected, so that the next text change does not start a new
     * lookup. It is cleared in the else branch of the room TextWatcher.
     */
    private boolean isItemClick = false;
    /**
     * Position of the last selected room suggestion; -1 until a selection happens.
     */
    private int num = -1;
    /**
     * Parallel lists that setHouseIdDataAfterChange rebuilds on each lookup result: index i of
     * mHouseNums is the unit text and index i of mHouseIds is that item's id. mHouseNums is also
     * the list given to the dropdown adapter.
     */
    private List<String> mHouseNums = new ArrayList<>();
    private List<Long> mHouseIds = new ArrayList<>();
    /**
     * The emitter of the room lookup stream. It is captured when that stream is subscribed in
     * initAutoTextViewSubScribe and stays null before then.
     */
    private Subscriber<? super String> mRoomNoStringSubscriber;
    private Subscription mRoomNoInputActionSubscription;

    /**
     * Reports the page start and resume to the analytics agent; onPause reports the matching end
     * and pause.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Ecard会员认证页面");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Ecard会员认证页面");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, so a late callback that touches them would
        // find null.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState) {

        final View view =
            inflater.inflate(R.layout.ecard_mem_info_auth_fragment, container, false);
        // Binds here for the inflated view; uiAction binds the same root again from onViewCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public MemAuthPresenter createPresenter() {
        return new MemAuthPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so dataAction can't touch any views; initArgs
        // currently does nothing.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The fields must be filled and the listeners set before the building list is requested,
        // because its result arrives through showBuildingListUi and writes to those views.
        super.onViewCreated(view, savedInstanceState);

        uiAction();

        presenter.getBuildingList();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    /**
     * updateUI sets the cached text before setOnInteractListener adds the TextWatchers, so
     * restoring a cached room number does not fire a server lookup or a button-state check.
     */
    private void initUI() {
        initViews();

        updateUI();

        setOnInteractListener();
    }

    private void initViews() {
        mToolBarManager.setTitle(getString(R.string.ecard_mem_auth_title_string));
    }

    private void updateUI() {
        // A null cache leaves the fields with their layout defaults.
        final MemAuthPageCache memInfoDataCache = presenter.getMemInfoDataCache();
        if (null != memInfoDataCache) {
            mMemAuthBuildingTv.setText(memInfoDataCache.getName());
            mMemAuthRoomNoAutoTv.setText(memInfoDataCache.getUnit());
            mMemAuthCompanyTelEt.setText(memInfoDataCache.getCompanyTel());
        }
    }

    private void setOnInteractListener() {
        //房号
        initAutoTextViewSubScribe();
        //公司电话
        mMemAuthCompanyTelEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluates the submit button on every edit of the phone field.
                checkAndSetDoAuthBtnStatus();
            }
        });
        // throttleFirst passes the first tap and drops further taps within the next second, so a
        // double tap submits once.
        RxView.clicks(mMemAuthRightNowBtn)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {

                    String str_auth_building_select =
                        mMemAuthBuildingTv.getText().toString();
                    String str_auth_unit =
                        mMemAuthRoomNoAutoTv.getText().toString();
                    String str_auth_company_tel =
                        mMemAuthCompanyTelEt.getText().toString();

                    // The submit button is disabled whenever checkAndSetDoAuthBtnStatus last found
                    // an empty field, so values reaching here normally came from a fully filled
                    // form.
                    presenter.doAuthNow(
                        str_auth_building_select,
                        str_auth_unit,
                        str_auth_company_tel);

                    // Persists the submitted values so that they are restored by updateUI the next
                    // time the page opens.
                    saveSelectedInfoToDisk();
                }
            });
        RxView.clicks(mMemAuthUrlTestBtn)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // Removes every MemAuthPageCache row from the database; the cache object held
                    // by the presenter is not changed here.
                    DataSupport.deleteAll(MemAuthPageCache.class);
                }
            });
        //测试扫二维码
        RxView.clicks(mMemAuthQrTestBtn)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // request camera and storage permissions
                    RxPermissions.getInstance(getActivity())
                        .request(
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    // The scanned text is handed on unchanged to the result
                                    // activity; scan errors reach an empty handler.
                                    QrScanner.start(getActivity(), true)
                                        .subscribe(new Action1<String>() {
                                            @Override
                                            public void call(String result) {
                                                QrCodeResultActivity.start(getActivity(), result);
                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {

                                            }
                                        });
                                } else {
                                    // request fail
                                    PermissionHelper.showMissingPermissionDialog(getActivity());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });
                }
            });
    }

    //根据楼栋、房号和公司电话是否为空，设置按钮是否可用
    private void checkAndSetDoAuthBtnStatus() {
        String str_auth_building_select =
            mMemAuthBuildingTv.getText().toString();
        String str_auth_unit =
            mMemAuthRoomNoAutoTv.getText().toString();
        String str_auth_company_tel =
            mMemAuthCompanyTelEt.getText().toString();

        if (TextUtils.isEmpty(str_auth_building_select) ||
            TextUtils.isEmpty(str_auth_unit) ||
            TextUtils.isEmpty(str_auth_company_tel)
            ) {
            mMemAuthRightNowBtn.setEnabled(false);
        } else {
            mMemAuthRightNowBtn.setEnabled(true);
        }
    }

    /**
     * Expects the presenter cache to be non-null. The building id is resolved by the presenter
     * from the displayed name, and the four fields are copied from the current text. Saving is
     * asynchronous, and its outcome is only logged.
     */
    private void saveSelectedInfoToDisk() {
        MemAuthPageCache memInfoDataCache = presenter.getMemInfoDataCache();

        // Any stored edit-page cache is removed each time the auth inputs are saved.
        DataSupport.deleteAll(MemInfoEditPageCache.class);

        String str_auth_building_select =
            mMemAuthBuildingTv.getText().toString();
        long buildingIdSel =
            presenter.getSelectedBuildingId(str_auth_building_select);
        String str_auth_unit =
            mMemAuthRoomNoAutoTv.getText().toString();
        String str_auth_company_tel =
            mMemAuthCompanyTelEt.getText().toString();
        memInfoDataCache.setBuildingId(buildingIdSel);
        memInfoDataCache.setName(str_auth_building_select);
        memInfoDataCache.setUnit(str_auth_unit);
        memInfoDataCache.setCompanyTel(str_auth_company_tel);
        memInfoDataCache.saveAsync().listen(new SaveCallback() {
            @Override
            public void onFinish(boolean success) {
                if (success) {
                    Log.d(PAGE_TAG, "onFinish: save MemAuthPageCache succ");
                } else {
                    Log.d(PAGE_TAG, "onFinish: save MemAuthPageCache fail");
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Persists the current inputs on every back press before returning false.
        saveSelectedInfoToDisk();
        return false;
    }

    private void initArgs() {

    }

    @Override
    public void showLoadingBuildingListUi() {

    }

    @Override
    public void showEmptyBuildingListUi() {

    }

    @Override
    public void showFailBuildingListUi() {

    }

    @Override
    public void showBuildingListUi() {
        // Only a result type of 1001 with a non-empty building list fills the picker; any other
        // response leaves the view as it is.
        final MemAuthBuildingListBean memAuthBuildingListBean
            = presenter.getMemAuthBuildingListBean();

        if (1001L ==
            memAuthBuildingListBean.getResultType()
            ) {

            final ArrayList<MemAuthBuildingListItemBean> buildingInfo
                = memAuthBuildingListBean.getBuildingInfo();

            if (buildingInfo.size() > 0) {
                // A non-empty cached name is kept. Otherwise the first building becomes the
                // default and is saved at once, so the cache holds a building even if the user
                // never opens the picker.
                String building_name_default_str = presenter.getMemInfoDataCache().getName();
                if (null == building_name_default_str ||
                    building_name_default_str.equals("")
                    ) {
                    building_name_default_str = buildingInfo.get(0).getName();
                    mMemAuthBuildingTv.setText(building_name_default_str);
                    saveSelectedInfoToDisk();
                } else {
                    mMemAuthBuildingTv.setText(building_name_default_str);
                }
                checkAndSetDoAuthBtnStatus();

                // Both arrays follow the order of buildingInfo, so index i in lBuildNameArr and
                // lBuildIdArr describes the same building; dropDownSpinner relies on this pairing.
                final ArrayList<String> listNames = new ArrayList<>();
                final ArrayList<Long> listIds = new ArrayList<>();
                for (MemAuthBuildingListItemBean listItemBean : buildingInfo) {
                    listNames.add(listItemBean.getName());
                    listIds.add(listItemBean.getBuildingId());
                }
                final String[] lBuildNameArr = listNames.
                    toArray(new String[listNames.size()]);
                final Long[] lBuildIdArr = listIds.
                    toArray(new Long[listIds.size()]);

                //根据项目列表 设置项目选择listenner
                RxView.clicks(mMemAuthBuildingTv)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            //下拉选择
                            dropDownSpinner(getActivity(), lBuildNameArr, lBuildIdArr, mMemAuthBuildingTv);
                        }
                    });
            }
        }
    }

    @Override
    public void showLoadingDoAuthUi() {

    }

    @Override
    public void showEmptyDoAuthUi() {

    }

    @Override
    public void showFailDoAuthUi() {

    }

    @Override
    public void showDoAuthSuccUi(MemInfoResultType resultType) {

        // Maps the result code to feedback: 1 opens the success dialog, 2 to 4 each show their
        // message, and any other value shows nothing. For example, 3 shows the room-number versus
        // company-phone message.
        if (1L == resultType.getResultType()) {
            showAuthSuccDialog();
        }
        if (2L == resultType.getResultType()) {
            showInfo(getString(R.string.ecard_mem_auth_room_num_not_exist_toast));
        }
        if (3L == resultType.getResultType()) {
            showInfo(getString(R.string.ecard_mem_auth_room_num_not_math_company_tel));
        }
        if (4L == resultType.getResultType()) {
            showInfo(getString(R.string.ecard_mem_auth_bg_sys_busy_error_toast));
        }
    }

    //房号的自动关联输入
    private void initAutoTextViewSubScribe() {

        mRoomNoInputActionSubscription = Observable
            .create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // Only the latest subscriber is kept; the watcher below pushes each typed
                    // value into it.
                    mRoomNoStringSubscriber = subscriber;
                }
            })
            .flatMap(new Func1<String, Observable<MemAuthBuildingListBean>>() {
                @Override
                public Observable<MemAuthBuildingListBean> call(String s) {


                    // The emitted string is not used; the field text is read again, along with the
                    // current building, so the query reflects the view at the time of the call.
                    final String str_auth_unit =
                        mMemAuthRoomNoAutoTv.getText().toString();

                    MemInfoServerInterface.MemberCertificationArg arg
                        = new MemInfoServerInterface.MemberCertificationArg(2L);
                    final String str_auth_building_select =
                        mMemAuthBuildingTv.getText().toString();
                    final long buildingIdSel =
                        presenter.getSelectedBuildingId(str_auth_building_select);
                    arg.setBuildingId(buildingIdSel);
                    arg.setKeyWords(str_auth_unit);

                    Observable<MemAuthBuildingListBean> memberCertificationObservable
                        = MemInfoDataManager.
                        sMemInfoDataModel.
                        doMemberCertificationObservable(arg);
                    // Turning a failed request into an empty result keeps the outer stream alive.
                    // Without it, one error would end the chain and later typing would never query
                    // again.
                    return memberCertificationObservable
                        .onErrorResumeNext(Observable.<MemAuthBuildingListBean>empty());
                }
            })
            .flatMap(new Func1<MemAuthBuildingListBean, Observable<ArrayList<MemAuthRoomNumListItemBean>>>() {
                @Override
                public Observable<ArrayList<MemAuthRoomNumListItemBean>> call(MemAuthBuildingListBean memAuthBuildingListBean) {
                    return Observable.just(memAuthBuildingListBean.getRoomNo());
                }
            })
            .map(new Func1<ArrayList<MemAuthRoomNumListItemBean>, ArrayList<String>>() {
                @Override
                public ArrayList<String> call(ArrayList<MemAuthRoomNumListItemBean> list) {
                    // Refills mHouseNums and mHouseIds and emits null; the subscriber ignores its
                    // argument and reads mHouseNums instead.
                    setHouseIdDataAfterChange(list);

                    return null;
                }
            })
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<ArrayList<String>>() {
                @Override
                public void call(ArrayList<String> result) {
                    // Re-attaches the selection listener that was removed while typing, then shows
                    // a fresh adapter over the refilled list.
                    mMemAuthRoomNoAutoTv.setOnItemSelectedListener(new InputOnItemSelectedListener());
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_dropdown_item_1line, mHouseNums);
                    // 设置适配器
                    mMemAuthRoomNoAutoTv.setAdapter(adapter);
                    mMemAuthRoomNoAutoTv.showDropDown();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });

        mMemAuthRoomNoAutoTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                final String str_auth_unit =
                    mMemAuthRoomNoAutoTv.getText().toString();
                // Starts a lookup only for non-empty typing by the user. Text set by picking a
                // suggestion is skipped: for example, choosing "101" replaces the text while
                // isPerformingCompletion is true, so no query follows. Empty text or a
                // just-selected item instead resets isItemClick.
                if (!isItemClick && !mMemAuthRoomNoAutoTv.isPerformingCompletion()
                    && !TextUtils.isEmpty(str_auth_unit)) {
                    // Detaches the listener and hides the old list so that stale suggestions can't
                    // be picked while the new query runs.
                    mMemAuthRoomNoAutoTv.setOnItemSelectedListener(null);
                    mMemAuthRoomNoAutoTv.dismissDropDown();
                    // Null until initAutoTextViewSubScribe has subscribed the stream.
                    if (null != mRoomNoStringSubscriber) {
                        MemAuthFragment.this.mRoomNoStringSubscriber.onNext(str_auth_unit);
                    }
                } else {
                    isItemClick = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkAndSetDoAuthBtnStatus();
            }
        });


    }

    private void setHouseIdDataAfterChange(ArrayList<MemAuthRoomNumListItemBean> list) {
        // Both lists are cleared first, so a null result leaves them empty and the dropdown shows
        // nothing.
        mHouseIds.clear();
        mHouseNums.clear();

        if (null != list) {
            for (int i = 0; i < list.size(); i++) {
                MemAuthRoomNumListItemBean bean = list.get(i);
                mHouseIds.add(bean.getBuildingId());
                mHouseNums.add(bean.getUnit());
            }
        }
    }

    // 点击listview之后的数据参数
    public class InputOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(
            AdapterView<?> parent,
            View view, int position, long id) {

            num = position;
            isItemClick = true;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Shows the building names in a modal popup anchored to v; data and buildIdArr must be
     * parallel arrays. Picking a different name stores the new building with an empty unit and
     * phone; picking the current name only closes the popup.
     */
    private void dropDownSpinner(final Context context,
                                 final String[] data,
                                 final Long[] buildIdArr,
                                 final View v) {
        //用于定义下拉列表的样式，可以自己定义
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
            context, android.R.layout.simple_dropdown_item_1line, data);
        final ListPopupWindow dropDownList = new ListPopupWindow(context);
        dropDownList.setWidth(ListPopupWindow.WRAP_CONTENT);
        dropDownList.setHeight(ListPopupWindow.WRAP_CONTENT);
        dropDownList.setModal(true);
        dropDownList.setAnchorView(v);
        dropDownList.setAdapter(adapter);
        dropDownList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String originName = mMemAuthBuildingTv.getText().toString();
                String newName = data[position];
                // Only a real change of building resets the dependent fields; re-picking the same
                // building keeps what was entered.
                if (!originName.equals(newName)) {
                    ((TextView) v).setText(newName);
                    MemAuthPageCache memInfoDataCache =
                        presenter.getMemInfoDataCache();
                    memInfoDataCache.setBuildingId(buildIdArr[position]);
                    memInfoDataCache.setName(data[position]);
                    memInfoDataCache.setUnit("");
                    memInfoDataCache.setCompanyTel("");
                    memInfoDataCache.saveAsync().listen(new SaveCallback() {
                        @Override
                        public void onFinish(boolean success) {

                        }
                    });

                    // Runs before the two clears; their watchers run it again, leaving the button
                    // disabled because room and phone are now empty.
                    checkAndSetDoAuthBtnStatus();
                    // Empty text sends the room watcher to its else branch, so clearing the room
                    // number starts no lookup.
                    mMemAuthRoomNoAutoTv.setText("");
                    mMemAuthCompanyTelEt.setText("");
                }
                if (dropDownList.isShowing()) {
                    dropDownList.dismiss();
                }
            }
        });
        dropDownList.show();
    }

    /**
     * Confirming the dialog opens the member-info edit page in applying mode.
     */
    private void showAuthSuccDialog() {
        new AlertDialog.Builder(getActivity())
            .setTitle(R.string.ecard_mem_auth_succ_dialog_title)
            .setMessage(R.string.ecard_mem_auth_succ_dialog_message)
            .setPositiveButton(R.string.util_text_OK,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // start the edit user info page with the app mode
                        new MemInfoEditFragment.Builder(getActivity())
                            .isApplying()
                            .display();
                    }
                })
            .create()
            .show();
    }

    /**
     * Carries no state: the Parcel constructor reads nothing and writeToParcel writes nothing, so
     * a parcelled Builder comes back the same as one made with the no-argument constructor.
     */
    public static class Builder extends MemInfoFragmentBuilder<MemAuthFragment> implements Parcelable {
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        public Builder(Context context) {
            super(context);
        }

        public Builder() {
        }

        protected Builder(Parcel in) {
        }

        @Override
        public MemAuthFragment create() {
            MemAuthFragment destFragment = new MemAuthFragment();
            // An empty arguments bundle means getArguments on the new fragment is non-null.
            destFragment.setArguments(new Bundle());
            return destFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
