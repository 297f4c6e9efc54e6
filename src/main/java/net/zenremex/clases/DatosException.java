package net.zenremex.clases;

/**
 * Error of the data layer. Its message is a code (such as "OFE0002") or a text that callers show
 * or compare.
 */
public class DatosException extends Exception
{
  public DatosException(String mensaje)
  {
    super(mensaje);
  }

  /**
   * The same text as getMessage.
   */
  public String getMensaje()
  {
    return getMessage();
  }
}
