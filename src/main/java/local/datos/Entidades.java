/*
 * Reads a managing entity's company name, internal contact e-mail and UAG code by its id, and
 * returns them as an InfoEntidad keyed by field names. getInfoEntidad gets a connection from
 * FactoriaConexiones and runs the query through UtilesConsultas with COLUMNAS, which pairs each
 * column with its field key. It copies the first row if there is one, and it closes the connection
 * on every path.
 */
package local.datos;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.NamingException;

import local.util.FactoriaConexiones;

import net.obj.InfoEntidad;
import net.util.datos.DefaultFactoriaMap;
import net.util.datos.UtilesConsultas;
import net.zenremex.clases.DatosException;

import org.apache.log4j.Logger;

/**
 * Data of the managing entities.
 */
public class Entidades
{
  static Logger logger = Logger.getLogger(Entidades.class.getName());

  private static final String SQL = "SELECT ETG_RAZ_SOC, DEG1_COR_ELE_INT, UAG_COD"
      + " FROM API_OFER_DATA_ADIC_ENTI_GEST WHERE ETG_ID = ?";
  private static final Map COLUMNAS = new HashMap();
  static
  {
    COLUMNAS.put("ETG_RAZ_SOC", "CAM_SEG_ETG_RAZ_SOC");
    COLUMNAS.put("DEG1_COR_ELE_INT", "CAM_ADM_DEG1_COR_ELE_INT");
    COLUMNAS.put("UAG_COD", "CAM_SEG_UAG_COD");
  }

  /**
   * The entity's company name (CAM_SEG_ETG_RAZ_SOC), internal contact e-mail
   * (CAM_ADM_DEG1_COR_ELE_INT) and UAG (CAM_SEG_UAG_COD); empty when the entity has no data.
   */
  public InfoEntidad getInfoEntidad(String idEntidad) throws DatosException
  {
    Connection con = null;
    try
    {
      // Passing false still gives a transactional connection when a container transaction is
      // active, so the read sees what that transaction has written.
      con = FactoriaConexiones.getConnectionJTA(false, null);
      List filas = UtilesConsultas.getInstancia().consulta(con, SQL, new Object[] {idEntidad},
          COLUMNAS, new DefaultFactoriaMap(), null);
      InfoEntidad info = new InfoEntidad();
      // Only the first row is used, and no row gives an empty map rather than null.
      if (!filas.isEmpty())
        info.putAll((Map) filas.get(0));
      return info;
    }
    catch (SQLException | NamingException e)
    {
      logger.error("getInfoEntidad " + idEntidad, e);
      throw new DatosException(e.getMessage());
    }
    finally
    {
      try
      {
        if (con != null) con.close();
      }
      catch (SQLException e)
      {
        logger.warn("getInfoEntidad", e);
      }
    }
  }
}
