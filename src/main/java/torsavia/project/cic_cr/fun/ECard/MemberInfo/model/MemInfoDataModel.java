/*
 * Builds and runs the member-certification server requests for the member-info screens, turning
 * each JSON reply into a bean through ModelSource observables. getMemberCertificationArg builds
 * the request argument from form rows saved with LitePal, and callers pass that argument to one of
 * the observable factories. Each request that is built from an argument goes to the same
 * MemberCertification method with the background server option; the factories differ in parser,
 * error pre-handler and caching mode. The building list is kept in the static sMemInfoDataCache,
 * which each constructor call and destroyMemInfoDataCache replace with an empty holder.
 */
package torsavia.project.cic_cr.fun.ECard.MemberInfo.model;

import android.content.Context;

import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerResultParser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import torsavia.project.cic_cr.fun.ECard.MemberInfo.model.bean.MemAuthBuildingListBean;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.model.bean.MemAuthPageCache;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.model.bean.MemInfoBean;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.model.bean.MemInfoEditPageCache;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.model.bean.MemInfoResultType;
import torsavia.project.cic_cr.pub.model.AppConfiguration;
import torsavia.project.cic_cr.utils.ServerUtil;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class MemInfoDataModel {

    /**
     * Holds results kept in memory between requests; a null building list means nothing is cached
     * yet.
     */
    public class MemInfoDataCache{
        MemAuthBuildingListBean mMemAuthBuildingListBean;

        public MemAuthBuildingListBean getMemAuthBuildingListBean() {
            return mMemAuthBuildingListBean;
        }

        public void setMemAuthBuildingListBean(MemAuthBuildingListBean memAuthBuildingListBean) {
            this.mMemAuthBuildingListBean = memAuthBuildingListBean;
        }
    }

    /**
     * Static and shared by every MemInfoDataModel instance, so constructing another model also
     * drops the cached building list.
     */
    public static MemInfoDataCache sMemInfoDataCache;
    public MemInfoDataModel(){
        sMemInfoDataCache = new MemInfoDataCache();
    }
    /**
     * Replacing the holder rather than clearing its field leaves the memory function in
     * getBuildingListObservable reading a null list until a new reply is stored.
     */
    public void destroyMemInfoDataCache(){
        sMemInfoDataCache = new MemInfoDataCache();
    }

    public static MemInfoDataCache getMemInfoDataCache(){
        return sMemInfoDataCache;
    }

    /**
     * Copies the saved form into a request argument. It reads the first stored MemAuthPageCache
     * and MemInfoEditPageCache rows and calls their getters directly, so the edit-page row must
     * exist, and for DoType 4 the auth-page row too. Personal fields are copied for every DoType;
     * building, unit and auth company tel only for DoType 4, and UserId only for DoType 6. For
     * example, DoType 6 with UserId 15 leaves BuildingId at 0 and AuUnit null, and both are still
     * sent in the JSON.
     */
    public MemInfoServerInterface.MemberCertificationArg getMemberCertificationArg(long DoType,long UserId){
        MemInfoServerInterface.MemberCertificationArg arg = new MemInfoServerInterface.MemberCertificationArg(DoType) ;
        MemAuthPageCache memAuthPageCache = DataSupport.findFirst(MemAuthPageCache.class);
        MemInfoEditPageCache memInfoEditPageCache = DataSupport.findFirst(MemInfoEditPageCache.class);

        // Submitting certification needs the building, unit and company tel entered on the auth
        // page in addition to the personal details.
        if(MemInfoServerInterface.MemberCertificationArg.DO_TYPE_4_SUBMIT_INFO == DoType){
            arg.setBuildingId(memAuthPageCache.getBuildingId());
            arg.setAuUnit(memAuthPageCache.getUnit());
            arg.setAuCompanyTel(memAuthPageCache.getCompanyTel());
        }
        arg.setNameChi(memInfoEditPageCache.getChiName());
        arg.setNameEng(memInfoEditPageCache.getEngName());
        arg.setGender(memInfoEditPageCache.getGender());
        arg.setCompany(memInfoEditPageCache.getCompanyName());
        arg.setCompanyTel(memInfoEditPageCache.getCompanyTel());
        arg.setEmail(memInfoEditPageCache.getEmailAddress());
        arg.setMobilePhone(memInfoEditPageCache.getPersonalTel());
        arg.setBirthday(memInfoEditPageCache.getBirthDay());
        // Only the update request names the user; the other types leave UserId at 0.
        if(MemInfoServerInterface.MemberCertificationArg.DO_TYPE_6_UPDATE_INFO == DoType){
            arg.setUserId(UserId);
        }
        return arg;
    }

    /**
     * Reuses the certification request but relies on this class's own error pre-handler, so code
     * 2002 and statusless replies reach the parser as null instead of failing. MODE_N bypasses the
     * memory cache used by getBuildingListObservable.
     */
    public Observable<MemAuthBuildingListBean> doMemberCertificationObservable(MemInfoServerInterface.MemberCertificationArg memberCertificationArg){
        return new ModelSource<>(AppConfiguration.getContext(),
                ServerUtil.getBgServerOption(),
                MemInfoServerInterface.MemberCertification.getInstance(memberCertificationArg),
                new Func1<String, MemAuthBuildingListBean>() {
                    @Override
                    public MemAuthBuildingListBean call(String resultData) {
                        //转成 json 结构
                        Gson gson = new Gson();
                        // Gson returns null for a null or empty reply, such as the null that
                        // createPreHandleErrorcodeFunc emits for code 2002. Substituting an empty
                        // bean lets such replies pass the validity check as an empty list.
                        MemAuthBuildingListBean rstObj = gson.fromJson(resultData, new TypeToken<MemAuthBuildingListBean>(){}.getType());
                        if (null == rstObj) {
                            rstObj = new MemAuthBuildingListBean();
                        }
                        return rstObj;
                    }
                })
                .setIsDataValidFun(new Func1<MemAuthBuildingListBean, Boolean>() {
                    @Override
                    public Boolean call(MemAuthBuildingListBean rstObj) {

                        return null != rstObj ? true : false;
                    }
                })
                .setPreHandleErrorcodeFunc(createPreHandleErrorcodeFunc())
                .setLogMode(true,true).setMode(ModelSource.MODE_N).Observable();

    }

    /**
     * Sends the certification request and parses the reply as MemInfoResultType. It uses the
     * shared ServerResultErrorCodePreHandler instead of this class's version. It also keeps a null
     * parse, so an empty reply makes the validity check return false rather than yielding an empty
     * result.
     */
    public Observable<MemInfoResultType> doAuthObservable(MemInfoServerInterface.MemberCertificationArg memberCertificationArg){
        return new ModelSource<>(AppConfiguration.getContext(),
                ServerUtil.getBgServerOption(),
                MemInfoServerInterface.MemberCertification.getInstance(memberCertificationArg),
                new Func1<String, MemInfoResultType>() {
                    @Override
                    public MemInfoResultType call(String resultData) {
                        //转成 json 结构
                        Gson gson = new Gson();
                        MemInfoResultType rstObj = gson.fromJson(resultData, new TypeToken<MemInfoResultType>(){}.getType());
                        return rstObj;
                    }
                })
                .setIsDataValidFun(new Func1<MemInfoResultType, Boolean>() {
                    @Override
                    public Boolean call(MemInfoResultType rstObj) {
                        return null != rstObj ? true : false;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true,true).setMode(ModelSource.MODE_N).Observable();

    }

    /**
     * Wraps a raw server reply in an Observable that emits the result data or an error. A valid
     * reply with a success status emits its data. A valid reply with failure statuses looks only
     * at the first of them. A valid reply with no status at all emits null. A reply that
     * ServerResultParser cannot read fails with ServerResultFormatException. Each path either
     * errors or emits once and completes.
     */
    public static Func1<String,Observable<String>> createPreHandleErrorcodeFunc() {
        return new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(final String result) {
                return Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        ServerResultParser parser = new ServerResultParser(result);

                        if (parser.isResultValid()){
                            RequestStatus prs = parser.getSuccRequestStatus();
                            String resultData = parser.getResultData();

                            // The success status is checked first, so it wins even when failure
                            // statuses are also present.
                            if(prs != null){
                                subscriber.onNext(resultData);
                                subscriber.onCompleted();
                                return;
                            }

                            ArrayList<RequestStatus> errorPrsList = parser.getFailRequestStatuses();
                            if(errorPrsList.size()>0){
                                // Only the first failure is tested: statuses with codes 2002 then
                                // 3001 emit null, while 3001 then 2002 raise ErrorCodeException
                                // for 3001.
                                RequestStatus rpsError = errorPrsList.get(0);
                                final int iErrorCode = rpsError.getStateCode();
                                // 2002 is treated as an empty result rather than an error
                                if(iErrorCode != 2002){
                                    subscriber.onError(new ErrorCodeException(rpsError,resultData));
                                }else{
                                    subscriber.onNext(null);
                                    subscriber.onCompleted();
                                }
                            }else{
                                subscriber.onNext(null);
                                subscriber.onCompleted();
                            }
                            return;
                        }else {
                            subscriber.onError(new ServerResultFormatException());
                        }

                    }
                });
            }
        };
    }

    /**
     * MODE_MND with setMemoryFun serves the list from sMemInfoDataCache when it is present and
     * stores a fresh reply there. Call destroyMemInfoDataCache to make the next call go to the
     * server.
     */
    public Observable<MemAuthBuildingListBean> getBuildingListObservable(MemInfoServerInterface.MemberCertificationArg memberCertificationArg){
        return new ModelSource<MemAuthBuildingListBean, HttpRequestable>(AppConfiguration.getContext(),
                ServerUtil.getBgServerOption(),
                MemInfoServerInterface.MemberCertification.getInstance(memberCertificationArg),
                new Func1<String, MemAuthBuildingListBean>() {
                    @Override
                    public MemAuthBuildingListBean call(String resultData) {
                        //转成 json 结构
                        Gson gson = new Gson();
                        // There is no empty-bean fallback here, so a null parse fails the validity
                        // check.
                        MemAuthBuildingListBean rstObj = gson.fromJson(resultData,
                                new TypeToken<MemAuthBuildingListBean>(){}.getType());
                        return rstObj;
                    }
                })
                .setIsDataValidFun(new Func1<MemAuthBuildingListBean, Boolean>() {
                    @Override
                    public Boolean call(MemAuthBuildingListBean rstObj) {
                        return null != rstObj ? true : false;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true,true).setMode(ModelSource.MODE_MND)
                //读取内存缓存数据
                .setMemoryFun(
                        new Func1<HttpRequestable, MemAuthBuildingListBean>() {
                            @Override
                            public MemAuthBuildingListBean call(HttpRequestable mode) {
                                return sMemInfoDataCache.getMemAuthBuildingListBean();
                            }
                        },
                        new Action1<MemAuthBuildingListBean>() {
                            @Override
                            public void call(MemAuthBuildingListBean memoryData) {
                                sMemInfoDataCache.setMemAuthBuildingListBean(memoryData);
                                return;
                            }
                        }
                )
                .Observable();

    }

    /**
     * Expects the reply data to be a JSON array of MemInfoBean and emits only its first element;
     * an array of three beans yields the first.
     */
    public Observable<MemInfoBean> getOtherSampleObservable(String defCityId){

        return new ModelSource<>(AppConfiguration.getContext(),
                ServerUtil.getBgServerOption(),
                null,
                new Func1<String, MemInfoBean>() {
                    @Override
                    public MemInfoBean call(String resultData) {
                        //转成 json 结构
                        Gson gson = new Gson();
                        ArrayList<MemInfoBean> rstObj = gson.fromJson(resultData,
                                new TypeToken<ArrayList<MemInfoBean>>(){}.getType());
                        MemInfoBean mitem = rstObj.get(0);
                        return mitem;
                    }
                }
        )
                .setIsDataValidFun(new Func1<MemInfoBean, Boolean>() {
                    @Override
                    public Boolean call(MemInfoBean rstObj) {
                        return null != rstObj ? true : false;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true,true).setMode(ModelSource.MODE_MND)
                .Observable();
    }



}
