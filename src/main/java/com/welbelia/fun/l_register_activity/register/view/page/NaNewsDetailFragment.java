/*
 * Shows one news item. Its id travels from the Builder through the fragment arguments into
 * mNoticeId, the presenter is asked for the detail once the views exist, and the answer arrives
 * through one of the three NaDetailView callbacks. A successful result fills the title and view
 * count and renders the item's HTML in a WebView, while an invalid one shows a toast and closes
 * the host activity. The Builder is Parcelable and carries only the id.
 */
package com.welbelia.fun.l_register_activity.register.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.welbelia.fun.l_register_activity.R;
import com.welbelia.fun.l_register_activity.register.model.bean.NaListBean;
import com.welbelia.fun.l_register_activity.register.presenter.NaDetailPresenter;
import com.welbelia.fun.l_register_activity.register.view.base.NaBaseFragment;
import com.welbelia.fun.l_register_activity.register.view.base.NaFragmentBuilder;
import com.welbelia.fun.l_register_activity.register.view.inter.NaDetailView;
import com.welbelia.utils.resource.Toast;

@Deprecated
public class NaNewsDetailFragment extends NaBaseFragment<NaDetailView, NaDetailPresenter> implements NaDetailView {
    public static final String TAG = NaNewsDetailFragment.class.getSimpleName();
    public static final String PAGE_TAG = NaNewsDetailFragment.class.getSimpleName();
    /**
     * Key shared by Builder.create, which stores the id, and initArgs, which reads it back.
     */
    private static final String EXTRA_NOTICE_ID = "EXTRA_NOTICE_ID";

    TextView mTitleTv;
    TextView mPubTimeTv;
    TextView mVisitCntTv;
    WebView mContentWv;

    private long mNoticeId;

    //
    //  o------o
    //  | Page |
    //  o------o

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.na_news_detail_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public static class Builder extends NaFragmentBuilder<NaNewsDetailFragment> implements Parcelable {
        private long mNoticeId;

        public Builder(Context context, long newsId) {
            super(context);
            mNoticeId = newsId;
        }

        @Override
        public NaNewsDetailFragment create() {
            NaNewsDetailFragment fragment = new NaNewsDetailFragment();

            Bundle args = new Bundle();
            args.putLong(EXTRA_NOTICE_ID, mNoticeId);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        //
        //  o------o
        //  |Parcel|
        //  o------o

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The id is the only value, so the Parcel constructor must read exactly one long, in
            // the same order.
            dest.writeLong(mNoticeId);
        }

        protected Builder(Parcel in) {
            super();
            mNoticeId = in.readLong();
        }

        public static final Creator<NaNewsDetailFragment.Builder> CREATOR = new Creator<NaNewsDetailFragment.Builder>() {
            public NaNewsDetailFragment.Builder createFromParcel(Parcel source) {
                return new NaNewsDetailFragment.Builder(source);
            }

            public NaNewsDetailFragment.Builder[] newArray(int size) {
                return new NaNewsDetailFragment.Builder[size];
            }
        };

        // ^======^ Parcel ^======^
    }

    // ^======^ Page ^======^

    //
    //  o------o
    //  | MVP  |
    //  o------o

    @Override
    public NaDetailPresenter createPresenter() {
        return new NaDetailPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Arguments are read on attach, before onViewCreated uses mNoticeId for the request.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    // ^======^ MVP ^======^

    //
    //  o------o
    //  | View |
    //  o------o

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        uiAction();

        // Requested after uiAction so the success callback finds its views bound. A fragment whose
        // arguments lack the id key requests 0, since getLong defaults to 0.
        presenter.getNewsDetail(mNoticeId);
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mTitleTv = (TextView) view.findViewById(R.id.na_detail_title_tv);
        mPubTimeTv = (TextView) view.findViewById(R.id.na_detail_pub_time_tv);
        mVisitCntTv = (TextView) view.findViewById(R.id.na_detail_visit_cnt_tv);
        mContentWv = (WebView) view.findViewById(R.id.na_detail_content_wv);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mToolBarManager.setTitle(getString(R.string.na_message_title_string));
    }

    private void setOnInteractListener() {

    }

    // ^======^ View ^======^

    //
    //  o------o
    //  |Method|
    //  o------o
    @Override
    public void showNaDetailInvalid() {
        Toast.Short(getActivity(), getString(R.string.na_news_invalid));
        // The toast is shown before finishing, so it stays visible after the page closes; an
        // invalid item ends the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void showNaDetailSucc(NaListBean bean) {
        mTitleTv.setText(bean.getName());
        mVisitCntTv.setText(String.valueOf(bean.getPageViews()));

        WebSettings settings = mContentWv.getSettings();
        settings.setTextZoom(100);// Default is 100
        // A wide viewport with overview mode lays the page out at its declared width and zooms out
        // to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);

        settings.setDefaultTextEncodingName("utf-8");
        // The fragment background shows through the page.
        mContentWv.setBackgroundColor(Color.TRANSPARENT);

        // With a null base URL the HTML loads as about:blank, so relative links in the content
        // have nothing to resolve against; the string is decoded as UTF-8.
        mContentWv.loadDataWithBaseURL(null, bean.getContent(),
                "text/html", "UTF-8", null);
    }

    @Override
    public void showNaDetailFail() {
    }

    // ^======^ Method ^======^

    //
    //  o------o
    //  |Inner |
    //  o------o

    private void initArgs() {
        // getArguments is non-null only when the fragment was given arguments, as Builder.create
        // does; getLong returns 0 if the key is absent.
        mNoticeId = getArguments().getLong(EXTRA_NOTICE_ID);
    }

    // ^======^ Inner ^======^
}
