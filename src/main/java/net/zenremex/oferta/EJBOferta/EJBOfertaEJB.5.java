package net.zenremex.oferta.EJBOferta;
import java.sql.Connection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

import local.seguridad.InterfaceSesionUsuario;

import net.interfaces.InterfaceOferta;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.clases.fecha.FechaException;
import net.zenremex.comunicaciones.InterfaceServicioComunicaciones;
import net.zenremex.oferta.local.OfertaAlta;
import net.zenremex.oferta.local.OfertaConsulta;
import net.zenremex.oferta.local.OfertaModificacion;
import net.zenremex.oferta.util.Transform;
import net.zenremex.oferta.util.TransformComunicaciones;
import net.zenremex.oferta.util.UtilidadesDatos;
import net.obj.InfoComunicaciones;
import net.obj.InfoOfe;
import net.util.comunes.UtilesReglas;

import org.apache.log4j.Logger;

public class EJBOfertaEJB implements EntityBean {
    /** Contexto . */
    private EntityContext context;
    /** Indicador simple de funcionamiento. */
    private boolean indicadores = true;
    /** Indicador de modificacion del SEVE .*/
    private boolean modificarRemoto = true;
    /** Valores de la oferta. */
    private HashMap datos = null;
    /** Datos de auditoria. */
    private HashMap auditoria = new HashMap(); //a insertar en historial
    private HashMap indicadoresNivelSicas = new HashMap();
    private transient Set vindicadores = new HashSet();
    /** Logger. */
    static Logger logger = Logger.getLogger(EJBOfertaEJB.class.getName());
    /**
    * Difusión Estatal remota. Las acciones por las que va pasando son:
    * - asocia INFO_COMUNICACION con los datos de bloque
    * - recoge los indicadores de nivel
    * - llama al servicio remoto de difusion estatal
    *
    *  No se modifica ninguna tabla.
    *
    * @param iiu Datos del usuario.
    * @param con Conexion.
    * @param infoOfe Datos de la oferta.
    * @return InfoOfe Los datos de la oferta y los errores que se hayan producido
    * @throws DatosException Excepcion de nivel de negocio.
*/
    public InfoOfe difusionEstatal(InterfaceSesionUsuario iiu, Connection con,
        InfoOfe infoOfe) throws DatosException {
        InterfaceServicioComunicaciones servCom = new
            InterfaceServicioComunicaciones();
        OfertaConsulta consulta = new OfertaConsulta();
        InfoComunicaciones infoCom = null;
        String ofeSec = null;

        /** Obtencion argumentos para ejecutar servicios.
        */
        TransformComunicaciones transformCom = new TransformComunicaciones();

        try {
            ofeSec = (String) infoOfe.get("CAM_OFE_IDE_OFE_BDA");
            infoCom = new InfoComunicaciones();
            // The common communication fields come from the bean's stored 'datos', not from
            // infoOfe; setDatos... must have run first for them to reflect the new values.
            transformCom.insertarCamposComunicaciones(infoCom, datos, "00");

            //insertamos los datos del bloque modificado (en este caso
            //difusEstatal)
            for (int i = 0;
                    i < InterfaceOferta.camposDifuEstatal.length;
                    i++) {
                infoCom.put(InterfaceOferta.camposDifuEstatal[i],
                    infoOfe.get(InterfaceOferta.camposDifuEstatal[i]));
            }

            //obtencion indicadores
            Map indicadores = consulta.getIndicadoresNivel(con, ofeSec);
            // The remote service returns a new InfoComunicaciones; its errors are copied into
            // infoOfe so the caller sees them. This assumes infoOfe.getErrores() is not null
            // whenever the service reports errors.
            infoCom = servCom.difusioEstatalOferta(iiu, infoCom, indicadores);

            if ((infoCom.getErrores() != null) &&
                    (!infoCom.getErrores().isEmpty())) {
                (infoOfe.getErrores()).addAll(infoCom.getErrores());
            }

            return infoOfe;
        } catch (DatosException de) {
            logger.warn(" difusionEstatal ", de);
            // Both business and unexpected errors are logged and replaced with the generic
            // message, so the caller never sees the original cause.
            throw new DatosException("ERROR GENERAL DATOS");
        } catch (Exception e) {
            logger.warn(" difusionEstatal ", e);
            throw new DatosException("ERROR GENERAL DATOS");
        }
    }

    /**
     * Método de modificación de la pestaña de DifusionEstatal, el que realiza la difusion
     * de la oferta.
     *
     * @param iiu Datos del usuario.
     * @param infoOfe valores nuevos
     * @param  difundir -> valdrá TRUE cuando haya que difundir de nuevo la oferta.
     * @return InfoOfe Objeto con los datos que se devuelven al cliente
     * @throws DatosException Excepcion de nivel de negocio.
     */

    private InfoOfe setPestanaDifusionEstatal(InterfaceSesionUsuario iiu,
        InfoOfe infoOfe, boolean difundir)
        throws DatosException {
        Connection con = null;
        String ofeSec = null;

        Transform transform = new Transform();
        OfertaModificacion modificacion = new OfertaModificacion();
        OfertaConsulta consulta = new OfertaConsulta();
        HashMap mapIndicadores = null;
        Set indiSicas = null;
        Fecha fecha = null;
        Fecha fHoy = null;
        Fecha fecha2 = null;

        try {
            con = getConnectionTX(iiu);
            ofeSec = context.getPrimaryKey().toString();

            /* Debemos mantener la hora y los minutos */
            if ((datos.get("CAM_OFE_FEC_INI_DIF_EST_OFE") == null) &&
                    (infoOfe.get("CAM_OFE_FEC_INI_DIF_EST_OFE") != null)) {
                fecha = new Fecha((String) infoOfe.get(
                            "CAM_OFE_FEC_INI_DIF_EST_OFE"));
                fHoy = new Fecha();
                fecha.ponerHoraMinuto(fHoy.getHora(), fHoy.getMinuto());
                infoOfe.put("CAM_OFE_FEC_INI_DIF_EST_OFE", fecha.fechaAString());
            } else {
                fecha = new Fecha((String) datos.get(
                            "CAM_OFE_FEC_INI_DIF_EST_OFE"));
                fecha2 = new Fecha((String) infoOfe.get(
                            "CAM_OFE_FEC_INI_DIF_EST_OFE"));
                fecha2.ponerHoraMinutoSegundo(fecha.getHora(),
                    fecha.getMinuto(), fecha.getSegundo());
                infoOfe.put("CAM_OFE_FEC_INI_DIF_EST_OFE",
                    fecha2.fechaAString());
            }

            // A limit date given for the first time is set to 23:59, so the whole last day is
            // included; otherwise the stored time of day is kept as above.
            if ((datos.get("CAM_OFE_FEC_LIM_DIF_EST_OFE") == null) &&
                    (infoOfe.get("CAM_OFE_FEC_LIM_DIF_EST_OFE") != null)) {
                fecha = new Fecha((String) infoOfe.get(
                            "CAM_OFE_FEC_LIM_DIF_EST_OFE"));
                fecha.ponerHoraMinuto(23, 59);
                infoOfe.put("CAM_OFE_FEC_LIM_DIF_EST_OFE", fecha.fechaAString());
            } else {
                fecha = new Fecha((String) datos.get(
                            "CAM_OFE_FEC_LIM_DIF_EST_OFE"));
                fecha2 = new Fecha((String) infoOfe.get(
                            "CAM_OFE_FEC_LIM_DIF_EST_OFE"));
                fecha2.ponerHoraMinutoSegundo(fecha.getHora(),
                    fecha.getMinuto(), fecha.getSegundo());
                infoOfe.put("CAM_OFE_FEC_LIM_DIF_EST_OFE",
                    fecha2.fechaAString());
            }

            // The adjusted dates must be written into infoOfe before this copy into 'datos',
            // because the modification below persists 'datos'.
            setDatosDifusionEstatal(infoOfe);

            if (indicadores) {
                mapIndicadores = transform.setIndicadoresNivel(infoOfe);
                comprobarIndicadores(mapIndicadores);
            }

            // The audit data must be filled before the update and the history insert, which both
            // use it.
            rellenarAuditoria(iiu);
            /*LLamada al metodo de modificacion*/
            modificacion.modificarDatosPestanaDifusionEstatal(con, datos,
                auditoria);


            /*Una vez obtenidos los datos de la oferta inserto las modificaciones en el HistOfertas*/
            OfertaAlta alta = new OfertaAlta();
            alta.insertHistorialTipoAcciones(con, ofeSec, "02", auditoria);

            if (indicadores) {
                indiSicas = modificarIndicadoresNivelSicas(con, ofeSec);
            }

            // The remote update runs only when block 07 was flagged while copying the data; the
            // flags are cleared afterwards so they do not leak into the next call.
            if (UtilesReglas.conexionTuxedo() &&
                    vindicadores.contains("07")) {
                actualizacionRemoto(iiu, "2", con, ofeSec, infoOfe);
                vindicadores.clear();
            }

            // Diffusion happens only if nothing has failed so far, the caller asked for it and the
            // remote connection is enabled. The number of posts to diffuse is taken from
            // CAM_OFE_NUM_PUE_GES.
            if ((((infoOfe.getErrores() == null) ||
                    infoOfe.getErrores().isEmpty())) && (difundir == true) &&
                    (UtilesReglas.conexionTuxedo())) {
                infoOfe.put("CAM_OFE_PUE_OFE_DIF_EST_OFE",
                    infoOfe.get("CAM_OFE_NUM_PUE_GES"));
                infoOfe = difusionEstatal(iiu, con, infoOfe);
            }


            // The returned data and indicators are refreshed only when there are no errors;
            // otherwise infoOfe goes back with its errors and the values the client sent.
            if (infoOfe.getErrores() == null || infoOfe.getErrores().isEmpty()) {
                infoOfe = transform.getDatosDifusionEstatal(iiu, datos,
                        infoOfe);
                /*Recogemos los indicadores*/
                if (indicadores) {
                    infoOfe = transform.getIndicadoresNivel(
                            indicadoresNivelSicas, infoOfe, indiSicas);
                }
            }
        } catch (FechaException fe) {
            logger.warn(" setPestanaDifusionEstatal ", fe);
            throw new DatosException("ERROR GENERAL DATOS");
        } catch (DatosException de) {
            logger.warn(" setPestanaDifusionEstatal ", de);
            throw de;
        } finally {
            try {
                closeConnection(con, iiu);
            } catch (Exception e) {
                logger.fatal("setPestanaDifusionEstatal Error al  cerrar la conexion");
            }
        }

        return infoOfe;
    }

    /**
* Método de recogida de los datos de difusión EURES de la oferta.
* Se almacenan en el attributo 'datos', utilizado posteriormente para su insercion
* en BD.
*
* @param infoOfe Objeto con los datos de la oferta.
*/
    public void setDatosDifusionEURES(InfoOfe infoOfe) {
        Transform transform = new Transform();
        datos = transform.setDatosDifusionEURES(infoOfe, datos, vindicadores);
    }

    /**
     * Método de tratamiento de los datos de difusión EURES de la oferta.
     *
     * @param iiu Datos del usuario.
     * @param infoOfe Objeto con los datos de la oferta.
     * @return InfoOfe Objeto con los datos que se devuelven al cliente
     * @throws DatosException Excepcion de nivel de negocio.
     */

    public InfoOfe solicitarDifusionEURES(InterfaceSesionUsuario iiu,
        InfoOfe infoOfe) throws DatosException {
        try {
            InfoOfe infoOfeAnt = getDatosDifusionEURES(iiu);
            Fecha fFecFinAnt;
            Fecha fFecFin;

            // Nothing is stored when the EURES block is unchanged, and the unchanged infoOfe is
            // returned.
            if (!infoOfe.equalsDifuEURES(infoOfeAnt)) { //Se ha alterado los datos del bloque 11.1
                fFecFin = new Fecha((String) infoOfe.get(
                            "CAM_OFE_FEC_FIN_GES_EUR"));
                fFecFinAnt = ((infoOfeAnt.get("CAM_OFE_FEC_FIN_GES_EUR") != null) ?
                    new Fecha((String) infoOfeAnt.get(
                            "CAM_OFE_FEC_FIN_GES_EUR")) : null);

                // An end date after today always diffuses. An end date of today diffuses only if
                // it differs from the stored one, so saving again on the same day does not resend.
                // A past end date saves without diffusing. A null new end date fails in the Fecha
                // constructor and ends up as ERROR GENERAL DATOS.
                if (fFecFin.comparaFechas(new Fecha(), false) > 0) { //Fecha fin posterior a hoy => se difunde
                    infoOfe = setPestanaDifusionEURES(iiu, infoOfe, true);
                } else {
                    if (fFecFin.comparaFechas(new Fecha(), false) == 0) { // Fecha fin hoy
                        if (!equalsFechas(fFecFinAnt, fFecFin)) {
                            infoOfe = setPestanaDifusionEURES(iiu, infoOfe,
                                    true);
                        } else {
                            infoOfe = setPestanaDifusionEURES(iiu, infoOfe,
                                    false);
                        }
                    } else {
                        infoOfe = setPestanaDifusionEURES(iiu, infoOfe, false);
                    }
                }
            }

            return infoOfe;
        } catch (DatosException de) {
            logger.warn(" solicitarDifusionEURES ", de);
            throw de;
        } catch (Exception e) {
            logger.error(" solicitarDifusionEURES ", e);
            throw new DatosException("ERROR GENERAL DATOS");
        }
    }

    /**
     * Two nulls count as equal and one null does not. Otherwise the dates are compared with
     * comparaFechas using the false flag.
     */
    private boolean equalsFechas(Fecha fecha1, Fecha fecha2)
        throws FechaException {
        if (fecha1 == null) {
            if (fecha2 != null) {
                return false;
            }
        } else {
            if (fecha2 == null) {
                return false;
            }

            if (fecha1.comparaFechas(fecha2, false) != 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Método que llama a un servicio remoto para que realice la difusión
     * EURES.
     *
     * @param iiu Datos del usuario.
     * @param con Conexion.
     * @param infoOfe Datos de la oferta.
     * @return Los datos ya actualizados
     * @throws DatosException Excepcion de nivel de negocio.
     */
    public InfoOfe difusionEURES(InterfaceSesionUsuario iiu, Connection con,
        InfoOfe infoOfe) throws DatosException {
        InterfaceServicioComunicaciones servCom = new
            InterfaceServicioComunicaciones();
        OfertaConsulta consulta = new OfertaConsulta();
        InfoComunicaciones infoCom = null;
        String ofeSec = null;

        /** Obtencion argumentos para ejecutar servicios.
        */
        TransformComunicaciones transformCom = new TransformComunicaciones();

        try {
            ofeSec = (String) infoOfe.get("CAM_OFE_IDE_OFE_BDA");
            infoCom = new InfoComunicaciones();
            transformCom.insertarCamposComunicaciones(infoCom, datos, "00");

            //insertamos los datos del bloque modificado (en este caso
            //camposEURES)
            for (int i = 0;
                    i < InterfaceOferta.camposEURES.length;
                    i++) {
                infoCom.put(InterfaceOferta.camposEURES[i],
                    infoOfe.get(InterfaceOferta.camposEURES[i]));
            }

            //obtencion indicadores
            Map indicadores = consulta.getIndicadoresNivel(con, ofeSec);
            infoCom = servCom.difusioEuresOferta(iiu, infoCom, indicadores);

            if ((infoCom.getErrores() != null) &&
                    (!infoCom.getErrores().isEmpty())) {
                (infoOfe.getErrores()).addAll(infoCom.getErrores());
            } else {
                //No ha habido errores => actualizamos Indicadores
                Map indicadoresSispe = consulta.getIndicadoresNivel(con, ofeSec);
                // IND_NIV_08 is read as a decimal string, incremented by one and written back as a
                // string, so a stored "3" becomes "4". A missing or non-numeric value throws here,
                // and the generic catch below turns it into ERROR GENERAL DATOS after the remote
                // diffusion has already succeeded.
                int valor = new Integer((String) indicadoresSispe.get(
                    "IND_NIV_08")).intValue();
                ++valor;
                indicadoresSispe.put("IND_NIV_08", String.valueOf(valor));
                InfoComunicaciones infoComNiv = new InfoComunicaciones();
                infoComNiv.setIndicadoresNivel(indicadoresSispe);
                modificarIndicadoresNivelSispe(con, ofeSec, infoComNiv);
                infoOfe.getIndicadoresNivel().putAll(indicadoresSispe);

                //actualizamos el remoto asimismo
                vindicadores.add("08");
                actualizacionRemoto(iiu, "2", con, ofeSec, infoOfe);
                vindicadores.clear();
            }

            return infoOfe;
        } catch (DatosException de) {
            logger.warn(" difusionEURES ", de);
            throw new DatosException("ERROR GENERAL DATOS");
        } catch (Exception e) {
            logger.warn(" difusionEURES ", e);
            throw new DatosException("ERROR GENERAL DATOS");
        }
    }

    /**
     * Método de tratamiento general de la pestaña de difusión EURES, utilizado
     * desde solicitarDifusionEURES.
     *
     * @param iiu Datos del usuario.
     * @param infoOfe objeto a modificar y/o tratar
     * @param difundir valdrá TRUE cuando haya que difundir la oferta en EURES.
     * @return InfoOfe Objeto con los datos que se devuelven al cliente.
     * @throws DatosException Excepcion de nivel de negocio.
     */
    private InfoOfe setPestanaDifusionEURES(InterfaceSesionUsuario iiu,
        InfoOfe infoOfe, boolean difundir)
        throws DatosException {
        Connection con = null;
        String ofeSec = null;
        Transform transform = new Transform();
        HashMap mapIndicadores = null;
        Set indiSicas = null;
        OfertaModificacion modificacion = new OfertaModificacion();
        OfertaConsulta consulta = new OfertaConsulta();
        Fecha fecha = null;
        Fecha fecha2 = null;
        Fecha fHoy = null;

        try {
            con = getConnectionTX(iiu);
            ofeSec = context.getPrimaryKey().toString();

            /* Debemos mantener la hora y los minutos */
            if ((datos.get("CAM_OFE_FEC_REG_EUR") == null) &&
                    (infoOfe.get("CAM_OFE_FEC_REG_EUR") != null)) {
                fecha = new Fecha((String) infoOfe.get("CAM_OFE_FEC_REG_EUR"));
                fHoy = new Fecha();
                fecha.ponerHoraMinuto(fHoy.getHora(), fHoy.getMinuto());
                infoOfe.put("CAM_OFE_FEC_REG_EUR", fecha.fechaAString());
            } else {
                fecha = new Fecha((String) datos.get("CAM_OFE_FEC_REG_EUR"));
                fecha2 = new Fecha((String) infoOfe.get(
                            "CAM_OFE_FEC_REG_EUR"));
                fecha2.ponerHoraMinutoSegundo(fecha.getHora(),
                    fecha.getMinuto(), fecha.getSegundo());
                infoOfe.put("CAM_OFE_FEC_REG_EUR", fecha2.fechaAString());
            }

            // A first end-of-management date is set to 23:59, so it covers the whole day;
            // otherwise the stored time of day is kept.
            if ((datos.get("CAM_OFE_FEC_FIN_GES_EUR") == null) &&
                    (infoOfe.get("CAM_OFE_FEC_FIN_GES_EUR") != null)) {
                fecha = new Fecha((String) infoOfe.get(
                            "CAM_OFE_FEC_FIN_GES_EUR"));
                fecha.ponerHoraMinuto(23, 59);
                infoOfe.put("CAM_OFE_FEC_FIN_GES_EUR", fecha.fechaAString());
            } else {
                fecha = new Fecha((String) datos.get("CAM_OFE_FEC_FIN_GES_EUR"));
                fecha2 = new Fecha((String) infoOfe.get(
                            "CAM_OFE_FEC_FIN_GES_EUR"));
                fecha2.ponerHoraMinutoSegundo(fecha.getHora(),
                    fecha.getMinuto(), fecha.getSegundo());
                infoOfe.put("CAM_OFE_FEC_FIN_GES_EUR", fecha2.fechaAString());
            }

            setDatosDifusionEURES(infoOfe);

            if (indicadores) {
                mapIndicadores = transform.setIndicadoresNivel(infoOfe);
                comprobarIndicadores(mapIndicadores);
            }

            rellenarAuditoria(iiu);
            modificacion.modificarDatosPestanaDifusionEURES(con, datos,
                auditoria);

            /*LLamada al metodo de modificacion Indicadores con el objeto general*/
            if (indicadores) {
                indiSicas = modificarIndicadoresNivelSicas(con, ofeSec);
            }

            OfertaAlta alta = new OfertaAlta();
            alta.insertHistorialTipoAcciones(con, ofeSec, "02", auditoria);

            // difusionEURES uses the same transactional connection, so its indicator update is
            // part of this transaction.
            if (difundir && UtilesReglas.conexionTuxedo()) {
                infoOfe = difusionEURES(iiu, con, infoOfe);
            }

            // Flags gathered while copying the EURES data are dropped whether or not diffusion
            // ran, so they never reach a later remote update.
            vindicadores.clear();

            if (infoOfe.getErrores() == null || infoOfe.getErrores().isEmpty()) {
                infoOfe = transform.getDatosDifusionEURES(iiu, datos, infoOfe);

                if (indicadores) {
                    infoOfe = transform.getIndicadoresNivel(
                            indicadoresNivelSicas, infoOfe, indiSicas);
                }
            }
        } catch (FechaException fe) {
            logger.warn(" setPestanaDifusionEURES ", fe);
            throw new DatosException("ERROR GENERAL DATOS");
        } catch (DatosException de) {
            logger.warn(" setPestanaDifusionEURES ", de);
            throw de;
        } finally {
            try {
                closeConnection(con, iiu);
            } catch (Exception e) {
                logger.fatal("setPestanaDifusionEURES Error al  cerrar la conexion");
            }
        }

        return infoOfe;
    }

    /**
     * Método de modificación del tipo de oferta EURES, unicamente y
     * exclusivamente de ese dato de la pestaña de DifusionEURES.
     *
     * @param iiu Datos del usuario.
     * @param infoOfe Objeto con los valores nuevos
     * @return InfoOfe Objeto con los datos que se devuelven al cliente
     * @throws DatosException Excepcion de nivel de negocio.
     */
    public InfoOfe setDatoTipoOfertaEures(InterfaceSesionUsuario iiu,
        InfoOfe infoOfe) throws DatosException {
        Connection con = null;
        String ofeSec = null;
        Transform transform = new Transform();
        HashMap mapIndicadores = null;
        Set indiSicas = null;
        OfertaModificacion modificacion = new OfertaModificacion();
        OfertaConsulta consulta = new OfertaConsulta();

        try {
            con = getConnectionTX(iiu);
            ofeSec = context.getPrimaryKey().toString();
            /*hay que editar unicamente el dato tipo de oferta */
           UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
           // Only the EURES offer type is copied into 'datos'; every other field keeps its stored
           // value. Any change to it is recorded in vindicadores.
           String[] campos = new String[]{"CAM_OFE_TIP_OFE_EUR"};
           utilDatos.asignarCampos(infoOfe, datos, campos, vindicadores);
           
            if (indicadores) {
                mapIndicadores = transform.setIndicadoresNivel(infoOfe);
                comprobarIndicadores(mapIndicadores);
            }

            rellenarAuditoria(iiu);
            modificacion.modificarDatosPestanaDifusionEURES(con, datos,
                auditoria);

            if (indicadores) {
                indiSicas = modificarIndicadoresNivelSicas(con, ofeSec);
            }

            // The remote update is sent only if copying the offer type flagged block 08.
            if (UtilesReglas.conexionTuxedo() &&
                    vindicadores.contains("08")) {
                actualizacionRemoto(iiu, "2", con, ofeSec, infoOfe);
                vindicadores.clear();
            }


            if (infoOfe.getErrores() == null || infoOfe.getErrores().isEmpty()) {
                infoOfe = transform.getDatosDifusionEURES(iiu, datos, infoOfe);

                if (indicadores) {
                    infoOfe = transform.getIndicadoresNivel(
                            indicadoresNivelSicas, infoOfe, indiSicas);
                }
            }
        } catch (DatosException de) {
            // The log text names setPestanaDifusionEURES although this is a different method.
            logger.warn(" setPestanaDifusionEURES ", de);
            throw de;
        } finally {
            try {
                closeConnection(con, iiu);
            } catch (Exception e) {
                logger.fatal("setPestanaDifusionEURES Error al  cerrar la conexion");
            }
        }

        return infoOfe;
    }

    /**
* Método de modificación de la oferta.
* Guarda los datos de la oferta, actualiza los indicadores de nivel, inserta
* la modificación en el histórico y, si procede, actualiza el remoto.
*
* @param iiu Objeto con informacion del estado del usuario.
* @param infoOfe Objeto con los datos de la oferta.
* @throws DatosException Excepción de nivel capa de negocio.
*/
    public void modificarOferta(InterfaceSesionUsuario iiu, InfoOfe infoOfe)
        throws DatosException {
        Connection con = null;
        String ofeSec = null;
        boolean llamarRemoto = false;
        Transform transform = new Transform();

        try {
            con = getConnectionTX(iiu);
            ofeSec = context.getPrimaryKey().toString();
            setDatosOferta(infoOfe);

            if (indicadores) {
                HashMap mapIndicadores = transform.setIndicadoresNivel(infoOfe);
                comprobarIndicadores(mapIndicadores);
            }

            rellenarAuditoria(iiu);
            // The update is written only after the audit is filled, and before the indicators and
            // the history, so all of them share the same transaction.
            writeData(con);

            if (indicadores) {
                modificarIndicadoresNivelSicas(con, ofeSec);
            }

            /*Una vez obtenidos los datos de la oferta inserto las modificaciones en el HistOfertas*/
            OfertaAlta alta = new OfertaAlta();
            alta.insertHistorialTipoAcciones(con, ofeSec, "04", auditoria);
            // Hay que mirar si tenemos indicadores y conexion con el remoto
            llamarRemoto = ofertaActualizaSEPEe() && indicadores &&
                modificarRemoto && UtilesReglas.conexionTuxedo();

            if (llamarRemoto) {
                // Pending block 04 and block 09 data are added to whatever flags setDatosOferta
                // already recorded, so they go in the same remote update. The flags are not
                // cleared in this method.
                if (tieneDatosBloque04(infoOfe)) {
                    if (logger.isDebugEnabled()) {
                        logger.debug(
                            "Tiene datos del Bloque 4 no enviados, se anyade indicador");
                    }

                    vindicadores.add("04"); //anyadir indicador bloque 4
                }

                if (tieneDatosBloque09(infoOfe)) {
                    if (logger.isDebugEnabled()) {
                        logger.debug(
                            "Tiene datos del Bloque 9 no enviados, se anyade indicador");
                    }

                    vindicadores.add("09"); //anyadir indicador bloque 9
                }

                actualizacionRemoto(iiu, "2", con, ofeSec, infoOfe);
            }
        } catch (DatosException de) {
            logger.warn(" modificarOferta ", de);
            // The original exception is logged, and the caller receives only the generic message.
            throw new DatosException("ERROR GENERAL DATOS");
        } finally {
            try {
                closeConnection(con, iiu);
            } catch (Exception e) {
                logger.fatal("modificarOferta Error al  cerrar la conexion");
            }
        }
    }
}
