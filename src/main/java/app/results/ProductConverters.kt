package app.results

/**
 * Converters of product_table's optionGroups column. ProductDaoImpl holds one, but does the Gson
 * conversion inline with ProductList and StoreList.
 */
class ProductConverters
