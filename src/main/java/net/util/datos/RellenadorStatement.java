package net.util.datos;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Map;

import net.util.StringUtils;

/**
 * Binds values taken by key from a map to the markers of a statement, one after another: each add
 * binds at the current position and moves it to the next one. A missing value (null, or "" for a
 * number) is bound as SQL NULL.
 */
public class RellenadorStatement
{
  private CallableStatement cs;
  private Map datos;
  /**
   * The count starts at 1, as JDBC markers do. Every add moves it on by one, even when it binds
   * NULL.
   */
  private int posicion = 1;

  public RellenadorStatement(CallableStatement cs, Map datos)
  {
    this.cs = cs;
    this.datos = datos;
  }

  /** The map the next values are taken from; the position stays as it is. */
  public void setDatos(Map datos)
  {
    this.datos = datos;
  }

  /** The position (1 = first marker) the next value is bound at. */
  public void setPosicion(int posicion)
  {
    this.posicion = posicion;
  }

  public void addInt(String clave) throws SQLException
  {
    String valor = texto(clave);
    // Blank text is NULL for numbers. Text that is not a number throws NumberFormatException.
    if (StringUtils.isEmpty(valor))
      cs.setNull(posicion++, Types.NUMERIC);
    else
      cs.setInt(posicion++, Integer.parseInt(valor));
  }

  public void addLong(String clave) throws SQLException
  {
    String valor = texto(clave);
    if (StringUtils.isEmpty(valor))
      cs.setNull(posicion++, Types.NUMERIC);
    else
      cs.setLong(posicion++, Long.parseLong(valor));
  }

  public void addString(String clave) throws SQLException
  {
    String valor = texto(clave);
    // A string keeps "" as an empty string; only a missing value is NULL.
    if (valor == null)
      cs.setNull(posicion++, Types.VARCHAR);
    else
      cs.setString(posicion++, valor);
  }

  private String texto(String clave)
  {
    Object valor = datos.get(clave);
    // Values are trimmed, so " 12 " binds as 12 and a blank string as "".
    return valor == null ? null : valor.toString().trim();
  }
}
