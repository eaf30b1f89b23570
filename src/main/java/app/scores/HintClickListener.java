package app.scores;

import android.view.View;

import app.brain.training.GameSnapshotHelper;

/**
 * Opens a leaderboard chosen by type. Each type maps to one string resource, whose text is passed
 * to showLeaderboard.
 */
public final class HintClickListener implements View.OnClickListener 
{	
	public final int type;
	/**
	 * Its third field must hold an ExerciseGridAdapter. Every case casts it, so any other value
	 * throws ClassCastException on click.
	 */
	public final GameSnapshotHelper object;
	
	/**
	 * The type is fixed at construction, so one listener always opens the same leaderboard.
	 */
	public HintClickListener(GameSnapshotHelper object, int type) 
	{
		this.type = type;
		this.object = object;
	}

	@Override
	public final void onClick(View v) 
	{		
		// Types 0 to 26 each have their own string. Any other value, including a negative one,
		// falls to the default.
		switch(type)
		{
			case 0:
				ExerciseGridAdapter hintash10 = ((ExerciseGridAdapter)object.third);
				// The ids are literal ints rather than R constants. They stay correct only while
				// the build assigns the same ids to the same strings.
				hintash10.activity.showLeaderboard(hintash10.context.getString(2131755354));	
			break;
			case 1:
				ExerciseGridAdapter hintash4 = ((ExerciseGridAdapter)object.third);
				hintash4.activity.showLeaderboard(hintash4.context.getString(2131755360));	
			break;
			case 2:
				ExerciseGridAdapter hintash = ((ExerciseGridAdapter)object.third);
				hintash.activity.showLeaderboard(hintash.context.getString(2131755353));
			break;
			case 3:
				ExerciseGridAdapter hintash1 = ((ExerciseGridAdapter)object.third);
				hintash1.activity.showLeaderboard(hintash1.context.getString(2131755311));
			break;
			case 4:
				ExerciseGridAdapter hintash2 = ((ExerciseGridAdapter)object.third);
				hintash2.activity.showLeaderboard(hintash2.context.getString(2131755313));
			break;
			case 5:
				ExerciseGridAdapter hintash3 = ((ExerciseGridAdapter)object.third);
				hintash3.activity.showLeaderboard(hintash3.context.getString(2131755312));
			break;
			case 6:
				ExerciseGridAdapter hintash29 = ((ExerciseGridAdapter)object.third);
				hintash29.activity.showLeaderboard(hintash29.context.getString(2131755340));
			break;
			case 7:
				ExerciseGridAdapter hintash30 = ((ExerciseGridAdapter)object.third);
				hintash30.activity.showLeaderboard(hintash30.context.getString(2131755322));
			break;
			case 8:
				ExerciseGridAdapter hintash31 = ((ExerciseGridAdapter)object.third);
				hintash31.activity.showLeaderboard(hintash31.context.getString(2131755323));
			break;
			case 9:
				ExerciseGridAdapter hintash5 = ((ExerciseGridAdapter)object.third);
				hintash5.activity.showLeaderboard(hintash5.context.getString(2131755325));
			break;
			case 10:
				ExerciseGridAdapter hintash17 = ((ExerciseGridAdapter)object.third);
				hintash17.activity.showLeaderboard(hintash17.context.getString(2131755342));
			break;
			case 11:
				ExerciseGridAdapter hintash11 = ((ExerciseGridAdapter)object.third);
				hintash11.activity.showLeaderboard(hintash11.context.getString(2131755324));
			break;
			case 12:
				ExerciseGridAdapter hintash18 = ((ExerciseGridAdapter)object.third);
				hintash18.activity.showLeaderboard(hintash18.context.getString(2131755359));
			break;
			case 13:
				ExerciseGridAdapter hintash8 = ((ExerciseGridAdapter)object.third);
				hintash8.activity.showLeaderboard(hintash8.context.getString(2131755305));
			break;
			case 14:
				ExerciseGridAdapter hintash6 = ((ExerciseGridAdapter)object.third);
				hintash6.activity.showLeaderboard(hintash6.context.getString(2131755332));
			break;
			case 15:
				ExerciseGridAdapter hintash7 = ((ExerciseGridAdapter)object.third);
				hintash7.activity.showLeaderboard(hintash7.context.getString(2131755331));
			break;
			case 16:
				ExerciseGridAdapter hintash9 = ((ExerciseGridAdapter)object.third);
				hintash9.activity.showLeaderboard(hintash9.context.getString(2131755314));
			break;
			case 17:
				ExerciseGridAdapter hintash13 = ((ExerciseGridAdapter)object.third);
				hintash13.activity.showLeaderboard(hintash13.context.getString(2131755310));
			break;
			case 18:
				ExerciseGridAdapter hintash14 = ((ExerciseGridAdapter)object.third);
				hintash14.activity.showLeaderboard(hintash14.context.getString(2131755321));
			break;
			case 19:
				ExerciseGridAdapter hintash12 = ((ExerciseGridAdapter)object.third);
				hintash12.activity.showLeaderboard(hintash12.context.getString(2131755309));
			break;
			case 20:
				ExerciseGridAdapter hintash15 = ((ExerciseGridAdapter)object.third);
				hintash15.activity.showLeaderboard(hintash15.context.getString(2131755341));
			break;
			case 21:
				ExerciseGridAdapter hintash16 = ((ExerciseGridAdapter)object.third);
				hintash16.activity.showLeaderboard(hintash16.context.getString(2131755327));
			break;
			case 22:
				ExerciseGridAdapter hintash19 = ((ExerciseGridAdapter)object.third);
				hintash19.activity.showLeaderboard(hintash19.context.getString(2131755336));	
			break;
			case 23:
				ExerciseGridAdapter hintash22 = ((ExerciseGridAdapter)object.third);
				hintash22.activity.showLeaderboard(hintash22.context.getString(2131755302));	
			break;
			case 24:
				ExerciseGridAdapter hintash20 = ((ExerciseGridAdapter)object.third);
				hintash20.activity.showLeaderboard(hintash20.context.getString(2131755304));	
			break;
			case 25:
				ExerciseGridAdapter hintash21 = ((ExerciseGridAdapter)object.third);
				hintash21.activity.showLeaderboard(hintash21.context.getString(2131755303));	
			break;
			case 26:
				ExerciseGridAdapter hintash27 = ((ExerciseGridAdapter)object.third);
				hintash27.activity.showLeaderboard(hintash27.context.getString(2131755346));
			break;
			// The default case catches every type outside 0 to 26, not only one extra value.
			default:
				ExerciseGridAdapter hintash28 = ((ExerciseGridAdapter)object.third);
				hintash28.activity.showLeaderboard(hintash28.context.getString(2131755348));
			break;
		}
	}	
}
