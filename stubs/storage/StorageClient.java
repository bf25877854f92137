// Stand-in for the cloud storage client: objects are files under <filesDir>/storage/<bucket>/.
package storage;

import android.net.Uri;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.io.IOException;

/**
 * The shared storage client. Touches no Context until an object is used. The bucket is the
 * FirebaseApp's storage bucket, or "default" when it has none.
 */
public class StorageClient {

    private static final StorageClient INSTANCE = new StorageClient();

    private StorageClient() {
    }

    public static StorageClient getInstance() {
        return INSTANCE;
    }

    public StorageNode getReference(String path) {
        return new StorageNode(path);
    }

    /**
     * Accepts {@code gs://<bucket>/<path>} and the file URI of an object (as given by
     * getDownloadUrl), both in the current bucket.
     */
    public StorageNode getReferenceFromUrl(String url) {
        if (url.startsWith("gs://")) {
            String rest = url.substring("gs://".length());
            int slash = rest.indexOf('/');
            String bucket = slash < 0 ? rest : rest.substring(0, slash);
            if (bucket.equals(bucketName())) {
                return new StorageNode(slash < 0 ? "" : rest.substring(slash + 1));
            }
        } else if (url.startsWith("file:")) {
            String filePath = Uri.parse(url).getPath();
            try {
                String bucketPath = bucketDir().getCanonicalPath();
                String objectPath = filePath == null ? "" : new File(filePath).getCanonicalPath();
                if (objectPath.equals(bucketPath)) {
                    return new StorageNode("");
                }
                if (objectPath.startsWith(bucketPath + File.separator)) {
                    return new StorageNode(objectPath.substring(bucketPath.length() + 1));
                }
            } catch (IOException e) {
                throw new IllegalArgumentException("Not a storage URL: " + url, e);
            }
        }
        throw new IllegalArgumentException("Not a storage URL: " + url);
    }

    static String bucketName() {
        String bucket = FirebaseApp.getInstance().getOptions().getStorageBucket();
        return bucket == null || bucket.isEmpty() ? "default" : bucket;
    }

    /** The folder holding the current bucket's objects. */
    static File bucketDir() {
        File filesDir = FirebaseApp.getInstance().getApplicationContext().getFilesDir();
        return new File(new File(filesDir, "storage"), bucketName());
    }
}
