package local.util;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import local.seguridad.InterfaceSesionUsuario;

/**
 * Connections from the container's DataSources: "OfertaDS", whose connections take part in the
 * container's (JTA) transaction, and "OfertaDSNoTx", whose connections don't.
 */
public class FactoriaConexiones
{
  /**
   * A connection of OfertaDS when tx is true, of OfertaDSNoTx when false. The caller closes it.
   */
  public static Connection getConnectionJTA(boolean tx, InterfaceSesionUsuario iiu)
      throws SQLException, NamingException
  {
    String nombre = tx ? "openejb:Resource/OfertaDS" : "openejb:Resource/OfertaDSNoTx";
    return ((DataSource) new InitialContext().lookup(nombre)).getConnection();
  }
}
