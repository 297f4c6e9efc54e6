package net.zenremex.oferta.local;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import local.seguridad.InterfaceSesionUsuario;

import net.zenremex.clases.DatosException;
import net.zenremex.oferta.util.UtilidadesDatos;
import net.obj.InfoPlantillaOferta;

import org.apache.log4j.Logger;

/**
 * Clase para gestionar las plantillas de oferta y sus grupos.
 */
public class PlantillaOferta {

	static Logger logger = Logger.getLogger(PlantillaOferta.class.getName());

	/**
	 * Obtiene una lista de plantillas de oferta en vigor.
	 * @param Map con los criterios de seleccion.
	 * @return List<Map> con las plantillas.
	 * @throws DatosException si existe algún error de acceso a las bd.
	 */
	public List getPlantillasOfertaVigente(InterfaceSesionUsuario iiu, Map criterios) throws DatosException {
		OfertaConsultaMasiva consultaMasiva = new OfertaConsultaMasiva();
		// Each call creates its own OfertaConsultaMasiva, which takes care of the connection
		// itself.
		return consultaMasiva.getPlantillasOfertaVigentes(iiu, criterios);
	}

	/**
	 * Obtiene una lista de plantillas de oferta.
	 * @param Map con los criterios de seleccion.
	 * @return List<Map> con las plantillas.
	 * @throws DatosException si existe algún error de acceso a las bd.
	 */
	public List getPlantillasOferta(InterfaceSesionUsuario iiu, Map criterios) throws DatosException {
		OfertaConsultaMasiva consultaMasiva = new OfertaConsultaMasiva();
		return consultaMasiva.getPlantillasOferta(iiu, criterios);
	}

	/**
	 * Obtiene una plantilla de la consulta.
	 * @param InterfaceSesionUsuario iiu con la información del usuario logueado.
	 * @param codPlantilla con el código de la plantilla a recuperar.
	 * @return Map con la plantilla.
	 * @throws DatosException si existe algún error de acceso a las bd.
	 */
	public Map getPlantillaOferta(InterfaceSesionUsuario iiu, String codPlantilla) throws DatosException {
		UtilidadesDatos util = UtilidadesDatos.getInstancia();
		Connection con = null;
		Map mapaux = null;
		boolean correcto = true;

		try {
			con = util.getConnection(iiu);
			OfertaConsulta consulta = new OfertaConsulta();
			mapaux = consulta.getPlantillaOferta(con, codPlantilla);
			// A missing plantilla is reported as an exception, never as a null return. Callers
			// such as getGruposPlantilla and verificarAmbitoPlantilla rely on this.
			if (mapaux == null) {
				throw new DatosException("LA PLANTILLA NO EXISTE");
			}
		} finally {
			try {
				util.closeConnection(con, iiu);
			} catch (Exception e) {
				logger.fatal("getPlantillaOferta Error al finalizar conexion ", e);
				correcto = false;
			}
		}

		// Raised only after the finally block, so a close failure does not hide the result. If the
		// try block already threw, that exception still propagates, because correcto is checked
		// only on normal completion.
		if (!correcto) {
			throw new DatosException("Error al cerrar la conexion en PlantillaOferta.getPlantillaOferta");
		}
		return mapaux;
	}

	/**
	 * Obtiene la información de la plantilla.
	 * @param con Conexion con la base de datos.
	 * @param codPlantilla con el código de la plantilla que se desea obtener.
	 * @return Map con la plantilla.
	 * @throws DatosException si existe algún error de acceso a las bd.
	 */
	protected Map getPlantillaOferta(Connection con, String codPlantilla) throws DatosException {
		OfertaConsulta consulta = new OfertaConsulta();
		Map mapaux = consulta.getPlantillaOferta(con, codPlantilla);
		return mapaux;
	}

	/**
	 * Obtiene la plantilla de una consulta con los grupos.
	 * @param InterfaceSesionUsuario iiu con la información del usuario logueado.
	 * @param codPlantilla con el código de la plantilla a recuperar.
	 * @return Map con la plantilla.
	 * @throws DatosException si existe algún error de acceso a las bd.
	 */
	public Map getPlantillaCompletaOferta(InterfaceSesionUsuario iiu, String codPlantilla) throws DatosException {
		UtilidadesDatos util = UtilidadesDatos.getInstancia();
		Connection con = null;
		Map mapaux = null;
		boolean correcto = true;

		try {
			con = util.getConnection(iiu);
			OfertaConsulta consulta = new OfertaConsulta();
			// A null group code means no group filter, so all groups of the plantilla are loaded
			// under AGR_OFE_GRU_PLA.
			mapaux = consulta.getPlantillaCompletaOferta(con, codPlantilla, null);
			if (mapaux == null) {
				throw new DatosException("LA PLANTILLA NO EXISTE");
			}
		} finally {
			try {
				util.closeConnection(con, iiu);
			} catch (Exception e) {
				logger.fatal("getPlantillaCompletaOferta Error al finalizar conexion ", e);
				correcto = false;
			}
		}

		if (!correcto) {
			throw new DatosException("Error al cerrar la conexion en PlantillaOferta.getPlantillaCompletaOferta");
		}
		return mapaux;
	}

	/**
	 * Obtiene la información de la plantilla con los grupos.
	 * @param con Conexion con la base de datos.
	 * @param codPlantilla con el código de la plantilla que se desea obtener.
	 * @return Map con la plantilla.
	 * @throws DatosException si existe algún error de acceso a las bd.
	 */
	protected Map getPlantillaCompletaOferta(Connection con, String codPlantilla) throws DatosException {
		OfertaConsulta consulta = new OfertaConsulta();
		Map mapaux = consulta.getPlantillaCompletaOferta(con, codPlantilla, null);
		return mapaux;
	}

	/**
	 * Obtiene la plantilla de una consulta con un grupo que coincida con los criterios.
	 * @param InterfaceSesionUsuario iiu con la información del usuario logueado.
	 * @param codPlantilla con el código de la plantilla a recuperar.
	 * @param grupPlantilla con el código del grupo a recuperar.
	 * @return Map con la plantilla.
	 * @throws DatosException si existe algún error de acceso a las bd.
	 */
	public Map getPlantillaCompletaOferta(InterfaceSesionUsuario iiu, String codPlantilla, String grupPlantilla)
			throws DatosException {

		UtilidadesDatos util = UtilidadesDatos.getInstancia();
		Connection con = null;
		Map mapaux = null;
		boolean correcto = true;

		try {
			con = util.getConnection(iiu);
			OfertaConsulta consulta = new OfertaConsulta();
			mapaux = consulta.getPlantillaCompletaOferta(con, codPlantilla, grupPlantilla);
			if (mapaux == null) {
				throw new DatosException("LA PLANTILLA NO EXISTE");
			}
		} finally {
			try {
				util.closeConnection(con, iiu);
			} catch (Exception e) {
				logger.fatal("getPlantillaCompletaOferta Error al finalizar conexion ", e);
				correcto = false;
			}
		}

		if (!correcto) {
			throw new DatosException("Error al cerrar la conexion en PlantillaOferta.getPlantillaCompletaOferta");
		}
		return mapaux;
	}

	/**
	 * Obtiene la información de la plantilla con un grupo que coincida con los criterios.
	 * @param con Conexion con la base de datos.
	 * @param codPlantilla con el código de la plantilla que se desea obtener.
	 * @param grupPlantilla con el código del grupo a recuperar.
	 * @return Map con la plantilla.
	 * @throws DatosException si existe algún error de acceso a las bd.
	 */
	protected Map getPlantillaCompletaOferta(Connection con, String codPlantilla, String grupPlantilla)
			throws DatosException {
		OfertaConsulta consulta = new OfertaConsulta();
		Map mapaux = consulta.getPlantillaCompletaOferta(con, codPlantilla, grupPlantilla);
		return mapaux;
	}

	/**
	 * Obtiene los grupos de una plantilla.
	 * @param InterfaceSesionUsuario iiu con la información del usuario logueado.
	 * @param codPlantilla con el código de la plantilla de la cual se desean obtener los grupos.
	 * @return List<Map> con los grupos de la plantilla.
	 * @throws DatosException si existe algún error de acceso a las bd.
	 */
	public List getGruposPlantilla(InterfaceSesionUsuario iiu, String codPlantilla) throws DatosException {
		// Relies on getPlantillaCompletaOferta never returning null. It throws when the plantilla
		// does not exist.
		return (List) getPlantillaCompletaOferta(iiu, codPlantilla).get("AGR_OFE_GRU_PLA");
	}

	/**
	 * Inserta una plantilla de una oferta.
	 * @param iiu con la información del usuario logueado.
	 * @param infoPlan con la información de la plantilla a insertar.
	 * @param criterios con los criterios de búsqueda.
	 * @return <code>List<Map></code> con las plantillas que cumplen los criterios y la insertada.
	 * @throws DatosException si existe algún error de acceso a las bd.
	 */
	public List insertarPlantillaOferta(InterfaceSesionUsuario iiu, Map infoPlan, Map criterios) throws DatosException {
		List alresultado = null;
		Map mapaux = null;
		boolean encontrado = false;
		Connection con = null;
		UtilidadesDatos util = UtilidadesDatos.getInstancia();
		OfertaAlta alta = new OfertaAlta();
		OfertaConsultaMasiva consultaMasiva = new OfertaConsultaMasiva();
		Map auditoria = null;
		boolean correcto = true;

		try {
			// A transactional connection, so the existence check, the insert and the re-read all
			// run on one connection.
			con = util.getConnectionTX(iiu);
			String codPlantilla = (String) infoPlan.get("CAM_OFE_PLA_OFE");

			// The existence check and the insert share one transactional connection, so a
			// duplicate code is rejected before anything is written.
			mapaux = getPlantillaOferta(con, codPlantilla);
			if (mapaux != null) {
				throw new DatosException("Ya existe la plantilla");
			}
			auditoria = util.rellenarAuditoria(iiu);
			// The managing entity of the session is stored with the plantilla.
			// verificarAmbitoPlantilla later compares this value against the allowed entities.
			auditoria.put("CAM_OFE_ETG_ID_PLA", iiu.getIdEntidadGestora());
			alta.insertPlantillaOferta(con, infoPlan, auditoria);
			alresultado = consultaMasiva.getPlantillasOferta(con, criterios, false);
			int i = 0;
			String codigo = (String) infoPlan.get("CAM_OFE_PLA_OFE"), codigoActual;

			// The refreshed list may not include the new plantilla if it falls outside the
			// caller's criteria. It is searched by code so that it can be appended exactly once.
			for (i = 0; i < alresultado.size() && !encontrado; i++) {
				codigoActual = (String) ((Map) alresultado.get(i)).get("CAM_OFE_PLA_OFE");
				encontrado = codigo.equals(codigoActual);
			}
			// Not in the filtered list, so it is read again on the same connection and appended.
			// The caller then always sees the record it just inserted.
			if (!encontrado) {
				mapaux = getPlantillaOferta(con, codigo);
				if (mapaux != null) {
					alresultado.add(mapaux);
				}
			}
		} finally {
			try {
				util.closeConnection(con, iiu);
			} catch (Exception e) {
				logger.fatal("insertarPlantillaOferta ", e);
				correcto = false;
			}
		}

		if (!correcto) {
			throw new DatosException("Error en PlantillaOferta.insertarPlantillaOferta");
		}
		return alresultado;
	}

	/**
	 * Modifica la información de una plantilla.
	 * @param iiu con la información del usuario logueado.
	 * @param infoPlan con la información de la plantilla a modificar.
	 * @param criterios con los criterios de búsqueda.
	 * @return <code>List<Map></code> con las plantillas que cumplen los criterios y la modificada.
	 * @throws DatosException si existe algún error de acceso a las bd.
	 */
	public List modificarPlantillaOferta(InterfaceSesionUsuario iiu, Map infoPlan, Map criterios)
			throws DatosException {

		List alresultado = null;
		Map mapaux = null;
		boolean encontrado = false;
		Connection con = null;
		UtilidadesDatos util = UtilidadesDatos.getInstancia();
		OfertaModificacion modificacion = new OfertaModificacion();
		OfertaConsultaMasiva consultaMasiva = new OfertaConsultaMasiva();
		Map auditoria = null;
		boolean correcto = true;

		try {
			con = util.getConnectionTX(iiu);
			String codigo = (String) infoPlan.get("CAM_OFE_PLA_OFE");

			String fechaAuditoria = (String) infoPlan.get("AUD_FEC");
			// Without the AUD_FEC indicator no concurrency check is possible, so the change is
			// rejected before the database is even read.
			if (fechaAuditoria == null) {
				throw new DatosException("NO EXISTEN INDICADORES");
			}
			mapaux = getPlantillaOferta(con, codigo);
			if (mapaux == null) {
				throw new DatosException("LA PLANTILLA NO EXISTE");
			}
			// Optimistic concurrency check: the AUD_FEC the caller read must match the stored one,
			// ignoring case. If another user changed the row since, the update is refused with
			// INDICADORES_DIFERENTES.
			if (!fechaAuditoria.equalsIgnoreCase(((String) mapaux.get("AUD_FEC")))) {
				throw new DatosException("INDICADORES_DIFERENTES");
			}
			auditoria = util.rellenarAuditoria(iiu);
			modificacion.updatePlantillaOferta(con, infoPlan, auditoria);
			alresultado = consultaMasiva.getPlantillasOferta(con, criterios, false);
			int i = 0;
			String codigoActual;

			// Re-reads the code from infoPlan after the update. The lookup below uses the code as
			// it stands in the submitted data.
			codigo = (String) infoPlan.get("CAM_OFE_PLA_OFE");
			for (i = 0; i < alresultado.size() && !encontrado; i++) {
				codigoActual = (String) ((Map) alresultado.get(i)).get("CAM_OFE_PLA_OFE");
				encontrado = codigo.equals(codigoActual);
			}
			if (!encontrado) {
				mapaux = getPlantillaOferta(con, codigo);
				if (mapaux != null) {
					alresultado.add(mapaux);
				}
			}
		} finally {
			try {
				util.closeConnection(con, iiu);
			} catch (Exception e) {
				logger.fatal("modificarPlantillaOferta Error al finalizar conxeion ", e);
				correcto = false;
			}
		}

		if (!correcto) {
			throw new DatosException("Error en PlantillaOferta.modificarPlantillaOferta");
		}
		return alresultado;
	}

	/**
	 * Borra una plantilla.
	 * @param iiu con la información del usuario logueado.
	 * @param infoPlan con la información de la plantilla a borrar.
	 * @param criterios con los criterios de búsqueda.
	 * @return <code>List<Map></code> con las plantillas que cumplen los criterios.
	 * @throws DatosException si existe algún error de acceso a las bd.
	 */
	public List borrarPlantillaOferta(InterfaceSesionUsuario iiu, Map infoPlan, Map criterios) throws DatosException {
		List alresultado = null;
		Map mapaux = null;
		Connection con = null;
		UtilidadesDatos util = UtilidadesDatos.getInstancia();
		OfertaBaja baja = new OfertaBaja();
		OfertaConsultaMasiva consultaMasiva = new OfertaConsultaMasiva();
		Map auditoria = null;
		boolean correcto = true;

		try {
			con = util.getConnectionTX(iiu);
			String codigo = (String) infoPlan.get("CAM_OFE_PLA_OFE");

			String fechaAuditoria = (String) infoPlan.get("AUD_FEC");

			if (fechaAuditoria == null) {
				throw new DatosException("NO EXISTEN INDICADORES");
			}

			mapaux = getPlantillaOferta(con, codigo);
			if (mapaux == null) {
				throw new DatosException("LA PLANTILLA NO EXISTE");
			}

			if (!fechaAuditoria.equalsIgnoreCase(((String) mapaux.get("AUD_FEC")))) {
				throw new DatosException("INDICADORES_DIFERENTES");
			}

			auditoria = util.rellenarAuditoria(iiu);
			baja.deletePlantillaOferta(con, infoPlan, auditoria);
			// After a successful delete only the criteria list is returned. Unlike insert and
			// modify, nothing is appended.
			alresultado = consultaMasiva.getPlantillasOferta(con, criterios, false);
		} finally {
			try {
				util.closeConnection(con, iiu);
			} catch (Exception e) {
				logger.fatal("borrarPlantillaOferta Error al finalizar conxeion ", e);
				correcto = false;
			}
		}

		if (!correcto) {
			throw new DatosException("Error al cerrar la conexion en PlantillaOferta.borrarPlantillaOferta");
		}

		return alresultado;
	}

	/**
	 * Inserta un grupo de una plantilla de una oferta.
	 * @param iiu con la información del usuario logueado.
	 * @param infoGrupo con la información del grupo a insertar.
	 * @return <code>List<Map></code> con los grupos de la plantilla.
	 * @throws DatosException si existe algún error de acceso a las bd.
	 */
	public List insertarGrupoPlantilla(InterfaceSesionUsuario iiu, Map infoGrupo) throws DatosException {
		TablaHijaOFE hija = new TablaHijaOFE();
		Connection con = null;
		ArrayList algrupos = null;
		HashMap auditoria = null;
		UtilidadesDatos util = UtilidadesDatos.getInstancia();

		try {
			con = util.getConnectionTX(iiu);
			String codPlantilla = (String) infoGrupo.get("CAM_OFE_PLA_OFE");

			// Marks the group with state "3" so tratarGruposPlantillas treats it as an insert. The
			// caller's map is modified in place.
			infoGrupo.put("CAM_ESTADO", "3");
			algrupos = new ArrayList();
			algrupos.add(infoGrupo);
			auditoria = util.rellenarAuditoria(iiu);
			hija.tratarGruposPlantillas(con, algrupos, auditoria);

			// The full group list is read on the same transactional connection, before it is
			// closed, so it reflects the insert just made.
			return (List) getPlantillaCompletaOferta(con, codPlantilla).get("AGR_OFE_GRU_PLA");
		} finally {
			try {
				util.closeConnection(con, iiu);
			} catch (Exception e) {
				logger.fatal("insertarGrupoPlantilla Error al finalizar conexion ", e);
				// Here a close failure throws from inside finally. That replaces any exception
				// already thrown by the try block, or a successful return value.
				throw new DatosException("PlantillaOfeta.insertarGrupoPlantilla Error al finalizar conexion");
			}
		}
	}

	/**
	 * Modifica un grupo de una plantilla de una oferta.
	 * @param iiu con la información del usuario logueado.
	 * @param infoGrupo con la información del grupo a modificar.
	 * @return <code>List<Map></code> con los grupos de la plantilla.
	 * @throws DatosException si existe algún error de acceso a las bd.
	 */
	public List modificarGrupoPlantilla(InterfaceSesionUsuario iiu, Map infoGrupo) throws DatosException {
		TablaHijaOFE hija = new TablaHijaOFE();
		Connection con = null;
		ArrayList algrupos = null;
		HashMap auditoria = null;
		UtilidadesDatos util = UtilidadesDatos.getInstancia();
		Map mapaux = null;
		String fechaAuditoria = null;

		try {
			con = util.getConnectionTX(iiu);
			String codPlantilla = (String) infoGrupo.get("CAM_OFE_PLA_OFE");

			String grupPlantilla = (String) infoGrupo.get("CAM_OFE_COD_GRU_GRU_PLA");

			fechaAuditoria = (String) infoGrupo.get("AUD_FEC");

			if (fechaAuditoria == null) {
				throw new DatosException("NO EXISTEN INDICADORES");
			}
			mapaux = getPlantillaCompletaOferta(con, codPlantilla, grupPlantilla);
			if (mapaux == null) {
				throw new DatosException("LA PLANTILLA NO EXISTE");
			}
			// The query was filtered by grupPlantilla, so element 0 of AGR_OFE_GRU_PLA is taken as
			// that group. Its AUD_FEC must match the caller's value, as for the plantilla itself.
			String fechaBD = (String) ((Map) ((List) mapaux.get("AGR_OFE_GRU_PLA")).get(0))
					.get("AUD_FEC");
			if (!fechaAuditoria.equalsIgnoreCase(fechaBD)) {
				throw new DatosException("INDICADORES_DIFERENTES");
			}

			// CAM_ESTADO tells tratarGruposPlantillas what to do with each group in the list: "3"
			// on insert, "1" on modify and "2" on delete. The same call serves all three
			// operations.
			infoGrupo.put("CAM_ESTADO", "1");
			algrupos = new ArrayList();
			algrupos.add(infoGrupo);
			auditoria = util.rellenarAuditoria(iiu);
			hija.tratarGruposPlantillas(con, algrupos, auditoria);
			return (List) getPlantillaCompletaOferta(con, codPlantilla).get("AGR_OFE_GRU_PLA");
		} finally {
			try {
				util.closeConnection(con, iiu);
			} catch (Exception e) {
				logger.fatal("modificarGrupoPlantilla Error al finalizar conxeion ", e);
				throw new DatosException("PlantillaOfeta.modificarGrupoPlantilla Error al finalizar conxeion");
			}
		}
	}

	/**
	 * Borra un grupo de una plantilla de una oferta.
	 * @param iiu con la información del usuario logueado.
	 * @param infoGrupo con la información del grupo a borrar.
	 * @return <code>List<Map></code> con los grupos de la plantilla.
	 * @throws DatosException si existe algún error de acceso a las bd.
	 */
	public List borrarGrupoPlantilla(InterfaceSesionUsuario iiu, Map infoGrupo) throws DatosException {
		TablaHijaOFE hija = new TablaHijaOFE();
		Connection con = null;
		ArrayList algrupos = null;
		HashMap auditoria = null;
		UtilidadesDatos util = UtilidadesDatos.getInstancia();
		Map mapaux = null;
		String fechaAuditoria = null;
		boolean correcto = true;
		List salida = null;

		try {
			con = util.getConnectionTX(iiu);
			String codPlantilla = (String) infoGrupo.get("CAM_OFE_PLA_OFE");
			String grupPlantilla = (String) infoGrupo.get("CAM_OFE_COD_GRU_GRU_PLA");
			fechaAuditoria = (String) infoGrupo.get("AUD_FEC");
			if (fechaAuditoria == null) {
				throw new DatosException("NO EXISTEN INDICADORES");
			}
			mapaux = getPlantillaCompletaOferta(con, codPlantilla, grupPlantilla);
			if (mapaux == null) {
				throw new DatosException("LA PLANTILLA NO EXISTE");
			}
			String fechaBD = (String) ((Map) ((List) mapaux.get("AGR_OFE_GRU_PLA")).get(0))
					.get("AUD_FEC");
			if (!fechaAuditoria.equalsIgnoreCase(fechaBD)) {
				throw new DatosException("INDICADORES_DIFERENTES");
			}

			// State "2" makes tratarGruposPlantillas handle this group as a deletion.
			infoGrupo.put("CAM_ESTADO", "2");
			algrupos = new ArrayList();
			algrupos.add(infoGrupo);
			auditoria = util.rellenarAuditoria(iiu);
			hija.tratarGruposPlantillas(con, algrupos, auditoria);
			salida = (List) getPlantillaCompletaOferta(con, codPlantilla).get("AGR_OFE_GRU_PLA");
		} finally {
			try {
				util.closeConnection(con, iiu);
			} catch (Exception e) {
				logger.fatal("borrarGrupoPlantilla Error al finalizar conxeion ", e);
				correcto = false;
			}
		}

		if (!correcto) {
			throw new DatosException("Error al cerrar la conexion en PlantillaOferta.borrarGrupoPlantilla");
		}

		return salida;
	}

	/**
	 * Verifica si la plantilla existe previamente grabada en la BDD, y si corresponde al ambito de la entidad que
	 * quiere accerder
	 * 
	 * @param iiu Con informacion del usuario logueado.
	 * @param plaCod Codigo de la plantilla
	 * @param lEntiGest Lista de Entidades Gestoras que conforman mi ambito.
	 * @return verdadero si la plantila existe y pertenece al ambito.
	 * @throws DatosException Si existe algún error de acceso a las bd
	 */
	public boolean verificarAmbitoPlantilla(InterfaceSesionUsuario iiu, String plaCod, List lEntiGest)
			throws DatosException {
		// The cast requires the Map returned by the query layer to be an InfoPlantillaOferta.
		InfoPlantillaOferta iPlanOfe = (InfoPlantillaOferta) getPlantillaOferta(iiu, plaCod);
		logger.debug("Codigo Plantilla : " + plaCod);
		logger.debug("Codigo Lista de Entidades del Ambito : " + lEntiGest);
		logger.debug("Datos de la Plantilla : " + iPlanOfe);
		// True only when the managing entity stored on the plantilla, saved under
		// CAM_OFE_ETG_ID_PLA at insert, is one of the entities in lEntiGest.
		return (lEntiGest.contains(iPlanOfe.get("CAM_OFE_ETG_ID_PLA")));
	}
}
