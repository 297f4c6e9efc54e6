package net.zenremex.oferta.EJBOferta;

import java.rmi.RemoteException;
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
import net.zenremex.oferta.local.OfertaConsulta;
import net.zenremex.oferta.local.OfertaModificacion;
import net.zenremex.oferta.local.TablaHijaOFE;
import net.zenremex.oferta.util.Transform;
import net.zenremex.oferta.util.UtilidadesDatos;
import net.obj.InfoOfe;
import net.util.comunes.UtilesReglas;

import org.apache.log4j.Logger;

public class EJBOfertaEJB implements EntityBean
{
    private EntityContext  context;
    private boolean        indicadores      = true;
    private boolean        trasladoRemoto   = true;
    private HashMap        datos            = null;
    private HashMap        auditoria        = new HashMap();
    private ArrayList      municipios       = null;
    private ArrayList      itinerancias     = null;
    private ArrayList      formacionesRegladas   = null;
    private HashMap        criteriosOrdenacion = null;
    private ArrayList      difusionesAutonomicas = new ArrayList();
    private ArrayList      gestionesCompartidas = new ArrayList();
    private HashMap        indicadoresNivelSicas = new HashMap();
    /**
     * Transient, so the set of touched indicator codes is not serialized with the bean.
     */
    private transient Set  vindicadores     = new HashSet();
    /**
     * Lazy-load flags for data groups; the fetch methods check them before using the related
     * lists.
     */
    private boolean        grupo2Cargado    = false;
    private boolean        grupo3Cargado    = false;
    private boolean        grupo7Cargado    = false;
    static Logger logger = Logger.getLogger( EJBOfertaEJB.class.getName() );

    /**
     * Builds the request view of the offer. Group 7 data is loaded lazily once per bean instance,
     * guarded by grupo7Cargado.
     */
    public InfoOfe getOfertaSoli( InterfaceSesionUsuario iiu, boolean compruebaAAV ) throws DatosException
    {
        InfoOfe      infoOfe         = new InfoOfe();
        Transform    transform       = null;
        try
        {
            /* Seleccion del datos de la ofe para solicitar */
            infoOfe.setInterfaceTV( iiu );
            if( !grupo7Cargado )
                cargaDatosGrupo7();
            transform       = new Transform( compruebaAAV );
            infoOfe         = transform.getDatosPrincipales( iiu, datos, infoOfe );
            infoOfe         = transform.getCriteriosOrdenacion( criteriosOrdenacion, infoOfe );
            infoOfe         = transform.getMunicipios( iiu, municipios, infoOfe );
            infoOfe         = transform.getIndicadoresNivel( indicadoresNivelSicas, infoOfe );
            return infoOfe;
        }
        catch( DatosException de )
        {
            logger.warn( " getOfertaSoli ", de );            
            throw de;
        }
    }

    /**
     * The public overloads all default the allowed states to 4, 2 and 3 and delegate to the
     * private method; they differ only in the media list and whether access is checked.
     */
    public InfoOfe getDifusionAutonomicaOferta ( InterfaceSesionUsuario iiu ) throws DatosException
    {
        ArrayList  mediosDifusion     = null;
        ArrayList  estados            = new ArrayList();

        try
        {
            estados.add( "4" );
            estados.add( "2" );
            estados.add( "3" );
            return getDifusionAutonomicaOferta ( iiu, mediosDifusion, null, null, estados, false );
        }
        catch( DatosException de )
        {
            logger.warn( " getDifusionAutonomicaOferta (ISU) ", de );            
            throw de;
        }
    }

    public InfoOfe getDifusionAutonomicaOferta ( InterfaceSesionUsuario iiu, String modulo, String proceso ) throws DatosException
    {
        ArrayList  mediosDifusion     = null;
        ArrayList  estados            = new ArrayList();

        try
        {
            estados.add( "4" );
            estados.add( "2" );
            estados.add( "3" );
            return getDifusionAutonomicaOferta ( iiu, mediosDifusion, modulo, proceso, estados, true );
        }
        catch( DatosException de )
        {
            logger.warn( " getDifusionAutonomicaOferta (ISU,str,str) ", de );            
            throw de;
        }
    }

    public InfoOfe getDifusionAutonomicaOferta ( InterfaceSesionUsuario iiu, String medioDifusion, String modulo, String proceso, ArrayList estados ) throws DatosException
    {
        try
        {
            ArrayList almedios = new ArrayList();
            almedios.add( medioDifusion );
            return getDifusionAutonomicaOferta ( iiu, almedios, modulo, proceso, estados, true );
        }
        catch( DatosException de )
        {
            logger.warn( " getDifusionAutonomicaOferta (ISU,str,str,str,al) ", de );            
            throw de;
        }
    }

    public InfoOfe getDifusionAutonomicaOferta ( InterfaceSesionUsuario iiu, String medioDifusion, String modulo, String proceso ) throws DatosException
    {
        ArrayList  almedios           = new ArrayList();
        almedios.add( medioDifusion );

        try
        {
            ArrayList  estados            = new ArrayList();
            estados.add( "4" );
            estados.add( "2" );
            estados.add( "3" );
            return getDifusionAutonomicaOferta( iiu, almedios, modulo, proceso, estados, true );
        }
        catch( DatosException de )
        {
            logger.warn( " getDifusionAutonomicaOferta (ISU,str,str,str) ", de );            
            throw de;
        }
    }

    public InfoOfe getDifusionAutonomicaOferta ( InterfaceSesionUsuario iiu, ArrayList mediosDifusion, String modulo, String proceso ) throws DatosException
    {
        ArrayList  estados            = new ArrayList();

        try
        {
            estados.add( "4" );
            estados.add( "2" );
            estados.add( "3" );
            return getDifusionAutonomicaOferta ( iiu, mediosDifusion, modulo, proceso, estados, true );
        }
        catch( DatosException de )
        {
            logger.warn( " getDifusionAutonomicaOferta (ISU,al,str,str) ", de );            
            throw de;
        }
    }

    /**
     * Common body for regional dissemination. Lazily loads groups 2 and 3, then assembles main
     * data, itinerancies, regulated training, national dissemination and regional disseminations
     * filtered by today's date and the media list.
     */
    private InfoOfe getDifusionAutonomicaOferta( InterfaceSesionUsuario iiu, ArrayList mediosDifusion, String modulo, String proceso, ArrayList estados, boolean ambito ) throws DatosException
    {

        OfertaConsulta  consulta          = null;
        Transform       transform         = null;
        Fecha           fecha             = null;
        String          estado            = null;
        String          entidad           = null;
        InfoOfe         infoOfe           = new InfoOfe();
        boolean         ambitoAccesible   = true;
        infoOfe.setInterfaceTV( iiu );

        try
        {
            /* Seleccion de datos de la difusion autonomica */
            if( mediosDifusion == null )
                mediosDifusion = new ArrayList();
            // An empty or null media list means all media: codes 1, 2, 3, 5 and 6 are used as the
            // default filter.
            if( mediosDifusion.isEmpty() )
            {
                mediosDifusion.add( "1" );
                mediosDifusion.add( "2" );
                mediosDifusion.add( "3" );
                mediosDifusion.add( "5" );
                mediosDifusion.add( "6" );
            }
            estado = (String)datos.get("CAM_OFE_EST_OFE");
            // A null state list skips the state check entirely; otherwise an offer whose state is
            // not in the list gets OFE0002 and no data is loaded.
            if( estados != null && !estados.contains( estado ) )
                infoOfe.addError("OFE0002");
            else
            {
                entidad = (String)datos.get("CAM_OFE_ENT_GES_GES");
                // Only the private overload's callers with ambito true check access; the
                // one-argument public overload passes false and so skips isAmbitoAccesible.
                if( ambito )
                    ambitoAccesible = isAmbitoAccesible( iiu, modulo, proceso, entidad );
                if( ambitoAccesible )
                {
                    if( !grupo2Cargado )
                        cargaDatosGrupo2();
                    if( !grupo3Cargado )
                        cargaDatosGrupo3();
                    transform   = new Transform( modulo,proceso );
                    fecha = new Fecha();
                    infoOfe     = transform.getDatosPrincipales( iiu, datos, infoOfe );
                    infoOfe     = transform.getItinerancias( iiu, itinerancias, infoOfe );
                    infoOfe     = transform.getFormacionesRegladas( iiu, formacionesRegladas, infoOfe );
                    infoOfe     = transform.getDatosDifusionEstatal( iiu, datos, infoOfe );
                    infoOfe.put( "CAM_OFE_TIP_OFE_EUR", datos.get("CAM_OFE_TIP_OFE_EUR") );
                    consulta    = new OfertaConsulta();
                    // Refreshes the cached regional disseminations from the database on every
                    // call, replacing the field with the query result.
                    difusionesAutonomicas = consulta.getDifusionesAutonomicasGrupoDatos ( iiu, difusionesAutonomicas );
                    infoOfe     = transform.getDifusionesAutonomicas ( iiu, difusionesAutonomicas, infoOfe, fecha.fechaAString(), mediosDifusion );

                    if( indicadores )
                        infoOfe = transform.getIndicadoresNivel( indicadoresNivelSicas, infoOfe );
                    // If no regional dissemination survives the media filter, the whole result is
                    // replaced by a fresh object holding only the error, discarding the data
                    // already copied in.
                    if( (mediosDifusion != null) && (((ArrayList)infoOfe.get("AGR_OFE_DAT_DIF_AUT")).size() == 0) )
                    {
                        infoOfe = new InfoOfe();
                        infoOfe.addError( "La oferta no es difundible" );
                    }
                }
                else
                    infoOfe.addError( "NO HAY PRIVILEGIOS" );
            }
            return infoOfe;
        }
        catch( DatosException de )
        {
            logger.warn( " getDifusionAutonomicaOferta (ISU,al,str,str,al,b) ", de );            
            throw de;
        }
        catch( FechaException fe )
        {
            logger.error( " getDifusionAutonomicaOferta (ISU,al,str,str,al,b) ", fe );            
            // A date failure is logged and rethrown as a generic data error, so callers only ever
            // see DatosException.
            throw new DatosException("ERROR GENERAL DATOS");
        }
    }

    public InfoOfe getGestionCompartidaOferta ( InterfaceSesionUsuario iiu, ArrayList estados, String modulo, String proceso ) throws DatosException
    {
        return getGestionCompartidaOferta ( iiu, estados, modulo, proceso, true );
    }

    /**
     * When compruebaAAV is false the transform is built without module and process, so it does not
     * get the caller's context; the access check on entidad still runs either way.
     */
    public InfoOfe getGestionCompartidaOferta ( InterfaceSesionUsuario iiu, ArrayList estados, String modulo, String proceso, boolean compruebaAAV ) throws DatosException
    {
        Transform       transform         = null;
        String          estado            = null;
        String          entidad           = null;
        InfoOfe         infoOfe           = new InfoOfe();
        boolean         ambitoAccesible   = true;
        infoOfe.setInterfaceTV( iiu );

        try
        {
            /* Seleccion de datos de la gestion compartida */
            estado = (String)datos.get("CAM_OFE_EST_OFE");
            if( estados != null && !estados.contains( estado ) )
                infoOfe.addError("OFE0002");
            else
            {
                entidad = (String)datos.get("CAM_OFE_ENT_GES_GES");
                ambitoAccesible = isAmbitoAccesible( iiu, modulo, proceso, entidad );
                if( ambitoAccesible )
                {
                    if( !grupo2Cargado )
                        cargaDatosGrupo2();
                    // compruebaAAV chooses which Transform constructor is used.
                    if( !compruebaAAV )
                        transform   = new Transform( compruebaAAV );
                    else
                        transform   = new Transform( modulo,proceso );
                    infoOfe = transform.getDatosPrincipales( iiu, datos, infoOfe );
                    infoOfe = transform.getItinerancias( iiu, itinerancias, infoOfe );
                    infoOfe = transform.getFormacionesRegladas( iiu, formacionesRegladas, infoOfe );
                    infoOfe = transform.getGestionesCompartidas( iiu, gestionesCompartidas, infoOfe );
                    if( indicadores )
                        infoOfe = transform.getIndicadoresNivel( indicadoresNivelSicas, infoOfe );
                }
                else
                    infoOfe.addError( "NO HAY PRIVILEGIOS" );
            }
            return infoOfe;
        }
        catch( DatosException de )
        {
            logger.warn( " getGestionCompartidaOferta ", de );            
            throw de;
        }
    }

    /**
     * Setters below share one pattern: take a transactional connection, assign the field while
     * recording affected indicators, fill audit data, write, then update indicators and clear the
     * recorded set. The connection is always closed in finally; a close failure is only logged.
     */
    public void setNumeroCandidatosContratados( InterfaceSesionUsuario iiu, String numeroCandidatos ) throws DatosException
    {
        Connection                  con               = null;
        OfertaModificacion          modificacion      = null;
        String                      ofeSec            = null;
        UtilidadesDatos             util              = UtilidadesDatos.getInstancia();

        try
        {
            modificacion    = new OfertaModificacion();
            con             = getConnectionTX( iiu );
            ofeSec          = context.getPrimaryKey().toString();
            // Here the audit is filled before the field assignment, the reverse of the sibling
            // setters; both happen before the write that uses them.
            rellenarAuditoria( iiu );

            util.asignarCampo( datos, "CAM_OFE_NUM_CAN_CON", numeroCandidatos, vindicadores );
            modificacion.modificarNumeroCandidatosContratados( con, datos, auditoria );

            if( indicadores )
            {
                modificarIndicadoresNivelSicas( con, ofeSec );
                // The indicator set is cleared only after a successful indicator update; on an
                // exception it keeps its entries until the next call.
                vindicadores.clear();
            }
        }
        catch( DatosException de )
        {
            logger.warn( " setNumeroCandidatosContratados ", de );            
            throw de;
        }
        finally
        {
            try
            {
                closeConnection( con, iiu );
            }
            catch( Exception e )
            {
                logger.fatal( "setNumeroCandidatosContratados Error al  cerrar la conexion" );
            }
        }
    }

    public void setIndicadorBusquedaCandidatos( InterfaceSesionUsuario iiu, String indicadorBusqueda ) throws DatosException
    {
        Connection                  con               = null;
        String                      ofeSec            = null;
        OfertaModificacion          modificacion      = null;
        UtilidadesDatos             util              = UtilidadesDatos.getInstancia();

        try
        {
            modificacion    = new OfertaModificacion();
            con             = getConnectionTX( iiu );
            ofeSec          = context.getPrimaryKey().toString();

            util.asignarCampo( datos, "CAM_OFE_IND_PBA", indicadorBusqueda, vindicadores );
            rellenarAuditoria( iiu );

            modificacion.modificarIndicadorBusquedaCandidatos( con, datos, auditoria );

            if( indicadores )
            {
                modificarIndicadoresNivelSicas( con, ofeSec );
                vindicadores.clear();
            }
        }
        catch( DatosException de )
        {
            logger.warn( " setIndicadorBusquedaCandidatos ", de );            
            throw de;
        }
        finally
        {
            try
            {
                closeConnection( con, iiu );
            }
            catch( Exception e )
            {
                logger.fatal( "setIndicadorBusquedaCandidatos Error al  cerrar la conexion" );
            }
        }
    }

    public void setFechaControlCvBloque( InterfaceSesionUsuario isu, String fechaEnvio ) throws DatosException, RemoteException
    {
        Connection                  con               = null;
        String                      ofeSec            = null;
        OfertaModificacion          modificacion      = null;
        UtilidadesDatos             util              = UtilidadesDatos.getInstancia();

        try
        {
            modificacion    = new OfertaModificacion();
            con             = getConnectionTX( isu );
            ofeSec          = context.getPrimaryKey().toString();

            util.asignarCampo( datos, "CAM_OFE_FEC_CTR_ENV_CV_BLO", fechaEnvio, vindicadores );
            rellenarAuditoria( isu );

            modificacion.modificarFechaControlEnvioCvBloque( con, datos, auditoria );

            if( indicadores )
            {
                modificarIndicadoresNivelSicas( con, ofeSec );
                vindicadores.clear();
            }
        }
        catch( DatosException de )
        {
            logger.warn( " setFechaControlCvBloque ", de );            
            throw de;
        }
        finally
        {
            try
            {
                closeConnection( con, isu );
            }
            catch( Exception e )
            {
                logger.fatal( "setFechaControlCvBloque Error al  cerrar la conexion" );
            }
        }
    }

    /**
     * insertar selects insertion versus modification of regional disseminations and the history
     * action code written: 22 for insert, 27 for modify.
     */
    public void difundirAmbitoAutonomico( InterfaceSesionUsuario iiu, InfoOfe infoOfe, boolean insertar ) throws DatosException
    {
        Connection                  con               = null;
        String                      ofeSec            = null;
        Transform                   transform         = null;
        TablaHijaOFE                tablaHija         = null;
        HashMap                     mapIndicadores    = null;
        OfertaAlta                  alta              = new OfertaAlta();
        try
        {
            transform       = new Transform();
            tablaHija       = new TablaHijaOFE();
            con             = getConnectionTX( iiu );
            ofeSec          = context.getPrimaryKey().toString();
            // Group 3 must be loaded before merging, since the merge starts from the cached
            // disseminations.
            if( !grupo3Cargado )
                cargaDatosGrupo3();
            if( insertar )
                difusionesAutonomicas = transform.setDifusionesAutonomicas( difusionesAutonomicas, infoOfe, vindicadores );
            else
                difusionesAutonomicas = transform.setDifusionesAutonomicasModificacion( difusionesAutonomicas, infoOfe, vindicadores );
            if( indicadores )
            {
                mapIndicadores  = transform.setIndicadoresNivel( infoOfe );
                // Indicators are validated before anything is written, so a failure here aborts
                // with no row changed on this connection.
                comprobarIndicadores( mapIndicadores );
            }
            rellenarAuditoria( iiu );
            // A null result from the transform means there is nothing to write for the child
            // table, but indicators and history are still recorded.
            if( difusionesAutonomicas != null )
            {
                tablaHija.tratarDifusionesAutonomicas( con, ofeSec, difusionesAutonomicas, auditoria );
            }
            if( indicadores )
            {
                modificarIndicadoresNivelSicas( con, ofeSec );
            }
            if( insertar )
                alta.insertHistorialTipoAcciones( con, ofeSec, "22", auditoria );
            else
                alta.insertHistorialTipoAcciones( con, ofeSec, "27", auditoria );
        }
        catch( DatosException de )
        {
            logger.warn( " difundirAmbitoAutonomico ", de );            
            throw de;
        }
        finally
        {
            try
            {
                closeConnection( con, iiu );
            }
            catch( Exception e )
            {
                logger.fatal( "difundirAmbitoAutonomico Error al  cerrar la conexion" );
            }
        }
    }

    /**
     * Replaces the cached shared management list with what the transform builds from the input;
     * history action 29 is only written when that list is not null.
     */
    public void compartirGestion( InterfaceSesionUsuario iiu, InfoOfe infoOfe ) throws DatosException
    {
        Connection                  con               = null;
        String                      ofeSec            = null;
        Transform                   transform         = null;
        TablaHijaOFE                tablaHija         = null;
        HashMap                     mapIndicadores    = null;

        try
        {
            transform       = new Transform();
            tablaHija       = new TablaHijaOFE();
            con             = getConnectionTX( iiu );
            ofeSec          = context.getPrimaryKey().toString();
            gestionesCompartidas = transform.setGestionesCompartidas( infoOfe, vindicadores );
            if( indicadores )
            {
                mapIndicadores  = transform.setIndicadoresNivel( infoOfe );
                comprobarIndicadores( mapIndicadores );
            }
            rellenarAuditoria( iiu );
            if( gestionesCompartidas != null )
            {
                tablaHija.tratarGestionesCompartidas( con, ofeSec, gestionesCompartidas, auditoria );
                OfertaAlta alta = new OfertaAlta();
                alta.insertHistorialTipoAcciones( con, ofeSec, "29", auditoria );
            }
            if( indicadores )
                modificarIndicadoresNivelSicas( con, ofeSec );
        }
        catch( DatosException de )
        {
            logger.warn( " compartirGestion ", de );            
            throw de;
        }
        finally
        {
            try
            {
                closeConnection( con, iiu );
            }
            catch( Exception e )
            {
                logger.fatal( "compartirGestion Error al  cerrar la conexion" );
            }
        }
    }

    public InfoOfe getTrasladoAutonomico ( InterfaceSesionUsuario iiu, String modulo, String proceso ) throws DatosException
    {
        InfoOfe         infoOfe         = new InfoOfe();
        Transform       transform       = null;
        boolean         ambitoAccesible = true;
        String          estado          = null;
        String          entidad         = null;
        infoOfe.setInterfaceTV( iiu );

        try
        {
            /* Seleccion de datos de la pestaña traslado de oficina */
            estado              = (String)datos.get("CAM_OFE_EST_OFE");
            // Unlike the dissemination methods, the allowed states here are fixed to 4, 2 and 3; a
            // null state would throw a NullPointerException rather than give OFE0002.
            if( !estado.equals("4") && !estado.equals("2") && !estado.equals("3") )
                infoOfe.addError("OFE0002");
            else
            {
                entidad         = (String)datos.get("CAM_OFE_ENT_GES_GES");
                ambitoAccesible = isAmbitoAccesible( iiu, modulo, proceso, entidad );
                if( ambitoAccesible )
                {
                    if( !grupo2Cargado )
                        cargaDatosGrupo2();
                    transform       = new Transform( modulo,proceso );                    
                                        
                    infoOfe         = transform.getDatosPestanaBusquedaCandidatos( iiu, datos, infoOfe ); 
                    infoOfe         = transform.getDatosTrasladoAutonomico( iiu, datos, infoOfe );
                    infoOfe         = transform.getItinerancias( iiu, itinerancias, infoOfe );
                    infoOfe         = transform.getFormacionesRegladas( iiu, formacionesRegladas, infoOfe );                    
                    if( indicadores )
                        infoOfe         = transform.getIndicadoresNivel( indicadoresNivelSicas, infoOfe );
                    // A shared management on the offer is reported as an error but the transferred
                    // data is still returned alongside it.
                    if( gestionesCompartidas != null && gestionesCompartidas.size() > 0 )
                        infoOfe.addError( "LA OFERTA TIENE GESTION COMPARTIDA" );
                }
                else
                    infoOfe.addError( "NO HAY PRIVILEGIOS" );
            }
            return infoOfe;
        }
        catch( DatosException de )
        {
            logger.warn( " getTrasladoAutonomico ", de );            
            throw de;
        }
    }

    /**
     * Moves the offer to a new management unit and entity. The history action code written is 09
     * and, when required, the change is sent to the remote system with operation 2.
     */
    public void trasladarAutonomico( InterfaceSesionUsuario iiu, InfoOfe infoOfe ) throws DatosException
    {
        String                      ofeSec      = null;
        HashMap                     mapIndicadores    = null;
        Connection                  con         = null;
        OfertaModificacion          modificacion      = new OfertaModificacion();
        OfertaAlta                  alta              = new OfertaAlta();
        Transform                   transform         = new Transform();
        UtilidadesDatos             util              = UtilidadesDatos.getInstancia();
        try
        {
            con             = getConnectionTX( iiu );
            // Here the key comes from the offer data field rather than the entity primary key used
            // by the other update methods; history and indicator updates below use this value.
            ofeSec          = (String)datos.get("CAM_OFE_IDE_OFE_BDA");

			if ( logger.isDebugEnabled() )
			{
				logger.debug( "La UAG antigua es: " + datos.get("CAM_OFE_UAG_GES") );
				logger.debug( "La UAG nueva es: " + infoOfe.get("CAM_OFE_UAG_GES") );
			}

            // Each assignment records in vindicadores which indicators the change touches; the
            // remote call below depends on that set, so these must run before it.
            util.asignarCampo( datos, "CAM_OFE_UAG_GES", (String)infoOfe.get("CAM_OFE_UAG_GES"), vindicadores );
            util.asignarCampo( datos, "CAM_OFE_ENT_GES_GES", (String)infoOfe.get("CAM_OFE_ENT_GES_GES"), vindicadores );
            util.asignarCampo( datos, "CAM_OFE_BCE", (String)infoOfe.get("CAM_OFE_BCE"), vindicadores );
            if( indicadores )
            {
                mapIndicadores  = transform.setIndicadoresNivel( infoOfe );
                comprobarIndicadores( mapIndicadores );
            }
            rellenarAuditoria( iiu );
            modificacion.modificarDatosTrasladoAutonomico( con, datos, auditoria );
            alta.insertHistorialTipoAcciones( con, ofeSec, "09", auditoria );
            if( indicadores )
                modificarIndicadoresNivelSicas( con, ofeSec );

            // Remote update runs only when indicator control is on, the offer is updated remotely,
            // remote transfer is enabled and a Tuxedo connection exists; all four must hold, and
            // the indicator-code check below adds a fifth condition.
            boolean llamarRemoto = indicadores && ofertaActualizaSEPEe() && trasladoRemoto  && UtilesReglas.conexionTuxedo();
            // Si hay que controlar los indicadores y el objeto ofe se actualiza en SEPEe
            if( llamarRemoto && ( vindicadores.contains("01") ||    
            					  vindicadores.contains("02") ||    
            					  vindicadores.contains("03") ||    
            					  vindicadores.contains("04") ||    
            					  vindicadores.contains("06") ||    
            					  vindicadores.contains("09") ) )
            {   
            	// Passes the same connection used for the local update, so the remote step runs
            	// after the local row, history and indicator changes are already written on it.
            	actualizacionRemoto( iiu, "2", con, ofeSec, infoOfe );

            }
        }
        catch( DatosException de )
        {
            logger.warn( " trasladarAutonomico ", de );            
            throw de;
        }
        finally
        {
            try
            {
                closeConnection( con, iiu );
            }
            catch( Exception e )
            {
                logger.fatal( "trasladarAutonomico Error al  cerrar la conexion" );
            }
        }
    }
}
