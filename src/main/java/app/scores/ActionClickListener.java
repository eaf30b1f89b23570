/*
 * Handles clicks on the scores screen, taking one of three paths chosen by the action code given
 * at construction. Actions 0 and 1 first require a connected wifi, mobile or active network and
 * stop with a message if none is connected. Action 0 then sends a request through the activity's
 * leaderboard client when signed in. Action 1 shows a cancelable progress dialog and hands it to a
 * GameMenuController passed to showLeaderboardWithCallback. Any other action, when signed in,
 * builds a popup whose panel, text and buttons are sized from the screen's pixels, density and
 * estimated diagonal, with its four buttons wired to handlers sharing one GameMenuController; when
 * not signed in it shows a sign-in-required dialog. Every path does nothing when the fragment has
 * no activity.
 */
package app.scores;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.ads.ClickHandler;
import app.ads.DismissHandler;
import app.ads.MenuButtonClickListener;
import app.api.ApiCallBuilder;
import app.base.BaseGameActivity;
import app.base.DialogOkListener;
import app.base.SignInResultHandler;
import app.dispatch.MultiHandler;
import app.features.FeatureSets;
import app.signals.GameMenuController;
import app.tasks.AsyncResult;
import app.tasks.MainThread;
import util.VibrationHelper;

import evdavik.brain.training.MainActivity;
import evdavik.brain.training.R;

import java.util.ArrayList;

/**
 * Both fields are final, so one listener keeps the same path and fragment for its whole life.
 */
public final class ActionClickListener implements View.OnClickListener
{
    /**
     * 0 selects the connection-checked leaderboard request, 1 the progress-dialog leaderboard
     * view, and every other value the popup path.
     */
    public final int action;
    /**
     * Supplies the activity, string resources and the loaded flag, and in the popup path its
     * activity field, which serves as the Context for the font, metrics and inflation.
     */
    public final ScoresFragment fragment;

    public ActionClickListener(ScoresFragment scrf,final int action)
    {
        this. action=action;
        this. fragment=scrf;
    }

    @Override
    public final void onClick(View self)
    {
        final ScoresFragment i=this. fragment;
        // Read once per click; getActivity returns null when the fragment is detached, and each
        // path checks that before any use.
        final FragmentActivity act=i.getActivity();

        switch(this. action)
        {
        case 0:
         if(act!=null&&(act instanceof MainActivity))
           {
            final MainActivity activity=(MainActivity)act;
            // wifi, then mobile, then any active network
            final ConnectivityManager connectivityManager=(ConnectivityManager)activity.getSystemService("connectivity");
            final NetworkInfo wifiInfo=connectivityManager.getNetworkInfo(1);
            if(wifiInfo==null||!wifiInfo.isConnected())
             {
              final NetworkInfo mobileInfo=connectivityManager.getNetworkInfo(0);
              if(mobileInfo==null||!mobileInfo.isConnected())
               {
                final NetworkInfo activeInfo=connectivityManager.getActiveNetworkInfo();
                if(activeInfo==null||!activeInfo.isConnected())
                 {
                  // Returning here skips the sign-in check, so an offline user sees only the toast
                  // and never the unavailable alert.
                  activity.showToast(activity.getString(R.string.no_connection_009e));
                  return;
                 }
               }
             }
            // Any exception thrown while checking sign-in or issuing the call lands in the catch
            // below and shows the same alert as the not-signed-in case.
            try
             {
              if(activity.isSignedIn())
               {
                final n2.a_2 client=activity.leaderboardClient;
                final ApiCallBuilder builder=ApiCallBuilder.newBuilder();
                // The request carries CLIENT_FEATURES and method key 6601 into build(); the built
                // call is then passed with 0 to the client.
                builder.features=FeatureSets.CLIENT_FEATURES;
                builder.methodKey=6601;
                final AsyncResult result=client.d(0,builder.build());
                final MultiHandler handler=new MultiHandler(19,activity);
                // Success goes to a MultiHandler run through MainThread.EXECUTOR and failure goes
                // to a SignInResultHandler for the same activity; both are attached after the call
                // is issued.
                result.addListener(MainThread.EXECUTOR,handler);
                result.addFailureListener(new SignInResultHandler(activity));
               }
              else {activity.showAlert(activity.getString(R.string.play_games_unavailable_0000));}
             }
            catch(final Exception ex)
             {
              activity.showAlert(activity.getString(R.string.play_games_unavailable_0000));
             }
           }
          break;

        case 1:
         // Unlike action 0, the connection check runs for any activity type, and the no-connection
         // message goes through VibrationHelper.showMessage with the fragment's string.
         if(act!=null)
          {
           final ConnectivityManager connectivityManager=(ConnectivityManager)act.getSystemService("connectivity");
           final NetworkInfo wifiInfo=connectivityManager.getNetworkInfo(1);
           if(wifiInfo==null||!wifiInfo.isConnected())
            {
             final NetworkInfo mobileInfo=connectivityManager.getNetworkInfo(0);
             if(mobileInfo==null||!mobileInfo.isConnected())
              {
               final NetworkInfo activeInfo=connectivityManager.getActiveNetworkInfo();
               if(activeInfo==null||!activeInfo.isConnected())
                {
                 VibrationHelper.showMessage(act,i.getString(R.string.no_connection_009e));
                 return;
                }
              }
            }
           if(act instanceof MainActivity)
            {
             final BaseGameActivity activity=(MainActivity)act;
              // loaded is cleared before the request starts; picturList starts empty and is handed
              // to the controller below together with the dialog, the clicked view and the
              // activity.
              i.loaded=false;
              final ArrayList picturList=new ArrayList<>();
// show a progress dialog while loading
                 final FragmentActivity activity1=i.getActivity();
                 final ProgressDialog progress=new ProgressDialog(activity1);
                 progress.setMessage(i.getString(R.string.progress_message_0073));
                 progress.setTitle(i.getString(R.string.progress_title_0072));
                 progress.setIndeterminate(true);
                 progress.setCancelable(true);
                 // Cancelable, so the back key can close it, and cancelling runs
                 // DialogCancelHandler with the fragment.
                 progress.setOnCancelListener(new DialogCancelHandler(0,i));
                 progress.show();
                 // The dialog is shown before this call and is not dismissed in this method; the
                 // controller receives it along with the text of the total leaderboard string.
                 activity.showLeaderboardWithCallback(i.getString(R.string.leaderboard_total_0161),
                   new GameMenuController(i,progress,picturList,self,activity,7));
            }
          }
          break;

        default:
         // The double negation reduces to act instanceof MainActivity, so this path needs the same
         // activity type as action 0.
         if(act!=null&&(!(!(act instanceof MainActivity))))
          {
           final MainActivity activity=(MainActivity)act;
           if(activity.isSignedIn())
            {
             final Context context=i.activity;
             final GameMenuController controller=new GameMenuController();
             controller.anchorView=self;
             controller.context=context;
             controller.activity=activity;
             // Loaded from assets on every click and applied to the four text views below.
             final Typeface typeface=Typeface.createFromAsset(context.getAssets(),"fonts/GOTHICB.TTF");
             final Context context2=self.getContext();
             final PopupWindow popupWindow=new PopupWindow(context2);
             controller.popupWindow=popupWindow;
             popupWindow.setTouchable(true);
             popupWindow.setOnDismissListener(new DismissHandler(2,controller));
             final WindowManager windowManager=(WindowManager)self.getContext().getSystemService("window");
             // displayMetrics comes from resources and only its densityDpi is used, in the size
             // test below; the pixel width and height come from the window's default display.
             final DisplayMetrics displayMetrics=context.getResources().getDisplayMetrics();
             final LayoutInflater layoutInflater=(LayoutInflater)context.getSystemService("layout_inflater");
             final DisplayMetrics displayMetrics2=new DisplayMetrics();
             ((WindowManager)context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics2);
             final int heightPixels=displayMetrics2.heightPixels;
             final DisplayMetrics displayMetrics3=new DisplayMetrics();
             ((WindowManager)context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics3);
             final int widthPixels=displayMetrics3.widthPixels;
             final View inflate=layoutInflater.inflate(R.layout.dialog_amigos,null);
             final RelativeLayout lvl_obj=(RelativeLayout)inflate.findViewById(R.id.friendshandler);
             // By default the panel takes 90% of width and 65% of height, e.g. 1080x1920 gives
             // 972x1248; the branches below may override both.
             lvl_obj.getLayoutParams().width=(int)(widthPixels*0.90);
             lvl_obj.getLayoutParams().height=(int)(heightPixels*0.65);
             final TextView textView=(TextView)inflate.findViewById(R.id.Textfriend1);
             textView.setTypeface(typeface);
             final TextView textView2=(TextView)inflate.findViewById(R.id.Textfriend2);
             textView2.setTypeface(typeface);
             final TextView textView3=(TextView)inflate.findViewById(R.id.Textfriend3);
             textView3.setTypeface(typeface);
             final TextView textView4=(TextView)inflate.findViewById(R.id.Textfriend4);
             textView4.setTypeface(typeface);
             final Button button=(Button)inflate.findViewById(R.id.sharefriend);
             // The share, challenge and gift buttons are squares of 10% of screen width, 108 px at
             // 1080, and each MenuButtonClickListener gets the shared controller, the activity and
             // its index 0, 1 or 2.
             button.getLayoutParams().width=(int)(widthPixels*0.1);
             button.getLayoutParams().height=(int)(widthPixels*0.1);
             button.setOnClickListener(new MenuButtonClickListener(controller,activity,0));
             final Button button2=(Button)inflate.findViewById(R.id.challengefriend);
             button2.getLayoutParams().width=(int)(widthPixels*0.1);
             button2.getLayoutParams().height=(int)(widthPixels*0.1);
             button2.setOnClickListener(new MenuButtonClickListener(controller,activity,1));
             final Button button3=(Button)inflate.findViewById(R.id.giftfriend);
             button3.getLayoutParams().width=(int)(widthPixels*0.1);
             button3.getLayoutParams().height=(int)(widthPixels*0.1);
             button3.setOnClickListener(new MenuButtonClickListener(controller,activity,2));
             final Button button4=(Button)inflate.findViewById(R.id.insoundfriend);
             // This button is 65% of width wide and width/7 tall, e.g. 702x154 at 1080 px; its
             // height is derived from width, not height.
             button4.getLayoutParams().width=(int)(widthPixels*0.65);
             button4.getLayoutParams().height=widthPixels/7;
             button4.setOnClickListener(new ClickHandler(2,controller));
         	 final DisplayMetrics dm=new DisplayMetrics();
         	 ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
         	 // Width and height in inches come from xdpi and ydpi and are combined by Pythagoras.
         	 // Example: 1080x1920 at 440 dpi gives 2.45 and 4.36, about 5.0 inches.
         	 double x = Math.pow(dm.widthPixels/dm.xdpi,2);
         	 double y = Math.pow(dm.heightPixels/dm.ydpi,2);
         	 double screenInches = Math.sqrt(x+y);
         	 int A = dm.widthPixels;
         	 int B = dm.heightPixels;
         	 double d = dm.densityDpi;
         	 // the reported xdpi/ydpi can be wrong on some devices; recompute with densityDpi
         	 if(A < 800 && screenInches > 6){
         		// The axes are swapped, which leaves the sum of squares unchanged. Example:
         		// 720x1280 with xdpi and ydpi of 150 first gives about 9.8 inches; at densityDpi
         		// 320 this becomes sqrt(4^2+2.25^2) ≈ 4.59.
         		x = Math.pow(B/d, 2);
         		y = Math.pow(A/d, 2);
         		screenInches = Math.sqrt(x+y);
         	 }

             // Above 6.5 inches the panel shrinks to 80% by 60%, the four labels get 19sp and the
             // wide button 23sp.
             if(screenInches > 6.5){
             	lvl_obj.getLayoutParams().width=(int)(widthPixels*0.80);
             	lvl_obj.getLayoutParams().height=(int)(heightPixels*0.6);
             	textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                 textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                 textView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                 textView4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
             	button4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
             } else if( (heightPixels >= 500 || displayMetrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) && (heightPixels >= 1000 || displayMetrics.densityDpi < DisplayMetrics.DENSITY_XHIGH) && (widthPixels >= 1000 || displayMetrics.densityDpi <= DisplayMetrics.DENSITY_400)){
             	// Reached when the density test passes; it fails if height is under 500 with
             	// density above medium, height under 1000 with density at xhigh or more, or width
             	// under 1000 with density above 400. Example: 720x1280 at 320 dpi passes and,
             	// being under 900 wide, gets 13sp; a passing screen 900 px or wider keeps the
             	// layout's text sizes.
             	if(widthPixels < 900){
	             	textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
	                 textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
	                 textView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
	                 textView4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
	                 button4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
	                 // Under 400 px the 13sp sizes are overwritten with 12sp and 15sp, and the
	                 // panel height rises to 75%.
	                 if(widthPixels < 400){
	                	 textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
	 	                 textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
	 	                 textView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
	 	                 textView4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
	 	                 button4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
	 	                lvl_obj.getLayoutParams().height=(int)(heightPixels*0.75);
	                 }
             	}
             } else {
             	// Screens failing the density test get the smallest sizes, e.g. 720x1280 at 480
             	// dpi, since width is under 1000 with density above 400.
             	textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                 textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                 textView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                 textView4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                 button4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
             }
             // The inflated view, with the sizes chosen above, becomes the popup's content;
             // dismissing the popup runs the DismissHandler set earlier with the shared
             // controller.
             popupWindow.setContentView(inflate);
             // The popup spans the window.
             popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
             popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
             popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
             popupWindow.setTouchable(true);
             popupWindow.setFocusable(true);
             popupWindow.setOutsideTouchable(true);
             // The callback is assigned after this call.
             popupWindow.showAtLocation(self,Gravity.CENTER,0,0);
             controller.callback=new ActivityCallbacks(0,this);
             final int[] array=new int[2];
             self.getLocationOnScreen(array);
             popupWindow.showAtLocation(self,Gravity.NO_GRAVITY,array[0]+50,array[1]+self.getHeight()/2);
            }
		   else if(!i.getActivity().isFinishing())
		    {
            try
             {
             // Reached only when not signed in and the activity is not finishing; the OK button is
             // wired to DialogOkListener with code 7, and any exception from building or showing
             // the dialog is ignored.
             final FragmentActivity activity1=i.getActivity();
             final AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(activity1);
             alertDialogBuilder.setTitle(R.string.signin_required_title_011d);
             alertDialogBuilder.setMessage(R.string.signin_required_msg_0001);
             alertDialogBuilder.setPositiveButton(R.string.ok_button_001f,new DialogOkListener(7));
             alertDialogBuilder.show();
            }
            catch(final Exception ex)
             {
             }
           }
          }
        }
    }
}
