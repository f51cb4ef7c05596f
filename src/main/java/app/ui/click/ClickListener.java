/*
 * Routes taps from several list rows and a content card to one handler class: each constructor
 * stores three collaborators in first, second and third and fixes type, and onClick casts them
 * back according to type. The store rows (favorites, StoreAdapter, StoreListAdapter) forward a
 * store and the row's current adapter position to the owning adapter's onStoreClick callback. The
 * order-help rows toggle a selected flag on a product, variant or option, copy it down to the
 * children, swap the row's check icon and rebuild the child list. A product click therefore flows
 * down to variants and options, while option and variant clicks flow up through onAllSelected,
 * onNoneSelected and onSelectionChanged.
 */
package app.ui.click;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.StoreAdapter;
import app.favorites.ui.FavoritesAdapter;

import options.OptionsAdapter;

import storelist.StoreListAdapter;

import com.appboy.models.cards.Card;
import com.appboy.ui.widget.BaseCardView;
import com.braze.ui.actions.UriAction;

import get.dukan.grocerydelivery.app.R;
import get.dukan.grocerydelivery.app.domain.model.customer.favorite.Favorite;
import get.dukan.grocerydelivery.app.domain.model.zenleRo.ZenleRoProduct;
import get.dukan.grocerydelivery.app.domain.model.zenleRo.ZenleRoProductOption;
import get.dukan.grocerydelivery.app.domain.model.zenleRo.ZenleRoProductVariant;
import get.dukan.grocerydelivery.app.domain.model.store.Store;
import get.dukan.grocerydelivery.app.presentation.view.orderHelp.orderHelpItems.OrderHelpProductItemsAdapter;
import get.dukan.grocerydelivery.app.presentation.view.orderHelp.orderHelpItems.OrderHelpProductItemsAdapter$OrderHelpProductItemsHolder$selectAllVariants$2;
import get.dukan.grocerydelivery.app.presentation.view.orderHelp.orderHelpItems.OrderHelpProductItemsAdapter$OrderHelpProductItemsHolder$selectAllVariants$3;
import get.dukan.grocerydelivery.app.presentation.view.orderHelp.orderHelpItems.OrderHelpProductItemsAdapter$OrderHelpProductItemsHolder$selectAllVariants$4;
import get.dukan.grocerydelivery.app.presentation.view.orderHelp.orderHelpItems.OrderHelpProductItemsAdapter$OrderHelpProductItemsHolder$unSelectAllVariants$2;
import get.dukan.grocerydelivery.app.presentation.view.orderHelp.orderHelpItems.OrderHelpProductItemsAdapter$OrderHelpProductItemsHolder$unSelectAllVariants$3;
import get.dukan.grocerydelivery.app.presentation.view.orderHelp.orderHelpItems.OrderHelpProductItemsAdapter$OrderHelpProductItemsHolder$unSelectAllVariants$4;
import get.dukan.grocerydelivery.app.presentation.view.orderHelp.orderHelpItems.OrderHelpProductVariantsAdapter;
import get.dukan.grocerydelivery.app.presentation.view.orderHelp.orderHelpItems.OrderHelpProductVariantsAdapter$OrderHelpProductVariantsHolder$selectAllOptions$2;
import get.dukan.grocerydelivery.app.presentation.view.orderHelp.orderHelpItems.OrderHelpProductVariantsAdapter$OrderHelpProductVariantsHolder$selectAllOptions$3;
import get.dukan.grocerydelivery.app.presentation.view.orderHelp.orderHelpItems.OrderHelpProductVariantsAdapter$OrderHelpProductVariantsHolder$selectAllOptions$4;
import get.dukan.grocerydelivery.app.presentation.view.orderHelp.orderHelpItems.OrderHelpProductVariantsAdapter$OrderHelpProductVariantsHolder$unSelectAllOptions$2;
import get.dukan.grocerydelivery.app.presentation.view.orderHelp.orderHelpItems.OrderHelpProductVariantsAdapter$OrderHelpProductVariantsHolder$unSelectAllOptions$3;
import get.dukan.grocerydelivery.app.presentation.view.orderHelp.orderHelpItems.OrderHelpProductVariantsAdapter$OrderHelpProductVariantsHolder$unSelectAllOptions$4;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ClickListener implements View.OnClickListener {
    // Selects which click handler runs; set by the constructor used.
    public final int type;
    /**
     * Untyped so one class can serve every row kind; what first, second and third hold depends on
     * type, and onClick casts each back, so pairing a type with the wrong objects fails with
     * ClassCastException only when the row is tapped.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Type 0: a content card; the click is handed to the card view together with the card and its
     * URI action.
     */
    public ClickListener(ContentCardView cardView, Card card, UriAction action) {
        this.type = 0;
        this.first = cardView;
        this.second = card;
        this.third = action;
    }

    /**
     * Type 3: a product row; note the argument order is item, holder, adapter, unlike the store
     * constructors, which take adapter, item, holder.
     */
    public ClickListener(ZenleRoProduct zenleRoProduct, OrderHelpProductItemsAdapter.OrderHelpProductItemsHolder zenleRoProductItemsHolder, OrderHelpProductItemsAdapter zenleRoProductItemsAdapter) {
        this.type = 3;
        this.first = zenleRoProduct;
        this.second = zenleRoProductItemsHolder;
        this.third = zenleRoProductItemsAdapter;
    }

    /**
     * Type 5: a variant row, which toggles the variant and its options and reports to the product
     * level.
     */
    public ClickListener(ZenleRoProductVariant zenleRoProductVariant, OrderHelpProductVariantsAdapter.OrderHelpProductVariantsHolder zenleRoProductVariantsHolder, OrderHelpProductVariantsAdapter zenleRoProductVariantsAdapter) {
        this.type = 5;
        this.first = zenleRoProductVariant;
        this.second = zenleRoProductVariantsHolder;
        this.third = zenleRoProductVariantsAdapter;
    }

    /**
     * Type 1: a favorite row; only the favorite's store and the row position reach the adapter's
     * callback.
     */
    public ClickListener(FavoritesAdapter favoritesAdapter, Favorite favorite, FavoritesAdapter.FavoriteViewHolder favoriteViewHolder) {
        this.type = 1;
        this.first = favoritesAdapter;
        this.second = favorite;
        this.third = favoriteViewHolder;
    }

    /**
     * Type 2: a store row in StoreAdapter.
     */
    public ClickListener(StoreAdapter storeAdapter, Store store, StoreAdapter.StoreViewHolder storeViewHolder) {
        this.type = 2;
        this.first = storeAdapter;
        this.second = store;
        this.third = storeViewHolder;
    }

    /**
     * Type 4: a single option row inside OptionsAdapter.
     */
    public ClickListener(ZenleRoProductOption zenleRoProductOption, OptionsAdapter.OptionsViewHolder optionsViewHolder, OptionsAdapter optionsAdapter) {
        this.type = 4;
        this.first = zenleRoProductOption;
        this.second = optionsViewHolder;
        this.third = optionsAdapter;
    }

    /**
     * Type 6: a store row in StoreListAdapter, handled by the default branch.
     */
    public ClickListener(StoreListAdapter storeListAdapter, Store store, StoreListAdapter.StoreViewHolder storeViewHolder) {
        this.type = 6;
        this.first = storeListAdapter;
        this.second = store;
        this.third = storeViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // Each branch returns at its end, so no case falls through into the next.
        switch (type) {
            case 0: {
                BaseCardView cardView = (ContentCardView) first;
                Card card = (Card) second;
                UriAction action = (UriAction) third;
                // The card view resolves the click with its own applicationContext; this listener
                // only forwards the stored objects.
                cardView.handleCardClick(cardView.applicationContext, card, action);
                return;
            }
            case 1: {
                FavoritesAdapter adapter = (FavoritesAdapter) first;
                Favorite favorite = (Favorite) second;
                FavoritesAdapter.FavoriteViewHolder holder = (FavoritesAdapter.FavoriteViewHolder) third;
                // The position is read at click time rather than captured in the constructor, so
                // it follows later inserts and moves; RecyclerView reports NO_POSITION (-1) when
                // the holder no longer maps to an item, and that value is passed on unchanged.
                adapter.onStoreClick.invoke(favorite.getStore(), holder.getAbsoluteAdapterPosition());
                return;
            }
            case 2: {
                StoreAdapter adapter = (StoreAdapter) first;
                Store store = (Store) second;
                StoreAdapter.StoreViewHolder holder = (StoreAdapter.StoreViewHolder) third;
                // Same as the favorites branch, but the store was captured directly in the
                // constructor.
                adapter.onStoreClick.invoke(store, holder.getAbsoluteAdapterPosition());
                return;
            }
            case 3: {
                ZenleRoProduct product = (ZenleRoProduct) first;
                OrderHelpProductItemsAdapter.OrderHelpProductItemsHolder holder = (OrderHelpProductItemsAdapter.OrderHelpProductItemsHolder) second;
                OrderHelpProductItemsAdapter adapter = (OrderHelpProductItemsAdapter) third;
                // A selected product becomes fully unselected and an unselected one fully
                // selected, however many of its variants or options were selected before.
                if (product.isSelected()) {
                    product.setSelected(false);
                    holder.binding.checkIcon.setImageResource(R.drawable.ic_check_box_unselected);
                    List<ZenleRoProductVariant> variants = product.getVariants();
                    product.setSelected(false);
                    // Cascade down in place on the model objects: a product with 2 variants of 3
                    // options each ends with 1 + 2 + 6 = 9 flags cleared.
                    for (ZenleRoProductVariant variant : variants) {
                        variant.setSelected(false);
                        for (ZenleRoProductOption option : (Iterable<ZenleRoProductOption>) variant.getOptions()) {
                            option.setSelected(false);
                        }
                    }
                    // A new variants adapter over the list from getVariants makes every variant
                    // and option row rebind with the new flags; its callbacks capture product,
                    // holder and holder.this$0 so later variant clicks can update this product
                    // row.
                    holder.binding.variantsList.setAdapter(new OrderHelpProductVariantsAdapter(variants,
                            new OrderHelpProductItemsAdapter$OrderHelpProductItemsHolder$unSelectAllVariants$2(holder.this$0),
                            new OrderHelpProductItemsAdapter$OrderHelpProductItemsHolder$unSelectAllVariants$3(product, holder),
                            new OrderHelpProductItemsAdapter$OrderHelpProductItemsHolder$unSelectAllVariants$4(product, holder)));
                } else {
                    product.setSelected(true);
                    holder.binding.checkIcon.setImageResource(R.drawable.ic_check_box_selected);
                    List<ZenleRoProductVariant> variants = product.getVariants();
                    product.setSelected(true);
                    for (ZenleRoProductVariant variant : variants) {
                        variant.setSelected(true);
                        for (ZenleRoProductOption option : (Iterable<ZenleRoProductOption>) variant.getOptions()) {
                            option.setSelected(true);
                        }
                    }
                    // Mirror of the branch above, with every flag set to true and the
                    // selectAllVariants callbacks.
                    holder.binding.variantsList.setAdapter(new OrderHelpProductVariantsAdapter(variants,
                            new OrderHelpProductItemsAdapter$OrderHelpProductItemsHolder$selectAllVariants$2(holder.this$0),
                            new OrderHelpProductItemsAdapter$OrderHelpProductItemsHolder$selectAllVariants$3(product, holder),
                            new OrderHelpProductItemsAdapter$OrderHelpProductItemsHolder$selectAllVariants$4(product, holder)));
                }
                // Fired once per click, after the whole cascade, so listeners see the final state.
                adapter.onSelectionChanged.invoke();
                return;
            }
            case 4: {
                ZenleRoProductOption option = (ZenleRoProductOption) first;
                OptionsAdapter.OptionsViewHolder holder = (OptionsAdapter.OptionsViewHolder) second;
                OptionsAdapter adapter = (OptionsAdapter) third;
                // Only this option flips; the count below decides which aggregate callbacks fire.
                if (option.isSelected()) {
                    option.setSelected(false);
                    ((ImageView) holder.binding.checkIcon).setImageResource(R.drawable.ic_check_box_unselected);
                } else {
                    option.setSelected(true);
                    ((ImageView) holder.binding.checkIcon).setImageResource(R.drawable.ic_check_box_selected);
                }
                // Recounts the adapter's full option list instead of keeping a running total, so
                // flags changed elsewhere, such as by a variant-level cascade, are still counted.
                int selectedCount = 0;
                for (ZenleRoProductOption item : adapter.options) {
                    if (item.isSelected()) {
                        selectedCount++;
                    }
                }
                // All is tested before none: with 3 options, selecting the third when two are
                // selected gives 3 == 3 and fires onAllSelected; clearing one of three gives 2,
                // which fires neither; an empty list gives 0 == 0 and takes the all branch.
                if (selectedCount == adapter.options.size()) {
                    adapter.onAllSelected.invoke();
                } else if (selectedCount == 0) {
                    adapter.onNoneSelected.invoke();
                }
                // Always fires last, whether or not an aggregate callback ran.
                adapter.onSelectionChanged.invoke();
                return;
            }
            case 5: {
                ZenleRoProductVariant variant = (ZenleRoProductVariant) first;
                OrderHelpProductVariantsAdapter.OrderHelpProductVariantsHolder holder = (OrderHelpProductVariantsAdapter.OrderHelpProductVariantsHolder) second;
                OrderHelpProductVariantsAdapter adapter = (OrderHelpProductVariantsAdapter) third;
                // Same toggle-and-cascade rule as a product click, one level lower: the variant's
                // new flag is copied to each of its options.
                if (variant.isSelected()) {
                    variant.setSelected(false);
                    holder.binding.checkIcon.setImageResource(R.drawable.ic_check_box_unselected);
                    Iterable options = variant.getOptions();
                    RecyclerView optionsList = holder.binding.optionsList;
                    // Presized to the option count when options is a Collection, otherwise to 10;
                    // the new list holds the same option objects as the variant, so flags set
                    // through either are shared.
                    ArrayList<ZenleRoProductOption> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(options, 10));
                    for (ZenleRoProductOption option : (Iterable<ZenleRoProductOption>) options) {
                        option.setSelected(false);
                        list.add(option);
                    }
                    // Callbacks for the rebuilt options adapter, built from variant, holder.this$0
                    // and holder so option clicks can report back to this variant row.
                    OrderHelpProductVariantsAdapter$OrderHelpProductVariantsHolder$unSelectAllOptions$2 onChanged = new OrderHelpProductVariantsAdapter$OrderHelpProductVariantsHolder$unSelectAllOptions$2(holder.this$0);
                    OrderHelpProductVariantsAdapter$OrderHelpProductVariantsHolder$unSelectAllOptions$3 onAllSelected = new OrderHelpProductVariantsAdapter$OrderHelpProductVariantsHolder$unSelectAllOptions$3(variant, holder.this$0, holder);
                    OrderHelpProductVariantsAdapter$OrderHelpProductVariantsHolder$unSelectAllOptions$4 onNoneSelected = new OrderHelpProductVariantsAdapter$OrderHelpProductVariantsHolder$unSelectAllOptions$4(variant, holder.this$0, holder);
                    // Replacing the adapter makes every option row rebind with the new flags.
                    optionsList.setAdapter(new OptionsAdapter(list, onChanged, onAllSelected, onNoneSelected));
                } else {
                    variant.setSelected(true);
                    holder.binding.checkIcon.setImageResource(R.drawable.ic_check_box_selected);
                    Iterable options = variant.getOptions();
                    RecyclerView optionsList = holder.binding.optionsList;
                    ArrayList<ZenleRoProductOption> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(options, 10));
                    for (ZenleRoProductOption option : (Iterable<ZenleRoProductOption>) options) {
                        option.setSelected(true);
                        list.add(option);
                    }
                    OrderHelpProductVariantsAdapter$OrderHelpProductVariantsHolder$selectAllOptions$2 onChanged = new OrderHelpProductVariantsAdapter$OrderHelpProductVariantsHolder$selectAllOptions$2(holder.this$0);
                    OrderHelpProductVariantsAdapter$OrderHelpProductVariantsHolder$selectAllOptions$3 onAllSelected = new OrderHelpProductVariantsAdapter$OrderHelpProductVariantsHolder$selectAllOptions$3(variant, holder.this$0, holder);
                    OrderHelpProductVariantsAdapter$OrderHelpProductVariantsHolder$selectAllOptions$4 onNoneSelected = new OrderHelpProductVariantsAdapter$OrderHelpProductVariantsHolder$selectAllOptions$4(variant, holder.this$0, holder);
                    optionsList.setAdapter(new OptionsAdapter(list, onChanged, onAllSelected, onNoneSelected));
                }
                // Reports to the product level from the variants adapter's aggregate state,
                // checked after this variant has changed; all is tested before none.
                if (adapter.areAllSelected()) {
                    adapter.onAllSelected.invoke();
                } else if (adapter.areNoneSelected()) {
                    adapter.onNoneSelected.invoke();
                }
                // Always fires last.
                adapter.onSelectionChanged.invoke();
                return;
            }
            default: {
                StoreListAdapter adapter = (StoreListAdapter) first;
                Store store = (Store) second;
                StoreListAdapter.StoreViewHolder holder = (StoreListAdapter.StoreViewHolder) third;
                // The absolute adapter position goes through toItemPosition before reaching the
                // callback, unlike the other store branches, which pass it as is.
                adapter.onStoreClick.invoke(store, adapter.toItemPosition(holder.getAbsoluteAdapterPosition()));
                return;
            }
        }
    }
}
