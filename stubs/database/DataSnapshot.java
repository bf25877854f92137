// Stand-in for the realtime database snapshot: a key and a JSON value read from the tree.
package database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The value at one node when it was read; the value is null when the node is missing. */
public class DataSnapshot {

    private final String key;
    private final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value;
    }

    /** The children in key order; none when the value is missing or not an object. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<DataSnapshot>();
        if (value != null && value.isJsonObject()) {
            JsonObject object = value.getAsJsonObject();
            Map<String, JsonElement> sorted = new TreeMap<String, JsonElement>();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                sorted.put(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, JsonElement> entry : sorted.entrySet()) {
                children.add(new DataSnapshot(entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    public String getKey() {
        return key;
    }

    /** The value converted with Gson to the indicator's type; null when missing. */
    public <T> T getValue(GenericTypeIndicator<T> indicator) {
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return DatabaseClient.GSON.fromJson(value, indicator.getType());
    }
}
