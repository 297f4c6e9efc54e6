package net.zenremex.configuracionBusqueda;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import local.util.FactoriaConexiones;

import net.zenremex.clases.DatosException;

import org.apache.log4j.Logger;

/**
 * The search configuration, in the part the offer module reads: the parameters kept in
 * API_CONF_BUSQ_PARM_EMP (code, value).
 */
public class FachadaConfiguracionBusqueda
{
  static Logger logger = Logger.getLogger(FachadaConfiguracionBusqueda.class.getName());

  /** The parameter's value, or null when there is no such parameter. */
  public String obtenerValorParmEmp(String parametro) throws DatosException
  {
    // With false, the read runs outside the caller's transaction and without a user session.
    try (Connection con = FactoriaConexiones.getConnectionJTA(false, null);
        PreparedStatement ps = con.prepareStatement(
            "SELECT PARM_VAL FROM API_CONF_BUSQ_PARM_EMP WHERE PARM_COD = ?"))
    {
      ps.setString(1, parametro);
      try (ResultSet rs = ps.executeQuery())
      {
        // A stored NULL value comes back as null, the same as a missing parameter. If a code has
        // several rows, only the first is read.
        return rs.next() ? rs.getString(1) : null;
      }
    }
    catch (Exception e)
    {
      logger.error("obtenerValorParmEmp " + parametro, e);
      throw new DatosException(e.getMessage());
    }
  }
}
