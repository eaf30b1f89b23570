/*
 * Opens a leaderboard when a view is clicked, choosing the string resource id by the type given at
 * construction, in the same way as HintClickListener but over a different set of ids. Types 0 to
 * 28 each map to one id, and every other value reaches the default. Each branch casts the helper's
 * third field to ExerciseGridAdapter and asks that adapter's activity to show the leaderboard
 * named by the resolved string.
 */
package app.scores;

import android.view.View;

import app.brain.training.GameSnapshotHelper;
import evdavik.brain.training.R;

public final class MessageClickListener implements View.OnClickListener 
{
	/**
	 * Fixed at construction; it picks one of 30 branches in onClick.
	 */
	public final int type;
	/**
	 * Its third field is read on every click and cast to ExerciseGridAdapter, so it must hold one
	 * by then.
	 */
	public final GameSnapshotHelper object;
	
	public MessageClickListener(GameSnapshotHelper object, int type) 
	{
		this.type = type;
		this.object = object;
	}

	@Override
	public final void onClick(View v) 
	{		
		// The view argument is unused, and the string is looked up through the adapter's context
		// only when the click happens.
		switch(type)
		{
			// Case 0 takes lb_agud_bolas_dificil_0153; the facil and medio lb_agud_bolas ids are
			// case 26 and the default of HintClickListener.
			case 0:
				ExerciseGridAdapter ash6 = ((ExerciseGridAdapter)object.third);
				ash6.activity.showLeaderboard(ash6.context.getString(R.string.lb_agud_bolas_dificil_0153));
			break;
			// Cases 1 to 3 take the lb_agu_word ids and cases 4 to 6 take the lb_agud_enc_numeros
			// ids, each in facil, medio, dificil order.
			case 1:
				ExerciseGridAdapter ash5 = ((ExerciseGridAdapter)object.third);
				ash5.activity.showLeaderboard(ash5.context.getString(R.string.lb_agu_word_facil_012a));	
			break;
			case 2:
				ExerciseGridAdapter ash7 = ((ExerciseGridAdapter)object.third);
				ash7.activity.showLeaderboard(ash7.context.getString(R.string.lb_agu_word_medio_012c));
			break;
			case 3:
				ExerciseGridAdapter ash8 = ((ExerciseGridAdapter)object.third);
				ash8.activity.showLeaderboard(ash8.context.getString(R.string.lb_agu_word_dificil_012b));
			break;
			case 4:
				ExerciseGridAdapter ash1 = ((ExerciseGridAdapter)object.third);
				ash1.activity.showLeaderboard(ash1.context.getString(R.string.lb_agud_enc_numeros_facil_0145));
			break;
			case 5:
				ExerciseGridAdapter ash = ((ExerciseGridAdapter)object.third);
				ash.activity.showLeaderboard(ash.context.getString(R.string.lb_agud_enc_numeros_medio_0147));
			break;
			case 6:
				ExerciseGridAdapter ash2 = ((ExerciseGridAdapter)object.third);
				ash2.activity.showLeaderboard(ash2.context.getString(R.string.lb_agud_enc_numeros_dificil_0146));
			break;
			// Cases 7 to 9 cover lb_analis_poculto and cases 10 to 12 cover lb_analis_csecreto,
			// again in facil, medio, dificil order.
			case 7:
				ExerciseGridAdapter ash29 = ((ExerciseGridAdapter)object.third);
				ash29.activity.showLeaderboard(ash29.context.getString(R.string.lb_analis_poculto_facil_0136));
			break;
			case 8:
				ExerciseGridAdapter ash30 = ((ExerciseGridAdapter)object.third);
				ash30.activity.showLeaderboard(ash30.context.getString(R.string.lb_analis_poculto_medio_0138));
			break;
			case 9:
				ExerciseGridAdapter ash31 = ((ExerciseGridAdapter)object.third);
				ash31.activity.showLeaderboard(ash31.context.getString(R.string.lb_analis_poculto_dificil_0137));
			break;
			case 10:
				ExerciseGridAdapter ash4 = ((ExerciseGridAdapter)object.third);
				ash4.activity.showLeaderboard(ash4.context.getString(R.string.lb_analis_csecreto_facil_0155));
			break;	
			case 11:
				ExerciseGridAdapter ash18 = ((ExerciseGridAdapter)object.third);
				ash18.activity.showLeaderboard(ash18.context.getString(R.string.lb_analis_csecreto_medio_0157));
			break;
			case 12:
				ExerciseGridAdapter ash11 = ((ExerciseGridAdapter)object.third);
				ash11.activity.showLeaderboard(ash11.context.getString(R.string.lb_analis_csecreto_dificil_0156));
			break;
			// Cases 13 to 15 take the lb_sudoku ids and cases 16 to 18 take the lb_analis_puzzle
			// ids.
			case 13:
				ExerciseGridAdapter ash12 = ((ExerciseGridAdapter)object.third);
				ash12.activity.showLeaderboard(ash12.context.getString(R.string.lb_sudoku_facil_015b));
			break;
			case 14:
				ExerciseGridAdapter ash24 = ((ExerciseGridAdapter)object.third);
				ash24.activity.showLeaderboard(ash24.context.getString(R.string.lb_sudoku_medio_015d));
			break;
			case 15:
				ExerciseGridAdapter ash25 = ((ExerciseGridAdapter)object.third);
				ash25.activity.showLeaderboard(ash25.context.getString(R.string.lb_sudoku_dificil_015c));
			break;
			case 16:
				ExerciseGridAdapter ash23 = ((ExerciseGridAdapter)object.third);
				ash23.activity.showLeaderboard(ash23.context.getString(R.string.lb_analis_puzzle_facil_0149));
			break;
			case 17:
				ExerciseGridAdapter ash27 = ((ExerciseGridAdapter)object.third);
				ash27.activity.showLeaderboard(ash27.context.getString(R.string.lb_analis_puzzle_medio_014b));
			break;
			case 18:
				ExerciseGridAdapter ash28 = ((ExerciseGridAdapter)object.third);
				ash28.activity.showLeaderboard(ash28.context.getString(R.string.lb_analis_puzzle_dificil_014a));
			break;
			// The lb_analis_piramide ids sit at cases 19, 21 and 22, with lb_eleg_signo_facil_015e
			// between them at case 20, so case numbers do not strictly follow the id groups.
			case 19:
				ExerciseGridAdapter ash9 = ((ExerciseGridAdapter)object.third);
				ash9.activity.showLeaderboard(ash9.context.getString(R.string.lb_analis_piramide_facil_0140));
			break;
			case 20:
				ExerciseGridAdapter ash26 = ((ExerciseGridAdapter)object.third);
				ash26.activity.showLeaderboard(ash26.context.getString(R.string.lb_eleg_signo_facil_015e));
			break;
			case 21:
				ExerciseGridAdapter ash22 = ((ExerciseGridAdapter)object.third);
				ash22.activity.showLeaderboard(ash22.context.getString(R.string.lb_analis_piramide_medio_0142));
			break;
			case 22:
				ExerciseGridAdapter ash20 = ((ExerciseGridAdapter)object.third);
				ash20.activity.showLeaderboard(ash20.context.getString(R.string.lb_analis_piramide_dificil_0141));
			break;
			// Cases 23 to 25 take the lb_cuerdas ids and cases 26 to 28 take the lb_mem_imagenes
			// ids.
			case 23:
				ExerciseGridAdapter ash14 = ((ExerciseGridAdapter)object.third);
				ash14.activity.showLeaderboard(ash14.context.getString(R.string.lb_cuerdas_facil_014f));	
			break;
			case 24:
				ExerciseGridAdapter ash15 = ((ExerciseGridAdapter)object.third);
				ash15.activity.showLeaderboard(ash15.context.getString(R.string.lb_cuerdas_medio_0151));	
			break;
			case 25:
				ExerciseGridAdapter ash13 = ((ExerciseGridAdapter)object.third);
				ash13.activity.showLeaderboard(ash13.context.getString(R.string.lb_cuerdas_dificil_0150));	
			break;
			case 26:
				ExerciseGridAdapter ash3 = ((ExerciseGridAdapter)object.third);
				ash3.activity.showLeaderboard(ash3.context.getString(R.string.lb_mem_imagenes_facil_0133));
			break;
			case 27:
				ExerciseGridAdapter ash21 = ((ExerciseGridAdapter)object.third);
				ash21.activity.showLeaderboard(ash21.context.getString(R.string.lb_mem_imagenes_medio_0135));
			break;
			case 28:
				ExerciseGridAdapter ash10 = ((ExerciseGridAdapter)object.third);
				ash10.activity.showLeaderboard(ash10.context.getString(R.string.lb_mem_imagenes_dificil_0134));
			break;
			// Reached for type 29 and every value outside 0 to 28; it shows
			// lb_mem_simon_facil_0158, whose medio and dificil ids are cases 0 and 2 of
			// HintClickListener.
			default:
				ExerciseGridAdapter ash17 = ((ExerciseGridAdapter)object.third);
				ash17.activity.showLeaderboard(ash17.context.getString(R.string.lb_mem_simon_facil_0158));
			break;
		}		
	}	
}
