package l7;

/** Stand-in for the Crashlytics event logger used while no analytics connector is there: does nothing. */
public final class c_2 implements b_2 {
}
