package app.results

import app.entity.OptionGroupEntity
import com.google.gson.reflect.TypeToken

// Subclass that keeps the generic list type available at runtime.
class ProductList : TypeToken<List<OptionGroupEntity>>()
