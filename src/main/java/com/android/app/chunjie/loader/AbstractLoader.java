/*
 * Declares no fields or methods, so subclasses inherit nothing from it.
 */
package com.android.app.chunjie.loader;

public abstract class AbstractLoader {

}
