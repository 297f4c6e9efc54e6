package net.zenremex.oferta.util;
import java.util.HashMap;
import java.util.Set;

import local.seguridad.InterfaceSesionUsuario;

import net.zenremex.clases.DatosException;
import net.obj.InfoOfe;

public class Transform {

	/**
	 * When false, every getDatos method below skips the access-scope check and merges the copied
	 * fields unconditionally.
	 */
	private boolean evaluaAAV = true;

	/**
	 * Copies this tab's fields from datos into ISData, but only after the session accepts their
	 * values. It returns the same ISData it was given.
	 */
	public InfoOfe getDatosPestanaCertificatsProfUnitatsComp (InterfaceSesionUsuario iiu,HashMap datos,InfoOfe ISData) throws DatosException{
		//Se sacan datos a parte para su posterior validacion de acceso
		InfoOfe newData = new InfoOfe(false);
		// The values go into a separate InfoOfe first, so the access check sees only this tab's
		// fields and not everything ISData already holds. A key absent from datos yields null,
		// which is still put.
		newData.put("CAM_OFE_TOD_ALG_CP", datos.get("CAM_OFE_TOD_ALG_CP"));
		newData.put("CAM_OFE_TOD_ALG_UC", datos.get("CAM_OFE_TOD_ALG_UC"));
		newData.put("CAM_OFE_AUS_GRU_CP", datos.get("CAM_OFE_AUS_GRU_CP"));
		newData.put("CAM_OFE_AUS_GRU_UC", datos.get("CAM_OFE_AUS_GRU_UC"));
        // On refusal the error code is recorded on ISData before throwing, so a caller catching
        // DatosException can still read it there. None of the copied fields are merged.
        if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(newData)){
            ISData.addError("ERADM0291");
    		throw new DatosException("ERADM0291");
            
        } else {
        	// The merge happens only after the check passes, so any value ISData already held
        	// under one of these keys is replaced here.
        	ISData.putAll(newData);
        }
	
		return ISData;
	}

	
	/**
	 * Fills and returns the caller's own datos map from infoOfe, using this tab's field list. indi
	 * is passed through to asignarCampos unchanged.
	 */
	public HashMap setDatosPestanaColQ(InfoOfe infoOfe,HashMap datos,Set indi) {
		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
		utilDatos.asignarCampos(infoOfe, datos, listaPestanaColQ,indi);
		return datos;		
	}
	
	public InfoOfe getDatosPestanaColQ(InterfaceSesionUsuario iiu,HashMap datos,InfoOfe ISData) throws DatosException{		
		//Se sacan datos a parte para su posterior validacion de acceso
		InfoOfe newData = new InfoOfe(false);
		// Fields are copied one by one, so a new field on this tab must be added here to be both
		// checked and stored.
		newData.put("CAM_OFE_Q_CER_ABS", datos.get("CAM_OFE_Q_CER_ABS"));
		newData.put("CAM_OFE_COL_Q_COM_ADE", datos.get("CAM_OFE_COL_Q_COM_ADE"));
		newData.put("CAM_OFE_COL_Q_DIS_APRE", datos.get("CAM_OFE_COL_Q_DIS_APRE"));
		newData.put("CAM_OFE_COL_Q_REL_INT_ADE", datos.get("CAM_OFE_COL_Q_REL_INT_ADE"));
		newData.put("CAM_OFE_COL_Q_DIS_TRE", datos.get("CAM_OFE_COL_Q_DIS_TRE"));
		newData.put("CAM_OFE_COL_Q_DES_PAO", datos.get("CAM_OFE_COL_Q_DES_PAO"));
        if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(newData)){
            ISData.addError("ERADM0291");
    		throw new DatosException("ERADM0291");
            
        } else {
        	ISData.putAll(newData);
        }
		return ISData;
	}
	
	// Otros conocimientos
	public HashMap setDatosPestanaOtrosConocimientos(InfoOfe infoOfe,HashMap datos,Set indi) {
		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
		utilDatos.asignarCampos(infoOfe, datos, listaPestanaOtrosConocimientos,indi);
		return datos;		
	}
	public InfoOfe getDatosPestanaOtrosConocimientos(InterfaceSesionUsuario iiu,HashMap datos,InfoOfe ISData) throws DatosException{		
		//Se sacan datos a parte para su posterior validacion de acceso
		InfoOfe newData = new InfoOfe(false);
		newData.put("CAM_OFE_TOD_ALG_CON_INF", datos.get("CAM_OFE_TOD_ALG_CON_INF"));
		newData.put("CAM_OFE_AUS_GRU_CON_INF", datos.get("CAM_OFE_AUS_GRU_CON_INF"));
		newData.put("CAM_OFE_TOD_ALG_CAR_CER_PRO", datos.get("CAM_OFE_TOD_ALG_CAR_CER_PRO"));
		newData.put("CAM_OFE_AUS_GRU_CAR_CER_PRO", datos.get("CAM_OFE_AUS_GRU_CAR_CER_PRO"));
		newData.put("CAM_OFE_TOD_ALG_CON_ESP", datos.get("CAM_OFE_TOD_ALG_CON_ESP"));
		newData.put("CAM_OFE_AUS_GRU_CON_ESP", datos.get("CAM_OFE_AUS_GRU_CON_ESP"));
        if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(newData)){
            ISData.addError("ERADM0291");
    		throw new DatosException("ERADM0291");
            
        } else {
        	ISData.putAll(newData);
        }
		return ISData;
	}

	public HashMap setDatosPestanaOtrasExperiencias(InfoOfe infoOfe,HashMap datos,Set indi) {
		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
		utilDatos.asignarCampos(infoOfe, datos, listaPestanaOtrasExperiencias,indi);
		return datos;		
	}
	public InfoOfe getDatosPestanaOtrasExperiencias(InterfaceSesionUsuario iiu,HashMap datos,InfoOfe ISData) throws DatosException{		
		//Se sacan datos a parte para su posterior validacion de acceso
		InfoOfe newData = new InfoOfe(false);
		newData.put("CAM_OFE_EXP_OOC", datos.get("CAM_OFE_EXP_OOC"));
		newData.put("CAM_OFE_COD_OCU_EXP", datos.get("CAM_OFE_COD_OCU_EXP"));
		newData.put("CAM_OFE_CNA_EXP", datos.get("CAM_OFE_CNA_EXP"));
		newData.put("CAM_OFE_EXP_ESF_FIS", datos.get("CAM_OFE_EXP_ESF_FIS"));
		newData.put("CAM_OFE_TMP_EEF", datos.get("CAM_OFE_TMP_EEF"));
		newData.put("CAM_OFE_EXP_CAR_PUB", datos.get("CAM_OFE_EXP_CAR_PUB"));
		newData.put("CAM_OFE_TMP_EXP_CAR_PUB", datos.get("CAM_OFE_TMP_EXP_CAR_PUB"));
		newData.put("CAM_OFE_INF_COM", datos.get("CAM_OFE_INF_COM"));
        if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(newData)){
            ISData.addError("ERADM0291");
    		throw new DatosException("ERADM0291");
            
        } else {
        	ISData.putAll(newData);
        }
		return ISData;
	}   	
	
	public HashMap setDatosPestanaDatosDesempleo(InfoOfe infoOfe,HashMap datos,Set indi) {
		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
		utilDatos.asignarCampos(infoOfe, datos, listaPestanaDatosDesempleo,indi);
		return datos;		
	}
	public InfoOfe getDatosPestanaDatosDesempleo(InterfaceSesionUsuario iiu,HashMap datos,InfoOfe ISData) throws DatosException{		
		//Se sacan datos a parte para su posterior validacion de acceso
		InfoOfe newData = new InfoOfe(false);
		newData.put("CAM_OFE_TIP_PRE", datos.get("CAM_OFE_TIP_PRE"));
		newData.put("CAM_OFE_TIE_RES_PRE", datos.get("CAM_OFE_TIE_RES_PRE"));
		newData.put("CAM_OFE_NUM_DIA_MIN", datos.get("CAM_OFE_NUM_DIA_MIN"));
		newData.put("CAM_OFE_NUM_DIA_MAX", datos.get("CAM_OFE_NUM_DIA_MAX"));
		newData.put("CAM_OFE_FEC_DES_PER_DES", datos.get("CAM_OFE_FEC_DES_PER_DES"));
		newData.put("CAM_OFE_FEC_ULT_INS", datos.get("CAM_OFE_FEC_ULT_INS"));
		newData.put("CAM_OFE_NUM_DIA_MIN_INT", datos.get("CAM_OFE_NUM_DIA_MIN_INT"));
		newData.put("CAM_OFE_NUM_DIA_MAX_INT", datos.get("CAM_OFE_NUM_DIA_MAX_INT"));
		newData.put("CAM_OFE_DEM_PRI_EMP", datos.get("CAM_OFE_DEM_PRI_EMP"));
		newData.put("CAM_OFE_TMP_TRA", datos.get("CAM_OFE_TMP_TRA"));
		newData.put("CAM_OFE_NUM_DIA_MIN_INS", datos.get("CAM_OFE_NUM_DIA_MIN_INS"));
		newData.put("CAM_OFE_NUM_DIA_MAX_INS", datos.get("CAM_OFE_NUM_DIA_MAX_INS"));
		newData.put("CAM_OFE_AUS_TIP_PRE", datos.get("CAM_OFE_AUS_TIP_PRE"));
		newData.put("CAM_OFE_CAU_BAI_PRE", datos.get("CAM_OFE_CAU_BAI_PRE"));
		newData.put("CAM_OFE_EXP_MAX", datos.get("CAM_OFE_EXP_MAX"));
		newData.put("CAM_OFE_EXP_MAX_OCU", datos.get("CAM_OFE_EXP_MAX_OCU"));
		newData.put("CAM_OFE_OCU_EXP_MAX", datos.get("CAM_OFE_OCU_EXP_MAX"));
		newData.put("CAM_OFE_GRA_EMP_EXP_MAX", datos.get("CAM_OFE_GRA_EMP_EXP_MAX"));
        if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(newData)){
            ISData.addError("ERADM0291");
    		throw new DatosException("ERADM0291");
            
        } else {
        	ISData.putAll(newData);
        }
		return ISData;
	}   	
	
	// Búsqueda candidatos
	public HashMap setDatosPestanaBusquedaCandidatos(InfoOfe infoOfe,HashMap datos,Set indi) {
		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
		utilDatos.asignarCampos(infoOfe, datos, listaPestanaBusquedaCandidatos,indi);
		return datos;		
	}
	public InfoOfe getDatosPestanaBusquedaCandidatos(InterfaceSesionUsuario iiu,HashMap datos,InfoOfe ISData) throws DatosException{		
		//Se sacan datos a parte para su posterior validacion de acceso
		InfoOfe newData = new InfoOfe(false);
		newData.put("CAM_OFE_NUM_CVS_PUE", datos.get("CAM_OFE_NUM_CVS_PUE"));
		newData.put("CAM_OFE_IND_MOD_GES_NUM_CVS", datos.get("CAM_OFE_IND_MOD_GES_NUM_CVS"));
		// CAM_OFE_BOL_EMP is also copied by the situation-change and communications methods, so
		// changing how it is handled affects those flows as well.
		newData.put("CAM_OFE_BOL_EMP", datos.get("CAM_OFE_BOL_EMP"));
		newData.put("CAM_OFE_PUN_BEM", datos.get("CAM_OFE_PUN_BEM"));
		newData.put("CAM_OFE_FEC_INC_BEM", datos.get("CAM_OFE_FEC_INC_BEM"));
		newData.put("CAM_OFE_COL_ESP", datos.get("CAM_OFE_COL_ESP"));
		newData.put("CAM_OFE_BCE_COD", datos.get("CAM_OFE_BCE_COD"));		
		newData.put("CAM_OFE_BCE", datos.get("CAM_OFE_BCE"));
		newData.put("CAM_OFE_DIS_ESP", datos.get("CAM_OFE_DIS_ESP"));		
		newData.put("CAM_OFE_AMB_TER_BUS", datos.get("CAM_OFE_AMB_TER_BUS"));
		newData.put("CAM_OFE_CAN_PON", datos.get("CAM_OFE_CAN_PON"));
		newData.put("CAM_OFE_CAN_PRE", datos.get("CAM_OFE_CAN_PRE"));
		newData.put("CAM_OFE_CAN_PON_VIN_DIF", datos.get("CAM_OFE_CAN_PON_VIN_DIF"));
		newData.put("CAM_OFE_DER_GES_CAN", datos.get("CAM_OFE_DER_GES_CAN"));
		newData.put("CAM_OFE_INS_COM_DIS", datos.get("CAM_OFE_INS_COM_DIS"));
		newData.put("CAM_OFE_AUS_BOL_EMP", datos.get("CAM_OFE_AUS_BOL_EMP"));
		newData.put("CAM_OFE_AUS_DIS_ESP", datos.get("CAM_OFE_AUS_DIS_ESP"));
		newData.put("CAM_OFE_AUS_BCE", datos.get("CAM_OFE_AUS_BCE"));		
		newData.put("CAM_OFE_AUS_COL_ESP", datos.get("CAM_OFE_AUS_COL_ESP"));		
        if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(newData)){
            ISData.addError("ERADM0291");
    		throw new DatosException("ERADM0291");
            
        } else {
        	ISData.putAll(newData);
        }
		return ISData;
	} 

	public InfoOfe getDatosCambioSituacionManual(InterfaceSesionUsuario iiu,HashMap datos,InfoOfe ISData) throws DatosException {
		// getDatosIniciales runs before the access check below. If the check throws, ISData
		// already holds whatever that call added, and it is not undone.
		ISData = getDatosIniciales(iiu, datos, ISData);		
		//Se sacan datos a parte para su posterior validacion de acceso
		InfoOfe newData = new InfoOfe(false);
        newData.put("CAM_OFE_EMP_OCU_TIT", datos.get("CAM_OFE_EMP_OCU_TIT"));
        newData.put("CAM_OFE_EXP_OCU_PRI", datos.get("CAM_OFE_EXP_OCU_PRI"));
        newData.put("CAM_OFE_COM_AUT", datos.get("CAM_OFE_COM_AUT"));
        newData.put("CAM_OFE_PRO", datos.get("CAM_OFE_PRO"));
        newData.put("CAM_OFE_MUN_UBI", datos.get("CAM_OFE_MUN_UBI"));
        newData.put("CAM_OFE_NUM_PUE_ANU", datos.get("CAM_OFE_NUM_PUE_ANU"));
        newData.put("CAM_OFE_NUM_PUE_AMP", datos.get("CAM_OFE_NUM_PUE_AMP"));
        newData.put("CAM_OFE_NUM_CAN_CON", datos.get("CAM_OFE_NUM_CAN_CON"));
        newData.put("CAM_OFE_JOR_TRA", datos.get("CAM_OFE_JOR_TRA"));
        newData.put("CAM_OFE_IND_PBA", datos.get("CAM_OFE_IND_PBA"));
        newData.put("CAM_OFE_MOT_CON", datos.get("CAM_OFE_MOT_CON"));                    
        newData.put("CAM_OFE_TIP_OFE_EUR", datos.get("CAM_OFE_TIP_OFE_EUR"));            
        newData.put("CAM_OFE_BOL_EMP", datos.get("CAM_OFE_BOL_EMP"));
        // The check covers only the thirteen fields copied just above. Values added by
        // getDatosIniciales are not part of it.
        if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(newData)){
            ISData.addError("ERADM0291");
    		throw new DatosException("ERADM0291");
            
        } else {
        	ISData.putAll(newData);
        }
		// These calls are reached only when the check passes, since a refusal throws first. The
		// check above covered only the fields copied in this method.
		ISData = getDatosEmpresario(iiu, datos, ISData);
		ISData = getDatosEmpleador(iiu, datos, ISData);
		ISData = getDatosEntidadGestora(iiu, datos, ISData);		

		return ISData;
	}
	
	// Gestor de comunicaciones	
	public InfoOfe getDatosGestorComunicaciones(InterfaceSesionUsuario iiu,HashMap datos,InfoOfe ISData) throws DatosException {
		ISData = getDatosIniciales(iiu, datos, ISData);		
		//Se sacan datos a parte para su posterior validacion de acceso
		InfoOfe newData = new InfoOfe(false);
        newData.put("CAM_OFE_EMP_OCU_TIT", datos.get("CAM_OFE_EMP_OCU_TIT"));
        newData.put("CAM_OFE_EXP_OCU_PRI", datos.get("CAM_OFE_EXP_OCU_PRI"));
        newData.put("CAM_OFE_COM_AUT", datos.get("CAM_OFE_COM_AUT"));
        newData.put("CAM_OFE_PRO", datos.get("CAM_OFE_PRO"));
        newData.put("CAM_OFE_MUN_UBI", datos.get("CAM_OFE_MUN_UBI"));
        newData.put("CAM_OFE_NUM_PUE_ANU", datos.get("CAM_OFE_NUM_PUE_ANU"));
        newData.put("CAM_OFE_NUM_PUE_AMP", datos.get("CAM_OFE_NUM_PUE_AMP"));
        newData.put("CAM_OFE_NUM_CAN_CON", datos.get("CAM_OFE_NUM_CAN_CON"));
        newData.put("CAM_OFE_JOR_TRA", datos.get("CAM_OFE_JOR_TRA"));
        newData.put("CAM_OFE_IND_PBA", datos.get("CAM_OFE_IND_PBA"));
        newData.put("CAM_OFE_MOT_CON", datos.get("CAM_OFE_MOT_CON"));                    
        newData.put("CAM_OFE_TIP_OFE_EUR", datos.get("CAM_OFE_TIP_OFE_EUR"));            
        newData.put("CAM_OFE_BOL_EMP", datos.get("CAM_OFE_BOL_EMP"));
        if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(newData)){
            ISData.addError("ERADM0291");
    		throw new DatosException("ERADM0291");
            
        } else {
        	ISData.putAll(newData);
        }
				
		// The field list and order match getDatosCambioSituacionManual, except that
		// getDatosEntidadGestora is not called here.
		ISData = getDatosEmpresario(iiu, datos, ISData);
		ISData = getDatosEmpleador(iiu, datos, ISData);		

		return ISData;
	}
	/**
	 * Obtiene los datos del traslado al ambito Autonomico
	 * @throws DatosException 
	 */
	public InfoOfe getDatosTrasladoAutonomico(InterfaceSesionUsuario iiu,HashMap datos,InfoOfe infoOfe) throws DatosException {
		InfoOfe newData = new InfoOfe(false);
        // Both helpers change infoOfe before the check on CAM_OFE_UAG_GES. Their changes stay in
        // place when the check throws, while newData only receives its value afterwards.
        infoOfe = getDatosPrincipales(iiu, datos, infoOfe);
        infoOfe = getDatosDelegacion(iiu, datos, infoOfe);
        // This is the only field passed to the access check in this method.
        newData.put("CAM_OFE_UAG_GES", datos.get("CAM_OFE_UAG_GES"));
        if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(newData)){
            infoOfe.addError("ERADM0291");
    		throw new DatosException("ERADM0291");
        } else {
        	infoOfe.putAll(newData);
        }
		return infoOfe;
	}

	/**
	 * Obtiene los datos de derivacion de gestion de cadidatos al ambito CAT
	 * @throws DatosException 
	 */	
	public InfoOfe getDatosDerivarGestionCadidatosCAT(InterfaceSesionUsuario iiu,HashMap datos,InfoOfe infoOfe) throws DatosException{
		
		// getDatosPrincipales is applied before the check on CAM_OFE_DER_GES_CAN and is not undone
		// if that check throws.
		infoOfe = getDatosPrincipales(iiu, datos, infoOfe);
		InfoOfe newData = new InfoOfe(false);
        // This is the only field passed to the access check in this method. The same key is also
        // copied by the candidate-search tab method.
        newData.put("CAM_OFE_DER_GES_CAN", datos.get("CAM_OFE_DER_GES_CAN"));
        if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(newData)){
            infoOfe.addError("ERADM0291");
    		throw new DatosException("ERADM0291");
            
        } else {
        	infoOfe.putAll(newData);
        }		
		return infoOfe;
	}	
}
