/*
 * Shows a single image, whose address comes from the IMAGE_ADDR intent extra, in a zoomable
 * TouchImageView.
 */
package torsavia.project.cic_cr.shop.view.page;

import android.os.Bundle;

import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.TouchImageView;

import torsavia.project.cic_cr.R;

/**
 * 图片显示image view
 * 
 */
public class ImageActivity extends CaBaseActivity {
	public static final String IMAGE_ADDR = "imageAddr";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pub_content_pager);
		// When the extra is missing, this is null, and ImageBuilder receives that null as the
		// address.
		String addr = getIntent().getStringExtra(IMAGE_ADDR);
		TouchImageView imageView = (TouchImageView) findViewById(R.id.iv_pub_content_pager);
		new ImageBuilder().display(imageView, addr);
	}
}
