/*
 * Moves the main activity's view pager to page 0, 1 or 2 when the view is touched, with the page
 * picked by the type given at construction.
 */
package app.scores;

import android.view.MotionEvent;
import android.view.View;

import evdavik.brain.training.MainActivity;

/* Listener que cambia la pagina del viewpager al tocar */
public final class PagerTouchListener implements View.OnTouchListener
{
	public final int type;
	public final MainActivity activity;
	
	public PagerTouchListener(MainActivity activity, int type) 
	{		
		this.type = type;
		this.activity = activity;
	}

	/**
	 * Returns true for every event, so the touch is consumed; any type other than 0 or 1 goes to
	 * page 2, and each motion event sets the page again.
	 */
	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
		switch(type)
		{
			case 0: 
				activity.viewPager.setCurrentItem(0);
				return true;
			case 1:
				activity.viewPager.setCurrentItem(1);
				return true;
			default:
				activity.viewPager.setCurrentItem(2);
				return true;
		}
	}

}
