package app.analytics2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import parcel.ParcelReader;

/**
 * Stand-in for the measurement SDK's AppInfoParcel creator: reads the fields that
 * AppInfoParcel.writeToParcel writes, by field id.
 */
public final class AppInfoParcelCreator implements Parcelable.Creator<AppInfoParcel> {
    @Override
    public final AppInfoParcel createFromParcel(Parcel in) {
        int end = ParcelReader.validateObjectHeader(in);
        String packageName = null, appInstanceId = null, gmpAppId = null, appVersion = null;
        String installerPackage = null, consentSettings = null, eventNamePrefix = null;
        String configVersion = null, remoteConfig = null, targetSdk = null, userAgent = null;
        long installTime = 0, firstOpenTime = 0, lastOpenTime = 0, unusedTimestamp = 0;
        long previewTime = 0, sessionId = 0;
        int sessionCount = 0;
        boolean analyticsEnabled = true, adsEnabled = false, debugEnabled = false, limitAdTracking = false;
        Boolean optIn = null;
        ArrayList eventBundles = null;
        while (in.dataPosition() < end) {
            int header = in.readInt();
            switch ((char) header) {
                case 2: packageName = ParcelReader.createString(in, header); break;
                case 3: appInstanceId = ParcelReader.createString(in, header); break;
                case 4: gmpAppId = ParcelReader.createString(in, header); break;
                case 5: appVersion = ParcelReader.createString(in, header); break;
                case 6: installTime = ParcelReader.readLong(in, header); break;
                case 7: firstOpenTime = ParcelReader.readLong(in, header); break;
                case 8: installerPackage = ParcelReader.createString(in, header); break;
                case 9: analyticsEnabled = ParcelReader.readBoolean(in, header); break;
                case 10: adsEnabled = ParcelReader.readBoolean(in, header); break;
                case 11: lastOpenTime = ParcelReader.readLong(in, header); break;
                case 12: consentSettings = ParcelReader.createString(in, header); break;
                case 13: unusedTimestamp = ParcelReader.readLong(in, header); break;
                case 14: previewTime = ParcelReader.readLong(in, header); break;
                case 15: sessionCount = ParcelReader.readInt(in, header); break;
                case 16: debugEnabled = ParcelReader.readBoolean(in, header); break;
                case 18: limitAdTracking = ParcelReader.readBoolean(in, header); break;
                case 19: eventNamePrefix = ParcelReader.createString(in, header); break;
                case 21: {
                    int size = ParcelReader.readSize(in, header);
                    if (size == 0) {
                        optIn = null;
                    } else {
                        ParcelReader.ensureSize(in, size, 4);
                        optIn = in.readInt() != 0;
                    }
                    break;
                }
                case 22: sessionId = ParcelReader.readLong(in, header); break;
                case 23: {
                    int size = ParcelReader.readSize(in, header);
                    int start = in.dataPosition();
                    if (size != 0) {
                        eventBundles = in.readArrayList(AppInfoParcelCreator.class.getClassLoader());
                        in.setDataPosition(start + size);
                    }
                    break;
                }
                case 24: configVersion = ParcelReader.createString(in, header); break;
                case 25: remoteConfig = ParcelReader.createString(in, header); break;
                case 26: targetSdk = ParcelReader.createString(in, header); break;
                case 27: userAgent = ParcelReader.createString(in, header); break;
                default: ParcelReader.skipUnknownField(in, header);
            }
        }
        ParcelReader.ensureAtEnd(in, end);
        return new AppInfoParcel(packageName, appInstanceId, gmpAppId, appVersion, installTime,
                firstOpenTime, installerPackage, analyticsEnabled, adsEnabled, lastOpenTime,
                consentSettings, unusedTimestamp, previewTime, sessionCount, debugEnabled,
                limitAdTracking, eventNamePrefix, optIn, sessionId, eventBundles, configVersion,
                remoteConfig, targetSdk, userAgent);
    }

    @Override
    public final AppInfoParcel[] newArray(int size) {
        return new AppInfoParcel[size];
    }
}
