package app.screens;

import java.util.HashMap;

import g6.l_2;

/**
 * A concrete subclass keeps HashMap<String, Object> in its class signature, where the type
 * argument stays readable.
 */
public final class HashMapTypeToken extends l_2<HashMap<String, Object>> {
}
