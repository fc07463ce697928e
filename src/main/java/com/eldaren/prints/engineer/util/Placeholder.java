package com.eldaren.prints.engineer.util;

/**
 * Package-private class that declares no fields or methods.
 */
class Placeholder {
}
