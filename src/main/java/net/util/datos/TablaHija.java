package net.util.datos;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Change tracking of the rows of a child table. Each row (a map) carries its state under
 * "CAM_ESTADO": "0" unchanged, "1" modified, "2" deleted, "3" inserted. The rows are split by
 * state for the database passes, and their state reset after each pass. A null list counts as an
 * empty one.
 */
public class TablaHija
{
  protected static final String CAM_ESTADO = "CAM_ESTADO";

  /** The rows to insert ("3"): the same maps, in a new list. */
  protected ArrayList obtenerInsertados(List lista)
  {
    return obtener(lista, "3");
  }

  /** The rows to update ("1"). */
  protected ArrayList obtenerModificados(List lista)
  {
    return obtener(lista, "1");
  }

  /** The rows to delete ("2"). */
  protected ArrayList obtenerBorrados(List lista)
  {
    return obtener(lista, "2");
  }

  /** The inserted rows become unchanged ("3" to "0"). */
  protected void cambiarEstadoInsertados(List lista)
  {
    // Call after the insert pass; before it, the rows to insert could no longer be told apart.
    cambiarEstado(lista, "3");
  }

  /** The modified rows become unchanged ("1" to "0"). */
  protected void cambiarEstadoModificados(List lista)
  {
    cambiarEstado(lista, "1");
  }

  /** Takes the deleted rows ("2") out of the list. */
  protected void borrarBorrados(List lista)
  {
    // Rows are removed through the iterator, so the list must support removal.
    if (lista != null)
      for (Iterator it = lista.iterator(); it.hasNext();)
        if ("2".equals(((Map) it.next()).get(CAM_ESTADO)))
          it.remove();
  }

  private ArrayList obtener(List lista, String estado)
  {
    ArrayList filas = new ArrayList();
    for (int i = 0; lista != null && i < lista.size(); i++)
      if (estado.equals(((Map) lista.get(i)).get(CAM_ESTADO)))
        filas.add(lista.get(i));
    return filas;
  }

  private void cambiarEstado(List lista, String estado)
  {
    // Rows in other states, including deleted ones ("2"), keep their state.
    for (Object fila : obtener(lista, estado))
      ((Map) fila).put(CAM_ESTADO, "0");
  }
}
