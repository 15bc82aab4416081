package packages;

import android.content.Context;

import com.google.android.gms.common.wrappers.Wrappers;

/** The package-manager wrapper for a context; hands on to the served Wrappers. */
public final class PackageManagers {
    private PackageManagers() {
    }

    public static PackageManagerHandle forContext(Context context) {
        return new PackageManagerHandle(Wrappers.packageManager(context));
    }
}
