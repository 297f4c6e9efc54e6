package net.util.datos.ordenacion;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders rows (maps) by the text under a key, ascending or descending; a row without a value goes
 * first in ascending order.
 */
public class OrdenadorString implements Comparator
{
  private String campo;
  private boolean ascendente;

  public OrdenadorString(String campo, boolean ascendente)
  {
    this.campo = campo;
    this.ascendente = ascendente;
  }

  public int compare(Object fila1, Object fila2)
  {
    Comparable v1 = valor(((Map) fila1).get(campo));
    Comparable v2 = valor(((Map) fila2).get(campo));
    // A null sorts before any value, and two nulls tie.
    int orden = v1 == null ? (v2 == null ? 0 : -1) : (v2 == null ? 1 : v1.compareTo(v2));
    // Descending negates the whole result, so rows without a value go last.
    return ascendente ? orden : -orden;
  }

  /** The value compared. */
  protected Comparable valor(Object valor)
  {
    // Values compare as text, so "10" sorts before "9"; OrdenadorNumero overrides this for
    // numbers.
    return valor == null ? null : valor.toString();
  }
}
