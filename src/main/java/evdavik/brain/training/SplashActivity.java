package evdavik.brain.training;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.internal.ads.za;

import adlisteners.AdListenerBase;
import app.brain.training.GameHelper;
import app.scores.ActivityCountdown;
import app.tasks2.TaskRunner;
import app.webview.compat.MultiDispatchAdapter;
import errors.ConsentFormError;
import listeners.ConsentDismissListener;
import sdk.AdShowError;
import startup.ConsentForm;

/**
 * The launcher. It gathers ad consent, then loads a full-screen ad and shows it if it arrives
 * before the 8-second timer ends; the tutorial (first launch, preference "tutorial") or the main
 * screen opens when the ad is closed, when it fails, or when the timer ends first.
 */
public class SplashActivity extends Activity implements ConsentDismissListener {
    public boolean timeoutReached = false;
    public boolean adLoaded = false;
    public boolean adFailed = false;
    /** Set while the consent form is on screen; the form's load stops splashTimer. */
    public boolean consentShowing = false;
    public CountDownTimer splashTimer;
    private boolean mainScreenOpened = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashTimer = new ActivityCountdown(this).start();
        // The consent helper holds, as its second, the adapter that carries this activity to the
        // form-loaded callback. Both are plain holders here (GameHelper kind 30, adapter variant 19).
        ConsentForm form = new ConsentForm();
        form.host = this;
        form.helper = new GameHelper(null, 30, new MultiDispatchAdapter(19, this));
        form.dismissListener = this;
        new TaskRunner(7, form).run();
    }

    /** Consent is gathered (or was already): the ad may be requested. */
    @Override
    public void onDismissed(ConsentFormError error) {
        consentShowing = false;
        if (error != null) {
            Log.d("zzzADS", "consent: " + error.message);
        }
        x1.a_2.a(this, getString(R.string.ad_unit_id_interstitial_0029), new m1.f_2(new m1.e_2(3)), new G1.b_2() {
            @Override
            public void d(Object ad) {
                onAdLoaded((za) ad);
            }

            @Override
            public void b(m1.k_2 loadError) {
                Log.d("zzzADS", "splash onAdFailedToLoad");
                adFailed = true;
                if (!timeoutReached) {
                    openMainScreen();
                }
            }
        });
    }

    private void onAdLoaded(za ad) {
        Log.d("zzzADS", "splash onAdLoaded");
        adLoaded = true;
        // After the timeout the main screen is already open; a late ad is not shown.
        if (timeoutReached || mainScreenOpened) {
            return;
        }
        splashTimer.cancel();
        try {
            ad.c.E0(new s1.t_2(new AdListenerBase() {
                @Override
                public void onAdDismissed() {
                    openMainScreen();
                }

                @Override
                public void onAdFailedToShow(AdShowError showError) {
                    openMainScreen();
                }
            }));
            ad.b(this);
        } catch (RemoteException e) {
            openMainScreen();
        }
    }

    /** Opens the tutorial on the first launch and the main screen afterwards, once. */
    public void openMainScreen() {
        if (mainScreenOpened) {
            return;
        }
        mainScreenOpened = true;
        if (splashTimer != null) {
            splashTimer.cancel();
        }
        Intent intent;
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("tutorial", true)) {
            intent = new Intent(this, TutorialActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
            // As from the tutorial: with this extra MainActivity signs in to Play Games if the
            // player chose it.
            intent.putExtra("google_play", "gp");
        }
        startActivity(intent);
        finish();
    }
}
