package net.zenremex.oferta;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.naming.NamingException;
import local.seguridad.InterfaceSesionUsuario;
import local.util.FactoriaConexiones;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.oferta.EJBOferta.EJBOferta;
import net.zenremex.oferta.EJBOferta.EJBOfertaHome;
import net.zenremex.oferta.local.OfertaAlta;
import net.zenremex.oferta.local.OfertaConsulta;
import net.zenremex.oferta.local.OfertaConsultaMasiva;
import net.zenremex.oferta.local.PlantillaOferta;
import net.zenremex.oferta.util.UtilidadesDatos;
import net.obj.InfoOfe;

import org.apache.log4j.Logger;

/**
 * Session facade for offers. Each public method creates a new helper (OfertaConsulta,
 * OfertaConsultaMasiva, PlantillaOferta or OfertaAlta) per call and delegates to it.
 * DatosException is logged at warn and rethrown as is. Any other exception is logged at error and
 * replaced by DatosException("ERROR GENERAL DATOS"), so callers see only DatosException, plus
 * RemoteException where declared.
 */
public class EJBFachadaOfertaEJB implements SessionBean {

	static Logger logger = Logger.getLogger(EJBFachadaOfertaEJB.class.getName());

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
}
