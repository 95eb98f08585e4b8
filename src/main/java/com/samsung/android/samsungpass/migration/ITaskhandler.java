/*
 * Callbacks that a migration task invokes before and after its background work.
 */
package com.samsung.android.samsungpass.migration;

public interface ITaskhandler {
    void onPostExecute(Integer result);

    void onPreExecute();
}
