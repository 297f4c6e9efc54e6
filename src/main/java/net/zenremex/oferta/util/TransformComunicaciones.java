/*
 * Copies offer data between an InfoComunicaciones record and lists of maps, in both directions.
 * Each insertar method reads up to a fixed number of entries from an ArrayList of maps, copies
 * chosen keys into new maps and stores the resulting list in infoCom under one AGR_ key.
 * insertarCamposComunicaciones and extraerCamposComunicaciones move the plain fields of one block,
 * whose field names come from IndicadoresNivelOferta.getCampos. Extraction goes through
 * UtilidadesDatos.asignarCampo, which adds level-indicator codes for changed fields to the
 * caller's set. The class has no fields, so the methods can be called in any order.
 */
package net.zenremex.oferta.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.zenremex.clases.DatosException;
import net.obj.InfoComunicaciones;
import net.obj.InfoOfe;

/**
 * Realiza las transformacion de la información proveniente del
 * copmonente de comunicaciones y la inversa.<br>
 * Y se realiza la copia de los diferentes atributos, con el propósito
 * de obtener los indicadores de modificacion
 * 
 */
public class TransformComunicaciones {

	public TransformComunicaciones() {
	}

	/**
	 * Builds a single list of at most 4 occurrences under AGR_OFE_DAT_FOR_REQ: regulated
	 * formations take the first slots and required ones fill whatever remains.
	 */
	public void insertarFormacionesComunicaciones(
	        InfoComunicaciones infoCom, ArrayList formacionesRegladas,
	        ArrayList formacionesRequeridas) {

		List alOcurrencias = new ArrayList();
		Map mapaux = null;
		Map mapcom = null;
		int numeroRegladas = 0;
		String codigoTit = "";

		// Transformaciones para Formaciones Regladas
		if (formacionesRegladas != null && !formacionesRegladas.isEmpty()) {
			// This is the full size, not capped at 4, so with 5 regulated entries 4 are copied and
			// the required loop below starts at 5 and adds nothing.
			numeroRegladas = formacionesRegladas.size();
			HashMap mapcomTemp = new HashMap();
			for (int i = 0; i < 4 && i < formacionesRegladas.size(); i++) {
				mapaux = (Map) formacionesRegladas.get(i);
				codigoTit = (String) mapaux.get("CAM_OFE_COD_TIT");
				// Cloning the empty template gives a new empty map on each pass, so no two
				// occurrences share an object.
				mapcom = (HashMap) mapcomTemp.clone();
				// Regulated entries always get type "1"; required entries keep the type they
				// bring.
				mapcom.put("CAM_OFE_TIP_FOR_REQ", "1");
				// The title code is cut at fixed positions 0-2, 2-7, 7-10 and 10-12, so it must be
				// at least 12 characters long; e.g. "ABCDEFGHIJKL" gives "AB", "CDEFG", "HIJ" and
				// "KL". A shorter code throws StringIndexOutOfBoundsException, and a null one
				// throws NullPointerException.
				mapcom.put("CAM_OFE_NIV_FOR_REQ", codigoTit.substring(0, 2));
				mapcom.put("CAM_OFE_ARE_CON_REQ", codigoTit.substring(2, 7));
				mapcom.put("CAM_OFE_FAM_PRO_INT_REQ", codigoTit.substring(7, 10));
				mapcom.put("CAM_OFE_NUM_SEC_TIT_REQ", codigoTit.substring(10,12));
				// The date is read from a source key with a different name than the key it is
				// written to.
				mapcom.put("CAM_OFE_FEC_OBT_TIT_REQ",mapaux.get("CAM_OFE_FEC_OBT_TIT_FIN_FOR"));
				alOcurrencias.add(mapcom);
			}
		}

		// Transformaciones para Formaciones Requeridas
		if (formacionesRequeridas != null && !formacionesRequeridas.isEmpty()) {
			// Para encajar las requeridas con las variables de las comunicaciones, dejando hueco
			// para las regladas, lo guardado en las variables de entonrno de <4
			for (int i = numeroRegladas; i < 4 && i < (formacionesRequeridas.size() + numeroRegladas); i++) {
				// Subtracting numeroRegladas turns the slot back into an index into the required
				// list; e.g. with 1 regulated and 5 required entries, i runs 1..3, reading
				// required entries 0..2, which gives 4 occurrences in all.
				mapaux = (Map) formacionesRequeridas.get(i - numeroRegladas);
				mapcom = new HashMap();
				mapcom.put("CAM_OFE_TIP_FOR_REQ", mapaux.get("CAM_OFE_TIP_FOR_REQ"));
				mapcom.put("CAM_OFE_NIV_FOR_REQ", mapaux.get("CAM_OFE_NIV_FOR_REQ"));
				mapcom.put("CAM_OFE_ARE_CON_REQ", mapaux.get("CAM_OFE_ARE_CON_REQ"));
				mapcom.put("CAM_OFE_FAM_PRO_INT_REQ", mapaux.get("CAM_OFE_FAM_PRO_INT_REQ"));
				mapcom.put("CAM_OFE_NUM_SEC_TIT_REQ", mapaux.get("CAM_OFE_NUM_SEC_TIT_REQ"));
				mapcom.put("CAM_OFE_FEC_OBT_TIT_REQ",mapaux.get("CAM_OFE_FEC_OBT_TIT_REQ"));
				alOcurrencias.add(mapcom);
			}
		}
		// The list is stored even when it is empty, that is, when both inputs are null or empty.
		infoCom.put("AGR_OFE_DAT_FOR_REQ", alOcurrencias);
	}

	/**
	 * Copies at most 2 entries. Unlike the formations method, this one does not check for null, so
	 * a null list throws NullPointerException. Elements are cast to HashMap, so any other Map type
	 * throws ClassCastException.
	 */
	public void insertarEspecialidadesFormativasComunicaciones(InfoComunicaciones infoCom, 
	        ArrayList especialidadesFormativas) {

		List alOcurrencias = new ArrayList();
		Map mapaux = null;
		Map mapcom = null;

		HashMap mapcomTemp = new HashMap();

		for (int i = 0; i < 2 && i < especialidadesFormativas.size(); i++) {
			mapaux = (HashMap) especialidadesFormativas.get(i);
			mapcom = (HashMap) mapcomTemp.clone();
			mapcom.put("CAM_OFE_ESP_FOR", mapaux.get("CAM_OFE_ESP_FOR"));
			alOcurrencias.add(mapcom);
		}
		infoCom.put("AGR_OFE_DAT_ESP_FOR_FO", alOcurrencias);
	}

	/**
	 * Copies the vehicle type of at most 4 entries; the list must be non-null and hold HashMaps.
	 */
	public void insertarVehiculosComunicaciones(InfoComunicaciones infoCom, ArrayList vehiculos) {
		List alOcurrencias = new ArrayList();
		Map mapaux = null;
		Map mapcom = null;

		HashMap mapcomTemp = new HashMap();

		for (int i = 0; i < 4 && i < vehiculos.size(); i++) {
			mapaux = (HashMap) vehiculos.get(i);
			mapcom = (HashMap) mapcomTemp.clone();
			mapcom.put("CAM_OFE_TIP_VEH_DIS", mapaux.get("CAM_OFE_TIP_VEH_DIS"));
			alOcurrencias.add(mapcom);
		}
		infoCom.put("AGR_OFE_VEH_DIS", alOcurrencias);
	}

	/**
	 * Copies the code and level of at most 4 capabilities.
	 */
	public void insertarCapacidadesComunicaciones(InfoComunicaciones infoCom, ArrayList capacidades) {
		List alOcurrencias = new ArrayList();
		Map mapaux = null;
		Map mapcom = null;

		HashMap mapcomTemp = new HashMap();

		for (int i = 0; i < 4 && i < capacidades.size(); i++) {
			mapaux = (HashMap) capacidades.get(i);
			mapcom = (HashMap) mapcomTemp.clone();
			mapcom.put("CAM_OFE_COD_CAP", mapaux.get("CAM_OFE_COD_CAP"));
			mapcom.put("CAM_OFE_NIV_CAP", mapaux.get("CAM_OFE_NIV_CAP"));
			alOcurrencias.add(mapcom);
		}
		infoCom.put("AGR_OFE_CAP", alOcurrencias);

	}

	/**
	 * Copies at most 3 codes.
	 */
	public void insertarDiscapacidadesComunicaciones(InfoComunicaciones infoCom, ArrayList discapacidades) {
		List alOcurrencias = new ArrayList();
		Map mapaux = null;
		Map mapcom = null;

		HashMap mapcomTemp = new HashMap();

		for (int i = 0; i < 3 && i < discapacidades.size(); i++) {
			mapaux = (HashMap) discapacidades.get(i);
			mapcom = (HashMap) mapcomTemp.clone();
			mapcom.put("CAM_OFE_COD_DIS", mapaux.get("CAM_OFE_COD_DIS"));
			alOcurrencias.add(mapcom);
		}
		infoCom.put("AGR_OFE_DIS", alOcurrencias);
	}

	/**
	 * Copies every entry, because this loop has no upper bound.
	 */
	public void insertarColProtegidoComunicaciones(InfoComunicaciones infoCom, ArrayList colProtegido) {
		List alOcurrencias = new ArrayList();
		Map mapaux = null;
		Map mapcom = null;

		HashMap mapcomTemp = new HashMap();

		// No Tiene limite de ocurrenccia
		for (int i = 0; i < colProtegido.size(); i++) {
			mapaux = (HashMap) colProtegido.get(i);
			mapcom = (HashMap) mapcomTemp.clone();
			mapcom.put("CAM_OFE_COD_COL_PRO", mapaux.get("CAM_OFE_COD_COL_PRO"));
			alOcurrencias.add(mapcom);
		}
		infoCom.put("AGR_OFE_COL_PRO", alOcurrencias);
	}

	/**
	 * Copies eight keys for each of at most 4 languages; a key that is absent from the source is
	 * stored as null.
	 */
	public void insertarIdiomasComunicaciones(InfoComunicaciones infoCom, ArrayList idiomas) {
		List alOcurrencias = new ArrayList();
		Map mapaux = null;
		Map mapcom = null;

		HashMap mapcomTemp = new HashMap();

		for (int i = 0; i < 4 && i < idiomas.size(); i++) {
			mapaux = (HashMap) idiomas.get(i);
			mapcom = (HashMap) mapcomTemp.clone();
			mapcom.put("CAM_OFE_COD_IDI", mapaux.get("CAM_OFE_COD_IDI"));
			mapcom.put("CAM_OFE_NIV_LEC", mapaux.get("CAM_OFE_NIV_LEC"));
			mapcom.put("CAM_OFE_NIV_ESC", mapaux.get("CAM_OFE_NIV_ESC"));
			mapcom.put("CAM_OFE_NIV_HAB", mapaux.get("CAM_OFE_NIV_HAB"));
			mapcom.put("CAM_OFE_IND_INT_IDI", mapaux.get("CAM_OFE_IND_INT_IDI"));
			mapcom.put("CAM_OFE_IND_TRA_IDI", mapaux.get("CAM_OFE_IND_TRA_IDI"));
			mapcom.put("CAM_OFE_IND_DOC", mapaux.get("CAM_OFE_IND_DOC"));
			
			mapcom.put("CAM_OFE_CON_IDI", mapaux.get("CAM_OFE_CON_IDI"));

			alOcurrencias.add(mapcom);
		}
		infoCom.put("AGR_OFE_DAT_IDI", alOcurrencias);
	}

	/**
	 * Copies at most 2 entries into AGR_OFE_PRM_CON.
	 */
	public void insertarPermisosConducirComunicaciones(InfoComunicaciones infoCom, 
	        ArrayList permisosConducir) throws DatosException {
		List alOcurrencias = new ArrayList();
		Map mapaux = null;
		Map mapcom = null;

		HashMap mapcomTemp = new HashMap();

		for (int i = 0; i < 2 && i < permisosConducir.size(); i++) {
			mapaux = (HashMap) permisosConducir.get(i);
			mapcom = (HashMap) mapcomTemp.clone();
			mapcom.put("CAM_OFE_PRM_CON", mapaux.get("CAM_OFE_PRM_CON"));
			alOcurrencias.add(mapcom);
		}
		infoCom.put("AGR_OFE_PRM_CON", alOcurrencias);
	}

	/**
	 * Copies at most 5 entries.
	 */
	public void insertarCarnesComunicaciones(InfoComunicaciones infoCom, ArrayList carnes) {
		List alOcurrencias = new ArrayList();
		Map mapaux = null;
		Map mapcom = null;

		HashMap mapcomTemp = new HashMap();

		for (int i = 0; i < 5 && i < carnes.size(); i++) {
			mapaux = (HashMap) carnes.get(i);
			mapcom = (HashMap) mapcomTemp.clone();
			mapcom.put("CAM_OFE_CAR_CER_PRO", mapaux.get("CAM_OFE_CAR_CER_PRO"));
			alOcurrencias.add(mapcom);
		}
		infoCom.put("AGR_OFE_CAR_CER_PRO", alOcurrencias);
	}

	/**
	 * Copies at most 5 entries.
	 */
	public void insertarConocimientosInformaticosComunicaciones(
	        InfoComunicaciones infoCom,
	        ArrayList conocimientosInformaticos) {

		List alOcurrencias = new ArrayList();
		Map mapaux = null;
		Map mapcom = null;

		HashMap mapcomTemp = new HashMap();

		for (int i = 0; i < 5 && i < conocimientosInformaticos.size(); i++) {
			mapaux = (HashMap) conocimientosInformaticos.get(i);
			mapcom = (HashMap) mapcomTemp.clone();
			mapcom.put("CAM_OFE_CON_INF", mapaux.get("CAM_OFE_CON_INF"));
			alOcurrencias.add(mapcom);
		}
		infoCom.put("AGR_OFE_DAT_CON_INF", alOcurrencias);
	}

	/**
	 * Copies at most 5 entries.
	 */
	public void insertarConocimientosEspecificosComunicaciones(
	        InfoComunicaciones infoCom,
	        ArrayList conocimientosEspecificos) {

		List alOcurrencias = new ArrayList();
		Map mapaux = null;
		Map mapcom = null;

		HashMap mapcomTemp = new HashMap();

		for (int i = 0; i < 5 && i < conocimientosEspecificos.size(); i++) {
			mapaux = (HashMap) conocimientosEspecificos.get(i);
			mapcom = (HashMap) mapcomTemp.clone();
			mapcom.put("CAM_OFE_CON_ESP", mapaux.get("CAM_OFE_CON_ESP"));
			alOcurrencias.add(mapcom);
		}
		infoCom.put("AGR_OFE_DAT_CON_ESP", alOcurrencias);
	}

	/**
	 * Copies three keys from each of at most 2 entries.
	 */
	public void insertarOcupacionesAlternativasComunicaciones(
	        InfoComunicaciones infoCom,
	        ArrayList ocupacionesAlternativas) {

		List alOcurrencias = new ArrayList();
		Map mapaux = null;
		Map mapcom = null;

		HashMap mapcomTemp = new HashMap();

		for (int i = 0; i < 2 && i < ocupacionesAlternativas.size(); i++) {
			mapaux = (HashMap) ocupacionesAlternativas.get(i);
			mapcom = (HashMap) mapcomTemp.clone();
			mapcom.put("CAM_OFE_OCU_ALT_ALT",mapaux.get("CAM_OFE_OCU_ALT_ALT"));
			mapcom.put("CAM_OFE_NIV_PRO_OCU_ALT",mapaux.get("CAM_OFE_NIV_PRO_OCU_ALT"));
			mapcom.put("CAM_OFE_NIV_PRO_ALT_ALT",mapaux.get("CAM_OFE_NIV_PRO_ALT_ALT"));
			alOcurrencias.add(mapcom);
		}

		infoCom.put("AGR_OFE_DAT_OCU_ALT", alOcurrencias);
	}

	/**
	 * Copies every field of the block from datos into infoCom, writing null for any field that
	 * datos lacks. The field list must not be null here, whereas extraerCamposComunicaciones
	 * checks for null.
	 */
	public void insertarCamposComunicaciones(InfoComunicaciones infoCom, Map datos,
	        String bloque) {
		List listaCampos = IndicadoresNivelOferta.getCampos(bloque);
		String campo = null;

		for (int i = 0; i < listaCampos.size(); i++) {
			campo = (String) listaCampos.get(i);
			infoCom.put(campo, datos.get(campo));
		}
	}

	public void extraerCamposComunicaciones(InfoComunicaciones infoCom,
	        InfoOfe destino,
	        String bloque, Set indi) {

		// Fields go from infoCom into destino one by one. A value is overwritten only when it
		// differs, counting null against non-null as a difference, and each change adds its
		// indicator codes to indi.
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		List listaCampos = IndicadoresNivelOferta.getCampos(bloque);
		String campo = "";
		Map indicadores = destino.getIndicadoresNivel();
		Map mapaux = infoCom.getIndicadoresNivel();

		// Only blocks "00", "01" and "02" carry their level indicator over to destino; any other
		// block only copies fields. A null bloque throws NullPointerException.
		if (bloque.equals("00")) {
			indicadores.put("IND_NIV_00", mapaux.get("IND_NIV_00"));

		}

		if (bloque.equals("01")) {
			indicadores.put("IND_NIV_01", mapaux.get("IND_NIV_01"));
		}

		if (bloque.equals("02")) {
			indicadores.put("IND_NIV_02", mapaux.get("IND_NIV_02"));
		}
	
		// When the block has no field list, only the indicator step above takes effect.
		if (listaCampos != null) {
			for (int i = 0; i < listaCampos.size(); i++) {
				campo = (String) listaCampos.get(i);
				utiles.asignarCampo(infoCom, destino, campo, indi);
			}
		}
	}
	
	/**
	 * Returns the names of the indicators IND_NIV_01 to IND_NIV_09 that hold a non-null value in
	 * infoCom. IND_NIV_00 is not checked, and the set is empty when none of them is set.
	 */
	public Set getIndicadoresInfoComunicaciones(InfoComunicaciones infoCom)
	{
	    Set indiInfoCom = new HashSet(); 
	    if(infoCom.getIndicadoresNivel().get("IND_NIV_01") != null)
	    {
	        indiInfoCom.add("IND_NIV_01");
	    }
	    if(infoCom.getIndicadoresNivel().get("IND_NIV_02") != null)
	    {
	        indiInfoCom.add("IND_NIV_02");
	    }
	    if(infoCom.getIndicadoresNivel().get("IND_NIV_03") != null)
	    {
	        indiInfoCom.add("IND_NIV_03");
	    }
	    if(infoCom.getIndicadoresNivel().get("IND_NIV_04") != null)
	    {
	        indiInfoCom.add("IND_NIV_04");
	    }
	    if(infoCom.getIndicadoresNivel().get("IND_NIV_05") != null)
	    {
	        indiInfoCom.add("IND_NIV_05");
	    }
	    if(infoCom.getIndicadoresNivel().get("IND_NIV_06") != null)
	    {
	        indiInfoCom.add("IND_NIV_06");
	    }
	    if(infoCom.getIndicadoresNivel().get("IND_NIV_07") != null)
	    {
	        indiInfoCom.add("IND_NIV_07");
	    }
	    if(infoCom.getIndicadoresNivel().get("IND_NIV_08") != null)
	    {
	        indiInfoCom.add("IND_NIV_08");
	    }	    	    
	    if(infoCom.getIndicadoresNivel().get("IND_NIV_09") != null)
	    {
	        indiInfoCom.add("IND_NIV_09");
	    }	    	    
	    return indiInfoCom;
	}
}
