/*
 * Integer ids for data-binding variables, one per name and all distinct, used to set or notify a
 * binding variable by id. The id 0 named _all stands for every property at once. Names that differ
 * only in case, such as autoFill and autofill or viewModel and viewmodel, are separate variables
 * with separate ids.
 */
package com.samsung.android.samsungpass;

public class BR {

    public static final int _all = 0;

    public static final int addressItem = 1;

    public static final int appInfo = 2;

    public static final int autoFill = 3;

    public static final int autofill = 4;

    public static final int cert = 5;

    public static final int clickListener = 6;

    public static final int debugData = 7;

    public static final int detailItem = 8;

    public static final int device = 9;

    public static final int fragment = 10;

    public static final int isInstalled = 11;

    public static final int item = 12;

    public static final int marketingName = 13;

    public static final int modelImage = 14;

    public static final int push = 15;

    public static final int scoreModel = 16;

    public static final int search = 17;

    public static final int searchText = 18;

    public static final int sign = 19;

    public static final int signInInfoAdd = 20;

    public static final int signInInfoHeader = 21;

    public static final int signInInfoItem = 22;

    public static final int viewModel = 23;

    public static final int viewmodel = 24;

    public static final int webItem = 25;
  
}
