/*
 * Base for pager adapters. Each ViewGroup-typed callback forwards to a View-typed overload, so a
 * subclass may override either form. instantiateItem and destroyItem throw unless overridden, the
 * other lifecycle hooks do nothing, and saveState returns null. By default every item reports an
 * unchanged position and a page width of 1. Observers register on a single DataSetObservable owned
 * by the adapter.
 */
package com.privetix.framework.ui.viewpager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager 适配器基类，默认不保存状态。
 */
public abstract class PagerAdapter2 {
	private DataSetObservable dataSetObservable = new DataSetObservable();

	public void startUpdate(ViewGroup container) {
		// The cast selects the View overload, so a subclass that overrides only that form is still
		// reached.
		startUpdate((View) container);
	}

	public Object instantiateItem(ViewGroup container, int position) {
		return instantiateItem((View) container, position);
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		destroyItem((View) container, position, object);
	}

	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		setPrimaryItem((View) container, position, object);
	}

	public void finishUpdate(ViewGroup container) {
		finishUpdate((View) container);
	}

	public void startUpdate(View container) {
	}

	public Object instantiateItem(View container, int position) {
		// A subclass must override one of the two instantiateItem forms, or adding a page throws.
		throw new UnsupportedOperationException(
				"Required method instantiateItem was not overridden");
	}

	public void destroyItem(View container, int position, Object object) {
		throw new UnsupportedOperationException(
				"Required method destroyItem was not overridden");
	}

	public void setPrimaryItem(View container, int position, Object object) {
	}

	public void finishUpdate(View container) {
	}

	public abstract int getCount();

	public abstract boolean isViewFromObject(View view, Object object);

	public Parcelable saveState() {
		return null;
	}

	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	public int getItemPosition(Object object) {
		// The -1 constant means the item keeps its place.
		return POSITION_UNCHANGED;
	}

	public void registerDataSetObserver(DataSetObserver observer) {
		dataSetObservable.registerObserver(observer);
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
		dataSetObservable.unregisterObserver(observer);
	}

	public float getPageWidth(int position) {
		return 1.f;
	}

	private static final int POSITION_UNCHANGED = -1;

}
