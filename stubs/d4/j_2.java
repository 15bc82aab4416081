package d4;

/** Stand-in for the ads SDK's ad-load error (the ads SDK is not served here): its code and message. */
public class j_2 {
    public final int a;
    public final String b;

    public j_2(int code, String message) {
        this.a = code;
        this.b = message;
    }

    @Override
    public String toString() {
        return "LoadAdError(" + a + ", " + b + ")";
    }
}
