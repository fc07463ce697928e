/*
 * Footer for a paged list that shows a load-more hint, a progress indicator or an error message.
 * It hides and shows content by switching the content view's layout height between 0 and
 * wrap_content rather than changing visibility, and the same view's bottom margin can be changed
 * to stretch the footer. setState chooses one of four displays from an int.
 */
package com.eldaren.prints.engineer.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;

public class LoadMoreFooter extends LinearLayout {
	
	private Context context;
	
	private View contentView;
	private View progressBar;
	private TextView hintView;
	private ImageView distanceView;
	
	public LoadMoreFooter(Context context) {
		super(context);
		initView(context);
	}

	public void hide() {
		// The content view's params are cast to LinearLayout params, so its parent in the footer
		// layout must be a LinearLayout.
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}
	
	private void initView(Context context) {
		this.context = context;
		
		LinearLayout moreView = (LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.view_xlistview_footer, null);
		addView(moreView);
		// Set after addView because the root was inflated without a parent to supply params.
		moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		contentView = moreView.findViewById(R.id.xlistview_footer_content);
		
		progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
		hintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
		
		distanceView = (ImageView) moreView.findViewById(R.id.xlistview_footer_distance);
	}
	
	/**
	 * States: 1 shows the ready hint, 2 shows only the progress, 3 shows the first string in
	 * errors, and any other value shows the normal hint; state 3 needs at least one error string,
	 * or errors[0] throws.
	 */
	public void setState(int state, String... errors) {
		// Both views are hidden first, so each state turns on only what it needs.
		hintView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		if (state == 1) {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_ready);
		} else if (state == 2) {
			progressBar.setVisibility(View.VISIBLE);
		} else if(state == 3) {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(errors[0]);
		} else {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_normal);
		}
	}
	
	public void show() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}
	
	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		return lp.bottomMargin;
	}
	
	public void setBottomMargin(int height) {
		// A negative height is ignored and the previous margin stays.
		if (height < 0) {
			return;
		}
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}
	
	/**
	 * 显示或隐藏 footer 中的距离视图
	 */
	public void setDistanceVisibility(boolean visible) {
		if (visible) {
			distanceView.setVisibility(VISIBLE);
		} else {
			distanceView.setVisibility(GONE);
		}
	}
	
}
