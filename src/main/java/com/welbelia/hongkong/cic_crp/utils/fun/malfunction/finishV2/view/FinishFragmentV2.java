/*
 * Shows the end-of-work form for one malfunction, with material price, labor price prefilled from
 * the arguments, and a comment. After a confirmation dialog it submits the form through
 * ClerkUserDoneV2. The fragment also acts as the view of a GetMaterialFeePdfUrlPresenter. The
 * presenter is attached in onCreate, so the fee data starts loading before the layout exists. The
 * PDF button calls showPdf, which calls back into go2PdfPage to open an in-app PDF page. Instances
 * must come from newInstance, because onCreateView reads its bundle keys.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.finishV2.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.finishV2.model.bean.OtherInfoBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.finishV2.presenter.GetMaterialFeePdfUrlPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.finishV2.view.interf.GetMaterialFeePdfUrlView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.asyncTask.ClerkUserDoneV2;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.utils.MalfunctionUtilsClass;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionBaseFragment;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.functions.Action1;

import rx_activity_result.Result;

public class FinishFragmentV2 extends MalfunctionBaseFragment implements View.OnClickListener, GetMaterialFeePdfUrlView {
    /**
     * Bundle key shared by newInstance and onCreateView for the prefilled labor cost.
     */
    public static final String LABOR_COST = "laborCost";
    private EditText priceMaterialEdit;
    private EditText priceLaborEdit;
    private EditText commentEdit;
    private ImageView backToWorkingLog;

    private String malFunctionId;
    private float mLaborCost;
    private Button mShowMaterialFeePdfBtn;
    private GetMaterialFeePdfUrlPresenter mGetMaterialFeePdfUrlPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.malfunction_end_work);
        }

        // Attaching here rather than in onCreateView starts the load once per fragment instance,
        // not once per view recreation; onDestroy is the matching detach.
        mGetMaterialFeePdfUrlPresenter = new GetMaterialFeePdfUrlPresenter();
        mGetMaterialFeePdfUrlPresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGetMaterialFeePdfUrlPresenter.detachView(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_finish_commentv2, container, false);
        Bundle bundle = getArguments();
        // getArguments returns null without newInstance, which would throw here.
        malFunctionId = bundle.getString("malFunctionId");
        mLaborCost = bundle.getFloat(LABOR_COST);
        priceMaterialEdit = (EditText) view.findViewById(R.id.repair_material_price_finish_work);
        priceLaborEdit = (EditText) view.findViewById(R.id.repair_people_price_finish_work);

        mShowMaterialFeePdfBtn = (Button) view.findViewById(R.id.showMaterialFeePdfBtn_finishV2);
        // The debounced listener keeps rapid taps from opening the PDF page more than once.
        mShowMaterialFeePdfBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mGetMaterialFeePdfUrlPresenter.showPdf();
            }
        });

        // Float concatenation gives decimal text, for example 150f becomes "150.0".
        priceLaborEdit.setText(mLaborCost + "");
        commentEdit = (EditText) view.findViewById(R.id.comment);
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the single character before the cursor is checked, and at most one is
                // removed per call. The deletion changes the text and runs this watcher again,
                // which then checks the new preceding character. This continues until a non-emoji
                // character precedes the cursor or the cursor reaches 0.
                int startPosition = commentEdit.getSelectionStart();
                if (startPosition - 1 >= 0) {
                    final char nowCharacter = s.charAt(startPosition - 1);
                    if (MalfunctionUtilsClass.isEmojiCharacter(nowCharacter)) {
                        commentEdit.getText().delete(startPosition - 1, startPosition);
                    }
                }
            }
        });

        Button commitButton = (Button) view.findViewById(R.id.commit);
        commitButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Restores the action bar title that onCreate replaced, then returns to the previous
        // fragment.
        if (id == android.R.id.home) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.getSupportActionBar().setTitle(R.string.malfunction_working_log);
            getFragmentManager().popBackStack();
        } else if (id == R.id.commit) {
            String msg = getResources().getString(R.string.malfunction_alert);

            // Submission only happens on the positive button; the null negative listener just
            // dismisses the dialog.
            new AlertDialog.Builder(getActivity()).setMessage(msg)
                    .setPositiveButton(R.string.util_text_confirm,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    finish();
                                }
                            })
                    .setNegativeButton(R.string.util_text_cancel,
                            null)
                    .show();
        }
    }

    private void finish() {
        // Both prices must be non-empty after trimming. Their numeric format is not checked here,
        // and the comment may be empty.
        String priceMaterial = priceMaterialEdit.getText().toString().trim();
        String priceLabor = priceLaborEdit.getText().toString().trim();
        if (TextUtils.isEmpty(priceMaterial) || TextUtils.isEmpty(priceLabor)) {
            showInfo(R.string.malfunction_fill_in_price);
            return;
        }
        String malFunctionCasueMemo = commentEdit.getText().toString().trim();
        UserInterface user = MalfunctionModule.getInstance().getUser();
        String comfirmUserId = user.getUserId();
        String userToken = user.getUserToken();
        ClerkUserDoneV2 doneTask = new ClerkUserDoneV2(getActivity());
        // The array is positional: user id, malfunction id, memo, labor price, material price,
        // token, then an empty final entry. Reordering would send values in the wrong slots.
        doneTask.execute(new String[]{comfirmUserId, malFunctionId, malFunctionCasueMemo, priceLabor,
                priceMaterial, userToken, ""});
    }

    public static Fragment newInstance(Context context, String malFunctionId, float laborCost) {
        Fragment fragment = new FinishFragmentV2();
        Bundle args = new Bundle();
        args.putString("malFunctionId", malFunctionId);
        // Stores exactly the two keys that onCreateView reads back.
        args.putFloat(LABOR_COST, laborCost);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showChargeFeeSettingsUI(OtherInfoBean otherInfoBean) {

    }

    @Override
    public void go2PdfPage(final String url) {
        // Repeats the presenter's URL rules so that any direct caller is held to the same checks.
        if (TextUtils.isEmpty(url) || !MalfunctionUtilsClass.isValidUrl(url) || !url.endsWith(".pdf")) {
            return;
        }

        final String title = getString(R.string.malfunction_Fitting_Supply_Installation_Charges);
        AppPageStarterPresenter asp = new AppPageStarterPresenter();
        // Builds an app URI with the path common/pdf and the title and URL as query parameters.
        // Uri.Builder encodes both, so characters such as '&' in the URL do not split the
        // parameters.
        Uri target = asp.getAppUriBuilder().appendPath("common").appendPath("pdf")
                .appendQueryParameter("pdfTitle", title).appendQueryParameter("pdfUrl", url)
                .build();
        // The page result carries nothing needed here; only errors are acted on, by printing them.
        showAppPage(getActivity(), this, target).subscribe(new Action1<Result<FinishFragmentV2>>() {
            @Override
            public void call(Result<FinishFragmentV2> finishFragmentResult) {
                //成功后啥都不需做
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

}
