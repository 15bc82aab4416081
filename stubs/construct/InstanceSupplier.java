package construct;

/**
 * Stand-in for a Google SDK supplier interface (its SDK is not served here): makes a new instance
 * on each call.
 */
public interface InstanceSupplier {
    Object create();
}
