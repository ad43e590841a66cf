/*
 * Holds the six string keys for custom package parameters: title, series, type, distributor, group
 * and player.
 */
package pl.prinodex.gemiusstream;

public class GemiusStreamCustomPackageParams {
    protected static final String titleKey = "TITLE";
    protected static final String seriesKey = "SERIES";
    protected static final String typeKey = "TYPE";
    protected static final String distributorKey = "DISTRIBUTOR";
    protected static final String groupKey = "GROUP";
    protected static final String playerKey = "PLAYER";
}
