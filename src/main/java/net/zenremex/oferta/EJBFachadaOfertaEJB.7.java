package net.zenremex.oferta;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import local.seguridad.InterfaceSesionUsuario;
import net.zenremex.clases.DatosException;
import net.zenremex.oferta.EJBOferta.EJBOferta;
import net.zenremex.oferta.local.OfertaConsulta;
import net.zenremex.oferta.local.OfertaConsultaMasiva;
import net.zenremex.oferta.local.OfertaModificacionMasiva;
import net.obj.InfoOfe;

import org.apache.log4j.Logger;

/**
 * Facade methods that forward offer operations to EJBOferta and to the mass query and mass
 * modification helpers, logging failures as they go.
 */
public class EJBFachadaOfertaEJB implements SessionBean {

  static Logger logger = Logger.getLogger(EJBFachadaOfertaEJB.class.getName());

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


}
