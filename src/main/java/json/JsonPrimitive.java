/*
 * Holds one JSON boolean, number or string, and rejects null at construction. Numbers convert
 * directly, strings are parsed on demand, and getAsNumber wraps a string in a LazilyParsedNumber.
 * Whole-number types compare by long value, so Integer 5 equals Long 5. Other numbers compare as
 * doubles, with NaN equal to NaN. Everything else uses the value's own equals, so the string "5"
 * never equals the number 5. hashCode follows the same integral split.
 */
package json;

import com.google.gson.internal.LazilyParsedNumber;

import java.math.BigInteger;
import java.util.Objects;

public final class JsonPrimitive extends JsonElement {
  public final Object value;

  public JsonPrimitive(Boolean bool) {
    Objects.requireNonNull(bool);
    value = bool;
  }

  public JsonPrimitive(Number number) {
    Objects.requireNonNull(number);
    value = number;
  }

  public JsonPrimitive(String string) {
    Objects.requireNonNull(string);
    value = string;
  }

  /**
   * Only BigInteger, Long, Integer, Short and Byte count; Double, Float, BigDecimal and a
   * LazilyParsedNumber do not.
   */
  public static boolean isIntegral(JsonPrimitive primitive) {
    if (!(primitive.value instanceof Number)) {
      return false;
    }
    Number number = (Number) primitive.value;
    return number instanceof BigInteger
        || number instanceof Long
        || number instanceof Integer
        || number instanceof Short
        || number instanceof Byte;
  }

  @Override
  public int getAsInt() {
    // A number is truncated by intValue, so 2.9 gives 2. A string goes through Integer.parseInt,
    // so "12" gives 12 and "1.5" throws NumberFormatException. A Boolean reaches parseInt through
    // its text and throws as well.
    return value instanceof Number ? getAsNumber().intValue() : Integer.parseInt(getAsString());
  }

  @Override
  public String getAsString() {
    if (value instanceof Number) {
      return getAsNumber().toString();
    } else if (value instanceof Boolean) {
      return ((Boolean) value).toString();
    }
    return (String) value;
  }

  public boolean getAsBoolean() {
    // A non-Boolean is judged by its text: "TRUE" gives true, while the number 1 reads as "1" and
    // gives false.
    return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(getAsString());
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    JsonPrimitive other = (JsonPrimitive) obj;
    if (value == null) {
      return other.value == null;
    }
    if (isIntegral(this) && isIntegral(other)) {
      return getAsNumber().longValue() == other.getAsNumber().longValue();
    }
    if (value instanceof Number && other.value instanceof Number) {
      double a = getAsNumber().doubleValue();
      double b = other.getAsNumber().doubleValue();
      // The explicit NaN check makes two NaN values equal, which == alone would not.
      return a == b || (Double.isNaN(a) && Double.isNaN(b));
    }
    return value.equals(other.value);
  }
  
  public Number getAsNumber() {
    return value instanceof String ? new LazilyParsedNumber((String) value) : (Number) value;
  }

  @Override
  public int hashCode() {
    if (value == null) {
      return 31;
    }
    if (isIntegral(this)) {
      // Folds the 64-bit value into an int by XOR of its two halves; a small non-negative value
      // such as 5 hashes to 5.
      long value = getAsNumber().longValue();
      return (int) (value ^ (value >>> 32));
    }
    if (value instanceof Number) {
      long value = Double.doubleToLongBits(getAsNumber().doubleValue());
      return (int) (value ^ (value >>> 32));
    }
    return value.hashCode();
  }
}
