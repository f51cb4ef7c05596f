package vertical

import app.network.PagingResponse
import get.dukan.grocerydelivery.app.data.dto.vertical.VerticalDto
import lg.f_2
import lg.t_2
import retrofit2.Response

interface VerticalsApi {

    /**
     * Returns the raw Response, so HTTP error statuses do not throw and must be checked by the
     * caller.
     */
    @f_2("v2/customer/verticals")
    suspend fun getVerticals(
        @t_2("country_id") countryId: Int?,
        @t_2("iso_two_code") isoTwoCode: String?,
    ): Response<PagingResponse<VerticalDto>>


}
