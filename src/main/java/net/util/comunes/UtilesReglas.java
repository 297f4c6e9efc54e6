package net.util.comunes;

/**
 * Settings of the business rules.
 */
public class UtilesReglas
{
  /**
   * Whether the SEPE services over Tuxedo are to be called: the system property "conexionTuxedo"
   * ("true"/"false"), true when it is not set.
   */
  public static boolean conexionTuxedo()
  {
    // After trimming, any value other than "true" in any letter case gives false.
    return Boolean.parseBoolean(System.getProperty("conexionTuxedo", "true").trim());
  }
}
