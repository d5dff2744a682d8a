/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.example.jgxixin.view.fragment;

public class Test {
}
