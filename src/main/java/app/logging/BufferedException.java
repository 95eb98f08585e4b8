/*
 * PrivateKeySigner subclass whose constructor passes the string up, then calls LoggingSetup.init()
 * and gives the instance an empty ByteArrayOutputStream buffer; all instances share one logger.
 */
package app.logging;

import crypto.PrivateKeySigner;
import logger.AppLogger;
import logger.AppLoggerFactory;

import java.io.ByteArrayOutputStream;

public class BufferedException extends PrivateKeySigner {

    public static AppLogger log = AppLoggerFactory.getInstance().getLogger(BufferedException.class);
    public ByteArrayOutputStream buffer;

    public BufferedException(String str) {
        super(str);
        LoggingSetup.init();

        this.buffer = new ByteArrayOutputStream();
    }

}
