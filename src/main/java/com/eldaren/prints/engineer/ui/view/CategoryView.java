/*
 * A list picker for mall categories that reports the chosen category's curid and name to the
 * ui.view OnCategorySelectListener. The adapter is built from the category list at construction
 * when one is given, or later through setData, and setupAdapter re-applies the remembered id every
 * time. Clicks flow from the adapter through CategoryItemClickListener into onItemClick.
 * selectedName starts as a generic category label and changes on each match or click, which is why
 * getCategoryName returns it for ids it cannot find.
 */
package com.eldaren.prints.engineer.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.mall.adapter.CategoryAdapter;
import com.eldaren.prints.engineer.models.mall.Category;

import java.util.List;

public class CategoryView extends RelativeLayout implements SelectorView {
	private Context context;
	/**
	 * -1 stands for no category selected; setSelectValue does no matching for it.
	 */
	private int selectedId = -1;
	private String selectedName = null;
	private OnCategorySelectListener listener;
	private CategoryAdapter categoryAdapter;
	private ListView listView;
	private List<Category> categories;
	
	public CategoryView(Context context,List<Category> categories,int selectedId) {
		super(context);
		init(context,categories,selectedId);
	}
	
	private void init(Context context,List<Category> categories,int selectedId) {
		this.context = context;
		this.categories = categories;
		this.selectedId = selectedId;
		// Default name returned by getCategoryName until a category is matched or clicked.
		selectedName = context.getString(R.string.text_mall_goods_categroy);
		String infService = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(infService);
		inflater.inflate(R.layout.view_category, this, true);
		listView = (ListView)findViewById(R.id.listView);
		// A null list defers building the adapter until setData is called.
		if (categories != null) {
			setupAdapter();
		}
	}
	final void onItemClick(View view,int position) {
		// Without a registered listener a click does nothing, not even updating selectedName.
		if (listener != null) {
			selectedName = categories.get(position).getCurname();
			listener.onSelect(categories.get(position).getCurid(), categories.get(position).getCurname());
		}
	}
	
	/**
	 * Linear scan returning the first index whose curid matches, or -1 when there is none or the
	 * list is null.
	 */
	private int findPosition(int curid) {
		int realPosition = -1;
		if (categories != null) {
			for (int i = 0;i < categories.size();i++) {
				if (curid == categories.get(i).getCurid()) {
					realPosition = i;
					break;
				}
			}
		}
		return realPosition;
	}
	
	private void setupAdapter() {
		categoryAdapter = new CategoryAdapter(context, categories);
		listView.setAdapter(categoryAdapter);
		// Restores the remembered id on the freshly built adapter, so setData keeps the earlier
		// selection.
		setSelectValue(selectedId);
		categoryAdapter.setOnCategorySelectListener(CategoryItemClickListener.create(this));
	}
	
	public String getCategoryName(int curid) {
		// For example, an id missing from the list yields the last chosen name or the default
		// category label.
		String curName = selectedName;
		int position = findPosition(curid);
		if (position > -1) {
			curName = categories.get(position).getCurname();
		}
		return curName;
	}
	
	@Override
	public void onHide() {}
	@Override
	public void onShow() {}
	
	/**
	 * Replaces the list and always builds a new adapter.
	 */
	public void setData(List<Category> data) {
		this.categories = data;
		setupAdapter();
	}
	
	public void setOnSelectListener(OnCategorySelectListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 设置选中
	 */
	public void setSelectValue(int curid) {
		// A null list means the id is not stored at all.
		if (categories == null) {
			return;
		}
		// The id is kept even when unmatched, so a later setData can highlight it.
		selectedId = curid;
		if (selectedId != -1) {
			for (int i = 0;i < categories.size();i++) {
				if (categories.get(i).getCurid() == selectedId) {
					// Stops at the first matching category.
					categoryAdapter.restoreSelection(i);
					selectedName = categories.get(i).getCurname();
					break;
				}
			}
		}
	}
	
}
