/*
 * Gives each listed enum constant a small positive case number, indexed by the constant's ordinal,
 * so a switch over PaymentOptionType or ProductSubtype can branch on a plain int. Constants not
 * listed keep 0, which matches no case and falls to the default branch.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.ordersummary;

import pl.quadetec.ipla.ipla5.data.api.shared.enums.PaymentOptionType;
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductSubtype;

// Ordinal lookup tables for switches over PaymentOptionType and ProductSubtype.
public final class OrderSummarySwitchMaps {
    /**
     * Sized from values().length so every ordinal is a valid index. For example, PLUSBILL's slot
     * holds 3.
     */
    public static final int[] $SwitchMap$pl$redefine$ipla$ipla5$data$api$shared$enums$PaymentOptionType = new int[PaymentOptionType.values().length];
    public static final int[] $SwitchMap$pl$redefine$ipla$ipla5$data$api$shared$enums$ProductSubtype;

    static {
        $SwitchMap$pl$redefine$ipla$ipla5$data$api$shared$enums$PaymentOptionType[PaymentOptionType.SMS.ordinal()] = 1;
        $SwitchMap$pl$redefine$ipla$ipla5$data$api$shared$enums$PaymentOptionType[PaymentOptionType.DOTPAY.ordinal()] = 2;
        $SwitchMap$pl$redefine$ipla$ipla5$data$api$shared$enums$PaymentOptionType[PaymentOptionType.PLUSBILL.ordinal()] = 3;
        // Created here rather than at the declaration, so it must be allocated before the five
        // assignments below. MOVIE through PACKET get 1 to 5, so LIVE maps to 4.
        $SwitchMap$pl$redefine$ipla$ipla5$data$api$shared$enums$ProductSubtype = new int[ProductSubtype.values().length];
        $SwitchMap$pl$redefine$ipla$ipla5$data$api$shared$enums$ProductSubtype[ProductSubtype.MOVIE.ordinal()] = 1;
        $SwitchMap$pl$redefine$ipla$ipla5$data$api$shared$enums$ProductSubtype[ProductSubtype.VOD.ordinal()] = 2;
        $SwitchMap$pl$redefine$ipla$ipla5$data$api$shared$enums$ProductSubtype[ProductSubtype.TV.ordinal()] = 3;
        $SwitchMap$pl$redefine$ipla$ipla5$data$api$shared$enums$ProductSubtype[ProductSubtype.LIVE.ordinal()] = 4;
        $SwitchMap$pl$redefine$ipla$ipla5$data$api$shared$enums$ProductSubtype[ProductSubtype.PACKET.ordinal()] = 5;
    }
}
