/*
 * JSON object keeping its members in a Gson LinkedTreeMap, which iterates in insertion order. add
 * stores JsonNull.INSTANCE in place of a null value and replaces any earlier member of the same
 * name. Equality and hash compare the member maps.
 */
package json;

import com.google.gson.internal.LinkedTreeMap;

import java.util.Map;
import java.util.Set;

public final class JsonObject extends JsonElement {

  public final LinkedTreeMap<String, JsonElement> members = new LinkedTreeMap<>();

  public void add(String property, JsonElement value) {
    members.put(property, value == null ? JsonNull.INSTANCE : value);
  }

  @Override
  public boolean equals(Object o) {
    return (o == this) || (o instanceof JsonObject && ((JsonObject) o).members.equals(members));
  }

  public Set<Map.Entry<String, JsonElement>> entrySet() {
    return members.entrySet();
  }

  @Override
  public int hashCode() {
    return members.hashCode();
  }
}
