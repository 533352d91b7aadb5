/*
 * Holds the name of the app's custom C2D_MESSAGE permission.
 */
package com.brivivel.android.app;

public final class Manifest$permission {
  public static final String C2D_MESSAGE = "com.brivivel.conversionsgoogle.permission.C2D_MESSAGE";
}
