/*
 * Custom View that draws two line segments for PercepCuerdasActivity from the eight coordinates in
 * puntos, either as a parallel pair or crossed. A layout is picked at random once for each new
 * puntos array, and later redraws of the same array reuse the stored choice. Picking the crossed
 * layout flips activity.direccion, so drawing writes back into the activity's game state.
 */
package app.tasks2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import evdavik.brain.training.Percepcion.PercepCuerdasActivity;

import java.util.Random;

public final class LineasView extends View {
        /**
         * Read as four (x, y) points at indices 0-1, 2-3, 4-5 and 6-7, so it must hold at least
         * eight values.
         */
        public float[] puntos;
        public final Paint pincel;
        public final PercepCuerdasActivity activity;
        private float[] puntosElegidos;
        private int nro;

        /**
         * Only numLineas from 1 to 6 sets a colour; any other value leaves the Paint's default
         * colour.
         */
        public LineasView(PercepCuerdasActivity activity, PercepCuerdasActivity context) {

            super(context);
            this.activity = activity;
            this.pincel = new Paint();
            if (activity.numLineas == 1) pincel.setColor(Color.parseColor("#febc99"));
            if (activity.numLineas == 2) pincel.setColor(Color.parseColor("#78979e"));
            if (activity.numLineas == 3) pincel.setColor(Color.parseColor("#F5A9E1"));
            if (activity.numLineas == 4) pincel.setColor(Color.parseColor("#FE2E2E"));
            if (activity.numLineas == 5) pincel.setColor(Color.parseColor("#2E9AFE"));
            if (activity.numLineas == 6) pincel.setColor(Color.parseColor("#424242"));
            // The width is 3 dp in pixels, for example 9
            // px at density 3.0.
            pincel.setStrokeWidth(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics())
            );
            pincel.setStyle(Paint.Style.FILL);
        }

        @Override
        public final void onDraw(Canvas canvas) {
            if (puntos == null) return;

            // Elegir arreglo de líneas - aleatorio
            if (puntos != puntosElegidos) {
                puntosElegidos = puntos;
                // nextInt(3) yields 0, 1 or 2, so the lines stay parallel one time in three and
                // cross two times in three.
                nro = new Random().nextInt(3);
                if (nro != 0) {
                    // Con las líneas cruzadas se invierte la dirección
                    if (activity.direccion.equals("izquierda")) activity.direccion = "derecha";
                    else activity.direccion = "izquierda";
                }
            }
            if (nro == 0) {
                canvas.drawLine(puntos[0], puntos[1], puntos[2], puntos[3], pincel);
                canvas.drawLine(puntos[4], puntos[5], puntos[6], puntos[7], pincel);
            } else {
                // For example, with puntos {0,0,10,0, 0,10,10,10}, mode 0 draws y=0 and y=10,
                // while this branch draws (0,0)-(10,10) and (0,10)-(10,0).
                canvas.drawLine(puntos[0], puntos[1], puntos[6], puntos[7], pincel);
                canvas.drawLine(puntos[4], puntos[5], puntos[2], puntos[3], pincel);
            }
        }
    }
