/*
 * RsaCipherSelector subclass whose constructor passes the string up and then calls
 * LoggingSetup.init(); all instances share one logger.
 */
package app.logging;

import crypto.RsaCipherSelector;
import logger.AppLogger;
import logger.AppLoggerFactory;

public class TaggedException extends RsaCipherSelector {
    public static AppLogger log = AppLoggerFactory.getInstance().getLogger(TaggedException.class);

    public TaggedException(String str) {
        super(str);
        LoggingSetup.init();
    }
}
