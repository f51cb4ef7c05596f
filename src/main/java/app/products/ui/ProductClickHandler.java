/*
 * Turns a click on a product grid cell into one of the adapter's callbacks, picked by the id fixed
 * when the listener is built. Ids 0 and 2 call onQuantityChange and id 1 calls onItemClick. Each
 * of these first finds a Section keyed by the subcategory name of the product at the holder's
 * current position. Any other id, including the 3 set by the three-argument constructor, calls
 * onFavoriteClick and then shows the cell's favorite indicator. Adapter state is read at click
 * time, not at binding.
 */
package app.products.ui;

import android.view.View;

import get.dukan.grocerydelivery.app.domain.model.Section;
import get.dukan.grocerydelivery.app.domain.model.store.Product;

public final class ProductClickHandler implements View.OnClickListener {
    // Selects which click action this listener performs
    public final int $r8$classId;
    public final ProductGridAdapter adapter;
    public final Product product;
    public final ProductGridAdapter.ProductViewHolder holder;

    /**
     * Id 3 matches no numbered case and falls to the default branch, so this builds the favorite
     * listener.
     */
    public ProductClickHandler(ProductGridAdapter adapter, Product product, ProductGridAdapter.ProductViewHolder holder) {
        this.$r8$classId = 3;
        this.adapter = adapter;
        this.product = product;
        this.holder = holder;
    }

    /**
     * Takes the id from the last argument; the holder comes before the product here, the reverse
     * of the other constructor.
     */
    public ProductClickHandler(ProductGridAdapter adapter, ProductGridAdapter.ProductViewHolder holder, Product product, int productGridAdapter) {
        this.$r8$classId = productGridAdapter;
        this.adapter = adapter;
        this.holder = holder;
        this.product = product;
    }

    @Override
    public final void onClick(View view) {
        switch (this.$r8$classId) {
            case 0: {
                ProductGridAdapter adapter = this.adapter;
                Product product = this.product;
                ProductGridAdapter.ProductViewHolder holder = this.holder;
                // The Section comes from the product now at the holder's position, but the
                // callback gets the product captured at construction. Example: a holder at
                // position 4 whose product's subcategory maps to a Section at position 2 gives
                // onQuantityChange(product, 2, 4).
                Section section = adapter.sectionsByName.get(adapter.products.get(holder.getAbsoluteAdapterPosition()).getSubCategoryName());
                // An unknown subcategory name makes the click do nothing.
                if (section != null) {
                    adapter.onQuantityChange.invoke(product, section.getPosition(), holder.getAbsoluteAdapterPosition());
                }

                break;
            }
            case 1: {
                ProductGridAdapter adapter = this.adapter;
                Product product = this.product;
                ProductGridAdapter.ProductViewHolder holder = this.holder;
                Section section = adapter.sectionsByName.get(adapter.products.get(holder.getAbsoluteAdapterPosition()).getSubCategoryName());
                if (section != null) {
                    adapter.onItemClick.invoke(product, section.getPosition(), holder.getAbsoluteAdapterPosition());
                }
                break;
            }
            case 2: {
                ProductGridAdapter adapter = this.adapter;
                Product product = this.product;
                ProductGridAdapter.ProductViewHolder holder = this.holder;
                Section section = adapter.sectionsByName.get(adapter.products.get(holder.getAbsoluteAdapterPosition()).getSubCategoryName());
                if (section != null) {
                    adapter.onQuantityChange.invoke(product, section.getPosition(), holder.getAbsoluteAdapterPosition());
                }

                break;
            }
            default: {
                ProductGridAdapter adapter = this.adapter;
                Product product = this.product;
                ProductGridAdapter.ProductViewHolder holder = this.holder;
                adapter.onFavoriteClick.invoke(product);
                // The indicator is shown after the callback whatever it did; no branch hides it
                // again.
                holder.binding.favoriteIndicator.setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
