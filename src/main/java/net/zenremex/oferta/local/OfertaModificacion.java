package net.zenremex.oferta.local;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obj.InfoComunicaciones;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.clases.fecha.FechaException;
import net.zenremex.oferta.util.Transform;

import org.apache.log4j.Logger;

/**
 * Modificacion de una oferta ya creada: la fila principal (entera o por pestanas), las filas
 * hijas modificadas, los indicadores de nivel, las plantillas, las difusiones, la gestion
 * compartida, la conclusion y los contadores de bloqueo.
 * Las columnas de cada tabla se leen de la propia tabla y cada una toma el valor del campo CAM_
 * que le da hmview2id, el mismo emparejamiento con el que consultaGenerica lee las filas.
 */
public class OfertaModificacion extends Oferta {

	static Logger logger = Logger.getLogger(OfertaModificacion.class.getName());

	/** Fila principal de la oferta, con clave OFE_SEC (CAM_OFE_IDE_OFE_BDA). */
	private static final String OFERTA = "API_OFER_G1_INT";
	private static final String[] CLAVE_OFERTA = {"OFE_SEC"};
	/**
	 * With no key columns escribir updates without WHERE, touching every row, or just inserts.
	 */
	private static final String[] SIN_CLAVE = {};

	/** Formas de escribir una fila en escribir(). */
	private static final int ACTUALIZAR = 0;
	private static final int ACTUALIZAR_O_INSERTAR = 1;
	private static final int INSERTAR = 2;

	/** Candidatos de una oferta, origen de los contadores de bloqueo. */
	private static final String CANDIDATOS_OFERTA = "SELECT DISTINCT CAN_ID FROM API_CAND_INT WHERE OFE_SEC = ?";

	public OfertaModificacion() {
		super();
	}

	/* ############ FILA PRINCIPAL ############ */

	/**
	 * Graba todos los campos de la fila principal presentes en datos y devuelve datos.
	 */
	public HashMap modificarDatos(Connection con, HashMap datos, Map auditoria) throws DatosException {
		// With campos null every field in datos that matches a column is written. The key field
		// goes to the condition, not to the SET list.
		modificarOferta(con, datos, null, auditoria);
		return datos;
	}

	/**
	 * Only fields named in the tab's list are written; other entries in datos are ignored. Audit
	 * columns are written regardless.
	 */
	public void modificarDatosPestanaIdentificacionDatosOferente(Connection con, Map datos, Map auditoria) throws DatosException {
		modificarOferta(con, datos, Arrays.asList(Transform.listaPestanaDatosOferente), auditoria);
	}

	public void modificarDatosPestanaSeleccion(Connection con, Map datos, Map auditoria) throws DatosException {
		modificarOferta(con, datos, Arrays.asList(Transform.listaPestanaSeleccion), auditoria);
	}

	public void modificarDatosPestanaServicios(Connection con, Map datos, Map auditoria) throws DatosException {
		modificarOferta(con, datos, Arrays.asList(Transform.listaPestanaServicios), auditoria);
	}

	public void modificarDatosPestanaUbicacion(Connection con, Map datos, Map auditoria) throws DatosException {
		modificarOferta(con, datos, Arrays.asList(Transform.listaPestanaUbicacion), auditoria);
	}

	public void modificarDatosPestanaOcupacionesSolicitadas(Connection con, Map datos, Map auditoria) throws DatosException {
		modificarOferta(con, datos, Arrays.asList(Transform.listaPestanaOcupacionesSolicitadas), auditoria);
	}

	public void modificarDatosPestanaDatosContractuales(Connection con, Map datos, Map auditoria) throws DatosException {
		modificarOferta(con, datos, Arrays.asList(Transform.listaPestanaDatosContractuales), auditoria);
	}

	public void modificarDatosPestanaRequisitosGenerales(Connection con, Map datos, Map auditoria) throws DatosException {
		modificarOferta(con, datos, Arrays.asList(Transform.listaPestanaRequisitosGenerales), auditoria);
	}

	public void modificarDatosPestanaCapacidadesDiscapacidades(Connection con, Map datos, Map auditoria) throws DatosException {
		modificarOferta(con, datos, Arrays.asList(Transform.listaPestanaCapacidadesDiscapacidades), auditoria);
	}

	public void modificarDatosPestanaColectivoProtegido(Connection con, Map datos, Map auditoria) throws DatosException {
		modificarOferta(con, datos, Arrays.asList(Transform.listaPestanaColectivosProtegidos), auditoria);
	}

	public void modificarDatosPestanaRequisitosFormacion(Connection con, Map datos, Map auditoria) throws DatosException {
		modificarOferta(con, datos, Arrays.asList(Transform.listaPestanaRequisitosFormacion), auditoria);
	}

	public void modificarDatosPestanaFormacionRequeridaIdiomas(Connection con, Map datos, Map auditoria) throws DatosException {
		modificarOferta(con, datos, Arrays.asList(Transform.listaPestanaFormacionRequeridaIdiomas), auditoria);
	}

	public void modificarDatosPestanaCertificatsProfessionalitat(Connection con, Map datos, Map auditoria) throws DatosException {
		modificarOferta(con, datos, Arrays.asList(Transform.listaPestanaCertificatsUnitatsCompetencia), auditoria);
	}

	public void modificarDatosPestanaColQ(Connection con, Map datos, Map auditoria) throws DatosException {
		modificarOferta(con, datos, Arrays.asList(Transform.listaPestanaColQ), auditoria);
	}

	public void modificarDatosPestanaOtrosConocimientos(Connection con, Map datos, Map auditoria) throws DatosException {
		modificarOferta(con, datos, Arrays.asList(Transform.listaPestanaOtrosConocimientos), auditoria);
	}

	public void modificarDatosPestanaOtrasExperiencias(Connection con, Map datos, Map auditoria) throws DatosException {
		modificarOferta(con, datos, Arrays.asList(Transform.listaPestanaOtrasExperiencias), auditoria);
	}

	public void modificarDatosPestanaDatosDesempleo(Connection con, Map datos, Map auditoria) throws DatosException {
		modificarOferta(con, datos, Arrays.asList(Transform.listaPestanaDatosDesempleo), auditoria);
	}

	public void modificarDatosPestanaBusquedaCandidatos(Connection con, Map datos, Map auditoria) throws DatosException {
		modificarOferta(con, datos, Arrays.asList(Transform.listaPestanaBusquedaCandidatos), auditoria);
	}

	/**
	 * Graba la pestana de difusion estatal y, si la difusion tiene fecha de inicio, deja sus fechas
	 * en el historial de difusiones estatales.
	 */
	public void modificarDatosPestanaDifusionEstatal(Connection con, Map datos, Map auditoria) throws DatosException {
		modificarOferta(con, datos, Arrays.asList(Transform.listaPestanaDifusionEstatal), auditoria);
		// Any non-null value, an empty string included, adds a history row. With no key, each such
		// call inserts a new row and never updates one.
		if (datos.get("CAM_OFE_FEC_INI_DIF_EST_OFE") != null)
			escribir(con, "API_HIST_OFER_DIFU_ESTA", datos, null, SIN_CLAVE, auditoria, INSERTAR);
	}

	/**
	 * Graba la pestana de difusion EURES y, si tiene fecha de registro, deja sus fechas en el
	 * historial de difusiones EURES.
	 */
	public void modificarDatosPestanaDifusionEURES(Connection con, Map datos, Map auditoria) throws DatosException {
		modificarOferta(con, datos, Arrays.asList(Transform.listaPestanaDifusionEURES), auditoria);
		if (datos.get("CAM_OFE_FEC_REG_EUR") != null)
			escribir(con, "API_HIST_OFER_DIFU_EURE", datos, null, SIN_CLAVE, auditoria, INSERTAR);
	}

	/**
	 * Situacion, fecha de situacion, motivo de conclusion e indicador de pendiente de grabar en el
	 * servicio; el cambio de situacion queda en el historial de situaciones.
	 */
	public void concluirOferta(Connection con, Map datos, Map auditoria) throws DatosException {
		modificarOferta(con, datos, Arrays.asList(new String[] {"CAM_OFE_COD_SIT_OFE", "CAM_OFE_FEC_SIT_OFE",
				"CAM_OFE_MOT_CON", "CAM_OFE_OFE_PTE_GRA_SER_REC"}), auditoria);
	}

	/**
	 * Vuelve a la situacion anterior a la conclusion, con los puestos ampliados que se han
	 * recalculado.
	 */
	public void modificarRetrotraerConclusionCobertura(Connection con, Map datos, Map auditoria) throws DatosException {
		modificarOferta(con, datos, Arrays.asList(new String[] {"CAM_OFE_COD_SIT_OFE", "CAM_OFE_FEC_SIT_OFE",
				"CAM_OFE_NUM_PUE_AMP_AUT", "CAM_OFE_NUM_PUE_AMP_AUT_ACE", "CAM_OFE_FEC_AMP"}), auditoria);
	}

	public void modificarDatosTrasladoAutonomico(Connection con, Map datos, Map auditoria) throws DatosException {
		modificarOferta(con, datos, Arrays.asList(new String[] {"CAM_OFE_UAG_GES", "CAM_OFE_ENT_GES_GES", "CAM_OFE_BCE"}), auditoria);
	}

	public void modificarEstadoEURES(Connection con, Map datos, Map auditoria) throws DatosException {
		modificarOferta(con, datos, Collections.singletonList("CAM_OFE_ESTADO_EURES"), auditoria);
	}

	public void modificarFechaControlEnvioCvBloque(Connection con, Map datos, Map auditoria) throws DatosException {
		modificarOferta(con, datos, Collections.singletonList("CAM_OFE_FEC_CTR_ENV_CV_BLO"), auditoria);
	}

	public void modificarIndicadorBusquedaCandidatos(Connection con, Map datos, Map auditoria) throws DatosException {
		modificarOferta(con, datos, Collections.singletonList("CAM_OFE_IND_PBA"), auditoria);
	}

	public void modificarNumeroCandidatosContratados(Connection con, Map datos, Map auditoria) throws DatosException {
		modificarOferta(con, datos, Collections.singletonList("CAM_OFE_NUM_CAN_CON"), auditoria);
	}

	public void derivarGestionCandidatos(Connection con, String ofeSec, String derivarGestion, Map auditoria) throws DatosException {
		// singletonMap cannot take more entries, so it is copied first. With campos null only the
		// key and this one field are present, so only that column is written.
		HashMap datos = new HashMap(oferta(ofeSec));
		datos.put("CAM_OFE_DER_GES_CAN", derivarGestion);
		modificarOferta(con, datos, null, auditoria);
	}

	public void modificarContadoresFormularioSeleccion(Connection con, String ofeSec, String contador, Map auditoria) throws DatosException {
		HashMap datos = new HashMap(oferta(ofeSec));
		datos.put("CAM_OFE_CON_ENV_FOR_SEL", contador);
		modificarOferta(con, datos, null, auditoria);
	}

	/* ############ FILAS HIJAS (solo las modificadas) ############ */

	public void modificarItinerancias(Connection con, String ofeSec, List filas, Map auditoria) throws DatosException {
		modificarHijas(con, "API_OFER_ITIN_INT", ofeSec, filas, "OIT_NUM_SEC", auditoria);
	}

	public void modificarIdiomas(Connection con, String ofeSec, List filas, Map auditoria) throws DatosException {
		modificarHijas(con, "API_OFER_IDIO_INT", ofeSec, filas, "IDI_COD", auditoria);
	}

	public void modificarFormacionesRequeridas(Connection con, String ofeSec, List filas, Map auditoria) throws DatosException {
		modificarHijas(con, "API_OFER_FORM_REQU_INT", ofeSec, filas, "FOR_NUM_SEC", auditoria);
	}

	public void modificarOcupacionesAlternativas(Connection con, String ofeSec, List filas, Map auditoria) throws DatosException {
		modificarHijas(con, "API_OFER_OCUP_ALTE_INT", ofeSec, filas, "OOA_NUM_SEC", auditoria);
	}

	public void modificarDireccionesSeleccion(Connection con, String ofeSec, List filas, Map auditoria) throws DatosException {
		modificarHijas(con, "API_OFER_DIRE_SELE_INT", ofeSec, filas, "ODS_NUM_SEC", auditoria);
	}

	public void modificarServiciosRequeridos(Connection con, String ofeSec, List filas, Map auditoria) throws DatosException {
		modificarHijas(con, "API_OFER_SERV_REQU_INT", ofeSec, filas, "SRVR_ID", auditoria);
	}

	public void modificarServiciosOfrecidos(Connection con, String ofeSec, List filas, Map auditoria) throws DatosException {
		modificarHijas(con, "API_OFER_SERV_OFRE_INT", ofeSec, filas, "SRVO_ID", auditoria);
	}

	public void modificarServiciosIniciados(Connection con, String ofeSec, List filas, Map auditoria) throws DatosException {
		modificarHijas(con, "API_OFER_SERV_INIC_INT", ofeSec, filas, "SRVI_ID", auditoria);
	}

	public void modificarServeisOferts_2(Connection con, String ofeSec, List filas, Map auditoria) throws DatosException {
		modificarHijas(con, "API_OFER_SERV_OFER2_INT", ofeSec, filas, "SRVO2_ID", auditoria);
	}

	public void modificarEspecialidadesFormativas(Connection con, String ofeSec, List filas, Map auditoria) throws DatosException {
		modificarHijas(con, "API_OFER_ESPE_FORM_INT", ofeSec, filas, "ESP_FOR_FO_COD", auditoria);
	}

	public void modificarCapacidades(Connection con, String ofeSec, List filas, Map auditoria) throws DatosException {
		modificarHijas(con, "API_OFER_CAPA_INT", ofeSec, filas, "CAP_COD", auditoria);
	}

	public void modificarPermisosConducir(Connection con, String ofeSec, List filas, Map auditoria) throws DatosException {
		modificarHijas(con, "API_OFER_PERM_COND_INT", ofeSec, filas, "PRM_COD", auditoria);
	}

	public void modificarConocimientosInformaticos(Connection con, String ofeSec, List filas, Map auditoria) throws DatosException {
		modificarHijas(con, "API_OFER_INFO_INT", ofeSec, filas, "INF_CON_COD", auditoria);
	}

	public void modificarFormacionesRegladas(Connection con, String ofeSec, List filas, Map auditoria) throws DatosException {
		modificarHijas(con, "API_OFER_FORM_REGL_INT", ofeSec, filas, "CCAA_OFRG_TIT_COD", auditoria);
	}

	public void modificarCriteriosSeleccion(Connection con, String ofeSec, List filas, Map auditoria) throws DatosException {
		modificarHijas(con, "API_OFER_CRIT_SELE_INT", ofeSec, filas, "CRI_ID", auditoria);
	}

	/**
	 * Graba la difusion autonomica (no sus listas, que trata TablaHijaOFE) y la devuelve.
	 */
	public HashMap updateDifusionAutonomica(Connection con, String ofeSec, HashMap difusion, Map auditoria) throws DatosException {
		modificarHijas(con, "API_OFER_DIFU_AUTO_INT", ofeSec, Collections.singletonList(difusion), "ODA_ID", auditoria);
		return difusion;
	}

	/**
	 * Graba la gestion compartida (no sus listas, que trata TablaHijaOFE) y la devuelve.
	 */
	public HashMap updateGestionCompartida(Connection con, String ofeSec, HashMap gestion, Map auditoria) throws DatosException {
		modificarHijas(con, "API_OFER_GEST_COMP", ofeSec, Collections.singletonList(gestion), "OGC_ID", auditoria);
		return gestion;
	}

	/* ############ INDICADORES DE NIVEL ############ */

	public void modificarIndicadorSicas(Connection con, String ofeSec, String indicador, String valor, Map auditoria) throws DatosException {
		modificarIndicadoresSicas(con, ofeSec, Collections.singletonMap(indicador, valor), auditoria);
	}

	/**
	 * indicadores va por claves SICAS_nn, las de las columnas IND_NIV_SIC_nn en hmview2id.
	 */
	public void modificarIndicadoresSicas(Connection con, String ofeSec, Map indicadores, Map auditoria) throws DatosException {
		HashMap datos = new HashMap(indicadores);
		// The key goes in after the indicators so an entry in indicadores under the key field
		// cannot point the update at another offer.
		datos.putAll(oferta(ofeSec));
		escribir(con, "API_OFER_INDI_NIVE_SICA_INT", datos, null, CLAVE_OFERTA, auditoria, ACTUALIZAR);
	}

	/**
	 * Guarda los indicadores IND_NIV_nn que trae la comunicacion; la fila se crea la primera vez.
	 */
	public void modificarIndicadoresSispe(Connection con, String ofeSec, InfoComunicaciones infoCom, Map auditoria) throws DatosException {
		HashMap datos = new HashMap(oferta(ofeSec));
		for (Iterator it = infoCom.getIndicadoresNivel().entrySet().iterator(); it.hasNext();) {
			Map.Entry indicador = (Map.Entry) it.next();
			// Null indicators are left out of datos so their columns are not written at all rather
			// than set to NULL. If every indicator is null there is nothing to write and no row is
			// created.
			if (indicador.getValue() != null)
				datos.put(indicador.getKey(), indicador.getValue());
		}
		escribir(con, "API_OFER_INDI_NIVE_INT", datos, null, CLAVE_OFERTA, auditoria, ACTUALIZAR_O_INSERTAR);
	}

	/* ############ TAULELL, PLANTILLAS, DIFUSION ############ */

	public void modificarOfertaTaulell(Connection con, Map taulell, Map auditoria) throws DatosException {
		escribir(con, "API_OFER_TAUL_INT", taulell, null, CLAVE_OFERTA, auditoria, ACTUALIZAR);
	}

	public void updatePlantillaOferta(Connection con, Map plantilla, Map auditoria) throws DatosException {
		escribir(con, "API_OFER_PLAN_INT", plantilla, null, new String[] {"PLA_COD"}, auditoria, ACTUALIZAR);
	}

	public void updateGrupoPlantilla(Connection con, Map grupo, Map auditoria) throws DatosException {
		escribir(con, "API_OFER_PLAN_GRUP_INT", grupo, null, new String[] {"PLA_COD", "OPG_COD"}, auditoria, ACTUALIZAR);
	}

	public void modificarCamposPlantilla(Connection con, String codPlantilla, String grupPlantilla, List filas, Map auditoria) throws DatosException {
		HashMap grupo = new HashMap();
		grupo.put("CAM_OFE_PLA_OFE", codPlantilla);
		grupo.put("CAM_OFE_COD_GRU_GRU_PLA", grupPlantilla);
		// The two fields are added to every row and, with each row's CAM_ID_PLA, make up the key.
		modificarFilas(con, "API_OFER_PLAN_CAMP_INT", filas, grupo, new String[] {"PLA_COD", "OPG_COD", "CAM_ID_PLA"}, auditoria);
	}

	public void modificarConfiguracionCamposDifusion(Connection con, List filas, Map auditoria) throws DatosException {
		// The fixed map is empty, so each row must carry its own three key fields.
		modificarFilas(con, "API_OFER_RELA_TIPO_DIFU_CAMP", filas, Collections.EMPTY_MAP,
				new String[] {"CCAA_ORTC_TIP_DIF", "CAM_ID_RELA", "CCAA_ORTC_FEC_INI_VIG"}, auditoria);
	}

	public void updateConfiguracionCamposDifusion(Connection con, Map registro, Map auditoria) throws DatosException {
		modificarConfiguracionCamposDifusion(con, Collections.singletonList(registro), auditoria);
	}

	/**
	 * Valor de un parametro de difusion (CAM_OFE_PAR_DIF_TIP_DIF, _CAMPO, _VAL).
	 */
	public void modicarParametrosDifusion(Connection con, Map parametro, Map auditoria) throws DatosException {
		HashMap datos = new HashMap();
		// DIP_TIP_DIF and DIP_VAL go under their column names, which escribir uses only while
		// hmview2id has no entry for those columns.
		datos.put("DIP_TIP_DIF", parametro.get("CAM_OFE_PAR_DIF_TIP_DIF"));
		// La columna CAM_ID se empareja en hmview2id con este campo.
		datos.put("CAM_OFE_CAM_DIF_AUT", parametro.get("CAM_OFE_PAR_DIF_CAMPO"));
		datos.put("DIP_VAL", parametro.get("CAM_OFE_PAR_DIF_VAL"));
		escribir(con, "API_OFER_DIFU_PARA", datos, null, new String[] {"DIP_TIP_DIF", "CAM_ID"}, auditoria, ACTUALIZAR);
	}

	/**
	 * Fecha de la ultima ejecucion del proceso que finaliza las ofertas en periodo de estancia
	 * (fila unica).
	 */
	public void modicarFechaUltModiOfeFinPeriEsta(Connection con, Fecha fecha) throws DatosException {
		CallableStatement cs = null;
		try {
			cs = con.prepareCall("{? = call PKG_OFER.MODI_FEC_CIE_EST_OFE(?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setTimestamp(2, fecha.fecha2Timestamp());
			cs.executeUpdate();
		} catch (SQLException sqle) {
			tratarErroresSQL(this, sqle);
		} finally {
			closePreparedStatement(cs);
		}
	}

	/* ############ BLOQUEOS Y CONTADORES ############ */

	/**
	 * Activa o desactiva el criterio de bloqueos en los criterios de ordenacion de todas las ofertas.
	 */
	public void modificarActivacionBloqueos(Connection con, String activaBloqueos, Map auditoria) throws DatosException {
		// SIN_CLAVE means no WHERE, so the flag changes in every row of the table.
		escribir(con, "API_OFER_CRIT_ORDE_INT", Collections.singletonMap("CAM_OCRO_OCO_ACT_BLQ", activaBloqueos),
				null, SIN_CLAVE, auditoria, ACTUALIZAR);
	}

	/** Una admision mas para cada candidato de la oferta. */
	public void modificarContadoresAdmisiones(Connection con, String ofeSec, String tipoAccion, Map auditoria) throws DatosException {
		contar(con, "CON_ADM", CANDIDATOS_OFERTA, Collections.singletonList(ofeSec), tipoAccion, auditoria);
	}

	/** Un envio mas para cada candidato de la lista (identificadores separados por comas). */
	public void modificarContadoresEnvios(Connection con, String idsCandidatos, String tipoAccion, Map auditoria) throws DatosException {
		List ids = Arrays.asList(idsCandidatos.split(","));
		// One placeholder per identifier, e.g. "12,34,56" gives IN (?, ?, ?). Identifiers are not
		// trimmed. An empty string gives one "" that is bound as NULL and selects no candidate.
		// DISTINCT makes a repeated identifier count once.
		contar(con, "CON_ENV", "SELECT DISTINCT CAN_ID FROM API_CAND_INT WHERE CAN_ID IN ("
				+ String.join(", ", Collections.nCopies(ids.size(), "?")) + ")", ids, tipoAccion, auditoria);
	}

	/** Un envio mas desde bolsa de empleo para cada candidato de una oferta con bolsa. */
	public void modificarContadoresBolsa(Connection con, String ofeSec, String bolsaEmpleo, String tipoAccion, Map auditoria) throws DatosException {
		// Only a null bolsaEmpleo skips the count; any other value, empty included, counts.
		if (bolsaEmpleo != null)
			contar(con, "CON_BOL", CANDIDATOS_OFERTA, Collections.singletonList(ofeSec), tipoAccion, auditoria);
	}

	/** El periodo de bloqueo de cada candidato de la oferta empieza en la fecha de la auditoria. */
	public void modificarPeriodosBloqueo(Connection con, String ofeSec, String tipoAccion, Map auditoria) throws DatosException {
		contar(con, "FEC_INI_BLO", CANDIDATOS_OFERTA, Collections.singletonList(ofeSec), tipoAccion, auditoria);
	}

	/* ############ AUXILIARES ############ */

	private static Map oferta(String ofeSec) {
		// Unmodifiable single-entry map; callers copy it before adding fields.
		return Collections.singletonMap("CAM_OFE_IDE_OFE_BDA", ofeSec);
	}

	/**
	 * Graba en la fila principal los campos dados (todos los de datos si campos es null). Si la
	 * situacion esta entre ellos y cambia, la nueva queda en el historial de situaciones.
	 */
	private void modificarOferta(Connection con, Map datos, Collection campos, Map auditoria) throws DatosException {
		boolean cambiaSituacion = false;
		// Only when the situation field is present and among the fields to write. With campos null
		// every field in datos counts.
		if (datos.containsKey("CAM_OFE_COD_SIT_OFE") && (campos == null || campos.contains("CAM_OFE_COD_SIT_OFE"))) {
			List valores = Arrays.asList(new Object[] {datos.get("CAM_OFE_COD_SIT_OFE"), datos.get("CAM_OFE_IDE_OFE_BDA"), datos.get("CAM_OFE_COD_SIT_OFE")});
			// The situation is written here, before the main write, and only where it differs or
			// was empty. The count of rows touched is the only sign of a real change, and the
			// later write of the same value would hide it. The new code is bound twice: once as
			// the value to set and once for the comparison.
			cambiaSituacion = ejecutar(con, "UPDATE " + OFERTA + " SET SIT_OFE_COD = ? WHERE OFE_SEC = ? AND (SIT_OFE_COD IS NULL OR SIT_OFE_COD <> ?)", valores) > 0;
		}
		escribir(con, OFERTA, datos, campos, CLAVE_OFERTA, auditoria, ACTUALIZAR);
		if (cambiaSituacion)
			escribir(con, "API_HIST_OFER_SITU_INT", datos, null, SIN_CLAVE, auditoria, INSERTAR);
	}

	private void modificarHijas(Connection con, String tabla, String ofeSec, List filas, String clave, Map auditoria) throws DatosException {
		modificarFilas(con, tabla, filas, oferta(ofeSec), new String[] {"OFE_SEC", clave}, auditoria);
	}

	/**
	 * Actualiza cada fila por sus columnas clave; fijos completa la clave que las filas no llevan.
	 */
	private void modificarFilas(Connection con, String tabla, List filas, Map fijos, String[] claves, Map auditoria) throws DatosException {
		for (int i = 0; i < filas.size(); i++) {
			HashMap fila = new HashMap((Map) filas.get(i));
			// The fixed fields go in after the row's own, so they win over the same keys in the
			// row. Copying leaves the caller's maps untouched. An empty list writes nothing.
			fila.putAll(fijos);
			escribir(con, tabla, fila, null, claves, auditoria, ACTUALIZAR);
		}
	}

	/**
	 * Escribe una fila de tabla. Cada columna toma el campo que le da hmview2id (o su propio nombre)
	 * si datos lo contiene y esta en campos (null: todos); las columnas de claves forman la condicion
	 * y las AUD_ se toman de auditoria. ACTUALIZAR no hace nada si no hay ningun campo que grabar;
	 * ACTUALIZAR_O_INSERTAR inserta la fila si no existia. Devuelve las filas escritas.
	 */
	private int escribir(Connection con, String tabla, Map datos, Collection campos, String[] claves, Map auditoria, int modo) throws DatosException {
		List columnas = new ArrayList();		// {columna, valor, tipo}
		List condiciones = new ArrayList();
		boolean hayDatos = false;
		PreparedStatement ps = null;
		try {
			// The condition is never true, so this reads only the table's column names and types,
			// without rows.
			ps = con.prepareStatement("SELECT * FROM " + tabla + " WHERE 1 = 0");
			ResultSetMetaData md = ps.getMetaData();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				String columna = md.getColumnName(i);
				// A column missing from hmview2id is read from datos under its own name.
				String campo = hmview2id.containsKey(columna) ? (String) hmview2id.get(columna) : columna;
				Object[] par = {columna, datos.get(campo), Integer.valueOf(md.getColumnType(i))};
				// Key columns always go to the condition, even when datos lacks them. They are
				// then bound as NULL, and "= NULL" matches no row, so ACTUALIZAR writes nothing
				// and ACTUALIZAR_O_INSERTAR goes on to insert.
				if (Arrays.asList(claves).contains(columna)) {
					condiciones.add(par);
				} else if (columna.startsWith("AUD_")) {
					// Audit columns are written whenever auditoria is given but do not set
					// hayDatos, so audit values alone never cause an UPDATE.
					if (auditoria != null) {
						par[1] = auditoria.get(columna);
						columnas.add(par);
					}
				} else if (datos.containsKey(campo) && (campos == null || campos.contains(campo))) {
					columnas.add(par);
					hayDatos = true;
				}
			}
		} catch (SQLException sqle) {
			tratarErroresSQL(this, sqle);
		} finally {
			closePreparedStatement(ps);
		}
		int n = 0;
		if (hayDatos && modo != INSERTAR) {
			// Values follow the placeholder order: SET columns first, then the condition columns.
			List valores = new ArrayList(columnas);
			valores.addAll(condiciones);
			// With no key columns the UPDATE has no WHERE and touches every row of the table.
			n = ejecutar(con, "UPDATE " + tabla + " SET " + unir(columnas, "# = ?", ", ")
					+ (condiciones.isEmpty() ? "" : " WHERE " + unir(condiciones, "# = ?", " AND ")), valores);
		}
		// INSERTAR inserts even with no data fields, with only keys and audit columns.
		// ACTUALIZAR_O_INSERTAR inserts only when there were fields and the UPDATE touched no row.
		if (n == 0 && (modo == INSERTAR || (hayDatos && modo == ACTUALIZAR_O_INSERTAR))) {
			// Key values go after the fields so the column list, the VALUES placeholders and the
			// bound values keep one order.
			columnas.addAll(condiciones);
			n = ejecutar(con, "INSERT INTO " + tabla + " (" + unir(columnas, "#", ", ") + ") VALUES ("
					+ unir(columnas, "?", ", ") + ")", columnas);
		}
		return n;
	}

	/**
	 * Suma uno al contador columna de los candidatos que da la consulta origen (o, si columna es una
	 * fecha, le pone la de la auditoria), creando su fila de contadores si no la tenian.
	 */
	private void contar(Connection con, String columna, String origen, List valoresOrigen, String tipoAccion, Map auditoria) throws DatosException {
		// Any column name starting with FEC is treated as a date and set from AUD_FEC rather than
		// incremented. columna goes straight into the SQL text, so it must be one of the fixed
		// names the callers pass. auditoria must not be null here.
		boolean fecha = columna.startsWith("FEC");
		List accion = new ArrayList();
		if (fecha)
			accion.add(auditoria.get("AUD_FEC"));
		accion.addAll(Arrays.asList(new Object[] {tipoAccion, auditoria.get("AUD_FEC"), auditoria.get("AUD_USR_ID"), auditoria.get("AUD_CMA_ORI")}));
		List valores = new ArrayList(valoresOrigen);
		// accion goes in twice because the MATCHED and NOT MATCHED branches each have their own
		// placeholders.
		valores.addAll(accion);
		valores.addAll(accion);
		// Parameter order is the origin query's values, then the action values for the UPDATE
		// branch, then the same again for the INSERT branch. For a counter over one offer that is
		// 1 + 4 + 4 = 9 placeholders. For a date column each branch takes one more, so 11.
		ejecutar(con, "MERGE INTO API_CAND_CONT_BLOQ_INT T USING (" + origen + ") S ON (T.CAN_ID = S.CAN_ID)"
				+ " WHEN MATCHED THEN UPDATE SET " + columna + " = " + (fecha ? "?" : "T." + columna + " + 1")
				+ ", TIP_ACC = ?, AUD_FEC = ?, AUD_USR_ID = ?, AUD_CMA_ORI = ?"
				+ " WHEN NOT MATCHED THEN INSERT (CAN_ID, " + columna + ", TIP_ACC, AUD_FEC, AUD_USR_ID, AUD_CMA_ORI)"
				+ " VALUES (S.CAN_ID, " + (fecha ? "?" : "1") + ", ?, ?, ?, ?)", valores);
	}

	/** Nombres de columna de los pares segun formato (# es la columna), separados. */
	private static String unir(List pares, String formato, String separador) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < pares.size(); i++) {
			if (i > 0)
				sb.append(separador);
			// Every "#" in formato becomes the column name, e.g. "# = ?" with OFE_SEC gives
			// "OFE_SEC = ?".
			sb.append(formato.replace("#", (String) ((Object[]) pares.get(i))[0]));
		}
		return sb.toString();
	}

	/**
	 * Ejecuta la sentencia con sus valores, sueltos o pares {columna, valor, tipo}. Una cadena vacia
	 * es NULL, como en Oracle; una cadena en columna de fecha se lee con Fecha.
	 */
	private int ejecutar(Connection con, String sql, List valores) throws DatosException {
		if (logger.isDebugEnabled())
			logger.debug("OfertaModificacion -> " + sql);
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
			for (int i = 0; i < valores.size(); i++) {
				Object valor = valores.get(i);
				// Loose values carry no column type, so a null is bound as VARCHAR and a string
				// never gets the date conversion below.
				int tipo = Types.VARCHAR;
				if (valor instanceof Object[]) {
					tipo = ((Integer) ((Object[]) valor)[2]).intValue();
					valor = ((Object[]) valor)[1];
				}
				if (valor == null || "".equals(valor))
					ps.setNull(i + 1, tipo);
				else if (valor instanceof String && (tipo == Types.DATE || tipo == Types.TIMESTAMP))
					ps.setTimestamp(i + 1, new Fecha((String) valor).fecha2Timestamp());
				else
					ps.setObject(i + 1, valor);
			}
			return ps.executeUpdate();
		} catch (SQLException sqle) {
			tratarErroresSQL(this, sqle);
			// Reached only if tratarErroresSQL returns instead of throwing. Callers then see 0
			// rows written, which modificarOferta reads as no change of situation.
			return 0;
		} catch (FechaException fe) {
			logger.error("ejecutar " + sql, fe);
			throw new DatosException(fe.getMessage());
		} finally {
			closePreparedStatement(ps);
		}
	}
}
