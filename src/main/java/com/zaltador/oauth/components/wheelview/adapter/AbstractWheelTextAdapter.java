/*
 * Builds wheel rows from one layout resource. getItem inflates the layout when no view is given,
 * puts getItemText(index) into its text view, and returns null for an index outside
 * 0..getItemsCount()-1. WheelView answers that null with getEmptyItem, an inflated but invisible
 * row. Subclasses supply only the item count and getItemText. Registered data-set observers are
 * kept in a private list.
 */
package com.zaltador.oauth.components.wheelview.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel adapter of texts: each item is the layout itemResource with getItemText(index) in its
 * TextView itemTextResource (or the layout itself when that is a TextView).
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
	protected Context context;
	protected int itemResourceId;
	protected int itemTextResourceId;
	private final List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResourceId = itemResource;
		this.itemTextResourceId = itemTextResource;
	}

	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// WheelView asks for two rows on each side of the current item. With current item 0 it
		// asks for indexes -2 and -1, gets null here, and fills those places with empty items.
		if (index < 0 || index >= getItemsCount()) return null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
		}
		// A layout that is itself a TextView is used directly. Otherwise the view is looked up by
		// itemTextResourceId, and a missing one leaves the row without text.
		TextView text = convertView instanceof TextView ? (TextView) convertView
				: (TextView) convertView.findViewById(itemTextResourceId);
		if (text != null) text.setText(getItemText(index));
		return convertView;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
		}
		// INVISIBLE rather than GONE, so the empty row still takes its height and the current item
		// stays in the middle.
		convertView.setVisibility(View.INVISIBLE);
		return convertView;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observers.remove(observer);
	}
}
