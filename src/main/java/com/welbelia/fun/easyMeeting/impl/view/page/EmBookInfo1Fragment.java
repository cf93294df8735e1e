/*
 * Lets the user pick a day, one bookable time of that day and, where the room offers them, a
 * layout, then stores the choice and moves on. The room bean arrives through the fragment
 * arguments: Builder.create puts it there and onAttach reads it, and the presenter is built from
 * its id. Loading runs in stages. onViewCreated asks for the room, then showEmBookInfo1Ui shows
 * the chosen or first day and asks for layouts where the room has them. Every change of day asks
 * again for that day's times. The chosen date, time and layout live in fields shared by the
 * adapters, next and saveBookInfo.
 */
package com.welbelia.fun.easyMeeting.impl.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.easyMeeting.impl.R;
import com.welbelia.fun.easyMeeting.model.bean.EmBookInfo1Bean;
import com.welbelia.fun.easyMeeting.model.bean.EmBookTimeListBean;
import com.welbelia.fun.easyMeeting.model.bean.EmMeetingRoomListBean;
import com.welbelia.fun.easyMeeting.model.bean.EmPositionModelBean;
import com.welbelia.fun.easyMeeting.presenter.EmBookInfo1Presenter;
import com.welbelia.fun.easyMeeting.view.base.EmBaseFragment;
import com.welbelia.fun.easyMeeting.view.base.EmFragmentBuilder;
import com.welbelia.fun.easyMeeting.view.inter.EmBookInfo1View;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.litepal.crud.DataSupport;

import rx.functions.Action1;

/**
 * 预订会议室第一步: the day, one of the room's bookable times and, where the room has them, its
 * layout and value-added services. "Next" keeps the choice as the stored EmBookInfo1Bean (the
 * later booking pages read it) and opens the booker's information page.
 */
public class EmBookInfo1Fragment extends EmBaseFragment<EmBookInfo1View, EmBookInfo1Presenter> implements EmBookInfo1View {

    public static final String PAGE_TAG = EmBookInfo1Fragment.class.getSimpleName();
    /**
     * Bundle key under which Builder.create stores the room and onAttach reads it back.
     */
    private static final String ARG_EmMeetingRoomListBean = "ARG_EmMeetingRoomListBean";
    /**
     * Format of every time sent to the server or stored in the booking row; the start of a day
     * prints as the date followed by T00:00:00.
     */
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * The room being booked. It starts as the argument bean and is replaced in showEmBookInfo1Ui
     * whenever the presenter holds a loaded one.
     */
    private EmMeetingRoomListBean mEmMeetingRoomListBean;
    /**
     * Chosen day, always at midnight. It stays null until the room has loaded or a date is picked,
     * and it is kept across room reloads.
     */
    private DateTime mDate;
    /**
     * Chosen slot, one object from the current time list. Every showDate clears it, so it always
     * belongs to mDate's list.
     */
    private EmBookTimeListBean mSelectedTime;
    /**
     * Chosen layout. Nothing ever clears it, and next checks it only while the layout panel is
     * shown.
     */
    private EmPositionModelBean mSelectedPositionModel;

    private ViewAnimator mPageAnimator;
    private TextView mNameTv;
    private TextView mDateTv;
    private ViewAnimator mTimeAnimator;
    private RecyclerView mTimeRv;
    private LinearLayout mPositionModelLy;
    private RecyclerView mPositionModelRv;
    private TextView mValueServiceTv;
    /**
     * Kept from onCreateView so the two adapters can inflate their rows.
     */
    private LayoutInflater mLayoutInflater;

    @Override
    public EmBookInfo1Presenter createPresenter() {
        // Reads mEmMeetingRoomListBean, which onAttach sets from the arguments; building the
        // presenter before onAttach has run would throw a NullPointerException.
        return new EmBookInfo1Presenter(mEmMeetingRoomListBean.getMeetingRoomId());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mEmMeetingRoomListBean = (EmMeetingRoomListBean) getArguments().getSerializable(ARG_EmMeetingRoomListBean);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayoutInflater = inflater;
        View view = inflater.inflate(R.layout.em_book_info1_fragment, container, false);
        mPageAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_em_book_info1_fragment);
        mNameTv = (TextView) view.findViewById(R.id.nameTv_em_book_info1_fragment);
        mDateTv = (TextView) view.findViewById(R.id.dateTv_em_book_info1_fragment);
        mTimeAnimator = (ViewAnimator) view.findViewById(R.id.timeAnimator_em_book_info1_fragment);
        mTimeRv = (RecyclerView) view.findViewById(R.id.timeRv_em_book_info1_fragment);
        mPositionModelLy = (LinearLayout) view.findViewById(R.id.positionModelLy_em_book_info1_fragment);
        mPositionModelRv = (RecyclerView) view.findViewById(R.id.positionModelRv_em_book_info1_fragment);
        mValueServiceTv = (TextView) view.findViewById(R.id.valueServiceTv_em_book_info1_fragment);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolBarManager.setTitle(getString(R.string.em_multi_list_title_string));
        // Next runs the checks in next() and only saves and moves on when they all pass.
        mToolBarManager.showNext(true).clickNext(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        mTimeRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Lets the enclosing scrolling parent carry the time list along with the page, instead of
        // the list scrolling on its own.
        mTimeRv.setNestedScrollingEnabled(false);
        // Layout cards scroll sideways, one after another.
        mPositionModelRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mDateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDate();
            }
        });
        mValueServiceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving before the service page opens means that page works on a row that already
                // holds the current date and time.
                saveBookInfo();
                getContainerView().showServicePage(getActivity(), EmBookInfo1Fragment.this,
                        mEmMeetingRoomListBean.getMeetingRoomId(), 0, 2, true);
            }
        });
        // Starts loading the room. The first day and its times are requested only once
        // showEmBookInfo1Ui runs, or when the user picks a date.
        presenter.updateEmDetail();
    }

    /**
     * The first day the room may be booked from the app, and the last.
     */
    private DateTime getFirstDay() {
        // The offset counts from today's midnight, so the time of day never matters: with
        // A_BeforeDaysStart 1, the first day is tomorrow.
        return DateTime.now().withTimeAtStartOfDay().plusDays(mEmMeetingRoomListBean.getA_BeforeDaysStart());
    }

    private DateTime getLastDay() {
        // The max keeps the last day from falling before the first. Start 1 and end 7 allow
        // tomorrow through seven days from today; start 3 and end 0 allow only the day three days
        // out.
        return DateTime.now().withTimeAtStartOfDay().plusDays(Math.max(mEmMeetingRoomListBean.getA_BeforeDaysStart(),
                mEmMeetingRoomListBean.getA_BeforeDaysEnd()));
    }

    private void chooseDate() {
        // The picker opens on the day already chosen, otherwise on the first bookable day.
        DateTime initial = mDate == null ? getFirstDay() : mDate;
        getContainerView().showDatePickerUiAction(initial, getFirstDay(), getLastDay())
                .subscribe(new Action1<DateTime>() {
                    @Override
                    public void call(DateTime dateTime) {
                        // Trimmed to midnight so mDate has the same form getFirstDay produces and
                        // the range built in showDate starts at 00:00:00.
                        showDate(dateTime.withTimeAtStartOfDay());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed picker only prints the error; mDate and the time list stay as
                        // they were.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * A new day drops the time chosen before and asks for the times of that day.
     */
    private void showDate(DateTime date) {
        mDate = date;
        // Cleared because the old slot belongs to the previous day's list. next() then refuses to
        // go on until a new slot is tapped.
        mSelectedTime = null;
        mDateTv.setText(date.toString("yyyy-MM-dd"));
        // Asks for the whole day: from its 00:00:00 to one second before the next midnight, which
        // is the same date at 23:59:59.
        presenter.getEmBookTimeListPresenter().getBookTimeList(date.toString(DATE_TIME_PATTERN),
                date.plusDays(1).minusSeconds(1).toString(DATE_TIME_PATTERN), false, false);
    }

    /**
     * Keeps the choice in the one stored EmBookInfo1Bean, the row the service page adds its
     * services to.
     */
    private EmBookInfo1Bean saveBookInfo() {
        // findFirst returns the existing row when there is one, so repeated saves from the service
        // link and from Next update a single row instead of adding more.
        EmBookInfo1Bean bookInfo1Bean = DataSupport.findFirst(EmBookInfo1Bean.class);
        if (bookInfo1Bean == null) {
            bookInfo1Bean = new EmBookInfo1Bean();
        }
        // Each part is written only when it has been chosen, so a part still null leaves whatever
        // value the row already held.
        if (mDate != null) {
            bookInfo1Bean.setMeetingRoomServiceDate(mDate.toString(DATE_TIME_PATTERN));
        }
        if (mSelectedTime != null) {
            // The slot id is stored as decimal text, e.g. 15 as "15".
            bookInfo1Bean.setMeetingRoomServiceTimeId(String.valueOf(mSelectedTime.getMeetingRoomServiceTimeId()));
            bookInfo1Bean.setMeetingRoomServiceTimeString(mSelectedTime.getBookTimePeriod());
            bookInfo1Bean.setBookingStartTime(mSelectedTime.getBookingTimeStart());
            bookInfo1Bean.setBookingEndTime(mSelectedTime.getBookingTimeEnd());
            // A slot without a price leaves the row's price as it was.
            if (mSelectedTime.getServicePrice() != null) {
                bookInfo1Bean.setServicePrice(mSelectedTime.getServicePrice());
            }
        }
        if (mSelectedPositionModel != null) {
            bookInfo1Bean.setMeetingRoomPositionModeId(String.valueOf(mSelectedPositionModel.getMeetingRoomPositionModeId()));
        }
        bookInfo1Bean.save();
        return bookInfo1Bean;
    }

    private void next() {
        // The checks run in page order: date, then time, then layout. The first missing one shows
        // its message and stops.
        if (mDate == null) {
            showInfo(R.string.funb_em_select_date_first);
            return;
        }
        if (mSelectedTime == null) {
            showInfo(R.string.funb_em_select_time_first);
            return;
        }
        // A layout is required only while the layout panel shows. The panel hides when the layout
        // list comes back empty or fails, and the booking can then go on without one.
        if (mEmMeetingRoomListBean.isHasPositionModel() && mPositionModelLy.getVisibility() == View.VISIBLE
                && mSelectedPositionModel == null) {
            showInfo(R.string.funb_em_select_position_model_first);
            return;
        }
        // Saved before leaving, so the stored row is current when the next page opens.
        saveBookInfo();
        getContainerView().showBookInfo2UserInfoPage(getActivity(), this, mEmMeetingRoomListBean);
    }

    //region the room
    @Override
    public void showLoadingEmBookInfo1Ui() {
        // Child order of mPageAnimator: 0 content, 1 loading, 2 empty, 3 fail.
        mPageAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyEmBookInfo1Ui() {
        mPageAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailEmBookInfo1Ui() {
        mPageAnimator.setDisplayedChild(3);
    }

    @Override
    public void showEmBookInfo1Ui() {
        // Prefers the presenter's loaded room. When the presenter has none, the argument bean is
        // kept so the page can still show.
        if (presenter.getEmMeetingRoomListBean() != null) {
            mEmMeetingRoomListBean = presenter.getEmMeetingRoomListBean();
        }
        mPageAnimator.setDisplayedChild(0);
        mNameTv.setText(String.format(getString(R.string.em_meeting_room_common_title_name_bracket),
                mEmMeetingRoomListBean.getMeetingRoomName()));
        // The value-added services link and the layout panel appear only for rooms that have them.
        SysRes.setVisibleOrGone(mValueServiceTv, mEmMeetingRoomListBean.isHasAddService());
        SysRes.setVisibleOrGone(mPositionModelLy, mEmMeetingRoomListBean.isHasPositionModel());
        if (mEmMeetingRoomListBean.isHasPositionModel()) {
            // Layouts are asked for only here. The panel may still hide later if none come back.
            presenter.getEmPositionModelPresenter().getPositionModel();
        }
        // Keeps a day chosen before a reload; the first time through, it uses the first bookable
        // day. Either way showDate asks again for that day's times and drops the chosen slot.
        showDate(mDate == null ? getFirstDay() : mDate);
    }
    //endregion

    //region the times of the day
    @Override
    public void showLoadingEmAvailableTimeUi() {
        // mTimeAnimator uses the same child order as the page: 0 list, 1 loading, 2 empty, 3 fail.
        mTimeAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyEmAvailableTimeUi(String date, String currentDateN, boolean amChecked, boolean pmChecked) {
        // The date and checked arguments are not used; only the time panel changes.
        mTimeAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailEmAvailableTimeUi(String date, String currentDateN, boolean amChecked, boolean pmChecked) {
        mTimeAnimator.setDisplayedChild(3);
    }

    @Override
    public void showEmAvailableTimeUi(String date, String currentDateN, boolean amChecked, boolean pmChecked) {
        // A null list shows as an empty one. A new adapter is set each time, so the rows always
        // match the latest list.
        ArrayList<EmBookTimeListBean> times = presenter.getEmBookTimeListPresenter().getEmBookTimeListBeen();
        mTimeRv.setAdapter(new TimeAdapter(times == null ? new ArrayList<EmBookTimeListBean>() : times));
        mTimeAnimator.setDisplayedChild(0);
    }

    /**
     * A time can be chosen when it is bookable and no one holds it.
     */
    static boolean isChoosable(EmBookTimeListBean time) {
        // Both the row's enabled state and its click check use this, so the two stay in step.
        return time.isAvailable() && !time.isClientSubmitTimeHasOccupy();
    }

    /**
     * Lists one day's slots; a row is highlighted when its object is mSelectedTime itself,
     * compared by reference.
     */
    private class TimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final ArrayList<EmBookTimeListBean> mTimes;

        TimeAdapter(ArrayList<EmBookTimeListBean> times) {
            mTimes = times;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. The row's
            // views are looked up again on every bind.
            return new RecyclerView.ViewHolder(mLayoutInflater.inflate(R.layout.em_book_info1_time_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final EmBookTimeListBean time = mTimes.get(position);
            TextView periodTv = (TextView) holder.itemView.findViewById(R.id.periodTv_em_book_info1_time_item);
            TextView priceTv = (TextView) holder.itemView.findViewById(R.id.priceTv_em_book_info1_time_item);
            periodTv.setText(time.getBookTimePeriod());
            // A slot without a price shows empty text. toPlainString prints the number without an
            // exponent, so 1E+2 shows as 100.
            priceTv.setText(time.getServicePrice() == null ? "" : time.getServicePrice().toPlainString());
            holder.itemView.setEnabled(isChoosable(time));
            holder.itemView.setSelected(time == mSelectedTime);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a slot that cannot be chosen shows the booked message and leaves the
                    // current selection untouched.
                    if (!isChoosable(time)) {
                        showInfo(R.string.em_activity_time_period_booked_toast);
                        return;
                    }
                    mSelectedTime = time;
                    // Rebinds every row, so the old highlight goes off and the new one comes on.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mTimes.size();
        }
    }
    //endregion

    //region the room's layouts
    @Override
    public void showLoadingEmPositionModelUi() {
    }

    @Override
    public void showEmptyEmPositionModelUi() {
        // With no layouts to choose from, the panel hides, and that also lifts next()'s layout
        // requirement.
        SysRes.setVisibleOrGone(mPositionModelLy, false);
    }

    @Override
    public void showFailEmPositionModelUi() {
        SysRes.setVisibleOrGone(mPositionModelLy, false);
    }

    @Override
    public void showEmPositionModelUi() {
        ArrayList<EmPositionModelBean> positionModels = presenter.getEmPositionModelPresenter().getEmPositionModelBeen();
        // The panel shows only when at least one layout came back.
        SysRes.setVisibleOrGone(mPositionModelLy, positionModels != null && !positionModels.isEmpty());
        mPositionModelRv.setAdapter(new PositionModelAdapter(positionModels == null
                ? new ArrayList<EmPositionModelBean>() : positionModels));
    }

    private class PositionModelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final ArrayList<EmPositionModelBean> mPositionModels;

        PositionModelAdapter(ArrayList<EmPositionModelBean> positionModels) {
            mPositionModels = positionModels;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(mLayoutInflater.inflate(
                    R.layout.em_order_detail_position_model_list_item_fragment, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final EmPositionModelBean positionModel = mPositionModels.get(position);
            ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.em_order_detail_position_model_item_img);
            TextView titleTv = (TextView) holder.itemView.findViewById(R.id.em_order_detail_position_model_item_title_tv);
            new ImageBuilder().setDefaultImageRes(R.drawable.loading_bg_cn_2_1)
                    .display(imageView, positionModel.getMeetingRoomPositionModeImage());
            titleTv.setText(positionModel.getMeetingRoomPositionModeName());
            // The highlight matches by reference to the chosen object.
            holder.itemView.setSelected(positionModel == mSelectedPositionModel);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping selects this layout. There is no way to clear the choice, only to
                    // pick another one.
                    mSelectedPositionModel = positionModel;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mPositionModels.size();
        }
    }
    //endregion

    /**
     * Carries the room the booking is for.
     */
    public static class Builder extends EmFragmentBuilder<EmBookInfo1Fragment> implements Parcelable {
        /**
         * Held until create() moves it into the fragment's arguments, and written out when the
         * builder itself is parcelled.
         */
        private EmMeetingRoomListBean mEmMeetingRoomListBean;

        public Builder(Context context, EmMeetingRoomListBean emMeetingRoomListBean) {
            super(context);
            mEmMeetingRoomListBean = emMeetingRoomListBean;
        }

        @Override
        public EmBookInfo1Fragment create() {
            EmBookInfo1Fragment fragment = new EmBookInfo1Fragment();
            Bundle args = new Bundle();
            // The room goes into the arguments rather than a field, so Android hands it back when
            // it recreates the fragment, and onAttach reads it from there.
            args.putSerializable(ARG_EmMeetingRoomListBean, mEmMeetingRoomListBean);
            fragment.setArguments(args);
            return fragment;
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
            // Only the room is written; the Parcel constructor reads it back in the same order.
            dest.writeSerializable(mEmMeetingRoomListBean);
        }

        protected Builder(Parcel in) {
            mEmMeetingRoomListBean = (EmMeetingRoomListBean) in.readSerializable();
        }

        /**
         * Parcelable requires this field so Android can rebuild a Builder from a Parcel.
         */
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
