package app.scores;

import android.view.View;

/* Listener vacio en que no hacemos nada */
public final class EmptyFocusListener implements View.OnFocusChangeListener
{

	/**
	 * Ignores every focus change. Setting it on a view replaces any earlier focus listener there.
	 */
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {}	
    
}
