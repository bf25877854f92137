package app.screens;

import java.util.HashMap;

import g6.l_2;

/**
 * A concrete subclass keeps HashMap<String, Object> in its class signature for the per-child
 * conversion.
 */
public final class HashMapListType extends l_2<HashMap<String, Object>>{};
