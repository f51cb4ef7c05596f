/*
 * Appends the list's toString and one separator to the given builder, returning its full contents,
 * earlier text included.
 */
package app.collections;

import java.util.List;

public final class StringUtils2 {

	 public static String joinWithSeparator(StringBuilder builder, List list, char separator) {
		  builder.append(list);
		  builder.append(separator);
		  String joined = builder.toString();
		  return joined;
	 }

}
