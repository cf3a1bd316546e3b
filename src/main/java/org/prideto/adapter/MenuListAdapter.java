/*
 * Supplies an array of strings to a ListView, one row per string, each shown in a TextView
 * inflated from the platform's one-line list item layout and reused when the list recycles a row.
 */
package org.prideto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class MenuListAdapter extends BaseAdapter {

	/**
	 * The default of one empty string means the context-only constructor yields a list with a
	 * single blank row.
	 */
	protected String[] menuStrings = {""};
	protected Context context;
	
	public MenuListAdapter(Context context){
		this.context = context;
	}
	
	public MenuListAdapter(String[] strings, Context context) {
		this.menuStrings = strings;
		this.context = context;
	}

	public int getCount() {
		return menuStrings.length;
	}

	public Object getItem(int idx) {
		return menuStrings[idx];
	}

	public long getItemId(int n) {
		return menuStrings.length >= n ? n : 0;
	}
	
	public View getView(int position, View view, ViewGroup viewGroup) {

		TextView tv;

		if (view == null) {
			tv = (TextView)LayoutInflater.from(context).inflate(
					android.R.layout.simple_list_item_1, viewGroup, false);
		} else {
			tv = (TextView)view;
		}

		tv.setText(menuStrings[position]);
		return tv;
	}
}
