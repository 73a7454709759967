package id.zelory.compressor;

public final class R {
  public static final class string {
    public static final int app_name = 0x7f09023c;
  }
}
