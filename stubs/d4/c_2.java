package d4;

/**
 * Stand-in for the ads SDK's ad listener (the ads SDK is not served here): each ad event calls
 * one method (b closed, c failed to load, d impression, e loaded, f opened, u clicked); the base
 * ignores them all.
 */
public abstract class c_2 {
    public void b() {
    }

    public void c(j_2 error) {
    }

    public void d() {
    }

    public void e() {
    }

    public void f() {
    }

    public void u() {
    }
}
