/*
 * Collects the first step of a malfunction report. The user picks a type and then a category from
 * drop-downs fed by MalClassOneListPresenter and its nested second-level presenter, types a
 * comment, and attaches up to six photos or a voice recording. The Next button checks these
 * inputs, then either builds the second-step fragment with the selected class IDs or passes the
 * data to the host activity's callback. picFileNames and the grid adapter hold the image paths in
 * matching order, and positions index both of them. The presenters are created in onViewCreated,
 * so drop-downs and ID lookups work only after that. A hot-class chip list with its own presenter
 * swaps between list, loading, empty and failure views.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.userPart;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.hotMalClass.model.bean.HotMalClassBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.hotMalClass.presenter.HotMalClassListPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.hotMalClass.view.inter.HotMalClassListView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassOne.model.bean.MalClassOneBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassOne.presenter.MalClassOneListPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassOne.view.inter.MalClassOneListView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassTwo.model.bean.MalClassTwoBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.utils.PictureUtils;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.adapter.GirdViewItemAdapter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionBaseFragment;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.widget.DeleteButton;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.widget.PlayButton;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.widget.RecordButton;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.helper.PermissionHelper;
import com.welbelia.utils.imageMark.view.base.ImageMarkActivity;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.resource.SysRes;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * 报事描述页面
 */
public class PostForm1Fragment extends MalfunctionBaseFragment implements View.OnClickListener, RecordButton.SetPlayFile,
        GirdViewItemAdapter.OnImageOpsListener,HotMalClassListView,MalClassOneListView {

    /**
     * Broadcast action that opens the type drop-down. The receiver listens only between onResume
     * and onPause.
     */
    public static final String ACTION_GET_CLASSES = "torsavia.project.cic_cr.action.get_classes";
    private static final String TAG = "PostForm1Fragment";

    /**
     * Bundle keys for state that is rebuilt in onCreate when the fragment is recreated from a
     * saved state rather than kept as a retained instance.
     */
    private static final String RETAIN_IMAGEVIEW = "imageview";
    private static final String RETAIN_TYPE = "torsavia.project.cic_cr.postform1fragment.type";
    private static final String RETAIN_CLASSES = "torsavia.project.cic_cr.postform1fragment.classes";
    private static final String RETAIN_COMMENT = "torsavia.project.cic_cr.postform1fragment.comment";
    private static final String RETAIN_PICFILENAME_ARRAY = "torsavia.project.cic_cr.postform1fragment.picfilename_array";

    /**
     * The only media type getOutputMediaFile accepts; any other value makes it return null.
     */
    private final int MEDIA_TYPE_IMAGE = 1;
    /**
     * Request codes compared in onActivityResult. Capture results get compressed in place, while
     * picked images are only resolved to a file path.
     */
    private final int PICK_IMAGE_REQUEST_CODE = 0;
    private final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 200;

    /**
     * Uri of the last compressed camera image. It is saved and restored as a string under
     * RETAIN_IMAGEVIEW.
     */
    private Uri fileUri;
    /**
     * Set as a side effect of getOutputMediaFile. A capture result with no extras compresses
     * whatever file this field points to.
     */
    private File mMediaFile;

    private GridView gridView;
    private GirdViewItemAdapter adapter;

    private EditText mCommentEt;
    private Button mCancelBtn;
    private DeleteButton delete;
    private RecordButton record;
    private PlayButton play;

    TextView mPostTypeText;
    TextView mPostClassesTv;
    private BroadcastReceiver receiver;
    OnNextBtClickListener mCallBack;
    ImageView mHistoryImg;

    private HotMalClassListPresenter mHotMalClassListPresenter;
    private HotMalClassListAdapter mHotMalClassListAdapter;
    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;

    private String fileUriString;
    /**
     * Paths of attached images, in the same order as the grid adapter's entries. Indexes from
     * image clicks, deletes and mark results are applied to both, and the picker branch caps the
     * size at six.
     */
    private ArrayList<String> picFileNames;
    /**
     * Not written to the bundle. It is refreshed from the play button whenever Next is pressed.
     */
    private String voiceFileName;
    /**
     * Display names of the chosen type and category, not their IDs. The IDs come from the
     * presenters' selected beans.
     */
    private String type = "";
    private String classes = "";
    private String commentString = "";

    private MalClassOneListPresenter mMalClassOneListPresenter;
    TextView mEmptyTv;
    TextView mFailTv;

    /**
     * The host activity must implement this. It receives the step-one data when the second-step
     * fragment already exists.
     */
    public interface OnNextBtClickListener {
        void onNextBtClick(String type, String classes, String commentString,
                           ArrayList<String> picFileNames, String voiceFileName);
    }

    /**
     * Fails fast when the host activity does not implement the callback, naming that activity in
     * the message.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallBack = (OnNextBtClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnNextBtClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that no Next press after detaching can reach the old activity.
        mCallBack = null;
    }


    public static PostForm1Fragment newInstance() {
        PostForm1Fragment fragment = new PostForm1Fragment();
        return fragment;
    }

    public PostForm1Fragment() {
    }

    /**
     * When no saved state exists the image list starts empty. setRetainInstance keeps this
     * instance and its fields across configuration changes, so this restore path runs only when a
     * fresh instance is rebuilt from a saved state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            type = savedInstanceState.getString(RETAIN_TYPE);
            classes = savedInstanceState.getString(RETAIN_CLASSES);
            fileUriString = savedInstanceState.getString(RETAIN_IMAGEVIEW);
            if (fileUriString != null)
                fileUri = Uri.parse(fileUriString);
            picFileNames = savedInstanceState.getStringArrayList(RETAIN_PICFILENAME_ARRAY);
            commentString = savedInstanceState.getString(RETAIN_COMMENT);
            Log.d(TAG, "type: " + type + " classes: " + classes + " fileUriString: " + fileUriString
                + "commentString: " + commentString);
        } else
            picFileNames = new ArrayList<>();
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.malfunction_fragment_post_form_1, container, false);

        Button nextBt = (Button) view.findViewById(R.id.next);
        nextBt.setOnClickListener(this);

        Button picBt = (Button) view.findViewById(R.id.post_picture);
        Button voiceBt = (Button) view.findViewById(R.id.post_voice);
        picBt.setOnClickListener(this);
        voiceBt.setOnClickListener(this);

        Log.i("返回后ArrayList", "fileList: " + picFileNames);
        Log.i("返回后ArrayList", "voiceFile: " + voiceFileName);
        adapter = new GirdViewItemAdapter(getActivity());
        adapter.setOnImageOpsListener(this);
        gridView = (GridView) view.findViewById(R.id.picture_area);
        gridView.setAdapter(adapter);
        // With no images the background is left as set in the layout. Otherwise setBG switches it
        // to gray.
        if (picFileNames.size() > 0) {
            adapter.addUris(picFileNames);
            adapter.notifyDataSetChanged();
            setBG();
        }

        mCommentEt = (EditText) view.findViewById(R.id.post_comment);
        // A restored comment can be null if the key was absent, so it is only applied when
        // present.
        if (commentString != null) {
            mCommentEt.setText(commentString);
        }

        mPostTypeText = (TextView) view.findViewById(R.id.post_type);
        mPostClassesTv = (TextView) view.findViewById(R.id.post_class);
        mPostTypeText.setText(type);
        mPostClassesTv.setText(classes);
        mPostTypeText.setOnClickListener(this);
        mPostClassesTv.setOnClickListener(this);

        record = (RecordButton) view.findViewById(R.id.record);
        record.setBackgroundResource(R.drawable.reporting_ic_voice);
        record.setPlayFileListener(this);

        // The play and delete buttons get the kept voice file name, so a recording made before the
        // view was rebuilt can still be played or removed.
        play = (PlayButton) view.findViewById(R.id.play);
        if (voiceFileName != null)
            play.setFileName(voiceFileName);
        delete = (DeleteButton) view.findViewById(R.id.delete);
        if (voiceFileName != null)
            delete.setFileName(voiceFileName);

        // Links the voice widgets: delete knows the play button and the record button, and record
        // knows delete. This lets the three update each other's state.
        delete.setPlayFile(play);
        delete.setRecordVisibility(record);
        record.setDeleteFile(delete);
        TextView voiceTextView = (TextView) view.findViewById(R.id.voice_textview);
        record.setView(voiceTextView);
        record.setContext(getActivity());

        // Created with the view, but registered in onResume and unregistered in onPause so it only
        // fires while visible.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(ACTION_GET_CLASSES))
                    showMalfunctionTypeDropDownSpinner();
            }
        };

        mHistoryImg = (ImageView) view.findViewById(R.id.post_from_1_history_img);
        mHistoryImg.setOnClickListener(this);

        mCancelBtn = (Button) view.findViewById(R.id.cancel_malfunction_fragment_post_form_1);

        // Binds annotated views after the manual lookups above. The fields used here are assigned
        // by findViewById either way.
        ButterKnife.bind(this,view);
        return view;
    }

    /**
     * Builds parallel id and name lists from the loaded first-level classes, picking each name by
     * the module's language mode. It returns silently if the list has not loaded yet. Example:
     * beans A and B give names [A, B], so popup position 1 maps to bean B, and the same index
     * selects it in the presenter.
     */
    private void showMalfunctionTypeDropDownSpinner() {
        List<MalClassOneBean> malClassOneBeanList = mMalClassOneListPresenter.getMalClassOneBeanList();
        if (malClassOneBeanList == null){return;}
        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (MalClassOneBean bean : malClassOneBeanList){
            ids.add(bean.getItemClassId());
            names.add(LanguageHelper.chooseContentAccordingToLanguageMode(
                    MalfunctionModule.getInstance().getLanguageMode(),bean.getItemSimChiName(),
                    bean.getItemChiName(), bean.getItemEngName(), bean.getItemEngName()));
        }
        dropDownSpinner(getActivity(), ids, names, mPostTypeText);
    }

    /**
     * Same as the type drop-down, but over the second-level list of the nested presenter. It runs
     * from showMalClassTwoListUi once a load started by tapping the category field succeeds.
     */
    private void showMalfunctionClassesDropDownSpinner() {
        List<MalClassTwoBean> malClassTwoBeanList = mMalClassOneListPresenter.getMalClassTwoListPresenter().getMalClassTwoBeanList();
        if (malClassTwoBeanList == null){return;}
        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (MalClassTwoBean bean : malClassTwoBeanList){
            ids.add(bean.getItemClassId());
            names.add(LanguageHelper.chooseContentAccordingToLanguageMode(
                    MalfunctionModule.getInstance().getLanguageMode(),bean.getItemSimChiName(),
                    bean.getItemChiName(), bean.getItemEngName(), bean.getItemEngName()));
        }
        dropDownSpinner(getActivity(), ids, names, mPostClassesTv);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Hot-class setup has to happen here rather than in onCreateView, because it looks up
        // views through getView(), which is null until onCreateView returns.
        super.onViewCreated(view, savedInstanceState);
        initHotMalClassOnViewCreated();
        // 点击取消后直接退出
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Created last, so its first load can report back to views that are already bound.
        initMalClassOneListPresenter();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (fileUri != null)
            outState.putString(RETAIN_IMAGEVIEW, fileUri.toString());
        outState.putStringArrayList(RETAIN_PICFILENAME_ARRAY, picFileNames);
        outState.putString(RETAIN_TYPE, type);
        outState.putString(RETAIN_CLASSES, classes);
        outState.putString(RETAIN_COMMENT, mCommentEt.getText().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        // Hides the soft keyboard before handling any click on this fragment's views.
        SysRes.showSoftInputOrNot(mCommentEt, false);
        int id = v.getId();
        if (id == R.id.post_from_1_history_img) {
            MalfunctionClientListActivity.start(getActivity());
        } else if (id == R.id.next) {
            // Next reads the displayed type and category text and takes the current voice file
            // from the play button.
            type = mPostTypeText.getText().toString().trim();
            classes = mPostClassesTv.getText().toString().trim();
            voiceFileName = play.getFileName();
            String comment = mCommentEt.getText().toString().trim();
            // Checks in order: type, then category, then at least one of voice, photos or comment.
            // Example: type and category chosen, no photos, no recording and a comment of only
            // spaces (trimmed to "") shows the upload prompt.
            if (TextUtils.isEmpty(type)) {
                showInfo(R.string.malfunction_please_choose_post_type);
            } else if (TextUtils.isEmpty(classes)) {
                showInfo(R.string.malfunction_please_choose_post_category);
            } else if ((TextUtils.isEmpty(voiceFileName) && picFileNames.size() == 0 && TextUtils.isEmpty(comment))) {
                showInfo(R.string.malfunction_Please_upload_pictures_or_voice);
            } else {
                // If no second-step fragment is tagged yet, a new one is built from the selected
                // class IDs. Otherwise the host callback hands it the new data. Either way the
                // manager then switches from this fragment to the second one.
                Fragment fragmentOne = getActivity().getSupportFragmentManager().findFragmentByTag("postFormOneFragment");
                Fragment fragmentTwo = getActivity().getSupportFragmentManager().findFragmentByTag("postFormTwoFragment");
                if (fragmentTwo == null) {
                    fragmentTwo = PostForm2Fragment.newInstance(getTypeId(),getClassesId(), comment, picFileNames, voiceFileName);
                } else {
                    mCallBack.onNextBtClick(getTypeId(),getClassesId(), comment, picFileNames, voiceFileName);
                }
                MalfunctionEditorActivity.switchFragment(getActivity().getSupportFragmentManager(), fragmentOne, fragmentTwo, "postFormTwoFragment");
            }
        } else if (id == R.id.post_picture) {
            // Photo mode shows the image grid and hides the voice area. The voice branch does the
            // opposite.
            getView().findViewById(R.id.voice_area).setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);

            // Each picked image is appended to the adapter and the list together so their indexes
            // stay aligned. The mark editor then opens on the new last index, which is size - 1.
            ImageModule.SingleImgPicker singleImgPicker = new ImageModule.SingleImgPicker() {
                @Override
                public void onSingleImgPickSucc(Uri uri) {
                    String path = uri.getPath();
                    adapter.addUri(path);
                    picFileNames.add(path);
                    adapter.notifyDataSetChanged();
                    setBG();
                    int position = picFileNames.size()-1;
                    startImageMark(position,path);
                }
            };
            // Remaining slots are six minus the images already attached. Example: four attached
            // gives two, and six attached gives zero, which shows the limit message without
            // opening the picker.
            int maxImgCount = 6;
            int realCanSelectCount = maxImgCount - picFileNames.size();
            if (realCanSelectCount <= 0){
                showInfo(R.string.malfunction_only_6_photos);
                return;
            }

            ImageModule.getInstance().createSingleImgPickerBuilder(getActivity(),singleImgPicker)
                    .setSelectCount(maxImgCount)
                    .setSelectCount(realCanSelectCount)
                    .startPick();
        } else if (id == R.id.post_voice) {
            // The three permissions are requested together. RxPermissions emits a single true only
            // when all of them are granted. The error handler does nothing, so a failed request
            // leaves the voice area hidden.
            RxPermissions.getInstance(getActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO)
                    .subscribe(new Action1<Boolean>() {//6.0需要单独写权限
                        @Override
                        public void call(Boolean isGranted) {
                            if (isGranted) {
                                getView().findViewById(R.id.voice_area).setVisibility(View.VISIBLE);
                                gridView.setVisibility(View.GONE);
                            } else {
                                PermissionHelper.showMissingPermissionDialog(getActivity());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        } else if (id == R.id.post_type) {
            // Category depends on type, so picking a type again clears the shown category first.
            mPostClassesTv.setText("");
            showMalfunctionTypeDropDownSpinner();
        } else if (id == R.id.post_class) {
            // Category needs a type on screen. When one is present this only starts loading
            // second-level classes for the selected type ID; the drop-down appears later through
            // showMalClassTwoListUi.
            type = mPostTypeText.getText().toString().trim();
            if (TextUtils.isEmpty(type)) {
                showInfo(R.string.malfunction_please_choose_post_type);
            } else {
                mMalClassOneListPresenter.getMalClassTwoListPresenter().updateMalClassTwoList(1, getTypeId());
            }
        }
    }

    /**
     * Resolves a content Uri to a file path by reading the DATA column from the first row of a
     * managed query.
     */
    private File uri2File(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        @SuppressWarnings("deprecation")
        Cursor actualimagecursor = getActivity().managedQuery(uri, proj, null, null, null);
        int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        actualimagecursor.moveToFirst();
        String img_path = actualimagecursor.getString(actual_image_column_index);
        File file = new File(img_path);
        return file;
    }

    /**
     * Decodes the image, rotates it by the EXIF degree from PictureUtils, and writes it as JPEG at
     * quality 10 into a new timestamped file. For requests other than image picking the original
     * is deleted and the names are swapped, so the returned Uri points to the compressed file. On
     * failure the target file is deleted and the throwable is rethrown. The input stream is closed
     * in every case.
     */
    private Uri compressJpeg(File file, int requestCode) throws Throwable {
        InputStream in = new FileInputStream(file);
        try {
            Bitmap inputBitmap = BitmapFactory.decodeStream(in);
            int degree = PictureUtils.readPictureDegree(file.getAbsolutePath());
            inputBitmap = PictureUtils.rotateBitmap(inputBitmap, degree);
            File targetFile = getOutputMediaFile(MEDIA_TYPE_IMAGE);
            try {
                OutputStream out = new FileOutputStream(targetFile);
                try {
                    // compress returns false when it cannot encode, and that is turned into an
                    // exception so the catch below removes the partial output.
                    if (!inputBitmap.compress(Bitmap.CompressFormat.JPEG, 10, out)) {
                        throw new Exception("Failed to save the image as a JPEG");
                    }
                    // replace the original picture with the compressed one
                    if (requestCode != PICK_IMAGE_REQUEST_CODE) {
                        file.delete();
                        File compressedFile = targetFile;
                        targetFile = file;
                        file = compressedFile;
                    }
                } finally {
                    out.close();
                }
            } catch (Throwable throwable) {
                targetFile.delete();
                throw throwable;
            }
            return Uri.fromFile(file);
        } finally {
            in.close();
        }
    }

    /**
     * The add-picture placeholder shows while no images are attached, and a plain gray background
     * replaces it once any exist.
     */
    public void setBG() {
        if (adapter == null) {
            gridView.setBackgroundResource(R.mipmap.reporting_ic_addpicture);
            return;
        }
        if (picFileNames.size() == 0)
            gridView.setBackgroundResource(R.mipmap.reporting_ic_addpicture);
        else
            gridView.setBackgroundColor(getResources().getColor(R.color.gray));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK)
            return;
        ContentResolver cr = getActivity().getContentResolver();
        // A picked image's content Uri is resolved through the DATA column. It is added only when
        // the cursor has a first row.
        if (requestCode == PICK_IMAGE_REQUEST_CODE) {
            Uri uri = data.getData();
            Cursor cursor = cr.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            int pathColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst()) {
                String filePath = cursor.getString(pathColumnIndex);
                adapter.addUri(filePath);
                picFileNames.add(filePath);
                adapter.notifyDataSetChanged();
                setBG();
            }
        } else if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            // With no intent or no extras, the camera saved to mMediaFile, so that file is
            // compressed. If compression fails the stack trace is printed and nothing is added.
            if (data == null || data.getExtras() == null) {
                try {
                    fileUri = compressJpeg(mMediaFile, requestCode);
                    Log.d(TAG, "compressed fileUri: " + fileUri.toString());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    return;
                }
                String filePath = fileUri.getPath();
                adapter.addUri(filePath);
                picFileNames.add(filePath);
                adapter.notifyDataSetChanged();
                setBG();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // On API 33 and up the receiver is registered as not exported, so only broadcasts from
        // this app reach it. Analytics page tracking starts here and ends in onPause under the
        // same page name.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_GET_CLASSES);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, filter);
        }

        MobclickAgent.onPageStart("维修报事第一页");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        // The recorder and player are released whenever the page leaves the foreground. The
        // unregister call pairs with the registration in onResume.
        record.releaseRecord();
        play.releasePlayer();
        getActivity().unregisterReceiver(receiver);
        MobclickAgent.onPageEnd("维修报事第一页");
        MobclickAgent.onPause(getContext());
    }

    /**
     * 显示下拉选项窗口
     *
     * @param context
     * @param idList
     * @param data
     * @param updateTextView
     */
    private void dropDownSpinner(Context context, final List<String> idList, final List<String> data, final TextView updateTextView) {
        // Shows a modal popup anchored under the given TextView. The clicked position indexes both
        // the shown names and the presenter's list, which works because both lists were built in
        // the same order.
        final ArrayAdapter dataAdapter = new ArrayAdapter<String>(
                context,
                android.R.layout.simple_spinner_dropdown_item,
                data
        );

        final ListPopupWindow dropDownList = new ListPopupWindow(context);
        dropDownList.setWidth(ListPopupWindow.WRAP_CONTENT);
        dropDownList.setHeight(ListPopupWindow.WRAP_CONTENT);
        dropDownList.setModal(true);
        dropDownList.setAnchorView(updateTextView); //与此view的左对齐，貌似y还要补一些
        dropDownList.setAdapter(dataAdapter);
        dropDownList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The anchor's ID decides which level is selected. The type field selects in the
                // first-level presenter, and any other anchor is treated as the category field and
                // also records type and category text.
                if (updateTextView.getId() == R.id.post_type){
                    mMalClassOneListPresenter.selectMalClassOne(position);
                }else{
                    type = mPostTypeText.getText().toString().trim();
                    classes = data.get(position);
                    mMalClassOneListPresenter.getMalClassTwoListPresenter().selectMalClassTwo(position);
                }
                updateTextView.setText(data.get(position));
                // Dismisses only if the popup is still showing before the item is handled.
                if (dropDownList.isShowing()) {
                    dropDownList.dismiss();
                }
            }
        });
        dropDownList.show();
    }

    /**
     * create a file Uri for saving an image
     *
     * @param type
     */
    private Uri getOutputMediaFileUri(int type) {
        // Wraps the file from getOutputMediaFile as a file Uri. That call also stores the file in
        // mMediaFile.
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * create a File for saving an image
     *
     * @param type
     */
    private File getOutputMediaFile(int type) {
        // Images go into a CR folder under the public Pictures directory. The method returns null
        // if that folder cannot be created.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "CR");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("Take Picture", "failed to create directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        if (type == MEDIA_TYPE_IMAGE) {
            // The name uses a time stamp with one-second resolution. The file is also kept in
            // mMediaFile for the capture result handler.
            mMediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        } else {
            return null;
        }
        return mMediaFile;
    }

    private void transformMapToList(Map<String, String> map, List<String> keyList, List<String> valueList) {
        // Appends each map entry so that a key and its value sit at the same index in the two
        // lists, in the map's iteration order.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            keyList.add(entry.getKey());
            valueList.add(entry.getValue());
        }
    }

    @Override
    public void onSetFile(String fileName) {
        // Called by the record button when a recording is set. Handing the name to the play button
        // is what lets Next pick it up.
        play.setFileName(fileName);
    }

    @Override
    public void onImageFileDelete(int position) {
        // The path is removed only when the position is inside the list. Out-of-range positions
        // leave the list as is, and the background is refreshed either way.
        if (picFileNames != null && picFileNames.size() != 0) {
            if (picFileNames.size() > position)
                picFileNames.remove(position);
        }
        setBG();
    }

    @Override
    public void onImageClick(int position, ArrayList<String> mUrls, String path, boolean isDeleteMode) {
        // Tapping a picture reopens the mark editor on that picture's index and path.
        startImageMark(position,path);
    }

    private void startImageMark(final int position, final String imagePath){
        // Starts the editor through rx_activity_result. On OK, the result is applied through
        // targetUI(), the fragment instance that receives the result, so the update reaches this
        // fragment's current view. The old path extra is read and discarded, and errors are only
        // printed.
        ImageMarkActivity.start4Result(getActivity(),this,imagePath)
                .subscribe(new Action1<Result<PostForm1Fragment>>() {
                    @Override
                    public void call(Result<PostForm1Fragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK){
                            String newImagePath = result.data().getStringExtra("ARG_NewImagePath");
                            result.data().getStringExtra("ARG_OldImagePath");
                            result.targetUI().dealImageMarkResult(position, newImagePath);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void dealImageMarkResult(int position, String newImagePath){
        // The marked image replaces the entry at the same index in both the adapter and the list,
        // so the order and count do not change.
        adapter.setUri(position, newImagePath);
        picFileNames.set(position, newImagePath);
        adapter.notifyDataSetChanged();
        setBG();
    }

    /****************************************************************************************************
     *
     * 热门报修分类模块
     *
     ****************************************************************************************************/

    private void initHotMalClassOnViewCreated(){
        // Views are found and configured before the presenter is attached, so the show callbacks
        // have views to work on.
        uiAction();

        mHotMalClassListPresenter = new HotMalClassListPresenter();
        mHotMalClassListPresenter.attachView(this);
    }

    void uiAction(){
        // Relies on getView(), so this is only valid once onCreateView has returned.
        findViews(getView());
        initUI();
    }

    private void findViews(View rootView) {
        // The four views here back the hot-class list and its loading, empty and failure states.
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.list_rv_malfunction_fragment_post_form_1);
        mEmptyTv = (TextView) rootView.findViewById(R.id.emptyTv_malfunction_fragment_post_form_1);
        mFailTv = (TextView) rootView.findViewById(R.id.failTv_malfunction_fragment_post_form_1);
        mViewAnimator = (ViewAnimator) rootView.findViewById(R.id.viewAnimator_malfunction_fragment_post_form_1);
    }

    private void initUI(){
        initViews();
        setOnInteractListener();
    }

    private void initViews(){
        // Chips layout for the hot-class tags. Turning off nested scrolling lets the list move
        // with its scrolling parent instead of scrolling on its own.
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(getActivity())
                .build();
        //设置布局管理器
        mRecyclerView.setLayoutManager(chipsLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);

        // Kept for the view holders that the hot-class adapter creates.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener(){
        // Tapping the empty or failure view reloads the hot-class list.
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHotMalClassListPresenter.updateHotMalClassList();
            }
        });
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHotMalClassListPresenter.updateHotMalClassList();
            }
        });
    }

    @Override
    public void showHotMalClassListUi(){
        // The adapter is created on first show, or again if the RecyclerView has lost it;
        // otherwise the existing one is refreshed. Child indices 0 to 3 map to list, loading,
        // empty and failure, so the ViewAnimator's children must keep that order.
        if (mHotMalClassListAdapter == null || mRecyclerView.getAdapter() == null){
            mHotMalClassListAdapter = new HotMalClassListAdapter();
            mRecyclerView.setAdapter(mHotMalClassListAdapter);
        }else{
            mHotMalClassListAdapter.notifyDataSetChanged();
        }
        mViewAnimator.setDisplayedChild(0);
    }
    @Override
    public void showLoadingHotMalClassListUi(){
        mViewAnimator.setDisplayedChild(1);
    }
    @Override
    public void showEmptyHotMalClassListUi(){
        mViewAnimator.setDisplayedChild(2);
    }
    @Override
    public void showFailHotMalClassListUi(){
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedHotMalClassUiAction(HotMalClassBean selectedHotMalClassBean){
    }


    /**
     * Holds the title view of one hot-class chip so binding does not look it up again.
     */
    public static class HotMalClassVh extends RecyclerView.ViewHolder {
        private static HotMalClassVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            return new HotMalClassVh(layoutInflater.inflate(R.layout.maifunction_item_hotmalclass, parent, false));
        }
        public HotMalClassVh(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.titleTv_maifunction_item_hotmalclass);
        }
        TextView mTitleTv;
    }

    /**
     * Reads its count and items straight from the hot-class presenter, so refreshing the data only
     * needs notifyDataSetChanged.
     */
    public class HotMalClassListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return HotMalClassVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final HotMalClassVh lHolder = (HotMalClassVh) holder;

            HotMalClassBean hotMalClassBean8Position =
                    mHotMalClassListPresenter.getHotMalClassBean8Position(position);
            lHolder.mTitleTv.setText(hotMalClassBean8Position.getName());

            lHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the holder's position at click time, not the bound position, so the
                    // selection stays correct after the list changes.
                    mHotMalClassListPresenter.selectHotMalClass(lHolder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mHotMalClassListPresenter.getHotMalClassListSize();
        }
    }


    /**
     * The first-level callbacks do nothing. The type drop-down reads the presenter's list directly
     * when opened.
     */
    @Override
    public void showEmptyMalClassOneListUi(){ }
    @Override
    public void showLoadingMalClassOneListUi(){ }
    @Override
    public void showFailMalClassOneListUi(){ }
    @Override
    public void showMalClassOneListUi(){ }
    @Override
    public void showSelectedMalClassOneUiAction(MalClassOneBean selectedMalClassOneBean){ }

    @Override
    public void showEmptyMalClassTwoListUi(){ }
    @Override
    public void showMalClassTwoListUi(){
        showMalfunctionClassesDropDownSpinner();
    }
    @Override
    public void showFailMalClassTwoListUi(){ }
    @Override
    public void showSelectedMalClassTwoUiAction(MalClassTwoBean selectedMalClassTwoBean){ }

    private void initMalClassOneListPresenter(){
        // The view is attached before the first update so that load results reach this fragment.
        mMalClassOneListPresenter = MalClassOneListPresenter.newClientInstance();
        mMalClassOneListPresenter.setNetworkEveryTime(true);
        mMalClassOneListPresenter.attachView(this);
        mMalClassOneListPresenter.updateMalClassOneList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both presenters are detached when the view goes, because their callbacks touch views
        // that no longer exist.
        mMalClassOneListPresenter.detachView(false);
        mHotMalClassListPresenter.detachView(false);
    }

    public String getTypeId(){
        // Returns null when no first-level class is selected in the presenter, even if text is
        // shown in the type field.
        MalClassOneBean selectedMalClassOneBean = mMalClassOneListPresenter.getSelectedMalClassOneBean();
        if (selectedMalClassOneBean == null){return null;}
        return selectedMalClassOneBean.getItemClassId();
    }
    public String getClassesId(){
        // Returns null when no second-level class is selected in the nested presenter.
        MalClassTwoBean selectedMalClassTwoBean = mMalClassOneListPresenter.getMalClassTwoListPresenter().getSelectedMalClassTwoBean();
        if (selectedMalClassTwoBean == null){return null;}
        return selectedMalClassTwoBean.getItemClassId();
    }
}
