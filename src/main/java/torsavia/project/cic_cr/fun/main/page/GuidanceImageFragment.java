/*
 * Shows one page of the guide image pager. The image resource and page index come in the argument
 * bundle. onViewCreated keeps the root view, and onActivityCreated, which runs after it, sets the
 * image and shows the start button on the last page only. Pressing that button records that the
 * app is no longer first installed, finishes the host activity and opens MainActivity.
 */
package torsavia.project.cic_cr.fun.main.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welbelia.utils.resource.SysRes;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.main.adapter.ImageViewPageGuidanceAdapter;
import torsavia.project.cic_cr.fun.main.base.MainActivity;
import torsavia.project.cic_cr.pub.model.AppConfiguration;

/**
 * 导航图选项
 */
public final class GuidanceImageFragment extends Fragment{
    public static final String ARGS_IMAGE_RES_ID = "fragment.image_url";
    public static final String ARGS_IMAGE_POSITION = "fragment.image_position";
    public static final String ARGS_ALL_IMAGE_URL = "fragment.image_urls";
    private View mView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_fragment_guidance_image,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept so onActivityCreated can look up child views through it.
        mView = getView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, the layout keeps its default image and button state.
        if (bundle == null) return;
        // getInt yields 0 for a missing key, so a missing position counts as the first page.
        int imgResId = bundle.getInt(ARGS_IMAGE_RES_ID);
        int imgPosition = bundle.getInt(ARGS_IMAGE_POSITION);
        ImageView imgView = (ImageView) mView.findViewById(R.id.iv_main_fragment_guidance_image);
        imgView.setImageResource(imgResId);
        View startView =  mView.findViewById(R.id.btn_main_fragment_guidance_image);
        // The flag is true only for the last index; with three images, only position 2 gets a
        // visible button, and the listener below is attached there alone.
        SysRes.setVisibleOrGone(startView,imgPosition == ImageViewPageGuidanceAdapter.mImgResIds.length-1);
        if(imgPosition == ImageViewPageGuidanceAdapter.mImgResIds.length-1) {
            startView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppConfiguration.getInstance().saveNoFirstInstalled();
                    getActivity().finish();
                    MainActivity.start(getActivity());
                }
            });
        }
    }
}
