package net.zenremex.oferta;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;

import local.datos.Entidades;
import local.seguridad.InterfaceSesionUsuario;
import net.zenremex.clases.DatosException;
import net.zenremex.oferta.EJBOferta.EJBOferta;
import net.zenremex.oferta.EJBOferta.EJBOfertaHome;
import net.zenremex.oferta.local.OfertaAlta;
import net.zenremex.oferta.local.OfertaBaja;
import net.zenremex.oferta.local.OfertaConsultaMasiva;
import net.zenremex.oferta.local.OfertaModificacion;
import net.zenremex.oferta.local.TablaHijaOFE;
import net.zenremex.oferta.util.UtilidadesDatos;
import net.obj.InfoEntidad;
import net.obj.InfoOfe;

import org.apache.log4j.Logger;

/**
 * Session facade over the offer entity bean and the local data classes. Methods that work on one
 * offer share an error contract. A FinderException, meaning the offer was not found, becomes a new
 * InfoOfe whose only content is error "OFE0002". A DatosException is logged and rethrown
 * unchanged. Any other exception is logged and replaced by a DatosException("ERROR GENERAL
 * DATOS"), so the caller never sees the original cause. The catch order matters: DatosException
 * must stay ahead of the generic Exception catch, or it would be rewrapped and lose its message.
 */
public class EJBFachadaOfertaEJB implements SessionBean {
	
	static Logger logger = Logger.getLogger(EJBFachadaOfertaEJB.class.getName());
	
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
	
}
