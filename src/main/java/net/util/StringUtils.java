package net.util;

/**
 * Checks on texts.
 */
public class StringUtils
{
  /** True for null or "". */
  public static boolean isEmpty(String texto)
  {
    return texto == null || texto.length() == 0;
  }

  /**
   * Blank text such as " " counts as not empty.
   */
  public static boolean isNotEmpty(String texto)
  {
    return !isEmpty(texto);
  }
}
