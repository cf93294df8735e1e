/*
 * Shows a staff member the details of one malfunction report: number, time, type, category,
 * remark, room, contact, an image carousel and a recorded audio clip. Once the view exists, the
 * base class builds the presenters, this class binds its views and asks the detail presenter to
 * load, and showMalfunctionDetailUi fills the fields from the loaded bean. Playback uses one
 * reusable MediaPlayer whose listeners drive the play button's text and enabled state. onPause
 * releases the player and stops the carousel, and onResume restarts the carousel. The nested
 * Builder creates the fragment with the malfunction id as its argument.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart;

import android.content.Context;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.asyncTask.GetMalfunctionDetail;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionFragmentBuilder;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.adapter.ImagesViewPageAdpater;
import com.welbelia.utils.helper.Helper_Date;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.ImageCarouselIndicator;
import com.welbelia.utils.view.ImageCarouselViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MalfunctionOriginalDetailFragment extends MalfunctionStaffDetailBaseFragment
        implements View.OnClickListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        GetMalfunctionDetail.MalfunctionImageShower {


    private static final String PAGE_TAG = "MalfunctionOriginalDetailFragment";

    Button play;
    /**
     * Created on the first tap and reused for later taps; it is set back to null only in onPause,
     * after release, so the next tap builds a new one.
     */
    MediaPlayer player;
    private TextView mOrderCode;
    private TextView mOrderTime;
    private TextView mOrderType;
    private TextView mOrderClass;
    private TextView mOrderComment;
    private TextView mAddr;
    private TextView mPeople;
    private TextView mContact;
    private final String TYPE= "0";
    ImageCarouselViewPager mImageCarouselViewPager;
    ImageCarouselIndicator mImageCarouselIndicator;

    LinearLayout mImageListLl;
    ImageView    mNoneImageIv;

    private String malFunctionId;
    List<String> contacts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.malfunction_fragment_original_detail, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // super.onViewCreated must run first, because the base class creates the detail presenter
        // there and the update call below goes through that presenter.
        uiAction();
        getMalfunctionDetailPresenter().updateMalfunctionDetail();
    }

    private String getMalfunctioinId() {
        return getArguments().getString("ARG_MalfunctionId");
    }

    /**
     * 查找视图，初始化视图，设置监听器
     */
    void uiAction() {


        // getView() is non-null here because this runs from onViewCreated, after onCreateView has
        // returned the inflated layout.
        findViews(getView());
        initUI();


    }

    private void findViews(View rootView) {
        mImageCarouselViewPager = (ImageCarouselViewPager) rootView.findViewById(R.id.ImageCarouselViewPager_malfunction_layout_image_banner);
        mImageListLl = (LinearLayout) rootView.findViewById(R.id.ImageListLl_malfunction_fragment_original_detail);
        mImageCarouselIndicator = (ImageCarouselIndicator) rootView.findViewById(R.id.ImageCarouselIndicator_malfunction_banner_viewpager);
        mNoneImageIv = (ImageView) rootView.findViewById(R.id.NoneImageIv_malfunction_layout_image_banner);
        play = (Button) rootView.findViewById(R.id.tap_to_listen);
        mOrderCode = (TextView) rootView.findViewById(R.id.order_code);
        mOrderTime = (TextView) rootView.findViewById(R.id.order_time);
        mOrderType = (TextView) rootView.findViewById(R.id.order_type);
        mOrderClass = (TextView) rootView.findViewById(R.id.order_class);
        mOrderComment = (TextView) rootView.findViewById(R.id.order_comment);
        mAddr = (TextView) rootView.findViewById(R.id.post_addr);
        mPeople = (TextView) rootView.findViewById(R.id.post_people);
        mContact = (TextView) rootView.findViewById(R.id.post_contact_num);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        //设置联系人电话文字下划线
        mContact.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //抗锯齿
        mContact.getPaint().setAntiAlias(true);
    }

    private void setOnInteractListener() {
        play.setOnClickListener(this);
        //注册联系人点击事件
        mContact.setOnClickListener(this);
    }

    /**
     * 点击语音播放
     * 拨打电话
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Reads the audio address again from the presenter's bean, not from the button's tag; a
        // null address makes the tap do nothing more.
        if (id == R.id.tap_to_listen) {
            //通过getMalfunctionBean获取报修详情
            String audioList = getMalfunctionDetailPresenter().getMalfunctionBean().getAudioList();
            //打印录音地址
            Log.d("获取录音地址",audioList);
            if(null != audioList)
                prepareMedia(audioList);
        } else if (id == R.id.post_contact_num) {
            //点击联系人进行电话拨打
            callPhone(getMalfunctionDetailPresenter().getMalfunctionBean().getContact());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the banner's automatic switching while the page is paused; onResume starts it
        // again.
        switchImageBannerPager(false);
        if (null != player) {
            // stop() is called only while playing. release frees the player either way, and
            // nulling the field makes the next tap create a new player with its listeners.
            if (player.isPlaying())
                player.stop();
            player.release(); //释放播放器
            player = null;
            // Restores the button, because after release no prepared, completion or error callback
            // will come to reset it.
            play.setEnabled(true);
            play.setText(R.string.malfunction_tap_to_listen);
        }
    }

    /**
     * 语音播放
     * 初始化播放器，异常处理
     */
    private void prepareMedia(String mediaPath) {
        // The button stays disabled until playback completes or fails, or the page pauses.
        play.setEnabled(false);
        //提示正在准备播放
        play.setText(R.string.malfunction_record_readying);
        Log.d("mediaPlayer", "初始化");
        //初始化播放器及监听
        if (player==null) {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
        }

        try {
            // A failed setDataSource is logged, the player is reset and the button restored.
            player.setDataSource(mediaPath);
            // Preparation is asynchronous, so the button keeps its "readying" text until
            // onPrepared starts playback.
            player.prepareAsync();  //prepare之后自动播放
            return;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // reset returns the player to the idle state, which a later setDataSource on the reused
        // player requires.
        player.reset();
        play.setEnabled(true);
        play.setText(R.string.malfunction_tap_to_listen);
    }

    /**
     * 准备开始播放
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.d("播放录音", "准备完毕，开始播放录音");
        //提示正在播放
        play.setText(R.string.malfunction_record_playing);
        mp.start();
    }

    /**
     * 结束播放
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d("结束播放", "录音播放结束");
        // stop then reset puts the reused player back in the idle state, so the next tap can call
        // setDataSource again.
        mp.stop();
        mp.reset();
        play.setEnabled(true);
        play.setText(R.string.malfunction_tap_to_listen);
    }

    /**
     * 播放失败，异常处理
     */
    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        Log.d("播放出错", "播放出错，无法播放");
        // Returning false tells MediaPlayer the error was not handled, which makes it invoke
        // onCompletion, where the button is re-enabled.
        return false;
    }

    /**
     * 恢复图片轮播
     */
    @Override
    public void onResume() {
        super.onResume();
        switchImageBannerPager(true);
    }

    @Override
    public void initImageBanner(final ArrayList<String> imageList){
        // An empty list shows the placeholder image and hides the pager, but the pager is still
        // given the list, listener and indicator and is started.
        if (imageList.size() <= 0) {
            mNoneImageIv.setVisibility(View.VISIBLE);
            mImageCarouselViewPager.setVisibility(View.GONE);

        } else {
            mNoneImageIv.setVisibility(View.GONE);
            mImageCarouselViewPager.setVisibility(View.VISIBLE);
        }
        ImagesViewPageAdpater.OnImageClickListener listener= new ImagesViewPageAdpater.OnImageClickListener() {
            @Override
            public void onItemClick(ImageView img, int position) {
                // A tap opens the preview at the tapped image.
                ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), imageList, position);
            }
        };
        // Starts at position 0 and scales each image with FIT_CENTER.
        mImageCarouselViewPager.setImgUrlArrayList(imageList, 0, listener, ImageView.ScaleType.FIT_CENTER);
        mImageCarouselViewPager.setIndicator(mImageCarouselIndicator);
        mImageCarouselViewPager.startSwitchBanner();
    }
    /**
     * 切换图片轮播器
     */
    private void switchImageBannerPager(boolean isStart){
        // Covers calls made before findViews has bound the pager.
        if(  mImageCarouselViewPager !=null ){
            if(isStart){
                mImageCarouselViewPager.startSwitchBanner();
            }else{
                mImageCarouselViewPager.stopSwitchBanner();
            }
        }
    }

    /**
     * 显示报修单详情
     */
    @Override
    public void showMalfunctionDetailUi() {
        MalfunctionBean mMalfunctionBean = getMalfunctionDetailPresenter().getMalfunctionBean();
        //获取录音地址
        String audioList = mMalfunctionBean.getAudioList();
        // With no address the button is disabled; otherwise it keeps its enabled state and the
        // address is stored as its tag.
        if(TextUtils.isEmpty(audioList)){
            play.setEnabled(false);
        }else{
            play.setTag(audioList);
        }
        //单号
        mOrderCode.setText(mMalfunctionBean.getMalfunctionNo());
        //下单时间
        mOrderTime.setText(Helper_Date.getDateTimeText(mMalfunctionBean.getAddTime()));
        //报修类型
        mOrderType.setText(mMalfunctionBean.getMTypeName8LanguageMode(getLanguageMode()));
        //报修类别
        mOrderClass.setText(mMalfunctionBean.getMCategoryName8LanguageMode(getLanguageMode()));
        mOrderComment.setText(mMalfunctionBean.getURemark());
        //用户地址
        mAddr.setText(mMalfunctionBean.getRoomNo());
        //主要联系人
        mPeople.setText(mMalfunctionBean.getContactName());
        //联系人电话
        mContact.setText(mMalfunctionBean.getContact());

        //设置图片轮播
        ArrayList<String> list = new ArrayList<>();
        // The bean holds image URLs as one comma-separated string; for example, "a.jpg,b.jpg"
        // yields a two-item list for the carousel.
        String imageUrlList = mMalfunctionBean.getImageList();
        // A null string makes split throw, and so does any failure inside initImageBanner; either
        // way the catch hides the whole image section.
        try {
            Collections.addAll(list, imageUrlList.split(","));
            initImageBanner(list);
        } catch (Exception e) {
            SysRes.setVisibleOrGone(mImageListLl, false);
        }
    }

    /**
     * The empty, failure and loading states leave the page unchanged.
     */
    @Override
    public void showEmptyMalfunctionDetailUi() {

    }

    @Override
    public void showFailMalfunctionDetailUi() {
    }

    @Override
    public void showLoadingMalfunctionDetailUi() {
    }

    /**
     * Builds this fragment for one malfunction id. Being Parcelable, it can travel in a Bundle and
     * be rebuilt, with only the id written to the parcel.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionOriginalDetailFragment> implements Parcelable {

        private final String mMalfunctionId;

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

        public Builder(Context context, String malfunctionId) {
            super(context);
            this.mMalfunctionId = malfunctionId;
        }

        @Override
        public MalfunctionOriginalDetailFragment create() {
            MalfunctionOriginalDetailFragment malfunctionActivityOriginalDetailFragment = new MalfunctionOriginalDetailFragment();

            Bundle              args                = new Bundle();
            // This key must match the one getMalfunctionId reads in the base class's onViewCreated
            // to create the presenters.
            args.putString("ARG_MalfunctionId", mMalfunctionId);
            malfunctionActivityOriginalDetailFragment.setArguments(args);
            return malfunctionActivityOriginalDetailFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        protected int getContainerResID() {
            return R.id.container_fl_malfunction_activity_main;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mMalfunctionId);
        }

        protected Builder(Parcel source) {
            // Must read fields in the same order writeToParcel writes them; the id is the only
            // one.
            this.mMalfunctionId = source.readString();
        }

    }
}
