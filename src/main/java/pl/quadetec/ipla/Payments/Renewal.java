/*
 * Public-field description of one renewal option, with getType turning the raw type string into
 * the TYPE enum.
 */
package pl.quadetec.ipla.Payments;

import pl.quadetec.ipla.Payments.PayTypes.PayTypePlusMT;

public class Renewal {

	public enum TYPE {
		UNKONOWN,
		PLUS_MT,
		PLUS_BILL,
		DIRECT_BILL,
		ECARD
	}

	public long duration;
	public String durationVerbose;
	public long licenseDuration;
	public String id;
	public String type;
	public String name;
	public String description;
	public String iconUrl;
	public String iconWwwUrl;
	public int price;
	public PayTypePlusMT.SmsMT smsMt;

	public RenewalDetails details;

	private final String tag = "Renewal";
	@SuppressWarnings ("unused")
	private final boolean legacy;

	public Renewal () {
		legacy = false;
	}

	/**
	 * Exact, case-sensitive mapping: both directbill variants give DIRECT_BILL, while null, empty
	 * or any other string, such as "PlusMT", gives UNKONOWN.
	 */
	public TYPE getType() {
		if(type != null && type.length() > 0) {
			switch (type) {
				case "plusmt":
					return TYPE.PLUS_MT;
				case "plusbill":
					return TYPE.PLUS_BILL;
				case "directbill_orange":
				case "directbill_tmobile":
					return TYPE.DIRECT_BILL;
				case "ecard":
					return TYPE.ECARD;
			}
		}

		return TYPE.UNKONOWN;
	}

	public static class RenewalDetails {
		public String message;
		public String code;
		public String link;
	}
}
