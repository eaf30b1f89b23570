/*
 * Reconfigures the score screen on click. It sizes and shows scoreEditLayout, hides the two
 * buttons, puts the current player nick in the title and copies it into the screen, and attaches
 * new listeners to the info, close and edit buttons. All sizes come from the screen's width and
 * height fields, so those fields and rootView must be set before the first click. It also paints a
 * radial-gradient circle into a new bitmap and shows it in selectedColorImage.
 */
package app.scores;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.internal.measurement.e2_2;

import app.ads.ActivityClickDispatcher;
import app.ads.ClickHandler;
import evdavik.brain.training.R;

public final class LevelSetupListener implements View.OnClickListener {

    public final ScoresFragment2 screen;
    public final Button leftButton;
    public final Button rightButton;
    public final TextView titleView;
    public final TextView subtitleView;

    public LevelSetupListener(ScoresFragment2 screen, Button leftButton, Button rightButton, TextView titleView, TextView subtitleView) {
        this.screen = screen;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    public void onClick(View v) {
        LinearLayout editLayout = (LinearLayout) screen.rootView.findViewById(R.id.scoreEditLayout);
        editLayout.getLayoutParams().width = (int) (screen.screenWidth * 0.9);
        // This cast requires editLayout's parent to be a RelativeLayout; otherwise the click
        // throws ClassCastException.
        RelativeLayout.LayoutParams editParams = (RelativeLayout.LayoutParams) editLayout.getLayoutParams();
        // Example: a 1080 x 1920 screen gives a 972 px wide layout with a 64 px top margin (1920 /
        // 30 in integer division).
        editParams.setMargins(0, screen.screenHeight / 30, 0, 0);
        editLayout.setLayoutParams(editParams);
        editLayout.setVisibility(View.VISIBLE);

        // Both buttons keep their layout space while hidden.
        leftButton.setVisibility(View.INVISIBLE);
        rightButton.setVisibility(View.INVISIBLE);
        titleView.setText(e2_2.currentPlayerNick);
        // The nick is read once at click time, so a later change to e2_2.currentPlayerNick shows
        // only after the next click.
        screen.playerNick = e2_2.currentPlayerNick;

        Button infoButton = (Button) screen.rootView.findViewById(R.id.infoLabelButton);
        // The info and close buttons are square at screenWidth / 12, which is 90 px on a 1080 px
        // wide screen.
        infoButton.getLayoutParams().width = screen.screenWidth / 12;
        infoButton.getLayoutParams().height = screen.screenWidth / 12;
        subtitleView.setText("");
        ImageView progressImage = (ImageView) screen.rootView.findViewById(R.id.infoProgressImage);
        // GONE: the image takes up no layout space.
        progressImage.setVisibility(View.GONE);

        // Each click replaces the listeners of the info, close and edit buttons with new ones, and
        // each new listener is given this instance.
        infoButton.setOnClickListener(new ClickHandler(3, this));

        Button closeButton = (Button) screen.rootView.findViewById(R.id.closeLabelButton);
        closeButton.getLayoutParams().width = screen.screenWidth / 12;
        closeButton.getLayoutParams().height = screen.screenWidth / 12;
        closeButton.setOnClickListener(new ActivityClickDispatcher(this, progressImage, 1));

        // On a 1080 px wide screen the bitmap is 69 x 79 px (69.67 and 79.24, truncated).
        Bitmap bitmap = Bitmap.createBitmap((int)(screen.screenWidth / 15.5), (int)(screen.screenWidth / 13.63), Bitmap.Config.ARGB_8888);
        bitmap = bitmap.copy(bitmap.getConfig(), true);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        // integer division, as in the original layout math
        float centerX = screen.screenWidth / 32;
        // With width 1080 the gradient centre is (33, 38.23): the x value loses its fraction
        // through integer division, the y value does not.
        float centerY = (float)(screen.screenWidth / 28.25);
        paint.setShader(new RadialGradient(centerX, centerY, (float)(screen.screenWidth / 34.25), Color.rgb(255, 185, 220), Color.rgb(255, 111, 183), Shader.TileMode.MIRROR));

        float radius = (float)(screen.screenWidth / 32.75);
        float cy = (float)(screen.screenWidth / 27.5);
        // The circle's left edge touches x = 0 because its centre x equals its radius; at width
        // 1080 the radius is about 32.98 and the bottom reaches about 72.2, inside the 79 px
        // height.
        canvas.drawCircle(radius, cy, radius, paint);

        ImageView colorImage = (ImageView) screen.rootView.findViewById(R.id.selectedColorImage);
        colorImage.setImageBitmap(bitmap);

        Button editButton = (Button) screen.rootView.findViewById(R.id.editNickname);
        // The edit button is slightly larger than the info and close buttons: screenWidth / 11, or
        // 98 px at width 1080.
        editButton.getLayoutParams().width = screen.screenWidth / 11;
        editButton.getLayoutParams().height = screen.screenWidth / 11;
        editButton.setOnClickListener(new ActivityClickDispatcher(this, editLayout, 2));
    }
}
