/*
 * Inflates a menu resource, removes each item whose ID is not in the given array, then retitles
 * every kept item by using its current title as a translation key.
 */
package com.zenmeren.commons.i18n;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.zenmeren.commons.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;

public class LocalizedMenuInflater extends MenuInflater {

	private BaseApplication application;
	
	public LocalizedMenuInflater(BaseApplication anApplication) {
		
		super(anApplication);
		
		this.application = anApplication;
	}
	
	public void inflate(int menuRes, Menu menu, int[] resources) {
		super.inflate(menuRes, menu);
		
		// binarySearch needs a sorted array
		int[] sortedResources = resources.clone();
		// Only the copy is sorted, so the retitling loop below still walks the caller's order.
		Arrays.sort(sortedResources);
		
		ArrayList<MenuItem> itemsToRemove = new ArrayList<MenuItem>();
		for(int i = 0; i < menu.size(); i++)
		{
			if (Arrays.binarySearch(sortedResources, menu.getItem(i).getItemId()) < 0)
				itemsToRemove.add(menu.getItem(i));
		}
		
		// Removal waits until the scan ends, because removing during it would shift later indexes
		// and skip items.
		for(MenuItem item : itemsToRemove)
			menu.removeItem(item.getItemId());
		
		for(int resource : resources) {
			MenuItem item = menu.findItem(resource);
			String text = item.getTitle().toString();
			item.setTitle(this.application.getTranslatedResource(text));
		}
	}
}
