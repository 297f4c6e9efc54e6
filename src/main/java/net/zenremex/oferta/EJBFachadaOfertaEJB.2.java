package net.zenremex.oferta;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import local.seguridad.InterfaceSesionUsuario;
import net.zenremex.clases.DatosException;
import net.zenremex.oferta.EJBOferta.EJBOferta;
import net.zenremex.oferta.EJBOferta.EJBOfertaHome;
import net.obj.InfoOfe;
import net.util.StringUtils;

import org.apache.log4j.Logger;

/**
 * Fachada de ofertas: localiza la oferta y delega en ella las lecturas y las
 * modificaciones de sus pestañas.
 */
public class EJBFachadaOfertaEJB implements SessionBean
{
    /**
     * Shared by every instance of the facade. Business errors are logged at warn level and
     * unexpected failures at error level.
     */
    static Logger logger = Logger.getLogger(EJBFachadaOfertaEJB.class.getName());

    /**
     * Obtiene la información completa de la oferta.
     *
     * @param idOferta
     * @param compruebaAAV
     * @return
     *
     */
    public InfoOfe getOfertaGestion(InterfaceSesionUsuario iiu,
								    String idOferta,
								    boolean compruebaAAV)
		throws DatosException, RemoteException {
		InfoOfe infoOfe = null;

		// A missing offer does not throw here. The caller gets a new InfoOfe carrying the error
		// code OFE0002, so callers must check its errors rather than rely on an exception.
		try {
            // The offer is located by its database id before the user session is set on the home
            // below.
            EJBOferta ofertaEJB = obtenerOferta(idOferta);

			// The home receives the caller's session after the lookup and before the data is read.
			EJBOfertaHome ofeHome = FactoriaOferta.getOferta();
			ofeHome.setInterfaceSesionUsuario(iiu);

			// The last argument passes compruebaAAV through unchanged. The other arguments select
			// the same fixed read used by the other getOfertaGestion overloads.
			infoOfe = ofertaEJB.getDatosOferta(iiu, true, false, null, null, compruebaAAV);
		} catch(FinderException fe) {
			infoOfe = new InfoOfe();
			infoOfe.addError("OFE0002");
		} catch(DatosException de) {
			logger.warn (" getOfertaGestion (ISU,str) ", de);
			throw de;
		} catch (Exception e) {
			logger.error(" getOfertaGestion (ISU,str) ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}

		return infoOfe;
		} // getOfertaGestion
       /**
	    * Obtiene la información completa de la oferta.
	    *
	    * @param iiu
	    * @param infoOfe
	    * @return
	    *
	    */
	    public InfoOfe getOfertaGestion(InterfaceSesionUsuario iiu, InfoOfe infoOfe)
			throws DatosException, RemoteException {

			// The offer is located by the first key that is present. The database id comes first,
			// then the FA id, then the region, year and sequence triple.
			try {
	            EJBOferta ofertaEJB = null;
	        	// Each key must hold a String or null. Any other type fails the cast and ends in
	        	// the generic error.
	        	String ofeSec = (String)infoOfe.get("CAM_OFE_IDE_OFE_BDA");
	        	String comAut = (String)infoOfe.get("CAM_OFE_COD_AUT");
				String anoReg = (String)infoOfe.get("CAM_OFE_ANO_REG");
				String numSec = (String)infoOfe.get("CAM_OFE_NUM_SEC");
				String faOfe = (String)infoOfe.get("CAM_OFE_ID_OFE_FA");
				// isNotEmpty treats null and the empty string alike, so an empty id falls through
				// to the next key.
				if (StringUtils.isNotEmpty(ofeSec)) {
		            ofertaEJB = obtenerOferta(ofeSec);
		        } else if (StringUtils.isNotEmpty(faOfe)) {
					ofertaEJB = obtenerOfertaFA(iiu, faOfe);
	            } else {
					ofertaEJB = obtenerOferta(iiu, comAut, anoReg, numSec);
	            }
	            // The returned object replaces the caller's infoOfe. Fields sent in but not
	            // returned by getDatosOferta are not carried over.
	            infoOfe = ofertaEJB.getDatosOferta(iiu, true, false, null, null, true);
				
			} catch(FinderException fe) {
				infoOfe = new InfoOfe();
				infoOfe.addError("OFE0002");
			} catch(DatosException de) {
				logger.warn ("getOfertaGestion (isu, infoOfe) ", de);
				throw de;
			} catch (Exception e) {
				logger.error("getOfertaGestion (isu, infoOfe) ", e);
				throw new DatosException("ERROR GENERAL DATOS");
			}

			return infoOfe;
	    } // getOfertaGestion

    /**
     * Obtiene la información completa de la oferta.
     *
     * @param idOferta
     * @param estados
     * @return
     *
     */
    public InfoOfe getOfertaGestion(InterfaceSesionUsuario iiu,
								    String idOferta,
								    ArrayList estados)
		throws DatosException, RemoteException {
		InfoOfe infoOfe = null;

		try {
            // This is the same flow as the overload that takes compruebaAAV. Here the estados list
            // is handed to getDatosOferta in place of the flag.
            EJBOferta ofertaEJB = obtenerOferta(idOferta);

			EJBOfertaHome ofeHome = FactoriaOferta.getOferta();
			ofeHome.setInterfaceSesionUsuario(iiu);

			// estados is passed as received. Its handling when null or empty is left to the offer.
			infoOfe = ofertaEJB.getDatosOferta(iiu, true, false, null, null, estados);
		} catch(FinderException fe) {
			infoOfe = new InfoOfe();
			infoOfe.addError("OFE0002");
		} catch(DatosException de) {
			logger.warn (" getOfertaGestion (ISU,str,al) ", de);
			throw de;
		} catch (Exception e) {
			logger.error(" getOfertaGestion (ISU,str,al) ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}

		return infoOfe;
		} // getOfertaGestion


    /**
     * Obtiene la información completa de la oferta desde el buscador por criterios.
     *
     * @param codigoAutonomia
     * @param anyoRegistro
     * @param numeroSecuencia
     * @param criterios
     * @return
     *
     */
    public InfoOfe getOfertaGestionCriterios(InterfaceSesionUsuario iiu,
			    String codigoAutonomia, String anyoRegistro, String numeroSecuencia,
				Map criterios, String modulo, String proceso)
		throws DatosException, RemoteException {
		// The InfoOfe is built before the lookup so it carries the session interface into
		// getDatosOfertaCriterios, which fills it from the criteria.
		InfoOfe infoOfe = new InfoOfe();
		infoOfe.setInterfaceTV(iiu);

		try {
            // Search criteria always locate the offer by region, year and sequence, never by
            // database id.
            EJBOferta ofertaEJB = obtenerOferta(iiu, codigoAutonomia, anyoRegistro, numeroSecuencia);

			EJBOfertaHome ofeHome = FactoriaOferta.getOferta();
			ofeHome.setInterfaceSesionUsuario(iiu);

			// The criteria map, module and process go to the offer untouched. The result replaces
			// the InfoOfe prepared above.
			infoOfe = ofertaEJB.getDatosOfertaCriterios(iiu, criterios, infoOfe, modulo, proceso);
		} catch(FinderException fe) {
			// The replacement built on a missing offer has no session interface set, unlike the
			// one built at the start.
			infoOfe = new InfoOfe();
			infoOfe.addError("OFE0002");
		} catch(DatosException de) {
			logger.warn (" getOfertaGestionCriterios (ISU,str,str,str,hsh,str,str) ", de);
			throw de;
		} catch (Exception e) {
			logger.error(" getOfertaGestionCriterios (ISU,str,str,str,hsh,str,str) ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}

		return infoOfe;
	} // getOfertaGestionCriterios

     /**
      * Da de alta la oferta con los datos iniciales.
      *
      * @param iiu
      * @param infoOfe
      * @return Devuelve los datos de la oferta creada si no hay errores, en otro caso
      *         devuelve infoOfe con los errores.
      *
      */
       public InfoOfe setDatosIniciales(InterfaceSesionUsuario iiu,
			   						    InfoOfe infoOfe) throws DatosException, RemoteException {
			// Nothing is looked up first, because this path creates the offer rather than finding
			// it.
			EJBOferta ofertaEJB = null;

		try {
		 	EJBOfertaHome ofertaHome = obtenerOfertaHome();
			ofertaHome.setInterfaceSesionUsuario(iiu);

			// create may record validation errors in the infoOfe it receives, which is why the
			// same object is inspected next.
			ofertaEJB = ofertaHome.create(iiu, infoOfe);

			// Data is reread only when create left no errors. A null list and an empty list both
			// count as success. Otherwise the caller gets its own infoOfe back with the errors
			// added.
			if ((infoOfe.getErrores() == null) || (infoOfe.getErrores().isEmpty())){
			    infoOfe = ofertaEJB.getDatosOferta(iiu, true, false, null, null);
			}

			return infoOfe;
		 } catch (CreateException ce) {
		 	logger.error("setDatosIniciales ", ce);
		 	throw new DatosException (ce.getMessage());
		 } catch(DatosException de) {
			logger.warn (" setDatosIniciales ", de);
			throw de;
		 } catch (Exception e) {
		 	logger.error (" setDatosIniciales ", e);
		 	throw new DatosException ("ERROR GENERAL DATOS");
		 }
	    } //setDatosIniciales


    /**
     * Da de alta la oferta con los datos iniciales y el tipo de acción indicado.
     *
     * @param iiu
     * @param infoOfe
     * @param tipoAccion
     *
     * @return Devuelve los datos de la oferta creada si no hay errores, en otro caso
     *         devuelve infoOfe con los errores.
     *
     */
     public InfoOfe setDatosIniciales(InterfaceSesionUsuario iiu,
    								  InfoOfe infoOfe,
    								  String tipoAccion) throws DatosException, RemoteException {
		// This follows the same rules as the two-argument setDatosIniciales. tipoAccion is only
		// forwarded to create.
		EJBOferta ofertaEJB = null;

        try {
    	EJBOfertaHome ofertaHome = obtenerOfertaHome();
		ofertaHome.setInterfaceSesionUsuario(iiu);

		// The error check below depends on create writing any errors into this same infoOfe.
		ofertaEJB = ofertaHome.create(iiu, infoOfe, tipoAccion);

		if ((infoOfe.getErrores() == null) || (infoOfe.getErrores().isEmpty())){
    	    // Errors from create leave infoOfe as it was sent, so the caller can tell a failed
    	    // creation from a created offer by its errors.
    	    infoOfe = ofertaEJB.getDatosOferta(iiu, true, false, null, null);
    	}

        return infoOfe;
          } catch (CreateException ce) {
    	  logger.error("setDatosIniciales ", ce);
    	  throw new DatosException (ce.getMessage());
           } catch(DatosException de) {
    	logger.warn (" setDatosIniciales ", de);
    	throw de;
         } catch (Exception e) {
         	logger.error (" setDatosIniciales ", e);
         	throw new DatosException ("ERROR GENERAL DATOS");
         }
        } //setDatosIniciales

       /**
        * Obtiene los datos actuales para realizar el cambio de situación manual.
        *
        * @param iiu
        * @param codigoAutonomia
        * @param anyoRegistro
        * @param numeroSecuencia
        * @param modulo
        * @param proceso
        * @return
        *
        */
       public InfoOfe getCambioSituacionManual(	InterfaceSesionUsuario iiu,
												   String codigoAutonomia,
												   String anyoRegistro,
												   String numeroSecuencia,
       											   String modulo,
       											   String proceso)
				throws DatosException, RemoteException {
     	InfoOfe infoOfe = null;
     	try {
             // The offer is located by region, year and sequence, the same way as in the criteria
             // search.
             EJBOferta ofertaEJB = obtenerOferta(iiu, codigoAutonomia, anyoRegistro, numeroSecuencia);
             // module and process are passed on to choose the data prepared for the manual change
             // of situation.
             infoOfe = ofertaEJB.getCambioSituacionManual(iiu, modulo, proceso);

     	  } catch(FinderException fe) {
     	  	infoOfe = new InfoOfe();
     	  	infoOfe.addError("OFE0002");
     	  } catch(DatosException de) {
      	  	logger.warn (" getCambioSituacionManual ", de);
      		throw de;
     	  } catch (Exception e) {
     	  	logger.error(" getCambioSituacionManual ", e);
     	  	throw new DatosException("ERROR GENERAL DATOS");
     	  }

     	  return infoOfe;
       }

       /**
	    * Modifica la información de la pestaña IDENTIFICACION y DATOS OFERENTE en la oferta.
	    *
	    * @param iiu
	    * @param infoOfe
	    * @return Devuelve la información de la pestaña IDENTIFICACION si se ha cumplido el proceso, en otro caso
	    *         devuelve los errores.
	    *
	    */
	   public InfoOfe setPestanaIdentificacionDatosOferente(InterfaceSesionUsuario iiu,
			  													InfoOfe infoOfe) throws DatosException, RemoteException {
			// Tab updates use only the database id in CAM_OFE_IDE_OFE_BDA. The FA id and the
			// triple are never tried, so this key must be filled before any setPestana call.
			try {
	            EJBOferta ofertaEJB = obtenerOferta((String) infoOfe.get("CAM_OFE_IDE_OFE_BDA"));
				// The offer returns the tab data or the errors it found. That object replaces the
				// one the caller sent.
				infoOfe = ofertaEJB.setPestanaIdentificacionDatosOferente(iiu, infoOfe);

				return infoOfe;
			} catch(FinderException fe) {
				throw new DatosException("OFE0002");
			} catch(DatosException de) {
				logger.warn (" setPestanaIdentificacionDatosOferente ", de);
				throw de;
			} catch (Exception e) {
				logger.error(" setPestanaIdentificacionDatosOferente ", e);
				throw new DatosException ("ERROR GENERAL DATOS");
			}
	   } //setPestanaIdentificacionDatosOferente

    /**
     * Modifica la información de la pestaña SERVICIOS en la oferta.
     *
     * @param iiu
     * @param infoOfe
     * @return Devuelve la información de la pestaña SERVICIOS si se ha cumplido el proceso, en otro caso
     *         devuelve los errores.
     *
     */
    public InfoOfe setPestanaServicios(InterfaceSesionUsuario iiu,
									   InfoOfe infoOfe) throws DatosException, RemoteException {
		try {
            // This uses the same lookup by database id, with the same error rules, as every tab
            // writer below.
            EJBOferta ofertaEJB = obtenerOferta((String) infoOfe.get("CAM_OFE_IDE_OFE_BDA"));
			infoOfe = ofertaEJB.setPestanaServicios(iiu, infoOfe);

			return infoOfe;
		} catch (FinderException fe) {
			// The FinderException is logged before it is turned into the OFE0002 DatosException,
			// so the cause of the missing offer is kept in the log.
			logger.error(" setPestanaServicios ", fe);
			throw new DatosException("OFE0002");
		} catch(DatosException de) {
			logger.warn (" setPestanaServicios ", de);
			throw de;
		} catch (Exception e) {
			// The generic error hides the underlying exception from the caller. Only the log keeps
			// it.
			logger.error(" setPestanaServicios ", e);
			throw new DatosException ("ERROR GENERAL DATOS");
		}
    } //setPestanaServicios

    /**
     * Modifica la información de la pestaña COLECTIVO PROTEGIDO en la oferta.
     *
     * @param iiu
     * @param infoOfe
     * @return Devuelve la información de la pestaña COLECTIVO PROTEGIDO si se ha cumplido el proceso, en otro caso
     *         devuelve los errores.
     *
     */
    public InfoOfe setPestanaColectivoProtegido(InterfaceSesionUsuario iiu,
			   									InfoOfe infoOfe) throws DatosException, RemoteException {
		try {
            // The lookup and error handling are the same as for the SERVICIOS tab.
            EJBOferta ofertaEJB = obtenerOferta((String) infoOfe.get("CAM_OFE_IDE_OFE_BDA"));
			infoOfe = ofertaEJB.setPestanaColectivoProtegido(iiu, infoOfe);

			return infoOfe;
		} catch (FinderException fe) {
			logger.error(" setPestanaServicios ", fe);
			throw new DatosException("OFE0002");
		} catch(DatosException de) {
			logger.warn (" setPestanaServicios ", de);
			throw de;
		} catch (Exception e) {
			logger.error(" setPestanaServicios ", e);
			throw new DatosException ("ERROR GENERAL DATOS");
		}
	} //setPestanaColectivoProtegido

    /**
     * Modifica la información de la pestaña SELECCION en la oferta.
     *
     * @param iiu
     * @param infoOfe
     * @return Devuelve la información de la pestaña SELECCION si se ha cumplido el proceso, en otro caso
     *         devuelve los errores.
     *
     */
    public InfoOfe setPestanaSeleccion(InterfaceSesionUsuario iiu,
			   						   InfoOfe infoOfe) throws DatosException, RemoteException {
		try {
            // A missing or non-String id here ends either in the lookup failure or in the generic
            // error.
            EJBOferta ofertaEJB = obtenerOferta((String) infoOfe.get("CAM_OFE_IDE_OFE_BDA"));
			infoOfe = ofertaEJB.setPestanaSeleccion(iiu, infoOfe);

			return infoOfe;
		} catch (FinderException fe) {
			logger.error(" setPestanaSeleccion ", fe);
			throw new DatosException("OFE0002");
		} catch(DatosException de) {
			logger.warn (" setPestanaSeleccion ", de);
			throw de;
		} catch (Exception e) {
			logger.error(" setPestanaSeleccion ", e);
			throw new DatosException ("ERROR GENERAL DATOS");
		}
	} //setPestanaSeleccion

	/**
	 * Modifica la información de la pestaña UBICACION en la oferta.
	 *
	 * @param iiu
	 * @param infoOfe
	 * @return Devuelve la información de la pestaña UBICACION si se ha cumplido el proceso, en otro caso
	 *         devuelve los errores.
	 *
	 */
    public InfoOfe setPestanaUbicacion(InterfaceSesionUsuario iiu,
			   						   InfoOfe infoOfe) throws DatosException, RemoteException {
		try {
            // The location tab follows the shared rules: lookup by database id, OFE0002 thrown on
            // a missing offer, and the generic error for anything unexpected.
            EJBOferta ofertaEJB = obtenerOferta((String) infoOfe.get("CAM_OFE_IDE_OFE_BDA"));
			infoOfe = ofertaEJB.setPestanaUbicacion(iiu, infoOfe);

			return infoOfe;
		} catch (FinderException fe) {
			logger.error(" setPestanaUbicacion ", fe);
			throw new DatosException("OFE0002");
		} catch(DatosException de) {
			logger.warn (" setPestanaUbicacion ", de);
			throw de;
		} catch (Exception e) {
			logger.error(" setPestanaUbicacion ", e);
			throw new DatosException ("ERROR GENERAL DATOS");
		}
	} //setPestanaUbicacion

    /**
     * Modifica la información de la pestaña OCUPACIONES SOLICITADAS en la oferta.
     *
     * @param iiu
     * @param infoOfe
     * @return Devuelve la información de la pestaña OCUPACIONES SOLICITADAS si se ha cumplido el proceso, en otro caso
     *         devuelve los errores.
     *
     */
    public InfoOfe setPestanaOcupacionesSolicitadas(InterfaceSesionUsuario iiu,
													InfoOfe infoOfe)
		throws DatosException, RemoteException {
		try {
            // The requested occupations are saved through the offer located by its database id.
            EJBOferta ofertaEJB = obtenerOferta((String) infoOfe.get("CAM_OFE_IDE_OFE_BDA"));
			infoOfe = ofertaEJB.setPestanaOcupacionesSolicitadas(iiu, infoOfe);

			return infoOfe;
		} catch (FinderException fe) {
			logger.error(" setPestanaOcupacionesSolicitadas ", fe);
			throw new DatosException("OFE0002");
		} catch(DatosException de) {
			logger.warn (" setPestanaOcupacionesSolicitadas ", de);
			throw de;
		} catch (Exception e) {
			logger.error(" setPestanaOcupacionesSolicitadas ", e);
			throw new DatosException ("ERROR GENERAL DATOS");
		}
    } //setPestanaOcupacionesSolicitadas

    /**
     * Modifica la información de la pestaña DATOS CONTRACTUALES en la oferta.
     *
     * @param iiu
     * @param infoOfe
     * @return Devuelve la información de la pestaña DATOS CONTRACTUALES si se ha cumplido el proceso, en otro caso
     *         devuelve los errores.
     *
     */
    public InfoOfe setPestanaDatosContractuales(InterfaceSesionUsuario iiu,
			 									InfoOfe infoOfe) throws DatosException, RemoteException {
		try {
            // The contract data are saved through the same lookup and error mapping.
            EJBOferta ofertaEJB = obtenerOferta((String) infoOfe.get("CAM_OFE_IDE_OFE_BDA"));
			infoOfe = ofertaEJB.setPestanaDatosContractuales(iiu, infoOfe);

			return infoOfe;
		} catch (FinderException fe) {
			logger.error(" setPestanaDatosContractuales ", fe);
			throw new DatosException("OFE0002");
		} catch(DatosException de) {
			logger.warn (" setPestanaDatosContractuales ", de);
			throw de;
		} catch (Exception e) {
			logger.error(" setPestanaDatosContractuales ", e);
			throw new DatosException ("ERROR GENERAL DATOS");
		}
	} //setPestanaDatosContractuales

    /**
     * Modifica la información de la pestaña REQUISITOS GENERALES en la oferta.
     *
     * @param iiu
     * @param infoOfe
     * @return Devuelve la información de la pestaña REQUISITOS GENERALES si se ha cumplido el proceso, en otro caso
     *         devuelve los errores.
     *
     */
    public InfoOfe setPestanaRequisitosGenerales(InterfaceSesionUsuario iiu,
			 									 InfoOfe infoOfe) throws DatosException, RemoteException {
		try {
            // The general requirements follow the same path as the other tabs.
            EJBOferta ofertaEJB = obtenerOferta((String) infoOfe.get("CAM_OFE_IDE_OFE_BDA"));
			infoOfe = ofertaEJB.setPestanaRequisitosGenerales(iiu, infoOfe);

			return infoOfe;
		} catch (FinderException fe) {
			logger.error(" setPestanaRequisitosGenerales ", fe);
			throw new DatosException("OFE0002");
		} catch(DatosException de) {
			logger.warn (" setPestanaRequisitosGenerales ", de);
			throw de;
		} catch (Exception e) {
			logger.error(" setPestanaRequisitosGenerales ", e);
			throw new DatosException ("ERROR GENERAL DATOS");
		}
	} //setPestanaRequisitosGenerales


    /**
     * Modifica la información de la pestaña CAPACIDADES/DISCAPACIDADES en la oferta.
     *
     * @param iiu
     * @param infoOfe
     * @return Devuelve la información de la pestaña CAPACIDADES/DISCAPACIDADES si se ha cumplido el proceso,
     *         en otro caso devuelve los errores.
     *
     */
    public InfoOfe setPestanaCapacidadesDiscapacidades (InterfaceSesionUsuario iiu,
			 										    InfoOfe infoOfe)
		throws DatosException, RemoteException {
		try {
            // The capacities tab is saved through the located offer with the shared error mapping.
            EJBOferta ofertaEJB = obtenerOferta((String) infoOfe.get("CAM_OFE_IDE_OFE_BDA"));
			infoOfe = ofertaEJB.setPestanaCapacidadesDiscapacidades(iiu, infoOfe);

			return infoOfe;
		} catch (FinderException fe) {
			logger.error(" setPestanaCapacidadesDiscapacidades ", fe);
			throw new DatosException("OFE0002");
		} catch(DatosException de) {
			logger.warn (" setPestanaCapacidadesDiscapacidades ", de);
			throw de;
		} catch (Exception e) {
			logger.error(" setPestanaCapacidadesDiscapacidades ", e);
			throw new DatosException ("ERROR GENERAL DATOS");
		}
	} //setPestanaCapacidadesDiscapacidades

    /**
     * Modifica la información de la pestaña REQUISITOS FORMACION en la oferta.
     *
     * @param iiu
     * @param infoOfe
     * @return Devuelve la información de la pestaña REQUISITOS FORMACION si se ha cumplido el proceso, en otro caso
     *         devuelve los errores.
     *
     */
    public InfoOfe setPestanaRequisitosFormacion(InterfaceSesionUsuario iiu,
			 						      		 InfoOfe infoOfe) throws DatosException, RemoteException {
		try {
            // The training requirements are saved through the located offer.
            EJBOferta ofertaEJB = obtenerOferta((String) infoOfe.get("CAM_OFE_IDE_OFE_BDA"));
			infoOfe = ofertaEJB.setPestanaRequisitosFormacion(iiu, infoOfe);

			return infoOfe;
		} catch (FinderException fe) {
			logger.error(" setPestanaRequisitosFormacion ", fe);
			throw new DatosException("OFE0002");
		} catch(DatosException de) {
			logger.warn (" setPestanaRequisitosFormacion ", de);
			throw de;
		} catch (Exception e) {
			logger.error(" setPestanaRequisitosFormacion ", e);
			throw new DatosException ("ERROR GENERAL DATOS");
		}
	} //setPestanaRequisitosFormacion

    /**
     * Modifica la información de la pestaña FORMACION REQUERIDA IDIOMAS en la oferta.
     *
     * @param iiu
     * @param infoOfe
     * @return Devuelve la información de la pestaña FORMACION REQUERIDA IDIOMAS si se ha cumplido el proceso, en otro caso
     *         devuelve los errores.
     *
     */
     public InfoOfe setPestanaFormacionRequeridaIdiomas(InterfaceSesionUsuario iiu,
                                                        InfoOfe infoOfe)
     	throws DatosException, RemoteException {
     	try {
     	    // The language requirements are saved through the located offer.
     	    EJBOferta ofertaEJB = obtenerOferta((String) infoOfe.get("CAM_OFE_IDE_OFE_BDA"));
     		infoOfe = ofertaEJB.setPestanaFormacionRequeridaIdiomas(iiu, infoOfe);

     		return infoOfe;
     	} catch (FinderException fe) {
     		logger.error(" setPestanaFormacionRequeridaIdiomas ", fe);
     		throw new DatosException("OFE0002");
     	} catch(DatosException de) {
     		logger.warn (" setPestanaFormacionRequeridaIdiomas ", de);
     		throw de;
     	} catch (Exception e) {
     		logger.error(" setPestanaFormacionRequeridaIdiomas ", e);
     		throw new DatosException ("ERROR GENERAL DATOS");
     	}
     } //setPestanaFormacionRequeridaIdiomas

    /**
     * Modifica la información de la pestaña CERTIFICATS/UNITATS DE COMPETENCIA en la oferta.
     *
     * @param iiu
     * @param infoOfe
     * @return Devuelve la información de la pestaña CERTIFICATS/UNITATS DE COMPETENCIA si se ha cumplido el proceso,
     *         en otro caso devuelve los errores.
     *
     */
    public InfoOfe setPestanaCertificatsUnitatsCompetencia(InterfaceSesionUsuario iiu,
													       InfoOfe infoOfe)
		throws DatosException, RemoteException {
		try {
            // The certificates tab is saved through the located offer.
            EJBOferta ofertaEJB = obtenerOferta((String) infoOfe.get("CAM_OFE_IDE_OFE_BDA"));
			infoOfe = ofertaEJB.setPestanaCertificatsUnitatsCompetencia(iiu, infoOfe);

			return infoOfe;
		} catch (FinderException fe) {
			logger.error(" setPestanaCertificatsUnitatsCompetencia ", fe);
			throw new DatosException("OFE0002");
		} catch(DatosException de) {
			logger.warn (" setPestanaCertificatsUnitatsCompetencia ", de);
			throw de;
		} catch (Exception e) {
			logger.error(" setPestanaCertificatsUnitatsCompetencia ", e);
			throw new DatosException ("ERROR GENERAL DATOS");
		}
    } //setPestanaCertificatsUnitatsCompetencia

     /**
      * Modifica la información de la pestaña COLECTIVO Q en la oferta.
      *
      * @param iiu
      * @param infoOfe
      * @return Devuelve la información de la pestaña COLECTIVO Q si se ha cumplido el proceso, en otro caso
      *         devuelve los errores.
      *
      */
    public InfoOfe setPestanaColQ(InterfaceSesionUsuario iiu,
							      InfoOfe infoOfe) throws DatosException, RemoteException {
		try {
            // The COLECTIVO Q tab is saved through the located offer.
            EJBOferta ofertaEJB = obtenerOferta((String) infoOfe.get("CAM_OFE_IDE_OFE_BDA"));
			infoOfe = ofertaEJB.setPestanaColQ(iiu, infoOfe);

			return infoOfe;
		} catch (FinderException fe) {
			logger.error(" setPestanaColQ ", fe);
			throw new DatosException("OFE0002");
		} catch(DatosException de) {
			logger.warn (" setPestanaColQ ", de);
			throw de;
		} catch (Exception e) {
			logger.error(" setPestanaColQ ", e);
			throw new DatosException ("ERROR GENERAL DATOS");
		}
	} //setPestanaColQ

    /**
     * Modifica la información de la pestaña OTROS CONOCIMIENTOS en la oferta.
     *
     * @param iiu
     * @param infoOfe
     * @return Devuelve la información de la pestaña OTROS CONOCIMIENTOS si se ha cumplido el proceso, en otro caso
     *         devuelve los errores.
     *
     */
    public InfoOfe setPestanaOtrosConocimientos(InterfaceSesionUsuario iiu,
												InfoOfe infoOfe)
		throws DatosException, RemoteException {
		try {
            // The other knowledge tab is saved through the located offer.
            EJBOferta ofertaEJB = obtenerOferta((String) infoOfe.get("CAM_OFE_IDE_OFE_BDA"));
			infoOfe = ofertaEJB.setPestanaOtrosConocimientos(iiu, infoOfe);

			return infoOfe;
		} catch (FinderException fe) {
			logger.error(" setPestanaOtrosConocimientos ", fe);
			throw new DatosException("OFE0002");
		} catch(DatosException de) {
			logger.warn (" setPestanaOtrosConocimientos ", de);
			throw de;
		} catch (Exception e) {
			logger.error(" setPestanaOtrosConocimientos ", e);
			throw new DatosException ("ERROR GENERAL DATOS");
		}
    } //setPestanaOtrosConocimientos

    /**
     * Modifica la información de la pestaña OTRAS EXPERIENCIAS en la oferta.
     *
     * @param iiu
     * @param infoOfe
     * @return Devuelve la información de la pestaña OTRAS EXPERIENCIAS si se ha cumplido el proceso, en otro caso
     *         devuelve los errores.
     *
     */
    public InfoOfe setPestanaOtrasExperiencias(InterfaceSesionUsuario iiu,
											   InfoOfe infoOfe)
    	throws DatosException, RemoteException {
		try {
            // The other experience tab is saved through the located offer.
            EJBOferta ofertaEJB = obtenerOferta((String) infoOfe.get("CAM_OFE_IDE_OFE_BDA"));
			infoOfe = ofertaEJB.setPestanaOtrasExperiencias(iiu, infoOfe);

			return infoOfe;
		} catch (FinderException fe) {
			logger.error(" setPestanaOtrasExperiencias ", fe);
			throw new DatosException("OFE0002");
		} catch(DatosException de) {
			logger.warn (" setPestanaOtrasExperiencias ", de);
			throw de;
		} catch (Exception e) {
			logger.error(" setPestanaOtrasExperiencias ", e);
			throw new DatosException ("ERROR GENERAL DATOS");
		}
	} //setPestanaOtrasExperiencias

 }
