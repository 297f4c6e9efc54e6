package net.util.datos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Store of the level indicators: for each entity (for example "OFE"), the indicator of each of its
 * fields. A subclass loads its entity's fields once and looks them up here.
 */
public class IndicadoresNivel
{
  /** Entity -> (field -> indicator). */
  private static final Map entidades = new ConcurrentHashMap();

  /** Keeps a copy of the entity's field -> indicator map. */
  protected static void cargaDatos(HashMap campos, String entidad)
  {
    // Stores a copy, so later changes to the caller's map don't reach the store. Loading an entity
    // again replaces its map.
    entidades.put(entidad, new HashMap(campos));
  }

  protected static boolean datosCargados(String entidad)
  {
    return entidades.containsKey(entidad);
  }

  /** The field's indicator, null when the field has none. */
  protected static String getIndicadorNivel(String campo, String entidad)
  {
    // An entity not yet loaded gives null, as a field with no indicator does.
    Map campos = (Map) entidades.get(entidad);
    return campos == null ? null : (String) campos.get(campo);
  }

  /** The fields that have that indicator (an empty list when none). */
  protected static List getCampos(String indicador, String entidad)
  {
    List lista = new ArrayList();
    Map campos = (Map) entidades.get(entidad);
    if (campos != null)
      for (Iterator it = campos.entrySet().iterator(); it.hasNext();)
      {
        Map.Entry campo = (Map.Entry) it.next();
        // The order follows the HashMap, so the list has no fixed order.
        if (indicador.equals(campo.getValue()))
          lista.add(campo.getKey());
      }
    return lista;
  }
}
