package net.zenremex.oferta.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import local.seguridad.InterfaceSesionUsuario;

import net.zenremex.clases.DatosException;
import net.obj.InfoOfe;

import org.apache.log4j.Logger;

/**
 * Transforms the offer data for Europe (EURES) and the national broadcast data,
 * and evaluates the change indicators and history for those sections.
 */
public class Transform {
	static Logger logger = Logger.getLogger(Transform.class.getName());
	/**
	 * Set to true and never changed in this class, so every get method runs the access-scope
	 * check.
	 */
	private boolean evaluaAAV = true;



	/**
	 * datos is the list edited in the interface, compared with the stored EURES notification
	 * countries. indi gains the indicators for any changes.
	 */
	public ArrayList setPaisesEures(InfoOfe infoOfe, List datos, Set indi) {
		List origen = infoOfe.getPaisesEures();
		// Devuelve la lista de países EURES evaluada
		return setLista(origen, datos, indi, "CAM_OFE_PAI_NOT_EUR", "AGR_OFE_PAI_NOT_EUR");

	}
	
	/**
	 * Método que rellena el map con los valores de la pestaña de
	 * difusión estatal 
	 * @param infoOfe InfoOfe con los datos de la oferta
	 * @param datos HashMap que contendrá los datos extraidos de un InfoOfe
	 * @param indi Indicadores de rango
	 * @return HashMap Datos de difusión estatal validados
	 */
	public HashMap setDatosDifusionEstatal(InfoOfe infoOfe, HashMap datos, Set indi){

		// Fills datos in place and returns the same map, so the caller's reference already holds
		// the result.
		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
		utilDatos.asignarCampos(infoOfe, datos, listaPestanaDifusionEstatal, indi);
		return datos;
	}

	/**
	 * Metodo que rellena los datos de la pestaña difusion estatal
	 * @param iiu
	 * @param datos hashmap con los datos de la pestaña
	 * @param infoOfe InfoOfe con los datos de salida del modulo hijo
	 * @return InfoOfe La salida del modulo hijo con los datos de salida de la pestaña de difusion estatal 
	 * @throws DatosException Si se produce error evaluando los datos del usuario 
	 */	
	public InfoOfe getDatosDifusionEstatal(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe) throws DatosException{
		// Fields are gathered in a separate InfoOfe so the access check sees only this tab's
		// values. infoOfe receives them only if the check passes. On failure it gets the error
		// code and the exception is thrown. A key missing from datos is passed on as null.
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("CAM_OFE_FEC_INI_DIF_EST_OFE", datos.get("CAM_OFE_FEC_INI_DIF_EST_OFE"));
		infoOfeAux.put("CAM_OFE_FEC_LIM_DIF_EST_OFE", datos.get("CAM_OFE_FEC_LIM_DIF_EST_OFE"));
		infoOfeAux.put("CAM_OFE_MED_CON_DIF_EST_OFE", datos.get("CAM_OFE_MED_CON_DIF_EST_OFE"));
		infoOfeAux.put("CAM_OFE_TEX_DIF_DIF_EST_OFE", datos.get("CAM_OFE_TEX_DIF_DIF_EST_OFE"));
		infoOfeAux.put("CAM_OFE_DES_PUE_DIF_EST_OFE", datos.get("CAM_OFE_DES_PUE_DIF_EST_OFE"));
		infoOfeAux.put("CAM_OFE_ORG_GES_DIF_EST_OFE", datos.get("CAM_OFE_ORG_GES_DIF_EST_OFE"));		
		infoOfeAux.put("CAM_OFE_COD_IDI_DIF_EST_OFE", datos.get("CAM_OFE_COD_IDI_DIF_EST_OFE"));
		infoOfeAux.put("CAM_OFE_TIP_CON_DIF_EST_OFE", datos.get("CAM_OFE_TIP_CON_DIF_EST_OFE"));
		infoOfeAux.put("CAM_OFE_DUR_CON_DIF_EST_OFE", datos.get("CAM_OFE_DUR_CON_DIF_EST_OFE"));
		infoOfeAux.put("CAM_OFE_EXP_DIF_EST_OFE", datos.get("CAM_OFE_EXP_DIF_EST_OFE"));
		infoOfeAux.put("CAM_OFE_SAL_DES_DIF_EST_OFE", datos.get("CAM_OFE_SAL_DES_DIF_EST_OFE"));	
		infoOfeAux.put("CAM_OFE_SAL_HAS_DIF_EST_OFE", datos.get("CAM_OFE_SAL_HAS_DIF_EST_OFE"));
		infoOfeAux.put("CAM_OFE_EDA_MAX_DIF_EST_OFE", datos.get("CAM_OFE_EDA_MAX_DIF_EST_OFE"));
		infoOfeAux.put("CAM_OFE_EDA_MIN_DIF_EST_OFE", datos.get("CAM_OFE_EDA_MIN_DIF_EST_OFE"));
		infoOfeAux.put("CAM_OFE_PER_CON_DIF_EST_OFE", datos.get("CAM_OFE_PER_CON_DIF_EST_OFE"));

		infoOfeAux.put("CAM_OFE_VIA_DIF_EST_OFE", datos.get("CAM_OFE_VIA_DIF_EST_OFE"));
		infoOfeAux.put("CAM_OFE_FOR_DIF_EST_OFE", datos.get("CAM_OFE_FOR_DIF_EST_OFE"));

		infoOfeAux.put("CAM_OFE_IDI_DIF_EST_OFE", datos.get("CAM_OFE_IDI_DIF_EST_OFE"));
		infoOfeAux.put("CAM_OFE_EF_DIF_EST_OFE", datos.get("CAM_OFE_EF_DIF_EST_OFE"));
		infoOfeAux.put("CAM_OFE_ET_DIF_EST_OFE", datos.get("CAM_OFE_ET_DIF_EST_OFE"));
		infoOfeAux.put("CAM_OFE_CP_DIF_EST_OFE", datos.get("CAM_OFE_CP_DIF_EST_OFE"));
		infoOfeAux.put("CAM_OFE_INF_DIF_EST_OFE", datos.get("CAM_OFE_INF_DIF_EST_OFE"));
		infoOfeAux.put("CAM_OFE_ESP_DIF_EST_OFE", datos.get("CAM_OFE_ESP_DIF_EST_OFE"));		
		// The ADM start and limit dates copy the same values as the offer's broadcast dates, so
		// both key pairs always match.
		infoOfeAux.put("CAM_OFE_FEC_INI_DIF_EST_ADM", datos.get("CAM_OFE_FEC_INI_DIF_EST_OFE"));
		infoOfeAux.put("CAM_OFE_FEC_LIM_DIF_EST_ADM", datos.get("CAM_OFE_FEC_LIM_DIF_EST_OFE"));
		infoOfeAux.put("CAM_OFE_NOM_PRO_SEL_EUR", datos.get("CAM_OFE_NOM_PRO_SEL_EUR"));
		infoOfeAux.put("CAM_OFE_DIF_EST_SIN_GES", datos.get("CAM_OFE_DIF_EST_SIN_GES"));
		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)){
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;		
	}

	/**
	 * Método que rellena el hashMap con los valores de la pestaña de
	 * difusión EURES
	 * @param infoOfe InfoOfe con los datos de la oferta
	 * @param datos HashMap que contendrá los datos extraidos de un InfoOfe
	 * @param indi Set de indicadores
	 * @return datos HashMap
	 */
	public HashMap setDatosDifusionEURES(InfoOfe infoOfe, HashMap datos, Set indi){

		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();		
		utilDatos.asignarCampos(infoOfe, datos, listaPestanaDifusionEURES, indi);
		return datos;
	}
	
	/**
	 * Método que rellena el map con los valores de los
	 * datos EURES 
	 * @param infoOfe InfoOfe con los datos de la oferta
	 * @param datos HashMap que contendrá los datos extraidos de un InfoOfe
	 * @param indi Indicadores de rango
	 * @return HashMap Datos EURES
	 */
	public HashMap setDatosEURES(InfoOfe infoOfe, HashMap datos, Set indi){
		
		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
		utilDatos.asignarCampos(infoOfe, datos, listaDatosEURES, indi);
		
		return datos;
	}

	/**
	 * Metodo que rellena los datos de la pestaña difusion EURES
	 * @param iiu
	 * @param datos hashmap con los datos de la pestaña
	 * @param infoOfe InfoOfe con los datos de salida del modulo hijo
	 * @return InfoOfe La salida del modulo hijo con los datos de salida de la pestaña de difusion EURES 
	 * @throws DatosException Si se produce error evaluando los datos del usuario 
	 */
	public InfoOfe getDatosDifusionEURES(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe) throws DatosException{
		InfoOfe infoOfeAux = new InfoOfe(false);							
		infoOfeAux.put("CAM_OFE_TIP_OFE_EUR", datos.get("CAM_OFE_TIP_OFE_EUR"));
		infoOfeAux.put("CAM_OFE_FEC_REG_EUR", datos.get("CAM_OFE_FEC_REG_EUR"));
		infoOfeAux.put("CAM_OFE_FEC_FIN_GES_EUR", datos.get("CAM_OFE_FEC_FIN_GES_EUR"));
		infoOfeAux.put("CAM_OFE_DIF_EUR_EURES_FLAG", datos.get("CAM_OFE_DIF_EUR_EURES_FLAG"));
		
		infoOfeAux.put("CAM_OFE_DIF_EUR_NACE_CODE", datos.get("CAM_OFE_DIF_EUR_NACE_CODE")); 
		infoOfeAux.put("CAM_OFE_DIF_EUR_REGION_CODE", datos.get("CAM_OFE_DIF_EUR_REGION_CODE"));
		infoOfeAux.put("CAM_OFE_DIF_EUR_HOW_TO_APPLY", datos.get("CAM_OFE_DIF_EUR_HOW_TO_APPLY"));
		infoOfeAux.put("CAM_OFE_DIF_EUR_ACCOMMODATION", datos.get("CAM_OFE_DIF_EUR_ACCOMMODATION"));
		infoOfeAux.put("CAM_OFE_DIF_EUR_TRAVEL", datos.get("CAM_OFE_DIF_EUR_TRAVEL"));		
		infoOfeAux.put("CAM_OFE_DIF_EUR_RELOCATION", datos.get("CAM_OFE_DIF_EUR_RELOCATION"));
		infoOfeAux.put("CAM_OFE_DIF_EUR_PROF_QUALIF", datos.get("CAM_OFE_DIF_EUR_PROF_QUALIF"));
		infoOfeAux.put("CAM_OFE_DIF_EUR_MEALS", datos.get("CAM_OFE_DIF_EUR_MEALS"));
		infoOfeAux.put("CAM_OFE_DIF_EUR_HOURS_WEEK", datos.get("CAM_OFE_DIF_EUR_HOURS_WEEK"));		
		infoOfeAux.put("CAM_OFE_DIF_EUR_SALARY_TAX", datos.get("CAM_OFE_DIF_EUR_SALARY_TAX"));
		infoOfeAux.put("CAM_OFE_DIF_EUR_SALARY_PERIOD", datos.get("CAM_OFE_DIF_EUR_SALARY_PERIOD"));
		infoOfeAux.put("CAM_OFE_ESTADO_EURES", datos.get("CAM_OFE_ESTADO_EURES"));
		// The ADM start and limit dates copy the registration and end-of-management dates.
		infoOfeAux.put("CAM_OFE_FEC_INI_DIF_EUR_ADM", datos.get("CAM_OFE_FEC_REG_EUR"));
		infoOfeAux.put("CAM_OFE_FEC_LIM_DIF_EUR_ADM", datos.get("CAM_OFE_FEC_FIN_GES_EUR"));

		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)){
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		
		return infoOfe;
	}

	/**
	 * Metodo que rellena los datos EURES de la oferta
	 * @param iiu
	 * @param datos hashmap con los datos de la pestaña
	 * @param infoOfe InfoOfe con los datos de salida del modulo hijo
	 * @return InfoOfe La salida del modulo hijo con los datos EURES
	 * @throws DatosException Si se produce error evaluando los datos del usuario 
	 */
	public InfoOfe getDatosEURES(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe) throws DatosException{
		// Uses the same check-then-merge order as the other get methods. Nothing reaches infoOfe
		// unless the access check passes.
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("CAM_OFE_TIP_OFE_EUR", datos.get("CAM_OFE_TIP_OFE_EUR"));
		infoOfeAux.put("CAM_OFE_FEC_REG_EUR", datos.get("CAM_OFE_FEC_REG_EUR"));
		infoOfeAux.put("CAM_OFE_FEC_FIN_GES_EUR", datos.get("CAM_OFE_FEC_FIN_GES_EUR"));
		infoOfeAux.put("CAM_OFE_IDE_EUR", datos.get("CAM_OFE_IDE_EUR"));
		infoOfeAux.put("CAM_OFE_ORG_CON_EUR", datos.get("CAM_OFE_ORG_CON_EUR"));
		infoOfeAux.put("CAM_OFE_NOM_CON_EUR", datos.get("CAM_OFE_NOM_CON_EUR"));
		infoOfeAux.put("CAM_OFE_DIR_CON_EUR", datos.get("CAM_OFE_DIR_CON_EUR"));
		infoOfeAux.put("CAM_OFE_ZIP_COD_POS_EUR", datos.get("CAM_OFE_ZIP_COD_POS_EUR"));
		infoOfeAux.put("CAM_OFE_TEL_EUR", datos.get("CAM_OFE_TEL_EUR"));
		infoOfeAux.put("CAM_OFE_FAX_EUR", datos.get("CAM_OFE_FAX_EUR"));
		infoOfeAux.put("CAM_OFE_COR_ELE_EUR", datos.get("CAM_OFE_COR_ELE_EUR"));
		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)){
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		
		return infoOfe;
	}
	
	/**
	 * Evalua cada registro de la lista origen (BD) con los datos de la interficie de usuario
	 * Si el estado del registro no es 0, se informa el indicador de nivel Sicas de la agrupación.
	 * Si el estado es 2 o 3, se informa el indicador del campo clave.
	 * Si el registro está modificado (estado 1), evalua si se ha modificado algún campo y se genera el indicador 
	 * correspondiente; si no contiene el campo clave se informa el indicador del campo clave.
	 * @param origen Lista de registros de la agrupación recuperados del modulo de datos
	 * @param destino Lista de registros de la agrupación con los datos actualizados en la interficie de usuario 
	 * @param indicadores Set de indicadores 
	 * @param campoClave Nombre del campo clave del modulo hijo (ej: "CAM_OFE_PAI_NOT_EUR")
	 * @param agrupacion Codigo interno de la agrupación (ej: "AGR_OFE_PAI_NOT_EUR") 
	 * @return Los registros a guardar con los datos actualizados
	 */
	private ArrayList setLista(List origen, List destino, Set indicadores, String campoClave, String agrupacion) {
		// Evaluates each stored record against the edited rows and returns one copy per record, in
		// the same order. Indicators are added to the caller's Set in place, so repeats collapse.
		// A null or empty origen returns an empty list and adds nothing.
		if (logger.isDebugEnabled()) {
			logger.debug("origen: " + origen);
			logger.debug("destino: " + destino);
		}
		ArrayList retorno = new ArrayList();
		if ((origen != null) && (origen.size() > 0)) { // si hay elementos
			for (int i = 0; i < origen.size(); i++) {
				// Copies each record into a new map, so the returned list holds different map
				// objects from those in origen.
				Map registro = new HashMap((Map)origen.get(i));
				if (logger.isDebugEnabled()) {
					logger.debug("Evaluando registro "+i+" de "+origen.size());
					logger.debug("Estado: " + registro.get("CAM_ESTADO"));
					logger.debug(" Tratamiento de indicadores de nivel Sicas");
				}

				// Para cualquier estado distinto de 0 se informa el indicador de nivel Sicas de la agrupación
				if(!"0".equals( registro.get("CAM_ESTADO"))){
					if (logger.isDebugEnabled()) {
						logger.debug("agrupacion: " + agrupacion);
					}	
					String indiNive = IndicadoresNivelOfertaSicas.getIndicadorNivel(agrupacion);
					
					if (logger.isDebugEnabled()) {
						logger.debug(" getIndicadorNivel de la agrupacion: " + IndicadoresNivelOfertaSicas.getIndicadorNivel(agrupacion));
						logger.debug("indiNive sicas recuperado: " + indiNive);
					}					
					
					if (logger.isDebugEnabled()) {
						logger.debug("indicadores una vez evaluado datos sicas del registro " + i + ": " + indicadores);
					}
					indicadores.add(indiNive);
				}
				
				if (logger.isDebugEnabled()) {
					logger.debug(" Tratamiento de indicadores de nivel Sispe");
				}
				// With a null key field, only the group-level indicator can be added. The
				// per-field checks below need the key to match rows.
				if (campoClave != null) {
					// Records in state 2 or 3 flag the key field directly, with no field-by-field
					// comparison.
					if (("3".equals(registro.get("CAM_ESTADO")))||("2".equals(registro.get("CAM_ESTADO")))) { 
						// Se informa el indicador del campo clave

						if (logger.isDebugEnabled()) {
							logger.debug("campo clave: " + campoClave);
							logger.debug(" getIndicadorNivel(campoclave" + IndicadoresNivelOferta.getIndicadorNivel(campoClave));
						}	
						String indiNive = IndicadoresNivelOferta.getIndicadorNivel(campoClave);
						
						if (logger.isDebugEnabled()) {
							logger.debug("indiNive sispe: " + indiNive);
						}	
						indicadores.add(indiNive);
						if (logger.isDebugEnabled()) {
							logger.debug("indicadores sispe: " + indicadores);
						}
					}
					if ("1".equals(registro.get("CAM_ESTADO"))) { // Para estado modificado
						if (logger.isDebugEnabled()) {
							logger.debug(" \nPara estado modificado");
						}
						// No tiene KEY: se informa el indicador del campo clave
						if(!registro.containsKey(campoClave)) {
							if (logger.isDebugEnabled()) {
								logger.debug("El registro no contiene la KEY!!!");
								logger.debug("Registro:"+registro);
								logger.debug("\n campo clave: " + campoClave);
								logger.debug("getIndicadorNivel(campoClave " + IndicadoresNivelOferta.getIndicadorNivel(campoClave));
								logger.debug("campoclave: " + campoClave);
							}
							String indiNive = IndicadoresNivelOferta.getIndicadorNivel(campoClave);
							
							if (logger.isDebugEnabled()) {
								logger.debug("indiNive sispe: " + indiNive);
							}
							indicadores.add(indiNive);
							if (logger.isDebugEnabled()) {
								logger.debug("indicadores sispe: " + indicadores);
							}
						} else {
							if (logger.isDebugEnabled()) {
								logger.debug(" El registro SI contiene la KEY !!!"+campoClave);
							}
							// Fields with no level indicator are never compared. The loop stops at
							// the first changed field, so each record adds at most one field
							// indicator. Which one depends on HashMap iteration order, which Java
							// does not define.
							Set campos = registro.keySet();
							Iterator it = campos.iterator();
							while ( it.hasNext()) {
								String campo = (String)it.next();
								if (logger.isDebugEnabled()) {
									logger.debug(" Evaluando campo: "+campo);
								}
									String indiNive = IndicadoresNivelOferta.getIndicadorNivel(campo);
									if (logger.isDebugEnabled()) {
										logger.debug("indiNive sispe para "+campo+": " + indiNive);
									}
									if (indiNive != null) {
										boolean modificado = campoModificado(campo,registro,destino,campoClave);
										if (logger.isDebugEnabled()) {
											logger.debug("modificado: " + modificado);
										}
										// Basta con el primer campo modificado
										if (modificado) {
											indicadores.add(indiNive);
											break;
										}
									}
								if (logger.isDebugEnabled()) {
									logger.debug("indicadores sispe: " + indicadores);
								}
							}
						}
					}
				}
				if (logger.isDebugEnabled()) {
					logger.debug("indicadores final: " + indicadores);
				}
				retorno.add(registro);
			}
		}// if
		return retorno;
	}
	
	/**
	 * Returns true if any destino row with the same key value (ignoring case) differs in this
	 * field. Returns false when no row matches. Every matching row is checked; the loop does not
	 * stop at the first difference. Each destino row must be a HashMap holding a non-null String
	 * under campoClave, or equalsIgnoreCase is called on null.
	 */
	private boolean campoModificado(String campo, Map registro, List destino, String campoClave) {
		String valorAntiguo;
		String valorClavePrimaria;
		String valorNuevo;
		boolean modificado = false;
		for (int i = 0; i < destino.size(); i++) {
			valorClavePrimaria=((String)((HashMap)destino.get(i)).get(campoClave));
			if (logger.isDebugEnabled()) {
				logger.debug(" valorClavePrimaria: " + valorClavePrimaria);
			}
			if (valorClavePrimaria.equalsIgnoreCase((String)registro.get(campoClave))) {
				// valorAntiguo is read from the destino row and valorNuevo from the stored record.
				valorAntiguo = (String)((HashMap)destino.get(i)).get(campo);
				valorNuevo = (String)registro.get(campo);
				if (logger.isDebugEnabled()) {
					logger.debug(" valorAntiguo: " + valorAntiguo);
					logger.debug(" valorNuevo:   " + valorNuevo);
				}
				// Counts as a change when exactly one side is null, or both are set and differ
				// ignoring case. For example, "ES" and "es" is no change, and null and "" is a
				// change.
				if (((valorAntiguo != null && valorNuevo == null) || 
					((valorAntiguo == null && valorNuevo != null)) ||
					((valorAntiguo != null && valorNuevo != null) && (!valorAntiguo.equalsIgnoreCase(valorNuevo)))
					)){
					modificado = true;
				}
			} 
			if (logger.isDebugEnabled()) {
				logger.debug(" El campo " + campo );
				logger.debug(" ha sido MODIFICADO? " + modificado);
				logger.debug(" \n\n\n");
			}
		}//for
		return modificado;
	}
	
	public InfoOfe getHistorialDifusioEstatal(InterfaceSesionUsuario iiu, ArrayList datos, InfoOfe infoOfe) throws DatosException{
		// Each history row keeps only three values, renamed to the history keys. With null datos,
		// an empty list is still stored under AGR_OFE_HIS_DIF_EST.
		ArrayList alaux = new ArrayList();
		if (datos != null){
			for (int i = 0; i < datos.size(); i++){
				HashMap hmaux = (HashMap) datos.get(i);
				HashMap hm = new HashMap();
				hm.put("CAM_OFE_FEC_INI_HIS_DIF_EST", hmaux.get("CAM_OFE_FEC_INI_DIF_EST_OFE"));
				hm.put("CAM_OFE_FEC_LIM_HIS_DIF_EST", hmaux.get("CAM_OFE_FEC_LIM_DIF_EST_OFE"));
				hm.put("CAM_OFE_SIN_GES_HIS_DIF_EST", hmaux.get("CAM_OFE_DIF_EST_SIN_GES"));				
				alaux.add(hm);
			}
		}
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("AGR_OFE_HIS_DIF_EST", alaux);
		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)){
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
				
		return infoOfe;
	}
	
	public InfoOfe getHistorialDifusioEures(InterfaceSesionUsuario iiu, ArrayList datos, InfoOfe infoOfe) throws DatosException{
		ArrayList alaux = new ArrayList();
		if (datos != null){
			for (int i = 0; i < datos.size(); i++){				
				// Only the two dates are read from each row, renamed to the history keys.
				// Everything else in the row is dropped.
				HashMap hmaux = (HashMap)((HashMap) datos.get(i)).clone();
				HashMap hm = new HashMap();
				hm.put("CAM_OFE_FEC_REG_HIS_DIF_EUR", hmaux.get("CAM_OFE_FEC_REG_EUR"));
				hm.put("CAM_OFE_FEC_FIN_HIS_DIF_EUR", hmaux.get("CAM_OFE_FEC_FIN_GES_EUR"));				
				alaux.add(hm);
			}
		}
		// With null datos, an empty list is still stored under AGR_OFE_HIS_DIF_EUR.
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("AGR_OFE_HIS_DIF_EUR", alaux);
		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)){
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		
		return infoOfe;		
		
	}
	
	private InfoOfe getDatosRelDemConv(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe) throws DatosException{
		InfoOfe infoOfeAux = new InfoOfe(false);										
		infoOfeAux.put("CAM_SOL_TIP_REL", datos.get("CAM_SOL_TIP_REL"));
		infoOfeAux.put("CAM_SOL_CNV", datos.get("CAM_SOL_CNV"));
		
		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)){
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		
		return infoOfe;
	}


	
}
