package com.welsalia.comm;

/**
 * Holds no drawable constants; the private constructor blocks any instance.
 */
public final class R$drawable {
  private R$drawable() {}
}
