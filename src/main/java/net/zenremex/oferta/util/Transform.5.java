package net.zenremex.oferta.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import local.seguridad.InterfaceSesionUsuario;

import net.zenremex.clases.DatosException;
import net.obj.InfoOfe;

/**
 * Moves the list-valued sections of an offer into and out of an InfoOfe. Each section has a get
 * method that copies incoming rows in after the access check, and a set method that copies stored
 * rows back out. Some sections also have one that raises a section indicator when a row's
 * CAM_ESTADO is not "0". Every section has a set overload that hands its rows to setLista. The
 * group key, for example AGR_OFE_CAP, must be the same in all of them, or rows written by one are
 * not found by the others.
 */
public class Transform {

	
	/**
	 * When true, every get method except getCriteriosSeleccion runs cumpleAmbitoAccesoValores
	 * before storing its rows. When false, the rows are stored without that check. It starts as
	 * true.
	 */
	private boolean evaluaAAV = true;
	
	
	

	
	/**
	 * Obtiene el conjunto de datos especificos para evaluar el acceso ambito valores
	 * 
	 * @param conocimientosEspecificos
	 *          los conocimientos especificos recibidos
	 * @param infoOfe
	 *          el InfoOfe que se devuelve
	 * @return el InfoOfe que se devuelve
	 */
	public InfoOfe getConocimientosEspecificos(InterfaceSesionUsuario iiu, ArrayList conocimientosEspecificos, InfoOfe infoOfe) throws DatosException {
    // Each row must be a HashMap, or the cast throws ClassCastException. clone() is shallow: the
    // maps are new, so later puts on either side stay apart, but the values inside them are
    // shared. A null argument leaves the list empty, so an empty list, not null, is stored under
    // the key.
    ArrayList<HashMap> alaux = new ArrayList<HashMap>();
    if (conocimientosEspecificos != null) {
      for (int i = 0; i < conocimientosEspecificos.size(); i++) {
        HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) conocimientosEspecificos.get(i)).clone();
        alaux.add(hmaux);
      }
    }
    // The check runs on a separate InfoOfe holding only this group. That way only the rows being
    // added are evaluated, and the caller's infoOfe gets no new rows unless they pass.
    InfoOfe infoOfeAux = new InfoOfe(false);
    infoOfeAux.put("AGR_OFE_DAT_CON_ESP", alaux);
    // Comprueba acceso a V-A-V
		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
			// The error is recorded on the caller's infoOfe before throwing, so a caller that
			// catches DatosException can still read ERADM0291 from it.
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		// Reached only when the check passed or was skipped; the group then replaces any earlier
		// value under the same key.
		infoOfe.putAll(infoOfeAux);
		return infoOfe;
	}

	/**
	 * Obtiene una copia de los conocimientos especificos y marca el indicador si
	 * alguno ha cambiado de estado
	 * 
	 * @param infoOfe
	 *          infoOfe que contiene los conocimientos especificos
	 * @param indi
	 *          los indicadores de cambios de estados
	 * @return un array list con los conocimientos especificos
	 */
	public ArrayList setConocimientosEspecificos(InfoOfe infoOfe, Set indi) {
    // Returns null, not an empty list, when the group is absent or empty, so callers must check
    // for null.
    ArrayList alaux = (ArrayList) infoOfe.get("AGR_OFE_DAT_CON_ESP");
    ArrayList alres = null;
    if (alaux != null && alaux.size() > 0) {
      alres = new ArrayList();
      for (int i = 0; i < alaux.size(); i++) {
        HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) alaux.get(i)).clone();
        // Every row must hold CAM_ESTADO, or equals is called on null and throws
        // NullPointerException. Any value other than the String "0" counts as a change, including
        // a numeric 0. indi is a Set, so several changed rows add SICAS_09 only once; unchanged
        // rows are still copied.
        if (!hmaux.get("CAM_ESTADO").equals("0")) { // el estado es 0 si no se ha
                                                    // producido cambios
          indi.add("SICAS_09");
        }
        alres.add(hmaux);
      }
    }
    return alres;
  }

	/**
	 * Añade y da valor a un conjunto de conocimientos a la información de la oferta
	 * teniendo en cuenta los posibles cambios en el estado de los registros
	 * 
	 * @param infoOfe
	 *          la información de la oferta donde se añade otros datos
	 * @param datos
	 *          los datos de la oferta antes de las modificaciones que se han
	 *          producido
	 * @param indi
	 *          los indicadores de cambio de estado de los datos de la oferta
	 * @return un array list con los conocimientos añadidos
	 */
	public ArrayList setConocimientosEspecificos(InfoOfe infoOfe, List datos, Set indi) {
    // The rows come from the InfoOfe getter and go to setLista with the field name CAM_OFE_CON_ESP
    // and the same group key that getConocimientosEspecificos writes.
    List origen = infoOfe.getConocimientosEspecificos();
    return setLista(origen, datos, indi, "CAM_OFE_CON_ESP", "AGR_OFE_DAT_CON_ESP");
  }

	
	/**
	 * Obtiene el conjunto de datos especificos para evaluar el acceso ambito valores
	 * 
	 * @param especialidadesFormativas
	 *          las especialidades formativas recibidas
	 * @param infoOfe
	 *          el InfoOfe que se devuelve
	 * @return el InfoOfe que se devuelve
	 */
	public InfoOfe getEspecialidadesFormativas(InterfaceSesionUsuario iiu, ArrayList especialidadesFormativas, InfoOfe infoOfe) throws DatosException {
		// Same steps as getConocimientosEspecificos, for group AGR_OFE_DAT_ESP_FOR_FO: shallow
		// copies, the check on a separate InfoOfe, and the error recorded before throwing.
		ArrayList<HashMap> alaux = new ArrayList<HashMap>();
		if (especialidadesFormativas != null) {
			for (int i = 0; i < especialidadesFormativas.size(); i++) {
				HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) especialidadesFormativas.get(i)).clone();
				alaux.add(hmaux);
			}
		}
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("AGR_OFE_DAT_ESP_FOR_FO", alaux);
		// Comprueba acceso a V-A-V
		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;
	}
	
	/** 
	 * Devuelve una copia de las especialidades formativas del infoOfe y marca el
	 * indicador si alguna tiene estado distinto a 0.
	 * 
	 * @param infoOfe
	 *          el infoOfe que contiene los datos.
	 * @param indi
	 *          los indicadores de estados
	 * @return el array list que contiene los datos
	 */
	public ArrayList setEspecialidadesFormativas(InfoOfe infoOfe, Set indi) {
		// Returns null when the group is absent or empty. Each row needs CAM_ESTADO, and any value
		// other than "0" adds SICAS_10.
		ArrayList alaux = (ArrayList) infoOfe.get("AGR_OFE_DAT_ESP_FOR_FO");
		ArrayList alres = null;
		if (alaux != null && alaux.size() > 0) {
			alres = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) alaux.get(i)).clone();
				if (!hmaux.get("CAM_ESTADO").equals("0")) { // el estado es 0 si no se ha
																										// producido cambios
					indi.add("SICAS_10");
				}
				alres.add(hmaux);
			}
		}
		return alres;
	}

	/** 
	 * Devuelve un array list que contiene el valor de los datos del array list del infoOfe
	 * 
	 * @param infoOfe
	 *          el infoOfe que contiene los datos.
	 * @param datos
	 *          el conjunto de datos.
	 * @param indi
	 *          el conjunto de indicadores
	 * @return un array list con los datos
	 */
	public ArrayList setEspecialidadesFormativas(InfoOfe infoOfe, List datos, Set indi) {
		// The group key must stay the one written by getEspecialidadesFormativas; setLista also
		// receives the field name CAM_OFE_ESP_FOR.
		List origen = infoOfe.getEspecialidadesFormativasFO();
		return setLista(origen, datos, indi, "CAM_OFE_ESP_FOR", "AGR_OFE_DAT_ESP_FOR_FO");
	}

	/** 
	 * Metodo que valida y añade un array list de capacidades
	 * 
	 * @param capacidades
	 *          el array list que contiene los datos de tipo capacidad a validar y
	 *          añadir
	 * @param oInfoOfe
	 *          el InfoOfe que se devuelve.
	 * @return el infoOfe
	 */
	public InfoOfe getCapacidades(InterfaceSesionUsuario iiu, ArrayList capacidades, InfoOfe oInfoOfe) throws DatosException {
		// Same copy and check as the other get methods, for group AGR_OFE_CAP.
		ArrayList alaux = new ArrayList();
		if (capacidades != null) {
			for (int i = 0; i < capacidades.size(); i++) {
				HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) capacidades.get(i)).clone();
				alaux.add(hmaux);
			}
		}
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("AGR_OFE_CAP", alaux);
		// Comprueba acceso a V-A-V
		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
			oInfoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		// Stores just the checked list instead of copying infoOfeAux with putAll; the list stored
		// is the same one that was checked.
		oInfoOfe.put("AGR_OFE_CAP", alaux);
		return oInfoOfe;
	}

	/** 
	 * Devuelve un array list con una copia de las capacidades del infoOfe.
	 * 
	 * @param infoOfe
	 *          el infoOfe que contiene las capacidades.
	 * @param indi
	 *          el conjunto de indicadores
	 * @return un array list con los valores
	 */
	public ArrayList setCapacidades(InfoOfe infoOfe, Set indi) {
		// Returns null when AGR_OFE_CAP is absent or empty. Each row needs CAM_ESTADO, and any
		// value other than "0" adds SICAS_12.
		ArrayList alaux = (ArrayList) infoOfe.get("AGR_OFE_CAP");
		ArrayList alres = null;
		if (alaux != null && alaux.size() > 0) {
			alres = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) alaux.get(i)).clone();
				if (!hmaux.get("CAM_ESTADO").equals("0")) { // el estado es 0 si no se ha
																										// producido cambios
					indi.add("SICAS_12");
				}
				alres.add(hmaux);
			}
		}
		return alres;

	}

	/**
	 * Almacena en un hashMap los datos del infoOfe donde el campo sera la clave y el
	 * valor el valor.
	 * 
	 * @param infoOfe
	 *          el infoOfe que contiene las capacidades.
	 * @param datos
	 *          el conjunto de datos que se añade la informacion relativa a las
	 *          capacidades
	 * @param indi
	 *          el conjunto de indicadores
	 * @return el conjunto datos añadidos en el infoOfe a formato hashMap
	 */
	public ArrayList setCapacidades(InfoOfe infoOfe, List datos, Set indi) {
		// Field CAM_OFE_COD_CAP and key AGR_OFE_CAP go to setLista; the key matches the one
		// getCapacidades writes.
		List origen = infoOfe.getCapacidades();
		return setLista(origen, datos, indi, "CAM_OFE_COD_CAP", "AGR_OFE_CAP");
	}

	/** 
	 * Metodo que valida y añade un array list de discapacidades
	 * 
	 * @param discapacidades
	 *          el array list que contiene los datos de tipo discapacidad a validar y
	 *          añadir
	 * @param infoOfe
	 *          el InfoOfe que se devuelve.
	 * @return el infoOfe
	 */
	public InfoOfe getDiscapacidades(InterfaceSesionUsuario iiu, ArrayList discapacidades, InfoOfe infoOfe) throws DatosException {
		// Same copy and check as the other get methods, for group AGR_OFE_DIS.
		ArrayList alaux = new ArrayList();
		if (discapacidades != null) {
			for (int i = 0; i < discapacidades.size(); i++) {
				HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) discapacidades.get(i)).clone();
				alaux.add(hmaux);
			}
		}
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("AGR_OFE_DIS", alaux);
		// Comprueba acceso a V-A-V
		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;
	}

	/** 
	 * Devuelve un array list con una copia de las discapacidades del infoOfe.
	 * 
	 * @param infoOfe
	 *          infoOfe donde se almacenan las discapacidades.
	 * @param indi
	 *          el conjunto de indicadores
	 * @return un array list con las discapacidades del infoOfe
	 */
	public ArrayList setDiscapacidades(InfoOfe infoOfe, Set indi) {
		// Returns null when AGR_OFE_DIS is absent or empty. Each row needs CAM_ESTADO, and any
		// value other than "0" adds SICAS_13.
		ArrayList alaux = (ArrayList) infoOfe.get("AGR_OFE_DIS");
		ArrayList alres = null;
		if (alaux != null && alaux.size() > 0) {
			alres = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) alaux.get(i)).clone();
				if (!hmaux.get("CAM_ESTADO").equals("0")) { // el estado es 0 si no se ha
																										// producido cambios
					indi.add("SICAS_13");
				}
				alres.add(hmaux);
			}
		}
		return alres;
	}

	/** 
	 * Almacena en un hashMap los datos del infoOfe donde el campo sera la clave y el
	 * valor el valor.
	 * 
	 * @param infoOfe
	 *          el infoOfe que contiene las discapacidades.
	 * @param datos
	 *          el conjunto de datos que se añade la informacion relativa a las
	 *          discapacidades.
	 * @param indi
	 *          el conjunto de indicadores
	 * @return el conjunto datos añadidos en el infoOfe a formato hashMap
	 */
	public ArrayList setDiscapacidades(InfoOfe infoOfe, List datos, Set indi) {
		// Field CAM_OFE_COD_DIS and key AGR_OFE_DIS go to setLista.
		List origen = infoOfe.getDiscapacidades();
		return setLista(origen, datos, indi, "CAM_OFE_COD_DIS", "AGR_OFE_DIS");
	}

	/** 
	 * Metodo que valida y añade un array list de colectivos protegidos
	 * 
	 * @param colectivoProtegido
	 *          el array list que contiene los datos de colectivos protegidos a
	 *          validar y añadir
	 * @param infoOfe
	 *          el InfoOfe que se devuelve.
	 * @return el infoOfe
	 */
	public InfoOfe getColectivoProtegido(InterfaceSesionUsuario iiu, ArrayList colectivoProtegido, InfoOfe infoOfe) throws DatosException {
		// Same copy and check as the other get methods, for group AGR_OFE_COL_PRO.
		ArrayList alaux = new ArrayList();
		if (colectivoProtegido != null) {
			for (int i = 0; i < colectivoProtegido.size(); i++) {
				HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) colectivoProtegido.get(i)).clone();
				alaux.add(hmaux);
			}
		}
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("AGR_OFE_COL_PRO", alaux);
		// Comprueba acceso a V-A-V
		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;
	}
	

	/** 
	 * Devuelve un array list con una copia de los colectivos protegidos del infoOfe.
	 * 
	 * @param infoOfe
	 *          infoOfe donde se almacenan los colectivos protegidos.
	 * @param indi
	 *          el conjunto de indicadores
	 * @return un array list con los colectivos protegidos del infoOfe
	 */
	public ArrayList setColectivoProtegido(InfoOfe infoOfe, Set indi) {
		// Returns null when AGR_OFE_COL_PRO is absent or empty. Each row needs CAM_ESTADO, and any
		// value other than "0" adds SICAS_28.
		ArrayList alaux = (ArrayList) infoOfe.get("AGR_OFE_COL_PRO");
		ArrayList alres = null;
		if (alaux != null && alaux.size() > 0) {
			alres = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) alaux.get(i)).clone();
				if (!hmaux.get("CAM_ESTADO").equals("0")) { // el estado es 0 si no se ha
																										// producido cambios
					indi.add("SICAS_28");
				}
				alres.add(hmaux);
			}
		}
		return alres;
	}

	/** 
	 * Almacena en un hashMap los datos del infoOfe donde el campo sera la clave y el
	 * valor el valor.
	 * 
	 * @param infoOfe
	 *          el infoOfe que contiene los colectivos protegidos.
	 * @param datos
	 *          el conjunto de datos que se añade la informacion relativa a los
	 *          colectivos protegidos.
	 * @param indi
	 *          el conjunto de indicadores
	 * @return el conjunto datos añadidos en el infoOfe a formato hashMap
	 */
	public ArrayList setColectivoProtegido(InfoOfe infoOfe, List datos, Set indi) {
		// Field CAM_OFE_COD_COL_PRO and key AGR_OFE_COL_PRO go to setLista.
		List origen = infoOfe.getColectivoProtegido();
		return setLista(origen, datos, indi, "CAM_OFE_COD_COL_PRO", "AGR_OFE_COL_PRO");
	}

	
	
	
	/** 
	 * Metodo que valida y añade un array list de permisos de conducir
	 * 
	 * @param permisosConducir
	 *          el array list que contiene los datos de permisos a validar y añadir
	 * @param infoOfe
	 *          el InfoOfe que se devuelve.
	 * @return el infoOfe
	 */
	public InfoOfe getPermisosConducir(InterfaceSesionUsuario iiu, ArrayList permisosConducir, InfoOfe infoOfe) throws DatosException {
		// Same copy and check as the other get methods, for group AGR_OFE_PRM_CON.
		ArrayList alaux = new ArrayList();
		if (permisosConducir != null) {
			for (int i = 0; i < permisosConducir.size(); i++) {
				HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) permisosConducir.get(i)).clone();
				alaux.add(hmaux);
			}
		}
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("AGR_OFE_PRM_CON", alaux);
		// Comprueba acceso a V-A-V
		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;
	}

	/** 
	 * Devuelve un arrayList con los valores de los permisos del infoOfe.
	 * 
	 * @param infoOfe
	 *          el InfoOfe del que obtener los permisos
	 * @param indi
	 *          el conjunto de indicadores
	 * @return un arrayList con los valores de los permisos del infoOfe
	 */
	public ArrayList setPermisosConducir(InfoOfe infoOfe, Set indi) {
		// Returns null when AGR_OFE_PRM_CON is absent or empty. Each row needs CAM_ESTADO, and any
		// value other than "0" adds SICAS_14.
		ArrayList alaux = (ArrayList) infoOfe.get("AGR_OFE_PRM_CON");
		ArrayList alres = null;
		if (alaux != null && alaux.size() > 0) {
			alres = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) alaux.get(i)).clone();
				if (!hmaux.get("CAM_ESTADO").equals("0")) { // el estado es 0 si no se ha
																										// producido cambios
					indi.add("SICAS_14");
				}
				alres.add(hmaux);
			}
		}
		return alres;
	}

	/** 
	 * Recoge los permisos de conducir del infoOfe
	 * 
	 * @param infoOfe
	 *          el infoOfe de donde recoger los permisos
	 * @param datos
	 *          los datos de la oferta antes de las modificaciones
	 * @param indi
	 *          el conjunto de indicadores
	 * @return un arrayList con las permisos de conduccion de la oferta
	 */
	public ArrayList setPermisosConducir(InfoOfe infoOfe, List datos, Set indi) {
		// The rows come from getPermisosConduccion; field CAM_OFE_PRM_CON and key AGR_OFE_PRM_CON
		// go to setLista.
		List origen = infoOfe.getPermisosConduccion();
		return setLista(origen, datos, indi, "CAM_OFE_PRM_CON", "AGR_OFE_PRM_CON");
	}

	
	
	
	/** 
	 * Metodo que valida y añade un array list de conocimientos informaticos
	 * 
	 * @param conocimientosInformaticos
	 *          el array list que contiene los conocimientos informaticos a validar
	 *          y añadir
	 * @param infoOfe
	 *          el InfoOfe que se devuelve.
	 * @return el infoOfe
	 */
	public InfoOfe getConocimientosInformaticos(InterfaceSesionUsuario iiu, ArrayList conocimientosInformaticos, InfoOfe infoOfe) throws DatosException {
		// Same copy and check as the other get methods, for group AGR_OFE_DAT_CON_INF.
		ArrayList alaux = new ArrayList();
		if (conocimientosInformaticos != null) {
			for (int i = 0; i < conocimientosInformaticos.size(); i++) {
				HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) conocimientosInformaticos.get(i)).clone();
				alaux.add(hmaux);
			}
		}
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("AGR_OFE_DAT_CON_INF", alaux);
		// Comprueba acceso a V-A-V
		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;
	}

	
	/** 
	 * Devuelve un arrayList con los conocimientos informaticos del infoOfe.
	 * 
	 * @param infoOfe
	 *          el InfoOfe del que obtener los conocimientos informaticos
	 * @param indi
	 *          el conjunto de indicadores
	 * @return un arrayList con los conocimientos informaticos del infoOfe
	 */
	public ArrayList setConocimientosInformaticos(InfoOfe infoOfe, Set indi) {
		// Returns null when AGR_OFE_DAT_CON_INF is absent or empty. Each row needs CAM_ESTADO, and
		// any value other than "0" adds SICAS_16.
		ArrayList alaux = (ArrayList) infoOfe.get("AGR_OFE_DAT_CON_INF");
		ArrayList alres = null;
		if (alaux != null && alaux.size() > 0) {
			alres = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) alaux.get(i)).clone();
				if (!hmaux.get("CAM_ESTADO").equals("0")) { // el estado es 0 si no se ha
																										// producido cambios
					indi.add("SICAS_16");
				}
				alres.add(hmaux);
			}
		}
		return alres;
	}

	/** 
	 * Recoge los conocimientos informaticos del infoOfe
	 * 
	 * @param infoOfe
	 *          el infoOfe de donde recoger los conocimientos informaticos
	 * @param datos
	 *          los datos de la oferta antes de las modificaciones
	 * @param indi
	 *          el conjunto de indicadores
	 * @return un arrayList con los conocimientos informaticos de la oferta
	 */
	public ArrayList setConocimientosInformaticos(InfoOfe infoOfe, List datos, Set indi) {
		// The rows come from getConocimientosInformatica; field CAM_OFE_CON_INF and key
		// AGR_OFE_DAT_CON_INF go to setLista.
		List origen = infoOfe.getConocimientosInformatica();
		return setLista(origen, datos, indi, "CAM_OFE_CON_INF", "AGR_OFE_DAT_CON_INF");
	}

	
	
	

	/** 
	 * Obtiene el conjunto de datos especificos para evaluar el acceso ambito valores
	 * 
	 * @param formacionesRegladas
	 *          las formaciones recibidas
	 * @param infoOfe
	 *          el InfoOfe que se devuelve
	 * @return el InfoOfe que se devuelve
	 */
	public InfoOfe getFormacionesRegladas(InterfaceSesionUsuario iiu, ArrayList formacionesRegladas, InfoOfe infoOfe) throws DatosException {
		// Same copy and check as the other get methods, for group AGR_OFE_DAT_TIT.
		ArrayList alaux = new ArrayList();
		if (formacionesRegladas != null) {
			for (int i = 0; i < formacionesRegladas.size(); i++) {
				HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) formacionesRegladas.get(i)).clone();
				alaux.add(hmaux);
			}
		}
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("AGR_OFE_DAT_TIT", alaux);
		// Comprueba acceso a V-A-V
		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;
	}

	/**
	 * Obtiene un array list de tipo HashMap con una copia de las formaciones
	 * regladas y marca el indicador si alguna ha sufrido modificaciones
	 * 
	 * @param infoOfe
	 *          el infoOfe que contiene los datos a tratar
	 * @param indi
	 *          los indicadores con su estado
	 * @return un array list de tipo HashMap con las formaciones regladas
	 */
	public ArrayList setFormacionesRegladas(InfoOfe infoOfe, Set indi) {
		// Returns null when AGR_OFE_DAT_TIT is absent or empty. Each row needs CAM_ESTADO, and any
		// value other than "0" adds SICAS_17.
		ArrayList alaux = (ArrayList) infoOfe.get("AGR_OFE_DAT_TIT");
		ArrayList alres = null;
		if (alaux != null && alaux.size() > 0) {
			alres = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) alaux.get(i)).clone();
				if (!hmaux.get("CAM_ESTADO").equals("0")) { // el estado es 0 si no se ha
																										// producido cambios
					indi.add("SICAS_17");
				}
				alres.add(hmaux);
			}
		}
		return alres;
	}

	/**
	 * Añade y da valor a un conjunto de formaciones regladas a la información de la
	 * oferta teniendo en cuenta los posibles cambios en el estado de los registros
	 * 
	 * @param infoOfe
	 *          la información de la oferta donde se añade otros datos
	 * @param datos
	 *          los datos de la oferta antes de las modificaciones que se han
	 *          producido
	 * @param indi
	 *          los indicadores de cambio de estado de los datos de la oferta
	 * @return un array list con las formaciones regladas añadidas
	 */
	public ArrayList setFormacionesRegladas(InfoOfe infoOfe, List datos, Set indi) {
		// The rows come from getTitulaciones; field CAM_OFE_COD_TIT and key AGR_OFE_DAT_TIT go to
		// setLista.
		List origen = infoOfe.getTitulaciones();
		return setLista(origen, datos, indi, "CAM_OFE_COD_TIT", "AGR_OFE_DAT_TIT");
	}

	/** 
	 * Método que valida y añade un array list de carnes
	 * 
	 * @param carnes
	 *          el array list que contiene los datos de carnets a validar y añadir
	 * @param infoOfe
	 *          el InfoOfe que se devuelve.
	 * @return el infoOfe
	 */
	public InfoOfe getCarnes(InterfaceSesionUsuario iiu, ArrayList carnes, InfoOfe infoOfe) throws DatosException {
		// Same copy and check as the other get methods, for group AGR_OFE_CAR_CER_PRO. This key is
		// distinct from AGR_OFE_CER_PRO, which getCertificatsProfessionalitat uses.
		ArrayList alaux = new ArrayList();
		if (carnes != null) {
			for (int i = 0; i < carnes.size(); i++) {
				HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) carnes.get(i)).clone();
				alaux.add(hmaux);
			}
		}
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("AGR_OFE_CAR_CER_PRO", alaux);
		// Comprueba acceso a V-A-V
		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;
	}


	/**
	 * Obtiene un array list de tipo HashMap con una copia de los carnes y marca el
	 * indicador si alguno ha sufrido modificaciones
	 * 
	 * @param infoOfe
	 *          el infoOfe que contiene los datos a tratar
	 * @param indi
	 *          los indicadores con su estado
	 * @return un array list de tipo HashMap con los carnes
	 */
	public ArrayList setCarnes(InfoOfe infoOfe, Set indi) {
		// Returns null when AGR_OFE_CAR_CER_PRO is absent or empty. Each row needs CAM_ESTADO, and
		// any value other than "0" adds SICAS_18.
		ArrayList alaux = (ArrayList) infoOfe.get("AGR_OFE_CAR_CER_PRO");
		ArrayList alres = null;
		if (alaux != null && alaux.size() > 0) {
			alres = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) alaux.get(i)).clone();
				if (!hmaux.get("CAM_ESTADO").equals("0")) { // el estado es 0 si no se ha
																										// producido cambios
					indi.add("SICAS_18");
				}
				alres.add(hmaux);
			}
		}
		return alres;
	}

	/** 
	 * Recoge los carnes del infoOfe
	 * 
	 * @param infoOfe
	 *          el infoOfe de donde recoger los carnes
	 * @param datos
	 *          los datos de la oferta antes de las modificaciones
	 * @param indi
	 *          el conjunto de indicadores
	 * @return un arrayList con los carnes de la oferta
	 */
	public ArrayList setCarnes(InfoOfe infoOfe, List datos, Set indi) {
		// The rows come from getCertificadosProfesionales; field CAM_OFE_CAR_CER_PRO and key
		// AGR_OFE_CAR_CER_PRO go to setLista.
		List origen = infoOfe.getCertificadosProfesionales();
		return setLista(origen, datos, indi, "CAM_OFE_CAR_CER_PRO", "AGR_OFE_CAR_CER_PRO");
	}

	

	
	
	
	/** 
	 * Método que valida y añade un array list de certificats de professionalitat
	 * 
	 * @param certificatsDeProfessionalitat
	 *          el array list que contiene los certificados a validar y añadir
	 * @param infoOfe
	 *          el InfoOfe que se devuelve.
	 * @return el infoOfe
	 */
	public InfoOfe getCertificatsProfessionalitat(InterfaceSesionUsuario iiu, ArrayList certificatsDeProfessionalitat, InfoOfe infoOfe) throws DatosException {
		// Same copy and check as the other get methods, for group AGR_OFE_CER_PRO.
		ArrayList<HashMap> alaux = new ArrayList<HashMap>();
		if (certificatsDeProfessionalitat != null) {
			for (int i = 0; i < certificatsDeProfessionalitat.size(); i++) {
				HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) certificatsDeProfessionalitat.get(i)).clone();
				alaux.add(hmaux);
			}
		}
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("AGR_OFE_CER_PRO", alaux);
		// Comprueba acceso a V-A-V
		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;
	}

	/** 
	 * Almacena en un hashMap los datos del infoOfe donde el campo sera la clave y el
	 * valor el valor.
	 * 
	 * @param infoOfe
	 *          el infoOfe que contiene los certificados.
	 * @param datos
	 *          el conjunto de datos que se añade la informacion relativa a las
	 *          certificados de profesionalidad
	 * @param indi
	 *          el conjunto de indicadores
	 * @return el conjunto datos añadidos en el infoOfe a formato hashMap
	 */
	public ArrayList setCertificatsProfessionalitat(InfoOfe infoOfe, List datos, Set indi) {
		// Field CAM_OFE_CP_COD and key AGR_OFE_CER_PRO go to setLista.
		List origen = infoOfe.getCertificatsProfessionalitat();
		return setLista(origen, datos, indi, "CAM_OFE_CP_COD", "AGR_OFE_CER_PRO");
	}

	
	/** 
	 * Método que valida y añade un array list de unitatsDeCompetencia
	 * 
	 * @param unitatsDeCompetencia
	 *          el array list que contiene las unidades de competencia a validar y
	 *          añadir
	 * @param infoOfe
	 *          el InfoOfe que se devuelve.
	 * @return el infoOfe
	 */
	public InfoOfe getUnitatsCompetencia(InterfaceSesionUsuario iiu, ArrayList unitatsDeCompetencia, InfoOfe infoOfe) throws DatosException {
		// Same copy and check as the other get methods, for group AGR_OFE_UNI_COM.
		ArrayList<HashMap> alaux = new ArrayList<HashMap>();
		if (unitatsDeCompetencia != null) {
			for (int i = 0; i < unitatsDeCompetencia.size(); i++) {
				HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) unitatsDeCompetencia.get(i)).clone();
				alaux.add(hmaux);
			}
		}
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("AGR_OFE_UNI_COM", alaux);
		// Comprueba acceso a V-A-V
		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;
	}

	/** 
	 * Almacena en un hashMap los datos del infoOfe donde el campo sera la clave y el
	 * valor el valor.
	 * 
	 * @param infoOfe
	 *          el infoOfe que contiene las unidades de competencia.
	 * @param datos
	 *          el conjunto de datos que se añade la informacion relativa a las
	 *          unidades de competencia
	 * @param indi
	 *          el conjunto de indicadores
	 * @return el conjunto datos añadidos en el infoOfe a formato hashMap
	 */
	public ArrayList setUnitatsCompetencia(InfoOfe infoOfe, List datos, Set indi) {
		// Field CAM_OFE_UC_COD and key AGR_OFE_UNI_COM go to setLista.
		List origen = infoOfe.getUnitatsCompetencia();
		return setLista(origen, datos, indi, "CAM_OFE_UC_COD", "AGR_OFE_UNI_COM");
	}

	
	
	
	/** 
	 * Metodo que valida y añade un array list de precolectiusQ
	 * 
	 * @param precolectiusQ
	 *          el array list que contiene los precolectivos a validar y añadir
	 * @param infoOfe
	 *          el InfoOfe que se devuelve.
	 * @return el infoOfe
	 */
	public InfoOfe getPrecolectiusQ(InterfaceSesionUsuario iiu, ArrayList precolectiusQ, InfoOfe infoOfe) throws DatosException {
		// Same copy and check as the other get methods, for group AGR_OFE_DAT_COL_Q_PRECOL.
		ArrayList<HashMap> alaux = new ArrayList<HashMap>();
		if (precolectiusQ != null) {
			for (int i = 0; i < precolectiusQ.size(); i++) {
				HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) precolectiusQ.get(i)).clone();
				alaux.add(hmaux);
			}
		}
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("AGR_OFE_DAT_COL_Q_PRECOL", alaux);
		// Comprueba acceso a V-A-V
		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;
	}

	/** 
	 * Almacena en un hashMap los datos del infoOfe donde el campo sera la clave y el
	 * valor el valor.
	 * 
	 * @param infoOfe
	 *          el infoOfe que contiene los precolectivos.
	 * @param datos
	 *          el conjunto de datos que se añade la informacion relativa a los
	 *          precolectivos.
	 * @param indi
	 *          el conjunto de indicadores
	 * @return el conjunto datos añadidos en el infoOfe a formato hashMap
	 */
	public ArrayList setPrecolectiusQ(InfoOfe infoOfe, List datos, Set indi) {
		// Field CAM_OFE_COL_Q_PRECOL_COD and key AGR_OFE_DAT_COL_Q_PRECOL go to setLista.
		List origen = infoOfe.getPrecolectiusQ();
		return setLista(origen, datos, indi, "CAM_OFE_COL_Q_PRECOL_COD", "AGR_OFE_DAT_COL_Q_PRECOL");
	}

	
	
	
	
	/**
	 * Obtiene los criteriosSeleccion de un infoOfe
	 * 
	 * @param criteriosSeleccion
	 *          el array que contiene los datos a tratar
	 * @param infoOfe
	 *          el infoOfe donde se añaden los datos
	 * @return el infoOfe con los criteriosSeleccion añadidos
	 */
	public InfoOfe getCriteriosSeleccion(ArrayList criteriosSeleccion, InfoOfe infoOfe) {
		// A null filter copies every row.
		return getCriteriosSeleccion(criteriosSeleccion, infoOfe, null);
	}

	
	/**
	 * Añade al infoOfe una copia de los criterios de seleccion; si se indica
	 * criteriosPonderados solo se añaden los que tienen ese indicador de ponderacion
	 */
	public InfoOfe getCriteriosSeleccion(ArrayList criteriosSeleccion, InfoOfe infoOfe, String criteriosPonderados) {
		// Unlike the other get methods, no access check runs here and nothing throws. A null or
		// empty list stores nothing, so any earlier AGR_OFER_CRIT_SELE value stays in place.
		ArrayList alres = null;
		String critPon = null;
		if (criteriosSeleccion != null && criteriosSeleccion.size() > 0) {
			alres = new ArrayList();
			for (int i = 0; i < criteriosSeleccion.size(); i++) {
				HashMap<String, Object> hmaux = (HashMap<String, Object>) criteriosSeleccion.get(i);
				if (criteriosPonderados != null) {
					// With a filter, each row must hold CAM_OCRS_OCS_IND_POND, or equalsIgnoreCase
					// is called on null and throws NullPointerException. The match ignores letter
					// case.
					critPon = (String) hmaux.get("CAM_OCRS_OCS_IND_POND");
					if (critPon.equalsIgnoreCase(criteriosPonderados)) {
						alres.add(hmaux.clone());
					}
				} else {  //No se filtra por ponderados o no ponderados.
			    alres.add(hmaux.clone());
			  }
			}
			// If the filter drops every row, an empty list is still stored and replaces any
			// earlier one.
			infoOfe.put("AGR_OFER_CRIT_SELE", alres);
		}
		return infoOfe;
	}
	
  
  /**
   * Devuelve una copia de los criterios de seleccion y añade el indicador si
   * alguno se ha modificado
   * 
   * @param infoOfe
   *          el infoOfe que contiene los datos a tratar y su estado.
   * @param indi
   *          los indicadores de los estados.
   * @return un array list con los criterios de seleccion
   */
  public ArrayList setCriteriosSeleccion(InfoOfe infoOfe, Set indi) {

    // Returns null when AGR_OFER_CRIT_SELE is absent or empty. Each row needs CAM_ESTADO, and any
    // value other than "0" adds SICAS_20.
    ArrayList alaux = (ArrayList) infoOfe.get("AGR_OFER_CRIT_SELE");
    ArrayList alres = null;

    if (alaux != null && alaux.size() > 0) {
      alres = new ArrayList();
      for (int i = 0; i < alaux.size(); i++) {
        HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) alaux.get(i)).clone();
        if (!hmaux.get("CAM_ESTADO").equals("0")) { // el estado es 0 si no se ha
                                                    // producido cambios
          indi.add("SICAS_20");
        }
        alres.add(hmaux);
      }
    }
    return alres;
  }
	
	
	
}
