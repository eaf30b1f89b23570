/*
 * Runs a 15-slot triangle jumping puzzle: a ball jumps over a neighbouring ball into a slot, the
 * jumped ball is removed, and the aim is to leave a single ball. onCreate sizes every view from
 * the screen's pixel size, density and estimated diagonal, and prepares the ads. startGame builds
 * the board with one random empty slot, and onSlotClicked applies one jump from selectedSlot to
 * the clicked slot. Each jump updates slotViews, emptySlots and ballSlots together and records
 * originSlot, jumpedSlot and destinationSlot so undoClicked can revert it. After each click
 * noMovesLeft decides whether the game ends; endGame then stops the clock and showResults scores,
 * rates and stores the result. Pausing is shared by pausar, continuarJugando, onPause and onResume
 * through paused and pausedAt, which shift the chronometer base so paused time is not counted.
 */
package evdavik.brain.training.Analisis;

import app.base.BaseGameActivity;
import app.base.DialogOkListener;

import app.ads.AdManager;
import app.ads.ClickHandler;
import app.ads.GameRecord;
import app.ads.ProgressAnimation;

import app.ui.actions.TrianguloHideRunnable;

import wrappers.ContextWrapperHelper;

import config.AppFlags;

import com.google.android.gms.internal.measurement.K1_2;
import com.google.android.gms.internal.play_billing.m0_2;

import evdavik.brain.training.MusicService;
import evdavik.brain.training.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.Random;

/**
 * Fields such as adContainer, interstitialAd and musicService, and helpers such as loadBanner,
 * loadInterstitial, insertScore, updateScore and submitScore, are inherited through
 * BaseGameActivity.
 */
public class AnalisTrianguloActivity extends BaseGameActivity {

	/**
	 * paused is true while the pause overlay should show. gameOver runs from endGame until the
	 * next startGame. undoAvailable is true once a move can be reverted. submitted is passed to
	 * every score-storage call in showResults and reset to false at its end.
	 */
	public boolean paused = false,gameOver,undoAvailable,submitted;
	/**
	 * Index i holds the view tagged String.valueOf(i), so a slot's list position and its tag
	 * always agree; the move code addresses views by that integer.
	 */
	public ArrayList<ImageView> slotViews;
	/**
	 * Both lists hold slot indices as decimal strings "0" to "14", matching the tags;
	 * ballSlots.size() is the count of balls left, used for the win test and the score.
	 */
	public ArrayList<String> emptySlots,ballSlots; 
	/**
	 * Tag of the slot picked as the jump origin; startGame and every successful jump set it to "",
	 * which onSlotClicked treats as nothing selected.
	 */
	public String selectedSlot;
	/**
	 * elapsedMillis is set by endGame as the played time; pausedAt is a
	 * SystemClock.elapsedRealtime timestamp taken when a pause starts.
	 */
	public long elapsedMillis,pausedAt;
	/**
	 * The three slot fields describe the last successful jump for undo and are -1 when there is
	 * nothing to undo; score is computed in showResults.
	 */
	public int jumpedSlot,originSlot,destinationSlot,score;
	/**
	 * Key under which this game's score records are read and written in showResults.
	 */
	public final String gameKey = "analis_triangulo";
	
	  /* * Elementos visuales */
	public DisplayMetrics displayMetrics;
	/**
	 * Containers for the board, header, controls, result panel and statistics panel, all looked up
	 * once in onCreate.
	 */
	public RelativeLayout boardLayout,headerLayout,controlsLayout,resultLayout,statsLayout;
	/**
	 * Scroll area holding the result details; showResults anchors it below resultLayout and
	 * reveals it.
	 */
	public ScrollView resultScroll;
	public TextView scoreView,infoView,messageView,resultMessageView,hintView,
					 timeView,labelView,ratingView,statusView,bestScoreView,titleView;
	/**
	 * rankBar, timeBar and ratingBar each get a maximum of 1000 and a 1500 ms ProgressAnimation in
	 * showResults.
	 */
	public ProgressBar rankBar,timeBar,ratingBar;
	/**
	 * Shows the arrow while no undo is possible and arrow_back once it is; hidden when the game
	 * ends.
	 */
	public ImageView statusImage;
	public Chronometer chronometer;
	public Button pauseButton,continueButton,menuButton;
	
	/**
	 * Loaded from the app's assets in onCreate; only the bold face is applied to most views.
	 */
	public Typeface boldTypeface,regularTypeface;
	/**
	 * showAnimation fades in the result panels; messageAnimation pulses the end-of-game message.
	 */
	public Animation showAnimation,messageAnimation;
	/**
	 * Pixel width and height of the default display, set once in onCreate and used for all
	 * proportional sizing.
	 */
	public int screenWidth,screenHeight;
	/**
	 * Estimated diagonal in inches; above 6.5 the large-screen sizes apply.
	 */
	public double screenInches;
	
	@Override
	public final void onBackPressed() {
		// The default back handling runs first and finish follows, so the chronometer and ad steps
		// below still run on the finishing activity.
		super.onBackPressed();
		this.finish();
		//anula el chronometro
		if(chronometer != null)
		chronometer.stop();
		/* * Anuncio intersticial */
		if(!AppFlags.adsRemoved){
        	// When K1_2.gamesSinceInterstitial is 2 or more, the runnable with code 1 is posted after 50 ms. Below
        	// that, K1_2.gamesSinceInterstitial is only incremented and nothing is posted.
        	if(K1_2.gamesSinceInterstitial >= 2){
        		
        		// A Handler created here attaches to the current thread's looper, which for a back
        		// press is the main thread, so the runnable runs on the UI thread.
        		Handler handler = new Handler();
        		handler.postDelayed(new TrianguloHideRunnable(this, 1), 50);
        		
        	}else{
        	   	K1_2.gamesSinceInterstitial++;
        	}
        }
		// Called after finish so the closing transition uses fade_in2 for the incoming screen and
		// hold for this one.
		overridePendingTransition(R.anim.fade_in2,R.anim.hold);
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// The layout must be set before any findViewById call below, or those lookups would return
		// null.
		setContentView(R.layout.activity_analis_triangulo);

		/*Vista y elementos visuales*/
		/*Fuente*/
		PreferenceManager.getDefaultSharedPreferences(this);
		// Both typefaces are read from the assets' fonts folder; a missing file would make
		// createFromAsset throw here.
		boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/GOTHICB.TTF");
		regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/GOTHIC.TTF");

		// The application context is enough for loading animations, which are only started later
		// on views of this activity.
		showAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in2);
		messageAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pulse);
		
		// The pause-menu views looked up here are resized further down in the branches that depend
		// on screen size.
		resultScroll = (ScrollView) findViewById(R.id.scrollView1);
		titleView = (TextView) findViewById(R.id.tituloPausa);
		titleView.setTypeface(boldTypeface);
		continueButton = (Button) findViewById(R.id.btnPlay);
		continueButton.setTypeface(boldTypeface);
		((TextView) findViewById(R.id.textView2)).setTypeface(boldTypeface);
		
		//ancho pantalla
		DisplayMetrics displaymetrics = new DisplayMetrics();
		// widthPixels and heightPixels are the display size in pixels, so every proportion below
		// scales with the device's resolution.
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;
		this.screenWidth = width;

		//alto pantalla
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int height = dm.heightPixels;
		screenHeight = height;

		//metodo para calcular el tamaño de la pantalla
		DisplayMetrics dm2 = getResources().getDisplayMetrics();

		// The diagonal in inches comes from pixels divided by the physical dpi on each axis;
		// 1080x1920 at xdpi and ydpi of 440 gives about 2.45 and 4.36 inches, so a diagonal near
		// 5.0.
		double x = Math.pow(dm2.widthPixels/dm2.xdpi,2);
		double y = Math.pow(dm2.heightPixels/dm2.ydpi,2);
		double screenInches = Math.sqrt(x+y);
		// On narrow screens reporting over 6 inches, the diagonal is recomputed with the
		// generalised densityDpi instead of the per-axis dpi; 480x800 at densityDpi 240 gives 2.0
		// by 3.33, about 3.9 inches.
		if(dm2.widthPixels <800) {
			if(screenInches > 6.0){
				x = Math.pow(dm2.widthPixels/(double)dm2.densityDpi,2);
				y = Math.pow(dm2.heightPixels /(double)dm2.densityDpi,2);
				screenInches = Math.sqrt(x+y);
			}
		}

		this.screenInches = screenInches;

		// Kept for later use; dpToPx reads the metrics itself rather than this field.
		displayMetrics = this.getResources().getDisplayMetrics();


		boardLayout = (RelativeLayout) findViewById(R.id.tableroJuego);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) boardLayout.getLayoutParams();
		// 25 dp of top margin for the board, converted with dpToPx, which scales by xdpi.
		layoutParams.setMargins(0, dpToPx(25), 0, 0);
		boardLayout.setLayoutParams(layoutParams);
		headerLayout = (RelativeLayout) findViewById(R.id.header);
		controlsLayout = (RelativeLayout) findViewById(R.id.controles);		
		chronometer = (Chronometer) findViewById(R.id.cronometro);
		chronometer.setTypeface(boldTypeface);
		messageView = (TextView) findViewById(R.id.mensajePrincipal);
		messageView.setTypeface(boldTypeface);
		// Pixel size of 1 dp, used as shadow radius and offsets; at a density factor of 3 this is
		// 3.0, giving a 3 px black shadow.
		float scale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());			
		chronometer.setShadowLayer(scale, scale, scale, 0xFF000000);
		pauseButton = (Button) findViewById(R.id.pause);
		menuButton = (Button) findViewById(R.id.menu);
		menuButton.setTypeface(boldTypeface);
		statusImage = (ImageView) findViewById(R.id.status);
		// The status arrow is a square one eighth of the screen width, 135 px on a 1080 px screen,
		// shrunk to one ninth (120 px) on diagonals over 6.5 inches.
		statusImage.getLayoutParams().width = (int)screenWidth/8;
		statusImage.getLayoutParams().height = (int)screenWidth/8;

		if(screenInches > 6.5){
			statusImage.getLayoutParams().width = (int)screenWidth/9;
			statusImage.getLayoutParams().height = (int)screenWidth/9;
		}

		RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) statusImage.getLayoutParams();
		// Left margin of 25 dp keeps the arrow off the screen edge; setLayoutParams makes the
		// changed margin take effect.
		layoutParams1.setMargins(dpToPx(25), 0, 0, 0);
		statusImage.setLayoutParams(layoutParams1);

		resultLayout =(RelativeLayout) findViewById(R.id.resultado);
		statsLayout = (RelativeLayout) findViewById(R.id.estadisticas);
		scoreView = (TextView) findViewById(R.id.texto);
		scoreView.setTypeface(boldTypeface);
		scoreView.setShadowLayer(scale, scale, scale, 0xFF000000);
		infoView = (TextView) findViewById(R.id.puntajeGuia);
		infoView.setTypeface(boldTypeface);
		resultMessageView = (TextView) findViewById(R.id.mensaje);
		resultMessageView.setTypeface(boldTypeface);
		hintView = (TextView) findViewById(R.id.hint);
		hintView.setTypeface(boldTypeface);
		timeView = (TextView) findViewById(R.id.tiempoJugado);
		timeView.setTypeface(boldTypeface);
		labelView = (TextView) findViewById(R.id.tiempo);
		labelView.setTypeface(boldTypeface);
		ratingView = (TextView) findViewById(R.id.calificaion);
		ratingView.setTypeface(boldTypeface);
		statusView = (TextView) findViewById(R.id.estado);
		statusView.setTypeface(boldTypeface);
		bestScoreView = (TextView) findViewById(R.id.puntajeGuardado);
		bestScoreView.setTypeface(boldTypeface);
		rankBar = (ProgressBar) findViewById(R.id.progressbar);
		timeBar = (ProgressBar) findViewById(R.id.progressbar2);
		ratingBar = (ProgressBar) findViewById(R.id.progressbar3);
		adContainer = (RelativeLayout) findViewById(R.id.anuncio);
		// On displays under 350 px tall the ad container is hidden and no ad is set up; otherwise
		// ads load unless AppFlags.adsRemoved is set.
		if(height < 350){
			adContainer.setVisibility(View.GONE);
		}else
		if(!AppFlags.adsRemoved){
			// Any exception from ad setup is swallowed so the rest of onCreate still lays out the
			// game.
			try{
				// The AdManager is created only once, even if onCreate runs again with
				// interstitialAd already set.
				if(interstitialAd == null)
					interstitialAd = new AdManager(this);				
				loadBanner();
			}catch(Exception e){}
		}

		//Menu de pausa 
		RelativeLayout menu = (RelativeLayout) findViewById(R.id.revelarMenu);		
		// The pause menu takes 90% of the width; on a 1080 px screen that is 972 px.
		int menuWidth = (int) (width*0.9);
		menu.getLayoutParams().width = menuWidth;

		TextView subtitle = (TextView) findViewById(R.id.textView1);
		subtitle.setTypeface(regularTypeface);
		subtitle.getLayoutParams().width = (int) (width*0.75);

		TextView item = (TextView) findViewById(R.id.textView2);
		ImageView photo = (ImageView) findViewById(R.id.imagenPausa);
		photo.getLayoutParams().width = (int) (screenWidth/1.4);	
		photo.getLayoutParams().height = (int) (screenWidth/3);

		controlsLayout.getLayoutParams().width = (int) (width*0.9);
		statsLayout.getLayoutParams().width = (int) (width*0.9);
		scoreView.getLayoutParams().width = (int) (width*0.75);
		scoreView.getLayoutParams().height = (int) (screenHeight*0.1);
		// Width is a quarter of the screen, truncated, times 2.1; for 1080 px that is 270 * 2.1 =
		// 567 px, later reduced to 270 * 1.8 = 486 px when height is under 800.
		continueButton.getLayoutParams().width = (int) (((((int) width/4))*2.1));
		continueButton.getLayoutParams().height = (int) (screenWidth/6);	  	    
		pauseButton.getLayoutParams().width = (int) (screenWidth/9);
		pauseButton.getLayoutParams().height = (int) (screenWidth/9);
		headerLayout.getLayoutParams().width = (int) (width*0.7);
		headerLayout.getLayoutParams().height = (int) (screenHeight/8);


		// Each bar is 1/28 of the screen height, 68 px on a 1920 px screen.
		rankBar.getLayoutParams().height = (int) (screenHeight/28);
		timeBar.getLayoutParams().height = (int) (screenHeight/28);
		ratingBar.getLayoutParams().height = (int) (screenHeight/28);

		RelativeLayout.LayoutParams layout1 = (RelativeLayout.LayoutParams) statsLayout.getLayoutParams();
		// Top margin of 1/50 of the height between the result panel and the statistics; 1920 px
		// gives 38 px.
		layout1.setMargins(0, screenHeight/50, 0, 0);
		statsLayout.setLayoutParams(layout1);

		// layoutParams2 and layoutParams4 are edited in the size branches below and only applied
		// together after them, so the last margin written wins.
		RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) scoreView.getLayoutParams();
		RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) controlsLayout.getLayoutParams();
		// Default 10 dp top margin for the controls, overwritten by every size branch below.
		layoutParams4.setMargins(0, this.dpToPx(10), 0, 0);

		//Pantallas grandes
		if(screenInches > 6.5){

			// Large diagonals get margins proportional to height and bigger text; the
			// height-under-800 block further down can still override these margins.
			layoutParams2.setMargins(0, screenHeight/30, 0, 0);
			layoutParams4.setMargins(0, screenHeight/20, 0, 0);
			continueButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
			item.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
			subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
			chronometer.setTextSize(TypedValue.COMPLEX_UNIT_SP,28);
			chronometer.getLayoutParams().width = (int) (screenWidth/4.5);
			chronometer.getLayoutParams().height = (int) (screenWidth/8);
			scoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP,42);
			infoView.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
			resultMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
			hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
			timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
			labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
			ratingView.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
			messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP,60);
			statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP,31);
			bestScoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP,33);
			menuButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,42);
				

		}
		else if((height < 500 && dm2.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (height < 1000 && dm2.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (width < 1000 && dm2.densityDpi > DisplayMetrics.DENSITY_400)){

			RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) continueButton.getLayoutParams();
			// This 20 is raw pixels, not dp, so the gap looks smaller on denser screens.
			buttonParams.setMargins(0, 20, 0, 0);
			continueButton.setLayoutParams(buttonParams);
			
			// Only the bottom padding of the result scroll is cleared; the other three sides keep
			// their layout values.
			resultScroll.setPadding(
					resultScroll.getPaddingLeft(),
					resultScroll.getPaddingTop(),
					resultScroll.getPaddingRight(), 
					0);
			
			continueButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			item.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
			subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
			chronometer.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
			// On these screens the chronometer box is a quarter of the width by a seventh of it,
			// 120 by 68 px at 480 px wide.
			chronometer.getLayoutParams().width = (int) (screenWidth/4);
			chronometer.getLayoutParams().height = (int) (screenWidth/7);
			scoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
			infoView.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
			resultMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
			hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
			timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
			labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
			ratingView.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
			statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
			bestScoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
			menuButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
			
		}
		//Si es menos de 800x600 -resolución-
		else if(height < 800){

			// Screens under 800 px tall that missed the branches above get mid-sized text, with a
			// smaller set below 400 px.
			continueButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
			item.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
			subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);

			chronometer.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
			scoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP,23);
			infoView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
			resultMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
			hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
			timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
			labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
			ratingView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
			messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP,35);
			statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
			bestScoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
			menuButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,23);

			if(height < 400){
				// Under 400 px tall every text size drops again, overwriting the values just set.
				continueButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
				item.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
				subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);

				scoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
				infoView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
				resultMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
				hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
				timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
				labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
				ratingView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
				messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
				statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
				bestScoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
				menuButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
			}

		} 	    	    


		// Runs after whichever size branch ran, so any screen under 800 px tall, even one with a
		// large diagonal, gets these button, margin and chronometer sizes.
		if(height < 800){
			RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) continueButton.getLayoutParams();
			// Raw 10 px top gap, reduced to 5 px below for heights under 400.
			buttonParams.setMargins(0, 10, 0, 0);
			continueButton.setLayoutParams(buttonParams);
			continueButton.getLayoutParams().width = (int) (((((int) width/4))*1.8));
			continueButton.getLayoutParams().height = (int) (screenWidth/7);
			// For a 720 px tall screen this gives margins of 16 px above the score and 24 px above
			// the controls.
			layoutParams2.setMargins(0, screenHeight/45, 0, 0);
			layoutParams4.setMargins(0, screenHeight/30, 0, 0);
			chronometer.getLayoutParams().width = (int) (screenWidth/4.5);
			chronometer.getLayoutParams().height = (int) (screenWidth/8);
			if(height < 400){
				layoutParams2.setMargins(0, height/50, 0, 0);
				layoutParams4.setMargins(0, screenHeight/40, 0, 0);
				// On very short screens the pause image becomes a square a third of the width
				// instead of the wider default.
				photo.getLayoutParams().width = (int) (screenWidth/3);	
				photo.getLayoutParams().height = (int) (screenWidth/3);	
				RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) subtitle.getLayoutParams();
				layoutParams3.setMargins(0, 0, 0,0);
				subtitle.setLayoutParams(layoutParams3);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) continueButton.getLayoutParams();
				params.setMargins(0, 5, 0, 0);
				continueButton.setLayoutParams(params);
			}
		}

		// The score and controls margins edited in the branches above take effect only here.
		scoreView.setLayoutParams(layoutParams2);
		controlsLayout.setLayoutParams(layoutParams4);

		 
		/* * Anuncio intersticial */
        if(!AppFlags.adsRemoved){
	       	if(K1_2.gamesSinceInterstitial >= 2){	  		
	       		loadInterstitial();
	    	}
        }

	}



	public void pausar(View view) {		
		// Disabling the pause button keeps a second tap from overwriting pausedAt during the same
		// pause.
		paused = true;
		pauseButton.setClickable(false);
		RelativeLayout pausa = (RelativeLayout) findViewById(R.id.pausa);
		pausa.setVisibility(View.VISIBLE);
		// Hiding the board stops slot taps while the overlay is up.
		boardLayout.setVisibility(View.GONE);

		// The pause start is kept so continuarJugando can move the chronometer base forward by the
		// paused span.
		pausedAt = SystemClock.elapsedRealtime(); 
		chronometer.stop();
		
		/* * Musica */
		if (musicService != null)
			musicService.pause();		
	}

	/**
	 * Resumes from the pause overlay, and is also the path back after onResume reopened that
	 * overlay.
	 */
	public void continuarJugando(View view) {
		paused = false;
		pauseButton.setClickable(true);

		RelativeLayout menu = (RelativeLayout) findViewById(R.id.pausa);
		menu.setVisibility(View.GONE);
		boardLayout.setVisibility(View.VISIBLE);

		long elapsedMillis = SystemClock.elapsedRealtime() - pausedAt;
		// Moving the base forward by the pause length keeps the shown time unchanged; base 10000,
		// paused at 40000 and resumed at 55000 gives a base of 25000, still showing 30 s.
		chronometer.setBase(chronometer.getBase() + elapsedMillis);
		chronometer.start();
		
		/* * Musica */
		if(isMusicEnabled()){
			if (musicService != null)
				musicService.start();
		} 
	}

	@Override
	public final void onPause() {
		super.onPause();
		// onPause records pausedAt only when no pause is already in effect, keeping pausar's value.
		if (!paused)
			pausedAt = SystemClock.elapsedRealtime();
		if(chronometer != null)
			chronometer.stop();
		// titleView is hidden by startGame, so while it still shows, or after gameOver, leaving
		// the activity sets no pause and onResume shows no overlay.
		if (!gameOver && !titleView.isShown()) {
			paused = true;
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Reopens the pause overlay instead of resuming play; the chronometer was stopped in
		// onPause and restarts only through continuarJugando.
		if (paused) {
			pauseButton.setClickable(false);
			RelativeLayout menu = (RelativeLayout) findViewById(R.id.pausa);
			menu.setVisibility(View.VISIBLE);
			boardLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Starts or restarts a game: resets state, hides the result and title views, builds the 15
	 * slot views and starts the clock.
	 */
	public void startGame(View view) {

		/* * Anuncio intersticial */
        if(gameOver){
	    	if(!AppFlags.adsRemoved){	    	
	       		if(K1_2.gamesSinceInterstitial >= 2){
	       			loadInterstitial();
	        	}
	    	}         
        }
        
		pauseButton.setClickable(true);

		// The -1 values mean no jump is recorded, matching the state that undoClicked leaves
		// behind.
		gameOver = false;
		elapsedMillis = 0L;
		pausedAt = 0L;
		score = 0;
		undoAvailable = false;
		originSlot = -1;
		jumpedSlot = -1;
		destinationSlot = -1;
		// The plain arrow shows until the first successful jump switches it to arrow_back.
		statusImage.setImageResource(R.drawable.arrow);
		statusImage.setVisibility(View.VISIBLE);
		
		// Pending fade and pulse animations from the previous result screen are cleared before
		// those views are hidden.
		resultLayout.clearAnimation();
		messageView.clearAnimation();
		resultScroll.clearAnimation();

		
		resultLayout.setVisibility(View.GONE);
		resultScroll.setVisibility(View.GONE);
		titleView.setVisibility(View.GONE);
		RelativeLayout menu = (RelativeLayout) findViewById(R.id.revelarMenu);
		menu.setVisibility(View.GONE);
		// The ad is shown again only above 350 px of height, the same limit onCreate used to hide
		// it.
		if(screenHeight>350){
			adContainer.setVisibility(View.VISIBLE);
		}
		boardLayout.setVisibility(View.VISIBLE);
		controlsLayout.setVisibility(View.VISIBLE);


		
		// Fresh lists replace the previous game's; the previous slot views were already removed
		// from boardLayout by showResults.
		slotViews = new ArrayList<ImageView>();
		emptySlots = new ArrayList<String>();
		ballSlots = new ArrayList<String>();
		selectedSlot = "";
		
		// A value from 0 to 14 inclusive, so any of the 15 slots can start empty.
		int emptySlot = new Random().nextInt(15);
		emptySlots.add(String.valueOf(emptySlot));
		ImageView imageView;
		Bitmap board = null;
		imageView= (ImageView) findViewById(R.id.tablero);
		try {
			// If the board image fails to load, the trace is printed and a null bitmap is set,
			// leaving the board image blank.
			board = loadBitmap("triangulo_logic_solitario.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		imageView.setImageBitmap(board);

		// The board is a square 95% of the width; slots are 13% of it with a 1.2 times slot
		// spacing, so 1080 px gives 1026, 140 and 168 px.
		int size = (int) (0.95*screenWidth);
		int slotSize = (int) (0.13*screenWidth);
		int margin = (int) (slotSize*1.2);
		// Agranda el tablero a un tamaño apropiado

		imageView.getLayoutParams().width = size;
		imageView.getLayoutParams().height = size;

		int slotWidth = slotSize;
		int slotHeight = slotSize;
		// Below 1000 px the slot is 13.2% of the width; 720 px gives 95 px slots, while the first
		// row's spacing still comes from the 13% size, 93 * 1.2 = 111 px.
		if(screenWidth<1000){
		   slotWidth = (int) (0.132*screenWidth);
		   slotHeight = (int) (0.132*screenWidth);
		}
		// Running slot index; row y holds 5 - y slots, giving 0-4, 5-8, 9-11, 12-13 and 14.
		int game = 0;

		for(int y = 0; y < 5 ; y++){
			for(int x = 0 ; x < 5-y ; x++){
				Bitmap bitmap = null;
				imageView = new ImageView(this);
				// Only the randomly chosen slot starts empty; every other slot gets a ball and is
				// listed in ballSlots.
				if(emptySlots.contains(String.valueOf(game))){

					imageView.setImageDrawable(null);

				}else{
					try {
						bitmap = loadBitmap("bola.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
					imageView.setImageBitmap(bitmap);
					ballSlots.add(String.valueOf(game));
				}
				// The tag is the slot index as a string, equal to the view's position in
				// slotViews.
				imageView.setTag(String.valueOf(game));
				game++;

				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams (
		                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// Row 0 sits lowest; on a 1080 px screen its top margin is 1026 - 446 = 580 px and
				// slot x = 2 sits 2*168 + 27 + 80 = 443 px from the left.
				if(y == 0  ){
					int borde = (int) ((screenWidth-size)/2);
					int pixeles = (int) (size/2.3);
					int pixeles2 = (int) (size/12.8) ;
					lp.setMargins(x*margin+borde+pixeles2, size-pixeles, 0, 0);
					imageView.setLayoutParams(lp);
					imageView.getLayoutParams().width = slotWidth;
					imageView.getLayoutParams().height = slotHeight;
				}else
				if(y == 1 ){	    				
					// From row 1 on, margin is overwritten with 1.17 times the shrunken slot
					// width, and each higher row shrinks the slot by one more percent.
					double slot2 = slotWidth*0.99;
					margin = (int) (slot2*1.17);
					int borde = (int) ((screenWidth-size)/2);
					// Each higher row has a smaller top margin and a larger left offset, moving it
					// up and right by about half a slot to form the triangle.
					int pixeles = (int) (size/1.86);
					int pixeles2 = (int) (size/5.8) ;
					lp.setMargins(x*margin+borde+pixeles2, size-pixeles, 0, 0);
					imageView.setLayoutParams(lp);
					imageView.getLayoutParams().width = (int) slot2;
					imageView.getLayoutParams().height = (int) (slotHeight*0.99);
				}else
				if(y == 2){
					double slot3 = slotWidth*0.98;
					margin = (int) (slot3*1.17);
					int borde = (int) ((screenWidth-size)/2);
					int pixeles = (int) (size/1.57);
					int pixeles2 = (int) (size/4.01) ;
					lp.setMargins(x*margin+borde+pixeles2, size-pixeles, 0, 0);
					imageView.setLayoutParams(lp);
					imageView.getLayoutParams().width = (int) slot3;
					imageView.getLayoutParams().height =(int) (slotHeight*0.98);

				}else
				if(y == 3){	    				
					double slot4 = slotWidth*0.97;
					margin = (int) (slot4*1.17);
					int borde = (int) ((screenWidth-size)/2);
					int pixeles = (int) (size/1.36);
					int pixeles2 = (int) (size/3.01) ;
					lp.setMargins(x*margin+borde+pixeles2, size-pixeles, 0, 0);
					imageView.setLayoutParams(lp);
					imageView.getLayoutParams().width = (int) slot4;
					imageView.getLayoutParams().height = (int) (slotHeight*0.97);
				}else
				if(y == 4){	    				 
					// Row 4 holds only slot 14, the apex, so its left margin has no x term.
					int borde = (int) ((screenWidth-size)/2);
					int pixeles = (int) (size/1.2);
					int pixeles2 = (int) (size/2.44) ;
					lp.setMargins(borde+pixeles2, size-pixeles, 0, 0);
					imageView.setLayoutParams(lp);
					imageView.getLayoutParams().width = (int) (slotWidth*0.96);
					imageView.getLayoutParams().height = (int) (slotHeight * 0.96);
				}

				// Each slot starts unselected and is enabled again because these are new views.
				imageView.setSelected(false);
				imageView.setOnClickListener(new ClickHandler(9, this));
				slotViews.add(imageView);
				boardLayout.addView(imageView);
			}
		}

		// Setting the base to now starts the count from zero; continuarJugando shifts this base
		// and endGame reads it.
		chronometer.setBase(SystemClock.elapsedRealtime());
		chronometer.start();
	}
	
	/**
	 * Decodes an asset into a Bitmap, turning a failed open or a null decode into an IOException
	 * whose message starts with "File cannot be opened: ".
	 */
	public final Bitmap loadBitmap(String filename) throws IOException {
		InputStream inputstream = null;
		try{
			inputstream = getAssets().open(filename);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// inPurgeable lets the system reclaim the pixel memory on older Android versions;
			// newer versions ignore the flag.
			options.inPurgeable = true;
			Bitmap bitmap = BitmapFactory.decodeStream(inputstream, null, options);
			if(bitmap != null){
				return bitmap;
			}else{
				// decodeStream returns null rather than throwing on undecodable data, so null is
				// turned into an IOException here.
				throw new IOException("File cannot be opened: It's value is null");
			}
		}catch(IOException ex){
			throw new IOException("File cannot be opened: " + ex.getMessage());
		}finally{
			// The stream is closed on every path, and a failure while closing is ignored so it
			// cannot replace the result or the first exception.
			if(inputstream != null){
				try{
					inputstream.close();
				}catch(IOException e){}
			}
		}

	}

	/**
	 * slot is the tag of the tapped slot and selectedSlot the chosen origin; a jump is taken only
	 * when the pair is listed below and the jumped slot is not in emptySlots, and afterwards the
	 * end-of-game check always runs.
	 */
	public void onSlotClicked(String slot) {
		// indica si se realizo un salto valido
		boolean moved = true;
		// Kept so a refused tap does not overwrite the origin of the last successful jump, which
		// undoClicked still needs.
		int previousOrigin = originSlot;
		// With nothing selected the method returns at once, before the end-of-game check.
		if (selectedSlot.equals("")) {
			return;
		}else if (selectedSlot.equals("0")) {
			// originSlot is set before the landing slot is checked and restored below when the
			// move is refused.
			originSlot = 0;
			// J0
			if (slot.equals("2")) {
				// Every accepted jump follows the same steps: clear the jumped and origin views,
				// deselect the origin, clear selectedSlot, record jumpedSlot and destinationSlot
				// for undo, draw a ball at the destination and move the indices between the lists.
				if (!emptySlots.contains("1")) {
					slotViews.get(1).setImageDrawable(null);
					slotViews.get(0).setImageDrawable(null);
					slotViews.get(0).setSelected(false);
					selectedSlot = "";
					jumpedSlot = 1;
					destinationSlot = 2;
					Bitmap bolaBitmap = null;
					try {
						bolaBitmap = loadBitmap("bola.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
					slotViews.get(2).setImageBitmap(bolaBitmap);
					// With slot 2 the only empty one, 0 over 1 to 2 makes emptySlots [2, 0, 1] and
					// then [0, 1], while ballSlots drops 0 and 1 and gains 2, leaving 13 balls.
					emptySlots.add("0");
					emptySlots.add("1");
					emptySlots.remove("2");
					ballSlots.remove("0");
					ballSlots.remove("1");
					ballSlots.add("2");
				} else {
					// A refused jump leaves selectedSlot and the origin's selected state as they
					// were, so the player can try another target.
					moved = false;
				}
			} else if (slot.equals("9")) {
				// Slot 0 jumps across the row to 2 or up the left edge over 5 to 9.
				if (!emptySlots.contains("5")) {
					slotViews.get(5).setImageDrawable(null);
					slotViews.get(0).setImageDrawable(null);
					slotViews.get(0).setSelected(false);
					selectedSlot = "";
					jumpedSlot = 5;
					destinationSlot = 9;
					Bitmap bolaBitmap = null;
					try {
						bolaBitmap = loadBitmap("bola.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
					slotViews.get(9).setImageBitmap(bolaBitmap);
					emptySlots.add("0");
					emptySlots.add("5");
					emptySlots.remove("9");
					ballSlots.remove("0");
					ballSlots.remove("5");
					ballSlots.add("9");
				} else {
					moved = false;
				}
			} else {
				// Any other target from slot 0 is not a straight two-step line and is refused.
				moved = false;
			}
			// J1
		} else if (selectedSlot.equals("1")) {
			originSlot = 1;
			// Slot 1 jumps along the bottom row over 2 to 3, or diagonally up over 6 to 10.
			if (slot.equals("3")) {
				if (!emptySlots.contains("2")) {
					slotViews.get(2).setImageDrawable(null);
					slotViews.get(1).setImageDrawable(null);
					slotViews.get(1).setSelected(false);
					selectedSlot = "";
					jumpedSlot = 2;
					destinationSlot = 3;
					Bitmap bolaBitmap = null;
					try {
						bolaBitmap = loadBitmap("bola.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
					slotViews.get(3).setImageBitmap(bolaBitmap);
					emptySlots.add("1");
					emptySlots.add("2");
					emptySlots.remove("3");
					ballSlots.remove("1");
					ballSlots.remove("2");
					ballSlots.add("3");
				} else {
					moved = false;
				}
			} else if (slot.equals("10")) {
				if (!emptySlots.contains("6")) {
					slotViews.get(6).setImageDrawable(null);
					slotViews.get(1).setImageDrawable(null);
					slotViews.get(1).setSelected(false);
					selectedSlot = "";
					jumpedSlot = 6;
					destinationSlot = 10;
					Bitmap bolaBitmap = null;
					try {
						bolaBitmap = loadBitmap("bola.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
					slotViews.get(10).setImageBitmap(bolaBitmap);
					emptySlots.add("1");
					emptySlots.add("6");
					emptySlots.remove("10");
					ballSlots.remove("1");
					ballSlots.remove("6");
					ballSlots.add("10");
				} else {
					moved = false;
				}
			} else {
				moved = false;
			} // J2
		} else if (selectedSlot.equals("2")) {
			// Slot 2, the middle of the bottom row, has four lines: over 1 to 0, over 3 to 4,
			// up-left over 6 to 9 and up-right over 7 to 11.
			originSlot = 2;
			if (slot.equals("0")) {
				if (!emptySlots.contains("1")) {
					slotViews.get(1).setImageDrawable(null);
					slotViews.get(2).setImageDrawable(null);
					slotViews.get(2).setSelected(false);
					selectedSlot = "";
					jumpedSlot = 1;
					destinationSlot = 0;
					Bitmap bolaBitmap = null;
					try {
						bolaBitmap = loadBitmap("bola.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
					slotViews.get(0).setImageBitmap(bolaBitmap);
					emptySlots.add("2");
					emptySlots.add("1");
					emptySlots.remove("0");
					ballSlots.remove("2");
					ballSlots.remove("1");
					ballSlots.add("0");
				} else {
					moved = false;
				}
			} else if (slot.equals("4")) {
				if (!emptySlots.contains("3")) {
					slotViews.get(3).setImageDrawable(null);
					slotViews.get(2).setImageDrawable(null);
					slotViews.get(2).setSelected(false);
					selectedSlot = "";
					jumpedSlot = 3;
					destinationSlot = 4;
					Bitmap bolaBitmap = null;
					try {
						bolaBitmap = loadBitmap("bola.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
					slotViews.get(4).setImageBitmap(bolaBitmap);
					emptySlots.add("2");
					emptySlots.add("3");
					emptySlots.remove("4");
					ballSlots.remove("2");
					ballSlots.remove("3");
					ballSlots.add("4");
				} else {
					moved = false;
				}
			} else if (slot.equals("9")) {
				if (!emptySlots.contains("6")) {
					slotViews.get(6).setImageDrawable(null);
					slotViews.get(2).setImageDrawable(null);
					slotViews.get(2).setSelected(false);
					selectedSlot = "";
					jumpedSlot = 6;
					destinationSlot = 9;
					Bitmap bolaBitmap = null;
					try {
						bolaBitmap = loadBitmap("bola.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
					slotViews.get(9).setImageBitmap(bolaBitmap);
					emptySlots.add("2");
					emptySlots.add("6");
					emptySlots.remove("9");
					ballSlots.remove("2");
					ballSlots.remove("6");
					ballSlots.add("9");
				} else {
					moved = false;
				}
			} else if (slot.equals("11")) {
				if (!emptySlots.contains("7")) {
					slotViews.get(7).setImageDrawable(null);
					slotViews.get(2).setImageDrawable(null);
					slotViews.get(2).setSelected(false);
					selectedSlot = "";
					jumpedSlot = 7;
					destinationSlot = 11;
					Bitmap bolaBitmap = null;
					try {
						bolaBitmap = loadBitmap("bola.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
					slotViews.get(11).setImageBitmap(bolaBitmap);
					emptySlots.add("2");
					emptySlots.add("7");
					emptySlots.remove("11");
					ballSlots.remove("2");
					ballSlots.remove("7");
					ballSlots.add("11");
				} else {
					moved = false;
				}
			} else {
				moved = false;
			} // J3
		} else if (selectedSlot.equals("3")) {
			// Slot 3 mirrors slot 1: along the row over 2 to 1, or diagonally up over 7 to 10.
			originSlot = 3;
			if (slot.equals("1")) {
				if (!emptySlots.contains("2")) {
					slotViews.get(2).setImageDrawable(null);
					slotViews.get(3).setImageDrawable(null);
					slotViews.get(3).setSelected(false);
					selectedSlot = "";
					jumpedSlot = 2;
					destinationSlot = 1;
					Bitmap bolaBitmap = null;
					try {
						bolaBitmap = loadBitmap("bola.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
					slotViews.get(1).setImageBitmap(bolaBitmap);
					emptySlots.add("3");
					emptySlots.add("2");
					emptySlots.remove("1");
					ballSlots.remove("3");
					ballSlots.remove("2");
					ballSlots.add("1");
				} else {
					moved = false;
				}
			} else if (slot.equals("10")) {
				if (!emptySlots.contains("7")) {
					slotViews.get(7).setImageDrawable(null);
					slotViews.get(3).setImageDrawable(null);
					slotViews.get(3).setSelected(false);
					selectedSlot = "";
					jumpedSlot = 7;
					destinationSlot = 10;
					Bitmap bolaBitmap = null;
					try {
						bolaBitmap = loadBitmap("bola.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
					slotViews.get(10).setImageBitmap(bolaBitmap);
					emptySlots.add("3");
					emptySlots.add("7");
					emptySlots.remove("10");
					ballSlots.remove("3");
					ballSlots.remove("7");
					ballSlots.add("10");
				} else {
					moved = false;
				}
			} else {
				moved = false;
			} // J4
		} else if (selectedSlot.equals("4")) {
			// Slot 4, the bottom-right corner, jumps over 3 to 2 or up the right edge over 8 to
			// 11.
			originSlot = 4;
			if (slot.equals("2")) {
				if (!emptySlots.contains("3")) {
					slotViews.get(3).setImageDrawable(null);
					slotViews.get(4).setImageDrawable(null);
					slotViews.get(4).setSelected(false);
					selectedSlot = "";
					jumpedSlot = 3;
					destinationSlot = 2;
					Bitmap bolaBitmap = null;
					try {
						bolaBitmap = loadBitmap("bola.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
					slotViews.get(2).setImageBitmap(bolaBitmap);
					emptySlots.add("4");
					emptySlots.add("3");
					emptySlots.remove("2");
					ballSlots.remove("4");
					ballSlots.remove("3");
					ballSlots.add("2");
				} else {
					moved = false;
				}
			} else if (slot.equals("11")) {
				if (!emptySlots.contains("8")) {
					slotViews.get(8).setImageDrawable(null);
					slotViews.get(4).setImageDrawable(null);
					slotViews.get(4).setSelected(false);
					selectedSlot = "";
					jumpedSlot = 8;
					destinationSlot = 11;
					Bitmap bolaBitmap = null;
					try {
						bolaBitmap = loadBitmap("bola.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
					slotViews.get(11).setImageBitmap(bolaBitmap);
					emptySlots.add("4");
					emptySlots.add("8");
					emptySlots.remove("11");
					ballSlots.remove("4");
					ballSlots.remove("8");
					ballSlots.add("11");
				} else {
					moved = false;
				}
			} else {
				moved = false;
			} // J5
		} else if (selectedSlot.equals("5")) {
			// Slot 5 starts the second row: along it over 6 to 7, or up the left edge over 9 to
			// 12.
			originSlot = 5;
			if (slot.equals("7")) {
				if (!emptySlots.contains("6")) {
					slotViews.get(6).setImageDrawable(null);
					slotViews.get(5).setImageDrawable(null);
					slotViews.get(5).setSelected(false);
					selectedSlot = "";
					jumpedSlot = 6;
					destinationSlot = 7;
					Bitmap bolaBitmap = null;
					try {
						bolaBitmap = loadBitmap("bola.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
					slotViews.get(7).setImageBitmap(bolaBitmap);
					emptySlots.add("5");
					emptySlots.add("6");
					emptySlots.remove("7");
					ballSlots.remove("5");
					ballSlots.remove("6");
					ballSlots.add("7");
				} else {
					moved = false;
				}
			} else if (slot.equals("12")) {
				if (!emptySlots.contains("9")) {
					slotViews.get(9).setImageDrawable(null);
					slotViews.get(5).setImageDrawable(null);
					slotViews.get(5).setSelected(false);
					selectedSlot = "";
					jumpedSlot = 9;
					destinationSlot = 12;
					Bitmap bolaBitmap = null;
					try {
						bolaBitmap = loadBitmap("bola.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
					slotViews.get(12).setImageBitmap(bolaBitmap);
					emptySlots.add("5");
					emptySlots.add("9");
					emptySlots.remove("12");
					ballSlots.remove("5");
					ballSlots.remove("9");
					ballSlots.add("12");
				} else {
					moved = false;
				}
			} else {
				moved = false;
			} // J6
		} else if (selectedSlot.equals("6")) {
			// Slot 6 jumps along its row over 7 to 8 or diagonally up over 10 to 13; its downward
			// jumps are not listed.
			originSlot = 6;
			if (slot.equals("8")) {
				if (!emptySlots.contains("7")) {
					slotViews.get(7).setImageDrawable(null);
					slotViews.get(6).setImageDrawable(null);
					slotViews.get(6).setSelected(false);
					selectedSlot = "";
					jumpedSlot = 7;
					destinationSlot = 8;
					Bitmap bolaBitmap = null;
					try {
						bolaBitmap = loadBitmap("bola.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
					slotViews.get(8).setImageBitmap(bolaBitmap);
					emptySlots.add("6");
					emptySlots.add("7");
					emptySlots.remove("8");
					ballSlots.remove("6");
					ballSlots.remove("7");
					ballSlots.add("8");
				} else {
					moved = false;
				}
			} else if (slot.equals("13")) {
				if (!emptySlots.contains("10")) {
					slotViews.get(10).setImageDrawable(null);
					slotViews.get(6).setImageDrawable(null);
					slotViews.get(6).setSelected(false);
					selectedSlot = "";
					jumpedSlot = 10;
					destinationSlot = 13;
					Bitmap bolaBitmap = null;
					try {
						bolaBitmap = loadBitmap("bola.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
					slotViews.get(13).setImageBitmap(bolaBitmap);
					emptySlots.add("6");
					emptySlots.add("10");
					emptySlots.remove("13");
					ballSlots.remove("6");
					ballSlots.remove("10");
					ballSlots.add("13");
				} else {
					moved = false;
				}
			} else {
				moved = false;
			} // J7
		} else if (selectedSlot.equals("7")) {
			// Slot 7 jumps along its row over 6 to 5 or diagonally up over 10 to 12.
			originSlot = 7;
			if (slot.equals("5")) {
				if (!emptySlots.contains("6")) {
					slotViews.get(6).setImageDrawable(null);
					slotViews.get(7).setImageDrawable(null);
					slotViews.get(7).setSelected(false);
					selectedSlot = "";
					jumpedSlot = 6;
					destinationSlot = 5;
					Bitmap bolaBitmap = null;
					try {
						bolaBitmap = loadBitmap("bola.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
					slotViews.get(5).setImageBitmap(bolaBitmap);
					emptySlots.add("7");
					emptySlots.add("6");
					emptySlots.remove("5");
					ballSlots.remove("7");
					ballSlots.remove("6");
					ballSlots.add("5");
				} else {
					moved = false;
				}
			} else if (slot.equals("12")) {
				if (!emptySlots.contains("10")) {
					slotViews.get(10).setImageDrawable(null);
					slotViews.get(7).setImageDrawable(null);
					slotViews.get(7).setSelected(false);
					selectedSlot = "";
					jumpedSlot = 10;
					destinationSlot = 12;
					Bitmap bolaBitmap = null;
					try {
						bolaBitmap = loadBitmap("bola.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
					slotViews.get(12).setImageBitmap(bolaBitmap);
					emptySlots.add("7");
					emptySlots.add("10");
					emptySlots.remove("12");
					ballSlots.remove("7");
					ballSlots.remove("10");
					ballSlots.add("12");
				} else {
					moved = false;
				}
			} else {
				moved = false;
			} // J8
		} else if (selectedSlot.equals("8")) {
			// Slot 8 ends the second row: over 7 to 6, or up the right edge over 11 to 13.
			originSlot = 8;
			if (slot.equals("6")) {
				if (!emptySlots.contains("7")) {
					slotViews.get(7).setImageDrawable(null);
					slotViews.get(8).setImageDrawable(null);
					slotViews.get(8).setSelected(false);
					selectedSlot = "";
					jumpedSlot = 7;
					destinationSlot = 6;
					Bitmap bolaBitmap = null;
					try {
						bolaBitmap = loadBitmap("bola.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
					slotViews.get(6).setImageBitmap(bolaBitmap);
					emptySlots.add("8");
					emptySlots.add("7");
					emptySlots.remove("6");
					ballSlots.remove("8");
					ballSlots.remove("7");
					ballSlots.add("6");
				} else {
					moved = false;
				}
			} else if (slot.equals("13")) {
				if (!emptySlots.contains("11")) {
					slotViews.get(11).setImageDrawable(null);
					slotViews.get(8).setImageDrawable(null);
					slotViews.get(8).setSelected(false);
					selectedSlot = "";
					jumpedSlot = 11;
					destinationSlot = 13;
					Bitmap bolaBitmap = null;
					try {
						bolaBitmap = loadBitmap("bola.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
					slotViews.get(13).setImageBitmap(bolaBitmap);
					emptySlots.add("8");
					emptySlots.add("11");
					emptySlots.remove("13");
					ballSlots.remove("8");
					ballSlots.remove("11");
					ballSlots.add("13");
				} else {
					moved = false;
				}
			} else {
				moved = false;
			} // J9
		} else if (selectedSlot.equals("9")) {
			// Slot 9 starts the third row and has four lines: down over 5 to 0, down over 6 to 2,
			// along the row over 10 to 11 and up over 12 to the apex 14.
			originSlot = 9;
			if (slot.equals("0")) {
				if (!emptySlots.contains("5")) {
					slotViews.get(5).setImageDrawable(null);
					slotViews.get(9).setImageDrawable(null);
					slotViews.get(9).setSelected(false);
					selectedSlot = "";
					jumpedSlot = 5;
					destinationSlot = 0;
					Bitmap bolaBitmap = null;
					try {
						bolaBitmap = loadBitmap("bola.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
					slotViews.get(0).setImageBitmap(bolaBitmap);
					emptySlots.add("9");
					emptySlots.add("5");
					emptySlots.remove("0");
					ballSlots.remove("9");
					ballSlots.remove("5");
					ballSlots.add("0");
				} else {
					moved = false;
				}
			} else if (slot.equals("2")) {
				if (!emptySlots.contains("6")) {
					slotViews.get(6).setImageDrawable(null);
					slotViews.get(9).setImageDrawable(null);
					slotViews.get(9).setSelected(false);
					selectedSlot = "";
					jumpedSlot = 6;
					destinationSlot = 2;
					Bitmap bolaBitmap = null;
					try {
						bolaBitmap = loadBitmap("bola.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
					slotViews.get(2).setImageBitmap(bolaBitmap);
					emptySlots.add("9");
					emptySlots.add("6");
					emptySlots.remove("2");
					ballSlots.remove("9");
					ballSlots.remove("6");
					ballSlots.add("2");
				} else {
					moved = false;
				}
			} else if (slot.toString().equals("11")) {
				if (!emptySlots.contains("10")) {
					slotViews.get(10).setImageDrawable(null);
					slotViews.get(9).setImageDrawable(null);
					slotViews.get(9).setSelected(false);
					selectedSlot = "";
					jumpedSlot = 10;
					destinationSlot = 11;
					Bitmap bolaBitmap = null;
					try {
						bolaBitmap = loadBitmap("bola.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
					slotViews.get(11).setImageBitmap(bolaBitmap);
					emptySlots.add("9");
					emptySlots.add("10");
					emptySlots.remove("11");
					ballSlots.remove("9");
					ballSlots.remove("10");
					ballSlots.add("11");
				} else {
					moved = false;
				}
			} else if (slot.equals("14")) {
				if (!emptySlots.contains("12")) {
					slotViews.get(12).setImageDrawable(null);
					slotViews.get(9).setImageDrawable(null);
					slotViews.get(9).setSelected(false);
					selectedSlot = "";
					jumpedSlot = 12;
					destinationSlot = 14;
					Bitmap bolaBitmap = null;
					try {
						bolaBitmap = loadBitmap("bola.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
					slotViews.get(14).setImageBitmap(bolaBitmap);
					emptySlots.add("9");
					emptySlots.add("12");
					emptySlots.remove("14");
					ballSlots.remove("9");
					ballSlots.remove("12");
					ballSlots.add("14");
				} else {
					moved = false;
				}
			} else {
				moved = false;
			} // J10
		} else if (selectedSlot.equals("10")) {
			// Slot 10, the middle of the third row, jumps down over 6 to 1 or down over 7 to 3.
			originSlot = 10;
			if (slot.equals("1")) {
				if (!emptySlots.contains("6")) {
					slotViews.get(6).setImageDrawable(null);
					slotViews.get(10).setImageDrawable(null);
					slotViews.get(10).setSelected(false);
					selectedSlot = "";
					jumpedSlot = 6;
					destinationSlot = 1;
					Bitmap bolaBitmap = null;
					try {
						bolaBitmap = loadBitmap("bola.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
					slotViews.get(1).setImageBitmap(bolaBitmap);
					emptySlots.add("10");
					emptySlots.add("6");
					emptySlots.remove("1");
					ballSlots.remove("10");
					ballSlots.remove("6");
					ballSlots.add("1");
				} else {
					moved = false;
				}
			} else if (slot.equals("3")) {
				if (!emptySlots.contains("7")) {
					slotViews.get(7).setImageDrawable(null);
					slotViews.get(10).setImageDrawable(null);
					slotViews.get(10).setSelected(false);
					selectedSlot = "";
					jumpedSlot = 7;
					destinationSlot = 3;
					Bitmap bolaBitmap = null;
					try {
						bolaBitmap = loadBitmap("bola.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
					slotViews.get(3).setImageBitmap(bolaBitmap);
					emptySlots.add("10");
					emptySlots.add("7");
					emptySlots.remove("3");
					ballSlots.remove("10");
					ballSlots.remove("7");
					ballSlots.add("3");
				} else {
					moved = false;
				}
			} else {
				moved = false;
			} // J11
		} else if (selectedSlot.equals("11")) {
			// Slot 11 ends the third row with four lines: down over 7 to 2, down the right edge
			// over 8 to 4, along the row over 10 to 9 and up over 13 to 14.
			originSlot = 11;
			if (slot.equals("2")) {
				if (!emptySlots.contains("7")) {
					slotViews.get(7).setImageDrawable(null);
					slotViews.get(11).setImageDrawable(null);
					slotViews.get(11).setSelected(false);
					selectedSlot = "";
					jumpedSlot = 7;
					destinationSlot = 2;
					Bitmap bolaBitmap = null;
					try {
						bolaBitmap = loadBitmap("bola.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
					slotViews.get(2).setImageBitmap(bolaBitmap);
					emptySlots.add("11");
					emptySlots.add("7");
					emptySlots.remove("2");
					ballSlots.remove("11");
					ballSlots.remove("7");
					ballSlots.add("2");
				} else {
					moved = false;
				}
			} else if (slot.equals("4")) {
				if (!emptySlots.contains("8")) {
					slotViews.get(8).setImageDrawable(null);
					slotViews.get(11).setImageDrawable(null);
					slotViews.get(11).setSelected(false);
					selectedSlot = "";
					jumpedSlot = 8;
					destinationSlot = 4;
					Bitmap bolaBitmap = null;
					try {
						bolaBitmap = loadBitmap("bola.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
					slotViews.get(4).setImageBitmap(bolaBitmap);
					emptySlots.add("11");
					emptySlots.add("8");
					emptySlots.remove("4");
					ballSlots.remove("11");
					ballSlots.remove("8");
					ballSlots.add("4");
				} else {
					moved = false;
				}
			} else if (slot.equals("9")) {
				if (!emptySlots.contains("10")) {
					slotViews.get(10).setImageDrawable(null);
					slotViews.get(11).setImageDrawable(null);
					slotViews.get(11).setSelected(false);
					selectedSlot = "";
					jumpedSlot = 10;
					destinationSlot = 9;
					Bitmap bolaBitmap = null;
					try {
						bolaBitmap = loadBitmap("bola.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
					slotViews.get(9).setImageBitmap(bolaBitmap);
					emptySlots.add("11");
					emptySlots.add("10");
					emptySlots.remove("9");
					ballSlots.remove("11");
					ballSlots.remove("10");
					ballSlots.add("9");
				} else {
					moved = false;
				}
			} else if (slot.equals("14")) {
				if (!emptySlots.contains("13")) {
					slotViews.get(13).setImageDrawable(null);
					slotViews.get(11).setImageDrawable(null);
					slotViews.get(11).setSelected(false);
					selectedSlot = "";
					jumpedSlot = 13;
					destinationSlot = 14;
					Bitmap bolaBitmap = null;
					try {
						bolaBitmap = loadBitmap("bola.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
					slotViews.get(14).setImageBitmap(bolaBitmap);
					emptySlots.add("11");
					emptySlots.add("13");
					emptySlots.remove("14");
					ballSlots.remove("11");
					ballSlots.remove("13");
					ballSlots.add("14");
				} else {
					moved = false;
				}
			} else {
				moved = false;
			} // J12
		} else if (selectedSlot.equals("12")) {
			// Slot 12 jumps down the left edge over 9 to 5 or down over 10 to 7.
			originSlot = 12;
			if (slot.equals("5")) {
				if (!emptySlots.contains("9")) {
					slotViews.get(9).setImageDrawable(null);
					slotViews.get(12).setImageDrawable(null);
					slotViews.get(12).setSelected(false);
					selectedSlot = "";
					jumpedSlot = 9;
					destinationSlot = 5;
					Bitmap bolaBitmap = null;
					try {
						bolaBitmap = loadBitmap("bola.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
					slotViews.get(5).setImageBitmap(bolaBitmap);
					emptySlots.add("12");
					emptySlots.add("9");
					emptySlots.remove("5");
					ballSlots.remove("12");
					ballSlots.remove("9");
					ballSlots.add("5");
				} else {
					moved = false;
				}
			} else if (slot.equals("7")) {
				if (!emptySlots.contains("10")) {
					slotViews.get(10).setImageDrawable(null);
					slotViews.get(12).setImageDrawable(null);
					slotViews.get(12).setSelected(false);
					selectedSlot = "";
					jumpedSlot = 10;
					destinationSlot = 7;
					Bitmap bolaBitmap = null;
					try {
						bolaBitmap = loadBitmap("bola.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
					slotViews.get(7).setImageBitmap(bolaBitmap);
					emptySlots.add("12");
					emptySlots.add("10");
					emptySlots.remove("7");
					ballSlots.remove("12");
					ballSlots.remove("10");
					ballSlots.add("7");
				} else {
					moved = false;
				}
			} else {
				moved = false;
			} // J13
		} else if (selectedSlot.equals("13")) {
			// Slot 13 jumps down over 10 to 6 or down the right edge over 11 to 8.
			originSlot = 13;
			if (slot.equals("6")) {
				if (!emptySlots.contains("10")) {
					slotViews.get(10).setImageDrawable(null);
					slotViews.get(13).setImageDrawable(null);
					slotViews.get(13).setSelected(false);
					selectedSlot = "";
					jumpedSlot = 10;
					destinationSlot = 6;
					Bitmap bolaBitmap = null;
					try {
						bolaBitmap = loadBitmap("bola.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
					slotViews.get(6).setImageBitmap(bolaBitmap);
					emptySlots.add("13");
					emptySlots.add("10");
					emptySlots.remove("6");
					ballSlots.remove("13");
					ballSlots.remove("10");
					ballSlots.add("6");
				} else {
					moved = false;
				}
			} else if (slot.equals("8")) {
				if (!emptySlots.contains("11")) {
					slotViews.get(11).setImageDrawable(null);
					slotViews.get(13).setImageDrawable(null);
					slotViews.get(13).setSelected(false);
					selectedSlot = "";
					jumpedSlot = 11;
					destinationSlot = 8;
					Bitmap bolaBitmap = null;
					try {
						bolaBitmap = loadBitmap("bola.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
					slotViews.get(8).setImageBitmap(bolaBitmap);
					emptySlots.add("13");
					emptySlots.add("11");
					emptySlots.remove("8");
					ballSlots.remove("13");
					ballSlots.remove("11");
					ballSlots.add("8");
				} else {
					moved = false;
				}
			} else {
				moved = false;
			} // J14
		} else if (selectedSlot.equals("14")) {
			// Slot 14, the apex, can only jump down either edge: over 12 to 9 or over 13 to 11.
			originSlot = 14;
			if (slot.equals("9")) {
				if (!emptySlots.contains("12")) {
					slotViews.get(12).setImageDrawable(null);
					slotViews.get(14).setImageDrawable(null);
					slotViews.get(14).setSelected(false);
					selectedSlot = "";
					jumpedSlot = 12;
					destinationSlot = 9;
					Bitmap bolaBitmap = null;
					try {
						bolaBitmap = loadBitmap("bola.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
					slotViews.get(9).setImageBitmap(bolaBitmap);
					emptySlots.add("14");
					emptySlots.add("12");
					emptySlots.remove("9");
					ballSlots.remove("14");
					ballSlots.remove("12");
					ballSlots.add("9");
				} else {
					moved = false;
				}
			} else if (slot.equals("11")) {
				if (!emptySlots.contains("13")) {
					slotViews.get(13).setImageDrawable(null);
					slotViews.get(14).setImageDrawable(null);
					slotViews.get(14).setSelected(false);
					selectedSlot = "";
					jumpedSlot = 13;
					destinationSlot = 11;
					Bitmap bolaBitmap = null;
					try {
						bolaBitmap = loadBitmap("bola.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
					slotViews.get(11).setImageBitmap(bolaBitmap);
					emptySlots.add("14");
					emptySlots.add("13");
					emptySlots.remove("11");
					ballSlots.remove("14");
					ballSlots.remove("13");
					ballSlots.add("11");
				} else {
					moved = false;
				}
			} else {
				moved = false;
			}
		} else {
			// A selectedSlot outside "0" to "14" matches no branch and is refused.
			moved = false;
		}

		if (!moved) {
			// Only a refused tap restores the earlier origin; jumpedSlot and destinationSlot were
			// never touched in that case.
			originSlot = previousOrigin;
		}

		// Checked after every tap with a selection, refused or not; with no jump left all slots
		// are disabled, and disabled views no longer receive clicks.
		if (noMovesLeft()) {
			for (int i = 0; i < slotViews.size(); i++) {
				ImageView imageView = slotViews.get(i);
				imageView.setEnabled(false);
			}
			// A single remaining ball is the win; any larger count is a loss.
			if (ballSlots.size() == 1)
				{
				messageView.setText(getString(R.string.win_message));
				messageView.setTextColor(Color.GREEN);
				}
			else{
				messageView.setText(getString(R.string.lose_message));
				messageView.setTextColor(Color.RED);
				}// end of else
			messageView.setVisibility(View.VISIBLE);
			messageView.startAnimation(messageAnimation);
			// Hiding the arrow also hides the undo control once the game has ended.
			statusImage.setVisibility(View.GONE);
			endGame();
		} else if (!undoAvailable && moved) {
			statusImage.setImageResource(R.drawable.arrow_back);
			undoAvailable = true;
		}

	}

	/**
	 * Reverts the last recorded jump once: the destination is emptied and balls return to the
	 * jumped and origin slots, with both lists updated to match.
	 */
	public void undoClicked(View view) {
	 
		// Without a recorded jump the triple holds -1, and slotViews.get(-1) would throw, so the
		// method stops here.
		if(!undoAvailable)
			return;
		
		undoAvailable = false;
		statusImage.setImageResource(R.drawable.arrow);		
		// Must run before the fields are reset to -1 at the end, since every step here reads
		// destinationSlot, jumpedSlot and originSlot.
		ImageView imageView = slotViews.get(destinationSlot);
		imageView.setImageDrawable(null);
		Bitmap bolaBitmap = null;		
		try {
			bolaBitmap = loadBitmap("bola.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		slotViews.get(jumpedSlot).setImageBitmap(bolaBitmap);
		slotViews.get(originSlot).setImageBitmap(bolaBitmap);
		emptySlots.add(String.valueOf(destinationSlot));
		emptySlots.remove(String.valueOf(jumpedSlot));
		emptySlots.remove(String.valueOf(originSlot));
		ballSlots.remove(String.valueOf(destinationSlot));
		ballSlots.add(String.valueOf(jumpedSlot));
		ballSlots.add(String.valueOf(originSlot));
		
		// A slot still marked selected after the jump is deselected and given the ball image
		// again, so no half-made selection survives the undo.
		for (int i = 0; i < slotViews.size(); i++) {
			ImageView slot = slotViews.get(i);
			if (slot.isSelected()) {
				slot.setSelected(false);
				slot.setImageBitmap(bolaBitmap);
			}
		}
		selectedSlot = "";
		// Resetting to -1 means a second tap on undo does nothing until another jump sets
		// undoAvailable again.
		originSlot = -1;
		jumpedSlot = -1;
		destinationSlot = -1;	
	}

	/**
	 * Returns false as soon as any ball has a listed jump whose middle slot holds a ball and whose
	 * landing slot is in emptySlots, and true otherwise, including when ballSlots is empty.
	 */
	public final boolean noMovesLeft() {
		for (int i = 0; i < ballSlots.size(); i++) {			
			// Each ball's checks cover the same jump lines as its branch in onSlotClicked; with
			// balls at 14 and 12 and slot 9 empty, 14 over 12 to 9 is found and false is returned.
			if (ballSlots.get(i).equals("0")) {// J0

				if ((ballSlots.contains("1") && emptySlots.contains("2"))
						|| (ballSlots.contains("5") && emptySlots.contains("9")))				
					return false;
				 
			} else if (ballSlots.get(i).equals("1")) {// J1

				if ((ballSlots.contains("2") && emptySlots.contains("3"))
						|| (ballSlots.contains("6") && emptySlots.contains("10")))					
					return false;
				 
			} else if (ballSlots.get(i).equals("2")) {// J2

				// Slot 2 has four lines to test, as do slots 9 and 11; every other slot has two.
				if ((ballSlots.contains("1") && emptySlots.contains("0"))
						|| (ballSlots.contains("3") && emptySlots.contains("4"))
						|| (ballSlots.contains("6") && emptySlots.contains("9"))
						|| (ballSlots.contains("7") && emptySlots.contains("11")))					
					return false;
				 
			} else if (ballSlots.get(i).equals("3")) {// J3

				if ((ballSlots.contains("2") && emptySlots.contains("1"))
						|| (ballSlots.contains("7") && emptySlots.contains("10")))					
					return false;
				 
			} else if (ballSlots.get(i).equals("4")) {// J4

				if ((ballSlots.contains("3") && emptySlots.contains("2"))
						|| (ballSlots.contains("8") && emptySlots.contains("11")))					
					return false;
				 
			} else if (ballSlots.get(i).equals("5")) {// J5

				if ((ballSlots.contains("6") && emptySlots.contains("7"))
						|| (ballSlots.contains("9") && emptySlots.contains("12")))					
					return false;
				 
			} else if (ballSlots.get(i).equals("6")) {// J6

				if ((ballSlots.contains("7") && emptySlots.contains("8"))
						|| (ballSlots.contains("10") && emptySlots.contains("13")))					
					return false;
				 
			} else if (ballSlots.get(i).equals("7")) {// J7

				if ((ballSlots.contains("6") && emptySlots.contains("5"))
						|| (ballSlots.contains("10") && emptySlots.contains("12")))					
					return false;
				 
			} else if (ballSlots.get(i).equals("8")) {// J8

				if ((ballSlots.contains("7") && emptySlots.contains("6"))
						|| (ballSlots.contains("11") && emptySlots.contains("13")))					
					return false;
				 
			} else if (ballSlots.get(i).equals("9")) {// J9

				if ((ballSlots.contains("5") && emptySlots.contains("0"))
						|| (ballSlots.contains("6") && emptySlots.contains("2"))
						|| (ballSlots.contains("10") && emptySlots.contains("11"))
				|| (ballSlots.contains("12") && emptySlots.contains("14")))
					return false;
				 
			} else if (ballSlots.get(i).equals("10")) {// J10

				if ((ballSlots.contains("6") && emptySlots.contains("1"))
						|| (ballSlots.contains("7") && emptySlots.contains("3")))					
					return false;
				 
			} else if (ballSlots.get(i).equals("11")) {// J11

				if ((ballSlots.contains("7") && emptySlots.contains("2"))
						|| (ballSlots.contains("8") && emptySlots.contains("4"))
						|| (ballSlots.contains("10") && emptySlots.contains("9"))
				|| (ballSlots.contains("13") && emptySlots.contains("14")))					
					return false;
				 
			} else if (ballSlots.get(i).equals("12")) {// J12

				if ((ballSlots.contains("9") && emptySlots.contains("5"))
						|| (ballSlots.contains("10") && emptySlots.contains("7")))					
					return false;
				 
			} else if (ballSlots.get(i).equals("13")) {// J13

				if ((ballSlots.contains("10") && emptySlots.contains("6"))
						|| (ballSlots.contains("11") && emptySlots.contains("8")))
					return false;
				
				
			} else if (ballSlots.get(i).equals("14")) {// J14
	
				if ((ballSlots.contains("12") && emptySlots.contains("9"))
						|| (ballSlots.contains("13") && emptySlots.contains("11")))
				 return false;
				 
			}else
				continue;
		}
		// Reached only when no ball in the list has a possible jump, which ends the game in
		// onSlotClicked.
		return true;
	}

	//calcular cuantos px son los dp en cada uno de los dispositivos
	public final int dpToPx(int dp) {
		// Scales by the physical horizontal dpi over the 160 dpi baseline rather than by the
		// density bucket; 25 dp at an xdpi of 320 gives 50 px.
		DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
		return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)); 
	}

/* * Al terminar el juego */	
	public final void endGame(){
 
		// gameOver stops onPause from flagging a pause. It also makes the next startGame call
		// loadInterstitial when K1_2.gamesSinceInterstitial is at least 2.
		gameOver = true;
		// Pausing is blocked once the game is over, so the overlay cannot cover the end screen.
		pauseButton.setClickable(false);

		// Read before stopping the chronometer; because continuarJugando moved the base past each
		// pause, paused time is left out, so 95000 minus a base of 20000 gives 75000 ms.
		this.elapsedMillis = SystemClock.elapsedRealtime() - chronometer.getBase();
		chronometer.stop();

        Handler handler = new Handler();
        // The runnable with code 0 is posted 4 seconds after the end, leaving the pulsing win or
        // lose message on screen meanwhile.
        handler.postDelayed(new TrianguloHideRunnable(this, 0), 4000);
 
	}

 
	
	@Override
	public final void attachBaseContext(Context base) {		
		// The base context is passed through m0_2.G and then ContextWrapperHelper.wrap before the
		// activity attaches it, so resources are resolved through the wrapped context.
		super.attachBaseContext(ContextWrapperHelper.wrap(m0_2.G(base))); 
	}
	
	
	
	/**
	 * Static and given the activity: removes the board's slot views, computes score and rating
	 * from ballSlots and elapsedMillis, fills the result views and writes the score record.
	 */
	public static void showResults(AnalisTrianguloActivity activity){

		boolean response = false;		
		
		// Under 400 px tall the ad is hidden so the result panel has room; startGame shows it
		// again above 350 px.
		if(activity.screenHeight<400){
			activity.adContainer.setVisibility(View.GONE);
		}
		activity.resultLayout.setVisibility(View.VISIBLE);
		activity.resultLayout.startAnimation(activity.showAnimation);
		
		// Removing the slot views lets the next startGame add a fresh set without stacking them on
		// the old ones.
		for(int i=0; i < activity.slotViews.size(); i++){
			ImageView imageView = activity.slotViews.get(i);			
			activity.boardLayout.removeView(imageView);
		}
		

		int linesRemaining = activity.ballSlots.size();
		int seconds = (int) activity.elapsedMillis/1000;
		// Each removed ball is worth 200 points and each second costs one; one ball left after 90
		// s gives 13 * 200 - 90 = 2510, plus the 500 win bonus, 3010.
		activity.score = ((14 - linesRemaining) * 200) - seconds;
		if (activity.ballSlots.size() == 1) {
			activity.score += 500;
		}
		
		/* informacion de puntajes */
		activity.scoreView.setText(activity.getString(R.string.action_score) + ": " + activity.score);
		int cantidad = 0;
		// cantidad is 1000 for a win and 0 otherwise, so the rank bar animates toward 0 or toward
		// 1000.
		if(activity.ballSlots.size() == 1){
			activity.resultMessageView.setText(activity.getString(R.string.traingle_victory));
			cantidad=1000;
		}else{
			activity.resultMessageView.setText(activity.getString(R.string.message_triangle));
			cantidad=0;
		}

		activity.rankBar.setMax(1000);
		Animation anim = new ProgressAnimation(activity.rankBar, 1000f, (float)(1000-cantidad));
		anim.setDuration(1500);
		activity.rankBar.startAnimation(anim);

		// Despite the name, this holds whole seconds; 75000 ms gives 1 minute and 15 seconds,
		// shown as "1:15 s", while 65000 ms shows "1:05 s".
		long millis = activity.elapsedMillis/1000;
		int minutes = (int)(millis/60);
        int secondsFromMillis = (int)(millis-(minutes*60));
        String tiempo;
        
		// Under a minute only the seconds are shown, such as "42 s".
		if(minutes < 1){
			tiempo = String.valueOf(secondsFromMillis) + " s";
			activity.timeView.setText(tiempo);
		}else{
			if(secondsFromMillis < 10){
				tiempo = new StringBuilder()
		        .append(minutes)
		        .append(":0")
		        .append(secondsFromMillis)
		        .append(" s")
		        .toString();
				activity.timeView.setText(tiempo);
			}else{
				tiempo = new StringBuilder()
		        .append(minutes)
		        .append(":")
		        .append(secondsFromMillis)
		        .append(" s")
		        .toString();
				activity.timeView.setText(tiempo);
			}
		}

		activity.timeBar.setMax(1000);
		// The time bar animates from 1000 to 0 every time; it does not depend on the time played.
		Animation anim1 = new ProgressAnimation(activity.timeBar, 1000f, 0f);
		anim1.setDuration(1500);
		activity.timeBar.startAnimation(anim1);

		Double calificacion = (double) activity.score;
		// A 3000-point score maps to a rating of 10, and higher scores are capped there; 2080
		// points gives 6.93.
		calificacion = (calificacion/3000)*10;
		if(calificacion>=10.0)
			calificacion = 10.0;

		// The "#.#" pattern keeps at most one decimal, so 6.93 shows as "6.9" and 10.0 as "10".
		Format df = new DecimalFormat("#.#");
		int ratingRounded = (int)Math.round(calificacion);			
		activity.ratingView.setText(df.format(calificacion));

		activity.ratingBar.setMax(1000);
		// The rounded rating sets the bar target: 6.93 rounds to 7, giving 1000 - 700 = 300.
		Animation anim2 = new ProgressAnimation(activity.ratingBar, 1000f, (float)(1000-(ratingRounded*100)));
		anim2.setDuration(1500);
		activity.ratingBar.startAnimation(anim2);

		/* ajuste de layout para scroll*/
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.resultScroll.getLayoutParams();
		// Anchoring the scroll below resultLayout keeps the details from overlapping the score
		// panel.
		layoutParams.addRule(RelativeLayout.BELOW, R.id.resultado);
		activity.resultScroll.setLayoutParams(layoutParams);
		
		/* muestra el resultado del puntaje */
		activity.resultScroll.setVisibility(View.VISIBLE);
		activity.resultScroll.startAnimation(activity.showAnimation);

		/*consulta la puntuacion del jugador*/
		response = activity.hasPlayerScore(activity.gameKey, false);

		if(!response){

			activity.statusView.setText(activity.getString(R.string.record));
			activity.statusView.setTextColor(Color.parseColor("#52666b"));			

			// On this path a record with zero values is inserted and nothing is submitted.
			activity.insertScore(activity.gameKey, "0", 0, 0, 0, activity.submitted);
			
		}
		else{
			// The score is submitted below when signed in, so the rows are written as uploaded.
			activity.submitted = activity.isSignedIn();

			GameRecord record = activity.getScoreRecord(activity.gameKey);  

			if(record != null){

				// record.description holds the best score as text, so it is parsed to compare with
				// this game's score.
				if(Integer.parseInt(record.description)<activity.score){
					activity.statusView.setText(activity.getString(R.string.new_record));
					activity.statusView.setTextColor(Color.parseColor("#DBA901"));
					activity.bestScoreView.setText(String.valueOf(activity.score));
					activity.bestScoreView.setTextColor(Color.parseColor("#DBA901"));			
				}
				else {
					activity.statusView.setText(activity.getString(R.string.record_previous));
					activity.statusView.setTextColor(Color.parseColor("#52666b"));
					activity.bestScoreView.setText(record.description);
					activity.bestScoreView.setTextColor(Color.parseColor("#52666b"));
				}

				// count grows by one and average and level grow by this game's rating and score,
				// so they hold running sums; the best-score text changes only when beaten.
				if(Integer.parseInt(record.description)<activity.score)
					activity.updateScore(activity.gameKey, String.valueOf(activity.score), record.count+1, calificacion+record.average, record.level+activity.score, activity.submitted);
				else
					activity.updateScore(activity.gameKey, "", record.count+1, calificacion+record.average, record.level+activity.score, activity.submitted);

			}

			else{
				/* Nuevo puntaje */
				activity.statusView.setText(activity.getString(R.string.new_record));
				activity.statusView.setTextColor(Color.parseColor("#DBA901"));
				activity.bestScoreView.setText(String.valueOf(activity.score));
				activity.bestScoreView.setTextColor(Color.parseColor("#DBA901"));
				// With no stored record, this game is the first entry: count 1, its rating and its
				// score.
				activity.insertScore(activity.gameKey, String.valueOf(activity.score), 1, calificacion, activity.score, activity.submitted);

			}

			int gamesPlayed = activity.getTotalGamesPlayed(activity.gameKey, false);

			// At exactly two games the grades are saved with true and a dialog, which cannot be
			// dismissed by cancelling, explains them; past two they are saved with false and no
			// dialog.
			if(gamesPlayed == 2){

				activity.saveGrades(true, activity.gameKey, false, activity.submitted);	
				AlertDialog.Builder alert;
				alert = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
				alert.setTitle(activity.getString(R.string.best_score));
				alert.setMessage(Html.fromHtml(activity.getString(R.string.state)));
				alert.setCancelable(false);
				alert.setPositiveButton("Ok", new DialogOkListener(22));
				alert.create().show();
			}
			else if(gamesPlayed > 2) {
				activity.saveGrades(false, activity.gameKey, false, activity.submitted);	
			}
	    				
	 		/* Cambiar actualizar */
			SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(activity).edit();
			// commit writes the flag synchronously before play service submission below.
			prefs.putBoolean("not_actualiz",false);
			prefs.commit();

			/* * Play service */
			if (activity.isSignedIn()){
			/* * Enviar puntajes */
				activity.submitScore(activity.getString(R.string.leaderboard_clasificacion), activity.score);
				activity.checkTotalAchievements();
			}

		}

		// Reset on every path so the next result starts with submitted false.
		activity.submitted = false;
	}

}
