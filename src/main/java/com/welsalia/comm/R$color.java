package com.welsalia.comm;

/**
 * Holds no color constants; the private constructor blocks any instance.
 */
public final class R$color {
  private R$color() {}
}
