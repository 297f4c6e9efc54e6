package net.util.datos;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import local.seguridad.InterfaceSesionUsuario;
import local.util.FactoriaConexiones;

import net.zenremex.clases.DatosException;

import org.apache.log4j.Logger;

/**
 * Database connections of a module, and the closing of them and of their statements.
 */
public class UtilidadesDatos
{
  static Logger logger = Logger.getLogger(UtilidadesDatos.class.getName());

  /** Code of the module (for example "OFE"), written in the log with each error. */
  protected String modulo;

  public UtilidadesDatos(String modulo)
  {
    this.modulo = modulo;
  }

  /**
   * A connection that takes part in the container's transaction when tx is true (it is committed
   * when the call ends), or one outside it when false.
   */
  protected Connection getConexion(boolean tx, InterfaceSesionUsuario iiu) throws DatosException
  {
    try
    {
      // Any failure, naming or SQL, reaches the caller as DatosException; the full cause is only
      // logged, with the module code.
      return FactoriaConexiones.getConnectionJTA(tx, iiu);
    }
    catch (Exception e)
    {
      logger.error(modulo + " getConexion", e);
      throw new DatosException(e.getMessage());
    }
  }

  /** Closes the connection; null is let be. */
  public void closeConnection(Connection con, InterfaceSesionUsuario iiu) throws DatosException
  {
    try
    {
      if (con != null)
        con.close();
    }
    catch (SQLException e)
    {
      // Unlike a statement close, a failed connection close is thrown to the caller.
      logger.error(modulo + " closeConnection", e);
      throw new DatosException(e.getMessage());
    }
  }

  /** Closes the statement; null is let be and a failure only logged. */
  public void closeStatement(Statement st)
  {
    try
    {
      if (st != null)
        st.close();
    }
    catch (SQLException e)
    {
      logger.warn(modulo + " closeStatement", e);
    }
  }

  /** Closes the result set and its statement; a failure is only logged. */
  public void closeResultSet(Statement st, ResultSet rs)
  {
    try
    {
      if (rs != null)
        rs.close();
    }
    catch (SQLException e)
    {
      logger.warn(modulo + " closeResultSet", e);
    }
    // The statement is closed even when closing the result set fails, since that failure is caught
    // above.
    closeStatement(st);
  }
}
