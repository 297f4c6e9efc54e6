package net.util.datos.ordenacion;

import java.math.BigDecimal;

/**
 * Orders rows (maps) by the number under a key (kept as text, for example "12"), ascending or
 * descending; a row without a value goes first in ascending order.
 */
public class OrdenadorNumero extends OrdenadorString
{
  public OrdenadorNumero(String campo, boolean ascendente)
  {
    super(campo, ascendente);
  }

  protected Comparable valor(Object valor)
  {
    if (valor == null) return null;
    String texto = valor.toString().trim();
    // Blank text counts as no value. Numbers compare by value, so "9" goes before "10" and "12"
    // ties with "12.0".
    return texto.length() == 0 ? null : new BigDecimal(texto);
  }
}
