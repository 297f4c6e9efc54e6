package net.zenremex.oferta;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import local.seguridad.InterfaceSesionUsuario;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.oferta.EJBOferta.EJBOferta;
import net.zenremex.oferta.EJBOferta.EJBOfertaHome;
import net.zenremex.oferta.local.OfertaAlta;
import net.zenremex.oferta.local.OfertaConsulta;
import net.zenremex.oferta.local.OfertaConsultaMasiva;
import net.zenremex.oferta.local.OfertaConsultaRemoto;
import net.zenremex.oferta.local.OfertaModificacion;
import net.zenremex.oferta.util.UtilidadesDatos;
import net.zenremex.oferta.util.UtilidadesDifusion;
import net.obj.InfoOfe;

import org.apache.log4j.Logger;

@SuppressWarnings("unchecked")
public class EJBFachadaOfertaEJB implements SessionBean  {


  static Logger logger = Logger.getLogger(EJBFachadaOfertaEJB.class.getName());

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
	  return UtilidadesDifusion.getInstance().consultarParametrosDifusion(iiu, null);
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
  
}
