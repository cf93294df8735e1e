/*
 * Shows one malfunction record whose id arrives in the launching intent, and lets the user play
 * its audio recording, call the contact number and browse its images. onCreate collects the views
 * and hands them, the current user's id and token, and this activity as the image callback to
 * GetMalfunctionDetail. Image results come back through initImageBanner. Audio plays through a
 * single MediaPlayer that is created lazily, and the play button's text and enabled state follow
 * it through the ready, playing and idle phases. onPause stops the banner and releases the player,
 * and onResume restarts the banner.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart;

import android.content.Intent;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.asyncTask.GetMalfunctionDetail;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionBaseActivity;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.adapter.ImagesViewPageAdpater;
import com.welbelia.utils.view.ImageCarouselIndicator;
import com.welbelia.utils.view.ImageCarouselViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OriginalPostActivity extends MalfunctionBaseActivity implements View.OnClickListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, GetMalfunctionDetail.MalfunctionImageShower{

    /**
     * Built in onCreate with the user id followed by this activity's name, then shared with
     * GetMalfunctionDetail; onClick reads its fourth entry as the phone number.
     */
    List<String> contacts;
    private String malFunctionId;
    /**
     * Sent as the first argument to GetMalfunctionDetail.execute.
     */
    private final String TYPE = "0";

    Button play; //播放音频
    /**
     * Null until the first tap on play, and set back to null in onPause, so the next tap after
     * resuming builds a new player.
     */
    MediaPlayer player; //多媒体对象
    ImageCarouselViewPager mImageCarouselViewPager;
    ImageCarouselIndicator mImageCarouselIndicator;
    ImageView mNoneImageIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.malfunction_fragment_post_content_original);
        // Runs before the detail task starts, so the banner views are already assigned when
        // initImageBanner is called back.
        initView(this);

        ButterKnife.bind(this);
        Intent intent = getIntent();
        malFunctionId = intent.getStringExtra("malFunctionId");
        Button confirm = (Button) findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
        play = (Button) findViewById(R.id.tap_to_listen);
        play.setOnClickListener(this);
        TextView orderCode = (TextView) findViewById(R.id.order_code);
        TextView orderTime = (TextView) findViewById(R.id.order_time);
        TextView orderType = (TextView) findViewById(R.id.order_type);
        TextView orderClass = (TextView) findViewById(R.id.order_class);
        TextView orderComment = (TextView) findViewById(R.id.order_comment);
        TextView postAddr = (TextView) findViewById(R.id.post_addr);
        TextView postPeople = (TextView) findViewById(R.id.post_people);
        TextView postContactNum = (TextView) findViewById(R.id.post_contact_num);
        // The underline marks the number as tappable; onClick handles the tap.
        postContactNum.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        postContactNum.getPaint().setAntiAlias(true);
        postContactNum.setOnClickListener(this);
        UserInterface user= MalfunctionModule.getInstance().getUser();
        String userId = user.getUserId();

        contacts = new ArrayList<>();
        contacts.add(userId);
        contacts.add("OriginalPostActivity");

        // The activity is passed twice, once as the context and once as the MalfunctionImageShower
        // that receives the image list. The execute arguments are, in order: type, user id,
        // malfunction id and token.
        new GetMalfunctionDetail(this, contacts, 1,
                this, play, orderCode, orderTime, orderType, orderClass, orderComment, postAddr, postPeople, postContactNum)
                .execute(TYPE, userId, malFunctionId, user.getUserToken());

    }

    private void initView(OriginalPostActivity activity) {
        mImageCarouselViewPager = (ImageCarouselViewPager) activity.findViewById(R.id.ImageCarouselViewPager_malfunction_layout_image_banner);
        mImageCarouselIndicator = (ImageCarouselIndicator) activity.findViewById(R.id.ImageCarouselIndicator_malfunction_banner_viewpager);
        mNoneImageIv = (ImageView) activity.findViewById(R.id.NoneImageIv_malfunction_layout_image_banner);
    }

    @Override
    public void onClick(View v) {


        int id = v.getId();
        if (id == R.id.tap_to_listen) {
            // The recording URL is read from the button's tag, so a tap while the tag is still
            // null does nothing.
            String url = (String) ((Button) v).getTag();
            if (url != null) {
                Log.d("获取录音地址", url);
                prepareMedia(url);
            }

        } else if (id == R.id.post_contact_num) {
            // contacts gets its first two entries here; index 3 is added by
            // GetMalfunctionDetail, so a tap before that has loaded does nothing.
            if (contacts.size() > 3) {
                callPhone(contacts.get(3));
            }

        } else if (id == R.id.confirm) {
            finish();

        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops the banner's automatic switching while the page is hidden; onResume starts it
        // again.
        switchImageBannerPager(false);
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
            // Releasing the player drops any preparing or playing state, so the button is reset
            // here; otherwise it could stay disabled with no completion callback to re-enable it.
            play.setEnabled(true);
            play.setText(R.string.malfunction_tap_to_listen);
        }
    }

    private void prepareMedia(String url) {
        // The button stays disabled until playback ends or fails, so a second tap cannot call
        // setDataSource on a player that is not idle, which would throw IllegalStateException.
        play.setEnabled(false);
        play.setText(R.string.malfunction_record_readying);
        Log.d("mediaPlayer", "初始化");
        // A player being reused is idle at this point, because both onCompletion and the failure
        // path below reset it.
        if (player == null) {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
        }
        try {
            player.setDataSource(url);
            // Returns at once; playback begins later in onPrepared.
            player.prepareAsync();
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
        // Reached only when setDataSource or prepareAsync threw; the player is reset and the
        // button re-enabled so another tap can retry.
        player.reset();
        play.setEnabled(true);
        play.setText(R.string.malfunction_tap_to_listen);
    }


    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.d("播放录音", "准备完毕，开始播放录音");
        // The button stays disabled while playing; only onCompletion or onPause re-enables it.
        play.setText(R.string.malfunction_record_playing);
        mp.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d("结束播放", "录音播放结束");
        mp.stop();
        // reset returns the player to the idle state, so the next tap's setDataSource is accepted.
        mp.reset();
        play.setEnabled(true);
        play.setText(R.string.malfunction_tap_to_listen);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.d("播放出错", "播放出错，无法播放");
        // Returning false makes MediaPlayer also call onCompletion, which resets the player and
        // re-enables the button.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        switchImageBannerPager(true);
    }

    @Override
    public void initImageBanner(final ArrayList<String> imageList) {


        // An empty list shows the placeholder image instead of the pager. The indicator's
        // visibility is left unchanged.
        if (imageList.size() <= 0) {
            mNoneImageIv.setVisibility(View.VISIBLE);
            mImageCarouselViewPager.setVisibility(View.GONE);
        } else {
            mNoneImageIv.setVisibility(View.GONE);
            mImageCarouselViewPager.setVisibility(View.VISIBLE);
        }

        //当点击图片后
        ImagesViewPageAdpater.OnImageClickListener onImageClickListener = new ImagesViewPageAdpater.OnImageClickListener() {

            @Override
            public void onItemClick(ImageView view, int position) {
                ImageModule.getInstance().showMultiImagePreviewPage(OriginalPostActivity.this, imageList, 0);
            }
        };

        // The pager receives the list even when it is empty. The indicator is attached before
        // auto-switching starts.
        mImageCarouselViewPager.setImgUrlArrayList(imageList, 0, onImageClickListener, ImageView.ScaleType.FIT_CENTER);
        mImageCarouselViewPager.setIndicator(mImageCarouselIndicator);
        mImageCarouselViewPager.startSwitchBanner();

    }

    private void switchImageBannerPager(boolean start) {
        // onResume can also start switching before any images have arrived, since this is called
        // there as well as at the end of initImageBanner.
        if (mImageCarouselViewPager != null) {
            if (start) {
                mImageCarouselViewPager.startSwitchBanner();
            } else {
                mImageCarouselViewPager.stopSwitchBanner();
            }
        }
    }
}
