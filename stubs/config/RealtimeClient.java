// Stand-in for a Firebase Remote Config internal; only library branches use it.
package config;

import android.content.Context;
import java.util.LinkedHashSet;
import java.util.concurrent.ScheduledExecutorService;

/** Remote Config realtime client; there is no server to stream from here. */
public class RealtimeClient {
    public final LinkedHashSet listeners;

    public RealtimeClient(platform.AppInstance app, installations.InstallationsApi installations, FetchHandler fetchHandler, CacheClient cacheClient, Context context, LinkedHashSet listeners, MetadataClient metadataClient, ScheduledExecutorService executor) {
        this.listeners = listeners;
    }

    public void startStream(long delayMillis) {
    }
}
