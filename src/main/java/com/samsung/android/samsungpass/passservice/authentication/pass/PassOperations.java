/*
 * Static entry points that each build one operation object, call start() on it and return at once.
 * Results arrive later through the given listener, tagged with the request code passed in. The
 * prepare methods produce a challenge and an encrypted prepare token. The matching authenticate,
 * register, log-in, bind or unbind call then takes that token as prepareToken, together with
 * optional data.
 */
package com.samsung.android.samsungpass.passservice.authentication.pass;

import com.samsung.android.samsungpass.passservice.authentication.IAuthenticateListener;
import com.samsung.android.samsungpass.passservice.common.net.common.PartnerInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PassOperations
{
  /**
   * Without a Samsung event id, PrepareAuthenticate continues at event 7 after the access token
   * refresh.
   */
  public static void prepareForAuthenticate(int requestCode, int verificationType, @NonNull IAuthenticateListener listener)
  {
    new PrepareAuthenticate(requestCode, verificationType, listener).start();
  }

  /**
   * With an event id, the id is stored on the operation and the start event becomes 8, the UAF
   * request step.
   */
  public static void prepareForAuthenticate(int requestCode, @NonNull String samsungEventId, int verificationType, @NonNull IAuthenticateListener listener)
  {
    new PrepareAuthenticate(requestCode, samsungEventId, verificationType, listener).start();
  }

  public static void authenticate(int requestCode, int verificationType, @NonNull String prepareToken, @Nullable byte[] data, @NonNull IAuthenticateListener listener) {
    // The final false selects the non-mDL form of Authenticate; mdlAuthenticate passes true for
    // the same flag.
    new Authenticate(requestCode, verificationType, prepareToken, data, listener, false).start();
  }

  /**
   * Deregistration takes no prepare token; it refreshes the access token and then runs the
   * transaction.
   */
  public static void deregister(int requestCode, int verificationType, @NonNull IAuthenticateListener listener) {
    new Deregister(requestCode, verificationType, listener).start();
  }

  public static void mdlAuthenticate(int requestCode, int verificationType, @NonNull String prepareToken, @Nullable byte[] data, @NonNull IAuthenticateListener listener) {
    new Authenticate(requestCode, verificationType, prepareToken, data, listener, true).start();
  }

  public static void pcAuthenticate(int requestCode, int verificationType, @NonNull String prepareToken, @Nullable byte[] data, @NonNull IAuthenticateListener listener) {
    // Uses the longer Authenticate constructor, with false for the mDL flag and an extra true.
    new Authenticate(requestCode, verificationType, prepareToken, data, listener, false, true).start();
  }

  public static void prepareForMdlAuthenticate(int requestCode, int verificationType, @NonNull IAuthenticateListener listener) {
    // isMdl true reaches UafClient.generateChallenge in PrepareOperation. This constructor leaves
    // the start event at its initial value of 7.
    new PrepareAuthenticate(requestCode, verificationType, listener, true).start();
  }

  public static void prepareForRegister(int requestCode, int verificationType, @NonNull IAuthenticateListener listener) {
    new PrepareRegister(requestCode, verificationType, listener).start();
  }

  public static void prepareForSimpleLogIn(int requestCode, @NonNull String samsungEventId, int verificationType, @NonNull IAuthenticateListener listener) {
    // PrepareSimpleLogIn keeps the event id itself and places it in the prepare token; it starts
    // at event 8.
    new PrepareSimpleLogIn(requestCode, samsungEventId, verificationType, listener).start();
  }

  public static void prepareForWebAuthenticate(int requestCode, @NonNull String samsungEventId, int verificationType, @NonNull IAuthenticateListener listener) {
    new PrepareWebAuthenticate(requestCode, samsungEventId, verificationType, listener).start();
  }

  public static void prepareForWebBind(int requestCode, @NonNull String samsungEventId, int verificationType, @NonNull IAuthenticateListener listener) {
    new PrepareWebBind(requestCode, samsungEventId, verificationType, listener).start();
  }

  public static void prepareForWebUnbind(int requestCode, @NonNull String samsungEventId, int verificationType, @NonNull IAuthenticateListener listener) {
    new PrepareWebUnbind(requestCode, samsungEventId, verificationType, listener).start();
  }

  public static void register(int requestCode, int verificationType, @NonNull String prepareToken, @Nullable byte[] data, @NonNull IAuthenticateListener listener) {
    new Register(requestCode, verificationType, prepareToken, data, listener).start();
  }

  public static void simpleLogIn(int requestCode, @NonNull PartnerInfo partnerInfo, int verificationType, @NonNull String prepareToken, @Nullable byte[] data, @NonNull IAuthenticateListener listener) {
    // The log-in and web operations take a PartnerInfo in addition to the prepare token.
    new SimpleLogIn(requestCode, partnerInfo, verificationType, prepareToken, data, listener).start();
  }

  public static void webAuthenticate(int requestCode, @NonNull PartnerInfo partnerInfo, int verificationType, @NonNull String prepareToken, @Nullable byte[] data, @NonNull IAuthenticateListener listener) {
    new WebAuthenticate(requestCode, partnerInfo, verificationType, prepareToken, data, listener).start();
  }

  public static void webBind(int requestCode, @NonNull PartnerInfo partnerInfo, int verificationType, @NonNull String prepareToken, @Nullable byte[] data, @NonNull IAuthenticateListener listener) {
    new WebBind(requestCode, partnerInfo, verificationType, prepareToken, data, listener).start();
  }

  public static void webUnbind(int requestCode, @NonNull PartnerInfo partnerInfo, int verificationType, @NonNull String prepareToken, @Nullable byte[] data, @NonNull IAuthenticateListener listener) {
    new WebUnbind(requestCode, partnerInfo, verificationType, prepareToken, data, listener).start();
  }
}
