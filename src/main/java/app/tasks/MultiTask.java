/*
 * Packs three unrelated jobs into one Runnable. Each constructor fixes kind and fills the shared
 * fields with different types, and run casts them back according to kind. Kind 0 charges a
 * pairs-game penalty and passes two card views on. Kind 1 forwards an upload result to a callback.
 * Kind 2 finishes a measurement service request, completing the intent only when it was the last
 * one.
 */
package app.tasks;

import android.app.Service;
import android.content.Intent;
import android.widget.ViewAnimator;

import com.google.android.gms.internal.measurement.A1_2;

import evdavik.brain.training.Memoria.MemJuegoParejasActivity;

import java.util.Map;

import app.async.AppDelegate;

import app.measurement.ServiceCallback;
import app.measurement.ServiceContext;
import app.measurement.ServiceHelper;
import app.measurement.ServiceRunner;
import app.measurement.UploadCallback;

public final class MultiTask implements Runnable {

    /**
     * Only the constructors set kind, to 0, 1 or 2; run treats any value other than 0 and 1 as 2.
     */
    public final int kind;
    public final Object data;
    /**
     * Holds the penalty base in kind 0, the result code in kind 1 and the service start id in kind
     * 2.
     */
    public final int startId;
    public final Object second;
    public final Object target;

    public MultiTask(MemJuegoParejasActivity memJuegoParejasActivity, int n, ViewAnimator viewAnimator, ViewAnimator viewAnimator2) {
        this.kind = 0;
        this.data = memJuegoParejasActivity;
        this.startId = n;
        this.target = viewAnimator;
        this.second = viewAnimator2;
    }

    public MultiTask(AppDelegate delegate, int n, ServiceContext serviceContext, Intent intent) {
        this.kind = 2;
        this.target = delegate;
        this.startId = n;
        this.second = serviceContext;
        this.data = intent;
    }

    public MultiTask(UploadCallback callback, int errorString, Exception cause, byte[] response, Map map) {
        this.kind = 1;
        this.target = callback;
        this.startId = errorString;
        this.second = cause;
        this.data = response;
    }

    @Override
    public final void run() {
        int n = kind;
        Object data2 = data;
        // 0: penalizacion en parejas, 1: resultado de la subida, 2: fin de la peticion del servicio
        switch (n) {
            case 0:
                // The penalty is twice startId, floored at zero: totalScore 5 with startId 3 gives
                // -1, which is stored as 0.
                int n2 = ((MemJuegoParejasActivity)data2).totalScore - startId * 2;
                ((MemJuegoParejasActivity)data2).totalScore = n2 < 0 ? 0 : n2;
                // Both card views go to A1_2.flipCard before firstIndex is reset to 0.
                A1_2.flipCard((ViewAnimator)target);
                A1_2.flipCard((ViewAnimator)second);
                ((MemJuegoParejasActivity)data2).firstIndex = 0;
                return;
            // The callback's own callback field is cast to ServiceCallback and receives the code,
            // the exception and the response bytes.
            case 1:
                ((ServiceCallback)((UploadCallback)target).callback).onResult(startId, (Exception)second, (byte[])data2);
                return;
            default:
                break;
        }
        AppDelegate delegate = (AppDelegate)target;
        ServiceContext serviceContext = (ServiceContext)second;
        Intent intent = (Intent)data2;
        Service service = (Service)delegate.target;
        ServiceRunner runner = (ServiceRunner)service;
        // If stopIfLast returns false, nothing is logged and the intent is not completed.
        if (!runner.stopIfLast(startId)) return;
        serviceContext.debugLog.writeValue(startId, "Local AppMeasurementService processed last upload request. StartId");
        // A fresh ServiceHelper lookup supplies the context, which is checked before the
        // completion is logged and the intent is passed to completeIntent.
        ServiceContext context = ServiceHelper.getInstance(service, null, null).serviceContext;
        ServiceHelper.checkReady(context);
        context.debugLog.write("Completed wakeful intent.");
        runner.completeIntent(intent);
    }
}
