/*
 * Landing page of the visitor register. Its three layout rows each open another page through the
 * container view: the record creator, the visitor management list and the record list. The toolbar
 * shows only a title. Of the creator-view callbacks it implements, only the upload-success one
 * acts, and it opens the detail page with a null record id and the from-submit flag false. The
 * record id the Builder stores in the arguments is never read back by this fragment.
 */
package com.welbelia.fun.visitorregisterimpl.registerrecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordCreatorView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordTitleBarView;
import com.welbelia.fun.visitorregisterimpl.R;
import com.welbelia.fun.visitorregisterimpl.registerrecord.view.base.BaseRegisterRecordFragmentBuilder;
import com.welbelia.fun.visitorregisterimpl.registerrecord.view.base.RegisterRecordBaseFragment;
import com.welbelia.utils.view.OnDebouncedClickListener;

import org.joda.time.DateTime;

public class RegisterRecordHomeFragment extends RegisterRecordBaseFragment implements RegisterRecordCreatorView {
    public static final String PAGE_TAG = RegisterRecordHomeFragment.class.getSimpleName();

    private static final String ARG_RegisterRecordId = "ARG_RegisterRecordId";

    /**
     * Parcelable like the other page builders, but its parcel methods write and read no fields.
     */
    public static class Builder extends BaseRegisterRecordFragmentBuilder<RegisterRecordHomeFragment> implements Parcelable {
        private String mRegisterRecordId;

        public Builder(Context context, String stringId) {
            super(context);
            mRegisterRecordId = stringId;

        }

        /**
         * The single null argument goes to the one-argument Parcel constructor, which reads
         * nothing, so mRegisterRecordId stays null.
         */
        public static Builder newAdditionInstance() {
            return new Builder(null);
        }


        @Override
        public RegisterRecordHomeFragment create() {
            RegisterRecordHomeFragment fragment = new RegisterRecordHomeFragment();
            Bundle args = new Bundle();
            args.putString(ARG_RegisterRecordId, mRegisterRecordId);
            fragment.setArguments(args);
            return fragment;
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

        protected Builder(Parcel in) {

        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }


    /**
     * fragment  layout
     */
    LinearLayout mVisitorRecordLL;
    LinearLayout mVisitorManagerLL;
    LinearLayout mVisitorSubmitLL;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // dataAction only calls initArgs, which does nothing here.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View parent = inflater.inflate(R.layout.visitor_register_main, container, false);

        // The three clickable rows; setOnInteractListener depends on these being bound before
        // uiAction runs.
        mVisitorRecordLL = ((LinearLayout) parent.findViewById(R.id.visitorRecordLL_main_fragment));
        mVisitorManagerLL = ((LinearLayout) parent.findViewById(R.id.visitorManagerLL_main_fragment));
        mVisitorSubmitLL = ((LinearLayout) parent.findViewById(R.id.visitorSubmitLL_main_fragment));
        return parent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView has bound the rows, because the listeners are attached to them.
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }


    private void findViews(View parent) {

    }

    private void initArgs() {
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Sets the title and hides all four action buttons: Manager, Save and Share in one chain,
        // and Submit in a separate call.
        RegisterRecordTitleBarView toolBarManager = getToolBarManager();
        toolBarManager.setTitle(R.string.visitor_record_main_register);
        toolBarManager.showManager(false)
                .showSave(false)
                .showShare(false);
        toolBarManager.showSubmit(false);

    }

    private void setOnInteractListener() {
        // Every row passes this fragment as the page that opens the next one. The creator call
        // also passes null as a third argument, which, as in the success callback below, leaves
        // the record unspecified.
        mVisitorSubmitLL.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                getContainerView().showRegisterRecordCreatorPage(getActivity(), RegisterRecordHomeFragment.this, null);
            }
        });

        mVisitorManagerLL.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                getContainerView().showVisitorManagementListPage(getActivity(), RegisterRecordHomeFragment.this);
            }
        });

        mVisitorRecordLL.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                getContainerView().showRegisterRecordListPage(getActivity(), RegisterRecordHomeFragment.this);
            }
        });
    }

    @Override
    public void showUploadEditedRegisterRecordSuccUi(RegisterRecordServerInterface.UploadRegisterRecordArg arg, ResultBean data) {
        // After a successful upload, opens the detail page with no record id and false as the
        // from-submit flag, so no large QR dialog pops up.
        getContainerView().showRegisterRecordDetailPage(getActivity(), this, null,false);
    }

    @Override
    public void showUploadEditedRegisterRecordFailUi(RegisterRecordServerInterface.UploadRegisterRecordArg arg) {

    }

    @Override
    public void showRegisterRecordEditorUI(RegisterRecordServerInterface.UploadRegisterRecordArg argument) {

    }

    @Override
    public void showEstimatedDoneTimeUi(DateTime dateTime) {

    }
}
