package e4;

/** Stand-in for the ads SDK's app-event listener (the ads SDK is not served here): an event name and its data. */
public interface c_2 {
    void a(String name, String info);
}
