package reactive.flow;

/**
 * A marker type: it declares no members.
 */
public interface P7SignInfoAccessTag {
}
