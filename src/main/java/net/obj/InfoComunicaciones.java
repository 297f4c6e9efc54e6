package net.obj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A message exchanged with the SEPE services: a Map keyed by field names, with the error codes the
 * service answered and the level indicators it keeps for the offer (under "INDICADORES_NIVEL", where
 * the beans put them).
 */
public class InfoComunicaciones extends HashMap
{
  private static final String INDICADORES = "INDICADORES_NIVEL";
  private ArrayList errores = new ArrayList();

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
    Map indicadores = (Map) get(INDICADORES);
    if (indicadores == null)
    {
      indicadores = new HashMap();
      put(INDICADORES, indicadores);
    }
    return indicadores;
  }

  public void setIndicadoresNivel(Map indicadores)
  {
    put(INDICADORES, indicadores == null ? new HashMap() : new HashMap(indicadores));
  }
}
