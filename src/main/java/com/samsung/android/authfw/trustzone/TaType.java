/*
 * Two TA kinds; AbstractTzApp.borrowParcelFD takes one as its taType argument.
 */
package com.samsung.android.authfw.trustzone;

public enum TaType {
  Authenticator, Ese;
}
