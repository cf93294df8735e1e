/*
 * Binds the signature screen's pad, clear button and submit button from the inflated layout into
 * SignatureActivity's fields, and clears those fields again on unbind.
 */
package com.welbelia.hongkong.cic_crp.fun.otAircon.otWorkOrder.view.base;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.welbelia.hongkong.cic_crp.fun.otAircon.R;
import com.github.gcacace.signaturepad.views.SignaturePad;

public class SignatureActivity$$ViewBinder<T extends SignatureActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is missing, so
        // the layout must contain all three ids. castView then converts the found view to the
        // field's type.
        view = finder.findRequiredView(source, R.id.SignaturePad_ot_request_activity_signature, "field 'mSignaturePad'");
        target.mSignaturePad = finder.<SignaturePad>castView(view, R.id.SignaturePad_ot_request_activity_signature, "field 'mSignaturePad'");
        view = finder.findRequiredView(source, R.id.ClearBtn_ot_request_fragment_detail, "field 'mClearBtn'");
        target.mClearBtn = finder.<Button>castView(view, R.id.ClearBtn_ot_request_fragment_detail, "field 'mClearBtn'");
        view = finder.findRequiredView(source, R.id.SubmitBtn_ot_request_fragment_detail, "field 'mSubmitBtn'");
        target.mSubmitBtn = finder.<Button>castView(view, R.id.SubmitBtn_ot_request_fragment_detail, "field 'mSubmitBtn'");
    }

    @Override
    public void unbind(T target) {
        // Nulls the same three fields that bind set, so the target no longer holds the views.
        target.mSignaturePad = null;
        target.mClearBtn = null;
        target.mSubmitBtn = null;
    }
}
