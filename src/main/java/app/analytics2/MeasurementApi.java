/*
 * Operations for measurement: logging events, reading user and conditional properties and their
 * limit, beginning and ending ad units, setting default parameters, and querying the instance id,
 * screen, time and app id.
 */
package app.analytics2;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface MeasurementApi {
    void endAdUnit(String name);

    List getConditionalUserProperties(String origin, String name);

    Map getUserProperties(String origin, String name, boolean includeInternal);

    void logEventInternal(String origin, String name, Bundle params);

    int getMaxUserProperties(String name);

    String getAppInstanceId();

    String getCurrentScreenName();

    long getCurrentTime();

    String getCurrentScreenClass();

    String getGmpAppId();

    void beginAdUnit(String name);

    void logEvent(String origin, String name, Bundle params);

    void setDefaultEventParameters(Bundle params);
}
