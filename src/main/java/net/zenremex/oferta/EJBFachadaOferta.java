/*
 * Declares the remote EJB component interface that clients use to look up, check and change job
 * offers, along with their diffusion settings, templates, CV-per-post intervals and related
 * reports. Every method takes the caller's InterfaceSesionUsuario first and declares
 * RemoteException, and most also declare DatosException. An offer is addressed in one of three
 * ways: a community, year and sequence triple of Strings, a single identifier String, or an
 * InfoOfe the caller already holds. Many methods that act on an offer take an InfoOfe and return
 * one, so callers should carry on with the returned object. Most collections are raw types, so the
 * compiler does not check their element types.
 */
package net.zenremex.oferta;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBObject;

import local.seguridad.InterfaceSesionUsuario;

import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.clases.fecha.FechaException;
import net.obj.InfoComunicaciones;
import net.obj.InfoEpl;
import net.obj.InfoOfe;

/**
 * Extending EJBObject makes this a remote component interface. The container supplies the object
 * behind it, each call may cross a process boundary, and arguments and results are marshalled.
 * Anything placed in the raw ArrayList, HashMap, Map and List parameters must therefore be
 * serializable, or the call fails before it reaches the bean. A change the server makes to an
 * argument object is not guaranteed to reach the caller, so read changes from the return value.
 */
public interface EJBFachadaOferta extends EJBObject {
  /**
   * The existeOfertaGestion overloads are told apart only by parameter count and the types of
   * their trailing parameters. Several of them take runs of plain Strings, so the compiler cannot
   * catch a swapped pos_cod_comunidad, pos_anyo_reg or pos_secuencia argument.
   */
  boolean existeOfertaGestion(InterfaceSesionUsuario sesionUsuario, String pos_cod_comunidad, String pos_anyo_reg, String pos_secuencia)
      throws DatosException, RemoteException;

  /**
   * Adds a raw estados list to the triple-key check. The call (session, "a", "b", "c", null)
   * compiles against this overload alone, because the only other five-argument existeOfertaGestion
   * needs a boolean in third place.
   */
  boolean existeOfertaGestion(InterfaceSesionUsuario sesionUsuario, String pos_cod_comunidad, String pos_anyo_reg, String pos_secuencia,
      ArrayList estados) throws DatosException, RemoteException;

  /**
   * Same as the estados overload, plus a compruebaAAV flag. Leaving the flag out selects the
   * five-argument form, and what that form does about the check is decided by the implementation,
   * not by this interface.
   */
  boolean existeOfertaGestion(InterfaceSesionUsuario sesionUsuario, String pos_cod_comunidad, String pos_anyo_reg, String pos_secuencia, ArrayList estados,
      boolean compruebaAAV) throws DatosException, RemoteException;

  /**
   * The single pos_sec String is a different key from the three-part one. Passing just one part of
   * the triple here still compiles, so the compiler will not catch a mix-up.
   */
  boolean existeOfertaGestion(InterfaceSesionUsuario sesionUsuario, String pos_sec) throws DatosException, RemoteException;

  /**
   * The boolean in third place is what separates this overload from the ArrayList one below. A
   * literal null as the third argument can only bind to the ArrayList form, since a boolean cannot
   * be null.
   */
  boolean existeOfertaGestion(InterfaceSesionUsuario sesionUsuario, String pos_sec, boolean compruebaAAV) throws DatosException,
      RemoteException;

  boolean existeOfertaGestion(InterfaceSesionUsuario sesionUsuario, String pos_sec, ArrayList estados) throws DatosException,
      RemoteException;

  /**
   * Six Strings follow the session: the triple key, then modulo and proceso. The compiler accepts
   * any order among them, so putting modulo and proceso before the key compiles and fails only at
   * run time.
   */
  InfoOfe getOfertaGestion(InterfaceSesionUsuario sesionUsuario, String pos_cod_comunidad, String pos_anyo_reg, String pos_secuencia, String modulo, String proceso)
      throws DatosException, RemoteException;

  /**
   * Adds a trailing compruebaAAV to the six-String form. Any call that passes a boolean last,
   * after six Strings, lands here.
   */
  InfoOfe getOfertaGestion(InterfaceSesionUsuario sesionUsuario, String pos_cod_comunidad, String pos_anyo_reg, String pos_secuencia, String modulo, String proceso,
      boolean compruebaAAV) throws DatosException, RemoteException;

  /**
   * Here a boolean soloDifusionesVigentes sits between the key and modulo. In the overload that
   * follows, it and the trailing compruebaAAV are both booleans, so swapping them compiles without
   * complaint.
   */
  InfoOfe getOfertaGestion(InterfaceSesionUsuario sesionUsuario, String pos_cod_comunidad, String pos_anyo_reg, String pos_secuencia, boolean soloDifusionesVigentes, String modulo,
      String proceso) throws DatosException, RemoteException;

  /**
   * Same as the overload above, with a trailing compruebaAAV flag added.
   */
  InfoOfe getOfertaGestion(InterfaceSesionUsuario sesionUsuario, String pos_cod_comunidad, String pos_anyo_reg, String pos_secuencia, boolean soloDifusionesVigentes, String modulo,
      String proceso, boolean compruebaAAV) throws DatosException, RemoteException;

  /**
   * The estados list takes the place that soloDifusionesVigentes has in the overload before. A
   * literal null in that fifth position picks this overload, because no boolean can accept it and
   * the seven-argument String form needs a boolean last.
   */
  InfoOfe getOfertaGestion(InterfaceSesionUsuario sesionUsuario, String pos_cod_comunidad, String pos_anyo_reg, String pos_secuencia, ArrayList estados,
      String modulo, String proceso) throws DatosException, RemoteException;

  /**
   * The parameters match the six-String getOfertaGestion, but this is a separate method. Which
   * lookup runs is chosen by method name, not by overload resolution.
   */
  InfoOfe getOfertaGestionCompartida(InterfaceSesionUsuario sesionUsuario, String pos_cod_comunidad, String pos_anyo_reg, String pos_secuencia,
      String modulo, String proceso) throws DatosException, RemoteException;

  /**
   * The estados form of the shared lookup. estados comes before modulo and proceso, as in the
   * getOfertaGestion estados overload.
   */
  InfoOfe getOfertaGestionCompartida(InterfaceSesionUsuario sesionUsuario, String pos_cod_comunidad, String pos_anyo_reg, String pos_secuencia,
      ArrayList estados, String modulo, String proceso) throws DatosException, RemoteException;

  /**
   * Single-key lookup with no modulo or proceso. The three-part key has its own four-argument
   * overload further down.
   */
  InfoOfe getOfertaGestion(InterfaceSesionUsuario sesionUsuario, String pos_sec) throws DatosException, RemoteException;

  /**
   * idOferta plays the same role as pos_sec in the previous overload, with compruebaAAV appended.
   */
  InfoOfe getOfertaGestion(InterfaceSesionUsuario sesionUsuario, String idOferta, boolean compruebaAAV) throws DatosException, RemoteException;

  /**
   * See the overload taking a String pos_sec: a null literal here needs a cast to pick this one.
   */
  InfoOfe getOfertaGestion(InterfaceSesionUsuario sesionUsuario, InfoOfe infoOfe) throws DatosException, RemoteException;

  /**
   * A null third argument selects this overload over the compruebaAAV form, since null cannot
   * convert to boolean.
   */
  InfoOfe getOfertaGestion(InterfaceSesionUsuario sesionUsuario, String idOferta, ArrayList estados) throws DatosException,
      RemoteException;

  /**
   * Adds a raw criterios Map to the triple key. The Map's keys and value types are fixed only by
   * the implementation.
   */
  InfoOfe getOfertaGestionCriterios(InterfaceSesionUsuario sesionUsuario, String codigoAutonomia, String anyoRegistro, String numeroSecuencia, Map criterios,
      String modulo, String proceso) throws DatosException, RemoteException;

  InfoOfe setDatosIniciales(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  /**
   * tipoAccion is a free String, so the compiler accepts any value. The two-argument overload
   * above simply omits it.
   */
  InfoOfe setDatosIniciales(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta, String tipoAccion) throws DatosException, RemoteException;

  /**
   * Eight String criteria in a fixed order, from empresario through tipoOferta, come before a raw
   * situaciones list. Because all eight share one type, swapping any two compiles without error.
   */
  ArrayList getOfertasDuplicadasComunidad(InterfaceSesionUsuario sesionUsuario, String empresario, String ocupacion, String nivPro,
      String pais, String autoOrigen, String municipio, String relacion, String tipoOferta, ArrayList situaciones)
      throws DatosException, RemoteException;

  /**
   * The five indDupl indicators come first, and the other criteria travel in the map. The
   * parameter is declared HashMap, not Map, so a caller holding another Map implementation must
   * copy it into a HashMap first.
   */
  ArrayList getOfertasDuplicadasComunidadAprox(InterfaceSesionUsuario sesionUsuario, String indDuplEmpresario, String indDuplOcupacion,
      String indDuplNivProf, String indDuplPuestoTrabajo, String indDuplTipRelCon, HashMap criterios) throws DatosException, RemoteException;

  /**
   * Starts a run of setPestana methods with a shared shape: session and InfoOfe in, InfoOfe out.
   * Each one is a separate remote call carrying the whole offer, so saving several tabs takes
   * several round trips.
   */
  InfoOfe setPestanaIdentificacionDatosOferente(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  InfoOfe setPestanaSeleccion(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  InfoOfe setPestanaUbicacion(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  InfoOfe setPestanaOcupacionesSolicitadas(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  InfoOfe setPestanaDatosContractuales(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  InfoOfe setPestanaRequisitosGenerales(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  InfoOfe setPestanaCapacidadesDiscapacidades(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  InfoOfe setPestanaRequisitosFormacion(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  InfoOfe setPestanaFormacionRequeridaIdiomas(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  InfoOfe setPestanaCertificatsUnitatsCompetencia(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  InfoOfe setPestanaColQ(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  InfoOfe setPestanaOtrosConocimientos(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  InfoOfe setPestanaOtrasExperiencias(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  InfoOfe setPestanaDatosDesempleo(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  InfoOfe setPestanaBusquedaCandidatos(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  /**
   * The extra flag says whether the offer has duplicates, which picks the SEPE alta operation.
   * desbloquearOferta below takes only the offer.
   */
  InfoOfe registrarOferta(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta, boolean ofertasDuplicadas) throws DatosException, RemoteException;

  /**
   * Unlike registrarOferta, this takes no duplicates flag. It shares the InfoOfe-in, InfoOfe-out
   * shape of the tab setters.
   */
  InfoOfe modificarOferta(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  InfoOfe desbloquearOferta(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  /**
   * getDatosPrincipales has four overloads: idOferta or the triple, each with or without
   * compruebaAAV. Their arities of two, three, four and five parameters after the session keep
   * them from colliding.
   */
  InfoOfe getDatosPrincipales(InterfaceSesionUsuario sesionUsuario, String idOferta) throws DatosException, RemoteException;

  InfoOfe getDatosPrincipales(InterfaceSesionUsuario sesionUsuario, String idOferta, boolean compruebaAAV) throws DatosException, RemoteException;

  /**
   * Only single-key forms exist for getDatosEnvioEmpresa. A caller holding the triple must first
   * obtain the idOferta, for example with getIdentificador.
   */
  InfoOfe getDatosEnvioEmpresa(InterfaceSesionUsuario sesionUsuario, String idOferta) throws DatosException, RemoteException;

  InfoOfe getDatosEnvioEmpresa(InterfaceSesionUsuario sesionUsuario, String idOferta, boolean compruebaAAV) throws DatosException, RemoteException;

  InfoOfe getDatosPrincipales(InterfaceSesionUsuario sesionUsuario, String codigoAutonomia, String anyoRegistro, String numeroSecuencia) throws DatosException,
      RemoteException;

  /**
   * Adds a compruebaAAV flag.
   */
  InfoOfe getDatosPrincipales(InterfaceSesionUsuario sesionUsuario, String codigoAutonomia, String anyoRegistro, String numeroSecuencia, boolean compruebaAAV)
      throws DatosException, RemoteException;

  /**
   * Returns a HashMap, while the neighbouring interval methods return ArrayList. The input datos
   * may be any Map.
   */
  HashMap getIntervaloCurriculums(InterfaceSesionUsuario sesionUsuario, Map datos) throws DatosException, RemoteException;

  ArrayList getIntervalosCVsPorPuesto(InterfaceSesionUsuario sesionUsuario, Map datos) throws DatosException, RemoteException;

  /**
   * alta, modificar and borrar each take one Map describing an interval and return an ArrayList.
   * The entries the Map must carry are defined by the implementation.
   */
  ArrayList altaIntervaloCVsPorPuesto(InterfaceSesionUsuario sesionUsuario, Map intervalo) throws DatosException, RemoteException;

  ArrayList modificarIntervaloCVsPorPuesto(InterfaceSesionUsuario sesionUsuario, Map intervalo) throws DatosException, RemoteException;

  ArrayList borrarIntervaloCVsPorPuesto(InterfaceSesionUsuario sesionUsuario, Map intervalo) throws DatosException, RemoteException;

  ArrayList getNivelesFormativos(InterfaceSesionUsuario sesionUsuario, String nivelFormativo) throws DatosException, RemoteException;

  /**
   * The boolean overloads add a compruebaAAV flag. The three-argument form takes the ofeSec in
   * place of the community, year and sequence.
   */
  boolean ofertaGestionEnCCAA(InterfaceSesionUsuario sesionUsuario, String codigoAutonomia, String anyoRegistro, String numeroSecuencia) throws DatosException,
      RemoteException;

  boolean ofertaGestionEnCCAA(InterfaceSesionUsuario sesionUsuario, String codigoAutonomia, String anyoRegistro, String numeroSecuencia, boolean compruebaAAV)
      throws DatosException, RemoteException;

  boolean ofertaGestionEnCCAA(InterfaceSesionUsuario sesionUsuario, String ofeSec, boolean compruebaAAV) throws DatosException, RemoteException;

  /**
   * ofeIdFA is its own key, distinct from pos_sec and from the triple. Passing either of those
   * here still compiles.
   */
  boolean existeIDFA(InterfaceSesionUsuario sesionUsuario, String ofeIdFA) throws DatosException, RemoteException;

  /**
   * This variant and ofertaGestionEnCCAAenModyBaja come only with compruebaAAV, so every caller
   * must pick a value for the flag.
   */
  boolean ofertaGestionEnCCAAenMod(InterfaceSesionUsuario sesionUsuario, String codigoAutonomia, String anyoRegistro, String numeroSecuencia, boolean compruebaAAV)
      throws DatosException, RemoteException;

  boolean validarSituacionOferta(InterfaceSesionUsuario sesionUsuario, String codigoAutonomia, String anyoRegistro, String numeroSecuencia) throws DatosException,
      RemoteException;

  /**
   * getOfertaSoli follows the same four-way overload pattern as getDatosPrincipales.
   */
  InfoOfe getOfertaSoli(InterfaceSesionUsuario sesionUsuario, String codigoAutonomia, String anyoRegistro, String numeroSecuencia) throws DatosException, RemoteException;

  InfoOfe getOfertaSoli(InterfaceSesionUsuario sesionUsuario, String codigoAutonomia, String anyoRegistro, String numeroSecuencia, boolean compruebaAAV)
      throws DatosException, RemoteException;

  InfoOfe getOfertaSoli(InterfaceSesionUsuario sesionUsuario, String idOferta) throws DatosException, RemoteException;

  InfoOfe getOfertaSoli(InterfaceSesionUsuario sesionUsuario, String idOferta, boolean compruebaAAV) throws DatosException, RemoteException;

  /**
   * The count arrives as a String, so nothing checks at compile time that it is numeric. The
   * boolean result and DatosException are the only outcomes a caller sees.
   */
  boolean setNumeroCandidatosContratados(InterfaceSesionUsuario sesionUsuario, String idOferta, String numeroCandidatos)
      throws DatosException, RemoteException;

  /**
   * indicadorBusqueda is a String rather than a boolean, so the values it accepts are set by the
   * implementation.
   */
  boolean setIndicadorBusquedaCandidatos(InterfaceSesionUsuario sesionUsuario, String idOferta, String indicadorBusqueda)
      throws DatosException, RemoteException;

  /**
   * void, so failure can reach the caller only through the declared exceptions.
   */
  void insertaHistorialOfertasDuplicadas(InterfaceSesionUsuario sesionUsuario, HashMap hmapa) throws DatosException,
      RemoteException;

  InfoOfe difundirAmbitoAutonomico(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  /**
   * The media travel as a separate raw ArrayList rather than inside the InfoOfe.
   */
  InfoOfe modificarDifusionAmbitoAutonomico(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta, ArrayList alMedios) throws DatosException,
      RemoteException;

  /**
   * The date range is passed as two Strings, fechaInicio then fechaFinal. This interface does not
   * fix their format, and swapping them compiles.
   */
  ArrayList getRelacionCampos(InterfaceSesionUsuario sesionUsuario, String tipoDifusion, String fechaInicio, String fechaFinal) throws DatosException,
      RemoteException;

  /**
   * alta, modificar and borrar share one signature: a HashMap registro plus a raw ArrayList of
   * tiposDifusion.
   */
  ArrayList altaConfiguracionCamposDifusion(InterfaceSesionUsuario sesionUsuario, HashMap registro, ArrayList tiposDifusion)
      throws DatosException, RemoteException;

  ArrayList modificarConfiguracionCamposDifusion(InterfaceSesionUsuario sesionUsuario, HashMap registro, ArrayList tiposDifusion)
      throws DatosException, RemoteException;

  ArrayList borrarConfiguracionCamposDifusion(InterfaceSesionUsuario sesionUsuario, HashMap registro, ArrayList tiposDifusion)
      throws DatosException, RemoteException;

  /**
   * Chosen when both arguments are typed as List. A HashMap registro selects the HashMap and
   * ArrayList overload instead, and that overload returns an ArrayList.
   */
  List modificarConfiguracionCamposDifusion(InterfaceSesionUsuario sesionUsuario, List listaRegistros, List tiposDifusion)
      throws DatosException, RemoteException;

  /**
   * get and act pairs run through this interface: getTrasladoAutonomico with trasladarAutonomico,
   * and likewise for derivarGestionCandidatosCAT, compartirGestion and
   * retrotraerConclusionCobertura. Nothing here forces the get call to come before the action
   * taking an InfoOfe.
   */
  InfoOfe getTrasladoAutonomico(InterfaceSesionUsuario sesionUsuario, String codigoAutonomia, String anyoRegistro, String numeroSecuencia, String modulo,
      String proceso) throws DatosException, RemoteException;

  InfoOfe trasladarAutonomico(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  InfoOfe derivarGestionCandidatosCAT(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  InfoOfe getDerivarGestionCandidatosCAT(InterfaceSesionUsuario sesionUsuario, String comunidadAutonoma, String anyoRegistro, String numeroSecuencia,
      String modulo, String proceso) throws DatosException, RemoteException;

  /**
   * Same parameters as getDerivarGestionCandidatosCAT, so which one runs depends only on the
   * method name a caller writes.
   */
  InfoOfe getDerivarGestionCandidatosCATZenremex(InterfaceSesionUsuario sesionUsuario, String comunidadAutonoma, String anyoRegistro, String numeroSecuencia,
      String modulo, String proceso) throws DatosException, RemoteException;

  InfoOfe getDerivarGestionCandidatosCATZenremex(InterfaceSesionUsuario sesionUsuario, String comunidadAutonoma, String anyoRegistro, String numeroSecuencia,
      String modulo, String proceso, boolean compruebaAAV) throws DatosException, RemoteException;

  InfoOfe getCompartirGestion(InterfaceSesionUsuario sesionUsuario, String comunidadAutonoma, String anyoRegistro, String numeroSecuencia,
      String modulo, String proceso) throws DatosException, RemoteException;

  InfoOfe getCompartirGestion(InterfaceSesionUsuario sesionUsuario, String comunidadAutonoma, String anyoRegistro, String numeroSecuencia,
      String modulo, String proceso, boolean compruebaAAV) throws DatosException, RemoteException;

  InfoOfe getCompartirGestion(InterfaceSesionUsuario sesionUsuario, String comunidadAutonoma, String anyoRegistro, String numeroSecuencia,
      ArrayList estados, String modulo, String proceso) throws DatosException, RemoteException;

  /**
   * void, so no refreshed offer comes back. A caller holding an InfoOfe must reload it if it needs
   * the server's current state.
   */
  void marcarInicioGestionDifusion(InterfaceSesionUsuario sesionUsuario, String comunidadAutonoma, String anyoRegistro, String numeroSecuencia,
      String medioDifusion) throws DatosException, RemoteException;

  InfoOfe compartirGestion(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  ArrayList getOfertasDifusionCriterios(InterfaceSesionUsuario sesionUsuario, HashMap criterios) throws DatosException, RemoteException;

  /**
   * Adds modulo and proceso after the criteria map. The two-argument form omits them.
   */
  ArrayList getOfertasDifusionCriterios(InterfaceSesionUsuario sesionUsuario, HashMap criterios, String modulo, String proceso)
      throws DatosException, RemoteException;

  ArrayList getRelacionTipoDifusionCampo(InterfaceSesionUsuario sesionUsuario, ArrayList tipoDifusiones) throws DatosException, RemoteException;

  String tipoDifusionOferta(InterfaceSesionUsuario sesionUsuario, String comunidadAutonoma, String anyoRegistro, String numeroSecuencia) throws DatosException,
      RemoteException;

  /**
   * Returns a boxed Boolean. Assigning it to a boolean unboxes it, which throws
   * NullPointerException if null is ever returned. The same applies to isPlantillaUtilizada and
   * existeOfertasCriterios.
   */
  Boolean isCampoDifusionUtilizado(InterfaceSesionUsuario sesionUsuario, String campo, String tipoDifusion, String fechaInicio, String fechaFinal)
      throws DatosException, RemoteException;

  /**
   * Returns a Fecha, while the other diffusion-field methods take their dates as Strings.
   */
  Fecha getMaximaFechaFinDifusion(InterfaceSesionUsuario sesionUsuario, String campo, String tipoDifusion) throws DatosException, RemoteException;

  ArrayList getInformeOfertasDifusionCriterios(InterfaceSesionUsuario sesionUsuario, HashMap criterios) throws DatosException, RemoteException;

  List getPlantillasOferta(InterfaceSesionUsuario sesionUsuario, Map criterios) throws DatosException, RemoteException;

  Map getPlantillaOferta(InterfaceSesionUsuario sesionUsuario, String codPlantilla) throws DatosException, RemoteException;

  Map getPlantillaCompletaOferta(InterfaceSesionUsuario sesionUsuario, String codPlantilla) throws DatosException, RemoteException;

  /**
   * Adds grupPlantilla to the single-code form.
   */
  Map getPlantillaCompletaOferta(InterfaceSesionUsuario sesionUsuario, String codPlantilla, String grupPlantilla) throws DatosException, RemoteException;

  List getGruposPlantilla(InterfaceSesionUsuario sesionUsuario, String codPlantilla) throws DatosException, RemoteException;

  /**
   * insertar, modificar and borrar each take the template Map and a criterios Map and return a
   * List.
   */
  List insertarPlantillaOferta(InterfaceSesionUsuario sesionUsuario, Map infoPlan, Map criterios) throws DatosException, RemoteException;

  List modificarPlantillaOferta(InterfaceSesionUsuario sesionUsuario, Map infoPlan, Map criterios) throws DatosException, RemoteException;

  List borrarPlantillaOferta(InterfaceSesionUsuario sesionUsuario, Map infoPlan, Map criterios) throws DatosException, RemoteException;

  InfoOfe cambioSituacion(InterfaceSesionUsuario sesionUsuario, InfoOfe infoOfe) throws DatosException, RemoteException;

  List insertarGrupoPlantilla(InterfaceSesionUsuario sesionUsuario, Map infoGrupo) throws DatosException, RemoteException;

  List modificarGrupoPlantilla(InterfaceSesionUsuario sesionUsuario, Map infoGrupo) throws DatosException, RemoteException;

  List borrarGrupoPlantilla(InterfaceSesionUsuario sesionUsuario, Map infoGrupo) throws DatosException, RemoteException;

  List getOfertasPlazoFinalizacionDifusion(InterfaceSesionUsuario sesionUsuario) throws DatosException, RemoteException;

  /**
   * criteriosPonderados is a String, not a boolean, so its accepted values are set by the
   * implementation.
   */
  InfoOfe getCriteriosSeleccion(InterfaceSesionUsuario sesionUsuario, String codigoAutonomia, String anyoRegistro, String numeroSecuencia, String criteriosPonderados)
      throws DatosException, RemoteException;

  InfoOfe getCriteriosSeleccion(InterfaceSesionUsuario sesionUsuario, String codigoAutonomia, String anyoRegistro, String numeroSecuencia, String criteriosPonderados,
      boolean compruebaAAV) throws DatosException, RemoteException;

  InfoOfe setCriteriosSeleccion(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  /**
   * borrarOfertaManual and borrarOfertaAutomatico have identical parameters and no return value,
   * and differ only by name.
   */
  void borrarOfertaManual(InterfaceSesionUsuario sesionUsuario, String idOferta) throws DatosException, RemoteException;

  void borrarOfertaAutomatico(InterfaceSesionUsuario sesionUsuario, String idOferta) throws DatosException, RemoteException;

  List getOfertasPendienteRegistro(InterfaceSesionUsuario sesionUsuario) throws DatosException, RemoteException;

  /**
   * activaBloqueos is passed as a String rather than a boolean.
   */
  void actualizarActivacionBloqueos(InterfaceSesionUsuario sesionUsuario, String activaBloqueos) throws DatosException, RemoteException;

  InfoOfe borrarCriteriosOrdenacion(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  InfoOfe insertarCriteriosOrdenacion(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  List getInformeOfertasRegistradasSinGestion(InterfaceSesionUsuario sesionUsuario, List listaEntidades, String modulo, String proceso)
      throws DatosException, RemoteException;

  Map getInformeOfertasEnCurso(InterfaceSesionUsuario sesionUsuario, Map criterios, String modulo, String proceso)
      throws DatosException, RemoteException;

  Boolean isPlantillaUtilizada(InterfaceSesionUsuario sesionUsuario, String codPlantilla) throws DatosException, RemoteException;

  /**
   * Lists RemoteException before DatosException. The order in a throws clause has no effect on
   * callers.
   */
  List getInformeOfertasPendienteRegistro(InterfaceSesionUsuario sesionUsuario, Map criterios, String modulo, String proceso)
      throws RemoteException, DatosException;

  /**
   * Returns a boxed Integer, so unboxing a null result would throw NullPointerException.
   */
  Integer getNumeroETGsConOfertasPendienteRegistro(InterfaceSesionUsuario sesionUsuario, Map criterios, String modulo, String proceso)
      throws RemoteException, DatosException;

  Integer getNumeroETGsConOfertasRegistradasSinGestion(InterfaceSesionUsuario sesionUsuario, List listaEntidades, String modulo, String proceso)
      throws RemoteException, DatosException;

  public InfoOfe setPestanaServicios(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  public InfoOfe setPestanaColectivoProtegido(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  List getEtgGestionCompartida(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  public InfoOfe getRetrotraerConclusionCobertura(InterfaceSesionUsuario sesionUsuario, String codigoAutonomia, String anyoRegistro, String numeroSecuencia,
      String modulo, String proceso) throws DatosException, RemoteException;

  public InfoOfe retrotraerConclusionCobertura(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  ArrayList getOfertasFeinaActivaConcluidasPorCobertura(InterfaceSesionUsuario sesionUsuario) throws DatosException, RemoteException;

  List getCambioSituacionAutomatico(InterfaceSesionUsuario sesionUsuario, String modulo, String proceso) throws DatosException,
      RemoteException;

  List getCambioSituacionAutomaticoXTramos(InterfaceSesionUsuario sesionUsuario, String modulo, String proceso) throws DatosException,
      RemoteException;

  /**
   * Only the Completar entry point takes an extra raw List, tramo, whose element type the compiler
   * cannot check against what the other two return.
   */
  List getCambioSituacionAutomaticoCompletar(InterfaceSesionUsuario sesionUsuario, List tramo, String modulo, String proceso)
      throws DatosException, RemoteException;

  InfoOfe getComunicacionResultadosOferente(InterfaceSesionUsuario sesionUsuario, String codigoAutonomia, String anyoRegistro, String numeroSecuencia, String modulo,
      String proceso) throws DatosException, RemoteException;

  InfoOfe getCambioSituacionManual(InterfaceSesionUsuario sesionUsuario, String codigoAutonomia, String anyoRegistro, String numeroSecuencia, String modulo,
      String proceso) throws DatosException, RemoteException;

  /**
   * The conclusion and baja methods from here on all take and return InfoOfe and differ only by
   * name.
   */
  InfoOfe conclusionManual(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  InfoOfe conclusionAutomatica(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  InfoOfe conclusionManualError(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  InfoOfe conclusionAutomaticaCaducidad(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  InfoOfe bajaManual(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  InfoOfe bajaAutomatica(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  /**
   * Three forms: the triple alone, the triple with modulo and proceso, and the triple with a raw
   * medioDifusion list before modulo and proceso.
   */
  InfoOfe getDifusionOferta(InterfaceSesionUsuario sesionUsuario, String codigoAutonomia, String anyoRegistro, String numeroSecuencia, String modulo, String proceso)
      throws DatosException, RemoteException;

  InfoOfe getDifusionOferta(InterfaceSesionUsuario sesionUsuario, String codigoAutonomia, String anyoRegistro, String numeroSecuencia) throws DatosException, RemoteException;

  InfoOfe getDifusionOferta(InterfaceSesionUsuario sesionUsuario, String codigoAutonomia, String anyoRegistro, String numeroSecuencia, ArrayList medioDifusion,
      String modulo, String proceso) throws DatosException, RemoteException;

  ArrayList getOfertasCriterios(InterfaceSesionUsuario sesionUsuario, HashMap criterios, String modulo, String proceso)
      throws DatosException, RemoteException;

  ArrayList getOfertasCriterios(InterfaceSesionUsuario sesionUsuario, HashMap criterios, String modulo, String proceso, boolean compruebaAAV)
      throws DatosException, RemoteException;

  ArrayList getOfertasCriteriosCompartidas(InterfaceSesionUsuario sesionUsuario, HashMap criterios, String modulo, String proceso)
      throws DatosException, RemoteException;

  InfoOfe actualizaContadoresFormularioSeleccion(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  Boolean existeOfertasCriterios(InterfaceSesionUsuario sesionUsuario, HashMap criterios) throws DatosException, RemoteException;

  List getOfertasRenovacion(InterfaceSesionUsuario sesionUsuario, List listaOfertas, String modulo, String proceso) throws DatosException,
      RemoteException;

  /**
   * Returns a primitive boolean, unlike the boxed Boolean of existeOfertasCriterios.
   */
  boolean existeOfeConDisponibilidadEspecifica(InterfaceSesionUsuario sesionUsuario, String disponibilidad) throws DatosException, RemoteException;

  /**
   * fecRegistroDesde and fecRegistroHasta are Strings in that order, and swapping them compiles.
   * The three raw Lists are not type-checked either.
   */
  List obtenerOfertasSinCandidatos(InterfaceSesionUsuario sesionUsuario, List idEntidadesGestoras, String fecRegistroDesde, String fecRegistroHasta,
      List situOfertaDistinta, List estadoOferta, String modulo, String proceso) throws DatosException, RemoteException;

  InfoOfe getOfertaHistorialBusqueda(InterfaceSesionUsuario sesionUsuario, String pos_cod_comunidad, String pos_anyo_reg, String pos_secuencia, String modulo,
      String proceso) throws DatosException, RemoteException;

  InfoOfe getOfertaHistorialBusqueda(InterfaceSesionUsuario sesionUsuario, String pos_cod_comunidad, String pos_anyo_reg, String pos_secuencia, String modulo,
      String proceso, boolean compruebaAAV) throws DatosException, RemoteException;

  /**
   * The four-String form takes ofeSec, modulo and proceso. A call passing a community, year and
   * sequence instead still compiles, with the year read as modulo and the sequence as proceso.
   */
  boolean getAccesoPerfilOferta(InterfaceSesionUsuario sesionUsuario, String ofeSec, String modulo, String proceso) throws DatosException,
      RemoteException;

  boolean getAccesoPerfilOferta(InterfaceSesionUsuario sesionUsuario, String comunidad, String anyo, String numero,
      String modulo, String proceso) throws DatosException, RemoteException;

  /**
   * The InfoComunicaciones methods declare no DatosException. Under EJB remote semantics, an error
   * can reach the caller only inside the returned object or as a RemoteException.
   */
  InfoComunicaciones comprobarOfertaCobertura(InterfaceSesionUsuario sesionUsuario, InfoComunicaciones infoCom) throws RemoteException;

  List getOfertasMap(InterfaceSesionUsuario sesionUsuario, List listaOfertas, String modulo, String proceso)
      throws DatosException, RemoteException;

  List getOfertasControlCvBloque(InterfaceSesionUsuario sesionUsuario) throws DatosException, RemoteException;

  /**
   * fechaEnvio is a String, while other date setters in this interface take a Fecha.
   */
  void actualizaFechaControlCvBloque(InterfaceSesionUsuario sesionUsuario, String idOferta, String fechaEnvio) throws DatosException, RemoteException;

  List getGruposContactoOferta(InterfaceSesionUsuario sesionUsuario, String ofeSec) throws RemoteException, DatosException;

  InfoComunicaciones obtenerIndicadoresNivelSispe(InterfaceSesionUsuario sesionUsuario, InfoComunicaciones datos)
      throws RemoteException;

  InfoComunicaciones obtenerDatosSispe(InterfaceSesionUsuario sesionUsuario, InfoComunicaciones datos) throws RemoteException;

  InfoComunicaciones modificaOfertaInBound(InterfaceSesionUsuario sesionUsuario, InfoComunicaciones datos) throws RemoteException;

  /**
   * comprobarIndicadores is the only difference from the other InfoComunicaciones in/out methods. Like them,
   * it declares only RemoteException.
   */
  InfoComunicaciones nivelaOfertaInBound(InterfaceSesionUsuario sesionUsuario, InfoComunicaciones datos, boolean comprobarIndicadores)
      throws RemoteException;

  /**
   * This overload takes the ofe_sec in place of the community, year and sequence of the
   * six-argument getDerivarGestionCandidatosCAT.
   */
  InfoOfe getDerivarGestionCandidatosCAT(InterfaceSesionUsuario sesionUsuario, String ofe_sec, String modulo, String proceso)
      throws DatosException, RemoteException;

  /**
   * Four Strings: ofe_sec, modulo, proceso. A mistaken triple-key call binds here and compiles.
   */
  InfoOfe getDerivarGestionCandidatosCATZenremex(InterfaceSesionUsuario sesionUsuario, String ofe_sec, String modulo, String proceso)
      throws DatosException, RemoteException;

  /**
   * Adds compruebaAAV to the single-key form.
   */
  InfoOfe getDerivarGestionCandidatosCATZenremex(InterfaceSesionUsuario sesionUsuario, String ofe_sec, String modulo,
      String proceso, boolean compruebaAAV) throws DatosException, RemoteException;

  /**
   * Four-argument form without modulo and proceso. Same parameter order as consultaRemotaOferta
   * just below.
   */
  InfoOfe getOfertaGestion(InterfaceSesionUsuario sesionUsuario, String codigoAutonomia, String anyoRegistro, String numeroSecuencia) throws DatosException, RemoteException;

  InfoOfe consultaRemotaOferta(InterfaceSesionUsuario sesionUsuario, String comunidad, String anyo, String numero) throws DatosException,
      RemoteException;

  /**
   * Adds modulo and proceso to the four-argument form above.
   */
  InfoOfe consultaRemotaOferta(InterfaceSesionUsuario sesionUsuario, String comunidad, String anyo, String numero, String modulo,
      String proceso) throws DatosException, RemoteException;

  /**
   * The triple form returns a String. The ofe_sec overload below returns a Map, so the result type
   * changes with the key used.
   */
  public String getIdentificador(InterfaceSesionUsuario sesionUsuario, String codigoAutonomia, String anyoRegistro, String numeroSecuencia) throws DatosException, RemoteException;

  public Map getIdentificador(InterfaceSesionUsuario sesionUsuario, String ofe_sec) throws DatosException, RemoteException;

  /**
   * getDatosMinimos and the two getDatosServicios methods below each pair a pos_sec form with a
   * compruebaAAV form.
   */
  InfoOfe getDatosMinimos(InterfaceSesionUsuario sesionUsuario, String pos_sec) throws DatosException, RemoteException;

  InfoOfe getDatosMinimos(InterfaceSesionUsuario sesionUsuario, String pos_sec, boolean compruebaAAV) throws DatosException, RemoteException;

  public InfoOfe getDatosServiciosOfrecidos(InterfaceSesionUsuario sesionUsuario, String pos_sec) throws DatosException, RemoteException;

  public InfoOfe getDatosServiciosOfrecidos(InterfaceSesionUsuario sesionUsuario, String pos_sec, boolean compruebaAAV) throws DatosException, RemoteException;

  public InfoOfe getDatosServiciosIniciados(InterfaceSesionUsuario sesionUsuario, String pos_sec) throws DatosException, RemoteException;

  public InfoOfe getDatosServiciosIniciados(InterfaceSesionUsuario sesionUsuario, String pos_sec, boolean compruebaAAV) throws DatosException, RemoteException;

  /**
   * The only method that declares FechaException, so callers must catch or declare it alongside
   * DatosException. fechaDesde is passed as a String.
   */
  public ArrayList getOfertasFinPeriEsta(InterfaceSesionUsuario sesionUsuario, String modulo, String proceso, String fechaDesde)
      throws DatosException, FechaException, RemoteException;

  List completarOfertesProcAutCieEstaOfe(InterfaceSesionUsuario sesionUsuario, String modulo, String proceso, List alresultado) throws DatosException,
      RemoteException;

  /**
   * Read and write pair for one stored Fecha. The setter below is void and declares no
   * FechaException.
   */
  public Fecha getFechaUltModiOfeFinPeriEsta(InterfaceSesionUsuario sesionUsuario) throws DatosException, RemoteException;

  void modicarFechaUltModiOfeFinPeriEsta(InterfaceSesionUsuario sesionUsuario, Fecha fecha) throws DatosException, RemoteException;

  /**
   * Returns a String rather than a boolean, so callers must test the value, not a flag.
   */
  public String existeTaulell(InterfaceSesionUsuario sesionUsuario, String comunidad, String anyo, String numero) throws DatosException, RemoteException;

  public void insertaOfertaTaulell(InterfaceSesionUsuario sesionUsuario, HashMap hsTaulell) throws DatosException, RemoteException;

  public void modificaOfertaTaulell(InterfaceSesionUsuario sesionUsuario, HashMap hsTaulell) throws DatosException, RemoteException;

  InfoOfe getTaulell(InterfaceSesionUsuario sesionUsuario, String comunidad, String anyo, String numero, String modulo, String proceso)
      throws DatosException, RemoteException;

  /**
   * modulo and proceso come before the parameter map here, whereas most other signatures put them
   * last.
   */
  public ArrayList getInformeTaulell(InterfaceSesionUsuario sesionUsuario, String modulo, String proceso, HashMap hsParametros)
      throws DatosException, RemoteException;

  /**
   * A call passing pos_sec and a boolean without modulo and proceso selects the three-argument
   * overload instead.
   */
  boolean existeOfertaGestion(InterfaceSesionUsuario sesionUsuario, String pos_sec, boolean compruebaAAV, String modulo, String proceso)
      throws DatosException, RemoteException;

  /**
   * Six-argument form, all Strings, with the community first. It returns only whether the offer exists.
   */
  boolean existeOfertaGestion(InterfaceSesionUsuario sesionUsuario, String pos_cod_comunidad, String pos_anyo_reg, String pos_secuencia, String modulo, String proceso)
      throws DatosException, RemoteException;

  /**
   * Like ofertaGestionEnCCAAenMod, this exists only with compruebaAAV.
   */
  boolean ofertaGestionEnCCAAenModyBaja(InterfaceSesionUsuario sesionUsuario, String codigoAutonomia, String anyoRegistro, String numeroSecuencia,
      boolean compruebaAAV) throws DatosException, RemoteException;

  InfoOfe difusionEURES(InterfaceSesionUsuario sesionUsuario, InfoOfe infoofe) throws DatosException, RemoteException;

  InfoOfe difusionEstatal(InterfaceSesionUsuario sesionUsuario, InfoOfe infoOfe) throws DatosException, RemoteException;

  public InfoOfe solicitarDifusionEURES(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;
  
  public InfoOfe solicitarDifusionEstatal(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  /**
   * fecIni comes before fecFin, and both are Fecha. Swapping them still compiles.
   */
  InfoOfe generarDifuAutoParaEURES(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta, Fecha fecIni, Fecha fecFin)
      throws DatosException, RemoteException;

  Map consultaParametrosDifusion(InterfaceSesionUsuario sesionUsuario, String tipoDifu) throws DatosException, RemoteException;

  Map consultaParametrosDifuEsta(InterfaceSesionUsuario sesionUsuario) throws DatosException, RemoteException;

  Map consultaParametrosDifuAuto(InterfaceSesionUsuario sesionUsuario) throws DatosException, RemoteException;

  /**
   * The InfoOfe overload of consultaParametrosDifuEsta. The session-only form above needs no
   * offer.
   */
  Map consultaParametrosDifuEsta(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  void modificarParametrosDifusion(InterfaceSesionUsuario sesionUsuario, Map parametros) throws DatosException, RemoteException;

  /**
   * Takes the offer plus a raw list of diffusions and returns a Map.
   */
  Map consultaRelacionDifusionCamposOferta(InterfaceSesionUsuario sesionUsuario, InfoOfe infoOfe, List listaDifusiones)
      throws DatosException, RemoteException;

  InfoOfe modificarEstadoDifusionEURES(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  InfoOfe consultaRemotaDifusionEuresOferta(InterfaceSesionUsuario sesionUsuario, String comunidad, String anyo, String numero, String modulo,
      String proceso) throws DatosException, RemoteException;

  InfoOfe setDatoTipoOfertaEures(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  InfoOfe consultarHistEuresIEstatal(InterfaceSesionUsuario sesionUsuario, InfoOfe infoOfe) throws DatosException, RemoteException;

  /**
   * Same fecIni then fecFin order as generarDifuAutoParaEURES.
   */
  InfoOfe solicitarDifusionsFA(InterfaceSesionUsuario sesionUsuario, InfoOfe infoOfe, Fecha fecIni, Fecha fecFin) throws DatosException,
      RemoteException;

  List consultaDifusioFeinaActivaWS(InterfaceSesionUsuario sesionUsuario) throws DatosException, RemoteException;

  List consultaDifusioFeinaActivaResum(InterfaceSesionUsuario sesionUsuario) throws DatosException, RemoteException;

  public ArrayList getGestionDifusionOferta(InterfaceSesionUsuario sesionUsuario, Map criterios) throws DatosException, RemoteException;

  /**
   * modulo, proceso and compruebaAAV are all required here. There is no shorter overload.
   */
  InfoOfe getFormacionesRegladas(InterfaceSesionUsuario sesionUsuario, InfoOfe infoOfe, String modulo, String proceso, boolean compruebaAAV)
      throws DatosException, RemoteException;

  InfoOfe getItinerancias(InterfaceSesionUsuario sesionUsuario, InfoOfe infoOfe, String modulo, String proceso, boolean compruebaAAV)
      throws DatosException, RemoteException;

  /**
   * The only generic signature here: each row comes back as a Map of String to String.
   */
  List<Map<String, String>> modificarEmplCodCambioCC(InterfaceSesionUsuario sesionUsuario, InfoEpl infEplProv, InfoEpl infEplDef)
      throws DatosException, RemoteException;

  ArrayList getOfertasDifusionEuresEstatales(InterfaceSesionUsuario sesionUsuario) throws DatosException, RemoteException;

  InfoOfe consultaRemotaDifusionEstatalOferta(InterfaceSesionUsuario sesionUsuario, String comunidad, String anyo, String numero,
      String modulo, String proceso) throws DatosException, RemoteException;

  /**
   * Two families of five follow, PorTipoOfe and PorOferta. Each has get, alta, modificar, borrar
   * and borrarTodo, and each takes a single Map and returns a List.
   */
  public List getIntervalosCVsPorPuestoPorTipoOfe(InterfaceSesionUsuario sesionUsuario, Map datos) throws DatosException, RemoteException;

  public List altaIntervaloCVsPorPuestoPorTipoOfe(InterfaceSesionUsuario sesionUsuario, Map intervalo) throws DatosException, RemoteException;

  public List modificarIntervaloCVsPorPuestoPorTipoOfe(InterfaceSesionUsuario sesionUsuario, Map intervalo) throws DatosException, RemoteException;

  public List borrarIntervaloCVsPorPuestoPorTipoOfe(InterfaceSesionUsuario sesionUsuario, Map intervalo) throws DatosException, RemoteException;

  /**
   * borrarTodo takes the same single Map as borrar. Which entries mark the whole set rather than
   * one interval is up to the implementation.
   */
  public List borrarTodoIntervaloCVsPorPuestoPorTipoOfe(InterfaceSesionUsuario sesionUsuario, Map intervalo) throws DatosException, RemoteException;

  public List getIntervalosCVsPorPuestoPorOferta(InterfaceSesionUsuario sesionUsuario, Map datos) throws DatosException, RemoteException;

  public List altaIntervaloCVsPorPuestoPorOferta(InterfaceSesionUsuario sesionUsuario, Map intervalo) throws DatosException, RemoteException;

  public List modificarIntervaloCVsPorPuestoPorOferta(InterfaceSesionUsuario sesionUsuario, Map intervalo) throws DatosException, RemoteException;

  public List borrarIntervaloCVsPorPuestoPorOferta(InterfaceSesionUsuario sesionUsuario, Map intervalo) throws DatosException, RemoteException;

  public List borrarTodoIntervaloCVsPorPuestoPorOferta(InterfaceSesionUsuario sesionUsuario, Map intervalo) throws DatosException, RemoteException;

}
