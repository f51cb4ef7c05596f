package json;

import com.google.gson.stream.a_2;

public final class JsonTextUtil {
  
  /**
   * Appends to the caller's builder and returns all of its text, including anything it already
   * held.
   */
  public static String readStringValue(a_2 reader, StringBuilder stringBuilder) {
    stringBuilder.append(reader.H());
    return stringBuilder.toString();
  }

}
