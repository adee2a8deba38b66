package com.welsalia.comm;

/**
 * Holds no mipmap constants; the private constructor blocks any instance.
 */
public final class R$mipmap {
  private R$mipmap() {}
}
