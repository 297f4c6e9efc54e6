package net.util.datos.ordenacion;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Orders by the first of its orders, the rows that tie there by the second, and so on.
 */
public class OrdenadorMultiple implements Comparator
{
  private List ordenaciones = new ArrayList();

  public void addOrdenacion(Comparator orden)
  {
    ordenaciones.add(orden);
  }

  public int compare(Object fila1, Object fila2)
  {
    int orden = 0;
    // Orders are tried in the order they were added, stopping at the first that doesn't tie. With
    // no orders, every pair ties.
    for (int i = 0; orden == 0 && i < ordenaciones.size(); i++)
      orden = ((Comparator) ordenaciones.get(i)).compare(fila1, fila2);
    return orden;
  }
}
