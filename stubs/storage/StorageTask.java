// Stand-in for the cloud storage task base: copies one file to another on the main looper
// and tells progress, success and failure listeners.
package storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A copy that starts when the main looper runs next, so listeners added right after the call
 * hear everything. Progress is told after each 8 KiB chunk; listeners added after the end hear
 * the end at once (posted).
 */
public abstract class StorageTask<S extends StorageTask<S>> {

    private static final int CHUNK = 8 * 1024;

    /** How far a task has got. */
    public static class TaskSnapshot {

        /**
         * This snapshot holds only the node and the two byte counts, unlike the real storage
         * snapshots, which also give the task and its error, and for uploads the metadata.
         */
        private final StorageNode storage;
        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(StorageNode storage, long bytesTransferred, long totalByteCount) {
            this.storage = storage;
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }

        /** The node the task ran on. */
        public StorageNode getStorage() {
            return storage;
        }
    }

    private final StorageNode node;
    private final File source;
    private final File target;
    private final String missingMessage;
    private final List<OnSuccessListener<? super TaskSnapshot>> successListeners =
            new ArrayList<OnSuccessListener<? super TaskSnapshot>>();
    private final List<OnFailureListener> failureListeners = new ArrayList<OnFailureListener>();
    private final List<OnProgressListener<? super TaskSnapshot>> progressListeners =
            new ArrayList<OnProgressListener<? super TaskSnapshot>>();
    private boolean ended;
    private TaskSnapshot result;
    private Exception error;

    /** Starts (posted) copying source to target; a missing source fails with missingMessage. */
    StorageTask(StorageNode node, File source, File target, String missingMessage) {
        this.node = node;
        this.source = source;
        this.target = target;
        this.missingMessage = missingMessage;
        post(new Runnable() {
            @Override
            public void run() {
                copy();
            }
        });
    }

    public S addOnSuccessListener(final OnSuccessListener<? super TaskSnapshot> listener) {
        if (!ended) {
            successListeners.add(listener);
        } else if (error == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(result);
                }
            });
        }
        return self();
    }

    public S addOnFailureListener(final OnFailureListener listener) {
        if (!ended) {
            failureListeners.add(listener);
        } else if (error != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(error);
                }
            });
        }
        return self();
    }

    public S addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        if (!ended) {
            progressListeners.add(listener);
        }
        return self();
    }

    @SuppressWarnings("unchecked")
    private S self() {
        return (S) this;
    }

    /**
     * The whole copy, reading and writing every chunk, runs on the main looper thread, unlike the
     * real storage client, which moves bytes on background threads and only calls listeners on the
     * main thread.
     */
    private void copy() {
        try {
            if (!source.isFile()) {
                throw new FileNotFoundException(missingMessage);
            }
            long total = source.length();
            long done = 0;
            File parent = target.getAbsoluteFile().getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (InputStream in = new FileInputStream(source);
                    OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[CHUNK];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                    done += read;
                    TaskSnapshot progress = new TaskSnapshot(node, done, total);
                    for (OnProgressListener<? super TaskSnapshot> listener
                            : new ArrayList<OnProgressListener<? super TaskSnapshot>>(progressListeners)) {
                        listener.onProgress(progress);
                    }
                }
            }
            ended = true;
            result = new TaskSnapshot(node, done, total);
            for (OnSuccessListener<? super TaskSnapshot> listener
                    : new ArrayList<OnSuccessListener<? super TaskSnapshot>>(successListeners)) {
                listener.onSuccess(result);
            }
        } catch (IOException e) {
            ended = true;
            error = e;
            for (OnFailureListener listener : new ArrayList<OnFailureListener>(failureListeners)) {
                listener.onFailure(e);
            }
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
