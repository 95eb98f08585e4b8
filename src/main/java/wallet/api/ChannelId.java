/*
 * Four channel identifiers, each carrying a fixed string value exposed both through the field and
 * through getValue.
 */
package wallet.api;

public enum ChannelId {
    CHANNEL_ID_DIGITAL_KEY_MANAGE("On_DigitalKey_Management"),
    CHANNEL_ID_DIGITAL_KEY_USE("On_DigitalKey_Result"),
    CHANNEL_ID_DIGITAL_KEY_SECURITY("On_DigitalKey_Security"),
    CHANNEL_ID_SAMSUNG_PASS("On_Pass");

    public final String value;

    ChannelId(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
