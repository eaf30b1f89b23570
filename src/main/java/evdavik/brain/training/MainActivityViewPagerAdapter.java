/*
 * Supplies the four pages of the main screen's pager, building a fresh fragment for whichever
 * position the FragmentPagerAdapter asks for. Each page receives the same context and screen
 * width, height and diagonal given to the constructor, and three of them also receive the main
 * view.
 */
package evdavik.brain.training;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class MainActivityViewPagerAdapter extends FragmentPagerAdapter {

    private Context _context;
    private double inches;
    private View mainView;
    private int PixelsWidth;
    private int PixelsHeight;

    public MainActivityViewPagerAdapter(Context context, FragmentManager fm, int PixelsWidth, int PixelsHeight, double inches, View mainView)
    {
        super(fm);
        this._context = context;
        this.PixelsWidth = PixelsWidth;
        this.PixelsHeight = PixelsHeight;
        this.inches = inches;
        this.mainView = mainView;
    }


    @Override
    public Fragment getItem(int position) {

        // Placeholder returned for any position outside 0 to 3; getCount limits requests to those
        // four.
        Fragment fragment = new Fragment();

        switch (position) {
            case 0:
                fragment = Home_Fragment.newInstance(_context, PixelsWidth, PixelsHeight, inches, mainView);
                break;
            case 1:
                fragment = Play_Fragment.newInstance(_context, PixelsWidth, PixelsHeight, inches);
                break;
            case 2:
                fragment = Ranking_Fragment.newInstance(_context, PixelsWidth, PixelsHeight, inches, mainView);
                break;
            case 3:
                fragment = Multiplayer_Fragment.newInstance(_context, PixelsWidth, PixelsHeight, inches, mainView);
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Must stay in step with the cases in getItem; raising it without a new case yields the
        // empty placeholder fragment.
        return 4;
    }
}
