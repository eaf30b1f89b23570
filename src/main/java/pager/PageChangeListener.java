package pager;

import androidx.viewpager2.widget.ViewPager2;

import evdavik.brain.training.MainActivity;

/**
 * Keeps the main screen's three tab icons in step with the pager: the icon of the page shown is
 * pressed, the others are not. The kind is the one MainActivity passes (1, the main pager).
 */
public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final int kind;
    public final MainActivity activity;

    public PageChangeListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPage = position;
        activity.firstTabIcon.setPressed(position == 0);
        activity.secondTabIcon.setPressed(position == 1);
        activity.thirdTabIcon.setPressed(position == 2);
    }
}
