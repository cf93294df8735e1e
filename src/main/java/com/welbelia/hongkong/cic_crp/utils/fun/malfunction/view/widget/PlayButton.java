/*
 * Plays back a recorded audio file as a toggle: the first tap creates a MediaPlayer, requests
 * audio focus and starts playback, and the next tap releases the player. The startPlaying flag
 * holds which action the next tap takes, so it must return to true whenever playback ends some
 * other way. onCompletion and a permanent focus loss both reset it, and onCompletion also resets
 * the icon. Until setFileName supplies a path, the button hides itself in onDraw and a tap only
 * shows a toast.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.utils.resource.Toast;

import java.io.IOException;

public class PlayButton extends Button implements MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener{
    /**
     * Play Button: control play audio file
     *             call play media function
     */
    private final String TAG = getClass().getSimpleName();
    String fileName = null;
    /**
     * True means the next tap starts playback and false means it stops it. The click handler flips
     * it after running the action.
     */
    private boolean startPlaying = true;
    MediaPlayer player;


    public PlayButton(Context context) {
        this(context, null);
    }

    public PlayButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(R.drawable.reporting_ic_bofang);
        setOnClickListener(clicker);
    }

    @Override
    protected void onDraw (Canvas canvas){
        super.onDraw(canvas);
        if(fileName == null){
            setVisibility(View.GONE);
        }else{
            setVisibility(View.VISIBLE);
        }
    }

    View.OnClickListener clicker = new View.OnClickListener() {
        @Override
        public void onClick(View v){
            if(fileName == null){
                Toast.Short(getContext(), getContext().getString(R.string.malfunction_no_record_yet));
                return;
            }
            // Runs the action for the current flag value before flipping the flag, so the icon set
            // here shows what the next tap will do: stop while playing, play while idle.
            onPlay(startPlaying);
            if(startPlaying){
                setBackgroundResource(R.drawable.reporting_ic_stop);
            }else {
                setBackgroundResource(R.drawable.reporting_ic_bofang);
            }
            startPlaying = !startPlaying;
        }
    };

    private void onPlay(boolean start){
        if(start){
            startPlaying();
        }else{
            stopPlaying();
        }
    }

    /**
     * Creates a fresh MediaPlayer on every start and prepares it synchronously, so the file is
     * read on the calling thread. A failure from setDataSource, prepare or start is only printed;
     * the player stays unstarted while the click handler still flips to the stop icon.
     */
    private void startPlaying(){
        player = new MediaPlayer();
        player.setOnCompletionListener(this);

        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int focusResult = am.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        Log.d(TAG, "RecordButton(): AudioFocus: " + focusResult);

        try{
            player.setDataSource(fileName);
            player.prepare();
            player.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e){
            e.printStackTrace();
        }catch (IllegalStateException e){
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    /**
     * Releases the player without calling stop and nulls the field, so isPlayingAudio then reports
     * false. With no player it does nothing.
     */
    private void stopPlaying(){
        if(player != null) {
            player.release();
            player = null;
        }
    }

    public void releasePlayer(){
        stopPlaying();
    }


    public void setFileName(String name){
        fileName = name;
        if(getVisibility() == GONE){
            setVisibility(VISIBLE);
        }
    }

    public boolean isPlayingAudio(){
        return player == null ? false : player.isPlaying();
    }

    /**
     * play complete
     */
    @Override
    public void onCompletion(MediaPlayer mp){
        // Stops and releases the player, then resets the flag and icon so the next tap starts
        // playback again.
        player.stop();
        stopPlaying();
        if(!startPlaying){
            startPlaying = !startPlaying;
        }
        setBackgroundResource(R.drawable.reporting_ic_bofang);
    }

    @Override
    public void onAudioFocusChange(int focusChange){
        switch (focusChange){
            case AudioManager.AUDIOFOCUS_GAIN:
                break;
            // A permanent loss releases the player and resets the flag but leaves the icon as it
            // is; transient losses are ignored.
            case AudioManager.AUDIOFOCUS_LOSS:
                stopPlaying();
                if(!startPlaying){
                    startPlaying = !startPlaying;
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                break;
            default:
                break;
        }
    }
    public String getFileName(){
        return fileName;
    }

}
