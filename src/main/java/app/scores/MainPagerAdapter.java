package app.scores;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/* Adapter que rellena el viewpager */
public final class MainPagerAdapter extends FragmentStateAdapter  
{
	public MainPagerAdapter(FragmentManager fm, Lifecycle lc) 
	{
		super(fm, lc);
	}

	/**
	 * Always returns 3. PagerTouchListener selects positions 0 to 2.
	 */
	@Override
	public final int getItemCount() 
	{
		return 3;
	} 

	/**
	 * Page 0 is the player card, page 1 the game buttons, page 2 the score list.
	 */
	@Override
	public final Fragment createFragment(int position)
	{
		switch (position) {
			case 0: return new ScoresFragment2();
			case 1: return new ResponsiveFragment();
			default: return new ScoresFragment();
		}
	}
}
