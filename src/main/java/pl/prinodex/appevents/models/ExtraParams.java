/*
 * Optional event-specific parameters nested under an event's extra key. The class-level NON_NULL
 * rule means only fields a caller has set appear in the JSON, so one class serves many kinds of
 * event. Each nested enum serializes through its @JsonValue getter as a fixed string rather than
 * as its constant name.
 */
package pl.prinodex.appevents.models;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import pl.prinodex.appevents.utils.StateSerializer;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ExtraParams {

    /**
     * Written as "Start" or "Finish" under download_status.
     */
    public enum DownloadStatus {
        START("Start"),
        FINISH("Finish");

        private String value;

        DownloadStatus(String value) {
            this.value = value;
        }

        @JsonValue
        public String getValue() {
            return value;
        }
    }

    public enum AccountType {
        FB("fb"),
        /**
         * EMAIL is written as "e-mail", not "EMAIL".
         */
        EMAIL("e-mail"),
        ICOK("icok"),
        PLUS("plus");

        private String value;

        AccountType(String value) {
            this.value = value;
        }

        @JsonValue
        public String getValue() {
            return value;
        }
    }

    /**
     * Steps serialize in snake case, so CHOOSE_PAYMENT_OPTION becomes "choose_payment_option".
     */
    public enum PurchaseStep {
        CHOOSE_OFFER("choose_offer"),
        CHOOSE_PAYMENT_OPTION("choose_payment_option"),
        PURCHASE_CONFIRMATION("purchase_confirmation"),
        PAYMENT("payment");

        private String value;

        PurchaseStep(String value) {
            this.value = value;
        }

        @JsonValue
        public String getValue() {
            return value;
        }
    }

    /**
     * Values are display-style strings containing spaces, written as they are into cast_type.
     */
    public enum CastType {
        SAMSUNG_CAST("Samsung Cast"),
        CHROMECAST("Chromecast");

        private String value;

        CastType(String value) {
            this.value = value;
        }

        @JsonValue
        public String getValue() {
            return value;
        }
    }

    /**
     * Integer identifiers such as category and place are written as JSON numbers, and string ids
     * as quoted text.
     */
    @JsonProperty("category")
    public Integer categoryId;

    @JsonProperty("content_id")
    public String contentId;

    @JsonProperty("content_type")
    public Integer contentType;

    @JsonProperty("place_type")
    public Integer placeType;

    @JsonProperty("place_value")
    public Integer placeValue;

    @JsonProperty("product_id")
    public String productId;

    @JsonProperty("source")
    public Integer source;

    @JsonProperty("order_id")
    public String orderId;

    @JsonProperty("packet_id")
    public String packetId;

    /**
     * Written through StateSerializer instead of as a plain true or false; a null value is still
     * left out by NON_NULL.
     */
    @JsonProperty("action_status")
    @JsonSerialize(using = StateSerializer.class)
    public Boolean state;

    /**
     * registerType and loginType share AccountType, so both keys draw on the same set of strings.
     */
    @JsonProperty("reg_type")
    public AccountType registerType;

    @JsonProperty("login_type")
    public AccountType loginType;

    @JsonProperty("view_id")
    public Integer viewId;

    @JsonProperty("purchase_offer")
    public String purchaseOffer;

    @JsonProperty("payment_option")
    public String paymentOption;

    @JsonProperty("purchase_step")
    public PurchaseStep purchaseStep;

    @JsonProperty("searched_phrase")
    public String searchedPhrase;

    @JsonProperty("first")
    public Boolean first;

    @JsonProperty("error_info_backend")
    public BackendErrorInfo backendErrorInfo;

    @JsonProperty("error_info_app")
    public AppErrorInfo appErrorInfo;

    @JsonProperty("error_code_backend")
    public Integer errorCodeBackend;

    @JsonProperty("error_code_app")
    public Integer errorCodeApp;

    @JsonProperty("download_status")
    public DownloadStatus downloadStatus;

    @JsonProperty("cast_type")
    public CastType castType;

    @JsonProperty("navigation_back")
    public Boolean navigationBack;
}
