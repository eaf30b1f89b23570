package app.scores;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener
{
	public final int type;
	public final ExerciseGridAdapter object;
	public CancelListener(ExerciseGridAdapter object, int type) 
	{		
		this.type = type;
		this.object = object;	
	}

	@Override
	public final void onCancel(DialogInterface dialog) 
	{		
		// Both branches set isLoaded, so any type marks the adapter as loaded when the dialog is
		// cancelled.
		switch(type)
		{		// Introducir aquí otro caso para cada dialog q necesite de un cancel listener
			case 0:
				object.isLoaded = true;
			break;
 			default:
 				object.isLoaded = true;
			break;
		}
	}

}
