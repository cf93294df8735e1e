/*
 * Presents an in-memory list of floors and the units of the selected floor. updateFloorList stores
 * the given list, shows it and selects the first floor; selecting pushes that floor's units into a
 * child UnitListPresenter. This presenter is the child's UnitListView and forwards each unit
 * callback to its own FloorListView, so the child must be attached through attachView before
 * selections are made. No request is sent, because the list is emitted directly by
 * Observable.just.
 */
package com.welbelia.basic.fun.locationSelection.floor.presenter;

import com.welbelia.basic.fun.R;
import com.welbelia.basic.fun.locationSelection.floor.model.bean.FloorBean;
import com.welbelia.basic.fun.locationSelection.floor.view.inter.FloorListView;
import com.welbelia.basic.fun.locationSelection.unit.model.bean.UnitBean;
import com.welbelia.basic.fun.locationSelection.unit.presenter.UnitListPresenter;
import com.welbelia.basic.fun.locationSelection.unit.view.inter.UnitListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class FloorListPresenter extends BasePresenter<FloorListView> implements UnitListView {
    private Subscription mSubscription;
    /**
     * Null until a floor is selected, and null again when the selection falls on an empty or
     * missing list.
     */
    private FloorBean mSelectedFloorBean;

    /**
     * The list passed to updateFloorList, stored as the same instance.
     */
    List<FloorBean> mFloorBeanList;

    private UnitListPresenter mUnitListPresenter;


    /**
     * 构造方法
     */
    public FloorListPresenter() {
        // 创建 子Model 项目列表 单ViewModel管理类
        mUnitListPresenter = new UnitListPresenter();
    }

    @Override
    public void attachView(FloorListView view) {
        super.attachView(view);

        //  子Model 项目列表 单ViewModel管理类 绑定View
        mUnitListPresenter.attachView(this);
    }


    /**
     * 填充 视图View /  更新模型数据 Model
     * 第2件事：发送请求 获取数据
     */
    public void updateFloorList(final ArrayList<FloorBean> floorList) {
        // Without an attached view the list is neither stored nor shown.
        if (!isViewAttached()) return;

        /*第2件事：开始加载数据*/
        mSubscription = Observable.just(floorList).subscribe(new Action1<List<FloorBean>>() {
            // Observable.just emits the list at once on the calling thread, so this callback runs
            // before updateFloorList returns.
            @Override
            public void call(List<FloorBean> floorList) {
                /*第3件事：显示数据 显示列表内容界面*/
                if (!isViewAttached()) return;
                mFloorBeanList = floorList;
                // Selecting index 0 right after showing means even a null list ends in a valid
                // state. For example, with null, mFloorBeanList becomes null,
                // getFloorBean8Position(0) returns null, and the unit list is fed an empty list.
                getView().showFloorListUi();

                // 自动 默认选择 第1个  楼层
                selectFloor(0);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

                if (!isViewAttached()) return;
                final FloorListView view = getView();

                // 检查错误类型
                if (ModelSourceExceptionUtils.dealCommonException(throwable, view)) {
                    // With Observable.just as the source, these error branches can run only when
                    // the success callback throws.
                    view.showFailFloorListUi();
                } else if (throwable instanceof NoSuchElementException) {
                    // 此项目列表为空
                    view.showEmptyFloorListUi();
                } else {
                    // 否则出现 未处理错误
                    view.showFailFloorListUi();
                    // 检查服务器返回错误码
                    if (throwable instanceof ErrorCodeException) {
                        RequestStatus failedServerInform = ((ErrorCodeException) throwable).getRequestStatus();
                        int errorCode = failedServerInform.getStateCode();
                        String serverMSG = failedServerInform.getStateMsg();


                        // 显示 错误信息
                        showInfo(serverMSG);
                        // A server error code shows its message without logging.
                        return;
                    }

                    // 否则为 未处理的异常
                    // 显示 错误信息
                    showInfo(R.string.util_toast_failed_get_data);

                    L.e(throwable);
                }
            }
        });
    }

    @Override
    public void detachView(boolean destroyingActivity) {

        // 子ViewModel 解绑
        mUnitListPresenter.detachView(destroyingActivity);

        // The child presenter is detached first, then this presenter's own subscription is
        // cancelled.
        super.detachView(destroyingActivity);

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

//     *****************************************   public interface    *******************************************
//     *****************************************   public interface    *******************************************
//     *****************************************   public interface    *******************************************


    public List<FloorBean> getFloorBeanList() {
        // A fresh empty list is returned when none is stored, so adding to it does not change the
        // presenter's state.
        return mFloorBeanList == null ? new ArrayList<FloorBean>() : mFloorBeanList;
    }


    public FloorBean getFloorBean8Position(int position) {
        // A null or empty list gives null. Otherwise the position must be in range, since List.get
        // throws IndexOutOfBoundsException, for example for position 3 on a 2-item list.
        if (mFloorBeanList == null || mFloorBeanList.size() == 0) {
            return null;
        }
        return mFloorBeanList.get(position);
    }

    /**
     * 选择楼层
     * 刷新项目列表
     */
    public void selectFloor(int position) {
        // 选中的 楼层
        mSelectedFloorBean = getFloorBean8Position(position);
        // Requires an attached view, since getView is used without a check; the view is told even
        // when the selection is null.
        getView().showSelectedFloorUiAction(mSelectedFloorBean);


        // 刷新 子项目列表
        final ArrayList<UnitBean> unitList = new ArrayList<UnitBean>();
        // A null selection is replaced by a new empty list, so that case never hands the child a
        // null list; a selected floor's own UnitInfo is passed as the same instance.
        final ArrayList<UnitBean> selectedFloorUnitList = mSelectedFloorBean != null ? mSelectedFloorBean.getUnitInfo() : unitList;

        getUnitListPresenter().updateUnitList(selectedFloorUnitList);
    }

    /**
     * 获取 楼层列表大小
     */
    public int getFloorListSize() {
        // Gives 0 for a null list, matching getFloorBeanList.
        return mFloorBeanList == null ? 0 : mFloorBeanList.size();
    }

//     *****************************************   subject Presenter Interface   *******************************************
//     *****************************************   subject Presenter Interface   *******************************************
//     *****************************************   subject Presenter Interface   *******************************************

    /**
     * 获取 项目列表 view管理类
     */
    public UnitListPresenter getUnitListPresenter() {
        return mUnitListPresenter;
    }


//     *****************************************   implement BuzObj Presenter Interface   *******************************************
//     *****************************************   implement BuzObj Presenter Interface   *******************************************
//     *****************************************   implement BuzObj Presenter Interface   *******************************************


    @Override
    public void showUnitListUi() {
        // Each callback from the child UnitListPresenter is forwarded unchanged to this
        // presenter's view, and none checks that a view is attached.
        getView().showUnitListUi();
    }

    @Override
    public void showEmptyUnitListUi() {
        getView().showEmptyUnitListUi();
    }

    @Override
    public void showFailUnitListUi() {
        getView().showFailUnitListUi();
    }

    @Override
    public void showSelectedUnitUiAction(UnitBean unit) {
        getView().showSelectedUnitUiAction(unit);
    }


//     *****************************************   异步操作 的 接口   *******************************************
//     *****************************************   异步操作 的 接口   *******************************************
//     *****************************************   异步操作 的 接口   *******************************************


    /**
     * 获取 当前选中的 楼层
     */
    public FloorBean getSelectedFloorBean() {
        return mSelectedFloorBean;
    }

}
