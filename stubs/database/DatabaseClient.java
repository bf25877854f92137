// Stand-in for the realtime database client: keeps one JSON tree in a file
// (database.json) in the app's files dir and tells value listeners about changes.
package database;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** The shared database client. Touches no Context until data is read or written. */
public class DatabaseClient {

    static final Gson GSON = new Gson();

    private static final String FILE_NAME = "database.json";
    private static final String PUSH_CHARS =
            "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final DatabaseClient INSTANCE = new DatabaseClient();

    /** Value listeners with the path they watch. */
    private final List<Object[]> valueListeners = new ArrayList<Object[]>();
    private final Random random = new Random();
    private long lastPushTime;
    private int pushCounter;

    private DatabaseClient() {
    }

    public static DatabaseClient getInstance() {
        return INSTANCE;
    }

    public DatabaseNode getReference(String path) {
        return new DatabaseNode(this, normalize(path));
    }

    /** Joins the non-empty segments of a path with "/"; the root is "". */
    static String normalize(String path) {
        StringBuilder out = new StringBuilder();
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            if (out.length() > 0) {
                out.append('/');
            }
            out.append(segment);
        }
        return out.toString();
    }

    /** A 20-char key: 8 chars of time, 4 of a per-millisecond counter, 8 random. */
    synchronized String newPushKey() {
        long now = System.currentTimeMillis();
        // Two keys made in the same millisecond differ here by a 4-char counter, with 8 random
        // chars after it; the Firebase client instead keeps 12 random chars and increments them,
        // so both give 20 chars.
        if (now <= lastPushTime) {
            now = lastPushTime;
            pushCounter++;
        } else {
            pushCounter = 0;
        }
        lastPushTime = now;
        StringBuilder key = new StringBuilder();
        appendBase64(key, now, 8);
        appendBase64(key, pushCounter, 4);
        for (int i = 0; i < 8; i++) {
            key.append(PUSH_CHARS.charAt(random.nextInt(64)));
        }
        return key.toString();
    }

    private static void appendBase64(StringBuilder out, long value, int digits) {
        for (int i = digits - 1; i >= 0; i--) {
            out.append(PUSH_CHARS.charAt((int) ((value >>> (6 * i)) & 63)));
        }
    }

    synchronized void addValueListener(String path, ValueEventListener listener) {
        valueListeners.add(new Object[] {path, listener});
        deliver(path, listener);
    }

    /** Posts the current value at path to the listener; the tree is read when the post runs. */
    void deliver(final String path, final ValueEventListener listener) {
        // The tree is read only when this post runs, so one snapshot can already hold writes made
        // after the event; Firebase hands each listener the value as it stood at that event.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JsonElement value;
                try {
                    value = readTree();
                } catch (IOException | JsonParseException e) {
                    listener.onCancelled(new DatabaseError("Could not read the database: " + e));
                    return;
                }
                String key = null;
                if (!path.isEmpty()) {
                    for (String segment : path.split("/")) {
                        value = value != null && value.isJsonObject()
                                ? value.getAsJsonObject().get(segment) : null;
                        key = segment;
                    }
                }
                listener.onDataChange(new DataSnapshot(key, value));
            }
        });
    }

    /** Sets each entry of values as a child of path (null removes it), writes the file, notifies. */
    synchronized Task<Void> updateChildren(String path, Map<String, Object> values) {
        TaskCompletionSource<Void> result = new TaskCompletionSource<Void>();
        try {
            JsonObject root = readTree();
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                String childPath = normalize(path + "/" + entry.getKey());
                String[] segments = childPath.split("/");
                JsonObject parent = root;
                for (int i = 0; i < segments.length - 1; i++) {
                    JsonElement next = parent.get(segments[i]);
                    if (next == null || !next.isJsonObject()) {
                        next = new JsonObject();
                        parent.add(segments[i], next);
                    }
                    parent = next.getAsJsonObject();
                }
                // Values are converted by Gson, which reads an object's fields, not by the
                // Firebase mapper, which uses public getters and fields.
                JsonElement value = GSON.toJsonTree(entry.getValue());
                if (value.isJsonNull()) {
                    parent.remove(segments[segments.length - 1]);
                } else {
                    parent.add(segments[segments.length - 1], value);
                }
            }
            writeTree(root);
        } catch (IOException | JsonParseException e) {
            result.setException(e);
            return result.getTask();
        }
        // Every listener on a related path hears each write, even when its own value did not
        // change; Firebase raises a value event only when the data under that listener changes.
        for (Object[] entry : valueListeners) {
            String watched = (String) entry[0];
            if (related(watched, path)) {
                deliver(watched, (ValueEventListener) entry[1]);
            }
        }
        result.setResult(null);
        return result.getTask();
    }

    /** True when one path is the other or lies under it. */
    private static boolean related(String a, String b) {
        return a.isEmpty() || b.isEmpty() || a.equals(b)
                || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    private static File file() {
        Context context = FirebaseApp.getInstance().getApplicationContext();
        return new File(context.getFilesDir(), FILE_NAME);
    }

    /** The whole tree; a missing or empty file is an empty tree. */
    private static JsonObject readTree() throws IOException {
        File file = file();
        if (!file.exists()) {
            return new JsonObject();
        }
        JsonElement tree;
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            tree = JsonParser.parseReader(reader);
        }
        if (tree.isJsonNull()) {
            return new JsonObject();
        }
        if (!tree.isJsonObject()) {
            throw new IOException(file + " does not hold a JSON object");
        }
        return tree.getAsJsonObject();
    }

    private static void writeTree(JsonObject tree) throws IOException {
        File file = file();
        file.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            GSON.toJson(tree, writer);
        }
    }
}
