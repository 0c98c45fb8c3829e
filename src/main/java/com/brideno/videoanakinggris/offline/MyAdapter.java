package com.brideno.videoanakinggris.offline;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base of the list and grid adapters: getView leaves the recycled view, or null, in row for the
 * subclass to fill.
 */
public class MyAdapter extends BaseAdapter {
	protected Activity ac;
	protected ArrayList<HashMap<String, String>> data;
	protected LayoutInflater inflater;
	protected View row;

	public MyAdapter(Activity a, ArrayList<HashMap<String, String>> b) {
		ac = a;
		data = b;
		inflater = LayoutInflater.from(a);
	}
	public int getCount() {
		return data.size();
	}
	public Object getItem(int position) {
		return data.get(position);
	}
	public long getItemId(int position) {
		return position;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		row = convertView;
		return row;
	}
}
