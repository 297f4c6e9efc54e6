package net.zenremex.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import javax.naming.NamingException;

import local.util.FactoriaConexiones;

import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;

/**
 * The control messages (table API_MENS_CONT: type MEC_TIP, date MEC_FEC), for example "E1" for
 * each statistical closing.
 */
public class DAOMensControl
{
  /** The date of the last message of that type, null when there is none. */
  public Fecha fechaUltimoMensaje(String tipo) throws DatosException
  {
    try (Connection con = FactoriaConexiones.getConnectionJTA(false, null);
        PreparedStatement ps = con.prepareStatement(
            "SELECT MAX(MEC_FEC) FROM API_MENS_CONT WHERE MEC_TIP = ?"))
    {
      ps.setString(1, tipo);
      try (ResultSet rs = ps.executeQuery())
      {
        // MAX always returns one row, even when there are no messages, so the result of next() is
        // not checked.
        rs.next();
        Timestamp fecha = rs.getTimestamp(1);
        // When there is no message of the type, MAX gives NULL, and that becomes null.
        return fecha == null ? null : new Fecha(fecha);
      }
    }
    catch (SQLException | NamingException e)
    {
      throw new DatosException(e.getMessage());
    }
  }
}
