package com.almevik.dantrinews.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.almevik.dantrinews.R;

/**
 * The news categories of the sliding menu. A row's position is the category's index in the
 * categories and feed_paths arrays.
 */
public class CategoryAdapter extends ArrayAdapter<String> {
	private static CategoryAdapter instance;

	public static CategoryAdapter getInstance(Context context) {
		if (instance == null) {
			instance = new CategoryAdapter(context.getApplicationContext());
		}
		return instance;
	}

	private CategoryAdapter(Context context) {
		super(context, R.layout.menu_item, R.id.menu_title,
				context.getResources().getStringArray(R.array.categories));
	}
}
