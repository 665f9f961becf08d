/*
 * Unit tests that pin down the JSONObject API. They cover parsing text into a tree of typed nodes,
 * making single values, editing arrays and keyed objects, typed reading, and indented output. A
 * second group checks the rules: duplicate keys, calls that do not fit a node's kind, and the
 * refused scalar kind with no value. It also checks that an untyped node turns into an array or
 * object on its first push or put, and that serialized text parses back to the same text.
 */
package com.mitadex.json;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.management.openmbean.KeyAlreadyExistsException;

import org.junit.jupiter.api.Test;

class JSONObjectTest {

	// One test a job

	@Test
	void parsesTextIntoTree() {
		// One input covers every kind: nested object, nested array, empty object, false and null,
		// with a newline and tab between members.
		JSONObject tree = new JSONObject("{\"user\": {\"name\": \"Ann\", \"age\": 31},\n\t\"tags\": [\"a\", [1, 2], {}], \"ok\": false, \"none\": null}");
		assertEquals(ObjectType.OBJECT, tree.getType());
		assertEquals("Ann", tree.get("user").get("name").asString());
		assertEquals(31, tree.get("user").get("age").asInt());
		assertEquals(3, tree.get("tags").size());
		assertEquals(2, tree.get("tags").get(1).get(1).asInt());
		assertEquals(ObjectType.OBJECT, tree.get("tags").get(2).getType());
		assertFalse(tree.get("ok").asBoolean());
		assertTrue(tree.get("none").isNull());
		// Leading spaces are skipped, and a bare number is accepted as a whole document.
		assertEquals(-4.5, JSONObject.parse("  -4.5").asDouble());
		assertEquals("[]", JSONObject.parse("[ ]").stringify());
		JSONObject exponents = JSONObject.parse("{\"x\": 1e3, \"y\": 2}");
		assertEquals(1000.0, exponents.get("x").asDouble());
		// The number keeps its source spelling, so 1e3 reads as 1000.0 but is written back as 1e3.
		assertEquals("1e3", exponents.get("x").stringify());
		assertEquals(2, exponents.get("y").asInt());
		JSONObject signed = JSONObject.parse("[2.5E-1, 3]");
		// Uppercase E with a signed exponent: 2.5E-1 is 2.5 times 10 to the -1, which is 0.25.
		assertEquals(0.25, signed.get(0).asDouble());
		assertEquals(3, signed.get(1).asInt());
		JSONObject quoted = JSONObject.parse("{\r\n\t\"dir\": \"C:\\\\\",\r\n\t\"s\": \"a}]\\n\\u00e9\",\r\n\t\"n\": 1\r\n}");
		assertEquals("C:\\", quoted.get("dir").asString());
		assertEquals("a}]\n\u00e9", quoted.get("s").asString());
		assertEquals(1, quoted.get("n").asInt());
	}

	@Test
	void makesValues() {
		assertEquals("\"hi\"", JSONObject.from("hi").stringify());
		assertEquals("7", JSONObject.from(7).stringify());
		assertEquals("8", JSONObject.from(8L).stringify());
		// A char is stored as its numeric code, so 'A' writes as 65 and not as a string.
		assertEquals("65", JSONObject.from('A').stringify());
		assertEquals("1.5", JSONObject.from(1.5).stringify());
		assertEquals("0.25", JSONObject.from(0.25f).stringify());
		assertEquals("true", JSONObject.from(true).stringify());
		// A null String gives a NULL node rather than an exception.
		assertTrue(JSONObject.from((String) null).isNull());
		assertEquals("null", JSONObject.nullObject().stringify());
		// The no-argument constructor yields UNDEFINED, not an empty object.
		assertEquals(ObjectType.UNDEFINED, new JSONObject().getType());
		assertEquals(0, new JSONObject(ObjectType.ARRAY).size());
		assertEquals(0, new JSONObject(ObjectType.OBJECT).keys().length);
		assertTrue(new JSONObject(ObjectType.NULL).isNull());
	}

	@Test
	void buildsAndEditsArrays() {
		JSONObject array = new JSONObject(ObjectType.ARRAY);
		array.push(1);
		array.push("b");
		// Insert shifts later elements right: [1,"b"] becomes [true,1,"b"], then [true,1,2.5,"b"]
		// after inserting at 2.
		array.insert(0, true);
		array.insert(2, 2.5);
		assertEquals(4, array.size());
		assertTrue(array.get(0).asBoolean());
		assertEquals(1, array.get(1).asInt());
		assertEquals(2.5, array.get(2).asDouble());
		assertEquals("b", array.get(3).asString());
		// Removing index 1 drops the 1, so 2.5 moves from index 2 to index 1.
		array.remove(1);
		assertEquals(3, array.size());
		assertEquals(2.5, array.get(1).asDouble());
	}

	@Test
	void buildsAndEditsObjects() {
		JSONObject object = new JSONObject(ObjectType.OBJECT);
		object.put("a", 1);
		object.put("b", "two");
		object.put("c", JSONObject.nullObject());
		// Keys are compared as a set because their order is not asserted.
		assertEquals(Set.of("a", "b", "c"), new HashSet<>(Arrays.asList(object.keys())));
		assertEquals("two", object.get("b").asString());
		object.remove("a");
		assertEquals(Set.of("b", "c"), new HashSet<>(Arrays.asList(object.keys())));
		// A missing key reads as null rather than throwing.
		assertNull(object.get("a"));
	}

	@Test
	void readsValues() {
		JSONObject values = JSONObject.parse("[\"s\", 12, 0.5, true, null]");
		assertEquals(ObjectType.STRING, values.get(0).getType());
		assertEquals("s", values.get(0).asString());
		// asString on a number returns null, while the numeric readers throw on a string.
		assertNull(values.get(1).asString());
		assertEquals(ObjectType.NUMBER, values.get(1).getType());
		assertEquals(12L, values.get(1).asLong());
		assertEquals(12, values.get(1).asInt());
		assertEquals(0.5, values.get(2).asDouble());
		assertEquals(0.5f, values.get(2).asFloat());
		assertEquals(ObjectType.BOOLEAN, values.get(3).getType());
		assertTrue(values.get(3).asBoolean());
		assertTrue(values.get(4).isNull());
		assertFalse(values.get(3).isNull());
	}

	@Test
	void writesIndentedText() {
		JSONObject array = JSONObject.parse("[1, {\"k\": [true]}, []]");
		// Each level adds four spaces, a key is followed by ": ", an empty array stays [] and
		// there is no trailing newline.
		String expected = "[\n    1,\n    {\n        \"k\": [\n            true\n        ]\n    },\n    []\n]";
		assertEquals(expected, array.stringify());
		assertEquals(expected, array.toString());
		// stringify(1) starts one level deep: the element gets eight spaces and the closing
		// bracket four.
		assertEquals("[\n        1\n    ]", JSONObject.parse("[1]").stringify(1));
		// An untyped node is written as {}.
		assertEquals("{}", new JSONObject().stringify());
		// A quote, a backslash and a newline inside a string are each written as their escape.
		assertEquals("\"say \\\"hi\\\" C:\\\\\\n\"", JSONObject.from("say \"hi\" C:\\\n").stringify());
	}

	// Rules and error paths

	@Test
	void putOfExistingKeyThrows() {
		JSONObject object = JSONObject.parse("{\"a\": 1}");
		// The duplicate put throws, and the old value 1 is left in place.
		assertThrows(KeyAlreadyExistsException.class, () -> object.put("a", 2));
		assertEquals(1, object.get("a").asInt());
	}

	@Test
	void wrongKindOfUseThrows() {
		JSONObject array = new JSONObject(ObjectType.ARRAY);
		// Key-based calls throw on an array, and index-based calls throw on an object.
		assertThrows(IllegalStateException.class, () -> array.put("k", 1));
		assertThrows(IllegalStateException.class, () -> array.get("k"));
		assertThrows(IllegalStateException.class, () -> array.remove("k"));
		assertThrows(IllegalStateException.class, () -> array.keys());
		JSONObject object = new JSONObject(ObjectType.OBJECT);
		assertThrows(IllegalStateException.class, () -> object.push(1));
		assertThrows(IllegalStateException.class, () -> object.insert(0, 1));
		assertThrows(IllegalStateException.class, () -> object.get(0));
		assertThrows(IllegalStateException.class, () -> object.remove(0));
		// size throws on an object, so it counts array elements only.
		assertThrows(IllegalStateException.class, () -> object.size());
		JSONObject text = JSONObject.from("5");
		assertThrows(IllegalStateException.class, () -> text.asLong());
		assertThrows(IllegalStateException.class, () -> text.asInt());
		assertThrows(IllegalStateException.class, () -> text.asDouble());
		assertThrows(IllegalStateException.class, () -> text.asFloat());
		// The exact exception message is part of what is checked.
		assertEquals("This object is not a boolean",
				assertThrows(IllegalStateException.class, () -> JSONObject.from(1).asBoolean()).getMessage());
	}

	@Test
	void blankLiteralTypeIsRefused() {
		// A scalar kind cannot be built without a value.
		assertThrows(IllegalArgumentException.class, () -> new JSONObject(ObjectType.STRING));
	}

	@Test
	void undefinedBecomesArrayOrDictionary() {
		JSONObject pushed = new JSONObject();
		pushed.push("x");
		assertEquals(ObjectType.ARRAY, pushed.getType());
		assertEquals("x", pushed.get(0).asString());
		JSONObject put = new JSONObject(ObjectType.UNDEFINED);
		put.put("k", 3);
		assertEquals(ObjectType.OBJECT, put.getType());
		assertEquals(3, put.get("k").asInt());
		// A null kind makes a node that refuses both push and put, unlike UNDEFINED.
		JSONObject literal = new JSONObject((ObjectType) null);
		assertThrows(IllegalStateException.class, () -> literal.push(1));
		assertThrows(IllegalStateException.class, () -> literal.put("k", 1));
	}

	@Test
	void stringifiedTreeParsesBackToSameText() {
		JSONObject tree = new JSONObject();
		JSONObject inner = new JSONObject();
		inner.put("flag", false);
		inner.put("list", JSONObject.parse("[1, -2.5, \"s\", null, [], {}]"));
		tree.put("inner", inner);
		tree.put("name", "n");
		tree.put("say \"hi\"", "C:\\\n");
		String text = tree.stringify();
		// Round trip: writing, parsing and writing again gives identical text, including an
		// escaped key and value.
		assertEquals(text, JSONObject.parse(text).stringify());
	}
}
