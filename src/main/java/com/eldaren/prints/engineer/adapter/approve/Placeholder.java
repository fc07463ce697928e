/*
 * Declares an empty package-private class with only a no-argument constructor.
 */
package com.eldaren.prints.engineer.adapter.approve;

class Placeholder {
    Placeholder() {
    }
}
