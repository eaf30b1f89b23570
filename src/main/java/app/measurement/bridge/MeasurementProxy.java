/*
 * Adapts the MeasurementApi interface onto the l0_2 held in service by building a task object per
 * call and handing it to service.b. Methods that return a value create a fresh G_2 receiver and
 * give it to the task. They then pass receiver.b0, called with a per-method long, through G_2.D1
 * with the expected class and cast the result. Where a fallback is coded, a null reply becomes an
 * empty list, the limit 25, or a locally built event id. getUserProperties alone calls service.a
 * directly instead of posting a task.
 */
package app.measurement.bridge;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.G_2;
import com.google.android.gms.internal.measurement.X;
import com.google.android.gms.internal.measurement.Y_2;
import com.google.android.gms.internal.measurement.Z_2;
import com.google.android.gms.internal.measurement.a0_2;
import com.google.android.gms.internal.measurement.b0_2;
import com.google.android.gms.internal.measurement.d0_2;
import com.google.android.gms.internal.measurement.l0_2;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import measurement.MeasurementApi;

public final class MeasurementProxy implements MeasurementApi {

    /**
     * Shared by every task built here; generateEventId also pre-increments its counter d.
     */
    public final l0_2 service;

    public MeasurementProxy(l0_2 service) {
        this.service = service;
    }

    @Override
    public final List getConditionalUserProperties(String source, String name) {
        G_2 receiver = new G_2();
        this.service.b(new Z_2(this.service, source, name, receiver));
        // The long passed to b0 here is 5000L. A null reply becomes an immutable empty list, so
        // this method never returns null.
        List list = (List) G_2.D1(receiver.b0(5000L), List.class);
        return list == null ? Collections.emptyList() : list;
    }

    @Override
    public final int getMaxUserProperties(String appId) {
        G_2 receiver = new G_2();
        this.service.b(new a0_2(this.service, appId, receiver, 1));
        Integer firebaseLimitInt = (Integer) G_2.D1(receiver.b0(10000L), Integer.class);
        // Default limit when the service does not answer in time
        return firebaseLimitInt == null ? 25 : firebaseLimitInt;
    }

    @Override
    public final void logEvent(String source, String name, Bundle params) {
        // The trailing 0 is the only difference from setUserProperty, which builds the same Y_2
        // with 1.
        this.service.b(
            new Y_2(this.service, source, name, params, 0));
    }

    @Override
    public final void setConditionalUserProperty(Bundle conditionalUserProperty) {
        this.service.b(
            new X(this.service, conditionalUserProperty, 0));
    }

    @Override
    public final void setUserProperty(String source, String name, Bundle params) {
        this.service.b(
            new Y_2(this.service, source, name, params, 1));
    }

    @Override
    public final void postAlternateStringCommand(String appId) {
        this.service.b(new b0_2(this.service, appId, 1));
    }

    @Override
    public final Map getUserProperties(String source, String name, boolean includeParams) {
        // Called synchronously on service.a, so there is no receiver, no b0 wait and no null
        // fallback.
        return this.service.a(source, name, includeParams);
    }

    @Override
    public final void postStringCommand(String appId) {
        this.service.b(new b0_2(this.service, appId, 0));
    }

    @Override
    public final String getCachedAppId() {
        // The four String getters and generateEventId build d0_2 identically except for the last
        // int (4, 3, 1, 0, 2). None of the String getters substitutes a default, so each may
        // return null.
        G_2 receiver = new G_2();
        this.service.b(
            new d0_2(this.service, receiver, 4));
        return (String) G_2.D1(receiver.b0(500L), String.class);
    }

    @Override
    public final String getGmpAppId() {
        G_2 receiver = new G_2();
        this.service.b(
            new d0_2(this.service, receiver, 3));
        return (String) G_2.D1(receiver.b0(500L), String.class);
    }

    @Override
    public final String getCurrentScreenName() {
        G_2 receiver = new G_2();
        this.service.b(
            new d0_2(this.service, receiver, 1));
        return (String) G_2.D1(receiver.b0(50L), String.class);
    }

    @Override
    public final String getAppInstanceId() {
        G_2 receiver = new G_2();
        this.service.b(
            new d0_2(this.service, receiver, 0));
        return (String) G_2.D1(receiver.b0(500L), String.class);
    }

    @Override
    public final long generateEventId() {
        G_2 receiver = new G_2();
        this.service.b(
            new d0_2(this.service, receiver, 2));
        Long aLong = (Long) G_2.D1(receiver.b0(500L), Long.class);
        if (aLong == null) {
            // No answer from the service: build a local id from a time-seeded random and a counter
            long nanoTime = System.nanoTime();
            long currentTimeMillis = System.currentTimeMillis();
            long seed = nanoTime ^ currentTimeMillis;
            // Equal seeds give equal nextLong values, but the counter differs. Two fallbacks
            // seeded with 7 therefore return r + 1 and r + 2 when d starts at 0. The long sum
            // wraps silently on overflow.
            return new Random(seed).nextLong() + ++this.service.d;
        }
        return aLong;
    }

}
