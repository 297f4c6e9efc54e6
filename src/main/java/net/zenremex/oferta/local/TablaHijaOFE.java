/*
 * Writes an offer's child records to the database from lists of HashMap rows whose CAM_ESTADO
 * marks each row as unchanged ("0"), modified ("1"), deleted ("2") or inserted ("3"). Each method
 * takes the deleted, inserted and modified rows from a list, passes them with the caller's
 * Connection and auditoria map to the OfertaBaja, OfertaAlta and OfertaModificacion helpers, then
 * edits the list in place and returns it. Most methods use the same sequence: delete, drop the
 * deleted rows from the list, insert, reset the inserted rows' state, update, reset the modified
 * rows' state. Difusiones autonómicas, gestiones compartidas and grupos de plantilla are written
 * one parent row at a time, and each parent's key is then passed to the methods that handle its
 * child lists. No method here commits or closes the connection, so the caller decides the
 * transaction.
 */
package net.zenremex.oferta.local;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zenremex.clases.DatosException;
import net.util.datos.TablaHija;

import org.apache.log4j.Logger;

/**
 * Esta es la TablaHija tipo para el circuito OFE (oferta de empleo).
 * Aqui se definen todas las 'tablas hijas' que lo componen.
 */
public class TablaHijaOFE extends TablaHija {
    /**
     * The three helpers are built once in the constructor and shared by every method, so a single
     * instance serves a whole save. The instance holds no per-call data: everything a call works
     * on is in the list or map it is given.
     */
    private OfertaAlta alta = null;
    private OfertaModificacion modificacion = null;
    private OfertaBaja baja = null;
    /**
     * One logger for all instances. It is used only for debug lines, and each is guarded by
     * isDebugEnabled so a row map is not turned into a string when debug output is off.
     */
    static Logger logger = Logger.getLogger(TablaHijaOFE.class.getName());

    public TablaHijaOFE() {
        alta = new OfertaAlta();
        modificacion = new OfertaModificacion();
        baja = new OfertaBaja();
    }

    /**
     * The only flat method with no ofeSec key and no return value. The caller sees the outcome
     * only through listaRegistros, which is changed in place.
     */
    public void tratarConfiguracionCamposDifusion(Connection con,List listaRegistros,HashMap auditoria) throws DatosException {
        // Deleted rows are sent to the database first and then removed from the list. The insert
        // and update selections that follow therefore run over a list that no longer holds them.
        baja.borrarConfiguracionCamposDifusion(con,obtenerBorrados(listaRegistros),auditoria);
        borrarBorrados(listaRegistros);
        alta.insertarConfiguracionCamposDifusion(con,obtenerInsertados(listaRegistros),auditoria);
        // The inserted rows' state is reset before the modified rows are selected on the next
        // line. Every three-step method below repeats these six calls in this order, so keep that
        // order when adding a new child table.
        cambiarEstadoInsertados(listaRegistros);
        modificacion.modificarConfiguracionCamposDifusion(con,obtenerModificados(listaRegistros),auditoria);
        cambiarEstadoModificados(listaRegistros);
    }


    /**
     * borra las eliminadas y guarda las incorporadas
     */
    public List tratarMunicipios(Connection con, String ofeSec, List municipios, Map auditoria) throws DatosException {
        // Only delete and insert are done here. No modified rows are selected or written, so a
        // municipio marked "1" reaches no helper. ofeSec is the offer key passed unchanged to both
        // helpers.
        baja.borrarMunicipios(con,ofeSec, obtenerBorrados(municipios), auditoria);
        borrarBorrados(municipios);
        alta.insertarMunicipios(con,ofeSec, obtenerInsertados(municipios), auditoria);
        cambiarEstadoInsertados(municipios);

        // The returned list is the same object that was passed in. A caller holding its own
        // reference sees the same changes.
        return municipios;
    }

    /**
     * borra, crea y guarda las incorporadas e incorpora (bbddd) las modificadas
     */
    public List tratarItinerancias(Connection con, String ofeSec, List itinerancias, Map auditoria) throws DatosException {
        // Three-step pattern keyed by ofeSec. An itinerancia marked modified is updated in place,
        // not deleted and reinserted.
        baja.borrarItinerancias(con,ofeSec, obtenerBorrados(itinerancias), auditoria);
        borrarBorrados(itinerancias);
        alta.insertarItinerancias(con,ofeSec, obtenerInsertados(itinerancias), auditoria);
        cambiarEstadoInsertados(itinerancias);

        modificacion.modificarItinerancias(con,ofeSec, obtenerModificados(itinerancias), auditoria);
        cambiarEstadoModificados(itinerancias);

        return itinerancias;
    }

    /**
     * borra, crea y guarda las incorporadas e incorpora (bbddd) las modificadas
     */
    public List tratarIdiomas(Connection con, String ofeSec, List idiomas, Map auditoria) throws DatosException {
        // Same three steps for idiomas. Any exception from a helper propagates after the earlier
        // steps have already written through con, so the caller's transaction has to undo them.
        baja.borrarIdiomas(con,ofeSec, obtenerBorrados(idiomas), auditoria);
        borrarBorrados(idiomas);
        alta.insertarIdiomas(con,ofeSec, obtenerInsertados(idiomas), auditoria);
        cambiarEstadoInsertados(idiomas);

        modificacion.modificarIdiomas(con,ofeSec, obtenerModificados(idiomas), auditoria);
        cambiarEstadoModificados(idiomas);

        return idiomas;
    }

    /**
     * borra las eliminadas y guarda las incorporadas
     */
    public List tratarCertificatsProfessionalitat(Connection con, String ofeSec, List cetrProf, Map auditoria) throws DatosException {
        // Certificats have no update step. Only rows marked deleted or inserted reach the
        // database.
        baja.borrarCertificatsProfessionalitat(con,ofeSec, obtenerBorrados(cetrProf), auditoria);
        borrarBorrados(cetrProf);
        alta.insertarCertificatsProfessionalitat(con,ofeSec, obtenerInsertados(cetrProf), auditoria);
        cambiarEstadoInsertados(cetrProf);

        return cetrProf;
    }

    /**
     * borra las eliminadas y guarda las incorporadas
     */
    public List tratarUnitatsCompetencia(Connection con, String ofeSec, List unidComp, Map auditoria) throws DatosException {
        // Unitats de competència follow the same delete-then-insert pair as certificats, with no
        // modification pass.
        baja.borrarUnitatsCompetencia(con,ofeSec, obtenerBorrados(unidComp), auditoria);
        borrarBorrados(unidComp);
        alta.insertarUnitatsCompetencia(con,ofeSec, obtenerInsertados(unidComp), auditoria);
        cambiarEstadoInsertados(unidComp);

        return unidComp;
    }

    /**
     * borra las eliminadas y guarda las incorporadas
     */
    public List tratarPrecolectiusQ(Connection con, String ofeSec, List precolectiusQ, Map auditoria) throws DatosException {
        // Delete and insert only, keyed by ofeSec. A modified row in precolectiusQ is not written
        // by this method.
        baja.borrarPrecolectiusQ(con,ofeSec, obtenerBorrados(precolectiusQ), auditoria);
        borrarBorrados(precolectiusQ);
        alta.insertarPrecolectiusQ(con,ofeSec, obtenerInsertados(precolectiusQ), auditoria);
        cambiarEstadoInsertados(precolectiusQ);

        return precolectiusQ;
    }

    /**
     * borra, crea y guarda las incorporadas e incorpora (bbddd) las modificadas
     */
    public List tratarFormacionesRequeridas(Connection con, String ofeSec, List formacionesRequeridas, Map auditoria) throws DatosException {
        // Three-step pattern for required training. The modified rows are selected only after the
        // inserted rows' state has been reset.
        baja.borrarFormacionesRequeridas(con,ofeSec, obtenerBorrados(formacionesRequeridas), auditoria);
        borrarBorrados(formacionesRequeridas);
        alta.insertarFormacionesRequeridas(con,ofeSec, obtenerInsertados(formacionesRequeridas), auditoria);
        cambiarEstadoInsertados(formacionesRequeridas);

        modificacion.modificarFormacionesRequeridas(con,ofeSec, obtenerModificados(formacionesRequeridas), auditoria);
        cambiarEstadoModificados(formacionesRequeridas);

        return formacionesRequeridas;
    }


    /**
     * borra, crea y guarda las incorporadas e incorpora (bbddd) las modificadas
     */
    public List tratarOcupacionesAlternativas(Connection con, String ofeSec, List ocupacionesAlternativas, Map auditoria) throws DatosException {
        // Alternative occupations go through delete, insert and update in that order, all keyed by
        // ofeSec.
        baja.borrarOcupacionesAlternativas(con,ofeSec, obtenerBorrados(ocupacionesAlternativas), auditoria);
        borrarBorrados(ocupacionesAlternativas);
        alta.insertarOcupacionesAlternativas(con,ofeSec, obtenerInsertados(ocupacionesAlternativas), auditoria);
        cambiarEstadoInsertados(ocupacionesAlternativas);

        modificacion.modificarOcupacionesAlternativas(con,ofeSec, obtenerModificados(ocupacionesAlternativas), auditoria);
        cambiarEstadoModificados(ocupacionesAlternativas);

        return ocupacionesAlternativas;
    }

    /**
     * borra, crea y guarda las incorporadas e incorpora (bbddd) las modificadas
     */
    public List tratarDireccionesSeleccion(Connection con, String ofeSec, List direccionesSeleccion, HashMap auditoria) throws DatosException {
        // This method takes auditoria as a HashMap rather than a Map, so callers must already hold
        // a HashMap. Otherwise the steps match the other three-step methods.
        baja.borrarDireccionesSeleccion(con,ofeSec, obtenerBorrados(direccionesSeleccion), auditoria);
        borrarBorrados(direccionesSeleccion);
        alta.insertarDireccionesSeleccion(con,ofeSec, obtenerInsertados(direccionesSeleccion), auditoria);
        cambiarEstadoInsertados(direccionesSeleccion);

        modificacion.modificarDireccionesSeleccion(con,ofeSec, obtenerModificados(direccionesSeleccion), auditoria);
        cambiarEstadoModificados(direccionesSeleccion);

        return direccionesSeleccion;
    }

    /**
     * borra, crea y guarda las incorporadas e incorpora (bbddd) las modificadas
     */
    public List tratarServiciosRequeridos(Connection con, String ofeSec, List serviciosRequeridos, Map auditoria) throws DatosException {
        // Required services: three-step pattern keyed by ofeSec.
        baja.borrarServiciosRequeridos(con,ofeSec, obtenerBorrados(serviciosRequeridos), auditoria);
        borrarBorrados(serviciosRequeridos);
        alta.insertarServiciosRequeridos(con,ofeSec, obtenerInsertados(serviciosRequeridos), auditoria);
        cambiarEstadoInsertados(serviciosRequeridos);

        modificacion.modificarServiciosRequeridos(con,ofeSec, obtenerModificados(serviciosRequeridos), auditoria);
        cambiarEstadoModificados(serviciosRequeridos);

        return serviciosRequeridos;
    }

    /**
     * borra, crea y guarda las incorporadas e incorpora (bbddd) las modificadas
     */
    public List tratarServiciosOfrecidos(Connection con, String ofeSec, List serviciosOfrecidos, Map auditoria) throws DatosException {
        // Offered services: three-step pattern, with the same order of selections and state
        // resets.
        baja.borrarServiciosOfrecidos(con,ofeSec, obtenerBorrados(serviciosOfrecidos), auditoria);
        borrarBorrados(serviciosOfrecidos);
        alta.insertarServiciosOfrecidos(con,ofeSec, obtenerInsertados(serviciosOfrecidos), auditoria);
        cambiarEstadoInsertados(serviciosOfrecidos);

        modificacion.modificarServiciosOfrecidos(con,ofeSec, obtenerModificados(serviciosOfrecidos), auditoria);
        cambiarEstadoModificados(serviciosOfrecidos);

        return serviciosOfrecidos;
    }

    /**
     * borra, crea y guarda las incorporadas e incorpora (bbddd) las modificadas
     */
    public List tratarServiciosIniciados(Connection con, String ofeSec, List serviciosIniciados, Map auditoria) throws DatosException {
        // Services started: three-step pattern keyed by ofeSec.
        baja.borrarServiciosIniciados(con,ofeSec, obtenerBorrados(serviciosIniciados), auditoria);
        borrarBorrados(serviciosIniciados);
        alta.insertarServiciosIniciados(con,ofeSec, obtenerInsertados(serviciosIniciados), auditoria);
        cambiarEstadoInsertados(serviciosIniciados);

        modificacion.modificarServiciosIniciados(con,ofeSec, obtenerModificados(serviciosIniciados), auditoria);
        cambiarEstadoModificados(serviciosIniciados);

        return serviciosIniciados;
    }

    /**
     * borra, crea y guarda las incorporadas e incorpora (bbddd) las modificadas
     */
    public List tratarServeisOferts_2(Connection con, String ofeSec, List serveisOferts_2, Map auditoria) throws DatosException {
        // Same three steps for serveisOferts_2, using helper methods of the same suffixed name.
        baja.borrarServeisOferts_2(con,ofeSec, obtenerBorrados(serveisOferts_2), auditoria);
        borrarBorrados(serveisOferts_2);
        alta.insertarServeisOferts_2(con,ofeSec, obtenerInsertados(serveisOferts_2), auditoria);
        cambiarEstadoInsertados(serveisOferts_2);

        modificacion.modificarServeisOferts_2(con,ofeSec, obtenerModificados(serveisOferts_2), auditoria);
        cambiarEstadoModificados(serveisOferts_2);

        return serveisOferts_2;
    }

    /**
     * borra las eliminadas y guarda las incorporadas
     */
    public List tratarVehiculos(Connection con, String ofeSec, List vehiculos, Map auditoria) throws DatosException {
        // Vehicles are only deleted or inserted. There is no update pass.
        baja.borrarVehiculos(con,ofeSec, obtenerBorrados(vehiculos), auditoria);
        borrarBorrados(vehiculos);
        alta.insertarVehiculos(con,ofeSec, obtenerInsertados(vehiculos), auditoria);
        cambiarEstadoInsertados(vehiculos);

        return vehiculos;
    }

    /**
     * borra las eliminadas y guarda las incorporadas
     */
    public List tratarConocimientosEspecificos(Connection con, String ofeSec, List conocimientosEspecificos, Map auditoria) throws DatosException {
        // Specific knowledge rows go through the delete-and-insert pair only.
        baja.borrarConocimientosEspecificos(con, ofeSec, obtenerBorrados(conocimientosEspecificos), auditoria);
        borrarBorrados(conocimientosEspecificos);
        alta.insertarConocimientosEspecificos(con, ofeSec, obtenerInsertados(conocimientosEspecificos), auditoria);
        cambiarEstadoInsertados(conocimientosEspecificos);

        return conocimientosEspecificos;
    }

    /**
     * borra, crea y guarda las incorporadas e incorpora (bbddd) las modificadas
     */
    public List tratarEspecialidadesFormativas(Connection con, String ofeSec, List especialidadesFormativas, Map auditoria) throws DatosException {
        // Training specialities use the full delete, insert and update sequence.
        baja.borrarEspecialidadesFormativas(con, ofeSec, obtenerBorrados(especialidadesFormativas), auditoria);
        borrarBorrados(especialidadesFormativas);
        alta.insertarEspecialidadesFormativas(con, ofeSec, obtenerInsertados(especialidadesFormativas), auditoria);
        cambiarEstadoInsertados(especialidadesFormativas);

        modificacion.modificarEspecialidadesFormativas(con, ofeSec, obtenerModificados(especialidadesFormativas), auditoria);
        cambiarEstadoModificados(especialidadesFormativas);

        return especialidadesFormativas;
    }


    /**
     * borra, crea y guarda las incorporadas e incorpora (bbddd) las modificadas
     */
    public List tratarCapacidades(Connection con, String ofeSec, List capacidades, HashMap auditoria) throws DatosException {
        // Like tratarDireccionesSeleccion, this method requires a HashMap for auditoria. The steps
        // are the usual three.
        baja.borrarCapacidades(con, ofeSec, obtenerBorrados(capacidades), auditoria);
        borrarBorrados(capacidades);
        alta.insertarCapacidades(con, ofeSec, obtenerInsertados(capacidades), auditoria);
        cambiarEstadoInsertados(capacidades);

        modificacion.modificarCapacidades(con, ofeSec, obtenerModificados(capacidades), auditoria);
        cambiarEstadoModificados(capacidades);

        return capacidades;
    }

    /**
     * borra las eliminadas y guarda las incorporadas
     */
    public List tratarDiscapacidades(Connection con, String ofeSec, List discapacidades, Map auditoria) throws DatosException {
        // Disabilities are handled with delete and insert only.
        baja.borrarDiscapacidades(con, ofeSec, obtenerBorrados(discapacidades), auditoria);
        borrarBorrados(discapacidades);
        alta.insertarDiscapacidades(con, ofeSec, obtenerInsertados(discapacidades), auditoria);
        cambiarEstadoInsertados(discapacidades);

        return discapacidades;
    }

    /**
     * borra las eliminadas y guarda las incorporadas
     */
    public List tratarColProtegido(Connection con, String ofeSec, List colProtegido, Map auditoria) throws DatosException {
        // Protected-group rows are handled with delete and insert only, keyed by ofeSec.
        baja.borrarColProtegido(con, ofeSec, obtenerBorrados(colProtegido), auditoria);
        borrarBorrados(colProtegido);
        alta.insertarColProtegido(con, ofeSec, obtenerInsertados(colProtegido), auditoria);
        cambiarEstadoInsertados(colProtegido);

        return colProtegido;
    }

    /**
     * borra, crea y guarda las incorporadas e incorpora (bbddd) las modificadas
     */
    public List tratarPermisosConducir(Connection con, String ofeSec, List permisosConducir, Map auditoria, boolean remoto) throws DatosException {
        // Driving licences go through delete, insert and update, keyed by ofeSec.
        baja.borrarPermisosConducir(con, ofeSec, obtenerBorrados(permisosConducir), auditoria);
        borrarBorrados(permisosConducir);
        alta.insertarPermisosConducir(con, ofeSec, obtenerInsertados(permisosConducir), auditoria);
        cambiarEstadoInsertados(permisosConducir);

        modificacion.modificarPermisosConducir(con, ofeSec, obtenerModificados(permisosConducir), auditoria);
        cambiarEstadoModificados(permisosConducir);


        return permisosConducir;
    }

    /**
     * Walks the parent rows one by one instead of selecting them by state, because each written
     * parent's key is needed to write its six child lists.
     */
    public List tratarDifusionesAutonomicas(Connection con, String ofeSec, List difusionesAutonomicas, Map auditoria) throws DatosException {
        if (logger.isDebugEnabled()){
           logger.debug(" TablaHijaOFE:tratarDifusionesAutonomicas -> TRATAR DIFUSIONES AUTONOMICAS");

        }
        HashMap hmaux = null;
        String claveDifusion = "";

        for(int i = 0; i < difusionesAutonomicas.size();i++ ){
          hmaux = (HashMap)(difusionesAutonomicas.get(i));
          // Only inserted ("3") and modified ("1") parents are written. Rows in any other state,
          // including "0" and "2", are skipped along with all their children. Every row must hold
          // a non-null CAM_ESTADO, or the equals call throws NullPointerException.
          if ((hmaux.get("CAM_ESTADO")).equals("3")||(hmaux.get("CAM_ESTADO")).equals("1")) {// insertado y/o modificado
            if ((hmaux.get("CAM_ESTADO")).equals("3")) {
              // The map returned by the insert replaces hmaux, and the key is read from that
              // returned map below. auditoria is cast to HashMap here, so passing another Map type
              // throws ClassCastException.
              hmaux = alta.insertDifusionAutonomica(con, ofeSec, hmaux, (HashMap)auditoria);
            }else{
              if (logger.isDebugEnabled()){
                logger.debug(" EL hashmap es: "+hmaux);
              }
              hmaux = modificacion.updateDifusionAutonomica(con, ofeSec, hmaux, (HashMap)auditoria);
            }
            // claveDifusion is the parent key handed to each child method. The children are
            // written after the parent insert or update in the same pass. Each child list is cast
            // to ArrayList, so it must be an ArrayList or null.
            claveDifusion = (String) hmaux.get("CAM_OFE_ID_DIF_AUT");

            /*Mantenimiento de Tipo de centros formativos*/
            hmaux.put("DIFU_AUTO_TIPO_CENT",tratarDifusionesAutonomicasTipoCentros(con,claveDifusion, (ArrayList)hmaux.get("DIFU_AUTO_TIPO_CENT"),auditoria));

            /*Mantenimiento de Entidades Gestoras*/
            hmaux.put("DIFU_AUTO_ENTI_GEST",tratarDifusionesAutonomicasEntidadesGestoras(con,claveDifusion, (ArrayList)hmaux.get("DIFU_AUTO_ENTI_GEST"),auditoria));

            /*Mantenimiento de Provincias*/
            hmaux.put("DIFU_AUTO_PROV",tratarDifusionesAutonomicasProvincias(con,claveDifusion, (ArrayList)hmaux.get("DIFU_AUTO_PROV"),auditoria));

            /*Mantenimiento de Municipios*/
            hmaux.put("DIFU_AUTO_MUNI",tratarDifusionesAutonomicasMunicipios(con,claveDifusion, (ArrayList)hmaux.get("DIFU_AUTO_MUNI"),auditoria));

            /*Mantenimiento de Supramunicipales*/
            hmaux.put("DIFU_AUTO_SUPR",tratarDifusionesAutonomicasSupramunicipales(con,claveDifusion, (ArrayList)hmaux.get("DIFU_AUTO_SUPR"),auditoria));

            /*Mantenimiento del Grupo de Datos*/
            hmaux.put("DIFU_AUTO_GRUP_DATO",tratarDifusionesAutonomicasGrupoDatos(con,claveDifusion, (ArrayList)hmaux.get("DIFU_AUTO_GRUP_DATO"),auditoria));
          }
        }

        // States are reset once, after the loop, so the parent states still decide which rows the
        // loop handles. Each child method resets the states of its own list.
        cambiarEstadoInsertados(difusionesAutonomicas);

        cambiarEstadoModificados(difusionesAutonomicas);

        return difusionesAutonomicas;
    }

    /**
     * Child lists of a difusion are keyed by difusionId, the CAM_OFE_ID_DIF_AUT of the parent.
     * They only get deletes and inserts.
     */
    public List tratarDifusionesAutonomicasTipoCentros(Connection con, String difusionId, List difusionesTipoCentros, Map auditoria) throws DatosException {
        baja.borrarDifusionesAutonomicasTipoCentros(con, difusionId, obtenerBorrados(difusionesTipoCentros), auditoria);
        borrarBorrados(difusionesTipoCentros);
        alta.insertarDifusionesAutonomicasTipoCentros(con, difusionId, obtenerInsertados(difusionesTipoCentros), auditoria);
        cambiarEstadoInsertados(difusionesTipoCentros);

        return difusionesTipoCentros;
    }

    /**
     * Managing entities of a difusion: delete and insert under difusionId, with no update.
     */
    public List tratarDifusionesAutonomicasEntidadesGestoras(Connection con, String difusionId, List difusionesEntidadesGestoras, Map auditoria) throws DatosException {
        baja.borrarDifusionesAutonomicasEntidadesGestoras(con, difusionId, obtenerBorrados(difusionesEntidadesGestoras), auditoria);
        borrarBorrados(difusionesEntidadesGestoras);
        alta.insertarDifusionesAutonomicasEntidadesGestoras(con, difusionId, obtenerInsertados(difusionesEntidadesGestoras), auditoria);
        cambiarEstadoInsertados(difusionesEntidadesGestoras);

        return difusionesEntidadesGestoras;
    }

    /**
     * Provinces of a difusion: delete and insert under difusionId.
     */
    public List tratarDifusionesAutonomicasProvincias(Connection con, String difusionId, List difusionesProvincias, Map auditoria) throws DatosException {
        baja.borrarDifusionesAutonomicasProvincias(con, difusionId, obtenerBorrados(difusionesProvincias), auditoria);
        borrarBorrados(difusionesProvincias);
        alta.insertarDifusionesAutonomicasProvincias(con, difusionId, obtenerInsertados(difusionesProvincias), auditoria);
        cambiarEstadoInsertados(difusionesProvincias);

        return difusionesProvincias;
    }

    /**
     * Municipalities of a difusion: delete and insert under difusionId.
     */
    public List tratarDifusionesAutonomicasMunicipios(Connection con, String difusionId, List difusionesMunicipios, Map auditoria) throws DatosException {
        baja.borrarDifusionesAutonomicasMunicipios(con, difusionId, obtenerBorrados(difusionesMunicipios), auditoria);
        borrarBorrados(difusionesMunicipios);
        alta.insertarDifusionesAutonomicasMunicipios(con, difusionId, obtenerInsertados(difusionesMunicipios), auditoria);
        cambiarEstadoInsertados(difusionesMunicipios);

        return difusionesMunicipios;
    }

    /**
     * Supra-municipal areas of a difusion: delete and insert under difusionId.
     */
    public List tratarDifusionesAutonomicasSupramunicipales(Connection con, String difusionId, List difusionesSupramunicipales, Map auditoria) throws DatosException {
        baja.borrarDifusionesAutonomicasSupramunicipales(con, difusionId, obtenerBorrados(difusionesSupramunicipales), auditoria);
        borrarBorrados(difusionesSupramunicipales);
        alta.insertarDifusionesAutonomicasSupramunicipales(con, difusionId, obtenerInsertados(difusionesSupramunicipales), auditoria);
        cambiarEstadoInsertados(difusionesSupramunicipales);

        return difusionesSupramunicipales;
    }

    /**
     * The new groups are inserted after the block for modified rows below runs, so its delete of
     * every group of the difusion does not remove them.
     */
    public List tratarDifusionesAutonomicasGrupoDatos(Connection con, String difusionId, List difusionesGrupoDatos, Map auditoria) throws DatosException {
        // Deleted groups are removed individually and dropped from the list before the modified
        // check. This keeps them out of the bulk rewrite below.
        baja.borrarDifusionesAutonomicasGrupoDatos(con, difusionId, obtenerBorrados(difusionesGrupoDatos), auditoria);
        borrarBorrados(difusionesGrupoDatos);

        // Si hay modificados, se borran todos los grupos de la difusion y se vuelven a insertar los modificados
        if (obtenerModificados(difusionesGrupoDatos).size()>0) {
           // Worked case: groups B marked "1", C marked "3" and D marked "2". D is deleted and
           // dropped. B makes the modified count 1, so this overload (no row list) deletes the
           // groups of difusionId, B is inserted again and B's state is reset. C is inserted
           // afterwards. Modified rows are never sent to an update here; they are always
           // reinserted.
           baja.borrarDifusionesAutonomicasGrupoDatos(con, difusionId, (HashMap)auditoria);
           alta.insertarDifusionesAutonomicasGrupoDatos(con, difusionId, obtenerModificados(difusionesGrupoDatos), auditoria);
           cambiarEstadoModificados(difusionesGrupoDatos);
        }
        alta.insertarDifusionesAutonomicasGrupoDatos(con, difusionId, obtenerInsertados(difusionesGrupoDatos), auditoria);
        cambiarEstadoInsertados(difusionesGrupoDatos);

        return difusionesGrupoDatos;
    }

    /**
     * Unlike difusiones, this loop also handles rows in state "0". Only a row in "2" or any other
     * state is skipped.
     */
    public List tratarGestionesCompartidas(Connection con, String ofeSec, List gestionesCompartidas, Map auditoria) throws DatosException {

      if (logger.isDebugEnabled()){
         logger.debug(" TablaHijaOFE:tratarGestionesCompartidas -> TRATAR GESTIONES COMPARTIDAS");
      }
      HashMap hmaux = null;
      String claveGestion = "";

      for(int i = 0; i < gestionesCompartidas.size();i++ ){
        hmaux = (HashMap)(gestionesCompartidas.get(i));
        // Rows marked "1" and rows marked "0" both take the else branch. Unchanged gestiones are
        // therefore passed to updateGestionCompartida as well, and their child lists are
        // processed. A missing CAM_ESTADO throws NullPointerException.
        if((hmaux.get("CAM_ESTADO")).equals("3")||(hmaux.get("CAM_ESTADO")).equals("1")||(hmaux.get("CAM_ESTADO")).equals("0")){// insertado, modificado o sin cambios
          if ((hmaux.get("CAM_ESTADO")).equals("3")) {
            hmaux = alta.insertGestionCompartida(con, ofeSec, hmaux, (HashMap)auditoria);
          }else{
            hmaux = modificacion.updateGestionCompartida(con, ofeSec, hmaux, (HashMap)auditoria);
          }
          // The parent key CAM_OFE_ID_GES_COM is read from the map returned by the insert or
          // update, and it keys all six child lists. Each child list must be an ArrayList or null
          // because of the casts.
          claveGestion = (String) hmaux.get("CAM_OFE_ID_GES_COM");

          /*Mantenimiento de Tipo de centros formativos*/
          hmaux.put("GEST_COMP_TIPO_CENT",tratarGestionesCompartidasTipoCentros(con,claveGestion, (ArrayList)hmaux.get("GEST_COMP_TIPO_CENT"),auditoria));

          /*Mantenimiento de Entidades Gestoras*/
          hmaux.put("GEST_COMP_ENTI_GEST",tratarGestionesCompartidasEntidadesGestoras(con,claveGestion, (ArrayList)hmaux.get("GEST_COMP_ENTI_GEST"),auditoria));

          /*Mantenimiento de Provincias*/
          hmaux.put("GEST_COMP_PROV",tratarGestionesCompartidasProvincias(con,claveGestion, (ArrayList)hmaux.get("GEST_COMP_PROV"),auditoria));

          /*Mantenimiento de Municipios*/
          hmaux.put("GEST_COMP_MUNI",tratarGestionesCompartidasMunicipios(con,claveGestion, (ArrayList)hmaux.get("GEST_COMP_MUNI"),auditoria));

          /*Mantenimiento de Supramunicipales*/

          hmaux.put("GEST_COMP_SUPR",tratarGestionesCompartidasSupramunicipales(con,claveGestion, (ArrayList)hmaux.get("GEST_COMP_SUPR"),auditoria));

          /*Mantenimiento de Islas*/
          hmaux.put("GEST_COMP_ISLA",tratarGestionesCompartidasIslas(con,claveGestion, (ArrayList)hmaux.get("GEST_COMP_ISLA"),auditoria));
        }
      }

      // As with difusiones, the parents' states are reset only after every parent and its children
      // have been handled.
      cambiarEstadoInsertados(gestionesCompartidas);

      cambiarEstadoModificados(gestionesCompartidas);

      return gestionesCompartidas;
    }

    /**
     * Gestion child lists only get inserts. Rows marked deleted or modified are passed to no
     * helper and no database change is made for them.
     */
    public List tratarGestionesCompartidasTipoCentros(Connection con, String gestionId, List gestionesTipoCentros, Map auditoria) throws DatosException {

        alta.insertarGestionesCompartidasTipoCentros(con, gestionId, obtenerInsertados(gestionesTipoCentros), auditoria);
        cambiarEstadoInsertados(gestionesTipoCentros);
        return gestionesTipoCentros;
    }

    /**
     * Managing entities of a gestion: inserted rows only, keyed by gestionId.
     */
    public List tratarGestionesCompartidasEntidadesGestoras(Connection con, String gestionId, List gestionesEntidadesGestoras, Map auditoria) throws DatosException {

        alta.insertarGestionesCompartidasEntidadesGestoras(con, gestionId, obtenerInsertados(gestionesEntidadesGestoras), auditoria);
        cambiarEstadoInsertados(gestionesEntidadesGestoras);
        return gestionesEntidadesGestoras;
    }

    /**
     * Provinces of a gestion: inserted rows only.
     */
    public List tratarGestionesCompartidasProvincias(Connection con, String gestionId, List gestionesProvincias, Map auditoria) throws DatosException {

        alta.insertarGestionesCompartidasProvincias(con, gestionId, obtenerInsertados(gestionesProvincias), auditoria);
        cambiarEstadoInsertados(gestionesProvincias);
        return gestionesProvincias;
    }


    /**
     * Municipalities of a gestion: inserted rows only.
     */
    public List tratarGestionesCompartidasMunicipios(Connection con, String gestionId, List gestionesMunicipios, Map auditoria) throws DatosException {

        alta.insertarGestionesCompartidasMunicipios(con, gestionId, obtenerInsertados(gestionesMunicipios), auditoria);
        cambiarEstadoInsertados(gestionesMunicipios);
        return gestionesMunicipios;
    }

    /**
     * Supra-municipal areas of a gestion: inserted rows only.
     */
    public List tratarGestionesCompartidasSupramunicipales(Connection con, String gestionId, List gestionesSupramunicipales, Map auditoria) throws DatosException {

        alta.insertarGestionesCompartidasSupramunicipales(con, gestionId, obtenerInsertados(gestionesSupramunicipales), auditoria);
        cambiarEstadoInsertados(gestionesSupramunicipales);

        return gestionesSupramunicipales;
    }

    /**
     * Islands of a gestion: inserted rows only, keyed by gestionId.
     */
    public List tratarGestionesCompartidasIslas(Connection con, String gestionId, List gestionesIslas, Map auditoria) throws DatosException {

        alta.insertarGestionesCompartidasIslas(con, gestionId, obtenerInsertados(gestionesIslas), auditoria);
        cambiarEstadoInsertados(gestionesIslas);

        return gestionesIslas;
    }


    /**
     * borra, crea y guarda las incorporadas e incorpora (bbddd) las modificadas
     */
    public List tratarConocimientosInformaticos(Connection con, String ofeSec, List conocimientosInformaticos, Map auditoria) throws DatosException {
        // Computer skills: delete, insert and update keyed by ofeSec.
        baja.borrarConocimientosInformaticos(con, ofeSec, obtenerBorrados(conocimientosInformaticos), auditoria);
        borrarBorrados(conocimientosInformaticos);
        alta.insertarConocimientosInformaticos(con, ofeSec, obtenerInsertados(conocimientosInformaticos), auditoria);
        cambiarEstadoInsertados(conocimientosInformaticos);

        modificacion.modificarConocimientosInformaticos(con, ofeSec, obtenerModificados(conocimientosInformaticos), auditoria);
        cambiarEstadoModificados(conocimientosInformaticos);

        return conocimientosInformaticos;
    }


    /**
     * borra, crea y guarda las incorporadas e incorpora (bbddd) las modificadas
     */
    public List tratarFormacionesRegladas(Connection con, String ofeSec, List formacionesRegladas, Map auditoria) throws DatosException {
        // Formal education: same three-step sequence.
        baja.borrarFormacionesRegladas(con, ofeSec, obtenerBorrados(formacionesRegladas), auditoria);
        borrarBorrados(formacionesRegladas);
        alta.insertarFormacionesRegladas(con, ofeSec, obtenerInsertados(formacionesRegladas), auditoria);
        cambiarEstadoInsertados(formacionesRegladas);

        modificacion.modificarFormacionesRegladas(con, ofeSec, obtenerModificados(formacionesRegladas), auditoria);
        cambiarEstadoModificados(formacionesRegladas);

        return formacionesRegladas;
    }


    /**
     * borra, crea y guarda las incorporadas e incorpora (bbddd) las modificadas
     */
    public List tratarCriteriosSeleccion(Connection con, String ofeSec, List criteriosSeleccion, Map auditoria) throws DatosException {
        // Selection criteria: same three-step sequence keyed by ofeSec.
        baja.borrarCriteriosSeleccion(con, ofeSec, obtenerBorrados(criteriosSeleccion), auditoria);
        borrarBorrados(criteriosSeleccion);
        alta.insertarCriteriosSeleccion(con, ofeSec, obtenerInsertados(criteriosSeleccion), auditoria);
        cambiarEstadoInsertados(criteriosSeleccion);

        modificacion.modificarCriteriosSeleccion(con, ofeSec, obtenerModificados(criteriosSeleccion), auditoria);
        cambiarEstadoModificados(criteriosSeleccion);

        return criteriosSeleccion;
    }

    /**
     * borra las eliminadas y guarda las incorporadas
     */
    public List tratarCarnes(Connection con, String ofeSec, List carnes, Map auditoria) throws DatosException {
        // Licences (carnes) are deleted and inserted only, with no update step.
        baja.borrarCarnes(con, ofeSec, obtenerBorrados(carnes), auditoria);
        borrarBorrados(carnes);

        alta.insertarCarnes(con, ofeSec, obtenerInsertados(carnes), auditoria);
        cambiarEstadoInsertados(carnes);

        return carnes;
    }

    /* Implementación para grupos de campos de Plantilla        */
    public List tratarGruposPlantillas(Connection con, List gruposPlantilla, Map auditoria) throws DatosException{

      // Template groups are handled row by row. A deleted group also takes its fields with it, and
      // a written group then has its field list processed under the group's codes.
      if (logger.isDebugEnabled()){
         logger.debug(" TablaHijaOFE:tratarGruposPlantillas -> TRATAR GRUPOS PLANTILLAS");
      }
      HashMap hmaux = null;
      String codPlantilla = null;
      String codGrupo = null;

      for(int i = 0; i < gruposPlantilla.size();i++ ){
          hmaux = (HashMap)(gruposPlantilla.get(i));
          // Rows that are neither "3" nor "1" fall here, but only "2" triggers any database work.
          // Rows in "0" are left untouched and their field lists are not visited.
          if (!((hmaux.get("CAM_ESTADO")).equals("3"))&&!((hmaux.get("CAM_ESTADO")).equals("1"))){// ni insertado ni modificado
            //Si ha sido borrado, se borran el grupo y sus campos.

              if(((hmaux.get("CAM_ESTADO")).equals("2"))){
                // The template and group codes come from the deleted row itself. The group's
                // fields are deleted by those two codes before the group row is deleted.
                codPlantilla = (String)hmaux.get("CAM_OFE_PLA_OFE");
                codGrupo = (String)hmaux.get("CAM_OFE_COD_GRU_GRU_PLA");
                baja.deleteCampoPlantilla(con,codPlantilla,codGrupo,(HashMap)auditoria);
                baja.deleteGrupoPlantilla(con,hmaux,(HashMap)auditoria);
              }

          }else {// insertado y/o modificado

              // An inserted group is written with insertGrupoPlantilla and any other state in this
              // branch goes to updateGrupoPlantilla. Neither call's return value is used.
              if ((hmaux.get("CAM_ESTADO")).equals("3")) {
                alta.insertGrupoPlantilla(con,hmaux,(HashMap)auditoria);

              }else {// Modificado
                modificacion.updateGrupoPlantilla(con,hmaux,(HashMap)auditoria);
              }
              /* Recuperación del código de la plantilla y del código del grupo. */
              codPlantilla = (String)hmaux.get("CAM_OFE_PLA_OFE");
              // The codes are read from hmaux itself after the insert or update, so whatever that
              // write leaves in the map is what keys the field list.
              codGrupo = (String)hmaux.get("CAM_OFE_COD_GRU_GRU_PLA");

              // The group's fields are written under the two codes, and the returned list replaces
              // the entry. AGR_OFE_CAM_GRU must be an ArrayList or null.
              hmaux.put("AGR_OFE_CAM_GRU",tratarCamposPlantillas( con,codPlantilla,codGrupo,(ArrayList)hmaux.get("AGR_OFE_CAM_GRU"),auditoria));

          }
      }
          
      // The state resets and the removal of deleted rows come after the loop. Calling
      // borrarBorrados inside the index loop would shift the later rows and skip one of them.
      cambiarEstadoInsertados(gruposPlantilla);

      cambiarEstadoModificados(gruposPlantilla);

      borrarBorrados(gruposPlantilla); // Elimina los hashmaps con estado "BORRADO"

      return gruposPlantilla;
    }


    /* Implementación para campos de una Plantilla           */
    public List tratarCamposPlantillas(Connection con, String codPlantilla,String grupPlantilla, List camposPlantilla, Map auditoria) throws DatosException{

        // Template fields are keyed by both codPlantilla and grupPlantilla and go through the
        // usual delete, insert and update sequence.
        baja.borrarCamposPlantilla(con, codPlantilla, grupPlantilla,obtenerBorrados(camposPlantilla), auditoria);
        borrarBorrados(camposPlantilla);
        alta.insertarCamposPlantilla(con, codPlantilla, grupPlantilla,obtenerInsertados(camposPlantilla), auditoria);
        cambiarEstadoInsertados(camposPlantilla);

        modificacion.modificarCamposPlantilla(con, codPlantilla, grupPlantilla,obtenerModificados(camposPlantilla), auditoria);
        cambiarEstadoModificados(camposPlantilla);

        return camposPlantilla;
    }

    /**
     * guarda el criterio de ordenación y sus colectivos incorporados
     */
    public HashMap tratarCriteriosOrdenacion(Connection con, String ofeSec, HashMap criteriosOrdenacion, HashMap auditoria) throws DatosException {
        // The criterion map is always inserted, whatever its CAM_ESTADO. Its state is then set to
        // "0" directly, because it is a single map rather than a list.
        alta.insertCriterioOrdenacion(con, ofeSec, criteriosOrdenacion, auditoria);
        criteriosOrdenacion.put("CAM_ESTADO","0");

        // Both colectivo lists are keyed by ofeSec, not by a key of the criterion just inserted.
        // Each must be an ArrayList or null.
        criteriosOrdenacion.put("CRIT_ORDE_COLE",
          tratarCriteriosOrdenacionColectivos(con, ofeSec, (ArrayList)criteriosOrdenacion.get("CRIT_ORDE_COLE"),auditoria));

        criteriosOrdenacion.put("CRIT_ORDE_COLE_PRIO",
          tratarCriteriosOrdenacionColectivosPrioritarios(con, ofeSec, (ArrayList)criteriosOrdenacion.get("CRIT_ORDE_COLE_PRIO"),auditoria));

        return criteriosOrdenacion;
    }

    public List tratarCriteriosOrdenacionColectivos(Connection con, String ofeSec, List criteriosOrdenacion, Map auditoria) throws DatosException {
        // Only inserted colectivos are written. Rows marked deleted or modified reach no helper.
        alta.insertarCriteriosOrdenacionColectivos(con, ofeSec, obtenerInsertados(criteriosOrdenacion), auditoria);
        cambiarEstadoInsertados(criteriosOrdenacion);
        return criteriosOrdenacion;
    }

    public List tratarCriteriosOrdenacionColectivosPrioritarios(Connection con, String ofeSec, List criteriosOrdenacion, Map auditoria) throws DatosException {
        // Priority colectivos follow the same insert-only rule, under ofeSec.
        alta.insertarCriteriosOrdenacionColectivosPrioritarios(con, ofeSec, obtenerInsertados(criteriosOrdenacion), auditoria);
        cambiarEstadoInsertados(criteriosOrdenacion);
        return criteriosOrdenacion;
    }
}
