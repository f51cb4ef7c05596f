/*
 * An ArrayAdapter of strings that adds nothing to the base adapter.
 */
package app.location.view

import android.content.Context
import android.widget.ArrayAdapter

class StringArrayAdapter(context: Context, resource: Int) :
    ArrayAdapter<String>(context, resource) {

}
