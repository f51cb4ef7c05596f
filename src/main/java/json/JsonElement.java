/*
 * Base type for JSON values. Scalar reads throw UnsupportedOperationException naming the concrete
 * class unless a subclass overrides them. The two casting accessors return this as the requested
 * type or throw IllegalStateException with the element's text. toString writes the element with
 * TypeAdapters.JSON_ELEMENT into a lenient JsonWriter over a StringWriter.
 */
package json;

import java.io.IOException;
import java.io.StringWriter;

import com.google.gson.internal.bind.TypeAdapters;

import com.google.gson.stream.JsonWriter;

public abstract class JsonElement {
  
  public int getAsInt() {
    throw new UnsupportedOperationException(getClass().getSimpleName());
  }

  public String getAsString() {
    throw new UnsupportedOperationException(getClass().getSimpleName());
  }

  public JsonObject getAsJsonObject() {
    if (this instanceof JsonObject) {
      return (JsonObject) this;
    }
    // Building this message calls toString, so the whole element is serialized.
    throw new IllegalStateException("Not a JSON Object: " + this);
  }

  public JsonPrimitive getAsJsonPrimitive() {
    if (this instanceof JsonPrimitive) {
      return (JsonPrimitive) this;
    }
    throw new IllegalStateException("Not a JSON Primitive: " + this);
  }
  
  @Override
  public String toString() {
    try {
      StringWriter stringWriter = new StringWriter();
      JsonWriter jsonWriter = new JsonWriter(stringWriter);
      // Lenient mode lets the writer accept values that strict JSON rejects, such as NaN.
      jsonWriter.setLenient(true);
      TypeAdapters.JSON_ELEMENT.write(jsonWriter, this);
      return stringWriter.toString();
    } catch (IOException e) {
      // A StringWriter does not throw IOException itself, so this path is treated as impossible
      // and rethrown unchecked.
      throw new AssertionError(e);
    }
  }
}
