/*
 * Reads a job offer and the records hanging off it from database views, returning them as HashMaps
 * or lists of HashMaps for the caller. Methods that take a Connection run on the caller's
 * connection and pass SQL text, built from the offer key OFE_SEC, to the inherited
 * consultaGenerica. Methods that take an InterfaceSesionUsuario open their own connection through
 * getConnection or getConnectionTX and close it in finally. Composite readers such as getDatos,
 * getCriteriosOrdenacion, getGestionesCompartidas, getDifusionesAutonomicas and the plantilla
 * readers fetch a main row and then attach child lists or extra values under new keys. getOfeSec
 * translates the public key (CMA_COD, OFE_ANO, OFE_NUM_SEC) into OFE_SEC.
 * getIdentificadorDifusion, existeTaulell and getTaulell call it first; the existence checks
 * report absence with "-1", "-2", null or Boolean.
 */
package net.zenremex.oferta.local;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.FinderException;

import local.seguridad.InterfaceSesionUsuario;

import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.clases.fecha.FechaException;
import net.zenremex.oferta.util.UtilidadesDatos;
import net.obj.InfoGrupoPlantilla;
import net.obj.InfoPlantillaOferta;
import net.util.datos.DefaultFactoriaMap;
import net.util.datos.UtilesConsultas;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Se realizan todas las consultas relativas a las Ofertas.
 */

public class OfertaConsulta extends Oferta {

	/**
	 * Class-wide log4j logger; many methods log the SQL text they build at debug level before
	 * running it, so debug output for this class shows those queries.
	 */
	static Logger logger = Logger.getLogger(OfertaConsulta.class.getName());

	/**
	 * Loads the main offer row for ofeSec from API_OFER_EURE_INT and extends that same map in
	 * place: preconvenio key parts, entity and employer data, then short-form dates. ofeSec is
	 * concatenated into the SQL text unquoted, so it must be the key's numeric text. A missing
	 * offer throws DatosException with code OFE0002.
	 */
	public HashMap getDatos(InterfaceSesionUsuario iiu, Connection con,
			String ofeSec) throws DatosException {
		// Besides every column of the view, CCAA_SRVO_COD is selected a second time under the
		// alias CCAA_SRVO_ORI_COD, so the result carries that value under two column names.
		String sqlStr = "SELECT API_OFER_EURE_INT.*, CCAA_SRVO_COD AS CCAA_SRVO_ORI_COD FROM API_OFER_EURE_INT WHERE OFE_SEC = "
				+ ofeSec;
		if (logger.isDebugEnabled())
			logger.debug(" La query es: " + sqlStr);
		List alresul = consultaGenerica(con, sqlStr);
		HashMap hmaux = null;
		// A null list and an empty list are both treated as an unknown offer; OFE0002 is the same
		// code getOfeSec and getClaveOferta use for a missing offer.
		if ((alresul == null) || (alresul.isEmpty())) {
			if (logger.isDebugEnabled())
				logger
						.debug(" OfertaConsulta:getDatos -> No existe la oferta");
			throw new DatosException("OFE0002");
		}

		// Only the first row is used, and this map object is the one extended below and returned
		// to the caller.
		hmaux = (HashMap) alresul.get(0);

		// CAMPOS NUEVOS (ID_PRE_CNV, AUT_PRE_CNV, ANO_PRE_CNV, NUM_SEC_PRE_CNV)
		String idPreconvenio = (String) hmaux.get("CAM_OFE_IDE_OFE_PRE_CNV");
		// When the offer refers to a preconvenio offer, that offer's public key is fetched with
		// getClaveOferta and copied under the _PRE_CNV names. getClaveOferta opens its own
		// connection from iiu instead of using con, and an unknown preconvenio id throws OFE0002,
		// which aborts getDatos.
		if (idPreconvenio != null) {
			HashMap hmoferta = this.getClaveOferta(iiu, idPreconvenio);
			hmaux.put("CAM_OFE_AUT_PRE_CNV", hmoferta.get("CAM_OFE_COD_AUT"));
			hmaux.put("CAM_OFE_ANO_PRE_CNV", hmoferta.get("CAM_OFE_ANO_REG"));
			hmaux.put("CAM_OFE_NUM_SEC_PRE_CNV", hmoferta
					.get("CAM_OFE_NUM_SEC"));
		}
		// The putAll after this log line merges entity data first and then employer data into the
		// offer row, so any key they share with the row now holds the additional value.
		if (logger.isDebugEnabled()) {
			logger.debug(" #### getDatos --> EPL_COD="
					+ hmaux.get("CAM_OFE_IDE_EPL"));
		}
		// DATOS DE INTERES DE LA ENTIDAD GESTORA PREVIOS A LA OFERTA
		// DATOS DE INTERES DEL EMPRESARIO Y DEL EMPLEADOR
		hmaux.putAll(getDatosAdicionales(con, (String) hmaux
				.get("CAM_OFE_ENT_GES_GES"), (String) hmaux
				.get("CAM_OFE_IDE_EMP"), (String) hmaux.get("CAM_OFE_IDE_EPL")));
		// Dates are reformatted after the merge, so only the offer row's own CAM_OFE_FEC_REG and
		// CAM_OFE_FEC_SIT_OFE entries are affected.
		try {
			// Each date is touched only when present. Its stored string is parsed by Fecha and
			// replaced by getFechaCorta's text, so callers receive the short form and not the raw
			// query value.
			if (hmaux.get("CAM_OFE_FEC_REG") != null) {
				Fecha fecha = new Fecha((String) hmaux.get("CAM_OFE_FEC_REG"));
				hmaux.put("CAM_OFE_FEC_REG", fecha.getFechaCorta());
			}
			if (hmaux.get("CAM_OFE_FEC_SIT_OFE") != null) {
				Fecha fecha = new Fecha((String) hmaux
						.get("CAM_OFE_FEC_SIT_OFE"));
				hmaux.put("CAM_OFE_FEC_SIT_OFE", fecha.getFechaCorta());
			}
		} catch (FechaException fe) {
			logger.error("getDatos al gestionar las fechas ", fe);
			throw new DatosException("ERROR GENERAL DATOS");
		}
		return hmaux;
	}

	/**
	 * Devuelve un hashmap con los datos adicionales de la oferta: los de la
	 * entidad gestora junto con los del empresario y el empleador
	 * 
	 * @param con
	 * @param etg_ges
	 * @param idEmpresario
	 * @param idEmpleador
	 * @return HashMap con los datos adicionales
	 * @throws DatosException
	 */
	public HashMap getDatosAdicionales(Connection con, String etg_ges,
			String idEmpresario, String idEmpleador) throws DatosException {
		// A new map is filled here, so the caller's row is not touched until it calls putAll with
		// the result.
		HashMap datosAdicionales = new HashMap();
		// Entity data is added first and empresario/empleador data second, so on a shared key the
		// second query's value wins. The entity part yields an empty map when there is no row. The
		// employer part throws ERROR GENERAL DATOS when no row matches both ids.
		datosAdicionales.putAll(consultaDatosInteresEEGGOferta(con, etg_ges));
		datosAdicionales.putAll(consultaDatosInteresEmplEmprOferta(con,
				idEmpresario, idEmpleador));
		return datosAdicionales;
	}

	/**
	 * Returns the single row of level indicators IND_NIV_01 to IND_NIV_09 for the offer, or null
	 * when the view has no row for it. Absence is not an error here, unlike getDatos.
	 */
	public HashMap getIndicadoresNivel(Connection con, String ofeSec)
			throws DatosException {
		String nombreVista = "API_OFER_INDI_NIVE_INT";
		String sqlStr = "SELECT IND_NIV_01, IND_NIV_02, IND_NIV_03, IND_NIV_04, IND_NIV_05, IND_NIV_06, IND_NIV_07, IND_NIV_08, IND_NIV_09 FROM "
				+ nombreVista + " WHERE OFE_SEC = " + ofeSec;
		if (logger.isDebugEnabled())
			logger.debug(" La query es: " + sqlStr);
		List alres = consultaGenerica(con, sqlStr);
		HashMap hmaux = null;
		if (alres != null && alres.size() > 0) {
			hmaux = (HashMap) alres.get(0);
			// The CAM_ESTADO entry is removed from the row map before it is returned, so callers
			// never see that key in the indicator map.
			hmaux.remove("CAM_ESTADO");
		}
		return hmaux;
	}

	/**
	 * Same pattern as getIndicadoresNivel over 29 columns, IND_NIV_SIC_01 to IND_NIV_SIC_29, from
	 * API_OFER_INDI_NIVE_SICA_INT. It returns null when the offer has no row and drops CAM_ESTADO
	 * otherwise.
	 */
	public HashMap getIndicadoresNivelSicas(Connection con, String ofeSec)
			throws DatosException {
		String nombreVista = "API_OFER_INDI_NIVE_SICA_INT";
		String sqlStr = "SELECT IND_NIV_SIC_01, IND_NIV_SIC_02, IND_NIV_SIC_03, IND_NIV_SIC_04, IND_NIV_SIC_05, IND_NIV_SIC_06, IND_NIV_SIC_07, IND_NIV_SIC_08, IND_NIV_SIC_09, IND_NIV_SIC_10, IND_NIV_SIC_11, IND_NIV_SIC_12, IND_NIV_SIC_13, IND_NIV_SIC_14, IND_NIV_SIC_15, IND_NIV_SIC_16, IND_NIV_SIC_17, IND_NIV_SIC_18, IND_NIV_SIC_19, IND_NIV_SIC_20, IND_NIV_SIC_21, IND_NIV_SIC_22, IND_NIV_SIC_23, IND_NIV_SIC_24, IND_NIV_SIC_25, IND_NIV_SIC_26, IND_NIV_SIC_27, IND_NIV_SIC_28, IND_NIV_SIC_29 FROM "
				+ nombreVista + " WHERE OFE_SEC = " + ofeSec;
		if (logger.isDebugEnabled())
			logger.debug(" La query es: " + sqlStr);
		List alres = consultaGenerica(con, sqlStr);
		HashMap hmaux = null;
		if (alres != null && alres.size() > 0) {
			hmaux = (HashMap) alres.get(0);
			hmaux.remove("CAM_ESTADO");
		}
		return hmaux;
	}

	/**
	 * Permite realizar la llamada al servicio que permite obtener la ultima id
	 * valida de la oferta operacion
	 * 
	 * @return String con la ultima id-oferta disponible en oper
	 * @throws DatosException
	 */
	public String getNumeroSecuencial(InterfaceSesionUsuario iiu,
			String comunidad, String anyo) throws DatosException {
		if (logger.isDebugEnabled())
			logger.debug(" OfertaConsulta:getNumeroSecuencial");

		// resultado stays "" unless the stored function runs and its value is read.
		String resultado = "";
		Connection con = null;
		UtilidadesDatos util = UtilidadesDatos.getInstancia();
		try {
			con = getConnection(iiu);
			// Calls the stored function PKG_OFER.GET_OFER_NUM_SEC with community and year.
			// Placeholder 1 is the function's return value, registered as NUMERIC and read back
			// with getString, so the number reaches the caller as text.
			CallableStatement cs = con
					.prepareCall("{? = call PKG_OFER.GET_OFER_NUM_SEC(?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, comunidad);
			cs.setString(3, anyo);
			// The call must run before getString(1); out parameters can only be read after
			// execution.
			cs.executeUpdate();
			resultado = cs.getString(1);
			if (logger.isDebugEnabled())
				logger.debug("OfertaConsulta:getNumeroSecuencial -> "
						+ "El resultado de la consulta es = " + resultado);
		} catch (SQLException sqle) {
			logger.error("getNumeroSecuencial", sqle);
			tratarErroresSQL(this, sqle);
		} finally {
			// The connection from iiu is released in finally on both the success and the error
			// path.
			util.closeConnection(con, iiu);
		}
		return resultado;
	}

	/**
	 * Obtiene la ofe_sec a partir del identificador de oferta (cod_aut, ano_reg
	 * y num_sec)
	 */

	public String getOfeSec(InterfaceSesionUsuario iiu, String comunidad,
			String anyo, String numero) throws DatosException {
		// Every path below either sets resultado from the row or throws, so the initial "" is
		// never returned to a caller.
		String resultado = "";
		Connection con = null;
		UtilidadesDatos util = UtilidadesDatos.getInstancia();
		ResultSet rs = null;
		PreparedStatement stat = null;
		try {
			// This lookup takes its connection from getConnectionTX, while existeOfeSec and
			// getClaveOferta use getConnection.
			con = getConnectionTX(iiu);
			// All three key parts are required. A null in any of them gives OFE0002, the same code
			// as a complete key that matches no offer, so callers cannot tell these apart.
			if (comunidad != null && anyo != null && numero != null) {
				// The key parts are bound as parameters rather than concatenated, so their text
				// does not change the SQL.
				String sql = "SELECT OFE_SEC FROM API_OFER_G1_INT WHERE CMA_COD = ?"
						+ " AND OFE_ANO = ?"
						+ " AND OFE_NUM_SEC = ?";
				if (logger.isDebugEnabled())
					logger.debug(" La query es: " + sql + " - " + comunidad
							+ ", " + anyo + ", " + numero);
				stat = con.prepareStatement(sql);
				stat.setString(1, comunidad);
				stat.setString(2, anyo);
				stat.setString(3, numero);
				rs = stat.executeQuery();
				// Only the first matching row is read; no match throws OFE0002.
				if (!rs.next())
					throw new DatosException("OFE0002");
				else
					resultado = rs.getString("OFE_SEC");
			} else
				throw new DatosException("OFE0002");
		} catch (SQLException sqle) {
			logger.error("getOfeSec", sqle);
			throw new DatosException("SQL_EXCEPTION");
		} finally {
			// The result set and the statement are closed inside one try. A failure there is
			// logged as fatal, and the connection is still released on the next step.
			try {
				rs.close();
				stat.close();
			} catch (Exception e) {
				logger.fatal("getOfeSec Error al finalizar las conexiones");
			}
			util.closeConnection(con, iiu);
		}
		return resultado;
	}

	/**
	 * Obtiene la ofe_sec a partir del identificador de oferta (cod_aut, ano_reg
	 * y num_sec); devuelve "-1" si no se encuentra
	 */

	public String existeOfeSec(InterfaceSesionUsuario iiu, String comunidad,
			String anyo, String numero) throws DatosException {
		// "-1" is the not-found answer. It is returned when any key part is null, when no row
		// matches, and when the query throws.
		String resultado = "-1";
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement stat = null;
		try {
			// Uses getConnection, not getConnectionTX as getOfeSec does, although the query is the
			// same.
			con = getConnection(iiu);
			if (comunidad != null && anyo != null && numero != null) {
				String sql = "SELECT OFE_SEC FROM API_OFER_G1_INT WHERE CMA_COD = ?"
						+ " AND OFE_ANO = ?"
						+ " AND OFE_NUM_SEC = ?";
				if (logger.isDebugEnabled())
					logger.debug(" La query es: " + sql + " - " + comunidad
							+ ", " + anyo + ", " + numero);
				stat = con.prepareStatement(sql);
				stat.setString(1, comunidad);
				stat.setString(2, anyo);
				stat.setString(3, numero);
				rs = stat.executeQuery();
				// With a match, only the first row's OFE_SEC is used.
				if (rs.next()) {
					resultado = rs.getString("OFE_SEC");
				}
			}
		} catch (SQLException sqle) {
			if (logger.isDebugEnabled())
				logger
						.debug("existeOfeSec SQLException!!!!! Oferta NO encontrada");
		} finally {
			try {
				rs.close();
				stat.close();
			} catch (Exception e) {
				logger.fatal("existeOfeSec Error al finalizar la conexion", e);
			}
			util.closeConnection(con, iiu);
		}
		return resultado;
	}

	/**
	 * Reverse of getOfeSec: given an OFE_SEC, it returns a new map holding CMA_COD, OFE_ANO and
	 * OFE_NUM_SEC under CAM_OFE_COD_AUT, CAM_OFE_ANO_REG and CAM_OFE_NUM_SEC. getDatos copies
	 * these three values under its _PRE_CNV keys.
	 */
	public HashMap getClaveOferta(InterfaceSesionUsuario iiu, String idOferta)
			throws DatosException {
		Connection con = null;
		UtilidadesDatos util = UtilidadesDatos.getInstancia();
		ResultSet rs = null;
		PreparedStatement stat = null;
		HashMap hmaux = null;
		try {
			con = getConnection(iiu);
			String sql = "SELECT CMA_COD, OFE_ANO, OFE_NUM_SEC FROM API_OFER_G1_INT WHERE OFE_SEC = ?";
			if (logger.isDebugEnabled())
				logger.debug(" La query es: " + sql + " - " + idOferta);
			stat = con.prepareStatement(sql);
			// idOferta is bound as a string; any conversion to the column's type is left to the
			// database.
			stat.setString(1, idOferta);
			rs = stat.executeQuery();
			// No row for the id throws OFE0002. hmaux is only created once a row exists, so the
			// method never returns null.
			if (!rs.next())
				throw new DatosException("OFE0002");
			else {
				hmaux = new HashMap();
				hmaux.put("CAM_OFE_COD_AUT", rs.getString("CMA_COD"));
				hmaux.put("CAM_OFE_ANO_REG", rs.getString("OFE_ANO"));
				hmaux.put("CAM_OFE_NUM_SEC", rs.getString("OFE_NUM_SEC"));
			}
		} catch (SQLException sqle) {
			// SQL failures become SQL_EXCEPTION, matching getOfeSec.
			logger.error("getClaveOferta ", sqle);
			throw new DatosException("SQL_EXCEPTION");
		} finally {
			try {
				rs.close();
				stat.close();
			} catch (Exception e) {
				logger.error("getClaveOferta Error al finalizar conexion", e);
			}
			util.closeConnection(con, iiu);
		}
		return hmaux;
	}

	/**
	 * Returns the ODA_ID of the offer's autonomic diffusion for one medium that is active at the
	 * database's current time. The public key is first turned into OFE_SEC by getOfeSec, on its
	 * own connection. Unknown or incomplete keys therefore fail with OFE0002 before this method
	 * opens a connection.
	 */
	public String getIdentificadorDifusion(InterfaceSesionUsuario iiu,
			String comunidadAutonoma, String anyoRegistro,
			String numeroSecuencia, String medioDifusion) throws DatosException {
		Connection con = null;
		UtilidadesDatos util = UtilidadesDatos.getInstancia();
		ResultSet rs = null;
		PreparedStatement stat = null;
		String resultado = null;
		String ofe_sec = getOfeSec(iiu, comunidadAutonoma, anyoRegistro,
				numeroSecuencia);
		try {
			con = getConnection(iiu);
			// The window CCAA_ODA_FEC_INI <= SYSDATE AND CCAA_ODA_FEC_FIN > SYSDATE includes the
			// start and excludes the end. A diffusion whose end equals the current moment is no
			// longer found.
			String sql = new StringBuilder("SELECT ODA_ID FROM ").append(
					"API_OFER_DIFU_AUTO_INT").append(" WHERE OFE_SEC = ?")
					.append(" AND ").append(
							" CCAA_ODA_MED_DIF = ?")
					.append(" AND ").append(
							"CCAA_ODA_FEC_INI <=SYSDATE AND "
									+ "CCAA_ODA_FEC_FIN >SYSDATE").toString();
			if (logger.isDebugEnabled())
				logger.debug(" La query es: " + sql + " - " + ofe_sec + ", "
						+ medioDifusion);
			stat = con.prepareStatement(sql);
			stat.setString(1, ofe_sec);
			stat.setString(2, medioDifusion);
			rs = stat.executeQuery();
			// No active diffusion for the medium gives OFE0002. With several matches the first row
			// returned is used, and the query has no ORDER BY to fix which one that is.
			if (!rs.next())
				throw new DatosException("OFE0002");
			else {
				resultado = rs.getString("ODA_ID");
			}
		} catch (SQLException sqle) {
			logger.error("getIdentificadorDifusion ", sqle);
			throw new DatosException("SQL_EXCEPTION");
		} finally {
			try {
				rs.close();
				stat.close();
			} catch (Exception e) {
				logger.fatal("getIdentificadorDifusion Error al finalizar conexion",e);
			}
			util.closeConnection(con, iiu);
		}
		return resultado;
	}

	/**
	 * The list readers from here on share one pattern. Each selects fixed columns from one view
	 * filtered by OFE_SEC, with ofeSec concatenated unquoted, and returns consultaGenerica's
	 * result unchanged on the caller's connection.
	 */
	public ArrayList getCapacidades(Connection con, String ofeSec)
			throws DatosException {
		String nombreVista = "API_OFER_CAPA_INT";
		String sqlStr = "SELECT CAP_COD, CAP_NIV_COD FROM " + nombreVista
				+ " WHERE OFE_SEC = " + ofeSec;
		return consultaGenerica(con, sqlStr);
	}

	public ArrayList getCarnes(Connection con, String ofeSec)
			throws DatosException {
		String nombreVista = "API_OFER_CARN_INT";
		// NVL turns a null CAR_COD_AUS into 'N', so this flag always has a value in the result.
		String sqlStr = "SELECT CAR_COD, NVL(CAR_COD_AUS,'N') AS CAR_COD_AUS FROM "
				+ nombreVista + " WHERE OFE_SEC = " + ofeSec;
		return consultaGenerica(con, sqlStr);
	}

	public ArrayList getConocimientosEspecificos(Connection con, String ofeSec)
			throws DatosException {
		String nombreVista = "API_OFER_CONO_ESPE_INT";
		// Same NVL default as getCarnes: a null COE_COD_AUS is returned as 'N'. getDiscapacidades,
		// getIdiomas, getConocimientosInformaticos and getPermisosConducir do the same for their
		// _AUS flags.
		String sqlStr = "SELECT COE_COD, NVL(COE_COD_AUS,'N') AS COE_COD_AUS FROM "
				+ nombreVista + " WHERE OFE_SEC = " + ofeSec;
		return consultaGenerica(con, sqlStr);
	}

	public ArrayList getDifusionesEstatales(Connection con, String ofeSec)
			throws DatosException {
		String nombreVista = "API_OFER_DIFU_ESTA_INT";
		// The state diffusion rows carry both start and limit dates plus the texts and their
		// language columns. The columns are listed explicitly, so a new view column reaches
		// callers only if it is added to this list.
		String sqlStr = "SELECT ODE_NUM_SEC, ODE_FEC_INI_DIF, "
				+ "ODE_FEC_LIM_DIF, IND_ENV_SEPE_DIFU, ODE_IND_FUE_CMA, "
				+ "CCAA_ODE_MED_CON, CCAA_ODE_MED_CON_IDI, "
				+ "CCAA_ODE_TEX, CCAA_ODE_TEX_IDI " + "FROM " + nombreVista
				+ " WHERE OFE_SEC = " + ofeSec;
		return consultaGenerica(con, sqlStr);
	}

	public ArrayList getDireccionesSeleccion(Connection con, String ofeSec)
			throws DatosException {
		String nombreVista = "API_OFER_DIRE_SELE_INT";
		// Address parts of each selection address are returned as separate columns, one row per
		// ODS_NUM_SEC.
		String sqlStr = "SELECT ODS_NUM_SEC, CCAA_ODS_VIA_COD, "
				+ "CCAA_ODS_NOM_VIA, CCAA_ODS_NUM_VIA, CCAA_ODS_BIS_DUP, "
				+ "CCAA_ODS_ESC, CCAA_ODS_PIS, CCAA_ODS_LNP, CCAA_ODS_MUN_COD, "
				+ "CCAA_ODS_CPS_COD, CCAA_ODS_LOC FROM " + nombreVista
				+ " WHERE OFE_SEC = " + ofeSec;
		return consultaGenerica(con, sqlStr);
	}

	public ArrayList getDiscapacidades(Connection con, String ofeSec)
			throws DatosException {
		String nombreVista = "API_OFER_DISC_INT";
		String sqlStr = "SELECT DIS_COD, NVL(DIS_COD_AUS,'N') AS DIS_COD_AUS FROM "
				+ nombreVista + " WHERE OFE_SEC = " + ofeSec;
		return consultaGenerica(con, sqlStr);
	}

	public ArrayList getColectivoProtegido(Connection con, String ofeSec)
			throws DatosException {
		String nombreVista = "API_OFER_COLE_PROT_INT";
		// A single code column per row; no absence flag is selected for protected groups.
		String sqlStr = "SELECT COL_COD FROM " + nombreVista
				+ " WHERE OFE_SEC = " + ofeSec;
		return consultaGenerica(con, sqlStr);
	}

	public ArrayList getEspecialidadesFormativas(Connection con, String ofeSec)
			throws DatosException {
		String nombreVista = "API_OFER_ESPE_FORM_INT";
		// ESP_FOR_FO_COD_AUS is defaulted to 'N' through NVL, while IND_ENV_SEPE_ESPE is returned
		// as stored.
		String sqlStr = "SELECT ESP_FOR_FO_COD, OEF_NUM_SEC, "
				+ "IND_ENV_SEPE_ESPE, " + "NVL(ESP_FOR_FO_COD_AUS,'N') AS "
				+ "ESP_FOR_FO_COD_AUS FROM " + nombreVista
				+ " WHERE OFE_SEC = " + ofeSec;
		return consultaGenerica(con, sqlStr);
	}

	public ArrayList getPaisesEure(Connection con, String ofeSec)
			throws DatosException {
		String nombreVista = "API_OFER_EURE_PAIS_INT";
		String sqlStr = "SELECT EUR_PAI_COD FROM " + nombreVista
				+ " WHERE OFE_SEC = " + ofeSec;
		return consultaGenerica(con, sqlStr);
	}

	public ArrayList getFormacionesRegladas(Connection con, String ofeSec)
			throws DatosException {
		String nombreVista = "API_OFER_FORM_REGL_INT";
		// CCAA_TIT_COD_AUS is selected without NVL, unlike the _AUS flags in getCarnes or
		// getIdiomas, so it can come back null.
		String sqlStr = "SELECT CCAA_OFRG_TIT_COD, CCAA_OFRG_FEC_OBT, "
				+ "CCAA_OFRG_FOR_REG, CCAA_OFRG_TIP_ACR, CCAA_OFRG_PFC,"
				+ "CCAA_TIT_COD_AUS FROM " + nombreVista
				+ " WHERE OFE_SEC = " + ofeSec;
		return consultaGenerica(con, sqlStr);
	}

	public ArrayList getFormacionesRequeridas(Connection con, String ofeSec)
			throws DatosException {
		String nombreVista = "API_OFER_FORM_REQU_INT";
		String sqlStr = "SELECT TIP_FOR_COD, "
				+ "FOR_NUM_SEC, NIV_ACA_COD, ARE_CON_COD, "
				+ "FAM_PRO_COD, FOR_NUM_SEC, TIT_NUM_SEC, FOR_FEC_OBT, "
				+ "IND_ENV_SEPE_FORM, CCAA_OFR_UNI_COM, "
				+ "CCAA_OFR_FOR_REG, CCAA_OFR_TIP_ACR, CCAA_OFR_PFC,CCAA_OFR_AUS"
				+ " FROM " + nombreVista + " WHERE OFE_SEC = " + ofeSec;
		return consultaGenerica(con, sqlStr);
	}

	public ArrayList getIdiomas(Connection con, String ofeSec)
			throws DatosException {
		String nombreVista = "API_OFER_IDIO_INT";
		// Reading, writing and speaking levels come back as separate columns, with IDI_COD_AUS
		// defaulted to 'N'.
		String sqlStr = "SELECT IDI_COD, IDI_CON_COD, "
				+ "NIVE_LEC_COD, NIVE_ESC_COD, NIVE_HAB_COD, OID_TRA, "
				+ "OID_INT, OID_DOC, CCAA_IDI_LEN_PRO, "
				+ "CCAA_IDI_NIV_GLO, " + "CCAA_IDI_INT2_COD, "
				+ "CCAA_IDI_TRA2_COD, "
				+ "NVL(IDI_COD_AUS,'N') AS IDI_COD_AUS FROM " + nombreVista
				+ " WHERE OFE_SEC = " + ofeSec;
		return consultaGenerica(con, sqlStr);
	}

	public ArrayList getConocimientosInformaticos(Connection con, String ofeSec)
			throws DatosException {
		String nombreVista = "API_OFER_INFO_INT";
		String sqlStr = "SELECT INF_CON_COD, CCAA_OINF_NIV, CCAA_OINF_TIP_ACR, "
				+ "NVL(INF_CON_COD_AUS,'N') AS INF_CON_COD_AUS FROM "
				+ nombreVista + " WHERE OFE_SEC = " + ofeSec;
		return consultaGenerica(con, sqlStr);
	}

	public ArrayList getItinerancias(Connection con, String ofeSec)
			throws DatosException {
		String nombreVista = "API_OFER_ITIN_INT";
		// Itinerancies carry a municipality and a province code per row, numbered by OIT_NUM_SEC.
		String sqlStr = "SELECT CCAA_MUN_ITI_COD, CCAA_PRV_ITI_COD, OIT_NUM_SEC FROM "
				+ nombreVista + " WHERE OFE_SEC = " + ofeSec;
		return consultaGenerica(con, sqlStr);
	}

	public ArrayList getMunicipios(Connection con, String ofeSec)
			throws DatosException {
		String nombreVista = "API_OFER_MUNI_INT";
		String sqlStr = "SELECT CCAA_MUN_COD FROM " + nombreVista
				+ " WHERE OFE_SEC = " + ofeSec;
		return consultaGenerica(con, sqlStr);
	}

	public ArrayList getOcupacionesAlternativas(Connection con, String ofeSec)
			throws DatosException {
		String nombreVista = "API_OFER_OCUP_ALTE_INT";
		// Each alternative occupation row carries its own level columns and experience value,
		// numbered by OOA_NUM_SEC.
		String sqlStr = "SELECT OCU_ALT_COD, NIV_PRO_COD_OCUP, OOA_NUM_SEC, "
				+ "IND_ENV_SEPE_OCUP, NIV_PRO_ALT_COD_OCUP, "
				+ "CCAA_OOA_EXP, CCAA_OOA_GRA_EMP, "
				+ "CCAA_OOA_NIV_PRI FROM " + nombreVista
				+ " WHERE OFE_SEC = " + ofeSec;
		return consultaGenerica(con, sqlStr);
	}

	public ArrayList getPermisosConducir(Connection con, String ofeSec)
			throws DatosException {
		String nombreVista = "API_OFER_PERM_COND_INT";
		String sqlStr = "SELECT PRM_COD, PRM_NUM_SEC, IND_ENV_SEPE_PERM, "
				+ "NVL(PRM_COD_AUS,'N') AS PRM_COD_AUS FROM "
				+ nombreVista + " WHERE OFE_SEC = " + ofeSec;
		return consultaGenerica(con, sqlStr);
	}

	public ArrayList getServiciosOfrecidos(Connection con, String ofeSec)
			throws DatosException {
		String nombreVista = "API_OFER_SERV_OFRE_INT";
		// The absence flag CCAA_OFE_SRVO_AUS is returned under the alias CCAA_SRVO_COD_AUS and
		// defaults to 'N'.
		String sqlStr = "SELECT SRVO_ID, CCAA_SRVO_COD, CCAA_SRVO_ESP, "
				+ "CCAA_SRVO_FOR_REQ, CCAA_SRVO_RES, "
				+ "CCAA_SRVO_MOT_REC,"
				+ " NVL(CCAA_OFE_SRVO_AUS,'N') AS CCAA_SRVO_COD_AUS, "
				+ "CCAA_SRVO_PER_FEC_INI, CCAA_SRVO_PER_FEC_FIN FROM "
				+ nombreVista + " WHERE OFE_SEC = " + ofeSec;
		return consultaGenerica(con, sqlStr);
	}

	public ArrayList getServiciosRequeridos(Connection con, String ofeSec)
			throws DatosException {
		String nombreVista = "API_OFER_SERV_REQU_INT";
		// CCAA_SRVR_COD_AUS is selected without NVL, so a null flag stays null; the same holds for
		// CCAA_SRVI_AUS and CCAA_SRVO2_AUS below.
		String sqlStr = "SELECT SRVR_ID, CCAA_SRVR_COD, CCAA_SRVR_ESP, "
				+ "CCAA_SRVR_FOR_REQ, CCAA_SRVR_ARE_CON, "
				+ "CCAA_SRVR_FAM_PRO, CCAA_SRVR_COD_AUS, "
				+ "CCAA_SRVR_PER_FEC_INI, " + "CCAA_SRVR_PER_FEC_FIN FROM "
				+ nombreVista + " WHERE OFE_SEC = " + ofeSec;
		return consultaGenerica(con, sqlStr);
	}

	public ArrayList getServiciosIniciados(Connection con, String ofeSec)
			throws DatosException {
		String nombreVista = "API_OFER_SERV_INIC_INT";
		String sqlStr = "SELECT SRVI_ID, CCAA_SRVI_COD, CCAA_SRVI_ESP, "
				+ "CCAA_SRVI_FOR_REQ, CCAA_SRVI_ARE_CON, "
				+ "CCAA_SRVI_FAM_PRO, CCAA_SRVI_AUS, "
				+ "CCAA_SRVI_PER_FEC_INI, " + "CCAA_SRVI_PER_FEC_FIN FROM "
				+ nombreVista + " WHERE OFE_SEC = " + ofeSec;
		return consultaGenerica(con, sqlStr);
	}

	public ArrayList getServeisOferts_2(Connection con, String ofeSec)
			throws DatosException {
		String nombreVista = "API_OFER_SERV_OFER2_INT";
		// This view also returns CCAA_SRVO2_MOT_REC, which the required and initiated service
		// readers do not select.
		String sqlStr = "SELECT SRVO2_ID, CCAA_SRVO2_COD, CCAA_SRVO2_ESP, "
				+ "CCAA_SRVO2_FOR_REQ, CCAA_SRVO2_ARE_CON, "
				+ "CCAA_SRVO2_FAM_PRO, CCAA_SRVO2_AUS, "
				+ "CCAA_SRVO2_PER_FEC_INI, "
				+ "CCAA_SRVO2_PER_FEC_FIN,CCAA_SRVO2_MOT_REC" 
				+ " FROM " + nombreVista + " WHERE OFE_SEC = " + ofeSec;
		return consultaGenerica(con, sqlStr);
	}	
	
	public ArrayList getVehiculos(Connection con, String ofeSec)
			throws DatosException {
		String nombreVista = "API_OFER_VEHI_INT";
		String sqlStr = "SELECT VEH_COD FROM " + nombreVista
				+ " WHERE OFE_SEC = " + ofeSec;
		return consultaGenerica(con, sqlStr);
	}

	public ArrayList getCertificatsProfessionalitat(Connection con, String ofeSec)
	throws DatosException {
		String nombreVista = "API_OFER_CERT_PROF_INT";
		// CP_COD_AUS here and UC_COD_AUS below have no NVL default and may be null.
		String sqlStr = "SELECT CP_COD, CP_COD_AUS FROM " + nombreVista
		+ " WHERE OFE_SEC = " + ofeSec;
		return consultaGenerica(con, sqlStr);
	}

public ArrayList getUnitatsCompetencia(Connection con, String ofeSec)
throws DatosException {
String nombreVista = "API_OFER_UNIT_COMP_INT";
String sqlStr = "SELECT UC_COD, UC_COD_AUS FROM " + nombreVista
+ " WHERE OFE_SEC = " + ofeSec;
return consultaGenerica(con, sqlStr);
}	
	public ArrayList getPrecolectiusQ(Connection con, String ofeSec)
	throws DatosException {
		String nombreVista = "API_OFER_Q_COLE_INT";
		// CCAA_Q_PRE_COL is computed with Oracle's || from group and subgroup, e.g. 'A' and '1'
		// give 'A1'. Oracle treats a null operand of || as empty text, so a null subgroup yields
		// the group alone.
		String sqlStr = "SELECT OFE_SEC, CCAA_Q_COL, CCAA_Q_SUB_COL, " +
		   "CCAA_Q_COL || CCAA_Q_SUB_COL CCAA_Q_PRE_COL"
		+ " FROM " + nombreVista
		+ " WHERE OFE_SEC = " + ofeSec;
		return consultaGenerica(con, sqlStr);
	}
	
	/**
	 * There is no WHERE clause: the result holds the OFE_SEC of every row in
	 * API_OFER_CRIT_ORDE_INT.
	 */
	public ArrayList getOfertasCriteriosOrdenacion(Connection con) throws DatosException {
		String nombreVista = "API_OFER_CRIT_ORDE_INT";
		String sqlStr = "SELECT OFE_SEC FROM " + nombreVista;
		return consultaGenerica(con, sqlStr);		
	}
	
	/**
	 * Returns the offer's sorting-criteria row, or null when it has none. When a row exists, two
	 * child lists are attached: CRIT_ORDE_COLE with COP_COD rows and CRIT_ORDE_COLE_PRIO with
	 * COP_COD_PRIO and OCP_PRIO rows. An offer without criteria costs one query; one with criteria
	 * costs three.
	 */
	public HashMap getCriteriosOrdenacion(Connection con, String ofeSec) throws DatosException {
		String nombreVista = "API_OFER_CRIT_ORDE_INT";
		String sqlStr = "SELECT OCO_ACT_AMB_GEO, OCO_ACT_COL, OCO_ACT_BLQ, OCO_ACT_PRO_COL, " +
				"OCO_ACT_OCU, OCO_ACT_IDI, OCO_ACT_AMB_BUS, OCO_OCU, OCO_IDI, OCO_AMB_GEO, " +
				"OCO_COL, OCO_BLQ, OCO_FEC_SOL, OCO_TIEM_DSM, OCO_PERM_DSM, OCO_FEC_INS, OCO_TIEM_CAND, " +
				"OCO_NUM_INI_COL, OCO_PORC_COL, OCO_AMB_BUS,OCO_ACT_FOR_REQ_SER,OCO_FOR_REQ_SER,OCO_FEC_OFRE FROM " + nombreVista +
				" WHERE OFE_SEC = " + ofeSec;
		ArrayList listaCriterios = consultaGenerica(con, sqlStr);
		HashMap hmaux = null;
		// Only the first row is used; the child lists are fetched with the same con and ofeSec.
		if (listaCriterios.size()>0) {
			hmaux = (HashMap)listaCriterios.get(0);
			hmaux.put("CRIT_ORDE_COLE", getCriteriosOrdenacionColectivos(con,ofeSec));
			hmaux.put("CRIT_ORDE_COLE_PRIO", getCriteriosOrdenacionColectivosPrioritarios(con,ofeSec));
		}
		return hmaux;
	}
	
	private ArrayList getCriteriosOrdenacionColectivos(Connection con, String ofeSec) throws DatosException {
		String nombreVista = "API_OFER_CRIT_ORDE_COLE_INT";
		String sqlStr = "SELECT COP_COD FROM " + nombreVista + " WHERE OFE_SEC = " + ofeSec;
		return consultaGenerica(con,sqlStr);
	}
	
	/**
	 * Priority groups come with their OCP_PRIO value; no ORDER BY is applied, so callers that need
	 * priority order must sort.
	 */
	private ArrayList getCriteriosOrdenacionColectivosPrioritarios(Connection con, String ofeSec) throws DatosException {
		String nombreVista = "API_OFER_CRIT_ORDE_COPR_INT";
		String sqlStr = "SELECT COP_COD_PRIO, OCP_PRIO FROM " + nombreVista + " WHERE OFE_SEC = " + ofeSec;
		return consultaGenerica(con,sqlStr);
	}
		
	/**
	 * Reads the offer's shared-management rows and attaches six child lists to each one: centre
	 * types, managing entities, provinces, supramunicipal areas, municipalities and islands. All
	 * are keyed by the row's id on the same connection, so n rows cost 1 + 6n queries; e.g. 3 rows
	 * give 19.
	 */
	public ArrayList getGestionesCompartidas(Connection con, String ofeSec) throws DatosException {
		String nombreVista = "API_OFER_GEST_COMP";
		String sqlStr = "SELECT OGC_ID, OGC_AMB_ID, OGC_CAR_PRE, OGC_COM_CIT, OGC_INS_GET FROM " 
			+ nombreVista + " WHERE OFE_SEC = " + ofeSec;
		HashMap hmaux = null;
		String ogcId = "";
		ArrayList listaGestiones = consultaGenerica(con,sqlStr);
		for(int i=0;i<listaGestiones.size();i++) {
			hmaux = (HashMap)listaGestiones.get(i);
			// The row's OGC_ID value is read under the key CAM_OFE_ID_GES_COM and concatenated
			// unquoted into each child query's WHERE OGC_ID clause.
			ogcId = (String)hmaux.get("CAM_OFE_ID_GES_COM");
			hmaux.put("GEST_COMP_TIPO_CENT", getGestionesCompartidasTipoCentros(con,ogcId));
			hmaux.put("GEST_COMP_ENTI_GEST", getGestionesCompartidasEntidadesGestoras(con,ogcId));
			hmaux.put("GEST_COMP_PROV", getGestionesCompartidasProvincias(con,ogcId));
			hmaux.put("GEST_COMP_SUPR", getGestionesCompartidasSupramunicipales(con,ogcId));
			hmaux.put("GEST_COMP_MUNI", getGestionesCompartidasMunicipios(con,ogcId));
			hmaux.put("GEST_COMP_ISLA", getGestionesCompartidasIslas(con,ogcId));
		}
		return listaGestiones;
	}
	
	/**
	 * Child readers for getGestionesCompartidas follow. Each selects one code column from its own
	 * view for the given OGC_ID.
	 */
	private ArrayList getGestionesCompartidasTipoCentros(Connection con, String ogcId) throws DatosException {
		String nombreVista = "API_OFER_GEST_COMP_TIPO_CENT";
		String sqlStr = "SELECT EGG_COD_GEST FROM "+nombreVista+" WHERE OGC_ID = "+ogcId;
		return consultaGenerica(con, sqlStr);
	}
	
	private ArrayList getGestionesCompartidasEntidadesGestoras(Connection con, String ogcId) throws DatosException {
		String nombreVista = "API_OFER_GEST_COMP_ENTI_GEST";
		String sqlStr = "SELECT ETG_ID_GEST FROM "+nombreVista+" WHERE OGC_ID = "+ogcId;
		return consultaGenerica(con, sqlStr);
	}
	
	private ArrayList getGestionesCompartidasProvincias(Connection con, String ogcId) throws DatosException {
		String nombreVista = "API_OFER_GEST_COMP_PROV";
		String sqlStr = "SELECT PRV_COD_GEST FROM "+nombreVista+" WHERE OGC_ID = "+ogcId;
		return consultaGenerica(con, sqlStr);		
	}
	private ArrayList getGestionesCompartidasSupramunicipales(Connection con, String ogcId) throws DatosException {
		String nombreVista = "API_OFER_GEST_COMP_SUPR";
		String sqlStr = "SELECT SPR_COD_GEST FROM "+nombreVista+" WHERE OGC_ID = "+ogcId;
		return consultaGenerica(con, sqlStr);		
	}
	private ArrayList getGestionesCompartidasMunicipios(Connection con, String ogcId) throws DatosException {
		String nombreVista = "API_OFER_GEST_COMP_MUNI";
		String sqlStr = "SELECT MUN_COD_GEST FROM "+nombreVista+" WHERE OGC_ID = "+ogcId;
		return consultaGenerica(con, sqlStr);		
	}
	private ArrayList getGestionesCompartidasIslas(Connection con, String ogcId) throws DatosException {
		String nombreVista = "API_OFER_GEST_COMP_ISLA";
		String sqlStr = "SELECT ISL_COD_GEST FROM "+nombreVista+" WHERE OGC_ID = "+ogcId;
		return consultaGenerica(con, sqlStr);		
	}
	
	/**
	 * For each diffusion map in listaDifusiones, reads its id from CAM_OFE_ID_DIF_AUT and stores
	 * the ordered text fields under DIFU_AUTO_GRUP_DATO, changing the given maps and returning the
	 * same list. One connection from iiu serves every row. A null list opens no connection and
	 * returns null.
	 */
	public ArrayList getDifusionesAutonomicasGrupoDatos (InterfaceSesionUsuario iiu, ArrayList listaDifusiones) throws DatosException {
		HashMap hmaux = null;
		String odaId = "";
		Connection con = null;
		try {
			if(listaDifusiones != null){
				con = getConnection(iiu);
				for(int i=0;i<listaDifusiones.size();i++) {
					hmaux = (HashMap)listaDifusiones.get(i);
					odaId = (String)hmaux.get("CAM_OFE_ID_DIF_AUT");
					hmaux.put("DIFU_AUTO_GRUP_DATO", getDifusionesAutonomicasGrupoDatos(con,odaId));
				}
			}
		} finally {
			closeConnection(iiu,con);
		}
		return listaDifusiones;		
	}
	
	/**
	 * Lists the offer's autonomic diffusions ordered by start date and then medium, and attaches
	 * five location lists to each row, keyed by its id read from CAM_OFE_ID_DIF_AUT. n rows cost 1
	 * + 5n queries; e.g. 4 rows give 21. The ordered text fields are not attached here; the iiu
	 * overload of getDifusionesAutonomicasGrupoDatos adds them.
	 */
	public ArrayList getDifusionesAutonomicas(Connection con, String ofeSec) throws DatosException {
		String nombreVista = "API_OFER_DIFU_AUTO_INT";
		String sqlStr = "SELECT ODA_ID, CCAA_ODA_FEC_INI, " +
				"CCAA_ODA_FEC_FIN, CCAA_ODA_MED_DIF, " +
				"CCAA_ODA_MED_CON, CCAA_ODA_CAR_PRE, " +
				"CCAA_ODA_GER_TEX_DIF, CCAA_ODA_GRP_PLA, " +
				"CCAA_ODA_TEX_LIB, CCAA_ODA_IND_REL_DIF_AUT, CCAA_ODA_PLA_COD " +
				"FROM " + nombreVista +
				" WHERE OFE_SEC = " + ofeSec + " ORDER BY CCAA_ODA_FEC_INI,CCAA_ODA_MED_DIF"; 
		HashMap hmaux = null;
		String odaId = "";
		ArrayList listaDifusiones = consultaGenerica(con,sqlStr);
		for(int i=0;i<listaDifusiones.size();i++) {
			hmaux = (HashMap)listaDifusiones.get(i);
			odaId = (String)hmaux.get("CAM_OFE_ID_DIF_AUT");
			hmaux.put("DIFU_AUTO_TIPO_CENT", getDifusionesAutonomicasTipoCentros(con,odaId));
			hmaux.put("DIFU_AUTO_ENTI_GEST", getDifusionesAutonomicasEntidadesGestoras(con,odaId));
			hmaux.put("DIFU_AUTO_PROV", getDifusionesAutonomicasProvincias(con,odaId));
			hmaux.put("DIFU_AUTO_SUPR", getDifusionesAutonomicasSupramunicipales(con,odaId));
			hmaux.put("DIFU_AUTO_MUNI", getDifusionesAutonomicasMunicipios(con,odaId));
		}
		return listaDifusiones;		
	}
	
	
	/**
	 * Loads one autonomic diffusion by ODA_ID with the same columns as getDifusionesAutonomicas
	 * and attaches its text fields under DIFU_AUTO_GRUP_DATO, but not the five location lists. The
	 * odaId must match a row, because the first list element is taken directly.
	 */
	public HashMap getDifusionesAutonomicasId(Connection con, String odaId) throws DatosException {
		String nombreVista = "API_OFER_DIFU_AUTO_INT";
		String sqlStr = "SELECT ODA_ID, CCAA_ODA_FEC_INI, " +
				"CCAA_ODA_FEC_FIN, CCAA_ODA_MED_DIF, " +
				"CCAA_ODA_MED_CON, CCAA_ODA_CAR_PRE, " +
				"CCAA_ODA_GER_TEX_DIF, CCAA_ODA_GRP_PLA, " +
				"CCAA_ODA_TEX_LIB, CCAA_ODA_IND_REL_DIF_AUT, CCAA_ODA_PLA_COD " +
				"FROM " + nombreVista +
				" WHERE ODA_ID = " + odaId; 
		ArrayList listaDifusiones = consultaGenerica(con,sqlStr);
		HashMap hmaux = (HashMap)listaDifusiones.get(0);		
		hmaux.put("DIFU_AUTO_GRUP_DATO", getDifusionesAutonomicasGrupoDatos(con,odaId));
		return hmaux;		
	}
	
	/**
	 * Location readers for getDifusionesAutonomicas follow. Each selects one code column from its
	 * view for the given ODA_ID, concatenated unquoted.
	 */
	private ArrayList getDifusionesAutonomicasTipoCentros(Connection con, String odaId) throws DatosException {
		String nombreVista = "API_OFER_DIFU_AUTO_TICE_INT";
		String sqlStr = "SELECT EGG_COD_DIFU FROM "+nombreVista+" WHERE ODA_ID = "+odaId;
		return consultaGenerica(con, sqlStr);
	}
	
	private ArrayList getDifusionesAutonomicasEntidadesGestoras (Connection con, String odaId) throws DatosException {
		String nombreVista = "API_OFER_DIFU_AUTO_ENTI_INT";
		String sqlStr = "SELECT ETG_ID_DIFU FROM "+nombreVista+" WHERE ODA_ID = "+odaId;
		return consultaGenerica(con, sqlStr);
	}
	
	private ArrayList getDifusionesAutonomicasProvincias (Connection con, String odaId) throws DatosException {
		String nombreVista = "API_OFER_DIFU_AUTO_PROV_INT";
		String sqlStr = "SELECT PRV_COD_DIFU FROM "+nombreVista+" WHERE ODA_ID = "+odaId;
		return consultaGenerica(con, sqlStr);
	}
	
	private ArrayList getDifusionesAutonomicasMunicipios (Connection con, String odaId) throws DatosException {
		String nombreVista = "API_OFER_DIFU_AUTO_MUNI_INT";
		String sqlStr = "SELECT MUN_COD_DIFU FROM "+nombreVista+" WHERE ODA_ID = "+odaId;
		return consultaGenerica(con, sqlStr);
	}
	
	private ArrayList getDifusionesAutonomicasSupramunicipales (Connection con, String odaId) throws DatosException {
		String nombreVista = "API_OFER_DIFU_AUTO_SUPR_INT";
		String sqlStr = "SELECT SPR_COD_DIFU FROM "+nombreVista+" WHERE ODA_ID = "+odaId;
		return consultaGenerica(con,sqlStr);
	}
	
	/**
	 * Text fields of one diffusion are sorted by ORD_CAMP_TEXT_DIFU, so callers get them in their
	 * stored position order. Each row holds the field id, its value and its literal.
	 */
	public ArrayList getDifusionesAutonomicasGrupoDatos (Connection con, String odaId) throws DatosException {
		String nombreVista = "API_OFER_BUSC_TEXT_DIFU_INT";	
		String sqlStr = "";
		sqlStr = "SELECT CAM_ID, VAL_VAL, CCAA_ORTC_LIT, ORD_CAMP_TEXT_DIFU "+
		"FROM "+nombreVista+" WHERE ODA_ID = "+odaId+" ORDER BY ORD_CAMP_TEXT_DIFU";
			
		return consultaGenerica(con,sqlStr);
	}
	
	/**
	 * Expands a level into the list of levels at or above it. The first query checks whether
	 * nivelFormativo is a VAL_VAL_NIV_PRO value. If it is, that level's VAL_VAL_NIV_EQU_INT order
	 * is taken and every VAL_VAL_NIV_PRO with an equal or higher order is returned. If it is not,
	 * the value is treated as a group code and every VAL_VAL equal or greater is returned.
	 */
	public ArrayList getNivelesFormativos(InterfaceSesionUsuario iiu, String nivelFormativo) throws DatosException {
		Connection con = null;
		ArrayList listaFinal = new ArrayList();
		String nombreVista = "API_AGRU_NIVE_PROF_AGRU_INT";
		String sqlStr = "";
		String grupoInicial = "";
		UtilidadesDatos util = UtilidadesDatos.getInstancia();
		String ordenNivFormativo = "";
		try {
			con = getConnection(iiu);
			sqlStr = "SELECT DISTINCT VAL_VAL, VAL_VAL_NIV_EQU_INT FROM "
					+ nombreVista + " WHERE VAL_VAL_NIV_PRO = '"
					+ nivelFormativo + "'";
			if (logger.isDebugEnabled())
				logger
						.debug(" Ofertaconsulta:getNivelesFormativos -> La primera query es: "
								+ sqlStr);
			ArrayList alaux = consultaGenerica(con, sqlStr);
			// grupo is true only when the first query found no row for nivelFormativo; the input
			// itself then becomes the lower bound grupoInicial.
			boolean grupo;
			if (alaux.size() == 0) {
				grupo = true;
				grupoInicial = nivelFormativo;
			} else {
				grupo = false;
				if (logger.isDebugEnabled())
					logger.debug(" El hashmap retornado es: " + alaux.get(0));
				// Only the first row's order value is used; DISTINCT over two columns can still
				// return more than one pair.
				ordenNivFormativo = (String) ((HashMap) alaux.get(0))
						.get("VAL_VAL_NIV_EQU_INT");
			}
			if (grupo) {
				sqlStr = "SELECT DISTINCT VAL_VAL FROM " + nombreVista
						+ " WHERE VAL_VAL >= '" + grupoInicial + "'";
				if (logger.isDebugEnabled())
					logger.debug(
									" Ofertaconsulta:getNivelesFormativos(grupos) -> La segunda query es: "
											+ sqlStr);
				ArrayList listaGrupos = consultaGenerica(con, sqlStr);
				logger.debug("Lista de grupos permitidos = " + listaGrupos);
				for (int i = 0; i < listaGrupos.size(); i++) {
					// Group values are read under the key CAM_OFE_VAL_DIF_AUT. The level branch
					// reads VAL_VAL_NIV_PRO directly. Either way listaFinal holds plain values,
					// not row maps.
					listaFinal.add(((HashMap) listaGrupos.get(i))
							.get("CAM_OFE_VAL_DIF_AUT"));
				}
			} else {
				sqlStr = "SELECT DISTINCT VAL_VAL_NIV_PRO FROM " + nombreVista
						+ " WHERE VAL_VAL_NIV_EQU_INT >= '" + ordenNivFormativo
						+ "'";
				if (logger.isDebugEnabled())
					logger.debug(" Ofertaconsulta:getNivelesFormativos -> La tercera query es: "
									+ sqlStr);
				ArrayList listaNiveles1 = consultaGenerica(con, sqlStr);
				for (int i = 0; i < listaNiveles1.size(); i++) {
					listaFinal.add(((HashMap) listaNiveles1.get(i))
							.get("VAL_VAL_NIV_PRO"));
				}
			}
		} finally {
			// The connection is released in finally. A DatosException from a query propagates with
			// listaFinal discarded.
			util.closeConnection(con, iiu);
		}
		return listaFinal;
	}
	
	/**
	 * Returns Boolean.TRUE when any offer in one of the given states used field campo for
	 * diffusion type tipoDifusion inside the date range. fechaInicio is required and bounds
	 * CCAA_ODA_FEC_INI from below. fechaFinal is optional and, when given, bounds CCAA_ODA_FEC_FIN
	 * from above, so only diffusions lying wholly inside the range match.
	 */
	public Boolean isCampoDifusionUtilizado(InterfaceSesionUsuario iiu, ArrayList estados,
			String campo, String tipoDifusion, String fechaInicio, String fechaFinal) throws DatosException {
		Boolean res = null;
		Connection con = null;
		String nombreVista = "API_OFER_DIFU_CAMP_INT";
		String sqlStr = "";
		String listaEstados = "";
		Fecha fecIni = null;
		Fecha fecFin = null;
		UtilidadesDatos util = UtilidadesDatos.getInstancia();
		try {
			if (estados.size()>0) {
				listaEstados = "(";
				// Each state is quoted and followed by a comma unless it is the last, e.g. states
				// A, B and C give ('A','B','C').
				for(int i=0;i<estados.size();i++) {
					listaEstados += "'"+(String)estados.get(i)+"'";
					if(i<estados.size()-1)
						listaEstados += ",";
				}
				listaEstados += ")";
			}
			con = getConnection(iiu);
			String condiciones = " WHERE CCAA_OFE_EST IN "+listaEstados+" AND VAL_KEY = '"+tipoDifusion+"' AND CAM_ID_RELA = '"+campo+"'";
			// Fecha parses the caller's text and fecha2Query renders it as SQL; a parse failure is
			// a FechaException, mapped below to ERROR GENERAL DATOS.
			fecIni = new Fecha(fechaInicio);
			condiciones += " AND CCAA_ODA_FEC_INI >= " + fecIni.fecha2Query();
			if(fechaFinal != null) {
				fecFin = new Fecha(fechaFinal);
				condiciones += " AND CCAA_ODA_FEC_FIN <= " + fecFin.fecha2Query();
			}
			sqlStr = "SELECT OFE_SEC FROM " + nombreVista + condiciones;
			if (logger.isDebugEnabled())
				logger.debug(
								" Ofertaconsulta:isCampoDifusionUtilizado -> La query es: "
										+ sqlStr);
			ArrayList alaux = consultaGenerica(con, sqlStr);
			// Only whether rows exist matters; the OFE_SEC values themselves are discarded.
			res = new Boolean(alaux.size() != 0);
		} catch (FechaException fe) {
			logger.error("isCampoDifusionUtilizado", fe);
			throw new DatosException("ERROR GENERAL DATOS");
		} finally {
			util.closeConnection(con, iiu);
		}
		return res;
	}

	/**
	 * Returns the latest CCAA_ODA_FEC_FIN among diffusions that use campo for tipoDifusion, across
	 * all offers and states, or null when none has an end date.
	 */
	public Fecha getMaximaFechaFinDifusion(InterfaceSesionUsuario iiu, String campo, String tipoDifusion) throws DatosException {
		Fecha res = null;
		Connection con = null;		
		String nombreVista = "API_OFER_DIFU_CAMP_INT";
		String sqlStr = "";
		UtilidadesDatos util = UtilidadesDatos.getInstancia();
		try {
			con = getConnection(iiu);
			sqlStr = "SELECT MAX(CCAA_ODA_FEC_FIN) CCAA_ODA_FEC_FIN FROM " + nombreVista + " WHERE VAL_KEY = '" +
			tipoDifusion + "' AND CAM_ID_RELA = '" + campo + "'";
			if (logger.isDebugEnabled())
				logger.debug(
								" Ofertaconsulta:isCampoDifusionUtilizado -> La query es: "
										+ sqlStr);
			ArrayList alaux = consultaGenerica(con, sqlStr);
			// An aggregate without GROUP BY yields exactly one row, holding null when nothing
			// matches, so get(0) always has a row. The value is read under
			// CAM_OFE_FEC_FIN_DIF_AUT, and null gives a null result.
			String fecha = (String)((HashMap)alaux.get(0)).get("CAM_OFE_FEC_FIN_DIF_AUT");
			if(fecha != null)
				res = new Fecha(fecha);
		} catch (FechaException fe) {
			logger.error("getMaximaFechaFinDifusion", fe);
			throw new DatosException("ERROR GENERAL DATOS");
		} finally {			
			util.closeConnection(con,iiu);
		}
		return res;				
	}
	
	/**
	 * Returns the template row for codPlantilla copied into a new InfoPlantillaOferta, or null
	 * when no template matches. codPlantilla is concatenated unquoted.
	 */
	public Map getPlantillaOferta(Connection con, String codPlantilla) throws DatosException {
		InfoPlantillaOferta infoPlan = null;
		String nombreVista = "API_OFER_PLAN_INT";
		String sqlStr = "SELECT PLA_COD, PLA_DES, PLA_FEC_INI, " +
				"PLA_FEC_FIN, AUD_FEC, ETG_ID, PLA_ID FROM "+nombreVista+
				" WHERE PLA_COD = "+ codPlantilla;
		List alresultado = consultaGenerica(con, sqlStr);
		if(alresultado == null || alresultado.size() == 0)
			return null;
		infoPlan = new InfoPlantillaOferta();
		infoPlan.putAll((Map)alresultado.get(0));
		return infoPlan;
	}
	
	/**
	 * A missing template returns null without querying groups. Otherwise the groups are stored
	 * under AGR_OFE_GRU_PLA, restricted to grupPlantilla when it is given and all of them when it
	 * is null.
	 */
	public Map getPlantillaCompletaOferta(Connection con, String codPlantilla, String grupPlantilla) throws DatosException {
		InfoPlantillaOferta infoPlan = (InfoPlantillaOferta)getPlantillaOferta(con,codPlantilla);
		if(infoPlan != null)
			infoPlan.put("AGR_OFE_GRU_PLA", getGruposPlantillas(con,codPlantilla,grupPlantilla));	
		return infoPlan;
	}
	
	/**
	 * Each group row is copied into a clone of one freshly built InfoGrupoPlantilla that is never
	 * filled itself, then given its field list under AGR_OFE_CAM_GRU. g groups cost 1 + g queries.
	 */
	public List getGruposPlantillas(Connection con, String codPlantilla, String grupPlantilla) throws DatosException {
		ArrayList alGrupos = new ArrayList();
		InfoGrupoPlantilla infoGrupo = null;
		HashMap hmaux = null;
		String nombreVista = "API_OFER_PLAN_GRUP_INT";
		String sqlStr = "";
		InfoGrupoPlantilla infoGrupoTemp = new InfoGrupoPlantilla();
		if(grupPlantilla != null)
			sqlStr = "SELECT OPG_COD, PLA_COD, OPG_DES, AUD_FEC FROM "+nombreVista+
				" WHERE PLA_COD = "+codPlantilla+" AND OPG_COD = "+grupPlantilla;
		else
			sqlStr = "SELECT OPG_COD, PLA_COD, OPG_DES, AUD_FEC FROM "+nombreVista+
			" WHERE PLA_COD = "+codPlantilla;
		List alresultado = consultaGenerica(con, sqlStr);
		for(int i=0;i<alresultado.size();i++) {
			hmaux = (HashMap) alresultado.get(i);
			infoGrupo = (InfoGrupoPlantilla)infoGrupoTemp.clone();
			infoGrupo.putAll(hmaux);
			// The group code for the field query is read back under CAM_OFE_COD_GRU_GRU_PLA, after
			// putAll has copied the row into the clone.
			infoGrupo.put("AGR_OFE_CAM_GRU",getCamposPlantillas(con,codPlantilla,(String)infoGrupo.get("CAM_OFE_COD_GRU_GRU_PLA")));
			alGrupos.add(infoGrupo);
		}
		return alGrupos;
	}	
	
	/**
	 * Returns the fields of one template group as CAM_ID_PLA and VAL_VAL_PLA rows; both codes are
	 * concatenated unquoted into the WHERE clause.
	 */
	public List getCamposPlantillas(Connection con, String codPlantilla, String grupPlantilla) throws DatosException {
		String nombreVista = "API_OFER_PLAN_CAMP_INT";
		String sqlStr = "SELECT CAM_ID_PLA, VAL_VAL_PLA FROM "+nombreVista +
						" WHERE PLA_COD = "+codPlantilla+" AND OPG_COD = "+grupPlantilla;
		return consultaGenerica(con,sqlStr);
	}
	
	public List getGruposContactoOferta(Connection con, String idOferta) throws DatosException {
		String nombreVista = "API_OFER_GRUP_CONT_INT";
		// Contact groups of an offer, each with its OCA_ID and contact medium; the OCA_ID is the
		// input for getCandidatosGrupoContactoOferta.
		String sqlStr = "SELECT OFE_SEC, OCA_ID, OCA_MED_CON FROM "+nombreVista +
							" WHERE OFE_SEC = "+idOferta;
		return consultaGenerica(con,sqlStr);
	}
	
	public List getCandidatosGrupoContactoOferta(Connection con, String idGrupo) throws DatosException {
		String nombreVista = "API_OFER_GRUP_CONT_CAND_INT";
		// Candidate ids belonging to one contact group, keyed by OCA_ID.
		String sqlStr = "SELECT CAN_ID FROM "+nombreVista +
							" WHERE OCA_ID = "+idGrupo;
		return consultaGenerica(con,sqlStr);
	}
	
	public ArrayList getCriteriosSeleccion (Connection con, String ofeSec) throws DatosException {
		String nombreVista = "API_OFER_CRIT_SELE_INT";
		// ORDER BY CRI_ID ASC gives the selection criteria a fixed order on every call, with
		// weighting flag, priority and weight per criterion.
		String sqlStr = "SELECT CRI_ID, OCS_IND_POND, OCS_PRIO, OCS_PESO FROM " + 
		nombreVista + " WHERE OFE_SEC = " + ofeSec + " ORDER BY CRI_ID ASC";
		return consultaGenerica(con, sqlStr);
	}
		
	/**
	 * Returns Boolean.TRUE when at least one offer has CCAA_OFE_TIP_PLA equal to codPlantilla; the
	 * code is quoted in the SQL, and the connection is opened and closed here.
	 */
	public Boolean isPlantillaUtilizada(InterfaceSesionUsuario iiu, String codPlantilla) throws DatosException {
		String nombreVista = "API_OFER_G1_INT";
		Connection con = null;
		Boolean res = null;
		UtilidadesDatos util = UtilidadesDatos.getInstancia();
		try {
			con = getConnection(iiu);
			String sqlStr = "SELECT OFE_SEC FROM " + nombreVista + " WHERE CCAA_OFE_TIP_PLA = '" + codPlantilla + "'";
			if (logger.isDebugEnabled())
				logger.debug(" OfertaConsulta:isPlantillaUtilizada -> La query es: " + sqlStr);
			ArrayList alaux = consultaGenerica(con, sqlStr);
			res = new Boolean(alaux.size() != 0);
		} finally {
		util.closeConnection(con,iiu);
		}
		return res;					
	}
	
	/**
	 * Returns the situation before the latest one, not the latest: history rows are sorted by
	 * AUD_FEC descending and the second row, index 1, is read. For example, with situations X then
	 * Y recorded in that order, the result is X; with zero or one row it is null.
	 */
	public String getUltimaSituacion(Connection con, String ofeSec) throws DatosException {
		String situacion = null;
		String nombreVista = "API_HIST_OFER_SITU_INT";
		String sqlStr = "SELECT SIT_OFE_COD FROM " + 
		nombreVista + " WHERE OFE_SEC = " + ofeSec + " ORDER BY AUD_FEC DESC";
		ArrayList alResultado = consultaGenerica(con, sqlStr);
		if(alResultado != null && alResultado.size()>1){
			// The situation code is read under the key CAM_OFE_COD_SIT_OFE rather than the column
			// name SIT_OFE_COD.
			situacion = (String)((HashMap)alResultado.get(1)).get("CAM_OFE_COD_SIT_OFE");
		}
		return situacion;
	}
	

	/**
	 * Returns the latest AUD_FEC among the offer's candidates in API_CAND_INT as a Fecha, or null
	 * when there are none, since MAX then yields one row holding null. It works on the caller's
	 * connection and closes nothing.
	 */
	public Fecha getMaximaFechaCandidato(Connection con, String ofeSec) throws DatosException {
		Fecha res = null;		
		String nombreVista = "API_CAND_INT";
		String sqlStr = "";
		
		try {
			sqlStr = "SELECT MAX(AUD_FEC) AUD_FEC FROM " + nombreVista + " WHERE OFE_SEC = " + ofeSec;
			if (logger.isDebugEnabled())
				logger.debug(" Ofertaconsulta:getMaximaFechaCandidato -> La query es: " + sqlStr);
			ArrayList alaux = consultaGenerica(con, sqlStr);
			// The list and first-element checks guard the read; a null date string leaves res
			// null.
			if (alaux.size()>0 && alaux.get(0)!=null) {
				String fecha = (String)((HashMap)alaux.get(0)).get("AUD_FEC");
				if(fecha != null)
					res = new Fecha(fecha);
			}
		} catch (FechaException fe) {
			logger.error("getMaximaFechaCandidato", fe);
			throw new DatosException("ERROR GENERAL DATOS");
		}
			
		return res;				
	}
	
	
	/**
	 * Reads the offer's AUD_FEC from API_OFER_G1_INT with an integer bind parameter and wraps the
	 * timestamp in a Fecha.
	 */
	public Fecha getMaximaFechaOferta(Connection con, String ofeSec) throws DatosException {
		Fecha ret = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sqlStr = "SELECT AUD_FEC FROM API_OFER_G1_INT WHERE OFE_SEC = ? ";

		if (logger.isDebugEnabled())
			logger.debug("OfertaConsulta:getMaximaFechaOferta -> " + sqlStr
					+ " - " + ofeSec);
		
		try {
			ps = con.prepareStatement(sqlStr);
			// ofeSec must be decimal integer text; Integer.parseInt throws NumberFormatException
			// otherwise, and that unchecked exception is not caught here.
			ps.setInt(1, Integer.parseInt(ofeSec));
			rs = ps.executeQuery();
			rs.next();
			ret = new Fecha(rs.getTimestamp("AUD_FEC"));

			if (logger.isDebugEnabled())
				logger
						.debug("OfertaConsulta:getMaximaFechaOferta -> El resultado de la consulta es = "
								+ ret);
		} catch (SQLException sqle) {
			tratarErroresSQL(this, sqle);
		} finally {
			// The result set and statement are closed in separate tries so a failure closing one
			// does not skip the other. Such failures are only logged at debug level.
			if (rs != null)
				try {
					rs.close();
				} catch (Exception ei) {
					Logger l = Logger.getLogger(this.getClass().getName());
					if (l.isDebugEnabled())
						l.debug(OfertaConsulta.class.getName() + "| "
								+ ei.getMessage());
				}
			if (ps != null)
				try {
					ps.close();
				} catch (Exception ei) {
					Logger l = Logger.getLogger(this.getClass().getName());
					if (l.isDebugEnabled())
						l.debug(OfertaConsulta.class.getName() + "| "
								+ ei.getMessage());
				}
		}
		return ret;
	}
	
	
	/**
	 * Returns the offer's EUR_COD from API_OFER_EURE_INT, or null when no row exists; ofeSec must
	 * parse as an int, as in getMaximaFechaOferta.
	 */
	public String getEurCodOferta(Connection con, String ofeSec) throws DatosException {
		String eurCod = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		if (logger.isDebugEnabled())
			logger.debug("007 - Completando Oferta -> " + ofeSec);

		String sqlStr = "SELECT EUR_COD FROM API_OFER_EURE_INT WHERE OFE_SEC = ? ";

		if (logger.isDebugEnabled())
			logger.debug("OfertaConsulta:getEurCodOferta -> " + sqlStr + " - "
					+ ofeSec);

		try {
			ps = con.prepareStatement(sqlStr);
			ps.setInt(1, Integer.parseInt(ofeSec));
			rs = ps.executeQuery();
			// rs.next() guards the read, so a missing offer leaves eurCod null rather than
			// failing.
			if (rs.next())
			eurCod = rs.getString("EUR_COD");

			if (logger.isDebugEnabled())
				logger
						.debug("OfertaConsulta:getEurCodOferta -> El resultado de la consulta es = "
								+ eurCod);
		} catch (SQLException sqle) {
			// SQL errors are passed to tratarErroresSQL; the statement and result set are closed
			// below in separate tries.
			tratarErroresSQL(this, sqle);
		} finally {
			if (rs != null)
				try {
					rs.close();
				} catch (Exception ei) {
					Logger l = Logger.getLogger(this.getClass().getName());
					if (l.isDebugEnabled())
						l.debug(OfertaConsulta.class.getName() + "| "
								+ ei.getMessage());
				}
			if (ps != null)
				try {
					ps.close();
				} catch (Exception ei) {
					Logger l = Logger.getLogger(this.getClass().getName());
					if (l.isDebugEnabled())
						l.debug(OfertaConsulta.class.getName() + "| "
								+ ei.getMessage());
				}
		}
		return eurCod;
	}

	
/**
 * Permite obtener los datos de interes de la entidad gestora a traves del estado
 * previo a la oferta; devuelve un mapa vacio si no hay datos
 */
private HashMap consultaDatosInteresEEGGOferta (Connection con, String etg_id) throws DatosException{

	// etg_id is concatenated unquoted. A null or empty result becomes a new empty map, so
	// getDatosAdicionales then adds nothing for the entity.
	String sqlStr = "SELECT ETG_TLF_COD_1,ETG_COD,ETG_FAX_COD,ETG_COR_ELE, SEG_DIRE_MUN_COD" +
			" FROM API_OFER_DATA_ADIC_ENTI_GEST WHERE ETG_ID = "+ etg_id;
	List alresul = consultaGenerica(con, sqlStr);
	if ((alresul == null) || (alresul.isEmpty())){
		return new HashMap();
	}
	return (HashMap)alresul.get(0);
}


    /**
     * Obtiene los datos de interes del empresario y del empleador de la oferta
     *
     * @param conn
     * @param ema_cod
     * @param epl_cod
     * @return HashMap con los datos del empresario y del empleador
     * @throws DatosException
     */
    private HashMap consultaDatosInteresEmplEmprOferta(Connection conn,
                                                      String ema_cod, String epl_cod) throws DatosException {

        // The query needs one row matching both EMA_COD and EPL_COD; both ids are concatenated
        // unquoted.
        String sqlStr = "SELECT EMA_NIF,EMA_RAZ_SOC,CCAA_EMA_CAF,EMA_CPS_COD,EMA_FAX," +
        		"EMA_COR_ELE,EPL_REG_COT,EPL_PRO_COT,EPL_NUM_COT,CCAA_EPL_NOM_COM,CCAA_EPL_EMAIL," +
        		"CCAA_EPL_TLF1, EPL_CPS_COD,EPL_MUN_COD,EPL_NUM_TRA,CCAA_EPL_FAX,VIA_COD,EPL_NOM_VIA," +
        		"EPL_NUM_VIA,BIS_DUP_COD,EPL_ESC,EPL_PIS,EPL_LET_NUM_PUE,CCAA_EPL_LOC,CCAA_EPL_ENT_COD," +
        		"CCAA_EPL_IDI_COM,CCAA_EPL_CNAE,CCAA_EMA_JURI_FORM,CCCA_EPL_TLF2,EMA_VIA_COD,EMA_NOM_VIA," +
        		"EMA_NUM_VIA,EMA_MUN_COD,EMA_TLF_CON,EMA_BIS_DUP_COD,EMA_PIS,EMA_ESC,EMA_LET_NUM_PUE" +
                " FROM API_OFER_DATA_ADIC_EMPR_EMPL WHERE EMA_COD = " + ema_cod + " AND EPL_COD = " + epl_cod;
		// With no row, get(0) throws. The catch below turns that, and any other failure including
		// a DatosException from consultaGenerica, into ERROR GENERAL DATOS, so getDatos fails for
		// an offer without a matching employer row.
		try {
			List alresul = consultaGenerica(conn, sqlStr);
			return ((HashMap)alresul.get(0));
		} catch (Exception e) {
			logger.error(
					"consultaDatosInteresEmplEmprOferta: error al consultar los datos adicionales de la oferta referentes al empresario "
							+ ema_cod + " y empleador " + epl_cod, e);
			throw new DatosException("ERROR GENERAL DATOS");
		}
    }

    /**
     * Obtiene la fecha devuelta por PKG_OFER.get_fec_cie_est_ofe
     * @return Fecha recuperada, o null si no hay
     * @throws DatosException
     */
    public Fecha getFechaUltModiOfeFinPeriEsta (Connection conn)
            throws DatosException {
        Fecha fecha = null;
        CallableStatement cs = null;
        try {
            // Calls PKG_OFER.get_fec_cie_est_ofe with no inputs. Its DATE result comes back as
            // java.sql.Date, a subtype of java.util.Date, and is wrapped in Fecha; a null result
            // gives null.
            cs = conn.prepareCall("{? = call PKG_OFER.get_fec_cie_est_ofe}");
            cs.registerOutParameter(1, Types.DATE);
            cs.executeUpdate();
            Date temp = cs.getDate(1);
            if (logger.isDebugEnabled())
                logger.debug(
                    " getFechaUltModiOfeFinPeriEsta La fecha recuperada es: "
                            + temp);
            if (temp != null) {
                fecha = new Fecha(temp);
            }
            return fecha;
        } catch (SQLException sqle) {
            logger.error("getFechaUltModiOfeFinPeriEsta", sqle);
            throw new DatosException(sqle.getMessage());
        }catch(Exception e){
        	logger.error("getFechaUltModiOfeFinPeriEsta", e);
            throw new DatosException(e.getMessage());
        }
        
    }
    
    
	/**
	 * Comprueba si la oferta (cod_aut, ano_reg y num_sec) esta en el taulell.
	 * Devuelve su ofe_sec, "-1" si no esta en el taulell o "-2" si la oferta
	 * no existe
	 */
    public String existeTaulell(InterfaceSesionUsuario iiu, String comunidad,String anyo, String numero) throws DatosException {
    	// Three outcomes: the OFE_SEC when the offer is in API_OFER_TAUL_INT; "-1" when it exists
    	// but is not there; "-2" when getOfeSec reports OFE0002, i.e. an unknown key or a null key
    	// part.
    	String resultado = "-1";
    	Connection con = null;
    	ResultSet rs = null;
    	PreparedStatement stat = null;
    	String ofe_sec = null;
    	try {
    		ofe_sec = getOfeSec(iiu, comunidad, anyo, numero);
    	} catch (DatosException dex) {
    		// Only OFE0002 maps to "-2"; any other DatosException from getOfeSec is rethrown as
    		// SQL_EXCEPTION.
    		if (dex.getMensaje().equalsIgnoreCase("OFE0002")){
    			return "-2";  
    		}  		
    		throw new DatosException("SQL_EXCEPTION");
    	}
    	try {
    		con = getConnection(iiu);
    		if (ofe_sec!=null) {
    			String sql = "SELECT OFE_SEC FROM API_OFER_TAUL_INT WHERE OFE_SEC = ?";
    			if (logger.isDebugEnabled())
    				logger.debug(" La query es: " + sql + " - " + ofe_sec);
    			stat = con.prepareStatement(sql);
    			stat.setString(1, ofe_sec);
    			rs = stat.executeQuery();
    			if (rs.next()) 
    				resultado = rs.getString("OFE_SEC");
    		}
    	} catch (SQLException sqle) {
    		if (logger.isDebugEnabled())
    			logger.debug("existeTaulell SQLException!!!!! Oferta taulell NO encontrada");
    		throw new DatosException("SQL_EXCEPTION");
    	} finally {
    		try {
    			// The null checks let finally run when getConnection or prepareStatement failed
    			// before rs or stat were set.
    			if (rs != null)
    				rs.close();
    			if (stat != null)
    				stat.close();
    		} catch (Exception e) {
    			logger.fatal("existeTaulell Error al finalizar la conexion", e);
    		}
    		util.closeConnection(con, iiu);
    	}
    	return resultado;   	
    }
    
    
    
	/**
	 * Obtiene los datos del taulell de la oferta (cod_aut, ano_reg y num_sec)
	 * 
	 * @return HashMap con los datos del taulell, vacio si no hay
	 * @throws DatosException
	 */
	public HashMap getTaulell(InterfaceSesionUsuario iiu, String comunidad,String anyo, String numero) throws DatosException {
		ArrayList alRes = new ArrayList();
		String ofe_sec = null;
		// Every failure of getOfeSec, including an unknown key, becomes SQL_EXCEPTION, so this
		// overload does not tell a missing offer from a database error; existeTaulell keeps that
		// distinction.
		try {
			ofe_sec = getOfeSec(iiu, comunidad, anyo, numero);
		} catch (DatosException dex) {
			throw new DatosException("SQL_EXCEPTION");
		}  
		String nombreVista = "API_OFER_TAUL_INT";
		// SELECT * returns every column of the view. The method returns the first row, or a new
		// empty map when the offer has no taulell row.
		String sqlStr = "SELECT * FROM " + nombreVista + " WHERE OFE_SEC = " + ofe_sec;
		Connection con = null;
		try {
			con = getConnection(iiu);
			alRes = consultaGenerica(con, sqlStr);
			if (!alRes.isEmpty())
				return ((HashMap) alRes.get(0));
			else
				return new HashMap();
		} catch (DatosException sqle) {
			if (logger.isEnabledFor(Level.ERROR))
				logger.error("getTaulell: " + sqle);
			throw new DatosException("SQL_EXCEPTION");
		} finally {
			util.closeConnection(con, iiu);			
		}
	}  
    
	/**
	 * Obtiene los datos del taulell de la oferta indicada por su ofe_sec
	 * 
	 * @return HashMap con los datos del taulell, vacio si no hay
	 * @throws DatosException
	 */
	public HashMap getTaulell(InterfaceSesionUsuario iiu,Connection con, String ofeSec) throws DatosException {
		ArrayList alRes = new ArrayList();
		String nombreVista = "API_OFER_TAUL_INT";
		String sqlStr = "SELECT * FROM " + nombreVista + " WHERE OFE_SEC = " + ofeSec;
		try {
			con = getConnection(iiu);
			alRes = consultaGenerica(con, sqlStr);
			if (!alRes.isEmpty())
				return ((HashMap) alRes.get(0));
			else
				return new HashMap();
		} catch (DatosException sqle) {
			if (logger.isEnabledFor(Level.ERROR))
				logger.error("getTaulell: " + sqle);
			throw new DatosException("SQL_EXCEPTION");
		} finally {
			util.closeConnection(con, iiu);			
		}
	}
	/**
	 * Returns a map from CAM_ID to DIP_VAL for one diffusion type, or for types '1' and '2'
	 * together when tipoDifusion is null or empty. If a CAM_ID appears under both types, the later
	 * row overwrites the earlier one. With no ORDER BY, which row comes later is up to the
	 * database.
	 */
	public Map getParametrizacionDifusion(InterfaceSesionUsuario iiu,Connection con, String tipoDifusion) throws DatosException {
		Map retorno= new HashMap();
		PreparedStatement stat  = null;
		ResultSet rs    = null;
		String nombreVista = "API_OFER_DIFU_PARA";
		String sqlStr = "SELECT CAM_ID,DIP_VAL FROM " + nombreVista;
		// conTipo decides both the WHERE text and whether parameter 1 is bound, so the two
		// branches must stay in step.
		boolean conTipo = tipoDifusion !=null && !"".equalsIgnoreCase(tipoDifusion);
		if (conTipo){
			sqlStr += " WHERE DIP_TIP_DIF = ?";
		}else{
			sqlStr += " WHERE DIP_TIP_DIF IN ('1','2')";
		}
		
		try {
			con = getConnection(iiu);
            stat = con.prepareStatement(sqlStr);
            if (conTipo){
                stat.setString(1, tipoDifusion);
            }
            rs = stat.executeQuery();
            while (rs.next()){
                retorno.put(rs.getString("CAM_ID"), rs.getString("DIP_VAL"));
            }
		} catch(SQLException sql){
			sql.printStackTrace();
			throw new DatosException(sql.getMessage());
		} catch (DatosException sqle) {
			if (logger.isEnabledFor(Level.ERROR))
				logger.error("getParametrizacionDifusion: " + sqle);
			throw new DatosException("SQL_EXCEPTION");
		} finally {
            // The result set, statement and connection are released through UtilidadesDatos, the
            // first two only when they were created.
            if ( rs != null )  util.closeResultSet( stat, rs);
            if ( stat != null) util.closeStatement( stat ) ;
			util.closeConnection(con, iiu);			
		}
		return retorno;
	}
	
	/**
	 * Returns the offer's state diffusion history with start and limit dates truncated to the day,
	 * on the caller's connection.
	 */
	public ArrayList getHistDifusioEstatals(InterfaceSesionUsuario iiu,Connection con, String ofeSec)
	throws DatosException{
		
		ArrayList alRes = new ArrayList();
		String nombreVista = "API_HIST_OFER_DIFU_ESTA";
		// TRUNC para ignorar la parte de las horas y minutos
		String sqlStr = new StringBuilder().append("SELECT TRUNC(OFE_DIF_EST_FEC_INI) OFE_DIF_EST_FEC_INI,TRUNC(OFE_DIF_EST_FEC_LIM) OFE_DIF_EST_FEC_LIM, CCAA_OFE_DIF_EST_SIN_GES FROM (" +
				"SELECT DISTINCT(TO_CHAR(TRUNC(OFE_DIF_EST_FEC_INI),'DDMMYYYY')||TO_CHAR(TRUNC(OFE_DIF_EST_FEC_LIM),'DDMMYYYY')),OFE_DIF_EST_FEC_INI,OFE_DIF_EST_FEC_LIM,CCAA_OFE_DIF_EST_SIN_GES FROM ")
			.append(nombreVista).append(" WHERE OFE_SEC = ").append(ofeSec).append(
				" ORDER BY (TO_CHAR(TRUNC(OFE_DIF_EST_FEC_INI),'DDMMYYYY')||TO_CHAR(TRUNC(OFE_DIF_EST_FEC_LIM),'DDMMYYYY')) DESC").append(")")
			.toString();
		
		try {
			if (logger.isDebugEnabled())
				logger.debug("getHistDifusioEstatals El sqlStr es: "+ sqlStr);
			alRes = consultaGenerica(con, sqlStr);
			if (logger.isDebugEnabled())
				logger.debug("getHistDifusioEstatals El alRes retornado es: "+alRes);
			return alRes;
		} catch (DatosException sqle) {
			if (logger.isEnabledFor(Level.ERROR))
				logger.error("getHistDifusioEstatals: " + sqle);
			throw new DatosException("SQL_EXCEPTION");
		}		
	}
	/**
	 * EURES history of the offer, built like getHistDifusioEstatals from OFE_EUR_FEC_REG and
	 * OFE_EUR_FEC_FIN, with the same whole-row DISTINCT and a 16-character text sort key in
	 * descending order.
	 */
	public ArrayList getHistDifusioEures(InterfaceSesionUsuario iiu,Connection con, String ofeSec)
	throws DatosException{
		ArrayList alRes = new ArrayList();
		String nombreVista = "API_HIST_OFER_DIFU_EURE";
		// TRUNC para ignorar la parte de las horas y minutos
		String sqlStr = new StringBuilder().append("SELECT TRUNC(OFE_EUR_FEC_REG) OFE_EUR_FEC_REG,TRUNC(OFE_EUR_FEC_FIN) OFE_EUR_FEC_FIN FROM (" +
				"SELECT DISTINCT(TO_CHAR(TRUNC(OFE_EUR_FEC_REG),'DDMMYYYY')||TO_CHAR(TRUNC(OFE_EUR_FEC_FIN),'DDMMYYYY')),OFE_EUR_FEC_REG,OFE_EUR_FEC_FIN FROM ")
			.append(nombreVista).append(" WHERE OFE_SEC = ").append(ofeSec).append(
				" ORDER BY (TO_CHAR(TRUNC(OFE_EUR_FEC_REG),'DDMMYYYY')||TO_CHAR(TRUNC(OFE_EUR_FEC_FIN),'DDMMYYYY')) DESC").append(")")
			.toString();
		
		try {
			if (logger.isDebugEnabled())
				logger.debug("getHistDifusioEures El sqlStr es: "+ sqlStr);
			alRes = consultaGenerica(con, sqlStr);
			if (logger.isDebugEnabled())
				logger.debug("getHistDifusioEures El alRes retornado es: "+alRes);
			return alRes;
		} catch (DatosException sqle) {
			if (logger.isEnabledFor(Level.ERROR))
				logger.error("getHistDifusioEures: " + sqle);
			throw new DatosException("SQL_EXCEPTION");
		}		
	}
	
	/**
	 * Finds the OFE_SEC of the offer whose CCAA_FA_OFE_ID equals idOfertaFA, using the
	 * consultaGenerica overload that binds a list of parameters. No match throws FinderException;
	 * any other failure becomes SQL_EXCEPTION.
	 */
	public String getOfertaByIdFA(InterfaceSesionUsuario iiu, Connection con,
			String idOfertaFA) throws DatosException, FinderException {
		final String SELECT = "select ofe_sec from api_ofer_g1_int where ccaa_fa_ofe_id = ?";
		try {
			List result = consultaGenerica(con, SELECT, Collections.singletonList(idOfertaFA));
			
			if(result.isEmpty()) {
				throw new FinderException();
			} else {
				// Only the first row is used, and OFE_SEC is read back under the key
				// CAM_OFE_IDE_OFE_BDA.
				return (String) ((HashMap)result.get(0)).get("CAM_OFE_IDE_OFE_BDA");
			}
		} catch(FinderException fe) {
			logger.warn("OfertaConsulta.getOfertaByIdFA() : " + fe);
			throw fe;
		} catch (Exception e) {
			logger.error("OfertaConsulta.getOfertaByIdFA() : " + e);
			throw new DatosException("SQL_EXCEPTION");
		}
	}
	
	/**
	 * Counts offers with CCAA_FA_OFE_ID equal to idOfertaFA through UtilesConsultas.consulta, with
	 * the count aliased CCAA_FA_OFE_ID and campos mapping that column to the same key. Any
	 * exception is printed and leaves the result false, so an error reads as absence.
	 */
	public boolean existeIDFA(InterfaceSesionUsuario iiu, String idOfertaFA) throws DatosException {
		Connection con  = null;
		UtilesConsultas utiles = new UtilesConsultas();
		HashMap campos = new HashMap();
		campos.put("CCAA_FA_OFE_ID", "CCAA_FA_OFE_ID");
		String select = "SELECT count(*) CCAA_FA_OFE_ID from api_ofer_g1_int where ccaa_fa_ofe_id = ?";
		boolean existe = false;
		
		try{
			con = getConnection(iiu);
			Object[] ob = {idOfertaFA};
			ArrayList retorno = (ArrayList) utiles.consulta(con, select, ob, campos,new DefaultFactoriaMap() ,new HashMap());
			if (retorno != null && retorno.size()>0){
				// count(*) always yields one row; its value is compared with the string "0", so a
				// count of 2 gives true and a count of 0 gives false.
				existe = (!((Map)retorno.get(0)).get("CCAA_FA_OFE_ID").equals("0"));
			} 
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			util.closeConnection(con, iiu);
		}
		return existe;
	}
	
}
