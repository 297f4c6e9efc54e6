package net.zenremex.oferta.local;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import local.seguridad.InterfaceSesionUsuario;

import net.obj.InfoGrupoDatoDifusion;
import net.obj.InfoOfe;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.clases.fecha.FechaException;

import org.apache.log4j.Logger;

/**
 * Consultas masivas de ofertas: busquedas por criterios, informes, listas de los procesos
 * automaticos, duplicados, plantillas y difusiones. Las filas vuelven como las de
 * consultaGenerica, con las claves de hmview2id.
 */
public class OfertaConsultaMasiva extends Oferta {

	static Logger logger = Logger.getLogger(OfertaConsultaMasiva.class.getName());

	/** La oferta (G1, G2 y EURES). */
	private static final String OFERTAS = "API_OFER_EURE_INT O";
	/** La oferta con los datos de su empresario y su empleador. */
	private static final String OFERTAS_EMPR = "API_OFER_EMPR_EMPL_INT O";
	/** La oferta con empresario y empleador, una fila por cada difusion autonomica. */
	private static final String OFERTAS_DIFU = "API_OFER_DIFU_CRIT_INT O";

	/** Oferta en gestion: estado 3 o 4 y situacion 03, 04 o 05. */
	private static final String EN_GESTION = "O.CCAA_OFE_EST IN ('3','4') AND O.SIT_OFE_COD IN ('03','04','05')";
	/**
	 * Starts with " AND" so it can follow EN_GESTION. The start is inclusive and the end
	 * exclusive, both against the current date and time.
	 */
	private static final String DIFUNDIENDOSE = " AND O.CCAA_ODA_FEC_INI <= SYSDATE AND O.CCAA_ODA_FEC_FIN > SYSDATE";
	/**
	 * Correlated on the alias O, which every view constant here uses.
	 */
	private static final String SIN_CANDIDATOS = " AND NOT EXISTS (SELECT 1 FROM API_CAND_INT C WHERE C.OFE_SEC = O.OFE_SEC)";
	/** En gestion y pasada la fecha prevista de incorporacion: la situacion cambia sola. */
	private static final String CAMBIO_AUTOMATICO = EN_GESTION + " AND O.OFE_FEC_PRE_INC < TRUNC(SYSDATE)";
	/**
	 * Size of each tramo; the last one holds the remainder, so 250 offers give 100, 100 and 50.
	 */
	private static final int OFERTAS_POR_TRAMO = 100;

	/**
	 * La entidad E entra en la gestion compartida G si cumple cada lista de G que tenga filas
	 * (tipos de centro, entidades, provincias, comarcas, municipios, islas).
	 */
	private static final String GESTION_COMPARTIDA = "API_OFER_GEST_COMP G, API_OFER_DATA_ADIC_ENTI_GEST E";
	/**
	 * Uses the aliases G and E of GESTION_COMPARTIDA, so it only works in queries over those
	 * tables.
	 */
	private static final String COMPARTIDA = lista("TIPO_CENT", "EGG_COD_GEST", "EGG_COD")
			+ " AND" + lista("ENTI_GEST", "ETG_ID_GEST", "ETG_ID") + " AND" + lista("PROV", "PRV_COD_GEST", "PRV_COD")
			+ " AND" + lista("SUPR", "SPR_COD_GEST", "SPR_COD") + " AND" + lista("MUNI", "MUN_COD_GEST", "SEG_DIRE_MUN_COD")
			+ " AND" + lista("ISLA", "ISL_COD_GEST", "ISL_COD");

	private static String lista(String tabla, String columna, String columnaEntidad) {
		// Rows of the list table belong to the gestion G through OGC_ID.
		String filas = " FROM API_OFER_GEST_COMP_" + tabla + " X WHERE X.OGC_ID = G.OGC_ID";
		// An empty list does not restrict the entity; otherwise the entity's value must be in it.
		// The leading space lets the pieces be joined with " AND".
		return " (NOT EXISTS (SELECT 1" + filas + ") OR E." + columnaEntidad + " IN (SELECT X." + columna + filas + "))";
	}

	public OfertaConsultaMasiva() {
		super();
	}

	// BUSQUEDAS POR CRITERIOS

	/** Sin comprobar el ambito de acceso por valores. */
	public ArrayList getOfertasCriterios(InterfaceSesionUsuario iiu, HashMap criterios, boolean compartidas,
			String modulo, String proceso) throws DatosException {
		return getOfertasCriterios(iiu, criterios, compartidas, modulo, proceso, false);
	}

	/**
	 * Ofertas que cumplen los criterios: las del ambito del usuario para modulo y proceso, o con
	 * compartidas las que comparten su gestion con la entidad del usuario.
	 */
	public ArrayList getOfertasCriterios(InterfaceSesionUsuario iiu, HashMap criterios, boolean compartidas,
			String modulo, String proceso, boolean compruebaAAV) throws DatosException {
		List param = new ArrayList();
		// "1 = 1" lets every added piece start with " AND".
		String condicion = "1 = 1";
		// With compartidas the user's ambito is not applied; the entity of the session decides
		// instead.
		if (compartidas) {
			// This marker goes first in param, because the criteria markers are appended after the
			// condition's.
			condicion = "O.OFE_SEC IN (SELECT G.OFE_SEC FROM " + GESTION_COMPARTIDA + " WHERE" + COMPARTIDA + " AND E.ETG_ID = ?)";
			param.add(iiu.getIdEntidadGestora());
		} else
			condicion += ambito(iiu, modulo, proceso, param);
		ArrayList res = consulta(iiu, "*", OFERTAS_EMPR, condicion, param, criterios, "");
		// The filter runs in memory after the query, so getNumOfertasCriterios can count more
		// offers than this list holds. Each row is copied into an InfoOfe for the check, and the
		// original row is what gets removed or kept.
		if (compruebaAAV)
			for (Iterator it = res.iterator(); it.hasNext();) {
				InfoOfe infoOfe = new InfoOfe(false);
				infoOfe.putAll((Map) it.next());
				if (!iiu.cumpleAmbitoAccesoValores(infoOfe))
					it.remove();
			}
		return res;
	}

	public Integer getNumOfertasCriterios(InterfaceSesionUsuario iiu, HashMap criterios, String modulo, String proceso)
			throws DatosException {
		List param = new ArrayList();
		// Counts with the same filter as getOfertasCriterios without compartidas and without the
		// AAV check.
		return numero(consulta(iiu, "COUNT(*) NUM", OFERTAS_EMPR, "1 = 1" + ambito(iiu, modulo, proceso, param), param,
				criterios, ""));
	}

	public boolean existeOfeConDisponibilidadEspecifica(InterfaceSesionUsuario iiu, String disponibilidad)
			throws DatosException {
		List param = new ArrayList();
		param.add(disponibilidad);
		// COUNT always returns one row, so numero has a first row to read.
		return numero(consulta(iiu, "COUNT(*) NUM", OFERTAS, "O.CCAA_OFE_DIS_ESP = ?", param, null, "")).intValue() > 0;
	}

	/** Ofertas de la comunidad con los mismos datos; los que llegan nulos no se comparan. */
	public ArrayList getOfertasDuplicadasComunidad(InterfaceSesionUsuario iiu, String empresario, String ocupacion,
			String nivPro, String pais, String autoOrigen, String municipio, String relacion, String tipoOferta,
			ArrayList situaciones) throws DatosException {
		HashMap criterios = new HashMap();
		criterios.put("CAM_OFE_IDE_EMP", empresario);
		criterios.put("CAM_OFE_COD_OCU_PRI", ocupacion);
		criterios.put("CAM_OFE_NIV_PRO_PRI", nivPro);
		criterios.put("CAM_OFE_PAI", pais);
		criterios.put("CAM_OFE_COD_AUT", autoOrigen);
		criterios.put("CAM_OFE_MUN_UBI", municipio);
		criterios.put("CAM_OFE_TIP_REL_CON", relacion);
		criterios.put("CAM_OFE_TIP_OFE", tipoOferta);
		// A list of situations becomes an IN; null data are skipped by consulta and do not filter.
		criterios.put("CAM_OFE_COD_SIT_OFE", situaciones);
		return consulta(iiu, "*", OFERTAS_EMPR, "1 = 1", new ArrayList(), criterios, "");
	}

	/**
	 * Como getOfertasDuplicadasComunidad con los criterios, pero los datos de empresario,
	 * ocupacion, nivel profesional, ubicacion del puesto y relacion contractual solo se comparan
	 * si su indicador es "S".
	 */
	public ArrayList getOfertasDuplicadasComunidadAprox(InterfaceSesionUsuario iiu, String indDuplEmpresario,
			String indDuplOcupacion, String indDuplNivProf, String indDuplPuestoTrabajo, String indDuplTipRelCon,
			HashMap criterios) throws DatosException {
		// In each group the first element is its indicator and the rest are criteria keys. A group
		// whose indicator is not "S", null included, is left out of the comparison.
		String[][] grupos = {{indDuplEmpresario, "CAM_OFE_IDE_EMP", "CAM_EPR_IDE"}, {indDuplOcupacion, "CAM_OFE_COD_OCU_PRI"},
				{indDuplNivProf, "CAM_OFE_NIV_PRO_PRI"}, {indDuplTipRelCon, "CAM_OFE_TIP_REL_CON"},
				{indDuplPuestoTrabajo, "CAM_OFE_AMB_UBI", "CAM_OFE_PAI", "CAM_OFE_COM_AUT", "CAM_OFE_PRO", "CAM_OFE_MUN_UBI"}};
		// The map is copied, so the caller's criteria are left untouched.
		HashMap comparados = new HashMap(criterios);
		for (int i = 0; i < grupos.length; i++)
			for (int j = 1; !"S".equals(grupos[i][0]) && j < grupos[i].length; j++)
				comparados.remove(grupos[i][j]);
		return consulta(iiu, "*", OFERTAS_EMPR, "1 = 1", new ArrayList(), comparados, "");
	}

	// INFORMES

	/** Numero de ofertas en gestion que cumplen los criterios, por situacion. */
	public Map getInformeOfertasEnCurso(InterfaceSesionUsuario iiu, Map criterios, String modulo, String proceso)
			throws DatosException {
		List param = new ArrayList();
		// Situations with no offers are absent from the result rather than present with 0, and
		// each count is text.
		List filas = consulta(iiu, "O.SIT_OFE_COD, COUNT(*) NUM", OFERTAS, EN_GESTION + ambito(iiu, modulo, proceso, param),
				param, criterios, " GROUP BY O.SIT_OFE_COD");
		Map res = new HashMap();
		for (int i = 0; i < filas.size(); i++)
			res.put(((Map) filas.get(i)).get("CAM_OFE_COD_SIT_OFE"), ((Map) filas.get(i)).get("NUM"));
		return res;
	}

	/** Ofertas grabadas sin registrar (situacion 01). */
	public List getInformeOfertasPendienteRegistro(InterfaceSesionUsuario iiu, Map criterios, String modulo,
			String proceso) throws DatosException {
		List param = new ArrayList();
		return consulta(iiu, "*", OFERTAS_EMPR, "O.SIT_OFE_COD = '01'" + ambito(iiu, modulo, proceso, param), param,
				criterios, "");
	}

	public Integer getNumeroETGsConOfertasPendienteRegistro(InterfaceSesionUsuario iiu, Map criterios, String modulo,
			String proceso) throws DatosException {
		List param = new ArrayList();
		// DISTINCT counts entities, not offers.
		return numero(consulta(iiu, "COUNT(DISTINCT O.CCAA_OFE_ETG_GES) NUM", OFERTAS_EMPR,
				"O.SIT_OFE_COD = '01'" + ambito(iiu, modulo, proceso, param), param, criterios, ""));
	}

	/** Ofertas registradas (situacion 03) de las entidades dadas que no tienen ningun candidato. */
	public List getInformeOfertasRegistradasSinGestion(InterfaceSesionUsuario iiu, List listaEntidades, String modulo,
			String proceso) throws DatosException {
		List param = new ArrayList();
		return consulta(iiu, "*", OFERTAS_EMPR, sinGestion(iiu, listaEntidades, modulo, proceso, param), param, null, "");
	}

	public Integer getNumeroETGsConOfertasRegistradasSinGestion(InterfaceSesionUsuario iiu, List listaEntidades,
			String modulo, String proceso) throws DatosException {
		List param = new ArrayList();
		return numero(consulta(iiu, "COUNT(DISTINCT O.CCAA_OFE_ETG_GES) NUM", OFERTAS,
				sinGestion(iiu, listaEntidades, modulo, proceso, param), param, null, ""));
	}

	private String sinGestion(InterfaceSesionUsuario iiu, List entidades, String modulo, String proceso, List param) {
		// An empty or null entity list does not filter, so then every entity in the ambito counts.
		// Markers are added in the same order as the text.
		return "O.SIT_OFE_COD = '03'" + SIN_CANDIDATOS + en("O.CCAA_OFE_ETG_GES", entidades, param)
				+ ambito(iiu, modulo, proceso, param);
	}

	/** Identificadores de las ofertas del taulell que cumplen los parametros. */
	public ArrayList getInformeTaulell(InterfaceSesionUsuario iiu, HashMap hsParametros) throws DatosException {
		return consulta(iiu, "O.OFE_SEC, O.CMA_COD, O.OFE_ANO, O.OFE_NUM_SEC", OFERTAS,
				"O.OFE_SEC IN (SELECT T.OFE_SEC FROM API_OFER_TAUL_INT T)", new ArrayList(), hsParametros, " ORDER BY O.OFE_SEC");
	}

	// PROCESOS AUTOMATICOS

	/** Ofertas cuya situacion ha de cambiar automaticamente; con tramo, solo las de ese tramo. */
	public List getCambioSituacionAutomatico(InterfaceSesionUsuario iiu, String modulo, String proceso, List tramo)
			throws DatosException {
		List param = new ArrayList();
		// An empty tramo returns nothing. Without this check en would drop the filter and return
		// every offer, while a null tramo does mean all offers.
		if (tramo != null && tramo.isEmpty())
			return new ArrayList();
		return consulta(iiu, "*", OFERTAS, CAMBIO_AUTOMATICO + ambito(iiu, modulo, proceso, param)
				+ en("O.OFE_SEC", valores(tramo, "CAM_OFE_IDE_OFE_BDA"), param), param, null, " ORDER BY O.OFE_SEC");
	}

	/** Las mismas ofertas, solo su identificador, en tramos de OFERTAS_POR_TRAMO. */
	public List getCambioSituacionAutomaticoXTramos(InterfaceSesionUsuario iiu, String modulo, String proceso)
			throws DatosException {
		List param = new ArrayList();
		List ofertas = consulta(iiu, "O.OFE_SEC", OFERTAS, CAMBIO_AUTOMATICO + ambito(iiu, modulo, proceso, param),
				param, null, " ORDER BY O.OFE_SEC");
		List tramos = new ArrayList();
		// Each sublist is copied, so a tramo does not depend on the full list. Each row keeps the
		// key getCambioSituacionAutomatico reads back.
		for (int i = 0; i < ofertas.size(); i += OFERTAS_POR_TRAMO)
			tramos.add(new ArrayList(ofertas.subList(i, Math.min(i + OFERTAS_POR_TRAMO, ofertas.size()))));
		return tramos;
	}

	public List getCambioSituacionAutomaticoCompletar(InterfaceSesionUsuario iiu, List tramo, String modulo,
			String proceso) throws DatosException {
		return getCambioSituacionAutomatico(iiu, modulo, proceso, tramo);
	}

	/** Ofertas cuya situacion ha cambiado desde fechaDesde (el ultimo cierre estadistico). */
	public ArrayList getOfertasFinPeriEsta(InterfaceSesionUsuario iiu, String modulo, String proceso, String fechaDesde)
			throws DatosException {
		List param = new ArrayList();
		// A null fechaDesde drops the date limit. The situation date is compared by day.
		String condicion = "1 = 1" + fecha("TRUNC(O.OFE_FEC_SIT) >= ?", fechaDesde, param);
		return consulta(iiu, "O.OFE_SEC, O.CMA_COD, O.OFE_ANO, O.OFE_NUM_SEC", OFERTAS,
				condicion + ambito(iiu, modulo, proceso, param), param, null, " ORDER BY O.OFE_SEC");
	}

	/**
	 * Completa cada oferta de la lista (CAM_OFE_IDE_OFE_BDA) con su comunidad, estado, situacion y
	 * fecha de situacion, si existe y esta en el ambito.
	 */
	public List completarOfertesProcAutCieEstaOfe(InterfaceSesionUsuario iiu, String modulo, String proceso,
			List ofertas) throws DatosException {
		// A null or empty list is returned as given.
		if (ofertas == null || ofertas.isEmpty())
			return ofertas;
		List param = new ArrayList();
		List filas = consulta(iiu, "O.OFE_SEC, O.CMA_COD, O.CCAA_OFE_EST, O.SIT_OFE_COD, O.OFE_FEC_SIT", OFERTAS,
				"1 = 1" + en("O.OFE_SEC", valores(ofertas, "CAM_OFE_IDE_OFE_BDA"), param) + ambito(iiu, modulo, proceso, param),
				param, null, "");
		Map porOferta = new HashMap();
		for (int i = 0; i < filas.size(); i++) {
			Map fila = (Map) filas.get(i);
			// Removed before merging, so the caller's own CAM_ESTADO is kept.
			fila.remove("CAM_ESTADO");
			// Offers that were not found, or that are outside the ambito, have no entry here and
			// are left as they came.
			porOferta.put(fila.get("CAM_OFE_IDE_OFE_BDA"), fila);
		}
		for (int i = 0; i < ofertas.size(); i++) {
			Map fila = (Map) porOferta.get(((Map) ofertas.get(i)).get("CAM_OFE_IDE_OFE_BDA"));
			// The caller's maps are changed in place, and query values overwrite keys of the same
			// name.
			if (fila != null)
				((Map) ofertas.get(i)).putAll(fila);
		}
		return ofertas;
	}

	/** De las ofertas de la lista (CAM_OFE_IDE_OFE_BDA), las que siguen en gestion en el ambito. */
	public List getOfertasRenovacion(InterfaceSesionUsuario iiu, List listaOfertas, String modulo, String proceso)
			throws DatosException {
		// An empty list returns nothing, not every offer in gestion.
		if (listaOfertas == null || listaOfertas.isEmpty())
			return new ArrayList();
		List param = new ArrayList();
		return consulta(iiu, "*", OFERTAS, EN_GESTION + en("O.OFE_SEC", valores(listaOfertas, "CAM_OFE_IDE_OFE_BDA"), param)
				+ ambito(iiu, modulo, proceso, param), param, null, "");
	}

	/**
	 * Ofertas sin candidatos de las entidades dadas, registradas entre las dos fechas, con un estado
	 * de la lista y una situacion fuera de la otra; las listas y fechas nulas no filtran.
	 */
	public List getOfertasSinCandidatos(InterfaceSesionUsuario iiu, List idEntidadesGestoras, String fecRegistroDesde,
			String fecRegistroHasta, List situOfertaDistinta, List estadoOferta, String modulo, String proceso)
			throws DatosException {
		List param = new ArrayList();
		// en with "NOT O.SIT_OFE_COD" gives " AND NOT O.SIT_OFE_COD IN (?, ...)", so only
		// situations outside that list pass. Markers are added in text order.
		String condicion = "1 = 1" + SIN_CANDIDATOS + en("O.CCAA_OFE_ETG_GES", idEntidadesGestoras, param)
				+ fecha("TRUNC(O.UAG_FEC_REG) >= ?", fecRegistroDesde, param)
				+ fecha("TRUNC(O.UAG_FEC_REG) <= ?", fecRegistroHasta, param)
				+ en("NOT O.SIT_OFE_COD", situOfertaDistinta, param) + en("O.CCAA_OFE_EST", estadoOferta, param);
		return consulta(iiu, "*", OFERTAS, condicion + ambito(iiu, modulo, proceso, param), param, null, "");
	}

	/** Ofertas en gestion con envio de CV en bloque cuyo control no se ha hecho hoy. */
	public List getOfertasControlCvBloque(InterfaceSesionUsuario iiu) throws DatosException {
		// No ambito is applied, so offers of every entity are returned.
		return consulta(iiu, "*", OFERTAS, EN_GESTION + " AND O.CCAA_OFE_ENV_CV_BLO = 'S' AND (O.CCAA_OFE_FEC_CON_ENV_CV IS NULL"
				+ " OR O.CCAA_OFE_FEC_CON_ENV_CV < TRUNC(SYSDATE))", new ArrayList(), null, "");
	}

	/** Ofertas grabadas sin registrar (situacion 01). */
	public List getOfertasPendienteRegistro(InterfaceSesionUsuario iiu) throws DatosException {
		return consulta(iiu, "*", OFERTAS, "O.SIT_OFE_COD = '01'", new ArrayList(), null, "");
	}

	/** Ofertas de Feina Activa concluidas (situacion 07). */
	public ArrayList getOfertasFeinaActivaConcluidasPorCobertura(InterfaceSesionUsuario iiu) throws DatosException {
		return consulta(iiu, "*", OFERTAS, "O.CCAA_FA_OFE_ID IS NOT NULL AND O.SIT_OFE_COD = '07'", new ArrayList(), null, "");
	}

	// DIFUSIONES

	/** Una fila por oferta y difusion autonomica que cumplen los criterios, en el ambito. */
	public ArrayList getOfertasDifusionCriterios(InterfaceSesionUsuario iiu, HashMap criterios, String modulo,
			String proceso) throws DatosException {
		List param = new ArrayList();
		return consulta(iiu, "*", OFERTAS_DIFU, "1 = 1" + ambito(iiu, modulo, proceso, param), param, criterios,
				" ORDER BY O.CMA_COD, O.OFE_ANO, O.OFE_NUM_SEC, O.CCAA_ODA_FEC_INI");
	}

	public ArrayList getInformeOfertasDifusionCriterios(InterfaceSesionUsuario iiu, HashMap criterios)
			throws DatosException {
		return getOfertasDifusionCriterios(iiu, criterios, null, null);
	}

	/**
	 * Difusiones autonomicas que cumplen los criterios, con la entidad que ha iniciado su gestion
	 * (CAM_OFE_ENT_GES_DIF; una fila por entidad).
	 */
	public ArrayList getGestionDifusionOferta(InterfaceSesionUsuario iiu, Map criterios) throws DatosException {
		// The derived table is aliased O, so criteria and "O." columns still apply. The LEFT JOIN
		// keeps difusions with no entity (ETG_ID_DIFU null) and gives one row per entity.
		return consulta(iiu, "*", "(SELECT V.*, M.ETG_ID ETG_ID_DIFU FROM API_OFER_DIFU_CRIT_INT V"
				+ " LEFT JOIN API_OFER_DIFU_AUTO_GEST M ON M.ODA_ID = V.ODA_ID) O", "1 = 1", new ArrayList(), criterios, "");
	}

	/** Difusiones autonomicas de ofertas en gestion que acaban hoy. */
	public List getOfertasPlazoFinalizacionDifusion(InterfaceSesionUsuario iiu) throws DatosException {
		// Both sides are truncated, so any end time today matches.
		return consulta(iiu, "*", OFERTAS_DIFU, EN_GESTION + " AND TRUNC(O.CCAA_ODA_FEC_FIN) = TRUNC(SYSDATE)",
				new ArrayList(), null, "");
	}

	/** Ofertas en gestion con difusion autonomica vigente, para publicarlas en Feina Activa. */
	public List getOfertasDifusionFeinaActivaWS(InterfaceSesionUsuario iiu) throws DatosException {
		return consulta(iiu, "*", OFERTAS_DIFU, EN_GESTION + DIFUNDIENDOSE, new ArrayList(), null, "");
	}

	/**
	 * Las mismas ofertas, una vez cada una y con los datos de OfertaDifusionFeinaActiva; el codigo
	 * de la entidad gestora (ETG_COD) es el de sus datos adicionales.
	 */
	public List getOfertasDifusionFeinaActivaResum(InterfaceSesionUsuario iiu) throws DatosException {
		// DISTINCT collapses the several difusion rows of an offer into one as long as these
		// columns agree. The LEFT JOIN keeps offers without additional data, with a null code.
		return consulta(iiu, "DISTINCT O.OFE_SEC, O.CMA_COD, O.OFE_ANO, O.OFE_NUM_SEC, O.EMA_NIF, O.EMA_RAZ_SOC, O.EPL_REG_COT,"
				+ " O.EPL_PRO_COT, O.EPL_NUM_COT, O.SIT_OFE_COD, O.OFE_FEC_SIT, O.OFE_PUE_OFE, E.ETG_COD CCAA_OFE_ETG_GES_COD,"
				+ " O.PAI_COD, O.PRV_COD, O.MUN_COD, O.UAG_FEC_REG, O.OCU_COD", OFERTAS_DIFU
				+ " LEFT JOIN API_OFER_DATA_ADIC_ENTI_GEST E ON E.ETG_ID = O.CCAA_OFE_ETG_GES", EN_GESTION + DIFUNDIENDOSE,
				new ArrayList(), null, " ORDER BY O.OFE_SEC");
	}

	/** Ofertas en gestion con difusion estatal o EURES vigente. */
	public ArrayList getOfertasDifusionEuresEstatales(InterfaceSesionUsuario iiu) throws DatosException {
		// Ends are compared with the start of today, so a period ending at any time today still
		// counts.
		return consulta(iiu, "*", OFERTAS, EN_GESTION
				+ " AND ((O.OFE_DIF_EST_FEC_INI <= SYSDATE AND O.OFE_DIF_EST_FEC_LIM >= TRUNC(SYSDATE))"
				+ " OR (O.OFE_EUR_FEC_REG <= SYSDATE AND O.OFE_EUR_FEC_FIN >= TRUNC(SYSDATE)))", new ArrayList(), null, "");
	}

	/** Entidades con las que la oferta comparte la gestion, por su oferta o sus gestiones compartidas. */
	public List getEtgGestionCompartida(InterfaceSesionUsuario iiu, InfoOfe infoOfe) throws DatosException {
		List param = new ArrayList();
		String condicion;
		// An offer id takes precedence over the list of gestiones.
		if (infoOfe.get("CAM_OFE_IDE_OFE_BDA") != null) {
			condicion = "G.OFE_SEC = ?";
			param.add(infoOfe.get("CAM_OFE_IDE_OFE_BDA"));
		} else {
			List gestiones = (List) infoOfe.get("AGR_OFE_DAT_GES_COM");
			// With neither an id nor gestiones, there is nothing to share with.
			if (gestiones == null || gestiones.isEmpty())
				return new ArrayList();
			condicion = "1 = 1" + en("G.OGC_ID", valores(gestiones, "CAM_OFE_ID_GES_COM"), param);
		}
		// Only the entity ids are returned, one per entity.
		return valores(consulta(iiu, "DISTINCT E.ETG_ID ETG", GESTION_COMPARTIDA, condicion + " AND" + COMPARTIDA, param,
				null, ""), "ETG");
	}

	/**
	 * Campos que se difunden con el tipo de difusion, vigentes desde fechaInicio hasta fechaFinal,
	 * en el orden de la difusion.
	 */
	public ArrayList getRelacionCampos(InterfaceSesionUsuario iiu, String tipoDifusion, String fechaInicio,
			String fechaFinal) throws DatosException {
		List param = new ArrayList();
		param.add(tipoDifusion);
		// The start of validity must be on or before fechaInicio and the end on or after
		// fechaFinal, so a field must be valid over the whole range. A null end of validity is
		// open; a null date drops its bound.
		String condicion = "CCAA_ORTC_TIP_DIF = ?" + fecha("TRUNC(CCAA_ORTC_FEC_INI_VIG) <= ?", fechaInicio, param)
				+ fecha("(CCAA_ORTC_FEC_FIN_VIG IS NULL OR TRUNC(CCAA_ORTC_FEC_FIN_VIG) >= ?)", fechaFinal, param);
		// Renamed so the rows carry CAM_ID and CCAA_ORTC_LIT.
		List filas = consulta(iiu, "CAM_ID_RELA CAM_ID, CCAA_ORTC_LIT_RELA CCAA_ORTC_LIT, ORD_CAMP_TEXT_DIFU",
				"API_OFER_RELA_TIPO_DIFU_CAMP", condicion, param, null, " ORDER BY ORD_CAMP_TEXT_DIFU");
		ArrayList res = new ArrayList();
		for (int i = 0; i < filas.size(); i++) {
			InfoGrupoDatoDifusion grupoDato = new InfoGrupoDatoDifusion(iiu);
			grupoDato.putAll((Map) filas.get(i));
			res.add(grupoDato);
		}
		return res;
	}

	public ArrayList getRelacionTipoDifusionCampo(InterfaceSesionUsuario iiu, ArrayList tipoDifusiones)
			throws DatosException {
		Connection con = null;
		try {
			con = getConnection(iiu);
			return getRelacionTipoDifusionCampo(con, iiu, tipoDifusiones);
		} finally {
			util.closeConnection(con, iiu);
		}
	}

	/** Configuracion de campos de los tipos de difusion dados (todos si es nula). */
	public ArrayList getRelacionTipoDifusionCampo(Connection con, InterfaceSesionUsuario iiu, ArrayList tipoDifusiones)
			throws DatosException {
		List param = new ArrayList();
		// A null or empty list of types returns every type.
		return consulta(con, "*", "API_OFER_RELA_TIPO_DIFU_CAMP", "1 = 1" + en("CCAA_ORTC_TIP_DIF", tipoDifusiones, param),
				param, null, " ORDER BY CCAA_ORTC_TIP_DIF, ORD_CAMP_TEXT_DIFU");
	}

	// PLANTILLAS

	public List getPlantillasOferta(InterfaceSesionUsuario iiu, Map criterios) throws DatosException {
		return getPlantillasOferta(iiu, criterios, false);
	}

	public List getPlantillasOfertaVigentes(InterfaceSesionUsuario iiu, Map criterios) throws DatosException {
		return getPlantillasOferta(iiu, criterios, true);
	}

	private List getPlantillasOferta(InterfaceSesionUsuario iiu, Map criterios, boolean vigentes) throws DatosException {
		Connection con = null;
		try {
			con = getConnection(iiu);
			return getPlantillasOferta(con, criterios, vigentes);
		} finally {
			util.closeConnection(con, iiu);
		}
	}

	/** Plantillas que cumplen los criterios; con vigentes, solo las que estan en vigor hoy. */
	public List getPlantillasOferta(Connection con, Map criterios, boolean vigentes) throws DatosException {
		// The start is compared with the current date and time, and the end with the start of
		// today, so a template ending today is still in force.
		String condicion = vigentes ? "PLA_FEC_INI <= SYSDATE AND (PLA_FEC_FIN IS NULL OR PLA_FEC_FIN >= TRUNC(SYSDATE))"
				: "1 = 1";
		return consulta(con, "PLA_COD, PLA_DES, PLA_FEC_INI, PLA_FEC_FIN, AUD_FEC, ETG_ID, PLA_ID", "API_OFER_PLAN_INT",
				condicion, new ArrayList(), criterios, " ORDER BY PLA_COD");
	}

	// AUXILIARES

	/**
	 * Ejecuta "SELECT campos FROM vista WHERE condicion" (valores en param) y despues resto, con una
	 * condicion mas por cada criterio cuya clave es la de una columna de la vista (por hmview2id, o
	 * su nombre si no esta): un valor o una lista de valores; las fechas se comparan por dia.
	 */
	private ArrayList consulta(Connection con, String campos, String vista, String condicion, List param, Map criterios,
			String resto) throws DatosException {
		// Only values travel as markers. param must already hold the condition's values in order,
		// because the criteria values are appended after them.
		StringBuffer sql = new StringBuffer("SELECT " + campos + " FROM " + vista + " WHERE " + condicion);
		PreparedStatement ps = null;
		try {
			if (criterios != null) {
				// Prepared only to read the view's columns and types; it is never executed.
				ps = con.prepareStatement("SELECT * FROM " + vista);
				ResultSetMetaData md = ps.getMetaData();
				for (int i = 1; i <= md.getColumnCount(); i++) {
					String columna = md.getColumnName(i);
					// Criteria are looked up under the key hmview2id gives the column, or else its
					// name: the same keys the rows come back under.
					Object valor = criterios.get(hmview2id.containsKey(columna) ? hmview2id.get(columna) : columna);
					// A null or "" criterion does not filter, and neither does an empty list,
					// since en then adds nothing.
					if (valor == null || "".equals(valor))
						continue;
					// A single value becomes an IN with one marker.
					List valores = valor instanceof List ? (List) valor : Collections.singletonList(valor);
					// Dates compare by day: the column is truncated and each value is cut to the
					// start of its day.
					if (md.getColumnType(i) == Types.DATE || md.getColumnType(i) == Types.TIMESTAMP) {
						columna = "TRUNC(" + columna + ")";
						valores = fechas(valores);
					}
					sql.append(en(columna, valores, param));
				}
			}
		} catch (SQLException sqle) {
			tratarErroresSQL(this, sqle);
		} finally {
			closePreparedStatement(ps);
		}
		// resto goes after every criterion, because GROUP BY or ORDER BY must follow the whole
		// WHERE.
		sql.append(resto);
		if (logger.isDebugEnabled())
			logger.debug(" La query es: " + sql + " - " + param);
		return consultaGenerica(con, sql.toString(), param);
	}

	/** La misma consulta en una conexion propia. */
	private ArrayList consulta(InterfaceSesionUsuario iiu, String campos, String vista, String condicion, List param,
			Map criterios, String resto) throws DatosException {
		Connection con = null;
		try {
			con = getConnection(iiu);
			return consulta(con, campos, vista, condicion, param, criterios, resto);
		} finally {
			util.closeConnection(con, iiu);
		}
	}

	/** Solo las ofertas de las entidades del ambito del usuario para modulo y proceso, si se dan. */
	private String ambito(InterfaceSesionUsuario iiu, String modulo, String proceso, List param) {
		// Without both modulo and proceso, no ambito filter is applied.
		if (modulo == null || proceso == null)
			return "";
		List entidades = iiu.getEntidadesSegunAmbito(modulo, proceso);
		// An empty ambito matches no offer, rather than every offer.
		return entidades == null || entidades.isEmpty() ? " AND 1 = 0" : en("O.CCAA_OFE_ETG_GES", entidades, param);
	}

	/** " AND columna IN (?, ...)" con los valores en param; nada si no hay valores. */
	private String en(String columna, List valores, List param) {
		// With no values nothing is added, so an empty list means no filter. Callers that need
		// "none" check for it first.
		if (valores == null || valores.isEmpty())
			return "";
		StringBuffer sql = new StringBuffer(" AND " + columna + " IN (");
		for (int i = 0; i < valores.size(); i++) {
			// Three values give " AND col IN (?, ?, ?)", with the values appended to param in the
			// same order.
			sql.append(i == 0 ? "?" : ", ?");
			param.add(valores.get(i));
		}
		return sql.append(")").toString();
	}

	/** " AND condicion" con el dia de la fecha en param; nada si no hay fecha. */
	private String fecha(String condicion, String texto, List param) throws DatosException {
		if (texto == null)
			return "";
		// A text in any Fecha form becomes the timestamp of midnight at the start of its day.
		param.addAll(fechas(Collections.singletonList(texto)));
		return " AND " + condicion;
	}

	/** Cada texto de fecha como el Timestamp del comienzo de su dia. */
	private List fechas(List textos) throws DatosException {
		List res = new ArrayList();
		try {
			// Read in any form, cut to its short text and read again, which drops the time;
			// fecha2Timestamp then clears the milliseconds.
			for (int i = 0; i < textos.size(); i++)
				res.add(new Fecha(new Fecha((String) textos.get(i)).getFechaCorta()).fecha2Timestamp());
		} catch (FechaException fe) {
			logger.error("fechas", fe);
			// One bad text fails the whole list. The caller only gets this general text; the
			// detail is in the log.
			throw new DatosException("ERROR GENERAL DATOS");
		}
		return res;
	}

	/** El valor de clave de cada fila de la lista; null si no hay lista. */
	private List valores(List filas, String clave) {
		if (filas == null)
			return null;
		List res = new ArrayList();
		// Rows without the key give a null entry.
		for (int i = 0; i < filas.size(); i++)
			res.add(((Map) filas.get(i)).get(clave));
		return res;
	}

	/** El NUM de la primera fila. */
	private Integer numero(List filas) {
		// NUM comes back as text, so it is parsed here. COUNT always returns one row.
		return Integer.valueOf((String) ((Map) filas.get(0)).get("NUM"));
	}
}
