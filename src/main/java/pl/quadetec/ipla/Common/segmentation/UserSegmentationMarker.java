/*
 * Empty package-private class with no fields or methods.
 */
package pl.quadetec.ipla.Common.segmentation;

class UserSegmentationMarker {
}
