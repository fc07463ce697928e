/*
 * Adapts Qiniu's UpCompletionHandler to OrderCreateActivity. Each instance is fixed to one image
 * index when it is created, so a finished upload reaches onImageUploaded with that index along
 * with the key, response info and JSON response.
 */
package com.eldaren.prints.engineer.ui.create_order;

import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

/**
 * 上传图片回调,区分图片的Index
 */
final class ImageUploadCallback implements UpCompletionHandler
{
	private final OrderCreateActivity	activity;
	private final int					index;

	private ImageUploadCallback(OrderCreateActivity activity, int index)
	{
		this.activity = activity;
		this.index = index;
	}

	public static UpCompletionHandler create(OrderCreateActivity activity, int index)
	{
		return new ImageUploadCallback(activity, index);
	}

	@Override
	public void complete(String key, ResponseInfo info, JSONObject response)
	{
		activity.onImageUploaded(index, key, info, response);
	}
}
