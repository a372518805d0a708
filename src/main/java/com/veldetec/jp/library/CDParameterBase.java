/*
 * Declares no fields or methods, so it adds nothing beyond Object.
 */
package com.veldetec.jp.library;

public class CDParameterBase {
}
