package net.util.datos;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes the map of each row that UtilesConsultas reads: a HashMap.
 */
public class DefaultFactoriaMap
{
  public Map crearMapa()
  {
    // A new map on every call, so no two rows share a map.
    return new HashMap();
  }
}
