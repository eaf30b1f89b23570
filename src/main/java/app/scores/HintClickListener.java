/*
 * Opens a leaderboard when a view is clicked, choosing its string resource id by the type number
 * given at construction. Each click reads the ExerciseGridAdapter held in the helper's third field
 * and calls showLeaderboard on that adapter's activity with the resolved string. Types 0 to 26
 * each map to one id, and any other value falls to the default; MessageClickListener handles the
 * remaining leaderboard ids with the same pattern.
 */
package app.scores;

import android.view.View;

import app.brain.training.GameSnapshotHelper;
import evdavik.brain.training.R;

public final class HintClickListener implements View.OnClickListener 
{	
	/**
	 * Selects the switch case in onClick and is fixed for the listener's lifetime, so one instance
	 * always opens the same leaderboard.
	 */
	public final int type;
	/**
	 * Its third field must hold an ExerciseGridAdapter when the click arrives, or the cast in
	 * onClick throws ClassCastException.
	 */
	public final GameSnapshotHelper object;
	
	public HintClickListener(GameSnapshotHelper object, int type) 
	{
		this.type = type;
		this.object = object;
	}

	@Override
	public final void onClick(View v) 
	{		
		// The clicked view is not used; only type decides the leaderboard, and the string is
		// resolved through the adapter's context at click time.
		switch(type)
		{
			// Case 0 uses lb_mem_simon_medio_015a and case 2 uses lb_mem_simon_dificil_0159, while
			// lb_mem_simon_facil_0158 is the default of MessageClickListener, so the three
			// lb_mem_simon ids are split across both listeners.
			case 0:
				ExerciseGridAdapter hintash10 = ((ExerciseGridAdapter)object.third);
				hintash10.activity.showLeaderboard(hintash10.context.getString(R.string.lb_mem_simon_medio_015a));	
			break;
			// Case 1 is lb_eleg_signo_medio_0160 and case 12 is lb_eleg_signo_dificil_015f;
			// lb_eleg_signo_facil_015e is case 20 of MessageClickListener.
			case 1:
				ExerciseGridAdapter hintash4 = ((ExerciseGridAdapter)object.third);
				hintash4.activity.showLeaderboard(hintash4.context.getString(R.string.lb_eleg_signo_medio_0160));	
			break;
			case 2:
				ExerciseGridAdapter hintash = ((ExerciseGridAdapter)object.third);
				hintash.activity.showLeaderboard(hintash.context.getString(R.string.lb_mem_simon_dificil_0159));
			break;
			// Cases 3, 4 and 5 take the three lb_mem_parejas ids in facil, medio, dificil order.
			case 3:
				ExerciseGridAdapter hintash1 = ((ExerciseGridAdapter)object.third);
				hintash1.activity.showLeaderboard(hintash1.context.getString(R.string.lb_mem_parejas_facil_012f));
			break;
			case 4:
				ExerciseGridAdapter hintash2 = ((ExerciseGridAdapter)object.third);
				hintash2.activity.showLeaderboard(hintash2.context.getString(R.string.lb_mem_parejas_medio_0131));
			break;
			case 5:
				ExerciseGridAdapter hintash3 = ((ExerciseGridAdapter)object.third);
				hintash3.activity.showLeaderboard(hintash3.context.getString(R.string.lb_mem_parejas_dificil_0130));
			break;
			case 6:
				ExerciseGridAdapter hintash29 = ((ExerciseGridAdapter)object.third);
				hintash29.activity.showLeaderboard(hintash29.context.getString(R.string.lb_calcu_rapid_math_014c));
			break;
			case 7:
				ExerciseGridAdapter hintash30 = ((ExerciseGridAdapter)object.third);
				hintash30.activity.showLeaderboard(hintash30.context.getString(R.string.lb_calcu_math_machine_013a));
			break;
			case 8:
				ExerciseGridAdapter hintash31 = ((ExerciseGridAdapter)object.third);
				hintash31.activity.showLeaderboard(hintash31.context.getString(R.string.lb_calcu_math_parejas_013b));
			break;
			case 9:
				ExerciseGridAdapter hintash5 = ((ExerciseGridAdapter)object.third);
				hintash5.activity.showLeaderboard(hintash5.context.getString(R.string.lb_calc_oper_mentales_013d));
			break;
			case 10:
				ExerciseGridAdapter hintash17 = ((ExerciseGridAdapter)object.third);
				hintash17.activity.showLeaderboard(hintash17.context.getString(R.string.lb_agu_pap_tijera_014e));
			break;
			case 11:
				ExerciseGridAdapter hintash11 = ((ExerciseGridAdapter)object.third);
				hintash11.activity.showLeaderboard(hintash11.context.getString(R.string.lb_agu_agilid_numerica_013c));
			break;
			case 12:
				ExerciseGridAdapter hintash18 = ((ExerciseGridAdapter)object.third);
				hintash18.activity.showLeaderboard(hintash18.context.getString(R.string.lb_eleg_signo_dificil_015f));
			break;
			case 13:
				ExerciseGridAdapter hintash8 = ((ExerciseGridAdapter)object.third);
				hintash8.activity.showLeaderboard(hintash8.context.getString(R.string.lb_agud_cambiar_color_0129));
			break;
			case 14:
				ExerciseGridAdapter hintash6 = ((ExerciseGridAdapter)object.third);
				hintash6.activity.showLeaderboard(hintash6.context.getString(R.string.lb_analis_triangulo_0144));
			break;
			case 15:
				ExerciseGridAdapter hintash7 = ((ExerciseGridAdapter)object.third);
				hintash7.activity.showLeaderboard(hintash7.context.getString(R.string.lb_perc_parejas_0143));
			break;
			case 16:
				ExerciseGridAdapter hintash9 = ((ExerciseGridAdapter)object.third);
				hintash9.activity.showLeaderboard(hintash9.context.getString(R.string.lb_perc_obsv_cuad_0132));
			break;
			case 17:
				ExerciseGridAdapter hintash13 = ((ExerciseGridAdapter)object.third);
				hintash13.activity.showLeaderboard(hintash13.context.getString(R.string.lb_perc_enc_num_012e));
			break;
			case 18:
				ExerciseGridAdapter hintash14 = ((ExerciseGridAdapter)object.third);
				hintash14.activity.showLeaderboard(hintash14.context.getString(R.string.lb_percep_cont_dibujos_0139));
			break;
			case 19:
				ExerciseGridAdapter hintash12 = ((ExerciseGridAdapter)object.third);
				hintash12.activity.showLeaderboard(hintash12.context.getString(R.string.lb_perc_dif_color_012d));
			break;
			case 20:
				ExerciseGridAdapter hintash15 = ((ExerciseGridAdapter)object.third);
				hintash15.activity.showLeaderboard(hintash15.context.getString(R.string.lb_mem_recuerda_cuadrados_014d));
			break;
			case 21:
				ExerciseGridAdapter hintash16 = ((ExerciseGridAdapter)object.third);
				hintash16.activity.showLeaderboard(hintash16.context.getString(R.string.lb_mem_cuadr_nuevo_013f));
			break;
			case 22:
				ExerciseGridAdapter hintash19 = ((ExerciseGridAdapter)object.third);
				hintash19.activity.showLeaderboard(hintash19.context.getString(R.string.lb_mem_encuentr_imagen_0148));	
			break;
			// Cases 23 to 25 take the three lb_calculadora ids; case 26 and the default take the
			// facil and medio lb_agud_bolas ids, and the dificil one is case 0 of
			// MessageClickListener.
			case 23:
				ExerciseGridAdapter hintash22 = ((ExerciseGridAdapter)object.third);
				hintash22.activity.showLeaderboard(hintash22.context.getString(R.string.lb_calculadora_facil_0126));	
			break;
			case 24:
				ExerciseGridAdapter hintash20 = ((ExerciseGridAdapter)object.third);
				hintash20.activity.showLeaderboard(hintash20.context.getString(R.string.lb_calculadora_medio_0128));	
			break;
			case 25:
				ExerciseGridAdapter hintash21 = ((ExerciseGridAdapter)object.third);
				hintash21.activity.showLeaderboard(hintash21.context.getString(R.string.lb_calculadora_dificil_0127));	
			break;
			case 26:
				ExerciseGridAdapter hintash27 = ((ExerciseGridAdapter)object.third);
				hintash27.activity.showLeaderboard(hintash27.context.getString(R.string.lb_agud_bolas_facil_0152));
			break;
			// Reached for type 27 and for every value outside 0 to 26, negative ones included.
			default:
				ExerciseGridAdapter hintash28 = ((ExerciseGridAdapter)object.third);
				hintash28.activity.showLeaderboard(hintash28.context.getString(R.string.lb_agud_bolas_medio_0154));
			break;
		}
	}	
}
