package tasks;

/** Stand-in for the app store's in-app review service (not rebuilt): the side of a task that completes it. */
public class TaskSource<T> {
    public final TaskResult<T> task = new TaskResult<>();

    public void setResult(T result) {
        task.setResult(result);
    }
}
