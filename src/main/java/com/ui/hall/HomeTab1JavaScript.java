/*
 * Holds an empty public class with no members or behavior.
 */
package com.ui.hall;

public class HomeTab1JavaScript  {
}
