/*
 * Page for creating a unit-management record. Its Builder puts a record id, which may be null,
 * into the fragment's arguments and can itself be parceled. When the view is created, the fragment
 * reads that id and builds a presenter for it. It then binds views with ButterKnife, sets the
 * title, attaches the presenter and asks it to update the editor. When the view is destroyed, it
 * unbinds the views and detaches the presenter.
 */
package torsavia.project.cic_cr.fun.Property.unitmanagement.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.Property.unitmanagement.model.UnitManagementServerInterface;
import torsavia.project.cic_cr.fun.Property.unitmanagement.model.bean.ResultBean;
import torsavia.project.cic_cr.fun.Property.unitmanagement.presenter.UnitManagementCreatorPresenter;
import torsavia.project.cic_cr.fun.Property.unitmanagement.view.base.BaseUnitManagementFragmentBuilder;
import torsavia.project.cic_cr.fun.Property.unitmanagement.view.base.UnitManagementBaseFragment;
import torsavia.project.cic_cr.fun.Property.unitmanagement.view.inter.UnitManagementCreatorView;

public class UnitManagementCreatorFragment extends UnitManagementBaseFragment implements UnitManagementCreatorView {

    /**
     * The simple class name; Builder.getPageTag returns it as this page's tag.
     */
    public static final String PAGE_TAG=UnitManagementCreatorFragment.class.getSimpleName();
    /**
     * A new presenter is made in every onViewCreated, so a recreated view gets a fresh instance.
     */
    private UnitManagementCreatorPresenter mUnitManagementCreatorPresenter;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Runs in onAttach, before any view exists, so it can only prepare arguments and data,
        // never touch views.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.unitmanagement_item_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Requires arguments such as those Builder.create sets; without any, getArguments()
        // returns null and this line throws.
        String unitManagementId = getArguments().getString("ARG_UnitManagementId");
        mUnitManagementCreatorPresenter = new UnitManagementCreatorPresenter(unitManagementId);

        // Views are bound before attachView, so the presenter can only call back into a view that
        // is ready.
        uiAction();

        mUnitManagementCreatorPresenter.attachView(this);

        // Requested after attachView, so any callback it triggers has a view to reach.
        mUnitManagementCreatorPresenter.updateUnitManagementEditor();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding comes first, then the presenter is detached in step with the view's teardown.
        ButterKnife.unbind(this);
        mUnitManagementCreatorPresenter.detachView(false);
    }


    /**
     * 数据初始化
     */
    /*package*/ void dataAction() {
        initArgs();
    }

    /*package*/ void uiAction() {
        // Inside onViewCreated, getView() already returns the view that onCreateView produced.
        View v = getView();
        findViews(v);

        initUI();
    }

    private void findViews(View v) {
        ButterKnife.bind(this, v);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The title is a fixed literal rather than a string resource.
        getToolBarManager().setTitle("New UnitManagement");
    }

    private void initArgs() {
    }

    private void setOnInteractListener() {
    }


    @Override
    public void showUnitManagementEditorUI(UnitManagementServerInterface.UploadUnitManagementArg request) {
    }

    @Override
    public void showUploadEditedUnitManagementSuccUi(UnitManagementServerInterface.UploadUnitManagementArg arg, ResultBean pushList) {
    }

    @Override
    public void showUploadEditedUnitManagementFailUi(UnitManagementServerInterface.UploadUnitManagementArg arg) {
    }


    public static class Builder extends BaseUnitManagementFragmentBuilder<UnitManagementCreatorFragment> implements Parcelable {

        private String mUnitManagementId;

        public Builder(Context context, String unitManagementId){
            super(context);

            mUnitManagementId=unitManagementId;
        }

        /**
         * Reads the id back from the parcel; a null parcel leaves the id null.
         */
        protected Builder(Parcel in) {
            mUnitManagementId = in != null ? in.readString() : null;
        }

        /**
         * A lone null argument resolves to the Parcel constructor, which sets the id to null.
         * create() then stores a null id, and the fragment builds its presenter with null.
         */
        public static Builder newAdditionInstance() {
            return new Builder(null);
        }

        @Override
        public UnitManagementCreatorFragment create() {
            UnitManagementCreatorFragment fragment = new UnitManagementCreatorFragment();

            Bundle args = new Bundle();
            args.putString("ARG_UnitManagementId", mUnitManagementId);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors.
            return 0;
        }

        /**
         * Writes the id, which the parcel constructor reads back.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the id is written to the parcel.
            dest.writeString(mUnitManagementId);
        }

        /**
         * Android's Parcelable contract needs this static CREATOR to rebuild Builders from
         * parcels.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                // Returns an array of empty slots for the framework to fill.
                return new Builder[size];
            }
        };

    }

}
