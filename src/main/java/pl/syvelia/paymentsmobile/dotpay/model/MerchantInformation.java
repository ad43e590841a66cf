package pl.syvelia.paymentsmobile.dotpay.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The merchant's payment channels for one payment, as the payment server lists them.
 */
public class MerchantInformation {

    /** One way to pay (bank transfer, card ...). */
    public static class Channel {
        public int id;
        public String name;
        @SerializedName("logo") public String logo;
        public String group;
        @SerializedName("is_disable") public boolean disabled;
    }

    @SerializedName("merchant_name") public String merchantName;
    public List<Channel> channels = new ArrayList<>();
}
