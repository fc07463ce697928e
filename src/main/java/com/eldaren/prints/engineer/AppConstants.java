/*
 * Empty final class with no members.
 */
package com.eldaren.prints.engineer;

public final class AppConstants {
}
