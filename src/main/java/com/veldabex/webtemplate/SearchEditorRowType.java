/*
 * Tells getValue to return each editor row as a string-keyed HashMap.
 */
package com.veldabex.webtemplate;

import database.GenericTypeIndicator;

import java.util.HashMap;

public final class SearchEditorRowType extends GenericTypeIndicator<HashMap<String, Object>> {
}
