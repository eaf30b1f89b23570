/*
 * A bare holder of one cell's views: public fields only, each null until a caller assigns it, with
 * no methods to fill or check them.
 */
package app.scores;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one exercise cell of ExerciseGridAdapter.
 */
public final class ItemHolder2 {
    public ImageView exerciseImage;
    public TextView exerciseName;
    public TextView complexityLabel;
    /**
     * The first level has a score field but no label field here, unlike the second and third
     * levels.
     */
    public TextView firstLevelScore;
    public TextView secondLevelLabel;
    public TextView secondLevelScore;
    public TextView thirdLevelLabel;
    public TextView thirdLevelScore;
    public ImageView communityButton;
    public TextView communityText;
}
