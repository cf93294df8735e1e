/*
 * Records voice while the button is held. A press creates a MediaRecorder that writes AMR-NB audio
 * in a 3GPP container to a timestamped file under external storage. A release or cancel stops it
 * and hands the path on: the SetPlayFile listener receives it, this button hides itself, and the
 * linked DeleteButton gets the path. The DeleteButton shows this button again after deleting.
 * setView must be called before the first draw, and setDeleteFile whenever a SetPlayFile listener
 * is set, because onDraw and the hand-off use those objects directly.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.utils.resource.Toast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RecordButton extends Button{
    /**
     * Record button as a custom button, records audio while the user presses it
     * Note: only can touching to function the button, other ways are invalid
     */

    private final String TAG = getClass().getSimpleName();
    private MediaRecorder recorder;
    /**
     * False while a press is held and true otherwise. While it is false, onDraw shows the pressed
     * icon and hides the hint TextView.
     */
    private boolean startRecording = true;
    private String fileName = null;
    private Context context;
    private SetPlayFile setPlayFile;
    private TextView tv;
    private DeleteButton delete;

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(touchListener);
        handler = new Handler();
    }

    public interface SetPlayFile{
        void onSetFile(String name);
    }

    public void setPlayFileListener(SetPlayFile setF){
        this.setPlayFile = setF;
    }

    public void setDeleteFile(DeleteButton delete){
        this.delete = delete;
    }

    /**
     * 设置TextView对象
     */
    public void setView(TextView view) {
        this.tv = view;
    }

    public void setContext(Context con) {
        this.context = con;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!startRecording) {
            setBackgroundResource(R.drawable.reporting_ic_voice_pressed);
            tv.setVisibility(View.GONE);
        } else {
            setBackgroundResource(R.drawable.reporting_ic_voice);
            tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 按下开始录音，抬起或取消时停止录音
     */
    OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    Toast.Short(getContext(), getContext().getString(R.string.malfunction_tishi2));
                    // The flag is set before starting, so the redraw shows the pressed state even
                    // if the directory cannot be created and no recorder starts.
                    startRecording = false;
                    startRecording();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    startRecording = true;
                    stopRecording();
                    break;
            }
            // Redraws after every event so onDraw reflects the flag. Returning true keeps the
            // gesture coming to this view, so the matching ACTION_UP arrives to stop the
            // recording.
            invalidate();
            return true;
        }
    };
    Handler handler;

    private void onRecord(boolean start){
        if(start){
            startRecording();
        }else{
            stopRecording();
        }
    }

    private void startRecording(){
        File recordDir = getOutputRecordFileDir();
        if (recordDir == null) {
            return;
        }
        // The path is stored before the recorder is built, so stopRecording hands on this same
        // name.
        fileName = getOutputRecordFile(recordDir.toString());
        Log.d("RecordButton", "the dir of voic Record: " + recordDir.toString());
        recorder = new MediaRecorder();
        // MediaRecorder requires the source, then the output format, then the file and encoder,
        // all before prepare; these calls follow that order.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setOutputFile(fileName);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        try{
            recorder.prepare();
        }catch(IOException e){
            e.printStackTrace();
            // A failed prepare releases and nulls the recorder, so the later stopRecording returns
            // early and nothing is handed on.
            recorder.release();
            recorder = null;
            return;
        }
        recorder.start();

    }

    private void stopRecording(){
        // No recorder means startRecording could not start one: there is nothing to hand on.
        if(recorder == null) {
            return;
        }
        // The hand-off runs before recorder.stop, so the path is passed on even when stop throws.
        if(setPlayFile != null) {
            setPlayFile.onSetFile(fileName);
            setVisibility(GONE);
            delete.setFileName(fileName);
        }

        // stop throws a RuntimeException when too little audio was captured. The toast reports a
        // too-short recording, and the finally block still resets and releases the recorder.
        try {
            recorder.stop();
        } catch (RuntimeException stopException) {
            Toast.Short(getContext(), "录音时间过短!");
        }finally {
            if(recorder != null) {
                recorder.reset();
                recorder.release();
                recorder = null;
            }
        }

    }

    private File getOutputRecordFileDir(){
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile(), "CIC_CR/Record");
        if(!mediaStorageDir.exists()){
            if(!mediaStorageDir.mkdirs()){
                Log.e(TAG, "failed to create Record Directory");
                return null;
            }
        }
        return mediaStorageDir;
    }

    private String getOutputRecordFile(String FileDir) {
        String timeStamp = new SimpleDateFormat("yyyyMMDD_HHmmss").format(new Date());
        return FileDir + File.separator + "REC_" + timeStamp + ".amr";
    }

    public void releaseRecord() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    public boolean isRecording() {
        // Returns true while no press is in progress and false while one is held.
        return startRecording;
    }

    public boolean getRecordState() {
        // True whenever no recorder exists, which covers both idle and a start that failed.
        return recorder == null ? true : false;
    }

}
