package app.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * class that gets an exception message with a given message id, depending on a given language and
 * country. It uses resource bundles to load the message.<br>
 **/

public abstract class Messages {

    /**
     * name of message file
     */
    public static String bundleBaseName = "com/sg/openews/api/exception/resource/openews";

    /**
     * resource bundle that holds the messages
     */
    public static ResourceBundle bundle;

    /**
     * is true if bundle already loaded
     */
    public static boolean initialized = false;

    /**
     * default country specializing the bundle to load
     */
    public static String defaultCountry = "EN";

    /**
     * default language specializing the bundle to load
     */
    public static String defaultLanguage = "en";

    /**
     * last country specializing the bundle
     */
    public static String country;

    /**
     * last language specializing the bundle
     */
    public static String language;

    /**
     * loads the bundle for the given language and country<br>
     * <code>language</code>: language to use with the loaded messages.<br>
     * <code>country</code>: country to use with the loaded messages.<br>
     */
    public static void loadBundle(String language, String country) {
        // do nothing if bundle already loaded except for changed locale
        if (Messages.initialized && language.equals(Messages.language) && country.equals(Messages.country)) {
            return;
        }

        // A null or empty part replaces both parts with the defaults, so ("de", "") loads the
        // default locale rather than German alone.
        if (language == null || country == null || language.length() <= 0 || country.length() <= 0) {
            Messages.language = Messages.defaultLanguage;
            Messages.country = Messages.defaultCountry;
        } else {
            Messages.language = language;
            Messages.country = country;
        }
        // Language and country are updated before the lookup, so they already hold the new values
        // if getBundle throws MissingResourceException.
        Locale locale = new Locale(Messages.language, Messages.country);
        Messages.bundle = ResourceBundle.getBundle(Messages.bundleBaseName, locale);
    }

    /**
     * Sets the locale of the messages.<br>
     * <code>language</code>: the ISO code of the language used for message resources.<br>
     * <code>country</code>: the ISO code of the country used for message resources.<br>
     */
    public static synchronized void setLocale(String language, String country) {
        // A null part falls back to the matching part of the JVM default locale, and each part is
        // resolved on its own.
        defaultLanguage = language;
        if (language == null) {
            defaultLanguage = Locale.getDefault().getLanguage();
        }
        defaultCountry = country;
        if (country == null) {
            defaultCountry = Locale.getDefault().getCountry();
        }

        // The new defaults are loaded at once and replace the current bundle.
        loadBundle(defaultLanguage, defaultCountry);
    }

    /**
     * Returns the translated message for the given id, or the id itself if none is found.<br>
     * <code>message id</code>: id of format of the translated message.<br>
     */
    public static String getMessage(String key) {

        // The first lookup loads the bundle lazily from the current defaults.
        if (bundle == null) {
            setLocale(defaultLanguage, defaultCountry);
        }

        String translatedMessageText = key;

        // Any Throwable, including MissingResourceException, leaves the key itself as the result.
        try {
            translatedMessageText = bundle.getString(key);
        } catch (Throwable e) {
        } // if not found throws a MissingResourceExpection
        return translatedMessageText;
    }

    /**
     * Returns the translated message for the given id, formatted with an Exception's message.<br>
     * <code>message_id</code>: id of format of the translated message.<br>
     * <code>e</code>: if mentioned in the format string, the message of this Exception is inserted
     * into the translated message.<br>
     */
    public static String formatMessage(String messageID, Exception e) {

        if (bundle == null) {
            setLocale(defaultLanguage, defaultCountry);
        }

        String translatedMessageText;

        try {
            // The exception message fills {0}, so the pattern "Failed: {0}" with message "timeout"
            // gives "Failed: timeout".
            Object[] obj = { e.getMessage() };

            translatedMessageText = MessageFormat.format(bundle.getString(messageID), obj);

        } catch (Throwable t) {
            // This is reached when the ID is missing or the pattern cannot be formatted.
            translatedMessageText = "No message with ID \"" + messageID + "\" found in resource bundle \""
                    + bundleBaseName + "\". " + "Original Exception was a " + e.getClass().getName() + " and message "
                    + e.getMessage();
        }

        return translatedMessageText;
    }

}
