package app.results

import app.entity.OptionGroupEntity
import types.TypeCapture

// Subclass that keeps the generic list type available at runtime.
class StoreList : TypeCapture<List<OptionGroupEntity>>()
