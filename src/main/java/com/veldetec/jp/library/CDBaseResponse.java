/*
 * Empty base type with no fields or methods of its own.
 */
package com.veldetec.jp.library;

public class CDBaseResponse {
}
