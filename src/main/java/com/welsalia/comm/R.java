package com.welsalia.comm;

/**
 * The resources this package reads: the web screen's layout and view ids. The private
 * constructors block any instance.
 */
public final class R {
  private R() {}

  /**
   * Holds no color constants; the private constructor blocks any instance.
   */
  public static final class color {
    private color() {}
  }

  /**
   * Holds no drawable constants; the private constructor blocks any instance.
   */
  public static final class drawable {
    private drawable() {}
  }

  /**
   * View ids for the web screen layout; the private constructor blocks instances.
   */
  public static final class id {
    public static final int img_back = 0x7f080240;
    public static final int progressBar1 = 0x7f08052e;
    public static final int tv_title = 0x7f08061c;
    public static final int webview1 = 0x7f08063a;
    private id() {}
  }

  /**
   * Layout id for the web screen; the private constructor blocks instances.
   */
  public static final class layout {
    public static final int activity_web = 0x7f0b0024;
    private layout() {}
  }

  /**
   * Holds no mipmap constants; the private constructor blocks any instance.
   */
  public static final class mipmap {
    private mipmap() {}
  }

  /**
   * Holds no style constants; the private constructor blocks any instance.
   */
  public static final class style {
    private style() {}
  }
}
