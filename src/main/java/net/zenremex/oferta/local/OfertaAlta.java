package net.zenremex.oferta.local;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import local.seguridad.InterfaceSesionUsuario;

import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.clases.fecha.FechaException;

import org.apache.log4j.Logger;

/**
 * This class handles creating an offer and its dependent records. Each method runs one PKG_OFER
 * function through a CallableStatement, and all inputs except dates and the audit date are bound
 * as strings.
 */
public class OfertaAlta extends Oferta {

	/**
	 * The static logger is shared by all instances. The debug messages are built only when debug
	 * logging is enabled.
	 */
	static Logger logger = Logger.getLogger(OfertaAlta.class.getName());

	/**
	 * Insercion de los datos relativos a la configuracion campos de difusion de
	 * los componentes de una oferta de BDA.
	 *
	 * @param con
	 *            Conexion
	 * @param listaCampos
	 *            Listado de datos de la configuracion campos difusion de la
	 *            oferta de bda.
	 * @param auditoria
	 *            Sesion
	 * @return Listado de datos de la configuracion campos de difusion introducidos
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 */
	public List insertarConfiguracionCamposDifusion(Connection con, List listaCampos, HashMap auditoria) throws DatosException {

		// Each element is inserted through the Connection overload of
		// insertConfiguracionCamposDifusion, on the caller's connection. The first failure stops
		// the loop, and elements already inserted stay in whatever transaction the caller
		// controls.
		for (int i = 0; i < listaCampos.size(); i++) {
			insertConfiguracionCamposDifusion(con, (HashMap) listaCampos.get(i), auditoria);
		}

		// The list is returned unchanged. That overload returns nothing that could replace an
		// element.
		return listaCampos;
	}

	/**
	 * Inserción de lista vehiculos disponibles asociados a la oferta de la BDA
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param listaVehiculos
	 *            lista de vehiculos
	 * @return ListaVehiculos con el resultado de la inserción.
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 */
	public List insertarVehiculos(Connection con, String ofeSec,
			List listaVehiculos, Map auditoria) throws DatosException {
		HashMap resultado = null;
		// Elements are processed in list order. An empty list performs no calls and is returned as
		// is, while a failure leaves the earlier inserts pending on the caller's connection.
		for (int i = 0; i < listaVehiculos.size(); i++) {
			resultado = insertVehiculo(con, ofeSec, (HashMap) listaVehiculos.get(i), (HashMap) auditoria);
			// The element is replaced with the map returned by the insert. Because that map is the
			// same instance, the caller's list ends up holding the same objects.
			listaVehiculos.set(i, resultado);
		}
		return listaVehiculos;
	}

	/**
	 * Inserción de un vehiculo disponible asociado a la oferta de la bda
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param vehiculo
	 *            vehiculo disponible a insertar
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 * @return HashMap
	 */
	private HashMap insertVehiculo(Connection con, String ofeSec, HashMap vehiculo, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug("OfertaAlta:insertVehiculo -> Insertamos vehiculo");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			// Index 1 is the function's return value and is registered as NUMERIC before
			// execution. The inputs therefore start at 2, one position later than the placeholders
			// inside the call parentheses.
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_VEHI(?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, ofeSec);
			cs.setString(3, (String) vehiculo.get("CAM_OFE_TIP_VEH_DIS"));
			// The three audit values (date, user, origin) are bound last, in the same order in
			// every insert of this class. The Timestamp and String casts fail if the auditoria map
			// holds other types.
			cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));

			cs.executeUpdate();

			// The numeric result is read as a String and only logged. The vehiculo map comes back
			// unchanged.
			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			return vehiculo;
		} catch (SQLException sqle) {
			logger.error("insertVehiculo", sqle);
			// Only the driver message is kept in the DatosException. The full SQLException,
			// including its error code, goes only to the log.
			throw new DatosException(sqle.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}



	/**
	 * Inserción de lista Municipios asociados a la oferta de la bda
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param listaMunicipios
	 *            List municipios
	 * @return ListaMunicipios con el resultado de la inserción.
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 */
	public List insertarMunicipios(Connection con, String ofeSec,
			List listaMunicipios, Map auditoria) throws DatosException {
		HashMap resultado = null;
		// The list is processed in order. The first DatosException aborts the loop, and any rows
		// already inserted are left for the caller to commit or roll back.
		for (int i = 0; i < listaMunicipios.size(); i++) {
			resultado = insertMunicipio(con, ofeSec, (HashMap) listaMunicipios.get(i), (HashMap) auditoria);
			listaMunicipios.set(i, resultado);
		}
		return listaMunicipios;
	}

	/**
	 * Inserción de un Municipio asociado a la oferta de la bda
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param municipio
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 * @return HashMap
	 */
	private HashMap insertMunicipio(Connection con, String ofeSec, HashMap municipio, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug("insertMunicipio -> Insertamos municipio");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			// The layout follows the vehiculo insert: the result comes first, then ofeSec, one
			// data field, and the three audit values.
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_MUNI(?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, ofeSec);
			cs.setString(3, (String) municipio.get("CAM_OFE_MUN_BUS"));
			cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));

			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			return municipio;
		} catch (SQLException sqle) {
			logger.error("insertMunicipio", sqle);
			throw new DatosException(sqle.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}

	/**
	 * Inserción de una lista con los Conocimientos especificos asociados a una oferta de la BDA
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param listaConocimientosEspecificos
	 * @return ListaConocimientosEspecificos con el resultado de la inserción.
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 */
	public List insertarConocimientosEspecificos(Connection con, String ofeSec,
			List listaConocimientosEspecificos, Map auditoria) throws DatosException {
		HashMap resultado = null;
		// This loop follows the same in-order, stop-on-first-error rule as the other list insert
		// methods in this class.
		for (int i = 0; i < listaConocimientosEspecificos.size(); i++) {
			resultado = insertConocimientoEspecifico(con, ofeSec, (HashMap) listaConocimientosEspecificos.get(i), (HashMap) auditoria);
			listaConocimientosEspecificos.set(i, resultado);
		}
		return listaConocimientosEspecificos;
	}

	/**
	 * Inserción de un Conocimiento Especifico asociado a la oferta de la bda
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param conocimientoEspecifico
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 * @return HashMap
	 */
	private HashMap insertConocimientoEspecifico(Connection con, String ofeSec, HashMap conocimientoEspecifico, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug("insertConocimientoEspecifico -> Insertamos conocimiento especifico");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			// Two data fields are passed, the knowledge code and its absence indicator, so there
			// are six inputs after the result.
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_CONO_ESPE(?,?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, ofeSec);
			cs.setString(3, (String) conocimientoEspecifico.get("CAM_OFE_CON_ESP"));
			cs.setString(4, (String) conocimientoEspecifico.get("CAM_OFE_AUS_CON_ESP"));
			cs.setTimestamp(5, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(6, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(7, (String) auditoria.get("AUD_CMA_ORI"));

			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			return conocimientoEspecifico;
		} catch (SQLException sqle) {
			logger.error("insertConocimientoEspecifico", sqle);
			throw new DatosException(sqle.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}

	/**
	 * Inserción de una lista con los Conocimientos informaticos asociados a una oferta de la BDA
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param listaConocimientosInformaticos
	 *            <br/> listado de Conocimientos informaticos
	 * @return listaConocimientosInformaticos
	 *            <br/> con el resultado de la inserción.
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 */
	public List insertarConocimientosInformaticos(Connection con, String ofeSec,
			List listaConocimientosInformaticos, Map auditoria) throws DatosException {
		HashMap resultado = null;
		// Elements are inserted one by one on the shared connection. Once a failure occurs, none
		// of the later elements are attempted.
		for (int i = 0; i < listaConocimientosInformaticos.size(); i++) {
			resultado = insertConocimientoInformatico(con, ofeSec,
					(HashMap) listaConocimientosInformaticos.get(i), (HashMap) auditoria);
			listaConocimientosInformaticos.set(i, resultado);
		}
		return listaConocimientosInformaticos;
	}

	/**
	 * Inserción de un Conocimiento informatico asociado a la oferta de la bda
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param conocimientoInformatico
	 * @return HashMap
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 */
	private HashMap insertConocimientoInformatico(Connection con, String ofeSec, HashMap conocimientoInformatico, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug("insertConocimientoInformatico -> Insertamos conocimiento informatico");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			// The computer knowledge insert binds four data fields, at indexes 3 to 6, before the
			// audit values at 7 to 9.
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_INFO(?,?,?,?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, ofeSec);
			cs.setString(3, (String) conocimientoInformatico.get("CAM_OFE_CON_INF"));
			cs.setString(4, (String) conocimientoInformatico.get("CAM_OFE_NIV_CON_INF"));
			cs.setString(5, (String) conocimientoInformatico.get("CAM_OFE_TIP_ACR_INF"));
			// The absence indicator is logged in debug mode before being bound at index 6.
			if (logger.isDebugEnabled()) {
				logger.debug("Ausencia CON INF = " + (String) conocimientoInformatico.get("CAM_OFE_AUS_CON_INF"));
			}
			cs.setString(6, (String) conocimientoInformatico.get("CAM_OFE_AUS_CON_INF"));
			cs.setTimestamp(7, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(8, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(9, (String) auditoria.get("AUD_CMA_ORI"));
			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			return conocimientoInformatico;
		} catch (SQLException sqle) {
			logger.error("insertConocimientoInformatico", sqle);
			throw new DatosException(sqle.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}

	/**
	 * Inserción de Itinerancia asociados a la oferta de la BDA
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param listaItinerancias
	 *            listado de Itinerancias
	 * @return itinerancias con el resultado de la inserción.
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 */
	public List insertarItinerancias(Connection con, String ofeSec,
			List listaItinerancias, Map auditoria) throws DatosException {
		HashMap resultado = null;
		// After this loop, every element carries its generated key under
		// CAM_PK_AGR_OFE_DAT_UBI_ITI.
		for (int i = 0; i < listaItinerancias.size(); i++) {
			resultado = insertItinerancia(con, ofeSec, (HashMap) listaItinerancias.get(i), (HashMap) auditoria);
			listaItinerancias.set(i, resultado);
		}
		return listaItinerancias;
	}

	/**
	 * Inserción de un Itinerancia asociado a la oferta de la bda
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param itinerancia
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 * @return HashMap
	 */
	private HashMap insertItinerancia(Connection con, String ofeSec, HashMap itinerancia, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug("insertItinerancia -> Insertamos itinerancia");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			// The municipio goes at index 3 and the provincia at index 4. The function result is
			// the new row's key.
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_ITIN(?,?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, ofeSec);
			cs.setString(3, (String) itinerancia.get("CAM_OFE_MUN_ITI"));
			cs.setString(4, (String) itinerancia.get("CAM_OFE_PRO_ITI"));
			cs.setTimestamp(5, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(6, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(7, (String) auditoria.get("AUD_CMA_ORI"));
			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			// The key generated for the itinerancia row is copied back into the element under
			// CAM_PK_AGR_OFE_DAT_UBI_ITI. The list the caller passed in then carries the database
			// keys in the same positions.
			itinerancia.put("CAM_PK_AGR_OFE_DAT_UBI_ITI", resultado);

			return itinerancia;
		} catch (SQLException sqle) {
			logger.error("insertItinerancia", sqle);
			throw new DatosException(sqle.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}

	/**
	 * Inserción de una lista con las Ocupaciones alternativas asociados a una oferta de la BDA.
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param listaOcupacionesAlternativas
	 *            <br/> listado de ocupaciones alternativas
	 * @return listaOcupacionesAlternativas
	 *            <br/> con el resultado de la inserción.
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 */
	public List insertarOcupacionesAlternativas(Connection con, String ofeSec,
			List listaOcupacionesAlternativas, Map auditoria) throws DatosException {
		HashMap resultado = null;
		// After this loop, every element carries its generated key under
		// CAM_PK_AGR_OFE_DAT_OCU_ALT.
		for (int i = 0; i < listaOcupacionesAlternativas.size(); i++) {
			resultado = insertOcupacionAlternativa(con, ofeSec, (HashMap) listaOcupacionesAlternativas.get(i), (HashMap) auditoria);
			listaOcupacionesAlternativas.set(i, resultado);
		}
		return listaOcupacionesAlternativas;
	}

	/**
	 * Inserción de una ocupacion alternativa asociada a la oferta.
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param ocupacionAlternativa
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 * @return HashMap
	 */
	private HashMap insertOcupacionAlternativa(Connection con, String ofeSec, HashMap ocupacionAlternativa, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug("insertOcupacionAlternativa -> Insertamos ocupacion alternativa");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			// Seven data fields sit at indexes 3 to 9 and the audit values at 10 to 12. The
			// function result is the new row's key.
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_OCUP_ALTE(?,?,?,?,?,?,?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, ofeSec);
			cs.setString(3, (String) ocupacionAlternativa.get("CAM_OFE_OCU_ALT_ALT"));
			cs.setString(4, (String) ocupacionAlternativa.get("CAM_OFE_NIV_PRO_OCU_ALT"));
			cs.setString(5, (String) ocupacionAlternativa.get("CAM_OFE_IND_ENV_SEP_OCU_ALT"));
			cs.setString(6, (String) ocupacionAlternativa.get("CAM_OFE_NIV_PRO_ALT_ALT"));
			cs.setString(7, (String) ocupacionAlternativa.get("CAM_OFE_EXP_OCU_ALT"));
			cs.setString(8, (String) ocupacionAlternativa.get("CAM_OFE_GRA_EMP_ALT"));
			cs.setString(9, (String) ocupacionAlternativa.get("CAM_OFE_NIV_PRI_ALT"));
			cs.setTimestamp(10, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(11, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(12, (String) auditoria.get("AUD_CMA_ORI"));
			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			// The generated key is written back into the element under CAM_PK_AGR_OFE_DAT_OCU_ALT,
			// so the caller's list element now carries it.
			ocupacionAlternativa.put("CAM_PK_AGR_OFE_DAT_OCU_ALT", resultado);

			return ocupacionAlternativa;
		} catch (SQLException sqle) {
			logger.error("insertOcupacionAlternativa", sqle);
			throw new DatosException(sqle.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}

	/**
	 * Inserción de un idioma asociado a la oferta de la bda
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param idioma
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 * @return HashMap
	 */
	private HashMap insertIdioma(Connection con, String ofeSec, HashMap idioma, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug("OfertaAlta:insertIdioma -> Insertamos idioma");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			// Thirteen language fields sit at indexes 3 to 15, followed by the audit values at 16
			// to 18.
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_IDIO(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, ofeSec);
			cs.setString(3, (String) idioma.get("CAM_OFE_COD_IDI"));
			cs.setString(4, (String) idioma.get("CAM_OFE_CON_IDI"));
			cs.setString(5, (String) idioma.get("CAM_OFE_NIV_LEC"));
			cs.setString(6, (String) idioma.get("CAM_OFE_NIV_ESC"));
			cs.setString(7, (String) idioma.get("CAM_OFE_NIV_HAB"));
			cs.setString(8, (String) idioma.get("CAM_OFE_IND_TRA_IDI"));
			cs.setString(9, (String) idioma.get("CAM_OFE_IND_INT_IDI"));
			cs.setString(10, (String) idioma.get("CAM_OFE_IND_DOC"));
			cs.setString(11, (String) idioma.get("CAM_OFE_LEN_PRO"));
			cs.setString(12, (String) idioma.get("CAM_OFE_NIV_GLO"));
			cs.setString(13, (String) idioma.get("CAM_OFE_COD_IDI_INT"));
			cs.setString(14, (String) idioma.get("CAM_OFE_COD_IDI_TRA"));
			cs.setString(15, (String) idioma.get("CAM_OFE_AUS_COD_IDI"));
			cs.setTimestamp(16, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(17, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(18, (String) auditoria.get("AUD_CMA_ORI"));
			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			return idioma;
		} catch (SQLException sqle) {
			logger.error("insertIdioma", sqle);
			throw new DatosException(sqle.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}

	/**
	 * Inserción de idiomas asociados a la oferta de la BDA
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param listaIdiomas
	 *            List idiomas
	 * @return ListaIdiomas con el resultado de la inserción.
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 */
	public List insertarIdiomas(Connection con, String ofeSec,
			List listaIdiomas, Map auditoria) throws DatosException {
		HashMap resultado = null;
		// The elements go through insertIdioma in order. An empty list makes no calls at all.
		for (int i = 0; i < listaIdiomas.size(); i++) {
			resultado = insertIdioma(con, ofeSec, (HashMap) listaIdiomas.get(i), (HashMap) auditoria);
			listaIdiomas.set(i, resultado);
		}
		return listaIdiomas;
	}


	/**
	 * Inserción de un certificat de profesionalitat asociado a la oferta de la bda
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param certProfessionalitat
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 * @return HashMap
	 */
	private HashMap insertCertProfessionalitat(Connection con, String ofeSec, HashMap certProfessionalitat, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug("insertCertProfessionalitat -> Insertamos certificat Professionalitat");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			// The code goes at index 3 and the absence flag at index 4.
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_CERT_PROF(?,?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, ofeSec);
			cs.setString(3, (String) certProfessionalitat.get("CAM_OFE_CP_COD"));
			cs.setString(4, (String) certProfessionalitat.get("CAM_OFE_AUS_CP"));
			cs.setTimestamp(5, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(6, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(7, (String) auditoria.get("AUD_CMA_ORI"));
			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			return certProfessionalitat;
		} catch (SQLException sqle) {
			logger.error("insertCertProfessionalitat", sqle);
			throw new DatosException(sqle.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}

	/**
	 * Inserción de certificats de profesionalitat asociados a la oferta de la BDA
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param listaCertProfessionalitat
	 *            List Certificats Professionalitat
	 * @return ListaCertProfessionalitat con el resultado de la inserción.
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 */
	public List insertarCertificatsProfessionalitat(Connection con, String ofeSec,
			List listaCertProfessionalitat, Map auditoria) throws DatosException {
		HashMap resultado = null;
		// The inserts run in order, and the first failure stops the loop.
		for (int i = 0; i < listaCertProfessionalitat.size(); i++) {
			resultado = insertCertProfessionalitat(con, ofeSec, (HashMap) listaCertProfessionalitat.get(i), (HashMap) auditoria);
			listaCertProfessionalitat.set(i, resultado);
		}
		return listaCertProfessionalitat;
	}

	/**
	 * Inserción de Unidad de Competencia asociada a la oferta de la bda
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param unitatCompetencia
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 * @return HashMap
	 */
	private HashMap insertUnitatCompetencia(Connection con, String ofeSec, HashMap unitatCompetencia, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug("insertUnitatCompetencia -> Insertamos unitat de competencia");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			// The code goes at index 3 and the absence flag at index 4.
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_UNIT_COMP(?,?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, ofeSec);
			cs.setString(3, (String) unitatCompetencia.get("CAM_OFE_UC_COD"));
			cs.setString(4, (String) unitatCompetencia.get("CAM_OFE_AUS_UC"));
			cs.setTimestamp(5, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(6, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(7, (String) auditoria.get("AUD_CMA_ORI"));
			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			return unitatCompetencia;
		} catch (SQLException sqle) {
			logger.error("insertUnitatCompetencia", sqle);
			throw new DatosException(sqle.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}

	/**
	 * Inserción de unidades de competencia asociadas a la oferta de la BDA
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param listaUnitatsCompetencia
	 *            List Unitats de Competencia
	 * @return ListaUnitatsCompetencia con el resultado de la inserción.
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 */
	public List insertarUnitatsCompetencia(Connection con, String ofeSec,
			List listaUnitatsCompetencia, Map auditoria) throws DatosException {
		HashMap resultado = null;
		// The inserts run in order, and the first failure stops the loop.
		for (int i = 0; i < listaUnitatsCompetencia.size(); i++) {
			resultado = insertUnitatCompetencia(con, ofeSec, (HashMap) listaUnitatsCompetencia.get(i), (HashMap) auditoria);
			listaUnitatsCompetencia.set(i, resultado);
		}
		return listaUnitatsCompetencia;
	}


	/**
	 * Inserción de los datos de prerequisitos de colectividades
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param listaPrecolectiusQ
	 *            List de datos de prerequisitos de colectivos
	 * @param auditoria
	 *            objeto sesion
	 * @return List listaPrecolectiusQ con el resultado de la inserción.
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 */
	public List insertarPrecolectiusQ(Connection con, String ofeSec, List listaPrecolectiusQ, Map auditoria) throws DatosException {
		HashMap resultado = null;
		// This calls the private HashMap overload of the same name. Overload resolution picks it
		// because each element is cast to HashMap.
		for (int i = 0; i < listaPrecolectiusQ.size(); i++) {
			resultado = insertarPrecolectiusQ(con, ofeSec, (HashMap) listaPrecolectiusQ.get(i), (HashMap) auditoria);
			listaPrecolectiusQ.set(i, resultado);
		}
		return listaPrecolectiusQ;
	}

	/**
	 * Inserción de datos de prerequisitos de colectividades.
	 *
	 * @param con
	 *            conexion.
	 * @param ofeSec
	 *            identificador interno de la oferta.
	 * @param precolectiuQ
	 *            datos de prerequisitos de colectividades a insertar.
	 * @param auditoria
	 * 			  objeto sesion
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 * @return Datos de un prerequisito de colectividad.
	 */
	private HashMap insertarPrecolectiusQ(Connection con, String ofeSec, HashMap precolectiuQ, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug("insertarPrecolectiusQ -> Insertamos PrecolectiusQ");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			// The colectivo code goes at index 3 and the subcolectivo code at index 4.
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_Q_COLE(?,?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, ofeSec);
			cs.setString(3, (String) precolectiuQ.get("CAM_OFE_COL_Q_COD"));
			cs.setString(4, (String) precolectiuQ.get("CAM_OFE_COL_Q_SUBCOL_COD"));
			cs.setTimestamp(5, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(6, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(7, (String) auditoria.get("AUD_CMA_ORI"));

			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			return precolectiuQ;
		} catch (SQLException sqle) {
			logger.error("insertarPrecolectiusQ", sqle);
			throw new DatosException(sqle.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}


	/**
	 * Inserción de Formacion requerida asociada a la oferta de la BDA.
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param formacionRequerida
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 * @return HashMap
	 */
	private HashMap insertFormacionRequerida(Connection con, String ofeSec, HashMap formacionRequerida, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug("insertFormacionRequerida -> Insertamos formacion requerida");
		}
		String resultado = "";
		Fecha fecha = null;
		CallableStatement cs = null;
		try {
			// Twelve data fields, including the date at index 8, sit at indexes 3 to 14. The audit
			// values follow at 15 to 17.
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_FORM_REQU(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, ofeSec);
			cs.setString(3, (String) formacionRequerida.get("CAM_OFE_TIP_FOR_REQ"));
			cs.setString(4, (String) formacionRequerida.get("CAM_OFE_NIV_FOR_REQ"));
			cs.setString(5, (String) formacionRequerida.get("CAM_OFE_ARE_CON_REQ"));
			cs.setString(6, (String) formacionRequerida.get("CAM_OFE_FAM_PRO_INT_REQ"));
			cs.setString(7, (String) formacionRequerida.get("CAM_OFE_NUM_SEC_TIT_REQ"));
			// The date on which the title was obtained is the only date in this record. A parse
			// failure is reported as DatosException carrying the Fecha message.
			fecha = new Fecha((String) formacionRequerida.get("CAM_OFE_FEC_OBT_TIT_REQ"));
			cs.setTimestamp(8, fecha.fecha2Timestamp());
			cs.setString(9, (String) formacionRequerida.get("CAM_OFE_IND_ENV_SEP_FOR_REQ"));
			cs.setString(10, (String) formacionRequerida.get("CAM_OFE_UNI_COM_REQ"));
			cs.setString(11, (String) formacionRequerida.get("CAM_OFE_FOR_REG_CUR_REQ"));
			cs.setString(12, (String) formacionRequerida.get("CAM_OFE_TIP_ACR_REQ"));
			cs.setString(13, (String) formacionRequerida.get("CAM_OFE_NEC_PFC_REQ"));
			cs.setString(14, (String) formacionRequerida.get("CAM_OFE_AUS_COD_FOR_REQ"));
			cs.setTimestamp(15, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(16, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(17, (String) auditoria.get("AUD_CMA_ORI"));

			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			// The generated key is written back into the element under CAM_PK_AGR_OFE_DAT_FOR_REQ.
			// Formacion reglada, by contrast, returns its map without any key.
			formacionRequerida.put("CAM_PK_AGR_OFE_DAT_FOR_REQ", resultado);

			return formacionRequerida;
		} catch (SQLException sqle) {
			logger.error("insertFormacionRequerida", sqle);
			throw new DatosException(sqle.getMessage());
		}catch (FechaException fe) {
			logger.error("insertFormacionRequerida", fe);
			throw new DatosException(fe.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}


	/**
	 * Inserción de Formacion reglada asociada a la oferta de la BDA.
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param formacionReglada
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 * @return HashMap
	 */
	private HashMap insertFormacionReglada(Connection con, String ofeSec, HashMap formacionReglada, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug("insertFormacionReglada -> Insertamos formacion reglada");
		}
		String resultado = "";
		Fecha fecha = null;
		CallableStatement cs = null;
		try {
			// Six data fields, with the date at index 4, are followed by the audit values at 9 to
			// 11.
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_FORM_REGL(?,?,?,?,?,?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, ofeSec);
			cs.setString(3, (String) formacionReglada.get("CAM_OFE_COD_TIT"));
			// The title date is parsed before the remaining strings are bound. A parse failure
			// therefore skips the database call entirely.
			fecha = new Fecha((String) formacionReglada.get("CAM_OFE_FEC_OBT_TIT_FIN_FOR"));
			cs.setTimestamp(4, fecha.fecha2Timestamp());
			cs.setString(5, (String) formacionReglada.get("CAM_OFE_FOR_REG_CUR"));
			cs.setString(6, (String) formacionReglada.get("CAM_OFE_TIP_ACR"));
			cs.setString(7, (String) formacionReglada.get("CAM_OFE_NEC_PRO_FIN_CAR"));
			cs.setString(8, (String) formacionReglada.get("CAM_OFE_AUS_COD_FOR_REG"));
			cs.setTimestamp(9, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(10, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(11, (String) auditoria.get("AUD_CMA_ORI"));

			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			return formacionReglada;
		} catch (SQLException sqle) {
			logger.error("insertFormacionReglada", sqle);
			throw new DatosException(sqle.getMessage());
		}catch (FechaException fe) {
			logger.error("insertFormacionReglada", fe);
			throw new DatosException(fe.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}


	/**
	 * Inserción de formaciones requeridas asociadas a la oferta de la BDA
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param listaFormacionesRequeridas
	 *            List formacionesRequeridas
	 * @return ListaFormacionesRequeridas con el resultado de la inserción.
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 */
	public List insertarFormacionesRequeridas(Connection con, String ofeSec,
			List listaFormacionesRequeridas, Map auditoria) throws DatosException {
		HashMap resultado = null;
		// After this loop, every element carries CAM_PK_AGR_OFE_DAT_FOR_REQ.
		for (int i = 0; i < listaFormacionesRequeridas.size(); i++) {
			resultado = insertFormacionRequerida(con, ofeSec, (HashMap) listaFormacionesRequeridas.get(i), (HashMap) auditoria);
			listaFormacionesRequeridas.set(i, resultado);
		}
		return listaFormacionesRequeridas;
	}

	/**
	 * Inserción de formaciones regladas asociadas a la oferta de la BDA
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param listaFormacionesRegladas
	 *            List formacionesRegladas
	 * @return ListaFormacionesRegladas con el resultado de la inserción.
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 */
	public List insertarFormacionesRegladas(Connection con, String ofeSec, List listaFormacionesRegladas, Map auditoria) throws DatosException {
		HashMap resultado = null;
		// The loop follows the same ordering and failure rule as the other list methods. The
		// elements receive no generated key.
		for (int i = 0; i < listaFormacionesRegladas.size(); i++) {
			resultado = insertFormacionReglada(con, ofeSec, (HashMap) listaFormacionesRegladas.get(i), (HashMap) auditoria);
			listaFormacionesRegladas.set(i, resultado);
		}
		return listaFormacionesRegladas;
	}


	/**
	 * Inserción de una Direccion de Seleccion asociada a la oferta de la bda
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param direccionSeleccion
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 * @return HashMap
	 */
	private HashMap insertDireccionSeleccion(Connection con, String ofeSec, HashMap direccionSeleccion, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug("OfertaAlta:insertDireccionSeleccion -> Insertamos direccion seleccion");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			// Ten address fields at indexes 3 to 12 are followed by the audit values at 13 to 15.
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_DIRE_SELE(?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, ofeSec);
			cs.setString(3, (String)direccionSeleccion.get("CAM_OFE_TIP_VIA_PUB"));
			cs.setString(4, (String)direccionSeleccion.get("CAM_OFE_NOM_VIA_PUB"));
			cs.setString(5, (String)direccionSeleccion.get("CAM_OFE_NUM_VIA_PUB"));
			cs.setString(6, (String)direccionSeleccion.get("CAM_OFE_BIS_DUP"));
			cs.setString(7, (String)direccionSeleccion.get("CAM_OFE_ESC_SEL"));
			cs.setString(8, (String)direccionSeleccion.get("CAM_OFE_PIS_SEL"));
			cs.setString(9, (String)direccionSeleccion.get("CAM_OFE_LNP"));
			cs.setString(10, (String)direccionSeleccion.get("CAM_OFE_MUN"));
			cs.setString(11, (String)direccionSeleccion.get("CAM_OFE_COD_POS"));
			cs.setString(12, (String)direccionSeleccion.get("CAM_OFE_LOC"));
			cs.setTimestamp(13, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(14, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(15, (String) auditoria.get("AUD_CMA_ORI"));
			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			// The generated key is written back into the element under CAM_PK_AGR_OFE_DAT_DIR_SEL.
			direccionSeleccion.put("CAM_PK_AGR_OFE_DAT_DIR_SEL", resultado);

			return direccionSeleccion;
		} catch (SQLException sqle) {
			logger.error("insertDireccionSeleccion", sqle);
			throw new DatosException(sqle.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}

	/**
	 * Inserción de los datos de Direcciones de selección asociados a la oferta de
	 * la BDA.
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param listaDireccionesSeleccion
	 *            List direccionesSeleccion
	 * @param auditoria
	 *            objeto sesión con datos auditorias
	 * @return ListaDireccionesSeleccion con el resultado de la inserción.
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 */
	public List insertarDireccionesSeleccion(Connection con, String ofeSec, List listaDireccionesSeleccion, Map auditoria) throws DatosException {
		HashMap resultado = null;
		// After this loop, every element carries CAM_PK_AGR_OFE_DAT_DIR_SEL.
		for (int i = 0; i < listaDireccionesSeleccion.size(); i++) {
			resultado = insertDireccionSeleccion(con, ofeSec, (HashMap) listaDireccionesSeleccion.get(i), (HashMap) auditoria);
			listaDireccionesSeleccion.set(i, resultado);
		}
		return listaDireccionesSeleccion;
	}


	/**
	 * Inserción de un Servicio Ofrecido asociado a la oferta de la bda
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param servicioOfrecido
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 * @return HashMap
	 */
	private HashMap insertServicioOfrecido(Connection con, String ofeSec, HashMap servicioOfrecido, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug("OfertaAlta:insertServicioOfrecido -> Insertamos servicio ofrecido");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			// Six strings and two dates at indexes 9 and 10 precede the audit values at 11 to 13.
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_SERV_OFRE(?,?,?,?,?,?,?,?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, ofeSec);
			cs.setString(3, (String)servicioOfrecido.get("CAM_OFE_COD_SER_OFR"));
			cs.setString(4, (String)servicioOfrecido.get("CAM_OFE_ESP_SER_OFR"));
			cs.setString(5, (String)servicioOfrecido.get("CCAA_SRVO_FOR_REQ"));
			cs.setString(6, (String)servicioOfrecido.get("CAM_OFE_RES_SER_OFR"));
			cs.setString(7, (String)servicioOfrecido.get("CAM_OFE_MOT_REC_SER_OFR"));
			cs.setString(8, (String)servicioOfrecido.get("CAM_OFE_AUS_COD_SER_OFR"));
			// The period start and end dates are parsed one after the other into the same Fecha
			// variable. Either date failing to parse aborts the insert before executeUpdate.
			Fecha fecha = new Fecha((String)servicioOfrecido.get("CAM_OFE_PER_FEC_INI_SER_OFR"));
			cs.setTimestamp(9, fecha.fecha2Timestamp());
			fecha= new Fecha((String)servicioOfrecido.get("CAM_OFE_PER_FEC_FIN_SER_OFR"));
			cs.setTimestamp(10, fecha.fecha2Timestamp());
			cs.setTimestamp(11, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(12, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(13, (String) auditoria.get("AUD_CMA_ORI"));
			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			// The generated key is written back into the element under CAM_PK_AGR_OFE_SER_OFR.
			servicioOfrecido.put("CAM_PK_AGR_OFE_SER_OFR", resultado);

			return servicioOfrecido;
		} catch (SQLException sqle) {
			logger.error("insertServicioOfrecido", sqle);
			throw new DatosException(sqle.getMessage());
		}catch (FechaException fe) {
			logger.error("insertServicioOfrecido", fe);
			throw new DatosException(fe.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}

	/**
	 * Inserción de los datos de Servicios Ofrecidos asociados a la oferta de
	 * la BDA.
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param listaServiciosOfrecidos
	 *            List serviciosOfrecidos
	 * @param auditoria
	 * 			  objeto sesion con datos de auditoria
	 *
	 * @return ListaServiciosOfrecidos con el resultado de la inserción.
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 */
	public List insertarServiciosOfrecidos(Connection con, String ofeSec, List listaServiciosOfrecidos, Map auditoria) throws DatosException {
		HashMap resultado = null;
		// After this loop, every element carries CAM_PK_AGR_OFE_SER_OFR.
		for (int i = 0; i < listaServiciosOfrecidos.size(); i++) {
			resultado = insertServicioOfrecido(con, ofeSec, (HashMap) listaServiciosOfrecidos.get(i), (HashMap) auditoria);
			listaServiciosOfrecidos.set(i, resultado);
		}
		return listaServiciosOfrecidos;
	}


	/**
	 * Inserción de un Servicio requerido asociado a la oferta de la bda
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param servicioRequerido
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 * @return HashMap
	 */
	private HashMap insertServicioRequerido(Connection con, String ofeSec, HashMap servicioRequerido, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug(":insertServicioRequerido -> Insertamos servicio requerido");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			// Six strings and two dates at indexes 9 and 10 precede the audit values at 11 to 13.
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_SERV_REQU(?,?,?,?,?,?,?,?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, ofeSec);
			cs.setString(3, (String)servicioRequerido.get("CAM_OFE_COD_SER_REQ"));
			cs.setString(4, (String)servicioRequerido.get("CAM_OFE_ESP_SER_REQ"));
			cs.setString(5, (String)servicioRequerido.get("CAM_OFE_FOR_REQ_SER_REQ"));
			cs.setString(6, (String)servicioRequerido.get("CAM_OFE_ARE_CON_SER_REQ"));
			cs.setString(7, (String)servicioRequerido.get("CAM_OFE_FAM_PRO_SER_REQ"));
			cs.setString(8, (String)servicioRequerido.get("CAM_OFE_AUS_COD_SER_REQ"));
			// The start and end dates must both parse. Otherwise FechaException is thrown before
			// the procedure runs, and it is rethrown as DatosException.
			Fecha fecha = new Fecha((String)servicioRequerido.get("CAM_OFE_PER_FEC_INI_SER_REQ"));
			cs.setTimestamp(9, fecha.fecha2Timestamp());
			fecha= new Fecha((String)servicioRequerido.get("CAM_OFE_PER_FEC_FIN_SER_REQ"));
			cs.setTimestamp(10, fecha.fecha2Timestamp());
			cs.setTimestamp(11, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(12, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(13, (String) auditoria.get("AUD_CMA_ORI"));
			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			// The generated key is written back into the element under CAM_PK_AGR_OFE_SER_REQ.
			servicioRequerido.put("CAM_PK_AGR_OFE_SER_REQ", resultado);

			return servicioRequerido;
		} catch (SQLException sqle) {
			logger.error("insertServicioRequerido", sqle);
			throw new DatosException(sqle.getMessage());
		}catch (FechaException fe) {
			logger.error("insertServicioRequerido", fe);
			throw new DatosException(fe.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}


	/**
	 * Inserción de los datos de Servicios Requeridos asociados a la oferta de
	 * la BDA.
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param listaServiciosRequeridos
	 *            List serviciosRequeridos
	 * @param auditoria
	 * 			  objeto sesion con datos de auditoria
	 *
	 * @return ListaServiciosRequeridos con el resultado de la inserción.
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 */
	public List insertarServiciosRequeridos(Connection con, String ofeSec, List listaServiciosRequeridos, Map auditoria) throws DatosException {
		HashMap resultado = null;
		// After this loop, every element carries CAM_PK_AGR_OFE_SER_REQ.
		for (int i = 0; i < listaServiciosRequeridos.size(); i++) {
			resultado = insertServicioRequerido(con, ofeSec, (HashMap) listaServiciosRequeridos.get(i), (HashMap) auditoria);
			listaServiciosRequeridos.set(i, resultado);
		}
		return listaServiciosRequeridos;
	}


	/**
	 * Inserción de un Servicio Iniciado asociado a la oferta de la bda
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param servicioIniciado
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 * @return HashMap
	 */
	private HashMap insertServicioIniciados(Connection con, String ofeSec, HashMap servicioIniciado, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug(":insertServicioIniciado -> Insertamos servicio iniciado");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			// Six strings and two dates at indexes 9 and 10 precede the audit values at 11 to 13.
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_SERV_INIC(?,?,?,?,?,?,?,?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, ofeSec);
			cs.setString(3, (String)servicioIniciado.get("CAM_OFE_COD_SER_INI"));
			cs.setString(4, (String)servicioIniciado.get("CAM_OFE_ESP_SER_INI"));
			cs.setString(5, (String)servicioIniciado.get("CAM_OFE_FOR_REQ_SER_INI"));
			cs.setString(6, (String)servicioIniciado.get("CAM_OFE_ARE_CON_SER_INI"));
			cs.setString(7, (String)servicioIniciado.get("CAM_OFE_FAM_PRO_SER_INI"));
			cs.setString(8, (String)servicioIniciado.get("CAM_OFE_AUS_COD_SER_INI"));
			// Both period dates are parsed before execution, exactly as in the other service
			// inserts.
			Fecha fecha = new Fecha((String)servicioIniciado.get("CAM_OFE_PER_FEC_INI_SER_INI"));
			cs.setTimestamp(9, fecha.fecha2Timestamp());
			fecha= new Fecha((String)servicioIniciado.get("CAM_OFE_PER_FEC_FIN_SER_INI"));
			cs.setTimestamp(10, fecha.fecha2Timestamp());
			cs.setTimestamp(11, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(12, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(13, (String) auditoria.get("AUD_CMA_ORI"));
			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			// The generated key is written back into the element under CAM_PK_AGR_OFE_SER_INI.
			servicioIniciado.put("CAM_PK_AGR_OFE_SER_INI", resultado);

			return servicioIniciado;
		} catch (SQLException sqle) {
			logger.error("insertServicioIniciados", sqle);
			throw new DatosException(sqle.getMessage());
		}catch (FechaException fe) {
			logger.error("insertServicioIniciados", fe);
			throw new DatosException(fe.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}


	/**
	 * Inserción de los datos de Servicios Iniciados asociados a la oferta de
	 * la BDA.
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param listaServiciosIniciados
	 *            List serviciosIniciados
	 * @param auditoria
	 * 			  objeto sesion con datos de auditoria
	 *
	 * @return ListaServiciosIniciados con el resultado de la inserción.
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 */
	public List insertarServiciosIniciados(Connection con, String ofeSec, List listaServiciosIniciados, Map auditoria) throws DatosException {
		HashMap resultado = null;
		// After this loop, every element carries CAM_PK_AGR_OFE_SER_INI.
		for (int i = 0; i < listaServiciosIniciados.size(); i++) {
			resultado = insertServicioIniciados(con, ofeSec, (HashMap) listaServiciosIniciados.get(i), (HashMap) auditoria);
			listaServiciosIniciados.set(i, resultado);
		}
		return listaServiciosIniciados;
	}


	/**
	 * Inserción de un Servei_Ofert_2 asociado a la oferta de la bda
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param serveiOfert_2
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 * @return HashMap
	 */
	private HashMap insertServeiOfert_2(Connection con, String ofeSec, HashMap serveiOfert_2, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug(":insertServeiOfert_2 -> Insertamos servei ofert 2");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			// Six strings, two dates and a rebuttal reason at index 11 precede the audit values at
			// 12 to 14.
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_SERV_OFER2(?,?,?,?,?,?,?,?,?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, ofeSec);
			cs.setString(3, (String)serveiOfert_2.get("CAM_OFE_COD_SER_OFE2"));
			cs.setString(4, (String)serveiOfert_2.get("CAM_OFE_ESP_SER_OFE2"));
			cs.setString(5, (String)serveiOfert_2.get("CAM_OFE_FOR_REQ_SER_OFE2"));
			cs.setString(6, (String)serveiOfert_2.get("CAM_OFE_ARE_CON_SER_OFE2"));
			cs.setString(7, (String)serveiOfert_2.get("CAM_OFE_FAM_PRO_SER_OFE2"));
			cs.setString(8, (String)serveiOfert_2.get("CAM_OFE_AUS_COD_SER_OFE2"));
			// Both dates are parsed before the rebuttal reason at index 11 is bound, so a bad date
			// prevents any call from being made.
			Fecha fecha = new Fecha((String)serveiOfert_2.get("CAM_OFE_PER_FEC_INI_SER_OFE2"));
			cs.setTimestamp(9, fecha.fecha2Timestamp());
			fecha= new Fecha((String)serveiOfert_2.get("CAM_OFE_PER_FEC_FIN_SER_OFE2"));
			cs.setTimestamp(10, fecha.fecha2Timestamp());
			cs.setString(11, (String)serveiOfert_2.get("CAM_OFE_MOT_REB_SER_OFE2"));
			cs.setTimestamp(12, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(13, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(14, (String) auditoria.get("AUD_CMA_ORI"));
			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			// The generated key is written back into the element under CAM_PK_AGR_OFE_SER_OFE2.
			serveiOfert_2.put("CAM_PK_AGR_OFE_SER_OFE2", resultado);

			return serveiOfert_2;
		} catch (SQLException sqle) {
			logger.error("insertServeiOfert_2", sqle);
			throw new DatosException(sqle.getMessage());
		}catch (FechaException fe) {
			logger.error("insertServeiOfert_2", fe);
			throw new DatosException(fe.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}


	/**
	 * Inserción de los datos de Servicios de Oferta2 asociados a la oferta de
	 * la BDA.
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param listaServeisOferts_2
	 *            List serveisOferts_2
	 * @param auditoria
	 * 			  objeto sesion con datos de auditoria
	 *
	 * @return ListaServeisOferts_2 con el resultado de la inserción.
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 */
	public List insertarServeisOferts_2(Connection con, String ofeSec, List listaServeisOferts_2, Map auditoria) throws DatosException {
		HashMap resultado = null;
		// After this loop, every element carries CAM_PK_AGR_OFE_SER_OFE2.
		for (int i = 0; i < listaServeisOferts_2.size(); i++) {
			resultado = insertServeiOfert_2(con, ofeSec, (HashMap) listaServeisOferts_2.get(i), (HashMap) auditoria);
			listaServeisOferts_2.set(i, resultado);
		}
		return listaServeisOferts_2;
	}


	/**
	 * Inserción de una Especialidad Formativa asociada a la oferta de la bda
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param especialidadFormativa
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 * @return HashMap
	 */
	private HashMap insertEspecialidadFormativa(Connection con, String ofeSec, HashMap especialidadFormativa, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug(":insertEspecialidadFormativa -> Insertamos especialidad formativa");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			// Three data fields at indexes 3 to 5 are followed by the audit values at 6 to 8.
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_ESPE_FORM(?,?,?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, ofeSec);
			cs.setString(3, (String)especialidadFormativa.get("CAM_OFE_ESP_FOR"));
			cs.setString(4, (String)especialidadFormativa.get("CAM_OFE_ESP_FOR_IND_ENV_SEP"));
			cs.setString(5, (String)especialidadFormativa.get("CAM_OFE_AUS_ESP_FOR"));
			cs.setTimestamp(6, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(7, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(8, (String) auditoria.get("AUD_CMA_ORI"));
			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			// The sequence number returned for the specialty is stored under
			// CAM_OFE_NUM_SEC_ESP_FOR, not under a CAM_PK_ key.
			especialidadFormativa.put("CAM_OFE_NUM_SEC_ESP_FOR", resultado);

			return especialidadFormativa;
		} catch (SQLException sqle) {
			logger.error("insertEspecialidadFormativa", sqle);
			throw new DatosException(sqle.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}


	/**
	 * Inserción de las Especialidades Formativas asociadas a la oferta de la bda
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param listaEspecialidadesFormativas
	 *            List especialidadesFormativas
	 * @param auditoria
	 * 			  objeto sesion con datos de auditoria
	 *
	 * @return List con el resultado de la inserción.
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 */
	public List insertarEspecialidadesFormativas(Connection con, String ofeSec, List listaEspecialidadesFormativas, Map auditoria) throws DatosException {
		HashMap resultado = null;
		// After this loop, every element carries CAM_OFE_NUM_SEC_ESP_FOR.
		for (int i = 0; i < listaEspecialidadesFormativas.size(); i++) {
			resultado = insertEspecialidadFormativa(con, ofeSec, (HashMap) listaEspecialidadesFormativas.get(i), (HashMap) auditoria);
			listaEspecialidadesFormativas.set(i, resultado);
		}
		return listaEspecialidadesFormativas;
	}


	/**
	 * Inserción de una Capacidad asociada a la oferta de la bda
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param capacidad
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 * @return HashMap
	 */
	private HashMap insertCapacidad(Connection con, String ofeSec, HashMap capacidad, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug(":insertCapacidad -> Insertamos capacidad");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			// The code goes at index 3 and the level at index 4.
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_CAPA(?,?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, ofeSec);
			cs.setString(3, (String)capacidad.get("CAM_OFE_COD_CAP"));
			cs.setString(4, (String)capacidad.get("CAM_OFE_NIV_CAP"));
			cs.setTimestamp(5, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(6, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(7, (String) auditoria.get("AUD_CMA_ORI"));

			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			return capacidad;
		} catch (SQLException sqle) {
			logger.error("insertCapacidad", sqle);
			throw new DatosException(sqle.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}


	/**
	 * Inserción de las Capacidades asociadas a la oferta de la bda
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param listaCapacidades
	 *            List capacidades
	 * @param auditoria
	 * 			  objeto sesion con datos de auditoria
	 *
	 * @return List con el resultado de la inserción.
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 */
	public List insertarCapacidades(Connection con, String ofeSec, List listaCapacidades, Map auditoria) throws DatosException {
		HashMap resultado = null;
		for (int i = 0; i < listaCapacidades.size(); i++) {
			resultado = insertCapacidad(con, ofeSec, (HashMap) listaCapacidades.get(i), (HashMap) auditoria);
			listaCapacidades.set(i, resultado);
		}
		return listaCapacidades;
	}


	/**
	 * Inserción de una Discapacidad asociada a la oferta de la bda
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param discapacidad
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 * @return HashMap
	 */
	private HashMap insertDiscapacidad(Connection con, String ofeSec, HashMap discapacidad, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug(":insertDiscapacidad -> Insertamos discapacidad");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			// The code goes at index 3 and the absence flag at index 4.
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_DISC(?,?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, ofeSec);
			cs.setString(3, (String)discapacidad.get("CAM_OFE_COD_DIS"));
			cs.setString(4, (String)discapacidad.get("CAM_OFE_AUS_COD_DIS"));
			cs.setTimestamp(5, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(6, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(7, (String) auditoria.get("AUD_CMA_ORI"));

			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			return discapacidad;
		} catch (SQLException sqle) {
			logger.error("insertDiscapacidad", sqle);
			throw new DatosException(sqle.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}


	/**
	 * Inserción de las Discapacidades asociados a la oferta de la BDA
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param listaDiscapacidades
	 *            discapacidades
	 * @param auditoria
	 * 			  objeto sesion con datos de auditoria
	 *
	 * @return ListaDiscapacidades con el resultado de la inserción.
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 */
	public List insertarDiscapacidades(Connection con, String ofeSec, List listaDiscapacidades, Map auditoria) throws DatosException {
		HashMap resultado = null;
		for (int i = 0; i < listaDiscapacidades.size(); i++) {
			resultado = insertDiscapacidad(con, ofeSec, (HashMap) listaDiscapacidades.get(i), (HashMap) auditoria);
			listaDiscapacidades.set(i, resultado);
		}
		return listaDiscapacidades;
	}


	/**
	 * Inserción de una Colectivo Protegido asociado a la oferta de la bda
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param colProtegido
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 * @return HashMap
	 */
	private HashMap insertColProtegido(Connection con, String ofeSec, HashMap colProtegido, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug(":insertColProtegido -> Insertamos Colectivo Protegido");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			// A single data field at index 3 is followed by the audit values at 4 to 6.
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_COLE_PROT(?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, ofeSec);
			cs.setString(3, (String)colProtegido.get("CAM_OFE_COD_COL_PRO"));
			cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));

			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			return colProtegido;
		} catch (SQLException sqle) {
			logger.error("insertColProtegido", sqle);
			throw new DatosException(sqle.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}


	/**
	 * Inserción de los Colectivos Protegidos asociadas a la oferta de la bda
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param listaColProtegido
	 *            List listaColProtegido
	 * @param auditoria
	 * 			  objeto sesion con datos de auditoria
	 *
	 * @return List con el resultado de la inserción.
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 */
	public List insertarColProtegido(Connection con, String ofeSec, List listaColProtegido, Map auditoria) throws DatosException {
		HashMap resultado = null;
		for (int i = 0; i < listaColProtegido.size(); i++) {
			resultado = insertColProtegido(con, ofeSec, (HashMap) listaColProtegido.get(i), (HashMap) auditoria);
			listaColProtegido.set(i, resultado);
		}
		return listaColProtegido;
	}


	/**
	 * Inserción de una lista con los Permisos de Conducir asociados a una oferta de la BDA
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param listaPermisosConducir
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 * @return ListaPermisosConducir con el resultado de la inserción.
	 */
	public List insertarPermisosConducir(Connection con, String ofeSec,
			List listaPermisosConducir, Map auditoria) throws DatosException {
		HashMap resultado = null;
		// After this loop, every element carries PRM_NUM_SEC.
		for (int i = 0; i < listaPermisosConducir.size(); i++) {
			resultado = insertPermisoConducir(con, ofeSec, (HashMap) listaPermisosConducir.get(i), (HashMap) auditoria);
			listaPermisosConducir.set(i, resultado);
		}
		return listaPermisosConducir;
	}

	/**
	 * Inserción de un Permiso de Conducir asociado a la oferta de la bda
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param permisoConducir
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 * @return HashMap
	 */
	private HashMap insertPermisoConducir(Connection con, String ofeSec, HashMap permisoConducir, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug("OfertaAlta:insertPermisoConducir -> Insertamos permiso conducir");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			// Three data fields at indexes 3 to 5 are followed by the audit values at 6 to 8.
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_PERM_COND(?,?,?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, ofeSec);
			cs.setString(3, (String)permisoConducir.get("CAM_OFE_PRM_CON"));
			cs.setString(4, (String)permisoConducir.get("CAM_OFE_IND_ENV_SEP_PER_CON"));
			cs.setString(5, (String)permisoConducir.get("CAM_OFE_AUS_PRM_CON"));
			cs.setTimestamp(6, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(7, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(8, (String) auditoria.get("AUD_CMA_ORI"));
			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			// The returned sequence is stored under PRM_NUM_SEC, a key name that does not follow
			// the CAM_ prefix used elsewhere in this class.
			permisoConducir.put("PRM_NUM_SEC", resultado);

			return permisoConducir;
		} catch (SQLException sqle) {
			logger.error("insertPermisoConducir", sqle);
			throw new DatosException(sqle.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}

	/**
	 * Inserción de los datos de Difusion Autonomica asociados a la oferta de la BDA
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 * @return DifusionAutonomica con el identificador de la difusion insertada.
	 */
	public HashMap insertDifusionAutonomica(Connection con, String ofeSec, HashMap difusionAutonomica, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug(" OfertaAlta:insertDifusionAutonomica -> Insertamos difusion autonomica");
		}
		String resultado = "";
		Fecha fecha = null;
		CallableStatement cs = null;
		try {
			// Two dates at indexes 3 and 4 and eight strings at 5 to 12 precede the audit values
			// at 13 to 15.
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_DIFU_AUTO(?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);

			cs.setString(2, ofeSec);

			// The start date is parsed before the end date. A failure on either one means nothing
			// is inserted for the difusion.
			fecha = new Fecha((String)difusionAutonomica.get("CAM_OFE_FEC_INI_DIF_AUT"));
			cs.setTimestamp(3, fecha.fecha2Timestamp());

			fecha = new Fecha((String)difusionAutonomica.get("CAM_OFE_FEC_FIN_DIF_AUT"));
			cs.setTimestamp(4, fecha.fecha2Timestamp());

			cs.setString(5, (String)difusionAutonomica.get("CAM_OFE_MED_DIF_AUT"));
			cs.setString(6, (String)difusionAutonomica.get("CAM_OFE_MED_CON"));
			cs.setString(7, (String)difusionAutonomica.get("CAM_OFE_CAR_PRE"));
			cs.setString(8, (String)difusionAutonomica.get("CAM_OFE_GEN_TEX_DIF_AUT"));
			cs.setString(9, (String)difusionAutonomica.get("CAM_OFE_COD_PLA"));
			cs.setString(10, (String)difusionAutonomica.get("CAM_OFE_GRU_PLA"));
			cs.setString(11, (String)difusionAutonomica.get("CAM_OFE_TEX_LIB_DIF_AUT"));
			cs.setString(12, (String)difusionAutonomica.get("CAM_OFE_OFE_REL_DIF_AUT"));
			cs.setTimestamp(13, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(14, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(15, (String) auditoria.get("AUD_CMA_ORI"));

			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			// The difusion identifier returned by the function is stored under CAM_OFE_ID_DIF_AUT.
			// It is the difusionId that the insertarDifusionesAutonomica* list methods and
			// insertInicioGestionDifusion expect, so this insert has to run before those.
			difusionAutonomica.put("CAM_OFE_ID_DIF_AUT", resultado);

			return difusionAutonomica;
		} catch (SQLException sqle) {
			logger.error("insertDifusionAutonomica", sqle);
			throw new DatosException(sqle.getMessage());
		}catch (FechaException fe) {
			logger.error("insertDifusionAutonomica", fe);
			throw new DatosException(fe.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}

	/**
	 * Inserción de los datos de Gestion Compartida asociados a ofertas de la BDA
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 * @return GestionCompartida con el resultado de la inserción.
	 */
	public HashMap insertGestionCompartida(Connection con, String ofeSec,
			HashMap gestionCompartida, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug(" OfertaAlta:insertGestionCompartida -> Insertamos gestion compartida");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			// Four data fields at indexes 3 to 6 are followed by the audit values at 7 to 9.
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_GEST_COMP(?,?,?,?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, ofeSec);
			cs.setString(3, (String)gestionCompartida.get("CAM_OFE_AMB_GES_COM"));
			cs.setString(4, (String)gestionCompartida.get("CAM_OFE_CAR_PRE_GES_COM"));
			cs.setString(5, (String)gestionCompartida.get("CAM_OFE_COM_CIT"));
			cs.setString(6, (String)gestionCompartida.get("CAM_OFE_INS_GES"));

			cs.setTimestamp(7, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(8, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(9, (String) auditoria.get("AUD_CMA_ORI"));
			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			// The returned gestion identifier is stored under CAM_OFE_ID_GES_COM. This is the
			// gestionId passed to the insertarGestionesCompartidas* methods, so the parent row
			// must be inserted first.
			gestionCompartida.put("CAM_OFE_ID_GES_COM", resultado);

			return gestionCompartida;
		} catch (SQLException sqle) {
			logger.error("insertGestionCompartida", sqle);
			throw new DatosException(sqle.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}

	/**
	 * Inserción de un Gestion compartida por tipo de centro que es asociada a la Gestion compartida de la oferta de la bda
	 * @param con
	 * @param gestionId
	 * @param gestionTipoCentro
	 * @param auditoria
	 * @return HashMap
	 * @throws DatosException
	 */
	private HashMap insertGestionTipoCentro(Connection con, String gestionId, HashMap gestionTipoCentro, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug(" OfertaAlta:insertGestionTipoCentro -> Insertamos una gestion compartida por tipo de centro");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_GEST_COMP_TIPO_CENT(?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			// The first input here is the identifier of the parent gestion compartida, not the
			// offer's ofeSec.
			cs.setString(2, gestionId);
			cs.setString(3, (String)gestionTipoCentro.get("CAM_OFE_TIP_CEN_GES_COM"));
			cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));

			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			return gestionTipoCentro;
		} catch (SQLException sqle) {
			logger.error("insertGestionTipoCentro", sqle);
			throw new DatosException(sqle.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}


	/**
	 * Inserción de una lista con los tipos de centro asociados a la gestion compartida de la BDA
	 *
	 * @param con
	 * @param gestionId
	 * @param gestionesTipoCentros
	 * @param auditoria
	 * @return List
	 * @throws DatosException
	 */
	public List insertarGestionesCompartidasTipoCentros(Connection con, String gestionId, List gestionesTipoCentros, Map auditoria) throws DatosException {
		HashMap resultado = null;
		// The gestionId must be the CAM_OFE_ID_GES_COM value returned by insertGestionCompartida.
		for (int i = 0; i < gestionesTipoCentros.size(); i++) {
			resultado = insertGestionTipoCentro(con, gestionId, (HashMap) gestionesTipoCentros.get(i), (HashMap) auditoria);
			gestionesTipoCentros.set(i, resultado);
		}
		return gestionesTipoCentros;
	}

	/**
	 * Inserción de un Gestion compartida por entidad gestora que es asociada a la Gestion compartida de la oferta de la bda
	 * @param con
	 * @param gestionId
	 * @param gestionEntidadGestora
	 * @param auditoria
	 * @return HashMap
	 * @throws DatosException
	 */
	private HashMap insertGestionEntidadGestora(Connection con, String gestionId, HashMap gestionEntidadGestora, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug(" OfertaAlta:insertGestionEntidadGestora -> Insertamos una gestion compartida por entidad gestora");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_GEST_COMP_ENTI_GEST(?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, gestionId);
			cs.setString(3, (String)gestionEntidadGestora.get("CAM_OFE_ENT_GES_GES_COM"));
			cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));

			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			return gestionEntidadGestora;
		} catch (SQLException sqle) {
			logger.error("insertGestionEntidadGestora", sqle);
			throw new DatosException(sqle.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}


	/**
	 * Inserción de una lista con las entidades gestoras asociadas a la gestion compartida de la BDA
	 *
	 * @param con
	 * @param gestionId
	 * @param gestionesEntidadesGestoras
	 * @param auditoria
	 * @return List
	 * @throws DatosException
	 */
	public List insertarGestionesCompartidasEntidadesGestoras(Connection con, String gestionId, List gestionesEntidadesGestoras, Map auditoria) throws DatosException {
		HashMap resultado = null;
		// Every entidad gestora is linked to the same parent gestionId.
		for (int i = 0; i < gestionesEntidadesGestoras.size(); i++) {
			resultado = insertGestionEntidadGestora(con, gestionId, (HashMap) gestionesEntidadesGestoras.get(i), (HashMap) auditoria);
			gestionesEntidadesGestoras.set(i, resultado);
		}
		return gestionesEntidadesGestoras;
	}



	/**
	 * Inserción de un Gestion compartida por provincia que es asociada a la Gestion compartida de la oferta de la bda
	 * @param con
	 * @param gestionId
	 * @param gestionProvincia
	 * @param auditoria
	 * @return HashMap
	 * @throws DatosException
	 */
	private HashMap insertGestionProvincia(Connection con, String gestionId, HashMap gestionProvincia, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug(" OfertaAlta:insertGestionProvincia -> Insertamos una gestion compartida por provincia");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_GEST_COMP_PROV(?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, gestionId);
			cs.setString(3, (String)gestionProvincia.get("CAM_OFE_PRO_GES_COM"));
			cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));

			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			return gestionProvincia;
		} catch (SQLException sqle) {
			logger.error("insertGestionProvincia", sqle);
			throw new DatosException(sqle.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}


	/**
	 * Inserción de una lista con las provincias asociadas a la gestion compartida de la BDA
	 *
	 * @param con
	 * @param gestionId
	 * @param gestionesProvincias
	 * @param auditoria
	 * @return List
	 * @throws DatosException
	 */
	public List insertarGestionesCompartidasProvincias(Connection con, String gestionId, List gestionesProvincias, Map auditoria) throws DatosException {
		HashMap resultado = null;
		// Every provincia is linked to the same parent gestionId.
		for (int i = 0; i < gestionesProvincias.size(); i++) {
			resultado = insertGestionProvincia(con, gestionId, (HashMap) gestionesProvincias.get(i), (HashMap) auditoria);
			gestionesProvincias.set(i, resultado);
		}
		return gestionesProvincias;
	}


	/**
	 * Inserción de un Gestion compartida por municipio que es asociada a la Gestion compartida de la oferta de la bda
	 * @param con
	 * @param gestionId
	 * @param gestionMunicipio
	 * @param auditoria
	 * @return HashMap
	 * @throws DatosException
	 */
	private HashMap insertGestionMunicipio(Connection con, String gestionId, HashMap gestionMunicipio, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug(" OfertaAlta:insertGestionMunicipio -> Insertamos una gestion compartida por municipio");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_GEST_COMP_MUNI(?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, gestionId);
			cs.setString(3, (String)gestionMunicipio.get("CAM_OFE_MUN_GES_COM"));
			cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));

			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			return gestionMunicipio;
		} catch (SQLException sqle) {
			logger.error("insertGestionMunicipio", sqle);
			throw new DatosException(sqle.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}


	/**
	 * Inserción de una lista con los municipios asociadas a la gestion compartida de la BDA
	 *
	 * @param con
	 * @param gestionId
	 * @param gestionesMunicipios
	 * @param auditoria
	 * @return List
	 * @throws DatosException
	 */
	public List insertarGestionesCompartidasMunicipios(Connection con, String gestionId, List gestionesMunicipios, Map auditoria) throws DatosException {
		HashMap resultado = null;
		// Every municipio is linked to the same parent gestionId.
		for (int i = 0; i < gestionesMunicipios.size(); i++) {
			resultado = insertGestionMunicipio(con, gestionId, (HashMap) gestionesMunicipios.get(i), (HashMap) auditoria);
			gestionesMunicipios.set(i, resultado);
		}
		return gestionesMunicipios;
	}


	/**
	 * Inserción de un Gestion compartida por entidades supramunicipales que es asociada a la Gestion compartida de la oferta de la bda
	 * @param con
	 * @param gestionId
	 * @param gestionSupramunicipal
	 * @param auditoria
	 * @return HashMap
	 * @throws DatosException
	 */
	private HashMap insertGestionSupramunicipal(Connection con, String gestionId, HashMap gestionSupramunicipal, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug(" OfertaAlta:insertGestionSupramunicipal -> Insertamos una gestion compartida por entidades supramunicipales");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_GEST_COMP_SUPR(?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, gestionId);
			cs.setString(3, (String)gestionSupramunicipal.get("CAM_OFE_SPR_GES_COM"));
			cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));

			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			return gestionSupramunicipal;
		} catch (SQLException sqle) {
			logger.error("insertGestionSupramunicipal", sqle);
			throw new DatosException(sqle.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}


	/**
	 * Inserción de una lista con las entidades supramunicipales asociadas a la gestion compartida de la BDA
	 *
	 * @param con
	 * @param gestionId
	 * @param gestionesSupramunicipales
	 * @param auditoria
	 * @return List
	 * @throws DatosException
	 */
	public List insertarGestionesCompartidasSupramunicipales(Connection con, String gestionId, List gestionesSupramunicipales, Map auditoria) throws DatosException {
		HashMap resultado = null;
		// Every entidad supramunicipal is linked to the same parent gestionId.
		for (int i = 0; i < gestionesSupramunicipales.size(); i++) {
			resultado = insertGestionSupramunicipal(con, gestionId, (HashMap) gestionesSupramunicipales.get(i), (HashMap) auditoria);
			gestionesSupramunicipales.set(i, resultado);
		}
		return gestionesSupramunicipales;
	}



	/**
	 * Inserción de un Gestion compartida por isla que es asociada a la Gestion compartida de la oferta de la bda
	 * @param con
	 * @param gestionId
	 * @param gestionIsla
	 * @param auditoria
	 * @return HashMap
	 * @throws DatosException
	 */
	private HashMap insertGestionIsla(Connection con, String gestionId, HashMap gestionIsla, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug(" OfertaAlta:insertGestionIsla -> Insertamos una gestion compartida por isla");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_GEST_COMP_ISLA(?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, gestionId);
			cs.setString(3, (String)gestionIsla.get("CAM_OFE_ISL_GES_COM"));
			cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));

			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			return gestionIsla;
		} catch (SQLException sqle) {
			logger.error("insertGestionIsla", sqle);
			throw new DatosException(sqle.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}


	/**
	 * Inserción de una lista con las islas asociadas a la gestion compartida de la BDA
	 *
	 * @param con
	 * @param gestionId
	 * @param gestionesIslas
	 * @param auditoria
	 * @return List
	 * @throws DatosException
	 */
	public List insertarGestionesCompartidasIslas(Connection con, String gestionId, List gestionesIslas, Map auditoria) throws DatosException {
		HashMap resultado = null;
		// Every isla is linked to the same parent gestionId.
		for (int i = 0; i < gestionesIslas.size(); i++) {
			resultado = insertGestionIsla(con, gestionId, (HashMap) gestionesIslas.get(i), (HashMap) auditoria);
			gestionesIslas.set(i, resultado);
		}
		return gestionesIslas;
	}



	/**
	 * Inserción de una Carne asociada a la oferta de la bda
	 *
	 * @param con
	 * @param ofeSec
	 * @param carne
	 * @param auditoria
	 * @return HashMap
	 * @throws DatosException
	 */
	private HashMap insertCarne(Connection con, String ofeSec, HashMap carne, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug(" OfertaAlta:insertCarne -> Insertamos carne");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			// The carne code goes at index 3 and its absence flag at index 4.
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_CARN(?,?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, ofeSec);
			cs.setString(3, (String)carne.get("CAM_OFE_CAR_CER_PRO"));
			cs.setString(4, (String)carne.get("CAM_OFE_AUS_CAR_CER_PRO"));
			cs.setTimestamp(5, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(6, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(7, (String) auditoria.get("AUD_CMA_ORI"));

			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			return carne;
		} catch (SQLException sqle) {
			logger.error("insertCarne", sqle);
			throw new DatosException(sqle.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}


	/**
	 * Inserción de una lista con carnes asociadas a la oferta de la BDA
	 *
	 * @param con
	 * @param ofeSec
	 * @param listaCarnes
	 * @param auditoria
	 * @return List
	 * @throws DatosException
	 */
	public List insertarCarnes(Connection con, String ofeSec, List listaCarnes, Map auditoria) throws DatosException {
		HashMap resultado = null;
		for (int i = 0; i < listaCarnes.size(); i++) {
			resultado = insertCarne(con, ofeSec, (HashMap) listaCarnes.get(i), (HashMap) auditoria);
			listaCarnes.set(i, resultado);
		}
		return listaCarnes;
	}



	/**
	 * Inserción de un Difusion autonomica por tipo de centro que es asociada a la Difusion autonomica de la oferta de la bda
	 * @param con
	 * @param difusionId
	 * @param difusionTipoCentro
	 * @param auditoria
	 * @return HashMap
	 * @throws DatosException
	 */
	private HashMap insertDifusionTipoCentro(Connection con, String difusionId, HashMap difusionTipoCentro, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug(" OfertaAlta:insertDifusionTipoCentro -> Insertamos una difusion autonomica por tipo de centro");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_DIFU_AUTO_TIPO_CENT(?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			// The first input is the identifier of the parent difusion autonomica row, not the
			// offer's ofeSec.
			cs.setString(2, difusionId);
			cs.setString(3, (String)difusionTipoCentro.get("CAM_OFE_TIP_CEN"));
			cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));

			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			return difusionTipoCentro;
		} catch (SQLException sqle) {
			logger.error("insertDifusionTipoCentro", sqle);
			throw new DatosException(sqle.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}


	/**
	 * Inserción de una lista con los tipos de centro asociados a la difusion autonomica de la BDA
	 *
	 * @param con
	 * @param difusionId
	 * @param difusionesTipoCentros
	 * @param auditoria
	 * @return List
	 * @throws DatosException
	 */
	public List insertarDifusionesAutonomicasTipoCentros(Connection con, String difusionId, List difusionesTipoCentros, Map auditoria) throws DatosException {
		HashMap resultado = null;
		// The difusionId must be the CAM_OFE_ID_DIF_AUT value returned by
		// insertDifusionAutonomica.
		for (int i = 0; i < difusionesTipoCentros.size(); i++) {
			resultado = insertDifusionTipoCentro(con, difusionId, (HashMap) difusionesTipoCentros.get(i), (HashMap) auditoria);
			difusionesTipoCentros.set(i, resultado);
		}
		return difusionesTipoCentros;
	}

	/**
	 * Inserción de un Difusion autonomica por entidad gestora que es asociada a la Difusion autonomica de la oferta de la bda
	 * @param con
	 * @param difusionId
	 * @param difusionEntidadGestora
	 * @param auditoria
	 * @return HashMap
	 * @throws DatosException
	 */
	private HashMap insertDifusionEntidadGestora(Connection con, String difusionId, HashMap difusionEntidadGestora, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug(" OfertaAlta:insertDifusionEntidadGestora -> Insertamos una difusion autonomica por entidad gestora");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_DIFU_AUTO_ENTI_GEST(?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, difusionId);
			cs.setString(3, (String)difusionEntidadGestora.get("CAM_OFE_ENT_GES_DIF"));
			cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));

			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			return difusionEntidadGestora;
		} catch (SQLException sqle) {
			logger.error("insertDifusionEntidadGestora", sqle);
			throw new DatosException(sqle.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}


	/**
	 * Inserción de una lista con las entidades gestoras asociadas a la difusion autonomica de la BDA
	 *
	 * @param con
	 * @param difusionId
	 * @param difusionesEntidadesGestoras
	 * @param auditoria
	 * @return List
	 * @throws DatosException
	 */
	public List insertarDifusionesAutonomicasEntidadesGestoras(Connection con, String difusionId, List difusionesEntidadesGestoras, Map auditoria) throws DatosException {
		HashMap resultado = null;
		// Every entidad gestora is linked to the same parent difusionId.
		for (int i = 0; i < difusionesEntidadesGestoras.size(); i++) {
			resultado = insertDifusionEntidadGestora(con, difusionId, (HashMap) difusionesEntidadesGestoras.get(i), (HashMap) auditoria);
			difusionesEntidadesGestoras.set(i, resultado);
		}
		return difusionesEntidadesGestoras;
	}



	/**
	 * Inserción de un Difusion autonomica por provincia que es asociada a la Difusion autonomica de la oferta de la bda
	 * @param con
	 * @param difusionId
	 * @param difusionProvincia
	 * @param auditoria
	 * @return HashMap
	 * @throws DatosException
	 */
	private HashMap insertDifusionProvincia(Connection con, String difusionId, HashMap difusionProvincia, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug(" OfertaAlta:insertDifusionProvincia -> Insertamos una difusion autonomica por provincia");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_DIFU_AUTO_PROV(?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, difusionId);
			cs.setString(3, (String)difusionProvincia.get("CAM_OFE_PRO_DIF_AUT"));
			cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));

			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			return difusionProvincia;
		} catch (SQLException sqle) {
			logger.error("insertDifusionProvincia", sqle);
			throw new DatosException(sqle.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}


	/**
	 * Inserción de una lista con las provincias asociadas a la difusion autonomica de la BDA
	 *
	 * @param con
	 * @param difusionId
	 * @param difusionesProvincias
	 * @param auditoria
	 * @return List
	 * @throws DatosException
	 */
	public List insertarDifusionesAutonomicasProvincias(Connection con, String difusionId, List difusionesProvincias, Map auditoria) throws DatosException {
		HashMap resultado = null;
		// Every provincia is linked to the same parent difusionId.
		for (int i = 0; i < difusionesProvincias.size(); i++) {
			resultado = insertDifusionProvincia(con, difusionId, (HashMap) difusionesProvincias.get(i), (HashMap) auditoria);
			difusionesProvincias.set(i, resultado);
		}
		return difusionesProvincias;
	}


	/**
	 * Inserción de un Difusion autonomica por municipio que es asociada a la Difusion autonomica de la oferta de la BDA.
	 *
	 * @param con
	 * @param difusionId
	 * @param difusionMunicipio
	 * @param auditoria
	 * @return HashMap
	 * @throws DatosException
	 */
	private HashMap insertDifusionMunicipio(Connection con, String difusionId, HashMap difusionMunicipio, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug(" OfertaAlta:insertDifusionMunicipio -> Insertamos una difusion autonomica por municipio");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_DIFU_AUTO_MUNI(?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, difusionId);
			cs.setString(3, (String)difusionMunicipio.get("CAM_OFE_MUN_DIF_AUT"));
			cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));

			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			return difusionMunicipio;
		} catch (SQLException sqle) {
			logger.error("insertDifusionMunicipio", sqle);
			throw new DatosException(sqle.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}


	/**
	 * Inserción de una lista con los municipios asociadas a la difusion autonomica de la BDA
	 *
	 * @param con
	 * @param difusionId
	 * @param difusionesMunicipios
	 * @param auditoria
	 * @return List
	 * @throws DatosException
	 */
	public List insertarDifusionesAutonomicasMunicipios(Connection con, String difusionId, List difusionesMunicipios, Map auditoria) throws DatosException {
		HashMap resultado = null;
		// Every municipio is linked to the same parent difusionId.
		for (int i = 0; i < difusionesMunicipios.size(); i++) {
			resultado = insertDifusionMunicipio(con, difusionId, (HashMap) difusionesMunicipios.get(i), (HashMap) auditoria);
			difusionesMunicipios.set(i, resultado);
		}
		return difusionesMunicipios;
	}


	/**
	 * Inserción de un Difusion autonomica por entidad supramunicipal que es asociada a la Difusion autonomica de la oferta de la BDA
	 * @param con
	 * @param difusionId
	 * @param difusionSupramunicipal
	 * @param auditoria
	 * @return HashMap
	 * @throws DatosException
	 */
	private HashMap insertDifusionSupramunicipal(Connection con, String difusionId, HashMap difusionSupramunicipal, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug(" OfertaAlta:insertDifusionSupramunicipal -> Insertamos una difusion autonomica por entidades supramunicipales");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_DIFU_AUTO_SUPR(?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, difusionId);
			cs.setString(3, (String)difusionSupramunicipal.get("CAM_OFE_SPR_DIF_AUT"));
			cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));

			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			return difusionSupramunicipal;
		} catch (SQLException sqle) {
			logger.error("insertDifusionSupramunicipal", sqle);
			throw new DatosException(sqle.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}


	/**
	 * Inserción de una lista con las entidades supramunicipales asociadas a la difusion autonomica de la BDA
	 *
	 * @param con
	 * @param difusionId
	 * @param difusionesSupramunicipales
	 * @param auditoria
	 * @return List
	 * @throws DatosException
	 */
	public List insertarDifusionesAutonomicasSupramunicipales(Connection con, String difusionId, List difusionesSupramunicipales, Map auditoria) throws DatosException {
		HashMap resultado = null;
		// Every entidad supramunicipal is linked to the same parent difusionId.
		for (int i = 0; i < difusionesSupramunicipales.size(); i++) {
			resultado = insertDifusionSupramunicipal(con, difusionId, (HashMap) difusionesSupramunicipales.get(i), (HashMap) auditoria);
			difusionesSupramunicipales.set(i, resultado);
		}
		return difusionesSupramunicipales;
	}


	/**
	 * Inserción de un Difusion autonomica por grupo de datos
	 */
	private HashMap insertDifusionGrupoDatos(Connection con, String difusionId, HashMap difusionGrupoDatos, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug(" OfertaAlta:insertDifusionGrupoDatos -> Insertamos los grupos de datos de una difusion autonomica");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			// The field name goes at index 3 and its value at index 4.
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_DIFU_AUTO_GRUP_DATO(?,?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, difusionId);
			cs.setString(3, (String)difusionGrupoDatos.get("CAM_OFE_CAM_DIF_AUT"));
			cs.setString(4, (String)difusionGrupoDatos.get("CAM_OFE_VAL_DIF_AUT"));
			cs.setTimestamp(5, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(6, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(7, (String) auditoria.get("AUD_CMA_ORI"));

			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			return difusionGrupoDatos;
		} catch (SQLException sqle) {
			logger.error("insertDifusionGrupoDatos", sqle);
			throw new DatosException(sqle.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}


	/**
	 * Inserción de una lista con los grupos de datos asociados a la difusion autonomica de la BDA
	 *
	 * @param con
	 * @param difusionId
	 * @param difusionesGrupoDatos
	 * @param auditoria
	 * @return List
	 * @throws DatosException
	 */
	public List insertarDifusionesAutonomicasGrupoDatos(Connection con, String difusionId, List difusionesGrupoDatos, Map auditoria) throws DatosException {
		HashMap resultado = null;
		for (int i = 0; i < difusionesGrupoDatos.size(); i++) {
			// Each field/value pair is inserted as a separate row under the difusionId.
			resultado = insertDifusionGrupoDatos(con, difusionId, (HashMap) difusionesGrupoDatos.get(i), (HashMap) auditoria);
			difusionesGrupoDatos.set(i, resultado);
		}
		return difusionesGrupoDatos;
	}


	/**
	 * Inserción de los datos principales de una oferta.
	 *
	 * @param con conexion.
	 * @param datos los datos principales de una oferta.
	 * @param auditoria sesion.
	 * @throws DatosException Contiene el mensaje de error de la aplicacion.
	 * @return Identificador BDA de la oferta dada de alta.
	 */
	public String insertarDatosPrincipales(Connection con, HashMap datos, HashMap auditoria) throws DatosException{
		String resultado = "";
		Fecha fecha = null;

		if (logger.isDebugEnabled()) {
			logger.debug(" OfertaAlta:insertarDatosPrincipales -> Los datos de G1 a insertar son: " + datos);
		}

		CallableStatement cs = null;
		try{
			// The offer's main data occupies indexes 2 to 33, with the dates at 7 and 16, and the
			// audit values follow at 34 to 36.
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_G1_ESPE(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, (String)datos.get("CAM_OFE_COD_AUT"));
			cs.setString(3, (String)datos.get("CAM_OFE_ANO_REG"));
			cs.setString(4, (String)datos.get("CAM_OFE_NUM_SEC"));
			cs.setString(5, (String)datos.get("CAM_OFE_IDE_EMP"));
			cs.setString(6, (String)datos.get("CAM_OFE_IDE_EPL"));
			// Each date string goes through Fecha before binding. A value Fecha cannot parse
			// raises FechaException before executeUpdate runs, so no row is written for that
			// offer.
			fecha = new Fecha((String)datos.get("CAM_OFE_FEC_SIT_OFE"));
			cs.setTimestamp(7, fecha.fecha2Timestamp());
			cs.setString(8, (String)datos.get("CAM_OFE_NUM_PUE_OFE"));
			cs.setString(9, (String)datos.get("CAM_OFE_UAG_GES"));
			cs.setString(10, (String)datos.get("CAM_OFE_COD_SIT_OFE"));
			cs.setString(11, (String)datos.get("CAM_OFE_COD_OCU_PRI"));
			cs.setString(12, (String)datos.get("CAM_OFE_NIV_PRO_PRI"));
			cs.setString(13, (String)datos.get("CAM_OFE_TIP_REL_CON"));
			cs.setString(14, (String)datos.get("CAM_OFE_AMB_UBI"));
			cs.setString(15, (String)datos.get("CAM_OFE_PAI"));
			fecha = new Fecha((String)datos.get("CAM_OFE_FEC_REG"));
			cs.setTimestamp(16, fecha.fecha2Timestamp());
			cs.setString(17, (String)datos.get("CAM_OFE_EMP_TRA_TEM"));
			cs.setString(18, (String)datos.get("CAM_OFE_UAG_REG"));
			cs.setString(19, (String)datos.get("CAM_OFE_TIP_OFE"));
			cs.setString(20, (String)datos.get("CAM_OFE_PLA_OFE"));
			cs.setString(21, (String)datos.get("CAM_OFE_UAG_PRE_OFE_TRA"));
			cs.setString(22, (String)datos.get("CAM_OFE_IND_PLA_FOM_EMP_AGR"));
			cs.setString(23, (String)datos.get("CAM_OFE_EMP_OCU_TIT"));
			cs.setString(24, (String)datos.get("CAM_OFE_FOR_PRE"));
			cs.setString(25, (String)datos.get("CAM_OFE_EST_OFE"));
			cs.setString(26, (String)datos.get("CAM_OFE_ENT_GES_GES"));
			cs.setString(27, (String)datos.get("CAM_OFE_ENT_GES_REG"));
			cs.setString(28, (String)datos.get("CAM_OFE_IND_AUT"));
			cs.setString(29, (String)datos.get("CAM_OFE_USU_REG"));
			cs.setString(30, (String)datos.get("CAM_OFE_USU_GES"));
			cs.setString(31, (String)datos.get("CAM_OFE_IND_RES_DEM"));
			cs.setString(32, (String)datos.get("CAM_OFE_TIP_OFE_EUR"));
			cs.setString(33, (String)datos.get("CAM_OFE_ESTADO_EURES"));
			cs.setTimestamp(34, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(35, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(36, (String) auditoria.get("AUD_CMA_ORI"));
			cs.executeUpdate();
			resultado = cs.getString(1);

			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			// The value the function returns is stored under CAM_OFE_IDE_OFE_BDA and also
			// returned. Callers therefore get the new offer's BDA identifier both from the map and
			// from the method result.
			datos.put("CAM_OFE_IDE_OFE_BDA", resultado);
		}
		catch(SQLException sqle){
			logger.error("insertarDatosPrincipales", sqle);
			// Only this method translates the vendor error code through erroresSQL into an
			// application message key. Any code not found in that map becomes the generic
			// "SQL_EXCEPTION", and the driver text is then visible only in the log.
			if (erroresSQL.containsKey(String.valueOf(sqle.getErrorCode()))) {
				throw new DatosException(erroresSQL.get(String.valueOf(sqle.getErrorCode())).toString());
			}
			else {
				throw new DatosException("SQL_EXCEPTION");
			}
		}
		catch(FechaException fe){
			logger.error("insertarDatosPrincipales", fe);
			throw new DatosException(fe.getMessage());
		}
		finally{
			closePreparedStatement(cs);
		}

		// This point is reached only on success, because every catch branch throws. The empty
		// initial value of resultado is therefore never returned.
		return resultado;
	}



	/**
	 * Records an action in the offer's history on the caller's connection. The numeric result is
	 * only logged.
	 */
	public void insertHistorialTipoAcciones(Connection con, String ofeSec, String tipoAccion, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug(" OfertaAlta:insertHistorialTipoAcciones -> Insertamos el Historial de Tipos de Acciones");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			// The action type is passed directly as a String, not read from a map.
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_HIST_OFER_ACCI(?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, ofeSec);
			cs.setString(3, tipoAccion);
			cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));
			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

		} catch (SQLException sqle) {
			logger.error("insertHistorialTipoAcciones", sqle);
			throw new DatosException(sqle.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}



	/**
	 * Records a duplicate-offer history entry on its own connection, taken from the session.
	 */
	public void insertHistorialOfertasDuplicadas(InterfaceSesionUsuario iiu, HashMap hmapa,	HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug(" OfertaAlta:insertHistorialOfertasDuplicadas -> Insertamos el Historial");
		}
		String resultado = "";
		Connection con = null;

		try {
			// This method does not take a caller's connection. It obtains its own transactional
			// connection from the session, so this history row is handled independently of any
			// transaction the caller has open.
			con = this.getConnectionTX(iiu);

			// The eighteen duplicate-history fields sit at indexes 2 to 19, followed by the audit
			// values at 20 to 22.
			CallableStatement cs = con.prepareCall("{? = call PKG_OFER.ALTA_HIST_OFER_DUPL(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, (String)hmapa.get("CAM_OFE_COD_OFE_HIS_DUP"));
			cs.setString(3, (String)hmapa.get("CAM_OFE_ICD_EPR_HIS_DUP"));
			cs.setString(4, (String)hmapa.get("CAM_OFE_ICD_OCU_HIS_DUP"));
			cs.setString(5, (String)hmapa.get("CAM_OFE_ICD_NIV_PRO_HIS_DUP"));
			cs.setString(6, (String)hmapa.get("CAM_OFE_ICD_UBI_HIS_DUP"));
			cs.setString(7, (String)hmapa.get("CAM_OFE_ICD_REL_HIS_DUP"));
			cs.setString(8, (String)hmapa.get("CAM_OFE_IDE_EPR_HIS_DUP"));
			cs.setString(9, (String)hmapa.get("CAM_OFE_COD_POS_EPR_HIS_DUP"));
			cs.setString(10, (String)hmapa.get("CAM_OFE_OCU_PRI_HIS_DUP"));
			cs.setString(11, (String)hmapa.get("CAM_OFE_NIV_PRO_PRI_HIS_DUP"));
			cs.setString(12, (String)hmapa.get("CAM_OFE_AMB_UBI_HIS_DUP"));
			cs.setString(13, (String)hmapa.get("CAM_OFE_PAI_HIS_DUP"));
			cs.setString(14, (String)hmapa.get("CAM_OFE_TIP_REL_CON_HIS_DUP"));
			cs.setString(15, (String)hmapa.get("CAM_OFE_NUM_PUE_OFE_HIS_DUP"));
			cs.setString(16, (String)hmapa.get("CAM_OFE_COM_HIS_DUP"));
			cs.setString(17, (String)hmapa.get("CAM_OFE_MUN_HIS_DUP"));
			cs.setString(18, (String)hmapa.get("CAM_OFE_NUM_TRA_SUP_LIM_HIS_DUP"));
			cs.setString(19, (String)hmapa.get("CAM_OFE_CAF_EPR_HIS_DUP"));
			cs.setTimestamp(20, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(21, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(22, (String) auditoria.get("AUD_CMA_ORI"));
			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

		} catch (SQLException sqle) {
			logger.error("insertHistorialOfertasDuplicadas", sqle);
			throw new DatosException(sqle.getMessage());
		} finally{
            try{
                util.closeConnection(con, iiu);
            }
            catch(Exception e){
            	logger.fatal( "insertHistorialOfertasDuplicadas", e);
        		throw new DatosException(e.getMessage());
            }
        }

	}


	/**
	 * Inserción del inicio de gestion de una difusion autonomica
	 *
	 * @param con
	 *            conexion
	 * @param odaId
	 *            identificador de la oferta de difusion autonomica
	 * @param etgId
	 *            Entidad Tramitadora Id
	 * @param auditoria
	 *            sesion
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 */
	public void insertInicioGestionDifusion(Connection con, String odaId, String etgId, HashMap auditoria) throws DatosException {

		if (logger.isDebugEnabled()) {
			logger.debug(" OfertaAlta:insertInicioGestionDifusion -> Insertamos el Inicio de Gestion");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			// The difusion identifier goes at index 2 and the processing entity identifier at
			// index 3.
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_DIFU_AUTO_GEST(?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, odaId);
			cs.setString(3, etgId);
			cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));
			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

		} catch (SQLException sqle) {
			logger.error("insertInicioGestionDifusion", sqle);
			throw new DatosException(sqle.getMessage());
		} finally {
			closePreparedStatement(cs);
		}

	}

	/**
	 * Insercion de los datos relativos a la configuracion campos difusion de
	 * un componente. Este metodo gestiona transaccionalidad.
	 * @param iiu
	 *			sesion de usuario
	 * @param datos
	 *            componente a insertar
	 * @param auditoria
	 *            usuario/ip/fecha
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 */
	public void insertConfiguracionCamposDifusion(InterfaceSesionUsuario iiu,
            HashMap datos, HashMap auditoria) throws DatosException {
        Connection con = null;
        boolean correcto = true;
        try {
            // This overload owns its connection: it opens it from the user session and always
            // hands it back to util.closeConnection. The Connection overload it calls, by
            // contrast, works on whatever connection the caller supplies.
            con = getConnectionTX(iiu);

            insertConfiguracionCamposDifusion(con, datos,
                    auditoria);

        } finally {
            try {
                util.closeConnection(con, iiu);
            } catch (Exception e) {
                logger.fatal("insertConfiguracionCamposDifusion", e);
                correcto = false;
            }
        }
        // Closing errors are only recorded in the finally block and raised here, after the
        // connection has been released. This way a failed close never hides an exception already
        // thrown by the insert. The (char) 243 values are the Unicode "ó", written as code points
        // so the message text does not depend on the source file encoding.
        if (!correcto) {
            throw new DatosException("Error al cerrar la conexi"
                    + (char) 243
                    + "n en OfertaAlta.insertConfiguraci"
                    + (char) 243
                    + "nCamposDifusion");
        }
    }


	/**
	 * Insercion de una configuracion campo difusion asociado a la oferta de la BDA
	 *
	 * @param con
	 *            conexion
	 * @param datos
	 *            datos de la configuracion campo difusion
	 * @param auditoria
	 *            sesion
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 */
	public void insertConfiguracionCamposDifusion(Connection con, HashMap datos, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug(" OfertaAlta:insertConfiguracionCamposDifusion -> Insertamos configuracion Campos Difusion");
		}
		String resultado = "";
		Fecha fecha = null;
		// The parameter index is kept in a running counter instead of literals. Index 1 is the
		// registered function result, so the first input ends up at 2, and the last audit value
		// ends up at 10. Moving a line changes every index that follows it.
		int i = 1;
		boolean correcto = true;
		CallableStatement cs =null;
		try {
			// Six data fields sit between the result and the three audit values.
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_RELA_TIPO_DIFU_CA(?,?,?,?,?,?,?,?,?)}");
			cs.registerOutParameter(i++, Types.NUMERIC);
			cs.setString(i++, (String) datos.get("CAM_OFE_TIP_DIF_TEX_DIF"));
			cs.setString(i++, (String) datos.get("CAM_OFE_CAM_TEX_DIF"));

			// The start date is parsed before the end date, and the end date is bound two
			// positions later, after the literal.
			fecha = new Fecha((String)datos.get("CAM_OFE_FEC_INI_VIG_TEX_DIF"));
			cs.setTimestamp(i++, fecha.fecha2Timestamp());
			cs.setString(i++, (String) datos.get("CAM_OFE_LIT_CAM_TEX_DIF"));

			fecha = new Fecha((String)datos.get("CAM_OFE_FEC_FIN_VIG_TEX_DIF"));
			cs.setTimestamp(i++, fecha.fecha2Timestamp());
			cs.setString(i++, (String) datos.get("CAM_OFE_ORD_CAM_TEX_DIF"));

			cs.setTimestamp(i++, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(i++, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(i++, (String) auditoria.get("AUD_CMA_ORI"));

			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

		} catch (SQLException sqle) {
			logger.error("insertConfiguracionCamposDifusion", sqle);
			correcto = false;
		} catch (FechaException fe) {
			logger.error("insertConfiguracionCamposDifusion", fe);
			correcto = false;
		} finally {
			closePreparedStatement(cs);
		}
		// SQL and date errors are both collapsed into this single fixed message. The original
		// cause reaches only the error log written in the catch blocks above, so the caller cannot
		// tell the two apart.
		if(!correcto){
			throw new DatosException("Error al cerrar la conexi" + (char) 243
					+ "n en OfertaAlta.insertConfiguraci" + (char) 243
					+ "nCamposDifusion");
        }

	}


	/**
	 * Inserción de los datos de Plantilla Oferta asociados a la oferta de la BDA
	 *
	 * @param con, conexion transaccional
	 * @param infoPlan, objeto Map con los datos de la plantilla
	 * @param auditoria, objeto Map con los datos de la sesion
	 * @return infoPlan, el mismo Map recibido como argumento
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 */
	public Map insertPlantillaOferta (Connection con, Map infoPlan, Map auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug(" OfertaAlta:insertPlantillaOferta -> Insertamos una plantilla");
		}
		String resultado = "";
		Fecha fecha = null;
		CallableStatement cs = null;
		try {
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_PLAN(?,?,?,?,?,?,?,?)}");

			cs.registerOutParameter(1, Types.NUMERIC);

			cs.setString(2, (String)infoPlan.get("CAM_OFE_PLA_OFE"));

			cs.setString(3, (String)infoPlan.get("CAM_OFE_DES_PLA"));

			// The start and end dates of the plantilla are parsed in that order. If the start date
			// fails to parse, the end date is never examined.
			fecha = new Fecha((String)infoPlan.get("CAM_OFE_FEC_INI_PLA"));
			cs.setTimestamp(4, fecha.fecha2Timestamp());

			fecha = new Fecha((String)infoPlan.get("CAM_OFE_FEC_FIN_PLA"));
			cs.setTimestamp(5, fecha.fecha2Timestamp());

			// The plantilla's ETG identifier is read from the auditoria map, not from infoPlan.
			// The caller must place CAM_OFE_ETG_ID_PLA among the session data.
			cs.setString(6, (String)auditoria.get("CAM_OFE_ETG_ID_PLA"));

			cs.setTimestamp(7, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(8, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(9, (String) auditoria.get("AUD_CMA_ORI"));

			cs.executeUpdate();

			resultado = cs.getString(1);

			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			// The numeric result of the insert is only logged. infoPlan comes back exactly as it
			// was received, without a generated key.
			return infoPlan;
		} catch (FechaException fe) {
			logger.error("insertPlantillaOferta", fe);
			throw new DatosException(fe.getMessage());
		} catch (SQLException sqle) {
			logger.error("insertPlantillaOferta", sqle);
			throw new DatosException(sqle.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}

	/**
	 * Inserción de los campos de los grupos de las plantillas de las ofertas asociadas a la BDA
	 *
	 * @param con, conexion transaccional
	 * @param codPlantilla, identificador de la plantilla de la oferta
	 * @param grupPlantilla, identificador del grupo de la plantilla de la oferta
	 * @param listaCampos, List con los campos del grupo
	 * @param auditoria, objeto Map con los datos de la sesion
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 * @return listaCampos, List con los campos del grupo
	 */
	public List insertarCamposPlantilla (Connection con, String codPlantilla, String grupPlantilla, List listaCampos, Map auditoria) throws DatosException {
		HashMap resultado = null;
		for (int i = 0; i < listaCampos.size(); i++) {
			// Every field is linked to the same plantilla code and group code. The group is
			// expected to exist already, since it is inserted by insertGrupoPlantilla.
			resultado = insertCampoPlantilla(con, codPlantilla, grupPlantilla, (HashMap) listaCampos.get(i), (HashMap) auditoria);
			listaCampos.set(i, resultado);
		}

		return listaCampos;
	}


	/**
	 * Inserción de los datos de los grupos de las plantillas de las ofertas asociados a la BDA
	 *
	 * @param con, conexion transaccional
	 * @param infoGrupo, HashMap con los datos del grupo de la plantilla
	 * @param auditoria, objeto Map con los datos de la sesion
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 * @return infoGrupo, HashMap con los datos del grupo de la plantilla
	 */
	public HashMap insertGrupoPlantilla (Connection con, HashMap infoGrupo, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug(" OfertaAlta:insertGrupoPlantilla -> Insertamos un grupo de una plantilla");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			// The group code goes at index 2, the plantilla code at index 3 and the description at
			// index 4.
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_PLAN_GRUP(?,?,?,?,?,?)}");

			cs.registerOutParameter(1, Types.NUMERIC);

			cs.setString(2, (String)infoGrupo.get("CAM_OFE_COD_GRU_GRU_PLA"));

			cs.setString(3, (String)infoGrupo.get("CAM_OFE_PLA_OFE"));

			cs.setString(4, (String)infoGrupo.get("CAM_OFE_DES_GRU_GRU_PLA"));

			cs.setTimestamp(5, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(6, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(7, (String) auditoria.get("AUD_CMA_ORI"));

			cs.executeUpdate();

			resultado = cs.getString(1);

			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			return infoGrupo;
		} catch (SQLException sqle) {
			logger.error("insertGrupoPlantilla", sqle);
			throw new DatosException(sqle.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}


	/**
	 * Inserción de los datos de cada campo de los grupos de las plantillas de las ofertas asociados a la BDA
	 *
	 * @param con, conexion transaccional
	 * @param codPlantilla, identificador de la plantilla de la oferta
	 * @param grupPlantilla, identificador del grupo de la plantilla de la oferta
	 * @param infoCampo, HashMap con los datos del campo del grupo de la plantilla
	 * @param auditoria, objeto Map con los datos de la sesion
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 * @return infoCampo, HashMap con los datos del campo del grupo de la plantilla
	 */
	public HashMap insertCampoPlantilla (Connection con, String codPlantilla, String grupPlantilla, HashMap infoCampo, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug(" OfertaAlta:insertCampoPlantilla -> Insertamos un campo de un grupo de una plantilla");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			// The plantilla and group codes come from the arguments, and the field name and value
			// come from the map.
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_PLAN_CAMP(?,?,?,?,?,?,?)}");

			cs.registerOutParameter(1, Types.NUMERIC);

			cs.setString(2, codPlantilla);

			cs.setString(3, grupPlantilla);

			cs.setString(4, (String)infoCampo.get("CAM_OFE_CAM_OFE_CAM_GRU"));

			cs.setString(5, (String)infoCampo.get("CAM_OFE_VAL_CAM_CAN_GRU"));

			cs.setTimestamp(6, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(7, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(8, (String) auditoria.get("AUD_CMA_ORI"));

			cs.executeUpdate();

			resultado = cs.getString(1);

			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			return infoCampo;
		} catch (SQLException sqle) {
			logger.error("insertCampoPlantilla", sqle);
			throw new DatosException(sqle.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}


	/**
	 * Inserción lista criterios seleccion asociados a la oferta de la BDA
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param listaCriterios
	 *            lista de criterios de seleccion
         * @param auditoria
	 *            auditoria
	 * @return List con el resultado de la inserción.
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 */
	public List insertarCriteriosSeleccion(Connection con, String ofeSec, List listaCriterios, Map auditoria) throws DatosException {
		HashMap resultado = null;
		// The criteria are inserted in list order on the caller's connection, and the first
		// failure stops the loop.
		for (int i = 0; i < listaCriterios.size(); i++) {
			resultado = insertCriterioSeleccion(con, ofeSec, (HashMap) listaCriterios.get(i), (HashMap) auditoria);
			listaCriterios.set(i, resultado);
		}
		return listaCriterios;
	}

	/**
	 * Inserción de un Criterio Seleccion asociado a la oferta de la bda
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param infoCriterio
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 * @return HashMap
	 */
	public HashMap insertCriterioSeleccion(Connection con, String ofeSec, HashMap infoCriterio, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug(" OfertaAlta:insertCriterioSeleccion -> Insertamos un criterios de seleccion");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			// The criterion identifier, weighting flag, priority and weight sit at indexes 3 to 6.
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_CRIT_SELE(?,?,?,?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, ofeSec);
			cs.setString(3, (String)infoCriterio.get("CAM_OCRS_CRI_ID"));
			cs.setString(4, (String)infoCriterio.get("CAM_OCRS_OCS_IND_POND"));
			cs.setString(5, (String)infoCriterio.get("CAM_OCRS_OCS_PRIO"));
			cs.setString(6, (String)infoCriterio.get("CAM_OCRS_OCS_PESO"));
			cs.setTimestamp(7, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(8, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(9, (String) auditoria.get("AUD_CMA_ORI"));
			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			return infoCriterio;
		} catch (SQLException sqle) {
			logger.error("insertCriterioSeleccion", sqle);
			throw new DatosException(sqle.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}


	/**
	 * Inserción lista Criterios Ordenacion Colectivos
	 * asociados a la oferta de la BDA
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param listaCriterios
	 *            lista de criterios de ordenacion
     * @param auditoria
	 *            auditoria
	 * @return List de Criterios de ordenacion de colectivos con el resultado de la inserción.
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 */
	public List insertarCriteriosOrdenacionColectivos(Connection con, String ofeSec, List listaCriterios, Map auditoria) throws DatosException {
		HashMap resultado = null;
		// Each element goes through the colectivo insert, which reads only CAM_OCROC_COP_COD from
		// the map.
		for (int i = 0; i < listaCriterios.size(); i++) {
			resultado = insertCriterioOrdenacionColectivo(con, ofeSec, (HashMap) listaCriterios.get(i), (HashMap) auditoria);
			listaCriterios.set(i, resultado);
		}
		return listaCriterios;
	}


	/**
	 * Inserción lista Criterios Ordenacion Colectivos prioritarios
	 * asociados a la oferta de la BDA
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param listaCriterios
	 *            lista de criterios de ordenacion de colectivos prioritarios
         * @param auditoria
	 *            auditoria
	 * @return List de Criterios de ordenacion de colectivos prioritarios con el resultado de la inserción.
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 */
	public List insertarCriteriosOrdenacionColectivosPrioritarios(Connection con, String ofeSec, List listaCriterios, Map auditoria) throws DatosException {
		HashMap resultado = null;
		// Each element goes through the prioritario insert, which reads the code and the priority
		// from the map.
		for (int i = 0; i < listaCriterios.size(); i++) {
			resultado = insertCriterioOrdenacionColectivoPrioritario(con, ofeSec, (HashMap) listaCriterios.get(i), (HashMap) auditoria);
			listaCriterios.set(i, resultado);
		}
		return listaCriterios;
	}

	/**
	 * Inserción de un Criterio Ordenacion asociado a la oferta de la bda
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param infoCriterio
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 * @return HashMap
	 */
	public HashMap insertCriterioOrdenacion(Connection con, String ofeSec, HashMap infoCriterio, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug(" OfertaAlta:insertCriterioOrdenacion -> Insertamos un criterios de ordenacion");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			// Seven active flags at indexes 3 to 9 and sixteen criterion values at 10 to 25
			// precede the audit values at 26 to 28.
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_CRIT_ORDE(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");

			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, ofeSec);

			cs.setString(3, (String)infoCriterio.get("CAM_OCRO_OCO_ACT_AMB_GEO"));
			cs.setString(4, (String)infoCriterio.get("CAM_OCRO_OCO_ACT_COL"));
			cs.setString(5, (String)infoCriterio.get("CAM_OCRO_OCO_ACT_BLQ"));
			cs.setString(6, (String)infoCriterio.get("CAM_OCRO_OCO_ACT_PRO_COL"));
			cs.setString(7, (String)infoCriterio.get("CAM_OCRO_OCO_ACT_OCU"));
			cs.setString(8, (String)infoCriterio.get("CAM_OCRO_OCO_ACT_IDI"));
			cs.setString(9, (String)infoCriterio.get("CAM_OCRO_OCO_ACT_AMB_BUS"));

			cs.setString(10, (String)infoCriterio.get("CAM_OCRO_OCO_OCU"));
			cs.setString(11, (String)infoCriterio.get("CAM_OCRO_OCO_IDI"));
			cs.setString(12, (String)infoCriterio.get("CAM_OCRO_OCO_AMB_GEO"));
			cs.setString(13, (String)infoCriterio.get("CAM_OCRO_OCO_COL"));
			cs.setString(14, (String)infoCriterio.get("CAM_OCRO_OCO_BLQ"));
			cs.setString(15, (String)infoCriterio.get("CAM_OCRO_OCO_FEC_SOL"));
			cs.setString(16, (String)infoCriterio.get("CAM_OCRO_OCO_TIEM_DSM"));
			cs.setString(17, (String)infoCriterio.get("CAM_OCRO_OCO_PERM_DSM"));
			cs.setString(18, (String)infoCriterio.get("CAM_OCRO_OCO_FEC_INS"));

			cs.setString(19, (String)infoCriterio.get("CAM_OCRO_OCO_TIEM_CAND"));
			cs.setString(20, (String)infoCriterio.get("CAM_OCRO_OCO_NUM_INI_COL"));
			cs.setString(21, (String)infoCriterio.get("CAM_OCRO_OCO_PORC_COL"));
			cs.setString(22, (String)infoCriterio.get("CAM_OCRO_OCO_AMB_BUS"));
			cs.setString(23, (String)infoCriterio.get("CAM_OCRO_OCO_ACT_FOR_REQ_SER"));
			cs.setString(24, (String)infoCriterio.get("CAM_OCRO_OCO_FOR_REQ_SER"));
			cs.setString(25, (String)infoCriterio.get("CAM_OCRO_OCO_FEC_OFRE"));

			cs.setTimestamp(26, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(27, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(28, (String) auditoria.get("AUD_CMA_ORI"));
			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			return infoCriterio;
		} catch (SQLException sqle) {
			logger.error("insertCriterioOrdenacion", sqle);
			throw new DatosException(sqle.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}

	/**
	 * Inserción de un Criterio  de Ordenacion de Colectivo
	 * asociado a la oferta de la bda
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param infoCriterio
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 * @return HashMap
	 */
	public HashMap insertCriterioOrdenacionColectivo(Connection con, String ofeSec, HashMap infoCriterio, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug(" OfertaAlta:insertCriterioOrdenacionColectivo -> Insertamos un criterios de ordenacion colectivo");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			// A single colectivo code sits at index 3.
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_CRIT_ORDE_COLE(?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, ofeSec);
			cs.setString(3, (String)infoCriterio.get("CAM_OCROC_COP_COD"));
			cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));
			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			return infoCriterio;
		} catch (SQLException sqle) {
			logger.error("insertCriterioOrdenacionColectivo", sqle);
			throw new DatosException(sqle.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}


	/**
	 * Inserción de un Criterio de Ordenacion de Colectivo Prioritario
	 * asociado a la oferta de la bda
	 *
	 * @param con
	 *            conexion
	 * @param ofeSec
	 *            identificador interno de la oferta
	 * @param infoCriterio
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 * @return HashMap
	 */
	public HashMap insertCriterioOrdenacionColectivoPrioritario(Connection con, String ofeSec, HashMap infoCriterio, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug(" OfertaAlta:insertCriterioOrdenacionColectivoPrioritario -> Insertamos un criterios de ordenacion colectivo prioritario");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			// The colectivo code goes at index 3 and its priority at index 4.
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_CRIT_ORDE_COLE_PRIO(?,?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, ofeSec);
			cs.setString(3, (String)infoCriterio.get("CAM_OCROCP_COP_COD"));
			cs.setString(4, (String)infoCriterio.get("CAM_OCROCP_OCP_PRIO"));
			cs.setTimestamp(5, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(6, (String) auditoria.get("AUD_USR_ID"));
			cs.setString(7, (String) auditoria.get("AUD_CMA_ORI"));
			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			return infoCriterio;
		} catch (SQLException sqle) {
			logger.error("insertCriterioOrdenacionColectivoPrioritario", sqle);
			throw new DatosException(sqle.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}

	/**
	 * Inserción de TAULELL OFERTA de la oferta de la bda
	 *
	 * @param con
	 *            conexion
	 * @param hsTaulell
	 *            datos del taulell de la oferta
	 * @throws DatosException
	 *             Contiene el mensaje de error de la aplicacion.
	 * @return HashMap
	 */
	public HashMap insertTaulellOferta (Connection con, HashMap hsTaulell, HashMap auditoria) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug(" OfertaAlta:insertTaulellOferta -> Insertamos los datos del taulell de oferta");
		}
		String resultado = "";
		CallableStatement cs = null;
		try {
			// The index order of the setString calls below must match the position of each
			// argument in the PKG_OFER.ALTA_OFER_TAUL signature. The offer is identified by the
			// BDA identifier taken from the map itself, not by a separate ofeSec argument.
			cs = con.prepareCall("{? = call PKG_OFER.ALTA_OFER_TAUL(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, (String)hsTaulell.get("CAM_OFE_IDE_OFE_BDA"));
			cs.setString(3, (String)hsTaulell.get("CAM_OFE_TAU_OCU"));
			cs.setString(4, (String)hsTaulell.get("CAM_OFE_TAU_OCU_IND_OFE"));
			cs.setString(5, (String)hsTaulell.get("CAM_OFE_TAU_DES_PUE_TRA"));
			cs.setString(6, (String)hsTaulell.get("CAM_OFE_TAU_UBI_PUE"));
			cs.setString(7, (String)hsTaulell.get("CAM_OFE_TAU_UBI_PUE_IND_OFE"));
			cs.setString(8, (String)hsTaulell.get("CAM_OFE_TAU_IMPRESCINDIBLES"));
			cs.setString(9, (String)hsTaulell.get("CAM_OFE_TAU_SEXO"));
			cs.setString(10, (String)hsTaulell.get("CAM_OFE_TAU_SEXO_IND_OFE"));
			cs.setString(11, (String)hsTaulell.get("CAM_OFE_TAU_SEXO_IND_IMP"));
			cs.setString(12, (String)hsTaulell.get("CAM_OFE_TAU_EDAD"));
			cs.setString(13, (String)hsTaulell.get("CAM_OFE_TAU_EDAD_IND_OFE"));
			cs.setString(14, (String)hsTaulell.get("CAM_OFE_TAU_EDAD_IND_IMP"));
			cs.setString(15, (String)hsTaulell.get("CAM_OFE_TAU_NIV_PRO"));
			cs.setString(16, (String)hsTaulell.get("CAM_OFE_TAU_NIV_PRO_IND_OFE"));
			cs.setString(17, (String)hsTaulell.get("CAM_OFE_TAU_NIV_PRO_IND_IMP"));
			cs.setString(18, (String)hsTaulell.get("CAM_OFE_TAU_NIV_FOR"));
			cs.setString(19, (String)hsTaulell.get("CAM_OFE_TAU_NIV_FOR_IND_OFE"));
			cs.setString(20, (String)hsTaulell.get("CAM_OFE_TAU_NIV_FOR_IND_IMP"));
			cs.setString(21, (String)hsTaulell.get("CAM_OFE_TAU_TIT"));
			cs.setString(22, (String)hsTaulell.get("CAM_OFE_TAU_TIT_IND_OFE"));
			cs.setString(23, (String)hsTaulell.get("CAM_OFE_TAU_TIT_IND_IMP"));
			cs.setString(24, (String)hsTaulell.get("CAM_OFE_TAU_CONO_INFO"));
			cs.setString(25, (String)hsTaulell.get("CAM_OFE_TAU_CONO_INFO_IND_OFE"));
			cs.setString(26, (String)hsTaulell.get("CAM_OFE_TAU_CONO_INFO_IND_IMP"));
			cs.setString(27, (String)hsTaulell.get("CAM_OFE_TAU_CARN_PROF"));
			cs.setString(28, (String)hsTaulell.get("CAM_OFE_TAU_CARN_PROF_IND_OFE"));
			cs.setString(29, (String)hsTaulell.get("CAM_OFE_TAU_CARN_PROF_IND_IMP"));
			cs.setString(30, (String)hsTaulell.get("CAM_OFE_TAU_IDIOMA"));
			cs.setString(31, (String)hsTaulell.get("CAM_OFE_TAU_IDIOMA_IND_OFE"));
			cs.setString(32, (String)hsTaulell.get("CAM_OFE_TAU_IDIOMA_IND_IMP"));
			cs.setString(33, (String)hsTaulell.get("CAM_OFE_TAU_EXP_OCU"));
			cs.setString(34, (String)hsTaulell.get("CAM_OFE_TAU_EXP_OCU_IND_OFE"));
			cs.setString(35, (String)hsTaulell.get("CAM_OFE_TAU_EXP_OCU_IND_IMP"));
			cs.setString(36, (String)hsTaulell.get("CAM_OFE_TAU_PERM_COND"));
			cs.setString(37, (String)hsTaulell.get("CAM_OFE_TAU_PERM_COND_IND_OFE"));
			cs.setString(38, (String)hsTaulell.get("CAM_OFE_TAU_PERM_COND_IND_IMP"));
			cs.setString(39, (String)hsTaulell.get("CAM_OFE_TAU_DISP_VIAJ"));
			cs.setString(40, (String)hsTaulell.get("CAM_OFE_TAU_DISP_VIAJ_IND_OFE"));
			cs.setString(41, (String)hsTaulell.get("CAM_OFE_TAU_DISP_VIAJ_IND_IMP"));
			cs.setString(42, (String)hsTaulell.get("CAM_OFE_TAU_TIPO_CONTR"));
			cs.setString(43, (String)hsTaulell.get("CAM_OFE_TAU_TIPO_CONTR_IND_OFE"));
			cs.setString(44, (String)hsTaulell.get("CAM_OFE_TAU_DURA_CONTR"));
			cs.setString(45, (String)hsTaulell.get("CAM_OFE_TAU_DURA_CONTR_IND_OFE"));
			cs.setString(46, (String)hsTaulell.get("CAM_OFE_TAU_SUELDO"));
			cs.setString(47, (String)hsTaulell.get("CAM_OFE_TAU_SUELDO_IND_OFE"));
			cs.setString(48, (String)hsTaulell.get("CAM_OFE_TAU_NUM_PAGAS"));
			cs.setString(49, (String)hsTaulell.get("CAM_OFE_TAU_HORARIO"));
			cs.setString(50, (String)hsTaulell.get("CAM_OFE_TAU_HORARIO_IND_OFE"));
			cs.setString(51, (String)hsTaulell.get("CAM_OFE_TAU_TURNO"));
			cs.setString(52, (String)hsTaulell.get("CAM_OFE_TAU_TURNO_IND_IMP"));
			cs.setString(53, (String)hsTaulell.get("CAM_OFE_TAU_TAREA"));
			cs.setString(54, (String)hsTaulell.get("CAM_OFE_TAU_NIV_IDI_CA"));
			cs.setString(55, (String)hsTaulell.get("CAM_OFE_TAU_NIV_IDI_CA_IND_OFE"));
			cs.setString(56, (String)hsTaulell.get("CAM_OFE_TAU_NIV_IDI_CA_IND_IMP"));
			cs.setString(57, (String)hsTaulell.get("CAM_OFE_TAU_CER_PRO"));
			cs.setString(58, (String)hsTaulell.get("CAM_OFE_TAU_CER_PRO_IND_OFE"));
			cs.setString(59, (String)hsTaulell.get("CAM_OFE_TAU_CER_PRO_IND_IMP"));
			cs.setString(60, (String)hsTaulell.get("CAM_OFE_TAU_UNI_COM"));
			cs.setString(61, (String)hsTaulell.get("CAM_OFE_TAU_UNI_COM_IND_OFE"));
			cs.setString(62, (String)hsTaulell.get("CAM_OFE_TAU_UNI_COM_IND_IMP"));
			cs.setString(63, (String)hsTaulell.get("CAM_OFE_TAU_DES_PUE_TRA_EUR"));
			cs.setString(64, (String)hsTaulell.get("CAM_OFE_TAU_IDE_EUR"));
			cs.setString(65, (String)hsTaulell.get("CAM_OFE_TAU_NOM_PRO_SEL_EUR"));
			// Only the audit date and user are bound for this procedure. Unlike the other inserts
			// in this class, AUD_CMA_ORI is not sent.
			cs.setTimestamp(66, (Timestamp) auditoria.get("AUD_FEC"));
			cs.setString(67, (String) auditoria.get("AUD_USR_ID"));
			cs.executeUpdate();

			resultado = cs.getString(1);
			if (logger.isDebugEnabled()) {
				logger.debug("El resultado de la insercion es = " + resultado);
			}

			return hsTaulell;
		} catch (SQLException sqle) {
			logger.error("insertTaulellOferta", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error("insertTaulellOferta", e);
			throw new DatosException(e.getMessage());
		} finally {
			closePreparedStatement(cs);
		}
	}
}
