package get.dukan.grocerydelivery.app.presentation.view.orderHelp.orderHelpItems

import common.ViewModelDependencies
import get.dukan.grocerydelivery.app.domain.model.zenleRo.ZenleRoCompensationRequest
import get.dukan.grocerydelivery.app.domain.model.zenleRo.ZenleRoCompensationRequestProducts
import get.dukan.grocerydelivery.app.domain.model.zenleRo.ZenleRoProduct
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel
import session2.UserSession

/** The order-help items screen: the customer picks the affected products, variants and options. */
class OrderHelpItemsViewModel(
    userSession: UserSession,
    dependencies: ViewModelDependencies
) : BaseViewModel<Any>(userSession, dependencies) {

    /**
     * Builds the compensation request from the selection (a selected product without variants,
     * or each selected variant with its selected options) and opens the refund methods screen.
     */
    fun continueToRefundMethods(
        zenleRoUseCaseId: Int,
        zenleRoUseCaseName: String,
        orderId: Int,
        description: String?,
        products: List<ZenleRoProduct>,
        orderCountryIsoCode: String
    ) {
        val selected = products.flatMap { product ->
            if (product.variants.isEmpty()) {
                if (product.isSelected) listOf(ZenleRoCompensationRequestProducts(product.orderProductId, emptyList()))
                else emptyList()
            } else {
                product.variants.filter { it.isSelected }.map { variant ->
                    ZenleRoCompensationRequestProducts(
                        variant.orderProductId,
                        variant.options.filter { it.isSelected }.map { it.id }
                    )
                }
            }
        }
        val request = ZenleRoCompensationRequest(
            orderId = orderId,
            zenleRoId = zenleRoUseCaseId,
            description = description,
            products = selected
        )
        navigation.postValue(
            ActionOrderHelpItemsToRefundMethods(request, zenleRoUseCaseName, orderCountryIsoCode)
        )
    }
}
