/*
 * Same HashMap<String, Object> indicator as HashMapListType; TemplatesLoadListener uses this one.
 */
package app.screens;

import java.util.HashMap;

import database.GenericTypeIndicator;

public final class HashMapTypeToken extends GenericTypeIndicator<HashMap<String, Object>> {
}
