/*
 * Opens a dialog for renaming the entry at the helper's selectedIndex, with the input prefilled
 * with that entry's current text. Index 100 is refused with a toast instead. The OK button goes to
 * a GameClickListener built with this listener, the input field, the dialog and 1, where the
 * new-name dialog passes 0.
 */
package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import evdavik.brain.training.R;

/**
 * Diálogo para modificar el nombre del jugador seleccionado.
 * El elemento con índice 100 no se puede modificar.
 */
public final class EditNameClickListener implements View.OnClickListener
{
    public final NameDialogHelper owner;
    /**
     * Holds the screen width given at construction. The text-size check below compares it against
     * pixel thresholds, so a later rotation does not change it.
     */
    public final int textLength;

    public EditNameClickListener(NameDialogHelper owner, int screenWidth)
    {
        this.owner = owner;
        this.textLength = screenWidth;
    }

    @Override
    public final void onClick(View view)
    {
        NameDialogHelper owner = this.owner;
        DisplayMetrics displayMetrics = owner.displayMetrics;
        Context context = owner.context;

        // Both the toast path and its catch return, so the dialog never opens for index 100, even
        // if showing the toast fails.
        if (owner.selectedIndex == 100)
        {
            try {
                Toast.makeText(context, context.getString(R.string.toast_cantbemodified), Toast.LENGTH_SHORT).show();
                return;
            }
            catch (Exception exception)
            {
                return;
            }
        }

        Dialog dialog = new Dialog(owner.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.nameinputdialog);

        TextView titulo = dialog.findViewById(R.id.tvTitulo);
        titulo.setTypeface(owner.typeface);
        titulo.setText(context.getString(R.string.titulo_edit_nombre_dialog));
        dialog.setCancelable(true);
        EditText mInput = (EditText)dialog.findViewById(R.id.etInputEditText);
        mInput.setText((CharSequence)owner.entries.get(owner.selectedIndex));
        // Records the prefilled text on the shared helper before the user can edit it.
        owner.enteredText = mInput.getText().toString();
        Button okButton = (Button)dialog.findViewById(R.id.dialog_input_ok);
        okButton.setText(context.getString(R.string.str_modifiar));
        okButton.setOnClickListener(new GameClickListener(this, mInput, dialog, 1));

        int width = this.textLength;

        // Shrinks the title to 14sp and the input to 13sp on narrow, dense screens. For example, a
        // stored width of 720 at densityDpi 320 meets the second clause. A width of 1080 at 480
        // dpi fails the first two clauses and then depends on the current screen width being under
        // 1000.
        if((width < 500 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_DEFAULT )
                || (width < 1000 && displayMetrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH )
                || (owner.getScreenWidth() < 1000 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_400))
        {
            titulo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        }
        dialog.show();
    }
}
