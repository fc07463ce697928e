/*
 * Feeds the goods detail banner pager. Each page is a center-cropped ImageView for one entry of
 * the activity's goods picture array, loaded with a placeholder. Pages with a URL can be tapped to
 * open the image viewer at that position. The page count follows the picture array, so the
 * activity's goods must be set before the pager asks for pages.
 */
package com.eldaren.prints.engineer.ui.mall;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.update.Navigator;

/**
 * Pager adapter with one page per picture URL of the activity's goods.
 */
class GoodsDetailBannerAdapter extends PagerAdapter {

	final GoodsDetailActivity activity;


	GoodsDetailBannerAdapter(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		ImageView iv = new ImageView(activity);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		String imgUrl = this.activity.goods.getPic()[position];
		ImageLoader.getInstance().loadImageWithPlaceholder(imgUrl, iv, R.mipmap.icon_mall_banne, R.mipmap.icon_mall_banne);
		// Empty or null URLs get no click listener, so a placeholder-only page cannot open the
		// viewer.
		if (!TextUtils.isEmpty(imgUrl)) {
			iv.setOnClickListener(GoodsDetailBannerClickListener.create(this, position));
		}
		container.addView(iv);
		return iv;
	}

	/**
	 * 查看图片
	 */
	private void openImageViewer(int position, View v) {

		// The whole picture array and the tapped index are passed on, not just the single URL of
		// this page.
		Navigator.startViewImageArray(this.activity, this.activity.getString(R.string.text_mall_goods_view_image),
				this.activity.goods.getPic(), position, false);
	}

	static void viewImage(GoodsDetailBannerAdapter adapter, int position, View v) {

		adapter.openImageViewer(position, v);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		// Identity comparison works because instantiateItem returns the ImageView itself as the
		// page key.
		return view == object;
	}

	@Override
	public int getCount() {

		// There are zero pages while goods is null; a non-null model must have a non-null pic
		// array.
		return this.activity.goods == null ? 0 : this.activity.goods
				.getPic().length;
	}
}
