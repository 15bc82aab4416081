/*
 * Binder interface for the measurement service, implemented on the calling side by
 * MeasurementServiceProxy and on the receiving side by MeasurementServiceStub. Each method has one
 * transaction code shared by both: logEvent 1, setUserProperty 2, registerApp 4, deleteAllData 6,
 * serializeEvent 9, resetAnalyticsData 10, getAppInstanceId 11, setConditionalProperty 12,
 * getUserProperties 14, getUserPropertiesGlobal 15, getConditionalPropertiesForApp 16,
 * getConditionalProperties 17, clearAppData 18, setDefaultEventParams 19, updateConsent 20.
 */
package app.analytics2;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface MeasurementService extends IInterface {
    void resetAnalyticsData(long timestamp, String str, String str2, String str3);

    void setConditionalProperty(ConditionalUserProperty conditionalUserProperty, AppInfoParcel appInfoParcel);

    void registerApp(AppInfoParcel appInfoParcel);

    void setUserProperty(PropertyRecord propertyRecord, AppInfoParcel appInfoParcel);

    void clearAppData(AppInfoParcel appInfoParcel);

    byte[] serializeEvent(EventParcel eventParcel, String str);

    void setDefaultEventParams(Bundle bundle, AppInfoParcel appInfoParcel);

    List getConditionalProperties(String str, String str2, String str3);

    List getConditionalPropertiesForApp(String str, String str2, AppInfoParcel appInfoParcel);

    void deleteAllData(AppInfoParcel appInfoParcel);

    List getUserProperties(String str, String str2, boolean includeInternal, AppInfoParcel appInfoParcel);

    List getUserPropertiesGlobal(String str, String str2, String str3, boolean includeInternal);

    void updateConsent(AppInfoParcel appInfoParcel);

    void logEvent(EventParcel eventParcel, AppInfoParcel appInfoParcel);

    String getAppInstanceId(AppInfoParcel appInfoParcel);
}
