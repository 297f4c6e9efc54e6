package net.zenremex.oferta;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import local.seguridad.InterfaceSesionUsuario;
import net.zenremex.clases.DatosException;
import net.zenremex.oferta.EJBOferta.EJBOferta;
import net.zenremex.oferta.EJBOferta.EJBOfertaHome;
import net.zenremex.oferta.local.OfertaAlta;
import net.zenremex.oferta.local.OfertaConsultaMasiva;
import net.zenremex.oferta.util.UtilidadesDatos;
import net.obj.InfoOfe;
import net.servidor.reglas.ofe.AuxiliaresTaulellOfe;
import net.util.DeepClone;

import org.apache.log4j.Logger;

public class EJBFachadaOfertaEJB implements SessionBean {

	static Logger logger = Logger.getLogger(EJBFachadaOfertaEJB.class.getName());
	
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
			ofertaEJB.concluirOferta(iiu, infoOfe, "2");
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
			ofertaEJB.concluirOferta(iiu, infoOfe, "5");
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
			ofertaEJB.concluirOferta(iiu, infoOfe, "3");
			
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
			ofertaEJB.concluirOferta(iiu, infoOfe, "6");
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
			ofertaEJB.concluirOferta(iiu, infoOfe, "4");
			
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
			ofertaEJB.concluirOferta(iiu, infoOfe, "1");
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
}
