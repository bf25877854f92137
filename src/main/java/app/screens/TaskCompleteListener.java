/*
 * Completion callback for a Task<Void> that does nothing, whether the task succeeded or failed.
 */
package app.screens;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TaskCompleteListener implements OnCompleteListener<Void> {

    @Override
    public final void onComplete(Task<Void> task) {
    }
}
