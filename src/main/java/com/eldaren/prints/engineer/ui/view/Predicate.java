/*
 * Declares a yes-or-no check with no arguments, evaluated each time test is called.
 */
package com.eldaren.prints.engineer.ui.view;

/**
 * 判断
 *
 */
public interface Predicate {

    boolean test();
}
