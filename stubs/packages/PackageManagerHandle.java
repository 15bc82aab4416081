package packages;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.wrappers.PackageManagerWrapper;

/** Package-manager wrapper of the Google SDKs; hands on to the served PackageManagerWrapper. */
public final class PackageManagerHandle {
    public final PackageManagerWrapper wrapper;

    public PackageManagerHandle(PackageManagerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    public final PackageInfo getPackageInfo(int flags, String packageName) throws PackageManager.NameNotFoundException {
        return wrapper.getPackageInfo(packageName, flags);
    }
}
