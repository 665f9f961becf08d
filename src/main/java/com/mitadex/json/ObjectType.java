/*
 * Type tags JSONObject uses to tell which payload a node holds.
 */
package com.mitadex.json;

public enum ObjectType {
	OBJECT, ARRAY, STRING, BOOLEAN, NUMBER, UNDEFINED, NULL
}
