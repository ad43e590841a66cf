/*
 * Three colour values held in static fields, so the whole process shares one set; each setter
 * replaces its value, and each getter returns the last value set, or 0 if none was ever set.
 */
package pl.syvelia.paymentsmobile.dotpay;

/**
 * Colours (resource ids) of the payment screens.
 */
public class Configuration {
    private static int toolBarBackgroundColor;
    private static int buttonBackgroundColorResource;
    private static int paymentInfoBackgroundColor;

    public static void setToolBarBackgroundColor(int color) { toolBarBackgroundColor = color; }
    public static int getToolBarBackgroundColor() { return toolBarBackgroundColor; }
    public static void setButtonBackgroundColorResource(int color) { buttonBackgroundColorResource = color; }
    public static int getButtonBackgroundColorResource() { return buttonBackgroundColorResource; }
    public static void setPaymentInfoBackgroundColor(int color) { paymentInfoBackgroundColor = color; }
    public static int getPaymentInfoBackgroundColor() { return paymentInfoBackgroundColor; }
}
