package net.zenremex.oferta.EJBOferta;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.ejb.EntityBean;

import local.seguridad.InterfaceSesionUsuario;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.comunicaciones.InterfaceServicioComunicaciones;
import net.zenremex.comunicaciones.SicasWatchDog;
import net.zenremex.oferta.local.OfertaConsulta;
import net.zenremex.oferta.local.OfertaModificacion;
import net.zenremex.oferta.util.TransformComunicaciones;
import net.zenremex.oferta.util.UtilidadesDatos;
import net.obj.InfoComunicaciones;
import net.obj.InfoOfe;

import org.apache.log4j.Logger;

public class EJBOfertaEJB implements EntityBean {
	
	//** definicion de las variables de instancia **
	
	private HashMap datos = null;
	private HashMap auditoria = new HashMap();
	
	private ArrayList ocupacionesAlternativas = null;
	private ArrayList idiomas = null;
	private ArrayList formacionesRequeridas = null;
	private ArrayList vehiculos = null;
	private ArrayList conocimientosEspecificos = null;
	private ArrayList especialidadesFormativas = null;
	private ArrayList capacidades = null;
	private ArrayList discapacidades = null;
	private ArrayList permisosConducir = null;
	private ArrayList conocimientosInformaticos = null;
	private ArrayList formacionesRegladas = null;
	private ArrayList carnes = null;
	
	private HashMap indicadoresNivelSicas = new HashMap();
	private transient Set vindicadores = new HashSet();
	private boolean grupo1Cargado = false;
	private boolean grupo2Cargado = false;
	private boolean grupo4Cargado = false;
	private boolean grupo5Cargado = false;
	private InterfaceSesionUsuario isu = null;
	
	
	/**
	 * Variable de control de Log
	 */
	static Logger logger = Logger.getLogger(EJBOfertaEJB.class.getName());
	
	//** comienzo de los metodos de la logica de negocio **
	
	
	/**
	 * Rellena el hashMap auditoría, para ello delega el trabajo en la clase UtilidadesDatos
	 * @param iiu ->	Objeto con la información de sesión del usuario
	 * 
	 * @throws DatosException ->	Excepción con el motivo generado
	 */
	private void rellenarAuditoria(InterfaceSesionUsuario iiu) throws DatosException
	{
		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
		auditoria = utilDatos.rellenarAuditoria(iiu);
	}
	
	
	/**
	 * Rellena el hashMap auditoría, para ello delega el trabajo en la clase UtilidadesDatos
	 * @param iiu ->	Objeto con la información de sesión del usuario
	 * @param fecha -> Fecha de auditoria
	 */
	private void rellenarAuditoria(InterfaceSesionUsuario iiu, Fecha fecha)
	{
		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
		auditoria = utilDatos.rellenarAuditoria(iiu, fecha);
	}

	/**
	 * Actualiza la información remota (SISPE y/o SICAS) de la oferta.
	 * Con este objetivo se actualizan los indicadores de nivel
	 * Según el servicio (remoto) que se pida, los datos remotos han de actualizarse de una forma
	 * u otra.
	 * 
	 * Para actualizar los indicadores se delega en un metodo privado por claridad de código
	 * 
	 * Los errores que se produzcan se almacenan en el InfoOfe y se envian al cliente
	 * 
	 * @see UtilidadesDatos
	 * @see TransformComunicaciones
	 * 
	 * @param iiu	->	Objeto con los datos de sesión del usuario
	 * @param servicio	->	Código del servicio comunicaciones remoto
	 * @param con	->	Conexión con la base de datos
	 * @param ofeSec	->	Secuencia de la oferta
	 * @param infoOfe	->	Objeto donde se devuelven los errores y las ofertas duplicadas
	 * 
	 * @throws DatosException	->	Excepción con el motivo generado
	 */
	private void actualizacionRemoto(InterfaceSesionUsuario iiu, String servicio, Connection con, String ofeSec, InfoOfe infoOfe) throws DatosException
	{
		OfertaConsulta consulta = new OfertaConsulta();
		
		try
		{
			// The SISPE occurrences are ordered before the message is built, so the communication
			// carries them in their final order.
			ordenarOcurrenciasSISPE(con,ofeSec);		//se ordenan las ocurrencias de sispe
			
			//se crea la comunicacion que se va a mandar actualizada
			InfoComunicaciones infoCom = entity2comunicaciones();
			
			// The SISPE levels are read before the remote call; services 1, 2 and 5 send them with
			// the request.
			Map indicadoresSispe = consulta.getIndicadoresNivel(con, ofeSec);
			if(logger.isDebugEnabled()){
				logger.debug(" ActualizacionRemoto -> Los indicadores SISPE son: "+ indicadoresSispe);
			}
			//se conecta con el ServicioComunicaciones
			InterfaceServicioComunicaciones servCom = new InterfaceServicioComunicaciones();
			
			if(logger.isDebugEnabled()){
				logger.debug("estado de los servicios  :" +
						"\n\n     Esta activo IOFCSIMX " + SicasWatchDog.servicioDisponible("IOFCSIMX") +		"\n" +
						"\n     Esta activo IOFMODIX " + SicasWatchDog.servicioDisponible("IOFMODIX") +		"\n" +
						"\n     Esta activo IOFALTAX " + SicasWatchDog.servicioDisponible("IOFALTAX") +	"\n");
			}

			//se hace la comunicación según el número del servicio
			if(servicio.equals("1") && SicasWatchDog.servicioDisponible("IOFCSIMX")){
				infoCom = servCom.cambioSituacionManualOferta(iiu, infoCom, indicadoresSispe);
			} else if(servicio.equals("2") && SicasWatchDog.servicioDisponible("IOFMODIX")){
				infoCom = servCom.modificaOferta(iiu, infoCom, indicadoresSispe);
			} else if(servicio.equals("3") && SicasWatchDog.servicioDisponible("IOFALTAX")){
				infoCom = servCom.altaOferta(iiu, infoCom, "N");
			} else if(servicio.equals("4") && SicasWatchDog.servicioDisponible("IOFALTAX")){
				infoCom = servCom.altaOferta(iiu, infoCom, "S");
			} else if(servicio.equals("5") && SicasWatchDog.servicioDisponible("IOFDIFUX")){
				infoCom = servCom.difusioEstatalOferta(iiu, infoCom, indicadoresSispe);
			} else{
				infoCom.getErrores().add("SERVICIO_NO_RESPONDE");
			}
			
			//se extrae los errores de infoCom para enterarnos si ha ido bien
			List errores = infoCom.getErrores();
			if(logger.isDebugEnabled()){
				logger.debug(" ActualizacionRemoto -> Los errores son: " + errores);
			}	
			//comprobamos si existen errores en la comunicación
			if (errores==null || errores.isEmpty()){
				//si es el alta y no ha habido ofertas duplicadas se actualizan los indicadores de nivel
				if(servicio.equals("3")){
					
					String numDupli = (String)infoCom.get("CAM_OFE_NUM_OFE_DUP");
					
					
					if(logger.isDebugEnabled()){
						logger.debug(" ActualizacionRemoto -> Ha habido ofertas duplicadas: "+ numDupli);
					}
					// The duplicate count must be numeric; a non-numeric value throws
					// NumberFormatException, which is logged and rethrown as ERROR GENERAL REMOTO.
					if(numDupli!=null && Integer.parseInt(numDupli)>0){
						//Relleno el numero de ofertas duplicadas
						infoOfe.put("CAM_OFE_NUM_OFE_DUP", numDupli);
						//relleno el agrupador
						List alofedup = (List)infoCom.get("AGR_OFE_LIS_OFE_DUP");
						if (alofedup!=null && alofedup.size()>0){
							InfoOfe infoAux = null;
							List alOfertasDuplicadas= new ArrayList();
							// Each duplicate is a fresh clone of an empty InfoOfe, so the entries
							// hold no shared state. Each clone gets the session and then the
							// fields of one returned map.
							InfoOfe infoAuxTemp=new InfoOfe();
							for(int i=0; i<alofedup.size(); i++){
								infoAux = (InfoOfe)infoAuxTemp.clone();
								infoAux.setInterfaceTV(iiu);
								infoAux.putAll((Map)alofedup.get(i));
								alOfertasDuplicadas.add(infoAux);
							}
							infoOfe.put("AGR_OFE_LIS_OFE_DUP", alOfertasDuplicadas);
						}else{
							infoOfe.addError("ERROR_INFRAESTRUCTURA");
						}
					} else {//no hay ofertas duplicadas
						modificarIndicadoresNivelSispe(con, ofeSec, infoCom);
					}
				} else {
					modificarIndicadoresNivelSispe(con, ofeSec, infoCom);
				}
			} else{
				//y se mete los errores en el objeto infoOfe para pasarselos al cliente
				for(int i=0; i<errores.size(); i++){
					infoOfe.addError((String) errores.get(i));
				}
			}
		} catch(DatosException de){
			logger.warn(" actualizacionRemoto ",de);
			throw de;
		} catch(Exception e){
			logger.error(" actualizacionRemoto ",e);
			throw new DatosException("ERROR GENERAL REMOTO");
		}
	}
	
	
	/**
	 * Modifica el indicador de nivel de sispe según la información contenida en la InfoComunicaciones
	 * Delega el trabajo en la clase oferta modificación
	 * @see OfertaModificacion 
	 * 
	 * @param con ->	Conexión con la base de datos
	 * @param ofeSec	->	Secuencia de la oferta a sincronizar
	 * @param infoCom ->	Objeto con los indicadores de nivel contenidos en el infoCom
	 * 
	 * @throws DatosException	->	Excepción con el motivo generado
	 */
	private void modificarIndicadoresNivelSispe(Connection con, String ofeSec, InfoComunicaciones infoCom) throws DatosException{
		try{
			OfertaModificacion modificacion = new OfertaModificacion();
			modificacion.modificarIndicadoresSispe(con, ofeSec, infoCom, auditoria);
		} catch(Exception e){
			logger.error(" modificarIndicadoresNivelSispe ",e);
			throw new DatosException(e.getMessage());
		}
	}
	
	
	/**
	 * 	Incrementa el indicador de nivel de sicas de los grupos pendientes que lo tienen y
	 * deja en el set de indicadores solo los que son de sispe.
	 * Delega el trabajo en la clase oferta modificación
	 * @see OfertaModificacion
	 * 
	 * @param con	->	Conexion con la base de datos
	 * @param ofeSec	->	Secuencia de la oferta sincronizada
	 * @return	Set con los grupos cuyo indicador de sicas se ha modificado
	 * @throws DatosException	->	Excepción con el motivo
	 */
	private Set modificarIndicadoresNivelSicas(Connection con, String ofeSec) throws DatosException{
		OfertaModificacion modificacion = new OfertaModificacion();
		Set indiSispe = new HashSet();
		Set indiSicas = new HashSet();
		String indicador = "";
		
		try{
			if (logger.isDebugEnabled()){
				logger.debug("Indicadores a modificar (SICAS,SISPE): " + vindicadores.toString());
			}
			HashMap indMod = new HashMap();
			// Every pending group with a SICAS level is raised by one, e.g. "7" becomes "8", and
			// only those go to indMod. Groups without a SICAS entry are kept apart as SISPE-only.
			for(Iterator iter=vindicadores.iterator();iter.hasNext();){
				indicador = (String) iter.next();
				String indicadorAux = (String)indicadoresNivelSicas.get(indicador); 
				if(indicadorAux!=null){
					// The stored level must parse as a long; a non-numeric value throws
					// NumberFormatException and ends up as a DatosException, with nothing written
					// to the database.
					indicadoresNivelSicas.put(indicador,Long.toString(Long.parseLong(indicadorAux)+1l));
					indMod.put(indicador,indicadoresNivelSicas.get(indicador));
					indiSicas.add(indicador);
				} else {
					indiSispe.add(indicador);
				}
			}
			modificacion.modificarIndicadoresSicas(con, ofeSec, indMod, auditoria);
			// After the SICAS update, vindicadores keeps only the SISPE groups, so a later
			// entity2comunicaciones call sends just those groups.
			vindicadores.clear();
			vindicadores.addAll(indiSispe);
			if (logger.isDebugEnabled()){
				logger.debug("Indicadores a modificar (solo SISPE): " + vindicadores.toString());
			}
		}catch(DatosException de){
			logger.warn(" modificarIndicadoresNivelSicas ", de);
			throw de;
		} 
		catch(Exception e){
			logger.error(" modificarIndicadoresNivelSicas ",e);
			throw new DatosException(e.getMessage());
		}

		// The returned set holds only the groups whose SICAS level was raised, never the
		// SISPE-only ones.
		return indiSicas;
	}
	
	
	/**
	 * Compara el indicador de nivel de la entidad
	 * @param nuevo	->	Indicadores de nivel de sicas
	 * @return	Si son distintos, false, si son iguales, true
	 * @throws DatosException	->	Excepción con el motivo
	 */
	private boolean compararIndicadoresNivel(HashMap nuevo) throws DatosException{
		boolean res = true;
		
		try{
			if(logger.isDebugEnabled()){
				logger.debug("compararIndicadoresNivel entrada indicadores " + nuevo);
			}
			String indi = null;		
			
			//se recorren los indicadores pendientes
			for(Iterator iter=vindicadores.iterator();iter.hasNext();){
				indi = (String) iter.next();
				
				//comparamos cada uno de los indicadores para saber si se puede hacer el commit
				if(indicadoresNivelSicas.get(indi)!=null && !nuevo.get(indi).equals(indicadoresNivelSicas.get(indi))){//si entra en este if significara que han modificado la oferta
					res = false;
					if(logger.isDebugEnabled()){
						logger.debug("compararIndicadores -> El indicador de nivel es diferente"+indi);
					}
				}
			}
		} catch(Exception e){
			logger.error(" compararIndicadoresNivel ",e);
			throw new DatosException(e.getMessage());
		}
		
		return res;
	}
	
	
	
	/**
	 * Compara el indicador de nivel de la entidad con el de BD
	 * @param nuevo	->	Indicadores de nivel de sicas
	 * @return	Si son distintos, false, si son iguales, true
	 * @throws DatosException	->	Excepción con el motivo
	 */
	private boolean compararIndicadoresNivelBD(HashMap nuevo) throws DatosException{
		
		try{
			
			UtilidadesDatos util = UtilidadesDatos.getInstancia();
			// This compares the sums of the levels, not each group: {01=3, 02=5} and {01=4, 02=4}
			// both sum to 8 and count as equal.
			long indicadorBean = util.sumarIndicadores(indicadoresNivelSicas);
			long indicadorNuevo = util.sumarIndicadores(nuevo);
			
			if(logger.isDebugEnabled()){
				logger.debug("Indicador de entidad actual BEAN: "+indicadorBean);
				logger.debug("Indicador de entidad nuevo BD: "+indicadorNuevo);
			}

			if (indicadorBean==indicadorNuevo) {
				return true;
			}else {
				return false;
			}
		} catch(Exception e){
			logger.error(" compararIndicadoresNivelBD ",e);
			throw new DatosException(e.getMessage());
		}
		
	}
	
	
	/**
	 * 	Comprueba que los indicadores de nivel coinciden con los de la base de datos (antes de realizar el commit)
	 * @param indicadoresAntiguos	->	Indicadores de nivel recien obtenidos de la base de datos
	 * @throws DatosException	->	Excepción con el motivo de que no se pueda realizar el commit
	 */
	private void comprobarIndicadores(HashMap indicadoresAntiguos) throws DatosException{
		
		//si no estan todos los indicadores a nivel no se realiza el commit
		try{
			
			if ("S".equalsIgnoreCase((String)datos.get("CAM_OFE_IND_PBA")) &&
					isu.getModulo().equalsIgnoreCase("OFE")){
				if(logger.isDebugEnabled()){
					logger.debug("comprobarIndicadores -> Existe un proceso de busqueda activo en progreso");
				}
				throw new DatosException("EXISTE UNA BUSQUEDA ACTIVA");
			}else if(indicadoresAntiguos==null || indicadoresAntiguos.size()==0){
				if(logger.isDebugEnabled()){
					logger.debug("comprobarIndicadores -> NO hay indicadores de nivel");
				}
				throw new DatosException("NO EXISTEN INDICADORES");
			} else if (!compararIndicadoresNivel(indicadoresAntiguos)){
				if(logger.isDebugEnabled()){
					logger.debug("comprobarIndicadores -> Los Indicadores NO estan a nivel!!!");
				}
				throw new DatosException("INDICADORES_DIFERENTES");
			} else {
				if(logger.isDebugEnabled()){
					logger.debug("comprobarIndicadores -> Los Indicadores estan a nivel");
				}
			}
		} catch(DatosException e){
			if(logger.isDebugEnabled()){
				logger.debug(" comprobarIndicadores ",e);
			}
			throw e;
		} catch (Exception e) {
			logger.error(" comprobarIndicadores ",e);
			throw new DatosException(e.getMessage());
		}
		
	}
	
	
	/**
	 * 	Compara las entidades incluidas dentro del ambito para un usuario logado dado con la entidad dada,
	 * informacion obtenida de la sesion del usuario
	 * @param iiu	->	Objeto que contiene la información de sesión de usuario
	 * @param modulo	->	Módulo de la aplicación
	 * @param proceso	->	Proceso de la aplicación
	 * @return	true si la entidad pertenece al ambito; false si no
	 * @throws DatosException	->	Excepción con el motivo del error
	 */
	public boolean isAmbitoAccesible(InterfaceSesionUsuario iiu, String modulo, String proceso) throws DatosException
	{
		// The entity compared against the user's scope is the offer's managing entity,
		// CAM_OFE_ENT_GES_GES.
		return isAmbitoAccesible(iiu, modulo, proceso,	(String)datos.get("CAM_OFE_ENT_GES_GES"));
	}
	private boolean isAmbitoAccesible(InterfaceSesionUsuario iiu, String modulo, String proceso, String entidad) throws DatosException
	{
		boolean resultado = false;
		
		try{
			// With no module or no process, access is granted without checking scope. A null
			// entity list always denies access.
			if(modulo!=null && proceso!=null)
			{
				List alEntidades = iiu.getEntidadesSegunAmbito(modulo,proceso);
				if(logger.isDebugEnabled())
				{
					logger.debug(" isAmbitoAccesible -> Las entidades del ambito de tratamiento es: "+alEntidades);
					logger.debug(" isAmbitoAccesible -> La entidad es: "+entidad);
				}
				if(alEntidades!=null && alEntidades.contains(entidad))
					resultado = true;
				else
					resultado = false;
			}
			else 
				resultado = true;
			
		} catch(Exception e){
			logger.error(" isAmbitoAccesible ",e);
			throw new DatosException(e.getMessage());
		}
		
		return resultado;
	}
	
	
	/**
	 * Cierra una conexion pasada como parametro y captura todas las excepciones de java.
	 * 
	 * @see UtilidadesDatos
	 * 
	 * @param con ->		Conexión con la base de datos y que se va a cerrar
	 * @param iiu	->	Objeto con los datos de sesión del usuario
	 * 
	 * @throws DatosException ->	Excepción con el motivo generado
	 */
	private void closeConnection(Connection con, InterfaceSesionUsuario iiu) throws DatosException{
		try{
			UtilidadesDatos util = UtilidadesDatos.getInstancia();
			// Any failure while closing is reported only as SQL_EXCEPTION; the cause is logged at
			// fatal level.
			util.closeConnection(con, iiu);
		} catch (Exception e) {
			logger.fatal("closeConnection, error al finalizar la conexion ", e);
			throw new DatosException("SQL_EXCEPTION");
		}
	}

	
	/**
	 * Pasa los datos de la entidad en el formato del entity Bean al formato
	 * intermedio de las comunicaciones (InfoComunicaciones). Este metodo utiliza el
	 * cargaDatos para el caso en el que no estan cargados todos los grupos.
	 * 
	 * @see TransformComunicaciones
	 * 
	 * @return InfoComunicaciones ->	Objeto con los datos de la oferta en formato de comunicaciones
	 * 
	 * @throws DatosException ->	Excepción con el motivo
	 */
	private InfoComunicaciones entity2comunicaciones() throws DatosException
	{
		InfoComunicaciones infoCom = new InfoComunicaciones();
		
		try{
			TransformComunicaciones transformCom = new TransformComunicaciones();
			//siempre insertamos el grupo 0
			transformCom.insertarCamposComunicaciones(infoCom, datos, "00");

			//insertamos el grupo 1 si va incluido
			if(vindicadores.contains("01")){
				// Group 01 works on a shallow copy of datos, so whatever tratarPuestos changes at
				// the top level stays out of the bean's own map.
				HashMap datosAux = (HashMap)datos.clone();
				transformCom.insertarCamposComunicaciones(infoCom, tratarPuestos(datosAux), "01");			
			}

			//insertamos el grupo 2 si va incluido
			if(vindicadores.contains("02")){
				transformCom.insertarCamposComunicaciones(infoCom, datos, "02");			
			}
			//insertamos el grupo 3 si va incluido
			if(vindicadores.contains("03")){
				// Group 03 needs data from groups 4 and 5, and group 04 needs groups 2 and 4;
				// these are loaded on demand here, since a missing list would just be skipped.
				if(!grupo4Cargado){
					cargaDatosGrupo4();
				}

				if(!grupo5Cargado){
					cargaDatosGrupo5();
				}

				transformCom.insertarCamposComunicaciones(infoCom, datos, "03");			
				
				//los idiomas
				if(idiomas!=null) transformCom.insertarIdiomasComunicaciones(infoCom, idiomas);

				//los permisos a conducir
				if(permisosConducir!=null) transformCom.insertarPermisosConducirComunicaciones(infoCom, permisosConducir);
				
				//los carnes
				if(carnes!=null) transformCom.insertarCarnesComunicaciones(infoCom, carnes);
				
				//los conocimientos informáticos
				if(conocimientosInformaticos!=null) transformCom.insertarConocimientosInformaticosComunicaciones(infoCom, conocimientosInformaticos);

				//los conocimientos especificos
				if(conocimientosEspecificos!=null) transformCom.insertarConocimientosEspecificosComunicaciones(infoCom, conocimientosEspecificos);
				
				//Las ocupaciones alternativas
				if(ocupacionesAlternativas!=null) transformCom.insertarOcupacionesAlternativasComunicaciones(infoCom, ocupacionesAlternativas);
			}
			
			//insertamos el grupo 4 si va incluido
			if(vindicadores.contains("04")){
				if(!grupo2Cargado) cargaDatosGrupo2();
				if(!grupo4Cargado) cargaDatosGrupo4();
				
				transformCom.insertarCamposComunicaciones(infoCom, datos, "04");			
				
				//los vehiculos
				if(vehiculos!=null) transformCom.insertarVehiculosComunicaciones(infoCom, vehiculos);
				
				//las especialidades formativas
				if(especialidadesFormativas!=null) transformCom.insertarEspecialidadesFormativasComunicaciones(infoCom, especialidadesFormativas);

				//las formaciones
				if(formacionesRegladas!=null || formacionesRequeridas!=null) transformCom.insertarFormacionesComunicaciones(infoCom, formacionesRegladas, formacionesRequeridas);
			}

			//insertamos el grupo 5 si va incluido
			if(vindicadores.contains("05")){
				// These two keys are written into the bean's own datos. The employer key joins
				// three fields as strings, so a null part shows up as the text "null".
				datos.put("EMPRESARIO_COMUNICACIONES", datos.get("CAM_EPR_IDE"));
				datos.put("EMPLEADOR_COMUNICACIONES", (String)datos.get("CAM_EPL_REG_COT")+(String)datos.get("CAM_EPL_PRO_COT")+(String)datos.get("CAM_EPL_NUM_SEC"));
				transformCom.insertarCamposComunicaciones(infoCom, datos, "05");			
			}
			
			//insertamos el grupo 6, 7 u 8 si van incluidos
			if(vindicadores.contains("06")){
				transformCom.insertarCamposComunicaciones(infoCom, datos, "06");			
			}
			if(vindicadores.contains("07")){
				transformCom.insertarCamposComunicaciones(infoCom, datos, "07");			
			}
			if(vindicadores.contains("08")){
				transformCom.insertarCamposComunicaciones(infoCom, datos, "08");			
			}
			
			//insertamos el grupo 9 si va incluido
			if(vindicadores.contains("09")){
				// Group 09 needs group 1 loaded for its capacity and disability lists.
				if(!grupo1Cargado) cargaDatosGrupo1();
				transformCom.insertarCamposComunicaciones(infoCom, datos, "09");
				
				//las capacidades
				if(capacidades!=null) transformCom.insertarCapacidadesComunicaciones(infoCom, capacidades);
				
				//las discapacidades
				if(discapacidades!=null) transformCom.insertarDiscapacidadesComunicaciones(infoCom, discapacidades);
			}

			//antes de terminar vacio el set de los indicadores cargados
			vindicadores.clear();
		} catch(DatosException de){
			logger.warn(" entity2comunicaciones ",de);
			throw de;
		} catch(Exception e){
			logger.error(" entity2comunicaciones ",e);
			throw new DatosException(e.getMessage());
		}

		
		return infoCom;
	}


	/**
	 * Dado un objeto con los datos de la entidad en el formato intermedio de las comunicaciones
	 * (InfoComunicaciones), los manda al formato EntityBean (grupos 0, 1 y 2)
	 * 
	 * @see TransformComunicaciones
	 * 
	 * @return InfoOfe ->	Objeto con los datos de la oferta en formato del Entity Bean
	 * 
	 * @throws DatosException ->	Excepción con el motivo
	 */
	
	private InfoOfe comunicaciones2entity(InfoComunicaciones infoCom) throws DatosException
	{
		InfoOfe infoOfe = new InfoOfe(); 

		try{
			TransformComunicaciones transformCom = new TransformComunicaciones();
			// Group 00 is always extracted. Groups 01 and 02 are extracted only when the message
			// carries their level indicator, and groups 03 to 09 are ignored even if present.
			Set indiInfoCom = transformCom.getIndicadoresInfoComunicaciones(infoCom);
			
			//insertamos el grupo 0 siempre
			transformCom.extraerCamposComunicaciones(infoCom, infoOfe, "00", vindicadores);
				
			if(indiInfoCom.contains("IND_NIV_01")){
				//insertamos el grupo 1 si va incluido
				transformCom.extraerCamposComunicaciones(infoCom, infoOfe, "01", vindicadores);
			}
			if(indiInfoCom.contains("IND_NIV_02")){
				//insertamos el grupo 2 si va incluido
				transformCom.extraerCamposComunicaciones(infoCom, infoOfe, "02", vindicadores);
			}
			
		} catch(Exception e){
			logger.error(" comunicaciones2entity ",e);
			throw new DatosException(e.getMessage());
		}
		
		return infoOfe;
	}
	
	
	/**
	 * Dado un objeto con los datos de la entidad en el formato intermedio de las comunicaciones
	 * (InfoComunicaciones), los manda al formato EntityBean (todos los grupos incluidos)
	 * 
	 * @see TransformComunicaciones
	 * 
	 * @return InfoOfe ->	Objeto con los datos de la oferta en formato del Entity Bean
	 * 
	 * @throws DatosException ->	Excepción con el motivo
	 */
	
	private InfoOfe todo_comunicaciones2entity(InfoComunicaciones infoCom) throws DatosException
	{
		InfoOfe infoOfe = new InfoOfe(); 

		try{
			TransformComunicaciones transformCom = new TransformComunicaciones();
			// Same as comunicaciones2entity, but every group from 01 to 09 whose level indicator
			// comes in the message is extracted.
			Set indiInfoCom = transformCom.getIndicadoresInfoComunicaciones(infoCom);
			
			//insertamos el grupo 0 siempre
			transformCom.extraerCamposComunicaciones(infoCom, infoOfe, "00", vindicadores);
				
			if(indiInfoCom.contains("IND_NIV_01")){
				//insertamos el grupo 1 si va incluido
				transformCom.extraerCamposComunicaciones(infoCom, infoOfe, "01", vindicadores);
			}
			if(indiInfoCom.contains("IND_NIV_02")){
				//insertamos el grupo 2 si va incluido
				transformCom.extraerCamposComunicaciones(infoCom, infoOfe, "02", vindicadores);
			}
			if(indiInfoCom.contains("IND_NIV_03")){
				//insertamos el grupo 3 si va incluido
				transformCom.extraerCamposComunicaciones(infoCom, infoOfe, "03", vindicadores);
			}
			if(indiInfoCom.contains("IND_NIV_04")){
				//insertamos el grupo 4 si va incluido
				transformCom.extraerCamposComunicaciones(infoCom, infoOfe, "04", vindicadores);
			}
			if(indiInfoCom.contains("IND_NIV_05")){
				//insertamos el grupo 5 si va incluido
				transformCom.extraerCamposComunicaciones(infoCom, infoOfe, "05", vindicadores);
			}
			if(indiInfoCom.contains("IND_NIV_06")){
				//insertamos el grupo 6 si va incluido
				transformCom.extraerCamposComunicaciones(infoCom, infoOfe, "06", vindicadores);
			}
			if(indiInfoCom.contains("IND_NIV_07")){
				//insertamos el grupo 7 si va incluido
				transformCom.extraerCamposComunicaciones(infoCom, infoOfe, "07", vindicadores);
			}
			if(indiInfoCom.contains("IND_NIV_08")){
				//insertamos el grupo 8 si va incluido
				transformCom.extraerCamposComunicaciones(infoCom, infoOfe, "08", vindicadores);
			}
			if(indiInfoCom.contains("IND_NIV_09")){
				//insertamos el grupo 9 si va incluido
				transformCom.extraerCamposComunicaciones(infoCom, infoOfe, "09", vindicadores);
			}
			
		} catch(Exception e){
			// The log tag says comunicaciones2entity, so errors from this method appear in the log
			// under that name.
			logger.error(" comunicaciones2entity ",e);
			throw new DatosException(e.getMessage());
		}
		
		return infoOfe;
	}
	
	
	
}
