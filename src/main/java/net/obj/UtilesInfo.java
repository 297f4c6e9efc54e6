package net.obj;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Helpers over the data objects.
 */
public class UtilesInfo
{
  private static Logger logger = Logger.getLogger(UtilesInfo.class);
  /** CIF first letters: the organisation's legal form. */
  private static final String LETRAS_CIF = "ABCDEFGHJNPQRSUVW";

  /**
   * The legal form of a company from its tax id: the CIF's first letter (A limited company,
   * B limited liability company, ...). A person's NIF or NIE, or no id, gives null.
   */
  public static String calculaFormaJuridica(String identificador)
  {
    // Leading blanks are trimmed before taking the first letter. Lower case is accepted: "b123"
    // gives "B".
    if (identificador == null || identificador.trim().length() == 0)
      return null;
    String letra = identificador.trim().substring(0, 1).toUpperCase();
    // Letters outside the CIF set give null, as for a NIF that starts with a digit or a NIE's X.
    return LETRAS_CIF.indexOf(letra) >= 0 ? letra : null;
  }

  /** Sets the state (CAM_ESTADO) of every row of a child list. */
  public static void cambiarEstadoFilasHijas(List filas, String estado)
  {
    // A null list is left alone.
    for (int i = 0; filas != null && i < filas.size(); i++)
      ((Map) filas.get(i)).put("CAM_ESTADO", estado);
  }

  /** Logs a message exchanged with the SEPE services, with its errors. */
  public static void mostrar(InfoComunicaciones info)
  {
    // The message is built only when DEBUG is on.
    if (logger.isDebugEnabled())
      logger.debug("InfoComunicaciones " + info + " errores " + info.getErrores());
  }
}
