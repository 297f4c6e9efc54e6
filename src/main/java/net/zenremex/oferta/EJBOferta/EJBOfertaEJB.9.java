package net.zenremex.oferta.EJBOferta;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

import local.seguridad.InterfaceSesionUsuario;
import net.zenremex.clases.DatosException;
import net.zenremex.oferta.local.OfertaAlta;
import net.zenremex.oferta.local.OfertaConsulta;
import net.zenremex.oferta.local.OfertaModificacion;
import net.zenremex.oferta.local.TablaHijaOFE;
import net.zenremex.oferta.util.Transform;
import net.zenremex.oferta.util.UtilidadesDatos;
import net.obj.InfoComunicaciones;
import net.obj.InfoOfe;
import net.obj.UtilesInfo;

import org.apache.log4j.Logger;

/**
 * This is an entity bean for one offer. datos holds the main row, the lists hold the child tables,
 * and the groupNCargado flags record which lists have been lazily loaded.
 */
public class EJBOfertaEJB 
	implements EntityBean {
	// attributes
	private EntityContext context;	
    /**
     * Si vale false los indicadores de nivel no se controlan ni se actualizan
	 */
	private boolean indicadores = true;
    // datos principales
        private HashMap datos = null;
    
    // variable para relleno de auditoria, creada unicamente para el insert o modificado
    private HashMap auditoria = new HashMap ();

    // tablas hijas
    private ArrayList municipios = null;

    private ArrayList itinerancias = null;
        
    private ArrayList ocupacionesAlternativas = null;

    private ArrayList idiomas = null;
    
    private ArrayList formacionesRequeridas = null;
    

    // direcciones de seleccion
    private ArrayList direccionesSeleccion = null;

    // servicio ofrecido al colectivo
    private ArrayList serviciosOfrecidos = null;
    
    //servicios inscritos
    private ArrayList serviciosRequeridos = null;

    private ArrayList vehiculos = null;
    private ArrayList conocimientosEspecificos = null;
    private ArrayList especialidadesFormativas = null;

    private ArrayList capacidades = null;
    private ArrayList discapacidades = null;
    private ArrayList permisosConducir = null;
    private ArrayList conocimientosInformaticos = null;
    private ArrayList formacionesRegladas = null;

        private ArrayList carnes = null;
	private ArrayList serviciosIniciados = null;
	private ArrayList serveisOferts_2 = null;
	private ArrayList certificatsProfessionalitat = null;
       	private ArrayList unitatsCompetencia = null;
        private ArrayList precolectiusQ = null;
        private ArrayList colProtegido = null;

    // criterios de ordenacion
    private HashMap criteriosOrdenacion = null;
    /**
     * criterios de seleccion
     */
    private ArrayList criteriosSeleccion = null;
    
    // difusiones_autonomicas
    private ArrayList difusionesAutonomicas = new ArrayList ();
    // gestiones_compartidas
    private ArrayList gestionesCompartidas = new ArrayList ();
    /*
     * taulell de faltes
     */
    private HashMap taulell=new HashMap();    

    /**
     * These SICAS level indicators are replaced on every readData, and both methods that return
     * InfoOfe copy them into their results when indicadores is true.
     */
    private HashMap indicadoresNivelSicas = new HashMap();
    // indicadores de nivel a tratar
    private transient Set vindicadores = new HashSet();
    
    // variables para controlar la carga de los grupos de datos
    private boolean grupo1Cargado  = false;
    private boolean grupo2Cargado  = false;
    private boolean grupo3Cargado  = false;
    private boolean grupo4Cargado  = false;
    private boolean grupo5Cargado  = false;
    private boolean grupo6Cargado  = false;
    private boolean grupo7Cargado  = false;
    private boolean grupo8Cargado  = false;
    private boolean grupo9Cargado  = false;
    private boolean grupo10Cargado = false;


    /**
     * El identificador de la oferta a consultar
     */
    private long ofe_sec;
    /**
     * La sesion de usuario
     */
    private InterfaceSesionUsuario isu = null;
    

    static Logger logger = Logger.getLogger (EJBOfertaEJB.class.getName());
    /**
     * <p>metodo para la comunicacion de resultados del candidato al ofertante</p>
     * <p>Comprueba que el estado de la oferta sea 2, 3 o 4 y que la entidad
     * gestora sea accesible para el usuario</p>
     */
    public InfoOfe getComunicacionResultadosOferente (InterfaceSesionUsuario iiu, java.lang.String modulo, java.lang.String proceso) throws DatosException {
        InfoOfe infoOfe = new InfoOfe ();
        Transform transform = new Transform (modulo, proceso);
        Connection con = null;
        String estado = (String) datos.get ("CAM_OFE_EST_OFE");
        boolean ambitoAccesible;
        try {
            con = getConnection (iiu);
            // estado is read from datos before any connection is opened. A null CAM_OFE_EST_OFE
            // throws a NullPointerException, which is not a DatosException, so it escapes this
            // catch, although the finally block still runs.
            if ( !(estado.equals ("4") || estado.equals ("2") || estado.equals ("3")) ) {
                infoOfe.addError ("OFE0002");
            } else {
                //PENDIENTE gestion compartida
                String entidad = (String) datos.get ("CAM_OFE_ENT_GES_GES");
                // Access is checked against the managing entity only, and the shared management
                // comment marks it as pending.
                ambitoAccesible = isAmbitoAccesible (iiu,modulo,proceso,entidad);
                if (ambitoAccesible) {
                    infoOfe = transform.getDatosComunicacionResultadosOferente (iiu,datos,infoOfe);
                    infoOfe = transform.getDireccionesSeleccion (iiu,direccionesSeleccion,infoOfe);
                    infoOfe = transform.getDatosEnvioEmpresa (iiu,datos,infoOfe);
                    infoOfe = transform.getDatosEmpresario (iiu,datos,infoOfe);
                    infoOfe = transform.getDatosEmpleador (iiu,datos,infoOfe);
                    // The result of getIndicadoresNivel is discarded here, so it must fill infoOfe
                    // in place for the indicators to reach the caller.
                    if (indicadores) transform.getIndicadoresNivel (indicadoresNivelSicas,infoOfe);
                } else infoOfe.addError ("NO HAY PRIVILEGIOS");
            }
        } catch (DatosException de) {
            logger.warn (" getComunicacionResultadosOferente ",de);
            throw de;
        } finally {
            try {
                closeConnection (con,iiu); 
            } catch (Exception  e) {
                logger.fatal ("getComunicacionResultadosOferente Error al  cerrar la conexion");
            }
        }
        return infoOfe;
    }
    
    /**
     * <p>Incrementa el contador de envios del formulario de seleccion y lo graba</p>
     * @param iiu
     * @param infoOfe
     * @throws DatosException
	 * @return
     */
    public InfoOfe actualizaContadoresFormularioSeleccion (InterfaceSesionUsuario iiu, InfoOfe infoOfe) throws DatosException {
        OfertaModificacion modificacion = new OfertaModificacion ();
        Transform transform = new Transform ();
        UtilidadesDatos util = UtilidadesDatos.getInstancia ();
        Connection con = null;
        String ofeSec = "";
        try {
            con = getConnectionTX (iiu);
            ofeSec = context.getPrimaryKey ().toString ();
            String contador = (String) datos.get ("CAM_OFE_CON_ENV_FOR_SEL");
            // A counter never stored is treated as 0, so the first submission stores "1". A
            // non-numeric stored value throws a NumberFormatException, which is not wrapped.
            if (contador == null) contador = "0";
            contador =  Long.toString (Long.parseLong (contador) + 1);
            // vindicadores is passed so that asignarCampo can record which level indicators this
            // change touches. modificarIndicadoresNivelSicas later works from that record.
            util.asignarCampo (datos,"CAM_OFE_CON_ENV_FOR_SEL",contador,vindicadores);
            if (indicadores) {
                HashMap mapIndicadores = transform.setIndicadoresNivel (infoOfe);
                // The received indicators are checked before anything is written, so a mismatch
                // stops the update before the counter reaches the database.
                comprobarIndicadores (mapIndicadores);
            } // Si son controlados
            rellenarAuditoria (iiu);
            // rellenarAuditoria must run first because the update reads auditoria. Without that
            // step the audit data from a previous call would be reused.
            modificacion.modificarContadoresFormularioSeleccion (con,ofeSec,contador,auditoria);
            if (indicadores) modificarIndicadoresNivelSicas (con, ofeSec);
            // The incremented counter goes back into infoOfe so the caller sees the same value
            // that was stored.
            infoOfe.put ("CAM_OFE_CON_ENV_FOR_SEL",contador);
            if (indicadores) {
                transform.getIndicadoresNivel (indicadoresNivelSicas, infoOfe);
            }
        } catch (DatosException de) {
        	logger.warn (" actualizaContadoresFormularioSeleccion ",de);
            throw de;
        } finally {
            try {
                closeConnection (con,iiu); 
            } catch (Exception  e) {
                logger.fatal ("actualizaContadoresFormularioSeleccion Error al  cerrar la conexion");
            }
        }
        return infoOfe;
    }

    
    /**
     * <p>metodo para la obtencion de los datos para una actualizacion de oferta sispe->sicas</p>
     * <p>se obtienen todos los indicadores y los indicadores de nivel (00 a 09)</p>
     * @throws DatosException
	 * @return
     */
    public InfoComunicaciones obtenerDatosSispe (InterfaceSesionUsuario iiu) throws DatosException {
        try {
            // All blocks 00 to 09 are marked, so the communication carries every indicator. The
            // set is never cleared here, so the marks remain for later writes on this instance.
            vindicadores.add ("00");
            vindicadores.add ("01");
            vindicadores.add ("02");
            vindicadores.add ("03");
            vindicadores.add ("04");
            vindicadores.add ("05");
            vindicadores.add ("06");
            vindicadores.add ("07");
            vindicadores.add ("08");
            vindicadores.add ("09");
            InfoComunicaciones infoCom = entity2comunicaciones ();
            infoCom.put ("INDICADORES_NIVEL",getIndicadoresNivelSispe (iiu));
            return infoCom;
            
        } catch (DatosException de) {
            logger.warn (" obtenerDatosSispe ",de);
            throw de;
        }
    }
   
    
    /**
     * <p>metodo para la actualizacion inbound de una oferta</p>
     * <p>comprobara los indicadores y adicionalmente actualizara los indicadores sicas y sispe</p>
     * @param isu La interfaz de sesion de usuario
     * @param infoCom la  comunicacion recibida.
     * @param comprobarIndicadores si los indicadores han de cotejarse o no
     * @throws DatosException
     */
    public void modificaOfertaInBound (InterfaceSesionUsuario isu,InfoComunicaciones infoCom, boolean comprobarIndicadores) throws DatosException {
    	if (logger.isDebugEnabled()) logger.debug ("Estamos en el entity de Oferta y vamos a realizar la modificacion inbound");
    	UtilesInfo.mostrar (infoCom);
        Connection con = null;
        String ofeSec = "";
        OfertaModificacion modificacion = new OfertaModificacion();
        try {
        	ofeSec = context.getPrimaryKey().toString();
            // The incoming communication is converted before the transactional connection is
            // opened. A conversion error therefore never acquires a connection.
            InfoOfe infoAux = comunicaciones2entity (infoCom);
            con = getConnectionTX (isu);
	        // The check runs before datos is merged, so a rejected update leaves this bean's state
	        // untouched.
	        if (comprobarIndicadores) {
	            Map indRemoto = infoAux.getIndicadoresNivel ();
	            Map indLocal = getIndicadoresNivelSispe (isu);
	            if (!comprobacionNivelesInBound (indRemoto,indLocal)) {
	            	throw new DatosException ("INDICADORES_DIFERENTES");
	            }
	        }
	        if (logger.isDebugEnabled()) logger.debug ("Los bloques de oferta estan a nivel");
            // Incoming values overwrite the existing keys. Keys absent from the communication keep
            // their current values.
            datos.putAll (infoAux);
            rellenarAuditoria (isu);
            modificacion.modificarDatos (con, datos, auditoria);
            modificacion.modificarDatosPestanaDifusionEstatal(con, datos, auditoria);
            modificacion.modificarDatosPestanaDifusionEURES(con, datos, auditoria);
            OfertaAlta alta = new OfertaAlta ();
            // The history entry with action type "50" marks the modification. The leveling path in
            // nivelaOfertaInBound does not record it.
            alta.insertHistorialTipoAcciones (con,ofeSec,"50",auditoria);
            // los indicadores sispe y sicas se actualizan
        	modificarIndicadoresNivelSispe (con,ofeSec, infoCom);
        	modificarIndicadoresNivelSicas (con,ofeSec);
        } catch (DatosException de) {
            logger.warn (" modificaOfertaInBound ",de);
            throw de;
        } finally {
            try {
                closeConnection (con,isu);
            } catch (Exception e) {
                logger.fatal ("modificaOfertaInBound Error al  cerrar la conexion");
            }
        }
    }

    /**
     * <p>metodo para la nivelacion inbound de una oferta</p>
     * <p>comprobara los indicadores y adicionalmente actualizara los indicadores sicas y sispe</p>
     * @param isu La interfaz de sesion de usuario
     * @param infoCom la  comunicacion recibida.
     * @param comprobarIndicadores si los indicadores han de cotejarse o no
     * @throws DatosException
     */
    public void nivelaOfertaInBound (InterfaceSesionUsuario isu,InfoComunicaciones infoCom, boolean comprobarIndicadores) throws DatosException {
    	if (logger.isDebugEnabled()) logger.debug ("Estamos en el entity de Oferta y vamos a realizar la nivelacion inbound");
    	UtilesInfo.mostrar (infoCom);
        Connection con = null;
        String ofeSec = "";
        OfertaModificacion modificacion = new OfertaModificacion();
        try {
        	ofeSec = context.getPrimaryKey().toString();
            InfoOfe infoAux = todo_comunicaciones2entity (infoCom);
            con = getConnectionTX (isu);
	        if (comprobarIndicadores) {
	            Map indRemoto = infoAux.getIndicadoresNivel ();
	            Map indLocal = getIndicadoresNivelSispe (isu);
	            if (!comprobacionNivelesInBound (indRemoto,indLocal)) {
	            	throw new DatosException ("INDICADORES_DIFERENTES");
	            }
	        }
	        if (logger.isDebugEnabled()) logger.debug ("Los bloques de oferta estan a nivel");
            datos.putAll (infoAux);
            rellenarAuditoria (isu);
            modificacion.modificarDatos (con, datos, auditoria);
            modificacion.modificarDatosPestanaDifusionEstatal(con, datos, auditoria);
            modificacion.modificarDatosPestanaDifusionEURES(con, datos, auditoria);
            // los indicadores sispe y sicas se actualizan
        	modificarIndicadoresNivelSispe (con,ofeSec, infoCom);
        	modificarIndicadoresNivelSicas (con,ofeSec);
        } catch (DatosException de) {
            logger.warn (" modificaOfertaInBound ",de);
            throw de;
        } finally {
            try {
                closeConnection (con,isu);
            } catch (Exception e) {
                logger.fatal ("modificaOfertaInBound Error al  cerrar la conexion");
            }
        }
    }

    
    /**
     * <p> Compara los indicadores de nivel enviados por la entidad SISPE con los indicadores de la entidad SISPE</p>
     * <p>La suma remota (IND_NIV_00) debe coincidir con la suma local y cada
     * indicador remoto debe ser mayor que el local</p>
     */
    private boolean comprobacionNivelesInBound (Map remoto,Map local) throws DatosException {
    	try {
	    	UtilidadesDatos util = UtilidadesDatos.getInstancia ();
	        if (logger.isDebugEnabled()) logger.debug ("Los indicadores local  son: "+local);
	        if (logger.isDebugEnabled()) logger.debug ("Los indicadores remoto son: "+remoto);
	        // IND_NIV_00 is parsed as an int and then widened to long. A missing key or a
	        // non-numeric value throws here, and the catch below turns that into a DatosException
	        // instead of a false result.
	        long indi0 = Integer.parseInt ((String) remoto.get ("IND_NIV_00"));
	        long sumaLocal = util.sumarIndicadores (local);
	        if (logger.isDebugEnabled()) logger.debug ("La suma de indicadores de nivel en remoto es: "+indi0);
	        if (logger.isDebugEnabled()) logger.debug ("La suma de indicadores de nivel en  local es: "+sumaLocal);
	        // The remote IND_NIV_00 must equal the sum of the local indicators, as computed by
	        // sumarIndicadores. For example, local 03=2 and 05=1 need a remote IND_NIV_00 of 3
	        // before any block is compared.
	        if (indi0 == sumaLocal) {
	            if (logger.isDebugEnabled()) logger.debug ("La suma es correcta");
	            // This removes IND_NIV_00 from the caller's own map, so after the call the map
	            // returned by getIndicadoresNivel no longer holds the sum. It is removed because
	            // the sum is not a block indicator and must not be compared one to one.
	            remoto.remove ("IND_NIV_00"); // para comprobar los demas bloques
	            String indi = null;
	            int indRemoto = 0;
	            int indLocal = 0;
	            Set keys = remoto.keySet ();
	            Iterator iter = keys.iterator ();
	            while (iter.hasNext ()) {
	                indi = (String) iter.next ();
	                // Any remote indicator with no local counterpart rejects the whole check.
	                // Local indicators that are absent remotely are never visited, so they cannot
	                // cause a rejection.
	                if ( (local.get (indi) != null) && (remoto.get (indi) != null) ) {
	                    indRemoto = Integer.parseInt ((String) remoto.get (indi));
	                    indLocal = Integer.parseInt ((String) local.get (indi));
	                    // Each remote block must be strictly ahead of the local one. With remote 5
	                    // and local 5 the check fails, and with remote 6 and local 5 it passes.
	                    if (indRemoto <= indLocal) {
	                        return false;
	                    }
	                } else return false;
	            } // while
	        } else return false;
	    } catch (Exception e) {
	    	logger.error ( " comprobacionNivelesInBound ", e);
	    	throw new DatosException (e.getMessage ()); 
	    }
        // This is also reached when the remote map holds only IND_NIV_00 and the sum matches, so
        // the check passes with no block compared.
        return true;
    }    
    
	/**
	 * 
	 * <p>Description: Comprueba que la oferta actual admite la actualizacion
	 * de cobertura recibida.</p>
	 * 
	 * @param  infoCom -- incomming info to be checked
	 * @throws DatosException si la oferta no es valida o se produce un error
	 */
	public void comprobarOfertaCobertura (InterfaceSesionUsuario isu, Map infoCom) throws DatosException {		
		try {
			// A false result and any unexpected exception both end in a DatosException. Callers
			// cannot tell a failed validation apart from a data error except by the message.
			boolean validaciones = isOfertaValidaCobertura (infoCom);
			if (!validaciones) throw new DatosException ("ERROR OFERTA VALIDACION");
			return;
		} catch (DatosException de) {
        	logger.warn ( " comprobarOfertaCobertura ", de);
			throw de;
    	} catch (Exception e) {
    		logger.error ( " comprobarOfertaCobertura ", e);
    		throw new DatosException ("ERROR GENERAL DATOS");
    	}
	}
	
	//#########################################
	//## I S   O F E R T A   V A L I D A ?   ##
	//#########################################
	/**
	 * 
	 * <p>Description: La actualizacion solo es valida si el estado de la oferta
	 * es 3 o 4 y su situacion no es Borrada (09) ni Caducada (10).</p>
	 * <p>Si se recibe una situacion nueva, debe coincidir con la actual o ser
	 * 06 cuando la actual es 03, 04 o 05.</p>
	 * @param infoCom -- información de entrada para la comprobación
	 * @return true/false
	 */
	private boolean isOfertaValidaCobertura (Map infoCom) throws DatosException {
		boolean res = true;
		try {
			String situacion = (String) datos.get ("CAM_OFE_COD_SIT_OFE");
			String situacionNueva = (String) infoCom.get ("CAM_OFE_COD_SIT_OFE");
			logger.info ("EJBOfertaEJB.isOfertaValidaCobertura: situacion " + situacion);
			logger.info ("EJBOfertaEJB.isOfertaValidaCobertura: situacionNueva " + situacionNueva);
			String estado = (String) datos.get ("CAM_OFE_EST_OFE");
			// Both estado and situacion must be present. A null here throws a
			// NullPointerException, which the catch turns into a DatosException carrying the
			// exception's message.
			res = (estado.equals ("4") || estado.equals ("3")) && !situacion.equals ("09") && !situacion.equals ("10");
			if (res && situacionNueva != null) {
				// When no new situation arrives, the result rests only on estado and the current
				// situacion. The only change allowed is to 06 from 03, 04 or 05, so from 03 to 06
				// passes, but from 06 to 03 fails.
				res = situacionNueva.equals (situacion) || (situacionNueva.equals ("06") && (situacion.equals ("03") || situacion.equals ("04") || situacion.equals ("05")));
			}
		} catch (Exception e) {
			logger.warn ( " isOfertaValidaCobertura ", e);
			throw new DatosException (e.getMessage ());
		}
		return res;
	}
	
    /**
     * <p>get oferta candidato
     * </p>
     * @param iiu
     * @return
     * @throws DatosException
     */
    public InfoOfe getOfertaCandidato (InterfaceSesionUsuario iiu, java.lang.String modulo, java.lang.String proceso) throws DatosException {
        InfoOfe infoOfe = new InfoOfe ();
        infoOfe.setInterfaceTV (iiu);
        try {
            String entidad = (String) datos.get ("CAM_OFE_ENT_GES_GES");
            // getOfertaCandidato opens no connection of its own, so it works entirely on the data
            // already loaded in datos.
            boolean ambitoAccesible = isAmbitoAccesible (iiu,modulo,proceso,entidad);
            if (ambitoAccesible) {
                Transform transform = new Transform (modulo, proceso);
                infoOfe = transform.getDatosIniciales (iiu,datos,infoOfe);
            } else infoOfe.addError ("NO HAY PRIVILEGIOS");
        } catch (DatosException de) {
            logger.warn (" getOfertaCandidato ",de);
            throw de;
        }
        return infoOfe;
    }
	
    /**
     * <p>Consulta de la difusion EURES; no realiza ninguna accion</p>
     * @param iiu
     * @param infoOfe
     * @throws DatosException
     */
    public void consultaDifusioEures (InterfaceSesionUsuario iiu, InfoOfe infoOfe) throws DatosException {        
    }
    
    
    /**
     * <p>Lee los datos del bean</p>
     * @throws DatosException
     */
    private void readData () throws DatosException {
        Connection con = null; 
        OfertaConsulta consulta = null;
    	try {
        	consulta = new OfertaConsulta ();
            con = getConnection (isu);
            String ofeSec = null;
            // When the context has no primary key yet, the ofe_sec field set elsewhere in this
            // bean is used instead.
            if (context.getPrimaryKey () != null){
                ofeSec = context.getPrimaryKey ().toString ();
            } else {
                ofeSec = String.valueOf (ofe_sec);
            }
            datos = consulta.getDatos (isu,con, ofeSec);
            // The SICAS indicators are reloaded with the main data, so they always match the row
            // just read.
            indicadoresNivelSicas = consulta.getIndicadoresNivelSicas (con,ofeSec);
            // inicializamos los datos
            municipios = null;
            itinerancias = null;
            ocupacionesAlternativas = null;
            idiomas = null;
            formacionesRequeridas = null;
            direccionesSeleccion = null;
            serviciosOfrecidos = null;
            serviciosRequeridos = null;
            vehiculos = null; 
            conocimientosEspecificos = null; 
            especialidadesFormativas = null; 
            capacidades = null; 
            discapacidades = null; 
            permisosConducir = null; 
            conocimientosInformaticos = null; 
            formacionesRegladas = null;

            carnes = null;
            criteriosSeleccion = null;
            criteriosOrdenacion = null;
            // difusionesAutonomicas, gestionesCompartidas and taulell start as empty collections
            // but become null after a read. Code using them must allow for null.
            difusionesAutonomicas = null;
            gestionesCompartidas = null;
	    	certificatsProfessionalitat = null;
            unitatsCompetencia = null;
	        precolectiusQ = null;
	        colProtegido = null;
	        taulell = null;

	        grupo1Cargado = false;
	        grupo2Cargado = false;
	        grupo3Cargado = false;
	        grupo4Cargado = false;
	        grupo5Cargado = false;
	        grupo6Cargado = false;
	        grupo7Cargado = false;
	        grupo8Cargado = false;
	        grupo9Cargado = false;
	        grupo10Cargado = false;

    	} catch (DatosException de) {
        	logger.warn (" readData ",de);
            throw de;
        } finally {
            try {
                closeConnection (con,isu);
            } catch (Exception  e) {
                logger.fatal ("readData Error al  cerrar la conexion");
            }
        }
    }// readData
    
    
    private void writeData (Connection con) throws DatosException {
        try {
	    	OfertaModificacion modificacion = new OfertaModificacion ();
            TablaHijaOFE tablaHija = new TablaHijaOFE ();
        	String ofeSec = context.getPrimaryKey ().toString ();
	        // modificarDatos returns the map that replaces datos, so any values it changes are
	        // kept in the bean.
	        datos = modificacion.modificarDatos (con, datos, auditoria);
	        // grupos si no estan cargados los cargamos para poder hacer el store
	        if (!grupo1Cargado){
	            cargaDatosGrupo1 ();
	        }
	        if (!grupo2Cargado){
	            cargaDatosGrupo2 ();
	        }
	        if (!grupo3Cargado){
	            cargaDatosGrupo3 ();
	        }        
	        if (!grupo4Cargado){
	            cargaDatosGrupo4 ();
	        }        
	        if (!grupo5Cargado){
	            cargaDatosGrupo5 ();
	        }    
	        if (!grupo6Cargado){
	            cargaDatosGrupo6 ();
	        }    
	        if (!grupo7Cargado){
	            cargaDatosGrupo7 ();
	        }    
	        if (!grupo8Cargado){
	            cargaDatosGrupo8 ();
	        }    
	        if (!grupo9Cargado){
	            cargaDatosGrupo9 ();
	        }                                    	       	
	        if (!grupo10Cargado){
	            cargaDatosGrupo10 ();
	        }                                    	       	
	        // Each tratar* result replaces the field, so the bean keeps whatever list the database
	        // step returns.
	        municipios = (ArrayList) tablaHija.tratarMunicipios (con, ofeSec, municipios, auditoria);
                itinerancias = (ArrayList) tablaHija.tratarItinerancias (con, ofeSec, itinerancias, auditoria);
	        ocupacionesAlternativas = (ArrayList) tablaHija.tratarOcupacionesAlternativas (con, ofeSec, ocupacionesAlternativas, auditoria);
	        idiomas = (ArrayList) tablaHija.tratarIdiomas (con, ofeSec, idiomas, auditoria);
	        formacionesRequeridas = (ArrayList) tablaHija.tratarFormacionesRequeridas (con, ofeSec, formacionesRequeridas, auditoria);
	        direccionesSeleccion = (ArrayList) tablaHija.tratarDireccionesSeleccion (con, ofeSec, direccionesSeleccion, auditoria);
	        serviciosOfrecidos = (ArrayList) tablaHija.tratarServiciosOfrecidos (con, ofeSec, serviciosOfrecidos, auditoria);
	        serviciosRequeridos = (ArrayList) tablaHija.tratarServiciosRequeridos (con, ofeSec, serviciosRequeridos, auditoria);
		serviciosIniciados = (ArrayList) tablaHija.tratarServiciosIniciados (con,ofeSec,serviciosIniciados,auditoria);
                serveisOferts_2 = (ArrayList) tablaHija.tratarServeisOferts_2 (con,ofeSec,serveisOferts_2,auditoria);
                vehiculos = (ArrayList) tablaHija.tratarVehiculos (con, ofeSec, vehiculos, auditoria);
	        conocimientosEspecificos = (ArrayList) tablaHija.tratarConocimientosEspecificos (con, ofeSec, conocimientosEspecificos, auditoria);
	        especialidadesFormativas = (ArrayList) tablaHija.tratarEspecialidadesFormativas (con, ofeSec, especialidadesFormativas, auditoria);
	        capacidades = (ArrayList) tablaHija.tratarCapacidades (con, ofeSec, capacidades, auditoria);
                discapacidades = (ArrayList) tablaHija.tratarDiscapacidades (con, ofeSec, discapacidades, auditoria);
	        
                colProtegido = (ArrayList) tablaHija.tratarColProtegido (con, ofeSec, colProtegido, auditoria);
	        // permisosConducir is the only call that passes an extra true flag. serviciosIniciados
	        // and serveisOferts_2 are written here, but readData never resets them.
	        permisosConducir = (ArrayList) tablaHija.tratarPermisosConducir (con, ofeSec, permisosConducir, auditoria, true);
	        conocimientosInformaticos = (ArrayList) tablaHija.tratarConocimientosInformaticos (con, ofeSec, conocimientosInformaticos, auditoria);
	        formacionesRegladas = (ArrayList) tablaHija.tratarFormacionesRegladas (con, ofeSec, formacionesRegladas, auditoria);
                carnes = (ArrayList) tablaHija.tratarCarnes (con, ofeSec, carnes, auditoria);
		certificatsProfessionalitat = (ArrayList) tablaHija.tratarCertificatsProfessionalitat (con,ofeSec,certificatsProfessionalitat,auditoria);
                unitatsCompetencia = (ArrayList) tablaHija.tratarUnitatsCompetencia (con,ofeSec,unitatsCompetencia,auditoria);
                precolectiusQ = (ArrayList) tablaHija.tratarPrecolectiusQ (con,ofeSec,precolectiusQ,auditoria);

        } catch (DatosException de) {
        	// The exception is rethrown without being passed to the log, so only the method name
        	// is recorded here.
        	logger.warn (" writeData ");
            throw de;
        } 
    }
    
    
    private boolean ofertaActualizaSEPEe (){ 
	    String tipo = (String) datos.get ("CAM_OFE_TIP_OFE");
	    String situación = (String) datos.get ("CAM_OFE_COD_SIT_OFE");
	    // A situation of "01" never updates, whatever the type. Otherwise only types A, E, M, P
	    // and T return true. A null situacion or tipo throws a NullPointerException.
	    if (situación.equalsIgnoreCase ("01")) return false;
	    else return (tipo.equals ("A") || tipo.equals ("E") || tipo.equals ("M") || tipo.equals ("P") || tipo.equals ("T"));
    }    
    
}
