/*
 * A list picker that shows machine brands and reports the chosen brand code and description to an
 * OnBrandSelectListener. The adapter is built from the brand list either during construction or
 * later through setData, and each time it is built setupAdapter re-applies the remembered
 * selection code. Row clicks travel from the adapter through BrandItemClickListener into
 * onItemClick. selectedDesc starts as a generic brand label and is replaced whenever a code is
 * matched or a row is clicked, so getBrandDesc falls back to it for codes that are not in the
 * list.
 */
package com.eldaren.prints.engineer.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.mall.adapter.BrandChooseAdapter;
import com.eldaren.prints.engineer.models.MachineBrandModel;

import java.util.List;

public class BrandSelectView extends RelativeLayout implements SelectorView {
	private Context context;
	/**
	 * -1 means no brand is selected, and setSelectValue skips matching for it.
	 */
	private int selectedCode = -1;
	private String selectedDesc = null;
	private OnBrandSelectListener listener;
	private BrandChooseAdapter brandAdapter;
	private ListView listView;
	private List<MachineBrandModel> brands;
	
	public BrandSelectView(Context context,List<MachineBrandModel> brands,int brandCode) {
		super(context);
		init(context,brands,brandCode);
	}
	
	private void init(Context context,List<MachineBrandModel> brands,int brandCode) {
		this.context = context;
		this.brands = brands;
		selectedCode = brandCode;
		// Default text that getBrandDesc returns until a real brand is picked or matched.
		selectedDesc = context.getString(R.string.text_mall_goods_brand);
		String infService = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(infService);
		inflater.inflate(R.layout.view_category, this, true);
		listView = (ListView)findViewById(R.id.listView);
		// With a null list the adapter stays unset until setData supplies data.
		if (brands != null) {
			setupAdapter();
		}
	}
	final void onItemClick(View view,int position) {
		// When no listener is registered, clicks are ignored and selectedDesc stays unchanged.
		if (listener != null) {
			selectedDesc = brands.get(position).getBrand_desc();
			listener.onSelect(brands.get(position).getBrand_code(), brands.get(position).getBrand_desc());
		}
	}
	
	/**
	 * Returns the index of the first brand whose code equals brandCode, or -1 when there is no
	 * match or the list is null.
	 */
	private int findPosition(int brandCode) {
		int realPosition = -1;
		if (brands != null) {
			for (int i = 0;i < brands.size();i++) {
				if (brandCode == brands.get(i).getBrand_code()) {
					realPosition = i;
					break;
				}
			}
		}
		return realPosition;
	}
	
	private void setupAdapter() {
		brandAdapter = new BrandChooseAdapter(context, brands);
		listView.setAdapter(brandAdapter);
		// Re-highlights the remembered code on the new adapter, so rebuilding the list through
		// setData keeps the current selection.
		setSelectValue(selectedCode);
		brandAdapter.setSelectListener(BrandItemClickListener.create(this));
	}
	
	/**
	 * 根据brandCode获取desc
	 */
	public String getBrandDesc(int brandCode) {
		// Falls back to the last known description: for example, a code of 7 that is not in the
		// list returns the last selected brand's description or the default label.
		String brandDesc = selectedDesc;
		int position = findPosition(brandCode);
		if (position > -1) {
			brandDesc = brands.get(position).getBrand_desc();
		}
		return brandDesc;
	}
	
	@Override
	public void onHide() {}
	@Override
	public void onShow() {}
	
	/**
	 * Builds a fresh adapter on every call instead of updating the old one.
	 */
	public void setData(List<MachineBrandModel> data) {
		this.brands = data;
		setupAdapter();
	}
	
	public void setOnSelectListener(OnBrandSelectListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 设置选中
	 */
	public void setSelectValue(int brandCode) {
		// With no list the call returns before storing the code, so that code is dropped.
		if (brands == null) {
			return;
		}
		// The code is stored even when no brand matches it, so a later setData can still restore
		// it.
		selectedCode = brandCode;
		if (selectedCode != -1) {
			for (int i = 0;i < brands.size();i++) {
				if (brands.get(i).getBrand_code() == selectedCode) {
					// Only the first brand with a matching code is highlighted.
					brandAdapter.restoreSelection(i);
					selectedDesc = brands.get(i).getBrand_desc();
					break;
				}
			}
		}
	}
	
}
