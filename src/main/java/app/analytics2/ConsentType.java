/*
 * Two consent categories, each carrying its string key, with VALUES listing them in declaration
 * order.
 */
package app.analytics2;

public enum ConsentType {
    AD_STORAGE("ad_storage"),
    ANALYTICS_STORAGE("analytics_storage");
    public final String key;
    public static final ConsentType[] VALUES = new ConsentType[]{AD_STORAGE, ANALYTICS_STORAGE};

    private ConsentType(String key) {
        this.key = key;
    }
}
