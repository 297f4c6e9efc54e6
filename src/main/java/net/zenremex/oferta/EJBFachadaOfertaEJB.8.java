package net.zenremex.oferta;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import local.seguridad.InterfaceSesionUsuario;

import net.interfaces.InterfaceAmbitoGeografico;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.FechaException;
import net.zenremex.oferta.EJBOferta.EJBOferta;
import net.zenremex.oferta.EJBOferta.EJBOfertaHome;
import net.zenremex.oferta.local.OfertaConsultaMasiva;
import net.zenremex.oferta.local.OfertaConsultaRemoto;
import net.obj.InfoComunicaciones;
import net.obj.InfoOfe;
import net.obj.UtilesInfo;

import org.apache.log4j.Logger;

/**
 * Session facade over the offer entity bean and the bulk and remote query helpers. Query methods
 * turn unexpected failures into DatosException("ERROR GENERAL DATOS"). Inbound methods never
 * throw; they report errors inside the InfoComunicaciones they return.
 */
public class EJBFachadaOfertaEJB implements SessionBean 
{
	/* Definicion de Logger */
	static Logger logger = Logger.getLogger(EJBFachadaOfertaEJB.class.getName());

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

}
