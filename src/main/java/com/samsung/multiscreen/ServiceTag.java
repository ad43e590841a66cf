/*
 * Empty final class; it declares no fields, constructors or methods.
 */
package com.samsung.multiscreen;

final class ServiceTag {
}
