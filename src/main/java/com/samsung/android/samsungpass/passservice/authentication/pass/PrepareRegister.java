/*
 * Prepare step for registration, with FIDO operation type "Reg" and transaction type PASS_REG. It
 * continues at event 7 after the access token refresh, with no Samsung event id set.
 */
package com.samsung.android.samsungpass.passservice.authentication.pass;

import com.samsung.android.samsungpass.passservice.authentication.IAuthenticateListener;
import com.samsung.android.samsungpass.passservice.common.net.samsungpass.SamsungPassNetworkOperations;

import androidx.annotation.NonNull;

public class PrepareRegister
        extends PrepareOperation
{
  private static final String TAG = PrepareRegister.class.getSimpleName();

  public PrepareRegister(int requestCode, int verificationType, @NonNull IAuthenticateListener listener)
  {
    super(requestCode, verificationType, listener);
  }

  @Override
  public String getFidoOperationType()
  {
    return "Reg";
  }

  @Override
  public int getStartEvent()
  {
    // Always 7, the same as PrepareAuthenticate without an event id.
    return 7;
  }

  @Override
  @NonNull
  public String getTag()
  {
    return TAG;
  }

  @Override
  public SamsungPassNetworkOperations.TransactionType getTransactionType()
  {
    return SamsungPassNetworkOperations.TransactionType.PASS_REG;
  }
}
