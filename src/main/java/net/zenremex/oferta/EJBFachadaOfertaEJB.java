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
import java.util.Map;
import javax.ejb.CreateException;
import net.util.StringUtils;
import java.sql.Connection;
import java.util.HashMap;
import net.zenremex.oferta.local.OfertaAlta;
import net.zenremex.oferta.local.OfertaConsultaMasiva;
import net.zenremex.oferta.util.CtesOferta;
import net.zenremex.oferta.util.UtilidadesDatos;
import net.servidor.reglas.ofe.AuxiliaresTaulellOfe;
import net.util.DeepClone;
import net.zenremex.oferta.local.EntidadCurriculum;
import java.util.List;
import local.datos.Entidades;
import net.zenremex.oferta.local.OfertaBaja;
import net.zenremex.oferta.local.OfertaModificacion;
import net.zenremex.oferta.local.TablaHijaOFE;
import net.obj.InfoEntidad;
import java.sql.SQLException;
import javax.naming.NamingException;
import local.util.FactoriaConexiones;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.oferta.local.PlantillaOferta;
import net.zenremex.oferta.local.OfertaModificacionMasiva;
import net.interfaces.InterfaceAmbitoGeografico;
import net.zenremex.clases.fecha.FechaException;
import net.zenremex.oferta.local.OfertaConsultaRemoto;
import net.obj.InfoComunicaciones;
import net.obj.UtilesInfo;
import net.zenremex.oferta.util.UtilidadesDifusion;
import net.zenremex.oferta.util.Transform;
import net.obj.InfoEpl;

/**
 * Stateless facade over the offer entity bean. Every public query converts a FinderException
 * (offer not found) into either a false result or an InfoOfe carrying error "OFE0002", rethrows
 * DatosException unchanged, and wraps any other exception in a DatosException with message "ERROR
 * GENERAL DATOS". Callers therefore tell "not found" apart from a failure by the returned value,
 * not by an exception.
 */
@SuppressWarnings("unchecked")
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

	/**
	 * Actualiza los datos de la pestaña de datos de desempleo
	 * 
	 * @param iiu  <code>InterfaceSesionUsuario</code>
	 * @param infoOfe 
	 * @return infoOfe <code>InfoOfe</code>
	 * @exception DatosException.
	 * @exception RemoteException	 
	 */
	public InfoOfe setPestanaDatosDesempleo(InterfaceSesionUsuario iiu, InfoOfe infoOfe) throws DatosException, RemoteException {
		try {
			EJBOferta ofertaEJB = this.obtenerOferta((String) infoOfe.get("CAM_OFE_IDE_OFE_BDA"));
			infoOfe = ofertaEJB.setPestanaDatosDesempleo(iiu, infoOfe);
			return infoOfe;	
		} catch (FinderException fe) {
			logger.error(" setPestanaDatosDesempleo ",fe);
			throw new DatosException("OFE0002");
		} catch (DatosException de) {
			logger.warn(" setPestanaDatosDesempleo ",de);
			throw de;
		} catch (Exception e) {
			logger.error(" setPestanaDatosDesempleo ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}
	}	

	/**
	 * Actualiza los datos de la pestaña de busqueda de candidatos
	 * 
	 * @param iiu  <code>InterfaceSesionUsuario</code>
	 * @param infoOfe 
	 * @return infoOfe <code>InfoOfe</code>
	 * @exception DatosException.
	 * @exception RemoteException	 
	 */
	public InfoOfe setPestanaBusquedaCandidatos(InterfaceSesionUsuario iiu, InfoOfe infoOfe) throws DatosException, RemoteException {
		try {
			EJBOferta ofertaEJB = this.obtenerOferta((String) infoOfe.get("CAM_OFE_IDE_OFE_BDA"));
			infoOfe = ofertaEJB.setPestanaBusquedaCandidatos(iiu, infoOfe);
			return infoOfe;	
		} catch (FinderException fe) {
			logger.error(" setPestanaBusquedaCandidatos ",fe);
			throw new DatosException("OFE0002");
		} catch (DatosException de) {
			logger.warn(" setPestanaBusquedaCandidatos ",de);
			throw de;
		} catch (Exception e) {
			logger.error(" setPestanaBusquedaCandidatos ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}
	}	

	/**
	 * Registrar una Oferta nueva
	 * 
	 * @param iiu  <code>InterfaceSesionUsuario</code>
	 * @param infoOfe 
	 * @return infoOfe <code>InfoOfe</code>
	 * @exception DatosException.
	 * @exception RemoteException	 
	 */	
	public InfoOfe registrarOferta(InterfaceSesionUsuario iiu, InfoOfe infoOfe, boolean ofertasDuplicadas ) throws DatosException, RemoteException {
		try {
			
			// The deep copy is taken before registrarOferta can alter infoOfe; nothing below reads
			// infoOfeClonado, so the value returned is always the altered original or the reloaded
			// data.
			InfoOfe infoOfeClonado = (InfoOfe)DeepClone.clone(infoOfe);
			
			EJBOferta ofertaEJB = this.obtenerOferta(
					iiu,
					(String) infoOfe.get("CAM_OFE_COD_AUT"),
					(String) infoOfe.get("CAM_OFE_ANO_REG"),
					(String) infoOfe.get("CAM_OFE_NUM_SEC"));
			
			// registrarOferta reports validation problems through infoOfe's error list rather than
			// by throwing, so the outcome is judged by the error check that follows, not by
			// reaching this line without an exception.
			ofertaEJB.registrarOferta(iiu, infoOfe, ofertasDuplicadas);
			
			// The offer is reloaded only when there are no errors, whether the list is null or
			// empty; otherwise the caller receives its own object back with the errors attached.
			if (infoOfe.getErrores() == null || infoOfe.getErrores().isEmpty()) {
				// A failure while reloading is logged and swallowed, so the registration still
				// counts as done and the caller gets infoOfe as it stood after registrarOferta.
				try {
					// The session is set on the home before getDatosOferta, as in every reload in
					// this class; keep this order if the reload call moves.
					EJBOfertaHome ofeHome = FactoriaOferta.getOferta();
					ofeHome.setInterfaceSesionUsuario(iiu);
					infoOfe = ofertaEJB.getDatosOferta(iiu, true, true, null, null, null, infoOfe);

				} catch (Exception e) {
					logger.error(" Fallo al insertar el taulell ", e);
				}					
			}
										
			return infoOfe;	
		} catch (FinderException fe) {
			logger.error(" registrarOferta ",fe);
			throw new DatosException("OFE0002");
		} catch (DatosException de) {
			logger.warn(" registrarOferta ",de);
			throw de;
		} catch (Exception e) {
			logger.error(" registrarOferta ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}
	}	

	/**
	 * Desbloquear una Oferta
	 * 
	 * @param iiu  <code>InterfaceSesionUsuario</code>
	 * @param infoOfe 
	 * @return infoOfe <code>InfoOfe</code>
	 * @exception DatosException.
	 * @exception RemoteException	 
	 */
	public InfoOfe desbloquearOferta(InterfaceSesionUsuario iiu, InfoOfe infoOfe) throws DatosException, RemoteException {
		Connection con = null;
		OfertaAlta alta = new OfertaAlta();
		UtilidadesDatos utilOfe = UtilidadesDatos.getInstancia();
		try {
			String indPBA = (String)infoOfe.get("CAM_OFE_IND_PBA");
			String ofeSec = (String)infoOfe.get("CAM_OFE_IDE_OFE_BDA");
			
			// The search-candidates indicator is switched to "N" only when it is exactly "S"; a
			// null or any other value leaves it alone.
			if (indPBA!=null && indPBA.equals("S")) {
				this.setIndicadorBusquedaCandidatos(iiu, ofeSec, "N");
			}
			
			// Cogemos la conexión para realizar la operación de la base de datos
			con = utilOfe.getConnectionTX(iiu);
			UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
			HashMap auditoria = utilDatos.rellenarAuditoria(iiu);					
			// Action code "66" is written to the offer's history together with the audit data of
			// the current session.
			alta.insertHistorialTipoAcciones(con, ofeSec, "66", auditoria);
			
			// The same infoOfe is returned unchanged; the indicator change and the history row are
			// not reflected in it.
			return infoOfe;	
		} catch (DatosException de) {
			logger.warn(" desbloquearOferta ",de);
			throw de;
		} catch (Exception e) {
			logger.error(" desbloquearOferta ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		} finally {
			utilOfe.closeConnection(con, iiu);
		}
	}	

	/**
	 * Permite actualizar datos de la oferta y volver a guardar la candidatura correspondiente en el taulell (si es que existe)
	 * 
	 * @param iiu  <code>InterfaceSesionUsuario</code>
	 * @param infoOfe 
	 * @return infoOfe <code>InfoOfe</code>
	 * @exception DatosException.
	 * @exception RemoteException	 
	 */	
	public InfoOfe modificarOferta(InterfaceSesionUsuario iiu, InfoOfe infoOfe) throws DatosException, RemoteException {
		try {
			EJBOferta ofertaEJB = this.obtenerOferta((String) infoOfe.get("CAM_OFE_IDE_OFE_BDA"));
			ofertaEJB.modificarOferta(iiu, infoOfe);
			
			// Reloading the offer and refreshing the taulell happen only when modificarOferta left
			// no errors; otherwise the caller receives the input object with its errors.
			if (infoOfe.getErrores() == null || infoOfe.getErrores().isEmpty()) {
				EJBOfertaHome ofeHome = FactoriaOferta.getOferta();
				ofeHome.setInterfaceSesionUsuario(iiu);
				boolean compruebaAAV = false;
				// The reload replaces infoOfe, so the taulell below is built from the stored data,
				// not from the request.
				infoOfe = ofertaEJB.getDatosOferta(iiu, true, compruebaAAV, null, null);
			
				// Cogemos la información de los datos añadidos y se salva en el taulell 
				try {
					AuxiliaresTaulellOfe aux = new AuxiliaresTaulellOfe(iiu, null);
					HashMap hsTaulell = infoOfe.getTaulell();
					aux.taulellGuardar(hsTaulell, infoOfe); 	
					// The offer id is put into the map after taulellGuardar has filled it, so
					// modificaOfertaTaulell always receives the key of this offer.
					hsTaulell.put("CAM_OFE_IDE_OFE_BDA", infoOfe.get("CAM_OFE_IDE_OFE_BDA"));
					if (logger.isDebugEnabled()) logger.debug("El taulell es " + hsTaulell);
					this.modificaOfertaTaulell(iiu, hsTaulell);
				} catch (Exception e) {
					logger.error(" Fallo al modificar el taulell ", e);
				}				
			}				
		} catch (FinderException fe) {
			logger.error(" modificarOferta", fe);
			infoOfe = new InfoOfe();
			infoOfe.addError("OFE0002");
		} catch (DatosException de) {
			logger.warn(" modificarOferta ",de);
			throw de;
		} catch (Exception e) {
			logger.error(" modificarOferta ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}
		return infoOfe;
	}	

	/**
	 * Conclusión manual de la oferta
	 * 
	 * @param iiu  <code>InterfaceSesionUsuario</code>
	 * @param infoOfe 
	 * @return infoOfe <code>InfoOfe</code>
	 * @exception DatosException.
	 * @exception RemoteException	 
	 */	
	public InfoOfe conclusionManual(InterfaceSesionUsuario iiu, InfoOfe infoOfe) throws DatosException, RemoteException {
		try {			
			EJBOferta ofertaEJB = this.obtenerOferta((String) infoOfe.get("CAM_OFE_IDE_OFE_BDA"));
			// Counters are updated before the offer is concluded, as in the automatic conclusions;
			// conclusionManualError and both bajas skip this step.
			ofertaEJB.actualizarContadores(iiu);
			// Each conclusion or baja passes its own code to concluirOferta: "1" bajaManual, "2"
			// here, "3" conclusionManualError, "4" bajaAutomatica, "5" conclusionAutomatica and
			// "6" conclusionAutomaticaCaducidad.
			ofertaEJB.concluirOferta(iiu, infoOfe, CtesOferta.CONCLUSION_MANUAL);
			if (infoOfe.getErrores() == null || infoOfe.getErrores().isEmpty()) {
				// On success the returned object is the change-of-situation data, not the infoOfe
				// that was passed in.
				infoOfe = ofertaEJB.getCambioSituacionManual(iiu, null, null);
			}									
			return infoOfe;
		} catch (FinderException fe) {
			logger.error(" conclusionManual ",fe);
			throw new DatosException("OFE0002");
		} catch (DatosException de) {
			logger.warn(" conclusionManual ",de);
			throw de;
		} catch (Exception e) {
			logger.error(" conclusionManual ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}
	}	

	/**
	 * Conclusión automática de la oferta
	 * 
	 * @param iiu  <code>InterfaceSesionUsuario</code>
	 * @param infoOfe 
	 * @return infoOfe <code>InfoOfe</code>
	 * @exception DatosException.
	 * @exception RemoteException	 
	 */	
	public InfoOfe conclusionAutomatica(InterfaceSesionUsuario iiu, InfoOfe infoOfe) throws DatosException, RemoteException {
		try {
			EJBOferta ofertaEJB = this.obtenerOferta((String) infoOfe.get("CAM_OFE_IDE_OFE_BDA"));
			ofertaEJB.actualizarContadores(iiu);
			// The automatic conclusions return the input infoOfe without reloading, so any errors
			// concluirOferta adds come back to the caller inside it.
			ofertaEJB.concluirOferta(iiu, infoOfe, CtesOferta.CONCLUSION_AUTOMATICA);
			return infoOfe;	
		} catch (FinderException fe) {
			logger.error(" conclusionAutomatica ",fe);
			throw new DatosException("OFE0002");
		} catch (DatosException de) {
			logger.warn(" conclusionAutomatica ",de);
			throw de;
		} catch (Exception e) {
			logger.error(" conclusionAutomatica ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}
	}	

	/**
	 * Conclusión manual de la oferta con error
	 * 
	 * @param iiu  <code>InterfaceSesionUsuario</code>
	 * @param infoOfe 
	 * @return infoOfe <code>InfoOfe</code>
	 * @exception DatosException.
	 * @exception RemoteException	 
	 */	
	public InfoOfe conclusionManualError(InterfaceSesionUsuario iiu, InfoOfe infoOfe) throws DatosException, RemoteException {
		try {
			EJBOferta ofertaEJB = this.obtenerOferta((String) infoOfe.get("CAM_OFE_IDE_OFE_BDA"));
			ofertaEJB.concluirOferta(iiu, infoOfe, CtesOferta.CONCLUSION_MANUAL_ERROR);
			
			if (infoOfe.getErrores() == null || infoOfe.getErrores().isEmpty()) {
				infoOfe = ofertaEJB.getCambioSituacionManual(iiu, null, null);
			}				
		
			return infoOfe;	
		} catch (FinderException fe) {
			logger.error(" conclusionManualError ",fe);
			throw new DatosException("OFE0002");
		} catch (DatosException de) {
			logger.warn(" conclusionManualError ",de);
			throw de;
		} catch (Exception e) {
			logger.error(" conclusionManualError ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}
	}	

	/**
	 * Conclusión automática de la oferta por caducidad
	 * 
	 * @param iiu  <code>InterfaceSesionUsuario</code>
	 * @param infoOfe 
	 * @return infoOfe <code>InfoOfe</code>
	 * @exception DatosException.
	 * @exception RemoteException	 
	 */	
	public InfoOfe conclusionAutomaticaCaducidad(InterfaceSesionUsuario iiu, InfoOfe infoOfe) throws DatosException, RemoteException {
		try {
			EJBOferta ofertaEJB = this.obtenerOferta((String) infoOfe.get("CAM_OFE_IDE_OFE_BDA"));
			ofertaEJB.actualizarContadores(iiu);
			ofertaEJB.concluirOferta(iiu, infoOfe, CtesOferta.CONCLUSION_AUTOMATICA_CADUCIDAD);
			return infoOfe;	
		} catch (FinderException fe) {
			logger.error(" conclusionAutomaticaCaducidad ",fe);
			throw new DatosException("OFE0002");
		} catch (DatosException de) {
			logger.warn(" conclusionAutomaticaCaducidad ",de);
			throw de;
		} catch (Exception e) {
			logger.error(" conclusionAutomaticaCaducidad ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}
	}	

	/**
	 * Baja Automatica de la oferta
	 * 
	 * @param iiu  <code>InterfaceSesionUsuario</code>
	 * @param infoOfe 
	 * @return infoOfe <code>InfoOfe</code>
	 * @exception DatosException.
	 * @exception RemoteException	 
	 */	
	public InfoOfe bajaAutomatica(InterfaceSesionUsuario iiu, InfoOfe infoOfe) throws DatosException, RemoteException {
		try {
			EJBOferta ofertaEJB = this.obtenerOferta((String) infoOfe.get("CAM_OFE_IDE_OFE_BDA"));
			ofertaEJB.concluirOferta(iiu, infoOfe, CtesOferta.BAJA_AUTOMATICA);
			
			if (infoOfe.getErrores() == null || infoOfe.getErrores().isEmpty()) {
				EJBOfertaHome ofeHome = FactoriaOferta.getOferta();
				ofeHome.setInterfaceSesionUsuario(iiu);
				boolean compruebaAAV = false;
				// After an automatic baja the full offer data is reloaded, with compruebaAAV off,
				// rather than the change-of-situation data used by the manual bajas.
				infoOfe = ofertaEJB.getDatosOferta(iiu, true, compruebaAAV, null, null);
			}							
			return infoOfe;	
		} catch (FinderException fe) {
			logger.error(" bajaAutomatica ",fe);
			throw new DatosException("OFE0002");
		} catch (DatosException de) {
			logger.warn(" bajaAutomatica ",de);
			throw de;
		} catch (Exception e) {
			logger.error(" bajaAutomatica ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}
	}	

	/**
	 * Baja manual de la oferta
	 * 
	 * @param iiu  <code>InterfaceSesionUsuario</code>
	 * @param infoOfe 
	 * @return infoOfe <code>InfoOfe</code>
	 * @exception DatosException.
	 * @exception RemoteException	 
	 */	
	public InfoOfe bajaManual(InterfaceSesionUsuario iiu, InfoOfe infoOfe) throws DatosException, RemoteException {
		try {
			EJBOferta ofertaEJB = this.obtenerOferta((String) infoOfe.get("CAM_OFE_IDE_OFE_BDA"));
			ofertaEJB.concluirOferta(iiu, infoOfe, CtesOferta.BAJA_MANUAL);
			if (infoOfe.getErrores() == null || infoOfe.getErrores().isEmpty()) {
				infoOfe = ofertaEJB.getCambioSituacionManual(iiu, null, null);
			}				
			return infoOfe;	
		} catch (FinderException fe) {
			logger.error(" bajaManual ",fe);
			throw new DatosException("OFE0002");
		} catch (DatosException de) {
			logger.warn(" bajaManual ",de);
			throw de;
		} catch (Exception e) {
			logger.error(" bajaManual ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}
	}	

	/**
	 * Recupera todas las ofertas que cumplan con los criterios.
	 * @param iiu <code>InterfaceSesionUsuario</code>
	 * @param criterios <code>HashMap</code>
	 * @param modulo String
	 * @param proceso String
	 * @return alresultado <code>ArrayList</code>
	 * @exception DatosException
	 */	
	public ArrayList getOfertasCriterios(InterfaceSesionUsuario iiu, HashMap criterios, String modulo, String proceso) throws DatosException{
		// This overload always turns compruebaAAV on.
		return this.getOfertasCriterios(iiu, criterios, modulo, proceso, true);
	}

	/**
	 * Recupera todas las ofertas que cumplan con los criterios.
	 * @param iiu <code>InterfaceSesionUsuario</code>
	 * @param criterios <code>HashMap</code>
	 * @param modulo String
	 * @param proceso String
	 * @param compruebaAAV boolean
	 * @return alresultado <code>ArrayList</code>
	 * @exception DatosException
	 */	
	public ArrayList getOfertasCriterios(InterfaceSesionUsuario iiu, HashMap criterios, String modulo, String proceso, boolean compruebaAAV) throws DatosException{
	        
	    ArrayList alresultado     = null;
	    OfertaConsultaMasiva consultaMasiva = null;
	    
	    try	{
	            consultaMasiva = new OfertaConsultaMasiva();
	            // The false flag asks for non-shared offers; getOfertasCriteriosCompartidas passes
	            // true instead.
	            alresultado = consultaMasiva.getOfertasCriterios (iiu, criterios, false, modulo, proceso, compruebaAAV);
	            
	    } catch (DatosException de) {
	    	logger.warn(" getOfertasCriterios (ISU,hsh,str,str) ",de);
			throw de;
		} catch(Exception e){
		    logger.error(" getOfertasCriterios (ISU,hsh,str,str) ", e);
			throw new DatosException("ERROR GENERAL DATOS");
	    }
		return alresultado;
	}	

	/**
	 * Comprueba si existe alguna oferta que cumpla con los criterios.
	 * @param iiu <code>InterfaceSesionUsuario</code>
	 * @param criterios <code>HashMap</code>
	 * @return <code>Boolean</code>
	 * @exception DatosException
	 */	
	public Boolean existeOfertasCriterios(InterfaceSesionUsuario iiu, HashMap criterios)throws DatosException{
	        
	    Integer resultado = null;
	    OfertaConsultaMasiva consultaMasiva = null;
	    boolean res = false ;
	    
	    try	{
	            consultaMasiva = new OfertaConsultaMasiva();
	            resultado = consultaMasiva.getNumOfertasCriterios (iiu, criterios, null, null);
	            // Only a positive count means matches exist; a null or zero count gives false.
	            if((resultado!=null)&&(resultado.intValue() > 0)){
	            	return new Boolean(true);
	            }
	    } catch (DatosException de) {
	    	logger.warn(" existeOfertasCriterios ",de);
			throw de;
		} catch(Exception e){
		    logger.error(" existeOfertasCriterios ", e);
			throw new DatosException("ERROR GENERAL DATOS");
	    }
		return new Boolean(res);
	}	

	/**
	 * Recupera todas las ofertas compartidas que cumplan con los criterios.
	 * @param iiu <code>InterfaceSesionUsuario</code>
	 * @param criterios <code>HashMap</code>
	 * @param modulo String
	 * @param proceso String
	 * @return alresultado <code>ArrayList</code>
	 * @exception DatosException
	 */	
	public ArrayList getOfertasCriteriosCompartidas(InterfaceSesionUsuario iiu, HashMap criterios, String modulo, String proceso) throws DatosException{
	        
	    ArrayList alresultado     = null;
	    OfertaConsultaMasiva consultaMasiva = null;
	    
	    try	{
	            consultaMasiva = new OfertaConsultaMasiva();
	            // The shared query uses the overload without compruebaAAV.
	            alresultado = consultaMasiva.getOfertasCriterios (iiu, criterios, true, modulo, proceso);
	            
	    } catch (DatosException de) {
	    	logger.warn(" getOfertasCriteriosCompartidas ",de);
			throw de;
		} catch(Exception e){
		    logger.error(" getOfertasCriteriosCompartidas ", e);
			throw new DatosException("ERROR GENERAL DATOS");
	    }
		return alresultado;
	}		

	/**
	 * Recupera todas las ofertas Duplicadas de la comunidad que cumplan con los criterios.
	 * @param iiu <code>InterfaceSesionUsuario</code>
	 * @param empresario String
	 * @param ocupacion String
	 * @param nivPro String
	 * @param pais String
	 * @param autoOrigen String
	 * @param municipio String
	 * @param relacion String
	 * @param tipoOferta String
	 * @param situaciones <code>ArrayList</code>
	 * @return alresultado <code>ArrayList</code>
	 * @exception DatosException
	 */	
	public ArrayList getOfertasDuplicadasComunidad(InterfaceSesionUsuario iiu, String empresario, String ocupacion, String nivPro, String pais, String autoOrigen, String municipio, String relacion, String tipoOferta, ArrayList situaciones) throws DatosException{
	        
	    ArrayList alresultado     = null;
	    OfertaConsultaMasiva consultaMasiva = null;
	    
	    try	{
			consultaMasiva = new OfertaConsultaMasiva();
			alresultado = consultaMasiva.getOfertasDuplicadasComunidad (iiu, empresario, ocupacion, nivPro, pais, autoOrigen, municipio, relacion, tipoOferta, situaciones);
	            
	    } catch (DatosException de) {
	    	logger.warn(" getOfertasDuplicadasComunidad ",de);
			throw de;
		} catch(Exception e){
		    logger.error(" getOfertasDuplicadasComunidad ", e);
			throw new DatosException("ERROR GENERAL DATOS");
	    }
		return alresultado;
	   
	}	

	/**
	 * Recupera todas las ofertas Duplicadas de la comunidad, dado un conjunto de valores y
	 * utilizando búsquedas aproximadas.
	 * 
	 * @param iiu <code>InterfaceSesionUsuario</code>
	 * @param indDuplEmpresario String
	 * @param indDuplOcupacion String
	 * @param indDuplNivProf String
	 * @param indDuplPuestoTrabajo String
	 * @param indDuplTipRelCon String
	 * @param criterios <code>HashMap</code>
	 * @return alresultado <code>ArrayList</code>
	 * @exception DatosException
	 */	
	public ArrayList getOfertasDuplicadasComunidadAprox(InterfaceSesionUsuario iiu, String indDuplEmpresario, String indDuplOcupacion, String indDuplNivProf, String indDuplPuestoTrabajo, String indDuplTipRelCon, HashMap criterios) 
	throws DatosException {
		ArrayList alresultado     = null;
	    OfertaConsultaMasiva consultaMasiva = null;
	    
	    try	{
			consultaMasiva = new OfertaConsultaMasiva();
			alresultado = consultaMasiva.getOfertasDuplicadasComunidadAprox(iiu, indDuplEmpresario, indDuplOcupacion, indDuplNivProf, indDuplPuestoTrabajo, indDuplTipRelCon, criterios);
		
	    } catch (DatosException de) {
	    	logger.warn(" getOfertasDuplicadasComunidadAprox ",de);
			throw de;
		} catch(Exception e){
		    logger.error(" getOfertasDuplicadasComunidadAprox ", e);
			throw new DatosException("ERROR GENERAL DATOS");
	    }
		return alresultado;
	}

	/**
	 * Obtiene los datos principales de una Oferta
	 *
	 * @param iiu <code>InterfaceSesionUsuario</code>	 
	 * @param idOferta String
	 * @return infoOfe <code>InfoOfe</code>
	 * @exception DatosException
	 */
	public InfoOfe getDatosPrincipales(InterfaceSesionUsuario iiu, String idOferta) throws DatosException, RemoteException{
		// This overload always turns compruebaAAV on.
		return this.getDatosPrincipales(iiu, idOferta, true);
	}

	/**
	 * Obtiene los datos principales de una Oferta
	 *
	 * @param iiu <code>InterfaceSesionUsuario</code>	 
	 * @param idOferta String
	 * @param compruebaAAV boolean
	 * @return infoOfe <code>InfoOfe</code>
	 * @exception DatosException
	 */
	public InfoOfe getDatosPrincipales(InterfaceSesionUsuario iiu, String idOferta, boolean compruebaAAV) throws DatosException, RemoteException{
		InfoOfe infoOfe     = null;
		try {
				// Recuperamos la oferta
				EJBOferta ofertaEJB = obtenerOferta(idOferta);								
				EJBOfertaHome ofeHome = FactoriaOferta.getOferta();
				ofeHome.setInterfaceSesionUsuario(iiu);
				infoOfe = ofertaEJB.getDatosPrincipales(iiu, compruebaAAV);	
		} catch (FinderException fe) {
			infoOfe = new InfoOfe();
			infoOfe.addError("OFE0002");
		} catch (DatosException de) {
			logger.warn(" getDatosPrincipales (ISU,str) ",de);
			throw de;
		} catch (Exception e){
			logger.error(" getDatosPrincipales (ISU,str) ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}
		return infoOfe;   
		
	}	

	/**
	 * Obtiene los datos principales de una Oferta a partir de la clave.
	 *
	 * @param iiu <code>InterfaceSesionUsuario</code>	 
	 * @param codigoAutonomia String
	 * @param anyoRegistro String
	 * @param numeroSecuencia String
	 * @return infoOfe <code>InfoOfe</code>
	 * @exception DatosException
	 */
	public InfoOfe getDatosPrincipales(InterfaceSesionUsuario iiu, String codigoAutonomia, String anyoRegistro, String numeroSecuencia) throws DatosException, RemoteException{
		// This overload always turns compruebaAAV on.
		return this.getDatosPrincipales(iiu, codigoAutonomia, anyoRegistro, numeroSecuencia, true);
	}	

	/**
	 * Obtiene los datos principales de una Oferta a partir de la clave.
	 *
	 * @param iiu <code>InterfaceSesionUsuario</code>	 
	 * @param codigoAutonomia String
	 * @param anyoRegistro String
	 * @param numeroSecuencia String
	 * @param compruebaAAV boolean
	 * @return infoOfe <code>InfoOfe</code>
	 * @exception DatosException
	 */
	public InfoOfe getDatosPrincipales(InterfaceSesionUsuario iiu, String codigoAutonomia, String anyoRegistro, String numeroSecuencia, boolean compruebaAAV) throws DatosException, RemoteException{
		InfoOfe infoOfe     = null;
		try {
				// Recuperamos la oferta a partir de las 3 partes de su clave
				EJBOferta ofertaEJB = obtenerOferta(iiu, codigoAutonomia, anyoRegistro, numeroSecuencia);
				
				EJBOfertaHome ofeHome = FactoriaOferta.getOferta();
				ofeHome.setInterfaceSesionUsuario(iiu);
				infoOfe = ofertaEJB.getDatosPrincipales(iiu, compruebaAAV);	
		} catch (FinderException fe) {
			infoOfe = new InfoOfe();
			infoOfe.addError("OFE0002");
		} catch (DatosException de) {
			logger.warn(" getDatosPrincipales (ISU,str,str,str) ",de);
			throw de;
		} catch (Exception e){
		    logger.error(" getDatosPrincipales (ISU,str,str,str) ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}
		return infoOfe;   
		
	}	

	/**
	 * Obtiene los datos necesarios para el envio a empresa de la oferta.
	 * 
	 * @param isu InterfaceSesionUsuario
	 * @param idOferta String
	 * @return <code>InfoOfe</code>
	 * @throws DatosException
	 * @throws RemoteException
	 */
	public InfoOfe getDatosEnvioEmpresa(InterfaceSesionUsuario isu, String idOferta) throws DatosException, RemoteException{
		// This overload always turns compruebaAAV on.
		return this.getDatosEnvioEmpresa(isu, idOferta, true);
	}

	/**
	 * Obtiene los datos necesarios para el envio a empresa de la oferta.
	 * 
	 * @param isu InterfaceSesionUsuario
	 * @param idOferta String
	 * @param compruebaAAV boolean
	 * @return <code>InfoOfe</code>
	 * @throws DatosException
	 */
	public InfoOfe getDatosEnvioEmpresa(InterfaceSesionUsuario isu, String idOferta, boolean compruebaAAV) throws DatosException {
		InfoOfe infoOfe = null;
		try{
			// Recuperamos la oferta
			EJBOferta ofertaEJB = obtenerOferta(idOferta);
			infoOfe = ofertaEJB.getDatosEnvioEmpresa(isu, compruebaAAV);	
		}catch (FinderException fe) {
			// A missing offer is reported through the error "OFE0002" in a new InfoOfe, not by an
			// exception.
			infoOfe = new InfoOfe();
			infoOfe.addError("OFE0002");
		}catch (DatosException de) {
			logger.warn(" getDatosEnvioEmpresa ",de);
			throw de;
		}catch (Exception e){
			logger.error(" getDatosEnvioEmpresa ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}
		return infoOfe;
	}

	/**
	 * Delegates to EntidadCurriculum with the session. No connection is opened or closed in this
	 * facade for this call.
	 */
	public HashMap getIntervaloCurriculums(InterfaceSesionUsuario iiu, Map datos)
			throws DatosException {

		HashMap hmresultado = null;
		EntidadCurriculum entidadCurriculum = null;

		try {

			entidadCurriculum = new EntidadCurriculum();
			hmresultado = entidadCurriculum.getIntervaloCurriculums(iiu, datos);

			return hmresultado;

		} catch (DatosException de) {
			logger.warn(" getIntervaloCurriculums ", de);
			throw de;
		} catch (Exception e) {
			logger.error(" getIntervaloCurriculums ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}
	}

	/**
	 * Reads the intervals between the values of CAM_OFE_RAN_PUE_GES_DES and
	 * CAM_OFE_RAN_PUE_GES_HAS from datos. A missing key is passed on as null.
	 */
	public ArrayList getIntervalosCVsPorPuesto(InterfaceSesionUsuario iiu, Map datos)
			throws DatosException {

		ArrayList resultado = null;
		EntidadCurriculum entCurr = null;
		Connection con = null;
		
		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
		
		try {
			con = utilDatos.getConnection(iiu);
			entCurr = new EntidadCurriculum();
			
			String rangoDesde = (String)datos.get("CAM_OFE_RAN_PUE_GES_DES");
			String rangoHasta = (String)datos.get("CAM_OFE_RAN_PUE_GES_HAS");
			
			resultado = entCurr.getIntervalosCVsPorPuesto(con, rangoDesde, rangoHasta);

			return resultado;

		} catch (DatosException de) {
			logger.warn(" getIntervalosCVsPorPuesto ", de);
			throw de;
		} catch (Exception e) {
			logger.error(" getIntervalosCVsPorPuesto ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		} finally {
			// This always runs, even on success or a rethrown DatosException. Because
			// getConnection may have failed, con can be null here.
			utilDatos.closeConnection(con, iiu);		
		}
	}

	public ArrayList altaIntervaloCVsPorPuesto(InterfaceSesionUsuario iiu, Map intervalo)
			throws DatosException {

		ArrayList resultado = null;
		EntidadCurriculum entCurr = null;
		Connection con = null;
		
		UtilidadesDatos utilOfe = UtilidadesDatos.getInstancia();
		// The audit data is built from the session before any connection is opened. If it fails,
		// there is no connection to release.
		HashMap auditoria = utilOfe.rellenarAuditoria(iiu);
		
		try {
			// This uses the transactional connection, so the insert and the re-read below share
			// one unit of work. The re-read happens before closeConnection, so it sees the row
			// just inserted.
			con = utilOfe.getConnectionTX(iiu);
			entCurr = new EntidadCurriculum();
			
			// The insert runs first and the interval list for the same range is read back
			// afterwards. The returned list therefore already includes the new row.
			entCurr.altaIntervaloCVsPorPuesto(con, intervalo, auditoria);
			
			String rangoDesde = (String)intervalo.get("CAM_OFE_RAN_PUE_GES_DES");
			String rangoHasta = (String)intervalo.get("CAM_OFE_RAN_PUE_GES_HAS");
			
			resultado = entCurr.getIntervalosCVsPorPuesto(con, rangoDesde, rangoHasta);
			
			return resultado;

		} catch (DatosException de) {
			logger.warn(" altaIntervaloCVsPorPuesto ", de);
			throw de;
		} catch (Exception e) {
			logger.error(" altaIntervaloCVsPorPuesto ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		} finally {
			utilOfe.closeConnection(con, iiu);		
		}
	}

	public ArrayList modificarIntervaloCVsPorPuesto(InterfaceSesionUsuario iiu, Map intervalo)
		throws DatosException {

		ArrayList resultado = null;
		EntidadCurriculum entCurr = null;
		Connection con = null;
		
		UtilidadesDatos utilOfe = UtilidadesDatos.getInstancia();
		HashMap auditoria = utilOfe.rellenarAuditoria(iiu);

		try {
			con = utilOfe.getConnectionTX(iiu);
			entCurr = new EntidadCurriculum();
			
			String rangoDesde = (String)intervalo.get("CAM_OFE_RAN_PUE_GES_DES");
			String rangoHasta = (String)intervalo.get("CAM_OFE_RAN_PUE_GES_HAS");
			
			// The range keys are read before the update. If the update changes the map, the list
			// is still reloaded with the range as it was sent.
			entCurr.modificarIntervaloCVsPorPuesto(con, intervalo, auditoria);
			
			resultado = entCurr.getIntervalosCVsPorPuesto(con, rangoDesde, rangoHasta);
				
			return resultado;

		} catch (DatosException de) {
			logger.warn(" modificarIntervaloCVsPorPuesto ", de);
			throw de;
		} catch (Exception e) {
			logger.error(" modificarIntervaloCVsPorPuesto ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		} finally {
			utilOfe.closeConnection(con, iiu);		
		}
	}

	public ArrayList borrarIntervaloCVsPorPuesto(InterfaceSesionUsuario iiu, Map intervalo)
			throws DatosException {

		ArrayList resultado = null;
		EntidadCurriculum entCurr = null;
		Connection con = null;
		UtilidadesDatos utilOfe = UtilidadesDatos.getInstancia();
		HashMap auditoria = utilOfe.rellenarAuditoria(iiu);
		try {
			
			con = utilOfe.getConnectionTX(iiu);
			entCurr = new EntidadCurriculum();
			
			// After the delete, the list for the range given in the input map is returned. The
			// deleted row should no longer appear in it.
			entCurr.borrarIntervaloCVsPorPuesto(con, intervalo, auditoria);
			
			String rangoDesde = (String)intervalo.get("CAM_OFE_RAN_PUE_GES_DES");
			String rangoHasta = (String)intervalo.get("CAM_OFE_RAN_PUE_GES_HAS");
			
			resultado = entCurr.getIntervalosCVsPorPuesto(con, rangoDesde,rangoHasta);
			
			return resultado;

		} catch (DatosException de) {
			logger.warn(" borrarIntervaloCVsPorPuesto ", de);
			throw de;
		} catch (Exception e) {
			logger.error(" borrarIntervaloCVsPorPuesto ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		} finally {
			utilOfe.closeConnection(con, iiu);		
		}
	}

	/**
	 * No try/catch here, so exceptions from OfertaConsulta reach the caller without being logged
	 * or wrapped.
	 */
	public ArrayList getNivelesFormativos(InterfaceSesionUsuario iiu, String nivelFormativo)
		throws DatosException {

		OfertaConsulta consulta = new OfertaConsulta();
		return consulta.getNivelesFormativos(iiu, nivelFormativo);
	}

	public boolean existeIDFA(InterfaceSesionUsuario iiu, String ofeIdFA)
		throws DatosException {

		OfertaConsulta consulta = new OfertaConsulta();
		return consulta.existeIDFA(iiu,ofeIdFA);
	}

	public boolean ofertaGestionEnCCAA(InterfaceSesionUsuario iiu,
									   String codigoAutonomia,
									   String anyoRegistro,
									   String numeroSecuencia
			)	throws DatosException, RemoteException {

		// Defaults compruebaAAV to true.
		return ofertaGestionEnCCAA(iiu, codigoAutonomia, anyoRegistro, numeroSecuencia,true);
	}

	public boolean ofertaGestionEnCCAA(InterfaceSesionUsuario iiu, 
			   String codigoAutonomia,
			   String anyoRegistro,
			   String numeroSecuencia,
			   boolean compruebaAAV)
					throws DatosException, RemoteException {
	
		InfoOfe infoOfe = null;
		boolean resultado = true;
	
	
		try {
	
			// Each call first looks up the offer and then fetches the home through FactoriaOferta
			// to attach the session. That order means a lookup failure is reported before the home
			// is touched.
			EJBOferta ofertaEJB = obtenerOferta(iiu, codigoAutonomia, anyoRegistro, numeroSecuencia);
			EJBOfertaHome ofeHome = FactoriaOferta.getOferta();
			ofeHome.setInterfaceSesionUsuario(iiu);
			infoOfe = ofertaEJB.getDatosPrincipales(iiu,compruebaAAV);					

			String estado = (String)infoOfe.get("CAM_OFE_EST_OFE");	
			String situacion = (String)infoOfe.get("CAM_OFE_COD_SIT_OFE");	
			
			
			
		
			// True only when the state is "4" or "3" and the situation is "03", "04" or "05". Both
			// codes are compared as exact strings, so "3" never matches "03" and the reverse. A
			// missing key gives null, and the NullPointerException ends up as the generic
			// DatosException.
			resultado =(estado.equals("4")||
                        estado.equals("3"))&&
	                    (situacion.equals("03") || situacion.equals("04")||
	                    situacion.equals("05"));
		} catch (FinderException fe) {
			resultado = false;
		} catch (DatosException de) {
			logger.warn(" ofertaGestionEnCCAA ", de);
			throw de;
		} catch (Exception e) {
			logger.error(" ofertaGestionEnCCAA ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}
		
		return resultado;
	}

	/**
	 * This does the same as the ofertaGestionEnCCAA check above, but the offer is looked up by its
	 * single sequence identifier instead of the three-part key.
	 */
	public boolean ofertaGestionEnCCAA(InterfaceSesionUsuario iiu,
									   String ofeSec,
									   boolean compruebaAAV)
					throws DatosException, RemoteException {
	
		InfoOfe infoOfe = null;
		boolean resultado = true;

		try {

			EJBOferta ofertaEJB = obtenerOferta(ofeSec);
			EJBOfertaHome ofeHome = FactoriaOferta.getOferta();
			ofeHome.setInterfaceSesionUsuario(iiu);
			infoOfe = ofertaEJB.getDatosPrincipales(iiu,compruebaAAV);					

			String estado = (String)infoOfe.get("CAM_OFE_EST_OFE");	
			String situacion = (String)infoOfe.get("CAM_OFE_COD_SIT_OFE");	

			resultado = (estado.equals("4") || estado.equals("3")) && (situacion.equals("03") || situacion.equals("04")|| situacion.equals("05"));
			
		} catch (FinderException fe) {
			resultado = false;
		} catch (DatosException de) {
			logger.warn(" ofertaGestionEnCCAA ", de);
			throw de;
		} catch (Exception e) {
			logger.error(" ofertaGestionEnCCAA ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}
		
		return resultado;
	}

	public boolean ofertaGestionEnCCAAenMod(InterfaceSesionUsuario iiu, 
											   String codigoAutonomia,
											   String anyoRegistro,
											   String numeroSecuencia,
											   boolean compruebaAAV)
							throws DatosException, RemoteException {
	
		InfoOfe infoOfe = null;
		boolean resultado = true;
	
	
		try {
	
			EJBOferta ofertaEJB = obtenerOferta(iiu, codigoAutonomia, anyoRegistro, numeroSecuencia);
			EJBOfertaHome ofeHome = FactoriaOferta.getOferta();
			ofeHome.setInterfaceSesionUsuario(iiu);
			infoOfe = ofertaEJB.getDatosPrincipales(iiu,compruebaAAV);					

			String estado = (String)infoOfe.get("CAM_OFE_EST_OFE");	
			String situacion = (String)infoOfe.get("CAM_OFE_COD_SIT_OFE");	
			
			
			
		
			// Takes the same states as ofertaGestionEnCCAA but accepts situations "03" through
			// "09". Widening or narrowing this list changes which offers can be modified.
			resultado =
				(estado.equals("4") || estado.equals("3")) &&
	                    (situacion.equals("03") ||
	                     situacion.equals("04")||
	                     situacion.equals("05")||
	                     situacion.equals("06")||
	                     situacion.equals("07")||
	                     situacion.equals("08")||
	                     situacion.equals("09"));
	                     
		} catch (FinderException fe) {
			logger.warn("ofertaGestionEnCCAAenMod ", fe);
			resultado = false;
		} catch (DatosException de) {
			logger.warn("ofertaGestionEnCCAAenMod", de);
			throw de;
		} catch (Exception e) {
			logger.error(" ofertaGestionEnCCAAenMod", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}
		
		return resultado;
	}

	public boolean ofertaGestionEnCCAAenModyBaja(InterfaceSesionUsuario iiu, 
											   String codigoAutonomia,
											   String anyoRegistro,
											   String numeroSecuencia,
											   boolean compruebaAAV)
							throws DatosException, RemoteException {
	
		InfoOfe infoOfe = null;
		boolean resultado = true;
	
	
		try {
	
			EJBOferta ofertaEJB = obtenerOferta(iiu, codigoAutonomia, anyoRegistro, numeroSecuencia);
			EJBOfertaHome ofeHome = FactoriaOferta.getOferta();
			ofeHome.setInterfaceSesionUsuario(iiu);
			infoOfe = ofertaEJB.getDatosPrincipales(iiu,compruebaAAV);					

			String estado = (String)infoOfe.get("CAM_OFE_EST_OFE");	
			String situacion = (String)infoOfe.get("CAM_OFE_COD_SIT_OFE");	
			
			// Takes the same states and the situations of ofertaGestionEnCCAAenMod, and also
			// accepts "10". This is the only check here that admits situation "10".
			resultado =	(estado.equals("4") || estado.equals("3")) &&
	                    (situacion.equals("03") ||
	                     situacion.equals("04")||
	                     situacion.equals("05")||
	                     situacion.equals("06")||
	                     situacion.equals("07")||
	                     situacion.equals("08")||
	                     situacion.equals("09")||
	                     situacion.equals("10"));
	                     
		} catch (FinderException fe) {
			// The log text here names ofertaGestionEnCCAAenMod, so log entries from this method
			// cannot be told apart from that one by message.
			logger.warn("ofertaGestionEnCCAAenMod ", fe);
			resultado = false;
		} catch (DatosException de) {
			logger.warn("ofertaGestionEnCCAAenMod", de);
			throw de;
		} catch (Exception e) {
			logger.error(" ofertaGestionEnCCAAenMod", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}
		
		return resultado;
	}

	public boolean validarSituacionOferta(InterfaceSesionUsuario iiu, 
											String codigoAutonomia,
											String anyoRegistro,
											String numeroSecuencia) 
											throws DatosException, RemoteException {

		InfoOfe infoOfe = null;
		boolean resultado = true;

		try {

			EJBOferta ofertaEJB = obtenerOferta(iiu, codigoAutonomia, anyoRegistro, numeroSecuencia);
			EJBOfertaHome ofeHome = FactoriaOferta.getOferta();
			ofeHome.setInterfaceSesionUsuario(iiu);
			infoOfe = ofertaEJB.getDatosPrincipales(iiu);		

			String situacion = (String)infoOfe.get("CAM_OFE_COD_SIT_OFE");	

			// Only the situation is checked here, and "03" to "06" are accepted. The state is not
			// looked at, unlike the ofertaGestionEnCCAA family. This overload of
			// getDatosPrincipales is called without the compruebaAAV flag.
			resultado =	situacion.equals("03") || situacion.equals("04") ||  
						situacion.equals("05") || situacion.equals("06");


		} catch (FinderException fe) {
			logger.warn(" validarSituacionOferta ", fe);
			resultado = false;
		} catch (DatosException de) {
			logger.warn(" validarSituacionOferta ", de);
			throw de;
		} catch (Exception e) {
			logger.error(" validarSituacionOferta ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}

		return resultado;
	}

	public InfoOfe getOfertaSoli(InterfaceSesionUsuario iiu,
								String codigoAutonomia,
								String anyoRegistro,
								String numeroSecuencia)
					throws DatosException, RemoteException {

		// Defaults compruebaAAV to true.
		return getOfertaSoli(iiu, codigoAutonomia, anyoRegistro, numeroSecuencia, true);
	}

	public InfoOfe getOfertaSoli(InterfaceSesionUsuario iiu,
								String codigoAutonomia, 
								String anyoRegistro,
								String numeroSecuencia, 
								boolean compruebaAAV)
							throws DatosException, RemoteException {

		InfoOfe infoOfe = null;
		try {

			EJBOferta ofertaEJB = obtenerOferta(iiu, codigoAutonomia, anyoRegistro, numeroSecuencia);
			infoOfe = ofertaEJB.getOfertaSoli(iiu, compruebaAAV);				

		} catch (FinderException fe) {
			// When the offer is not found, an InfoOfe carrying error code OFE0002 is returned
			// instead of throwing. Callers must check the errors on the result as well as catching
			// DatosException.
			logger.warn("getOfertaSoli (ISU,str,str,str)", fe);
			infoOfe = new InfoOfe();
			infoOfe.addError("OFE0002");
		} catch (DatosException de) {
			logger.warn(" getOfertaSoli (ISU,str,str,str) ", de);
			throw de;
		} catch (Exception e) {
			logger.error(" getOfertaSoli (ISU,str,str,str) ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}

		return infoOfe;
	}

	public InfoOfe getOfertaSoli(InterfaceSesionUsuario iiu, 
								 String idOferta)
					throws DatosException, RemoteException {

		// Defaults compruebaAAV to true.
		return getOfertaSoli(iiu, idOferta, true);
	}

	public InfoOfe getOfertaSoli(InterfaceSesionUsuario iiu, 
								 String idOferta, 
								 boolean compruebaAAV)
					throws DatosException, RemoteException {

		InfoOfe infoOfe = null;
		try {

			EJBOferta ofertaEJB = obtenerOferta(idOferta);
			infoOfe = ofertaEJB.getOfertaSoli(iiu, compruebaAAV);	


		} catch (FinderException fe) {
			logger.warn(" getOfertaSoli (ISU,str) ", fe);
			infoOfe = new InfoOfe();
			infoOfe.addError("OFE0002");
		} catch (DatosException de) {
			logger.warn(" getOfertaSoli (ISU,str) ", de);
			throw de;
		} catch (Exception e) {
			logger.error(" getOfertaSoli (ISU,str) ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}

		return infoOfe;
	}

	/**
	 * Returns false only when the offer is not found. Unlike setIndicadorBusquedaCandidatos, that
	 * case is not logged.
	 */
	public boolean setNumeroCandidatosContratados(InterfaceSesionUsuario iiu, 
													String idOferta,
													String numeroCandidatos)
						throws DatosException, RemoteException {
		
		boolean resultado = true;
		
		try {
			EJBOferta ofertaEJB = obtenerOferta(idOferta);
			ofertaEJB.setNumeroCandidatosContratados(iiu,numeroCandidatos);
					
		} catch (FinderException fe) {
			resultado = false;
		} catch (DatosException de) {
			logger.warn(" setNumeroCandidatosContratados ", de);
			throw de;
		} catch (Exception e) {
			logger.error(" setNumeroCandidatosContratados ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}

		return resultado;
	}

	/**
	 * Returns false when the offer is not found, and logs a warning. Other failures are thrown as
	 * DatosException.
	 */
	public boolean setIndicadorBusquedaCandidatos(InterfaceSesionUsuario iiu, 
													String idOferta,
													String indicadorBusqueda)
						throws DatosException, RemoteException {
		
		boolean resultado = true;

		try {
			
			EJBOferta ofertaEJB = obtenerOferta(idOferta);
			ofertaEJB.setIndicadorBusquedaCandidatos(iiu,indicadorBusqueda);

		} catch (FinderException fe) {
			logger.warn(" setIndicadorBusquedaCandidatos ", fe);
			resultado = false;
		} catch (DatosException de) {
			logger.warn(" setIndicadorBusquedaCandidatos ", de);
			throw de;
		} catch (Exception e) {
			logger.error(" setIndicadorBusquedaCandidatos ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}

		return resultado;
	}

	/**
	 * The modulo and proceso values are passed through unchanged to getDifusionAutonomicaOferta.
	 */
	public InfoOfe getDifusionOferta(InterfaceSesionUsuario iiu,
										String codigoAutonomia,
										String anyoRegistro, 
										String numeroSecuencia,
										String modulo,
										String proceso)
									throws DatosException, RemoteException {

		InfoOfe infoOfe = null;
		try {

			EJBOferta ofertaEJB = obtenerOferta(iiu, codigoAutonomia, anyoRegistro, numeroSecuencia);
			infoOfe = ofertaEJB.getDifusionAutonomicaOferta(iiu, modulo, proceso);		

		} catch (FinderException fe) {
			logger.warn(" getDifusionOferta (ISU,str,str,str,str,str) ", fe);
			infoOfe = new InfoOfe();
			infoOfe.addError("OFE0002");
		} catch (DatosException de) {
			logger.warn(" getDifusionOferta (ISU,str,str,str,str,str) ", de);
			throw de;
		} catch (Exception e) {
			logger.error(" getDifusionOferta (ISU,str,str,str,str,str) ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}

		return infoOfe;
	}

	public InfoOfe getDifusionOferta(InterfaceSesionUsuario iiu,
										String codigoAutonomia,
										String anyoRegistro, 
										String numeroSecuencia)
									throws DatosException, RemoteException {

		InfoOfe infoOfe = null;

		try {

			EJBOferta ofertaEJB = obtenerOferta(iiu, codigoAutonomia, anyoRegistro, numeroSecuencia);
			infoOfe = ofertaEJB.getDifusionAutonomicaOferta(iiu);	

		} catch (FinderException fe) {
			logger.warn(" getDifusionOferta (ISU,str,str,str) ", fe);
			infoOfe = new InfoOfe();
			infoOfe.addError("OFE0002");
		} catch (DatosException de) {
			logger.warn(" getDifusionOferta (ISU,str,str,str) ", de);
			throw de;
		} catch (Exception e) {
			logger.error(" getDifusionOferta (ISU,str,str,str) ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}

		return infoOfe;
	}

	/**
	 * A not-found offer yields an InfoOfe with error OFE0002, the same as the other
	 * getDifusionOferta overloads.
	 */
	public InfoOfe getDifusionOferta(InterfaceSesionUsuario iiu,
										String codigoAutonomia,
										String anyoRegistro, 
										String numeroSecuencia,
										ArrayList medioDifusion,
										String modulo,
										String proceso)
									throws DatosException, RemoteException {

		String estado = "";
		InfoOfe infoOfe = null;

		try {

			EJBOferta ofertaEJB = obtenerOferta(iiu, codigoAutonomia, anyoRegistro, numeroSecuencia);
			infoOfe = ofertaEJB.getDifusionAutonomicaOferta(iiu, medioDifusion, modulo, proceso);	

		} catch (FinderException fe) {
			logger.warn(" getDifusionOferta (ISU,str,str,str,al,str,str) ", fe);
			infoOfe = new InfoOfe();
			infoOfe.addError("OFE0002");
		} catch (DatosException de) {
			logger.warn(" getDifusionOferta (ISU,str,str,str,al,str,str) ", de);
			throw de;
		} catch (Exception e) {
			logger.error(" getDifusionOferta (ISU,str,str,str,al,str,str) ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}

		return infoOfe;
	}

	/*
	 * void insertaHistorialOfertasDuplicadas(hashMap historico)
	 * Inserta el histórico relatico a las ofertas duplicadas
	 */
	public void insertaHistorialOfertasDuplicadas(InterfaceSesionUsuario iiu, HashMap hmapa) 
														throws DatosException{
		// Only DatosException is caught here, so the warning is logged. Any runtime exception from
		// the data classes passes through unlogged.
		try{
			UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
			// The audit map is built from the session before the insert, so every history row
			// carries the user of this call.
			HashMap auditoria = utilDatos.rellenarAuditoria(iiu);
			OfertaAlta alta = new OfertaAlta();
			alta.insertHistorialOfertasDuplicadas(iiu,hmapa,auditoria);
		}
		catch(DatosException de){
			logger.warn(" insertaHistorialOfertasDuplicadas ",de);
			throw de;
		}
		
	}

	/**
	 * InfoOfe difundirAmbitoAutonomico(InterfaceSesionUsuario iiu,InfoOfe 
	 * 												infoofe)
	 * Inserta los datos necesarios de la difusión en ambito autonómico
	 * Devuelve los datos de la oferta y su difusión
	 * @throws DatosException 
	 */
	public InfoOfe difundirAmbitoAutonomico(InterfaceSesionUsuario iiu,InfoOfe infoofe) 
															throws DatosException,
																	java.rmi.RemoteException {
		try{
			// The offer is located by the value of "CAM_OFE_IDE_OFE_BDA" in the incoming data. If
			// that key is missing, the lookup runs with null, and whatever it throws is handled by
			// the catches below.
			EJBOferta ofertaEJB = obtenerOferta((String)infoofe.get("CAM_OFE_IDE_OFE_BDA"));
			// Inserta los datos necesarios de la difusión en ambito autonómico
			ofertaEJB.difundirAmbitoAutonomico(iiu,infoofe,true);
			// Errors are reported by adding them to the InfoOfe passed in, not by throwing. The
			// offer is reloaded only when none were added. Otherwise the caller gets its own
			// object back with the errors attached.
			if(infoofe.getErrores() == null || infoofe.getErrores().isEmpty()){
				EJBOfertaHome ofeHome = FactoriaOferta.getOferta();
				// The session is set on the home before getDatosOferta runs, so that call works
				// under this user.
				ofeHome.setInterfaceSesionUsuario(iiu);
				infoofe = ofertaEJB.getDatosOferta(iiu,true,true,null,null);
			}
		}
		catch(FinderException fe){
			logger.warn(" difundirAmbitoAutonomico ",fe);
			// The caller's InfoOfe is discarded here. Callers must not expect their input fields
			// in the returned object after an OFE0002.
			infoofe = new InfoOfe();
			infoofe.addError("OFE0002");
		}catch(DatosException de){
			logger.warn(" difundirAmbitoAutonomico ",de);
			throw de;
		}catch(Exception e){
			logger.error(" difundirAmbitoAutonomico ",e);
			throw new DatosException("ERROR GENERAL DATOS");
		}
		return infoofe;
	}

	/**
	 * InfoOfe modificarDifusionAmbitoAutonomico(InterfaceSesionUsuario iiu,InfoOfe infoofe,
	 * 															ArrayList alMedios)
	 * Modifica los datos de la difusión en ambito autonómico
	 * Devuelve los datos de la difusión de la oferta 
	 * 
	 */
	public InfoOfe modificarDifusionAmbitoAutonomico(InterfaceSesionUsuario iiu,
			InfoOfe infoofe,ArrayList alMedios) throws DatosException,
																java.rmi.RemoteException {
		try{
			EJBOferta ofertaEJB = obtenerOferta((String)infoofe.get("CAM_OFE_IDE_OFE_BDA"));
			// Modifica los datos de la difusión en el ambito autonómico
			ofertaEJB.difundirAmbitoAutonomico(iiu,infoofe,false);
			// The result on success differs from difundirAmbitoAutonomico. Only the regional
			// diffusion data filtered by alMedios is reloaded, not the whole offer.
			if(infoofe.getErrores() == null || infoofe.getErrores().isEmpty()){
				infoofe = ofertaEJB.getDifusionAutonomicaOferta(iiu,alMedios,null,null);
			}
		}
		catch(FinderException fe){
			logger.warn(" modificarDifusionAmbitoAutonomico ",fe);
			infoofe = new InfoOfe();
			infoofe.addError("OFE0002");
		}catch(DatosException de){
			logger.warn(" modificarDifusionAmbitoAutonomico ",de);
			throw de;
		}catch(Exception e){
			logger.error(" modificarDifusionAmbitoAutonomico ",e);
			throw new DatosException("ERROR GENERAL DATOS");
		}
		return infoofe;
	}

	/**
	 * ArrayList getGestionDifusionOferta(InterfaceSesionUsuario iiu, Map criterios)
	 * Método que obtiene un ArrayList con las ofertas segun los criterios que cumpla la consulta.
	 * @param iiu
	 * @param criterios
	 * @return
	 * @throws DatosException
	 */
	public ArrayList getGestionDifusionOferta(InterfaceSesionUsuario iiu, Map criterios)
																throws DatosException{
		// This is pure delegation with no logging or wrapping. Exceptions reach the caller exactly
		// as OfertaConsultaMasiva throws them.
		OfertaConsultaMasiva consultaMasiva = new OfertaConsultaMasiva();
		ArrayList 	alresultado = consultaMasiva.getGestionDifusionOferta(iiu,criterios);
		return alresultado;
	}

	/**
	 * ArrayList getRelacionCampos(InterfaceSesionUsuario iiu, String tipoDifusion,
	 * 											String fechaInicio,String fechaFinal)
	 * Devuelve la relación de campos y valores asociados a las ofertas filtradas según un
	 * 	tipo de difusion y un rango de fechas
	 * tipoDifusion -> tipo de difusion
	 * fechaInicio -> fecha inicio del rango de difusion
	 * fechaFinal -> fecha final del rango de difusion
	 * @param iiu
	 * @param tipoDifusion
	 * @param fechaInicio
	 * @param fechaFinal
	 * @return
	 * @throws DatosException
	 */
	public ArrayList getRelacionCampos(InterfaceSesionUsuario iiu, String tipoDifusion,
										String fechaInicio,String fechaFinal) throws DatosException{
		OfertaConsultaMasiva consultaMasiva = new OfertaConsultaMasiva();
		// The dates are passed through as strings. Their format and any checks on them belong to
		// OfertaConsultaMasiva.
		ArrayList 	alresultado = consultaMasiva.getRelacionCampos(iiu,tipoDifusion,fechaInicio,
																										fechaFinal);
		return alresultado;
	}

	/**
	 * ArrayList altaConfiguracionCamposDifusion(InterfaceSesionUsuario iiu, HashMap registro,
	 * 															ArrayList tiposDifusion)
	 * Inserta los campos a incluir en la difusion para cada tipo de difusion
	 * 
	 * @param iiu
	 * @param registro
	 * @param tiposDifusion
	 * @return
	 * @throws DatosException
	 */
	public ArrayList altaConfiguracionCamposDifusion(InterfaceSesionUsuario iiu, 
							HashMap registro,ArrayList tiposDifusion) throws DatosException{
		// The connection stays null until getConnectionTX returns. The finally block therefore
		// always calls closeConnection, even when it is null, so that method has to accept null.
		Connection con = null;
		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
		// The audit map is filled before the connection is opened. A failure while building it
		// leaves no connection to release.
		HashMap auditoria = utilDatos.rellenarAuditoria(iiu);
		OfertaAlta alta = new OfertaAlta();
		try{
			// The write and the re-read that follows share this one transactional connection. The
			// returned list therefore already reflects the insert, before the connection is
			// closed.
			con = utilDatos.getConnectionTX(iiu);
			// Inserta el registro
			alta.insertConfiguracionCamposDifusion(con,registro,auditoria);
			// Obtiene el resultado actualizado
			return getRelacionTipoDifusionCampo(con,iiu,tiposDifusion);
		}
		catch(DatosException de){
			logger.warn(" altaConfiguracionCamposDifusion ",de);
			throw de;
		}
		finally{
			// This runs on success and on every exception, so each call gives back exactly the
			// connection it took.
			utilDatos.closeConnection(con, iiu);
		}
	}

	/**
	 * ArrayList modificarConfiguracionCamposDifusion(InterfaceSesionUsuario iiu, HashMap registro,
	 * 																ArrayList tiposDifusion)
	 * Modifica los campos a incluir en la difusion para cada tipo de difusion
	 * 
	 * @param iiu
	 * @param registro
	 * @param tiposDifusion
	 * @return
	 * @throws DatosException
	 */
	public ArrayList modificarConfiguracionCamposDifusion(InterfaceSesionUsuario iiu, 
							HashMap registro,ArrayList tiposDifusion) throws DatosException{
		Connection con = null;
		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
		HashMap auditoria = utilDatos.rellenarAuditoria(iiu);
		OfertaModificacion modificacion = new OfertaModificacion();
		try{
			// This follows the same pattern as the insert path: the update and the refreshed read
			// use one connection, so the caller sees its own change.
			con = utilDatos.getConnectionTX(iiu);
			// Modifica el registro
			modificacion.updateConfiguracionCamposDifusion(con,registro,auditoria);
			// Obtiene el resultado actualizado
			return getRelacionTipoDifusionCampo(con,iiu,tiposDifusion);
		}
		catch(DatosException de){
			logger.warn(" modificarConfiguracionCamposDifusion (ISU,hsh,al) ",de);
			throw de;
		}
		finally{
			utilDatos.closeConnection(con, iiu);
		}
	}

	/**
	 * ArrayList borrarConfiguracionCamposDifusion(InterfaceSesionUsuario iiu, HashMap registro,
	 * 															ArrayList tiposDifusion)
	 * Borra los campos incluidos en la difusion para cada tipo de difusion
	 * 
	 * @param iiu
	 * @param registro
	 * @param tiposDifusion
	 * @return
	 * @throws DatosException
	 */
	public ArrayList borrarConfiguracionCamposDifusion(InterfaceSesionUsuario iiu, 
										HashMap registro,ArrayList tiposDifusion)throws DatosException{
		Connection con = null;
		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
		HashMap auditoria = utilDatos.rellenarAuditoria(iiu);
		OfertaBaja baja = new OfertaBaja();
		try{
			// The delete and the re-read share one connection, so the rows just removed are absent
			// from the returned list.
			con = utilDatos.getConnectionTX(iiu);
			baja.deleteConfiguracionCamposDifusion(con, registro, auditoria);
			// Obtiene el resultado actualizado
			return getRelacionTipoDifusionCampo(con,iiu,tiposDifusion);
		}catch(DatosException de){
			logger.warn(" borrarConfiguracionCamposDifusion ",de);
			throw de;
		}
		finally{
			utilDatos.closeConnection(con, iiu);
		}
	}

	/**
	 * List modificarConfiguracionCamposDifusion(InterfaceSesionUsuario iiu,
	 * 										List listaRegistros,
	 * 											List tiposDifusion)
	 * @param iiu
	 * @param listaRegistros
	 * @param tiposDifusion
	 * @return List
	 * @throws DatosException
	 */
	public List modificarConfiguracionCamposDifusion(InterfaceSesionUsuario iiu,
													List listaRegistros,
													List tiposDifusion) throws DatosException{
		// This variant handles a whole list of records in one call through TablaHijaOFE. Every
		// record is written on a single connection before the refreshed configuration is read.
		Connection con = null;
		UtilidadesDatos util = UtilidadesDatos.getInstancia();
		HashMap auditoria = null;
		TablaHijaOFE hija = new TablaHijaOFE();
		try {
			con = util.getConnectionTX(iiu);
			// Unlike the single-record methods, the audit map is built after the connection is
			// opened. A failure here still reaches the finally block and releases the connection.
			auditoria = util.rellenarAuditoria(iiu);
			hija.tratarConfiguracionCamposDifusion(con, listaRegistros,auditoria);
			// The read helper takes an ArrayList, so tiposDifusion must actually be an ArrayList.
			// Any other List implementation fails with a ClassCastException, which is not caught
			// here.
			return getRelacionTipoDifusionCampo(con,
					iiu,(ArrayList) tiposDifusion);
		}
		catch(DatosException de){
			logger.warn(" modificarConfiguracionCamposDifusion(ISU,lst,lst) ",de);
			throw de;
		}
		finally {
			util.closeConnection(con, iiu);
		}	
	}

	/**
	 * InfoOfe getTrasladoAutonomico(InterfaceSesionUsuario iiu, String codigoAutonomia,
	 * 						String anyoRegistro, String numeroSecuencia,String modulo, String proceso)
	 * Devuelve los datos relativos al traslado a una comunidad autonoma
	 * @param iiu
	 * @param codigoAutonomia
	 * @param anyoRegistro
	 * @param numeroSecuencia
	 * @param modulo
	 * @param proceso
	 * @return InfoOfe
	 * @throws DatosException
	 * @throws RemoteException
	 */
	public InfoOfe getTrasladoAutonomico(InterfaceSesionUsuario iiu, String codigoAutonomia,
			String anyoRegistro, String numeroSecuencia,String modulo, String proceso) 
										throws DatosException,
										java.rmi.RemoteException{
		InfoOfe infoOfe = null;		
		try{
			// Here the offer is located by its composite key: region code, registration year and
			// sequence number, not by the database identifier.
			EJBOferta ofertaEJB = obtenerOferta(iiu,codigoAutonomia,anyoRegistro,numeroSecuencia);
			infoOfe = ofertaEJB.getTrasladoAutonomico(iiu,modulo,proceso);
		}catch(FinderException fe){
			logger.warn(" getTrasladoAutonomico (ISU,str,str,str,str,str) ",fe);
			infoOfe = new InfoOfe();
			infoOfe.addError("OFE0002");
		}catch(DatosException de){
			logger.warn(" getTrasladoAutonomico (ISU,str,str,str,str,str) ",de);
			throw de;
		}catch(Exception e){
			logger.error(" getTrasladoAutonomico (ISU,str,str,str,str,str) ",e);
			throw new DatosException("ERROR GENERAL DATOS");
		}
		return infoOfe;
	}

	/**
	 * InfoOfe trasladarAutonomico(InterfaceSesionUsuario iiu,InfoOfe infoOfe)
	 * Traslada la oferta a la UAG de su entidad gestora y devuelve los datos del traslado
	 * @param iiu
	 * @param infoOfe
	 * @return InfoOfe
	 * @throws DatosException
	 * @throws RemoteException
	 */
	public InfoOfe trasladarAutonomico(InterfaceSesionUsuario iiu,InfoOfe infoOfe) 
														throws DatosException,
																java.rmi.RemoteException{
		Entidades entidades = null;
		String uagCod = null;
		InfoEntidad infoEntidad = null;		
		try{
			entidades = new Entidades();
			// The managing entity is read from "CAM_OFE_ENT_GES_GES", and its UAG code comes from
			// that entity's data.
			infoEntidad = entidades.getInfoEntidad((String) infoOfe.get("CAM_OFE_ENT_GES_GES"));
			uagCod = (String) infoEntidad.get("CAM_SEG_UAG_COD");
			// Without a UAG the transfer is not attempted. The caller receives a new InfoOfe
			// carrying only a literal message, not an "OFE" code.
			if(uagCod!=null){
				EJBOferta ofertaEJB = obtenerOferta((String) infoOfe.get("CAM_OFE_IDE_OFE_BDA"));
				// The UAG code is written into the offer data before the bean call, so the
				// transfer uses the UAG of the managing entity.
				infoOfe.put("CAM_OFE_UAG_GES", uagCod);
				ofertaEJB.trasladarAutonomico(iiu,infoOfe);
				if(infoOfe.getErrores() == null || infoOfe.getErrores().isEmpty()){
					// The null module and process reload the transfer data with no module or
					// process filter.
					infoOfe = ofertaEJB.getTrasladoAutonomico(iiu,null,null);
				}
			}else{
				infoOfe = new InfoOfe();
				infoOfe.addError("LA UAG ASOCIADA A LA EG ES NULA");
			}
		}
		catch(FinderException fe){
			logger.warn(" trasladarAutonomico ",fe);
			infoOfe = new InfoOfe();
			infoOfe.addError("OFE0002");
		}catch(DatosException de){
			logger.warn(" trasladarAutonomico ",de);
			throw de;
		}catch(Exception e){
			logger.error(" trasladarAutonomico ",e);
			throw new DatosException("ERROR GENERAL DATOS");
		}
		return infoOfe;
	}

	/**
	 * InfoOfe derivarGestionCandidatosCAT(InterfaceSesionUsuario iiu, InfoOfe infoofe)
	 * Traspasa la gestion y la compartida a otra CA
	 * @param iiu
	 * @param infoOfe
	 * @return infoOfe
	 * @throws DatosException
	 * @throws RemoteException
	 */
	public InfoOfe derivarGestionCandidatosCAT(InterfaceSesionUsuario iiu,InfoOfe infoOfe) throws DatosException,
							java.rmi.RemoteException{
		String numCandidatos="";
		try{
		EJBOferta ofertaEJB = obtenerOferta((String) infoOfe.get("CAM_OFE_IDE_OFE_BDA"));
		ofertaEJB.derivarGestionCandidatosCAT(iiu,infoOfe);
		if(infoOfe.getErrores() == null || infoOfe.getErrores().isEmpty()){
			// After a successful derivation, the derivation data is reloaded with null module and
			// process. On error, the caller's object is returned with its errors.
			infoOfe = ofertaEJB.getDerivarGestionCandidatosCAT(iiu,null,null);
		}
		}
		catch(FinderException fe){
			logger.warn(" derivarGestionCandidatosCAT ",fe);
			infoOfe = new InfoOfe();
			infoOfe.addError("OFE0002");
		}catch(DatosException de){
			logger.warn(" derivarGestionCandidatosCAT ",de);
			throw de;
		}
		catch(Exception e){
			logger.error(" derivarGestionCandidatosCAT ",e);
			throw new DatosException("ERROR GENERAL DATOS");
		}

		return infoOfe;
	}

	/**
	 * InfoOfe getDerivarGestionCandidatosCAT(InterfaceSesionUsuario iiu,String comunidadAutonoma,
												String anyoRegistro,String numeroSecuencia,String modulo, String proceso) 
												throws DatosException,java.rmi.RemoteException{
	 * Devuelve los datos de la derivación de la gestión de candidatos a otra CA
	 * @param iiu
	 * @param anyoRegistro
	 * @param numeroSecuencia
	 * @param modulo
	 * @param proceso
	 * @return infoOfe
	 * @throws DatosException
	 * @throws RemoteException
	 */
	public InfoOfe getDerivarGestionCandidatosCAT(InterfaceSesionUsuario iiu,String comunidadAutonoma,
		      String anyoRegistro,String numeroSecuencia,String modulo, String proceso) throws DatosException,
		      java.rmi.RemoteException{
		InfoOfe infoOfe = null;
			try{	
				
		// The offer is found by its composite key. This overload does not set the session on the
		// home before reading.
		EJBOferta ofertaEJB = obtenerOferta(iiu,comunidadAutonoma,anyoRegistro,numeroSecuencia);

		infoOfe = ofertaEJB.getDerivarGestionCandidatosCAT(iiu,modulo,proceso);
		
			}catch(FinderException fe){
				logger.warn(" getDerivarGestionCandidatosCAT (ISU,str,str,str,str,str) ",fe);
				infoOfe = new InfoOfe();
				infoOfe.addError("OFE0002");
			}catch(DatosException de){
				logger.warn(" getDerivarGestionCandidatosCAT (ISU,str,str,str,str,str) ",de);
				throw de;
			}
			catch(Exception e){
				logger.error(" getDerivarGestionCandidatosCAT (ISU,str,str,str,str,str) ",e);
				throw new DatosException("ERROR GENERAL DATOS");
			}
		
		return infoOfe;
	}

	/**
	 * InfoOfe getDerivarGestionCandidatosCATZenremex(InterfaceSesionUsuario iiu,String comunidadAutonoma,
												String anyoRegistro,String numeroSecuencia,String modulo, String proceso) 
												throws DatosException,java.rmi.RemoteException{
	 * Devuelve los datos de la derivación de la gestión de candidatos para intermediación,
	 * comprobando AAV
	 * @param iiu
	 * @param anyoRegistro
	 * @param numeroSecuencia
	 * @param modulo
	 * @param proceso
	 * @return infoOfe
	 * @throws DatosException
	 * @throws RemoteException
	 */
	public InfoOfe getDerivarGestionCandidatosCATZenremex(
			InterfaceSesionUsuario iiu, String comunidadAutonoma,
			String anyoRegistro, String numeroSecuencia, String modulo,
			String proceso) throws DatosException, java.rmi.RemoteException {
		// This convenience form always enables the AAV check.
		return getDerivarGestionCandidatosCATZenremex(iiu, comunidadAutonoma,
				anyoRegistro, numeroSecuencia, modulo,
				proceso, true);
	}

	/**
	 * InfoOfe getDerivarGestionCandidatosCATZenremex(InterfaceSesionUsuario iiu,String comunidadAutonoma,
												String anyoRegistro,String numeroSecuencia,String modulo, String proceso,
												boolean compruebaAAV) 
												throws DatosException,java.rmi.RemoteException{
	 * Devuelve los datos de la derivación de la gestión de candidatos para intermediación
	 * @param iiu
	 * @param anyoRegistro
	 * @param numeroSecuencia
	 * @param modulo
	 * @param proceso
	 * @param compruebaAAV
	 * @return infoOfe
	 * @throws DatosException
	 * @throws RemoteException
	 */
	public InfoOfe getDerivarGestionCandidatosCATZenremex(
			InterfaceSesionUsuario iiu, String comunidadAutonoma,
			String anyoRegistro, String numeroSecuencia, String modulo,
			String proceso, boolean compruebaAAV) throws DatosException,
			java.rmi.RemoteException {
		InfoOfe infoOfe = null;
		try {

			EJBOferta ofertaEJB = obtenerOferta(iiu, comunidadAutonoma,
					anyoRegistro, numeroSecuencia);

			infoOfe = ofertaEJB.getDerivarGestionCandidatosCATZenremex(
					iiu, modulo, proceso, compruebaAAV);

		} catch (FinderException fe) {
			logger.warn(" getDerivarGestionCandidatosCATZenremex (ISU,str,str,str,str,str) ",fe);
			infoOfe = new InfoOfe();
			infoOfe.addError("OFE0002");
		} catch (DatosException de) {
			logger.warn(" getDerivarGestionCandidatosCATZenremex (ISU,str,str,str,str,str) ",de);
			throw de;
		} catch (Exception e) {
			logger.error(" getDerivarGestionCandidatosCATZenremex (ISU,str,str,str,str,str) ",e);
			throw new DatosException("ERROR GENERAL DATOS");
		}

		return infoOfe;
	}

	/**
	 * InfoOfe getDerivarGestionCandidatosCAT(InterfaceSesionUsuario iiu,String ofe_sec,
												String modulo, String proceso) 
												throws DatosException,java.rmi.RemoteException{
	 * Devuelve los datos de la derivación de la gestión de candidatos a otra CA
	 * @param iiu
	 * @param ofe_sec
	 * @param modulo
	 * @param proceso
	 * @return infoOfe
	 * @throws DatosException
	 * @throws RemoteException
	 */
	public InfoOfe getDerivarGestionCandidatosCAT(InterfaceSesionUsuario iiu,
												String ofe_sec,
												String modulo, 
												String proceso) throws DatosException,
														java.rmi.RemoteException{
		InfoOfe infoOfe = null;
		try{			
			// This overload finds the offer by its database identifier instead of the composite
			// key.
			EJBOferta ofertaEJB = obtenerOferta(ofe_sec);
			infoOfe = ofertaEJB.getDerivarGestionCandidatosCAT(iiu,modulo,proceso);
		}catch(FinderException fe){
			logger.warn(" getDerivarGestionCandidatosCAT (ISU,str,str,str) ",fe);
			infoOfe = new InfoOfe();
			infoOfe.addError("OFE0002");
		}catch(DatosException de){
			logger.warn(" getDerivarGestionCandidatosCAT (ISU,str,str,str) ",de);
			throw de;
		}
		catch(Exception e){
			logger.error(" getDerivarGestionCandidatosCAT (ISU,str,str,str) ",e);
			throw new DatosException("ERROR GENERAL DATOS");
		}		
		return infoOfe;
	}

	/**
	 * InfoOfe getDerivarGestionCandidatosCATZenremex(InterfaceSesionUsuario iiu,String ofe_sec,
												String modulo, String proceso) 
												throws DatosException,java.rmi.RemoteException{
	 * Devuelve los datos de la derivación de la gestión de candidatos para intermediación,
	 * comprobando AAV
	 * @param iiu
	 * @param ofe_sec
	 * @param modulo
	 * @param proceso
	 * @return infoOfe
	 * @throws DatosException
	 * @throws RemoteException
	 */
	public InfoOfe getDerivarGestionCandidatosCATZenremex(InterfaceSesionUsuario iiu,
			String ofe_sec, String modulo, String proceso)
			throws DatosException, java.rmi.RemoteException {
		// This convenience form always enables the AAV check.
		return getDerivarGestionCandidatosCATZenremex(iiu, ofe_sec,
				modulo, proceso, true);
	}

	/**
	 * InfoOfe getDerivarGestionCandidatosCATZenremex(InterfaceSesionUsuario iiu,String ofe_sec,
												String modulo, String proceso, boolean compruebaAAV) 
												throws DatosException,java.rmi.RemoteException{
	 * Devuelve los datos de la derivación de la gestión de candidatos para intermediación
	 * @param iiu
	 * @param ofe_sec
	 * @param modulo
	 * @param proceso
	 * @param compruebaAAV
	 * @return infoOfe
	 * @throws DatosException
	 * @throws RemoteException
	 */
	public InfoOfe getDerivarGestionCandidatosCATZenremex(InterfaceSesionUsuario iiu,
			String ofe_sec, String modulo, String proceso,boolean compruebaAAV)
			throws DatosException, java.rmi.RemoteException {
		InfoOfe infoOfe = null;
		try {
			EJBOferta ofertaEJB = obtenerOferta(ofe_sec);
			// The session is set on the home before the read, which the matching composite-key
			// overload does not do.
			EJBOfertaHome ofeHome = FactoriaOferta.getOferta();
			ofeHome.setInterfaceSesionUsuario(iiu);
			infoOfe = ofertaEJB.getDerivarGestionCandidatosCATZenremex(
					iiu, modulo, proceso, compruebaAAV);
		} catch (FinderException fe) {
			logger.warn(" getDerivarGestionCandidatosCATZenremex (ISU,str,str,str) ",fe);
			infoOfe = new InfoOfe();
			infoOfe.addError("OFE0002");
		} catch (DatosException de) {
			logger.warn(" getDerivarGestionCandidatosCATZenremex (ISU,str,str,str) ",de);
			throw de;
		} catch (Exception e) {
			logger.error(" getDerivarGestionCandidatosCATZenremex (ISU,str,str,str) ",e);
			throw new DatosException("ERROR GENERAL DATOS");
		}
		return infoOfe;
	}

	/**
	 * InfoOfe getCompartirGestion(InterfaceSesionUsuario iiu,String comunidadAutonoma,
			String anyoRegistro,String numeroSecuencia,String modulo, String proceso) 
											throws DatosException,java.rmi.RemoteException
	 * Devuelve los datos de la gestión compartida de la oferta, comprobando AAV
	 * @param iiu
	 * @param comunidadAutonoma
	 * @param anyoRegistro
	 * @param numeroSecuencia
	 * @param modulo
	 * @param proceso
	 * @return infoOfe
	 * @throws DatosException
	 * @throws RemoteException
	 */
	public InfoOfe getCompartirGestion(InterfaceSesionUsuario iiu,String comunidadAutonoma,String anyoRegistro,String numeroSecuencia,
			String modulo, String proceso) throws DatosException,java.rmi.RemoteException{
		
		// This convenience form always enables the AAV check.
		return getCompartirGestion(iiu, comunidadAutonoma, anyoRegistro, numeroSecuencia,
				modulo, proceso, true);
	}

	/**
	 * InfoOfe getCompartirGestion(InterfaceSesionUsuario iiu,String comunidadAutonoma,
				String anyoRegistro,String numeroSecuencia,String modulo, String proceso,
				boolean compruebaAAV) 
												throws DatosException,java.rmi.RemoteException{
	 * Devuelve los datos de la gestión compartida de la oferta para los estados 4, 2 y 3
	 * @param iiu
	 * @param comunidadAutonoma
	 * @param anyoRegistro
	 * @param numeroSecuencia
	 * @param modulo
	 * @param proceso
	 * @param compruebaAAV
	 * @return infoOfe
	 * @throws DatosException
	 * @throws RemoteException
	 */
	public InfoOfe getCompartirGestion(InterfaceSesionUsuario iiu,String comunidadAutonoma,String anyoRegistro,String numeroSecuencia,
			String modulo, String proceso,boolean compruebaAAV) throws DatosException,java.rmi.RemoteException{
		InfoOfe infoOfe = null;
		String estado="";
		try{	
			
			// The offer is found before the state list is built. A missing offer goes straight to
			// OFE0002.
			EJBOferta ofertaEJB = obtenerOferta(iiu,comunidadAutonoma,anyoRegistro,numeroSecuencia);
		
			ArrayList estados=new ArrayList();
			// This overload always asks for states "4", "2" and "3", in that order. Use the
			// overload that takes a list for any other set.
			estados.add("4");
			estados.add("2");
			estados.add("3");
			
			// The compruebaAAV flag is passed through. The explicit-state overload calls a bean
			// method without it.
			infoOfe = ofertaEJB.getGestionCompartidaOferta(iiu,estados,modulo,proceso,compruebaAAV);
		
			}catch(FinderException fe){
				logger.warn(" getCompartirGestion (ISU,str,str,str,str,str) ",fe);
				infoOfe = new InfoOfe();
				infoOfe.addError("OFE0002");
			}catch(DatosException de){
				logger.warn(" getCompartirGestion (ISU,str,str,str,str,str) ",de);
				throw de;
			}
			catch(Exception e){
				logger.error(" getCompartirGestion (ISU,str,str,str,str,str) ",e);
				throw new DatosException("ERROR GENERAL DATOS");
			}
		
		return infoOfe;
	}

	/**
	 * InfoOfe getCompartirGestion(InterfaceSesionUsuario iiu,String comunidadAutonoma,
											String anyoRegistro,String numeroSecuencia,ArrayList estados,String modulo, String proceso) 
											throws DatosException,java.rmi.RemoteException{
	 * Devuelve los datos de la gestión compartida de la oferta para los estados indicados
	 * @param iiu
	 * @param comunidadAutonoma
	 * @param anyoRegistro
	 * @param numeroSecuencia
	 * @param estados
	 * @param modulo
	 * @param proceso
	 * @return infoOfe
	 * @throws DatosException
	 * @throws RemoteException
	 */
	public InfoOfe getCompartirGestion(InterfaceSesionUsuario iiu,String comunidadAutonoma,String anyoRegistro,String numeroSecuencia,
			ArrayList estados,String modulo, String proceso) throws DatosException,java.rmi.RemoteException{
		InfoOfe infoOfe = null;
		try{			
			EJBOferta ofertaEJB = obtenerOferta(iiu,comunidadAutonoma,anyoRegistro,numeroSecuencia);

			// The caller's estados list is passed as given. An empty or null list is left to the
			// bean to interpret.
			infoOfe = ofertaEJB.getGestionCompartidaOferta(iiu,estados,modulo,proceso);
			
		}catch(FinderException fe){
			logger.warn(" getCompartirGestion (ISU,str,str,str,al,str,str) ",fe);
			infoOfe = new InfoOfe();
			infoOfe.addError("OFE0002");
		}catch(DatosException de){
			logger.warn(" getCompartirGestion (ISU,str,str,str,al,str,str) ",de);
			throw de;
		}
		catch(Exception e){
			logger.error(" getCompartirGestion (ISU,str,str,str,al,str,str) ",e);
			throw new DatosException("ERROR GENERAL DATOS");
		}		
		return infoOfe;
	}

	/**
     * Marca el inicio de la gestión de difusión de una oferta en un medio de
     * difusion
     *
     * @param iiu
     *            interfaz con la sesion del usuario
     * @param comunidadAutonoma
     *            codigo de comunidad autonoma del identificador de la oferta
     * @param anyoRegistro
     *            ano del identificador de la oferta
     * @param numeroSecuencia
     *            numero secuencial del identificador de la oferta
     * @param medioDifusion
     *            medio de difusion donde se marca el inicio de gestion
     * @throws DatosException
     *             si ocurre algun problema con los datos
     */
    public void marcarInicioGestionDifusion(InterfaceSesionUsuario iiu, String comunidadAutonoma,
            String anyoRegistro, String numeroSecuencia, String medioDifusion)
            throws DatosException {
        java.sql.Connection con = null;
        UtilidadesDatos utilOferta = UtilidadesDatos.getInstancia();
        boolean correcto = true;

        try {
            HashMap auditoria = utilOferta.rellenarAuditoria(iiu);
            // The audit map is built before the connection is taken. Both inserts below share this
            // one connection, while the two lookups take only the session and do not use it.
            con = utilOferta.getConnectionTX(iiu);
            OfertaConsulta consulta = new OfertaConsulta();
            // The diffusion identifier is resolved per medium, but ofeSec is resolved for the
            // offer as a whole, so one offer with several media yields different odaId values and
            // the same ofeSec.
            String odaId = consulta.getIdentificadorDifusion(iiu, comunidadAutonoma,
                    anyoRegistro, numeroSecuencia, medioDifusion);
            // getOfeSec is the same lookup exposed by getIdentificador with the three visible
            // parts.
            String ofeSec = consulta.getOfeSec(iiu, comunidadAutonoma, anyoRegistro, numeroSecuencia);
            OfertaAlta alta = new OfertaAlta();
            alta.insertInicioGestionDifusion(con, odaId, iiu.getIdEntidadGestora(), auditoria);
            // The history row is keyed by the internal ofeSec, not by the visible three-part
            // identifier, and the action code "28" is passed as it stands.
            alta.insertHistorialTipoAcciones(con, ofeSec, "28", auditoria);
        } catch (DatosException de) {
            logger.warn(" marcarInicioGestionDifusion ", de);
            throw de;
        } finally {
            try {
                // This always runs, including when the lookups threw before any insert, so con may
                // still be null here.
                utilOferta.closeConnection(con, iiu);
            } catch (Exception e) {
                logger.fatal("insertInicioGestionDifusion", e);
                correcto = false;
            }
        }

        // correcto turns false only when closing the connection fails. If the try block already
        // threw a DatosException, the finally still completes normally, so that original exception
        // propagates and this check is never reached. A close failure therefore surfaces as an
        // exception only after both inserts have run.
        if (!correcto) {
            throw new DatosException(
                    "Error en EJBFachadaOfertaEJB.marcarInicioGestionDifusion");
        }
    }

    /**
     * Overload without a connection. The helper manages its own access; nothing is opened or
     * closed here.
     */
    public ArrayList getRelacionTipoDifusionCampo(InterfaceSesionUsuario iiu,
            ArrayList tipoDifusiones)
            throws DatosException {
        OfertaConsultaMasiva consultaMasiva = new OfertaConsultaMasiva();
        return consultaMasiva.getRelacionTipoDifusionCampo(iiu, tipoDifusiones);
    }

    /**
     * Overload that works on a connection supplied by the caller. This facade neither opens nor
     * closes it, so the caller keeps ownership.
     */
    public ArrayList getRelacionTipoDifusionCampo(Connection con, InterfaceSesionUsuario iiu,
            ArrayList tipoDifusiones)
            throws DatosException {
        OfertaConsultaMasiva consultaMasiva = new OfertaConsultaMasiva();
        return consultaMasiva.getRelacionTipoDifusionCampo(con, iiu, tipoDifusiones);
    }

    /**
     * Obtiene el tipo de difusion de la oferta.
     * @param iiu InterfazInfoUsuario con info del usuario
     * @param comunidadAutonoma String con el codigo de la Comunidad Autonoma incluido en identificador
     * @param anyoRegistro String con el anyo incluido en identificador
     * @param numeroSecuencia String con el numero secuencial incluido en identificador
     * @return String con el tipo de difusion de la oferta
     * @exception DatosException Si no se cumplen las reglas de negocio o no se encuentra la oferta
     * @exception RemoteException Si ocurren problemas de acceso remoto
     */
    public String tipoDifusionOferta(InterfaceSesionUsuario iiu,
                                      String comunidadAutonoma,
                                      String anyoRegistro,
                                      String numeroSecuencia)
        throws DatosException, RemoteException {
        // Only its initial value is ever left unused; every path either returns the entity's
        // answer or throws.
        String tipoDifusion = "";
        try {
            // obtengo la oferta
            EJBOferta ofertaEJB =
                obtenerOferta(iiu,
                              comunidadAutonoma,
                              anyoRegistro,
                              numeroSecuencia);
            // invoco al metodo tipoDifusionOferta de EJBOferta
            tipoDifusion = ofertaEJB.tipoDifusionOferta(iiu);
            return tipoDifusion;
        } catch (FinderException fe) {
            logger.warn(" tipoDifusionOferta ", fe);
            throw new DatosException("OFE0002");
        } catch (DatosException de) {
            logger.warn(" tipoDifusionOferta ", de);
            throw de;
        } catch (Exception e) {
            logger.error(" tipoDifusionOferta ", e);
            throw new DatosException("ERROR GENERAL DATOS");
        }
    }

    /**
     * Obtiene el identificador unico interno de la oferta a partir del identificador visible
     * @param iiu InterfaceSesionUsuario con datos de sesion del usuario
     * @param codigoAutonomia String con parte del identificador visible de la oferta
     * @param anyoRegistro String con parte del identificador visible de la oferta
     * @param numeroSecuencia String con parte del identificador visible de la oferta
     * @return String con ofe_sec
     * @exception DatosException Si hay error
     */
    public String getIdentificador(InterfaceSesionUsuario iiu, String codigoAutonomia,
            String anyoRegistro, String numeroSecuencia) throws DatosException {
        try {
            OfertaConsulta consulta = new OfertaConsulta();
            // Returns the internal ofe_sec for the visible identifier. Unlike the other public
            // methods, this one has no generic catch, so runtime exceptions pass through
            // unwrapped.
            return consulta.getOfeSec(iiu, codigoAutonomia, anyoRegistro, numeroSecuencia);
        } catch (DatosException de) {
            logger.warn(" getIdentificador (ISU, str,str,str) ", de);
            throw de;
        }
    }

    /**
     * Obtiene la clave interna de la oferta.
     */
    public Map getIdentificador(InterfaceSesionUsuario iiu, String ofe_sec)
        throws DatosException {
        try {
            OfertaConsulta consulta = new OfertaConsulta();
            // This is the reverse mapping of the previous method: the internal ofe_sec goes in and
            // the map with the visible key comes out. Runtime exceptions pass through unwrapped
            // here too.
            return (consulta.getClaveOferta(iiu, ofe_sec));
        } catch (DatosException de) {
            logger.warn(" getIdentificador (ISU, str) ", de);
            throw de;
        }
    }

    /**
     * Obtiene el home del ejb de Oferta
     * @return EJBOfertaHome Home del ejb de Oferta
     * @exception DatosException Si hay error
     */
    private EJBOfertaHome obtenerOfertaHome()
        throws DatosException {
        EJBOfertaHome ofertaHome = null;
        try {
            // obtengo el servicio
            ofertaHome = FactoriaOferta.getOferta();
            return ofertaHome;
        } catch (NamingException ne) {
            logger.fatal(" obtenerOfertaHome ", ne);
            throw new DatosException("ERROR GENERAL DATOS");
        }
    }

    /**
     * Obtiene la oferta correspondiente a la clave que se pasa
     * @param idOferta String con el identificador interno de la oferta
     * @return EJBOferta Oferta encontrada
     * @exception DatosException Si hay error propio del dominio
     * @exception FinderException Si hay error en la busqueda
     * @exception RemoteException Si hay error remoto
     */
    private EJBOferta obtenerOferta(String idOferta)
        throws DatosException, FinderException, RemoteException {
        EJBOferta ofertaEJB = null;
        try {
            // obtengo el servicio
            EJBOfertaHome ofertaHome = obtenerOfertaHome();
            // obtengo la oferta
            ofertaEJB = ofertaHome.findByPrimaryKey(new Long(idOferta));
            return ofertaEJB;
        } catch (DatosException de) {
            logger.warn(" obtenerOferta (str) ", de);
            throw de;
        } catch (FinderException fe) {
            logger.warn(" obtenerOferta (str) ", fe);
            throw fe;
        } catch (RemoteException re) {
            logger.error(" obtenerOferta (str) ", re);
            throw re;
        }
    }

    /**
     * Resolves an FA identifier to the internal offer id first, then finds the entity by that id.
     */
    private EJBOferta obtenerOfertaFA(InterfaceSesionUsuario iiu, String idOfertaFA)
            throws DatosException, FinderException, RemoteException {
        EJBOferta ofertaEJB = null;
        try {
            // obtengo el servicio
            EJBOfertaHome ofertaHome = obtenerOfertaHome();
            // obtengo la oferta
            String idOferta= getIdOfertaFromOfertaFA(iiu, idOfertaFA);

            // idOferta comes from getIdOfertaFromOfertaFA and can be null when that lookup failed.
            // new Long(null) throws NumberFormatException, which is not among the exceptions
            // caught here and so reaches the caller unchanged.
            ofertaEJB = ofertaHome.findByPrimaryKey(new Long(idOferta));
            return ofertaEJB;
        } catch (DatosException de) {
            logger.warn(" obtenerOfertaFA (str) ", de);
            throw de;
        } catch (FinderException fe) {
            logger.warn(" obtenerOfertaFA (str) ", fe);
            throw fe;
        } catch (RemoteException re) {
            logger.error(" obtenerOfertaFA (str) ", re);
            throw re;
        }
    }

    /**
     * On DatosException, SQLException or NamingException the trace is printed and the method falls
     * through to return null instead of throwing. The connection is closed in finally in every
     * case.
     */
    private String getIdOfertaFromOfertaFA(InterfaceSesionUsuario iiu, String idOfertaFA)throws  DatosException, FinderException {
        UtilidadesDatos utiles= UtilidadesDatos.getInstancia();
        OfertaConsulta consultas = new OfertaConsulta();
        Connection conexion = null;
        try {
            // The false argument is passed to the JTA connection factory as it stands. The
            // connection is used only for the single FA lookup.
            conexion = FactoriaConexiones.getConnectionJTA(false, iiu);
            return consultas.getOfertaByIdFA(iiu, conexion, idOfertaFA);
        } catch (DatosException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (NamingException e) {
            e.printStackTrace();
        } finally{
            utiles.closeConnection(conexion, iiu);
        }
        return null;
    }

    /**
     * Obtiene la oferta correspondiente a los parametros de entrada
     * @param iiu InterfaceSesionUsuario con los datos de sesion del usuario
     * @param codigoAutonomia String con el codigo de la comunidad autonoma de la oferta
     * @param anyoRegistro String con ano de registro de la oferta
     * @param numeroSecuencia String con numero de secuencia de la oferta
     * @return EJBOferta
     * @exception DatosException Si ocurre alguna regla de negocio
     * @exception FinderException Si no existe la entidad con claves pasadas
     * @exception RemoteException Si hay problemas de comunicacion remota
     */
    private EJBOferta obtenerOferta(InterfaceSesionUsuario iiu,
                                      String codigoAutonomia,
                                      String anyoRegistro,
                                      String numeroSecuencia)
        throws DatosException, FinderException, RemoteException {
        EJBOferta ofertaEJB = null;
        try {
            // obtengo el servicio
            EJBOfertaHome ofertaHome = obtenerOfertaHome();
            // obtengo la oferta
            ofertaEJB =
                ofertaHome.findByPrimaryKey(findOferta(iiu,
                                                          codigoAutonomia,
                                                          anyoRegistro,
                                                          numeroSecuencia));
            return ofertaEJB;
        } catch (DatosException de) {
            logger.warn(" obtenerOferta (str,str,str) ", de);
            throw de;
        } catch (FinderException fe) {
            logger.warn(" obtenerOferta (str,str,str) ", fe);
            throw fe;
        } catch (RemoteException re) {
            logger.error(" obtenerOferta (str,str,str) ", re);
            throw re;
        }
    }

    /**
     * Compartir con otra persona la gestion de una oferta
     * @param iiu InterfazInfoUsuario con los datos de sesion del usuario
     * @param infoOfe InfoOfe Con la informacion de la oferta y de la difusion
     * @return InfoOfe con la gestion compartida de la oferta, o con los errores producidos
     * @exception DatosException Si hay error
     * @exception RemoteException Si hay problemas de comunicacion remota
     */
    public InfoOfe compartirGestion(InterfaceSesionUsuario iiu,
                                      InfoOfe infoOfe)
        throws DatosException, RemoteException {
        try {
            // obtengo la oferta
            EJBOferta ofertaEJB =
                obtenerOferta((String) infoOfe.get("CAM_OFE_IDE_OFE_BDA"));
            // invoco al metodo compartirGestion de EJBOferta
            ofertaEJB.compartirGestion(iiu, infoOfe);
            // solo se obtiene la gestion compartida si no hubo errores
            if (infoOfe.getErrores() == null || infoOfe.getErrores().isEmpty()) {
                // The reference is replaced by a new result object, so any other field set on the
                // incoming infoOfe is not returned. The three nulls are passed as they stand.
                infoOfe =
                                 ofertaEJB.getGestionCompartidaOferta(iiu, null, null, null);
            }

        } catch (FinderException fe) {
            logger.warn(" compartirGestion ", fe);
            infoOfe = new InfoOfe();
            infoOfe.addError("OFE0002");
        } catch (DatosException de) {
            logger.warn(" compartirGestion ", de);
            throw de;
        } catch (Exception e) {
            logger.error(" compartirGestion ", e);
            throw new DatosException("ERROR GENERAL DATOS");
        }
        return infoOfe;
    }

	/**
	 * Obtiene las ofertas que cumplan los criterios.
	 *
	 * @param iiu InterfazInfoUsuario con datos de sesion del usuario
	 * @param criterios HashMap con los criterios y sus valores.
	 * @return arraylist con las ofertas que cumplen los criterios
	 * @exception DatosException	Si ocurre algun problema con los datos
	 */
	public ArrayList getOfertasDifusionCriterios(InterfaceSesionUsuario iiu,
		HashMap criterios)
		throws DatosException{
			// Delegates with null modulo and proceso, so both overloads share the same query.
			return getOfertasDifusionCriterios(iiu, criterios, null, null);
		}

	/**
	 * Obtiene las ofertas que cumplan los criterios.
	 *
	 * @param iiu InterfazInfoUsuario con datos de sesion del usuario
	 * @param criterios HashMap con los criterios y sus valores.
   * @param modulo
   * @param proceso
   * @return arraylist con las ofertas que cumplen los criterios
	 * @exception DatosException
	 */
	public ArrayList getOfertasDifusionCriterios(InterfaceSesionUsuario iiu,
		HashMap criterios, String modulo, String proceso)
		throws DatosException {
		ArrayList alresultado = null;
		OfertaConsultaMasiva consultaMasiva = null;
		try {
			consultaMasiva = new OfertaConsultaMasiva();
			// modulo and proceso are forwarded unchanged and may be null when called through the
			// two-argument overload.
			alresultado = consultaMasiva.getOfertasDifusionCriterios(iiu,
				criterios, modulo, proceso);
		} catch (DatosException de) {
			logger.warn(" getOfertasDifusionCriterios (ISU,hsh,str,str) ", de);
			throw de;
		} catch (Exception e) {
			logger.error(" getOfertasDifusionCriterios (ISU,hsh,str,str) ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}

		return alresultado;
	}

	/**
	 * Obtiene si existe alguna oferta en los estados 4 o 3 cuya difusion
   * cumpla ciertas caracteristicas (Campo de difusion, tipo difusion,
   * fecha inicio y fecha final)
	 *
	 * @param iiu InterfazInfoUsuario con datos de sesion del usuario
	 * @param campo String campo de difusion
	 * @param tipoDifusion String tipo de difusion
   * @param fechaInicio String fecha inferior de la difusion
   * @param fechaFinal String fecha superior de la difusion
	 * @return Boolean true cuando el campo de difusion ya esta en uso por alguna
   * difusion, false en caso contrario
	 * @exception DatosException	Si ocurre algun problema con los datos
	 */
	public Boolean isCampoDifusionUtilizado(InterfaceSesionUsuario iiu,
		String campo, String tipoDifusion, String fechaInicio, String fechaFinal)
		throws DatosException {
		ArrayList estados = new ArrayList();
		OfertaConsulta consulta = null;
		Boolean resultado = null;
		try {
			consulta = new OfertaConsulta();
			// The states are passed as a list in the order "4" then "3". The query receives them
			// together with the diffusion field, type and the two date bounds exactly as given.
			estados.add("4");
			estados.add("3");
			// Whatever Boolean the query returns, including null, is passed straight through.
			resultado = consulta.isCampoDifusionUtilizado(iiu, estados, campo, tipoDifusion, fechaInicio, fechaFinal);
		} catch (DatosException de) {
			logger.warn(" isCampoDifusionUtilizado ",de);
			throw de;
		} catch (Exception e) {
			logger.error(" isCampoDifusionUtilizado ",e);
			throw new DatosException("ERROR GENERAL DATOS");
		}

		return resultado;
	}

	/**
   * Obtiene el maximo campo fecha final de difusion para ese tipo de difusion
   * y campo de difusion
 	 *
 	 * @param iiu InterfazInfoUsuario con datos de sesion del usuario
 	 * @param campo String campo de difusion
 	 * @param tipoDifusion String tipo de difusion
   * @return Fecha maximo campo fecha final de difusion
 	 * @exception DatosException Si ocurre algun problema con los datos
 	 */
	public Fecha getMaximaFechaFinDifusion(InterfaceSesionUsuario iiu, String campo, String tipoDifusion) throws DatosException {
		OfertaConsulta consulta = null;
		Fecha resultado = null;
		try {
			consulta = new OfertaConsulta();
      // The maximum end date comes back as a Fecha and may be null, depending on the query.
      resultado =
          consulta.getMaximaFechaFinDifusion(iiu, campo, tipoDifusion);
        } catch (DatosException de) {
            logger.warn(" getMaximaFechaFinDifusion ", de);
            throw de;
        } catch (Exception e) {
            logger.error(" getMaximaFechaFinDifusion ", e);
            throw new DatosException("ERROR GENERAL DATOS");
        }

        return resultado;
    }

    /**
	 * Obtiene el informe de ofertas de difusion que cumplan los criterios.
	 * @param iiu InterfazInfoUsuario con datos de sesion del usuario
	 * @param criterios HashMap con los criterios y sus valores.
	 * @return arraylist con las ofertas que cumplen los criterios
	 * @exception DatosException
	 */
	public ArrayList getInformeOfertasDifusionCriterios(
    InterfaceSesionUsuario iiu, HashMap criterios) throws DatosException {
		ArrayList alresultado = null;
		OfertaConsultaMasiva consultaMasiva = null;
		try {
			consultaMasiva = new OfertaConsultaMasiva();
			alresultado = consultaMasiva.getInformeOfertasDifusionCriterios(iiu, criterios);
		} catch (DatosException de) {
			logger.warn(" getInformeOfertasDifusionCriterios ", de);
			throw de;
		} catch (Exception e) {
			logger.error(" getInformeOfertasDifusionCriterios ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}

		return alresultado;
	}

	/**
	 * Obtiene el informe de ofertas en curso.
	 *
	 * @param iiu InterfazInfoUsuario con datos de sesion del usuario
	 * @param criterios Map con los criterios y sus valores.
   * @param modulo
   * @param proceso
   * @return Map con los datos del informe
	 * @exception DatosException en caso de error
	 */
    public Map getInformeOfertasEnCurso(InterfaceSesionUsuario iiu,
                                           Map criterios, String modulo,
                                           String proceso)
        throws DatosException {
        Map mResultado = null;
        OfertaConsultaMasiva consultaMasiva = null;
        try {
            consultaMasiva = new OfertaConsultaMasiva();
            // The criteria map is forwarded as is, and the report comes back as a map rather than
            // a list.
            mResultado =
                    consultaMasiva.getInformeOfertasEnCurso(iiu, criterios,
                                                                 modulo, proceso);
        } catch (DatosException de) {
            logger.warn(" getInformeOfertasEnCurso ", de);
            throw de;
        } catch (Exception e) {
            logger.error(" getInformeOfertasEnCurso ", e);
            throw new DatosException("ERROR GENERAL DATOS");
        }

        return mResultado;
    }

    /**
     * Devuelve una oferta solo con los campos de la plantilla
     * @param iiu
     * @param codPlantilla
     * @return map con los campos de la oferta
     * @throws DatosException en caso de error
     */
    public Map getPlantillaOferta(InterfaceSesionUsuario iiu,
                                  String codPlantilla)
        throws DatosException {
        Map resultado = null;
        PlantillaOferta plantilla = null;
        try {
            plantilla = new PlantillaOferta();
            // Returns only the template's own fields. getPlantillaCompletaOferta returns every
            // offer field for the same code.
            resultado = plantilla.getPlantillaOferta(iiu, codPlantilla);
        } catch (DatosException de) {
            logger.warn(" getPlantillaOferta ", de);
            throw de;
        } catch (Exception e) {
            logger.error(" getPlantillaOferta ", e);
            throw new DatosException("ERROR GENERAL DATOS");
        }

        return resultado;
    }

    /**
     * Devuelve una oferta con todos los campos de la oferta
     * @param iiu
     * @param codPlantilla
     * @return map con los campos de la oferta
     * @throws DatosException en caso de error
     */
    public Map getPlantillaCompletaOferta(InterfaceSesionUsuario iiu,
                                          String codPlantilla)
        throws DatosException {
        Map resultado = null;
        PlantillaOferta plantilla = null;
        try {
            plantilla = new PlantillaOferta();
            resultado = plantilla.getPlantillaCompletaOferta(iiu, codPlantilla);
        } catch (DatosException de) {
            logger.warn(" getPlantillaCompletaOferta (ISU,str) ", de);
            throw de;
        } catch (Exception e) {
            logger.error(" getPlantillaCompletaOferta (ISU,str) ", e);
            throw new DatosException("ERROR GENERAL DATOS");
        }
        return resultado;
    }

    /**
     * Same as the two-argument overload but restricted by the template group; it logs under its
     * own tag so the two overloads can be told apart in the log.
     */
    public Map getPlantillaCompletaOferta(InterfaceSesionUsuario iiu, String codPlantilla, String grupPlantilla) throws
            DatosException {
        Map resultado = null;
        PlantillaOferta plantilla = null;
        try {
            plantilla = new PlantillaOferta();
            resultado = plantilla.getPlantillaCompletaOferta(iiu, codPlantilla, grupPlantilla);
        } catch (DatosException de) {
            logger.warn(" getPlantillaCompletaOferta (ISU,str,str) ", de);
            throw de;
        } catch (Exception e) {
            logger.error(" getPlantillaCompletaOferta (ISU,str,str) ", e);
            throw new DatosException("ERROR GENERAL DATOS");
        }

        return resultado;
    }

    /**
     * Obtiene las plantillas que cumplen los criterios
     * @param iiu
     * @param criterios
     * @return List
     * @throws DatosException
     */
    public List getPlantillasOferta(InterfaceSesionUsuario iiu,
                                    Map criterios)
        throws DatosException {
        List resultado = null;
        PlantillaOferta plantilla = null;
        try {
            plantilla = new PlantillaOferta();
            resultado = plantilla.getPlantillasOferta(iiu, criterios);
        } catch (DatosException de) {
            logger.warn(" getPlantillasOferta ", de);
            throw de;
        } catch (Exception e) {
            logger.error(" getPlantillasOferta ", e);
            throw new DatosException("ERROR GENERAL DATOS");
        }

        return resultado;
    }

    /**
     * Devuelve los grupos asociados a la plantilla
     * @param iiu
     * @param codPlantilla
     * @return List con los datos de los grupos
     * @throws DatosException en caso de error
     */
    public List getGruposPlantilla(InterfaceSesionUsuario iiu, String codPlantilla)
        throws DatosException {
        List resultado = null;
        PlantillaOferta plantilla = null;
        try {
            plantilla = new PlantillaOferta();
            resultado = plantilla.getGruposPlantilla(iiu, codPlantilla);
        } catch (DatosException de) {
            logger.warn(" getGruposPlantilla ", de);
            throw de;
        } catch (Exception e) {
            logger.error(" getGruposPlantilla ", e);
            throw new DatosException("ERROR GENERAL DATOS");
        }
        return resultado;
    }

    /**
     * inserta una plantilla oferta
     * @param iiu
     * @param infoPlan datos de la plantilla
     * @param criterios
     * @return List resultado de la insercion
     * @throws DatosException en caso de error
     */
    public List insertarPlantillaOferta(InterfaceSesionUsuario iiu,
                                        Map infoPlan, Map criterios)
        throws DatosException {
        List resultado = null;
        PlantillaOferta plantilla = null;
        try {
            plantilla = new PlantillaOferta();
            // Insert, modify and delete of templates all take the same pair of maps and return the
            // helper's result list unchanged.
            resultado = plantilla.insertarPlantillaOferta(iiu, infoPlan, criterios);
        } catch (DatosException de) {
            logger.warn(" insertarPlantillaOferta ", de);
            throw de;
        } catch (Exception e) {
            logger.error(" insertarPlantillaOferta ", e);
            throw new DatosException("ERROR GENERAL DATOS");
        }
        return resultado;
    }

    /**
     * Modifica una plantilla oferta
     * @param iiu
     * @param infoPlan
     * @param criterios
     * @return List resultado de la modificacion
     * @throws DatosException en caso de error
     */
    public List modificarPlantillaOferta(InterfaceSesionUsuario iiu,
                                         Map infoPlan, Map criterios)
        throws DatosException {
        List resultado = null;
        PlantillaOferta plantilla = null;
        try {
            plantilla = new PlantillaOferta();
            resultado = plantilla.modificarPlantillaOferta(iiu, infoPlan, criterios);
        } catch (DatosException de) {
            logger.warn(" modificarPlantillaOferta ", de);
            throw de;
        } catch (Exception e) {
            logger.error(" modificarPlantillaOferta ", e);
            throw new DatosException("ERROR GENERAL DATOS");
        }
        return resultado;
    }

    /**
     * Borra una plantilla oferta
     * @param iiu
     * @param infoPlan
     * @param criterios
     * @return List resultado del borrado
     * @throws DatosException en caso de error
     */
    public List borrarPlantillaOferta(InterfaceSesionUsuario iiu,
                                      Map infoPlan, Map criterios)
        throws DatosException {
        List resultado = null;
        PlantillaOferta plantilla = null;
        try {
            plantilla = new PlantillaOferta();
            resultado = plantilla.borrarPlantillaOferta(iiu, infoPlan, criterios);
        } catch (DatosException de) {
            logger.warn(" borrarPlantillaOferta ", de);
            throw de;
        } catch (Exception e) {
            logger.error(" borrarPlantillaOferta ", e);
            throw new DatosException("ERROR GENERAL DATOS");
        }
        return resultado;
    }

    /**
     * Inserta el grupo a la plantilla(ofertas)
     * @param iiu
     * @param infoGrupo
     * @return List resultado de la insercion
     * @throws DatosException en caso de error
     */
    public List insertarGrupoPlantilla(InterfaceSesionUsuario iiu,
                                       Map infoGrupo)
        throws DatosException {
        List resultado = null;
        PlantillaOferta plantilla = null;
        try {
            plantilla = new PlantillaOferta();
            // Group operations take a single map describing the group; the template it belongs to
            // is expected inside that map.
            resultado = plantilla.insertarGrupoPlantilla(iiu, infoGrupo);
        } catch (DatosException de) {
            logger.warn(" insertarGrupoPlantilla ", de);
            throw de;
        } catch (Exception e) {
            logger.error(" insertarGrupoPlantilla ", e);
            throw new DatosException("ERROR GENERAL DATOS");
        }

        return resultado;
    }

    /**
     * Modifica el grupo de la plantilla
     * @param iiu
     * @param infoGrupo
     * @return List resultado de la modificacion
     * @throws DatosException en caso de error
     */
    public List modificarGrupoPlantilla(InterfaceSesionUsuario iiu,
                                        Map infoGrupo)
        throws DatosException {
        List resultado = null;
        PlantillaOferta plantilla = null;
        try {
            plantilla = new PlantillaOferta();
            resultado = plantilla.modificarGrupoPlantilla(iiu, infoGrupo);
        } catch (DatosException de) {
            logger.warn(" modificarGrupoPlantilla ", de);
            throw de;
        } catch (Exception e) {
            logger.error(" modificarGrupoPlantilla ", e);
            throw new DatosException("ERROR GENERAL DATOS");
        }
        return resultado;
    }

    /**
     * Borra el grupo de la plantilla
     * @param iiu
     * @param infoGrupo
     * @return List resultado del borrado
     * @throws DatosException en caso de error
     */
    public List borrarGrupoPlantilla(InterfaceSesionUsuario iiu, Map infoGrupo)
        throws DatosException {
        List resultado = null;
        PlantillaOferta plantilla = null;
        try {
            plantilla = new PlantillaOferta();
            resultado = plantilla.borrarGrupoPlantilla(iiu, infoGrupo);
        } catch (DatosException de) {
            logger.warn(" borrarGrupoPlantilla ", de);
            throw de;
        } catch (Exception e) {
            logger.error(" borrarGrupoPlantilla ", e);
            throw new DatosException("ERROR GENERAL DATOS");
        }
        return resultado;
    }

  /**
   * Applies a situation change to one offer and returns either the offer's current situation data
   * or the input carrying the errors raised by the change.
   */
  public InfoOfe cambioSituacion(InterfaceSesionUsuario iiu,InfoOfe infoOfe) throws DatosException, RemoteException {
   try {
	
      // The offer is looked up by the database id held under CAM_OFE_IDE_OFE_BDA, so the caller
      // must set that key; if it is missing or of another type the call ends in the general catch
      // and surfaces as "ERROR GENERAL DATOS".
      EJBOferta ofertaEJB = obtenerOferta((String)infoOfe.get("CAM_OFE_IDE_OFE_BDA"));
      ofertaEJB.cambioSituacion(iiu,infoOfe);

      // The refreshed situation data replaces the input only when the change left no errors;
      // otherwise the same InfoOfe comes back carrying the errors so the caller can show them.
      if ((infoOfe.getErrores() == null) || infoOfe.getErrores().isEmpty()) {
	infoOfe = ofertaEJB.getCambioSituacionManual(iiu,null,null);
      }

    }catch (javax.ejb.FinderException fe) {
      logger.warn(" cambioSituacion ",fe);
      infoOfe = new InfoOfe();
      infoOfe.addError("OFE0002");
    } catch (DatosException de) {
      logger.warn(" cambioSituacion ",de);
      throw de;
    } catch(Exception e) {
      // Any other failure, including RemoteException, is logged at error level and replaced by a
      // DatosException with a fixed message, so the caller never sees the underlying cause.
      logger.error(" cambioSituacion ",e);
    	throw new DatosException("ERROR GENERAL DATOS");
    }

    return infoOfe;
  }

  /**
   *  @ejb.interface-method
   */
public List getOfertasPlazoFinalizacionDifusion(InterfaceSesionUsuario iiu) throws DatosException {


   List alresultado = null;
   OfertaConsultaMasiva consultaMasiva = null;

   try {
     // A new helper is created on each call, so no query state is kept between calls.
     consultaMasiva = new OfertaConsultaMasiva();
     alresultado = consultaMasiva.getOfertasPlazoFinalizacionDifusion(iiu);
   } catch (DatosException de) {
     logger.warn(" getOfertasPlazoFinalizacionDifusion ",de);
     throw de;
   }  catch (Exception e) {
     logger.error(" getOfertasPlazoFinalizacionDifusion ",e);
    	throw new DatosException("ERROR GENERAL DATOS");  
   }

   return alresultado;
  }

  /**
   *  @ejb.interface-method
   */
 public InfoOfe getCriteriosSeleccion(InterfaceSesionUsuario iiu, String codigoAutonomia,String anyoRegistro,String numeroSecuencia,String criteriosPonderados) throws DatosException, RemoteException {
	 // Keeps the older signature by defaulting compruebaAAV to true.
	 return this.getCriteriosSeleccion(iiu, codigoAutonomia, anyoRegistro, numeroSecuencia, criteriosPonderados, true);
 }

  /**
   *  @ejb.interface-method
   */
  public InfoOfe getCriteriosSeleccion(InterfaceSesionUsuario iiu, String codigoAutonomia,String anyoRegistro,String numeroSecuencia,String criteriosPonderados, boolean compruebaAAV) throws DatosException, RemoteException {
    InfoOfe infoOfe = null;
    try {
      // The offer is found from the region code, registration year and sequence number instead of
      // the database id used by the methods that take an InfoOfe.
      EJBOferta ofertaEJB = obtenerOferta(iiu, codigoAutonomia, anyoRegistro, numeroSecuencia);
      infoOfe = ofertaEJB.getCriteriosSeleccion(iiu,criteriosPonderados,compruebaAAV);
    } catch (javax.ejb.FinderException fe) {
      logger.warn(" getCriteriosSeleccion ",fe);
      infoOfe = new InfoOfe();
      infoOfe.addError("OFE0002");
    } catch (DatosException de) {
      logger.warn(" getCriteriosSeleccion ",de);
      throw de;
    } catch (Exception e) { 
      logger.error(" getCriteriosSeleccion ",e);
    	throw new DatosException("ERROR GENERAL DATOS");
    }

    return infoOfe;
  }

  /**
   *  @ejb.interface-method
   */
 public InfoOfe setCriteriosSeleccion(InterfaceSesionUsuario iiu, InfoOfe infoOfe) throws DatosException, RemoteException {
   try {
      EJBOferta ofertaEJB = obtenerOferta((String)infoOfe.get("CAM_OFE_IDE_OFE_BDA"));
      ofertaEJB.setCriteriosSeleccion(iiu,infoOfe);

      // The reload passes null for the weighted criteria and uses the two-argument form of
      // getCriteriosSeleccion, so it may return something other than the six-argument facade
      // method.
      if ((infoOfe.getErrores() == null) || infoOfe.getErrores().isEmpty()) {
	infoOfe = ofertaEJB.getCriteriosSeleccion(iiu,null);
      }
      
    }catch (javax.ejb.FinderException fe) {
      logger.warn(" setCriteriosSeleccion ",fe);
      infoOfe = new InfoOfe();
      infoOfe.addError("OFE0002");
    } catch (DatosException de) {
      logger.warn(" setCriteriosSeleccion ",de);
      throw de;
    } catch(Exception e) {
      logger.error(" setCriteriosSeleccion ",e);
      throw new DatosException("ERROR GENERAL DATOS");
    }

    return infoOfe;
  }

  /**
   *  @ejb.interface-method
   */
 public void borrarOfertaManual(InterfaceSesionUsuario iiu, String idOferta) throws DatosException, RemoteException {
   try {
      EJBOferta ofertaEJB = obtenerOferta(idOferta);
      // Passes "2" as the deletion mode; borrarOfertaAutomatico passes "1", and that argument is
      // the only difference between the two methods.
      ofertaEJB.borrarOferta(iiu, "2");

      // The entity is removed only after borrarOferta returns normally; if it throws, remove is
      // skipped.
      ofertaEJB.remove();
    } catch (javax.ejb.FinderException fe) {
      // Unlike the InfoOfe methods, the delete methods turn a missing offer into a thrown
      // DatosException("OFE0002"), because there is no result object to carry the error.
      logger.error(" borrarOfertaManual ",fe);
    	throw new DatosException("OFE0002");
    } catch (DatosException de) {
      logger.warn(" borrarOfertaManual ",de);
      throw de;
    } catch(Exception e) {
      logger.error(" borrarOfertaManual ",e);
    	throw new DatosException("ERROR GENERAL DATOS");
    }

  }

  /**
   *  @ejb.interface-method
   */
 public void borrarOfertaAutomatico(InterfaceSesionUsuario iiu, String idOferta) throws DatosException, RemoteException {
   try {
      EJBOferta ofertaEJB = obtenerOferta(idOferta);
      // Passes "1" as the deletion mode, the counterpart of the "2" used by borrarOfertaManual.
      ofertaEJB.borrarOferta(iiu, "1");

      ofertaEJB.remove();
    } catch (javax.ejb.FinderException fe) {
      logger.error(" borrarOfertaAutomatico ",fe);
    	throw new DatosException("OFE0002");
    } catch (DatosException de) {
      logger.warn(" borrarOfertaAutomatico ",de);
      throw de;
    } catch(Exception e) {
      logger.error(" borrarOfertaAutomatico ",e);
      throw new DatosException ("ERROR GENERAL DATOS");
    }

  }

  /**
   *  @ejb.interface-method
   */
  public List getOfertasPendienteRegistro(InterfaceSesionUsuario iiu) throws DatosException{

    List alresultado = null;
    OfertaConsultaMasiva consultaMasiva = null;

    try {
      consultaMasiva = new OfertaConsultaMasiva();
      alresultado = consultaMasiva.getOfertasPendienteRegistro(iiu);
    } catch (DatosException de) {
      logger.warn(" getOfertasPendienteRegistro ",de);
      throw de;
    }  catch (Exception e) {
      logger.error(" getOfertasPendienteRegistro ",e);
    	throw new DatosException("ERROR GENERAL DATOS");
    }


    return alresultado;
  }

  /**
   *  @ejb.interface-method
   */
public void actualizarActivacionBloqueos(InterfaceSesionUsuario iiu, String activaBloqueos) throws DatosException {
    OfertaModificacionMasiva modificacionMasiva = null;

    try {
     // A new helper is created on each call; any DatosException it raises is passed through
     // unchanged.
     modificacionMasiva = new OfertaModificacionMasiva();
      modificacionMasiva.actualizarActivacionBloqueos(iiu,activaBloqueos);
   } catch (DatosException de) {
     logger.warn(" actualizarActivacionBloqueos ",de);
     throw de;
   }  catch (Exception e) {
     logger.error(" actualizarActivacionBloqueos ",e);
    	throw new DatosException("ERROR GENERAL DATOS");
   }

  }

  /**
   *  @ejb.interface-method
   */
public InfoOfe borrarCriteriosOrdenacion(InterfaceSesionUsuario iiu, InfoOfe infoOfe) throws DatosException, RemoteException{
   try {
      EJBOferta ofertaEJB = obtenerOferta((String)infoOfe.get("CAM_OFE_IDE_OFE_BDA"));
      ofertaEJB.borrarCriteriosOrdenacion(iiu,infoOfe);

      // After deleting ordering criteria, the remaining criteria are read back only when the
      // delete added no errors.
      if ((infoOfe.getErrores() == null) || infoOfe.getErrores().isEmpty()) {
	infoOfe = ofertaEJB.getCriteriosOrdenacion(iiu);
      }
    }catch (javax.ejb.FinderException fe) {
      logger.warn(" borrarCriteriosOrdenacion ",fe);
      infoOfe = new InfoOfe();
      infoOfe.addError("OFE0002");
    } catch (DatosException de) {
      logger.warn(" borrarCriteriosOrdenacion ",de);
      throw de;
    } catch(Exception e) {
      logger.error(" borrarCriteriosOrdenacion ",e);
      throw new DatosException("ERROR GENERAL DATOS");
    }

    return infoOfe;
  }

  /**
   *  @ejb.interface-method
   */
  public InfoOfe insertarCriteriosOrdenacion(InterfaceSesionUsuario iiu, InfoOfe infoOfe) throws DatosException, RemoteException{
   try {
      EJBOferta ofertaEJB = obtenerOferta((String)infoOfe.get("CAM_OFE_IDE_OFE_BDA"));
      ofertaEJB.insertarCriteriosOrdenacion(iiu,infoOfe);

      // After inserting ordering criteria, the full current list is returned only when the insert
      // added no errors.
      if ((infoOfe.getErrores() == null) || infoOfe.getErrores().isEmpty()) {
	infoOfe = ofertaEJB.getCriteriosOrdenacion(iiu);
      }
    }catch (javax.ejb.FinderException fe) {
      logger.warn(" insertarCriteriosOrdenacion ",fe);
      infoOfe = new InfoOfe();
      infoOfe.addError("OFE0002");
    } catch (DatosException de) {
      logger.warn(" insertarCriteriosOrdenacion ",de);
      throw de;
    } catch(Exception e) {
      logger.error(" insertarCriteriosOrdenacion ",e);
      throw new DatosException("ERROR GENERAL DATOS");
    }

    return infoOfe;
  }

  /**
   *  @ejb.interface-method
   */
 public List getInformeOfertasRegistradasSinGestion(InterfaceSesionUsuario iiu, List listaEntidades, String modulo, String proceso) throws DatosException {
   List alresultado = null;
   OfertaConsultaMasiva consultaMasiva = null;

   try {
     consultaMasiva = new OfertaConsultaMasiva();
     alresultado = consultaMasiva.getInformeOfertasRegistradasSinGestion(iiu, listaEntidades, modulo, proceso);
   } catch (DatosException de) {
     logger.warn(" getInformeOfertasRegistradasSinGestion ",de);
     throw de;
   }  catch (Exception e) {
     logger.error(" getInformeOfertasRegistradasSinGestion ",e);
    throw new DatosException("ERROR GENERAL DATOS");
   }

   return alresultado;
  }

  /**
   *  @ejb.interface-method
   */
public Boolean isPlantillaUtilizada(InterfaceSesionUsuario iiu, String codPlantilla) throws DatosException{
   OfertaConsulta consulta = null;
   Boolean resultado = null;
   try {
     consulta = new OfertaConsulta();
     // May return null if the query gives null; the facade does not turn it into a boolean.
     resultado = consulta.isPlantillaUtilizada(iiu, codPlantilla);
   } catch (DatosException de) {
     logger.warn(" isPlantillaUtilizada ",de);
     throw de;
   }  catch (Exception e) {
     logger.error(" isPlantillaUtilizada ",e);
    throw new DatosException("ERROR GENERAL DATOS");
   }
   return resultado;
  }

  /**
   *  @ejb.interface-method
   */
 public List getInformeOfertasPendienteRegistro(InterfaceSesionUsuario iiu, Map criterios, String modulo, String proceso) throws DatosException {
   List alresultado = null;
   OfertaConsultaMasiva consultaMasiva = null;

   try {
     consultaMasiva = new OfertaConsultaMasiva();
     alresultado = consultaMasiva.getInformeOfertasPendienteRegistro(iiu, criterios, modulo, proceso);
   } catch (DatosException de) {
     logger.warn(" getInformeOfertasPendienteRegistro ",de);
     throw de;
   }  catch (Exception e) {
     logger.error(" getInformeOfertasPendienteRegistro ",e);
    throw new DatosException("ERROR GENERAL DATOS");
   }

   return alresultado;
  }

  /**
   *  @ejb.interface-method
   */
 public Integer getNumeroETGsConOfertasPendienteRegistro(InterfaceSesionUsuario iiu, Map criterios, String modulo, String proceso) throws DatosException {
   Integer iResultado = null;
   OfertaConsultaMasiva consultaMasiva = null;

   try {
     consultaMasiva = new OfertaConsultaMasiva();
     iResultado = consultaMasiva.getNumeroETGsConOfertasPendienteRegistro(iiu, criterios, modulo, proceso);
   } catch (DatosException de) {
     logger.warn(" getNumeroETGsConOfertasPendienteRegistro ",de);
     throw de;
   }  catch (Exception e) {
     logger.error(" getNumeroETGsConOfertasPendienteRegistro ",e);
     throw new DatosException("ERROR GENERAL DATOS");
   }

   return iResultado;
  }

  /**
   *  @ejb.interface-method
   */
 public Integer getNumeroETGsConOfertasRegistradasSinGestion(InterfaceSesionUsuario iiu, List listaEntidades, String modulo, String proceso) throws RemoteException,DatosException{
   Integer iResultado = null;
   OfertaConsultaMasiva consultaMasiva = null;

   try {
     consultaMasiva = new OfertaConsultaMasiva();
     iResultado = consultaMasiva.getNumeroETGsConOfertasRegistradasSinGestion(iiu,listaEntidades,modulo,proceso);
   } catch (DatosException de) {
     logger.warn(" getNumeroETGsConOfertasRegistradasSinGestion ",de);
     throw de;
   }  catch (Exception e) {
     logger.error(" getNumeroETGsConOfertasRegistradasSinGestion ",e);
     throw new DatosException("ERROR GENERAL DATOS");
   }

   return iResultado;
 }

 /**
   *  @ejb.interface-method
   */
 public List getEtgGestionCompartida(InterfaceSesionUsuario iiu, InfoOfe infoOfe) throws DatosException {
   List alresultado = null;
   OfertaConsultaMasiva consultaMasiva = null;

   try {
     consultaMasiva = new OfertaConsultaMasiva();
     alresultado = consultaMasiva.getEtgGestionCompartida(iiu, infoOfe);
   } catch (DatosException de) {
     logger.warn(" getEtgGestionCompartida ",de);
     throw de;
   }  catch (Exception e) {
     logger.error(" getEtgGestionCompartida ",e);
    throw new DatosException("ERROR GENERAL DATOS");
   }

   return alresultado;
  }

  /**
   *  @ejb.interface-method
   */
public InfoOfe getRetrotraerConclusionCobertura(InterfaceSesionUsuario iiu, String codigoAutonomia,String anyoRegistro,String numeroSecuencia, String modulo, String proceso)
    throws DatosException, RemoteException {
    InfoOfe infoOfe = null;
    try {
      EJBOferta ofertaEJB = obtenerOferta(iiu, codigoAutonomia, anyoRegistro, numeroSecuencia);
      // The read passes false as the last argument; retrotraerConclusionCobertura reloads with
      // true after applying the change, so the two calls may return different views.
      infoOfe = ofertaEJB.getRetrotraerConclusionCobertura(iiu,modulo,proceso,false);
    } catch (javax.ejb.FinderException fe) {
      logger.warn(" getRetrotraerConclusionCobertura ",fe);
      infoOfe = new InfoOfe();
      infoOfe.addError("OFE0002");
    } catch (DatosException de) {
      logger.warn(" getRetrotraerConclusionCobertura ",de);
      throw de;
    } catch (Exception e) {
      logger.error(" getRetrotraerConclusionCobertura ",e);
      throw new DatosException("ERROR GENERAL DATOS");
    }
    return infoOfe;
  }

/**
 *  @ejb.interface-method
 */
	public ArrayList getOfertasFeinaActivaConcluidasPorCobertura(InterfaceSesionUsuario iiu) throws DatosException, RemoteException {

		// If the query throws, this empty list is never returned, because every exception path
		// rethrows.
		ArrayList result = new ArrayList();
		try {
			OfertaConsultaMasiva consultaMasiva = new OfertaConsultaMasiva();
			result = consultaMasiva.getOfertasFeinaActivaConcluidasPorCobertura(iiu);
		} catch (DatosException de) {
			logger.warn(" getOfertasFeinaActivaConcluidasPorCobertura ", de);
			throw de;
		} catch (Exception e) {
			logger.error(" getOfertasFeinaActivaConcluidasPorCobertura ",e);
			throw new DatosException("ERROR GENERAL DATOS");
		}
		return result;
	}

  /**
   *  @ejb.interface-method
   */
public InfoOfe retrotraerConclusionCobertura(InterfaceSesionUsuario iiu, InfoOfe infoOfe) throws DatosException, RemoteException{

   try {
      EJBOferta ofertaEJB = obtenerOferta((String)infoOfe.get("CAM_OFE_IDE_OFE_BDA"));
     ofertaEJB.retrotraerConclusionCobertura(iiu,infoOfe);

      if ((infoOfe.getErrores() == null) || infoOfe.getErrores().isEmpty()) {
	// The reload passes null module and process along with true as the last argument.
	infoOfe = ofertaEJB.getRetrotraerConclusionCobertura(iiu, null, null, true);
      }
    }catch (javax.ejb.FinderException fe) {
      logger.warn(" retrotraerConclusionCobertura ",fe);
      infoOfe = new InfoOfe();
      infoOfe.addError("OFE0002");
    } catch (DatosException de) {
      logger.warn(" retrotraerConclusionCobertura ",de);
      throw de;
    } catch(Exception e) {
      logger.error(" retrotraerConclusionCobertura ",e);
      throw new DatosException("ERROR GENERAL DATOS");
    }
    return infoOfe;
  }

  /**
   *  @ejb.interface-method
   */
  public List getCambioSituacionAutomatico(InterfaceSesionUsuario iiu, String modulo, String proceso) throws DatosException {
    List alresultado = null;
    OfertaConsultaMasiva consultaMasiva = null;

    try {
      consultaMasiva = new OfertaConsultaMasiva();
      // Passes null as the fourth argument to the mass query;
      // getCambioSituacionAutomaticoCompletar instead takes an explicit batch list.
      alresultado = consultaMasiva.getCambioSituacionAutomatico(iiu, modulo, proceso, null);
   } catch (DatosException de) {
      logger.warn(" getCambioSituacionAutomatico ",de);
      throw de;
    }  catch (Exception e) {
      logger.error(" getCambioSituacionAutomatico ",e);
      throw new DatosException("ERROR GENERAL DATOS");
    }
    return alresultado;
  }

  /**
   *  @ejb.interface-method
   */
  public List getCambioSituacionAutomaticoXTramos(InterfaceSesionUsuario iiu, String modulo, String proceso) throws DatosException {
    List alresultado = null;
    OfertaConsultaMasiva consultaMasiva = null;

    try {
      consultaMasiva = new OfertaConsultaMasiva();
      alresultado = consultaMasiva.getCambioSituacionAutomaticoXTramos(iiu, modulo, proceso);
   } catch (DatosException de) {
      logger.warn(" getCambioSituacionAutomaticoXTramos ",de);
      throw de;
    }  catch (Exception e) {
      logger.error(" getCambioSituacionAutomaticoXTramos ",e);
      throw new DatosException("ERROR GENERAL DATOS");
    }
    return alresultado;
  }

  /**
   *  @ejb.interface-method
   */
  public List getCambioSituacionAutomaticoCompletar(InterfaceSesionUsuario iiu, List tramo, String modulo, String proceso) throws DatosException {
    List alresultado = null;
    OfertaConsultaMasiva consultaMasiva = null;

    try {
      consultaMasiva = new OfertaConsultaMasiva();
      // Completes the automatic change for one batch, which the caller passes as tramo and may get
      // from getCambioSituacionAutomaticoXTramos.
      alresultado = consultaMasiva.getCambioSituacionAutomaticoCompletar(iiu, tramo, modulo, proceso);
   } catch (DatosException de) {
      logger.warn(" getCambioSituacionAutomaticoCompletar ",de);
      throw de;
    }  catch (Exception e) {
      logger.error(" getCambioSituacionAutomaticoCompletar ",e);
    	throw new DatosException("ERROR GENERAL DATOS");
    }
    return alresultado;
  }

  /**
   *  @ejb.interface-method
   */
 public InfoOfe getComunicacionResultadosOferente(InterfaceSesionUsuario iiu, String codigoAutonomia,String anyoRegistro,String numeroSecuencia, String modulo, String proceso) throws DatosException, RemoteException {
    InfoOfe infoOfe = null;
    try {
      EJBOferta ofertaEJB = obtenerOferta(iiu, codigoAutonomia, anyoRegistro, numeroSecuencia);
      infoOfe = ofertaEJB.getComunicacionResultadosOferente(iiu,modulo,proceso);
    } catch (javax.ejb.FinderException fe) {
      // A missing offer is returned as OFE0002 without being logged, unlike most other methods
      // here.
      infoOfe = new InfoOfe();
      infoOfe.addError("OFE0002");
    } catch (DatosException de) {
      logger.warn(" getComunicacionResultadosOferente ",de);
      throw de;
    } catch (Exception e) {
      logger.error(" getComunicacionResultadosOferente ",e);
    	throw new DatosException("ERROR GENERAL DATOS");
    }
    return infoOfe;
  }

  /**
   *  @ejb.interface-method
   */
public InfoOfe actualizaContadoresFormularioSeleccion(InterfaceSesionUsuario iiu, InfoOfe infoOfe) throws DatosException, RemoteException {
      
  try {
    EJBOferta ofertaEJB = obtenerOferta((String)infoOfe.get("CAM_OFE_IDE_OFE_BDA"));

    // The result of the EJB call is returned as is, with no reload and no check for errors.
    infoOfe = ofertaEJB.actualizaContadoresFormularioSeleccion(iiu,infoOfe);
    
  }catch (javax.ejb.FinderException fe) {
      // A missing offer is returned as OFE0002 without a log entry.
      infoOfe = new InfoOfe();
      infoOfe.addError("OFE0002");
    } catch (DatosException de) {
      logger.warn(" actualizaContadoresFormularioSeleccion ",de);
      throw de;
    } catch(Exception e) {
      logger.error(" actualizaContadoresFormularioSeleccion ",e);
      throw new DatosException("ERROR GENERAL DATOS");
    }

  return infoOfe;
}

	/**
	* Metodo de negocio que devuelve las Ofertas para renovacion 
	*/
	public List getOfertasRenovacion
											(InterfaceSesionUsuario iiu,
											 List listaOfertas,
											 String modulo, 
											 String proceso) throws DatosException
	{
		List alresultado = null;
		OfertaConsultaMasiva consultaMasiva = null;
			try
			{
				consultaMasiva = new OfertaConsultaMasiva();
				alresultado = consultaMasiva.getOfertasRenovacion(iiu,listaOfertas,modulo,proceso);
				return alresultado;
			}
			catch (DatosException de) 
			{
				// DatosException is rethrown unchanged so its specific code reaches the caller.
				// Anything else is logged as an error and collapsed into the generic code.
				logger.warn(" getOfertasRenovacion ",de);
				throw de;
			}
			catch (Exception e) 
			{
				logger.error(" getOfertasRenovacion ",e);
				throw new DatosException("ERROR GENERAL DATOS");		
			}
	}

	/**
	 * Indica si existe alguna oferta con la disponibilidad indicada.
	 */
	public boolean existeOfeConDisponibilidadEspecifica(InterfaceSesionUsuario iiu,
																											String disponibilidad) throws DatosException
	{
		OfertaConsultaMasiva consultaMasiva = null;
			try
			{
				consultaMasiva = new OfertaConsultaMasiva();
				return consultaMasiva.existeOfeConDisponibilidadEspecifica(iiu,disponibilidad);
			}
			catch (DatosException de) 
			{
				logger.warn(" existeOfeConDisponibilidadEspecifica ",de);
				throw de;
			}
			catch (Exception e)
			{
				logger.error(" existeOfeConDisponibilidadEspecifica ",e);
				throw new DatosException("ERROR GENERAL DATOS");		
			}
	}

	/**
	* Metodo de negocio que devuelve los datos de candidato de cada oferta de la lista.
	* Las ofertas que no se pueden obtener se devuelven con el error OFE0002.
	*/
	public List getOfertasMap(InterfaceSesionUsuario iiu,
											 List listaOfertas,
											 String modulo, 
											 String proceso) throws DatosException
	{
		List alOfertas = new ArrayList();
		Map mapaux = null;
		InfoOfe infoOfeTemp = new InfoOfe();
		InfoOfe infoOfe = null;
		EJBOferta ofertaEJB = null;
			try
			{
				// Failures for a single offer are caught inside the loop. Only problems with the
				// list itself reach the outer catch: a null list, or an element that is not a Map.
				for (int i=0; i<listaOfertas.size(); i++)
				{
					mapaux = (Map)listaOfertas.get(i);
					String ofeSec = (String)mapaux.get("CAM_OFE_IDE_OFE_BDA");
					String comunidad = (String)mapaux.get("CAM_OFE_COD_AUT");
					String anyo = (String)mapaux.get("CAM_OFE_ANO_REG");
					String numero = (String)mapaux.get("CAM_OFE_NUM_SEC");
					try
					{
						// The internal id takes precedence. The autonomy/year/sequence triple is
						// used only when CAM_OFE_IDE_OFE_BDA is absent.
						if (ofeSec != null)
						{
							ofertaEJB = obtenerOferta(ofeSec);
						}
						else
						{
							ofertaEJB = obtenerOferta(iiu,comunidad,anyo,numero);
						}
						infoOfe = ofertaEJB.getOfertaCandidato(iiu,modulo,proceso);
					}
					catch(Exception e)
					{
						// Each failed offer gets its own clone of the empty template, so one error
						// never lands on another offer's entry. The list keeps one result per
						// input, in input order.
						infoOfe = (InfoOfe)infoOfeTemp.clone();
						infoOfe.addError("OFE0002");
					}
					alOfertas.add(infoOfe);
				}
				return alOfertas;
			}
			catch (Exception e) 
			{
				logger.error(" getOfertasMap ",e);
				throw new DatosException("ERROR GENERAL DATOS");		
			}
	}

	/**
	 * Sin implementar: siempre devuelve null.
	 */
	public List getGruposContactoOferta(InterfaceSesionUsuario isu
																		, String ofeSec) throws RemoteException, DatosException
	{
		List alresultado = null;

		return alresultado;
	}

	/**
	 * Returns offers with no candidates within the given registration date range, entity list and
	 * state filters. The filtering itself is done by OfertaConsultaMasiva.
	 */
	public List obtenerOfertasSinCandidatos(InterfaceSesionUsuario isu,
	                                        List idEntidadesGestoras,
	                                        String fecRegistroDesde,
	                                        String fecRegistroHasta,
	                                        List situOfertaDistinta,
	                                        List estadoOferta,
	                                        String modulo, 
	                                        String proceso) throws DatosException
	{
		List alresultado = null;
		OfertaConsultaMasiva consultaMasiva = null;
			try
			{
				consultaMasiva = new OfertaConsultaMasiva();
				alresultado = consultaMasiva.getOfertasSinCandidatos(isu, idEntidadesGestoras,
				                                                     fecRegistroDesde, fecRegistroHasta,
				                                                     situOfertaDistinta, estadoOferta,
				                                                     modulo, proceso);
				return alresultado;
			}
			catch (DatosException de) 
			{
				logger.warn(" obtenerOfertasSinCandidatos ",de);
				throw de;
			}
			catch (Exception e) 
			{
				logger.error(" obtenerOfertasSinCandidatos ",e);
				throw new DatosException("ERROR GENERAL DATOS");		
			}
	}

	/**
	 * Returns offers pending the bulk CV check, with the usual error mapping.
	 */
	public List getOfertasControlCvBloque(InterfaceSesionUsuario isu) throws DatosException, RemoteException
	{
		List alresultado = null;
		OfertaConsultaMasiva consultaMasiva = null;
		try
		{
			consultaMasiva = new OfertaConsultaMasiva();
			alresultado = consultaMasiva.getOfertasControlCvBloque(isu);
			return alresultado;
		}
		catch (DatosException de)
		{
			logger.warn(" getOfertasControlCvBloque ",de);
			throw de;
		}
	 	catch (Exception e)
	 	{
			logger.error(" getOfertasControlCvBloque ",e);
			throw new DatosException("ERROR GENERAL DATOS");
	 	}
	}

	/**
	 * Metodo de negocio que actualiza la fecha de control de CV en bloque de una oferta
	 */
	public void actualizaFechaControlCvBloque(InterfaceSesionUsuario isu, String idOferta, String fechaEnvio) throws DatosException, RemoteException
	{
		EJBOferta ofertaEJB = null;
		try
		{
				ofertaEJB = obtenerOferta(idOferta);
				ofertaEJB.setFechaControlCvBloque(isu, fechaEnvio);
		}
		catch (FinderException fe)
		{
				logger.error(" actualizaFechaControlCvBloque ",fe);
				throw new DatosException("OFE0002");
		}
		catch (DatosException de) 
		{
				logger.warn(" actualizaFechaControlCvBloque ",de);
				throw de;	
		}
		catch (Exception e) 
		{
				logger.error(" actualizaFechaControlCvBloque ",e);
				throw new DatosException("ERROR GENERAL DATOS");
		}
	}

	/**
	 * Devuelve los indicadores de nivel SISPE de la oferta junto con sus datos identificativos.
	 * Los errores se devuelven dentro del resultado.
	 */
	public InfoComunicaciones obtenerIndicadoresNivelSispe(InterfaceSesionUsuario iiu,InfoComunicaciones datos)
	{
		InfoComunicaciones solucion = new InfoComunicaciones();
		
		
		EJBOferta ofertaEJB = null;
		
			try
			{
				// Missing identification keys are passed on as null. The resulting lookup failure
				// is reported as OFE0002 or as a general error.
				ofertaEJB = obtenerOferta(iiu,
																	(String)datos.get("CAM_OFE_COD_AUT"),
																	(String)datos.get("CAM_OFE_ANO_REG"),
																	(String)datos.get("CAM_OFE_NUM_SEC")
																	);

				Map indicadores = ofertaEJB.getIndicadoresNivelSispe(iiu);
				solucion.put("INDICADORES_NIVEL",indicadores);

				solucion.put("CAM_OFE_COD_AUT",datos.get("CAM_OFE_COD_AUT"));
				solucion.put("CAM_OFE_ANO_REG",datos.get("CAM_OFE_ANO_REG"));
				solucion.put("CAM_OFE_NUM_SEC",datos.get("CAM_OFE_NUM_SEC"));
			}
			catch (FinderException fe) 
			{
				logger.error(" obtenerIndicadoresNivelSispe ",fe);
				solucion.addError("OFE0002");
			}
			catch (Exception e) 
			{
				logger.error(" obtenerIndicadoresNivelSispe ",e);
				solucion.addError("ERROR GENERAL DATOS");
			}
		

		return solucion;
	}

	/**
	 * Devuelve los datos SISPE de la oferta.
	 * Los errores se devuelven dentro del resultado.
	 */
	public InfoComunicaciones obtenerDatosSispe(InterfaceSesionUsuario iiu,InfoComunicaciones datos)
	{
		InfoComunicaciones solucion = new InfoComunicaciones();

		
		EJBOferta ofertaEJB = null;

		
			try
			{
				ofertaEJB = obtenerOferta(iiu,
																	(String)datos.get("CAM_OFE_COD_AUT"),
																	(String)datos.get("CAM_OFE_ANO_REG"),
																	(String)datos.get("CAM_OFE_NUM_SEC")
																	);

				
				// The bean's result replaces the local one. If the lookup or this call throws, the
				// error goes on the fresh empty result.
				solucion = ofertaEJB.obtenerDatosSispe(iiu);
			}
			catch (FinderException fe) 
			{
				logger.error(" obtenerDatosSispe ",fe);
				solucion.addError("OFE0002");
			}
			catch (Exception e) 
			{
				logger.error(" obtenerDatosSispe ",e);
				solucion.addError("ERROR GENERAL DATOS");
			}
		

		return solucion;
	}

	/** Modificacion de oferta inbound con comprobacion de indicadores 
	 */
	public InfoComunicaciones modificaOfertaInBound(InterfaceSesionUsuario isu,
																									InfoComunicaciones datos)
	{
		// The public entry point always checks indicators.
		return modificaOfertaInBound(isu,datos,true);
	}

	/** Nivelacion de oferta inbound con o sin comprobacion de indicadores.
	 * Devuelve los datos SISPE de la oferta tras la nivelacion.
	 */
	public InfoComunicaciones nivelaOfertaInBound(InterfaceSesionUsuario isu,
																									InfoComunicaciones datos,
																									boolean comprobarIndicadores)
	{
		if (logger.isDebugEnabled())
			logger.debug("Comenzamos la nivelación inbound de oferta");
			InfoComunicaciones solucion = new InfoComunicaciones();
			
			EJBOferta ofertaEJB = null;
			
				try
				{
					ofertaEJB = obtenerOferta(isu,
					(String)datos.get("CAM_OFE_COD_AUT"),
					(String)datos.get("CAM_OFE_ANO_REG"),
					(String)datos.get("CAM_OFE_NUM_SEC"));
			  
					ofertaEJB.nivelaOfertaInBound(isu, datos, comprobarIndicadores);

					// If levelling or the SISPE read throws, the caller gets only the empty result
					// carrying the error.
					solucion = ofertaEJB.obtenerDatosSispe(isu);
					if (logger.isDebugEnabled())
						logger.debug("LA OFERTA QUE SE RETORNA A COMUNICACIONES:\n ");
				    UtilesInfo.mostrar(solucion);
					
				}
				catch (DatosException de) 
				{
					logger.warn(" nivelaOfertaInBound ",de);
					// DatosException carries its code in getMensaje(), while FinderException uses
					// the standard getMessage(); each catch reports the matching one.
					solucion.addError(de.getMensaje());	
				}
				catch (FinderException fe) 
				{
					logger.error(" nivelaOfertaInBound ",fe);
					solucion.addError(fe.getMessage());
				}
				catch (Exception e) 
				{
					logger.error(" nivelaOfertaInBound ",e);
					solucion.addError("ERROR GENERAL DATOS");
				}
		
	
			return solucion;
	
	}

	/** Modificacion de oferta inbound con o sin comprobacion de indicadores 
	 *
	 * @param comprobarIndicadores true si se quieren comprobar los indicadores o false en caso contrario
	 *
	 * Devuelve los datos SISPE y los datos principales de la oferta modificada.
	 */
	private InfoComunicaciones modificaOfertaInBound(InterfaceSesionUsuario isu,
																									InfoComunicaciones datos,
																									boolean comprobarIndicadores)
	{
		if (logger.isDebugEnabled())
			logger.debug("Comenzamos la modificacion inbound de oferta");
		InfoComunicaciones solucion = new InfoComunicaciones();
		
		EJBOferta ofertaEJB = null;
		
			try
			{
				ofertaEJB = obtenerOferta(isu,
																	(String)datos.get("CAM_OFE_COD_AUT"),
																	(String)datos.get("CAM_OFE_ANO_REG"),
																	(String)datos.get("CAM_OFE_NUM_SEC")
																	);
				ofertaEJB.modificaOfertaInBound(isu,datos,comprobarIndicadores);
				// Reassigning here means errors caught afterwards are added to the object returned
				// by the bean. If an earlier step fails, they go to the fresh, empty result.
				solucion = ofertaEJB.obtenerDatosSispe(isu);
				EJBOfertaHome ofeHome = FactoriaOferta.getOferta();
		        // The home is given the session before getDatosPrincipales is called. The main
		        // data is merged over the SISPE data, so keys present in both take the main data's
		        // value.
		        ofeHome.setInterfaceSesionUsuario(isu);
				solucion.putAll(ofertaEJB.getDatosPrincipales(isu));
				if (logger.isDebugEnabled())
					logger.debug("LA OFE QUE SE RETORNA A COMUNICACIONES:\n ");
		        UtilesInfo.mostrar(solucion);			
			}
			catch (DatosException de) 
			{
				logger.warn(" modificaOfertaInBound ",de);
				solucion.addError(de.getMensaje());
			}
			catch (FinderException fe) 
			{
				logger.error(" modificaOfertaInBound ",fe);
				solucion.addError(fe.getMessage());
			}
			catch (Exception e) 
			{
				logger.error(" modificaOfertaInBound ",e);
				solucion.addError("ERROR GENERAL DATOS");
			}

		return solucion;
	}

	/** Comprueba que la oferta existe y en caso cierto actualiza en la oferta
	 * los datos de cobertura recibidos.
	 * Devuelve los datos principales de la oferta con los indicadores de nivel,
	 * la situacion nueva, la fecha de situacion y los puestos cubiertos recibidos.
	 *
	 * Si la oferta no existe se devuelve OFE0002 cuando la UAG esta inscrita y OFE0003 cuando no.
	 * Si la UAG no esta inscrita y se reciben datos del bloque 2 se devuelve ERROR_COHERENCIA_DATOS.
	 */
	public InfoComunicaciones comprobarOfertaCobertura(InterfaceSesionUsuario isu,InfoComunicaciones infoCom)
	{
		// This is computed outside the try so the catch blocks can choose between OFE0002 and
		// OFE0003. Any exception it raises reaches the caller instead of becoming an error entry.
		boolean UAGInscrita = isUAGInscritaCobertura(isu, infoCom);

		try
		{
			// Obtenemos datos basicos para localizar a la oferta
			String comunidad = (String)infoCom.get("CAM_OFE_COD_AUT");
			String anyo = (String)infoCom.get("CAM_OFE_ANO_REG");
			String numero = (String)infoCom.get("CAM_OFE_NUM_SEC");

			//-------------------------------
			// Comprobamos si existe la oferta
			if (existeOfertaGestion(isu,comunidad, anyo, numero)) {

			// Comprobamos la coherencia de la UAG por si manda datos de oferta y manda un UAG no inscrita.
			// Se comprueban estos campos: IND_NIV_02, CAM_OFE_UAG_GES, CAM_OFE_COD_SIT_OFE, CAM_OFE_FEC_SIT_OFE, CAM_OFE_NUM_CAN_ENV_OFE_DEL, CAM_OFE_NUM_PUE_TRF, CAM_OFE_COM_AUT_DES
			boolean bloqueIOF02 = (((infoCom.get("IND_NIV_02") != null) && (!"".equals(infoCom.get("IND_NIV_02")))) ||
					                     ((infoCom.get("CAM_OFE_UAG_GES") != null) && (!"".equals(infoCom.get("CAM_OFE_UAG_GES")))) ||
					                     ((infoCom.get("CAM_OFE_COD_SIT_OFE") != null) && (!"".equals(infoCom.get("CAM_OFE_COD_SIT_OFE")))) ||
					                     ((infoCom.get("CAM_OFE_FEC_SIT_OFE") != null) && (!"".equals(infoCom.get("CAM_OFE_FEC_SIT_OFE")))) ||
					                     ((infoCom.get("CAM_OFE_NUM_CAN_ENV_OFE_DEL") != null) && (!"".equals(infoCom.get("CAM_OFE_NUM_CAN_ENV_OFE_DEL")))) ||
					                     ((infoCom.get("CAM_OFE_NUM_PUE_TRF") != null) && (!"".equals(infoCom.get("CAM_OFE_NUM_PUE_TRF")))) ||
					                     ((infoCom.get("CAM_OFE_COM_AUT_DES") != null) && (!"".equals(infoCom.get("CAM_OFE_COM_AUT_DES")))));
				// A UAG that is not registered must not send any block-2 field. If it does, only
				// the coherence error is added and the offer is left untouched.
				if (!UAGInscrita && bloqueIOF02) {
					// Indicamos error de coherencia de datos y salimos.
					infoCom.addError("ERROR_COHERENCIA_DATOS");
				} else {
					// Obtenemos la instancia de la oferta y actualizamos sus datos sobre cobertura.
					EJBOferta ofertaEJB = obtenerOferta(isu,comunidad,anyo,numero);
					ofertaEJB.comprobarOfertaCobertura(isu,infoCom);

					// Se ponen las datos de la oferta necesarios
					InfoComunicaciones iC = new InfoComunicaciones();
					EJBOfertaHome ofeHome = FactoriaOferta.getOferta();
					ofeHome.setInterfaceSesionUsuario(isu);
					iC.putAll(ofertaEJB.getDatosPrincipales(isu));
					Map indi = iC.getIndicadoresNivel();
					indi.put("IND_NIV_00",infoCom.getIndicadoresNivel().get("IND_NIV_00"));
					indi.put("IND_NIV_01",infoCom.getIndicadoresNivel().get("IND_NIV_01"));
					indi.put("IND_NIV_02",infoCom.getIndicadoresNivel().get("IND_NIV_02"));
					indi.put("INDICADORES_NIVEL",indi);
					iC.put("CAM_OFE_COD_SIT_OFE_NUE",infoCom.get("CAM_OFE_COD_SIT_OFE"));
					iC.put("CAM_OFE_FEC_SIT_OFE",infoCom.get("CAM_OFE_FEC_SIT_OFE"));
					iC.put("CAM_OFE_NUM_PUE_CUB",infoCom.get("CAM_OFE_NUM_PUE_CUB"));
					// On success the caller receives the new map, not the input. The input is
					// returned, with any added errors, only on the error paths.
					infoCom = iC;
				}
			} else if (UAGInscrita) {
				infoCom.addError("OFE0002");
			} else {
				infoCom.addError("OFE0003");
			}	
		}
		catch (FinderException fe) // La oferta no se ha encontrado.
		{
			if (UAGInscrita) {
				infoCom.addError("OFE0002");
			} else {
				infoCom.addError("OFE0003");
			}
		}
		catch (DatosException de)
		{
			logger.warn(" comprobarOfertaCobertura ",de);
			infoCom.addError(de.getMensaje());
		}
		catch (Exception e) 
		{
			logger.error(" comprobarOfertaCobertura ",e);
			infoCom.addError("ERROR GENERAL DATOS");
		}
		return infoCom;		
	}

	/**
	 * Comprobamos si la UAG que manda Inbound esta inscrita en COBERTURA.<br>
	 * Para ello comparamos el codigo de Autonomia de UAG con nuestro codigo de Autonomia.
	 *
	 * @param isu sesion del usuario
	 * @param infoCom Mapa enviado por el Inbound
	 *
	 * @return <code>true</code> si esta inscrita la UAG o <code>false</code> si no lo esta
	 */
	private boolean isUAGInscritaCobertura(InterfaceSesionUsuario isu,Map infoCom) 
	{
		boolean isUAGInscritaCobertura = false;

		String uagIns = (String)infoCom.get("CAM_OFE_UAG_GES");
		// A missing CAM_OFE_UAG_GES is treated as not registered, so a missing offer then reports
		// OFE0003.
		if (uagIns != null) {
			String caIns = obtenerComunidadOferta(isu,uagIns);
			String caGestor = System.getProperty("sicas.codigo.comunidad");

			if (logger.isDebugEnabled()) {
				logger.debug("uagIns:" + uagIns);
				logger.debug(" caIns:" + caIns);
				logger.debug(" caGestor:" + caGestor);
			}
			// caIns is never null here. If the sicas.codigo.comunidad property is unset,
			// equalsIgnoreCase(null) returns false and the UAG counts as not registered.
			isUAGInscritaCobertura = caIns.equalsIgnoreCase(caGestor);
		} else {
			if (logger.isDebugEnabled()) {
				logger.debug("uagIns es nula (bloque 2 oferta no enviado(cuando la situacion de la oferta no conlleva cambios)). Se toma como no inscrita ya que en caso contrario el mensaje de error podria llevar a confusion.");
			}
		}
		return isUAGInscritaCobertura;
	}

	/**
	 * Dada una UAG obtiene el codigo de comunidad de la misma a partir de su provincia.
	 *
	 * @param uag codigo de la UAG de la que se quiere obtener su comunidad.
	 *
	 * @return comunidad de esa UAG, o cadena vacia si no se puede obtener
	 */
	private String obtenerComunidadOferta(InterfaceSesionUsuario isu,String uag) 
	{
		String comunidadUAG = "";

		if ((uag != null) && (!uag.equalsIgnoreCase("")) && (uag.length() >= 7))
		{
			// Characters at index 2 and 3 are taken as the province code. For example, "AB12345"
			// gives "12". Shorter codes, or a blank province, yield "".
			String provinciaUAG = uag.substring(2, 4);
			if ((provinciaUAG != null) && (!provinciaUAG.equalsIgnoreCase("")))
			{
				InterfaceAmbitoGeografico oProvincia = isu.getInfoAmbito(provinciaUAG,1);
				comunidadUAG = oProvincia.getCodCCAA();
				if ((comunidadUAG == null) || (comunidadUAG.equalsIgnoreCase("")))
				{
					comunidadUAG = "";
				}
			}
		}
		return comunidadUAG;
	}

	/**
	 * Controla el acceso al perfil del usuario. Toma de entrada como objeto
	 * InterfaceSesionUsuario, codigo interno de oferta y ambito
	 * @param isu objeto con los datos de acceso y control del usuario
	 * @param ofeSec String con el codigo interno de oferta
	 * @param modulo String con el codigo del modulo
	 * @param proceso String con el codigo de la tarea a la que se intenta acceder
	 * @return boolean que indica si el acceso es o no correcto
	 */
	public boolean getAccesoPerfilOferta(InterfaceSesionUsuario isu, 
																		   String ofeSec, String modulo, String proceso)
																			 throws DatosException
	{
		  EJBOferta ofertaEJB = null;
			
			try
			{
				// Access is decided by the offer bean's isAmbitoAccesible. A lookup failure
				// surfaces as the generic error, not as a denial.
				ofertaEJB = this.obtenerOferta(ofeSec);
				return ofertaEJB.isAmbitoAccesible(isu,modulo,proceso);
				
			}
			catch (DatosException de) 
			{
				logger.warn(" getAccesoPerfilOferta (ISU,str,str,str) ",de);
				throw de;
			}
			catch (Exception e) 
			{
				logger.error(" getAccesoPerfilOferta (ISU,str,str,str) ",e);
				throw new DatosException("ERROR GENERAL DATOS");
			}
	}

	/**
	 * Controla el acceso al perfil del usuario. Toma de entrada como objeto
	 * InterfaceSesionUsuario, identificacion de la oferta y ambito
	 * @param isu objeto con los datos de acceso y control del usuario
	 * @param comunidad String con el codigo de comunidad
	 * @param anyo String con el anyo de registro de la oferta
	 * @param numero String con el numero de secuencia de la oferta
	 * @param modulo String con el codigo del modulo
	 * @param proceso String con el codigo de la tarea a la que se intenta acceder
	 * @return boolean que indica si el acceso es o no correcto
	 */
	public boolean getAccesoPerfilOferta(InterfaceSesionUsuario isu, 
																		   String comunidad, String anyo, String numero, 
																		   String modulo, String proceso)
																			 throws DatosException
	{
		  EJBOferta ofertaEJB = null;
			
			try
			{
				ofertaEJB = this.obtenerOferta(isu,comunidad,anyo,numero);
				return ofertaEJB.isAmbitoAccesible(isu,modulo,proceso);
				
			}
			catch (DatosException de) 
			{
				logger.warn(" getAccesoPerfilOferta (ISU,str,str,str,str,str) ",de);
				throw de;
			}
			catch (Exception e) 
			{
				logger.error(" getAccesoPerfilOferta (ISU,str,str,str,str,str) ",e);
				throw new DatosException("ERROR GENERAL DATOS");
			}
	}

	/**
	* Devuelve un InfoOfe con los datos de gestion de una oferta,
	* sin modulo ni proceso.
	* @param iiu Interfaz Sesion Usuario
	* @param codigoAutonomia Codigo Autonomia
	* @param anyoRegistro Anyo de registro
	* @param numeroSecuencia Numero de secuencia
	* @return InfoOfe con los datos de la oferta
	**/
	public InfoOfe getOfertaGestion
									(InterfaceSesionUsuario iiu, String codigoAutonomia, 
									String anyoRegistro, String numeroSecuencia) 
									throws DatosException, RemoteException
	{
		// Passing null module and process asks for the management data without a module/process
		// context.
		return getOfertaGestion(iiu,codigoAutonomia,anyoRegistro,numeroSecuencia,null,null);
	}

	/**
	* Consulta la oferta en remoto con el modulo y proceso de la sesion
	*/
	public InfoOfe consultaRemotaOferta(InterfaceSesionUsuario iiu,String comunidad, String anyo, String numero) 
									throws DatosException
	{
		InfoOfe resultado = null;
			try 
			{
				// Only DatosException is caught here. Other exceptions from the remote query reach
				// the caller unchanged and unlogged.
				OfertaConsultaRemoto consulta = new OfertaConsultaRemoto(iiu);
				// Module and process are taken from the session rather than from parameters.
				resultado = consulta.consultaOferta(iiu,comunidad,anyo,numero,iiu.getModulo(),iiu.getProceso());
				return resultado;
			}
			catch (DatosException de) 
			{
				logger.warn(" consultaRemotaOferta (ISU,str,str,str) ",de);
				throw de;
			}
	}

	/**
	* Consulta la oferta en remoto con el modulo y proceso indicados
	*/
	public InfoOfe consultaRemotaOferta(InterfaceSesionUsuario iiu,String comunidad, String anyo, String numero,
																			String modulo, String proceso) 
									throws DatosException
	{
		InfoOfe resultado = null;
			try 
			{
				OfertaConsultaRemoto consulta = new OfertaConsultaRemoto(iiu);
				resultado = consulta.consultaOferta(iiu,comunidad,anyo,numero,modulo,proceso);
				return resultado;
			}
			catch (DatosException de) 
			{
				logger.warn(" consultaRemotaOferta (ISU,str,str,str,str,str) ",de);
				throw de;
			}
	}

	/**
	* Método de negocio que devuelve las Ofertas de fin de periodo desde una fecha
	* @param iiu InterfaceSesionUsuario
	* @param modulo String Módulo
	* @param proceso String Proceso
	* @param fechaDesde String Fecha desde la que se realiza la búsqueda
	* @return ArrayList de ofertas
	**/
	public ArrayList getOfertasFinPeriEsta(InterfaceSesionUsuario iiu, 
																				String modulo, 
																				String proceso,
																				String fechaDesde)
																				throws DatosException, FechaException
	{
		ArrayList alresultado = null;
		OfertaConsultaMasiva consultaMasiva = null;
			try
			{
				consultaMasiva = new OfertaConsultaMasiva();
				alresultado = consultaMasiva.getOfertasFinPeriEsta(iiu,modulo,proceso,fechaDesde);
				return alresultado;
			}
			catch (DatosException de) 
			{
				// The log label differs from the method name; search logs by this label.
				logger.warn(" getOfertasCierreEstaOfe ",de);
				throw de;
			}
			catch (Exception e) 
			{
				logger.error(" getOfertasCierreEstaOfe ",e);
				throw new DatosException("ERROR GENERAL DATOS");		
			}
	}

  // ///////////////////////////////////////////////////////////////////////////
  // ///////////////////////////////////////////////////////////////////////////
  // SERVICIOS
  // ///////////////////////////////////////////////////////////////////////////
  // ///////////////////////////////////////////////////////////////////////////

  /**
   * Servicio que completa la lista de ofertas con el proceso, autonomia. estado y  fecciiecom siempre que sea posible.
   * @param   iiu  Interfaz de sesion de usuario
   * @param   modulo  Modulo desde el que se consulta
   * @param   proceso  Proceso desde el que se consulta
   * @param   alresultado  Lista de ofertas que se pasa
   * @return  Lista de ofertas completada 
   */
  public List completarOfertesProcAutCieEstaOfe(InterfaceSesionUsuario iiu, String modulo, String proceso, List alresultado)  throws DatosException {
    OfertaConsultaMasiva consultaMasiva = null;
    try {
      consultaMasiva = new OfertaConsultaMasiva();
      // The returned list replaces the one passed in, so callers must use the return value rather
      // than rely on their own list being filled.
      alresultado = consultaMasiva.completarOfertesProcAutCieEstaOfe( iiu, modulo, proceso, alresultado);
      return alresultado;

    } catch (DatosException e) {
      // Logged as a warning and rethrown unchanged, so the caller gets the original
      // DatosException.
      logger.warn("completarOfertesProcAutCieEstaOfe", e);
      throw e;
    }
  }

  /**
   * Servicio que obtiene la fecha de ultima modificacion para la ultima ejecucion del Job de finalizacion de ofertas
   * que estan en periodo de estancia
   * @param iiu interfaz de sesion
   * @return fecha de ultima ejecucion.
   * @throws DatosException si ocurre algun error en la conexion con la BD
   */
  public Fecha getFechaUltModiOfeFinPeriEsta(InterfaceSesionUsuario iiu) throws DatosException {
    if (logger.isDebugEnabled()) logger.debug(" getFechaUltModiOfeFinPeriEsta "); // $NON-NLS-1$

    Connection con = null;
    UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
    OfertaConsulta consulta = null;
    Fecha resultado;
    boolean correcto = true;
    try {
      consulta = new OfertaConsulta();
      con = utilDatos.getConnection(iiu);
      resultado = consulta.getFechaUltModiOfeFinPeriEsta(con);

    } catch (DatosException de) {
      logger.error("getFechaUltModiOfeFinPeriEsta", de); // $NON-NLS-1$
      throw de;
    } catch (Exception e) {
      logger.error("getFechaUltModiOfeFinPeriEsta", e); // $NON-NLS-1$
      throw new DatosException(e.getMessage());
    } finally {
      try {
        utilDatos.closeConnection(con, iiu);
      } catch (Exception e) {
        logger.fatal("getFechaUltModiOfeFinPeriEsta Error al finalizar conexion ", e); // $NON-NLS-1$
        correcto = false;
      }
    }
    // The connection is closed in finally even when the query failed. A close failure is logged as
    // fatal and reported here only after a successful query; if the query already threw, that
    // exception wins and the close failure is just logged.
    if (!correcto) {
      throw new DatosException("Error en EJBFachadaOfertaEJB.getFechaUltModiOfeFinPeriEsta"); // $NON-NLS-1$
    }
    return resultado;
  }

  /**
   * Servicio que modifica la fecha de ultima  ejecucion del Job de finalizacion de ofertas que estan en periodo de estancia
   * @param iiu interfaz de sesion
   * @param fecha para mofidicar la ultima ejecucion.
   * @throws DatosException si ocurre algun error en la conexion con la BD
   */
  public void modicarFechaUltModiOfeFinPeriEsta(InterfaceSesionUsuario iiu , Fecha fecha) throws DatosException {
    Connection con = null;
    UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
    OfertaModificacion modificacion = null;
    boolean correcto = true;
    try {
      modificacion = new OfertaModificacion();
      con = utilDatos.getConnectionTX(iiu);
      modificacion.modicarFechaUltModiOfeFinPeriEsta(con, fecha);

    } catch (DatosException de) {
      logger.error("modicarFechaUltModiOfeFinPeriEsta", de); // $NON-NLS-1$
      throw de;
    } catch (Exception e) {
      logger.error("modicarFechaUltModiOfeFinPeriEsta", e); // $NON-NLS-1$
      throw new DatosException(e.getMessage());
    } finally {
      try {
        utilDatos.closeConnection(con, iiu);
      } catch (Exception e) {
        logger.fatal("modicarFechaUltModiOfeFinPeriEsta Error al finalizar conexion ", e); // $NON-NLS-1$
        correcto = false;
      }
    }
    // Same ordering as the read service: the update exception propagates first, and the close
    // failure becomes a DatosException only when the update itself succeeded. The connection is
    // transactional, so whether the change persists depends on how closeConnection ends the
    // transaction.
    if (!correcto) {
      throw new DatosException("Error en EJBFachadaOfertaEJB.modicarFechaUltModiOfeFinPeriEsta"); // $NON-NLS-1$
    }
  }

  // ///////////////////////////////////////////////////////////////////////////
  // ///////////////////////////////////////////////////////////////////////////
  // SERVICIOS para TAULELLS //
  // ///////////////////////////////////////////////////////////////////////////
  // ///////////////////////////////////////////////////////////////////////////

  public String existeTaulell(InterfaceSesionUsuario iiu, String comunidad, String anyo, String numero) throws DatosException, RemoteException {
    if (logger.isDebugEnabled())
      logger.debug(":existeTaulell "); //$NON-NLS-1$
    OfertaConsulta consulta = null;
    String resultado = null;
    try {
      consulta = new OfertaConsulta();
      resultado = consulta.existeTaulell(iiu, comunidad, anyo, numero);
      return resultado;
    } catch (DatosException de) {
      logger.error(" existeTaulell", de); //$NON-NLS-1$
      // The DatosException is rebuilt from its message only, so the original cause and stack are
      // not passed on.
      throw new DatosException(de.getMessage());
    }
  }

  public void insertaOfertaTaulell(InterfaceSesionUsuario iiu, HashMap hsTaulell) throws DatosException,
      RemoteException {
    if (logger.isDebugEnabled())
      logger.debug(":insertaOfertaTaulell "); //$NON-NLS-1$
    Connection con = null;
    UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
    // Audit data is built from the session before the connection is opened, so a failure there
    // leaves no connection to close.
    HashMap auditoria = utilDatos.rellenarAuditoria(iiu);
    OfertaAlta alta = new OfertaAlta();
    try {
      // A transactional connection is used for the insert. It is closed in finally on every path,
      // including when the insert fails.
      con = utilDatos.getConnectionTX(iiu);
      alta.insertTaulellOferta(con, hsTaulell, auditoria);
    } catch (DatosException de) {
      logger.warn(" altaConfiguracionCamposDifusion ", de); //$NON-NLS-1$
      throw de;
    } finally {
      utilDatos.closeConnection(con, iiu);
    }
  }

  public void modificaOfertaTaulell(InterfaceSesionUsuario iiu, HashMap hsTaulell) throws DatosException,
      RemoteException {
    Connection con = null;
    UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
    HashMap auditoria = utilDatos.rellenarAuditoria(iiu);
    OfertaModificacion modi = new OfertaModificacion();
    try {
      // A transactional connection is used for the update. It is closed in finally whatever the
      // outcome.
      con = utilDatos.getConnectionTX(iiu);
      modi.modificarOfertaTaulell(con, hsTaulell, auditoria);
    } catch (DatosException de) {
      logger.warn(" modificaOfertaTaulell ", de); //$NON-NLS-1$
      throw de;
    } finally {
      utilDatos.closeConnection(con, iiu);
    }
  }

  public InfoOfe getTaulell(InterfaceSesionUsuario iiu, String comunidad, String anyo, String numero, String modulo,
      String proceso) throws DatosException, RemoteException {
    OfertaConsulta consulta = new OfertaConsulta();
    InfoOfe infoOfe = new InfoOfe();
    try {
      // The oferta is located by autonomia, anyo and numero. The session is set on the home before
      // the data is read, so the later entity call runs with this user's session.
      EJBOferta ofertaEJB = obtenerOferta(iiu, comunidad, anyo, numero);
      EJBOfertaHome ofeHome = FactoriaOferta.getOferta();
      ofeHome.setInterfaceSesionUsuario(iiu);
      infoOfe = ofertaEJB.getDatosOferta(iiu, true, false, modulo, proceso);
    } catch (javax.ejb.FinderException fe) {
      infoOfe = new InfoOfe();
      infoOfe.addError("OFE0002"); //$NON-NLS-1$
    } catch (DatosException de) {
      logger.warn(" getTaulell ", de); //$NON-NLS-1$
      throw de;
    } catch (Exception e) {
      logger.error(" getTaulell ", e); //$NON-NLS-1$
      throw new DatosException("ERROR GENERAL DATOS");
    }
    return infoOfe;
  }

  public ArrayList getInformeTaulell(InterfaceSesionUsuario iiu, String modulo, String proceso, HashMap hsParametros) throws DatosException, RemoteException {
	  
	  if(logger.isDebugEnabled()) 
		  	logger.debug(":getInformeTaulell"); //$NON-NLS-1$

		if(logger.isDebugEnabled()){
			logger.debug("hsParametros: " + hsParametros);
		}
		
	  OfertaConsultaMasiva consMas = new OfertaConsultaMasiva();
	  ArrayList alidOfes = new ArrayList();

	  try {
		  // The parameter map is handed over as is. Any failure other than DatosException is
		  // logged and replaced by a generic DatosException.
		  alidOfes = consMas.getInformeTaulell(iiu, hsParametros);
		  
		  if(logger.isDebugEnabled()){
			logger.debug("getInformeTaulell: Las ofertas obtenidas son: " + alidOfes);
		  }
		  
		  return alidOfes;    

	  } catch (DatosException de) {
	      logger.warn(" getInformeTaulell ", de); //$NON-NLS-1$
	      throw de;
	  } catch (Exception e) {
	      logger.error(" getInformeTaulell ", e); //$NON-NLS-1$
	      throw new DatosException("ERROR GENERAL DATOS");
	  } 	  
  }  

  public InfoOfe difusionEstatal(InterfaceSesionUsuario iiu, InfoOfe infoOfe) throws DatosException {
	  
  	String ofeSec = null;
  	EJBOferta ofertaEJB = null;
    Connection con = null;
  	
  	try {
  		// The transactional connection is opened before the oferta is located, so it is held even
  		// when the lookup fails. The finally block releases it on every path.
  		con = UtilidadesDatos.getInstancia().getConnectionTX(iiu);
  		ofeSec= (String)infoOfe.get("CAM_OFE_IDE_OFE_BDA");  		
  	
      ofertaEJB = obtenerOferta(ofeSec);

  		ofertaEJB.difusionEstatal(iiu, con, infoOfe);
  			
	  } catch (javax.ejb.FinderException fe) {
	      infoOfe = new InfoOfe();
	      infoOfe.addError("OFE0002"); //$NON-NLS-1$
	      return infoOfe;
	  } catch (DatosException de) {
	      logger.warn(" difusionEstatal ", de); //$NON-NLS-1$
	      throw de;
	  } catch (Exception e) {
	      logger.error(" difusionEstatal ", e); //$NON-NLS-1$
	      throw new DatosException("ERROR GENERAL DATOS");
	  } finally {
		  UtilidadesDatos.getInstancia().closeConnection(con, iiu);
	  }	  
  	return infoOfe; 
  }  

  public InfoOfe difusionEURES(InterfaceSesionUsuario iiu, InfoOfe infoOfe) throws DatosException {
    	String ofeSec = null;
      	EJBOferta ofertaEJB = null;
      	Connection con = null;
    	
    	
      	try {
      		con = UtilidadesDatos.getInstancia().getConnectionTX(iiu);
      		ofeSec= (String)infoOfe.get("CAM_OFE_IDE_OFE_BDA");   		
      		
          ofertaEJB = obtenerOferta(ofeSec);

      		ofertaEJB.difusionEURES(iiu, con, infoOfe);
      			
      	} catch (javax.ejb.FinderException fe) {
          infoOfe = new InfoOfe();
          infoOfe.addError("OFE0002"); //$NON-NLS-1$
          return infoOfe;
      	} catch (DatosException de) {
          logger.warn(" difusionEURES ", de); //$NON-NLS-1$
          throw de;
      	} catch (Exception e) {
          logger.error(" difusionEURES ", e); //$NON-NLS-1$
          throw new DatosException("ERROR GENERAL DATOS");
      	} finally {
      		UtilidadesDatos.getInstancia().closeConnection(con, iiu);
      	}  
    	return infoOfe;    	
	}  

  //////////////////////////////
  // Difusion3: Servicios de difusion
  ///////////////////////////
  
  /**
   * Servicio que modifica los parametros de configuracion de la difusion
   * @param iiu interfaz de sesion
   * @param parametros parametros de difusion a modificar
   * @throws DatosException
   */
  public void modificarParametrosDifusion(InterfaceSesionUsuario iiu, Map parametros) throws DatosException{
	  UtilidadesDifusion.getInstance().modificarParametrosDifusion(iiu, parametros);	  
  }

  /**
   * Servicio que obtiene los parametros de configuracion de la difusion de ofertas automatica 
   * @param iiu interfaz de sesion
   * @return parametros de la difusion automatica
   * @throws DatosException
   */
  public Map consultaParametrosDifuAuto(InterfaceSesionUsuario iiu) throws DatosException{
	  // Type "1" selects the parameters of the automatic difusion.
	  return UtilidadesDifusion.getInstance().consultarParametrosDifusion(iiu, "1");
  }

  /**
   * Servicio que obtiene los parametros de configuracion de la difusion estatal 
   * @param iiu interfaz de sesion
   * @return parametros de la difusion estatal
   * @throws DatosException
   */
  public Map consultaParametrosDifuEsta(InterfaceSesionUsuario iiu) throws DatosException{
	  // Type "2" selects the parameters of the estatal difusion.
	  return UtilidadesDifusion.getInstance().consultarParametrosDifusion(iiu, "2");
  }

  /**
   * Servicio que obtiene los parametros de configuracion de la difusion estatal en función de la oferta
   * @param iiu interfaz de sesion
   * @param infoOfe datos de la oferta
   * @return parametros de la difusion estatal
   * @throws DatosException
   */
  public Map consultaParametrosDifuEsta(InterfaceSesionUsuario iiu, InfoOfe infoOfe) throws DatosException{
	  // Same type "2" as the overload without an oferta, but the oferta data is also handed over.
	  return UtilidadesDifusion.getInstance().consultarParametrosDifusion(iiu, infoOfe,"2");
  }

  /**
   * Servicio que obtiene los parametros de configuracion de la difusion
   * @param iiu interfaz de sesion
   * @param tipoDifu tipo de difusion
   * @return parametros de la difusion
   * @throws DatosException
   */
  public Map consultaParametrosDifusion(InterfaceSesionUsuario iiu, String tipoDifu) throws DatosException{
	  return UtilidadesDifusion.getInstance().consultarParametrosDifusion(iiu, tipoDifu);
  }

  /**
   * Servicio que genera las difusiones automaticas para Eures de la oferta.
   * @param iiu interfaz de sesion
   * @param infoOfe datos de la oferta
   * @param fecIni fecha inicial
   * @param fecFin fecha final
   * @return datos de la oferta, con error OFE0002 si no se encuentra
   * @throws DatosException
   */
  public InfoOfe generarDifuAutoParaEURES(InterfaceSesionUsuario iiu, InfoOfe infoOfe, Fecha fecIni, Fecha fecFin) throws DatosException{	
  	EJBOferta ofertaEJB = null;  	
  	String ofeSec = null;
  	UtilidadesDifusion utilDifu = UtilidadesDifusion.getInstance();
  	try {
  		ofeSec= (String)infoOfe.get("CAM_OFE_IDE_OFE_BDA");    		
  		
      ofertaEJB = obtenerOferta(ofeSec);      		
  			
  		utilDifu.generarDifuAutoParaEURES(ofertaEJB, iiu, infoOfe, fecIni, fecFin);
  			
  	} catch (javax.ejb.FinderException fe) {
      infoOfe = new InfoOfe();
      infoOfe.addError("OFE0002"); //$NON-NLS-1$      
  	} catch (DatosException de) {
      logger.warn(" generarDifuAutoParaEURES ", de); //$NON-NLS-1$
      throw de;
  	} catch (Exception e) {
      logger.error(" generarDifuAutoParaEURES ", e); //$NON-NLS-1$
      throw new DatosException("ERROR GENERAL DATOS");
  	} 
  	
    return infoOfe;
  }

  /**
   * Servicio que solicita la difusion a Eures de la oferta.
   * @param iiu interfaz de sesion
   * @param infoOfe datos de la oferta
   * @return datos de la oferta, con error OFE0002 si no se encuentra
   * @throws DatosException
   */
  public InfoOfe solicitarDifusionEURES(InterfaceSesionUsuario iiu, InfoOfe infoOfe) throws DatosException{	
  	EJBOferta ofertaEJB = null;  	
  	String ofeSec = null;
  	
  	try {
  		ofeSec= (String)infoOfe.get("CAM_OFE_IDE_OFE_BDA");    		
  		
      ofertaEJB = obtenerOferta(ofeSec);      		
  			
  		// The entity's result replaces infoOfe, so the caller receives whatever the entity
  		// returns, not necessarily the object passed in.
  		infoOfe = ofertaEJB.solicitarDifusionEURES(iiu,  infoOfe);
  			
  	} catch (javax.ejb.FinderException fe) {
      infoOfe = new InfoOfe();
      infoOfe.addError("OFE0002"); //$NON-NLS-1$      
  	} catch (DatosException de) {
      logger.warn(" solicitarDifusionEURES ", de); //$NON-NLS-1$
      throw de;
  	} catch (Exception e) {
      logger.error(" solicitarDifusionEURES ", e); //$NON-NLS-1$
      throw new DatosException("ERROR GENERAL DATOS");
  	} 
  	
    return infoOfe;
  }

  /**
   * Servicio que solicita la difusion estatal de la oferta.
   * @param iiu interfaz de sesion
   * @param infoOfe datos de la oferta
   * @return datos de la oferta, con error OFE0002 si no se encuentra
   * @throws DatosException
   */
  public InfoOfe solicitarDifusionEstatal(InterfaceSesionUsuario iiu, InfoOfe infoOfe) throws DatosException{	
  	EJBOferta ofertaEJB = null;  	
  	String ofeSec = null;
  	
  	try {
  		ofeSec= (String)infoOfe.get("CAM_OFE_IDE_OFE_BDA");    		
  		
      ofertaEJB = obtenerOferta(ofeSec);      		
  			
  		// The entity's result replaces infoOfe. If the oferta is not found, a new InfoOfe holding
  		// only OFE0002 is returned instead.
  		infoOfe = ofertaEJB.solicitarDifusionEstatal(iiu,  infoOfe);
  			
  	} catch (javax.ejb.FinderException fe) {
      infoOfe = new InfoOfe();
      infoOfe.addError("OFE0002"); //$NON-NLS-1$      
  	} catch (DatosException de) {
      logger.warn(" solicitarDifusionEstatal ", de); //$NON-NLS-1$
      throw de;
  	} catch (Exception e) {
      logger.error(" solicitarDifusionEstatal ", e); //$NON-NLS-1$
      throw new DatosException("ERROR GENERAL DATOS");
  	} 
  	
    return infoOfe;
  }

  /**
   * Servicio que consulta la relacion entre las difusiones indicadas y los campos de la oferta.
   * @param iiu interfaz de sesion
   * @param infoOfe datos de la oferta
   * @param listaDifusiones difusiones a consultar
   * @return relacion de difusiones y campos
   * @throws DatosException
   */

  public Map consultaRelacionDifusionCamposOferta(InterfaceSesionUsuario iiu, InfoOfe infoOfe, List listaDifusiones)  throws DatosException{
	  	Map retorno = new HashMap();
	  	UtilidadesDifusion utilDifu = UtilidadesDifusion.getInstance();
	  	
	  	try{
	  		// DatosException passes through unchanged. Any other exception becomes the generic
	  		// DatosException.
	  		retorno = utilDifu.consultaRelacionDifusionCamposOferta(iiu, infoOfe, listaDifusiones);
	  		return retorno;
	    } catch (DatosException de) {
	      logger.warn(" consultaRelacionDifusionCamposOferta ", de); //$NON-NLS-1$
	      throw de;
	  	} catch (Exception e) {
	      logger.error(" consultaRelacionDifusionCamposOferta ", e); //$NON-NLS-1$
	      throw new DatosException("ERROR GENERAL DATOS");
	  	} 
	  	
  }

  /**
   * Servicio que modifica el estado de una difusion eures.
   * @param iiu interfaz de sesion
   * @param infoOfe datos de la oferta
   * @return datos de la oferta, con error OFE0002 si no se encuentra
   * @throws DatosException
   */

  public InfoOfe modificarEstadoDifusionEURES(InterfaceSesionUsuario iiu, InfoOfe infoOfe)  throws DatosException{
	  EJBOferta ofertaEJB = null;  	
	  String ofeSec = null;
	    	
	  	try {
	  		ofeSec= (String)infoOfe.get("CAM_OFE_IDE_OFE_BDA");    		
	  		
	      ofertaEJB = obtenerOferta(ofeSec);      		
	  			
	  		// The entity's result replaces infoOfe. A missing oferta yields a new InfoOfe holding
	  		// only OFE0002.
	  		infoOfe = ofertaEJB.setEstadoOfertaEURES(iiu,  infoOfe);
	  			
	  	} catch (javax.ejb.FinderException fe) {
	      infoOfe = new InfoOfe();
	      infoOfe.addError("OFE0002"); //$NON-NLS-1$      
	  	} catch (DatosException de) {
	      logger.warn(" modificarEstadoDifusionEURES ", de); //$NON-NLS-1$
	      throw de;
	  	} catch (Exception e) {
	      logger.error(" modificarEstadoDifusionEURES ", e); //$NON-NLS-1$
	      throw new DatosException("ERROR GENERAL DATOS");
	  	} 
	  	
	  return infoOfe;  
  }

  public InfoOfe consultaRemotaDifusionEuresOferta(InterfaceSesionUsuario iiu, String comunidad, String anyo, String numero, String modulo, String proceso) throws DatosException{
		InfoOfe resultado = null;

		try {
			// Unlike the other services, only DatosException is caught here, so other exceptions
			// reach the caller unchanged.
			OfertaConsultaRemoto consulta = new OfertaConsultaRemoto(iiu);
			resultado = consulta.consultaDifusioEures(iiu, comunidad, anyo, numero,modulo, proceso);
			
			return resultado;

		} catch (DatosException de) {
			logger.warn(" consultaDifusioEures (ISU,str,str,str,str,str) ", de); //$NON-NLS-1$
			throw de;
		} 						
  }

  public InfoOfe setDatoTipoOfertaEures(InterfaceSesionUsuario iiu, InfoOfe infoOfe) throws DatosException {
	  EJBOferta ofertaEJB = null;  	
	  String ofeSec = null;
	  
		try {
			ofeSec= (String)infoOfe.get("CAM_OFE_IDE_OFE_BDA");    		
		      
		    ofertaEJB = obtenerOferta(ofeSec);      		
					
			// The entity's result replaces infoOfe. A missing oferta yields a new InfoOfe holding
			// only OFE0002. The log text reuses the solicitarDifusionEURES label.
			infoOfe = ofertaEJB.setDatoTipoOfertaEures(iiu,  infoOfe);
					
		} catch (javax.ejb.FinderException fe) {
		    infoOfe = new InfoOfe();
		    infoOfe.addError("OFE0002"); //$NON-NLS-1$      
		} catch (DatosException de) {
		    logger.warn(" solicitarDifusionEURES ", de); //$NON-NLS-1$
		    throw de;
		} catch (Exception e) {
		    logger.error(" solicitarDifusionEURES ", e); //$NON-NLS-1$
		    throw new DatosException("ERROR GENERAL DATOS");
		} 
		return infoOfe;
	}

  public InfoOfe consultarHistEuresIEstatal(InterfaceSesionUsuario iiu, InfoOfe infoOfe) throws DatosException {

    try {

    	// Here the lookup uses autonomia/anyo/secuencia from infoOfe rather than the database id.
    	// A FinderException is not singled out, so a missing oferta ends up as the generic
    	// DatosException.
    	EJBOferta ofertaEJB = obtenerOferta(iiu,(String) infoOfe.get("CAM_OFE_COD_AUT"), (String) infoOfe
          .get("CAM_OFE_ANO_REG"), (String) infoOfe.get("CAM_OFE_NUM_SEC"));
      EJBOfertaHome ofeHome = FactoriaOferta.getOferta();
      ofeHome.setInterfaceSesionUsuario(iiu);

      infoOfe = ofertaEJB.consultarHistEuresIEstatal(iiu, infoOfe);
      
      return infoOfe;

    } catch (DatosException de) {
      logger.warn(" consultarHistEuresIEstatal ", de); //$NON-NLS-1$
      throw de;
    } catch (Exception e) {
      logger.error(" consultarHistEuresIEstatal ", e); //$NON-NLS-1$
      throw new DatosException("ERROR GENERAL DATOS");
    }
  }

  // //////////////////////////////
  // FEINA ACTIVA //
  // //////////////////////////////
  public InfoOfe solicitarDifusionsFA(InterfaceSesionUsuario iiu, InfoOfe infoOfe, Fecha fecIni, Fecha fecFin) 
      throws DatosException{	   
  	
    UtilidadesDifusion utilDifu = UtilidadesDifusion.getInstance();
    EJBOferta ofertaEJB = null;  	
    String ofeSec = null;
    String comAut = null;
    String anoReg = null;
    String numSec = null;	
    
    String faOfe = null;
    
  	try {
  		ofeSec = (String)infoOfe.get("CAM_OFE_IDE_OFE_BDA");    		
  		comAut = (String)infoOfe.get("CAM_OFE_COD_AUT");
  		anoReg = (String)infoOfe.get("CAM_OFE_ANO_REG");
  		numSec = (String)infoOfe.get("CAM_OFE_NUM_SEC");  		
  		faOfe = (String)infoOfe.get("CAM_OFE_ID_OFE_FA");
  		    		
      // Se localiza la oferta por id, por codigo de autonomia/anyo/secuencia o por id de Feina Activa
      if((ofeSec != null)&&(!"".equals(ofeSec))){
         ofertaEJB = obtenerOferta(ofeSec);
      }else{
          if((comAut != null) && (anoReg != null) && (numSec != null)&& (!"".equals(comAut)) && (!"".equals(anoReg)) && (!"".equals(numSec))){    
             ofertaEJB = obtenerOferta(iiu, comAut, anoReg, numSec);
          }else{          	
          	if((faOfe != null) && (!"".equals(faOfe))){    
          		// Only the characters after the first two of the Feina Activa id are used for the
          		// lookup. An id shorter than two characters makes substring throw, and the catch
          		// below turns that into a generic DatosException.
          		ofertaEJB = obtenerOfertaFA(iiu, faOfe.substring(2));
              }else{    
              	throw new DatosException("ERROR GENERAL DATOS");
              }
          }
      }
      
      infoOfe = utilDifu.solicitarDifusionsFA(ofertaEJB, iiu, infoOfe, fecIni, fecFin);
  			
  	} catch (FinderException fe) {
      infoOfe.addError("EROFE0056"); //$NON-NLS-1$      
  	} catch (Exception e) {
  		
      throw new DatosException("ERROR GENERAL DATOS");
  	} 
  	
    return infoOfe;
  }

  /**
   * Metodo que recupera todas las ofertas para difundir en la Feina WS
   * @param iiu interfaz de sesion
   * @return lista con las ofertas para difundir en WS
   * @throws DatosException
   * @throws RemoteException
   */
  public List consultaDifusioFeinaActivaWS( InterfaceSesionUsuario iiu) throws DatosException, RemoteException {
	 List result = new ArrayList();
     try {         
         
         OfertaConsultaMasiva consultaMasiva = new OfertaConsultaMasiva();
         // The empty list set above is only a placeholder; the method returns the query result or
         // throws.
         result = consultaMasiva.getOfertasDifusionFeinaActivaWS(iiu);
      
         return result;
     } catch (DatosException de) {
          logger.warn(" consultaDifusioFeinaActivaWS ", de); //$NON-NLS-1$
          throw de;
     } catch (Exception e) {
          logger.error(" consultaDifusioFeinaActivaWS ", e); //$NON-NLS-1$
          throw new DatosException("ERROR GENERAL DATOS");
     } 
   }

  /**
   * Metodo que recupera el resumen de las ofertas para difundir en la Feina Activa
   * @param iiu interfaz de sesion
   * @return lista con las ofertas para difundir
   * @throws DatosException
   * @throws RemoteException
   */
  public List consultaDifusioFeinaActivaResum(InterfaceSesionUsuario iiu) throws DatosException, RemoteException {
	 List result = new ArrayList();
     try {         
         OfertaConsultaMasiva consultaMasiva = new OfertaConsultaMasiva();
         // The empty list set above is only a placeholder; the method returns the query result or
         // throws.
         result = consultaMasiva.getOfertasDifusionFeinaActivaResum(iiu);
      
         return result;
     } catch (DatosException de) {
          logger.warn(" consultaDifusioFeinaActivaResum ", de); //$NON-NLS-1$
          throw de;
     } catch (Exception e) {
          logger.error(" consultaDifusioFeinaActivaResum ", e); //$NON-NLS-1$
          throw new DatosException("ERROR GENERAL DATOS");
     } 
   }

	/**
	 * Obtener las formaciones regladas de una oferta.
	 * 
	 * @param iiu
	 * @param infoOfe
	 * @return InfoOfe
	 * @throws DatosException
	 */

	public InfoOfe getFormacionesRegladas(InterfaceSesionUsuario iiu, InfoOfe infoOfe,String modulo,String proceso,boolean compruebaAAV) throws DatosException {

		Connection con = null;
		OfertaConsulta consulta = new OfertaConsulta();
		Transform transform = null;
		// With compruebaAAV false, Transform is built from the flag alone and modulo and proceso
		// are ignored. With it true, Transform is built from modulo and proceso instead.
		if(!compruebaAAV){
			transform = new Transform(compruebaAAV);
		}else{
			transform = new Transform(modulo, proceso);
		}
		try {

			String ofeSec = (String) infoOfe.get("CAM_OFE_IDE_OFE_BDA");

			// CAM_OFE_IDE_OFE_BDA must be present. Without it, the method fails before a
			// connection is opened, and closeConnection in the finally block receives null.
			if (ofeSec == null) {
				throw new DatosException("ERROR GENERAL DATOS");
			}
			con = UtilidadesDatos.getInstancia().getConnectionTX(iiu);

			// The result of transform replaces infoOfe, so the caller must use the returned object
			// rather than rely on the argument being updated.
			infoOfe = transform.getFormacionesRegladas(iiu, consulta.getFormacionesRegladas(con, ofeSec) , infoOfe);

		} catch (DatosException de) {
			logger.warn(" getFormacionesRegladas ", de);
			throw de;
		} finally {
			// Failures while closing are logged and swallowed, so they never hide the original
			// exception or the result.
			try {
				UtilidadesDatos.getInstancia().closeConnection(con, iiu);
			} catch (Exception e) {
				logger.fatal("getFormacionesRegladas Error al  cerrar la conexion");
			}
		}
		return infoOfe;
	}

	/**
	 * Obtener las itinerancias de una oferta.
	 * 
	 * @param iiu
	 * @param infoOfe
	 * @return InfoOfe
	 * @throws DatosException
	 */

	public InfoOfe getItinerancias(InterfaceSesionUsuario iiu, InfoOfe infoOfe,String modulo,String proceso,boolean compruebaAAV) throws DatosException {

		Connection con = null;
		OfertaConsulta consulta = new OfertaConsulta();
		Transform transform = null;
		if(!compruebaAAV){
			transform = new Transform(compruebaAAV);
		}else{
			transform = new Transform(modulo, proceso);
		}
		

		try {

			String ofeSec = (String) infoOfe.get("CAM_OFE_IDE_OFE_BDA");

			if (ofeSec == null) {
				throw new DatosException("ERROR GENERAL DATOS");
			}
			// A transactional connection is used here, while the plain interval queries use
			// getConnection.
			con = UtilidadesDatos.getInstancia().getConnectionTX(iiu);
			infoOfe = transform.getItinerancias(iiu, consulta.getItinerancias(con, ofeSec) , infoOfe);

		} catch (DatosException de) {
			logger.warn(" getItinerancias ", de);
			throw de;
		} finally {
			try {
				UtilidadesDatos.getInstancia().closeConnection(con, iiu);
			} catch (Exception e) {
				logger.fatal("getItinerancias Error al  cerrar la conexion");
			}
		}
		return infoOfe;
	}

	public List<Map<String, String>> modificarEmplCodCambioCC(InterfaceSesionUsuario iiu, InfoEpl infEplProv, InfoEpl infEplDef)throws DatosException{
		OfertaModificacionMasiva ofe = new OfertaModificacionMasiva();
		
		// Only the CAM_EPL_COD of each employer object is used. The provisional code is replaced
		// by the definitive one across offers, with audit data taken from the session.
		return ofe.modificarEplCodOfertas(iiu, (String)infEplProv.get("CAM_EPL_COD"),(String)infEplDef.get("CAM_EPL_COD"), UtilidadesDatos.getInstancia().rellenarAuditoria(iiu));
		
		
		
		
	}

	public ArrayList getOfertasDifusionEuresEstatales(InterfaceSesionUsuario iiu) throws DatosException, RemoteException {

		ArrayList result = new ArrayList();
		try{
			OfertaConsultaMasiva consultaMasiva = new OfertaConsultaMasiva();
			result = consultaMasiva.getOfertasDifusionEuresEstatales(iiu);
			return result;
		}
		catch(DatosException de){
			logger.warn(" getOfertasDifusionEuresEstatales ", de);
			throw de;
		}
		catch(Exception e){
			logger.error(" getOfertasDifusionEuresEstatales ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}

	}

	public InfoOfe consultaRemotaDifusionEstatalOferta(InterfaceSesionUsuario iiu, String comunidad, String anyo, String numero, String modulo, String proceso) throws DatosException {
		InfoOfe resultado = null;
		try{
			// The remote query object is built from the session, and the same session is passed
			// again on the call itself.
			OfertaConsultaRemoto consulta = new OfertaConsultaRemoto(iiu);
			resultado = consulta.consultaDifusioEstatal(iiu, comunidad, anyo, numero, modulo, proceso);
			return resultado;
		}
		catch(DatosException de){
			logger.warn(" consultaRemotaDifusionEstatalOferta (ISU,str,str,str,str,str) ", de);
			throw de;
		}
	}

	public List getIntervalosCVsPorPuestoPorTipoOfe(InterfaceSesionUsuario iiu, Map datos )throws DatosException{
		List resultado = null;
		EntidadCurriculum entCurr = null;
		Connection con=null;
		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
		
		try{
			// This is a read-only query, so it uses the non-transactional connection.
			con = utilDatos.getConnection(iiu);
			entCurr = new EntidadCurriculum(); 
			resultado = entCurr.getIntervalosCVsPorPuestoPorTipoOfe(con, datos);
		}catch(DatosException de){
			logger.warn(" getIntervalosCVsPorPuestoPorTipoOfe ", de);
			throw de;
		}catch(Exception e){
			logger.error(" getIntervalosCVsPorPuestoPorTipoOfe ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}finally{
			// The connection is closed whether the query succeeds or fails. It may be null if
			// obtaining it failed.
			utilDatos.closeConnection(con, iiu);
		}
		return resultado;
	}

	public List altaIntervaloCVsPorPuestoPorTipoOfe( InterfaceSesionUsuario iiu, Map intervalo )throws DatosException{
		List resultado = null;
		EntidadCurriculum entCurr = null;
		Connection con=null;
		UtilidadesDatos utilOfe = UtilidadesDatos.getInstancia();
		// The audit data is built from the session before the connection is opened. A failure here
		// propagates as thrown and is not wrapped in the generic error.
		HashMap auditoria=utilOfe.rellenarAuditoria(iiu);

		try{
			con = utilOfe.getConnectionTX(iiu);
			entCurr = new EntidadCurriculum();
			entCurr.altaIntervaloCVsPorPuestoPorTipoOfe(con, intervalo, auditoria);
			// The list is reread on the same connection after the insert, so the result reflects
			// the new interval. The same map serves as both the insert data and the query filter.
			resultado = entCurr.getIntervalosCVsPorPuestoPorTipoOfe(con, intervalo);
		}catch(DatosException de){
			logger.warn(" altaIntervaloCVsPorPuestoPorTipoOfe ", de);
			throw de;
		}catch(Exception e){
			logger.error(" altaIntervaloCVsPorPuestoPorTipoOfe ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}finally{
			utilOfe.closeConnection(con, iiu);
		}
		return resultado;
	}

	public List modificarIntervaloCVsPorPuestoPorTipoOfe( InterfaceSesionUsuario iiu, Map intervalo )throws DatosException{
		List resultado = null;
		EntidadCurriculum entCurr = null;
		Connection con=null;
		UtilidadesDatos utilOfe = UtilidadesDatos.getInstancia();
		HashMap auditoria=utilOfe.rellenarAuditoria(iiu);

		try{
			con = utilOfe.getConnectionTX(iiu);
			entCurr = new EntidadCurriculum();
			entCurr.modificarIntervaloCVsPorPuestoPorTipoOfe(con, intervalo, auditoria);
			resultado = entCurr.getIntervalosCVsPorPuestoPorTipoOfe(con, intervalo);
		}catch(DatosException de){
			logger.warn(" modificarIntervaloCVsPorPuesto ", de);
			throw de;
		}catch(Exception e){
			logger.error(" modificarIntervaloCVsPorPuesto ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}finally{
			utilOfe.closeConnection(con, iiu);
		}
		return resultado;
	}

	/**
	 * This follows the same pattern as the insert: delete, then reread on the same transaction. It
	 * returns the remaining intervals that match the map.
	 */
	public List borrarIntervaloCVsPorPuestoPorTipoOfe( InterfaceSesionUsuario iiu, Map intervalo )throws DatosException{
		List resultado = null;
		EntidadCurriculum entCurr = null;
		Connection con=null;
		UtilidadesDatos utilOfe = UtilidadesDatos.getInstancia();
		HashMap auditoria=utilOfe.rellenarAuditoria(iiu);

		try{
			con = utilOfe.getConnectionTX(iiu);
			entCurr = new EntidadCurriculum();
			entCurr.borrarIntervaloCVsPorPuestoPorTipoOfe(con, intervalo, auditoria);
			resultado = entCurr.getIntervalosCVsPorPuestoPorTipoOfe(con, intervalo);
		}catch(DatosException de){
			logger.warn(" borrarIntervaloCVsPorPuesto ", de);
			throw de;
		}catch(Exception e){
			logger.error(" borrarIntervaloCVsPorPuesto ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}finally{
			utilOfe.closeConnection(con, iiu);
		}
		return resultado;
	}

	public List borrarTodoIntervaloCVsPorPuestoPorTipoOfe( InterfaceSesionUsuario iiu, Map intervalo )throws DatosException{
		List resultado = null;
		EntidadCurriculum entCurr = null;
		Connection con=null;
		UtilidadesDatos utilOfe = UtilidadesDatos.getInstancia();
		HashMap auditoria=utilOfe.rellenarAuditoria(iiu);

		try{
			con = utilOfe.getConnectionTX(iiu);
			entCurr = new EntidadCurriculum();
			// This removes every interval that matches the map, after which the reread normally
			// returns an empty or reduced list.
			entCurr.borrarTodoIntervaloCVsPorPuestoPorTipoOfe(con, intervalo, auditoria);
			resultado = entCurr.getIntervalosCVsPorPuestoPorTipoOfe(con, intervalo);
		}catch(DatosException de){
			logger.warn(" borrarTodoIntervaloCVsPorPuestoPorTipoOfe ", de);
			throw de;
		}catch(Exception e){
			logger.error(" borrarTodoIntervaloCVsPorPuestoPorTipoOfe ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}finally{
			utilOfe.closeConnection(con, iiu);
		}
		return resultado;
	}

	public List getIntervalosCVsPorPuestoPorOferta(InterfaceSesionUsuario iiu, Map datos )throws DatosException{
		List resultado = null;
		EntidadCurriculum entCurr = null;
		Connection con=null;
		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
		String ofeSec = null;
		String comu = null;
		String anyo = null;
		String secu = null;
		
		try{
			con = utilDatos.getConnection(iiu);
			ofeSec = (String)datos.get("CAM_OFE_IDE_OFE");

			// A non-empty CAM_OFE_IDE_OFE takes priority. The identifier fields from
			// getIdentificador are merged into the caller's map, so the caller sees datos changed
			// after the call returns.
			if (StringUtils.isNotEmpty(ofeSec)){
				//Se obtiene el ID ofe
				Map idOfe = getIdentificador(iiu, ofeSec);
				datos.putAll(idOfe);
			}else{
				//Se intenta recuperar su ID
				comu = (String)datos.get("CAM_OFE_COD_AUT");
				anyo = (String)datos.get("CAM_OFE_ANO_REG");
				secu = (String)datos.get("CAM_OFE_NUM_SEC");
				if (StringUtils.isEmpty(comu) || StringUtils.isEmpty(anyo) || StringUtils.isEmpty(secu)){
					throw new DatosException("ERROR GENERAL DATOS");
				}
				ofeSec = getIdentificador(iiu, comu, anyo, secu);
				// The resolved identifier is written back so EntidadCurriculum always receives
				// CAM_OFE_IDE_OFE, whichever way the offer was named.
				datos.put("CAM_OFE_IDE_OFE", ofeSec);
			}
			entCurr = new EntidadCurriculum();
			resultado = entCurr.getIntervalosCVsPorPuestoPorOferta(con, datos);
		}catch(DatosException de){
			logger.warn(" getIntervalosCVsPorPuestoPorOferta ", de);
			throw de;
		}catch(Exception e){
			logger.error(" getIntervalosCVsPorPuestoPorOferta ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}finally{
			utilDatos.closeConnection(con, iiu);
		}
		return resultado;
	}

	public List altaIntervaloCVsPorPuestoPorOferta( InterfaceSesionUsuario iiu, Map intervalo )throws DatosException{
		List resultado = null;
		EntidadCurriculum entCurr = null;
		Connection con=null;
		UtilidadesDatos utilOfe = UtilidadesDatos.getInstancia();
		HashMap auditoria=utilOfe.rellenarAuditoria(iiu);
		String ofeSec = null;
		String comu = null;
		String anyo = null;
		String secu = null;

		try{
			con = utilOfe.getConnectionTX(iiu);
			ofeSec = (String)intervalo.get("CAM_OFE_IDE_OFE");
			
			// The same resolution as in getIntervalosCVsPorPuestoPorOferta. The caller's intervalo
			// map is modified in place, either by the putAll or by the put in the else branch.
			if (StringUtils.isNotEmpty(ofeSec)){
				//Se obtiene el ID ofe
				
				Map datos = getIdentificador(iiu, ofeSec);
				intervalo.putAll(datos);
			}else{
				//Se intenta recuperar su ID
				comu = (String)intervalo.get("CAM_OFE_COD_AUT");
				anyo = (String)intervalo.get("CAM_OFE_ANO_REG");
				secu = (String)intervalo.get("CAM_OFE_NUM_SEC");
				
				if (StringUtils.isEmpty(comu) || StringUtils.isEmpty(anyo) || StringUtils.isEmpty(secu)){
					throw new DatosException("ERROR GENERAL DATOS");
				}
				
				ofeSec = getIdentificador(iiu, comu, anyo, secu);
				intervalo.put("CAM_OFE_IDE_OFE", ofeSec);
			}
			entCurr = new EntidadCurriculum();
			// The write and the reread use the same transactional connection. The returned list
			// therefore shows the state after this change, including any row just added.
			entCurr.altaIntervaloCVsPorPuestoPorOferta(con, intervalo, auditoria);
			resultado = entCurr.getIntervalosCVsPorPuestoPorOferta(con, intervalo);
		}catch(DatosException de){
			logger.warn(" altaIntervaloCVsPorPuestoPorOferta ", de);
			throw de;
		}catch(Exception e){
			logger.error(" altaIntervaloCVsPorPuestoPorOferta ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}finally{
			utilOfe.closeConnection(con, iiu);
		}
		return resultado;
	}

	public List modificarIntervaloCVsPorPuestoPorOferta( InterfaceSesionUsuario iiu, Map intervalo )throws DatosException{
		List resultado = null;
		EntidadCurriculum entCurr = null;
		Connection con=null;
		UtilidadesDatos utilOfe = UtilidadesDatos.getInstancia();
		HashMap auditoria=utilOfe.rellenarAuditoria(iiu);
		String ofeSec = null;
		String comu = null;
		String anyo = null;
		String secu = null;

		try{
			con = utilOfe.getConnectionTX(iiu);
			ofeSec = (String)intervalo.get("CAM_OFE_IDE_OFE");
			
			if (StringUtils.isNotEmpty(ofeSec)){
				//Se obtiene el ID ofe
				Map datos = getIdentificador(iiu, ofeSec);
				intervalo.putAll(datos);
			}else{
				//Se intenta recuperar su ID
				comu = (String)intervalo.get("CAM_OFE_COD_AUT");
				anyo = (String)intervalo.get("CAM_OFE_ANO_REG");
				secu = (String)intervalo.get("CAM_OFE_NUM_SEC");
				if (StringUtils.isEmpty(comu) || StringUtils.isEmpty(anyo) || StringUtils.isEmpty(secu)){
					throw new DatosException("ERROR GENERAL DATOS");
				}
				ofeSec = getIdentificador(iiu, comu, anyo, secu);
				intervalo.put("CAM_OFE_IDE_OFE", ofeSec);
			}
			entCurr = new EntidadCurriculum();
			// The update and the reread share the connection, so the returned list includes the
			// modified values.
			entCurr.modificarIntervaloCVsPorPuestoPorOferta(con, intervalo, auditoria);
			resultado = entCurr.getIntervalosCVsPorPuestoPorOferta(con, intervalo);
		}catch(DatosException de){
			logger.warn(" modificarIntervaloCVsPorPuesto ", de);
			throw de;
		}catch(Exception e){
			logger.error(" modificarIntervaloCVsPorPuesto ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}finally{
			utilOfe.closeConnection(con, iiu);
		}
		return resultado;
	}

	public List borrarIntervaloCVsPorPuestoPorOferta( InterfaceSesionUsuario iiu, Map intervalo )throws DatosException{
		List resultado = null;
		EntidadCurriculum entCurr = null;
		Connection con=null;
		UtilidadesDatos utilOfe = UtilidadesDatos.getInstancia();
		HashMap auditoria=utilOfe.rellenarAuditoria(iiu);
		String ofeSec = null;
		String comu = null;
		String anyo = null;
		String secu = null;

		try{
			con = utilOfe.getConnectionTX(iiu);
			ofeSec = (String)intervalo.get("CAM_OFE_IDE_OFE");
			
			if (StringUtils.isNotEmpty(ofeSec)){
				//Se obtiene el ID ofe
				Map datos = getIdentificador(iiu, ofeSec);
				intervalo.putAll(datos);
			}else{
				//Se intenta recuperar su ID
				comu = (String)intervalo.get("CAM_OFE_COD_AUT");
				anyo = (String)intervalo.get("CAM_OFE_ANO_REG");
				secu = (String)intervalo.get("CAM_OFE_NUM_SEC");
				if (StringUtils.isEmpty(comu) || StringUtils.isEmpty(anyo) || StringUtils.isEmpty(secu)){
					throw new DatosException("ERROR GENERAL DATOS");
				}
				ofeSec = getIdentificador(iiu, comu, anyo, secu);
				intervalo.put("CAM_OFE_IDE_OFE", ofeSec);
			}
			entCurr = new EntidadCurriculum();
			// This deletes one interval for the resolved offer. The result is the list left for
			// that offer.
			entCurr.borrarIntervaloCVsPorPuestoPorOferta(con, intervalo, auditoria);
			resultado = entCurr.getIntervalosCVsPorPuestoPorOferta(con, intervalo);
		} catch(DatosException de) {
			logger.warn(" borrarIntervaloCVsPorPuestoPorOferta ", de);
			throw de;
		} catch(Exception e) {
			logger.error(" borrarIntervaloCVsPorPuestoPorOferta ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}finally{
			utilOfe.closeConnection(con, iiu);
		}
		return resultado;
	}

	public List borrarTodoIntervaloCVsPorPuestoPorOferta( InterfaceSesionUsuario iiu, Map intervalo )throws DatosException{
		List resultado = null;
		EntidadCurriculum entCurr = null;
		Connection con=null;
		UtilidadesDatos utilOfe = UtilidadesDatos.getInstancia();
		HashMap auditoria=utilOfe.rellenarAuditoria(iiu);
		String ofeSec = null;
		String comu = null;
		String anyo = null;
		String secu = null;
		try {
			con = utilOfe.getConnectionTX(iiu);
			ofeSec = (String)intervalo.get("CAM_OFE_IDE_OFE");

			if (StringUtils.isNotEmpty(ofeSec)) {
				//Se obtiene el ID ofe
				Map datos = getIdentificador(iiu, ofeSec);
				intervalo.putAll(datos);
			} else {
				//Se intenta recuperar su ID
				comu = (String)intervalo.get("CAM_OFE_COD_AUT");
				anyo = (String)intervalo.get("CAM_OFE_ANO_REG");
				secu = (String)intervalo.get("CAM_OFE_NUM_SEC");
				if (StringUtils.isEmpty(comu) || StringUtils.isEmpty(anyo) || StringUtils.isEmpty(secu)) {
					throw new DatosException("ERROR GENERAL DATOS");
				}
				ofeSec = getIdentificador(iiu, comu, anyo, secu);
				intervalo.put("CAM_OFE_IDE_OFE", ofeSec);
			}
			entCurr = new EntidadCurriculum();
			// This removes all intervals of the resolved offer, then rereads them within the same
			// transaction.
			entCurr.borrarTodoIntervaloCVsPorPuestoPorOferta(con, intervalo, auditoria);
			resultado = entCurr.getIntervalosCVsPorPuestoPorOferta(con, intervalo);
		} catch(DatosException de) {
			logger.warn(" borrarTodoIntervaloCVsPorPuestoPorOferta ", de);
			throw de;
		} catch(Exception e) {
			logger.error(" borrarTodoIntervaloCVsPorPuestoPorOferta ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		} finally{
			utilOfe.closeConnection(con, iiu);
		}
		return resultado;
	}

}
