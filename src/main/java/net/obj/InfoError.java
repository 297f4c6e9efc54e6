package net.obj;

import java.util.List;

/**
 * Messages with placeholders.
 */
public class InfoError
{
  /**
   * Fills the placeholders {0}, {1}, ... of a message with the parameters in order; a null
   * parameter leaves its placeholder empty.
   */
  public static String filtraMensaje(String mensaje, List parametros)
  {
    for (int i = 0; i < parametros.size(); i++)
    {
      Object valor = parametros.get(i);
      // Every occurrence is replaced. With two parameters, {2} stays as written.
      mensaje = mensaje.replace("{" + i + "}", valor == null ? "" : valor.toString());
    }
    return mensaje;
  }
}
