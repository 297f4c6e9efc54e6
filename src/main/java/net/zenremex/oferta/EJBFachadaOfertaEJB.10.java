package net.zenremex.oferta;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.ejb.SessionBean;
import local.seguridad.InterfaceSesionUsuario;
import net.zenremex.clases.DatosException;
import net.zenremex.oferta.local.EntidadCurriculum;
import net.zenremex.oferta.local.OfertaConsulta;
import net.zenremex.oferta.local.OfertaConsultaMasiva;
import net.zenremex.oferta.local.OfertaConsultaRemoto;
import net.zenremex.oferta.local.OfertaModificacionMasiva;
import net.zenremex.oferta.util.Transform;
import net.zenremex.oferta.util.UtilidadesDatos;
import net.obj.InfoEpl;
import net.obj.InfoOfe;
import net.util.StringUtils;

import org.apache.log4j.Logger;

/**
 * This is a session bean facade over the offer queries and updates. Each method obtains its own
 * connection, delegates the work, and closes the connection in finally. Apart from the cases
 * noted, errors are logged and rethrown as DatosException.
 */
public class EJBFachadaOfertaEJB implements SessionBean {

	static Logger logger= Logger.getLogger(EJBFachadaOfertaEJB.class.getName());
	
	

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
