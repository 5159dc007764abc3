/*
 * Builds a PaymentRequest for a convenience-store payment that carries only the payment type, and
 * withPaymentType must be called before build because build reads the lateinit field.
 */
package com.lorsaria.sdk.corekit.api.requestbuilder.payment

import com.lorsaria.sdk.corekit.api.exception.InvalidPaymentTypeException
import com.lorsaria.sdk.corekit.internal.network.model.request.PaymentRequest

class ConvenienceStorePaymentRequestBuilder : PaymentRequestBuilder() {

    private lateinit var paymentType: String

    fun withPaymentType(value: String): ConvenienceStorePaymentRequestBuilder {
        paymentType = value
        return this
    }

    /**
     * Accepts only alfamart or indomaret, and any other type throws InvalidPaymentTypeException.
     */
    override fun build(): PaymentRequest {
        return when (paymentType) {
            "alfamart",
            "indomaret" -> PaymentRequest(
                paymentType = paymentType
            )

            else -> throw InvalidPaymentTypeException()
        }
    }
}
