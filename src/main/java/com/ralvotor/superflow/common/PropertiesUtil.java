/*
 * Declares an empty public class with no fields or methods.
 */
package com.ralvotor.superflow.common;

public class PropertiesUtil {
}
