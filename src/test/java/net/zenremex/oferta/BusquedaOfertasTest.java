/*
 * Tests the multi-offer queries and reports of the facade, using offers created by each test. The
 * queries are filtered by a criteria map that restricts them to those offers' IDs. Results are
 * compared through ids, which drops every row not created by the test, so offers left in the
 * shared database by other tests do not affect the assertions. F and S are shared with
 * CamposDifusionTest.
 */
package net.zenremex.oferta;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import local.seguridad.SesionUsuario;

import net.obj.InfoGestionCompartida;
import net.obj.InfoGestionCompartidaETG;
import net.obj.InfoOfe;

import org.junit.jupiter.api.Test;

class BusquedaOfertasTest
{
  static final EJBFachadaOferta F = fachada();
  static final SesionUsuario S = Ofertas.sesion();
  /** A user of managing entity 99, in whose scope none of the tests' offers are. */
  static final SesionUsuario AJENA = new SesionUsuario("2002", "99", "0999001", "OFE", "GESTION", List.of("99"));

  static EJBFachadaOferta fachada()
  {
    // Wraps the factory's checked exception so it can initialise the static field F; a failure
    // surfaces when the class loads.
    try { return FactoriaOferta.getFachadaOferta(); } catch (Exception e) { throw new IllegalStateException(e); }
  }

  static String nueva() throws Exception
  {
    return (String) Ofertas.crear().get("CAM_OFE_IDE_OFE_BDA");
  }

  static InfoOfe registrar(String ofeSec) throws Exception
  {
    // Registers the offer exactly as it is currently stored.
    return F.registrarOferta(S, F.getOfertaGestion(S, ofeSec), false);
  }

  /** The CAM_OFE_IDE_OFE_BDA of the rows that are one of the offers given, in row order. */
  static Set ids(List filas, String... ofertas)
  {
    // LinkedHashSet keeps the first-seen row order and drops repeated IDs.
    Set res = new LinkedHashSet();
    for (Object fila : filas)
    {
      Object id = ((Map) fila).get("CAM_OFE_IDE_OFE_BDA");
      if (Arrays.asList(ofertas).contains(id))
        res.add(id);
    }
    return res;
  }

  static HashMap criterios(String... ofertas)
  {
    HashMap c = new HashMap();
    // Criteria restricted to a list of offer IDs, so queries only see this test's offers.
    c.put("CAM_OFE_IDE_OFE_BDA", List.of(ofertas));
    return c;
  }

  @Test
  void buscaLasOfertasPorCriteriosYLasCuentaEnLosInformes() throws Exception
  {
    String a = nueva(), b = nueva();
    HashMap c = criterios(a, b);
    // Both new offers are listed, exist, are pending registration and fall under one ETG; none are
    // in progress yet, so that report is an empty map.
    assertEquals(Set.of(a, b), ids(F.getOfertasCriterios(S, c, "OFE", "GESTION"), a, b));
    assertEquals(Boolean.TRUE, F.existeOfertasCriterios(S, c));
    assertEquals(Set.of(a, b), ids(F.getInformeOfertasPendienteRegistro(S, c, "OFE", "GESTION"), a, b));
    assertEquals(1, F.getNumeroETGsConOfertasPendienteRegistro(S, c, "OFE", "GESTION"));
    assertEquals(Map.of(), F.getInformeOfertasEnCurso(S, c, "OFE", "GESTION"));

    assertTrue(registrar(a).getErrores().isEmpty());
    // After a is registered, the in-progress report counts one offer in situation "03", and only b
    // is still pending registration.
    assertEquals(Map.of("03", "1"), F.getInformeOfertasEnCurso(S, c, "OFE", "GESTION"));
    assertEquals(Set.of(b), ids(F.getInformeOfertasPendienteRegistro(S, c, "OFE", "GESTION"), a, b));
    // Registered-without-management reports are filtered by entity list: "10" finds a, "99" finds
    // no ETG.
    assertEquals(Set.of(a), ids(F.getInformeOfertasRegistradasSinGestion(S, List.of("10"), "OFE", "GESTION"), a, b));
    assertEquals(1, F.getNumeroETGsConOfertasRegistradasSinGestion(S, List.of("10"), "OFE", "GESTION"));
    assertEquals(0, F.getNumeroETGsConOfertasRegistradasSinGestion(S, List.of("99"), "OFE", "GESTION"));
  }

  @Test
  void elAmbitoDelUsuarioYElDeAccesoPorValoresFiltranLaBusqueda() throws Exception
  {
    String a = nueva(), b = nueva();
    HashMap c = criterios(a, b);
    // AJENA's scope excludes both offers.
    assertEquals(Set.of(), ids(F.getOfertasCriterios(AJENA, c, "OFE", "GESTION"), a, b));
    // Without module and process no scope is asked for, but the value-access check still runs
    assertEquals(Set.of(), ids(F.getOfertasCriterios(AJENA, c, null, null), a, b));
    // The extra false argument turns off the value-access check, so AJENA then sees both offers.
    assertEquals(Set.of(a, b), ids(F.getOfertasCriterios(AJENA, c, null, null, false), a, b));
    c.put("CAM_OFE_COD_SIT_OFE", "07");
    // Adding situation "07" to the ID criteria matches neither new offer, so existence is false.
    assertEquals(Boolean.FALSE, F.existeOfertasCriterios(S, c));
  }

  @Test
  void lasCompartidasSonLasQueCompartenSuGestionConLaEntidadDelUsuario() throws Exception
  {
    String a = nueva(), b = nueva();
    assertTrue(compartir(a, "10").getErrores().isEmpty());
    assertTrue(compartir(b, "99").getErrores().isEmpty());
    // Only a shares management with entity 10, the user's entity; b shares with 99.
    assertEquals(Set.of(a), ids(F.getOfertasCriteriosCompartidas(S, criterios(a, b), "OFE", "GESTION"), a, b));
  }

  static InfoOfe compartir(String ofeSec, String entidad) throws Exception
  {
    // Nests one ETG row inside one shared-management row inside the offer, and marks both rows
    // with CAM_ESTADO "3".
    InfoOfe oferta = F.getOfertaGestion(S, ofeSec);
    InfoGestionCompartidaETG etg = new InfoGestionCompartidaETG();
    etg.put("CAM_OFE_ENT_GES_GES_COM", entidad);
    etg.put("CAM_ESTADO", "3");
    InfoGestionCompartida gestion = new InfoGestionCompartida();
    gestion.put("CAM_ESTADO", "3");
    gestion.put("AGR_OFE_ENT_GES_GES_COM", new ArrayList(List.of(etg)));
    oferta.put("AGR_OFE_DAT_GES_COM", new ArrayList(List.of(gestion)));
    return F.compartirGestion(S, oferta);
  }

  @Test
  void existeOfertaConLaDisponibilidadQueGuardaSuPestana() throws Exception
  {
    String a = nueva();
    InfoOfe oferta = F.getOfertaGestion(S, a);
    // Prefixing the offer's ID makes the availability value unique, so no other test's offer can
    // match it.
    oferta.put("CAM_OFE_DIS_ESP", "D" + a);
    assertTrue(F.setPestanaBusquedaCandidatos(S, oferta).getErrores().isEmpty());
    assertTrue(F.existeOfeConDisponibilidadEspecifica(S, "D" + a));
    assertFalse(F.existeOfeConDisponibilidadEspecifica(S, "X" + a));
  }

  @Test
  void getOfertasMapDaCadaOfertaEnSuOrdenYSuErrorALaQueNoSePuedeLeer() throws Exception
  {
    InfoOfe b = Ofertas.crear();
    String a = nueva(), bSec = (String) b.get("CAM_OFE_IDE_OFE_BDA");
    // Three lookups: by ID, by the visible key (authority, year, number), and by an unknown ID.
    List lista = List.of(Map.of("CAM_OFE_IDE_OFE_BDA", a), Map.of("CAM_OFE_COD_AUT", b.get("CAM_OFE_COD_AUT"),
        "CAM_OFE_ANO_REG", b.get("CAM_OFE_ANO_REG"), "CAM_OFE_NUM_SEC", b.get("CAM_OFE_NUM_SEC")),
        Map.of("CAM_OFE_IDE_OFE_BDA", "999999999"));
    // Results keep input order: element 1 is the full offer found by visible key, and element 2
    // carries OFE0002 instead of failing the whole call.
    List ofertas = F.getOfertasMap(S, lista, "OFE", "GESTION");
    assertEquals(List.of(a, bSec), new ArrayList(ids(ofertas, a, bSec)));
    assertEquals("35101015", ((InfoOfe) ofertas.get(1)).get("CAM_OFE_COD_OCU_PRI"));
    assertEquals(List.of("OFE0002"), ((InfoOfe) ofertas.get(2)).getErrores());
    // For AJENA, the first element carries "NO HAY PRIVILEGIOS".
    assertEquals(List.of("NO HAY PRIVILEGIOS"), ((InfoOfe) F.getOfertasMap(AJENA, lista, "OFE", "GESTION").get(0)).getErrores());
  }
}
