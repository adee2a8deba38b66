package com.welsalia.comm;

/**
 * Layout id for the web screen; the private constructor blocks instances.
 */
public final class R$layout {
  public static final int activity_web = 0x7f0b0024;
  private R$layout() {}
}
