/*
 * Opens an empty input dialog for entering a player's name, titled and styled from the shared
 * helper. Its OK button goes to a GameClickListener built with this listener, the input field, the
 * dialog and 0.
 */
package app.ads;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import evdavik.brain.training.R;

/**
 * Diálogo para introducir el nombre de un jugador.
 */
public final class NameDialogClickListener implements View.OnClickListener
{
    public final NameDialogHelper owner;
    /**
     * Screen width captured when the listener is built, whereas getScreenWidth() in the third size
     * clause is queried at click time.
     */
    public final int textLength;
    public final Button firstButton;
    public final Button secondButton;

    public NameDialogClickListener(NameDialogHelper owner, Button firstButton, Button secondButton, int screenWidth)
    {
        this.owner = owner;
        this.firstButton=firstButton;
        this.secondButton=secondButton;
        this.textLength = screenWidth;
    }

    @Override
    public final void onClick(View view)
    {
        NameDialogHelper helper = this.owner;
        DisplayMetrics displayMetrics = helper.displayMetrics;

        Dialog dialog = new Dialog(helper.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.nameinputdialog);
        TextView titulo = (TextView)dialog.findViewById(R.id.tvTitulo);
        titulo.setTypeface(helper.typeface);
        titulo.setText(helper.context.getString(R.string.titulo_nombre_dialog));
        dialog.setCancelable(true);
        final EditText mInput = (EditText)dialog.findViewById(R.id.etInputEditText);
        ((Button)dialog.findViewById(R.id.dialog_input_ok)).setOnClickListener(new GameClickListener(this, mInput, dialog, 0));

        int width = this.textLength;

        // Uses the same thresholds as the rename dialog. Text switches to 14sp and 13sp when
        // densityDpi is above 160 with width under 500, at least 320 with width under 1000, or
        // above 400 with the live width under 1000.
        if(((width < 500 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_DEFAULT )
                || (width < 1000 && displayMetrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH )
                || (helper.getScreenWidth() < 1000 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_400)))
        {
            titulo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        }
        dialog.show();
    }
}
