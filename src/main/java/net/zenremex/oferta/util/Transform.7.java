package net.zenremex.oferta.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import local.seguridad.InterfaceSesionUsuario;

import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.clases.fecha.FechaException;
import net.obj.InfoDifusionAutonomica;
import net.obj.InfoDifusionAutonomicaETG;
import net.obj.InfoGrupoDatoDifusion;
import net.obj.InfoOfe;

import org.apache.log4j.Logger;

/**
 * Converts autonomous diffusions between the InfoOfe object form and lists of HashMaps. The set
 * methods add "SICAS_21" to indi whenever any record or sub-record has a CAM_ESTADO other than
 * "0".
 */
public class Transform {
	static Logger logger = Logger.getLogger(Transform.class.getName());
	/**
	 * When true, getDifusionesAutonomicas checks the built diffusions against the session's value
	 * access scope before copying them into infoOfe.
	 */
	private boolean evaluaAAV = true;

	/**
	 * Toma la salida de los objetos InfoOfe e InfoDifusionAutonomica y actualiza
	 * en el ArrayList recibido las difusiones modificadas.
	 * 
	 * @param infoOfe
	 */
	@SuppressWarnings("unchecked")
	public ArrayList setDifusionesAutonomicasModificacion(ArrayList aldifusiones, InfoOfe infoOfe, Set indi) {
		// AGR_OFE_DAT_DIF_AUT must be present in infoOfe, since a null list throws
		// NullPointerException here.
		ArrayList alaux = (ArrayList) infoOfe.get("AGR_OFE_DAT_DIF_AUT");
		InfoDifusionAutonomica infoDifu = null;
		for(int j=0;j<alaux.size();j++){
			infoDifu = (InfoDifusionAutonomica) alaux.get(j);
			// Only records whose state is not "0" are merged, and the rest stay as they are in
			// aldifusiones. CAM_ESTADO must be non-null.
			if (!infoDifu.get("CAM_ESTADO").equals("0")) {
				String ident = (String) infoDifu.get("CAM_OFE_ID_DIF_AUT");
				// Busco esa difusión en aldifusiones
				HashMap hmaux = null;
				String identAntiguo = null;
				for(int i=0; i<aldifusiones.size();i++){
					hmaux = (HashMap) aldifusiones.get(i);
					identAntiguo = (String) hmaux.get("CAM_OFE_ID_DIF_AUT");
					// Every entry with this id is updated, because the loop does not stop at the
					// first match. A modified diffusion with no matching id is not added, and an
					// existing entry without an id throws NullPointerException.
					if(identAntiguo.equals(ident)){
						hmaux.put("CAM_OFE_ID_DIF_AUT", infoDifu.get("CAM_OFE_ID_DIF_AUT"));
						hmaux.put("CAM_OFE_FEC_INI_DIF_AUT", infoDifu.get("CAM_OFE_FEC_INI_DIF_AUT"));
						hmaux.put("CAM_OFE_FEC_FIN_DIF_AUT", infoDifu.get("CAM_OFE_FEC_FIN_DIF_AUT"));
						hmaux.put("CAM_OFE_MED_DIF_AUT", infoDifu.get("CAM_OFE_MED_DIF_AUT"));
						hmaux.put("CAM_OFE_MED_CON", infoDifu.get("CAM_OFE_MED_CON"));
						hmaux.put("CAM_OFE_CAR_PRE", infoDifu.get("CAM_OFE_CAR_PRE"));
						hmaux.put("CAM_OFE_GEN_TEX_DIF_AUT", infoDifu.get("CAM_OFE_GEN_TEX_DIF_AUT"));
						hmaux.put("CAM_OFE_COD_PLA", infoDifu.get("CAM_OFE_COD_PLA"));
						hmaux.put("CAM_OFE_GRU_PLA", infoDifu.get("CAM_OFE_GRU_PLA"));
						hmaux.put("CAM_OFE_TEX_LIB_DIF_AUT", infoDifu.get("CAM_OFE_TEX_LIB_DIF_AUT"));
						hmaux.put("CAM_OFE_OFE_REL_DIF_AUT", infoDifu.get("CAM_OFE_OFE_REL_DIF_AUT"));
						hmaux.put("CAM_ESTADO", infoDifu.get("CAM_ESTADO"));
						hmaux.put("DIFU_AUTO_TIPO_CENT", setDifusionesAutonomicasTipoCentros ((InfoDifusionAutonomica) infoDifu, indi));
						hmaux.put("DIFU_AUTO_ENTI_GEST", setDifusionesAutonomicasEntidadesGestoras((InfoDifusionAutonomica) infoDifu, indi));
						hmaux.put("DIFU_AUTO_PROV", setDifusionesAutonomicasProvincias((InfoDifusionAutonomica) infoDifu, indi));
						hmaux.put("DIFU_AUTO_SUPR", setDifusionesAutonomicasSupramunicipales((InfoDifusionAutonomica) infoDifu, indi));
						hmaux.put("DIFU_AUTO_MUNI", setDifusionesAutonomicasMunicipios((InfoDifusionAutonomica) infoDifu, indi));
						hmaux.put("DIFU_AUTO_GRUP_DATO", setDifusionesAutonomicasGrupoDatos((InfoDifusionAutonomica) infoDifu, indi));
						// The state was already checked as different from "0" before matching, so
						// a matched record always adds the marker.
						if (!hmaux.get("CAM_ESTADO").equals("0")) {
							indi.add("SICAS_21");
						}
					}
				}
			}
		}
		// The list passed in is updated in place and returned as the same object.
		return aldifusiones;
	}

	/**
	 * Toma la salida de los objetos InfoOfe e InfoDifusionAutonomica y vuelve a reconstruir
	 * un ArrayList como el que venía anteriormente.
	 * 
	 * @param infoOfe
	 */
	@SuppressWarnings("unchecked")
	public ArrayList setDifusionesAutonomicas(ArrayList aldifusiones, InfoOfe infoOfe, Set indi) {
		ArrayList alaux = (ArrayList) infoOfe.get("AGR_OFE_DAT_DIF_AUT");
		InfoDifusionAutonomica infoDifu = null;
		HashMap hmaux = null;
		HashMap hmauxTemp = new HashMap();
		// With no diffusions in infoOfe, aldifusiones is returned as given, which may be null.
		// Otherwise the new maps are appended after any existing entries, with no check for
		// duplicates.
		if (alaux != null && alaux.size() > 0) {
			// Inicializar
			if (aldifusiones == null) {
				aldifusiones = new ArrayList();
			}
			for (int i = 0; i < alaux.size(); i++) {
				infoDifu = (InfoDifusionAutonomica) alaux.get(i);
				// Cloning the empty template gives each diffusion its own map.
				hmaux = (HashMap) hmauxTemp.clone();
				hmaux.put("CAM_OFE_ID_DIF_AUT", infoDifu.get("CAM_OFE_ID_DIF_AUT"));
				hmaux.put("CAM_OFE_FEC_INI_DIF_AUT", infoDifu.get("CAM_OFE_FEC_INI_DIF_AUT"));
				hmaux.put("CAM_OFE_FEC_FIN_DIF_AUT", infoDifu.get("CAM_OFE_FEC_FIN_DIF_AUT"));
				hmaux.put("CAM_OFE_MED_DIF_AUT", infoDifu.get("CAM_OFE_MED_DIF_AUT"));
				hmaux.put("CAM_OFE_MED_CON", infoDifu.get("CAM_OFE_MED_CON"));
				hmaux.put("CAM_OFE_CAR_PRE", infoDifu.get("CAM_OFE_CAR_PRE"));
				hmaux.put("CAM_OFE_GEN_TEX_DIF_AUT", infoDifu.get("CAM_OFE_GEN_TEX_DIF_AUT"));
				hmaux.put("CAM_OFE_COD_PLA", infoDifu.get("CAM_OFE_COD_PLA"));
				hmaux.put("CAM_OFE_GRU_PLA", infoDifu.get("CAM_OFE_GRU_PLA"));
				hmaux.put("CAM_OFE_TEX_LIB_DIF_AUT", infoDifu.get("CAM_OFE_TEX_LIB_DIF_AUT"));
				hmaux.put("CAM_OFE_OFE_REL_DIF_AUT", infoDifu.get("CAM_OFE_OFE_REL_DIF_AUT"));
				hmaux.put("CAM_ESTADO", infoDifu.get("CAM_ESTADO"));
				hmaux.put("DIFU_AUTO_TIPO_CENT", setDifusionesAutonomicasTipoCentros (infoDifu, indi));
				hmaux.put("DIFU_AUTO_ENTI_GEST", setDifusionesAutonomicasEntidadesGestoras(infoDifu, indi));
				hmaux.put("DIFU_AUTO_PROV", setDifusionesAutonomicasProvincias(infoDifu, indi));
				hmaux.put("DIFU_AUTO_SUPR", setDifusionesAutonomicasSupramunicipales(infoDifu, indi));
				hmaux.put("DIFU_AUTO_MUNI", setDifusionesAutonomicasMunicipios(infoDifu, indi));
				hmaux.put("DIFU_AUTO_GRUP_DATO", setDifusionesAutonomicasGrupoDatos(infoDifu, indi));
				// CAM_ESTADO must be non-null here.
				if (!hmaux.get("CAM_ESTADO").equals("0")) {
					indi.add("SICAS_21");
				}
				aldifusiones.add(hmaux);
			}
		}
		return aldifusiones;
	}

	/**
	 * Each sub-map is copied shallowly, so its values are shared with infoDifu. The method returns
	 * null rather than an empty list when there is nothing to copy, and the province, municipality
	 * and supramunicipal methods behave the same way.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList setDifusionesAutonomicasTipoCentros(InfoDifusionAutonomica infoDifu, Set indi) {
		ArrayList alaux = (ArrayList) infoDifu.get("AGR_OFE_TIP_CEN_DIF_AUT");
		ArrayList alres = null;
		if (alaux != null && alaux.size() > 0) {
			// Inicializar
			alres = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				HashMap hmaux = (HashMap) ((HashMap) alaux.get(i)).clone();
				if (!hmaux.get("CAM_ESTADO").equals("0")) {
					indi.add("SICAS_21");
				}
				alres.add(hmaux);
			}
		}
		return alres;
	}

	/**
	 * Only the managing entity and the state are carried over from each InfoDifusionAutonomicaETG.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList setDifusionesAutonomicasEntidadesGestoras(InfoDifusionAutonomica infoDifu, Set indi) {
		ArrayList alaux = (ArrayList) infoDifu.get("AGR_OFE_ENT_GES_DIF_AUT");
		ArrayList alres = null;
		HashMap hmauxTemp = new HashMap();
		InfoDifusionAutonomicaETG infoETG = null;
		if (alaux != null && alaux.size() > 0) {
			// Inicializar
			alres = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				infoETG = (InfoDifusionAutonomicaETG) alaux.get(i);
				HashMap hmaux = (HashMap) hmauxTemp.clone();
				hmaux.put("CAM_OFE_ENT_GES_DIF", infoETG.get("CAM_OFE_ENT_GES_DIF"));
				hmaux.put("CAM_ESTADO", infoETG.get("CAM_ESTADO"));
				if (!hmaux.get("CAM_ESTADO").equals("0")) {
					indi.add("SICAS_21");
				}
				alres.add(hmaux);
			}
		}
		return alres;
	}

	@SuppressWarnings("unchecked")
	public ArrayList setDifusionesAutonomicasProvincias(InfoDifusionAutonomica infoDifu, Set indi) {
		ArrayList alaux = (ArrayList) infoDifu.get("AGR_OFE_PRO_DIF_AUT");
		ArrayList alres = null;
		if (alaux != null && alaux.size() > 0) {
			// Inicializar
			alres = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				HashMap hmaux = (HashMap) ((HashMap) alaux.get(i)).clone();
				if (!hmaux.get("CAM_ESTADO").equals("0")) {
					indi.add("SICAS_21");
				}
				alres.add(hmaux);
			}
		}
		return alres;
	}


	@SuppressWarnings("unchecked")
	public ArrayList setDifusionesAutonomicasMunicipios(InfoDifusionAutonomica infoDifu, Set indi) {
		ArrayList alaux = (ArrayList) infoDifu.get("AGR_OFE_MUN_DIF_AUT");
		ArrayList alres = null;
		if (alaux != null && alaux.size() > 0) {
			// Inicializar
			alres = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				HashMap hmaux = (HashMap) ((HashMap) alaux.get(i)).clone();
				if (!hmaux.get("CAM_ESTADO").equals("0")) {
					indi.add("SICAS_21");
				}
				alres.add(hmaux);
			}
		}
		return alres;
	}

	@SuppressWarnings("unchecked")
	public ArrayList setDifusionesAutonomicasSupramunicipales(InfoDifusionAutonomica infoDifu, Set indi) {
		ArrayList alaux = (ArrayList) infoDifu.get("AGR_OFE_SPR_DIF_AUT");
		ArrayList alres = null;
		if (alaux != null && alaux.size() > 0) {
			// Inicializar
			alres = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				HashMap hmaux = (HashMap) ((HashMap) alaux.get(i)).clone();
				if (!hmaux.get("CAM_ESTADO").equals("0")) {
					indi.add("SICAS_21");
				}
				alres.add(hmaux);
			}
		}
		return alres;
	}

	/**
	 * Each data group's value is either a String or an ArrayList, and a list is expanded into one
	 * map per element that repeats the field id, literal and state. For example, a group whose
	 * value holds three entries yields three maps. A null value throws NullPointerException.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList setDifusionesAutonomicasGrupoDatos(InfoDifusionAutonomica infoDifu, Set indi) {
		ArrayList alaux = (ArrayList) infoDifu.get("AGR_OFE_DAT_TEX_DIF_AUT");
		ArrayList alres = null;
		String camId = "";
		String literal = "";
		HashMap hmaux = null;
		InfoGrupoDatoDifusion infoGrupo = null;
		Object o = null;
		String estado = "";
		if (alaux != null && alaux.size() > 0) {
			// Inicializar
			alres = new ArrayList();
			HashMap hmauxTemp = new HashMap();
			for (int i = 0; i < alaux.size(); i++) {
				infoGrupo = (InfoGrupoDatoDifusion) alaux.get(i);
				camId = (String) infoGrupo.get("CAM_OFE_CAM_DIF_AUT");
				literal = (String) infoGrupo.get("CAM_OFE_LIT_DIF_AUT");
				o = infoGrupo.get("CAM_OFE_VAL_DIF_AUT");
				estado = (String) infoGrupo.get("CAM_ESTADO");
				if (o instanceof String) {
					hmaux = (HashMap) hmauxTemp.clone();
					hmaux.put("CAM_OFE_CAM_DIF_AUT", camId);
					hmaux.put("CAM_OFE_LIT_DIF_AUT", literal);
					hmaux.put("CAM_OFE_VAL_DIF_AUT", o);
					hmaux.put("CAM_ESTADO", estado);
					alres.add(hmaux);
				} else {
					for (int j = 0; j < ((ArrayList) o).size(); j++) {
						hmaux = (HashMap) hmauxTemp.clone();
						hmaux.put("CAM_OFE_CAM_DIF_AUT", camId);
						hmaux.put("CAM_OFE_LIT_DIF_AUT", literal);
						hmaux.put("CAM_OFE_VAL_DIF_AUT", ((ArrayList) o).get(j));
						hmaux.put("CAM_ESTADO", estado);
						alres.add(hmaux);
					}
				}
				// The marker is added once per group, not once per expanded row, and a group with
				// an empty value list still adds it. Only here is a null state tolerated.
				if (estado != null && !estado.equals("0")) {
					indi.add("SICAS_21");
				}
			}
		}
		return alres;
	}

	/**
	 * Toma el ArrayList de difusiones autonómicas y lo vuelca en el InfoOfe
	 * como objetos InfoDifusionAutonomica.
	 * 
	 * @param difusionesAutonomicas
	 * @param infoOfe
	 * @throws DatosException
	 */
	@SuppressWarnings("unchecked")
	public InfoOfe getDifusionesAutonomicas(InterfaceSesionUsuario iiu,
			ArrayList difusionesAutonomicas, InfoOfe infoOfe)
			throws DatosException {
		// With no date and no media given, every diffusion is copied without filtering.
		return this.getDifusionesAutonomicas(iiu, difusionesAutonomicas,
				infoOfe, null, null);
	}

	/**
	 * Toma el ArrayList de difusiones autonómicas y vuelca en el InfoOfe, como
	 * objetos InfoDifusionAutonomica, las que cumplen la fecha y los medios de
	 * difusión indicados.
	 * 
	 * @param difusionesAutonomicas
	 * @param infoOfe
	 * @throws DatosException
	 */
	@SuppressWarnings("unchecked")
	public InfoOfe getDifusionesAutonomicas(InterfaceSesionUsuario iiu,
			ArrayList difusionesAutonomicas, InfoOfe infoOfe, String fecha,
			ArrayList mediosDifusion) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug(" La fecha es: " + fecha
					+ "  y el medio de difusion es: " + mediosDifusion);
		}
		ArrayList alDifuAuto = new ArrayList();
		InfoDifusionAutonomica infoDifu = null;
		HashMap hmaux = null;
		try {
			if (difusionesAutonomicas != null
					&& difusionesAutonomicas.size() > 0) {
				// Each accepted entry gets its own clone of this empty template.
				InfoDifusionAutonomica infoDifuTemp = new InfoDifusionAutonomica();

				for (int i = 0; i < difusionesAutonomicas.size(); i++) {
					hmaux = (HashMap) difusionesAutonomicas.get(i);
					// Para realizar la comprobación entre las dos fecha indicadas a partir
					//de la fecha de inicio y fin de la difusión
					Fecha fecIni = new Fecha((String) hmaux
							.get("CAM_OFE_FEC_INI_DIF_AUT"));
					Fecha fecFin = new Fecha((String) hmaux
							.get("CAM_OFE_FEC_FIN_DIF_AUT"));

					// Si la fecha es nula:
					// 1. medio de difusión es nulo ---> entrará sea cual sea hmaux
					// 2. medio de difusión incluido ---> entrará si se
					// cumple que hmaux contiene una difusión con ese medio
					// A partir de la FechaFinDifusion:
					// 3. Medio de difusión nulo, entrará siempre que la fecha
					// de fin de difusión sea válida respecto a la indicada
					// 4. Medio de difusión no nulo y cumple fecha, el medio de 
					//difusión debe estar dentro del array
					// Con fecha indicada, además las fechas de inicio y fin no deben coincidir

					if (((fecha == null && mediosDifusion == null)
							|| (fecha == null && mediosDifusion != null && mediosDifusion
									.contains(hmaux.get("CAM_OFE_MED_DIF_AUT")))
							|| (fechaValidaDifusion((String) hmaux
									.get("CAM_OFE_FEC_FIN_DIF_AUT"),
									fecha) && mediosDifusion == null) || (fechaValidaDifusion(
							(String) hmaux
									.get("CAM_OFE_FEC_FIN_DIF_AUT"),
							fecha)
							&& mediosDifusion != null && mediosDifusion
							.contains(hmaux
									.get("CAM_OFE_MED_DIF_AUT"))))
							&& ((fecha == null) || (fecIni
									.comparaFechas (fecFin, false) != 0))) {
						// An entry is accepted when its medium is in mediosDifusion (or
						// mediosDifusion is null) and, if fecha is given, fechaValidaDifusion
						// accepts its end date and its start and end dates differ. For example,
						// with fecha set and mediosDifusion [M1], an entry with medium M2 is
						// skipped, and so is an M1 entry whose start equals its end.
						infoDifu = (InfoDifusionAutonomica) infoDifuTemp
								.clone();
						infoDifu.put(
								"CAM_OFE_ID_DIF_AUT",
								hmaux.get("CAM_OFE_ID_DIF_AUT"));
						infoDifu.put(
								"CAM_OFE_FEC_INI_DIF_AUT",
								hmaux.get("CAM_OFE_FEC_INI_DIF_AUT"));
						infoDifu.put(
								"CAM_OFE_FEC_FIN_DIF_AUT",
								hmaux.get("CAM_OFE_FEC_FIN_DIF_AUT"));
						infoDifu.put(
								"CAM_OFE_MED_DIF_AUT",
								hmaux.get("CAM_OFE_MED_DIF_AUT"));
						infoDifu.put(
								"CAM_OFE_MED_CON",
								hmaux.get("CAM_OFE_MED_CON"));
						infoDifu.put(
								"CAM_OFE_CAR_PRE",
								hmaux.get("CAM_OFE_CAR_PRE"));
						infoDifu.put(
								"CAM_OFE_GEN_TEX_DIF_AUT",
								hmaux.get("CAM_OFE_GEN_TEX_DIF_AUT"));
						infoDifu.put(
								"CAM_OFE_COD_PLA",
								hmaux.get("CAM_OFE_COD_PLA"));
						infoDifu.put(
								"CAM_OFE_GRU_PLA",
								hmaux.get("CAM_OFE_GRU_PLA"));
						infoDifu
								.put(
										"CAM_OFE_TEX_LIB_DIF_AUT",
										hmaux
												.get("CAM_OFE_TEX_LIB_DIF_AUT"));
						infoDifu.put(
								"CAM_OFE_OFE_REL_DIF_AUT",
								hmaux.get("CAM_OFE_OFE_REL_DIF_AUT"));
						infoDifu.put("CAM_ESTADO", hmaux
								.get("CAM_ESTADO"));
						if (logger.isDebugEnabled()) {
							logger.debug(" El objeto: " + infoDifu);
						}
						infoDifu.put(
								"AGR_OFE_TIP_CEN_DIF_AUT",
								getDifusionesAutonomicasTipoCentros((HashMap) hmaux));
						infoDifu
								.put(
										"AGR_OFE_ENT_GES_DIF_AUT",
										getDifusionesAutonomicasEntidadesGestoras(
												iiu, (HashMap) hmaux));
						infoDifu
								.put(
										"AGR_OFE_PRO_DIF_AUT",
										getDifusionesAutonomicasProvincias((HashMap) hmaux));
						infoDifu
								.put(
										"AGR_OFE_SPR_DIF_AUT",
										getDifusionesAutonomicasSupramunicipales((HashMap) hmaux));
						infoDifu
								.put(
										"AGR_OFE_MUN_DIF_AUT",
										getDifusionesAutonomicasMunicipios((HashMap) hmaux));
						infoDifu
								.put(
										"AGR_OFE_DAT_TEX_DIF_AUT",
										getDifusionesAutonomicasGrupoDatos(iiu,
												(HashMap) hmaux));
						if (logger.isDebugEnabled()) {
							logger.debug("  -----------------------");
							logger
									.debug("  ----------------------- TEXTO DIFUSION: "
											+ infoDifu
													.get("CAM_OFE_TEX_DIF_DIF_AUT"));
							logger.debug("  -----------------------");
						}
						alDifuAuto.add(infoDifu);
					}
				}
				// The filtered list goes into a separate InfoOfe so the scope check sees only
				// these diffusions. If the check fails, infoOfe gets only the error code and keeps
				// its previous diffusions.
				InfoOfe infoOfeAux = new InfoOfe(false);
				infoOfeAux.put("AGR_OFE_DAT_DIF_AUT", alDifuAuto);
				//Se realiza la llamada para controlar los ambitos de acceso de valores
				if (evaluaAAV) { 
					// iiu must be non-null here, and the check runs only when the input list is
					// non-empty.
					if (!iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
						infoOfe.addError("ERADM0291");
						throw new DatosException("ERADM0291");
					}
				}
				// This replaces any earlier AGR_OFE_DAT_DIF_AUT, and if every entry was filtered
				// out the key is set to an empty list. A null or empty input list leaves infoOfe
				// untouched.
				infoOfe.putAll(infoOfeAux);
			}
		} catch (FechaException fe) {
			if (logger.isDebugEnabled()) {
				logger.debug("Error en fechas " + fe);
			}
			// The date error's detail reaches only the debug log, and callers get a generic
			// DatosException.
			throw new DatosException("ERROR GENERAL DATOS");
		}
		return infoOfe;
	}

}
