package com.meldabex.qutoujianli.slide;

import android.view.View;
import android.view.ViewGroup;

import com.meldabex.qutoujianli.slidelib.SlidingMenu;

/**
 * Contract for an activity that hosts a SlidingMenu. It has a content view plus a behind view that
 * is revealed when the menu opens.
 */
public interface SlidingActivityBase {

	/**
	 * Set the behind view to an explicit view.
	 * 
	 * @param view
	 *            The desired content to display.
	 * @param layoutParams
	 *            Layout parameters for the view.
	 */
	void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams);

	/**
	 * Set the behind view to an explicit view.
	 * 
	 * @param view
	 *            The desired content to display.
	 */
	void setBehindContentView(View view);

	/**
	 * Set the behind view from a layout resource.
	 * 
	 * @param layoutResID
	 *            Resource ID to be inflated.
	 */
	void setBehindContentView(int layoutResID);

	/**
	 * @return The {@link SlidingMenu} attached to the activity.
	 */
	SlidingMenu getSlidingMenu();

	/**
	 * Toggle the SlidingMenu. If it is open, it will be closed, and vice versa.
	 */
	void toggle();

	/**
	 * Close the SlidingMenu and show the content view.
	 */
	void showContent();

	/**
	 * Open the SlidingMenu and show the menu view.
	 */
	void showMenu();

	/**
	 * Open the SlidingMenu and show the secondary menu view.
	 */
	void showSecondaryMenu();

	/**
	 * Control whether the ActionBar slides along with the content.
	 * 
	 * @param slidingActionBarEnabled
	 *            whether the ActionBar slides with the content
	 */
	void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);
}
