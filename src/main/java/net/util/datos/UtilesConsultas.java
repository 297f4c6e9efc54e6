package net.util.datos;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.clases.fecha.FechaException;

import oracle.jdbc.OracleTypes;

import org.apache.log4j.Logger;

/**
 * Runs queries and stored functions and gives back their rows as maps: each column under the key
 * that the map of columns gives it (column name -> key; a column not in it keeps its own name),
 * its value as text (dates as Fecha text, "dd/MM/yyyy HH:mm:ss"; SQL NULL as null), and then the
 * fixed values given, put in every row.
 */
public class UtilesConsultas
{
  static Logger logger = Logger.getLogger(UtilesConsultas.class.getName());
  /**
   * The class keeps no per-call state, so this one instance serves every caller.
   */
  private static UtilesConsultas instancia = new UtilesConsultas();

  public static UtilesConsultas getInstancia()
  {
    return instancia;
  }

  /**
   * Runs the query sql with params bound to its markers in order, and gives its rows in order
   * (an empty list when there are none).
   */
  public List consulta(Connection con, String sql, Object[] params, Map columnas,
      DefaultFactoriaMap factoria, Map fijos) throws DatosException
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      ps = con.prepareStatement(sql);
      // A null params means a query without markers. Markers count from 1, so params[0] binds to
      // the first one.
      for (int i = 0; params != null && i < params.length; i++)
        ps.setObject(i + 1, params[i]);
      rs = ps.executeQuery();
      return filas(rs, columnas, factoria, fijos);
    }
    catch (SQLException | FechaException e)
    {
      logger.error("consulta " + sql, e);
      // Both SQL and date errors reach the caller as DatosException carrying only the message; the
      // cause is kept only in the log.
      throw new DatosException(e.getMessage());
    }
    finally
    {
      // Close failures are only logged, so they never replace the rows returned or the exception
      // already thrown.
      try
      {
        if (rs != null) rs.close();
        if (ps != null) ps.close();
      }
      catch (SQLException e)
      {
        logger.warn("consulta", e);
      }
    }
  }

  /**
   * Calls the stored function {? = call funcion(?,..)} with params, its result being of the JDBC
   * type tipoRetorno. For OracleTypes.CURSOR it gives back the rows of the cursor the function
   * returns; otherwise its value.
   */
  public Object functionExecute(Connection con, int tipoRetorno, String funcion, Object[] params,
      Map columnas, DefaultFactoriaMap factoria, Map fijos) throws SQLException, DatosException
  {
    StringBuilder sql = new StringBuilder("{? = call ").append(funcion).append("(");
    // One marker per parameter, so params must not be null here, unlike in consulta. Two params
    // give "{? = call f(?,?)}".
    for (int i = 0; i < params.length; i++)
      sql.append(i == 0 ? "?" : ",?");
    CallableStatement cs = con.prepareCall(sql.append(")}").toString());
    try
    {
      cs.registerOutParameter(1, tipoRetorno);
      // Marker 1 is the function's result, so the parameters start at marker 2.
      for (int i = 0; i < params.length; i++)
        cs.setObject(i + 2, params[i]);
      boolean hayResultado = cs.execute();
      // A value that is not a cursor is returned as the driver gives it, not turned into text.
      if (tipoRetorno != OracleTypes.CURSOR)
        return cs.getObject(1);
      // Oracle hands the cursor over as the out value; a database that returns a function's
      // result set as the call's own result hands it over as the statement's result set.
      try (ResultSet rs = hayResultado ? cs.getResultSet() : (ResultSet) cs.getObject(1))
      {
        return filas(rs, columnas, factoria, fijos);
      }
    }
    catch (FechaException e)
    {
      throw new DatosException(e.getMessage());
    }
    finally
    {
      cs.close();
    }
  }

  private List filas(ResultSet rs, Map columnas, DefaultFactoriaMap factoria, Map fijos)
      throws SQLException, FechaException
  {
    List filas = new ArrayList();
    ResultSetMetaData md = rs.getMetaData();
    while (rs.next())
    {
      Map fila = factoria.crearMapa();
      for (int i = 1; i <= md.getColumnCount(); i++)
      {
        String columna = md.getColumnName(i);
        // A column missing from the map of columns keeps its own name as its key.
        Object clave = columnas.containsKey(columna) ? columnas.get(columna) : columna;
        int tipo = md.getColumnType(i);
        // Date and time columns are read as timestamps so the time of day survives into Fecha's
        // long text.
        if (tipo == Types.DATE || tipo == Types.TIME || tipo == Types.TIMESTAMP)
        {
          Timestamp fecha = rs.getTimestamp(i);
          fila.put(clave, fecha == null ? null : new Fecha(fecha).fechaAString());
        }
        else
          fila.put(clave, rs.getString(i));
      }
      // The fixed values go in after the columns, so a fixed key equal to a column key overwrites
      // that column.
      if (fijos != null)
        fila.putAll(fijos);
      filas.add(fila);
    }
    return filas;
  }
}
