/*
 * Empty class with no fields or methods; instances carry no data.
 */
package pl.quadetec.ipla.GUI.models;

public class MarkerModel {
}
