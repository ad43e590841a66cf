package pl.prinodex.flexistats.dto;

/**
 * What was playing when a report event happened: an advert or the material itself.
 */
public enum SOURCE {
    VIDEO,
    ADVERT
}
