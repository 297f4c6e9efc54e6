package net.zenremex.oferta;

import java.rmi.RemoteException;
import java.util.ArrayList;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import local.seguridad.InterfaceSesionUsuario;
import net.zenremex.clases.DatosException;
import net.zenremex.oferta.EJBOferta.EJBOferta;
import net.zenremex.oferta.EJBOferta.EJBOfertaHome;
import net.zenremex.oferta.local.OfertaConsulta;
import net.obj.InfoOfe;

import org.apache.log4j.Logger;

/**
 * Stateless facade over the offer entity bean. Every public query converts a FinderException
 * (offer not found) into either a false result or an InfoOfe carrying error "OFE0002", rethrows
 * DatosException unchanged, and wraps any other exception in a DatosException with message "ERROR
 * GENERAL DATOS". Callers therefore tell "not found" apart from a failure by the returned value,
 * not by an exception.
 */
public class EJBFachadaOfertaEJB implements SessionBean {

    private SessionContext ctx;

    /**
     * Create parameterless del ejb
     */
    public void ejbCreate() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }

    static Logger logger = Logger.getLogger(EJBFachadaOfertaEJB.class.getName());

    /**
     * Situa el contexto del ejb
     * Requerido por el ejb
     * @param _context SessionContext establecido por el container
     */
    public void setSessionContext(SessionContext _context) {
        ctx = _context;
    }

    /**
     * Busca el codigo de una oferta a partir de su clave fisica
     * @param pos_codigo_db Código de Comunidad Autónoma
     * @param pos_anyo_db Año de registro
     * @param pos_sec Secuencia de la oferta en la comunidad con ese año
     * @return Long la clave de la oferta
     * @exception FinderException si hay algún problema al obtener la oferta
     */
    public Long findOferta(InterfaceSesionUsuario iiu, String pos_codigo_db, String pos_anyo_db, String pos_sec) throws FinderException {
        if (logger.isDebugEnabled()) logger.debug(":findOferta -> Buscar una oferta por clave fisica");
        OfertaConsulta oc = null;
        Long clave = null;
        try {
            oc = new OfertaConsulta();
            // Wraps the value from getOfeSec in a Long. A null or failed lookup surfaces as a
            // DatosException from OfertaConsulta, not as a null return.
            clave = new Long(oc.getOfeSec(iiu, pos_codigo_db, pos_anyo_db, pos_sec));
            return clave;
        } catch (DatosException de) {
            // "OFE0002" is the same code this class attaches to an InfoOfe when no offer is found,
            // so a plain not-found result is not logged as an error here. Every other data failure
            // is logged before being rethrown.
            if (!de.getMensaje().equals("OFE0002")) {
                logger.error(" findOferta", de);
            }
            // The DatosException is reported as a FinderException, so callers only see the finder
            // contract. Its message text comes from getMessage(), while the filter above compares
            // getMensaje().
            throw new FinderException(de.getMessage());
        }
    }

    /**
     * Metodos que chequean si una oferta existe y si esta en un estado Ok para ser gestionada
     * (distinto de "0" y "1")
     * @param iiu InterfaceSesionUsuario con los datos del usuario que conecta
     * @param pos_cod_comunidad String código de la comunidad autónoma
     * @param pos_anyo_reg String año de registro
     * @param pos_secuencia String secuencia de la oferta. Del 1 al N
     * @return boolean Si existe o no.
     * @throws DatosException
     * @throws RemoteException
     */
    public boolean existeOfertaGestion(InterfaceSesionUsuario iiu,
            String pos_cod_comunidad,
            String pos_anyo_reg,
            String pos_secuencia) throws DatosException, RemoteException {
        // Starts true. It only turns false for states "0" and "1" or when the offer is not found.
        boolean encontrado = true;

        String estadoOferta = "";
        InfoOfe ofeInf = null;

        try {
            EJBOferta oferta = obtenerOferta(iiu, pos_cod_comunidad, pos_anyo_reg, pos_secuencia);
            // The home obtained from the factory receives the session user before the offer data
            // is read. The offer itself was already located above through obtenerOferta.
            EJBOfertaHome ofeHome = FactoriaOferta.getOferta();
            ofeHome.setInterfaceSesionUsuario(iiu);

            ofeInf = oferta.getDatosPrincipales(iiu);
            // The state is read as a String. If the InfoOfe has no "CAM_OFE_EST_OFE" entry, the
            // equals call below throws a NullPointerException, which the generic catch turns into
            // "ERROR GENERAL DATOS".
            estadoOferta = (String) ofeInf.get("CAM_OFE_EST_OFE");

            // States "0" and "1" count as not manageable, so an existing offer in either state
            // reports false, the same as a missing one.
            if (estadoOferta.equals("0") || estadoOferta.equals("1")) {
                encontrado = false;
            }
            return encontrado;
        } catch (FinderException fe) {
            encontrado = false;
            return encontrado;
        } catch (DatosException de) {
            logger.warn(" existeOfertaGestion (ISU,str,str,str) ", de);
            throw de;

        } catch (Exception e) {
            logger.error(" existeOfertaGestion (ISU,str,str,str) ", e);
            throw new DatosException("ERROR GENERAL DATOS");
        }
    }


    /**
     * Metodos que chequean si una oferta existe y si esta en un estado determinado
     * por la colección de estados que le pasamos
     * @param iiu InterfaceSesionUsuario con los datos del usuario que conecta
     * @param pos_cod_comunidad String código de la comunidad autónoma
     * @param pos_anyo_reg String año de registro
     * @param pos_secuencia String secuencia de la oferta. Del 1 al N
     * @param estados ArrayList con los estados por los que queremos filtrar
     * @return boolean Si existe o no.
     * @throws DatosException
     * @throws RemoteException
     */
    public boolean existeOfertaGestion(InterfaceSesionUsuario iiu,
            String pos_cod_comunidad,
            String pos_anyo_reg,
            String pos_secuencia,
            ArrayList estados) throws DatosException, RemoteException {
        // Delegates with compruebaAAV set to true, which is the default used by every overload
        // that lacks the flag.
        return existeOfertaGestion(iiu, pos_cod_comunidad, pos_anyo_reg, pos_secuencia, estados, true);
    }

    /**
     * Metodos que chequean si una oferta existe y si esta en un estado determinado
     * por la colección de estados que le pasamos
     * @param iiu InterfaceSesionUsuario con los datos del usuario que conecta
     * @param pos_cod_comunidad String código de la comunidad autónoma
     * @param pos_anyo_reg String año de registro
     * @param pos_secuencia String secuencia de la oferta. Del 1 al N
     * @param estados ArrayList con los estados por los que queremos filtrar
     * @param compruebaAAV
     * @return boolean Si existe o no.
     * @throws DatosException
     * @throws RemoteException
     */
    public boolean existeOfertaGestion(InterfaceSesionUsuario iiu,
            String pos_cod_comunidad,
            String pos_anyo_reg,
            String pos_secuencia,
            ArrayList estados,
            boolean compruebaAAV) throws DatosException, RemoteException {

        InfoOfe ofeInf = null;
        boolean encontrado = true;

        try {
            EJBOferta oferta = obtenerOferta(iiu, pos_cod_comunidad, pos_anyo_reg, pos_secuencia);
            EJBOfertaHome ofeHome = FactoriaOferta.getOferta();
            ofeHome.setInterfaceSesionUsuario(iiu);

            ofeInf = oferta.getDatosPrincipales(iiu, compruebaAAV);
            // A null estados list skips the state filter, so any existing offer counts as found.
            // An empty list rejects every offer. contains relies on equals, so the list must hold
            // values of the same type as the stored state, for example the String "2", not the
            // Integer 2.
            if (estados != null && !estados.contains(ofeInf.get("CAM_OFE_EST_OFE"))) {
                encontrado = false;
            }
        } catch (FinderException fe) {
            encontrado = false;

        } catch (DatosException de) {
            logger.warn("  existeOfertaGestion (ISU,str,str,str, al) ", de);
            throw de;

        } catch (Exception e) {
            logger.error("  existeOfertaGestion (ISU,str,str,str, al) ", e);
            throw new DatosException("ERROR GENERAL DATOS");
        }
        // Unlike the four-argument variant, the result is returned after the try block. The
        // outcome is the same because every catch branch either sets the flag or throws.
        return encontrado;
    }


    /**
     * Metodo propio que comprueba si existe oferta o no, dado su identificador,
     * y si esta en un estado Ok para ser gestionada
     *
     * @param iiu      InterfaceSesionUsuario
     * @param pos_sec  String
     * @return Boolean
     */
    public boolean existeOfertaGestion(InterfaceSesionUsuario iiu, String pos_sec) throws DatosException, RemoteException {
    	// Delegates with compruebaAAV set to true.
    	return existeOfertaGestion(iiu, pos_sec, true);
    }
    
    /**
     * Metodo propio que comprueba si existe oferta o no, dado su identificador,
     * y si esta en un estado Ok para ser gestionada
     *
     * @param iiu      InterfaceSesionUsuario
     * @param pos_sec  String
     * @param compruebaAAV
     * @return Boolean
     */
    public boolean existeOfertaGestion(InterfaceSesionUsuario iiu, String pos_sec, boolean compruebaAAV) throws DatosException, RemoteException {
        boolean encontrado = true;
        String estadoOferta = "";
        InfoOfe ofeInf = null;

        try {
            // Looks the offer up by its single identifier instead of by the community, year and
            // sequence triple. A FinderException is still treated as a plain not-found result.
            EJBOferta oferta = obtenerOferta(pos_sec);
            EJBOfertaHome ofeHome = FactoriaOferta.getOferta();
            ofeHome.setInterfaceSesionUsuario(iiu);

            ofeInf = oferta.getDatosPrincipales(iiu, compruebaAAV);
            estadoOferta = (String) ofeInf.get("CAM_OFE_EST_OFE");

            if (estadoOferta.equals("0") || estadoOferta.equals("1")) {
                encontrado = false;
            }
        } catch (FinderException fe) {
            encontrado = false;
        } catch (DatosException de) {
            logger.warn(" existeOfertaGestion (ISU,str) ", de);
            throw de;
        } catch (Exception e) {
            logger.error(" existeOfertaGestion (ISU,str) ", e);
            throw new DatosException("ERROR GENERAL DATOS");
        }
        return encontrado;
    }
    
    /**
     * Comprueba si existe la oferta, si esta en un estado Ok para ser gestionada
     * y si su ambito es accesible para el modulo y proceso indicados
     */
    public boolean existeOfertaGestion(InterfaceSesionUsuario iiu, String pos_sec, boolean compruebaAAV, String modulo, String proceso) throws DatosException, RemoteException {
        boolean encontrado = true;
        String estadoOferta = "";
        InfoOfe ofeInf = null;

        try {
            EJBOferta oferta = obtenerOferta(pos_sec);
            EJBOfertaHome ofeHome = FactoriaOferta.getOferta();
            ofeHome.setInterfaceSesionUsuario(iiu);

            ofeInf = oferta.getDatosPrincipales(iiu, compruebaAAV);
            // The access check on the offer's scope runs before the state test and is evaluated
            // even when the state alone would already reject the offer. Any exception it raises
            // propagates through the catches below.
            boolean res=oferta.isAmbitoAccesible(iiu,modulo,proceso);
            estadoOferta = (String) ofeInf.get("CAM_OFE_EST_OFE");

            // The offer is reported as manageable only if its state is neither "0" nor "1" and its
            // scope is accessible for the given module and process.
            if (estadoOferta.equals("0") || estadoOferta.equals("1") || !res) {
                encontrado = false;
            }
        } catch (FinderException fe) {
            encontrado = false;
        } catch (DatosException de) {
            // The log tag is the same as the three-argument overload's, so log lines from the two
            // variants cannot be told apart.
            logger.warn(" existeOfertaGestion (ISU,str) ", de);
            throw de;
        } catch (Exception e) {
            logger.error(" existeOfertaGestion (ISU,str) ", e);
            throw new DatosException("ERROR GENERAL DATOS");
        }
        return encontrado;
    }

    /**
     * Comprueba si existe la oferta, si esta en un estado Ok para ser gestionada
     * y si su ambito es accesible para el modulo y proceso indicados
     */
    public boolean existeOfertaGestion(InterfaceSesionUsuario iiu,
            String pos_cod_comunidad,
            String pos_anyo_reg,
            String pos_secuencia,
            String modulo,
            String proceso) throws DatosException, RemoteException {
        boolean encontrado = true;

        String estadoOferta = "";
        InfoOfe ofeInf = null;

        try {
            EJBOferta oferta = obtenerOferta(iiu, pos_cod_comunidad, pos_anyo_reg, pos_secuencia);
            EJBOfertaHome ofeHome = FactoriaOferta.getOferta();
            ofeHome.setInterfaceSesionUsuario(iiu);

            // Uses the getDatosPrincipales form without compruebaAAV, so the check depends on
            // whatever that method does by default.
            ofeInf = oferta.getDatosPrincipales(iiu);
            boolean res=oferta.isAmbitoAccesible(iiu,modulo,proceso);
            
            estadoOferta = (String) ofeInf.get("CAM_OFE_EST_OFE");

            // Same rule as the single-identifier variant: a rejected state or an inaccessible
            // scope both yield false.
            if (estadoOferta.equals("0") || estadoOferta.equals("1") || !res) {
                encontrado = false;
            }
            return encontrado;
        } catch (FinderException fe) {
            encontrado = false;
            return encontrado;
        } catch (DatosException de) {
            logger.warn(" existeOfertaGestion (ISU,str,str,str) ", de);
            throw de;

        } catch (Exception e) {
            logger.error(" existeOfertaGestion (ISU,str,str,str) ", e);
            throw new DatosException("ERROR GENERAL DATOS");
        }
    }
    
    
    /**
     * Metodo propio que comprueba si existe oferta o no, dado su identificador, y sus estados
     *
     * @param iiu      InterfaceSesionUsuario
     * @param pos_sec  String
     * @param estados ArrayList estados de la oferta dentro de los cuales
     *                debe estar para que se confirme la existencia
     * @return Boolean
     */
    public boolean existeOfertaGestion(InterfaceSesionUsuario iiu,
                                       String pos_sec, ArrayList estados) throws
            DatosException, RemoteException {
        InfoOfe ofeInf = null;
        boolean encontrado = true;

        try {
            EJBOferta oferta = obtenerOferta(pos_sec);
            EJBOfertaHome ofeHome = FactoriaOferta.getOferta();
            ofeHome.setInterfaceSesionUsuario(iiu);

            ofeInf = oferta.getDatosPrincipales(iiu);
            // A null list means no state filter. Otherwise the stored state must be one of the
            // listed values, compared with equals.
            if (estados != null &&
                !estados.contains(ofeInf.get("CAM_OFE_EST_OFE"))) {
                encontrado = false;
            }
        } catch (FinderException fe) {
            encontrado = false;

        } catch (DatosException de) {
            // The tag spells "Ogerta". Searches of the logs for this method need that exact text.
            logger.warn(" existeOgertaGestion (ISU,str,al) ", de);
            throw de;

        } catch (Exception e) {
            logger.error(" existeOgertaGestion (ISU,str,al) ", e);
            throw new DatosException("ERROR GENERAL DATOS");
        }


        return encontrado;
    }


    /**
     * Metodo consulta oferta simple
     * @param iiu InterfaceSesionUsuario
     * @param pos_sec String
     * @return InfoOfe
     */
    public InfoOfe getDatosMinimos(InterfaceSesionUsuario iiu, String pos_sec) throws DatosException {
		// Delegates with compruebaAAV set to true.
		return getDatosMinimos(iiu, pos_sec, true);
    }

    /**
     * Metodo consulta oferta simple
     * @param iiu InterfaceSesionUsuario
     * @param pos_sec String
     * @param compruebaAAV
     * @return InfoOfe
     */
    public InfoOfe getDatosMinimos(InterfaceSesionUsuario iiu, String pos_sec, boolean compruebaAAV) throws DatosException {
    	InfoOfe ofeInf = null;
        try {
            EJBOferta oferta = obtenerOferta(pos_sec);
            ofeInf = oferta.getDatosMinimos(iiu, compruebaAAV);
        } catch (FinderException fe) {
            ofeInf = new InfoOfe();
            ofeInf.addError("OFE0002");
        } catch (DatosException de) {
            logger.warn(" getDatosMinimos ", de);
            throw de;
        } catch (Exception e) {
            logger.error(" getDatosMinimos ", e);
            throw new DatosException("ERROR GENERAL DATOS");
        }
        return ofeInf;
    }


    /**
     * Metodo consulta de los servicios ofrecidos de una oferta
     *
     * @param iiu        InterfaceSesionUsuario
     * @param pos_sec
     * @return InfoOfe
     */
    public InfoOfe getDatosServiciosOfrecidos(InterfaceSesionUsuario iiu, String pos_sec) throws DatosException, RemoteException {
    	// Delegates with compruebaAAV set to true.
    	return getDatosServiciosOfrecidos(iiu, pos_sec, true);
    }
    
    /**
     * Metodo consulta de los servicios ofrecidos de una oferta
     *
     * @param iiu        InterfaceSesionUsuario
     * @param pos_sec
     * @param compruebaAAV
     * @return InfoOfe
     */
    public InfoOfe getDatosServiciosOfrecidos(InterfaceSesionUsuario iiu, String pos_sec, boolean compruebaAAV) throws DatosException, RemoteException {
        InfoOfe ofeInf = null;
        try {
            EJBOferta oferta = obtenerOferta(pos_sec);

            ofeInf = oferta.getDatosServiciosOfrecidos(iiu, compruebaAAV);
        } catch (FinderException fe) {
            // Same not-found convention: an empty InfoOfe with error "OFE0002".
            ofeInf = new InfoOfe();
            ofeInf.addError("OFE0002");
        } catch (DatosException de) {
            logger.warn(" getDatosServiciosOfrecidos ", de);
            throw de;
        } catch (Exception e) {
            logger.error(" getDatosServiciosOfrecidos ", e);
            throw new DatosException("ERROR GENERAL DATOS");
        }
        return ofeInf;
    }

    /**
     * Metodo consulta de los servicios iniciados de una oferta
     *
     * @param iiu        InterfaceSesionUsuario
     * @param pos_sec
     * @return InfoOfe
     */
    public InfoOfe getDatosServiciosIniciados(InterfaceSesionUsuario iiu, String pos_sec) throws DatosException, RemoteException {
    	// Delegates with compruebaAAV set to true.
    	return getDatosServiciosIniciados(iiu, pos_sec, true);
    }
    
    /**
     * Metodo consulta de los servicios iniciados de una oferta
     *
     * @param iiu        InterfaceSesionUsuario
     * @param pos_sec
     * @param compruebaAAV
     * @return InfoOfe
     */
    public InfoOfe getDatosServiciosIniciados(InterfaceSesionUsuario iiu, String pos_sec, boolean compruebaAAV) throws DatosException, RemoteException {
        InfoOfe ofeInf = null;
        try {
            EJBOferta oferta = obtenerOferta(pos_sec);            
            ofeInf = oferta.getDatosServiciosIniciados(iiu, compruebaAAV);
        } catch (FinderException fe) {
            // Same not-found convention: an empty InfoOfe with error "OFE0002".
            ofeInf = new InfoOfe();
            ofeInf.addError("OFE0002");
        } catch (DatosException de) {
            // The log tag names getDatosServiciosOfrecidos although this method queries the
            // started services. Log searches must account for that.
            logger.warn(" getDatosServiciosOfrecidos ", de);
            throw de;
        } catch (Exception e) {
            logger.error(" getDatosServiciosOfrecidos ", e);
            throw new DatosException("ERROR GENERAL DATOS");
        }
        return ofeInf;
    }

    /**
     * Metodo de obtención de oferta principal
     *
     * @param iiu                 InterfaceSesionUsuario
     * @param pos_cod_comunidad   String
     * @param pos_anyo_reg        String
     * @param pos_secuencia       String
     * @param compartidas         boolean
     * @param modulo
     * @param proceso
     * @return InfoOfe
     * @throws DatosException
     */
    private InfoOfe getOferta(InterfaceSesionUsuario iiu,
			                  String pos_cod_comunidad,
			                  String pos_anyo_reg,
			                  String pos_secuencia,
			                  boolean compartidas,
			                  String modulo,
			                  String proceso) throws DatosException, RemoteException {
    	// Delegates with compruebaAAV set to true. The RemoteException in its signature is never
    	// thrown by the callee, which only declares DatosException.
    	return getOferta(iiu, pos_cod_comunidad, pos_anyo_reg, pos_secuencia, compartidas, modulo, proceso, true);
    }

	/**
	 * Metodo de obtención de oferta principal
	 *
	 * @param iiu                 InterfaceSesionUsuario
	 * @param pos_cod_comunidad   String
	 * @param pos_anyo_reg        String
	 * @param pos_secuencia       String
	 * @param compartidas         boolean
	 * @param modulo
	 * @param proceso
	 * @param compruebaAAV
	 * @return InfoOfe
	 * @throws DatosException
	 */
	private InfoOfe getOferta(InterfaceSesionUsuario iiu,
	                          String pos_cod_comunidad,
	                          String pos_anyo_reg,
	                          String pos_secuencia,
	                          boolean compartidas,
	                          String modulo,
	                          String proceso,
	                          boolean compruebaAAV) throws DatosException {
	    EJBOfertaHome ofeHome = null;
	    EJBOferta oferta = null;
	    InfoOfe ofeInf = null;
	    try {
	
	        oferta = obtenerOferta(iiu, pos_cod_comunidad, pos_anyo_reg, pos_secuencia);
	
	        ofeHome = FactoriaOferta.getOferta();
	        ofeHome.setInterfaceSesionUsuario(iiu);
	
	        // The third argument is false, so this variant never restricts the result to current
	        // diffusions. The overload that takes soloDifusionesVigentes is the one to use for
	        // that.
	        ofeInf = oferta.getDatosOferta(iiu,compartidas,false,modulo,proceso,compruebaAAV);
	    } catch (FinderException fe) {
	        // When the offer is not found, an InfoOfe with error "OFE0002" is returned instead of
	        // an exception.
	        ofeInf = new InfoOfe();
	        ofeInf.addError("OFE0002");
		} catch (DatosException de) {
			logger.warn(" getOferta (ISU,str,str,str,b,str,str) ", de);
			throw de;
	    } catch (Exception e) {
	        logger.error(" getOferta (ISU,str,str,str,b,str,str) ", e);
	        throw new DatosException("ERROR GENERAL DATOS");
	    }
	
		return ofeInf;
	}

    /**
     * Metodo de obtención de oferta principal, pudiendo limitar las difusiones a las vigentes
     *
     * @param iiu                 InterfaceSesionUsuario
     * @param pos_cod_comunidad   String
     * @param pos_anyo_reg        String
     * @param pos_secuencia       String
     * @param compartidas         boolean
     * @param soloDifusionesVigentes
     * @param modulo
     * @param proceso
     * @param compruebaAAV
     * @return InfoOfe
     * @throws DatosException
     */
    private InfoOfe getOferta(InterfaceSesionUsuario iiu,
			                  String pos_cod_comunidad,
			                  String pos_anyo_reg,
			                  String pos_secuencia,
			                  boolean compartidas,
			                  boolean soloDifusionesVigentes,
			                  String modulo,
			                  String proceso,
			                  boolean compruebaAAV) throws DatosException, RemoteException {
    	InfoOfe ofeInf = null;
        try {
            EJBOferta oferta = obtenerOferta(iiu, pos_cod_comunidad, pos_anyo_reg, pos_secuencia);
			EJBOfertaHome ofeHome = FactoriaOferta.getOferta();
            ofeHome.setInterfaceSesionUsuario(iiu);
            // The same call as the overload above, except that soloDifusionesVigentes is passed
            // through instead of a fixed false.
            ofeInf = oferta.getDatosOferta(iiu,compartidas, soloDifusionesVigentes,modulo,proceso,compruebaAAV);
        } catch (FinderException fe) {
            ofeInf = new InfoOfe();
            ofeInf.addError("OFE0002");
        } catch (DatosException de) {
            logger.warn(" getOferta (ISU,str,str,str,b,b,str,str) ", de);
            throw de;
        } catch (Exception e) {
            logger.error(" getOferta (ISU,str,str,str,b,b,str,str) ", e);
            throw new DatosException("ERROR GENERAL DATOS");
        }
        return ofeInf;
    }
    
    /**
     * Metodo de obtención de oferta principal con datos del historial de búsquedas
     *
     * @param iiu                 InterfaceSesionUsuario
     * @param pos_cod_comunidad   String
     * @param pos_anyo_reg        String
     * @param pos_secuencia       String
     * @param modulo
     * @param proceso
     * @return InfoOfe
     * @throws DatosException
     */
    public InfoOfe getOfertaHistorialBusqueda(InterfaceSesionUsuario iiu,
			                                  String pos_cod_comunidad,
			                                  String pos_anyo_reg,
			                                  String pos_secuencia,
			                                  String modulo,
			                                  String proceso) throws DatosException, RemoteException {
    	// Delegates with compruebaAAV set to true.
    	return getOfertaHistorialBusqueda(iiu, pos_cod_comunidad, pos_anyo_reg, pos_secuencia, modulo, proceso, true);
    }

	/**
	 * Metodo de obtención de oferta principal con datos del historial de búsquedas
	 *
	 * @param iiu                 InterfaceSesionUsuario
	 * @param pos_cod_comunidad   String
	 * @param pos_anyo_reg        String
	 * @param pos_secuencia       String
	 * @param modulo
	 * @param proceso
	 * @param compruebaAAV
	 * @return InfoOfe
	 * @throws DatosException
	 */
	public InfoOfe getOfertaHistorialBusqueda(InterfaceSesionUsuario iiu,
	                                          String pos_cod_comunidad,
	                                          String pos_anyo_reg,
	                                          String pos_secuencia,
	                                          String modulo,
	                                          String proceso,
	                                          boolean compruebaAAV) throws DatosException, RemoteException {
	    InfoOfe ofeInf = null;
	    try {
	        EJBOferta oferta = obtenerOferta(iiu, pos_cod_comunidad, pos_anyo_reg, pos_secuencia);
	        EJBOfertaHome ofeHome = FactoriaOferta.getOferta();
	        ofeHome.setInterfaceSesionUsuario(iiu);
	        // Returns the offer together with its search-history data. A missing offer yields the
	        // "OFE0002" InfoOfe below.
	        ofeInf = oferta.getDatosOfertaHistorialBusqueda(iiu, modulo,proceso,compruebaAAV);
	    } catch (FinderException fe) {
	        ofeInf = new InfoOfe();
	        ofeInf.addError("OFE0002");
	    } catch (DatosException de) {
	        logger.warn(" getOfertaHistorialBusqueda (ISU,str,str,str,str,str) ", de);
	        throw de;
		} catch (Exception e) {
	        logger.error(" getOfertaHistorialBusqueda (ISU,str,str,str,str,str) ", e);
	        throw new DatosException("ERROR GENERAL DATOS");
		}
	    return ofeInf;
	}

    /**
     * Metodo de obtención de oferta principal
     * Además se puede elegir los registros de estados en los que se obtendrá la oferta.
     *
     * @param iiu                 InterfaceSesionUsuario
     * @param pos_cod_comunidad   String
     * @param pos_anyo_reg        String
     * @param pos_secuencia       String
     * @param estados             ArrayList
     * @param compartida          boolean
     * @param modulo
     * @param proceso
     * @return InfoOfe
     * @throws DatosException
     */
    private InfoOfe getOferta(InterfaceSesionUsuario iiu,
			                  String pos_cod_comunidad,
			                  String pos_anyo_reg,
			                  String pos_secuencia,
			                  ArrayList estados,
			                  boolean compartida,
			                  String modulo,
			                  String proceso) throws DatosException, RemoteException {
    	InfoOfe ofeInf = null;
        try {
            EJBOferta oferta = obtenerOferta(iiu, pos_cod_comunidad, pos_anyo_reg, pos_secuencia);
			EJBOfertaHome ofeHome = FactoriaOferta.getOferta();
            ofeHome.setInterfaceSesionUsuario(iiu);

            // This form passes the states list to getDatosOferta instead of compruebaAAV, so any
            // AAV check here is left to that method's own default. Diffusions are never limited to
            // the current ones.
            ofeInf = oferta.getDatosOferta(iiu, compartida, false,modulo,proceso,estados);
        } catch (FinderException fe) {
            ofeInf = new InfoOfe();
            ofeInf.addError("OFE0002");
        } catch (DatosException de) {
            logger.warn(" getOferta (ISU,str,str,str,al,b,str,str) ", de);
            throw de;
        } catch (Exception e) {
            logger.error(" getOferta (ISU,str,str,str,al,b,str,str) ", e);
            throw new DatosException("ERROR GENERAL DATOS");
        }
        return ofeInf;
    }

    /**
     * Metodo de obtención de oferta para su gestión
     *
     * @param iiu                 InterfaceSesionUsuario
     * @param pos_cod_comunidad   String
     * @param pos_anyo_reg        String
     * @param pos_secuencia       String
     * @param modulo
     * @param proceso
     * @return InfoOfe
     */
    public InfoOfe getOfertaGestion(InterfaceSesionUsuario iiu,
									String pos_cod_comunidad,
									String pos_anyo_reg,
									String pos_secuencia,
									String modulo,
									String proceso) throws DatosException, RemoteException {    	
        // Delegates with compruebaAAV set to true.
        return getOfertaGestion(iiu, pos_cod_comunidad, pos_anyo_reg, pos_secuencia, modulo, proceso, true);
	}
	
	/**
	 * Metodo de obtención de oferta para su gestión
	 *
	 * @param iiu                 InterfaceSesionUsuario
	 * @param pos_cod_comunidad   String
	 * @param pos_anyo_reg        String
	 * @param pos_secuencia       String
	 * @param modulo
	 * @param proceso
	 * @param compruebaAAV
	 * @return InfoOfe
	 */
	public InfoOfe getOfertaGestion(InterfaceSesionUsuario iiu,
	                                String pos_cod_comunidad,
	                                String pos_anyo_reg,
	                                String pos_secuencia,
	                                String modulo,
	                                String proceso,
	                                boolean compruebaAAV) throws DatosException, RemoteException {
	    // Management reads always pass compartidas as false, so shared data is excluded. The
	    // getOfertaGestionCompartida methods are the ones that include it.
	    return getOferta(iiu, pos_cod_comunidad, pos_anyo_reg, pos_secuencia, false,modulo,
	                     proceso, compruebaAAV);
	}

    /**
     * Metodo de obtención de oferta para su gestión
     * Mediante el uso del flag 'soloDifusionesVigentes' podemos obtener únicamente las difusiones vigentes de
     * la oferta
     *
     * @param iiu                     InterfaceSesionUsuario
     * @param pos_cod_comunidad       String
     * @param pos_anyo_reg            String
     * @param pos_secuencia           String
     * @param soloDifusionesVigentes  boolean
     * @param modulo
     * @param proceso
     * @return InfoOfe
     */
    public InfoOfe getOfertaGestion(InterfaceSesionUsuario iiu,
			                        String pos_cod_comunidad,
			                        String pos_anyo_reg,
			                        String pos_secuencia,
			                        boolean soloDifusionesVigentes,
			                        String modulo,
			                        String proceso) throws DatosException, RemoteException {
        // Delegates with compruebaAAV set to true.
        return getOfertaGestion(iiu, pos_cod_comunidad, pos_anyo_reg, pos_secuencia, soloDifusionesVigentes, modulo, proceso, true);     
    }
    
    /**
     * Metodo de obtención de oferta para su gestión
     * Mediante el uso del flag 'soloDifusionesVigentes' podemos obtener únicamente las difusiones vigentes de
     * la oferta
     *
     * @param iiu                     InterfaceSesionUsuario
     * @param pos_cod_comunidad       String
     * @param pos_anyo_reg            String
     * @param pos_secuencia           String
     * @param soloDifusionesVigentes  boolean
     * @param modulo
     * @param proceso
     * @param compruebaAAV
     * @return InfoOfe
     */
    public InfoOfe getOfertaGestion(InterfaceSesionUsuario iiu,
                                    String pos_cod_comunidad,
                                    String pos_anyo_reg,
                                    String pos_secuencia,
                                    boolean soloDifusionesVigentes,
                                    String modulo,
                                    String proceso,
                                    boolean compruebaAAV) throws DatosException, RemoteException {
        // Shared data is excluded, while the current-diffusion filter is left to the caller.
        return getOferta(iiu, pos_cod_comunidad, pos_anyo_reg, pos_secuencia, false,
                         soloDifusionesVigentes,modulo,proceso,compruebaAAV);
    }

    /**
     * Metodo de obtención de oferta para su gestión, filtrando por estados
     *
     * @param iiu                     InterfaceSesionUsuario
     * @param pos_cod_comunidad       String
     * @param pos_anyo_reg            String
     * @param pos_secuencia           String
     * @param estados             ArrayList
     * @param modulo
     * @param proceso
     * @return InfoOfe
     */
    public InfoOfe getOfertaGestion(InterfaceSesionUsuario iiu,
									String pos_cod_comunidad,
									String pos_anyo_reg,
									String pos_secuencia,
									ArrayList estados,
									String modulo,
									String proceso) throws DatosException, RemoteException {

        // Shared data is excluded and the result is filtered by the given states.
        return getOferta(iiu, pos_cod_comunidad, pos_anyo_reg,
                               pos_secuencia, estados, false, modulo, proceso);
    }

    /**
     * Metodo que devuelve un objeto InfoOfe con los datos de una oferta incluyendo los datos compartidos
     *
     * @param iiu                 InterfaceSesionUsuario
     * @param pos_cod_comunidad   String
     * @param pos_anyo_reg        String
     * @param pos_secuencia       String
     * @param modulo
     * @param proceso
     * @return InfoOfe
     * @throws DatosException, RemoteException
     */
    public InfoOfe getOfertaGestionCompartida(InterfaceSesionUsuario iiu,
											  String pos_cod_comunidad,
											  String pos_anyo_reg,
											  String pos_secuencia,
											  String modulo,
											  String proceso) throws DatosException, RemoteException {
        // The only difference from getOfertaGestion is compartidas set to true. It takes the
        // default AAV check through the seven-argument overload.
        InfoOfe ofeInf = getOferta(iiu, pos_cod_comunidad, pos_anyo_reg, pos_secuencia, true,modulo,proceso);

        return ofeInf;
    }

    /**
     * Metodo que devuelve un objeto InfoOfe con los datos de una oferta incluyendo los datos compartidos,
     * filtrando por estados
     *
     * @param iiu                 InterfaceSesionUsuario
     * @param pos_cod_comunidad   String
     * @param pos_anyo_reg        String
     * @param pos_secuencia       String
     * @param estados         ArrayList
     * @param modulo
     * @param proceso
     * @return InfoOfe
     * @throws DatosException, RemoteException
     */
    public InfoOfe getOfertaGestionCompartida(InterfaceSesionUsuario iiu,
            							     String pos_cod_comunidad,
            							     String pos_anyo_reg,
											 String pos_secuencia,
											 ArrayList estados,
    										 String modulo,
											 String proceso) throws DatosException, RemoteException {
    	InfoOfe ofeInf = null;

    	// Shared data is included and the states list is passed through. A not-found offer still
    	// comes back as the "OFE0002" InfoOfe.
    	ofeInf = getOferta(iiu, pos_cod_comunidad, pos_anyo_reg, pos_secuencia, estados, true,modulo,proceso);

    	return ofeInf;
    }

    /**
     * Metodo que devuelve un objeto InfoOfe con los datos de una oferta dado su identificador
     *
     * @param iiu     InterfaceSesionUsuario
     * @param pos_sec String
     * @return InfoOfe
     */
    public InfoOfe getOfertaGestion(InterfaceSesionUsuario iiu, String pos_sec) throws DatosException, RemoteException {
    	// Delegates to a getOfertaGestion(iiu, String, boolean) overload with compruebaAAV set to
    	// true.
    	return getOfertaGestion(iiu, pos_sec, true);
    }

}
