package app.scores;

import androidx.fragment.app.H;

/* Adapter que rellena el viewpager */
public final class MainPagerAdapter extends androidx.viewpager2.adapter.c_2  
{
	public MainPagerAdapter(H fm, androidx.lifecycle.t_2 lc) 
	{
		super(fm, lc);
	}

	/**
	 * Always returns 3. PagerTouchListener selects positions 0 to 2.
	 */
	@Override
	public final int a() 
	{
		return 3;
	} 
}
