package app.servicetask;

/** Listener a wallet SDK caller may hand to a service task. */
public interface ServiceTaskListener {
}
