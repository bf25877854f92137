/*
 * Supplies Gson with the full generic list-of-maps type for deserialization.
 */
package app.screens;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

public final class MapListTypeToken extends TypeToken<ArrayList<HashMap<String, Object>>> {}
