package com.welsalia.comm;

/**
 * View ids for the web screen layout; the private constructor blocks instances.
 */
public final class R$id {
  public static final int img_back = 0x7f080240;
  public static final int progressBar1 = 0x7f08052e;
  public static final int tv_title = 0x7f08061c;
  public static final int webview1 = 0x7f08063a;
  private R$id() {}
}
