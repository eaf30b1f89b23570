/*
 * Takes a name the user typed and puts it in one of two player slots on a scores screen. The
 * slot's LevelSetupListener is reached through the wrapped listener's target or host field. The
 * method sets that slot's text view and the ScoresFragment2 nick field. For the second slot it
 * also draws a round marker into the wrapped listener's source ImageView. Scores reload only when
 * the other slot already shows text.
 */
package app.scores;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.view.View;
import android.widget.ImageView;

import java.util.EventListener;

import app.ads.ActivityClickDispatcher;
import app.ads.ClickHandler;

/**
 * The action code fixes the listener's real type. 0 expects a ClickHandler and any other
 * value an ActivityClickDispatcher, and a mismatched pair fails the cast on the first entry.
 */
public final class TextInputCallback implements EventListener {
    /**
     * 0 writes titleView and playerNick, and any other value writes subtitleView and
     * playerNickAlt.
     */
    public final int action;
    public final View.OnClickListener listener;

    public TextInputCallback(View.OnClickListener onClickListener, int i) {
        this.action = i;
        this.listener = onClickListener;
    }

    /**
     * An empty name changes nothing and returns at once. str must be non-null, because equals is
     * called on it.
     */
    public final void onTextEntered(String str) {
        switch (this.action) {
            case 0:
                ClickHandler nameInputListener = (ClickHandler) this.listener;
                if (!str.equals("")) {
                    ((LevelSetupListener) nameInputListener.target).titleView.setText(str);
                    ScoresFragment2 scoresFragment2 = ((LevelSetupListener) nameInputListener.target).screen;
                    scoresFragment2.playerNick = str;
                    // The two players are compared only once both names are non-empty, so
                    // whichever name is entered second reloads the scores.
                    if (!((LevelSetupListener) nameInputListener.target).subtitleView.getText().toString().equals("")) {
                        ((LevelSetupListener) nameInputListener.target).screen.loadScores();
                        return;
                    }
                    return;
                }
                return;
            default:
                ActivityClickDispatcher scoreNameCallback = (ActivityClickDispatcher) this.listener;
                if (!str.equals("")) {
                    ((LevelSetupListener) scoreNameCallback.host).subtitleView.setText(str);
                    ScoresFragment2 scoresFragment22 = ((LevelSetupListener) scoreNameCallback.host).screen;
                    scoresFragment22.playerNickAlt = str;
                    // The bitmap is sized from the fragment's screenWidth. At 1080 px that gives
                    // 69 by 79 px, with a circle centred near (33, 39) and a radius near 33, which
                    // stays inside the bitmap. The canvas draws on the mutable copy.
                    Bitmap createBitmap = Bitmap.createBitmap((int) (scoresFragment22.screenWidth / 15.5d), (int) (scoresFragment22.screenWidth / 13.63d), Bitmap.Config.ARGB_8888);
                    Bitmap copy = createBitmap.copy(createBitmap.getConfig(), true);
                    Canvas canvas = new Canvas(copy);
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setStyle(Paint.Style.FILL);
                    int rgb = Color.rgb(254, 226, 172);
                    int rgb2 = Color.rgb(253, 167, 1);
                    int i = ((LevelSetupListener) scoreNameCallback.host).screen.screenWidth;
                    // The gradient runs from the pale colour at (33, 38) to the darker one at a
                    // radius near 31.5 px (at 1080 px). MIRROR reflects the colours back along the
                    // small rim outside that radius.
                    paint.setShader(new RadialGradient(i / 32, (float) (i / 28.25d), (float) (i / 34.25d), rgb, rgb2, Shader.TileMode.MIRROR));
                    int i2 = ((LevelSetupListener) scoreNameCallback.host).screen.screenWidth;
                    canvas.drawCircle((float) (i2 / 32.75d), (float) (i2 / 27.5d), (float) (i2 / 32.75d), paint);
                    ((ImageView) scoreNameCallback.source).setVisibility(View.VISIBLE);
                    ((ImageView) scoreNameCallback.source).setImageBitmap(copy);
                    if (!((LevelSetupListener) scoreNameCallback.host).titleView.getText().toString().equals("")) {
                        ((LevelSetupListener) scoreNameCallback.host).screen.loadScores();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
