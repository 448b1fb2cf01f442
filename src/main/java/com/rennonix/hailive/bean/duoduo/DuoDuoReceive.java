/*
 * Declares an empty class with no fields, methods or behavior of its own.
 */
package com.rennonix.hailive.bean.duoduo;

public class DuoDuoReceive {
}
