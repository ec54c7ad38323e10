/*
 * Abstract base activity whose subclasses decide, through isActionBarHidden and isContentAdShown,
 * whether onCreate hides the action bar and whether it puts a banner into the contentAdLayout
 * view. When the action bar stays visible, onCreate also resolves selectedIndex through
 * SourceResolver. The options menu inflates an XML menu and appends a Share action that starts the
 * intent from FeatureCheck.createShareIntent. Other menu items go to OptionsMenuHelper and then to
 * the superclass. onDestroy drops the drawables held by imageView.
 */
package com.mivorio.dev716166.app774631;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends  MivorioRecyclerActivity
{
	private ImageView imageView;

	/**
	 * A value of -1 means not yet resolved; onCreate fills it only once, and only when the action
	 * bar is shown.
	 */
	int selectedIndex = -1;

	@Override
	public void onBackPressed()

	{

		super.onBackPressed();

	}

	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		if (isActionBarHidden()) {
			ActionBar supportActionBar = getSupportActionBar();
			if (supportActionBar != null) {
				supportActionBar.hide();
			}
		}
		else
		{
			if (selectedIndex == -1)
			{
				selectedIndex = SourceResolver.resolveSourceId(this);
			}
		}

		if (isContentAdShown()) {
			LinearLayout adLayout = findViewById(R.id.contentAdLayout);
			AdBannerHelper.showBanner(this, adLayout);
		}

		// Runs whether or not a banner was shown above.
		AdBannerHelper.onActivityCreated();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		if (menuInflater != null) {
			menuInflater.inflate(R.menu.dashboard_options_menu, menu);
		}
		boolean result = true;
		// Added after the XML inflation, so Share appears in addition to the inflated items.
		MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
		if (item != null)
		{
			// Keeps Share in the action bar instead of the overflow menu.
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			item.setIcon(R.drawable.ic_share_black_24dp);
		}
		// The menu is reported as created unless the superclass returns false.
		if (!super.onCreateOptionsMenu(menu)) {
			result = false;
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing both drawables and the reference keeps the view from holding images after the
		// activity is destroyed.
		if (imageView != null)
		{
			imageView.setImageDrawable(null);

			imageView.setBackgroundDrawable(null);

			imageView = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) { case R.id.share:

			startActivity(FeatureCheck.createShareIntent(this));

			break;


			default:
				// OptionsMenuHelper gets the first chance; the superclass is asked only if the
				// helper declines. The item counts as unhandled only when both return false.
				if ((!OptionsMenuHelper.handleItemSelected(this, item)) && (!super.onOptionsItemSelected(item)))
				{
					result = false;
				}
			break;
		}
		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	protected abstract boolean isActionBarHidden();

	protected abstract boolean isContentAdShown();
}
