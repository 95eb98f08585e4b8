package com.sec.android.diagmonagent.log.provider;

/**
 *
 * Abstract class for Slave Provider
 *
 */
public abstract class AbstractSlaveLogProvider extends AbstractLogProvider {

}
