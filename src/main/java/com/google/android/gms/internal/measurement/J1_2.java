package com.google.android.gms.internal.measurement;

import java.util.concurrent.CountDownLatch;

import app.ads.CloseTracker;
import app.brain.training.GameSnapshotHelper;
import app.work.ActionDispatcher;
import snapshots.SnapshotClient;
import tasks.Task;
import tasks.TaskContinuation;

/**
 * The step of GameSnapshotHelper.openSnapshot that runs once an earlier use of the save name t is
 * over: the name is marked open in the close tracker (closing it releases it) and the snapshot is
 * opened through the helper u's client; a failed open is shown by ActionDispatcher.onFailure.
 * The snapshot is created when missing, so a first save can be written and a load before any save
 * reads an empty one; s is only read back by that failure listener.
 */
public final class J1_2 implements TaskContinuation {
    public Object u;
    public boolean s;
    public String t;

    @Override
    public Object then(Task task) {
        CloseTracker tracker = CloseTracker.INSTANCE;
        synchronized (tracker) {
            tracker.latches.put(t, new CountDownLatch(1));
        }
        SnapshotClient client = (SnapshotClient) ((GameSnapshotHelper) u).first;
        return client.open(t, true, 0).addFailureListener(new ActionDispatcher(21, this));
    }
}
