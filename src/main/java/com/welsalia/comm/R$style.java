package com.welsalia.comm;

/**
 * Holds no style constants; the private constructor blocks any instance.
 */
public final class R$style {
  private R$style() {}
}
