package signin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Stand-in for the sign-in callbacks binder stub (play-services-base is not served here): a Binder that is its own interface. */
public abstract class CallbacksBinder extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
