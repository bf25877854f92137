// Stand-in for the cloud storage progress listener.
package storage;

/** Hears a task's progress after each copied chunk (on the main looper). */
public interface OnProgressListener<T> {

    void onProgress(T snapshot);
}
