/*
 * Declares an adapter class with no fields, methods or declared superclass.
 */
package com.example.jgxixin.view.adapter;

public class SignFillInHomeAdapter{
}
