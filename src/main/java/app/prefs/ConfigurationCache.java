/*
 * Opens a fixed shared-preferences file and offers typed puts that write through the editor field.
 * A put does nothing while editor is null or the value is null, and none of them commit or apply,
 * so edits stay pending in whatever editor a caller assigned.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class ConfigurationCache {
    public final SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public ConfigurationCache(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = context.getSharedPreferences("com.appboy.override.configuration.cache", 0);
    }

    public final void putBoolean(String key, Boolean value) {
        boolean v;
        if (value != null && this.editor != null) {
            v = value;
            this.editor.putBoolean(key, v);
        }
    }

    public final void putInt(String key, Integer value) {
        int v;
        if (value != null && this.editor != null) {
            v = value.intValue();
            this.editor.putInt(key, v);
        }
    }

    public final void putString(String key, String value) {
        if (value != null && editor != null) {
            editor.putString(key, value);
        }
    }

}
