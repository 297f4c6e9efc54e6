package net.zenremex.oferta.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import net.obj.InfoCritOrde;
import net.obj.InfoGestionCompartida;
import net.obj.InfoGestionCompartidaETG;
import net.obj.InfoOfe;

import org.apache.log4j.Logger;

/**
 * Converts offer data between InfoOfe objects and plain HashMap/ArrayList rows, in both
 * directions. Each set method also adds a section code to the indi set when a row's CAM_ESTADO is
 * not "0". Because indi is a Set, a code is kept only once, however many rows add it.
 */
public class Transform {

	static Logger logger = Logger.getLogger(Transform.class.getName());

	/***************************************************************************************************/
	/*                                                                                                 */
	/*   Transformación de objetos                                                                     */
	/*                                                                                                 */
	/***************************************************************************************************/

	/**
	 * Función para cambiar el formato de tabla a indices en la lista de
	 * criterios de selección
	 *
	 * @param infoOfe
	 * @param criterios
	 * @param indi
	 * @return
	 */
	public ArrayList setCriteriosSeleccion(InfoOfe infoOfe, ArrayList criterios, Set indi) {
		// Rows are appended to the caller's criterios list, and that same list is returned. If
		// AGR_OFER_CRIT_SELE is missing or empty, the list comes back unchanged.
		ArrayList alaux = (ArrayList) infoOfe.get("AGR_OFER_CRIT_SELE");
		if (alaux != null && alaux.size() > 0) {
			for (int i = 0; i < alaux.size(); i++) {
				// HashMap.clone is a shallow copy, so puts on the copy leave the source row alone
				// but nested values stay shared. Every row must carry CAM_ESTADO, or the check
				// below throws NullPointerException.
				HashMap hmaux = (HashMap) ((HashMap) alaux.get(i)).clone();
				// Comprobamos si está eliminado lógicamente
				if (!hmaux.get("CAM_ESTADO").equals("0")) {
					indi.add("SICAS_20");
				}
				criterios.add(hmaux);
			}
		}
		return criterios;
	}

	/**
	 * Función para pasar el objeto de InfoCritOrde en un hashMap
	 *
	 * @param infoOfe
	 * @param indi
	 * @return
	 */
	public HashMap setCriteriosOrdenacion(InfoOfe infoOfe, Set indi) {
		// Returns null, not an empty map, when ORDENACION is missing or empty. Callers must handle
		// that null.
		InfoCritOrde infoCrit = (InfoCritOrde) infoOfe.get("ORDENACION");
		HashMap hmaux = null;
		if (infoCrit != null && infoCrit.size() > 0) {
			hmaux = new HashMap();
			hmaux.put("CAM_OCRO_OCO_ACT_AMB_BUS", infoCrit.get("CAM_OCRO_OCO_ACT_AMB_BUS"));
			hmaux.put("CAM_OCRO_OCO_ACT_AMB_GEO", infoCrit.get("CAM_OCRO_OCO_ACT_AMB_GEO"));
			hmaux.put("CAM_OCRO_OCO_ACT_BLQ", infoCrit.get("CAM_OCRO_OCO_ACT_BLQ"));
			hmaux.put("CAM_OCRO_OCO_ACT_COL", infoCrit.get("CAM_OCRO_OCO_ACT_COL"));
			hmaux.put("CAM_OCRO_OCO_ACT_IDI", infoCrit.get("CAM_OCRO_OCO_ACT_IDI"));
			hmaux.put("CAM_OCRO_OCO_ACT_OCU", infoCrit.get("CAM_OCRO_OCO_ACT_OCU"));
			hmaux.put("CAM_OCRO_OCO_ACT_PRO_COL", infoCrit.get("CAM_OCRO_OCO_ACT_PRO_COL"));
			hmaux.put("CAM_OCRO_OCO_AMB_BUS", infoCrit.get("CAM_OCRO_OCO_AMB_BUS"));
			hmaux.put("CAM_OCRO_OCO_AMB_GEO", infoCrit.get("CAM_OCRO_OCO_AMB_GEO"));
			hmaux.put("CAM_OCRO_OCO_BLQ", infoCrit.get("CAM_OCRO_OCO_BLQ"));
			hmaux.put("CAM_OCRO_OCO_COL", infoCrit.get("CAM_OCRO_OCO_COL"));
			hmaux.put("CAM_OCRO_OCO_FEC_INS", infoCrit.get("CAM_OCRO_OCO_FEC_INS"));
			hmaux.put("CAM_OCRO_OCO_FEC_SOL", infoCrit.get("CAM_OCRO_OCO_FEC_SOL"));
			hmaux.put("CAM_OCRO_OCO_IDI", infoCrit.get("CAM_OCRO_OCO_IDI"));
			hmaux.put("CAM_OCRO_OCO_NUM_INI_COL", infoCrit.get("CAM_OCRO_OCO_NUM_INI_COL"));
			hmaux.put("CAM_OCRO_OCO_OCU", infoCrit.get("CAM_OCRO_OCO_OCU"));
			hmaux.put("CAM_OCRO_OCO_PERM_DSM", infoCrit.get("CAM_OCRO_OCO_PERM_DSM"));
			hmaux.put("CAM_OCRO_OCO_PORC_COL", infoCrit.get("CAM_OCRO_OCO_PORC_COL"));
			hmaux.put("CAM_OCRO_OCO_TIEM_CAND", infoCrit.get("CAM_OCRO_OCO_TIEM_CAND"));
			hmaux.put("CAM_OCRO_OCO_TIEM_DSM", infoCrit.get("CAM_OCRO_OCO_TIEM_DSM"));
			// CAM_ESTADO is fixed to "3" here rather than read from infoCrit. So the check below
			// adds SICAS_19 whenever this branch runs.
			hmaux.put("CAM_ESTADO", "3");
			hmaux.put("CAM_OCRO_OCO_ACT_FOR_REQ_SER", infoCrit.get("CAM_OCRO_OCO_ACT_FOR_REQ_SER"));
			hmaux.put("CAM_OCRO_OCO_FOR_REQ_SER", infoCrit.get("CAM_OCRO_OCO_FOR_REQ_SER"));
			hmaux.put("CAM_OCRO_OCO_FEC_OFRE", infoCrit.get("CAM_OCRO_OCO_FEC_OFRE"));
			// The nested lists are stored under CRIT_ORDE_COLE and CRIT_ORDE_COLE_PRIO, which are
			// the keys getCriteriosOrdenacion reads back. Either may be null when its source list
			// is missing or empty.
			hmaux.put("CRIT_ORDE_COLE", this.setCriteriosOrdenacionColectivos(infoCrit, indi));
			hmaux.put("CRIT_ORDE_COLE_PRIO", this.setCriteriosOrdenacionColectivosPrioritarios(infoCrit, indi));
			// Comprobamos si está eliminado lógicamente
			if (!hmaux.get("CAM_ESTADO").equals("0")) {
				indi.add("SICAS_19");
			}
		}
		return hmaux;
	}

	/**
	 * Función que transforma la lista de criterios de ordenación colectivos
	 * de un objeto InfoCritOrde en un ArrayList de hashMaps
	 *
	 * @param infoCrit
	 * @param indi
	 * @return
	 */
	public ArrayList setCriteriosOrdenacionColectivos(InfoCritOrde infoCrit, Set indi) {
		// Returns null for a missing or empty AGR_OFER_CRIT_ORDE_COLE. Each copied row gets
		// CAM_ESTADO "3" whatever its source value, so any non-empty list adds SICAS_19.
		ArrayList alaux = (ArrayList) infoCrit.get("AGR_OFER_CRIT_ORDE_COLE");
		ArrayList criterios = null;
		if (alaux != null && alaux.size() > 0) {
			criterios = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				HashMap hmaux = (HashMap) ((HashMap) alaux.get(i)).clone();
				hmaux.put("CAM_ESTADO", "3");
				if (!hmaux.get("CAM_ESTADO").equals("0")) {
					indi.add("SICAS_19");
				}
				criterios.add(hmaux);
			}
		}
		return criterios;
	}

	/**
	 * Función que transforma la lista de criterios de ordenación colectivos
	 * prioritarios de un objeto InfoCritOrde en un ArrayList de hashMaps
	 *
	 * @param infoCrit
	 * @param indi
	 * @return
	 */
	public ArrayList setCriteriosOrdenacionColectivosPrioritarios(InfoCritOrde infoCrit, Set indi) {
		// Same rules as the collective list, applied to AGR_OFER_CRIT_ORDE_COLE_PRIO.
		ArrayList alaux = (ArrayList) infoCrit.get("AGR_OFER_CRIT_ORDE_COLE_PRIO");
		ArrayList criterios = null;
		if (alaux != null && alaux.size() > 0) {
			criterios = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				HashMap hmaux = (HashMap) ((HashMap) alaux.get(i)).clone();
				hmaux.put("CAM_ESTADO", "3");
				if (!hmaux.get("CAM_ESTADO").equals("0")) {
					indi.add("SICAS_19");
				}
				criterios.add(hmaux);
			}
		}
		return criterios;
	}

	/**
	 * Función que obtiene los criterios de ordenacion de la oferta
	 *
	 * @param criteriosOrdenacion
	 * @param infoOfe
	 * @return
	 */
	public InfoOfe getCriteriosOrdenacion(HashMap criteriosOrdenacion, InfoOfe infoOfe) {
		// Rebuilds the InfoCritOrde from the flat map produced by setCriteriosOrdenacion and
		// stores it under ORDENACION. A null map leaves infoOfe untouched. CAM_ESTADO is not
		// copied back.
		InfoCritOrde infoCritOrde = null;
		if (criteriosOrdenacion != null) {
			infoCritOrde = new InfoCritOrde();
			if(logger.isDebugEnabled()){
				logger.debug(" Dentro del trasform :"+criteriosOrdenacion);
			}
			infoCritOrde.put("CAM_OCRO_OCO_ACT_AMB_BUS", criteriosOrdenacion.get("CAM_OCRO_OCO_ACT_AMB_BUS"));
			infoCritOrde.put("CAM_OCRO_OCO_ACT_AMB_GEO", criteriosOrdenacion.get("CAM_OCRO_OCO_ACT_AMB_GEO"));
			infoCritOrde.put("CAM_OCRO_OCO_ACT_BLQ", criteriosOrdenacion.get("CAM_OCRO_OCO_ACT_BLQ"));
			infoCritOrde.put("CAM_OCRO_OCO_ACT_COL", criteriosOrdenacion.get("CAM_OCRO_OCO_ACT_COL"));
			infoCritOrde.put("CAM_OCRO_OCO_ACT_IDI", criteriosOrdenacion.get("CAM_OCRO_OCO_ACT_IDI"));
			infoCritOrde.put("CAM_OCRO_OCO_ACT_OCU", criteriosOrdenacion.get("CAM_OCRO_OCO_ACT_OCU"));
			infoCritOrde.put("CAM_OCRO_OCO_ACT_PRO_COL", criteriosOrdenacion.get("CAM_OCRO_OCO_ACT_PRO_COL"));
			infoCritOrde.put("CAM_OCRO_OCO_AMB_BUS", criteriosOrdenacion.get("CAM_OCRO_OCO_AMB_BUS"));
			infoCritOrde.put("CAM_OCRO_OCO_AMB_GEO", criteriosOrdenacion.get("CAM_OCRO_OCO_AMB_GEO"));
			infoCritOrde.put("CAM_OCRO_OCO_BLQ", criteriosOrdenacion.get("CAM_OCRO_OCO_BLQ"));
			infoCritOrde.put("CAM_OCRO_OCO_COL", criteriosOrdenacion.get("CAM_OCRO_OCO_COL"));
			infoCritOrde.put("CAM_OCRO_OCO_FEC_INS", criteriosOrdenacion.get("CAM_OCRO_OCO_FEC_INS"));
			infoCritOrde.put("CAM_OCRO_OCO_FEC_SOL", criteriosOrdenacion.get("CAM_OCRO_OCO_FEC_SOL"));
			infoCritOrde.put("CAM_OCRO_OCO_IDI", criteriosOrdenacion.get("CAM_OCRO_OCO_IDI"));
			infoCritOrde.put("CAM_OCRO_OCO_NUM_INI_COL", criteriosOrdenacion.get("CAM_OCRO_OCO_NUM_INI_COL"));
			infoCritOrde.put("CAM_OCRO_OCO_OCU", criteriosOrdenacion.get("CAM_OCRO_OCO_OCU"));
			infoCritOrde.put("CAM_OCRO_OCO_PERM_DSM", criteriosOrdenacion.get("CAM_OCRO_OCO_PERM_DSM"));
			infoCritOrde.put("CAM_OCRO_OCO_PORC_COL", criteriosOrdenacion.get("CAM_OCRO_OCO_PORC_COL"));
			infoCritOrde.put("CAM_OCRO_OCO_TIEM_CAND", criteriosOrdenacion.get("CAM_OCRO_OCO_TIEM_CAND"));
			infoCritOrde.put("CAM_OCRO_OCO_TIEM_DSM", criteriosOrdenacion.get("CAM_OCRO_OCO_TIEM_DSM"));
			infoCritOrde.put("CAM_OCRO_OCO_ACT_FOR_REQ_SER", criteriosOrdenacion.get("CAM_OCRO_OCO_ACT_FOR_REQ_SER"));
			infoCritOrde.put("CAM_OCRO_OCO_FOR_REQ_SER", criteriosOrdenacion.get("CAM_OCRO_OCO_FOR_REQ_SER"));
			infoCritOrde.put("CAM_OCRO_OCO_FEC_OFRE", criteriosOrdenacion.get("CAM_OCRO_OCO_FEC_OFRE"));
			// The nested lists are renamed from CRIT_ORDE_COLE and CRIT_ORDE_COLE_PRIO back to
			// their AGR_OFER_ keys. A missing or empty list is stored as null.
			infoCritOrde.put("AGR_OFER_CRIT_ORDE_COLE", this.getCriteriosOrdenacionColectivos(criteriosOrdenacion));
			infoCritOrde.put("AGR_OFER_CRIT_ORDE_COLE_PRIO", this.getCriteriosOrdenacionColectivosPrioritarios(criteriosOrdenacion));
			infoOfe.put("ORDENACION", infoCritOrde);
		}
		return infoOfe;
	}

	/**
	 * Función que obtiene los criterios de ordenación colectivos de una lista
	 * de criterios
	 *
	 * @param criteriosOrdenacion
	 * @return
	 */
	private ArrayList getCriteriosOrdenacionColectivos(HashMap criteriosOrdenacion) {
		// Rows are shallow-copied, so the returned list shares no row maps with the input. The
		// result is null when the source list is missing or empty.
		ArrayList alres = null;
		ArrayList alaux = (ArrayList) criteriosOrdenacion.get("CRIT_ORDE_COLE");
		if (alaux != null && alaux.size() > 0) {
			alres = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				HashMap hmaux = (HashMap) ((HashMap) alaux.get(i)).clone();
				alres.add(hmaux);
			}
		}
		return alres;
	}

	/**
	 * Función que obtiene los criterios de ordenación colectivos prioritarios
	 * de una lista de criterios
	 *
	 * @param criteriosOrdenacion
	 * @return
	 */
	private ArrayList getCriteriosOrdenacionColectivosPrioritarios(HashMap criteriosOrdenacion) {
		ArrayList alres = null;
		ArrayList alaux = (ArrayList) criteriosOrdenacion.get("CRIT_ORDE_COLE_PRIO");
		if (alaux != null && alaux.size() > 0) {
			alres = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				HashMap hmaux = (HashMap) ((HashMap) alaux.get(i)).clone();
				alres.add(hmaux);
			}
		}
		return alres;
	}

	/**
	 * Función para cambiar el formato de tabla a indices para las gestiones
	 * compartidas de la oferta
	 *
	 * @param infoOfe
	 * @param indi
	 * @return
	 */
	public ArrayList setGestionesCompartidas(InfoOfe infoOfe, Set indi) {
		// Returns null for a missing or empty AGR_OFE_DAT_GES_COM. Each InfoGestionCompartida
		// becomes a map holding its own fields plus six child lists, each null when empty. Every
		// parent must carry CAM_ESTADO, or the check below throws NullPointerException.
		ArrayList alaux = (ArrayList) infoOfe.get("AGR_OFE_DAT_GES_COM");
		ArrayList alres = null;
		InfoGestionCompartida infoGestion = null;
		HashMap hmaux = null;
		HashMap hmauxTemp = new HashMap();
		if (alaux != null && alaux.size() > 0) {
			alres = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				infoGestion = (InfoGestionCompartida) alaux.get(i);
				// hmauxTemp is never filled, so each clone starts as a new empty map.
				hmaux = (HashMap) hmauxTemp.clone();
				hmaux.put("CAM_OFE_ID_GES_COM", infoGestion.get("CAM_OFE_ID_GES_COM"));
				hmaux.put("CAM_OFE_AMB_GES_COM", infoGestion.get("CAM_OFE_AMB_GES_COM"));
				hmaux.put("CAM_OFE_CAR_PRE_GES_COM", infoGestion.get("CAM_OFE_CAR_PRE_GES_COM"));
				hmaux.put("CAM_OFE_COM_CIT", infoGestion.get("CAM_OFE_COM_CIT"));
				hmaux.put("CAM_OFE_INS_GES", infoGestion.get("CAM_OFE_INS_GES"));
				hmaux.put("CAM_ESTADO", infoGestion.get("CAM_ESTADO"));
				// Child lists are converted before the parent's state is checked. So a child row
				// not in state "0" adds SICAS_22 even when its parent is in state "0".
				hmaux.put("GEST_COMP_TIPO_CENT", this.setGestionesCompartidasTipoCentros(infoGestion, indi));
				hmaux.put("GEST_COMP_ENTI_GEST", this.setGestionesCompartidasEntidadesGestoras(infoGestion, indi));
				hmaux.put("GEST_COMP_PROV", this.setGestionesCompartidasProvincias(infoGestion, indi));
				hmaux.put("GEST_COMP_SUPR", this.setGestionesCompartidasSupramunicipales(infoGestion, indi));
				hmaux.put("GEST_COMP_MUNI", this.setGestionesCompartidasMunicipios(infoGestion, indi));
				hmaux.put("GEST_COMP_ISLA", this.setGestionesCompartidasIslas(infoGestion, indi));
				// Comprobamos si está eliminado lógicamente
				if (!hmaux.get("CAM_ESTADO").equals("0")) {
					indi.add("SICAS_22");
				}
				alres.add(hmaux);
			}
		}
		return alres;
	}

	/**
	 * Función para cambiar el formato de tabla a indices para los tipos de
	 * centro de las gestiones compartidas
	 *
	 * @param infoGestion
	 * @param indi
	 * @return
	 */
	public ArrayList setGestionesCompartidasTipoCentros(InfoGestionCompartida infoGestion, Set indi) {
		// All child converters share one shape. They return null for a missing or empty list and
		// shallow-copy each row. They add SICAS_22 for any row not in state "0", and every row
		// must carry CAM_ESTADO.
		ArrayList alaux = (ArrayList) infoGestion.get("AGR_OFE_TIP_CEN_GES_COM");
		ArrayList alres = null;
		if (alaux != null && alaux.size() > 0) {
			alres = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				HashMap hmaux = (HashMap) ((HashMap) alaux.get(i)).clone();
				// Comprobamos si está eliminado lógicamente
				if (!hmaux.get("CAM_ESTADO").equals("0")) {
					indi.add("SICAS_22");
				}
				alres.add(hmaux);
			}
		}
		return alres;
	}

	/**
	 * Función para cambiar el formato de tabla a indices para las entidades
	 * gestoras de las gestiones compartidas
	 *
	 * @param infoGestion
	 * @param indi
	 * @return
	 */
	public ArrayList setGestionesCompartidasEntidadesGestoras(InfoGestionCompartida infoGestion, Set indi) {
		// Here the rows are InfoGestionCompartidaETG objects rather than maps. Only
		// CAM_OFE_ENT_GES_GES_COM and CAM_ESTADO are kept; any other field is dropped.
		ArrayList alaux = (ArrayList) infoGestion.get("AGR_OFE_ENT_GES_GES_COM");
		ArrayList alres = null;
		InfoGestionCompartidaETG infoETG = null;
		if (alaux != null && alaux.size() > 0) {
			alres = new ArrayList();
			// si tenemos un array con info rellena e insertara en el array de
			// respuesta
			HashMap hmauxTemp = new HashMap();
			for (int i = 0; i < alaux.size(); i++) {
				infoETG = (InfoGestionCompartidaETG) alaux.get(i);
				// hmauxTemp stays empty, so each row starts from a new map.
				HashMap hmaux = (HashMap) hmauxTemp.clone();
				hmaux.put("CAM_OFE_ENT_GES_GES_COM", infoETG.get("CAM_OFE_ENT_GES_GES_COM"));
				hmaux.put("CAM_ESTADO", infoETG.get("CAM_ESTADO"));
				// Comprobamos si está eliminado lógicamente
				if (!hmaux.get("CAM_ESTADO").equals("0")) {
					indi.add("SICAS_22");
				}
				alres.add(hmaux);
			}
		}
		return alres;
	}

	/**
	 * Función para cambiar el formato de tabla a indices para las provincias
	 * de las gestiones compartidas
	 *
	 * @param infoGestion
	 * @param indi
	 * @return
	 */
	public ArrayList setGestionesCompartidasProvincias(InfoGestionCompartida infoGestion, Set indi) {
		ArrayList alaux = (ArrayList) infoGestion.get("AGR_OFE_PRO_GES_COM");
		ArrayList alres = null;
		if (alaux != null && alaux.size() > 0) {
			alres = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				HashMap hmaux = (HashMap) ((HashMap) alaux.get(i)).clone();
				// Comprobamos si está eliminado lógicamente
				if (!hmaux.get("CAM_ESTADO").equals("0")) {
					indi.add("SICAS_22");
				}
				alres.add(hmaux);
			}
		}
		return alres;
	}

	/**
	 * Función para cambiar el formato de tabla a indices para los municipios
	 * de las gestiones compartidas
	 *
	 * @param infoGestion
	 * @param indi
	 * @return
	 */
	public ArrayList setGestionesCompartidasMunicipios(InfoGestionCompartida infoGestion, Set indi) {
		ArrayList alaux = (ArrayList) infoGestion.get("AGR_OFE_MUN_GES_COM");
		ArrayList alres = null;
		if (alaux != null && alaux.size() > 0) {
			alres = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				HashMap hmaux = (HashMap) ((HashMap) alaux.get(i)).clone();
				// Comprobamos si está eliminado lógicamente
				if (!hmaux.get("CAM_ESTADO").equals("0")) {
					indi.add("SICAS_22");
				}
				alres.add(hmaux);
			}
		}
		return alres;
	}

	/**
	 * Función para cambiar el formato de tabla a indices para los ámbitos
	 * supramunicipales de las gestiones compartidas
	 *
	 * @param infoGestion
	 * @param indi
	 * @return
	 */
	public ArrayList setGestionesCompartidasSupramunicipales(InfoGestionCompartida infoGestion, Set indi) {
		ArrayList alaux = (ArrayList) infoGestion.get("AGR_OFE_SPR_GES_COM");
		ArrayList alres = null;
		if (alaux != null && alaux.size() > 0) {
			alres = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				HashMap hmaux = (HashMap) ((HashMap) alaux.get(i)).clone();
				// Comprobamos si está eliminado lógicamente
				if (!hmaux.get("CAM_ESTADO").equals("0")) {
					indi.add("SICAS_22");
				}
				alres.add(hmaux);
			}
		}
		return alres;
	}

	/**
	 * Función para cambiar el formato de tabla a indices para las islas de las
	 * gestiones compartidas
	 *
	 * @param infoGestion
	 * @param indi
	 * @return
	 */
	public ArrayList setGestionesCompartidasIslas(InfoGestionCompartida infoGestion, Set indi) {
		ArrayList alaux = (ArrayList) infoGestion.get("AGR_OFE_ISL_GES_COM");
		ArrayList alres = null;
		if (alaux != null && alaux.size() > 0) {
			alres = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				HashMap hmaux = (HashMap) ((HashMap) alaux.get(i)).clone();
				// Comprobamos si está eliminado lógicamente
				if (!hmaux.get("CAM_ESTADO").equals("0")) {
					indi.add("SICAS_22");
				}
				alres.add(hmaux);
			}
		}
		return alres;
	}
}
