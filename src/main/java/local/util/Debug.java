/*
 * Sends errors and their exceptions to one shared log4j logger, and lets callers check first
 * whether ERROR level is enabled.
 */
package local.util;

import org.apache.log4j.Logger;

/**
 * Shared error log of the application.
 */
public class Debug
{
  private static Logger logger = Logger.getLogger(Debug.class.getName());

  public static boolean isErrorEnabled()
  {
    return logger.isEnabledFor(org.apache.log4j.Level.ERROR);
  }

  public static void error(Exception e, String mensaje)
  {
    logger.error(mensaje, e);
  }
}
