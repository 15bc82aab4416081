/*
 * Receives sign-in binder callbacks and relays connection events to its sign-in client and
 * listener. Once connected, it starts sign-in with itself as the callback target. A suspended
 * connection disconnects the client, and a failure goes to the listener's onSignInFailed.
 * connectionHelper and callbacks are not set here and must be assigned before these events arrive.
 */
package api.internal;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

import apiclient.ApiClient;
import auth.ClientFactory;
import auth.SignInClient;
import auth.SignInDefaults;
import common.ClientSettings;
import com.google.android.gms.common.ConnectionResult;
import signin.CallbacksBinder;

public final class SignInCallbacks extends CallbacksBinder implements ConnectionListener, OnFailureListener {
  public static final ClientFactory clientFactory;
  public final ClientFactory clock;
  public SignInClient connectionHelper;
  public SignInListener callbacks;
  public final Context context;
  public final Handler handler;
  public final ClientSettings options;
  public final Set<Scope> scopes;

  static {
    clientFactory = SignInDefaults.factory;
  }

  public SignInCallbacks(Context context, Handler handler, ClientSettings options) {
    // Registers this object as the local implementation of the named binder interface, so
    // same-process queries get it directly.
    attachInterface(this, "com.google.android.gms.signin.internal.ISignInCallbacks");
    this.context = context;
    this.handler = handler;
    this.options = options;
    this.scopes = options.scopes;
    this.clock = clientFactory;
  }

  @Override
  public final void onConnectionSuspended(int i) {
    this.connectionHelper.disconnect();
  }

  @Override
  public final void onConnected() {
    this.connectionHelper.signIn(this);
  }

  @Override
  public final void onFailure(ConnectionResult error) {
    ((ConnectionCallbacks) this.callbacks).onSignInFailed(error);
  }
}
