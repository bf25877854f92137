// Stand-in for the cloud storage download task: copies an object to a local file.
package storage;

import java.io.File;

public class FileDownloadTask extends StorageTask<FileDownloadTask> {

    FileDownloadTask(StorageNode node, File object, File destination) {
        super(node, object, destination, node.missingMessage());
    }
}
