/*
 * Returns two strings from native methods in a library that is loaded once, when the class
 * initializes.
 */
package com.lorrovia.yatha.core;

public final class KeyProvider {

  static {
    System.loadLibrary("native-lib");
  }

  public final native String getSecureKey();

  public final native String getHashKey();
}
