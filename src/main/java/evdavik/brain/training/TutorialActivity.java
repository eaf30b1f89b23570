/*
 * Runs the first-launch tutorial: a ViewFlipper of pages that siguiente moves forward and atras
 * moves back, with the current page number kept as text in the step view. onCreate applies the
 * language from the "Idioma" preference, styles and sizes the pages for the screen, and checks the
 * jugadores table. When that table has rows, the tour ends at step 3 and opens MainActivity.
 * Otherwise it runs to step 4, plays music through a bound MusicService and sets up billing, and
 * at the last step it checks a nickname, stores it through insertNickname and saves preferences
 * before leaving. The lifecycle callbacks pause and restart the bound music.
 */
package evdavik.brain.training;

import app.ads.ScoreDatabaseHelper;

import app.scores.ActivityCallbacks;
import app.scores.MusicBinder;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import app.brain.training.GameHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import helpers.AnimationHelper;

/**
 * The activity is its own ServiceConnection, so the same instance goes to bindService and
 * unbindService and receives onServiceConnected and onServiceDisconnected.
 */
public class TutorialActivity extends Activity implements ServiceConnection {
	
	public Button nextButton, backButton;
	public ViewFlipper flipper;
	public DisplayMetrics displayMetrics;
	public SharedPreferences prefs;
	/**
	 * hasPlayers is set once in onCreate and picks between the 3-page and 4-page flows. saving
	 * blocks a second save while one is running in siguiente. serviceBound records that
	 * bindService returned, so onDestroy unbinds only in that case.
	 */
	public boolean hasPlayers = false , saving = false , serviceBound = false;
	public boolean notSignedIn = false;
	// Set by the purchase query (ActionDispatcher.onQueryPurchases) when a premium purchase is found.
	public boolean unused;
	public Typeface boldFont;
	public Typeface regularFont;
	/**
	 * siguiente puts the next pair of animations on the flipper before each move and atras puts on
	 * the prev pair, so the slide direction matches the button.
	 */
	public Animation prevInAnim ;
	public Animation prevOutAnim ;
	public Animation nextInAnim ;
	public Animation nextOutAnim ;
	/**
	 * This stays null until onServiceConnected delivers the binder, and goes back to null after
	 * onServiceDisconnected, so every use checks for null first.
	 */
	public MusicService musicService;
	public EditText nickField;
	public CheckBox googlePlayCheck;

	//Metodo onCreate de la actvidad
	@Override
	public final void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Locale locale = null;
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// If the stored "Idioma" value matches none of the listed names, locale stays null and the
		// device language is left as it is.
		if (AnimationHelper.prefEquals(prefs, "Idioma", "", "Español")) locale = new Locale("es");
		else if (AnimationHelper.prefEquals(prefs, "Idioma", "", "English")) locale = new Locale("en");
		else if (AnimationHelper.prefEquals(prefs, "Idioma", "", "Français")) locale = new Locale("fr");
		else if (AnimationHelper.prefEquals(prefs, "Idioma", "", "Italiano")) locale = new Locale("it");
		else if (AnimationHelper.prefEquals(prefs, "Idioma", "", "Português")) locale = new Locale("pt");
		else if (AnimationHelper.prefEquals(prefs, "Idioma", "", "日本語")) locale = new Locale("ja");
		else if (AnimationHelper.prefEquals(prefs, "Idioma", "", "中文（繁體中文）")) locale = new Locale("zh");
		else if (AnimationHelper.prefEquals(prefs, "Idioma", "", "한국어")) locale = new Locale("ko");
		
		if (locale != null) {
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			// The base context is updated before setContentView, so the inflated layout and later
			// getString calls resolve in the chosen language.
			getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		}
		
		setContentView(R.layout.activity_tutorial);
		boldFont = Typeface.createFromAsset(getAssets(), "fonts/GOTHICB.TTF");
		regularFont = Typeface.createFromAsset(getAssets(), "fonts/GOTHIC.TTF");
		
		//Calc. display
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int width = displayMetrics.widthPixels;
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int height = dm.heightPixels;
		
		TextView bienvenida = (TextView) findViewById(R.id.bienvenida);
		bienvenida.setTypeface(boldFont);
		TextView bienvenida1 = (TextView) findViewById(R.id.bienvenida1);
		bienvenida1.setTypeface(regularFont);
		
		this.displayMetrics = getResources().getDisplayMetrics();
		flipper = (ViewFlipper) findViewById(R.id.flipper);
		//Animation para pasar Layouts
		nextOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_right);
		nextInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right);
		prevOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_left);
		prevInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_left);
		
		ViewGroup.LayoutParams params = flipper.getLayoutParams();
		// The flipper takes 90% of the screen width; for example, 1080 px gives 972 px.
		params.width = (int) (width * 0.9);
		
		flipper.setInAnimation(nextInAnim);
		flipper.setOutAnimation(nextOutAnim);
		
		nextButton = (Button) findViewById(R.id.next);
		nextButton.setTypeface(boldFont);
		backButton = (Button) findViewById(R.id.back);
		backButton.setTypeface(boldFont);
		TextView step = (TextView) findViewById(R.id.step);
		step.setTypeface(boldFont);
		TextView step_total = (TextView) findViewById(R.id.step_total);
		step_total.setTypeface(boldFont);
		
		//Imagenes de tuto redim.
		ImageView tut1 = (ImageView) findViewById(R.id.tutorial1);
		
		ViewGroup.LayoutParams params1 = tut1.getLayoutParams();
		// Each tutorial image is a square with side width/1.7; for example, 1080/1.7 = 635.29,
		// which is truncated to 635 px.
		params1.width = (int) (width/1.7);
		params1.height = (int) (width/1.7);
		


		//Stream para la imagen
		Bitmap bitmap1 = null;
		
		// On failure the stack trace is printed and bitmap1 stays null, so the image is left empty
		// and onCreate carries on.
		try {
			bitmap1 = loadBitmap("img_tuto/tut1.jpg");
		} catch (IOException e) {
			e.printStackTrace();
		}
		tut1.setImageBitmap(bitmap1);
		
		
		//Textos de las layouts
		TextView titulo1 = (TextView) findViewById(R.id.tuto_titulo_1);
		titulo1.setTypeface(regularFont);
		titulo1.setText(Html.fromHtml(getString(R.string.Texto_explica_1)));
		TextView tutorial_btn_atras = (TextView) findViewById(R.id.tuto_btn_2);
		tutorial_btn_atras.setTypeface(regularFont);
		TextView titulo2 = (TextView) findViewById(R.id.tuto_titulo_2);
		titulo2.setTypeface(regularFont);
		titulo2.setText(Html.fromHtml(getString(R.string.Texto_explica_2)));
		

		ImageView tut2 = (ImageView) findViewById(R.id.tutorial2);
		ViewGroup.LayoutParams paramsxx= tut2.getLayoutParams();
		paramsxx.width = (int) (width/1.7);
		paramsxx.height = (int) (width/1.7);
		
		Bitmap bitmap2 = null;
		
		try {
			bitmap2 = loadBitmap("img_tuto/tut2.jpg");
		} catch (IOException e) {
			e.printStackTrace();
		}
		tut2.setImageBitmap(bitmap2);
		
		TextView titulo2_2 = (TextView) findViewById(R.id.tuto_titulo_3);
		titulo2_2.setTypeface(regularFont);
		titulo2_2.setText(getString(R.string.how_to_play));
		TextView titulo3 = (TextView) findViewById(R.id.tuto_titulo_4);
		titulo3.setTypeface(regularFont);
		titulo3.setText(Html.fromHtml(getString(R.string.Texto_explica_4)));
		TextView nick_escribe = (TextView) findViewById(R.id.nick_escribe);
		nick_escribe.setTypeface(regularFont);
		nickField = (EditText) findViewById(R.id.edit_textbox);
		nickField.setTypeface(regularFont);
		ViewGroup.LayoutParams nick_prm = nickField.getLayoutParams();
		nick_prm.width = (int) (width * 0.6);
		googlePlayCheck = (CheckBox) findViewById(R.id.checkBoxGooglePlay);
		TextView google_see = (TextView) findViewById(R.id.tuto_google);
		google_see.setTypeface(regularFont);
		TextView google_info = (TextView) findViewById(R.id.tuto_google_info);
		google_info.setTypeface(regularFont);
		
		ScoreDatabaseHelper scoreDB = new ScoreDatabaseHelper(this,
				"Puntuaciones");
		SQLiteDatabase db = scoreDB.getWritableDatabase();
		String TABLE_Players = "SELECT * FROM jugadores";
		Cursor c = db.rawQuery(TABLE_Players, null);
		hasPlayers = false;
		// A single row in jugadores is enough to treat the user as an existing player.
		if (c.moveToFirst()) {
			hasPlayers = true;
		}
		c.close();
		db.close(); 
		
		// Existing players see a total of 3 and get no music and no billing setup. New players get
		// music only when "Cancion" is on, which it is by default.
		if (hasPlayers) {
			step_total.setText("3");
		} else {
			if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("Cancion", true)) {
				try {
					Intent music = new Intent(this, MusicService.class);
					// startService runs before bindService, so the service keeps running on its
					// own after the activity unbinds; the bind is what later supplies
					// musicService. serviceBound becomes true only if both calls return without
					// throwing.
					this.startService(music);
					this.bindService(music, this, Context.BIND_AUTO_CREATE);
					serviceBound = true;	
				}catch(Exception ex){ }
				
			}
		}
		
		DisplayMetrics dm2 = getResources().getDisplayMetrics();
		// The diagonal in inches comes from the physical dpi. For example, 720x1280 at 320 dpi on
		// both axes gives 2.25 and 4.0 inches, and sqrt(5.0625 + 16) ≈ 4.59.
		double x = Math.pow(dm2.widthPixels/dm2.xdpi,2);
		double y = Math.pow(dm2.heightPixels/dm2.ydpi,2);
		double screenInches = Math.sqrt(x+y);
		DisplayMetrics metricsB = getResources().getDisplayMetrics();
		int widthPixels = metricsB.widthPixels;
		int heightPixels = metricsB.heightPixels;
		// Screens narrower than 800 px that report more than 6 inches are measured again using
		// densityDpi instead of xdpi and ydpi. For example, 600x1024 at 160 gives 3.75 and 6.4
		// inches, about 7.42.
		if(widthPixels < 800 && screenInches > 6){
			double yDensity = metricsB.densityDpi;
			double yDpi = heightPixels / yDensity;
			double xDpi = widthPixels / yDensity;
			double screenInches2 = Math.sqrt(Math.pow(yDpi,2)+Math.pow(xDpi,2));
			screenInches = screenInches2; 
		}
		// The branches are tried in order and the first match sets the text sizes; a screen that
		// matches none keeps the layout's sizes. Only this branch also resizes nickField.
		if(screenInches > 6.5){
			backButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			nextButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			nickField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			step.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			step_total.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);

			bienvenida.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			bienvenida1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			titulo1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			titulo2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			titulo2_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			titulo3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			nick_escribe.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			google_see.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			google_info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			tutorial_btn_atras.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);

			
		}else if((height < 500 && this.displayMetrics.densityDpi > DisplayMetrics.DENSITY_DEFAULT) || (height < 1000 && this.displayMetrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (height < 1000 && this.displayMetrics.densityDpi > DisplayMetrics.DENSITY_400)){
			backButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			nextButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);			
			step.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			step_total.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			
			bienvenida.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			bienvenida1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			titulo1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			titulo2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			titulo2_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			titulo3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			nick_escribe.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			google_see.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			google_info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			tutorial_btn_atras.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			
		}else if(height < 400){	
			backButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			nextButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			step.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			step_total.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			
			bienvenida.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			bienvenida1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			titulo1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			titulo2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			titulo2_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			titulo3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			nick_escribe.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			google_see.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			google_info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tutorial_btn_atras.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			
		}else if(height < 900){			
			backButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			nextButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);			
			step.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			step_total.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			
			bienvenida.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			bienvenida1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			titulo1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			titulo2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			titulo2_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			titulo3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			nick_escribe.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			google_see.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			google_info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tutorial_btn_atras.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			
		}
				
		//gamehelper functions
		if(	 hasPlayers != true){
			GameHelper gameHelper = new GameHelper(this);
	        try{
	        	gameHelper.initBillingClient(new ActivityCallbacks(1,this));
	        }catch(Exception ex){
	        }
		}		
	}
	
	//Carga una imagen desde los assets
	public final Bitmap loadBitmap(String filename) throws IOException {
		AssetManager assetManager = getAssets();
		Bitmap bitmap = null;
		
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPurgeable = true;
			InputStream inputStream = assetManager.open(filename);
			try {
				// decodeStream returns null for data it cannot decode, and that null is turned
				// into an IOException below. The stream is closed in finally even when decoding
				// throws.
				bitmap = BitmapFactory.decodeStream(inputStream, null, options);
			} finally {
				inputStream.close();
			}
			
			if (bitmap == null) {
				throw new IOException("File cannot be opened: It's value is null");
			} else {
				return bitmap;
			}
		} catch (IOException e) {
			// Every IOException, the null case included, is rewrapped with the same prefix. Only
			// the original message text is carried over.
			throw new IOException("File cannot be opened: " + e.getMessage());
		}
	}
	

	/**
	 * Handler for the next button. It reads the current page from the step text and either moves
	 * the flipper forward one page or, on the last page, finishes the tutorial. With players the
	 * last page is 3 and it only opens MainActivity. Otherwise the last page is 4 and it runs the
	 * nickname save.
	 */
	public void siguiente(View view) {
		TextView step = (TextView) findViewById(R.id.step);
		
		if(hasPlayers){
			if(Integer.parseInt(step.getText().toString()) == 3){

				// On this path MainActivity is started with CLEAR_TOP, and finish() is not called
				// here.
				Intent main = new Intent(getApplicationContext(), MainActivity.class);
				main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(main);
			}
			else{
				flipper.setInAnimation(nextInAnim);
				flipper.setOutAnimation(nextOutAnim);
				// The step text is increased before the check below, so that check sees the new
				// page; moving from 2 to 3 relabels the next button as finalizar.
				step.setText(String.valueOf(Integer.parseInt(step.getText().toString()) + 1));
				backButton.setVisibility(View.VISIBLE);
				if(Integer.parseInt(step.getText().toString()) == 3){
					nextButton.setText(getString(R.string.finalizar));
				}
				
				flipper.showNext();
			}
		}else{
			if(Integer.parseInt(step.getText().toString()) == 4){

				// saving is raised before any work, so a repeated tap during the save is ignored.
				// Each early return lowers it again, and on success it stays set because the
				// activity finishes.
				if(saving == false){
					saving = true;
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("tutorial", false);
					editor.commit();

					boolean b = false;
					try{
						// An empty nick gets its own toast and returns before the pattern check
						// runs.
						if(nickField.getText().toString().equals("")){
							try{
								if(!TutorialActivity.this.isFinishing()) Toast.makeText(getApplicationContext(), getString(R.string.EmptyNick), Toast.LENGTH_SHORT).show();
							}catch(Exception ex2){ }
							saving = false;
							return;
						}

						String NICK_INPUT = nickField.getText().toString();
						// The nick must be 1 to 20 characters, none of them from the excluded set,
						// which includes space, comma, period, slashes, brackets and many symbols.
						// The ^ and $ anchors make find() test the whole string. For example,
						// "Ana" passes, "Ana B" fails on the space, and a 21-character name fails
						// on length. Any exception in this block counts as invalid.
						Pattern p = Pattern.compile(
								"^[^±!@£$%^&*_+§¡€#¢§¶•ªº«\\/<>?:;|=., \\[\\]]{1,20}$",
								Pattern.CASE_INSENSITIVE);
						Matcher m = p.matcher(NICK_INPUT);
						b = m.find();
					}catch(Exception ex){
						b = false;
					}

					if(b == false){
						try{
							if(!TutorialActivity.this.isFinishing()) Toast.makeText(getApplicationContext(), getString(R.string.InvalidNick), Toast.LENGTH_SHORT).show();
						}catch(Exception ex){ }
						saving = false;
						return;
					}
					
					// A failed insert shows the same toast as an invalid nick and lets the user
					// try again.
					try{
						insertNickname();
					}catch(Exception ex){
						try{
							if(!TutorialActivity.this.isFinishing()) Toast.makeText(getApplicationContext(), getString(R.string.InvalidNick), Toast.LENGTH_SHORT).show();
						}catch(Exception ex2){ }
						saving = false;
						return;
					}


					// The same editor is reused. After the row is stored, id_jugador is set to "1"
					// and Google_play follows the checkbox, and both are committed together.
					editor.putString("id_jugador", "1");
					if(googlePlayCheck.isChecked()){
						editor.putBoolean("Google_play", true);

					}else{
						editor.putBoolean("Google_play", false);
					}
					editor.commit();

					Intent main = new Intent(getApplicationContext(), MainActivity.class);
					main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// MainActivity receives the extra "google_play" = "gp", and finish() removes
					// the tutorial from the back stack.
					main.putExtra("google_play", "gp");
					startActivity(main);								
					finish();

				}	
			}else{
				flipper.setInAnimation(nextInAnim);
				flipper.setOutAnimation(nextOutAnim);
				step.setText(String.valueOf(Integer.parseInt(step.getText().toString()) + 1));
				backButton.setVisibility(View.VISIBLE);
				if(Integer.parseInt(step.getText().toString()) == 4){
					nextButton.setText(getString(R.string.finalizar));
					if(hasPlayers){
						TextView nick_escribe = (TextView) findViewById(R.id.nick_escribe);
						nick_escribe.setVisibility(View.GONE);
						nickField.setVisibility(View.GONE);
					}
				}
				
				flipper.showNext();
			}
		}
		
	}
	
	
	/**
	 * Inserts the nickField text into jugadores through a ? placeholder, so the text is bound as a
	 * value rather than spliced into the SQL. The database is closed in finally. Exceptions
	 * propagate to siguiente, which reports them as an invalid nick.
	 */
	public final void insertNickname(){
		ScoreDatabaseHelper scoreDB = new ScoreDatabaseHelper(this, "Puntuaciones");
		SQLiteDatabase db = scoreDB.getWritableDatabase();
		String StrInsert = "INSERT INTO jugadores (nick)"
			+"VALUES (?)";
		try {
			db.execSQL(StrInsert, new Object[]{ nickField.getText().toString() });
		} finally {
			db.close();  
		}
				
	}

	/**
	 * Handler for the back button. It sets the prev animations, lowers the step by one, restores
	 * the next label in case it read finalizar, and hides the back button on page 1. There is no
	 * lower-bound check here; hiding the button at page 1 is what keeps this handler from taking
	 * the step below 1.
	 */
	public void atras(View view) {

		flipper.setInAnimation(prevInAnim);
		flipper.setOutAnimation(prevOutAnim);

		TextView step = (TextView) findViewById(R.id.step);
		step.setText(String.valueOf(Integer.parseInt(step.getText().toString()) - 1));
		nextButton.setText(getString(R.string.next));
		if(Integer.parseInt(step.getText().toString()) == 1){
			backButton.setVisibility(View.GONE);
		}
		flipper.showPrevious();
	}
	
	//Sobre escribir el evento de presión del back Button
	
	@Override
	public final void onBackPressed() {
		// Because super is not called, the system back key does nothing, and the user leaves only
		// through siguiente.
		return;
	}
	
	@Override 
	public final void onDestroy(){
		super.onDestroy();
		// Unbinding drops this activity's connection only; the service was also started with
		// startService, which keeps it alive on its own.
		if(serviceBound){
			try{
				unbindService(this);
			
			}catch(Exception ex){ }
			serviceBound = false;
			
		}
	}
	
	@Override 
	public final void onPause(){
		super.onPause();
		// musicService is still null before the connection arrives, so nothing is paused until the
		// service is bound.
		if(musicService!=null){
			musicService.pause();
		}
	}
	
	@Override 
	public final void onResume(){
		super.onResume();
		// Playback resumes only while "Cancion" is on (true by default), so switching it off
		// elsewhere keeps the music paused on return.
		if( PreferenceManager.getDefaultSharedPreferences(this).getBoolean("Cancion", true)){
			if(musicService!=null){
				musicService.start();
			}
		}
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder service) {
        try{
        	// The binder is cast to MusicBinder and its service field is read. Any failure is
        	// swallowed, leaving musicService unchanged and the music not started. Playback starts
        	// as soon as the connection arrives, whether or not onResume has run.
        	MusicBinder binder = (MusicBinder) service;
        	musicService = binder.service;
        	musicService.start();
        }catch(Exception ex){ }		
	}


	@Override
	public final void onServiceDisconnected(ComponentName name){
		// Clearing the reference on disconnect makes onPause and onResume skip the lost service.
		musicService = null;
	}
}
