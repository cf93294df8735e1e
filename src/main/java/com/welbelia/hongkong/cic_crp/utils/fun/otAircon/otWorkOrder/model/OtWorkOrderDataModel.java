/*
 * Connects the air-conditioning work-order screens to the server by supplying a generic
 * BaseBuzObjDataManager with request builders and Gson parsers for listing, paging, detail, upload
 * and delete. It also adds three update calls, each built as a ModelSource observable. Two of the
 * flows, order update and repair upload, first send any local bitmaps through ImageModule. They
 * then join the returned FileUrl values into the argument and only then send the main request.
 * Paged list state lives in one inner cache that remembers the last multi-list argument, so that
 * argument must be stored before the cache builds its first-page request.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.OtAirconModule;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.bean.OtWorkOrderBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.bean.ResultTypeBean;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.mainland.publibs.imagemodule.uploadImgs.UploadMultiImageCallback;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class OtWorkOrderDataModel extends BaseBuzObjDataManager<OtWorkOrderBean, ResultTypeBean, OtWorkOrderServerInterface.UploadRepairArg, OtWorkOrderServerInterface.DeleteRepairArg, OtWorkOrderServerInterface.GetRepairDetailArg, OtWorkOrderServerInterface.GetRepairDetail4EditingArg, OtWorkOrderServerInterface.GetRepairListArg, OtWorkOrderServerInterface.GetRepairMultiListArg, OtWorkOrderServerInterface.ModifyRepairArg> {

    private static final String TAG = OtWorkOrderDataModel.class.getSimpleName();

    /**
     * One shared paged cache with page size 10. Both destroy methods replace it with a new object
     * rather than clearing it, so a caller that kept the old reference keeps the old pages.
     */
    public RepairMultiPageBuzObjCache mRepairMultiPageCache = new RepairMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();

        // The recreated cache holds no list argument until getBuzObjMultiPageCache stores one
        // again.
        mRepairMultiPageCache = new RepairMultiPageBuzObjCache(10);
    }

    /**
     * Resets only the paged cache and leaves the caches handled by the base class untouched.
     */
    public void destroyBuzObjMultiCache() {
        mRepairMultiPageCache = new RepairMultiPageBuzObjCache(10);
    }


    public RepairMultiPageBuzObjCache getRepairMultiPageCache() {
        return mRepairMultiPageCache;
    }

    @Override
    protected Context getContext() {
        // Context, server option and locale are read from the OtAirconModule singleton on every
        // call rather than stored here, so changes made there apply to the next request.
        return OtAirconModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return OtAirconModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return OtAirconModule.getInstance().getLanguageMode();
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int pageIndex, OtWorkOrderServerInterface.GetRepairMultiListArg arg) {
        // The page index is not passed on; the requester is built from the argument and locale
        // alone.
        return OtWorkOrderServerInterface.GetMultiRepairList.getInstance(arg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<OtWorkOrderBean> getBuzObjMultiPageCache(OtWorkOrderServerInterface.GetRepairMultiListArg arg) {
        // Stores the argument on the shared cache before returning it, so the cache's first-page
        // request uses the latest argument. Calls with different arguments all get the same cache
        // instance.
        mRepairMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mRepairMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, OtWorkOrderServerInterface.GetRepairListArg arg) {
        return OtWorkOrderServerInterface.GetRepairList.newInstance(languageMode, arg);
    }

    @Override
    protected List<OtWorkOrderBean> parseBuzObjListFromResult(String rawData) {
        Gson gson = new Gson();
        // The TypeToken keeps the element type that generics erase, so Gson builds OtWorkOrderBean
        // objects instead of maps. Gson returns null for empty input, so the list can be null.
        ArrayList<OtWorkOrderBean> list = gson.fromJson(rawData, new TypeToken<ArrayList<OtWorkOrderBean>>() {
        }.getType());
        return list;
    }

    @Override
    protected OtWorkOrderBean createDefaultBuzObjObservable(OtWorkOrderServerInterface.GetRepairDetail4EditingArg buzObjDetail4EditingArg) {
        // The editing argument is ignored and a new, empty bean is always the starting value.
        return new OtWorkOrderBean();
    }

    @Override
    protected String serializationBuzObj(OtWorkOrderBean buzObj) {
        Gson gson = new Gson();
        // Gson writes the bean's field names as the JSON keys.
        return gson.toJson(buzObj);
    }

    @Override
    protected OtWorkOrderBean parseSingleBuzObjFromResult(String rawData) {
        Gson gson = new Gson();
        OtWorkOrderBean bean = gson.fromJson(rawData, OtWorkOrderBean.class);
        return bean;
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, OtWorkOrderServerInterface.GetRepairDetailArg arg) {
        return OtWorkOrderServerInterface.GetRepairDetail.newInstance(languageMode, arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, OtWorkOrderServerInterface.ModifyRepairArg arg) {
        return null;
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String rawData) {
        Gson gson = new Gson();
        ResultTypeBean bean = gson.fromJson(rawData, ResultTypeBean.class);
        return bean;
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, OtWorkOrderServerInterface.UploadRepairArg arg) {
        // Built with the constructor, and the locale is not passed to the request.
        return new OtWorkOrderServerInterface.UploadRepair(arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, OtWorkOrderServerInterface.DeleteRepairArg arg) {
        return OtWorkOrderServerInterface.DeleteRepair.newInstance(languageMode, arg);
    }

    public Observable<ResultTypeBean> getUpdateOtWorkOrderObservable(OtWorkOrderServerInterface.UpdateOtWorkOrderArg arg) {
        // Sends UpdateDefect and parses the reply into a ResultTypeBean. The server error code
        // goes through the shared pre-handler, with logging on and ModelSource.MODE_N. Unlike
        // updateOrderResultObservable, this call sends no images first.
        return new ModelSource<>(getContext(), getServerOption(), new OtWorkOrderServerInterface.UpdateDefect(arg),
                new Func1<String, ResultTypeBean>() {
                    @Override
                    public ResultTypeBean call(String result) {
                        ResultTypeBean uploadResult = new Gson().fromJson(result, ResultTypeBean.class);
                        return uploadResult;
                    }
                }).setIsDataValidFun(new Func1<ResultTypeBean, Boolean>() {
            @Override
            public Boolean call(ResultTypeBean resultTypeBean) {
                // Only a null parse result fails this check; the bean's fields are not inspected.
                return resultTypeBean != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).
                setLogMode(true, true).setMode(ModelSource.MODE_N).Observable();
    }

    public Observable<ResultTypeBean> updateOrderResultObservable(final OtWorkOrderServerInterface.UpdateOtWorkOrderArg arg) {
        // flatMap makes the update request wait until the image step has emitted the filled-in
        // argument. If the image upload errors, the error passes downstream and the update is
        // never sent.
        return getUpdateOtWorkOrderArgAfterImage(arg).flatMap(new Func1<OtWorkOrderServerInterface.UpdateOtWorkOrderArg, Observable<ResultTypeBean>>() {
            @Override
            public Observable<ResultTypeBean> call(OtWorkOrderServerInterface.UpdateOtWorkOrderArg arg) {
                return getUpdateOtWorkOrderObservable(arg);
            }
        });
    }

    private Observable<OtWorkOrderServerInterface.UpdateOtWorkOrderArg> getUpdateOtWorkOrderArgAfterImage(final OtWorkOrderServerInterface.UpdateOtWorkOrderArg arg) {
        ArrayList<Bitmap> lstImgBitmap = arg.getLocalBitmapPathList();

        // A null or empty bitmap list skips the upload step entirely and leaves the argument's
        // sign-name URL as it was.
        if (lstImgBitmap == null) {
            return Observable.just(arg);
        }

        if (lstImgBitmap.size() == 0) {
            return Observable.just(arg);
        }

        UploadMultiImageCallback callback = new UploadMultiImageCallback() {

            @Override
            public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String authorization, byte[] bytes) {
                // The user is read from the argument each time the upload module asks for a
                // request. The authorization string and image bytes come from the upload module.
                UserInterface userInterface = arg.getUser();
                return new OtWorkOrderServerInterface.UploadFileByUser(userInterface, authorization, bytes);
            }
        };

        Func1<String, UploadFileResult> resultParser = new Func1<String, UploadFileResult>() {
            public UploadFileResult call(String uploadRlt) {
                // Only the FileUrl field of each upload reply is used later.
                return new Gson().fromJson(uploadRlt, UploadFileResult.class);
            }
        };

        return ImageModule.getInstance().uploadMutilImages1(getContext(), getServerOption(), lstImgBitmap, callback, resultParser).map(new Func1<ArrayList<UploadFileResult>, OtWorkOrderServerInterface.UpdateOtWorkOrderArg>() {
            @Override
            public OtWorkOrderServerInterface.UpdateOtWorkOrderArg call(ArrayList<UploadFileResult> urlList) {
                // The URLs are joined with commas in the order the upload module returned them.
                // For example, replies "a" and "b" give "a,b", and a single reply "a" gives "a"
                // with no trailing comma. An empty result list gives "", which still overwrites
                // the argument's field.
                String signNameImageUrl = "";
                for (int i = 0; i < urlList.size(); i++) {
                    signNameImageUrl += urlList.get(i).FileUrl;
                    if (i != urlList.size() - 1) {
                        signNameImageUrl += ",";
                    }
                }
                // The same argument object is changed and passed on, so the caller's instance also
                // ends up with the joined URL string.
                arg.setSignNameImageUrl(signNameImageUrl);
                return arg;
            }
        });

    }

    public Observable<ResultTypeBean> updateMatterObservable(OtWorkOrderServerInterface.UpdateMatterArg arg) {
        // Same ModelSource setup as the order update, but it sends UpdateMatter and has no image
        // step.
        return new ModelSource<>(getContext(), getServerOption(), new OtWorkOrderServerInterface.UpdateMatter(arg),
                new Func1<String, ResultTypeBean>() {
                    @Override
                    public ResultTypeBean call(String result) {
                        ResultTypeBean uploadResult = new Gson().fromJson(result, ResultTypeBean.class);
                        return uploadResult;
                    }
                }).setIsDataValidFun(new Func1<ResultTypeBean, Boolean>() {
            @Override
            public Boolean call(ResultTypeBean resultTypeBean) {
                return resultTypeBean != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).
                setLogMode(true, true).setMode(ModelSource.MODE_N).Observable();
    }

    public Observable<ResultTypeBean> staffUpdateMalfunctionMatterObservable(OtWorkOrderServerInterface.StaffUpdateMalfunctionMatterArg arg) {
        // Same ModelSource setup again, this time sending StaffUpdateMalfunctionMatter with no
        // image step.
        return new ModelSource<>(getContext(), getServerOption(), new OtWorkOrderServerInterface.StaffUpdateMalfunctionMatter(arg),
                new Func1<String, ResultTypeBean>() {
                    @Override
                    public ResultTypeBean call(String result) {
                        ResultTypeBean uploadResult = new Gson().fromJson(result, ResultTypeBean.class);
                        return uploadResult;
                    }
                }).setIsDataValidFun(new Func1<ResultTypeBean, Boolean>() {
            @Override
            public Boolean call(ResultTypeBean resultTypeBean) {
                return resultTypeBean != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).
                setLogMode(true, true).setMode(ModelSource.MODE_N).Observable();
    }

    /**
     * 接收维修申请结果Observable
     */
    public Observable<ResultTypeBean> uploadApplyResultObservable(final OtWorkOrderServerInterface.UploadRepairArg arg) {
        // The base class's uploadBuzObjResultObservable runs only after the images are uploaded
        // and their URLs are written into the argument.
        return getUploadArgAfterImage(arg).flatMap(new Func1<OtWorkOrderServerInterface.UploadRepairArg, Observable<ResultTypeBean>>() {
            @Override
            public Observable<ResultTypeBean> call(OtWorkOrderServerInterface.UploadRepairArg otWorkOrderSubmitApply) {
                return uploadBuzObjResultObservable(otWorkOrderSubmitApply).Observable();
            }
        });
    }

    private Observable<OtWorkOrderServerInterface.UploadRepairArg> getUploadArgAfterImage(final OtWorkOrderServerInterface.UploadRepairArg arg) {
        // Same image handling as getUpdateOtWorkOrderArgAfterImage, applied to the repair upload
        // argument.
        ArrayList<Bitmap> lstImgBitmap = arg.getLocalBitmapPathList();

        if (lstImgBitmap == null) {
            return Observable.just(arg);
        }

        if (lstImgBitmap.size() == 0) {
            return Observable.just(arg);
        }

        UploadMultiImageCallback callback = new UploadMultiImageCallback() {

            @Override
            public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String authorization, byte[] bytes) {
                UserInterface user = arg.getUser();
                return new OtWorkOrderServerInterface.UploadFileByUser(user, authorization, bytes);
            }
        };

        Func1<String, UploadFileResult> resultParser = new Func1<String, UploadFileResult>() {
            public UploadFileResult call(String uploadRlt) {
                return new Gson().fromJson(uploadRlt, UploadFileResult.class);
            }
        };

        return ImageModule.getInstance().uploadMutilImages1(getContext(), getServerOption(), lstImgBitmap, callback, resultParser).map(new Func1<ArrayList<UploadFileResult>, OtWorkOrderServerInterface.UploadRepairArg>() {
            @Override
            public OtWorkOrderServerInterface.UploadRepairArg call(ArrayList<UploadFileResult> urlList) {
                // Joins the URLs with commas in the same way; for example, three replies "x", "y",
                // "z" give "x,y,z".
                String signNameImageUrl = "";
                for (int i = 0; i < urlList.size(); i++) {
                    signNameImageUrl += urlList.get(i).FileUrl;
                    if (i != urlList.size() - 1) {
                        signNameImageUrl += ",";
                    }
                }
                arg.setSignNameImageUrl(signNameImageUrl);
                return arg;
            }
        });

    }

    /**
     * Gson fills FileUrl from the JSON key of the same name, and the match is case-sensitive.
     */
    private class UploadFileResult {
        String FileUrl;
    }

    /**
     * A non-static inner class, so each cache is bound to this data model and uses its locale and
     * list-request builder.
     */
    public class RepairMultiPageBuzObjCache extends MultiPageBuzObjDataSet<OtWorkOrderBean> {
        private OtWorkOrderServerInterface.GetRepairMultiListArg mGetBuzObjMultiListArg;

        public RepairMultiPageBuzObjCache(int defaultPageSize) {
            super(defaultPageSize);
        }

        public void setGetBuzObjMultiListArg(OtWorkOrderServerInterface.GetRepairMultiListArg arg) {
            this.mGetBuzObjMultiListArg = arg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // The locale is read when the first page is requested, so a language change applies to
            // the next first-page load.
            Locale languageMode = getLanguageMode();
            // Asks for page 1. The argument passed is whatever getBuzObjMultiPageCache last
            // stored, which is null if it has never run on this cache.
            return createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }

}
