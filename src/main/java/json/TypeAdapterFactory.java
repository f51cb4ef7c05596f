package json;

import com.google.gson.f_2;
import com.google.gson.j_2;

import reflect.TypeToken;

/**
 * Generic in T, so the returned j_2 carries the TypeToken's type.
 */
public interface TypeAdapterFactory {

  <T> j_2<T> create(f_2 gson, TypeToken<T> type);
}
