package message;

/**
 * A CMP failure bit by its number, for messages about bits that have no name here.
 */
public class FailureInfo {

    private final int bit;

    public FailureInfo(int bit) {
        this.bit = bit;
    }

    @Override
    public String toString() {
        return "failInfo bit " + bit;
    }
}
