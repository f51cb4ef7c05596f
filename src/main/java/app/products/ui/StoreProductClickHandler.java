/*
 * Same click dispatch as the grid listener, for a vertical product list: ids 0 and 2 call
 * onQuantityChange, id 1 calls onItemClick, and any other id calls onFavoriteClick and shows the
 * favorite indicator. The positional branches look up a Section by the subcategory name of the
 * product at the holder's current position and call back only when one exists. Id 0 reads that
 * position once, drops the click when it is negative, and passes the same value to both the lookup
 * and the callback.
 */
package app.products.ui;

import android.view.View;

import get.dukan.grocerydelivery.app.domain.model.Section;
import get.dukan.grocerydelivery.app.domain.model.store.Product;

public final class StoreProductClickHandler implements View.OnClickListener {
    // Selects which click action this listener performs
    public final int $r8$classId;
    public final ProductVerticalAdapter adapter;
    public final Product product;
    public final ProductVerticalAdapter.ProductViewHolder holder;

    /**
     * Id 3 falls to the default branch, so this constructor always builds the favorite listener.
     */
    public StoreProductClickHandler(ProductVerticalAdapter adapter, Product product, ProductVerticalAdapter.ProductViewHolder holder) {
        this.$r8$classId = 3;
        this.adapter = adapter;
        this.product = product;
        this.holder = holder;
    }

    /**
     * The id comes from the last argument; the holder precedes the product, the reverse of the
     * three-argument constructor.
     */
    public StoreProductClickHandler(ProductVerticalAdapter adapter, ProductVerticalAdapter.ProductViewHolder holder, Product product, int productGridAdapter1) {
        this.$r8$classId = productGridAdapter1;
        this.adapter = adapter;
        this.holder = holder;
        this.product = product;
    }

    @Override
    public final void onClick(View view) {
        switch (this.$r8$classId) {
            case 0: {
                ProductVerticalAdapter adapter = this.adapter;
                Product product = this.product;
                ProductVerticalAdapter.ProductViewHolder holder = this.holder;
                // Reads the product at the holder's position when clicked. If its subcategory name
                // has no Section, or the holder has no position, the click does nothing.
                int position = holder.getAbsoluteAdapterPosition();
                if (position < 0) {
                    break;
                }
                Section section = adapter.sectionByName.get(adapter.products.get(position).getSubCategoryName());
                if (section != null) {
                    // Example: position 7, whose product's subcategory maps to a Section at
                    // position 1, gives onQuantityChange(product, 1, 7).
                    adapter.onQuantityChange.invoke(product, section.getPosition(), position);
                }
                break;
            }
            case 1: {
                ProductVerticalAdapter adapter = this.adapter;
                Product product = this.product;
                ProductVerticalAdapter.ProductViewHolder holder = this.holder;
                // The position is read once for the lookup and again for the callback; the product
                // passed on is the captured one, not the one looked up.
                Section section = adapter.sectionByName.get(adapter.products.get(holder.getAbsoluteAdapterPosition()).getSubCategoryName());
                if (section != null) {
                    adapter.onItemClick.invoke(product, section.getPosition(), holder.getAbsoluteAdapterPosition());
                }
                break;
            }
            case 2: {
                ProductVerticalAdapter adapter = this.adapter;
                Product product = this.product;
                ProductVerticalAdapter.ProductViewHolder holder = this.holder;
                Section section = adapter.sectionByName.get(adapter.products.get(holder.getAbsoluteAdapterPosition()).getSubCategoryName());
                if (section != null) {
                    adapter.onQuantityChange.invoke(product, section.getPosition(), holder.getAbsoluteAdapterPosition());
                }

                break;
            }
            default: {
                ProductVerticalAdapter adapter = this.adapter;
                Product product = this.product;
                ProductVerticalAdapter.ProductViewHolder holder = this.holder;
                adapter.onFavoriteClick.invoke(product);
                // The indicator is set visible after the callback regardless of its outcome.
                holder.binding.favoriteIndicator.setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
