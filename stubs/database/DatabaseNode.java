// Stand-in for the realtime database reference: a path in the JSON tree kept by DatabaseClient.
package database;

import com.google.android.gms.tasks.Task;

import java.util.Map;

/** A location in the database tree; "" is the root. */
public class DatabaseNode {

    private final DatabaseClient client;
    private final String path;

    DatabaseNode(DatabaseClient client, String path) {
        this.client = client;
        this.path = path;
    }

    public DatabaseNode child(String key) {
        return new DatabaseNode(client, DatabaseClient.normalize(path + "/" + key));
    }

    /** A child with a new key; later keys sort after earlier ones. */
    public DatabaseNode push() {
        return child(client.newPushKey());
    }

    /** The last path segment, or null for the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** This node: children are always given in key order. */
    public DatabaseNode orderByKey() {
        return this;
    }

    /** Delivers the current value now (posted) and again after every related write. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        client.addValueListener(path, listener);
        return listener;
    }

    /** Delivers the current value once (posted). */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        client.deliver(path, listener);
    }

    /** Sets each key of values as a child of this node; other children stay. */
    public Task<Void> updateChildren(Map<String, Object> values) {
        return client.updateChildren(path, values);
    }
}
