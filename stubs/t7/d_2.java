package t7;

/** Stand-in for the Crashlytics settings provider handed to the deferred start-up work. */
public final class d_2 {
}
