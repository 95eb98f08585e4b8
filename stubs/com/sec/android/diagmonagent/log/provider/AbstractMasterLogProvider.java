// Stand-in for the device diagnostics agent's SDK (DiagMon): the log provider of the app that owns
// the service (see AbstractLogProvider).
package com.sec.android.diagmonagent.log.provider;

public abstract class AbstractMasterLogProvider extends AbstractLogProvider {
}
