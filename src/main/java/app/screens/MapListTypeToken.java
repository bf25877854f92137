package app.screens;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This empty subclass keeps the full generic list type in its superclass signature, where it can
 * be read at runtime.
 */
public final class MapListTypeToken extends o7.a_2<ArrayList<HashMap<String, Object>>> {}
