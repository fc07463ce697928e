package com.eldaren.prints.engineer.ui.create_order;

import com.qiniu.android.a.o;
import com.qiniu.android.http.n;

import org.json.JSONObject;

/**
 * 上传图片回调,区分图片的Index
 */
final class ImageUploadCallback implements o
{
	private final OrderCreateActivity	activity;
	private final int					index;

	private ImageUploadCallback(OrderCreateActivity activity, int index)
	{
		this.activity = activity;
		this.index = index;
	}

	/**
	 * Each upload gets its own instance, so the result reaches the activity with the image index
	 * that upload was started for.
	 */
	public static o create(OrderCreateActivity activity, int index)
	{
		return new ImageUploadCallback(activity, index);
	}

	@Override
	public void a(String key, n info, JSONObject response)
	{
		activity.onImageUploaded(index, key, info, response);
	}
}
