package net.zenremex.oferta.EJBOferta;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

import local.seguridad.InterfaceSesionUsuario;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.clases.fecha.FechaException;
import net.zenremex.oferta.local.OfertaAlta;
import net.zenremex.oferta.local.OfertaBaja;
import net.zenremex.oferta.local.OfertaModificacion;
import net.zenremex.oferta.local.TablaHijaOFE;
import net.zenremex.oferta.util.Transform;
import net.zenremex.oferta.util.UtilidadesDatos;
import net.obj.InfoOfe;
import net.util.comunes.UtilesReglas;

import org.apache.log4j.Logger;

/**  EJB de entidad que gestiona Ofertas
  *
  * <br><b>Nombre aplicación:</b> Gestión Interna<br>
  * <b>Nombre componente:</b> EJBOfertaEJB
  */
public class EJBOfertaEJB implements EntityBean {

    private EntityContext context;
    private boolean indicadores = true;

    private boolean altaRemoto = true;
    private boolean cambioRemoto = true;
    private HashMap datos = null;

    private HashMap auditoria = new HashMap();
    private ArrayList itinerancias = null;
    private ArrayList serviciosOfrecidos = null;
    private ArrayList formacionesRegladas = null;
    private ArrayList serviciosIniciados = null;
    private ArrayList difusionesAutonomicas = new ArrayList();
    private HashMap indicadoresNivelSicas = new HashMap();
    
    /**   Para cada oferta creada/modificada se añade el código del tipo de indicador que corresponda
      * a la oferta. De esta manera luego se podrá decidir que servicios invocar.
      */
    private transient Set vindicadores = new HashSet(); 
    
    private boolean grupo2Cargado     = false;
    private boolean grupo3Cargado     = false;
    private boolean grupo6Cargado     = false;
    
    static Logger logger = Logger.getLogger(EJBOfertaEJB.class.getName());
            
    /**
     * Da de alta una oferta con todos sus campos
     *
     * @param iiu Identificativo Usuario
     * @param infoOfe Información de la Oferta a ser dada de alta
     * @param ofertaDuplicadas Indicador de si existen duplicadas
     *
     * @exception DatosException
     * @see DatosException
     */
    public void registrarOferta(InterfaceSesionUsuario iiu,
                                InfoOfe infoOfe,
                                boolean ofertaDuplicadas) throws DatosException {

        UtilidadesDatos util = UtilidadesDatos.getInstancia();
        Transform transform = new Transform();
        OfertaAlta alta = new OfertaAlta();
        Connection con = null;
        Fecha fecha = null;
        String ofeSec = "";
        
        try {
            con = getConnectionTX(iiu);
            // The primary key of the bean instance is the offer sequence used for the history and
            // indicator rows; it is taken from the entity context, not from infoOfe.
            ofeSec = context.getPrimaryKey().toString();
            fecha = new Fecha();
            // Offer data must be loaded into datos before the fixed fields below are set,
            // otherwise those values would be overwritten or written to a stale map.
            setDatosOferta(infoOfe);
            // Each assignment also records the affected indicator type in vindicadores, so the set
            // of touched groups grows with every asignarCampo call.
            util.asignarCampo(datos, "CAM_OFE_FEC_REG", fecha.getFechaCorta(), vindicadores);
            // A new offer always starts in situation "03", and the same code is used for the
            // history entry written after the insert.
            util.asignarCampo(datos, "CAM_OFE_COD_SIT_OFE", "03", vindicadores);
            util.asignarCampo(datos, "CAM_OFE_FEC_SIT_OFE", fecha.getFechaCorta(), vindicadores);
            util.asignarCampo(datos, "CAM_OFE_IND_ENV_DAT_G2_SEP", "S", vindicadores);
            if (indicadores) {
                HashMap mapIndicadores = transform.setIndicadoresNivel(infoOfe);
                // Indicators are only recalculated when the indicadores flag is on; with it off,
                // indicadoresNivelSicas keeps whatever it held before.
                comprobarIndicadores(mapIndicadores);
            }

            // The audit map must be filled before writeData and the history insert, since both
            // receive it and would otherwise record the previous operation's audit data.
            rellenarAuditoria(iiu, fecha);
            writeData(con);

            alta.insertHistorialTipoAcciones(con, ofeSec, "03", auditoria);

            if (indicadores) {
                modificarIndicadoresNivelSicas(con, ofeSec);
                // The set is cleared so the indicator types collected while assigning fields do
                // not leak into the remote notification sets built below.
                vindicadores.clear();
            }

            // Invocar condicionado al método auxiliar ofertaActualizaSEPEe()
            // que especifica cuando se debe notificar a los servicios remotos
            boolean llamarRemoto = (ofertaActualizaSEPEe() && indicadores && altaRemoto && UtilesReglas.conexionTuxedo());
            if (llamarRemoto) {
                // Se añaden al vector de indicadores los tipos de servicios a los que se van a notificar las altas
                vindicadores.add("00");
                vindicadores.add("01");
                vindicadores.add("02");
                vindicadores.add("03");
                vindicadores.add("05");
                vindicadores.add("06");
                // Duplicated and non-duplicated inserts differ only in the operation code passed
                // to actualizacionRemoto: "3" for duplicated, "4" otherwise.
                if (ofertaDuplicadas) {
                    // Alta de oferta duplicada
                    this.actualizacionRemoto(iiu, "3", con, ofeSec, infoOfe);
                } else {
                    // Alta normal (no duplicada)
                    this.actualizacionRemoto(iiu, "4", con, ofeSec, infoOfe);
                }
                // After the insert notification the set is emptied and refilled only with the
                // optional groups, so a second call with "2" is made just when at least one of
                // them applies.
                vindicadores.clear();
                if (infoOfe.isOfertaEURES()) {
                    // Oferta EURES: se añade el indicador 08
                    vindicadores.add("08");
                }
                //Datos de Información del Bloque 4
                if (tieneDatosBloque04(infoOfe)) {
                    if (logger.isDebugEnabled()) logger.debug("Tiene datos del Bloque 4 no enviados, se anyade indicador");
                    vindicadores.add("04");
                }
                //Datos Perfil Candidato Bloque 9
                if (tieneDatosBloque09(infoOfe)) {
                    if (logger.isDebugEnabled()) logger.debug("Tiene datos del Bloque 9 no enviados, se anyade indicador");
                    vindicadores.add("09");
                }
                // With no EURES, block 4 or block 9 data the set stays empty and the second remote
                // call is skipped.
                if (!vindicadores.isEmpty()) {
                    this.actualizacionRemoto(iiu, "2", con, ofeSec, infoOfe);
                }
                // Clearing again leaves vindicadores empty for the next operation on this bean
                // instance.
                vindicadores.clear();
            }
        } catch (FechaException fe) {
            logger.error(" registrarOferta ",fe);
            throw new DatosException("ERROR GENERAL DATOS");
        } finally {
            try {
                // The connection is closed on every path; a failure while closing is only logged
                // so it never hides the original exception.
                closeConnection(con, iiu);
            } catch (Exception e) {
				logger.fatal("registrarOferta Error al  cerrar la conexion");
            }
        }
    }
    
    /**
     * Recoge el estado actual de la Oferta
     * @param iiu Identificativo Usuario
     * @param modulo Módulo del Ámbito (Funcional/Administrativo)
     * @param proceso Proceso del Ámbito en curso (Consulta/Modificación)
     *
     * @return infoOfe => objeto de tipo InfoOfe con toda la información de la oferta
     * @exception DatosException
     * @see DatosException
     */
    public InfoOfe getCambioSituacionManual(InterfaceSesionUsuario iiu,
                                            String modulo,
                                            String proceso) throws DatosException {

        InfoOfe infoOfe = new InfoOfe();
        infoOfe.setInterfaceTV(iiu);
        try {
            // A missing state value makes equals throw a NullPointerException, which is not a
            // DatosException and is not caught here.
            String estado = (String) datos.get("CAM_OFE_EST_OFE");
            // Only states "2", "3" and "4" allow a manual situation change; any other state
            // returns an InfoOfe carrying error OFE0002 instead of throwing.
            if (!estado.equals("4") && !estado.equals("2") && !estado.equals("3"))
                infoOfe.addError("OFE0002");
            else {
                String entidad = (String) datos.get("CAM_OFE_ENT_GES_GES");
                // Access is checked against the managing entity stored in the offer; without
                // access the caller gets an error entry, not an exception.
                boolean ambitoAccesible = isAmbitoAccesible(iiu, modulo, proceso, entidad);
                if (ambitoAccesible) {

                    // Group 2 is loaded lazily because itinerancias and formacionesRegladas, read
                    // just below, come from that group.
                    if (!grupo2Cargado) cargaDatosGrupo2();

                    Transform transform = new Transform(modulo, proceso);

                    infoOfe = transform.getDatosCambioSituacionManual(iiu, datos, infoOfe);
                    infoOfe = transform.getItinerancias(iiu, itinerancias, infoOfe);
                    infoOfe = transform.getFormacionesRegladas(iiu, formacionesRegladas, infoOfe);
                    infoOfe = transform.getIndicadoresNivel(indicadoresNivelSicas, infoOfe);
                } else
                    infoOfe.addError("NO HAY PRIVILEGIOS");
            }
            return infoOfe;

        } catch (DatosException de) {
            logger.warn(" getCambioSituacionManual ",de);
            throw de;
        }
    }

    /**
     * Modifica los campos situación de la Oferta
     *
     * @param iiu Identificativo Usuario
     * @param infoOfe Información del estado de la Oferta
     *
     * @exception DatosException
     * @see DatosException
     */
    public void cambioSituacion(InterfaceSesionUsuario iiu,
                                InfoOfe infoOfe) throws DatosException {
        
        OfertaModificacion modificacion = new OfertaModificacion();
        OfertaAlta alta = new OfertaAlta();
        UtilidadesDatos util = UtilidadesDatos.getInstancia();
        Transform transform = new Transform();
        Connection con = null;
        Fecha fecha = null;
        String ofeSec = null;
        
        try {
            con = getConnectionTX(iiu);
            // Unlike the other write methods, the offer sequence here comes from the incoming
            // infoOfe, not from the bean's primary key.
            ofeSec = (String)infoOfe.get("CAM_OFE_IDE_OFE_BDA");
            fecha = new Fecha();
            util.asignarCampo(datos, "CAM_OFE_COD_SIT_OFE", (String)infoOfe.get("CAM_OFE_COD_SIT_OFE"), vindicadores);
            util.asignarCampo(datos, "CAM_OFE_FEC_SIT_OFE", fecha.getFechaCorta(), vindicadores);
            
            // Indicators are recalculated unconditionally in this method, even when the
            // indicadores flag is off.
            HashMap mapIndicadores = transform.setIndicadoresNivel(infoOfe);
            comprobarIndicadores(mapIndicadores);

            rellenarAuditoria(iiu, fecha);            
            // The situation change is persisted through the same concluirOferta update as a
            // conclusion; history action "49" marks it as a situation change.
            modificacion.concluirOferta(con, datos, auditoria);            
            alta.insertHistorialTipoAcciones(con, ofeSec, "49", auditoria);

            modificarIndicadoresNivelSicas(con, ofeSec);

            // Invocar condicionado al método auxiliar ofertaActualizaSEPEe()
            // que especifica cuando se debe notificar a los servicios remotos
            boolean llamarRemoto = (ofertaActualizaSEPEe() && indicadores && cambioRemoto && UtilesReglas.conexionTuxedo());
            if (llamarRemoto) {
                // Se notifica el cambio al servicio 1
                this.actualizacionRemoto(iiu, "1", con, ofeSec, infoOfe);
            }
        } catch (FechaException fe) {
            logger.error(" cambioSituacion ",fe);
            throw new DatosException("ERROR GENERAL DATOS");
        } catch (DatosException de) {
            logger.warn(" cambioSituacion ",de);
            throw de;
        } finally {
            try {
                closeConnection(con, iiu);
            } catch (Exception e) {
            	logger.fatal("cambioSituacion Error al  cerrar la conexion");
            }
        }
    }
    
    /**
     * Modifica los campos situación de la oferta correspondientes a una
     * conclusión
     *
     * @param iiu Identificativo Usuario
     * @param infoOfe Información de la oferta
     * @param tipoConclusion Indicador del Tipo de Conclusión
     *
     * @exception DatosException
     * @see DatosException
     */
    public void concluirOferta(InterfaceSesionUsuario iiu,
                               InfoOfe infoOfe,
                               String tipoConclusion) throws DatosException {
        
        OfertaModificacion modificacion = new OfertaModificacion();
        OfertaAlta alta = new OfertaAlta();
        OfertaBaja baja = new OfertaBaja();
        Transform transform = new Transform();
        TablaHijaOFE tablaHija = new TablaHijaOFE();
        UtilidadesDatos util = UtilidadesDatos.getInstancia();
        Connection con = null;
        String ofeSec = "";
        String tipoAccion = "";
        String situacionOferta = "";
        Fecha fecha = null;
        
        try {            
            fecha = new Fecha();
            con = getConnectionTX(iiu);
            ofeSec = context.getPrimaryKey().toString();
            
            // Conclusion types map to situations: 1 and 4 give "10", 2 and 5 give "07", 6 gives
            // "08", and 3 gives "09". Any other value leaves the situation empty and the action
            // code empty.
            if (tipoConclusion.equals("1") || tipoConclusion.equals("4")) {
                // si es 1 o 4 la situacion oferta es 10
                situacionOferta = "10";
            } else if(tipoConclusion.equals("2") || tipoConclusion.equals("5") || tipoConclusion.equals("6")) {
                // A missing offer type throws a NullPointerException, which is caught by the
                // generic handler below and reported as a remote error.
                String tipoOferta = (String)datos.get("CAM_OFE_TIP_OFE");
                
                // For offer types "A" and "M" the pending-record flag is set to "S" when the
                // conclusion is 2, 5 or 6.
                if (tipoOferta.equals("A") || tipoOferta.equals("M")){
                    util.asignarCampo(datos, "CAM_OFE_OFE_PTE_GRA_SER_REC", "S", vindicadores);
                }
                
                if (tipoConclusion.equals("6"))
                    situacionOferta = "08";
                else {
                    // The conclusion reason is stored for types 2, 3 and 5; type 6 keeps the
                    // reason that was already set.
                    util.asignarCampo(datos, "CAM_OFE_MOT_CON", (String)infoOfe.get("CAM_OFE_MOT_CON"), vindicadores);
                    situacionOferta = "07";
                }
            } else if (tipoConclusion.equals("3")) {
                util.asignarCampo(datos, "CAM_OFE_MOT_CON", (String)infoOfe.get("CAM_OFE_MOT_CON"), vindicadores);
                situacionOferta = "09";
            } // end else
            
            util.asignarCampo(datos, "CAM_OFE_COD_SIT_OFE", situacionOferta, vindicadores);
            util.asignarCampo(datos, "CAM_OFE_FEC_SIT_OFE", fecha.getFechaCorta(), vindicadores);
            if (indicadores) {
                HashMap mapIndicadores = transform.setIndicadoresNivel(infoOfe);
                comprobarIndicadores(mapIndicadores);
            }
            
            rellenarAuditoria(iiu, fecha);
            modificacion.concluirOferta(con, datos, auditoria);
            
            //Si tipoConclusion es 2, 5 o 6
            //Borrado de candidatos de la oferta
            if (tipoConclusion.equals("2") || tipoConclusion.equals("5") || tipoConclusion.equals("6")) {
                // Candidates are removed only for types 2, 5 and 6, and that removal gets its own
                // history entry, "48", in addition to the conclusion entry below.
                baja.borrarCandidatosPorConclusion(con, ofeSec, auditoria);
                alta.insertHistorialTipoAcciones(con, ofeSec, "48", auditoria);
            } // end if
            
            // Types 1 and 4 keep the regional distributions open; all other types end them before
            // the list is written back.
            if (!tipoConclusion.equals("1") && !tipoConclusion.equals("4")) {
                // Distribution end dates are adjusted in memory first, so
                // tratarDifusionesAutonomicas receives the list with the new dates and states.
                this.finalizarDifusionesAutonomicas();
                // The field is replaced with the returned list so later calls work on what was
                // actually persisted.
                this.difusionesAutonomicas = (ArrayList)tablaHija.
                tratarDifusionesAutonomicas(con, ofeSec,
                        this.difusionesAutonomicas,
                        auditoria);
            } // end if
            
            //Alta del historial en acciones.
            if (tipoConclusion.equals("1"))
                tipoAccion = "07";
            else if (tipoConclusion.equals("2"))
                tipoAccion = "05";
            else if (tipoConclusion.equals("3"))
                tipoAccion = "06";
            else if (tipoConclusion.equals("4"))
                tipoAccion = "52";
            else if (tipoConclusion.equals("5"))
                tipoAccion = "53";
            else if (tipoConclusion.equals("6"))
                tipoAccion = "54";
            
            if (logger.isDebugEnabled()) logger.debug("\n procede a insetar historal:\nofeSec: " + ofeSec + "\n accio:  " + tipoAccion);
            // Action codes per conclusion type: 1 gives "07", 2 gives "05", 3 gives "06", 4 gives
            // "52", 5 gives "53", 6 gives "54".
            alta.insertHistorialTipoAcciones(con, ofeSec, tipoAccion, auditoria);
            
            if (indicadores)
                modificarIndicadoresNivelSicas(con, ofeSec);
            
            // Invocar condicionado al método auxiliar ofertaActualizaSEPEe()
            // y a indicadores y cambioRemoto. Invoca a cambio de situación
            boolean llamarRemoto = (ofertaActualizaSEPEe() && indicadores && cambioRemoto && UtilesReglas.conexionTuxedo());
            if (llamarRemoto) {
                // Se notifica el cambio al servicio 1
                this.actualizacionRemoto(iiu, "1", con, ofeSec, infoOfe);
            }
        } catch (FechaException fe) {
            logger.error(" concluirOferta (ISU,InfoOfe,str) ",fe);
            throw new DatosException("ERROR GENERAL DATOS");
        } catch (DatosException de) {
            logger.warn(" concluirOferta (ISU,InfoOfe,str) ",de);
            throw de;
        } catch (Exception e){
            logger.warn(" concluirOferta (ISU,InfoOfe,str) ",e);
            throw new DatosException("ERROR GENERAL REMOTO");            
        }finally {
            try {
                closeConnection(con, iiu);
            } catch (Exception e) {
                logger.fatal("concluirOferta Error al  cerrar la conexion");
            }
        }
    }
    
    /**
     * Concluye una Oferta
     *
     * @param iiu Identificativo Usuario
     * @param motivo Motivo de la Conclusión
     * @param tipoConclusion Indicador del Tipo de Conclusión
     *
     * @return InfoOfe Devuelve información de la Oferta
     *
     * @exception DatosException
     * @see DatosException
     */
    public InfoOfe concluirOferta(InterfaceSesionUsuario iiu,
                                  String motivo,
                                  String tipoConclusion) throws DatosException {

        InfoOfe infoOfe = new InfoOfe();
        infoOfe.setInterfaceTV(iiu);
        Fecha fecha = null;
        Connection con = null;
        String ofeSec = null;
        OfertaModificacion modificacion = null;
        OfertaBaja baja = null;
        TablaHijaOFE tablaHija = null;
        
        try {

            modificacion = new OfertaModificacion();
            baja = new OfertaBaja();
            tablaHija = new TablaHijaOFE();
            
            fecha = new Fecha();
            // This variant writes directly into datos with put, so it adds no entries to
            // vindicadores, recalculates no indicators, writes no history and makes no remote
            // call.
            datos.put("CAM_OFE_FEC_SIT_OFE", fecha.getFechaCorta());
            
            //Motivo de la conclusión de la oferta, si tipoConclusion es 2 o 3
            if (tipoConclusion.equals("2")){
                String tipoOferta = (String)datos.get("CAM_OFE_TIP_OFE");
                
                if (tipoOferta.equals("A") || tipoOferta.equals("M")){
                    datos.put("CAM_OFE_OFE_PTE_GRA_SER_REC", "S");
                }
                datos.put("CAM_OFE_COD_SIT_OFE", "07");
                datos.put("CAM_OFE_MOT_CON", motivo);
            }else{
                if (tipoConclusion.equals("3")) {
                    datos.put("CAM_OFE_COD_SIT_OFE", "09");
                    datos.put("CAM_OFE_MOT_CON", motivo);
                }else{
                    datos.put("CAM_OFE_COD_SIT_OFE", "10");
                }
            }
            
            // The connection is taken after datos has been changed, so a failure to get it leaves
            // datos modified in memory without anything being stored.
            con = getConnectionTX(iiu);
            ofeSec = context.getPrimaryKey().toString();
            
            rellenarAuditoria(iiu, fecha);
            modificacion.concluirOferta(con, datos, auditoria);
            
            //Si tipoConclusion es 2
            //Borrado de candidatos de la oferta
            if (tipoConclusion.equals("2")) {
                baja.borrarCandidatosPorConclusion(con, ofeSec, auditoria);
                this.finalizarDifusionesAutonomicas();
                this.difusionesAutonomicas = (ArrayList)tablaHija.
                tratarDifusionesAutonomicas(con, ofeSec,this.difusionesAutonomicas,auditoria);
            }else{
                if (tipoConclusion.equals("3")) {
                    this.finalizarDifusionesAutonomicas();
                    this.difusionesAutonomicas = (ArrayList)tablaHija.
                    tratarDifusionesAutonomicas(con, ofeSec,
                                this.difusionesAutonomicas,
                                auditoria);
                } // end if
            } // end else
        } catch (DatosException de) {
            logger.warn(" concluirOferta (ISU,str,str) ",de);
            throw de;
        } catch (FechaException fe) {
            logger.error(" concluirOferta (ISU,str,str) ",fe);
            throw new DatosException("ERROR GENERAL DATOS");
        } finally {
            try {
                closeConnection(con, iiu);
            } catch (Exception e) {
                logger.fatal("concluirOferta  Error al  cerrar la conexion");
            }
        }
        
        // The returned InfoOfe only carries the session set above; none of the offer data is
        // copied into it.
        return infoOfe;

    }
    
    /**
     * Devuelve los Datos mínimos de la Oferta.
     *
     * @param iiu Identificativo Usuario
     *
     * @return infoOfe => información de la oferta. Si es ofeAdm comprueba que el usuario tenga privilegios de acceso (getAAV)
     * @exception DatosException
     * @see DatosException
     */
    public InfoOfe getDatosMinimos(InterfaceSesionUsuario iiu)
    throws DatosException {
        // By default, access privileges are checked.
        return getDatosMinimos(iiu, true);
    }

    /**
     * Devuelve los Datos mínimos de la Oferta.
     *
     * @param iiu Identificativo Usuario
     * @param compruebaAAV indica si se debe comprobar privilegios en caso de ser oferta funcional
     *
         * @return infoOfe => información de la oferta. Si es ofeAdm comprueba que el usuario tenga privilegios de acceso (getAAV)
         * @exception DatosException
         * @see DatosException
         */
    public InfoOfe getDatosMinimos(InterfaceSesionUsuario iiu, boolean compruebaAAV) throws DatosException {

        InfoOfe infoOfe = new InfoOfe();
         
        try {            
            infoOfe.setInterfaceTV(iiu);
            Transform transform = null;
            if (!compruebaAAV) {
                // Passing false is the only way to skip the privilege check; true uses the default
                // constructor, which does check.
                transform = new Transform(compruebaAAV);
            } else {
                transform = new Transform();
            }
            infoOfe = transform.getDatosMinimos(iiu, datos, infoOfe);
            
            // Level indicators are added on top of the minimum data, so the cached map must
            // already be loaded.
            infoOfe = transform.getIndicadoresNivel(indicadoresNivelSicas, infoOfe);
            return infoOfe;
        } catch (DatosException de) {
            logger.warn(" getDatosMinimos",de);
            throw de;
        }
    }
    
    /**
     * Devuelve los Datos de los Servicios Ofertados
     *
     * @param iiu Identificativo Usuario
     *
     * @return infoOfe => Devuelve la información de la oferta. Si es ofeAdm comprueba que el usuario tenga privilegios de acceso (getAAV)
     *
     * @exception DatosException
     * @see DatosException
     */
    public InfoOfe getDatosServiciosOfrecidos(InterfaceSesionUsuario iiu)
    throws DatosException {
        return getDatosServiciosOfrecidos(iiu, true);
    }

    /**
     * Devuelve los Datos de los Servicios Ofertados
     *
     * @param iiu Identificativo Usuario
     * @param compruebaAAV indica si se debe comprobar privilegios en caso de ser oferta funcional
     *
         * @return infoOfe => Devuelve la información de la oferta. Si es ofeAdm comprueba que el usuario tenga privilegios de acceso (getAAV)
         * @exception DatosException
         * @see DatosException
         */
    public InfoOfe getDatosServiciosOfrecidos(InterfaceSesionUsuario iiu, boolean compruebaAAV) throws DatosException {

        InfoOfe infoOfe = new InfoOfe();
        
        try {            
            infoOfe.setInterfaceTV(iiu);
            Transform transform = null;
            if (!compruebaAAV) {
                transform = new Transform(compruebaAAV);
            } else {
                transform = new Transform();
            }

            // Group 6 holds both the offered and the started services, so whichever getter runs
            // first loads it for both.
            if (!grupo6Cargado) this.cargaDatosGrupo6();
            
            //Se rellena el resto de campos

            infoOfe.put("CAM_OFE_IDE_OFE_BDA",datos.get("CAM_OFE_IDE_OFE_BDA"));
            infoOfe.put("CAM_OFE_COD_AUT",datos.get("CAM_OFE_COD_AUT"));
            infoOfe.put("CAM_OFE_ANO_REG",datos.get("CAM_OFE_ANO_REG"));
            infoOfe.put("CAM_OFE_NUM_SEC",datos.get("CAM_OFE_NUM_SEC"));

            infoOfe = transform.getIndicadoresNivel(indicadoresNivelSicas, infoOfe);
            
            // The result of this call is not assigned; the services are expected to be added to
            // the infoOfe passed in.
            transform.getServiciosOfrecidos(iiu, this.serviciosOfrecidos, infoOfe);
            return infoOfe;
        } catch (DatosException de) {
            logger.warn(" getDatosServiciosOfrecidos ",de);
            throw de;
        }
        
    }
    
    /**
     * Devuelve los Datos de los Servicios Iniciados
     *
     * @param iiu Identificativo Usuario
     *
     * @return infoOfe => Devuelve información de la oferta. Si es ofeAdm comprueba que el usuario tenga privilegios de acceso (getAAV)
     *
     * @exception DatosException
     * @see DatosException
     */
    public InfoOfe getDatosServiciosIniciados(InterfaceSesionUsuario iiu)
    throws DatosException {
        return getDatosServiciosIniciados(iiu, true);
    }

    /**
     * Devuelve los Datos de los Servicios Iniciados
     *
     * @param iiu Identificativo Usuario
     * @param compruebaAAV indica si se debe comprobar privilegios en caso de ser oferta funcional
     *
         * @return infoOfe => Devuelve información de la oferta. Si es ofeAdm comprueba que el usuario tenga privilegios de acceso (getAAV)
         * @exception DatosException
         * @see DatosException
         */
    public InfoOfe getDatosServiciosIniciados(InterfaceSesionUsuario iiu, boolean compruebaAAV) throws DatosException {

        InfoOfe infoOfe = new InfoOfe();

        try {            
            infoOfe.setInterfaceTV(iiu);
            Transform transform = null;
            if (!compruebaAAV) {
                transform = new Transform(compruebaAAV);
            } else {
                transform = new Transform();
            }
            
            if (!grupo6Cargado) this.cargaDatosGrupo6();
            //Se rellena el resto de campos
            
            infoOfe.put("CAM_OFE_IDE_OFE_BDA",datos.get("CAM_OFE_IDE_OFE_BDA"));
            infoOfe.put("CAM_OFE_COD_AUT",datos.get("CAM_OFE_COD_AUT"));
            infoOfe.put("CAM_OFE_ANO_REG",datos.get("CAM_OFE_ANO_REG"));
            infoOfe.put("CAM_OFE_NUM_SEC",datos.get("CAM_OFE_NUM_SEC"));
             
            infoOfe = transform.getIndicadoresNivel(indicadoresNivelSicas, infoOfe);
            
            transform.getServiciosIniciados(iiu, this.serviciosIniciados, infoOfe);
            
            return infoOfe;
        } catch (DatosException de) {
            logger.warn(" getDatosServiciosIniciados ",de);
            throw de;
        }
    }
    
    /**
     * Finaliza todas las difusiones autonomicas de la oferta
     *
     * @exception DatosException
     * @see DatosException
     */
    private void finalizarDifusionesAutonomicas()
    throws DatosException {
        
        Fecha fechaSistema = null;
        Fecha fechaFinDifusion = null;
        Fecha fechaInicioDifusion = null;
        HashMap hmaux = null;
        
        try {

            // Group 3 is loaded first so the list being closed is the stored one and not the empty
            // initial list.
            if (!grupo3Cargado) this.cargaDatosGrupo3();
            
            if (this.difusionesAutonomicas != null) {
                fechaSistema = new Fecha();
                
                for (int i = 0; i < this.difusionesAutonomicas.size(); i++) {
                    hmaux = (HashMap)this.difusionesAutonomicas.get(i);
                    // The comparison runs on the Fecha built from the stored end date; a date that
                    // cannot be parsed throws a FechaException, which is reported as a generic
                    // data error.
                    fechaFinDifusion = new Fecha((String)hmaux.get("CAM_OFE_FEC_FIN_DIF_AUT"));
                    
                    // Only distributions still running today or later are closed; those already
                    // ended in the past are left as they are.
                    if (fechaFinDifusion == null ||fechaFinDifusion.comparaFechas(fechaSistema) >= 0) {
                        fechaInicioDifusion = new Fecha((String)
                        hmaux.get("CAM_OFE_FEC_INI_DIF_AUT"));
                        
                        // If a distribution has not started yet, its end date is set to its start
                        // date so it never runs; otherwise it ends today. For example, a start
                        // date of tomorrow gives an end of tomorrow, and a start date of last
                        // month gives an end of today.
                        if (fechaInicioDifusion.comparaFechas(fechaSistema) >= 0)
                            // si la fecha inicio de difusion es futura se pone
                            // la misma en la fecha fin
                            hmaux.put("CAM_OFE_FEC_FIN_DIF_AUT",
                                    fechaInicioDifusion.fechaAString());
                        else
                            hmaux.put("CAM_OFE_FEC_FIN_DIF_AUT",
                                    fechaSistema.fechaAString());
                        
                        // State "1" marks the entry as changed so tratarDifusionesAutonomicas
                        // stores the new end date.
                        hmaux.put("CAM_ESTADO", "1");
                        
                    } // end if
                } // end for
            } // end if
        } catch (DatosException de) {
            logger.warn(" finalizarDifusionesAutonomicas ",de);
            throw de;
        } catch (FechaException fe) {
            logger.error(" finalizarDifusionesAutonomicas ",fe);
            throw new DatosException("ERROR GENERAL DATOS");
        }
    } // end finalizarDifusionesAutonomicas
    
    /**
     * Devuelve los datos de una oferta de solicitud
     *
     * @param iiu Identificativo Usuario
     *
     * @return infoOfe Información de la oferta
     *
     * @exception DatosException
     * @see DatosException
     */
    public InfoOfe getOfertaSoli(InterfaceSesionUsuario iiu) throws DatosException{
        // By default, access privileges are checked.
        return getOfertaSoli(iiu, true);
    }
            
}// fin clase
