/*
 * Shows a code field and an OK button laid out in code. The field starts with the incoming
 * "result" extra, and OK returns the typed text in the same extra with RESULT_OK and closes the
 * page. Leaving with back gives the caller RESULT_CANCELED and no data.
 */
package torsavia.project.cic_cr.barcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;

/**
 * Stand-in for the camera barcode scanner, which a host without a camera cannot run: the code is
 * typed instead of scanned (or handed in as the "result" extra), and is returned to the caller in
 * the "result" extra as the scanner would.
 */
public class CaptureActivity extends AppBaseActivity {

    public static final String EXTRA_RESULT = "result";

    private EditText mCodeEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // Converts 16 dp to pixels: at density 2.0 the padding is 32 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        mCodeEt = new EditText(this);
        mCodeEt.setHint("Code");
        // With no extra this is null, which leaves the field empty.
        mCodeEt.setText(getIntent().getStringExtra(EXTRA_RESULT));
        Button okBtn = new Button(this);
        okBtn.setText(android.R.string.ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // An empty field is returned as an empty string rather than refused.
                data.putExtra(EXTRA_RESULT, mCodeEt.getText().toString());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        layout.addView(mCodeEt, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(okBtn);
        setContentView(layout);
    }
}
