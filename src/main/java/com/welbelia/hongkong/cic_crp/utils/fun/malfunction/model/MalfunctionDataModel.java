/*
 * Manages malfunction records for one module. It plugs malfunction-specific request factories and
 * Gson parsing into the generic base data manager, and adds standalone server calls for detail,
 * material lists, clerk completion, worker actions, updates and withdrawal, each built as a
 * ModelSource observable. Creating a record is a chain: the record is sent first, and when the
 * server's result type is 1, a voice file and then images are uploaded, tagged with the
 * malfunction id from that result. Two in-memory caches are held: a paged list with page size 10,
 * and selected material and labor lists. Upload arguments can also be kept as one JSON map through
 * Helper_SpV2.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.ClerkDoneBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MaterialClassListBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MaterialSelectedListBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.ResultBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.ResultTypeBean;
import com.welbelia.mainland.publibs.imagemodule.uploadImgs.UploadMultiImageCallback;
import com.welbelia.utils.helper.Helper_SpV2;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;

public class MalfunctionDataModel extends BaseBuzObjDataManager<
        MalfunctionBean,
        ResultTypeBean,
        MalfunctionServerInterface.UploadMalfunctionArg,
        MalfunctionServerInterface.DeleteMalfunctionArg,
        MalfunctionServerInterface.GetMalfunctionDetailArg,
        MalfunctionServerInterface.GetMalfunctionDetail4EditingArg,
        MalfunctionServerInterface.GetMalfunctionListArg,
        MalfunctionServerInterface.GetMalfunctionMultiListArg,
        MalfunctionServerInterface.ModifyMalfunctionArg> {

    private final static String TAG = MalfunctionDataModel.class.getSimpleName();
    /**
     * The whole map of saved upload arguments is stored as a single JSON string under this key.
     * Every read and write in the upload-map region goes through this one entry.
     */
    private static final String KEY_UploadMalfunctionArgMapCache = "KEY_UploadMalfunctionArgMapCache";

    /**
     * Public and shared with callers. Page size 10 is handed to the base data set. The destroy
     * methods replace this instance rather than clearing it, so code still holding the old
     * reference keeps working on the old object.
     */
    public MalfunctionMultiPageBuzObjCache mMalfunctionMultiPageCache = new MalfunctionMultiPageBuzObjCache(10);
    /**
     * Like the list cache, it is replaced rather than cleared on reset. Callers should fetch it
     * again through the getter after destroyAllCache or destroyMalClerkDoneCache.
     */
    public MalClerkDoneDataCache mMalClerkDoneDataCache = new MalClerkDoneDataCache();


    @Override
    public void destroyAllCache() {
        // super runs first so the caches the base class manages are dropped too. Both local caches
        // are then rebuilt with the same page size of 10 used by the field initializers.
        super.destroyAllCache();
        mMalfunctionMultiPageCache = new MalfunctionMultiPageBuzObjCache(10);
        mMalClerkDoneDataCache = new MalClerkDoneDataCache();
    }

    @Override
    protected Context getContext() {
        // Context, server option and locale are read from the MalfunctionModule singleton on each
        // call rather than stored in a field. The base class therefore sees whatever the module
        // currently holds.
        return MalfunctionModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return MalfunctionModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return MalfunctionModule.getInstance().getLanguageMode();
    }

    public void destroyBuzObjMultiCache() {
        // Resets only the paged list. The clerk-done selections and the persisted upload map are
        // left as they are.
        mMalfunctionMultiPageCache = new MalfunctionMultiPageBuzObjCache(10);
    }

    public void destroyMalClerkDoneCache() {
        mMalClerkDoneDataCache = new MalClerkDoneDataCache();
    }

    public MalClerkDoneDataCache getMalClerkDoneDataCache() {
        return mMalClerkDoneDataCache;
    }

    public MalfunctionMultiPageBuzObjCache getMalfunctionMultiPageCache() {
        return mMalfunctionMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int requestedPage, MalfunctionServerInterface.GetMalfunctionMultiListArg buzObjMultiPageCache) {
        // The requestedPage value is not passed on; the requester is built only from the locale
        // and the list argument. That argument arrives in the parameter called
        // buzObjMultiPageCache.
        return MalfunctionServerInterface.GetMultiMalfunctionList.getInstance(buzObjMultiPageCache, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<MalfunctionBean> getBuzObjMultiPageCache(MalfunctionServerInterface.GetMalfunctionMultiListArg getBuzObjMultiPageListArg) {
        // The argument is stored on the shared cache before the cache is returned, so the cache's
        // next first-page request is built from it. The same cache instance is returned for every
        // argument, so a new argument replaces the one stored before.
        mMalfunctionMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiPageListArg);
        return mMalfunctionMultiPageCache;
    }


    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, MalfunctionServerInterface.GetMalfunctionListArg getBuzObjListArg) {
        return MalfunctionServerInterface.GetMalfunctionList.newInstance(languageMode, getBuzObjListArg);
    }

    @Override
    public List<MalfunctionBean> parseBuzObjListFromResult(String results) {
        // Parses a JSON array into a list. Gson gives null for null or empty input and throws on
        // malformed JSON, and this method does not catch that, unlike parseSingleBuzObjFromResult.
        return new Gson().fromJson(results, new TypeToken<ArrayList<MalfunctionBean>>() {
        }.getType());
    }


    //region get malfunction detail

    @Override
    protected MalfunctionBean createDefaultBuzObjObservable(MalfunctionServerInterface.GetMalfunctionDetail4EditingArg getBuzObjDetailArg) {
        // The argument is not read. Each call returns a new bean holding only the bean's own field
        // defaults.
        MalfunctionBean object = new MalfunctionBean();
        return object;
    }

    @Override
    protected String serializationBuzObj(MalfunctionBean bean) {
        return new Gson().toJson(bean);
    }

    @Override
    protected MalfunctionBean parseSingleBuzObjFromResult(String results) {
        // Any parse failure is swallowed and becomes null, so callers see a missing object rather
        // than an exception.
        try {
            return new Gson().fromJson(results, MalfunctionBean.class);
        } catch (Exception exception) {
            return null;
        }
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, MalfunctionServerInterface.GetMalfunctionDetailArg getBuzObjDetailArg) {
        return MalfunctionServerInterface.GetMalfunctionDetail.newInstance(languageMode, getBuzObjDetailArg);
    }

    /**
     * Asks for the malfunction's detail as the module's logged-in user; the server answers with
     * the one malfunction.
     */
    public static Observable<MalfunctionBean> getRepairherMalfunctionObservable(String malfunctionId) {
        // Being static, this reads the context, server option, locale and user straight from the
        // module singleton, so it works without a data-model instance. The only validity rule
        // applied below is that the parsed bean is non-null.
        final Context context = MalfunctionModule.getInstance().getContext();
        final ServerOption bgOptkion = MalfunctionModule.getInstance().getBgServerOption();
        Func1<String, MalfunctionBean> rsf = new Func1<String, MalfunctionBean>() {
            @Override
            public MalfunctionBean call(String resultString) {
                // Gson exceptions are not caught inside this function.
                return new Gson().fromJson(resultString, MalfunctionBean.class);
            }
        };
        HttpRequestable requestable = MalfunctionServerInterface.GetMalfunctionDetail.newInstance(MalfunctionModule.getInstance().getLanguageMode(),
                new MalfunctionServerInterface.GetMalfunctionDetailArg(MalfunctionModule.getInstance().getUser(), malfunctionId));
        return new ModelSource<>(context, bgOptkion, requestable, rsf)
                .setIsDataValidFun(new Func1<MalfunctionBean, Boolean>() {
                    @Override
                    public Boolean call(MalfunctionBean itemListBeen) {
                        return itemListBeen != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_MND).Observable();
    }

    //endregion


    @Override
    protected ResultTypeBean parseResultTypeFromResult(String results) {
        // Not guarded against parse errors. The type field of the parsed bean later decides, in
        // uploadMalfunctionObservable, whether any files are uploaded.
        return new Gson().fromJson(results, ResultTypeBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, MalfunctionServerInterface.UploadMalfunctionArg uploadBuzObjArg) {
        // New records use the addition variant of the upload request. Edits go through the
        // modification variant below, which also takes the user from the modify argument.
        return MalfunctionServerInterface.UploadMalfunction.newAdditionInstance(languageMode, uploadBuzObjArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, MalfunctionServerInterface.DeleteMalfunctionArg deleteBuzObjArg) {
        return MalfunctionServerInterface.DeleteMalfunction.newInstance(languageMode, deleteBuzObjArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, MalfunctionServerInterface.ModifyMalfunctionArg modifyBuzObjArg) {
        return MalfunctionServerInterface.UploadMalfunction.newModificationInstance(modifyBuzObjArg.getUser(), languageMode, modifyBuzObjArg);
    }

    /**
     * Sends the record with MODE_N and with network failures not ignored. The server's result type
     * is then stored on the argument, files are uploaded only for type 1, and finally the stored
     * result type is emitted. For example, a type 1 result with a malfunction id sends the voice
     * file, then the images, all tagged with that id, and emits only after they finish; any other
     * type emits at once.
     */
    public Observable<ResultTypeBean> uploadMalfunctionObservable(final MalfunctionServerInterface.UploadMalfunctionArg uploadBuzObjArgument) {
        return this
                .uploadBuzObjResultObservable(uploadBuzObjArgument)
                .setMode(ModelSource.MODE_N)
                .setIfIgnoreNetworkFail(false)
                .Observable()
                .flatMap(new Func1<ResultTypeBean, Observable<MalfunctionServerInterface.UploadMalfunctionArg>>() {
                    @Override
                    public Observable<MalfunctionServerInterface.UploadMalfunctionArg> call(ResultTypeBean resultTypeBean) {
                        // This must be set before uploadFileObservable runs, because both file
                        // steps read getResultType().getMalfunctionId() from this same argument
                        // object.
                        uploadBuzObjArgument.setResultType(resultTypeBean);
                        // Only type 1 leads to file uploads. Every other value, such as 0 or 2,
                        // skips them, and the creation result is passed on unchanged.
                        if (resultTypeBean.getType() == 1) {
                            return uploadFileObservable(uploadBuzObjArgument);
                        }

                        return Observable.just(uploadBuzObjArgument);
                    }
                })
                .map(new Func1<MalfunctionServerInterface.UploadMalfunctionArg, ResultTypeBean>() {
                    @Override
                    public ResultTypeBean call(MalfunctionServerInterface.UploadMalfunctionArg uploadPatrolTaskArgument) {
                        return uploadPatrolTaskArgument.getResultType();
                    }
                });
    }

    private Observable<MalfunctionServerInterface.UploadMalfunctionArg> uploadFileObservable(final MalfunctionServerInterface.UploadMalfunctionArg uploadMalfunctionArgument) {
        // Voice and images are uploaded in sequence, not in parallel. The image stage starts only
        // when the voice stage emits its argument; if that stage completes without emitting, no
        // image is uploaded.
        return getUploadArgAfterVoice(uploadMalfunctionArgument)
                .flatMap(new Func1<MalfunctionServerInterface.UploadMalfunctionArg, Observable<MalfunctionServerInterface.UploadMalfunctionArg>>() {
                    @Override
                    public Observable<MalfunctionServerInterface.UploadMalfunctionArg> call(MalfunctionServerInterface.UploadMalfunctionArg uploadMalfunctionArg) {
                        return getUploadArgAfterImage(uploadMalfunctionArg);
                    }
                })
                ;
    }


    private Observable<MalfunctionServerInterface.UploadMalfunctionArg> getUploadArgAfterImage(final MalfunctionServerInterface.UploadMalfunctionArg uploadMalfunctionArgument) {
        ArrayList<String> localBitmapPaths = uploadMalfunctionArgument.getLocalBitmapPathList();
        // A null or empty path list returns the argument at once. zip over an empty list of
        // sources would complete without emitting, which would end the whole upload chain with no
        // result.
        if (localBitmapPaths == null) {
            return Observable.just(uploadMalfunctionArgument);
        }
        if (localBitmapPaths.size() == 0) {
            return Observable.just(uploadMalfunctionArgument);
        }

        // uploadMutilImages1 calls this once per image, passing the generated name and the
        // compressed JPEG bytes. Each call reads the malfunction id from the stored result type,
        // plus the user token and user id from the argument.
        UploadMultiImageCallback cb = new UploadMultiImageCallback() {
            @Override
            public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String imageName, byte[] imageByte) {
                Locale languageMode = getLanguageMode();
                String taskId = uploadMalfunctionArgument.getResultType().getMalfunctionId();
                // upload type 0: image file
                return new MalfunctionServerInterface.UploadFileByUser(0, imageName, imageByte, languageMode, taskId, uploadMalfunctionArgument.getUserToken(), uploadMalfunctionArgument.getUserId());
            }
        };
        // The reply body is not parsed; each image yields an empty result object. The map below
        // discards the zipped list, so only that every upload emitted matters.
        Func1<String, UploadFileResult> rsf = new Func1<String, UploadFileResult>() {
            @Override
            public UploadFileResult call(String s) {
                return new UploadFileResult();
            }
        };
        // Emits the same argument object once, after all image uploads have emitted, so the next
        // stage sees one item whatever the number of images.
        return uploadMutilImages(getContext(), getServerOption(), cb, localBitmapPaths, rsf)
                .map(new Func1<ArrayList<UploadFileResult>, MalfunctionServerInterface.UploadMalfunctionArg>() {
                    @Override
                    public MalfunctionServerInterface.UploadMalfunctionArg call(ArrayList<UploadFileResult> uploadFileResults) {
                        return uploadMalfunctionArgument;
                    }
                });
    }


    private Observable<MalfunctionServerInterface.UploadMalfunctionArg> getUploadArgAfterVoice(final MalfunctionServerInterface.UploadMalfunctionArg uploadMalfunctionArgument) {
        String localVoicePath = uploadMalfunctionArgument.getLocalVoicePath();
        // A null or empty voice path skips the voice upload and passes the argument through.
        if (TextUtils.isEmpty(localVoicePath)) {
            return Observable.just(uploadMalfunctionArgument);
        }

        final Context context = MalfunctionModule.getInstance().getContext();
        final ServerOption bgOption = MalfunctionModule.getInstance().getBgServerOption();
        Locale languageMode = getLanguageMode();
        // The name is built from the current epoch millis; for example, 5000 gives post_5000.aac.
        String imageName = "post_" + DateTime.now().getMillis() + ".aac";
        // The whole file is read into memory on the thread running this stage. getByteFromFile
        // returns null when reading fails, and that value is handed to the request unchanged.
        byte[] bytes = getByteFromFile(localVoicePath);
        // Precondition: getResultType() must be non-null here. uploadMalfunctionObservable
        // guarantees this by setting it before any file step runs.
        String taskId = uploadMalfunctionArgument.getResultType().getMalfunctionId();
        // upload type 1: voice file
        HttpRequestable requestable = new MalfunctionServerInterface.UploadFileByUser(1, imageName, bytes, languageMode, taskId, uploadMalfunctionArgument.getUserToken(), uploadMalfunctionArgument.getUserId());
        Func1<String, UploadFileResult> rsf = new Func1<String, UploadFileResult>() {
            @Override
            public UploadFileResult call(String resultString) {
                return new UploadFileResult();
            }
        };
        // MODE_N with a plain non-null check. Unlike the detail and material requests, no
        // error-code pre-handler is set here.
        return new ModelSource<>(context, bgOption, requestable, rsf)
                .setIsDataValidFun(new Func1<UploadFileResult, Boolean>() {
                    @Override
                    public Boolean call(UploadFileResult result) {
                        return result != null;
                    }
                })
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N).Observable().
                map(new Func1<UploadFileResult, MalfunctionServerInterface.UploadMalfunctionArg>() {
                    @Override
                    public MalfunctionServerInterface.UploadMalfunctionArg call(UploadFileResult result) {
                        uploadMalfunctionArgument.setServerVoicePath(result.FileUrl);
                        return uploadMalfunctionArgument;
                    }
                });

    }

    /**
     * Non-static inner class, so each instance keeps a reference to the enclosing data model.
     * FileUrl is read by the voice stage when it maps the reply back onto the argument.
     */
    private class UploadFileResult {
        String FileUrl;
    }

    /**
     * The bitmaps are decoded synchronously on the calling thread, each only when it is taken, so
     * one image is held in memory at a time.
     */
    public <T> Observable<ArrayList<T>> uploadMutilImages(Context context, ServerOption serverOption, UploadMultiImageCallback imageCallback, ArrayList<String> localBitmapPathList, Func1<String, T> rsf) {
        final ArrayList<String> paths = localBitmapPathList;
        // This list has no backing storage; only size() and get() are overridden. ArrayList's
        // iterator works from its internal size field, so a for-each loop would see an empty list.
        // uploadMutilImages1 uses an index loop, which calls these two methods.
        ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>() {
            @Override
            public int size() {
                return paths.size();
            }

            @Override
            public Bitmap get(int index) {
                return ImageLoader.getInstance().loadImageSync("file://" + paths.get(index));
            }
        };
        return uploadMutilImages1(context, serverOption, bitmaps, imageCallback, rsf);
    }

    public <T> Observable<ArrayList<T>> uploadMutilImages1(Context context, ServerOption serverOption, ArrayList<Bitmap> bitmaps, UploadMultiImageCallback imageCallback, Func1<String, T> rsf) {
        // The long-lived upload requests then hold the application context rather than the
        // caller's context.
        context = context.getApplicationContext();
        ArrayList<Observable<T>> obList = new ArrayList<>();
        // One timestamp is shared by the whole batch, and names differ only by index. With millis
        // 5000 and three images the names are "#0 5000.jpg", "#1 5000.jpg" and "#2 5000.jpg".
        String imageNameLastPart = DateTime.now().getMillis() + ".jpg";
        // The size is read once before the loop; with the lazy list above, each get() decodes one
        // image.
        for (int ii = 0, iiii = bitmaps.size(); ii < iiii; ++ii) {
            Bitmap bitmap = bitmaps.get(ii);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG quality 30 out of 100. The bitmap is recycled right after compression to free
            // its pixels, so it must not be touched after this point; only the byte array is used
            // afterwards.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
            bitmap.recycle();
            byte[] bytes = baos.toByteArray();
            String imageName = "#" + ii + " " + imageNameLastPart;


            // Each upload is only assembled here and starts when the zipped observable is
            // subscribed. Each one subscribes on its own new thread, delivers on the Android main
            // thread, and rsf then maps the returned string.
            Observable<T> ob = UploadImage(context, serverOption, imageCallback.createUploadImageRequestable(imageName, bytes)).
                    subscribeOn(Schedulers.newThread()).
                    observeOn(AndroidSchedulers.mainThread()).
                    map(rsf);
            obList.add(ob);
        }

        return
                Observable.zip(obList, new FuncN<ArrayList<T>>() {
                    @Override
                    public ArrayList<T> call(Object... args) {
                        ArrayList<T> imgs = new ArrayList<T>();
                        for (Object arg : args) {
                            // Unchecked cast; each argument is the rsf output for the upload at
                            // the same position.
                            T img = (T) arg;
                            imgs.add(img);
                        }
                        return imgs;
                    }
                });
    }

    /**
     * Static so it can be used without a data-model instance. The response string is returned as
     * is, and only null counts as invalid.
     */
    public static Observable<String> UploadImage(Context context, ServerOption serverOption, HttpRequestable requestable) {
        Func1<String, String> rsf = new Func1<String, String>() {
            @Override
            public String call(String imageUrl) {
                return imageUrl;
            }
        };
        return new ModelSource<>(context, serverOption, requestable, rsf)
                .setIsDataValidFun(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String imageUrl) {
                        return imageUrl != null;
                    }
                })
                .setIfThrowOutNetworkException(false)
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N).Observable();
    }

    /**
     * Reads the whole file in 8 KB chunks into memory. It returns null for a null path or on
     * IOException (after printing the stack trace), and an empty array for an empty file. A 20 KB
     * file is read as 8192, 8192 and 4096 bytes, then -1 ends the loop.
     */
    public static byte[] getByteFromFile(String filePath) {
        byte[] buffer = null;
        if (filePath == null) {
            return null;
        }
        try {
            FileInputStream fis = new FileInputStream(filePath);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
            byte[] b = new byte[1024 * 8];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
                bos.flush();
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;

    }


    public Observable<ArrayList<MaterialClassListBean>> getMaterialClassListObservable(MalfunctionServerInterface.GetMaterialListArg getChargeItemListArg) {
        // Same pattern as the detail request: Gson parses a JSON array, a null list is invalid,
        // and server error codes go through the shared pre-handler. Context and server option come
        // from the singleton directly, which gives the same values as getContext and
        // getServerOption.
        final Context context = MalfunctionModule.getInstance().getContext();
        final ServerOption bgOptkion = MalfunctionModule.getInstance().getBgServerOption();
        HttpRequestable requestable = MalfunctionServerInterface.GetMaterialList.getInstance(
                getChargeItemListArg);
        Func1<String, ArrayList<MaterialClassListBean>> rsf = new Func1<String, ArrayList<MaterialClassListBean>>() {
            @Override
            public ArrayList<MaterialClassListBean> call(String resultString) {
                ArrayList<MaterialClassListBean> result = new Gson().fromJson(resultString, new TypeToken<ArrayList<MaterialClassListBean>>() {
                }.getType());
                return result;
            }
        };


        return new ModelSource<>(context, bgOptkion, requestable, rsf)
                .setIsDataValidFun(new Func1<ArrayList<MaterialClassListBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<MaterialClassListBean> itemListBeen) {
                        return itemListBeen != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N).Observable();
    }

    public Observable<ClerkDoneBean> doClerkDoneObservable(MalfunctionServerInterface.ClerkUserDoneVJArg doClerkUserDoneVJArg) {
        // The reply is parsed into one ClerkDoneBean through a TypeToken. A null bean is invalid,
        // and error codes pass through the shared pre-handler first.
        final Context context = MalfunctionModule.getInstance().getContext();
        final ServerOption bgOptkion = MalfunctionModule.getInstance().getBgServerOption();
        HttpRequestable requestable = MalfunctionServerInterface.ClerkUserDoneVJ.getInstance(
                doClerkUserDoneVJArg);
        Func1<String, ClerkDoneBean> rsf = new Func1<String, ClerkDoneBean>() {
            @Override
            public ClerkDoneBean call(String resultString) {
                ClerkDoneBean result = new Gson().fromJson(resultString, new TypeToken<ClerkDoneBean>() {
                }.getType());
                return result;
            }
        };


        return new ModelSource<>(context, bgOptkion, requestable, rsf)
                .setIsDataValidFun(new Func1<ClerkDoneBean, Boolean>() {
                    @Override
                    public Boolean call(ClerkDoneBean itemListBeen) {
                        return itemListBeen != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N).Observable();
    }

    public Observable<ResultBean> EditMalfunctionObservable(MalfunctionServerInterface.ClerkUserDoMoreTimeArg clerkUserDoMoreTimeArg) {
        final Context context = getContext();
        final ServerOption bgOptkion = getServerOption();
        HttpRequestable requestable = new MalfunctionServerInterface.ClerkUserDoMoreTime(
                clerkUserDoMoreTimeArg);
        Func1<String, ResultBean> rsf = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {
                // The body is read as an integer and a non-numeric body becomes 1. Only 0 gives
                // the success text. For example, "0" means success, "2" means failure with code 2,
                // and "abc" means failure with code 1.
                Integer sint = 0;
                try {
                    sint = Integer.valueOf(s);
                } catch (NumberFormatException e) {

                    sint = 1;
                }

                String msg;
                if (sint == 0) {
                    msg = getContext().getString(R.string.malfunction_commit_success);
                } else {
                    msg = getContext().getString(R.string.malfunction_commit_fail);
                }

                ResultBean result = new ResultBean(sint, msg);
                return result;
            }
        };
        // Unlike UpdateMalfunctionObservable, no error-code pre-handler is set, so every body
        // reaches the parser above.
        return new ModelSource<>(context, bgOptkion, requestable, rsf)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean itemListBeen) {
                        return itemListBeen != null;
                    }
                })
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N).Observable();
    }

    public Observable<ResultBean> WorkerDoObservable(MalfunctionServerInterface.WorkerDoArg workerDoArg) {
        final Context context = getContext();
        final ServerOption bgOptkion = getServerOption();
        HttpRequestable requestable = new MalfunctionServerInterface.WorkerDo(
                workerDoArg);
        Func1<String, ResultBean> rsf = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {
                // Same parsing as EditMalfunctionObservable, but code 3 gets its own message. So
                // "3" gives the malfunction_post_withdraw text, "0" the success text, and anything
                // else, including a non-numeric body (code 1), the failure text.
                Integer sint = 0;
                try {
                    sint = Integer.valueOf(s);
                } catch (NumberFormatException e) {
                    sint = 1;
                }

                String msg;
                switch (sint) {
                    case 0:
                        msg = getContext().getString(R.string.malfunction_commit_success);
                        break;
                    case 3:
                        msg = getContext().getString(R.string.malfunction_post_withdraw);
                        break;
                    default:
                        msg = getContext().getString(R.string.malfunction_commit_fail);
                        break;
                }
                ResultBean result = new ResultBean(sint, msg);
                return result;
            }
        };
        return new ModelSource<>(context, bgOptkion, requestable, rsf)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean itemListBeen) {
                        return itemListBeen != null;
                    }
                })
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N).Observable();
    }

    public Observable<ResultBean> UpdateMalfunctionObservable(MalfunctionServerInterface.UpdateMalfunctionArg malfunctionArgom) {
        final Context context = getContext();
        final ServerOption bgOptkion = getServerOption();
        HttpRequestable requestable = new MalfunctionServerInterface.UpdateMalfunction(
                malfunctionArgom);
        Func1<String, ResultBean> rsf = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {
                // Here the body is a JSON ResultBean, not a bare number. The server's code and
                // message are used as sent, and error codes are pre-handled.
                ResultBean result = new Gson().fromJson(s, ResultBean.class);
                return result;
            }
        };
        return new ModelSource<>(context, bgOptkion, requestable, rsf)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean itemListBeen) {
                        return itemListBeen != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N).Observable();

    }

    public Observable<ResultBean> StaffUpdateMalfunctionObservable(MalfunctionServerInterface.StaffUpdateMalfunctionArg staffUpdateMalfunctionArg) {
        final Context context = getContext();
        final ServerOption bgOptkion = getServerOption();
        HttpRequestable requestable = new MalfunctionServerInterface.StaffUpdateMalfunction(
                staffUpdateMalfunctionArg);
        Func1<String, ResultBean> rsf = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {
                // Same as UpdateMalfunctionObservable except for the request class and its
                // argument type.
                ResultBean result = new Gson().fromJson(s, ResultBean.class);
                return result;
            }
        };
        return new ModelSource<>(context, bgOptkion, requestable, rsf)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean itemListBeen) {
                        return itemListBeen != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N).Observable();
    }

    public Observable<ResultBean> WithdrawObservable(MalfunctionServerInterface.WithdrawArg withdrawArg) {
        final Context context = getContext();
        final ServerOption bgOptkion = getServerOption();
        HttpRequestable requestable = new MalfunctionServerInterface.Withdraw(
                withdrawArg);
        Func1<String, ResultBean> rsf = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {
                // Unlike the other numeric parsers, a non-numeric body leaves the code at 0. Code
                // 0 maps to the same message as the default branch, so "abc" gives code 0 with the
                // malfunction_chedan_fail text, while "1" gives the malfunction_chedan text.
                Integer sint = 0;
                try {
                    sint = Integer.valueOf(s);
                } catch (NumberFormatException ignored) {
                    //Nothing
                }

                String msg;
                switch (sint) {
                    case 0:
                        msg = getContext().getString(R.string.malfunction_chedan_fail);
                        break;
                    case 1:
                        msg = getContext().getString(R.string.malfunction_chedan);
                        break;
                    case 2:
                        msg = getContext().getString(R.string.malfunction_chedan_fail1);
                        break;
                    case 3:
                        msg = getContext().getString(R.string.malfunction_chedan_fail2);
                        break;
                    case 4:
                        msg = getContext().getString(R.string.malfunction_chedan_fail3);
                        break;
                    case 5:
                        msg = getContext().getString(R.string.malfunction_chedan_fail4);
                        break;
                    case 6:
                        msg = getContext().getString(R.string.malfunction_post_withdraw);
                        break;
                    default:
                        msg = getContext().getString(R.string.malfunction_chedan_fail);
                        break;
                }
                ResultBean result = new ResultBean(sint, msg);
                return result;
            }
        };
        return new ModelSource<>(context, bgOptkion, requestable, rsf)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean itemListBeen) {
                        return itemListBeen != null;
                    }
                })
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N).Observable();

    }

    /**
     * Inner class, so it uses the enclosing model's locale and request factory. The list argument
     * must be set before the first page is requested; getBuzObjMultiPageCache does this, and
     * without it a null argument reaches the factory.
     */
    public class MalfunctionMultiPageBuzObjCache extends MultiPageBuzObjDataSet<MalfunctionBean> {
        private MalfunctionServerInterface.GetMalfunctionMultiListArg mGetBuzObjMultiListArg;

        public MalfunctionMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        public void setGetBuzObjMultiListArg(MalfunctionServerInterface.GetMalfunctionMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = getLanguageMode();
            // Always asks for page 1; the factory does not forward the page number in any case.
            return createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }


    /**
     * Holds the selected materials and labor in memory only. Nothing here is persisted, and
     * destroyAllCache or destroyMalClerkDoneCache replaces the whole object.
     */
    public class MalClerkDoneDataCache {

        public static final int TYPE_Material = 1;
        public static final int TYPE_Labor = 2;

        private ArrayList<MaterialSelectedListBean> mMaterialSelectedListBeen = new ArrayList<>();

        private ArrayList<MaterialSelectedListBean> mLabolSelectedListBeen = new ArrayList<>();

        public ArrayList<MaterialSelectedListBean> getMaterialSelectedListBeen(int type) {
            // Any type other than TYPE_Material, including TYPE_Labor and unknown values such as 0
            // or 3, returns the labor list. The live list is returned, so changes made by the
            // caller change the cache.
            switch (type) {
                default:
                    return mLabolSelectedListBeen;

                case TYPE_Labor:
                    return mLabolSelectedListBeen;

                case TYPE_Material:
                    return mMaterialSelectedListBeen;

            }
        }

        public void setMaterialSelectedListBeen(ArrayList<MaterialSelectedListBean> materialSelectedListBeen) {
            // Replaces only the material list and keeps the given list by reference. The labor
            // list cannot be replaced through this method.
            mMaterialSelectedListBeen = materialSelectedListBeen;
        }

        public void addMaterialSelectedListBeen(MaterialSelectedListBean bean, int type) {
            MaterialSelectedListBean chargeitem = bean;

            // Appends without any duplicate check, so adding the same bean twice gives two
            // entries.
            ArrayList<MaterialSelectedListBean> selectedListBeen = getChargeSelectedListBeen(type);

            selectedListBeen.add(chargeitem);
        }

        public void removeSelectedMaterial(MaterialSelectedListBean bean, int type) {
            MaterialSelectedListBean chargeitem = bean;
            // Removes only the first entry equal to the bean by equals(). The loop breaks right
            // after the removal, so the index shift caused by remove does not matter. For example,
            // [A, B, A] minus A gives [B, A], and no match leaves the list unchanged.
            ArrayList<MaterialSelectedListBean> beenArrayList = getChargeSelectedListBeen(type);
            int count = beenArrayList.size();
            for (int ii = 0; ii < count; ++ii) {
                MaterialSelectedListBean selectedListBean = beenArrayList.get(ii);
                if (chargeitem.equals(selectedListBean)) {
                    beenArrayList.remove(ii);
                    break;
                }
            }
        }

        private ArrayList<MaterialSelectedListBean> getChargeSelectedListBeen(int type) {
            // Same type mapping as the public getter; add and remove both rely on it.
            switch (type) {
                default:
                    return mLabolSelectedListBeen;

                case TYPE_Labor:
                    return mLabolSelectedListBeen;

                case TYPE_Material:
                    return mMaterialSelectedListBeen;

            }
        }

        public void destroyAllChargeItemListCache() {
            // New lists are assigned, so lists handed out earlier keep their old contents and no
            // longer belong to the cache.
            mMaterialSelectedListBeen = new ArrayList<>();
            mLabolSelectedListBeen = new ArrayList<>();
        }
    }

    //region cache upload task map
    public void saveFailUploadMalfunctionArg(MalfunctionServerInterface.UploadMalfunctionArg uploadPatrolTaskArgument) {
        // The key is the unique id as text, so saving a second argument with the same id
        // overwrites the first. Each save reads the whole map, inserts the entry, and writes the
        // whole map back.
        String key = uploadPatrolTaskArgument.getUniqueId() + "";
        HashMap<String, MalfunctionServerInterface.UploadMalfunctionArg> map = getUploadMalfunctionArgMapCache();
        map.put(key, uploadPatrolTaskArgument);
        saveUploadMalfunctionArgMapCache(map);
    }

    public MalfunctionServerInterface.UploadMalfunctionArg getPatrolTaskSubmitterFromCache8id(String uniqueId) {
        // Returns null when no argument is stored under that id. The full map is read and parsed
        // on every call.
        MalfunctionServerInterface.UploadMalfunctionArg uploadPatrolTaskArg = getUploadMalfunctionArgMapCache().get(uniqueId);
        return uploadPatrolTaskArg;
    }

    public HashMap<String, MalfunctionServerInterface.UploadMalfunctionArg> getUploadMalfunctionArgMapCache() {
        HashMap<String, MalfunctionServerInterface.UploadMalfunctionArg> ret;
        String mapString = (String) Helper_SpV2.get(getContext(), KEY_UploadMalfunctionArgMapCache, "");
        // An empty stored string means no map exists yet. A new empty map is written back at once,
        // so a read can also write to storage.
        if (TextUtils.isEmpty(mapString)) {
            ret = new HashMap<>();
            saveUploadMalfunctionArgMapCache(ret);
        } else {
            // Gson builds new objects on each call. Changes to the returned map or its arguments
            // are stored only when they are passed to saveUploadMalfunctionArgMapCache.
            ret = new Gson().fromJson(mapString, new TypeToken<HashMap<String, MalfunctionServerInterface.UploadMalfunctionArg>>() {
            }.getType());
        }
        return ret;
    }

    public void saveUploadMalfunctionArgMapCache(HashMap<String, MalfunctionServerInterface.UploadMalfunctionArg> map) {
        String mmm = "";
        // A null map is stored as an empty string, which the reader turns back into a new empty
        // map.
        if (map != null) {
            mmm = new Gson().toJson(map);
        }
        Helper_SpV2.put(getContext(), KEY_UploadMalfunctionArgMapCache, mmm);
    }

    public void deleteUploadMalfunctionArgMapCache() {
        // Stores the JSON of an empty map, so later reads parse it instead of taking the
        // empty-string branch.
        this.saveUploadMalfunctionArgMapCache(new HashMap<>());
    }

    public void deleteUploadMalfunctionArgMapCache(String key) {
        HashMap<String, MalfunctionServerInterface.UploadMalfunctionArg> map = getUploadMalfunctionArgMapCache();
        // Removing a missing key leaves the map unchanged, but the map is still written back.
        map.remove(key);
        this.saveUploadMalfunctionArgMapCache(map);
    }
    //endregion
}
