/*
 * Parses a JSON order, reads nested fields by key and array index with typed readers, then builds
 * a receipt from those values plus a small array and prints its serialized text.
 */
import com.mitadex.json.JSONObject;

// How a caller uses the library: parse, read, build and write JSON.
public class Example {
	public static void main(String[] args) {
		JSONObject order = JSONObject.parse(
				"{\"customer\": {\"name\": \"Ada\", \"vip\": true}, \"items\": [3, 5], \"total\": 12.5}");
		String name = order.get("customer").get("name").asString();
		boolean vip = order.get("customer").get("vip").asBoolean();
		double total = order.get("total").asDouble();
		long first = order.get("items").get(0).asLong();
		System.out.println(name + " (vip: " + vip + ") pays " + total + ", first item " + first);

		// An untyped node becomes an array on its first push, so tags needs no explicit kind.
		JSONObject tags = new JSONObject();
		tags.push("express");
		tags.push(2);

		JSONObject receipt = new JSONObject();
		receipt.put("name", name);
		receipt.put("total", total);
		receipt.put("tags", tags);
		System.out.println(receipt.stringify());
	}
}
