package net.zenremex.oferta.local;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import local.seguridad.InterfaceSesionUsuario;

import net.zenremex.clases.DatosException;
import net.zenremex.oferta.util.UtilidadesDatos;
import net.util.StringUtils;
import net.util.datos.DefaultFactoriaMap;
import net.util.datos.RellenadorStatement;
import net.util.datos.UtilesConsultas;

import org.apache.log4j.Logger;

/**
 * Permite recuperar el intervalo de curriculums para entidad que tiene ofertas
 * para gestionar.
 */

public class EntidadCurriculum extends Oferta {

	static Logger logger = Logger.getLogger(EntidadCurriculum.class.getName());
	private static Map camposInteCVTipoOfer = null;
	private static Map camposInteCVOfer = null;

	static {
		camposInteCVTipoOfer = new HashMap();
		camposInteCVTipoOfer.put("OET_COD", "CAM_OFE_ID_INT_CV_PUE");
		camposInteCVTipoOfer.put("OET_TIP_OFE", "CAM_OFE_TIP_OFE");
		camposInteCVTipoOfer.put("OET_RAN_INF", "CAM_OFE_RAN_INF_PUE_GES");
		camposInteCVTipoOfer.put("OET_RAN_SUP", "CAM_OFE_RAN_SUP_PUE_GES");
		camposInteCVTipoOfer.put("OET_NUM_CUR_MIN",
				"CAM_OFE_VAL_MIN_CVS_PER");
		camposInteCVTipoOfer.put("OET_NUM_CUR_MAX",
				"CAM_OFE_VAL_MAX_CVS_PER");
		camposInteCVTipoOfer.put("AUD_USR_ID", "AUD_USR_ID");
		camposInteCVTipoOfer.put("AUD_FEC", "AUD_FEC");

		camposInteCVOfer = new HashMap();
		camposInteCVOfer.put("OEO_COD", "CAM_OFE_ID_INT_CV_PUE");
		camposInteCVOfer.put("OFE_SEC", "CAM_OFE_IDE_OFE");
		camposInteCVOfer.put("OEO_RAN_INF", "CAM_OFE_RAN_INF_PUE_GES");
		camposInteCVOfer.put("OEO_RAN_SUP", "CAM_OFE_RAN_SUP_PUE_GES");
		camposInteCVOfer.put("OEO_NUM_CUR_MIN",
				"CAM_OFE_VAL_MIN_CVS_PER");
		camposInteCVOfer.put("OEO_NUM_CUR_MAX",
				"CAM_OFE_VAL_MAX_CVS_PER");
		camposInteCVOfer.put("AUD_USR_ID", "AUD_USR_ID");
		camposInteCVOfer.put("AUD_FEC", "AUD_FEC");
	}

	/**
	 * Picks the minimum and maximum CVs per post for an offer with a given number of posts, trying
	 * three levels in order: the offer's own intervals, then intervals for its offer type, then
	 * the general entity intervals. The first level with a matching row wins, and later levels are
	 * not queried. If no level matches, the returned map is empty and no exception is raised.
	 */
	public HashMap getIntervaloCurriculums(InterfaceSesionUsuario iiu,
			Map datos) throws DatosException {
		HashMap resultado = new HashMap();
		List alconsulta = null;
		Connection con = null;
		HashMap hmaux = null;
		String nombreVista = "API_OFER_ENTI_CURR_INT";
		String nombreVistaTpo = "API_OFER_ENTI_CURR_TPOF_INT";
		String nombreVistaOfe = "API_OFER_ENTI_CURR_OFER_INT";
		String sqlStr = "";
		List parametros = new ArrayList();
		String tipoOfe = null;
		String ofeSec = null;
		String comOfe = null;
		String anyOfe = null;
		String secOfe = null;
		String numeroPuestos = null;
		// Set to false only when closing the connection fails. It is checked after the finally
		// block, so that failure is reported only when the lookup itself succeeded; an exception
		// already on its way out takes precedence.
		Boolean correcto = true;
		try {
			con = getConnection(iiu);
			numeroPuestos = (String) datos.get("CAM_OFE_NUM_PUE_OFE");
			tipoOfe = (String) datos.get("CAM_OFE_TIP_OFE");
			ofeSec = (String) (datos.get("CAM_OFE_IDE_OFE_BDA"));
			comOfe = (String) (datos.get("CAM_OFE_COD_AUT"));
			anyOfe = (String) (datos.get("CAM_OFE_ANO_REG"));
			secOfe = (String) (datos.get("CAM_OFE_NUM_SEC"));

			// All validation failures throw inside the try block. The catch below rewraps them, so
			// callers only ever see the generic message.
			if (StringUtils.isEmpty(numeroPuestos)) {
				throw new DatosException("ERROR GENERAL DATOS");
			} else if ((StringUtils.isEmpty(ofeSec))
					&& (StringUtils.isEmpty(comOfe))
					&& (StringUtils.isEmpty(anyOfe))
					&& (StringUtils.isEmpty(secOfe))) {
				throw new DatosException("ERROR GENERAL DATOS");
			} else if ((StringUtils.isEmpty(ofeSec))
					&& ((StringUtils.isEmpty(comOfe))
							|| (StringUtils.isEmpty(anyOfe)) || (StringUtils
								.isEmpty(secOfe)))) {
				throw new DatosException("ERROR GENERAL DATOS");
			} else if (StringUtils.isEmpty(ofeSec)) {
				sqlStr = "SELECT OFE_SEC FROM API_OFER_G1_INT WHERE CMA_COD = ? AND OFE_ANO = ? AND OFE_NUM_SEC = ?";
				parametros.add(comOfe);
				parametros.add(anyOfe);
				parametros.add(secOfe);
				Map campos = new HashMap();
				campos.put("OFE_SEC", "OFE_SEC");

				alconsulta = UtilesConsultas.getInstancia()
						.consulta(con, sqlStr, parametros.toArray(), campos,
								new DefaultFactoriaMap(), new HashMap());

				if ((alconsulta == null) || (alconsulta.isEmpty())
						|| (((Map) alconsulta.get(0)).get("OFE_SEC") == null)) {
					throw new DatosException("ERROR GENERAL DATOS");
				} else {
					ofeSec = (String) (((Map) alconsulta.get(0))
							.get("OFE_SEC"));
				}
			}

			// The offer type is required even when the offer-level lookup succeeds, because it is
			// validated before any interval query runs.
			if ((StringUtils.isEmpty(tipoOfe)) || (StringUtils.isEmpty(ofeSec))) {
				throw new DatosException("ERROR GENERAL DATOS");
			}
			// The number of posts is bound twice because the interval is closed at both ends. For
			// example, 5 posts matches a row with RAN_INF 1 and RAN_SUP 5, and also a row with
			// RAN_INF 5 and RAN_SUP 10. If intervals overlap, only the first returned row is used.
			sqlStr = "SELECT OEO_NUM_CUR_MIN, OEO_NUM_CUR_MAX FROM "
					+ nombreVistaOfe
					+ " WHERE OFE_SEC = ? AND OEO_RAN_INF <= ? AND OEO_RAN_SUP >= ?";
			if (logger.isDebugEnabled())
				logger.debug("getIntervaloCurriculums -> La query es: "
						+ sqlStr);
			// The parameter list is reused from the triple lookup, so it must be cleared before
			// the new values are bound.
			parametros.clear();
			parametros.add(ofeSec);
			parametros.add(numeroPuestos);
			parametros.add(numeroPuestos);
			alconsulta = UtilesConsultas.getInstancia().consulta(
					con, sqlStr, parametros.toArray(), camposInteCVOfer,
					new DefaultFactoriaMap(), new HashMap());

			if ((alconsulta != null) && (alconsulta.size() > 0)) {
				hmaux = (HashMap) alconsulta.get(0);
				resultado.put("CAM_OFE_VAL_MIN_CVS_PER",
						hmaux.get("CAM_OFE_VAL_MIN_CVS_PER"));
				resultado.put("CAM_OFE_VAL_MAX_CVS_PER",
						hmaux.get("CAM_OFE_VAL_MAX_CVS_PER"));
			} else {
				sqlStr = "SELECT OET_NUM_CUR_MIN, OET_NUM_CUR_MAX FROM "
						+ nombreVistaTpo
						+ " WHERE OET_TIP_OFE = ? AND OET_RAN_INF <= ? AND OET_RAN_SUP >= ?";
				if (logger.isDebugEnabled())
					logger.debug("getIntervaloCurriculums -> La query es: "
							+ sqlStr);
				parametros.clear();
				parametros.add(tipoOfe);
				parametros.add(numeroPuestos);
				parametros.add(numeroPuestos);
				alconsulta = UtilesConsultas.getInstancia()
						.consulta(con, sqlStr, parametros.toArray(),
								camposInteCVTipoOfer, new DefaultFactoriaMap(),
								new HashMap());

				if ((alconsulta != null) && (alconsulta.size() > 0)) {
					hmaux = (HashMap) alconsulta.get(0);
					resultado.put("CAM_OFE_VAL_MIN_CVS_PER",
							hmaux.get("CAM_OFE_VAL_MIN_CVS_PER"));
					resultado.put("CAM_OFE_VAL_MAX_CVS_PER",
							hmaux.get("CAM_OFE_VAL_MAX_CVS_PER"));
				} else {
					// el valor se concatena en la consulta, por eso se normaliza como numero
					String numeroPuestosSql = new BigDecimal(numeroPuestos.trim())
							.toPlainString();
					sqlStr = "SELECT OEC_NUM_CUR_MIN, OEC_NUM_CUR_MAX FROM "
							+ nombreVista + " WHERE OEC_RAN_INF <= "
							+ numeroPuestosSql + " AND OEC_RAN_SUP >= "
							+ numeroPuestosSql;
					if (logger.isDebugEnabled())
						logger.debug("getIntervaloCurriculums -> La query es: "
								+ sqlStr);
					// This level uses consultaGenerica without a field map, unlike the two levels
					// above. The keys read from the row therefore depend on what consultaGenerica
					// returns.
					alconsulta = consultaGenerica(con, sqlStr);
					if ((alconsulta != null) && (alconsulta.size() > 0)) {
						hmaux = (HashMap) alconsulta.get(0);
						resultado.put("CAM_OFE_VAL_MIN_CVS_PER",
								hmaux.get("CAM_OFE_VAL_MIN_CVS_PER"));
						resultado.put("CAM_OFE_VAL_MAX_CVS_PER",
								hmaux.get("CAM_OFE_VAL_MAX_CVS_PER"));
					}
				}
			}
		} catch (Exception e) {
			DatosException de = new DatosException(
					"ERROR GENERAL DATOS");
			de.setStackTrace(e.getStackTrace());
			throw de;
		} finally {
			// The connection is always closed here. A failure to close is logged and turned into
			// an error only after the finally block.
			try {
				util.closeConnection(con, iiu);
			} catch (Exception e) {
				logger.fatal("getIntervaloCurriculums Error al finalizar conexion",
						e);
				correcto = false;
			}
		}
		if (!correcto) {
			throw new DatosException(
					"Error al cerrar la conexión en EntidadCurriculum.getIntervaloCurriculums.");
		}
		return resultado;
	}

	/**
	 * recupera los intervalos del numerro de Currilum Generales para las
	 * entidades Solo se puede indicar un rango desde y un rango hasta para
	 * intervalo de puestos por gestionar.
	 */
	public ArrayList getIntervalosCVsPorPuesto(Connection con,
			String rangoDesde, String rangoHasta) throws DatosException {

		ArrayList resultado = null;
		String nombreVista = "API_OFER_ENTI_CURR_INT";
		String sqlStr = "";
		// Holds the keyword for the next condition. It becomes AND once the first filter has been
		// added, so either filter can appear alone.
		String proximaParticula = "WHERE";

		sqlStr = "SELECT OEC_COD,OEC_RAN_SUP,OEC_RAN_INF,OEC_NUM_CUR_MIN,OEC_NUM_CUR_MAX FROM "
				+ nombreVista + " ";
		// los rangos se concatenan en la consulta, por eso se normalizan como numero
		try {
			// The bounds are concatenated rather than bound as parameters. Normalising them
			// through BigDecimal ensures that only a plain number reaches the SQL text, and any
			// non-numeric value is rejected as a DatosException.
			if (rangoDesde != null) {
				sqlStr += proximaParticula + " OEC_RAN_INF >= "
						+ new BigDecimal(rangoDesde.trim()).toPlainString() + " ";
				proximaParticula = "AND";
			}

			if (rangoHasta != null) {
				sqlStr += proximaParticula + "  OEC_RAN_SUP <= "
						+ new BigDecimal(rangoHasta.trim()).toPlainString()
						+ " ";
				proximaParticula = "AND";
			}
		} catch (NumberFormatException nfe) {
			throw new DatosException("ERROR GENERAL DATOS");
		}

		if (logger.isDebugEnabled())
			logger.debug("EntidadCurriculum:getIntervalosCVsPorPuesto -> La query es: "
					+ sqlStr);

		resultado = consultaGenerica(con, sqlStr);

		return resultado;

	}

	/**
	 * permite añadir un intervalo de puestos con un número de Currulum
	 * asociados. <b>Parametros de intervalo</b>
	 * <ul>
	 * <li>CAM_OFE_RAN_SUP_PUE_GES, Intervalo superior de número de puestos por
	 * gestionar [optional - Formato: Int]</li>
	 * <li>CAM_OFE_RAN_INF_PUE_GES, Intervalo inferior de número de puestos por
	 * gestionar [optional - Formato: Int]</li>
	 * <li>CAM_OFE_VAL_MIN_CVS_PER, Minimo de Curriculums por puesto [optional -
	 * Formato: Int]</li>
	 * <li>CAM_OFE_VAL_MAX_CVS_PER, Máximo de Curriculums por puesto [optional -
	 * Formato: Int]</li>
	 * </ul>
	 * 
	 * @param con
	 *            Conexion abierta.
	 * @param intervalo
	 *            Map con los datos para generar el intervalo.
	 * @param auditoria
	 *            Map con los datos necesarios para la auditoría.
	 * @throws DatosException
	 *             Si los datos pasados son erroneos.
	 */
	public void altaIntervaloCVsPorPuesto(Connection con, Map intervalo,
			Map auditoria) throws DatosException {
		String procedimiento = "ALTA_OFER_ENTI_CURR";
		CallableStatement cs = null;
		try {
			// The function has 8 markers: the return value at 1, four interval fields at 2 to 5,
			// the date at 6, and the user and origin at 7 and 8. Any change to the procedure
			// signature must keep these positions aligned.
			cs = con.prepareCall("{? = call PKG_OFER." + procedimiento
					+ "(?,?,?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			RellenadorStatement rell = new RellenadorStatement(cs, intervalo);
			rell.setPosicion(2);
			rell.addInt("CAM_OFE_RAN_SUP_PUE_GES"); // supiesto
			rell.addInt("CAM_OFE_RAN_INF_PUE_GES"); // inf puesto
			rell.addInt("CAM_OFE_VAL_MIN_CVS_PER");// inf cv
			rell.addInt("CAM_OFE_VAL_MAX_CVS_PER");
			// The date is set directly at 6 because the filler's cursor is at 6 after four fields.
			// The filler is then re-pointed at the auditoria map and moved to 7.
			cs.setTimestamp(6, (Timestamp) auditoria.get("AUD_FEC"));
			rell.setDatos(auditoria);
			rell.setPosicion(7);
			rell.addLong("AUD_USR_ID");
			rell.addString("AUD_CMA_ORI");

			cs.executeUpdate();
			int resultado = cs.getInt(1);

			if (logger.isDebugEnabled())
				logger.debug("El resultado de la alta es = " + resultado);

			// The procedure signals failure by returning -1. Any other value is taken as the new
			// interval id.
			if (resultado == -1) {
				logger.warn("altaIntervaloCVsPorPuesto. Se ha producido un error al insertar intervaloCV.");
				throw new DatosException("ERROR GENERAL DATOS");
			} else {
				intervalo.put("CAM_OFE_ID_INT_CV_PUE", String.valueOf(resultado));
			}
		} catch (SQLException sqle) {
			logger.warn("altaIntervaloCVsPorPuesto", sqle);
			tratarErroresSQL(this, sqle);
		} finally {
			UtilidadesDatos.getInstancia().closeStatement(cs);
		}
	}

	/**
	 * permite modificar un intervalo de puestos con un número de Currulum
	 * asociados. <b>Parametros de intervalo</b>
	 * <ul>
	 * <li>CAM_OFE_ID_INT_CV_PUE, ID de intervalo [mandatory -key - Formato:
	 * Long]</li>
	 * <li>CAM_OFE_RAN_SUP_PUE_GES, Intervalo superior de número de puestos por
	 * gestionar [optional - Formato: Int]</li>
	 * <li>CAM_OFE_RAN_INF_PUE_GES, Intervalo inferior de número de puestos por
	 * gestionar [optional - Formato: Int]</li>
	 * <li>CAM_OFE_VAL_MIN_CVS_PER, Minimo de Curriculums por puesto [optional -
	 * Formato: Int]</li>
	 * <li>CAM_OFE_VAL_MAX_CVS_PER, Máximo de Curriculums por puesto [optional -
	 * Formato: Int]</li>
	 * </ul>
	 * 
	 * @param con
	 *            Conexion abierta.
	 * @param intervalo
	 *            Map con los datos para generar el intervalo.
	 * @param auditoria
	 *            Map con los datos necesarios para la auditoría.
	 * @throws DatosException
	 *             Si los datos pasados son erroneos.
	 */
	public void modificarIntervaloCVsPorPuesto(Connection con, Map intervalo,
			Map auditoria) throws DatosException {
		String procedimiento = "MODI_OFER_ENTI_CURR";
		CallableStatement cs = null;
		try {
			cs = con.prepareCall("{? = call PKG_OFER." + procedimiento
					+ "(?,?,?,?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			RellenadorStatement rell = new RellenadorStatement(cs, intervalo);
			rell.setPosicion(2);
			rell.addLong("CAM_OFE_ID_INT_CV_PUE");
			rell.addInt("CAM_OFE_RAN_SUP_PUE_GES"); // supiesto
			rell.addInt("CAM_OFE_RAN_INF_PUE_GES"); // inf puesto
			rell.addInt("CAM_OFE_VAL_MIN_CVS_PER");// inf cv
			rell.addInt("CAM_OFE_VAL_MAX_CVS_PER");

			cs.setTimestamp(7, (Timestamp) auditoria.get("AUD_FEC"));
			rell.setDatos(auditoria);
			rell.setPosicion(8);
			rell.addLong("AUD_USR_ID");
			rell.addString("AUD_CMA_ORI");

			cs.executeUpdate();
			int resultado = cs.getInt(1);
			if (logger.isDebugEnabled())
				logger.debug("El resultado de la modificacion es = "
						+ resultado);

			if (resultado == -1) {
				logger.warn("modificarIntervaloCVsPorPuesto. Se ha producido un error al modificar intervaloCV.");
				throw new DatosException("ERROR GENERAL DATOS");
			}
		} catch (SQLException sqle) {
			logger.error("modificarIntervaloCVsPorPuesto. ", sqle);
			tratarErroresSQL(this, sqle);
		} finally {
			UtilidadesDatos.getInstancia().closeStatement(cs);
		}
	}

	/**
	 * Método que realiza el borrado de un interalo insertado por una entidad
	 * <b>Parametros de datos</b>
	 * <ul>
	 * <li>CAM_OFE_ID_INT_CV_PUE, ID de intervalo [mandatory -key - Formato:
	 * Long]</li>
	 * </ul>
	 * 
	 * @param con
	 *            La conexión a la base de datos
	 * @param intervalo
	 *            Map con el id del intervalo a borrar.
	 * @param auditoria
	 *            Map con los datos necesarios para la auditoría.
	 * @throws DatosException
	 *             Si se produjo algún error al intentar ejecutar el
	 *             procedimiento.
	 */
	public void borrarIntervaloCVsPorPuesto(Connection con, Map intervalo,
			Map auditoria) throws DatosException {
		String procedimiento = "BORR_OFER_ENTI_CURR";
		CallableStatement cs = null;
		try {
			cs = con.prepareCall("{? = call PKG_OFER." + procedimiento + "(?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			RellenadorStatement rell = new RellenadorStatement(cs, intervalo);
			rell.setPosicion(2);
			rell.addLong("CAM_OFE_ID_INT_CV_PUE");
			cs.setTimestamp(3, (Timestamp) auditoria.get("AUD_FEC"));
			rell.setDatos(auditoria);
			rell.setPosicion(4);
			rell.addLong("AUD_USR_ID");
			rell.addString("AUD_CMA_ORI");

			cs.executeUpdate();

			int resultado = cs.getInt(1);
			if (logger.isDebugEnabled())
				logger.debug("El resultado del borrado es = " + resultado);

			if (resultado == -1) {
				logger.warn("borrarIntervaloCVsPorPuesto. Se ha producido un error al borrar intervaloCV.");
				throw new DatosException("ERROR GENERAL DATOS");
			}

		} catch (SQLException sqle) {
			logger.error("borrarIntervaloCVsPorPuesto", sqle);
			tratarErroresSQL(this, sqle);
		} finally {
			UtilidadesDatos.getInstancia().closeStatement(cs);
		}
	}

	/**
	 * Lists the intervals of one offer type. The optional bounds are bound as parameters here, so
	 * they are passed through without numeric normalisation. A null type is rejected before any
	 * query runs.
	 */
	public List getIntervalosCVsPorPuestoPorTipoOfe(Connection con, Map datos)
			throws DatosException {

		List resultado = null;
		String nombreVista = "API_OFER_ENTI_CURR_TPOF_INT";
		String sqlStr = "";
		String tipoOferta = (String) datos.get("CAM_OFE_TIP_OFE");
		String rangoDesde = (String) datos.get("CAM_OFE_RAN_PUE_GES_DES");
		String rangoHasta = (String) datos.get("CAM_OFE_RAN_PUE_GES_HAS");
		if (tipoOferta == null) {
			throw new DatosException("ERROR GENERAL DATOS");
		}

		List params = new ArrayList();
		params.add(tipoOferta);
		sqlStr = "SELECT OET_TIP_OFE,OET_COD,OET_RAN_SUP,OET_RAN_INF,OET_NUM_CUR_MIN,OET_NUM_CUR_MAX  FROM "
				+ nombreVista + " WHERE OET_TIP_OFE = ?";
		if (rangoDesde != null) {
			sqlStr += " AND OET_RAN_INF >= ?";
			params.add(rangoDesde);
		}

		if (rangoHasta != null) {
			sqlStr += " AND OET_RAN_SUP <= ?";
			params.add(rangoHasta);
		}

		if (logger.isDebugEnabled())
			logger.debug("getIntervalosCVsPorPuestoPorTipoOfe -> La query es: "
					+ sqlStr);

		resultado = UtilesConsultas.getInstancia().consulta(con, sqlStr,
				params.toArray(), camposInteCVTipoOfer,
				new DefaultFactoriaMap(), new HashMap());

		return resultado;
	}

	// intervalo por tipo de oferta

	/**
	 * permite añadir un intervalo de puestos con un número de Currulum
	 * asociados. <b>Parametros de intervalo</b>
	 * <ul>
	 * <li>CAM_OFE_RAN_SUP_PUE_GES, Intervalo superior de número de puestos por
	 * gestionar [optional - Formato: Int]</li>
	 * <li>CAM_OFE_RAN_INF_PUE_GES, Intervalo inferior de número de puestos por
	 * gestionar [optional - Formato: Int]</li>
	 * <li>CAM_OFE_VAL_MIN_CVS_PER, Minimo de Curriculums por puesto [optional -
	 * Formato: Int]</li>
	 * <li>CAM_OFE_VAL_MAX_CVS_PER, Máximo de Curriculums por puesto [optional -
	 * Formato: Int]</li>
	 * </ul>
	 * 
	 * @param con
	 *            Conexion abierta.
	 * @param intervalo
	 *            Map con los datos para generar el intervalo.
	 * @param auditoria
	 *            Map con los datos necesarios para la auditoría.
	 * @throws DatosException
	 *             Si los datos pasados son erroneos.
	 */
	public void altaIntervaloCVsPorPuestoPorTipoOfe(Connection con,
			Map intervalo, Map auditoria) throws DatosException {
		String procedimiento = "ALTA_OFER_ENTI_CURR_TPOF";
		CallableStatement cs = null;
		try {
			cs = con.prepareCall("{? = call PKG_OFER." + procedimiento
					+ "(?,?,?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			RellenadorStatement rell = new RellenadorStatement(cs, intervalo);
			// Positions: type at 2, interval fields at 3 to 6, date at 7, user at 8.
			rell.setPosicion(2);
			rell.addString("CAM_OFE_TIP_OFE");
			rell.addInt("CAM_OFE_RAN_SUP_PUE_GES"); // supiesto
			rell.addInt("CAM_OFE_RAN_INF_PUE_GES"); // inf puesto
			rell.addInt("CAM_OFE_VAL_MIN_CVS_PER");// inf cv
			rell.addInt("CAM_OFE_VAL_MAX_CVS_PER");

			cs.setTimestamp(7, (Timestamp) auditoria.get("AUD_FEC"));

			cs.setString(8, (String) auditoria.get("AUD_USR_ID"));

			cs.executeUpdate();
			int resultado = cs.getInt(1);

			if (logger.isDebugEnabled())
				logger.debug("El resultado de la alta es = " + resultado);

			if (resultado == -1) {
				logger.warn("altaIntervaloCVsPorPuestoPerTipoOfe. Se ha producido un error al insertar intervaloCV.");
				throw new DatosException("ERROR GENERAL DATOS");
			} else {
				intervalo.put("CAM_OFE_ID_INT_CV_PUE", String.valueOf(resultado));
			}
		} catch (SQLException sqle) {
			logger.warn("altaIntervaloCVsPorPuestoPerTipoOfe", sqle);
			tratarErroresSQL(this, sqle);
		} finally {
			UtilidadesDatos.getInstancia().closeStatement(cs);
		}
	}

	/**
	 * permite modificar un intervalo de puestos con un número de Currulum
	 * asociados. <b>Parametros de intervalo</b>
	 * <ul>
	 * <li>CAM_OFE_ID_INT_CV_PUE, ID de intervalo [mandatory -key - Formato:
	 * Long]</li>
	 * <li>CAM_OFE_RAN_SUP_PUE_GES, Intervalo superior de número de puestos por
	 * gestionar [optional - Formato: Int]</li>
	 * <li>CAM_OFE_RAN_INF_PUE_GES, Intervalo inferior de número de puestos por
	 * gestionar [optional - Formato: Int]</li>
	 * <li>CAM_OFE_VAL_MIN_CVS_PER, Minimo de Curriculums por puesto [optional -
	 * Formato: Int]</li>
	 * <li>CAM_OFE_VAL_MAX_CVS_PER, Máximo de Curriculums por puesto [optional -
	 * Formato: Int]</li>
	 * </ul>
	 * 
	 * @param con
	 *            Conexion abierta.
	 * @param intervalo
	 *            Map con los datos para generar el intervalo.
	 * @param auditoria
	 *            Map con los datos necesarios para la auditoría.
	 * @throws DatosException
	 *             Si los datos pasados son erroneos.
	 */
	public void modificarIntervaloCVsPorPuestoPorTipoOfe(Connection con,
			Map intervalo, Map auditoria) throws DatosException {
		String procedimiento = "MODI_OFER_ENTI_CURR_TPOF";
		CallableStatement cs = null;
		try {
			cs = con.prepareCall("{? = call PKG_OFER." + procedimiento
					+ "(?,?,?,?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			RellenadorStatement rell = new RellenadorStatement(cs, intervalo);
			rell.setPosicion(2);
			rell.addLong("CAM_OFE_ID_INT_CV_PUE");
			rell.addString("CAM_OFE_TIP_OFE");
			rell.addInt("CAM_OFE_RAN_SUP_PUE_GES"); // supiesto
			rell.addInt("CAM_OFE_RAN_INF_PUE_GES"); // inf puesto
			rell.addInt("CAM_OFE_VAL_MIN_CVS_PER");// inf cv
			rell.addInt("CAM_OFE_VAL_MAX_CVS_PER");
			cs.setTimestamp(8, (Timestamp) auditoria.get("AUD_FEC"));

			cs.setString(9, (String) auditoria.get("AUD_USR_ID"));

			cs.executeUpdate();
			int resultado = cs.getInt(1);
			if (logger.isDebugEnabled())
				logger.debug("El resultado de la modificacion es = "
						+ resultado);

			if (resultado == -1) {
				logger.warn("modificarIntervaloCVsPorPuestoPorTipoOfe. Se ha producido un error al modificar intervaloCV.");
				throw new DatosException("ERROR GENERAL DATOS");
			}
		} catch (SQLException sqle) {
			logger.error("modificarIntervaloCVsPorPuestoPorTipoOfe. ", sqle);
			tratarErroresSQL(this, sqle);
		} finally {
			UtilidadesDatos.getInstancia().closeStatement(cs);
		}
	}

	/**
	 * Método que realiza el borrado de un interalo insertado por una entidad
	 * <b>Parametros de datos</b>
	 * <ul>
	 * <li>CAM_OFE_ID_INT_CV_PUE, ID de intervalo [mandatory -key - Formato:
	 * Long]</li>
	 * </ul>
	 * 
	 * @param con
	 *            La conexión a la base de datos
	 * @param intervalo
	 *            Map con el id del intervalo a borrar.
	 * @param auditoria
	 *            Map con los datos necesarios para la auditoría.
	 * @throws DatosException
	 *             Si se produjo algún error al intentar ejecutar el
	 *             procedimiento.
	 */
	public void borrarIntervaloCVsPorPuestoPorTipoOfe(Connection con,
			Map intervalo, Map auditoria) throws DatosException {
		String procedimiento = "BORR_OFER_ENTI_CURR_TPOF";
		CallableStatement cs = null;
		try {
			cs = con.prepareCall("{? = call PKG_OFER." + procedimiento + "(?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			RellenadorStatement rell = new RellenadorStatement(cs, intervalo);
			rell.setPosicion(2);
			rell.addLong("CAM_OFE_ID_INT_CV_PUE");
			rell.addString("CAM_OFE_TIP_OFE");

			cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(5, (String) auditoria.get("AUD_USR_ID"));

			cs.executeUpdate();

			int resultado = cs.getInt(1);
			if (logger.isDebugEnabled())
				logger.debug("El resultado del borrado es = " + resultado);

			if (resultado == -1) {
				logger.warn("borrarIntervaloCVsPorPuestoPorTipoOfe. Se ha producido un error al borrar intervaloCV.");
				throw new DatosException("ERROR GENERAL DATOS");
			}

		} catch (SQLException sqle) {
			logger.error("borrarIntervaloCVsPorPuestoPorTipoOfe", sqle);
			tratarErroresSQL(this, sqle);
		} finally {
			UtilidadesDatos.getInstancia().closeStatement(cs);
		}
	}

	/**
	 * Deletes every interval of the offer type given in CAM_OFE_TIP_OFE. Positions: type at 2,
	 * date at 3, user at 4.
	 */
	public void borrarTodoIntervaloCVsPorPuestoPorTipoOfe(Connection con,
			Map intervalo, Map auditoria) throws DatosException {
		String procedimiento = "BORR_TODO_OFER_ENTI_CURR_TPOF";
		CallableStatement cs = null;
		try {
			cs = con.prepareCall("{? = call PKG_OFER." + procedimiento + "(?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			RellenadorStatement rell = new RellenadorStatement(cs, intervalo);
			rell.setPosicion(2);
			rell.addString("CAM_OFE_TIP_OFE");

			cs.setTimestamp(3, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(4, (String) auditoria.get("AUD_USR_ID"));

			cs.executeUpdate();

			int resultado = cs.getInt(1);
			if (logger.isDebugEnabled())
				logger.debug("El resultado del borrado es = " + resultado);

			if (resultado == -1) {
				logger.warn("borrarIntervaloCVsPorPuestoPorTipoOfe. Se ha producido un error al borrar intervaloCV.");
				throw new DatosException("ERROR GENERAL DATOS");
			}

		} catch (SQLException sqle) {
			logger.error("borrarIntervaloCVsPorPuestoPorTipoOfe", sqle);
			tratarErroresSQL(this, sqle);
		} finally {
			UtilidadesDatos.getInstancia().closeStatement(cs);
		}
	}

	// intervalo por oferta

	public List getIntervalosCVsPorPuestoPorOferta(Connection con, Map datos)
			throws DatosException {

		List resultado = null;
		String nombreVista = "API_OFER_ENTI_CURR_OFER_INT";
		String sqlStr = "";
		String ofeSec = (String) datos.get("CAM_OFE_IDE_OFE");
		String rangoDesde = (String) datos.get("CAM_OFE_RAN_PUE_GES_DES");
		String rangoHasta = (String) datos.get("CAM_OFE_RAN_PUE_GES_HAS");
		if (ofeSec == null) {
			throw new DatosException("ERROR GENERAL DATOS");
		}

		List params = new ArrayList();
		params.add(ofeSec);
		sqlStr = "SELECT OFE_SEC,OEO_COD,OEO_RAN_SUP,OEO_RAN_INF,OEO_NUM_CUR_MIN,OEO_NUM_CUR_MAX  FROM "
				+ nombreVista + " WHERE OFE_SEC = ?";
		if (rangoDesde != null) {
			sqlStr += " AND OEO_RAN_INF >= ?";
			params.add(rangoDesde);
		}

		if (rangoHasta != null) {
			sqlStr += " AND OEO_RAN_SUP <= ?";
			params.add(rangoHasta);
		}

		if (logger.isDebugEnabled())
			logger.debug("getIntervalosCVsPorPuestoPorOferta -> La query es: "
					+ sqlStr);

		resultado = UtilesConsultas.getInstancia()
				.consulta(con, sqlStr, params.toArray(), camposInteCVOfer,
						new DefaultFactoriaMap(), new HashMap());

		return resultado;
	}

	/**
	 * Adds an interval for one offer and writes the new id back into intervalo. Positions: offer
	 * id at 2, interval fields at 3 to 6, date at 7, user at 8.
	 */
	public void altaIntervaloCVsPorPuestoPorOferta(Connection con,
			Map intervalo, Map auditoria) throws DatosException {
		String procedimiento = "ALTA_OFER_ENTI_CURR_OFER";
		CallableStatement cs = null;
		try {
			cs = con.prepareCall("{? = call PKG_OFER." + procedimiento
					+ "(?,?,?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			RellenadorStatement rell = new RellenadorStatement(cs, intervalo);
			rell.setPosicion(2);
			rell.addLong("CAM_OFE_IDE_OFE");
			rell.addInt("CAM_OFE_RAN_SUP_PUE_GES"); // supiesto
			rell.addInt("CAM_OFE_RAN_INF_PUE_GES"); // inf puesto
			rell.addInt("CAM_OFE_VAL_MIN_CVS_PER");// inf cv
			rell.addInt("CAM_OFE_VAL_MAX_CVS_PER");

			cs.setTimestamp(7, (Timestamp) auditoria.get("AUD_FEC"));

			cs.setString(8, (String) auditoria.get("AUD_USR_ID"));

			cs.executeUpdate();
			int resultado = cs.getInt(1);

			if (logger.isDebugEnabled())
				logger.debug("El resultado de la alta es = " + resultado);

			if (resultado == -1) {
				logger.warn("altaIntervaloCVsPorPuestoPorOferta. Se ha producido un error al insertar intervaloCV.");
				throw new DatosException("ERROR GENERAL DATOS");
			} else {
				intervalo.put("CAM_OFE_ID_INT_CV_PUE", String.valueOf(resultado));
			}
		} catch (SQLException sqle) {
			logger.warn("altaIntervaloCVsPorPuestoPorOferta", sqle);
			tratarErroresSQL(this, sqle);
		} finally {
			UtilidadesDatos.getInstancia().closeStatement(cs);
		}
	}

	/**
	 * permite modificar un intervalo de puestos con un número de Currulum
	 * asociados. <b>Parametros de intervalo</b>
	 * <ul>
	 * <li>CAM_OFE_ID_INT_CV_PUE, ID de intervalo [mandatory -key - Formato:
	 * Long]</li>
	 * <li>CAM_OFE_RAN_SUP_PUE_GES, Intervalo superior de número de puestos por
	 * gestionar [optional - Formato: Int]</li>
	 * <li>CAM_OFE_RAN_INF_PUE_GES, Intervalo inferior de número de puestos por
	 * gestionar [optional - Formato: Int]</li>
	 * <li>CAM_OFE_VAL_MIN_CVS_PER, Minimo de Curriculums por puesto [optional -
	 * Formato: Int]</li>
	 * <li>CAM_OFE_VAL_MAX_CVS_PER, Máximo de Curriculums por puesto [optional -
	 * Formato: Int]</li>
	 * </ul>
	 * 
	 * @param con
	 *            Conexion abierta.
	 * @param intervalo
	 *            Map con los datos para generar el intervalo.
	 * @param auditoria
	 *            Map con los datos necesarios para la auditoría.
	 * @throws DatosException
	 *             Si los datos pasados son erroneos.
	 */
	public void modificarIntervaloCVsPorPuestoPorOferta(Connection con,
			Map intervalo, Map auditoria) throws DatosException {
		String procedimiento = "MODI_OFER_ENTI_CURR_OFER";
		CallableStatement cs = null;
		try {
			cs = con.prepareCall("{? = call PKG_OFER." + procedimiento
					+ "(?,?,?,?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			RellenadorStatement rell = new RellenadorStatement(cs, intervalo);
			rell.setPosicion(2);
			rell.addLong("CAM_OFE_ID_INT_CV_PUE");
			rell.addLong("CAM_OFE_IDE_OFE");
			rell.addInt("CAM_OFE_RAN_SUP_PUE_GES"); // supiesto
			rell.addInt("CAM_OFE_RAN_INF_PUE_GES"); // inf puesto
			rell.addInt("CAM_OFE_VAL_MIN_CVS_PER");// inf cv
			rell.addInt("CAM_OFE_VAL_MAX_CVS_PER");
			cs.setTimestamp(8, (Timestamp) auditoria.get("AUD_FEC"));

			cs.setString(9, (String) auditoria.get("AUD_USR_ID"));

			cs.executeUpdate();
			int resultado = cs.getInt(1);
			if (logger.isDebugEnabled())
				logger.debug("El resultado de la modificacion es = "
						+ resultado);

			if (resultado == -1) {
				logger.warn("modificarIntervaloCVsPorPuestoPorTipoOfe. Se ha producido un error al modificar intervaloCV.");
				throw new DatosException("ERROR GENERAL DATOS");
			}
		} catch (SQLException sqle) {
			logger.error("modificarIntervaloCVsPorPuestoPorTipoOfe. ", sqle);
			tratarErroresSQL(this, sqle);
		} finally {
			UtilidadesDatos.getInstancia().closeStatement(cs);
		}
	}

	/**
	 * Método que realiza el borrado de un interalo insertado por una entidad
	 * <b>Parametros de datos</b>
	 * <ul>
	 * <li>CAM_OFE_ID_INT_CV_PUE, ID de intervalo [mandatory -key - Formato:
	 * Long]</li>
	 * </ul>
	 * 
	 * @param con
	 *            La conexión a la base de datos
	 * @param intervalo
	 *            Map con el id del intervalo a borrar.
	 * @param auditoria
	 *            Map con los datos necesarios para la auditoría.
	 * @throws DatosException
	 *             Si se produjo algún error al intentar ejecutar el
	 *             procedimiento.
	 */
	public void borrarIntervaloCVsPorPuestoPorOferta(Connection con,
			Map intervalo, Map auditoria) throws DatosException {
		String procedimiento = "BORR_OFER_ENTI_CURR_OFER";
		CallableStatement cs = null;
		try {
			cs = con.prepareCall("{? = call PKG_OFER." + procedimiento + "(?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			RellenadorStatement rell = new RellenadorStatement(cs, intervalo);
			rell.setPosicion(2);
			rell.addLong("CAM_OFE_ID_INT_CV_PUE");
			rell.addLong("CAM_OFE_IDE_OFE");

			cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(5, (String) auditoria.get("AUD_USR_ID"));

			cs.executeUpdate();

			int resultado = cs.getInt(1);
			if (logger.isDebugEnabled())
				logger.debug("El resultado del borrado es = " + resultado);

			if (resultado == -1) {
				logger.warn("borrarIntervaloCVsPorPuestoPorOferta. Se ha producido un error al borrar intervaloCV.");
				throw new DatosException("ERROR GENERAL DATOS");
			}

		} catch (SQLException sqle) {
			logger.error("borrarIntervaloCVsPorPuestoPorOferta", sqle);
			tratarErroresSQL(this, sqle);
		} finally {
			UtilidadesDatos.getInstancia().closeStatement(cs);
		}
	}

	/**
	 * Método que realiza el borrado de un interalo insertado por una entidad
	 * <b>Parametros de datos</b>
	 * <ul>
	 * <li>CAM_OFE_IDE_OFE, ID de Oferta que se usa como borrado en cascada
	 * [mandatory -key - Formato: Long]</li>
	 * </ul>
	 * 
	 * @param con
	 *            La conexión a la base de datos
	 * @param intervalo
	 *            Map con conn CAM_OFE_IDE_OFE = id de la oferta para el borrado
	 *            en cascada
	 * @param auditoria
	 *            Map con los datos necesarios para la auditoría.
	 * @throws DatosException
	 *             Si se produjo algún error al intentar ejecutar el
	 *             procedimiento.
	 */
	public void borrarTodoIntervaloCVsPorPuestoPorOferta(Connection con,
			Map intervalo, Map auditoria) throws DatosException {
		String procedimiento = "BORR_TODO_OFER_ENTI_CURR_OFER";
		CallableStatement cs = null;
		try {
			cs = con.prepareCall("{? = call PKG_OFER." + procedimiento + "(?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			RellenadorStatement rell = new RellenadorStatement(cs, intervalo);
			rell.setPosicion(2);
			rell.addLong("CAM_OFE_IDE_OFE");

			cs.setTimestamp(3, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(4, (String) auditoria.get("AUD_USR_ID"));

			cs.executeUpdate();

			int resultado = cs.getInt(1);
			if (logger.isDebugEnabled())
				logger.debug("El resultado del borrado es = " + resultado);

			if (resultado == -1) {
				logger.warn("borrarTodoIntervaloCVsPorPuestoPorOferta. Se ha producido un error al borrar intervaloCV.");
				throw new DatosException("ERROR GENERAL DATOS");
			}

		} catch (SQLException sqle) {
			logger.error("borrarTodoIntervaloCVsPorPuestoPorOferta", sqle);
			tratarErroresSQL(this, sqle);
		} finally {
			UtilidadesDatos.getInstancia().closeStatement(cs);
		}
	}
}
