package net.zenremex.oferta.local;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;

import local.seguridad.InterfaceSesionUsuario;

import net.zenremex.candidato.FachadaCandidato;
import net.zenremex.candidato.FactoriaCandidato;
import net.zenremex.clases.DatosException;
import net.zenremex.configuracionBusqueda.FachadaConfiguracionBusqueda;
import net.zenremex.oferta.util.UtilidadesDatos;
import net.obj.InfoCandidato;

import org.apache.log4j.Logger;

/**
 * Updates the admission, direct-send, job-pool and blocking-period counters of an offer when it is
 * concluded, writing a history entry after each counter change.
 */
public class ContadoresConclusion{
	static Logger logger = Logger.getLogger(ContadoresConclusion.class.getName());
	
	/**
	 * Does nothing unless tipoOferta is A, M, P, Q or B; a null tipoOferta throws
	 * NullPointerException. Only RemoteException is wrapped into DatosException; other runtime
	 * errors propagate after the connection is closed.
	 */
	public void actualizarContadores(InterfaceSesionUsuario iiu, String ofeSec, String bolsaEmpleo, String tipoOferta) throws DatosException{
		
		OfertaModificacion modificacion=new OfertaModificacion();
		UtilidadesDatos util = UtilidadesDatos.getInstancia();
		HashMap auditoria=null;
		Connection con = null;
		net.zenremex.candidato.FachadaCandidato ejbFachadaCandidato=null;
		boolean correcto = true;
		OfertaAlta alta = new OfertaAlta();
		
		// Solo se actualizan los contadores para los tipos de oferta que admiten bloqueos.
		
		if(tipoOfertaValidaBloqueos(tipoOferta)){
		
			try{
				
			//Obtenemos la conexion.
			con = util.getConnectionTX(iiu);
			
			// 0. Rellenamos la auditoria.
			auditoria=util.rellenarAuditoria(iiu);
			
			// 1. Actualización contadores de admisiones
			modificacion.modificarContadoresAdmisiones(con,ofeSec,"44",auditoria);
			// 1a. Se inserta el cambio en el historial
			alta.insertHistorialTipoAcciones(con,ofeSec,"44", auditoria);

			// 2. Actualización contadores de envios directos
			// 2.1. Se recuperan los demandantes enviados sin resultado asociados a la oferta
			if(ejbFachadaCandidato==null){
				// The facade is obtained lazily; a factory failure surfaces as DatosException with
				// the original message.
				ejbFachadaCandidato=getFachadaCandidato();
			}

			// Null and empty lists are treated alike: the direct-send counters and their "43"
			// history entry are skipped entirely.
			ArrayList alCandidatos=ejbFachadaCandidato.obtenerCandDemEnviadosSinResultado(iiu,ofeSec);
			if(alCandidatos!=null && !alCandidatos.isEmpty()){
				
				if(logger.isDebugEnabled()){
					logger.debug("ContadoresConclusion:actualizarContadores ->");
					logger.debug("LOS DEMANDANTES ENVIADOS ASOCIADOS A LA OFERTA: "+alCandidatos);
				}

				//2.2.Modificamos la situación de los candidatos
				boolean modificaRemoto= ofertaActualizaSEPEe(tipoOferta);
				// Remote situation update is requested only for types A, P and M; Q and B update
				// locally only.
				ejbFachadaCandidato.actualizaSituacionCandidatos(iiu, alCandidatos, modificaRemoto, null);
	  	  
				//2.3. Recuperamos los ids separados por comas.
				String sCamIdsSeparados="";
	  		// Builds a comma list with no trailing comma, e.g. ids 7, 9, 12 give "7,9,12". A null
	  		// id is appended as the text "null".
	  		for(int i=0;i<alCandidatos.size();i++){
	  			InfoCandidato iCan=(InfoCandidato)alCandidatos.get(i);
	  			String sCamId=(String)iCan.get("CAM_SCC_CAN_ID");
	  			sCamIdsSeparados=sCamIdsSeparados+sCamId;
	  			if(i!=alCandidatos.size()-1){
	  				sCamIdsSeparados=sCamIdsSeparados+",";
	  			}
	  		}
	  		if(logger.isDebugEnabled()){
	  			logger.debug("ContadoresConclusion:actualizarContadores -> CAM_IDS SEPARADOS POR COMAS: "+sCamIdsSeparados);
	  		}

	  		//2.4. Se actualizan los contadores de envios
	  		modificacion.modificarContadoresEnvios(con,sCamIdsSeparados,"43",auditoria);
	  		// 2.4a. Se inserta el cambio en el historial
	  		alta.insertHistorialTipoAcciones(con,ofeSec,"43", auditoria);
			}
	
			// 3. Actualización contadores de envios a partir de bolsa de empleo
			modificacion.modificarContadoresBolsa(con,ofeSec,bolsaEmpleo,"44",auditoria);
			// 3a. Se inserta el cambio en el historial
			alta.insertHistorialTipoAcciones(con,ofeSec,"44", auditoria);
			
			// 4. Actualización períodos de bloqueo. Se lee el parámetro ACTSISTBLO que indica si los bloqueos están activos.
			net.zenremex.configuracionBusqueda.FachadaConfiguracionBusqueda fachadaConfBus = new net.zenremex.configuracionBusqueda.FachadaConfiguracionBusqueda();
			// A null parameter value throws NullPointerException here; any value other than "1"
			// skips the blocking-period update.
			String bloqueosActivos = fachadaConfBus.obtenerValorParmEmp("ACTSISTBLO");
			if(logger.isDebugEnabled()){logger.debug(" bloqueosActivos: "+bloqueosActivos);}
			if (bloqueosActivos.equals("1")){					
					modificacion.modificarPeriodosBloqueo(con, ofeSec, "44", auditoria);
					alta.insertHistorialTipoAcciones(con,ofeSec,"44", auditoria); 
			}
			
			}catch(RemoteException re){
				logger.error("actualizarContadores",re);
				throw new DatosException(re.getMessage());
			}finally{
				// Closing is attempted even when an earlier step failed; a close failure is only
				// recorded so it does not mask the original exception.
				try{
					util.closeConnection(con,iiu);
				}catch(Exception e){
					logger.fatal("actualizarContadores al finalizar conexion ",e);
					correcto=false;
				}
			}	
		}	
		// Lanzamos la excepción si no se pudo cerrar la conexión.
		if(!correcto){
			// Reached only when the body completed normally, since an earlier exception leaves the
			// method before this check.
			throw new DatosException("Error al cerrar la conexión en ContadoresConclusion.actualizarContadores.");
		}	
	}
	
	private boolean tipoOfertaValidaBloqueos(String tipo) {
		// Throws NullPointerException for a null type because equals is called on the argument.
		return  tipo.equals("A")|| tipo.equals("M")|| tipo.equals("P") || tipo.equals("Q") || tipo.equals("B");
	}
	
	/**
	 * Subset of the blocking types whose candidate situation is also updated remotely.
	 */
	private boolean ofertaActualizaSEPEe(String tipo){
		return (tipo.equals("A") || tipo.equals("P") || tipo.equals("M"));  
	}

	private FachadaCandidato getFachadaCandidato() throws	DatosException{
		try {
			return FactoriaCandidato.getFachadaCandidato();
		} 
		catch (Exception e) {
			throw new DatosException (e.getMessage());
		}
	}
}
