/*
 * Objects that UtilsJson fills from JSON and writes to JSON through these two methods.
 */
package cm.lib.core.in;

import org.json.JSONObject;

public interface ICMJson {
    void Deserialization(JSONObject jsonObject);

    JSONObject Serialization();
}
