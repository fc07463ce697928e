/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.eldaren.prints.engineer.util;

class EmptyStub {
}
