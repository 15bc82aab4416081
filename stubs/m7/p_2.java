package m7;

/** Stand-in for the Crashlytics controller: d is the background worker that runs the record tasks. */
public final class p_2 {
    public final f_2 d;

    public p_2(f_2 worker) {
        this.d = worker;
    }
}
