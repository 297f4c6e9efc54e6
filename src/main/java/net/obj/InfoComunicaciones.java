package net.obj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A message exchanged with the SEPE services: a Map keyed by field names, with the error codes the
 * service answered and the level indicators it keeps for the offer.
 */
public class InfoComunicaciones extends HashMap
{
  private ArrayList errores = new ArrayList();
  private HashMap indicadoresNivel = new HashMap();

  public void addError(String codigo)
  {
    errores.add(codigo);
  }

  public List getErrores()
  {
    return errores;
  }

  public Map getIndicadoresNivel()
  {
    return indicadoresNivel;
  }

  public void setIndicadoresNivel(Map indicadores)
  {
    indicadoresNivel = indicadores == null ? new HashMap() : new HashMap(indicadores);
  }
}
