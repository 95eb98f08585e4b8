package listener;

/**
 * An entry of the bounded log queue (logging.LogQueue).
 */
public class LogEntry {
}
