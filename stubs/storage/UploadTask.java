// Stand-in for the cloud storage upload task: copies a local file into an object.
package storage;

import java.io.File;

public class UploadTask extends StorageTask<UploadTask> {

    UploadTask(StorageNode node, File source, File object) {
        super(node, source, object, "File does not exist: " + source);
    }
}
