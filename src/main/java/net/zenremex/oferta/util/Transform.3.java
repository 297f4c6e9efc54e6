package net.zenremex.oferta.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import local.seguridad.InterfaceSesionUsuario;

import net.zenremex.clases.DatosException;
import net.obj.InfoOfe;

import org.apache.log4j.Logger;

/**
 * Conversions between the offer data map and InfoOfe, plus the aggregate get and set methods
 * that call every section.
 */
public class Transform {

	static Logger logger = Logger.getLogger(Transform.class.getName());
	/**
	 * Must list the same keys that getDatosDelegacion reads, so that data written by
	 * setDatosDelegacion can be read back unchanged.
	 */
	private static String[] listaDatosDelegacion = {"CAM_OFE_COM_AUT_DES","CAM_OFE_FEC_INI_DEL","CAM_OFE_FEC_FIN_DEL","CAM_OFE_FEC_MAX_GES_DEL","CAM_OFE_OBS_DAT_DEL"};
	private boolean evaluaAAV = true;
	
	public InfoOfe getDatosEnvioEmpresa(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe) throws DatosException {
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("CAM_OFE_IDE_OFE_BDA",datos.get("CAM_OFE_IDE_OFE_BDA"));
		infoOfeAux.put("CAM_OFE_COD_AUT",datos.get("CAM_OFE_COD_AUT"));
		infoOfeAux.put("CAM_OFE_ANO_REG",datos.get("CAM_OFE_ANO_REG"));
		infoOfeAux.put("CAM_OFE_NUM_SEC",datos.get("CAM_OFE_NUM_SEC"));
		infoOfeAux.put("CAM_OFE_TIP_ENV_PRE_CAN",datos.get("CAM_OFE_TIP_ENV_PRE_CAN"));
		infoOfeAux.put("CAM_OFE_FOR_ENV_PRE_CAN",datos.get("CAM_OFE_FOR_ENV_PRE_CAN"));
		infoOfeAux.put("CAM_OFE_FAX_SEL",datos.get("CAM_OFE_FAX_SEL"));
		infoOfeAux.put("CAM_OFE_COR_ELE_SEL",datos.get("CAM_OFE_COR_ELE_SEL"));
		infoOfeAux.put("CAM_OFE_FAX_CON",datos.get("CAM_OFE_FAX_CON"));
		infoOfeAux.put("CAM_OFE_COR_ELE_CON",datos.get("CAM_OFE_COR_ELE_CON"));
		infoOfeAux.put("CAM_OFE_PER_SEL",datos.get("CAM_OFE_PER_SEL"));
		infoOfeAux.put("CAM_OFE_CAR_PER_SEL",datos.get("CAM_OFE_CAR_PER_SEL"));
		infoOfeAux.put("CAM_OFE_NIF_PER_SEL",datos.get("CAM_OFE_NIF_PER_SEL"));
		infoOfeAux.put("CAM_OFE_TEL_SEL",datos.get("CAM_OFE_TEL_SEL"));
		infoOfeAux.put("CAM_OFE_HOR_SEL",datos.get("CAM_OFE_HOR_SEL"));

		// The section's fields are copied into a scratch InfoOfe first, so the access-scope check
		// sees only this section and a refusal leaves infoOfe's data untouched apart from the
		// added error. Keys absent from datos are stored as null. When evaluaAAV is false the
		// check is skipped.
		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;	
	}	

	public InfoOfe getDatosDelegacion(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe) throws DatosException {
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("CAM_OFE_COM_AUT_DES",datos.get("CAM_OFE_COM_AUT_DES"));
		infoOfeAux.put("CAM_OFE_FEC_INI_DEL",datos.get("CAM_OFE_FEC_INI_DEL"));
		infoOfeAux.put("CAM_OFE_FEC_FIN_DEL",datos.get("CAM_OFE_FEC_FIN_DEL"));
		infoOfeAux.put("CAM_OFE_FEC_MAX_GES_DEL",datos.get("CAM_OFE_FEC_MAX_GES_DEL"));
		infoOfeAux.put("CAM_OFE_OBS_DAT_DEL",datos.get("CAM_OFE_OBS_DAT_DEL"));

		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;	
	}	

	public HashMap setDatosDelegacion(InfoOfe infoOfe, HashMap datos, Set indi) {
		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia(); 
		utilDatos.asignarCampos(infoOfe, datos, listaDatosDelegacion, indi);
		return datos;
	}

	public InfoOfe getDatosPestanaServicios(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe) throws DatosException {
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("CAM_OFE_TOD_ALG_SER_REQ",datos.get("CAM_OFE_TOD_ALG_SER_REQ"));
		infoOfeAux.put("CAM_OFE_TOD_ALG_SER_OFR",datos.get("CAM_OFE_TOD_ALG_SER_OFR"));
		infoOfeAux.put("CAM_OFE_TOD_ALG_SER_INI",datos.get("CAM_OFE_TOD_ALG_SER_INI"));
		infoOfeAux.put("CAM_OFE_TOD_ALG_SER_OFE2",datos.get("CAM_OFE_TOD_ALG_SER_OFE2"));
		infoOfeAux.put("CAM_OFE_LIT_PRO_COL_SOC",datos.get("CAM_OFE_LIT_PRO_COL_SOC"));
		infoOfeAux.put("CAM_OFE_MUN_PRO_BD",datos.get("CAM_OFE_MUN_PRO_BD"));
		infoOfeAux.put("CAM_OFE_ANO_PRO_CNV_BD",datos.get("CAM_OFE_ANO_PRO_CNV_BD"));
		infoOfeAux.put("CAM_OFE_TIP_ENT_BD",datos.get("CAM_OFE_TIP_ENT_BD"));
		infoOfeAux.put("CAM_OFE_TIP_ACT_BD",datos.get("CAM_OFE_TIP_ACT_BD"));
		infoOfeAux.put("CAM_OFE_NUM_MEM_BD",datos.get("CAM_OFE_NUM_MEM_BD"));
		infoOfeAux.put("CAM_OFE_IDE_OFE_PRE_CNV",datos.get("CAM_OFE_IDE_OFE_PRE_CNV"));
		infoOfeAux.put("CAM_OFE_AUT_PRE_CNV",datos.get("CAM_OFE_AUT_PRE_CNV"));
		infoOfeAux.put("CAM_OFE_ANO_PRE_CNV",datos.get("CAM_OFE_ANO_PRE_CNV"));
		infoOfeAux.put("CAM_OFE_NUM_SEC_PRE_CNV",datos.get("CAM_OFE_NUM_SEC_PRE_CNV"));
		infoOfeAux.put("CAM_OFE_ANO_PRO_BD",datos.get("CAM_OFE_ANO_PRO_BD"));
		infoOfeAux.put("CAM_OFE_PRO_PRO_BD",datos.get("CAM_OFE_PRO_PRO_BD"));
		infoOfeAux.put("CAM_OFE_NUM_PRO_BD",datos.get("CAM_OFE_NUM_PRO_BD"));
		infoOfeAux.put("CAM_OFE_TIP_ORI",datos.get("CAM_OFE_TIP_ORI"));
		infoOfeAux.put("CAM_OFE_NIV_PER_BD",datos.get("CAM_OFE_NIV_PER_BD"));
		infoOfeAux.put("CAM_OFE_COD_SER_OFR_OFE_ORI",datos.get("CAM_OFE_COD_SER_OFR_OFE_ORI"));
		infoOfeAux.put("CAM_OFE_AUS_GRU_SER_OFR",datos.get("CAM_OFE_AUS_GRU_SER_OFR"));
		infoOfeAux.put("CAM_OFE_AUS_GRU_SER_INI",datos.get("CAM_OFE_AUS_GRU_SER_INI"));
		infoOfeAux.put("CAM_OFE_AUS_GRU_SER_REQ",datos.get("CAM_OFE_AUS_GRU_SER_REQ"));
		infoOfeAux.put("CAM_OFE_AUS_GRU_SER_OFE2",datos.get("CAM_OFE_AUS_GRU_SER_OFE2"));

		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;
	}	

	public HashMap setDatosPestanaServicios(InfoOfe infoOfe, HashMap datos, Set indi) {
		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia(); 
		utilDatos.asignarCampos(infoOfe, datos, listaPestanaServicios, indi);
		return datos;
	}

	/**
	 * Sections run in this order and each merges into infoOfe before the next runs. If one throws,
	 * the sections before it have already been merged and the ones after it are not applied.
	 */
	public InfoOfe getDatos(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe) throws DatosException {
		infoOfe = getDatosIniciales(iiu, datos, infoOfe);
		infoOfe = getDatosPestanaBusquedaCandidatos(iiu, datos, infoOfe);
		infoOfe = getDatosPestanaCapacidadesDiscapacidades(iiu, datos, infoOfe);
		infoOfe = getDatosPestanaColectivoProtegido(iiu, datos, infoOfe);
		infoOfe = getDatosPestanaDatosContractuales(iiu, datos, infoOfe);
		infoOfe = getDatosPestanaDatosDesempleo(iiu, datos, infoOfe);
		infoOfe = getDatosPestanaFormacionRequeridaIdiomas(iiu, datos, infoOfe);
		infoOfe = getDatosPestanaIdentificacionDatosOferente(iiu, datos, infoOfe);
		infoOfe = getDatosPestanaOcupacionesSolicitadas(iiu, datos, infoOfe);
		infoOfe = getDatosPestanaOtrasExperiencias(iiu, datos, infoOfe);
		infoOfe = getDatosPestanaOtrosConocimientos(iiu, datos, infoOfe);
		infoOfe = getDatosPestanaRequisitosFormacion(iiu, datos, infoOfe);
		infoOfe = getDatosPestanaRequisitosGenerales(iiu, datos, infoOfe);
		infoOfe = getDatosPestanaSeleccion(iiu, datos, infoOfe);
		infoOfe = getDatosPestanaServicios(iiu, datos, infoOfe);
		infoOfe = getDatosPestanaUbicacion(iiu, datos, infoOfe);
		infoOfe = getDatosDelegacion(iiu, datos, infoOfe);
		infoOfe = getOtrosDatos(iiu, datos, infoOfe);
		infoOfe = getDatosPestanaCertificatsProfUnitatsComp(iiu, datos, infoOfe);
		infoOfe = getDatosEmpresario(iiu, datos, infoOfe);
		infoOfe = getDatosEmpleador(iiu, datos, infoOfe);
		infoOfe = getDatosEntidadGestora(iiu, datos, infoOfe);
		infoOfe = getDatosPestanaColQ(iiu, datos, infoOfe);
		infoOfe = getDatosRelDemConv(iiu, datos, infoOfe);
		
		return infoOfe;	
	}

	/**
	 * Every section writes into the same datos map, and the return values are ignored. A key set
	 * by a later section overwrites the same key from an earlier one.
	 */
	public HashMap setDatos(InfoOfe infoOfe, HashMap datos, Set indi) {
		setDatosIniciales(infoOfe, datos, indi);
		setDatosPestanaBusquedaCandidatos(infoOfe, datos, indi);
		setDatosPestanaCapacidadesDiscapacidades(infoOfe, datos, indi);
		setDatosPestanaColectivoProtegido(infoOfe, datos, indi);
		setDatosPestanaDatosContractuales(infoOfe, datos, indi);
		setDatosPestanaDatosDesempleo(infoOfe, datos, indi);
		setDatosPestanaFormacionRequeridaIdiomas(infoOfe, datos, indi);
		setDatosPestanaIdentificacionDatosOferente(infoOfe, datos, indi);
		setDatosPestanaOcupacionesSolicitadas(infoOfe, datos, indi);
		setDatosPestanaOtrasExperiencias(infoOfe, datos, indi);
		setDatosPestanaOtrosConocimientos(infoOfe, datos, indi);
		setDatosPestanaRequisitosFormacion(infoOfe, datos, indi);
		setDatosPestanaRequisitosGenerales(infoOfe, datos, indi);
		setDatosPestanaSeleccion(infoOfe, datos, indi);
		setDatosPestanaServicios(infoOfe, datos, indi);
		setDatosPestanaUbicacion(infoOfe, datos, indi);
		setDatosDelegacion(infoOfe, datos, indi);
		setOtrosDatos(infoOfe, datos, indi);
		setDatosPestanaCertificatsProfUnitatsComp(infoOfe, datos, indi);
		setDatosPestanaColQ(infoOfe,datos,indi);
		// Must run before setDatosEURES, so the contact data it copies into the EURES fields is
		// included when those fields are written to datos.
		if (infoOfe.isOfertaEURESOrigenEspanya()) {
			infoOfe.volcarDatosContactoAEURES();
		}
		setDatosEURES(infoOfe, datos, indi);

		return datos;
	}

/*** MUNICIPIOS ***/

	public InfoOfe getMunicipios(InterfaceSesionUsuario iiu, ArrayList municipios, InfoOfe infoOfe) throws DatosException {

		// Each row is cloned so that later edits to the caller's maps do not change the offer. The
		// clone is shallow, so nested values stay shared. A null list becomes an empty one, so the
		// key is always set and replaces any earlier list.
		ArrayList alaux = new ArrayList();
		if (municipios != null) {
			for (int i=0; i<municipios.size(); i++) {
				HashMap hmaux = (HashMap)((HashMap)municipios.get(i)).clone();
				alaux.add(hmaux);
			}
		}
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("AGR_OFE_DAT_AMB_TER_BUS",alaux);

		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;	
	}

	/**
	 * Returns null, not an empty list, when the offer has no rows. Any row whose CAM_ESTADO is not
	 * "0" adds SICAS_01 to indi. One such row is enough, and repeats add nothing because indi is a
	 * Set.
	 */
	public ArrayList setMunicipios(InfoOfe infoOfe, Set indi) {
		HashMap hmaux = null;
		ArrayList alaux = (ArrayList)infoOfe.get("AGR_OFE_DAT_AMB_TER_BUS");
		ArrayList alres = null;
		if (alaux != null && alaux.size()>0) {
			alres = new ArrayList();
			for (int i=0; i<alaux.size(); i++) {
				hmaux = (HashMap)((HashMap)alaux.get(i)).clone();
				// Each row needs a CAM_ESTADO value for this comparison.
				if (!hmaux.get("CAM_ESTADO").equals("0")) indi.add("SICAS_01");
				alres.add(hmaux);
			}
		}
		return alres;	
	}

	public ArrayList setMunicipios(InfoOfe ofe, ArrayList datos, Set indicadores) {
		List origen = ((InfoOfe)ofe).getMunicipiosBusqueda();
		// Passes null as the key column. The idiomas and formaciones overloads name one.
		return setLista(origen, datos, indicadores,null,"AGR_OFE_DAT_AMB_TER_BUS");
	}	
	
	/**
	 * Updates the existing INDICADORES_NIVEL map in place, and only for the names in indiSicas. A
	 * name missing from indicadoresNivel is stored with a null value. If the offer has no
	 * indicator map, or an empty one, this throws and nothing changes.
	 */
	public InfoOfe getIndicadoresNivel(HashMap indicadoresNivel, InfoOfe infoOfe, Set indiSicas) throws DatosException {
		
		if (logger.isDebugEnabled()) logger.debug(" Los indicadores en el transform son: "+indicadoresNivel);
		if (logger.isDebugEnabled()) logger.debug(" Y los indicadores a devolver: "+indiSicas);
		HashMap indicadores = (HashMap)infoOfe.get("INDICADORES_NIVEL");
		if (logger.isDebugEnabled()) logger.debug(" Transform.getIndicadoresNivel "+indicadores);
		if(indicadores!=null && !indicadores.isEmpty()){
			Iterator iter=indiSicas.iterator();
			String ind=null;
			while(iter.hasNext()){
				ind=(String)iter.next();
				indicadores.put(ind,indicadoresNivel.get(ind));
			}
		}else{
			throw new DatosException("NO EXISTEN INDICADORES");
		}
		return (InfoOfe)infoOfe;
	}
	
	
	public InfoOfe getIndicadoresNivel(HashMap indicadoresNivel, InfoOfe infoOfe) {
		if (logger.isDebugEnabled()) logger.debug(" Los indicadores en el transform son: "+indicadoresNivel);
		// Stores a shallow copy, so later changes to the caller's map do not reach the offer.
		infoOfe.put("INDICADORES_NIVEL",indicadoresNivel.clone());
		return infoOfe;
	}

	public HashMap setIndicadoresNivel(InfoOfe infoOfe) {
		// Returns the offer's own map, not a copy. Changes made to it by the caller change the
		// offer.
		return (HashMap)infoOfe.get("INDICADORES_NIVEL");
	}	

/*** ITINERANCIAS ***/

	public InfoOfe getItinerancias(InterfaceSesionUsuario iiu, ArrayList itinerancias, InfoOfe infoOfe) throws DatosException {

		// Same copy and check as getMunicipios, for the itinerant locations.
		ArrayList alaux = new ArrayList();
		if (itinerancias != null) {
			for (int i=0; i<itinerancias.size(); i++) {
				HashMap hmaux = (HashMap)((HashMap)itinerancias.get(i)).clone();
				alaux.add(hmaux);
			}
		}
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("AGR_OFE_DAT_UBI_ITI",alaux);

		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;	
	}

	/**
	 * Same rules as setMunicipios: null when there are no rows, and SICAS_02 is added for any row
	 * whose CAM_ESTADO is not "0".
	 */
	public ArrayList setItinerancias(InfoOfe infoOfe, Set indi) {
		HashMap hmaux = null;
		ArrayList alaux = (ArrayList)infoOfe.get("AGR_OFE_DAT_UBI_ITI");
		ArrayList alres = null;
		if (alaux != null && alaux.size()>0) {
			alres = new ArrayList();
			for (int i=0; i<alaux.size(); i++) {
				hmaux = (HashMap)((HashMap)alaux.get(i)).clone();
				if (!hmaux.get("CAM_ESTADO").equals("0")) indi.add("SICAS_02");			
				alres.add(hmaux);
			}
		}
		return alres;	
	}
	public ArrayList setItinerancias(InfoOfe ofe, List datos, Set indi) {
		List origen = ((InfoOfe)ofe).getUbicacionesItinerantes();
		return setLista(origen, datos, indi, null, "AGR_OFE_DAT_UBI_ITI");
	}

/*** IDIOMAS ***/

	public InfoOfe getIdiomas(InterfaceSesionUsuario iiu, ArrayList idiomas, InfoOfe infoOfe) throws DatosException {
		// Same copy and check as getMunicipios, for languages.
		ArrayList alaux = new ArrayList();
		if (idiomas != null) {
			for (int i=0; i<idiomas.size(); i++) {
				HashMap hmaux = (HashMap)((HashMap)idiomas.get(i)).clone();
				alaux.add(hmaux);
			}
		}
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("AGR_OFE_DAT_IDI",alaux);

		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;	
	}

	/**
	 * Same rules as setMunicipios, with SICAS_04 as the indicator.
	 */
	public ArrayList setIdiomas(InfoOfe infoOfe, Set indi) {
		HashMap hmaux = null;
		ArrayList alaux = (ArrayList)infoOfe.get("AGR_OFE_DAT_IDI");
		ArrayList alres = null;
		if (alaux != null && alaux.size()>0) {
			alres = new ArrayList();
			for (int i=0; i<alaux.size(); i++) {
				hmaux = (HashMap)((HashMap)alaux.get(i)).clone();
				if (!hmaux.get("CAM_ESTADO").equals("0")) indi.add("SICAS_04");			
				alres.add(hmaux);
			}
		}
		return alres;	
	}

	public ArrayList setIdiomas(InfoOfe ofe, List datos, Set indi) {
		List origen = ((InfoOfe)ofe).getIdiomas();
		// CAM_OFE_COD_IDI is the column passed to setLista for these rows.
		return setLista(origen, datos, indi, "CAM_OFE_COD_IDI","AGR_OFE_DAT_IDI");
	}

/*** FORMACIONES REQUERIDAS ***/

	public InfoOfe getFormacionesRequeridas(InterfaceSesionUsuario iiu, ArrayList formacionesRequeridas, InfoOfe infoOfe) throws DatosException {
		// Same copy and check as getMunicipios, for required training.
		ArrayList alaux = new ArrayList();
		if (formacionesRequeridas != null) {
			for (int i=0; i<formacionesRequeridas.size(); i++) {
				HashMap hmaux = (HashMap)((HashMap)formacionesRequeridas.get(i)).clone();
				alaux.add(hmaux);
			}
		}
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("AGR_OFE_DAT_FOR_REQ",alaux);

		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;	
	}

	/**
	 * Same rules as setMunicipios, with SICAS_05 as the indicator.
	 */
	public ArrayList setFormacionesRequeridas(InfoOfe infoOfe, Set indi) {
		HashMap hmaux = null;
		ArrayList alaux = (ArrayList)infoOfe.get("AGR_OFE_DAT_FOR_REQ");
		ArrayList alres = null;
		if (alaux != null && alaux.size()>0) {
			alres = new ArrayList();
			for (int i=0; i<alaux.size(); i++) {
				hmaux = (HashMap)((HashMap)alaux.get(i)).clone();
				if (!hmaux.get("CAM_ESTADO").equals("0")) indi.add("SICAS_05");			
				alres.add(hmaux);
			}
		}
		return alres;	
	}

	public ArrayList setFormacionesRequeridas(InfoOfe ofe, List datos, Set indi) {
		List origen = ((InfoOfe)ofe).getFormacionesRequeridas();
		// CAM_PK_AGR_OFE_DAT_FOR_REQ is the column passed to setLista for these rows.
		return setLista(origen, datos, indi, "CAM_PK_AGR_OFE_DAT_FOR_REQ","AGR_OFE_DAT_FOR_REQ");
	}
}
