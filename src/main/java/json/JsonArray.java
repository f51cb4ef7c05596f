/*
 * JSON array backed by an ordered list of elements. Scalar reads work only when the array holds
 * exactly one element and delegate to it, so [5] reads as 5 and as "5". An empty or longer array
 * throws IllegalStateException. Equality and hash follow the list, so element order matters.
 */
package json;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class JsonArray extends JsonElement implements Iterable<JsonElement> {

  public final List<JsonElement> elements = new ArrayList<>();

  @Override
  public int getAsInt() {
    if (elements.size() == 1) {
      return elements.get(0).getAsInt();
    }
    throw new IllegalStateException();
  }

  @Override
  public String getAsString() {
    if (elements.size() == 1) {
      return elements.get(0).getAsString();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object o) {
    return o == this || o instanceof JsonArray && ((JsonArray) o).elements.equals(elements);
  }

  @Override
  public int hashCode() {
    return elements.hashCode();
  }

  @Override
  public Iterator<JsonElement> iterator() {
    // Hands out the backing list's own iterator, so removing through it changes the array.
    return elements.iterator();
  }
}
