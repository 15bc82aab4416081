/*
 * Immutable Parcelable record of an app's identity, versions, timing, consent, session and config
 * fields, written as a safe-parcel object with numbered fields. The first constructor rejects an
 * empty package name, stores an empty instance id as null, sets unusedTimestamp to 0 and sets
 * configVersion to null. The second constructor stores every value exactly as passed, with no
 * checks. writeToParcel writes field ids 2 through 27 in ascending order. Ids 17 and 20 are never
 * written, and 21 is written only when optIn is set.
 */
package app.analytics2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import support.ParcelWriter;

import java.util.ArrayList;
import java.util.List;

public final class AppInfoParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AppInfoParcel> CREATOR = new AppInfoParcelCreator();
    public final String packageName;
    public final String appInstanceId;
    public final String gmpAppId;
    public final String appVersion;
    public final long firstOpenTime;
    public final long installTime;
    public final long lastOpenTime;
    public final String installerPackage;
    public final boolean analyticsEnabled;
    public final boolean adsEnabled;
    public final String consentSettings;
    /**
     * Always 0 when built by the first constructor, but still written as field 13.
     */
    @Deprecated
    public final long unusedTimestamp;
    public final long previewTime;
    public final int sessionCount;
    public final boolean debugEnabled;
    public final boolean limitAdTracking;
    public final String eventNamePrefix;
    /**
     * Null means unset; in that case writeToParcel leaves out field 21 entirely instead of writing
     * false.
     */
    public final Boolean optIn;
    public final long sessionId;
    public final List eventBundles;
    public final String configVersion;
    public final String remoteConfig;
    public final String targetSdk;
    public final String userAgent;

    /**
     * The parameter order differs from the second constructor: lastOpenTime comes fourth, before
     * appVersion, and installTime precedes firstOpenTime. Positional long arguments are easy to
     * swap here, and nothing would catch it.
     */
    public AppInfoParcel(String packageName, String appInstanceId, String gmpAppId,
                         long lastOpenTime, String appVersion,
                         long installTime, long firstOpenTime, String installerPackage,
                         boolean analyticsEnabled, boolean adsEnabled,
                         String consentSettings, long previewTime, int sessionCount,
                         boolean debugEnabled, boolean limitAdTracking, String eventNamePrefix,
                         Boolean optIn, long sessionId, List eventBundles,
                         String remoteConfig, String targetSdk, String userAgent) {
        // Rejects a null or empty package name before any field is assigned.
        Preconditions.checkNotEmpty(packageName);

        this.packageName = packageName;
        // Normalizes empty to null: "" stores null, while "abc" stores "abc". A null input also
        // yields null.
        this.appInstanceId = true != TextUtils.isEmpty(appInstanceId) ? appInstanceId : null;
        this.gmpAppId = gmpAppId;
        this.lastOpenTime = lastOpenTime;
        this.appVersion = appVersion;
        this.installTime = installTime;
        this.firstOpenTime = firstOpenTime;
        this.installerPackage = installerPackage;
        this.analyticsEnabled = analyticsEnabled;
        this.adsEnabled = adsEnabled;
        this.consentSettings = consentSettings;
        this.unusedTimestamp = 0L;
        this.previewTime = previewTime;
        this.sessionCount = sessionCount;
        this.debugEnabled = debugEnabled;
        this.limitAdTracking = limitAdTracking;
        this.eventNamePrefix = eventNamePrefix;
        this.optIn = optIn;
        this.sessionId = sessionId;
        this.eventBundles = eventBundles;
        // Only the second constructor can set a config version.
        this.configVersion = null;
        this.remoteConfig = remoteConfig;
        this.targetSdk = targetSdk;
        this.userAgent = userAgent;
    }

    /**
     * Performs no validation, so a null package name or an empty instance id is kept as given.
     * eventBundles must be an ArrayList here.
     */
    public AppInfoParcel(String packageName, String appInstanceId, String gmpAppId,
                         String appVersion, long installTime, long firstOpenTime,
                         String installerPackage, boolean analyticsEnabled, boolean adsEnabled,
                         long lastOpenTime, String consentSettings, long unusedTimestamp, long previewTime,
                         int sessionCount, boolean debugEnabled, boolean limitAdTracking,
                         String eventNamePrefix, Boolean optIn, long sessionId, ArrayList eventBundles,
                         String configVersion, String remoteConfig, String targetSdk, String userAgent) {
        this.packageName = packageName;
        this.appInstanceId = appInstanceId;
        this.gmpAppId = gmpAppId;
        this.lastOpenTime = lastOpenTime;
        this.appVersion = appVersion;
        this.installTime = installTime;
        this.firstOpenTime = firstOpenTime;
        this.installerPackage = installerPackage;
        this.analyticsEnabled = analyticsEnabled;
        this.adsEnabled = adsEnabled;
        this.consentSettings = consentSettings;
        this.unusedTimestamp = unusedTimestamp;
        this.previewTime = previewTime;
        this.sessionCount = sessionCount;
        this.debugEnabled = debugEnabled;
        this.limitAdTracking = limitAdTracking;
        this.eventNamePrefix = eventNamePrefix;
        this.optIn = optIn;
        this.sessionId = sessionId;
        this.eventBundles = eventBundles;
        this.configVersion = configVersion;
        this.remoteConfig = remoteConfig;
        this.targetSdk = targetSdk;
        this.userAgent = userAgent;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The returned position must be passed to finishObject after the last field, so that the
        // object's extent can be completed.
        int o = ParcelWriter.beginObject(dest, 20293);
        ParcelWriter.writeString(dest, 2, packageName);
        ParcelWriter.writeString(dest, 3, appInstanceId);
        ParcelWriter.writeString(dest, 4, gmpAppId);
        ParcelWriter.writeString(dest, 5, appVersion);
        // Each primitive field gets a header with its id and a size matching the value (8 for a
        // long, 4 for an int), followed by the raw value. Booleans are written as 1 or 0.
        ParcelWriter.writeHeader(dest, 6, 8);
        dest.writeLong(installTime);
        ParcelWriter.writeHeader(dest, 7, 8);
        dest.writeLong(firstOpenTime);
        ParcelWriter.writeString(dest, 8, installerPackage);
        ParcelWriter.writeHeader(dest, 9, 4);
        dest.writeInt(analyticsEnabled ? 1 : 0);
        ParcelWriter.writeHeader(dest, 10, 4);
        dest.writeInt(adsEnabled ? 1 : 0);
        ParcelWriter.writeHeader(dest, 11, 8);
        // lastOpenTime is written as field 11, after the two booleans, rather than next to the
        // other times.
        dest.writeLong(lastOpenTime);
        ParcelWriter.writeString(dest, 12, consentSettings);
        ParcelWriter.writeHeader(dest, 13, 8);
        dest.writeLong(unusedTimestamp);
        ParcelWriter.writeHeader(dest, 14, 8);
        dest.writeLong(previewTime);
        ParcelWriter.writeHeader(dest, 15, 4);
        dest.writeInt(sessionCount);
        ParcelWriter.writeHeader(dest, 16, 4);
        dest.writeInt(debugEnabled ? 1 : 0);
        ParcelWriter.writeHeader(dest, 18, 4);
        dest.writeInt(limitAdTracking ? 1 : 0);
        ParcelWriter.writeString(dest, 19, eventNamePrefix);
        // When optIn is null, neither the header nor the value is written, so a reader sees field
        // 21 as absent.
        Boolean optIn = this.optIn;
        if (optIn != null) {
            ParcelWriter.writeHeader(dest, 21, 4);
            dest.writeInt(optIn ? 1 : 0);
        }
        ParcelWriter.writeHeader(dest, 22, 8);
        dest.writeLong(sessionId);
        // The raw list is written as field 23. Its element types are whatever the caller supplied.
        ParcelWriter.writeList(dest, 23, eventBundles);
        ParcelWriter.writeString(dest, 24, configVersion);
        ParcelWriter.writeString(dest, 25, remoteConfig);
        ParcelWriter.writeString(dest, 26, targetSdk);
        ParcelWriter.writeString(dest, 27, userAgent);
        // Closes the object opened at the start; skipping this would leave the recorded extent
        // incomplete.
        ParcelWriter.finishObject(dest, o);
    }
}
