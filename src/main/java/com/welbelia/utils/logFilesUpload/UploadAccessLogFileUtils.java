/*
 * Collects today's log files from the XLog directory and uploads each one as its own request. It
 * then posts the returned file URLs in a second request and reports the outcome through
 * OnUploadInterface. Control runs from startUpload through a storage-permission request to
 * startUploadAfterGetPermissions, which subscribes to getUploadArgAfterImage. That method filters
 * the directory listing by today's yyyyMMdd stamp and hands the paths to uploadMutilFiles, and the
 * per-file results are joined into a comma-separated URL string for UploadAccessLogFile. Context,
 * server option and listener are static, so init must run before startUpload or DeleteLogFile, and
 * every instance shares the last values set.
 */
package com.welbelia.utils.logFilesUpload;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.basic.AppBaseApplication;
import com.welbelia.utils.helper.PermissionHelper;
import com.welbelia.utils.logFilesUpload.model.ResultBean;
import com.welbelia.utils.logFilesUpload.model.UploadFileResult;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.xlog.XLogHelper;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;

@SuppressWarnings("all")
public class UploadAccessLogFileUtils {

    /**
     * MMKV id under which each comma-joined list of uploaded URLs is recorded, with the list
     * itself used as both key and value.
     */
    public static final String MMAPID_LOG_FILES_UPLOADED = "MMAPID_LogFilesUploaded";

    private static final String TAG = "UploadAccessLogFileUtils";

    /**
     * Name, remark and token are sent with the final URL-list request, and the token also goes
     * into every per-file upload; the getters turn null into an empty string.
     */
    private String Name;
    private String UserToken;
    private String Remark;
    /**
     * Static, so the context, server option and listener set through any instance are seen by
     * every instance and by the static DeleteLogFile.
     */
    private static Context mContext;
    private static ServerOption serverOption;
    private static OnUploadInterface uploadInterface;

    public String getName() {return Name == null ? "" : Name;}
    public void setName(String name) {Name = name;}
    public String getUserToken() {
        return UserToken == null ? "" : UserToken;
    }
    public void setUserToken(String userToken) {
        UserToken = userToken;
    }
    public String getRemark() {
        return Remark == null ? "" : Remark;
    }
    public void setRemark(String remark) {
        Remark = remark;
    }

    /**
     * Writes the shared static field; a later init call replaces it with the IoT background HTTPS
     * option.
     */
    public void setServerOption(ServerOption option){
        this.serverOption = option;
    }

    public void setUploadInterface(OnUploadInterface interfaces){
        this.uploadInterface = interfaces;
    }

    /**
     * Must run before uploading or deleting: it sets the context used to locate the log directory
     * and picks the server option from MMKVHelper.getIsRelease().
     */
    public void init(Context context){
        mContext=context;
        serverOption = ServerOptionConstants.IotBackground.newServerOptionHttpsInstance(MMKVHelper.getIsRelease());
    }

    /**
     * Asks for external-storage read and write together; the upload runs only if the combined
     * request is granted, otherwise a missing-permission dialog is shown and no listener callback
     * fires.
     */
    public void startUpload(){
        // Uses the application context from AppBaseApplication, not the one passed to init.
        RxPermissions.getInstance(AppBaseApplication.getContext())
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(isGranted -> {
                    if (isGranted) {
                        startUploadAfterGetPermissions();
                    } else {
                        PermissionHelper.showMissingPermissionDialog(AppBaseApplication.getContext());
                    }
                }, throwable -> L.e(throwable));
    }

    /**
     * Stage one of the upload: once all per-file uploads finish, their URLs feed the final
     * request; any failure in stage one, including a missing directory or no file for today,
     * reaches onFailure.
     */
    private void startUploadAfterGetPermissions() {
        getUploadArgAfterImage().subscribe(new Action1<ArrayList<UploadFileResult>>() {
            @Override
            public void call(ArrayList<UploadFileResult> fileInfo) {
                String result="";
                // Joins URLs with commas and no trailing comma: with URLs a and b the string
                // becomes "a," then "a,b", and each intermediate string is saved to MMKV.
                for (int i = 0; i < fileInfo.size(); i++) {
                    result+= fileInfo.get(i).FileUrl;
                    if(i!=fileInfo.size()-1){
                        result+=",";
                    }
                    //儲存上傳的Log紀錄
                    MMKVHelper.setObj8KeyWithoutGson(MMAPID_LOG_FILES_UPLOADED,result,result);
                }
                L.d("上傳的文件為：\n"+result);
                UploadAccessLogFile(result);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                L.e(throwable);
                if (uploadInterface !=null){
                    uploadInterface.onFailure();
                }
            }
        });
    }

    /**
     * Sends the comma-separated URL list with the name, remark and token; a parsed ResultType of 1
     * calls onSccess, any other value or an error calls onFailure, and both are skipped when no
     * listener is set.
     */
    public void UploadAccessLogFile(String result){
        LogFilesUploaderInterfaces.UploadAccessLogFile logFile = new LogFilesUploaderInterfaces.UploadAccessLogFile(new LogFilesUploaderInterfaces.UploadAccessLogFileImpl4HPArg(result,getName(),getRemark(),getUserToken()));

        Func1<String,ResultBean> ServerResultParser = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {

                return new Gson().fromJson(s,ResultBean.class);
            }
        };

        // The request runs on a new thread with a timeout of 60000, while parsing and the
        // callbacks happen on the main thread.
        UploadImage(mContext,serverOption,logFile,60000)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String s) {
                        return new Gson().fromJson(s,ResultBean.class);
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        if (uploadInterface != null){
                            if (resultBean.getResultType() == 1)
                                uploadInterface.onSccess();
                            else
                                uploadInterface.onFailure();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        L.e(throwable);
                        if (uploadInterface != null){
                            uploadInterface.onFailure();
                        }
                    }
                });
    }

    /**
     * Builds a ModelSource request that passes the raw response string through unchanged, counts
     * any non-null string as valid, applies the shared error-code pre-handler and uses the given
     * timeout.
     */
    public static Observable<String> UploadImage(Context context , ServerOption serverOption , HttpRequestable request ,int timeout){
        return new ModelSource<String,HttpRequestable>(context,serverOption,request,new Func1<String, String>() {
            @Override
            public String call(String s) {
                return s;
            }
        }).setIsDataValidFun(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                return s != null;
            }
        }).setIfThrowOutNetworkException(false)
                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()
                )
                .setLogMode(true,true)
                .setMode(ModelSource.MODE_N)
                .setTimeout(timeout).Observable();
    }

    /**
     * Returns the absolute path of every entry in the directory; null when listFiles yields null,
     * which java.io.File does for a non-directory or an I/O error, and an empty list for an empty
     * directory.
     */
    public static ArrayList<String> getFilesAllName(String path) {
        File file=new File(path);
        File[] files=file.listFiles();
        if (files == null){
            L.d("error", "空目录", new Object[0]);
            return null;
        }
        ArrayList<String> s = new ArrayList<>();
        for(int i =0;i<files.length;i++){
            s.add(files[i].getAbsolutePath());
        }
        return s;
    }

    /**
     * 傳入檔案路徑
     *
     * @param Path 檔案路徑
     * @return ArrayList<String> 檔名含今日日期的所有Log檔案名稱
     */
    private ArrayList<String> getFilesAllNameExcludeUploaded(ArrayList<String> Path) {
        if (Path == null){return null;}

        // Keeps paths whose full text contains today's eight-digit yyyyMMdd stamp; the match
        // covers the whole path, not only the file name, and no MMKV upload record is consulted.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String time;

        try {
            time = sdf.format(new Date());
        } catch (Exception e) {
            L.e(e);
            time = "";
        }

        ArrayList<String> log = new ArrayList<>();

        for (int i = 0; i< Path.size(); i++){
            String files = Path.get(i);
            if (Path.get(i).contains(time)){
                log.add(files);
            }
        }
        return log;
    }

    /**
     * Removes one of today's log files: the loop stops at the first path containing today's stamp,
     * so at most one file is deleted per call, and a toast reports the outcome; relies on mContext
     * set by init.
     */
    public static void DeleteLogFile() {
        ArrayList<String> Path = getFilesAllName(XLogHelper.getXLogFilesPath(mContext));

        if (Path == null){
            Toast.Short(mContext,"未找到今日储存Log文件");
            return;
        }
        if (Path.size() == 0){
            Toast.Short(mContext,"未找到今日储存Log文件");
            return;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String time;

        try {
            time = sdf.format(new Date());
        } catch (Exception e) {
            L.e(e);
            time = "";
        }

        for (int i = 0; Path.size() > i; i++) {
            if (Path.get(i).contains(time)) {
                new File(Path.get(i)).delete();
                Toast.Short(mContext,"刪除成功");
                return;
            }
        }
        Toast.Short(mContext,"未找到今日储存Log文件");
    }

    /**
     * Builds the per-file upload stream: a null or empty match list becomes an immediate error
     * Observable, otherwise each file is wrapped by the callback below into an
     * AccessUserUploadLogFile carrying the user token.
     */
    private Observable<ArrayList<UploadFileResult>> getUploadArgAfterImage() {

        ArrayList<String> FilesPath = getFilesAllNameExcludeUploaded(getFilesAllName(XLogHelper.getXLogFilesPath(mContext)));
        // A missing directory and a directory with no file for today produce the same error
        // message.
        if (FilesPath == null){
            return Observable.error(new RuntimeException("未找到储存Log文件的文件夹"));
        }

        if (FilesPath.size() == 0){
            return Observable.error(new RuntimeException("未找到储存Log文件的文件夹"));
        }

        UploadLogFilesCallback uploadLogFilesCallback = new UploadLogFilesCallback() {
            @Override
            public UploadLogFileRequestable createUploadImageRequestable(String imageName, byte[] imageByte) {
                return new LogFilesUploaderInterfaces.AccessUserUploadLogFile(new LogFilesUploaderInterfaces.UploadFileImpl4HPArg(getUserToken(),"",imageName, imageByte));
            }
        };
        Func1<String, UploadFileResult> ServerResultParser = new Func1<String, UploadFileResult>() {
            @Override
            public UploadFileResult call(String s) {
                // Gson maps each response onto UploadFileResult, and the FileUrl of each result is
                // what stage two joins.
                return new Gson().fromJson(s,UploadFileResult.class);
            }
        };

        return uploadMutilFiles(mContext, serverOption
                , uploadLogFilesCallback,
                FilesPath,
                ServerResultParser,60000);
    }

    /**
     * Overload that fixes the timeout at 60000.
     */
    public <T extends FileUploaderResultInterface> Observable<T> uploadSingleImage(Context context,
                                                                                   ServerOption serverOption,
                                                                                   String imagePath,
                                                                                   UploadLogFilesCallback uploadLogFilesCallback,
                                                                                   final Func1<String, T> ServerResultParser) {
        return uploadSingleImage(context, serverOption, imagePath, uploadLogFilesCallback, ServerResultParser, 60000);
    }

    /**
     * Reads the file into memory on the calling thread while the Observable is assembled, before
     * subscribeOn takes effect, and the upload itself runs on a new thread; after parsing, the
     * result is stamped with the local path, which lets callers match responses to files.
     */
    public <T extends FileUploaderResultInterface> Observable<T> uploadSingleImage(Context context,
                                                                                   ServerOption serverOption,
                                                                                   String imagePath,
                                                                                   UploadLogFilesCallback uploadLogFilesCallback,
                                                                                   final Func1<String, T> ServerResultParser,
                                                                                   int timeout) {

        Context applicationContext = context.getApplicationContext();
        File imgFile = new File(imagePath);
        // Null for a missing or empty file, and that null goes into the request unchanged.
        byte[] imgBytes = readFileToByteArray(imgFile);

        return UploadImage(applicationContext, serverOption, uploadLogFilesCallback.createUploadImageRequestable(imgFile.getName(), imgBytes), timeout)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ServerResultParser)
                .map(new Func1<T, T>() {
                    @Override
                    public T call(T furi) {
                        furi.setOriginFilePath(imagePath);
                        return furi;
                    }
                });
    }

    /**
     * Read the contents of a FileInputStream and store
     * the content with a byte array.
     */

    private byte[] readFileToByteArray(File file) {

        byte[] bytes = null;
        FileInputStream fis = null;
        try {
            // Returns null for a missing file, a zero-length file, or any IOException, including
            // one raised while closing the stream.
            if (!file.exists()) {
                L.e(TAG, "File doesn't exist!");
                return null;
            }

            fis = new FileInputStream(file);
            if (fis.getChannel().size() == 0) {
                L.d(TAG, "The FileInputStream has no content!");
                return null;
            }
            // Sizes the buffer from available() and fills it with a single read call.
            bytes = new byte[fis.available()];
            fis.read(bytes);
        } catch (FileNotFoundException fnfe) {
            L.e(fnfe);
            bytes = null;
        } catch (IOException ioe) {
            L.e(ioe);
            bytes = null;
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                bytes = null;
            }
        }
        return bytes;
    }

    /**
     * 上传多张图片，如果传入的图片只有一张，则走单张图片上传处理
     *
     * @return 上传图片完成后的资讯
     */
    public <T extends FileUploaderResultInterface> Observable<ArrayList<T>> uploadMutilFiles(
            Context context,
            ServerOption serverOption,
            UploadLogFilesCallback uploadLogFilesCallback,
            final ArrayList<String> imagePaths,
            final Func1<String, T> ServerResultParser,
            int timeout) {

        // A single path skips zip and wraps its lone result in a one-element list, so both
        // branches hand callers an ArrayList.
        if (imagePaths.size() == 1) {
            L.d("调用上传单张图片方法");
            String ImgPath = imagePaths.get(0);
            return uploadSingleImage(context, serverOption, imagePaths.get(0),
                    uploadLogFilesCallback, ServerResultParser, timeout).map(
                    new Func1<T, ArrayList<T>>() {
                        @Override
                        public ArrayList<T> call(T furi) {
                            ArrayList<T> furis = new ArrayList<T>();
                            furis.add(furi);
                            return furis;
                        }
                    });
        }
        L.d("调用上传多张图片方法");
        return uploadMultiFiles1(context, serverOption, imagePaths,
                uploadLogFilesCallback, ServerResultParser, timeout);
    }

    /**
     * Observing on the main thread before flatMap means the Glide load below is started from the
     * main thread; the bitmap is emitted once and the stream then completes.
     */
    public Observable<Bitmap> getBitmap4LocalPathObservable(final Context context, String imgPath) {
        return Observable.just(imgPath)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<String, Observable<? extends Bitmap>>() {
                    @Override
                    public Observable<? extends Bitmap> call(final String lImgPath) {
                        // Emits when Glide delivers a bitmap; a load failure is passed to the
                        // subscriber as an error.
                        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
                            @Override
                            public void call(final Subscriber<? super Bitmap> subscriber) {
                                Glide.with(context)
                                        .load(Uri.fromFile(new File(lImgPath)))
                                        .asBitmap()
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                                subscriber.onNext(bitmap);
                                                subscriber.onCompleted();
                                            }

                                            @Override
                                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                                subscriber.onError(e != null ? e : new RuntimeException("Bitmap load failed: " + lImgPath));
                                            }
                                        });
                            }
                        });
                    }
                });
    }

    /**
     * Reads every file up front and creates one upload per path on its own new thread, then zips
     * them. Zip emits one list once every upload has produced a result, in the same order as
     * imagePaths, and an error from any upload fails the whole list.
     */
    public <T extends FileUploaderResultInterface> Observable<ArrayList<T>> uploadMultiFiles1(Context context,
                                                                                              ServerOption serverOption,
                                                                                              ArrayList<String> imagePaths,
                                                                                              UploadLogFilesCallback UploadLogFilesCallback,
                                                                                              final Func1<String, T> ServerResultParser,
                                                                                              int timeout) {
        Context appContext = context.getApplicationContext();
        ArrayList<Observable<T>> furis = new ArrayList<Observable<T>>();
        int size = imagePaths.size();
        for (int i = 0; i < size; i++) {
            final String imgPath = imagePaths.get(i);
            File file = new File(imgPath);
            byte[] imgBytes = readFileToByteArray(file);
            // Raw Observable type; each element is cast back to T in the zip function.
            Observable furi = UploadImage(appContext, serverOption, UploadLogFilesCallback.createUploadImageRequestable(file.getName(), imgBytes), timeout)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(ServerResultParser)
                    .map(new Func1<T, T>() {
                        @Override
                        public T call(T furi) {
                            furi.setOriginFilePath(imgPath);
                            return furi;
                        }
                    });
            furis.add(furi);
        }
        // FuncN receives the results as Object varargs in source order, and each is cast to T and
        // collected into a fresh list.
        return Observable.zip(furis, new FuncN<ArrayList<T>>() {
            @Override
            public ArrayList<T> call(Object... args) {
                ArrayList<T> result = new ArrayList<T>();
                for (Object obj : args) {
                    T furi = (T) obj;
                    result.add(furi);
                }
                return result;
            }
        });
    }

    private ServerOption getBgServerOption(){
        return MMKVHelper.getBgServerOption();
    }

    /**
     * Listener for the final outcome: onSccess fires only for ResultType 1 from the URL-list
     * request, and onFailure fires for any other result or for an error in either stage.
     */
    public interface OnUploadInterface{
        /**
         * 上傳成功後
         */
        public void onSccess();
        /**
         * 上傳失敗後
         */
        public void onFailure();
    }
}
