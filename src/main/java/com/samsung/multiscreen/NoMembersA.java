/*
 * Final class that declares no fields, constructors or methods.
 */
package com.samsung.multiscreen;

final class NoMembersA {
}
