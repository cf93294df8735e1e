/*
 * Limits input by GBK byte count or, after setMode2CalculateStringLength, by character count. An
 * edit is rejected when it leaves the text both over mBytesLimit and longer than before. A
 * TextWatcher saves the text just before each change; when an edit breaks the limit, it restores
 * that text, which runs the watcher again inside the first call. The Listener hears the resulting
 * length after each pass.
 */
package com.welbelia.utils.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;

/**
 * 按照字节数限制输入的EditText类
 */
public class EditTextByBytes extends EditText {
    private static final String TAG = "EditTextByBytes";

    public static final int MODE_BYTE_GBK = 1;
    public static final int MODE_STRING_LENGTH = 2;

    /**
     * 输入字符串限定字节数
     */
    private int mBytesLimit = 0;

    private final EditText mEditText;

    private boolean mIfOutOfLimit = false;

    //值变化
    private Listener mListener;

    //计算方式
    private int mMode = MODE_BYTE_GBK;

    public EditTextByBytes(Context context) {
        super(context);
        mEditText = this;
        init();
    }

    public EditTextByBytes(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEditText = this;
        init();
    }

    public EditTextByBytes(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mEditText = this;
        init();
    }

    public EditTextByBytes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mEditText = this;
        init();
    }

    //----------------------

    public EditTextByBytes setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    public EditTextByBytes setMode2CalculateStringLength() {
        mMode = MODE_STRING_LENGTH;
        return this;
    }

    private String mTextBeforeChange;
    private String mTextAfterChange;

    void init() {
        //加个观察器处理多字节长度的情况
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                String s = text.toString();
                int textLen;

                mTextAfterChange = s;
                textLen = getInputtedBytesLen(s);
                //超出预定的数据
                if (textLen > mBytesLimit && textLen > getInputtedBytesLen(mTextBeforeChange)) {
                    // setText runs this watcher again, which sets mTextAfterChange to the restored
                    // text, so the line below measures "ab中" and the listener hears 4 twice.
                    mEditText.setText(mTextBeforeChange);
                    mEditText.setSelection(mEditText.getText().length());
                    textLen = getInputtedBytesLen(mTextAfterChange);
                }

                if (mListener != null)
                    mListener.onTextChange(textLen);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mTextBeforeChange = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    private int getInputtedBytesLen(String text) {
        int size;

        switch (mMode) {
            case MODE_BYTE_GBK:
                try {
                    // GBK stores ASCII in 1 byte and Chinese characters in 2. If the charset is
                    // unavailable, the size is 0 and no input is limited.
                    size = text.getBytes("GBK").length;
                } catch (UnsupportedEncodingException e) {
                    size = 0;
                }
                break;
            case MODE_STRING_LENGTH:
            default:
                size = text.length();
                break;
        }

        return size;
    }

    public int getBytesLimit() {
        return mBytesLimit;
    }

    public EditTextByBytes setBytesLimit(int bytesLimit) {
        mBytesLimit = bytesLimit;
        return this;
    }

    //---------------------------------

    public interface Listener {
        void onTextChange(int inputedBytesLen);
    }
}
