package net.util;

/**
 * Error of the application's infrastructure (naming, remote calls).
 */
public class SicasException extends Exception
{
  /**
   * Carries only a message; no cause is kept.
   */
  public SicasException(String mensaje)
  {
    super(mensaje);
  }
}
