package app.screens;

/**
 * Finishes a downloaded update; TaskCompleteListener hears the end.
 */
public final class UiThreadRunnable implements Runnable {
    public final UiThreadTask task;

    public UiThreadRunnable(UiThreadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.manager.completeUpdate().addOnCompleteListener(new TaskCompleteListener());
    }
}
