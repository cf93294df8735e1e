/*
 * Feedback form driven by a presenter, which closes its host activity on success. A Builder, which
 * can be parcelled, creates the fragment with the malfunction id stored under ARG_MalfunctionId.
 * onActivityCreated sets the toolbar title and attaches MalfunctionAddInterruptPresenter. Commit
 * passes the id and the trimmed reason to the presenter, and the success callback finishes the
 * host activity with RESULT_OK. The presenter is detached in onDestroyView, and a text watcher
 * strips emoji as they are typed.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart.worker;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.ResultBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.utils.MalfunctionUtilsClass;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter.MalfunctionAddInterruptPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionBaseFragment;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionFragmentBuilder;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionAddInterruptView;

public class AddInterruptFragmentV2 extends MalfunctionBaseFragment implements View.OnClickListener, MalfunctionAddInterruptView {

    /**
     * This key differs from the one AddInterruptFragment uses, so the arguments must come from
     * Builder.create for onClick to find the id.
     */
    public static final String ARG_MalfunctionId = "ARG_MalfunctionId";
    public static final String PAGE_TAG = AddInterruptFragmentV2.class.getSimpleName();

    public Context mContext;
    private EditText reasonEdit;
    private TextView nextDate;
    private TextView nextTime;
    private MalfunctionAddInterruptPresenter mMalfunctionAddInterruptPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_interrupt_reasonv2, container, false);
        Button commit = (Button) view.findViewById(R.id.commit);
        // Only the commit button is registered with this listener in this method.
        commit.setOnClickListener(this);

        reasonEdit = (EditText) view.findViewById(R.id.reason_edit);
        reasonEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The character before the cursor is removed if it is an emoji, and that deletion
                // runs this watcher again, which then checks the character now before the cursor.
                int selectEnd = reasonEdit.getSelectionStart() - 1;

                if (selectEnd >= 0) {
                    char c = s.charAt(selectEnd);
                    if (MalfunctionUtilsClass.isEmojiCharacter(c)) {
                        reasonEdit.getText().delete(selectEnd, selectEnd + 1);
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getToolBarManager().setTitle(R.string.malfunction_add_feed_back);
        // The presenter exists only from this point on, so commit clicks and onDestroyView depend
        // on onActivityCreated having run first.
        mMalfunctionAddInterruptPresenter = new MalfunctionAddInterruptPresenter();
        mMalfunctionAddInterruptPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with attachView in onActivityCreated and runs when the fragment's views are
        // torn down.
        mMalfunctionAddInterruptPresenter.detachView(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == android.R.id.home) {
            // The title is switched back to the work log before the host activity closes.
            getToolBarManager().setTitle(R.string.malfunction_working_log);
            getActivity().finish();
        } else if (id == R.id.commit) {
            String status = reasonEdit.getText().toString().trim();
            // A reason made only of spaces trims to empty and is refused with a message.
            if (TextUtils.isEmpty(status)) {
                showInfo(R.string.malfunction_fill_in_complete_information);
            } else {
                // The id is null if the fragment was not made through Builder.create, and it is
                // passed on as is.
                String malfunctionId = getArguments().getString(ARG_MalfunctionId);
                mMalfunctionAddInterruptPresenter.addInterrupt(malfunctionId, status);
            }
        }
    }

    @Override
    public void showMalfunctionAddInterruptSuccUi(MalfunctionServerInterface.ClerkUserDoMoreTimeArg arg, ResultBean bean) {
        // Setting RESULT_OK before finish lets whoever started the activity see a positive result;
        // no extras are returned.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void showMalfunctionAddInterruptFailUi(MalfunctionServerInterface.ClerkUserDoMoreTimeArg arg) {

    }


    /**
     * Carries only the malfunction id. Because it is Parcelable, it can travel in an Intent or
     * Bundle and be turned into a fragment later with create.
     */
    public static class Builder extends MalfunctionFragmentBuilder<AddInterruptFragmentV2> implements Parcelable {

        private String mMalfunctionId;

        public Builder(Context context, String malfunctionId) {
            super(context);
            mMalfunctionId = malfunctionId;
        }

        @Override
        public AddInterruptFragmentV2 create() {
            // Each call makes a new fragment with fresh arguments, so one builder can create
            // several.
            AddInterruptFragmentV2 fragment = new AddInterruptFragmentV2();
            Bundle args = new Bundle();
            args.putString(ARG_MalfunctionId, mMalfunctionId);
            fragment.setArguments(args);
            return fragment;
        }

        public String getMalfunctionId() {
            return mMalfunctionId;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the id is written, and the parcel constructor reads it back in the same order.
            dest.writeString(this.mMalfunctionId);
        }

        /**
         * With no explicit super call, this constructor runs the superclass's no-argument
         * constructor, so the context given to the public constructor does not survive parcelling.
         */
        protected Builder(Parcel in) {
            this.mMalfunctionId = in.readString();
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

    }
}
