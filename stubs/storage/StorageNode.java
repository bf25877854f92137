// Stand-in for the cloud storage reference: a path to an object file in the bucket folder.
package storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileNotFoundException;

/** A location in the bucket; "" is the bucket root. */
public class StorageNode {

    private final String path;

    StorageNode(String path) {
        this.path = path;
    }

    public StorageNode child(String name) {
        return new StorageNode(path.isEmpty() ? name : path + "/" + name);
    }

    /** Copies the object to the destination file, making its parent folders. */
    public FileDownloadTask getFile(Uri destination) {
        return new FileDownloadTask(this, objectFile(), new File(destination.getPath()));
    }

    /** Copies the local file into the object. */
    public UploadTask putFile(Uri source) {
        return new UploadTask(this, new File(source.getPath()), objectFile());
    }

    /** Succeeds with the object's file URI when the object exists, else fails. */
    public Task<Uri> getDownloadUrl() {
        TaskCompletionSource<Uri> result = new TaskCompletionSource<Uri>();
        File file = objectFile();
        if (file.isFile()) {
            result.setResult(Uri.fromFile(file));
        } else {
            result.setException(new FileNotFoundException(missingMessage()));
        }
        return result.getTask();
    }

    String missingMessage() {
        return "Object does not exist: " + path;
    }

    File objectFile() {
        File bucket = StorageClient.bucketDir();
        return path.isEmpty() ? bucket : new File(bucket, path);
    }
}
