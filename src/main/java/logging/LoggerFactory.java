package logging;

/**
 * Hands out the toolkit's loggers, one per class.
 */
public class LoggerFactory {
    private static final LoggerFactory INSTANCE = new LoggerFactory();

    public static LoggerFactory getInstance() {
        return INSTANCE;
    }

    public Logger getLogger(Class<?> cls) {
        String name = cls.getSimpleName();
        // Android log tags longer than 23 characters are refused on older releases.
        return new Logger(name.length() > 23 ? name.substring(0, 23) : name);
    }
}
