/*
 * Type indicator passed to getValue so each template child reads as HashMap<String, Object>.
 */
package app.screens;

import java.util.HashMap;

import database.GenericTypeIndicator;

public final class HashMapListType extends GenericTypeIndicator<HashMap<String, Object>>{};
