package net.obj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data keyed by field names, with the error codes of the last operation and the level indicators
 * of the offer it belongs to (kept under "INDICADORES_NIVEL", the key the beans and the screens
 * read them from). What InfoOfe and InfoComunicaciones share.
 */
public class InfoDatos extends HashMap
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
    // Created on first read and stored, so what callers put into the returned map stays in this
    // object.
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
    // Stores a copy, so later changes to the caller's map don't reach this object. Null gives an
    // empty map.
    put(INDICADORES, indicadores == null ? new HashMap() : new HashMap(indicadores));
  }

  /** A copy whose error list and indicators are its own; the field values are shared. */
  public Object clone()
  {
    InfoDatos copia = (InfoDatos) super.clone();
    copia.errores = new ArrayList(errores);
    // super.clone shares the values, so the indicator map is copied too; otherwise both objects
    // would write into one map.
    if (get(INDICADORES) != null)
      copia.put(INDICADORES, new HashMap((Map) get(INDICADORES)));
    return copia;
  }
}
