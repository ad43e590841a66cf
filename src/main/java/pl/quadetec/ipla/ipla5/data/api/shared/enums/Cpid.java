/*
 * Maps a product subtype to a LIVE or VOD kind, each carrying an integer type code.
 */
package pl.quadetec.ipla.ipla5.data.api.shared.enums;

public enum  Cpid {
    LIVE(0),
    VOD(1);

    private final int type;

    Cpid(int type) {
        this.type = type;
    }

    /**
     * VOD and MOVIE give VOD, and LIVE and TV give LIVE; anything else, such as PACKET, BUNDLE or
     * null, falls through to VOD.
     */
    public static Cpid getFromProductSubtype(ProductSubtype productSubtype) {
        if (productSubtype == ProductSubtype.VOD || productSubtype == ProductSubtype.MOVIE) {
            return Cpid.VOD;
        } else if (productSubtype == ProductSubtype.LIVE || productSubtype == ProductSubtype.TV) {
            return Cpid.LIVE;
        }
        return Cpid.VOD;
    }

    public int getType() {
        return type;
    }

}
