/*
 * Declares an empty public class with no fields or methods.
 */
package com.eldaren.prints.engineer.util;

public class EmptyHolder {
}
