/*
 * Delivers messages to an OrderCreateActivity held through a weak reference, so a message that
 * arrives after the activity is gone is dropped. Message 2 calls submitOrder. Message 3 carries an
 * ArrayList of image paths in obj, which are merged into the activity's imagePaths before the
 * image adapter is given the list again.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class CreateOrderHandler extends Handler
{
	private WeakReference<OrderCreateActivity>	activityRef;

	public CreateOrderHandler(OrderCreateActivity activity)
	{
		activityRef = new WeakReference<OrderCreateActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg)
	{
		final OrderCreateActivity activity = activityRef.get();
		if (activity == null)
			return;

		switch (msg.what)
		{
			case 2:
				activity.submitOrder();
				break;

			case 3:
				ArrayList<String> paths= null;
				if (msg.obj != null)
					paths = (ArrayList<String>) msg.obj;

				if (paths != null)
				{
					// 插入到最后的"+"之前
					if (activity.imagePaths.size() > 0)
					{
						// New paths are inserted only when the last entry is the add_image_tag
						// placeholder. For example, with maxImages 9, seven images plus the tag,
						// and two new paths, the list grows to 10, which exceeds 9, so the
						// trailing tag is removed and nine images remain.
						if ("add_image_tag".equals(activity.imagePaths.get(activity.imagePaths.size() - 1)))
							activity.imagePaths.addAll(activity.imagePaths.size() - 1, paths);
					}

					// 如果超过图片数目限制,删除最后的"+"
					if (activity.imagePaths.size() > activity.maxImages)
						activity.imagePaths.remove(activity.imagePaths.size() - 1);

					// 刷新数据
					activity.imageAdapter.setImages(activity.imagePaths);
				}
				break;
		}
	}
}
