/*
 * Shows one zoomable image from the fragment's arguments through Universal Image Loader, turning a
 * bare local path into a file URI first. The long-press save menu is on unless the hosting
 * activity's intent sets the long-click extra to false; saving inserts the current bitmap into
 * MediaStore and toasts the outcome.
 */
package com.welbelia.mainland.publibs.widget.image_viewpager;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welbelia.utils.R;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.view.TouchImageView;

/**
 * One page of the zoomable image viewer: the image of "fragment.image_url", a local file when
 * "local" is {@link #TYPE_LOCAL_FILE}. A long press offers to save it to the pictures, unless the
 * viewer turned the menu off.
 */
public class ZoomImageFragment extends Fragment {

    /**
     * Values of the "local" argument; a missing argument reads as 0, the URL case.
     */
    public static final int TYPE_URL = 0;
    public static final int TYPE_LOCAL_FILE = 1;

    /**
     * Used only in the title of a saved picture; the no-argument constructor leaves it 0.
     */
    private int mPosition;

    public ZoomImageFragment() {
    }

    public ZoomImageFragment(int position) {
        mPosition = position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final TouchImageView imageView = new TouchImageView(getContext());
        Bundle args = getArguments();
        if (args == null) {
            return imageView;
        }
        String imageUrl = args.getString("fragment.image_url");
        if (args.getInt("local") == TYPE_LOCAL_FILE && imageUrl != null && !imageUrl.contains("://")) {
            imageUrl = "file://" + imageUrl;
        }
        ImageLoader.getInstance().displayImage(imageUrl, imageView);
        // The extra defaults to true, matching ImageModule, which always puts it in its preview
        // intent.
        if (getActivity() != null && getActivity().getIntent().getBooleanExtra(ZoomPictureActivity.INTENT_SHOW_LONG_CLICK_MENU, true)) {
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Reads the drawable at press time, so a press before the image has loaded may
                    // find no bitmap.
                    showSaveMenu(imageView.getDrawable());
                    return true;
                }
            });
        }
        return imageView;
    }

    private void showSaveMenu(final Drawable drawable) {
        // Anything but a bitmap drawable, including none, shows no menu.
        if (!(drawable instanceof BitmapDrawable)) {
            return;
        }
        new AlertDialog.Builder(getContext())
                .setItems(new CharSequence[]{getString(R.string.basic_save_picture)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        // insertImage returns null on failure, which picks the failure message for
                        // the toast.
                        String saved = MediaStore.Images.Media.insertImage(getContext().getContentResolver(),
                                bitmap, "picture_" + mPosition, null);
                        Toast.Short(getContext(), getString(saved == null ? R.string.basic_save_picture_failed : R.string.basic_save_picture_done));
                    }
                })
                .show();
    }
}
