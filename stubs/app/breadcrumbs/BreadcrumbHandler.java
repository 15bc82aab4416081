package app.breadcrumbs;

/** Stand-in for the Crashlytics breadcrumb handler (Firebase Crashlytics is not served here): takes one breadcrumb line. */
public interface BreadcrumbHandler {
    void handleBreadcrumb(String breadcrumb);
}
