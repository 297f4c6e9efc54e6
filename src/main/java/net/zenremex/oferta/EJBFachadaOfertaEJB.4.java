package net.zenremex.oferta;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import local.seguridad.InterfaceSesionUsuario;
import net.zenremex.clases.DatosException;
import net.zenremex.oferta.EJBOferta.EJBOferta;
import net.zenremex.oferta.EJBOferta.EJBOfertaHome;
import net.zenremex.oferta.local.EntidadCurriculum;
import net.zenremex.oferta.local.OfertaConsulta;
import net.zenremex.oferta.util.UtilidadesDatos;
import net.obj.InfoOfe;

import org.apache.log4j.Logger;

public class EJBFachadaOfertaEJB implements SessionBean {

	static Logger logger = Logger.getLogger(EJBFachadaOfertaEJB.class.getName());
	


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

}
