package local.util;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;
import javax.transaction.Status;
import javax.transaction.TransactionSynchronizationRegistry;

import local.seguridad.InterfaceSesionUsuario;

/**
 * Connections from the container's DataSources: "OfertaDS", whose connections take part in the
 * container's (JTA) transaction, and "OfertaDSNoTx", whose connections don't. As with WebLogic's
 * transactional data source, a connection asked for while a container transaction is running
 * takes part in it, so that a read sees what the same call has written.
 */
public class FactoriaConexiones
{
  /**
   * A connection of OfertaDS when tx is true or a transaction is running, of OfertaDSNoTx
   * otherwise. The caller closes it.
   */
  public static Connection getConnectionJTA(boolean tx, InterfaceSesionUsuario iiu)
      throws SQLException, NamingException
  {
    // Looked up on every call, so the choice follows the calling thread's transaction at this
    // moment.
    TransactionSynchronizationRegistry registro = (TransactionSynchronizationRegistry)
        new InitialContext().lookup("java:comp/TransactionSynchronizationRegistry");
    // Only ACTIVE counts. A transaction marked for rollback or completing gets OfertaDSNoTx unless
    // tx is true.
    tx = tx || registro.getTransactionStatus() == Status.STATUS_ACTIVE;
    String nombre = tx ? "openejb:Resource/OfertaDS" : "openejb:Resource/OfertaDSNoTx";
    return ((DataSource) new InitialContext().lookup(nombre)).getConnection();
  }
}
