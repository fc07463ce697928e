/*
 * Binds each RecommendStatus to a cell showing its count and title, and greys both texts when the
 * count is 0.
 */
package com.eldaren.prints.engineer.adapter.recommend;

import android.content.res.ColorStateList;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.RecommendStatus;

import java.util.List;

public class RecommendStatusAdapter extends BaseQuickAdapter<RecommendStatus> {

    public RecommendStatusAdapter(List<RecommendStatus> data) {
        super(R.layout.view_recommend_status_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendStatus recommendStatus) {
        int num = recommendStatus.getNum();
        // Colours are restored before the zero check, so a recycled cell greyed for a count of 0
        // shows its normal colours when bound to, say, a count of 3.
        restoreTextColor((TextView) helper.getView(R.id.tv_num), R.id.tv_num);
        restoreTextColor((TextView) helper.getView(R.id.tv_name), R.id.tv_name);
        if(num == 0){
            helper.setTextColor(R.id.tv_num,mContext.getResources().getColor(R.color.recommend_status_gray_color))
                    .setTextColor(R.id.tv_name,mContext.getResources().getColor(R.color.recommend_status_gray_color));
        }
        helper.setText(R.id.tv_num,String.valueOf(num))
                .setText(R.id.tv_name,recommendStatus.getRecommend_status_title());
    }

    /**
     * The first call stores the view's layout colours under the view id as a tag key, and later
     * calls put those colours back. R.id values are valid keys for setTag.
     */
    private void restoreTextColor(TextView view, int key) {
        ColorStateList original = (ColorStateList) view.getTag(key);
        if (original == null) {
            view.setTag(key, view.getTextColors());
        } else {
            view.setTextColor(original);
        }
    }
}
