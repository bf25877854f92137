package com.veldabex.webtemplate;

import g6.l_2;

import java.util.HashMap;

/**
 * Type token for reading each row as a map.
 */
public final class SearchAllRowType extends l_2<HashMap<String, Object>> {
}
