package app.servicetask;

/** Told once when a service task is done. */
public interface TaskCompleteListener {
    void onComplete();
}
