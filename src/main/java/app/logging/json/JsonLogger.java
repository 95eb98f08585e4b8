package app.logging.json;

import app.logging.LogListener;

/**
 * JsonLogger - Interface for listening for events that should be logged
 */

public interface JsonLogger extends LogListener {

    }
