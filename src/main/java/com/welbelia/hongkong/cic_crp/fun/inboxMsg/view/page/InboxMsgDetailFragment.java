/*
 * Shows one inbox message that arrives as a serialized bean in the fragment arguments, put there
 * by the nested Builder. Once the view exists, the content and add date are written to text views.
 * A push presenter is then built from the bean's class id, message id and content, and the message
 * is marked read through an operation presenter. The check-detail button hands off to the push
 * presenter, and showRepairDetailUi opens the malfunction detail activity for a given detail id.
 * onResume and onPause report the page and its time to the Umeng analytics agent.
 */
package com.welbelia.hongkong.cic_crp.fun.inboxMsg.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.fun.inboxMsg.model.bean.InboxMsgBean;
import com.welbelia.fun.inboxMsg.presenter.InboxMsgDetailPresenter;
import com.welbelia.fun.inboxMsg.presenter.InboxMsgOperationPresenter;
import com.welbelia.fun.inboxMsg.view.base.InboxMsgBaseFragment;
import com.welbelia.fun.inboxMsg.view.base.InboxMsgFragmentBuilder;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgDetailView;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgOperationsView;
import com.welbelia.hongkong.cic_crp.fun.inboxMsg.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.userPart.MalfunctionClientDetailActivity;
import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.pub.pushMsg.model.bean.PushMsgBean;
import torsavia.project.cic_cr.pub.pushMsg.presenter.PushMsgPresenter;
import torsavia.project.cic_cr.pub.pushMsg.view.inter.PushMsgView;

public class InboxMsgDetailFragment extends InboxMsgBaseFragment<InboxMsgDetailView, InboxMsgDetailPresenter> implements
		InboxMsgDetailView,
		PushMsgView, InboxMsgOperationsView {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.inbox_msg_fragment_detail, container, false);
        // Binds the @Bind fields as soon as the layout is inflated; uiAction binds again against
        // getView(), which returns this same view.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public InboxMsgDetailPresenter createPresenter() {
    	String inboxMsgId = "15150B3A1F7C8F4F";
        return new InboxMsgDetailPresenter(inboxMsgId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // uiAction runs before the presenters below exist. That works because the click listener
        // reads mPushMsgPresenter only when clicked, after this method has finished.
        uiAction();
        InboxMsgBean inboxMsgBean = (InboxMsgBean) getArguments().getSerializable(EXTRA_InboxMsgBean);
        // The class id is parsed as a number for the detail id, e.g. "12" gives 12; a non-numeric
        // or null value makes Integer.parseInt throw, and setup stops before the presenters are
        // created.
        int detailId = Integer.parseInt(inboxMsgBean.getClassID());
        mPushMsgPresenter = new PushMsgPresenter(new PushMsgBean(detailId, inboxMsgBean.getMsgID(), inboxMsgBean.getContent()));
        mPushMsgPresenter.attachView(this);
        mInboxMsgOperationPresenter = new InboxMsgOperationPresenter();
        mInboxMsgOperationPresenter.attachView(this);
        // Marks the message read as soon as its detail is shown, keyed by the bean's inbox message
        // id.
        mInboxMsgOperationPresenter.markReadInboxMsg(inboxMsgBean.getInboxMsgId());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Detaches the push presenter so it no longer calls back into a fragment whose views were
        // just unbound.
        mPushMsgPresenter.detachView(false);
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    @Bind(R.id.ContentTv_inbox_msg_fragment_detail)TextView mContentTv;
    @Bind(R.id.AddTimeTv_inbox_msg_fragment_detail)TextView mAddTimeTv;
    @Bind(R.id.checkDetailBtn_inbox_msg_fragment_detail)Button mCheckDetailBtn;
    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private PushMsgPresenter mPushMsgPresenter;
    private InboxMsgOperationPresenter mInboxMsgOperationPresenter;
    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mToolBarManager.setTitle(getString(R.string.inbox_msg_detail_title));
        InboxMsgBean inboxMsgBean = (InboxMsgBean) getArguments().getSerializable(EXTRA_InboxMsgBean);
        mContentTv.setText(inboxMsgBean.getContent());
        // Only the date part of the add time is shown, as year, month and day joined by slashes.
        mAddTimeTv.setText(inboxMsgBean.getAddTime().toString("yyyy/MM/dd"));
    }

    private void setOnInteractListener() {
        mCheckDetailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handling is left to the push presenter, which holds the class id, message id and
                // content put into its PushMsgBean.
                mPushMsgPresenter.startHandling4InboxMsg();
            }
        });
    }

    private void initArgs() {

    }

    @Override
    public void showInboxMsgDetailUi() {

    }

    @Override
    public void showEmptyInboxMsgDetailUi() {

    }

    @Override
    public void showLoadingInboxMsgDetailUi() {

    }

    @Override
    public void showFailInboxMsgDetailUi() {

    }

    @Override
    public void closePage() {
        mContainerView.pageBack();
    }

    /**
     * Carries the bean that create() stores under EXTRA_InboxMsgBean, and is Parcelable so the
     * builder itself can be passed and rebuilt with the same bean.
     */
    public static class Builder extends InboxMsgFragmentBuilder<InboxMsgDetailFragment> implements Parcelable {

        public Builder(Context context,
                       InboxMsgBean inboxMsgBean) {
            super(context);
            mInboxMsgBean = inboxMsgBean;
        }

        private InboxMsgBean mInboxMsgBean;
        @Override
        public InboxMsgDetailFragment create() {
            InboxMsgDetailFragment inboxMsgDetailFragment = new InboxMsgDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_InboxMsgBean, mInboxMsgBean);
            inboxMsgDetailFragment.setArguments(bundle);
            return inboxMsgDetailFragment;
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
            // The bean is the only state written, and the Parcel constructor reads it back with
            // readSerializable.
            dest.writeSerializable(this.mInboxMsgBean);
        }

        protected Builder(Parcel in) {
            this.mInboxMsgBean = (InboxMsgBean) in.readSerializable();
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }

    @Override
    public void showPushMsgUi(String i_strMessages) {

    }

    @Override
    public void showRepairDetailUi(String i_strDetailId) {
        MalfunctionClientDetailActivity.start(getActivity(), i_strDetailId);
    }

    /**
     * Argument key shared by Builder.create() and both reads in this fragment; they must use the
     * same string, or getSerializable returns null.
     */
    public static final String EXTRA_InboxMsgBean = "EXTRA_InboxMsgBean";
    public static final String PAGE_TAG = InboxMsgDetailFragment.class.getSimpleName();

    @Override
    public void onResume() {
        super.onResume();
        // The page name given to onPageStart must match the one given to onPageEnd in onPause so
        // the two mark one visit; onResume also starts the duration count for the activity.
        MobclickAgent.onPageStart("通知详情"); //统计页面
        MobclickAgent.onResume(getActivity());          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("通知详情");
        MobclickAgent.onPause(getActivity());
    }

}
