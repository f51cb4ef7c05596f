/*
 * Wraps three AddressService calls: ZenleRo data, compensation requests and customer support
 * details. Each is returned as an ApiResult through safeApiCall with a call label. The two reads
 * take no arguments and return paged responses. The compensation request first turns its DTO into
 * JSON and sends it as multipart form data.
 */
package get.dukan.grocerydelivery.app.data.dataSource.rest.resources.zenleRo

import app.network.ApiResult
import app.network.PagingResponse
import com.dallevik.core.data.rest.response.safeApiResult as safeApiCall
import com.google.gson.Gson
import get.dukan.grocerydelivery.app.data.dto.zenleRo.CompensationRequestDto
import get.dukan.grocerydelivery.app.data.dto.zenleRo.CustomerSupportDetailsDto
import get.dukan.grocerydelivery.app.data.dto.zenleRo.ZenleRoDto
import zenlero.ZenleRoRepository
import api.AddressService
import okhttp3.MultipartBody

class ZenleRoDataSourceImpl(private val api: AddressService) : ZenleRoRepository {
    override suspend fun getZenleRo(): ApiResult<PagingResponse<ZenleRoDto>> =
        safeApiCall({ api.getZenleRo() }, "getZenleRo API")

    override suspend fun requestCompensation(dto: CompensationRequestDto): ApiResult<Any> =
        safeApiCall({
            // The serialization runs inside the safeApiCall lambda, so it happens only when that
            // block is invoked, right before the request.
            val json: String = Gson().toJson(dto)
            val builder: MultipartBody.Builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            // The whole DTO goes out as a single form field named "data" that holds the JSON text.
            builder.addFormDataPart("data", json)
            val body: MultipartBody = builder.build()
            api.requestCompensation(body)
        }, "submitCompensationRequest API")

    override suspend fun getCustomerSupportDetails(): ApiResult<PagingResponse<CustomerSupportDetailsDto>> =
        safeApiCall({ api.getCustomerSupportDetails() }, "getCustomerSupportDetails API")

}
