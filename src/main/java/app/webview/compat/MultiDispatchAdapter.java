/*
 * Lets one class stand in for many unrelated callback interfaces: WebView message listening, a
 * one-way remote-service call, content-provider queries, ContentInfo building, task completion and
 * failure, billing and activity results, consent loading and several ad-flow hooks. Each instance
 * carries an int variant and one Object payload, and every callback casts the payload to the type
 * it needs, so an instance can only serve the callbacks that match how it was built. Methods
 * shared by several callers branch on variant: one named case, and a default for every other
 * value. The ad hooks share activity state: onAdLoaded sets rewardEarned and onAdDismissed later
 * reads it.
 */
package app.webview.compat;

import app.signals.GameMenuController;
import app.signals.PeerFactory;
import app.signals.SignalPayload;

import app.base.DialogOkListener;
import app.base.PurchaseListener;

import app.ads.AdStateListener;
import app.ads.CloseTracker;
import app.ads.MenuButtonClickListener;
import app.ads.ScoreDatabaseHelper;
import app.ads.TimeoutListener;

import app.scores.ActivityCallbacks;
import app.scores.ScoresFragment2;

import app.work.ActionDispatcher;

import app.dispatch.MultiHandler;

import app.async.AppDelegate;

import app.audio.GameCountdownTimer;

import app.brain.training.GameSnapshotHelper;
import app.brain.training.GameHelper;

import app.prefs.PreferencesHolder;

import app.helpers.ContentInfoHelper;
import app.actions.DelayedAction;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

import app.webview.ConsentFormError;

import app.billing.ConsentInfo;
import app.billing.PurchasesListener;

import config.AppFlags;

import app.tasks.CompletionListener;
import app.tasks.FailureListener;
import app.tasks.Task;
import app.tasks.TaskResult;

import app.data.DataRepository;
import app.data.DataStore;

import app.fonts.ProviderQuery;

import app.content.ContentBuilder;
import app.content.ContentPayload;

import app.accessibility.LegacyNodeProvider;
import app.accessibility.ModernNodeProvider;
import app.accessibility.NodeInfo;

import app.inject.InstanceFactory;

import app.lazy.ValueProvider;

import app.context.ContextComponent;

import app.remote.ClientCall;

import app.clients.RequestData;
import app.clients.ServiceClient;

import app.remoteservice.RemoteServiceClient;
import app.remoteservice.RemoteServiceProxy;

import app.parcel.ParcelHelper;

import app.snapshots.SnapshotHandle;

import app.consent.ConsentFormLoadListener;

import app.consentform.ConsentForm;

import app.encoding.EncoderSettings;
import app.encoding.JsonObjectWriter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.ContentInfo;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.r_2;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.Bj;
import com.google.android.gms.internal.ads.Ko;
import com.google.android.gms.internal.ads.Z5;
import com.google.android.gms.internal.ads.jt;
import com.google.android.gms.internal.ads.nD;
import com.google.android.gms.internal.ads.ny;
import com.google.android.gms.internal.ads.wC;
import com.google.android.gms.internal.ads.zx;
import com.google.android.gms.internal.play_billing.u_2;

import evdavik.brain.training.Agudeza.AgudEncNumerosActivity;
import evdavik.brain.training.Agudeza.AgudPapTijeraActivity;
import evdavik.brain.training.Calculo.CalcuElegSignoActivity;
import evdavik.brain.training.Calculo.CalcuMathParejasActivity;
import evdavik.brain.training.MainActivity;
import evdavik.brain.training.MusicService;
import evdavik.brain.training.SplashActivity;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import org.json.JSONException;
import org.json.JSONObject;
import evdavik.brain.training.R;

public class MultiDispatchAdapter implements WebMessageListenerBoundaryInterface, zx, ProviderQuery, ContentBuilder, InstanceFactory, ClientCall, ConsentFormLoadListener, CompletionListener, FailureListener, androidx.activity.result.ActivityResultCallback<Object>, PurchasesListener, AdStateListener, TimeoutListener {
    // Selects which of the merged callback behaviours this instance performs.
    public final int variant;
    /**
     * Shared by every callback, and each one casts it to a different type, so calling a callback
     * that does not match the construction payload fails with ClassCastException. It is not final
     * because the (variant, boolean) constructor leaves it null for the caller to fill in, as
     * onPostMessage does for each port.
     */
    public Object payload;

    /**
     * General constructor: the caller must pair the variant with a payload of the type the
     * intended callbacks cast to, since nothing here checks the pairing.
     */
    public MultiDispatchAdapter(int variant, Object payload) {
        this.variant = variant;
        this.payload = payload;
    }
    
    /**
     * setLinkUri, setFlags, setExtras and build all cast payload to ContentInfo.Builder, so they
     * only work on instances made by the (ClipData, int) constructor; the setters forward to
     * ContentInfoHelper and build then wraps the finished ContentInfo.
     */
    @Override
    public void setLinkUri(Uri uri) {
        ContentInfoHelper.setLinkUri((ContentInfo.Builder) payload, uri);
    }

    @Override
    public void accept(Object obj, Object obj2) {
        // The whole body sits in one try so that checked exceptions such as RemoteException from
        // transact leave through sneakyThrow without being wrapped, which an interface method with
        // no throws clause could not otherwise do.
        try {
            ServiceClient serviceClient = (RemoteServiceClient) obj;
            TaskResult taskResult = (TaskResult) obj2;
            Z5 service = (RemoteServiceProxy) serviceClient.getService();
            RequestData requestData = (RequestData) payload;
            Parcel parcel = Parcel.obtain();
            // The interface token is written first, as Binder requires, so the remote side can
            // check the descriptor before it reads the rest of the parcel.
            parcel.writeInterfaceToken(service.u);
            int parcelMarker = ParcelHelper.DEFAULT_VALUE;
            // Nullable-Parcelable encoding: a null request is sent as the single int 0, and a
            // non-null one as 1 followed by its own parcelled fields, which lets the receiver tell
            // the two apart.
            if (requestData == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                requestData.writeToParcel(parcel, 0);
            }
            try {
                // one-way call, no reply parcel
                service.t.transact(1, parcel, null, 1);
            } finally {
                // Recycled in finally so the pooled parcel goes back to the pool even when
                // transact throws; no reply parcel was obtained, so there is nothing else to free.
                parcel.recycle();
            }
            // The task result is set to null only after transact returns; if transact throws, the
            // exception propagates through sneakyThrow and the result is never set.
            taskResult.setResult(null);
        } catch (Throwable thrown) {
            // sneakyThrow never returns, so this throw is never reached; it only lets the catch
            // block end without a return value.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onComplete(Task task) {
        // The task argument is not inspected, so this runs the same way whether the task succeeded
        // or failed. The helper's second field must hold the SnapshotHandle and its third the
        // CloseTracker; the handle's uniqueName is both logged and used as the key the tracker
        // removes and releases.
        GameSnapshotHelper gameSnapshotHelper = (GameSnapshotHelper) payload;
        Log.d("SnapshotCoordinator", "Closed " + ((SnapshotHandle) gameSnapshotHelper.second).metadata.uniqueName);
        CloseTracker.removeAndRelease((CloseTracker) gameSnapshotHelper.third, ((SnapshotHandle) gameSnapshotHelper.second).metadata.uniqueName);
    }

    @Override
    public ContentPayload build() {
        // Each call builds a fresh ContentInfo from the builder and wraps it in an
        // ActionDispatcher and then a ContentPayload.
        return new ContentPayload(new ActionDispatcher(((ContentInfo.Builder) payload).build()));
    }

    /**
     * Returns null for every id; getStatus below does the same for every focus value.
     */
    public NodeInfo getChannel(int id) {
        return null;
    }
    
    @Override
    public void close() {
        // Releases the client acquired by the (Context, Uri) constructor. The payload is null when
        // no provider matched the URI, in which case there is nothing to release.
        ContentProviderClient contentProviderClient = (ContentProviderClient) payload;
        if (contentProviderClient != null) {
            contentProviderClient.release();
        }
    }
    
    @Override
    public void setFlags(int flags) {
        ContentInfoHelper.setFlags((ContentInfo.Builder) payload, flags);
    }
    
    @Override
    public Cursor queryProvider(Uri uri, String[] strArr, String[] strArr2) {
        ContentProviderClient contentProviderClient = (ContentProviderClient) payload;
        if (contentProviderClient == null) {
            return null;
        }
        try {
            return contentProviderClient.query(uri, strArr, "query = ?", strArr2, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }
    
    @Override
    public void onActivityResult(Object obj) {
        // Result handling for the external-offer flow: extras are taken from the returned intent,
        // error details are added on failure, the outcome is sent to the activity's
        // ResultReceiver, and the activity is finished in every case.
        androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) obj;
        ((ProxyBillingActivityV2) payload).getClass();
        Intent intent = result.getData();
        int resultCode = result.getResultCode();
        Bundle extras = intent == null ? null : intent.getExtras();
        // -1 is Activity.RESULT_OK. Any other result, such as 0 for a cancelled activity, creates
        // a Bundle if the intent had none and adds an error reason and detail text, so the
        // receiver gets them even when the intent carried no extras.
        if (resultCode != -1) {
            if (extras == null) {
                extras = new Bundle();
            }
            u_2.h("ProxyBillingActivityV2", "External offer flow finished with resultCode: " + resultCode);
            extras.putInt("INTERNAL_LOG_ERROR_REASON", 134);
            extras.putString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS", "External offer flow finished with error resultCode: " + resultCode);
        }
        // responseCode is taken from the intent, separately from resultCode, so the value sent to
        // the receiver can be nonzero even when resultCode was OK, and the reverse.
        int responseCode = u_2.e(intent, "ProxyBillingActivityV2").a;
        ResultReceiver resultReceiver = ((ProxyBillingActivityV2) payload).P;
        if (resultReceiver != null) {
            // When the result was OK and the intent had no extras, the bundle sent here is null.
            resultReceiver.send(responseCode, extras);
        } else {
            u_2.h("ProxyBillingActivityV2", "External offer flow result receiver is null");
        }
        if (responseCode != 0) {
            u_2.h("ProxyBillingActivityV2", "External offer flow finished with billing responseCode: " + responseCode);
        }
        ((ProxyBillingActivityV2) payload).finish();
    }

    /**
     * Variant 24 records a reward on the number-finding activity; every other variant sets
     * rewardEarned on the sign-choice activity, which onAdDismissed later reads.
     */
    @Override
    public void onAdLoaded() {
        int kind = variant;
        switch (kind) {
            // For variant 24 the activity is reached through the ActionDispatcher's payload; the
            // default case reaches its activity through AppDelegate.target instead, so the payload
            // type must match the variant.
            case 24 -> ((AgudEncNumerosActivity) ((ActionDispatcher) payload).payload).rewardEarned = true;
            default -> ((CalcuElegSignoActivity) ((AppDelegate) payload).target).rewardEarned = true;
        }
    }
    
    @Override
    public Object get() {
        // A new object is built on every call and nothing is cached. Variant 12 wraps the
        // DataStore supplied by the ValueProvider in a DataRepository; every other variant wraps
        // the MultiHandler's target Context in a ContextComponent.
        int kind = variant;
        switch (kind) {
            case 12 -> {
                DataStore dataStore = (DataStore) ((ValueProvider) payload).get();
                return new DataRepository(dataStore);
            }
            default -> {
                Context target = (Context) ((MultiHandler) payload).target;
                return new ContextComponent(target);
            }
        }
    }
    
    @Override
    public String[] getSupportedFeatures() {
        // Advertises message listening and ArrayBuffer payloads; onPostMessage handles both the
        // string (type 0) and ArrayBuffer (type 1) payload kinds.
        return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    @Override
    public void onConsentFormLoaded(ConsentForm form) {
        Log.d("zzzADS", "onConsentFormLoadSuccess");
        // The GameHelper's second field holds another adapter whose payload is the SplashActivity.
        // When that field is null, only the log line above runs.
        MultiDispatchAdapter eEUUConsent = (MultiDispatchAdapter) ((GameHelper) payload).second;
        if (eEUUConsent != null) {
            Log.d("zzzADS", "mostrandoEEUUConsent");
            SplashActivity splashActivity = (SplashActivity) eEUUConsent.payload;
            // The flag is set and the splash countdown cancelled, so the timer cannot fire while
            // the consent form is showing.
            splashActivity.consentShowing = true;
            CountDownTimer countDownTimer = splashActivity.splashTimer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }
    
    /**
     * Builds a JSON writer over a StringWriter with the settings' object encoders, value encoders,
     * fallback encoder and null-value option, writes the object, finishes and flushes, then
     * returns the text. An IOException is caught and whatever text was written before it is
     * returned.
     */
    public String serialize(Object obj) {
        StringWriter stringWriter = new StringWriter();
        try {
            EncoderSettings settings = (EncoderSettings) payload;
            JsonObjectWriter writer = new JsonObjectWriter(stringWriter, settings.objectEncoders, settings.valueEncoders, settings.fallbackEncoder, settings.ignoreNullValues);
            writer.write(obj);
            writer.finish();
            writer.jsonWriter.flush();
        } catch (IOException e) {
        }
        return stringWriter.toString();
    }
    
    public NodeInfo getStatus(int focus) {
        return null;
    }
    
    @Override
    public void onTimeout() {
        int kind = variant;
        switch (kind) {
            case 25 -> {
                AgudPapTijeraActivity agudPapTijeraActivity = (AgudPapTijeraActivity) payload;
                Dialog dialog = agudPapTijeraActivity.progDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                try {
                    Toast.makeText(agudPapTijeraActivity.getApplicationContext(), agudPapTijeraActivity.getString(R.string.ad_load_failed_toast_00c5), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    // ignore
                }
            }
            default -> {
                CalcuMathParejasActivity calcuMathParejasActivity = (CalcuMathParejasActivity) payload;
                Dialog dialog = calcuMathParejasActivity.mDRewardBarLoading;
                if (dialog != null) {
                    dialog.dismiss();
                }
                try {
                    Toast.makeText(calcuMathParejasActivity.getApplicationContext(), calcuMathParejasActivity.getString(R.string.ad_load_failed_toast_00c5), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }

    @Override
    public void onQueryPurchases(ConsentInfo consentInfo, List list) {
        MainActivity mainActivity = ((PurchaseListener) payload).activity;
        if (consentInfo.responseCode == 0) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Purchase p = (Purchase)it.next();
                if (p.a().contains("premium") || p.a().contains("premium2") || p.a().contains("premium3")) {
                    mainActivity.initialized = true;
                }
            }
            // The old global value is kept so that the fragment refresh further down happens only
            // when the premium state actually changes, for example from false to true after a
            // first purchase.
            boolean isPremiumAlt = AppFlags.adsRemoved;
            AppFlags.adsRemoved = mainActivity.initialized;
            // Player 0's row in the scores table holds the premium flag in punt_subida as the text
            // "true" or "false". An existing row is updated; otherwise a row is inserted with the
            // localized game name, zeros for the score columns, 1 game played and the flag.
            String sb = "SELECT punt_subida FROM puntuaciones WHERE id_jugador=0";
            String sb2 = "Puntuaciones";
            ScoreDatabaseHelper puntos1 = new ScoreDatabaseHelper(mainActivity, sb2);
            SQLiteDatabase database = puntos1.getWritableDatabase();
            Cursor cursor = database.rawQuery(sb, null);
            if (cursor.moveToFirst()) {
                database.execSQL("UPDATE puntuaciones SET punt_subida=? WHERE id_jugador='0'", new Object[]{String.valueOf(mainActivity.initialized)});
            } else {
                database.execSQL("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)VALUES (?,'0','1','0','0',?,'0')", new Object[]{mainActivity.getString(R.string.premium_row_game_name_0258), String.valueOf(mainActivity.initialized)});
            }
            cursor.close();
            database.close();
            // Index 0 of the activity's fragment list must be a ScoresFragment2: any other type
            // fails the cast, and an empty list throws IndexOutOfBoundsException.
            if (mainActivity.initialized != isPremiumAlt) {
                Log.d("Brain Training", "cambia estado de premium");
                ScoresFragment2 fragment = (ScoresFragment2) mainActivity.getSupportFragmentManager().getFragments().get(0);
                androidx.fragment.app.H manager = androidx.fragment.app.H.of(mainActivity.getSupportFragmentManager());
                manager.getClass();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(manager);
                androidx.fragment.app.H fragmentManager = androidx.fragment.app.H.managerOf(fragment);
                // The fragment must belong to the same manager the transaction was created on; a
                // fragment attached to a different manager throws before anything is queued.
                if (fragmentManager != null && fragmentManager != transaction.p) {
                    throw new IllegalStateException("Cannot detach Fragment attached to a different FragmentManager. Fragment " + fragment.toString() + " is already attached to a FragmentManager.");
                } else {
                    // detach and re-attach so the fragment redraws with the new premium state
                    transaction.b(new androidx.fragment.app.N_2(6, fragment));
                    transaction.b(new androidx.fragment.app.N_2(7, fragment));
                    transaction.d(false);
                }
            }
        }
    }
    
    public void executePendingTransactions() {
        ((r_2) payload).y.N();
    }
    
    public boolean handleResult(int action, int extra, Bundle bundle) {
        return false;
    }
    
    @Override
    public void onPostMessage(WebView webView, InvocationHandler invocationHandler, Uri uri, boolean z, InvocationHandler invocationHandler2) {
        // The raw handler is cast to the boundary interface so the message's ports and payload can
        // be read through it.
        WebMessageBoundaryInterface asInterface = (WebMessageBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessageBoundaryInterface.class, invocationHandler);
        InvocationHandler[] withPorts = asInterface.getPorts();
        // Each incoming port is wrapped in a new variant-6 adapter made with the payload-less
        // constructor, and its payload is then set to the port's boundary interface.
        MultiDispatchAdapter[] exported = new MultiDispatchAdapter[withPorts.length];
        for (int index = 0; index < withPorts.length; index++) {
            InvocationHandler obj = withPorts[index];
            MultiDispatchAdapter expected = new MultiDispatchAdapter(6, false);
            expected.payload = (WebMessagePortBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessagePortBoundaryInterface.class, obj);
            exported[index] = expected;
        }
        ConsentFormError messageAsMessage;
        // With the payload feature, type 0 is read as a string and type 1 as an ArrayBuffer; any
        // other type yields null and the message is dropped. Without the feature, the message data
        // is read as a string.
        if (FeatureRegistry.MESSAGE_PAYLOAD_FEATURE.isSupported()) {
            WebMessagePayloadBoundaryInterface wmpb = (WebMessagePayloadBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessagePayloadBoundaryInterface.class, asInterface.getMessagePayload());
            int type = wmpb.getType();
            
            if (type != 0) {
                if (type != 1) {
                    messageAsMessage = null;
                } else {
                    messageAsMessage = new ConsentFormError(wmpb.getAsArrayBuffer());
                }
            } else {
                messageAsMessage = new ConsentFormError(wmpb.getAsString());
            }
        } else {
            messageAsMessage = new ConsentFormError(asInterface.getData());
        }
        if (messageAsMessage != null) {
            IsomorphicObjectBoundaryInterface replyProxy = (JsReplyProxyBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(JsReplyProxyBoundaryInterface.class, invocationHandler2);
            ReplyProxyPeer peer = (ReplyProxyPeer) replyProxy.getOrCreatePeer(new PeerFactory(1, replyProxy));
            // Only string messages are handled past this point. An ArrayBuffer message has
            // dataType 1 and throws IllegalStateException reading "Wrong data accessor type
            // detected. ArrayBuffer expected, but got String".
            GameMenuController jThis = (GameMenuController) ((Ko) payload).t;
            int dataType = messageAsMessage.dataType;
            if (dataType != 0) {
                throw new IllegalStateException(new StringBuilder("Wrong data accessor type detected. ")
                        .append(dataType != 0 ? dataType != 1 ? "Unknown" : "ArrayBuffer" : "String").append(" expected, but got ")
                        .append("String").toString());
            }
            try {
                // The message must be JSON with a "method" string and a "data" object holding
                // "adSessionId", for example
                // {"method":"startSession","data":{"adSessionId":"s1"}}. adSessionId is read
                // before the method is checked, so any message without it ends in the catch, and
                // unknown method names are ignored.
                JSONObject object = new JSONObject(messageAsMessage.data);
                String order = object.getString("method");
                String params = object.getJSONObject("data").getString("adSessionId");
                boolean order_s = order.equals("startSession");
                if (order_s) {
                    GameMenuController.startSession(jThis, params);
                    return;
                } else {
                    // finishSession looks up the session by id in activeSessions; an unknown id
                    // does nothing, and a found session is acted on before it is removed from the
                    // map.
                    if (order.equals("finishSession")) {
                        jt map = (jt) ((HashMap) jThis.activeSessions).get(params);
                        if (map != null) {
                            map.a();
                            ((HashMap) jThis.activeSessions).remove(params);
                        }
                    }
                }
            } catch (JSONException e) {
                // A malformed message ends handling here with no change to any session.
                wC.i("Error parsing JS message in JavaScriptSessionService.", e);
            }
        }
    }
    
    @Override
    public void q(Object obj) {
        ((Bj) payload).B1((SignalPayload) obj);
    }


    @Override
    public void onFailure(Exception exception) {
        int kind = variant;
        switch (kind) {
            case 18 -> {
                PreferencesHolder holder = (PreferencesHolder) ((ActionDispatcher) payload).payload;
                ((MenuButtonClickListener) holder.owner).activity.runOnUiThread(new DelayedAction(10, holder));
            }
            default -> GameSnapshotHelper.showSnapshotError((GameSnapshotHelper) ((GameHelper) payload).second, exception, "There was a problem discarding the snapshot!");
        }
    }

    @Override
    public void s(Throwable cause) {
        nD target = (Bj) payload;
        String message = cause.getMessage();
        synchronized (target) {
            target.y1(new ny(5, message));
        }
    }
    
    @Override
    public void setExtras(Bundle extras) {
        ContentInfoHelper.setExtras((ContentInfo.Builder) payload, extras);
    }
    
    @Override
    public void onLoaded() {
        int kind = variant;
        switch (kind) {
            case 25 -> {
                AgudPapTijeraActivity agudPapTijeraActivity = (AgudPapTijeraActivity) payload;
                agudPapTijeraActivity.progDialog.dismiss();
        
                try {
                    // Music is paused before the ad is shown, and errors from the music service
                    // are ignored so that they cannot stop the ad.
                    if (agudPapTijeraActivity.isMusicEnabled()) {
                        MusicService musicService = agudPapTijeraActivity.musicService;
                        if (musicService != null) {
                            musicService.pause();
                        }
                    }
                } catch (Exception e) {
                    // Ignore
                }
        
                // When the player cancelled, the dialog is still dismissed and music stays paused,
                // but no ad is shown; otherwise the ad is shown with callbacks that wrap this
                // adapter.
                if (!agudPapTijeraActivity.adCancelled) {
                    agudPapTijeraActivity.interstitialAd.showAd(new ActivityCallbacks(3, this));
                }
            }
            default -> {
                CalcuMathParejasActivity calcuMathParejasActivity = (CalcuMathParejasActivity) payload;
                calcuMathParejasActivity.mDRewardBarLoading.dismiss();
        
                try {
                    if (calcuMathParejasActivity.isMusicEnabled()) {
                        MusicService musicService = calcuMathParejasActivity.musicService;
                        if (musicService != null) {
                            musicService.pause();
                        }
                    }
                } catch (Exception e) {
                    // Ignore
                }
        
                if (!calcuMathParejasActivity.adCancelled) {
                    calcuMathParejasActivity.interstitialAd.showAd(new ActivityCallbacks(6, this));
                }
            }
        }
    }
    
    @Override
    public void onAdDismissed() {
        int kind = variant;
        switch (kind) {
            case 24 -> {
                // The reward flag set by onAdLoaded for variant 24 decides the outcome: false
                // shows the missing-reward dialog, and true resets the screen and starts a new
                // game timer. The flag is read here but not cleared.
                AgudEncNumerosActivity agudEncNumerosActivity = (AgudEncNumerosActivity) ((ActionDispatcher) payload).payload;
                agudEncNumerosActivity.progressDialog2.dismiss();
        
                if (!agudEncNumerosActivity.rewardEarned) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(agudEncNumerosActivity, android.R.style.Theme_DeviceDefault_Light_Dialog);
                    builder.setTitle(R.string.ad_reward_missing_title_004a);
                    builder.setMessage(R.string.ad_reward_missing_msg_01a4);
                    builder.setPositiveButton(R.string.ok_button_001f, new DialogOkListener(13));
                    builder.show();
                } else {
                    agudEncNumerosActivity.resetScreen();
                    // For example, a bonusAmount of 10 gives a 10000 ms countdown.
                    long duracion_juego = agudEncNumerosActivity.bonusAmount * 1000;
                    agudEncNumerosActivity.gameTimer = new GameCountdownTimer(agudEncNumerosActivity, duracion_juego, 0).start();
                }
        
                // Music is restarted whether or not the reward was earned, undoing the pause made
                // before the ad was shown.
                try {
                    if (agudEncNumerosActivity.isMusicEnabled()) {
                        MusicService musicService = agudEncNumerosActivity.musicService;
                        if (musicService != null) {
                            musicService.start();
                        }
                    }
                } catch (Exception e) {
                    // Ignore
                }
            }
            default -> {
                CalcuElegSignoActivity calcuElegSignoActivity = (CalcuElegSignoActivity) ((AppDelegate) payload).target;
                calcuElegSignoActivity.adProgressDialog.dismiss();

                // rewardEarned is set by onAdLoaded for these variants; only when it is true is the
                // screen reset and the timer restarted.
                if (!calcuElegSignoActivity.rewardEarned) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(calcuElegSignoActivity, android.R.style.Theme_DeviceDefault_Light_Dialog);
                    builder.setTitle(R.string.ad_reward_missing_title_004a);
                    builder.setMessage(R.string.ad_reward_missing_msg_01a4);
                    builder.setPositiveButton(R.string.ok_button_001f, new DialogOkListener(27));
                    builder.show();
                } else {
                    calcuElegSignoActivity.resetScreen();
                    // For example, bonusSeconds 15 gives a timeLimit of 15000.
                    calcuElegSignoActivity.timeLimit = calcuElegSignoActivity.bonusSeconds * 1000;
                    calcuElegSignoActivity.startTimer();
                }
        
                try {
                    if (calcuElegSignoActivity.isMusicEnabled()) {
                        MusicService musicService = calcuElegSignoActivity.musicService;
                        if (musicService != null) {
                            musicService.start();
                        }
                    }
                } catch (Exception ex) {
                    // Ignore
                }
            }
        }
    }
    
    @Override
    public void onAdFailed() {
        int kind = variant;
        switch (kind) {
            case 24 -> {
                AgudEncNumerosActivity d = (AgudEncNumerosActivity) ((ActionDispatcher) payload).payload;
                d.progressDialog2.dismiss();
                try {
                    Toast.makeText(d.getApplicationContext(), d.getString(R.string.ad_load_failed_toast_00c5), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    // ignore
                }
                try {
                    if (d.isMusicEnabled()) {
                        MusicService musicService = d.musicService;
                        if (musicService != null) {
                            musicService.start();
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
            default -> {
               CalcuElegSignoActivity c = (CalcuElegSignoActivity) ((AppDelegate) payload).target;
               c.adProgressDialog.dismiss();
               try {
                   Toast.makeText(c.getApplicationContext(), c.getString(R.string.ad_load_failed_toast_00c5), Toast.LENGTH_LONG).show();
               } catch (Exception e) {
                   // ignore
               }
               try {
                   if (c.isMusicEnabled()) {
                       MusicService musicService = c.musicService;
                       if (musicService != null) {
                           musicService.start();
                       }
                   }
               } catch (Exception e) {
                   // ignore
               }
            }
        }
    }

    /**
     * Leaves payload null; the boolean is not read and only selects this overload. The caller must
     * set payload before calling any callback.
     */
    public MultiDispatchAdapter(int variant, boolean withoutPayload) {
        this.variant = variant;
    }

    /**
     * Variant 15 gets an AtomicInteger counter starting at 0. Every other variant gets a node
     * provider that holds a reference back to this adapter: the modern one on API 26 (Android O)
     * and later, the legacy one below.
     */
    public MultiDispatchAdapter(int variant) {
        this.variant = variant;
        switch (variant) {
            case 15:
                payload = new AtomicInteger(0);
                return;
            default:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    payload = new ModernNodeProvider(this);
                } else {
                    payload = new LegacyNodeProvider(this);
                }
                return;
        }
    }

    public MultiDispatchAdapter(Context context, Uri uri) {
        variant = 7;
        // An unstable client, so a crash in the provider's process does not end this process;
        // calls on it may then fail with RemoteException, which queryProvider handles. It is null
        // when no provider matches the URI.
        payload = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    public MultiDispatchAdapter(ClipData data, int source) {
        variant = 9;
        // The builder created here is what the setters and build operate on.
        payload = ContentInfoHelper.newBuilder(data, source);
    }

    // Rethrows checked exceptions (such as RemoteException) without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no check happens at runtime and the original
        // throwable is thrown unchanged; the method never returns normally.
        throw (T) thrown;
    }
}
