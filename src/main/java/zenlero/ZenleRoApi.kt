package zenlero

import app.network.PagingResponse
import get.dukan.grocerydelivery.app.data.dto.zenleRo.CustomerSupportDetailsDto
import get.dukan.grocerydelivery.app.data.dto.zenleRo.ZenleRoDto
import lg.a_2
import lg.f_2
import lg.o_2
import okhttp3.RequestBody
import retrofit2.Response

interface ZenleRoApi{

    /**
     * Both paths are relative to the client's base URL.
     */
    @f_2("v2/customer/order-help")
    suspend fun getZenleRo(): Response<PagingResponse<ZenleRoDto>>

    /**
     * Takes an already-built RequestBody, so callers must serialize the payload first.
     */
    @o_2("v2/customer/compensation-request")
    suspend fun requestCompensation(@a_2 body: RequestBody): Response<Any>

    @f_2("v2/general/customer-support-details")
    suspend fun getCustomerSupportDetails(): Response<PagingResponse<CustomerSupportDetailsDto>>
}
