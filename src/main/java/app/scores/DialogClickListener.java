/*
 * Handles a button press on one of two dialogs, picked by the constructor used: the first saves
 * the msg_valorar preference from a check box, and the second opens the system share chooser for a
 * text phrase. The data and source fields hold different types in each mode, and onClick casts
 * them back according to type.
 */
package app.scores;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import app.share.ShareDialogHost;
import sharing.ShareUtils;
import app.runtime.AppState;
import evdavik.brain.training.MainActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener
{
	public final int type;
	public final Object data;
	public final Object source;
	
	public DialogClickListener(ShareDialogHost source, String data) 
	{
		type = 1;
		this.source = source;
		this.data = data;
	}

	public DialogClickListener(MainActivity data, CheckBox box) 
	{
		type = 0;
		this.data = data;
		this.source = box;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{		
		// The which argument is ignored, so every button runs the same branch; type 0 casts data
		// to MainActivity and source to CheckBox, matching the second constructor.
		switch(type)
		{
			// Introducir aquí otro caso para cada dialog que necesite un rate o share listener
			case 0:
				MainActivity objectMenu = (MainActivity) data;
				if(((CheckBox) source).isChecked())
				{
					SharedPreferences.Editor editor = objectMenu.preferences.edit();
					editor.putBoolean("msg_valorar", false);
					editor.commit();
				}
				else
				{
					SharedPreferences.Editor editor = objectMenu.preferences.edit();
					editor.putBoolean("msg_valorar", true);
					editor.commit();					
				}
			break;
			default:
				ShareDialogHost object = (ShareDialogHost) source;
				String phrase = (String) data;
				ShareUtils shareUtils = AppState.instance.shareUtils;
				Intent intent = Intent.createChooser(new Intent("android.intent.action.SEND").setType("text/plain")
						.putExtra("android.intent.extra.TEXT", phrase), "Share via");
				ShareUtils.launch(object.context, intent);				
			break;
		}		
	}	
}
