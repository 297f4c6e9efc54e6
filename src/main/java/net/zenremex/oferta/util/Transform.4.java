package net.zenremex.oferta.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import local.seguridad.InterfaceSesionUsuario;

import net.zenremex.clases.DatosException;
import net.obj.InfoDireccionSeleccion;
import net.obj.InfoOfe;
import net.util.DeepClone;
import net.util.datos.ordenacion.OrdenadorMultiple;
import net.util.datos.ordenacion.OrdenadorNumero;
import net.util.datos.ordenacion.OrdenadorString;

import org.apache.log4j.Logger;

/**
 * Clase para llevar los parametros del formulario a la clase InfoOfe y
 * viceversa.
 */
public class Transform {

	/**
	 * Objeto de log
	 */
	static Logger logger = Logger.getLogger(Transform.class.getName());

	/**
	 * Flag de verificacion del ambito de acceso a valores
	 */
	private boolean evaluaAAV = true;

	/**
	 * Metodo para llevar las ocupaciones alternativas a un ArrayList
	 * 
	 * @param iiu
	 *            datos de sesion del usuario registrado
	 * @param ocupacionesAlternativas
	 *            las ocupaciones altenativas originales
	 * @param infoOfe
	 *            la oferta donde guardar el ArrayList con las ocupacionesAlternativas
	 * @return la oferta con el ArrayList con las ocupacionesAlternativas
	 * @throws DatosException
	 *             en caso de error emitira una excepcion
	 */
	public InfoOfe getOcupacionesAlternativas(InterfaceSesionUsuario iiu,
			ArrayList ocupacionesAlternativas, InfoOfe infoOfe)
			throws DatosException {

		// Generamos un nuevo ArrayList
		ArrayList alaux = new ArrayList();

		// Null input stores an empty list under AGR_OFE_DAT_OCU_ALT rather than leaving the key
		// out. HashMap.clone is shallow, so each row is a new map sharing its values with the
		// input.
		if (ocupacionesAlternativas != null) {
			for (int i = 0; i < ocupacionesAlternativas.size(); i++) {

				// Obtenemos una copia del objeto
				HashMap hmaux = (HashMap) ((HashMap) ocupacionesAlternativas
						.get(i)).clone();

				// Lo anyadimos al ArrayList
				alaux.add(hmaux);
			}
		}

		// Creamos una oferta auxiliar
		InfoOfe infoOfeAux = new InfoOfe(false);

		// Anyadimos las ocupacionesAlternativas a la oferta auxiliar
		infoOfeAux.put("AGR_OFE_DAT_OCU_ALT", alaux);

		// Si la AAV esta activada:
		if (evaluaAAV) {
			// Comprobamos el ambito de acceso a valores en los datos
			if (!iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
				// The check runs on an auxiliary offer holding only this list, so only these
				// values are checked. The error code is recorded on infoOfe and the exception is
				// thrown before putAll, so infoOfe keeps what it held under this key.
				infoOfe.addError("ERADM0291");
				throw new DatosException("ERADM0291");
			}
		}

		// Anyadimos al parametro de entrada
		infoOfe.putAll(infoOfeAux);

		// Nos vamos
		return infoOfe;
	}

	/**
	 * Metodo para llevar las ocupaciones alternativas de un InfoOfe a un
	 * ArrayList
	 * 
	 * @param infoOfe
	 *            la oferta donde obtener el ArrayList con las
	 *            ocupacionesAlternativas
	 * @return el ArrayList con las ocupacionesAlternativas
	 */
	public ArrayList setOcupacionesAlternativas(InfoOfe infoOfe, Set indi) {

		// Generamos una referencia a la lista
		ArrayList alaux = null;

		// Obtenemos el ArrayList con las ocupacionesAlternativas existente si es
		// que hay
		alaux = (ArrayList) infoOfe.get("AGR_OFE_DAT_OCU_ALT");

		// Generamos un nuevo ArrayList
		ArrayList alres = null;

		// Returns null, not an empty list, when the key is missing or the list is empty.
		if (alaux != null && alaux.size() > 0) {

			// Generamos un nuevo ArrayList
			alres = new ArrayList();

			// Any row whose CAM_ESTADO is not "0" adds "SICAS_03". indi is a Set, so several
			// changed rows add it once. Every row needs a CAM_ESTADO, since equals is called on
			// its value.
			for (int i = 0; i < alaux.size(); i++) {

				// Obtenemos una copia del objeto
				HashMap hmaux = (HashMap) ((HashMap) alaux.get(i)).clone();

				// Indicamos si hay cambios
				if (!hmaux.get("CAM_ESTADO").equals("0"))
					indi.add("SICAS_03");

				// Lo anyadimos al ArrayList
				alres.add(hmaux);
			}

		}

		// Nos vamos
		return alres;
	}

	/**
	 * metodo que obtiene las ocupaciones Alternativas de la lista de datos y las
	 * copia a una lista para poder persistirlas directamente
	 * 
	 * @param ofe la oferta
	 * @param datos la lista de ocupaciones alternativas anteriores
	 * @return la lista preparada para persistir.
	 */
	public ArrayList setOcupacionesAlternativas(InfoOfe ofe, List datos, Set indi) {

		if (logger.isDebugEnabled())
			logger.debug("setOcupacionesAlternativas");
		// Obtenemos la lista original
		List origen = ofe.getOcupacionesAlternativas();

		// True only when the caller has already marked block "03"; the comparison with datos is
		// then skipped.
		boolean bloque03Modificado = false;
		
		// Consideramos el bloque03 como no modificado si el bloque03 no ha sido tocado
 
		if (indi.contains("03")) {
			bloque03Modificado = true;
		}
 
		if (logger.isDebugEnabled()) {
			logger.debug("bloque03Modificado:" + bloque03Modificado);
		}

		// Starts true so that when block "03" was already marked on entry, the mark is kept
		// without comparing lists.
		boolean cambianOcuAlt = true;
		
		// Si el bloque no se ha tocado, comparamos con las ocupaciones anteriores
		if (!bloque03Modificado) {
			// When block "03" is unmarked, datos must be an ArrayList or null, or this cast fails.
			ArrayList ocupacionesAlternativasAnteriores = (ArrayList) datos;
			cambianOcuAlt = ocuAltMod(ofe, ocupacionesAlternativasAnteriores);
		}

		if (logger.isDebugEnabled()) {
			logger.debug("cambianOcuAlt:" + cambianOcuAlt);
		}
		// Called before the removal below, so a "03" that setLista adds can still be withdrawn
		// when ocuAltMod finds no difference.
		ArrayList listaRes = setLista(origen, datos, indi, "CAM_PK_AGR_OFE_DAT_OCU_ALT",
				"AGR_OFE_DAT_OCU_ALT");

		if (!cambianOcuAlt) {
			if (logger.isDebugEnabled()) {
				logger.debug("Borramos el bloque 3. Las ocupaciones alternativas no han cambiado.");
			}
			// This branch is reached only when "03" was absent on entry, so any "03" here was
			// added by setLista. It is removed because the alternatives match the previous data.
			indi.remove("03");
		}

		return listaRes;
	}

	/**
	 * Returns true when the current alternatives, without rows whose CAM_ESTADO is "2", differ
	 * from ocuAltAnt. Two rows match when CAM_OFE_OCU_ALT_ALT, CAM_OFE_NIV_PRO_OCU_ALT and
	 * CAM_OFE_NIV_PRO_ALT_ALT are each equal, or each null, on both sides.
	 */
	private boolean ocuAltMod(InfoOfe infoOfe, ArrayList ocuAltAnt) {
		if (logger.isDebugEnabled()) {
			logger.debug("ocuAltMod");
			logger.debug("Ocupaciones Alternativas Anteriores=" + ocuAltAnt);
		}
		boolean hayCambios = false;

		ArrayList aOcuAlt = (ArrayList) infoOfe.getOcupacionesAlternativas();
		// Rows marked "2" are left out, so an alternative pending deletion counts as gone. The
		// result is a new list, so the sort below does not reorder the offer's own list.
		aOcuAlt = (ArrayList) obtenerItemsNoBorrados(aOcuAlt);

		// When both lists are null or empty there is no change.
		if ((aOcuAlt != null && !aOcuAlt.isEmpty())
				|| (ocuAltAnt != null && !ocuAltAnt.isEmpty())) {
			// Exactly one empty side means a change. For example, one current row marked "2"
			// against one previous row leaves the current side empty, and the result is true.
			if ((aOcuAlt != null && !aOcuAlt.isEmpty()) && (ocuAltAnt == null || ocuAltAnt.isEmpty()) || 
					((aOcuAlt == null || aOcuAlt.isEmpty()) && (ocuAltAnt != null && !ocuAltAnt.isEmpty()))) {
				hayCambios = true;
			}else {

				boolean existe = false;

				// Both lists are sorted with the same comparator, first by CAM_OFE_NIV_PRI_ALT and
				// then by CAM_PK_AGR_OFE_DAT_OCU_ALT. The entries compared on each side are
				// therefore picked by the same order, not by list position.
				OrdenadorMultiple ordenMultiple = new OrdenadorMultiple();
				ordenMultiple.addOrdenacion(new OrdenadorString("CAM_OFE_NIV_PRI_ALT", true));
				ordenMultiple.addOrdenacion(new OrdenadorNumero("CAM_PK_AGR_OFE_DAT_OCU_ALT", true));

				Collections.sort(aOcuAlt, ordenMultiple);

				ArrayList aOcuAltAnt = (ArrayList) DeepClone.clone(ocuAltAnt);

				Collections.sort(aOcuAltAnt, ordenMultiple);

				HashMap hOcuAlt = new HashMap();
				String codOcu = null;
				String nivPro = null;
				String nivProAlt = null;

				HashMap hOcuAltAnt = null;
				String codOcuAnt = null;
				String nivProAnt = null;
				String nivProAltAnt = null;

				// Solo se comparan las dos primeras ocupaciones de cada lista
				for (int i = 0; i < 2 && i < aOcuAlt.size() && !hayCambios; i++) {

					hOcuAlt = (HashMap) aOcuAlt.get(i);

					codOcu = (String) hOcuAlt.get("CAM_OFE_OCU_ALT_ALT");
					nivPro = (String) hOcuAlt.get("CAM_OFE_NIV_PRO_OCU_ALT");
					nivProAlt = (String) hOcuAlt.get("CAM_OFE_NIV_PRO_ALT_ALT");

					// Reset for each current entry. The inner loop stops at the first previous
					// entry that matches.
					existe = false;
					for (int j = 0; j < 2 && j < aOcuAltAnt.size() && !existe; j++) {

						hOcuAltAnt = new HashMap();
						hOcuAltAnt = (HashMap) aOcuAltAnt.get(j);

						codOcuAnt = (String) hOcuAltAnt.get("CAM_OFE_OCU_ALT_ALT");
						nivProAnt = (String) hOcuAltAnt.get("CAM_OFE_NIV_PRO_OCU_ALT");
						nivProAltAnt = (String) hOcuAltAnt.get("CAM_OFE_NIV_PRO_ALT_ALT");

						// Codigo ocupacion
						if ((codOcu != null && codOcuAnt != null && codOcu.equals(codOcuAnt))
								|| (codOcu == null && codOcuAnt == null)) {
							// Nivel Profesional Ocupacion Alternativa
							if ((nivPro != null && nivProAnt != null && nivPro.equals(nivProAnt))
									|| (nivPro == null && nivProAnt == null)) {
								// Nivel Profesional Ocupacion Alternativa Alternativa
								if ((nivProAlt != null && nivProAltAnt != null && nivProAlt.equals(nivProAltAnt))
										|| (nivProAlt == null && nivProAltAnt == null)) {
									// Null matches only null. An entry with
									// CAM_OFE_NIV_PRO_OCU_ALT null does not match one where it is
									// "1".
									existe = true;
								}
							}
						}
					}
					// One current entry with no match among the previous first two marks a change
					// and ends the outer loop.
					if (!existe) {
						hayCambios = true;
					}
				}
			} // Fin comprobado para listas con registros
		}else {
			hayCambios = false;
		}
		return hayCambios;

	}

	/**
	 * Returns a new list holding the same map objects, and datos is left unchanged. A row with no
	 * CAM_ESTADO is kept.
	 */
	private List obtenerItemsNoBorrados(ArrayList datos) {// Devuelve los registros cuyo CAM_ESTADO no es "2"
		ArrayList nuevaLista = new ArrayList();
		for (int i = 0; i < datos.size(); i++) {
			HashMap registro = (HashMap) datos.get(i);
			if (!"2".equals(registro.get("CAM_ESTADO"))) {
				nuevaLista.add(registro);
			}
		}
		return nuevaLista;
	}

	/**
	 * Metodo para llevar las direcciones de seleccion a un ArrayList
	 * 
	 * @param iiu
	 *            datos de sesion del usuario registrado
	 * @param direccionesSeleccion
	 *            las direcciones de seleccion originales
	 * @param infoOfe
	 *            la oferta donde guardar el ArrayList con las direccionesSeleccion
	 * @return la oferta con el ArrayList con las direccionesSeleccion
	 * @throws DatosException
	 *             en caso de error emitira una excepcion
	 */
	public InfoOfe getDireccionesSeleccion(InterfaceSesionUsuario iiu,
			ArrayList direccionesSeleccion, InfoOfe infoOfe) throws DatosException {

		// Generamos un nuevo ArrayList
		ArrayList alaux = new ArrayList();

		HashMap hmaux = null;

		// Creamos el objeto plantilla
		InfoDireccionSeleccion infoTemp = new InfoDireccionSeleccion(iiu);

		// Null input stores an empty list under AGR_OFE_DAT_DIR_SEL.
		if (direccionesSeleccion != null) {

			// Each row becomes a clone of one template built from the session, and only the keys
			// listed below are copied. Other keys in the input map are dropped, and a missing key
			// is stored as null.
			for (int i = 0; i < direccionesSeleccion.size(); i++) {

				// Obtenemos el objeto
				hmaux = (HashMap) direccionesSeleccion.get(i);

				// Obtenemos una copia de la plantilla
				InfoDireccionSeleccion info = (InfoDireccionSeleccion) infoTemp.clone();

				// Anyadimos los elementos al objeto
				info.put("CAM_PK_AGR_OFE_DAT_DIR_SEL", hmaux
						.get("CAM_PK_AGR_OFE_DAT_DIR_SEL"));
				info.put("CAM_OFE_TIP_VIA_PUB", hmaux.get("CAM_OFE_TIP_VIA_PUB"));
				info.put("CAM_OFE_NOM_VIA_PUB", hmaux.get("CAM_OFE_NOM_VIA_PUB"));
				info.put("CAM_OFE_NUM_VIA_PUB", hmaux.get("CAM_OFE_NUM_VIA_PUB"));
				info.put("CAM_OFE_BIS_DUP", hmaux.get("CAM_OFE_BIS_DUP"));
				info.put("CAM_OFE_ESC_SEL", hmaux.get("CAM_OFE_ESC_SEL"));
				info.put("CAM_OFE_PIS_SEL", hmaux.get("CAM_OFE_PIS_SEL"));
				info.put("CAM_OFE_LNP", hmaux.get("CAM_OFE_LNP"));
				info.put("CAM_OFE_MUN", hmaux.get("CAM_OFE_MUN"));
				info.put("CAM_OFE_COD_POS", hmaux.get("CAM_OFE_COD_POS"));
				info.put("CAM_OFE_LOC", hmaux.get("CAM_OFE_LOC"));
				// CAM_ESTADO must be carried over, because setDireccionesSeleccion tests it to add
				// "SICAS_06".
				info.put("CAM_ESTADO", hmaux.get("CAM_ESTADO"));

				// Lo anyadimos al ArrayList
				alaux.add(info);
			}
		}

		// Creamos una oferta auxiliar
		InfoOfe infoOfeAux = new InfoOfe(false);

		// Anyadimos las direccionesSeleccion a la oferta auxiliar
		infoOfeAux.put("AGR_OFE_DAT_DIR_SEL", alaux);

		// Si la AAV esta activada:
		if (evaluaAAV) {
			// Comprobamos el ambito de acceso a valores en los datos
			if (!iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
				// Same rule as above: the error is recorded and the exception is thrown before
				// putAll.
				infoOfe.addError("ERADM0291");
				throw new DatosException("ERADM0291");
			}
		}

		// Anyadimos al parametro de entrada
		infoOfe.putAll(infoOfeAux);

		// Nos vamos
		return infoOfe;
	}

	/**
	 * Metodo para llevar las direcciones de seleccion de un InfoOfe a un ArrayList
	 * 
	 * @param infoOfe
	 *            la oferta donde obtener el ArrayList con las direccionesSeleccion
	 * @return el ArrayList con las direccionesSeleccion
	 */
	public ArrayList setDireccionesSeleccion(InfoOfe infoOfe, Set indi) {

		// Generamos una referencia a la lista
		ArrayList alaux = null;

		// Obtenemos el ArrayList con las direccionesSeleccion existente si es que
		// hay
		alaux = (ArrayList) infoOfe.get("AGR_OFE_DAT_DIR_SEL");

		// Generamos un nuevo ArrayList
		ArrayList alres = null;

		InfoDireccionSeleccion info = null;

		HashMap hmaux = null;

		// Null, not an empty list, when there are no addresses.
		if (alaux != null && alaux.size() > 0) {

			// Generamos un nuevo ArrayList
			alres = new ArrayList();

			HashMap hmauxTemp = new HashMap();

			// Any row whose CAM_ESTADO is not "0" adds "SICAS_06" once.
			for (int i = 0; i < alaux.size(); i++) {

				// Elements must be InfoDireccionSeleccion, as getDireccionesSeleccion stores them,
				// or this cast fails.
				info = (InfoDireccionSeleccion) alaux.get(i);

				// hmauxTemp stays empty, so each row starts as an empty map holding only the keys
				// copied below.
				hmaux = (HashMap) hmauxTemp.clone();

				hmaux.put("CAM_PK_AGR_OFE_DAT_DIR_SEL", info
						.get("CAM_PK_AGR_OFE_DAT_DIR_SEL"));
				hmaux.put("CAM_OFE_TIP_VIA_PUB", info.get("CAM_OFE_TIP_VIA_PUB"));
				hmaux.put("CAM_OFE_NOM_VIA_PUB", info.get("CAM_OFE_NOM_VIA_PUB"));
				hmaux.put("CAM_OFE_NUM_VIA_PUB", info.get("CAM_OFE_NUM_VIA_PUB"));
				hmaux.put("CAM_OFE_BIS_DUP", info.get("CAM_OFE_BIS_DUP"));
				hmaux.put("CAM_OFE_ESC_SEL", info.get("CAM_OFE_ESC_SEL"));
				hmaux.put("CAM_OFE_PIS_SEL", info.get("CAM_OFE_PIS_SEL"));
				hmaux.put("CAM_OFE_LNP", info.get("CAM_OFE_LNP"));
				hmaux.put("CAM_OFE_MUN", info.get("CAM_OFE_MUN"));
				hmaux.put("CAM_OFE_COD_POS", info.get("CAM_OFE_COD_POS"));
				hmaux.put("CAM_OFE_LOC", info.get("CAM_OFE_LOC"));
				hmaux.put("CAM_ESTADO", info.get("CAM_ESTADO"));

				// Indicamos si hay cambios
				if (!hmaux.get("CAM_ESTADO").equals("0"))
					indi.add("SICAS_06");

				// Lo anyadimos al ArrayList
				alres.add(hmaux);

			}
		}

		// Nos vamos
		return alres;
	}

	/**
	 * metodo que obtiene los direccionesSeleccion de la lista de datos y las copia
	 * a una lista para poder persistirlas directamente
	 * 
	 * @param infoOfe
	 *            la oferta
	 * @param datos
	 *            la lista de datos
	 * @return la lista preparada para persistir.
	 */
	public ArrayList setDireccionesSeleccion(InfoOfe infoOfe, List datos, Set indi) {

		// Obtenemos la lista original
		List origen = infoOfe.getDireccionesSeleccion();

		// Nos vamos
		return setLista(origen, datos, indi, null, "AGR_OFE_DAT_DIR_SEL");
	}

	/**
	 * Metodo para llevar los servicios ofrecidos a un ArrayList
	 * 
	 * @param iiu
	 *            datos de sesion del usuario registrado
	 * @param serviciosOfrecidos
	 *            los servicios ofrecidos originales
	 * @param infoOfe
	 *            la oferta donde guardar el ArrayList con los serviciosOfrecidos
	 * @return la oferta con el ArrayList con los serviciosOfrecidos
	 * @throws DatosException
	 *             en caso de error emitira una excepcion
	 */
	public InfoOfe getServiciosOfrecidos(InterfaceSesionUsuario iiu,
			ArrayList serviciosOfrecidos, InfoOfe infoOfe) throws DatosException {

		// Generamos un nuevo ArrayList
		ArrayList alaux = new ArrayList();

		// Null input stores an empty list under AGR_OFE_SER_OFR. Rows are shallow copies.
		if (serviciosOfrecidos != null) {
			for (int i = 0; i < serviciosOfrecidos.size(); i++) {

				// Obtenemos una copia del objeto
				HashMap hmaux = (HashMap) ((HashMap) serviciosOfrecidos.get(i))
						.clone();

				// Lo anyadimos al ArrayList
				alaux.add(hmaux);
			}
		}

		// Creamos una oferta auxiliar
		InfoOfe infoOfeAux = new InfoOfe(false);

		// Anyadimos los serviciosOfrecidos a la oferta auxiliar
		infoOfeAux.put("AGR_OFE_SER_OFR", alaux);

		// Si la AAV esta activada:
		if (evaluaAAV) {
			// Comprobamos el ambito de acceso a valores en los datos
			if (!iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
				// The error is recorded and the exception is thrown before putAll, so infoOfe
				// keeps its previous list.
				infoOfe.addError("ERADM0291");
				throw new DatosException("ERADM0291");
			}
		}

		// Anyadimos al parametro de entrada
		infoOfe.putAll(infoOfeAux);

		// Nos vamos
		return infoOfe;
	}

	/**
	 * Metodo para llevar las serviciosOfrecidos de un InfoOfe a un ArrayList
	 * 
	 * @param infoOfe
	 *            la oferta donde obtener el ArrayList con los serviciosOfrecidos
	 * @return el ArrayList con los serviciosOfrecidos
	 */
	public ArrayList setServiciosOfrecidos(InfoOfe infoOfe, Set indi) {

		// Generamos una referencia a la lista
		ArrayList alaux = null;

		// Obtenemos el ArrayList con los serviciosOfrecidos existente si es que
		// hay
		alaux = (ArrayList) infoOfe.get("AGR_OFE_SER_OFR");

		// Generamos un nuevo ArrayList
		ArrayList alres = null;

		// Null when the key is missing or the list is empty.
		if (alaux != null && alaux.size() > 0) {

			// Generamos un nuevo ArrayList
			alres = new ArrayList();

			// A row with CAM_ESTADO other than "0" adds "SICAS_07". Each row needs a CAM_ESTADO.
			for (int i = 0; i < alaux.size(); i++) {

				// Obtenemos una copia del objeto
				HashMap hmaux = (HashMap) ((HashMap) alaux.get(i)).clone();

				// Indicamos si hay cambios
				if (!hmaux.get("CAM_ESTADO").equals("0"))
					indi.add("SICAS_07");

				// Lo anyadimos al ArrayList
				alres.add(hmaux);
			}

		}

		// Nos vamos
		return alres;
	}

	/**
	 * metodo que obtiene los serviciosOfrecidos de la lista de datos y las copia a
	 * una lista para poder persistirlas directamente
	 * 
	 * @param infoOfe
	 *            la oferta
	 * @param datos
	 *            la lista de datos
	 * @return la lista preparada para persistir.
	 */
	public ArrayList setServiciosOfrecidos(InfoOfe infoOfe, List datos, Set indi) {

		// Obtenemos la lista original
		List origen = infoOfe.getServiciosOfrecidos();

		// Nos vamos
		return setLista(origen, datos, indi, null, "AGR_OFE_SER_OFR");
	}

	/**
	 * Metodo para llevar los servicios requeridos a un ArrayList
	 * 
	 * @param iiu
	 *            datos de sesion del usuario registrado
	 * @param serviciosRequeridos
	 *            los servicios requeridos originales
	 * @param infoOfe
	 *            la oferta donde guardar el ArrayList con los serviciosRequeridos
	 * @return la oferta con el ArrayList con los serviciosRequeridos
	 * @throws DatosException
	 *             en caso de error emitira una excepcion
	 */
	public InfoOfe getServiciosRequeridos(InterfaceSesionUsuario iiu,
			ArrayList serviciosRequeridos, InfoOfe infoOfe) throws DatosException {

		// Generamos un nuevo ArrayList
		ArrayList alaux = new ArrayList();

		// Null input stores an empty list under AGR_OFE_SER_REQ. Rows are shallow copies.
		if (serviciosRequeridos != null) {
			for (int i = 0; i < serviciosRequeridos.size(); i++) {

				// Obtenemos una copia del objeto
				HashMap hmaux = (HashMap) ((HashMap) serviciosRequeridos.get(i))
						.clone();

				// Lo anyadimos al ArrayList
				alaux.add(hmaux);
			}
		}

		// Creamos una oferta auxiliar
		InfoOfe infoOfeAux = new InfoOfe(false);

		// Anyadimos los serviciosRequeridos a la oferta auxiliar
		infoOfeAux.put("AGR_OFE_SER_REQ", alaux);

		// Si la AAV esta activada:
		if (evaluaAAV) {
			// Comprobamos el ambito de acceso a valores en los datos
			if (!iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
				// The error is recorded and the exception is thrown before putAll, so infoOfe
				// keeps its previous list.
				infoOfe.addError("ERADM0291");
				throw new DatosException("ERADM0291");
			}
		}

		// Anyadimos al parametro de entrada
		infoOfe.putAll(infoOfeAux);

		// Nos vamos
		return infoOfe;
	}

	/**
	 * Metodo para llevar las serviciosRequeridos de un InfoOfe a un ArrayList
	 * 
	 * @param infoOfe
	 *            la oferta donde obtener el ArrayList con los serviciosRequeridos
	 * @return el ArrayList con los serviciosRequeridos
	 */
	public ArrayList setServiciosRequeridos(InfoOfe infoOfe, Set indi) {

		// Generamos una referencia a la lista
		ArrayList alaux = null;

		// Obtenemos el ArrayList con los serviciosRequeridos existente si es que
		// hay
		alaux = (ArrayList) infoOfe.get("AGR_OFE_SER_REQ");

		// Generamos un nuevo ArrayList
		ArrayList alres = null;

		// Null when the key is missing or the list is empty.
		if (alaux != null && alaux.size() > 0) {

			// Generamos un nuevo ArrayList
			alres = new ArrayList();

			// A row with CAM_ESTADO other than "0" adds "SICAS_11". Each row needs a CAM_ESTADO.
			for (int i = 0; i < alaux.size(); i++) {

				// Obtenemos una copia del objeto
				HashMap hmaux = (HashMap) ((HashMap) alaux.get(i)).clone();

				// Indicamos si hay cambios
				if (!hmaux.get("CAM_ESTADO").equals("0"))
					indi.add("SICAS_11");

				// Lo anyadimos al ArrayList
				alres.add(hmaux);
			}

		}

		// Nos vamos
		return alres;
	}

	/**
	 * metodo que obtiene los serviciosRequeridos de la lista de datos y las copia a
	 * una lista para poder persistirlas directamente
	 * 
	 * @param infoOfe
	 *            la oferta
	 * @param datos
	 *            la lista de datos
	 * @return la lista preparada para persistir.
	 */
	public ArrayList setServiciosRequeridos(InfoOfe infoOfe, List datos, Set indi) {

		// Obtenemos la lista original
		List origen = infoOfe.getServiciosRequeridos();

		// Nos vamos
		return setLista(origen, datos, indi, null, "AGR_OFE_SER_REQ");
	}

	/**
	 * Metodo para llevar los servicios iniciados a un ArrayList
	 * 
	 * @param iiu
	 *            datos de sesion del usuario registrado
	 * @param serviciosIniciados
	 *            los servicios iniciados originales
	 * @param infoOfe
	 *            la oferta donde guardar el ArrayList con los serviciosIniciados
	 * @return la oferta con el ArrayList con los serviciosIniciados
	 * @throws DatosException
	 *             en caso de error emitira una excepcion
	 */
	public InfoOfe getServiciosIniciados(InterfaceSesionUsuario iiu,
			ArrayList serviciosIniciados, InfoOfe infoOfe) throws DatosException {

		// Generamos un nuevo ArrayList
		ArrayList alaux = new ArrayList();

		// Null input stores an empty list under AGR_OFE_SER_INI. Rows are shallow copies.
		if (serviciosIniciados != null) {
			for (int i = 0; i < serviciosIniciados.size(); i++) {

				// Obtenemos una copia del objeto
				HashMap hmaux = (HashMap) ((HashMap) serviciosIniciados.get(i))
						.clone();

				// Lo anyadimos al ArrayList
				alaux.add(hmaux);
			}
		}

		// Creamos una oferta auxiliar
		InfoOfe infoOfeAux = new InfoOfe(false);

		// Anyadimos los serviciosIniciados a la oferta auxiliar
		infoOfeAux.put("AGR_OFE_SER_INI", alaux);

		// Si la AAV esta activada:
		if (evaluaAAV) {
			// Comprobamos el ambito de acceso a valores en los datos
			if (!iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
				// The error is recorded and the exception is thrown before putAll, so infoOfe
				// keeps its previous list.
				infoOfe.addError("ERADM0291");
				throw new DatosException("ERADM0291");
			}
		}

		// Anyadimos al parametro de entrada
		infoOfe.putAll(infoOfeAux);

		// Nos vamos
		return infoOfe;
	}

	/**
	 * Metodo para llevar las serviciosIniciados de un InfoOfe a un ArrayList
	 * 
	 * @param infoOfe
	 *            la oferta donde obtener el ArrayList con los serviciosIniciados
	 * @return el ArrayList con los serviciosIniciados
	 */
	public ArrayList setServiciosIniciados(InfoOfe infoOfe, Set indi) {

		// Generamos una referencia a la lista
		ArrayList alaux = null;

		// Obtenemos el ArrayList con los serviciosIniciados existente si es que
		// hay
		alaux = (ArrayList) infoOfe.get("AGR_OFE_SER_INI");

		// Generamos un nuevo ArrayList
		ArrayList alres = null;

		// Null when the key is missing or the list is empty.
		if (alaux != null && alaux.size() > 0) {

			// Generamos un nuevo ArrayList
			alres = new ArrayList();

			// A row with CAM_ESTADO other than "0" adds "SICAS_26". Each row needs a CAM_ESTADO.
			for (int i = 0; i < alaux.size(); i++) {

				// Obtenemos una copia del objeto
				HashMap hmaux = (HashMap) ((HashMap) alaux.get(i)).clone();

				// Indicamos si hay cambios
				if (!hmaux.get("CAM_ESTADO").equals("0"))
					indi.add("SICAS_26");

				// Lo anyadimos al ArrayList
				alres.add(hmaux);
			}

		}

		// Nos vamos
		return alres;
	}

	/**
	 * metodo que obtiene los serviciosIniciados de la lista de datos y las copia a
	 * una lista para poder persistirlas directamente
	 * 
	 * @param infoOfe
	 *            la oferta
	 * @param datos
	 *            la lista de datos
	 * @return la lista preparada para persistir.
	 */
	public ArrayList setServiciosIniciados(InfoOfe infoOfe, List datos, Set indi) {

		// Obtenemos la lista original
		List origen = infoOfe.getServiciosIniciados();

		// Nos vamos
		return setLista(origen, datos, indi, null, "AGR_OFE_SER_INI");
	}

	/**
	 * Metodo para llevar los servicios ofrecidos 2a un ArrayList
	 * 
	 * @param iiu
	 *            datos de sesion del usuario registrado
	 * @param serviciosOferts_2
	 *            los servicios ofrecidos original 2a
	 * @param infoOfe
	 *            la oferta donde guardar el ArrayList con los serviciosOfrecidos
	 * @return la oferta con el ArrayList con los serviciosOfrecidos
	 * @throws DatosException
	 *             en caso de error emitira una excepcion
	 */
	public InfoOfe getServeisOferts_2(InterfaceSesionUsuario iiu,
			ArrayList serviciosOferts_2, InfoOfe infoOfe) throws DatosException {

		// Generamos un nuevo ArrayList
		ArrayList alaux = new ArrayList();

		// Null input stores an empty list under AGR_OFE_SER_OFE2. Rows are shallow copies.
		if (serviciosOferts_2 != null) {
			for (int i = 0; i < serviciosOferts_2.size(); i++) {

				// Obtenemos una copia del objeto
				HashMap hmaux = (HashMap) ((HashMap) serviciosOferts_2.get(i))
						.clone();

				// Lo anyadimos al ArrayList
				alaux.add(hmaux);
			}
		}

		// Creamos una oferta auxiliar
		InfoOfe infoOfeAux = new InfoOfe(false);

		// Anyadimos los serviciosOfrecidos a la oferta auxiliar
		infoOfeAux.put("AGR_OFE_SER_OFE2", alaux);

		// Si la AAV esta activada:
		if (evaluaAAV) {
			// Comprobamos el ambito de acceso a valores en los datos
			if (!iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
				// The error is recorded and the exception is thrown before putAll, so infoOfe
				// keeps its previous list.
				infoOfe.addError("ERADM0291");
				throw new DatosException("ERADM0291");
			}
		}

		// Anyadimos al parametro de entrada
		infoOfe.putAll(infoOfeAux);

		// Nos vamos
		return infoOfe;
	}

	/**
	 * Metodo para llevar las serviciosOfrecidos de un InfoOfe a un ArrayList
	 * 
	 * @param infoOfe
	 *            la oferta donde obtener el ArrayList con los serviciosOfrecidos
	 * @return el ArrayList con los serviciosOfrecidos
	 */
	public ArrayList setServeisOferts_2(InfoOfe infoOfe, Set indi) {

		// Generamos una referencia a la lista
		ArrayList alaux = null;

		// Obtenemos el ArrayList con los serviciosOfrecidos existente si es que
		// hay
		alaux = (ArrayList) infoOfe.get("AGR_OFE_SER_OFE2");

		// Generamos un nuevo ArrayList
		ArrayList alres = null;

		// Null when the key is missing or the list is empty.
		if (alaux != null && alaux.size() > 0) {

			// Generamos un nuevo ArrayList
			alres = new ArrayList();

			// A row with CAM_ESTADO other than "0" adds "SICAS_27". Each row needs a CAM_ESTADO.
			for (int i = 0; i < alaux.size(); i++) {

				// Obtenemos una copia del objeto
				HashMap hmaux = (HashMap) ((HashMap) alaux.get(i)).clone();

				// Indicamos si hay cambios
				if (!hmaux.get("CAM_ESTADO").equals("0"))
					indi.add("SICAS_27");

				// Lo anyadimos al ArrayList
				alres.add(hmaux);
			}

		}

		// Nos vamos
		return alres;
	}

	/**
	 * metodo que obtiene los serviciosOfrecidos de la lista de datos y las copia a
	 * una lista para poder persistirlas directamente
	 * 
	 * @param infoOfe
	 *            la oferta
	 * @param datos
	 *            la lista de datos
	 * @return la lista preparada para persistir.
	 */
	public ArrayList setServeisOferts_2(InfoOfe infoOfe, List datos, Set indi) {

		// Obtenemos la lista original
		List origen = infoOfe.getServeisOferts_2();

		// Nos vamos
		return setLista(origen, datos, indi, null, "AGR_OFE_SER_OFE2");
	}

	/**
	 * Metodo para llevar los vehiculos disponibles a un ArrayList
	 * 
	 * @param iiu
	 *            datos de sesion del usuario registrado
	 * @param vehiculos
	 *            los vehiculos disponibles originales
	 * @param infoOfe
	 *            la oferta donde guardar el ArrayList con los vehiculosDisponibles
	 * @return la oferta con el ArrayList con los vehiculosDisponibles
	 * @throws DatosException
	 *             en caso de error emitira una excepcion
	 */
	public InfoOfe getVehiculos(InterfaceSesionUsuario iiu, ArrayList vehiculos,
			InfoOfe infoOfe) throws DatosException {

		// Generamos un nuevo ArrayList
		ArrayList alaux = new ArrayList();

		// Null input stores an empty list under AGR_OFE_VEH_DIS. Rows are shallow copies.
		if (vehiculos != null) {
			for (int i = 0; i < vehiculos.size(); i++) {

				// Obtenemos una copia del objeto
				HashMap hmaux = (HashMap) ((HashMap) vehiculos.get(i)).clone();

				// Lo anyadimos al ArrayList
				alaux.add(hmaux);
			}
		}

		// Creamos una oferta auxiliar
		InfoOfe infoOfeAux = new InfoOfe(false);

		// Anyadimos los vehiculos a la oferta auxiliar
		infoOfeAux.put("AGR_OFE_VEH_DIS", alaux);

		// Si la AAV esta activada:
		if (evaluaAAV) {
			// Comprobamos el ambito de acceso a valores en los datos
			if (!iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
				// The error is recorded and the exception is thrown before putAll, so infoOfe
				// keeps its previous list.
				infoOfe.addError("ERADM0291");
				throw new DatosException("ERADM0291");
			}
		}

		// Anyadimos al parametro de entrada
		infoOfe.putAll(infoOfeAux);

		// Nos vamos
		return infoOfe;
	}

	/**
	 * Metodo para llevar las vehiculosDisponibles de un InfoOfe a un ArrayList
	 * 
	 * @param infoOfe
	 *            la oferta donde obtener el ArrayList con las vehiculosDisponibles
	 * @return el ArrayList con los vehiculosDisponibles
	 */
	public ArrayList setVehiculos(InfoOfe infoOfe, Set indi) {

		// Generamos una referencia a la lista
		ArrayList alaux = null;

		// Obtenemos el ArrayList con los vehiculosDisponibles existente si es que
		// hay
		alaux = (ArrayList) infoOfe.get("AGR_OFE_VEH_DIS");

		// Generamos un nuevo ArrayList
		ArrayList alres = null;

		// Null when the key is missing or the list is empty.
		if (alaux != null && alaux.size() > 0) {

			// Generamos un nuevo ArrayList
			alres = new ArrayList();

			// A row with CAM_ESTADO other than "0" adds "SICAS_08". Each row needs a CAM_ESTADO.
			for (int i = 0; i < alaux.size(); i++) {

				// Obtenemos una copia del objeto
				HashMap hmaux = (HashMap) ((HashMap) alaux.get(i)).clone();

				// Indicamos si hay cambios
				if (!hmaux.get("CAM_ESTADO").equals("0"))
					indi.add("SICAS_08");

				// Lo anyadimos al ArrayList
				alres.add(hmaux);
			}

		}

		// Nos vamos
		return alres;
	}

	/**
	 * metodo que obtiene los vehiculosDisponibles de la lista de datos y las copia
	 * a una lista para poder persistirlas directamente
	 * 
	 * @param infoOfe
	 *            la oferta
	 * @param datos
	 *            la lista de datos
	 * @return la lista preparada para persistir.
	 */
	public ArrayList setVehiculos(InfoOfe infoOfe, List datos, Set indi) {

		// Obtenemos la lista original
		List origen = infoOfe.getVehiculosDisponibles();

		// Nos vamos
		return setLista(origen, datos, indi, "CAM_OFE_TIP_VEH_DIS", "AGR_OFE_VEH_DIS");
	}
}
