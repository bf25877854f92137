package util;

import android.content.SharedPreferences;

import java.util.Map;

/**
 * Copies one map value into preferences as a string.
 */
public final class PreferenceWriter {

    /**
     * Puts map.get(key) as a string under prefKey and commits.
     */
    public static void copyToEditor(Map<String, Object> map, String key, SharedPreferences.Editor editor, String prefKey) {
        editor.putString(prefKey, String.valueOf(map.get(key))).commit();
    }
}
