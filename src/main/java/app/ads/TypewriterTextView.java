/*
 * Text view that, when given text, empties itself and schedules typeNext, a DelayedAction built
 * around this view, on its handler after characterDelay milliseconds.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import app.actions.DelayedAction;

public final class TypewriterTextView extends TextView {

        public CharSequence text;
        public int index;
        /**
         * Default wait of 500 ms.
         */
        public long characterDelay = 500;
        /**
         * The no-argument Handler binds to the looper of the thread that builds the view, so posts
         * run on that thread.
         */
        public final Handler handler = new Handler();
        public final DelayedAction typeNext = new DelayedAction(12, this);

        public TypewriterTextView(Context context) {
            super(context);
        }

        public final void animateText(CharSequence text) {
            this.text = text;
            index = 0;
            setText("");
            // Dropping any pending post first means a restart leaves only one post queued.
            handler.removeCallbacks(typeNext);
            handler.postDelayed(typeNext, characterDelay);
        }

        /**
         * Affects only posts made after the change.
         */
        public void setCharacterDelay(long characterDelay) {
            this.characterDelay = characterDelay;
        }

    }
