/*
 * Builds a PaymentRequest for a bank-transfer payment. Callers set the payment type and,
 * optionally, a customer email through chained setters, then call build. withPaymentType must be
 * called first, since build reads the lateinit type and would throw if it were unset.
 */
package com.lorsaria.sdk.corekit.api.requestbuilder.payment

import com.lorsaria.sdk.corekit.api.exception.InvalidPaymentTypeException
import com.lorsaria.sdk.corekit.internal.network.model.request.CustomerDetailRequest
import com.lorsaria.sdk.corekit.internal.network.model.request.PaymentRequest

class BankTransferPaymentRequestBuilder : PaymentRequestBuilder() {

    private lateinit var paymentType: String
    private var customerEmail: String? = null

    fun withPaymentType(value: String): BankTransferPaymentRequestBuilder {
        paymentType = value
        return this
    }

    fun withCustomerEmail(value: String): BankTransferPaymentRequestBuilder {
        customerEmail = value
        return this
    }

    /**
     * Only the six listed codes produce a request, and any other type throws
     * InvalidPaymentTypeException. Without an email, customerDetailRequest stays null rather than
     * holding an empty detail.
     */
    override fun build(): PaymentRequest {
        return when (paymentType) {
            "bca_va",
            "bni_va",
            "bri_va",
            "other_va",
            "permata_va",
            "echannel" -> PaymentRequest(
                paymentType = paymentType,
                customerDetailRequest = customerEmail?.let {
                    CustomerDetailRequest(
                        email = it
                    )
                }
            )
            else -> throw InvalidPaymentTypeException()
        }
    }
}
