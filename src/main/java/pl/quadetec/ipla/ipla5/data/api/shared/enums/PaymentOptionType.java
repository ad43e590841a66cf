/*
 * Payment option kinds, read by Gson from the lowercase names code, sms, plusbill and dotpay.
 */
package pl.quadetec.ipla.ipla5.data.api.shared.enums;

import com.google.gson.annotations.SerializedName;

public enum  PaymentOptionType {
    @SerializedName("code")
    CODE,
    @SerializedName("sms")
    SMS,
    @SerializedName("plusbill")
    PLUSBILL,
    @SerializedName("dotpay")
    DOTPAY,
    UNKNOWN
}
