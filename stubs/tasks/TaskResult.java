package tasks;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the app store's in-app review service (not rebuilt): a task that completes with a result or an error, and tells its listeners. */
public class TaskResult<T> {
    public interface Listener {
        void onComplete(TaskResult<?> task);
    }

    private final List<Listener> listeners = new ArrayList<>();
    private boolean complete;
    private Exception error;

    public void setResult(T result) {
        complete();
    }

    public void setError(Exception error) {
        this.error = error;
        complete();
    }

    public boolean isSuccessful() {
        return complete && error == null;
    }

    public TaskResult<T> addListener(Listener listener) {
        if (complete) {
            listener.onComplete(this);
        } else {
            listeners.add(listener);
        }
        return this;
    }

    private void complete() {
        complete = true;
        for (Listener listener : listeners) {
            listener.onComplete(this);
        }
        listeners.clear();
    }
}
