package media;

import android.content.Context;

import assets.AssetStore;

/** Stand-in for the object the ads SDK's factory builds (the ads SDK is not served here); it only holds its parts. */
public class MediaSource {
    public final Context context;
    public final AssetStore assets;
    public final Demuxer demuxer;

    public MediaSource(Context context, AssetStore assets, Demuxer demuxer) {
        this.context = context;
        this.assets = assets;
        this.demuxer = demuxer;
    }
}
