/*
 * Appends the reader's next string token to the given builder and returns everything the builder
 * now holds, earlier text included.
 */
package json;

import com.google.gson.stream.JsonReader;

public final class JsonTextUtil {
  
  public static String readStringValue(JsonReader reader, StringBuilder stringBuilder) throws java.io.IOException {
    stringBuilder.append(reader.nextString());
    return stringBuilder.toString();
  }

}
