/*
 * Parses JSON text into a tree of nodes, lets callers build and edit such trees, and writes them
 * back out as indented JSON. Each node carries a type tag and at most one payload: text for
 * strings, numbers and booleans, a map for objects, or a list for arrays. The parsing constructor
 * drops tabs and line breaks, uses the brace and quote scanners to find where each member ends,
 * and recursively builds a child node from the text that starts at each value. An untyped node
 * turns into an object or array on its first put or insert, and stringify walks the tree
 * recursively, adding four spaces per level.
 */
package com.mitadex.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.management.openmbean.KeyAlreadyExistsException;

public class JSONObject {
	/**
	 * Starts as UNDEFINED; the parsing constructor checks this to tell whether the object or array
	 * branch already ran.
	 */
	private ObjectType type = ObjectType.UNDEFINED;
	/**
	 * When type is UNDEFINED, false marks a container-to-be and true marks a literal; insert and
	 * put refuse to convert a node when this is true.
	 */
	private boolean primitive;

	/**
	 * Unescaped text of a STRING, or the source spelling of a NUMBER or BOOLEAN, e.g. "1e3" stays
	 * "1e3".
	 */
	private String dataPrimitive;
	private HashMap<String, JSONObject> dataObject;
	private ArrayList<JSONObject> dataArray;

	/**
	 * Removes only ASCII spaces from the front, one at a time; other whitespace stays, e.g. "  :1"
	 * becomes ":1".
	 */
	private String stripLeadingSpaces(String input) {
		String output = input;
		while(output.startsWith(" ")) {
			output = output.substring(1);
		}
		return output;
	}
	/**
	 * Counts the consecutive backslashes just before index; an odd count means the character is
	 * escaped, e.g. a quote after two backslashes is not.
	 */
	private boolean isEscaped(String input, int index) {
		int backslashes = 0;
		while(index - backslashes > 0 && input.charAt(index - backslashes - 1) == '\\') backslashes++;
		return backslashes % 2 == 1;
	}
	/**
	 * Builds the body of a string literal without its quotes; control characters other than
	 * newline, return and tab become a backslash-u escape with four hex digits.
	 */
	private String escape(String input) {
		StringBuilder output = new StringBuilder();
		for(char c : input.toCharArray()) {
			if(c == '"' || c == '\\') output.append('\\').append(c);
			else if(c == '\n') output.append("\\n");
			else if(c == '\r') output.append("\\r");
			else if(c == '\t') output.append("\\t");
			else if(c < 0x20) output.append(String.format("\\u%04x", (int) c));
			else output.append(c);
		}
		return output.toString();
	}
	/**
	 * A backslash before n, r, t, b or f yields that control character; before u the next four
	 * characters are read as hex; any other escaped character, such as a quote or backslash, is
	 * kept as itself, and a trailing lone backslash is copied unchanged.
	 */
	private String unescape(String input) {
		StringBuilder output = new StringBuilder();
		for(int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			if(c == '\\' && i+1 < input.length()) {
				c = input.charAt(++i);
				if(c == 'u') {
					// i points at the u, so the digits are i+1 to i+4; after i += 4 the loop
					// increment moves past the last digit.
					c = (char) Integer.parseInt(input.substring(i+1, i+5), 16);
					i += 4;
				} else if(c == 'n') c = '\n';
				else if(c == 'r') c = '\r';
				else if(c == 't') c = '\t';
				else if(c == 'b') c = '\b';
				else if(c == 'f') c = '\f';
			}
			output.append(c);
		}
		return output.toString();
	}
	/**
	 * Expects input to start with the opening brace, so the count starts at 1 and scanning starts
	 * at 1; returns the index of the closing brace, or -1. Quotes toggle string mode so braces
	 * inside strings are skipped, e.g. {"a":"}"} returns 8, not 6.
	 */
	private int matchingBraceIndex(char openingBrace, char closingBrace, String input) {
		int openingBraces = 1;
		boolean inString = false;
		for(int i = 1; i < input.length(); i++) {
			// The toggle happens before the skip, so the closing quote flips string mode off and
			// is then checked as an ordinary character.
			if(input.charAt(i) == '"' && !isEscaped(input, i)) inString = !inString;
			if(inString) continue;
			if(input.charAt(i) == openingBrace && input.charAt(i-1) != '\\') {
				openingBraces++;
			}
			if(input.charAt(i) == closingBrace && input.charAt(i-1) != '\\') {
				openingBraces--;
				if(openingBraces == 0) return i;
			}
		}
		return -1;
	}
	/**
	 * Returns the first unescaped occurrence after index 0, used to find the closing quote when
	 * input starts with the opening one; -1 if none. No nesting is counted.
	 */
	private int matchingMarkIndex(char searchBrace, String input) {
			for(int i = 1; i < input.length(); i++) {
				if(input.charAt(i) == searchBrace
						&& !isEscaped(input, i))
					return i;
			}
			return -1;
	}
	/**
	 * Accepts digits plus sign, point and exponent characters without checking their order, so
	 * "1-2e" counts as one numeric run.
	 */
	private boolean isNumericChar(char input) {
		if(input >= '0' && input <= '9') {
			return true;
		} else if(input == '-' || input == '.' || input == '+' || input == 'e' || input == 'E') {
			return true;
		}
		return false;
	}
	/**
	 * Returns the length of the leading numeric run, e.g. "12,3" gives 2; -1 means the whole
	 * string is numeric, including the empty string, and callers treat it as "the value runs to
	 * the end".
	 */
	private int nextNonNumericChar(String input) {
		for(int i = 0; i < input.length(); i++) {
			if(!isNumericChar(input.charAt(i))) {
				return i;
			}
		}
		return -1;
	}
	/**
	 * Builds a node from the leading value of jsonString; any text after that value is ignored.
	 * Object and array are tried first, then the primitive fallback.
	 */
	public JSONObject(String jsonString) {
		// Trim whitespace
		String currentData;
		String followingData;

		String currentObjectID;
		JSONObject currentObject;

		String objectContents;
		String arrayContents;

		// Tabs, returns and newlines are removed everywhere, including inside string literals;
		// escaped sequences survive because they are two ordinary characters.
		jsonString = stripLeadingSpaces(
				jsonString.replaceAll("\t", "") // Remove all formatting whitespace
				.replaceAll("\n", "")
				.replaceAll("\r", "")
				);

		if(jsonString.startsWith("{")) {
			// Object
			this.primitive = false;
			this.type = ObjectType.OBJECT;
			// Text between the outer braces, e.g. { "a": 1 } gives "a": 1 with its trailing space
			// kept.
			objectContents = stripLeadingSpaces(jsonString.substring(1, matchingBraceIndex('{','}', jsonString)));
			this.dataObject = new HashMap<>();
			boolean moreObjects = true;
			// Relies on the leading spaces already being stripped, so { } counts as empty.
			if(objectContents.length() == 0) moreObjects = false; // Empty object
			while(moreObjects) {
				// The key runs from the first quote to the next unescaped quote; objectContents
				// starts with that quote because each pass strips spaces after the comma.
				currentObjectID = unescape(objectContents.substring(objectContents.indexOf('"')+1, matchingMarkIndex('"', objectContents)));

				// Skips past the key's closing quote, then past the colon and any spaces, leaving
				// currentData at the start of the value.
				currentData = objectContents.substring(matchingMarkIndex('"', objectContents)+1);
				currentData = stripLeadingSpaces(currentData.substring(currentData.indexOf(':')+1));
				followingData = "";

				// These branches only compute followingData, the text after this value, so the
				// loop can find the next comma; the value itself is parsed by the recursive call
				// below.
				if(currentData.startsWith("{")) {
					// Sub-Objects
					followingData = currentData.substring(matchingBraceIndex('{', '}', currentData)+1);
				} else if(currentData.startsWith("[")) {
					// Arrays
					followingData = currentData.substring(matchingBraceIndex('[', ']', currentData)+1);
				} else if(currentData.startsWith("\"")) {
					// Strings
					followingData = currentData.substring(matchingMarkIndex('"', currentData)+1);
				} else if(currentData.startsWith("null")) {
					// Null
					followingData = currentData.substring(4);
				} else if(currentData.startsWith("true")) {
					// True
					followingData = currentData.substring(4);
				} else if(currentData.startsWith("false")) {
					// False
					followingData = currentData.substring(5);
				} else {
					// Numbers
					int end = nextNonNumericChar(currentData);
					// -1 means the number reaches the end; currentData then starts with a numeric
					// character, not a comma, so the loop stops.
					if(end != -1) {
						followingData = currentData.substring(end);
					} else {
						followingData = currentData;
					}

				}

				followingData = stripLeadingSpaces(followingData);

				// The child gets all the remaining text but reads only its leading value.
				currentObject = new JSONObject(currentData);
				// A repeated key silently replaces the earlier value, unlike put, which throws.
				this.dataObject.put(currentObjectID, currentObject);

				// Anything other than a comma, normally the end of the contents, ends the loop.
				if(followingData.startsWith(",")) {
					moreObjects = true;
					objectContents = stripLeadingSpaces(followingData.substring(1));
				} else {
					moreObjects = false;
				}
			}
		}

		if(jsonString.startsWith("[")) {
			// Array
			this.primitive = false;
			this.type = ObjectType.ARRAY;
			// Same extraction as for objects, using square brackets.
			arrayContents = stripLeadingSpaces(jsonString.substring(1, matchingBraceIndex('[', ']', jsonString)));
			this.dataArray = new ArrayList<>();
			boolean moreObjects = true;
			if(arrayContents.length() == 0) moreObjects = false; // Empty Array
			while(moreObjects) {
				// Array elements have no key, so the current element starts at the front of
				// arrayContents.
				currentData = arrayContents;

				followingData = "";

				if(currentData.startsWith("{")) {
					// Sub-Objects
					followingData = currentData.substring(matchingBraceIndex('{', '}', currentData)+1);
				} else if(currentData.startsWith("[")) {
					// Arrays
					followingData = currentData.substring(matchingBraceIndex('[', ']', currentData)+1);
				} else if(currentData.startsWith("\"")) {
					// Strings
					followingData = currentData.substring(matchingMarkIndex('"', currentData)+1);
				} else if(currentData.startsWith("null")) {
					// Null
					followingData = currentData.substring(4);
				} else if(currentData.startsWith("true")) {
					// True
					followingData = currentData.substring(4);
				} else if(currentData.startsWith("false")) {
					// False
					followingData = currentData.substring(5);
				} else {
					// Numbers
					int end = nextNonNumericChar(currentData);
					if(end != -1) {
						followingData = currentData.substring(end);
					} else {
						followingData = currentData;
					}

				}

				followingData = stripLeadingSpaces(followingData);

				// arrayContents equals currentData here; the child reads only the leading element.
				currentObject = new JSONObject(arrayContents);
				this.dataArray.add(currentObject);

				if(followingData.startsWith(",")) {
					moreObjects = true;
					arrayContents = stripLeadingSpaces(followingData.substring(1));
				} else {
					moreObjects = false;
				}
			}
		}

		// Reached only when neither the object nor the array branch ran.
		if(this.type == ObjectType.UNDEFINED) {
			// String, Number, or Value
			if(jsonString.startsWith("\"")) {
				this.primitive = true;
				this.type = ObjectType.STRING;
				// The quoted body up to the next unescaped quote is unescaped, so a
				// backslash-escaped quote inside it ends up as a plain quote.
				this.dataPrimitive = unescape(jsonString.substring(1, matchingMarkIndex('"', jsonString)));
			} else {
				if(jsonString.startsWith("null")) {
					this.primitive = true;
					this.type = ObjectType.NULL;
				} else if(jsonString.startsWith("true")) {
					this.primitive = true;
					this.type = ObjectType.BOOLEAN;
					this.dataPrimitive = "true";
				} else if(jsonString.startsWith("false")) {
					this.primitive = true;
					this.type = ObjectType.BOOLEAN;
					this.dataPrimitive = "false";
				} else {
					// Every other input lands here; the leading numeric run becomes the stored
					// text, e.g. 42} gives "42".
					this.primitive = true;
					this.type = ObjectType.NUMBER;
					int end = nextNonNumericChar(jsonString);
					if(end != -1) {
						this.dataPrimitive = jsonString.substring(0, end);
					} else {
						this.dataPrimitive = jsonString;
					}
				}
			}
		}
	}

	/**
	 * Untyped, non-primitive node that becomes an object or array on its first put, insert or
	 * push.
	 */
	public JSONObject() {
		this.primitive = false;
		this.type = ObjectType.UNDEFINED;
	}

	/**
	 * Creates an empty container or a null node; STRING, NUMBER and BOOLEAN throw because they
	 * need a value. Passing null gives an UNDEFINED node with primitive true, which put and insert
	 * refuse to convert.
	 */
	public JSONObject(ObjectType objectType) {
		this.type = objectType;
		if(objectType == ObjectType.ARRAY) {
			this.primitive = false;
			this.dataArray = new ArrayList<>();
		} else if(objectType == ObjectType.OBJECT) {
			this.primitive = false;
			this.dataObject = new HashMap<>();
		} else if(objectType == ObjectType.NULL) {
			this.primitive = true;
		} else if(objectType == null) {
			this.primitive = true;
			this.type = ObjectType.UNDEFINED;
		} else if(objectType == ObjectType.UNDEFINED) {
			this.primitive = false;
		} else {
			throw new IllegalArgumentException("Cannot make a blank literal type");
		}
	}

	/**
	 * Built through the no-argument constructor and retagged, so no map or list is allocated.
	 */
	public static JSONObject nullObject() {
		JSONObject returnObj = new JSONObject();
		returnObj.primitive = true;
		returnObj.type = ObjectType.NULL;
		return returnObj;
	}

	/**
	 * A Java null becomes a JSON null node, not an empty string.
	 */
	public static JSONObject from(String primitive) {
		if(primitive == null) return JSONObject.nullObject();
		JSONObject returnObj = new JSONObject();
		returnObj.primitive = true;
		returnObj.dataPrimitive = primitive;
		returnObj.type = ObjectType.STRING;
		return returnObj;
	}

	/**
	 * Stores decimal text, e.g. -5 becomes "-5".
	 */
	public static JSONObject from(long primitive) {
		JSONObject returnObj = new JSONObject();
		returnObj.primitive = true;
		returnObj.dataPrimitive = String.valueOf(primitive);
		returnObj.type = ObjectType.NUMBER;

		return returnObj;
	}

	public static JSONObject from(int primitive) {
		return JSONObject.from((long) primitive);
	}

	/**
	 * Stores the character's numeric code, e.g. 'A' becomes the number 65, not a string.
	 */
	public static JSONObject from(char primitive) {
		return JSONObject.from((long) primitive);
	}

	/**
	 * Uses Java's double formatting, e.g. 1.0 gives "1.0" and 1e20 gives "1.0E20".
	 */
	public static JSONObject from(double primitive) {
		JSONObject returnObj = new JSONObject();
		returnObj.primitive = true;
		returnObj.dataPrimitive = String.valueOf(primitive);
		returnObj.type = ObjectType.NUMBER;

		return returnObj;
	}

	/**
	 * Widening to double exposes float rounding, e.g. 0.1f is stored as 0.10000000149011612.
	 */
	public static JSONObject from(float primitive) {
		return JSONObject.from((double) primitive);
	}

	public static JSONObject from(boolean primitive) {
		JSONObject returnObj = new JSONObject();
		returnObj.primitive = true;
		returnObj.dataPrimitive = String.valueOf(primitive);
		returnObj.type = ObjectType.BOOLEAN;

		return returnObj;
	}

	/**
	 * Each insert overload wraps the value with from and delegates to the JSONObject version.
	 */
	public void insert(int index, String object) {
		this.insert(index, JSONObject.from(object));
	}
	public void insert(int index, int object) {
		this.insert(index, JSONObject.from(object));
	}	
	public void insert(int index, long object) {
		this.insert(index, JSONObject.from(object));
	}
	public void insert(int index, boolean object) {
		this.insert(index, JSONObject.from(object));
	}
	public void insert(int index, float object) {
		this.insert(index, JSONObject.from(object));
	}
	public void insert(int index, double object) {
		this.insert(index, JSONObject.from(object));
	}
	public void insert(int index, char object) {
		this.insert(index, JSONObject.from(object));
	}
	/**
	 * ArrayList.add shifts later elements and requires 0 <= index <= size. An untyped
	 * non-primitive node becomes an empty array first, so only index 0 is valid then; every other
	 * type throws IllegalStateException.
	 */
	public void insert(int index, JSONObject object) {
		if(this.type == ObjectType.ARRAY) {
			this.dataArray.add(index, object);
		} else if(this.type == ObjectType.OBJECT) {
			throw new IllegalStateException("Cannot treat object as an array");
		} else if(this.type == ObjectType.UNDEFINED){
			if(this.primitive)
				throw new IllegalStateException("Cannot treat literal as an array");
			else {
				this.type = ObjectType.ARRAY;
				this.dataArray = new ArrayList<JSONObject>();
				this.dataArray.add(index, object);
			}
		} else {
			throw new IllegalStateException("Cannot treat literal as an array");
		}
	}

	/**
	 * Each push overload wraps the value with from and delegates.
	 */
	public void push(String object) {
		this.push(JSONObject.from(object));
	}
	public void push(int object) {
		this.push(JSONObject.from(object));
	}
	public void push(long object) {
		this.push(JSONObject.from(object));
	}
	public void push(boolean object) {
		this.push(JSONObject.from(object));
	}
	public void push(float object) {
		this.push(JSONObject.from(object));
	}
	public void push(double object) {
		this.push(JSONObject.from(object));
	}
	public void push(char object) {
		this.push(JSONObject.from(object));
	}
	/**
	 * Appends by inserting at size; for any other type index 0 is passed, which converts an
	 * untyped node whose list starts empty, or makes insert throw.
	 */
	public void push(JSONObject object) {
		if(this.type == ObjectType.ARRAY) {
			this.insert(this.dataArray.size(), object);
		} else {
			this.insert(0, object);
		}
	}

	/**
	 * Each put overload wraps the value with from and delegates.
	 */
	public void put(String key, String object) throws KeyAlreadyExistsException{
		this.put(key, JSONObject.from(object));
	}
	public void put(String key, int object) throws KeyAlreadyExistsException{
		this.put(key, JSONObject.from(object));
	}
	public void put(String key, long object) throws KeyAlreadyExistsException{
		this.put(key, JSONObject.from(object));
	}
	public void put(String key, boolean object) throws KeyAlreadyExistsException{
		this.put(key, JSONObject.from(object));
	}
	public void put(String key, float object) throws KeyAlreadyExistsException{
		this.put(key, JSONObject.from(object));
	}
	public void put(String key, double object) throws KeyAlreadyExistsException{
		this.put(key, JSONObject.from(object));
	}
	public void put(String key, char object) throws KeyAlreadyExistsException{
		this.put(key, JSONObject.from(object));
	}
	/**
	 * Rejects a key that is already present; to replace a value, remove the key first. An untyped
	 * non-primitive node becomes an object holding this first entry.
	 */
	public void put(String key, JSONObject object) throws KeyAlreadyExistsException{
		if(this.type == ObjectType.OBJECT) {
			if(this.dataObject.containsKey(key))
				throw new KeyAlreadyExistsException();
			else this.dataObject.put(key, object);
		} else if(this.type == ObjectType.ARRAY) {
			throw new IllegalStateException("Cannot treat array as a dictionary");
		} else if(this.type == ObjectType.UNDEFINED){
			if(this.primitive)
				throw new IllegalStateException("Cannot treat literal as a dictionary");
			else {
				this.type = ObjectType.OBJECT;
				this.dataObject = new HashMap<String, JSONObject>();
				this.dataObject.put(key, object);
			}
		} else {
			throw new IllegalStateException("Cannot treat literal as a dictionary");
		}
	}

	/**
	 * ArrayList.remove shifts later elements down and throws for an index out of range.
	 */
	public void remove(int index) {
		if(this.type == ObjectType.ARRAY) {
			this.dataArray.remove(index);
		} else {
			throw new IllegalStateException("This object is not an array");
		}
	}

	/**
	 * Removing a key that is absent leaves the map unchanged.
	 */
	public void remove(String key) {
		if(this.type == ObjectType.OBJECT) {
			this.dataObject.remove(key);
		} else {
			throw new IllegalStateException("This object is not a dictionary");
		}
	}

	public JSONObject get(int index) {
		if(this.type == ObjectType.ARRAY) {
			return this.dataArray.get(index);
		} else {
			throw new IllegalStateException("This object is not an array");
		}
	}

	/**
	 * Returns Java null for an absent key, which differs from a JSON null node as reported by
	 * isNull.
	 */
	public JSONObject get(String key) {
		if(this.type == ObjectType.OBJECT) {
			return this.dataObject.get(key);
		} else {
			throw new IllegalStateException("This object is not a dictionary");
		}
	}

	public ObjectType getType() {
		return this.type;
	}

	@Override
	public String toString() {
		return this.stringify();
	}

	/**
	 * Returns null for non-strings instead of throwing, unlike the other as methods.
	 */
	public String asString() {
		if(this.type == ObjectType.STRING) {
			return this.dataPrimitive;
		} else {
			return null;
		}
	}

	/**
	 * Parses the stored text on each call; text such as "1.5" or "1e3" makes Long.parseLong throw
	 * NumberFormatException.
	 */
	public long asLong() {
		if(this.type == ObjectType.NUMBER) {
			return Long.parseLong(this.dataPrimitive);
		} else {
			throw new IllegalStateException("This object is not a number");
		}
	}

	/**
	 * Same as asLong, and it also throws for values outside the int range.
	 */
	public int asInt() {
		if(this.type == ObjectType.NUMBER) {
			return Integer.parseInt(this.dataPrimitive);
		} else {
			throw new IllegalStateException("This object is not a number");
		}
	}

	public double asDouble() {
		if(this.type == ObjectType.NUMBER) {
			return Double.parseDouble(this.dataPrimitive);
		} else {
			throw new IllegalStateException("This object is not a number");
		}
	}

	public float asFloat() {
		if(this.type == ObjectType.NUMBER) {
			return Float.parseFloat(this.dataPrimitive);
		} else {
			throw new IllegalStateException("This object is not a number");
		}
	}

	/**
	 * Stored boolean text is always "true" or "false", as set by from and the parser.
	 */
	public boolean asBoolean() {
		if(this.type == ObjectType.BOOLEAN) {
			return Boolean.parseBoolean(this.dataPrimitive);
		} else {
			throw new IllegalStateException("This object is not a boolean");
		}
	}

	public boolean isNull() {
		return this.type == ObjectType.NULL;
	}

	/**
	 * Key order follows HashMap iteration, not insertion or source order.
	 */
	public String[] keys() {
		if(this.type == ObjectType.OBJECT) {
			return this.dataObject.keySet().toArray(new String[0]);
		} else {
			throw new IllegalStateException("This object is not a dictionary");
		}
	}

	/**
	 * Counts array elements only; an untyped node reports 0 and every other type throws.
	 */
	public int size() {
		if(this.type == ObjectType.ARRAY) {
			return this.dataArray.size();
		} else if(this.type == ObjectType.UNDEFINED) {
			return 0;
		} else {
			throw new IllegalStateException("This object is not an array");
		}
	}

	public static JSONObject parse(String jsonString) {
		return new JSONObject(jsonString);
	}

	public String stringify() {
		return stringify(0);
	}

	/**
	 * indentationLevel is this node's depth, four spaces per level; nested values start inline
	 * after their key and close at their own indent, e.g. {"a":[1]} prints "{", then four spaces
	 * and "a": [, then 1 at eight spaces, ] at four, and "}".
	 */
	public String stringify(int indentationLevel) {
		if(this.type == ObjectType.NULL) {
			return "null";
		} else if(this.type == ObjectType.NUMBER) {
			return this.dataPrimitive;
		} else if(this.type == ObjectType.BOOLEAN) {
			return this.dataPrimitive;
		} else if(this.type == ObjectType.STRING) {
			return '"' + escape(this.dataPrimitive) + '"';
		} else if(this.type == ObjectType.OBJECT) {
			if(this.dataObject.size() == 0) {
				return "{}";
			}
			String stringifiedObject;
			String indentation;
			StringBuilder output = new StringBuilder();
			StringBuilder indentationBuilder = new StringBuilder();
			for(int i = 0; i < indentationLevel; i++) {
				indentationBuilder.append("    ");
			}
			indentation = indentationBuilder.toString();
			// Entries come out in HashMap order, so key order can differ from the parsed text.
			Iterator<Map.Entry<String, JSONObject>> iterator = this.dataObject.entrySet().iterator();
			output.append("{\n");
			while(iterator.hasNext()) {
				Map.Entry<String, JSONObject> pair = iterator.next();
				stringifiedObject = pair.getValue().stringify(indentationLevel+1);
				output.append(indentation + "    " + '"' + escape(pair.getKey()) + '"' + ": " + stringifiedObject);
				// A comma follows every entry except the last.
				if(iterator.hasNext()) {
					output.append(",\n");
				} else {
					output.append('\n');
				}
			}
			output.append(indentation + "}");
			return output.toString();
		} else if(this.type == ObjectType.ARRAY) {
			if(this.dataArray.size() == 0) {
				return "[]";
			}
			String stringifiedObject;
			String indentation;
			StringBuilder output = new StringBuilder();
			StringBuilder indentationBuilder = new StringBuilder();
			for(int i = 0; i < indentationLevel; i++) {
				indentationBuilder.append("    ");
			}
			indentation = indentationBuilder.toString();
			output.append("[\n");
			for(int i = 0; i < this.dataArray.size(); i++) {
				stringifiedObject = this.dataArray.get(i).stringify(indentationLevel+1);
				output.append(indentation + "    " + stringifiedObject);
				if(i+1 != this.dataArray.size()) {
					output.append(",\n");
				} else {
					output.append('\n');
				}
			}
			output.append(indentation + "]");
			return output.toString();
		 } else {
			// An UNDEFINED node is written as an empty object.
			return "{}";
		}
	}
}
