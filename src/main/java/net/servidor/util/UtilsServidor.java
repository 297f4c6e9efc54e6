package net.servidor.util;

import java.sql.SQLException;

import net.zenremex.clases.DatosException;

import org.apache.log4j.Logger;

/**
 * Helpers of the server side.
 */
public class UtilsServidor
{
  /**
   * Logs a database error to the caller's logger and gives the DatosException to throw in its
   * place, with the data layer's code for a database error, "SQL_EXCEPTION".
   */
  public static DatosException traduceException(SQLException e, Logger logger)
  {
    logger.error("Error de base de datos " + e.getErrorCode(), e);
    // Only the fixed code travels on; the SQL error code and the cause stay in the log line above.
    return new DatosException("SQL_EXCEPTION");
  }
}
