/*
 * Handles a player rename reported through onResultUpdated. It reloads the ScoresFragment found by
 * its static tag, which ScoresFragment sets only in onCreateView. Then, if the activity is a
 * signed-in MainActivity and the title text differs from the new value, it refreshes the account,
 * writes false to "Google_play" and shows a notice. Next it renames whichever stored nickname
 * matches the old name, and it ends with refresh(false) on the owner's fragment.
 */
package app.scores;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import util.VibrationHelper;
import app.base.BaseGameActivity;
import evdavik.brain.training.MainActivity;
import evdavik.brain.training.R;

import java.util.EventListener;

public final class ResultListener implements EventListener {
	public ResultListener(PopupMenuClickListener outerInstance) {
		this.owner = outerInstance;
	}

	public final PopupMenuClickListener owner;

	// Actualizar los datos cuando cambia el nombre del jugador
	public final void onResultUpdated(String newController, String currencyEdit, String newName) {

		ScoresFragment2 scoresFragment = owner.fragment;

		// An empty first argument stops the call before any refresh or rename.
		if (newController.equals("")) {
			return;
		}

		// Actualizar las puntuaciones locales
		ScoresFragment playFragment = (ScoresFragment) scoresFragment.getActivity().getSupportFragmentManager().findFragmentByTag(ScoresFragment.fragmentTag);

		// refreshScores also sets "not_actualiz" to true, so that fragment's next onResume skips
		// another reload.
		playFragment.refreshScores();
		// Actualizar el título según se requiera
		if (!scoresFragment.titleText.getText().toString().equals(newController)) {
			FragmentActivity fragmentManager = scoresFragment.getActivity();
			if (fragmentManager != null && fragmentManager instanceof MainActivity) {
				BaseGameActivity activity = (MainActivity) fragmentManager;
				if (activity.isSignedIn()) {
					// Solo si se ha iniciado sesión
					try {
						// A failing account refresh is ignored, so the preference write and the
						// notice still run.
						activity.refreshAccount();
					} catch (Exception ignore) {
					}

					SharedPreferences settings;
					settings = PreferenceManager.getDefaultSharedPreferences(scoresFragment.getActivity());
					SharedPreferences.Editor editor;
					editor = settings.edit();
					editor.putBoolean("Google_play", false);
					editor.commit();

					VibrationHelper.showMessage(scoresFragment.getActivity(), scoresFragment.titleText.getText().toString() + " " + scoresFragment.getString(R.string.aviso_cambio_nombre));
				}
			}
		}
		// Actualizar los nombres de los jugadores
		if (!currencyEdit.equals("") && !scoresFragment.playerNick.equals("") && !scoresFragment.playerNickAlt.equals("")) {
			// Only the first match is renamed: if both nicknames are "Ana" and currencyEdit is
			// "Ana", only playerNick changes.
			if (scoresFragment.playerNick.equals(currencyEdit)) {
				scoresFragment.playerNick = newName;
				TextView playerName = (TextView) scoresFragment.rootView.findViewById(R.id.playerName);
				playerName.setText(scoresFragment.playerNick);
			} else if (scoresFragment.playerNickAlt.equals(currencyEdit)) {
				scoresFragment.playerNickAlt = newName;
				TextView playerNameAlt = (TextView) scoresFragment.rootView.findViewById(R.id.playerName2);
				playerNameAlt.setText(scoresFragment.playerNickAlt);
			}
		}

		// Actualizar las puntuaciones requeridas
		scoresFragment.refresh(false);
	}
}
