package net.zenremex.oferta.util;
import java.util.HashMap;
import java.util.Set;

import local.seguridad.InterfaceSesionUsuario;

import net.zenremex.clases.DatosException;
import net.obj.InfoOfe;

import org.apache.log4j.Logger;

/**
 * Moves the offer form's tab fields between the request map and an InfoOfe. Each set method fills
 * the request map from an InfoOfe. Each get method copies the tab's keys back, but only after the
 * access-scope check passes.
 */
public class Transform {

	static Logger logger = Logger.getLogger(Transform.class.getName());
	
	/**
	 * These keys are passed to asignarCampos for the tab. They should match the keys the tab's get
	 * method stages, so a field added on one side only would be shown but not saved, or saved but
	 * not shown.
	 */
	private static String[] listaPestanaCapacidadesDiscapacidades = {
		"CAM_OFE_TOD_ALG_DIS",
		"CAM_OFE_IND_PRE_DIS",
		"CAM_OFE_AUS_GRU_DIS",
		"CAM_OFE_QUOTA"
  };
    
	private static String[] listaPestanaColectivosProtegidos = {
		"CAM_SOL_CCAA_OFE_COL_PRO",
		"CAM_OFE_IND_CONF"
    };

	  private static String[] listaPestanaFormacionRequeridaIdiomas = {
			"CAM_OFE_TOD_ALG_REQ",
			"CAM_OFE_NIV_PRO_COM",
			"CAM_OFE_AUS_GRU_IDI",
			"CAM_OFE_AUS_GRU_FOR_REQ"
	    };
	    
	  private static String[] listaPestanaCertificatsUnitatsCompetencia = {
			"CAM_OFE_TOD_ALG_CP",
			"CAM_OFE_AUS_GRU_CP",
			"CAM_OFE_TOD_ALG_UC",
			"CAM_OFE_AUS_GRU_UC"
	    };

	  /**
	     * Variable que indica si debe o no evaluarse el ambito de acceso a valores.
	     * En caso de que sea TRUE, se evalua y si no lo cumple, da error. En caso contrario,
	     * pasa directamente
	     */
	    private boolean evaluaAAV=true;

	/**
	 * Returns the same datos map it was given, after asignarCampos has written this tab's fields
	 * into it. The caller's map is changed in place.
	 */
	public HashMap setDatosPestanaUbicacion(InfoOfe infoOfe, HashMap datos, Set indi) {
		 UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
	     utilDatos.asignarCampos(infoOfe, datos, listaPestanaUbicacion, indi);		
	     return datos;
	}	

	/**
	 * Takes the tab's fields from datos and merges them into infoOfe, which is changed in place
	 * and returned. If the session fails the access-scope check, infoOfe gets only the error code
	 * and a DatosException is thrown.
	 */
	public InfoOfe getDatosPestanaUbicacion(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe) throws DatosException {
		// The fields are staged in a separate object so that cumpleAmbitoAccesoValores sees only
		// this tab's values, and so that a rejected tab leaves infoOfe's data untouched.
		InfoOfe infoOfeAux = new InfoOfe(false);
		// Campos de ubicacion del empleo
        infoOfeAux.put("CAM_OFE_AMB_UBI", datos.get("CAM_OFE_AMB_UBI"));
        infoOfeAux.put("CAM_OFE_PAI", datos.get("CAM_OFE_PAI"));
		infoOfeAux.put("CAM_OFE_COM_AUT", datos.get("CAM_OFE_COM_AUT"));
		infoOfeAux.put("CAM_OFE_PRO", datos.get("CAM_OFE_PRO"));
		infoOfeAux.put("CAM_OFE_ISL", datos.get("CAM_OFE_ISL"));
        infoOfeAux.put("CAM_OFE_SPR", datos.get("CAM_OFE_SPR"));
        infoOfeAux.put("CAM_OFE_MUN_UBI", datos.get("CAM_OFE_MUN_UBI"));
        infoOfeAux.put("CAM_OFE_LOC_UBI", datos.get("CAM_OFE_LOC_UBI"));        
        infoOfeAux.put("CAM_OFE_COD_POS_UBI", datos.get("CAM_OFE_COD_POS_UBI"));
        infoOfeAux.put("CAM_OFE_TIP_VIA_PUB_DPT", datos.get("CAM_OFE_TIP_VIA_PUB_DPT"));
        infoOfeAux.put("CAM_OFE_NOM_VIA_PUB_DPT", datos.get("CAM_OFE_NOM_VIA_PUB_DPT"));
        infoOfeAux.put("CAM_OFE_NUM_VIA_PUB_DPT", datos.get("CAM_OFE_NUM_VIA_PUB_DPT"));
        infoOfeAux.put("CAM_OFE_BIS_DUP_DPT", datos.get("CAM_OFE_BIS_DUP_DPT"));
        infoOfeAux.put("CAM_OFE_ESC_DPT", datos.get("CAM_OFE_ESC_DPT"));
        infoOfeAux.put("CAM_OFE_PIS_DPT", datos.get("CAM_OFE_PIS_DPT"));
        infoOfeAux.put("CAM_OFE_LNP_DPT", datos.get("CAM_OFE_LNP_DPT"));                        
        
        // Acceso a valores
        if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)){
        	// The error is recorded on infoOfe before the throw, so a caller that catches the
        	// exception can still read the code from the object it passed in.
        	infoOfe.addError("ERADM0291");
        	throw new DatosException("ERADM0291");
        }

        // The merge comes after the check on purpose. Moving it above the check would let rejected
        // values into infoOfe.
        infoOfe.putAll(infoOfeAux);
		
		return infoOfe;
	}	
	
	public HashMap setDatosPestanaOcupacionesSolicitadas(InfoOfe infoOfe, HashMap datos, Set indi) {
		 UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
	     utilDatos.asignarCampos(infoOfe, datos,listaPestanaOcupacionesSolicitadas, indi);		
	     return datos;
	}

	public InfoOfe getDatosPestanaOcupacionesSolicitadas(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe) throws DatosException {
		InfoOfe infoOfeAux = new InfoOfe(false);
		// Campos de la pestaña
		infoOfeAux.put("CAM_OFE_COD_OCU_PRI", datos.get("CAM_OFE_COD_OCU_PRI"));
		infoOfeAux.put("CAM_OFE_NIV_PRO_PRI", datos.get("CAM_OFE_NIV_PRO_PRI"));
		infoOfeAux.put("CAM_OFE_NIV_PRO_ALT_PRI", datos.get("CAM_OFE_NIV_PRO_ALT_PRI"));
		infoOfeAux.put("CAM_OFE_EXP_OCU_PRI", datos.get("CAM_OFE_EXP_OCU_PRI"));
		infoOfeAux.put("CAM_OFE_GRA_EMP_PRI", datos.get("CAM_OFE_GRA_EMP_PRI"));
		infoOfeAux.put("CAM_OFE_OCU_VIN_PRI", datos.get("CAM_OFE_OCU_VIN_PRI"));
		
		// Only the key's presence counts, so a key mapped to null still selects the translated
		// "1"/"2" handling.
		if (datos.containsKey("CAM_OFE_TAU_TIPO_CONTR")){			
			
			getOcupacionsSolicitades(datos, infoOfeAux);
		}else{
			// In this branch only the PRI flag is copied, unchanged. CAM_OFE_Q_OCU_OBJ_PRO is not
			// staged, so infoOfe keeps its previous PRO value.
			infoOfeAux.put("CAM_OFE_Q_OCU_OBJ_PRI", datos.get("CAM_OFE_Q_OCU_OBJ_PRI"));
		}

        // Acceso a valores
        if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)){
        	infoOfe.addError("ERADM0291");
        	throw new DatosException("ERADM0291");
        }

        infoOfe.putAll(infoOfeAux);

		return infoOfe;
	}
	
	/** Traduce la seleccion "1"/"2" de ocupaciones objeto a los indicadores PRI y PRO. */
	private void getOcupacionsSolicitades(HashMap datos, InfoOfe infoOfeAux) {
		// The value must be a String or null. Any other type throws ClassCastException before the
		// access check runs.
		String sSeleccio = (String) datos.get("CAM_OFE_Q_OCU_OBJ_PRI");
		// Comparing from the literal side is null-safe. "1" sets PRI="S" and PRO="S". "2" sets
		// PRI=null and PRO="S".
		if ("1".equals(sSeleccio)){
			infoOfeAux.put("CAM_OFE_Q_OCU_OBJ_PRI", "S");
			infoOfeAux.put("CAM_OFE_Q_OCU_OBJ_PRO", "S");
		}else if ("2".equals(sSeleccio)){
			infoOfeAux.put("CAM_OFE_Q_OCU_OBJ_PRI", null);
			infoOfeAux.put("CAM_OFE_Q_OCU_OBJ_PRO", "S");
		}else{
			// Any other value, including null, "" or "3", stages both flags as null, which clears
			// both when merged.
			infoOfeAux.put("CAM_OFE_Q_OCU_OBJ_PRI", null);
			infoOfeAux.put("CAM_OFE_Q_OCU_OBJ_PRO", null);
		}
	}

	public HashMap setDatosPestanaDatosContractuales(InfoOfe infoOfe, HashMap datos, Set indi) {
		 UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
	     utilDatos.asignarCampos(infoOfe, datos, listaPestanaDatosContractuales, indi);		
	     return datos;
	}
	

	public InfoOfe getDatosPestanaDatosContractuales(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe) throws DatosException {
		InfoOfe infoOfeAux = new InfoOfe(false);
		// Campos de la pestaña
		// Generales
		infoOfeAux.put("CAM_OFE_TIP_REL_CON", datos.get("CAM_OFE_TIP_REL_CON"));
		infoOfeAux.put("CAM_OFE_DUR_CON", datos.get("CAM_OFE_DUR_CON"));
		// En características
		infoOfeAux.put("CAM_OFE_EMP_TRA_TEM", datos.get("CAM_OFE_EMP_TRA_TEM"));
		infoOfeAux.put("CAM_OFE_HOR_TRA", datos.get("CAM_OFE_HOR_TRA"));
		infoOfeAux.put("CAM_OFE_IND_TRA", datos.get("CAM_OFE_IND_TRA"));
		infoOfeAux.put("CAM_OFE_BAR_ARQ", datos.get("CAM_OFE_BAR_ARQ"));
		infoOfeAux.put("CAM_OFE_TIP_CER_EMI", datos.get("CAM_OFE_TIP_CER_EMI"));

		infoOfeAux.put("CAM_OFE_NUM_PUE_OFE", datos.get("CAM_OFE_NUM_PUE_OFE"));
		
		infoOfeAux.put("CAM_OFE_SRV_REL", datos.get("CAM_OFE_SRV_REL"));

		infoOfeAux.put("CAM_OFE_NUM_PUE_ANU", datos.get("CAM_OFE_NUM_PUE_ANU"));
		

		//Ampliaciones
		infoOfeAux.put("CAM_OFE_FEC_AMP", datos.get("CAM_OFE_FEC_AMP"));
		infoOfeAux.put("CAM_OFE_NUM_PUE_AMP_AUT_ACE", datos.get("CAM_OFE_NUM_PUE_AMP_AUT_ACE"));
		infoOfeAux.put("CAM_OFE_NUM_PUE_AMP_AUT", datos.get("CAM_OFE_NUM_PUE_AMP_AUT"));
		infoOfeAux.put("CAM_OFE_ACU_PUE_AMP_AUT", datos.get("CAM_OFE_ACU_PUE_AMP_AUT"));
		infoOfeAux.put("CAM_OFE_FEC_PRE_INC", datos.get("CAM_OFE_FEC_PRE_INC"));
		
		
		infoOfeAux.put("CAM_OFE_SAL_MEN_DES", datos.get("CAM_OFE_SAL_MEN_DES"));
		infoOfeAux.put("CAM_OFE_SAL_MEN_HAS", datos.get("CAM_OFE_SAL_MEN_HAS"));
		// Campos de jornada
		infoOfeAux.put("CAM_OFE_JOR_TRA", datos.get("CAM_OFE_JOR_TRA"));
		infoOfeAux.put("CAM_OFE_PER", datos.get("CAM_OFE_PER"));
		infoOfeAux.put("CAM_OFE_NUM_HOR", datos.get("CAM_OFE_NUM_HOR"));
		infoOfeAux.put("CAM_OFE_TUR_NOC", datos.get("CAM_OFE_TUR_NOC"));
		infoOfeAux.put("CAM_OFE_TUR_FES", datos.get("CAM_OFE_TUR_FES"));
		// Observaciones generales
		infoOfeAux.put("CAM_OFE_TRA_DOM", datos.get("CAM_OFE_TRA_DOM"));
		infoOfeAux.put("CAM_OFE_IND_TEL", datos.get("CAM_OFE_IND_TEL"));

		infoOfeAux.put("CAM_OFE_FEC_ANU", datos.get("CAM_OFE_FEC_ANU"));
		infoOfeAux.put("CAM_OFE_NUM_PUE_AMP", datos.get("CAM_OFE_NUM_PUE_AMP"));
		infoOfeAux.put("CAM_OFE_FAM_PRO_SER_REL", datos.get("CAM_OFE_FAM_PRO_SER_REL"));
		infoOfeAux.put("CAM_OFE_ARE_CON_SER_REL", datos.get("CAM_OFE_ARE_CON_SER_REL"));
		infoOfeAux.put("CAM_OFE_ESP_SER_REL", datos.get("CAM_OFE_ESP_SER_REL"));
		infoOfeAux.put("CAM_OFE_COD_ACC_SER_REL", datos.get("CAM_OFE_COD_ACC_SER_REL"));
		infoOfeAux.put("CAM_OFE_DES_ACC_SER_REL", datos.get("CAM_OFE_DES_ACC_SER_REL"));
		infoOfeAux.put("CAM_OFE_TXT_LLI_SER_REL", datos.get("CAM_OFE_TXT_LLI_SER_REL"));
		infoOfeAux.put("CAM_OFE_PRO_SER_REL", datos.get("CAM_OFE_PRO_SER_REL"));

	    // Acceso a valores
        if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)){
        	infoOfe.addError("ERADM0291");
        	throw new DatosException("ERADM0291");
        }

        infoOfe.putAll(infoOfeAux);
	    

		return infoOfe;
	}
	
	public HashMap setDatosPestanaRequisitosGenerales(InfoOfe infoOfe, HashMap datos, Set indi){
		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
	     utilDatos.asignarCampos(infoOfe, datos, listaPestanaRequisitosGenerales, indi);		
	     return datos;
	}

	public InfoOfe getDatosPestanaRequisitosGenerales(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe) throws DatosException {
		InfoOfe infoOfeAux = new InfoOfe(false);
		// Campos de la pestaña
		infoOfeAux.put("CAM_OFE_EDA_MIN_REC", datos.get("CAM_OFE_EDA_MIN_REC"));
		infoOfeAux.put("CAM_OFE_EDA_MAX_REC", datos.get("CAM_OFE_EDA_MAX_REC"));
		infoOfeAux.put("CAM_OFE_SEX_REC", datos.get("CAM_OFE_SEX_REC"));
		infoOfeAux.put("CAM_OFE_SIG_ALT", datos.get("CAM_OFE_SIG_ALT"));
		infoOfeAux.put("CAM_OFE_EST", datos.get("CAM_OFE_EST"));
		infoOfeAux.put("CAM_OFE_SIT_LAB_ACT", datos.get("CAM_OFE_SIT_LAB_ACT"));
		infoOfeAux.put("CAM_OFE_ALO_APR", datos.get("CAM_OFE_ALO_APR"));
		infoOfeAux.put("CAM_OFE_DIS_VIA", datos.get("CAM_OFE_DIS_VIA"));
		infoOfeAux.put("CAM_OFE_TOD_ALG_VEH", datos.get("CAM_OFE_TOD_ALG_VEH"));
		infoOfeAux.put("CAM_OFE_TOD_ALG_PER_CON", datos.get("CAM_OFE_TOD_ALG_PER_CON"));
		infoOfeAux.put("CAM_OFE_AUS_GRU_PRM_CON", datos.get("CAM_OFE_AUS_GRU_PRM_CON"));
		infoOfeAux.put("CAM_OFE_IND_RES_DEM", datos.get("CAM_OFE_IND_RES_DEM"));
		infoOfeAux.put("CAM_OFE_DONO", datos.get("CAM_OFE_DONO"));
		infoOfeAux.put("CAM_OFE_DEM_COM", datos.get("CAM_OFE_DEM_COM"));
		// This cast runs before the access check, so a non-String CAM_OFE_IND_RES_DEM throws
		// ClassCastException instead of the ERADM0291 error.
		String sSinRest = (String)datos.get("CAM_OFE_IND_RES_DEM");
		// The guard skips building the message string when debug logging is off.
		if (logger.isDebugEnabled()) logger.debug("Vamos a poner el dato de sin restricciones " + sSinRest);

        // Acceso a valores
        if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)){
        	infoOfe.addError("ERADM0291");
        	throw new DatosException("ERADM0291");
        }

      infoOfe.putAll(infoOfeAux);
		
		return infoOfe;
	}	

	public HashMap setDatosPestanaCapacidadesDiscapacidades(InfoOfe infoOfe, HashMap datos, Set indi){
		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
	     utilDatos.asignarCampos(infoOfe, datos, listaPestanaCapacidadesDiscapacidades, indi);		
	     return datos;
	}
	
	public InfoOfe getDatosPestanaCapacidadesDiscapacidades(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe) throws DatosException {
		InfoOfe infoOfeAux = new InfoOfe(false);
		// Campos de la pestaña
		infoOfeAux.put("CAM_OFE_TOD_ALG_DIS", datos.get("CAM_OFE_TOD_ALG_DIS"));
		infoOfeAux.put("CAM_OFE_IND_PRE_DIS", datos.get("CAM_OFE_IND_PRE_DIS"));
		infoOfeAux.put("CAM_OFE_AUS_GRU_DIS", datos.get("CAM_OFE_AUS_GRU_DIS"));
		infoOfeAux.put("CAM_OFE_QUOTA", datos.get("CAM_OFE_QUOTA"));
		
		// Acceso a valores
        if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)){
        	infoOfe.addError("ERADM0291");
        	throw new DatosException("ERADM0291");
        }

		infoOfe.putAll(infoOfeAux);
		
		return infoOfe;
	}	
	
	public HashMap setDatosPestanaColectivoProtegido(InfoOfe infoOfe, HashMap datos, Set indi){
		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
		utilDatos.asignarCampos(infoOfe, datos, listaPestanaColectivosProtegidos, indi);		
		return datos;
	}

	public InfoOfe getDatosPestanaColectivoProtegido(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe) throws DatosException {
		InfoOfe infoOfeAux = new InfoOfe(false);
		// Campos de la pestaña
		infoOfeAux.put("CAM_SOL_CCAA_OFE_COL_PRO", datos.get("CAM_SOL_CCAA_OFE_COL_PRO"));
		infoOfeAux.put("CAM_OFE_IND_CONF", datos.get("CAM_OFE_IND_CONF"));
		
		// Acceso a valores
        if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)){
        	infoOfe.addError("ERADM0291");
        	throw new DatosException("ERADM0291");
        }

        infoOfe.putAll(infoOfeAux);
		
		return infoOfe;
	}

	public HashMap setDatosPestanaRequisitosFormacion(InfoOfe infoOfe, HashMap datos, Set indi){
		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
	     utilDatos.asignarCampos(infoOfe, datos, listaPestanaRequisitosFormacion, indi);		
	     return datos;
	}

	public InfoOfe getDatosPestanaRequisitosFormacion(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe) throws DatosException {
		InfoOfe infoOfeAux = new InfoOfe(false);
		// Campos de la pestaña
	// Formacion obligatoria
		infoOfeAux.put("CAM_OFE_NIV_FOR_MIN_REQ", datos.get("CAM_OFE_NIV_FOR_MIN_REQ"));
		infoOfeAux.put("CAM_OFE_NIV_FOR_ALT", datos.get("CAM_OFE_NIV_FOR_ALT"));
		infoOfeAux.put("CAM_OFE_NIV_FOR_HAS", datos.get("CAM_OFE_NIV_FOR_HAS"));
		infoOfeAux.put("CAM_OFE_TOD_ALG_FOR_REG", datos.get("CAM_OFE_TOD_ALG_FOR_REG"));
		infoOfeAux.put("CAM_OFE_TOD_ALG_ESP_FOR", datos.get("CAM_OFE_TOD_ALG_ESP_FOR"));
		infoOfeAux.put("CAM_OFE_AUS_GRU_ESP_FOR", datos.get("CAM_OFE_AUS_GRU_ESP_FOR"));
		infoOfeAux.put("CAM_OFE_ESP_FOR_ET", datos.get("CAM_OFE_ESP_FOR_ET"));
		infoOfeAux.put("CAM_OFE_AUS_ESP_FOR_ET", datos.get("CAM_OFE_AUS_ESP_FOR_ET"));
		infoOfeAux.put("CAM_OFE_AUS_GRU_FOR_REG", datos.get("CAM_OFE_AUS_GRU_FOR_REG"));		


        // Acceso a valores
        if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)){
        	infoOfe.addError("ERADM0291");
        	throw new DatosException("ERADM0291");
        }

		infoOfe.putAll(infoOfeAux);
		
		return infoOfe;
	}	
	
	public HashMap setDatosPestanaFormacionRequeridaIdiomas(InfoOfe infoOfe, HashMap datos, Set indi){
		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
	     utilDatos.asignarCampos(infoOfe, datos, listaPestanaFormacionRequeridaIdiomas, indi);		
	     return datos;
	}
	public InfoOfe getDatosPestanaFormacionRequeridaIdiomas(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe) throws DatosException {
		InfoOfe infoOfeAux = new InfoOfe(false);
		// Campos de la pestaña
	
	// Formación requerida
		infoOfeAux.put("CAM_OFE_TOD_ALG_REQ", datos.get("CAM_OFE_TOD_ALG_REQ"));
		infoOfeAux.put("CAM_OFE_AUS_GRU_FOR_REQ", datos.get("CAM_OFE_AUS_GRU_FOR_REQ"));
		// Idiomas
		infoOfeAux.put("CAM_OFE_NIV_PRO_COM", datos.get("CAM_OFE_NIV_PRO_COM"));	
		infoOfeAux.put("CAM_OFE_AUS_GRU_IDI", datos.get("CAM_OFE_AUS_GRU_IDI"));	

        // Acceso a valores
        if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)){
        	infoOfe.addError("ERADM0291");
        	throw new DatosException("ERADM0291");
        }

		infoOfe.putAll(infoOfeAux);
		
		return infoOfe;
	}	
	public HashMap setDatosPestanaCertificatsProfUnitatsComp(InfoOfe infoOfe, HashMap datos, Set indi){
		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
	     utilDatos.asignarCampos(infoOfe, datos, listaPestanaCertificatsUnitatsCompetencia, indi);		
	     return datos;
	}

}
