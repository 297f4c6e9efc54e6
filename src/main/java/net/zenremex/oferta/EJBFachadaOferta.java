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
 * Remote component interface of an EJB 2.x session facade. Because it extends EJBObject, every
 * method must declare RemoteException, and arguments and results are passed by value. Changes the
 * bean makes to an InfoOfe argument never reach the caller's instance, so callers of the set,
 * modify and state-change methods below must go on with the returned InfoOfe. Collections are raw
 * types, so element types are not checked at compile time; whatever is put in them must be
 * serializable to cross the remote call.
 */
public interface EJBFachadaOferta extends EJBObject {
  /**
   * The existeOfertaGestion overloads are told apart only by parameter count and the types of
   * their trailing parameters. Several of them take runs of plain Strings, so the compiler cannot
   * catch a swapped ccoo, usuario or tipoGestion argument.
   */
  boolean existeOfertaGestion(InterfaceSesionUsuario sesionUsuario, String ccoo, String tipoGestion, String estado)
      throws DatosException, RemoteException;

  boolean existeOfertaGestion(InterfaceSesionUsuario sesionUsuario, String ccoo, String isla, String municipio,
      ArrayList provinciasComunidad) throws DatosException, RemoteException;

  /**
   * Here usuario comes before ccoo, while the five-argument overload above starts with ccoo. Check
   * the order at each call site.
   */
  boolean existeOfertaGestion(InterfaceSesionUsuario sesionUsuario, String usuario, String ccoo, String isla, ArrayList provinciasCom,
      boolean filtrado) throws DatosException, RemoteException;

  boolean existeOfertaGestion(InterfaceSesionUsuario sesionUsuario, String usuario) throws DatosException, RemoteException;

  boolean existeOfertaGestion(InterfaceSesionUsuario sesionUsuario, String usuario, boolean borrada) throws DatosException,
      RemoteException;

  boolean existeOfertaGestion(InterfaceSesionUsuario sesionUsuario, String usuario, ArrayList facilitador) throws DatosException,
      RemoteException;

  /**
   * This overload takes ccoo first and gestor second. The overload that takes a
   * comunidadProvincias list puts usuario before ccoo instead.
   */
  InfoOfe getOfertaGestion(InterfaceSesionUsuario sesionUsuario, String ccoo, String gestor, String tipoGestion, String ordenacion, String estado)
      throws DatosException, RemoteException;

  /**
   * Here provinciasCom is a single String, whereas existeOfertaGestion takes an ArrayList for the
   * same concept.
   */
  InfoOfe getOfertaGestion(InterfaceSesionUsuario sesionUsuario, String ccoo, String usuario, String isla, String municipio, String provinciasCom,
      boolean filtrado) throws DatosException, RemoteException;

  InfoOfe getOfertaGestion(InterfaceSesionUsuario sesionUsuario, String ccoo, String usuario, String tipoGestion, boolean permiso, String orden,
      String estado) throws DatosException, RemoteException;

  /**
   * Same as the overload above, with a trailing filtrado flag added.
   */
  InfoOfe getOfertaGestion(InterfaceSesionUsuario sesionUsuario, String ccoo, String usuario, String tipoGestion, boolean permiso, String orden,
      String estado, boolean filtrado) throws DatosException, RemoteException;

  /**
   * usuario precedes ccoo here, the reverse of the other getOfertaGestion overloads that take
   * ccoo.
   */
  InfoOfe getOfertaGestion(InterfaceSesionUsuario sesionUsuario, String usuario, String ccoo, String tipoGestion, ArrayList comunidadProvincias,
      String ordenacion, String estado) throws DatosException, RemoteException;

  InfoOfe getOfertaGestionCompartida(InterfaceSesionUsuario sesionUsuario, String usuario, String usuarioServicioOrigen, String tipoGestion,
      String orden, String estado) throws DatosException, RemoteException;

  /**
   * Unlike the overload above, this one starts with ccoo, then usuario.
   */
  InfoOfe getOfertaGestionCompartida(InterfaceSesionUsuario sesionUsuario, String ccoo, String usuario, String tipoGestion,
      ArrayList comunidadProvincias, String ordenacion, String estado) throws DatosException, RemoteException;

  /**
   * Overloaded with getOfertaGestion(session, InfoOfe). A bare null second argument matches both
   * and does not compile, so it has to be cast to String or InfoOfe.
   */
  InfoOfe getOfertaGestion(InterfaceSesionUsuario sesionUsuario, String usuario) throws DatosException, RemoteException;

  InfoOfe getOfertaGestion(InterfaceSesionUsuario sesionUsuario, String usuario, boolean filtrado) throws DatosException, RemoteException;

  /**
   * See the overload taking a String usuario: a null literal here needs a cast to pick this one.
   */
  InfoOfe getOfertaGestion(InterfaceSesionUsuario sesionUsuario, InfoOfe beanOfe) throws DatosException, RemoteException;

  InfoOfe getOfertaGestion(InterfaceSesionUsuario sesionUsuario, String usuario, ArrayList facilitador) throws DatosException,
      RemoteException;

  InfoOfe getOfertaGestionCriterios(InterfaceSesionUsuario sesionUsuario, String ccoo, String tipoGestion, String criterio, Map valor,
      String orden, String estado) throws DatosException, RemoteException;

  InfoOfe setDatosIniciales(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  InfoOfe setDatosIniciales(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta, String ccoo) throws DatosException, RemoteException;

  ArrayList getOfertasDuplicadasComunidad(InterfaceSesionUsuario sesionUsuario, String usuario, String cifSeleccionados, String ccooInicio,
      String provinciasFinVI, String provinciasFinVIV, String provinciasFinVD, String ccooFin, String identifInicio, ArrayList vCriterios)
      throws DatosException, RemoteException;

  ArrayList getOfertasDuplicadasComunidadAprox(InterfaceSesionUsuario sesionUsuario, String ccoo, String tipoGestion,
      String numeroEmpresasInicio, String numeroEmpresasFin, String identifInicio, HashMap vCriterios) throws DatosException, RemoteException;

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
   * The extra flag selects a separate path for recording after a block. desbloquearOferta below
   * takes only the offer.
   */
  InfoOfe registrarOferta(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta, boolean ofeGrabaTrasBloqueo) throws DatosException, RemoteException;

  InfoOfe modificarOferta(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  InfoOfe desbloquearOferta(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  InfoOfe getDatosPrincipales(InterfaceSesionUsuario sesionUsuario, String usuario) throws DatosException, RemoteException;

  InfoOfe getDatosPrincipales(InterfaceSesionUsuario sesionUsuario, String usuario, boolean filtrado) throws DatosException, RemoteException;

  InfoOfe getDatosEnvioEmpresa(InterfaceSesionUsuario sesionUsuario, String usuario) throws DatosException, RemoteException;

  InfoOfe getDatosEnvioEmpresa(InterfaceSesionUsuario sesionUsuario, String usuario, boolean filtrado) throws DatosException, RemoteException;

  /**
   * The second String is a ccoo here. The overload that adds filtrado names the same position
   * numeroGestion.
   */
  InfoOfe getDatosPrincipales(InterfaceSesionUsuario sesionUsuario, String numeroOferta, String ccoo, String tipoGestion) throws DatosException,
      RemoteException;

  /**
   * Adds a filtrado flag, and takes numeroGestion where the overload above takes ccoo.
   */
  InfoOfe getDatosPrincipales(InterfaceSesionUsuario sesionUsuario, String numeroOferta, String numeroGestion, String tipoGestion, boolean filtrado)
      throws DatosException, RemoteException;

  HashMap getIntervaloCurriculums(InterfaceSesionUsuario sesionUsuario, Map datos) throws DatosException, RemoteException;

  ArrayList getIntervalosCVsPorPuesto(InterfaceSesionUsuario sesionUsuario, Map hashMap) throws DatosException, RemoteException;

  ArrayList altaIntervaloCVsPorPuesto(InterfaceSesionUsuario sesionUsuario, Map hashMap) throws DatosException, RemoteException;

  ArrayList modificarIntervaloCVsPorPuesto(InterfaceSesionUsuario sesionUsuario, Map hashMap) throws DatosException, RemoteException;

  ArrayList borrarIntervaloCVsPorPuesto(InterfaceSesionUsuario sesionUsuario, Map hashMap) throws DatosException, RemoteException;

  ArrayList getNivelesFormativos(InterfaceSesionUsuario sesionUsuario, String oferta) throws DatosException, RemoteException;

  /**
   * The boolean overloads add a carga flag. The three-argument form drops ccoo and tipoGestion
   * altogether.
   */
  boolean ofertaGestionEnCCAA(InterfaceSesionUsuario sesionUsuario, String usuario, String ccoo, String tipoGestion) throws DatosException,
      RemoteException;

  boolean ofertaGestionEnCCAA(InterfaceSesionUsuario sesionUsuario, String usuario, String ccoo, String tipoGestion, boolean carga)
      throws DatosException, RemoteException;

  boolean ofertaGestionEnCCAA(InterfaceSesionUsuario sesionUsuario, String usuario, boolean carga) throws DatosException, RemoteException;

  boolean existeIDFA(InterfaceSesionUsuario sesionUsuario, String usuario) throws DatosException, RemoteException;

  boolean ofertaGestionEnCCAAenMod(InterfaceSesionUsuario sesionUsuario, String usuario, String ccoEntGestora, String tipoGestion, boolean altaPerfil)
      throws DatosException, RemoteException;

  boolean validarSituacionOferta(InterfaceSesionUsuario sesionUsuario, String codOferta, String ccoo, String tgestion) throws DatosException,
      RemoteException;

  InfoOfe getOfertaSoli(InterfaceSesionUsuario sesionUsuario, String usuario, String ccoo, String tipoOferta) throws DatosException, RemoteException;

  InfoOfe getOfertaSoli(InterfaceSesionUsuario sesionUsuario, String usuario, String ccoo, String tipoOferta, boolean comprobarTipoAont)
      throws DatosException, RemoteException;

  InfoOfe getOfertaSoli(InterfaceSesionUsuario sesionUsuario, String usuario) throws DatosException, RemoteException;

  InfoOfe getOfertaSoli(InterfaceSesionUsuario sesionUsuario, String usuario, boolean comprobarTipoAont) throws DatosException, RemoteException;

  boolean setNumeroCandidatosContratados(InterfaceSesionUsuario sesionUsuario, String identificadorOferta, String numTotalContrataciones)
      throws DatosException, RemoteException;

  boolean setIndicadorBusquedaCandidatos(InterfaceSesionUsuario sesionUsuario, String identificadorOferta, String indicadorCandidatosExternos)
      throws DatosException, RemoteException;

  void insertaHistorialOfertasDuplicadas(InterfaceSesionUsuario sesionUsuario, HashMap hashMapUsuarioDuplicared) throws DatosException,
      RemoteException;

  InfoOfe difundirAmbitoAutonomico(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  InfoOfe modificarDifusionAmbitoAutonomico(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta, ArrayList seleccionados) throws DatosException,
      RemoteException;

  ArrayList getRelacionCampos(InterfaceSesionUsuario sesionUsuario, String idFAct, String tipoDifusion, String ccEntidad) throws DatosException,
      RemoteException;

  ArrayList altaConfiguracionCamposDifusion(InterfaceSesionUsuario sesionUsuario, HashMap tipoDifusion, ArrayList vCamposDifusionSeleccion)
      throws DatosException, RemoteException;

  /**
   * Overloaded with the List-based version further down. A HashMap first argument can only match
   * this one, because a HashMap is not a List. Arguments whose static types are List and List
   * resolve to the other overload.
   */
  ArrayList modificarConfiguracionCamposDifusion(InterfaceSesionUsuario sesionUsuario, HashMap tipoDifusion, ArrayList vCamposDifusionSeleccion)
      throws DatosException, RemoteException;

  ArrayList borrarConfiguracionCamposDifusion(InterfaceSesionUsuario sesionUsuario, HashMap tipoDifusion, ArrayList vCamposDifusionSeleccion)
      throws DatosException, RemoteException;

  /**
   * Chosen when both arguments are typed as List. A HashMap tipoDifusion selects the HashMap and
   * ArrayList overload instead, and that overload returns an ArrayList.
   */
  List modificarConfiguracionCamposDifusion(InterfaceSesionUsuario sesionUsuario, List tipoDifusion, List vCamposDifusionSeleccion)
      throws DatosException, RemoteException;

  InfoOfe getTrasladoAutonomico(InterfaceSesionUsuario sesionUsuario, String usuario, String ccoo, String tipoGestion, String ccooTrasladar,
      String identificadorBDOrigen) throws DatosException, RemoteException;

  InfoOfe trasladarAutonomico(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  InfoOfe derivarGestionCandidatosCAT(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  InfoOfe getDerivarGestionCandidatosCAT(InterfaceSesionUsuario sesionUsuario, String usuario, String ccoo, String tipoGestion,
      String usuarioCAT, String identificadorBDOrigen) throws DatosException, RemoteException;

  InfoOfe getDerivarGestionCandidatosCATZenremex(InterfaceSesionUsuario sesionUsuario, String usuario, String ccoo, String tipoGestion,
      String usuarioIntermediador, String identificadorBDOrigen) throws DatosException, RemoteException;

  InfoOfe getDerivarGestionCandidatosCATZenremex(InterfaceSesionUsuario sesionUsuario, String usuario, String ccoo, String tipoGestion,
      String usuarioIntermediador, String identificadorBDOrigen, boolean comprobarCandidatosPrevios) throws DatosException, RemoteException;

  InfoOfe getCompartirGestion(InterfaceSesionUsuario sesionUsuario, String usuario, String ccoo, String tipoGestion,
      String usuarioServicioCompartir, String identificadorBDOrigen) throws DatosException, RemoteException;

  InfoOfe getCompartirGestion(InterfaceSesionUsuario sesionUsuario, String usuario, String ccoo, String tipoGestion,
      String usuarioServicioCompartir, String identificadorBDOrigen, boolean comprobarCandidatosPrevios) throws DatosException, RemoteException;

  InfoOfe getCompartirGestion(InterfaceSesionUsuario sesionUsuario, String usuario, String ccoo, String tipoGestion,
      ArrayList oficinasIntermediadores, String ccooTrasladar, String identificadorBDOrigen) throws DatosException, RemoteException;

  void marcarInicioGestionDifusion(InterfaceSesionUsuario sesionUsuario, String usuario, String ccoo, String tipoGestion,
      String usuarioServicioCompartir) throws DatosException, RemoteException;

  InfoOfe compartirGestion(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  ArrayList getOfertasDifusionCriterios(InterfaceSesionUsuario sesionUsuario, HashMap vCriterios) throws DatosException, RemoteException;

  ArrayList getOfertasDifusionCriterios(InterfaceSesionUsuario sesionUsuario, HashMap vCriterios, String origenOferta, String tipoListado)
      throws DatosException, RemoteException;

  ArrayList getRelacionTipoDifusionCampo(InterfaceSesionUsuario sesionUsuario, ArrayList usuarios) throws DatosException, RemoteException;

  String tipoDifusionOferta(InterfaceSesionUsuario sesionUsuario, String identificador, String gestor, String usuario) throws DatosException,
      RemoteException;

  /**
   * Returns the Boolean wrapper, not boolean, so callers that unbox it must allow for null.
   */
  Boolean isCampoDifusionUtilizado(InterfaceSesionUsuario sesionUsuario, String idUsuario, String idTipoDifusion, String sCampo, String fechaReferencia)
      throws DatosException, RemoteException;

  Fecha getMaximaFechaFinDifusion(InterfaceSesionUsuario sesionUsuario, String identificador, String gestor) throws DatosException, RemoteException;

  ArrayList getInformeOfertasDifusionCriterios(InterfaceSesionUsuario sesionUsuario, HashMap vCriterios) throws DatosException, RemoteException;

  List getPlantillasOferta(InterfaceSesionUsuario iSesionUsuario, Map datos) throws DatosException, RemoteException;

  Map getPlantillaOferta(InterfaceSesionUsuario iSesionUsuario, String identificador) throws DatosException, RemoteException;

  Map getPlantillaCompletaOferta(InterfaceSesionUsuario iSesionUsuario, String identificador) throws DatosException, RemoteException;

  Map getPlantillaCompletaOferta(InterfaceSesionUsuario iSesionUsuario, String iOficina, String iAut) throws DatosException, RemoteException;

  List getGruposPlantilla(InterfaceSesionUsuario iSesionUsuario, String identificador) throws DatosException, RemoteException;

  List insertarPlantillaOferta(InterfaceSesionUsuario iSesionUsuario, Map nuevosValores, Map viejosValores) throws DatosException, RemoteException;

  List modificarPlantillaOferta(InterfaceSesionUsuario iSesionUsuario, Map nuevosValores, Map clavesWhere) throws DatosException, RemoteException;

  List borrarPlantillaOferta(InterfaceSesionUsuario iSesionUsuario, Map nuevosValores, Map clavesWhere) throws DatosException, RemoteException;

  InfoOfe cambioSituacion(InterfaceSesionUsuario iSesionUsuario, InfoOfe iofe) throws DatosException, RemoteException;

  List insertarGrupoPlantilla(InterfaceSesionUsuario iSesionUsuario, Map nuevosValores) throws DatosException, RemoteException;

  List modificarGrupoPlantilla(InterfaceSesionUsuario iSesionUsuario, Map nuevosValores) throws DatosException, RemoteException;

  List borrarGrupoPlantilla(InterfaceSesionUsuario iSesionUsuario, Map nuevosValores) throws DatosException, RemoteException;

  List getOfertasPlazoFinalizacionDifusion(InterfaceSesionUsuario sesionUsuario) throws DatosException, RemoteException;

  InfoOfe getCriteriosSeleccion(InterfaceSesionUsuario sesionUsuario, String usuario, String ccoo, String tipoGestion, String estado)
      throws DatosException, RemoteException;

  InfoOfe getCriteriosSeleccion(InterfaceSesionUsuario sesionUsuario, String usuario, String ccoo, String tipoGestion, String estado,
      boolean comprobarTipoAont) throws DatosException, RemoteException;

  InfoOfe setCriteriosSeleccion(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  void borrarOfertaManual(InterfaceSesionUsuario sesionUsuario, String identOferta) throws DatosException, RemoteException;

  void borrarOfertaAutomatico(InterfaceSesionUsuario sesionUsuario, String sValor) throws DatosException, RemoteException;

  List getOfertasPendienteRegistro(InterfaceSesionUsuario sesionUsuario) throws DatosException, RemoteException;

  void actualizarActivacionBloqueos(InterfaceSesionUsuario sesionUsuario, String criterio) throws DatosException, RemoteException;

  InfoOfe borrarCriteriosOrdenacion(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  InfoOfe insertarCriteriosOrdenacion(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  List getInformeOfertasRegistradasSinGestion(InterfaceSesionUsuario sesionUsuario, List argCriterios, String criterioOrdenacion, String tipoOrden)
      throws DatosException, RemoteException;

  Map getInformeOfertasEnCurso(InterfaceSesionUsuario sesionUsuario, Map argCriterios, String criterioOrdenacion, String tipoOrden)
      throws DatosException, RemoteException;

  /**
   * Boolean wrapper return: unboxing a null result throws NullPointerException.
   */
  Boolean isPlantillaUtilizada(InterfaceSesionUsuario sesionUsuario, String idPlantilla) throws DatosException, RemoteException;

  /**
   * Declares RemoteException before DatosException. The order of a throws clause has no effect;
   * both must still be handled.
   */
  List getInformeOfertasPendienteRegistro(InterfaceSesionUsuario sesionUsuario, Map argCriterios, String criterioOrdenacion, String tipoOrden)
      throws RemoteException, DatosException;

  /**
   * Integer wrapper return: unboxing a null result throws NullPointerException.
   */
  Integer getNumeroETGsConOfertasPendienteRegistro(InterfaceSesionUsuario sesionUsuario, Map argCriterios, String criterioOrdenacion, String tipoOrden)
      throws RemoteException, DatosException;

  Integer getNumeroETGsConOfertasRegistradasSinGestion(InterfaceSesionUsuario sesionUsuario, List argCriterios, String criterioOrdenacion, String tipoOrden)
      throws RemoteException, DatosException;

  public InfoOfe setPestanaServicios(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  public InfoOfe setPestanaColectivoProtegido(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  List getEtgGestionCompartida(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  public InfoOfe getRetrotraerConclusionCobertura(InterfaceSesionUsuario sesionUsuario, String usuario, String ccoo, String tipoGestion,
      String identificadorUsuario, String identifOficina) throws DatosException, RemoteException;

  public InfoOfe retrotraerConclusionCobertura(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  ArrayList getOfertasFeinaActivaConcluidasPorCobertura(InterfaceSesionUsuario sesionUsuario) throws DatosException, RemoteException;

  List getCambioSituacionAutomatico(InterfaceSesionUsuario sesionUsuario, String criterioOrdenacion, String tipoOrden) throws DatosException,
      RemoteException;

  List getCambioSituacionAutomaticoXTramos(InterfaceSesionUsuario sesionUsuario, String criterioOrdenacion, String tipoOrden) throws DatosException,
      RemoteException;

  List getCambioSituacionAutomaticoCompletar(InterfaceSesionUsuario sesionUsuario, List listaOfertas, String sCriterioOrdenacion, String tipoOrden)
      throws DatosException, RemoteException;

  InfoOfe getComunicacionResultadosOferente(InterfaceSesionUsuario sesionUsuario, String usuario, String ccoo, String tipoGestion, String codOferta,
      String identOficina) throws DatosException, RemoteException;

  InfoOfe getCambioSituacionManual(InterfaceSesionUsuario sesionUsuario, String usuario, String ccoo, String tipoGestion, String tipoGestionGestion,
      String idioma) throws DatosException, RemoteException;

  InfoOfe conclusionManual(InterfaceSesionUsuario iSession, InfoOfe oferta) throws DatosException, RemoteException;

  InfoOfe conclusionAutomatica(InterfaceSesionUsuario iSession, InfoOfe oferta) throws DatosException, RemoteException;

  InfoOfe conclusionManualError(InterfaceSesionUsuario iSession, InfoOfe oferta) throws DatosException, RemoteException;

  InfoOfe conclusionAutomaticaCaducidad(InterfaceSesionUsuario iSession, InfoOfe oferta) throws DatosException, RemoteException;

  InfoOfe bajaManual(InterfaceSesionUsuario iSession, InfoOfe oferta) throws DatosException, RemoteException;

  InfoOfe bajaAutomatica(InterfaceSesionUsuario iSession, InfoOfe oferta) throws DatosException, RemoteException;

  InfoOfe getDifusionOferta(InterfaceSesionUsuario sesionUsuario, String iOferta, String ccoo, String tipoGestion, String ordenacion, String estado)
      throws DatosException, RemoteException;

  InfoOfe getDifusionOferta(InterfaceSesionUsuario session, String iOferta, String ccEntidad, String tipo) throws DatosException, RemoteException;

  InfoOfe getDifusionOferta(InterfaceSesionUsuario session, String iOferta, String ccoo, String tipoGestion, ArrayList comunidadProvincias,
      String ordenacion, String estado) throws DatosException, RemoteException;

  ArrayList getOfertasCriterios(InterfaceSesionUsuario sesionUsuario, HashMap vCriterios, String origenOferta, String tipoListado)
      throws DatosException, RemoteException;

  ArrayList getOfertasCriterios(InterfaceSesionUsuario sesionUsuario, HashMap vCriterios, String origenOferta, String tipoListado, boolean bAny)
      throws DatosException, RemoteException;

  ArrayList getOfertasCriteriosCompartidas(InterfaceSesionUsuario sesionUsuario, HashMap vCriterios, String origenOferta, String tipoListado)
      throws DatosException, RemoteException;

  InfoOfe actualizaContadoresFormularioSeleccion(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  /**
   * Boolean wrapper return: unboxing a null result throws NullPointerException.
   */
  Boolean existeOfertasCriterios(InterfaceSesionUsuario sesionUsuario, HashMap vCriterios) throws DatosException, RemoteException;

  List getOfertasRenovacion(InterfaceSesionUsuario sesionUsuario, List argCriterios, String criterioOrdenacion, String tipoOrden) throws DatosException,
      RemoteException;

  boolean existeOfeConDisponibilidadEspecifica(InterfaceSesionUsuario sesionUsuario, String perfil) throws DatosException, RemoteException;

  List obtenerOfertasSinCandidatos(InterfaceSesionUsuario session, List criteriosBusqueda, String criterioOrdenacion, String tipoOrdenCriterioOrdenacion,
      List tiposOferta, List tiposOrigen, String indicadorPlazos, String bDescartados) throws DatosException, RemoteException;

  InfoOfe getOfertaHistorialBusqueda(InterfaceSesionUsuario sesionUsuario, String usuario, String ccoo, String tipoGestion, String tipoGestionGestion,
      String ordenacion) throws DatosException, RemoteException;

  InfoOfe getOfertaHistorialBusqueda(InterfaceSesionUsuario sesionUsuario, String usuario, String ccoo, String tipoGestion, String tipoGestionGestion,
      String ordenacion, boolean filtrado) throws DatosException, RemoteException;

  boolean getAccesoPerfilOferta(InterfaceSesionUsuario valoresSesionUsuario, String identificador, String gestor, String usuario) throws DatosException,
      RemoteException;

  /**
   * Same name as the four-String overload above, but with six Strings. Only the argument count
   * tells them apart.
   */
  boolean getAccesoPerfilOferta(InterfaceSesionUsuario isesion, String tipoUsuarioLog, String ccEntGToB, String codAgGestorToB,
      String identificadorOferta, String ccEntGestora) throws DatosException, RemoteException;

  /**
   * Declares only RemoteException, so application errors cannot come back as DatosException. The
   * same holds for the other InfoComunicaciones methods here.
   */
  InfoComunicaciones comprobarOfertaCobertura(InterfaceSesionUsuario iWsSession, InfoComunicaciones infoComunicaciones) throws RemoteException;

  List getOfertasMap(InterfaceSesionUsuario sesionUsuario, List criteriosBusqueda, String criterioOrdenacion, String tipoOrdenCriterioOrdenacion)
      throws DatosException, RemoteException;

  List getOfertasControlCvBloque(InterfaceSesionUsuario sesionUsuario) throws DatosException, RemoteException;

  void actualizaFechaControlCvBloque(InterfaceSesionUsuario sesionUsuario, String codOferta, String codCentroOferente) throws DatosException, RemoteException;

  List getGruposContactoOferta(InterfaceSesionUsuario sesionUsuario, String codCrOferta) throws RemoteException, DatosException;

  /**
   * Only RemoteException is declared. Application errors from this method cannot surface as
   * DatosException.
   */
  InfoComunicaciones obtenerIndicadoresNivelSispe(InterfaceSesionUsuario sesionUsuario, InfoComunicaciones infoComunicaciones)
      throws RemoteException;

  InfoComunicaciones obtenerDatosSispe(InterfaceSesionUsuario sesionUsuario, InfoComunicaciones infoComunicaciones) throws RemoteException;

  /**
   * Only RemoteException is declared. Application errors from this method cannot surface as
   * DatosException.
   */
  InfoComunicaciones modificaOfertaInBound(InterfaceSesionUsuario iWsSession, InfoComunicaciones infoComunicaciones) throws RemoteException;

  /**
   * bFacturada is the only difference from the other InfoComunicaciones in/out methods. Like them,
   * it declares only RemoteException.
   */
  InfoComunicaciones nivelaOfertaInBound(InterfaceSesionUsuario sesionUsuario, InfoComunicaciones infoComunicaciones, boolean bFacturada)
      throws RemoteException;

  /**
   * This overload has no ccoo and no usuarioCAT, unlike the six-argument
   * getDerivarGestionCandidatosCAT.
   */
  InfoOfe getDerivarGestionCandidatosCAT(InterfaceSesionUsuario sesionUsuario, String usuario, String tipoGestion, String identificadorBDOrigen)
      throws DatosException, RemoteException;

  InfoOfe getDerivarGestionCandidatosCATZenremex(InterfaceSesionUsuario sesionUsuario, String usuario, String tipoGestion, String identificadorBDOrigen)
      throws DatosException, RemoteException;

  /**
   * The fifth boolean is named bAlgunRegistro here and comprobarCandidatosPrevios in the longer
   * overload. This form also omits ccoo and usuarioIntermediador.
   */
  InfoOfe getDerivarGestionCandidatosCATZenremex(InterfaceSesionUsuario sesionUsuario, String usuario, String ttipo,
      String identificadorBDOrigen, boolean bAlgunRegistro) throws DatosException, RemoteException;

  /**
   * Four-argument form with no ordering and no state. Same parameter order as consultaRemotaOferta
   * just below.
   */
  InfoOfe getOfertaGestion(InterfaceSesionUsuario sesionUsuario, String ccoo, String gestor, String tipoGestion) throws DatosException, RemoteException;

  InfoOfe consultaRemotaOferta(InterfaceSesionUsuario sesionUsuario, String ccoo, String gestor, String tipoGestion) throws DatosException,
      RemoteException;

  InfoOfe consultaRemotaOferta(InterfaceSesionUsuario sesionUsuario, String usuario, String ccoo, String tipoGestion, String manualAutomaticoOJubilado,
      String identificadorBDOrigen) throws DatosException, RemoteException;

  /**
   * This overload returns a String. The single-identifier overload returns a Map, so the two
   * results are not interchangeable.
   */
  public String getIdentificador(InterfaceSesionUsuario sesionUsuario, String usuario, String ccoo, String tipoGestion) throws DatosException, RemoteException;

  public Map getIdentificador(InterfaceSesionUsuario sesionUsuario, String identificador) throws DatosException, RemoteException;

  InfoOfe getDatosMinimos(InterfaceSesionUsuario sesionUsuario, String usuario) throws DatosException, RemoteException;

  InfoOfe getDatosMinimos(InterfaceSesionUsuario sesionUsuario, String usuario, boolean filtrado) throws DatosException, RemoteException;

  public InfoOfe getDatosServiciosOfrecidos(InterfaceSesionUsuario sesionUsuario, String iFacAct) throws DatosException, RemoteException;

  public InfoOfe getDatosServiciosOfrecidos(InterfaceSesionUsuario sesionUsuario, String iFacAct, boolean pneActiva) throws DatosException, RemoteException;

  public InfoOfe getDatosServiciosIniciados(InterfaceSesionUsuario sesionUsuario, String usuario) throws DatosException, RemoteException;

  public InfoOfe getDatosServiciosIniciados(InterfaceSesionUsuario sesionUsuario, String iFacAct, boolean pneActiva) throws DatosException, RemoteException;

  /**
   * The only method that also declares FechaException, so callers must handle it in addition to
   * DatosException.
   */
  public ArrayList getOfertasFinPeriEsta(InterfaceSesionUsuario sesionUsuario, String argCCEntidadFeinaActiva, String argNumPeticDifu, String argPNEActiva)
      throws DatosException, FechaException, RemoteException;

  List completarOfertesProcAutCieEstaOfe(InterfaceSesionUsuario sesionUsuario, String idFAct, String argPNEActiva, List ofertes) throws DatosException,
      RemoteException;

  public Fecha getFechaUltModiOfeFinPeriEsta(InterfaceSesionUsuario sesionUsuario) throws DatosException, RemoteException;

  void modicarFechaUltModiOfeFinPeriEsta(InterfaceSesionUsuario iSesionUsuario, Fecha iFecha) throws DatosException, RemoteException;

  public String existeTaulell(InterfaceSesionUsuario sesionUsuario, String iOfertaPublica, String iGestor, String iCompartida) throws DatosException, RemoteException;

  public void insertaOfertaTaulell(InterfaceSesionUsuario sesionUsuario, HashMap vCriterios) throws DatosException, RemoteException;

  public void modificaOfertaTaulell(InterfaceSesionUsuario sesionUsuario, HashMap vCriterios) throws DatosException, RemoteException;

  InfoOfe getTaulell(InterfaceSesionUsuario sesionUsuario, String usuario, String ccoo, String tipoGestion, String ordenacion, String estado)
      throws DatosException, RemoteException;

  public ArrayList getInformeTaulell(InterfaceSesionUsuario sesionUsuario, String criterios, String criterioOrdenacion, HashMap argCriterios)
      throws DatosException, RemoteException;

  /**
   * The boolean flag comes second here, not last. Because of that position, its argument order
   * differs from the six-String overload below.
   */
  boolean existeOfertaGestion(InterfaceSesionUsuario sesionUsuario, String usuario, boolean comprobarTipoAont, String ccoo, String tipoGestion)
      throws DatosException, RemoteException;

  /**
   * Six-argument form, all Strings, with usuario first. It returns only whether the offer exists.
   */
  boolean existeOfertaGestion(InterfaceSesionUsuario sesionUsuario, String usuario, String ccoo, String tipoGestion, String ordenacion, String estado)
      throws DatosException, RemoteException;

  boolean ofertaGestionEnCCAAenModyBaja(InterfaceSesionUsuario sesionUsuario, String usuario, String ccEntidad, String tipoGestion,
      boolean comprobarTipoAont) throws DatosException, RemoteException;

  InfoOfe difusionEURES(InterfaceSesionUsuario sesionUsuario, InfoOfe infoofe) throws DatosException, RemoteException;

  InfoOfe difusionEstatal(InterfaceSesionUsuario sesionUsuario, InfoOfe infoOfe) throws DatosException, RemoteException;

  public InfoOfe solicitarDifusionEURES(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;
  
  public InfoOfe solicitarDifusionEstatal(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  InfoOfe generarDifuAutoParaEURES(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta, Fecha fechaInicioDifusion, Fecha fechaFinDifusion)
      throws DatosException, RemoteException;

  Map consultaParametrosDifusion(InterfaceSesionUsuario sesionUsuario, String cat_difu) throws DatosException, RemoteException;

  Map consultaParametrosDifuEsta(InterfaceSesionUsuario sesionUsuario) throws DatosException, RemoteException;

  Map consultaParametrosDifuAuto(InterfaceSesionUsuario sesionUsuario) throws DatosException, RemoteException;

  /**
   * Overload of consultaParametrosDifuEsta that adds the offer as an argument. The parameterless
   * form takes none.
   */
  Map consultaParametrosDifuEsta(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  void modificarParametrosDifusion(InterfaceSesionUsuario sesionUsuario, Map ferta_Act) throws DatosException, RemoteException;

  Map consultaRelacionDifusionCamposOferta(InterfaceSesionUsuario sesionUsuario, InfoOfe argOferta, List lValoresPorCampoDatosGeneralesOferta)
      throws DatosException, RemoteException;

  InfoOfe modificarEstadoDifusionEURES(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  InfoOfe consultaRemotaDifusionEuresOferta(InterfaceSesionUsuario sesionUsuario, String usuario, String ccoo, String tipoGestion, String manualAutomaticoOJubilado,
      String identificadorBDOrigen) throws DatosException, RemoteException;

  InfoOfe setDatoTipoOfertaEures(InterfaceSesionUsuario sesionUsuario, InfoOfe oferta) throws DatosException, RemoteException;

  InfoOfe consultarHistEuresIEstatal(InterfaceSesionUsuario sesionUsuario, InfoOfe ofe) throws DatosException, RemoteException;

  InfoOfe solicitarDifusionsFA(InterfaceSesionUsuario sesionUsuario, InfoOfe infoOfe, Fecha fechaInicioDifusion, Fecha fechaFinDifusion) throws DatosException,
      RemoteException;

  List consultaDifusioFeinaActivaWS(InterfaceSesionUsuario iSession) throws DatosException, RemoteException;

  List consultaDifusioFeinaActivaResum(InterfaceSesionUsuario iSession) throws DatosException, RemoteException;

  public ArrayList getGestionDifusionOferta(InterfaceSesionUsuario sesionUsuario, Map argCriterios) throws DatosException, RemoteException;

  InfoOfe getFormacionesRegladas(InterfaceSesionUsuario iSession, InfoOfe ofertaPEL, String usuario, String tipoGestion, boolean cambioSituacION)
      throws DatosException, RemoteException;

  InfoOfe getItinerancias(InterfaceSesionUsuario iSession, InfoOfe ofertaPEL, String usuario, String tipoGestion, boolean cambioSituacION)
      throws DatosException, RemoteException;

  /**
   * One of the few methods with generic types: it returns a list of String-to-String maps.
   */
  List<Map<String, String>> modificarEmplCodCambioCC(InterfaceSesionUsuario iSession, InfoEpl entidadEpl, InfoEpl entidadDestino)
      throws DatosException, RemoteException;

  ArrayList getOfertasDifusionEuresEstatales(InterfaceSesionUsuario sesionUsuario) throws DatosException, RemoteException;

  InfoOfe consultaRemotaDifusionEstatalOferta(InterfaceSesionUsuario sesionUsuario, String usuario, String ccoo, String tipoGestion,
      String manualAutomaticoOJubilado, String identificadorBDOrigen) throws DatosException, RemoteException;

  /**
   * The PorTipoOfe and PorOferta interval methods return List, while the older interval methods
   * above return ArrayList.
   */
  public List getIntervalosCVsPorPuestoPorTipoOfe(InterfaceSesionUsuario sesionUsuario, Map hashMap) throws DatosException, RemoteException;

  public List altaIntervaloCVsPorPuestoPorTipoOfe(InterfaceSesionUsuario isesion, Map datos) throws DatosException, RemoteException;

  public List modificarIntervaloCVsPorPuestoPorTipoOfe(InterfaceSesionUsuario sesionUsuario, Map datos) throws DatosException, RemoteException;

  public List borrarIntervaloCVsPorPuestoPorTipoOfe(InterfaceSesionUsuario sesionUsuario, Map hashMap) throws DatosException, RemoteException;

  public List borrarTodoIntervaloCVsPorPuestoPorTipoOfe(InterfaceSesionUsuario sesionUsuario, Map datos) throws DatosException, RemoteException;

  public List getIntervalosCVsPorPuestoPorOferta(InterfaceSesionUsuario sesionUsuario, Map hashMap) throws DatosException, RemoteException;

  public List altaIntervaloCVsPorPuestoPorOferta(InterfaceSesionUsuario isesion, Map datos) throws DatosException, RemoteException;

  public List modificarIntervaloCVsPorPuestoPorOferta(InterfaceSesionUsuario sesionUsuario, Map datos) throws DatosException, RemoteException;

  public List borrarIntervaloCVsPorPuestoPorOferta(InterfaceSesionUsuario sesionUsuario, Map hashMap) throws DatosException, RemoteException;

  public List borrarTodoIntervaloCVsPorPuestoPorOferta(InterfaceSesionUsuario sesionUsuario, Map datos) throws DatosException, RemoteException;

}
