/*
 * Lets the user discard a finished voice recording. It holds the recording's path, hides itself
 * while no path is set, and on click deletes the file and swaps the audio controls back.
 * RecordButton supplies the path through setFileName when a recording stops. setPlayFile and
 * setRecordVisibility must be called before any click, because the click handler updates the
 * linked PlayButton and RecordButton directly.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.welbelia.hongkong.cic_crp.utils.R;

import java.io.File;

public class DeleteButton extends Button implements MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener{
    /**
     * DeleteButton: control the record media file
     */

    private PlayButton play;
    private RecordButton record;
    /**
     * Path of the current recording. Null means there is none, and onDraw then hides the button on
     * the next draw.
     */
    String fileName = null;

    public DeleteButton(Context context) {
        this(context, null);
    }

    public DeleteButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeleteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(R.drawable.reporting_ic_delete);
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

    /**
     * Deletes the file only if it exists, then clears the path here and in the play button. It
     * hides both buttons and shows the record button again so that a new recording can start.
     */
    OnClickListener clicker = new OnClickListener() {
        @Override
        public void onClick(View v){
            File file = new File(fileName);
            if(file.exists()){
                file.delete();
            }
            fileName = null;
            play.setFileName(fileName);
            play.setVisibility(GONE);
            setVisibility(GONE);
            record.setVisibility(VISIBLE);
        }
    };

    public void setFileName(String name){
        fileName = name;
        if(getVisibility() == GONE){
            setVisibility(VISIBLE);
        }
    }

    public void setPlayFile(PlayButton pB){
        play = pB;
    }

    public void setRecordVisibility(RecordButton rE){
        record = rE;
    }

    public String getFileName(){
        return fileName;
    }

    @Override
    public void onAudioFocusChange(int focusChagne){

    }

    @Override
    public void onCompletion(MediaPlayer mp){

    }
}
