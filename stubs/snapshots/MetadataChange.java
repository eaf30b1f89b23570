// Stand-in for the Play Games SnapshotMetadataChange (description, played time, cover image, cover URI, progress).
package snapshots;

import android.net.Uri;

import com.google.android.gms.common.data.BitmapTeleporter;

public class MetadataChange {
    public final String description;

    public MetadataChange(String description, Long playedTimeMillis, BitmapTeleporter coverImage, Uri coverImageUri, Long progressValue) {
        this.description = description;
    }
}
