package support;

/** Empty marker interface. */
public interface Marker {

}
