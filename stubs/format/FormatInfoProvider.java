package format;

import inject.DependencyProvider;

/** Stand-in for an ads SDK dependency-injection provider (the ads SDK is not served here): yields one FormatInfo. */
public class FormatInfoProvider implements DependencyProvider<FormatInfo> {
    public final FormatInfo info = new FormatInfo();

    @Override
    public FormatInfo get() {
        return info;
    }

    public static final class Holder {
        public static final FormatInfoProvider INSTANCE = new FormatInfoProvider();
    }
}
