/*
 * Groups one ImageView and six TextView references in public mutable fields, with no behaviour of
 * its own.
 */
package app.scores;

import android.widget.ImageView;
import android.widget.TextView;

public final class LevelViews {
    public ImageView imageView;
    public TextView firstText;
    public TextView secondText;
    public TextView thirdText;
    public TextView fourthText;
    public TextView fifthText;
    public TextView sixthText;
}
