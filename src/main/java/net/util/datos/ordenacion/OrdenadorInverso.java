/*
 * Reverses another comparator's order by handing it the two rows swapped, so its ties stay ties.
 */
package net.util.datos.ordenacion;

import java.util.Comparator;

/**
 * The reverse order of another one.
 */
public class OrdenadorInverso implements Comparator
{
  private Comparator orden;

  public OrdenadorInverso(Comparator orden)
  {
    this.orden = orden;
  }

  public int compare(Object fila1, Object fila2)
  {
    return orden.compare(fila2, fila1);
  }
}
