/*
 * Layout variants: promo box, thumbnails only, or packs only.
 */
package pl.quadetec.ipla.GUI.Common;

public enum LayoutTypes {
    PROMO_BOX, THUMBNAILS_ONLY, PACKS_ONLY
}
