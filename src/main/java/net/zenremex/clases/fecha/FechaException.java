package net.zenremex.clases.fecha;

/**
 * A text or value that can't be read as a date.
 */
public class FechaException extends Exception
{
  public FechaException(String mensaje)
  {
    super(mensaje);
  }
}
