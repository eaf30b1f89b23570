// Stand-in for the obfuscated appcompat AlertController (its button-click part); only library branches use it.
package alert;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;

public class AlertButtonController {
    /** The dialog's button. */
    public View button;
    /** The message sent when the button is clicked, or null. */
    public Message buttonMessage;
    /** The handler that dismisses the dialog. */
    public Handler handler;
    public DialogInterface dialog;
}
