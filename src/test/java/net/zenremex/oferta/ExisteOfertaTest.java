/*
 * Tests the facade's checks for existence, situation and identifiers. sql runs one parameterised
 * update on the module's non-transactional data source. estadoYSituacion uses sql to force an
 * offer's state and situation columns, so one offer can be taken through many cases. The tests
 * cover existeOfertaGestion by internal id and by visible triple, with state lists and scope. They
 * also cover the four situation checks, the conversions between the two keys, and existeIDFA. Keys
 * that do not exist make the boolean checks answer false and make getIdentificador throw
 * DatosException with OFE0002.
 */
package net.zenremex.oferta;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import local.seguridad.SesionUsuario;

import net.obj.InfoOfe;
import net.zenremex.clases.DatosException;

import org.junit.jupiter.api.Test;

class ExisteOfertaTest
{
  /** A session of managing entity 20, whose scope lacks entity 10, the test offers'. */
  static SesionUsuario sesionOtraEntidad()
  {
    // The last argument is the list of entities in the session's scope.
    return new SesionUsuario("2002", "20", "0908002", "OFE", "GESTION", Arrays.asList("20"));
  }

  /** Test data the jobs read but do not write: runs one statement on the module's database. */
  static void sql(String sentencia, Object... valores) throws Exception
  {
    DataSource ds = (DataSource) new InitialContext().lookup("openejb:Resource/OfertaDSNoTx");
    // Values bind in order from parameter index 1, and the statement is run with executeUpdate, so
    // it must be a write.
    try (Connection con = ds.getConnection(); PreparedStatement ps = con.prepareStatement(sentencia))
    {
      for (int i = 0; i < valores.length; i++)
        ps.setObject(i + 1, valores[i]);
      ps.executeUpdate();
    }
  }

  static void estadoYSituacion(String ofeSec, String estado, String situacion) throws Exception
  {
    // The columns are written directly, outside the facade, so any pair of state and situation can
    // be set.
    sql("UPDATE API_OFER_G1_INT SET CCAA_OFE_EST = ?, SIT_OFE_COD = ? WHERE OFE_SEC = ?", estado, situacion, ofeSec);
  }

  static ArrayList lista(String... valores)
  {
    // Returns a mutable ArrayList, because the facade overloads take an ArrayList.
    return new ArrayList(Arrays.asList(valores));
  }

  /** Offers in states 4, 1 and 0 and one that doesn't exist, by ofe_sec and by the visible key. */
  @Test
  void existeOfertaGestionSoloParaLasGestionables() throws Exception
  {
    EJBFachadaOferta fachada = FactoriaOferta.getFachadaOferta();
    // The first offer keeps the state it was created with, and the other two are then moved to
    // states 1 and 0.
    InfoOfe[] ofertas = {Ofertas.crear(), Ofertas.crear(), Ofertas.crear()};
    estadoYSituacion((String) ofertas[1].get("CAM_OFE_IDE_OFE_BDA"), "1", "01");
    estadoYSituacion((String) ofertas[2].get("CAM_OFE_IDE_OFE_BDA"), "0", "01");
    // Only the first offer counts as under management, and both key forms must agree on that.
    boolean[] esperado = {true, false, false};
    for (int i = 0; i < ofertas.length; i++)
    {
      InfoOfe o = ofertas[i];
      assertEquals(esperado[i], fachada.existeOfertaGestion(Ofertas.sesion(), (String) o.get("CAM_OFE_IDE_OFE_BDA")));
      assertEquals(esperado[i], fachada.existeOfertaGestion(Ofertas.sesion(),
          (String) o.get("CAM_OFE_COD_AUT"), (String) o.get("CAM_OFE_ANO_REG"), (String) o.get("CAM_OFE_NUM_SEC")));
    }
    assertFalse(fachada.existeOfertaGestion(Ofertas.sesion(), "999999999"));
    assertFalse(fachada.existeOfertaGestion(Ofertas.sesion(), "99", "1900", "1"));
  }

  /** The state list filters (null: any state), and the module/process overloads ask the user's scope. */
  @Test
  void losEstadosYElAmbitoFiltran() throws Exception
  {
    EJBFachadaOferta fachada = FactoriaOferta.getFachadaOferta();
    InfoOfe o = Ofertas.crear();
    String sec = (String) o.get("CAM_OFE_IDE_OFE_BDA");
    String aut = (String) o.get("CAM_OFE_COD_AUT"), ano = (String) o.get("CAM_OFE_ANO_REG"), num = (String) o.get("CAM_OFE_NUM_SEC");

    // The created offer is in state 4, so lists containing "4" match, ["3"] does not, and null
    // skips the filter.
    assertTrue(fachada.existeOfertaGestion(Ofertas.sesion(), sec, lista("2", "4")));
    assertFalse(fachada.existeOfertaGestion(Ofertas.sesion(), sec, lista("3")));
    assertTrue(fachada.existeOfertaGestion(Ofertas.sesion(), sec, (ArrayList) null));
    assertTrue(fachada.existeOfertaGestion(Ofertas.sesion(), aut, ano, num, lista("4")));
    // The list ["2", "3"] leaves out state 4, so this overload also answers false.
    assertFalse(fachada.existeOfertaGestion(Ofertas.sesion(), aut, ano, num, lista("2", "3"), false));

    assertTrue(fachada.existeOfertaGestion(Ofertas.sesion(), sec, true, "OFE", "GESTION"));
    assertTrue(fachada.existeOfertaGestion(Ofertas.sesion(), aut, ano, num, "OFE", "GESTION"));
    // The entity 20 session is refused when module and process are given. With both null, the
    // offer is found.
    assertFalse(fachada.existeOfertaGestion(sesionOtraEntidad(), sec, false, "OFE", "GESTION"));
    assertTrue(fachada.existeOfertaGestion(sesionOtraEntidad(), sec, false, null, null));
  }

  /**
   * ofertaGestionEnCCAA: state 3 or 4 and situation 03-05; ...enMod: 03-09; ...enModyBaja: 03-10;
   * validarSituacionOferta: situation 03-06 in any state. One offer taken through the pairs.
   */
  @Test
  void lasSituacionesQueAdmiteCadaComprobacion() throws Exception
  {
    EJBFachadaOferta f = FactoriaOferta.getFachadaOferta();
    InfoOfe o = Ofertas.crear();
    String sec = (String) o.get("CAM_OFE_IDE_OFE_BDA");
    String aut = (String) o.get("CAM_OFE_COD_AUT"), ano = (String) o.get("CAM_OFE_ANO_REG"), num = (String) o.get("CAM_OFE_NUM_SEC");
    // Each row holds the state and situation to set, followed by the expected T or F of the four
    // checks in the order they are called below.
    String[][] casos = {
      // state, situation, enCCAA, enMod, enModyBaja, validar
      {"4", "03", "T", "T", "T", "T"}, {"3", "05", "T", "T", "T", "T"}, {"4", "06", "F", "T", "T", "T"},
      {"3", "09", "F", "T", "T", "F"}, {"4", "10", "F", "F", "T", "F"}, {"2", "04", "F", "F", "F", "T"},
      {"4", "01", "F", "F", "F", "F"}};
    for (String[] c : casos)
    {
      estadoYSituacion(sec, c[0], c[1]);
      // The four answers are joined into a string such as "TTTT", and the failure message names
      // the case as state/situation, for example "3/09".
      String visto = (f.ofertaGestionEnCCAA(Ofertas.sesion(), aut, ano, num) ? "T" : "F")
          + (f.ofertaGestionEnCCAAenMod(Ofertas.sesion(), aut, ano, num, true) ? "T" : "F")
          + (f.ofertaGestionEnCCAAenModyBaja(Ofertas.sesion(), aut, ano, num, true) ? "T" : "F")
          + (f.validarSituacionOferta(Ofertas.sesion(), aut, ano, num) ? "T" : "F");
      assertEquals(c[2] + c[3] + c[4] + c[5], visto, c[0] + "/" + c[1]);
      // The overload by internal id, with false, must agree with the triple form of the first
      // check.
      assertEquals(c[2].equals("T"), f.ofertaGestionEnCCAA(Ofertas.sesion(), sec, false));
    }
    assertFalse(f.ofertaGestionEnCCAA(Ofertas.sesion(), "999999999", true));
    assertFalse(f.validarSituacionOferta(Ofertas.sesion(), "99", "1900", "1"));
  }

  /** ofe_sec <-> visible key, and the Feina Activa id: two offers, and keys that don't exist. */
  @Test
  void identificadoresDeLaOferta() throws Exception
  {
    EJBFachadaOferta fachada = FactoriaOferta.getFachadaOferta();
    // The id is derived from nanoTime, so a value left by an earlier run is unlikely to match.
    String idFA = String.valueOf(System.nanoTime() % 100000000000L);
    InfoOfe conFA = Ofertas.crear();
    InfoOfe otra = Ofertas.crear();
    // The id column is written directly, and on the first offer only.
    sql("UPDATE API_OFER_G1_INT SET CCAA_FA_OFE_ID = ? WHERE OFE_SEC = ?", idFA, conFA.get("CAM_OFE_IDE_OFE_BDA"));
    for (InfoOfe o : new InfoOfe[] {conFA, otra})
    {
      String sec = (String) o.get("CAM_OFE_IDE_OFE_BDA");
      // getIdentificador works both ways: triple to ofeSec string, and ofeSec to a map of the
      // three key fields. The loop checks the round trip for both offers.
      assertEquals(sec, fachada.getIdentificador(Ofertas.sesion(),
          (String) o.get("CAM_OFE_COD_AUT"), (String) o.get("CAM_OFE_ANO_REG"), (String) o.get("CAM_OFE_NUM_SEC")));
      Map clave = fachada.getIdentificador(Ofertas.sesion(), sec);
      assertEquals(Arrays.asList(o.get("CAM_OFE_COD_AUT"), o.get("CAM_OFE_ANO_REG"), o.get("CAM_OFE_NUM_SEC")),
          Arrays.asList(clave.get("CAM_OFE_COD_AUT"), clave.get("CAM_OFE_ANO_REG"), clave.get("CAM_OFE_NUM_SEC")));
    }
    assertTrue(fachada.existeIDFA(Ofertas.sesion(), idFA));
    // Appending a digit gives an id that no offer holds.
    assertFalse(fachada.existeIDFA(Ofertas.sesion(), idFA + "1"));

    // Unlike the existence checks, getIdentificador throws on unknown keys instead of answering
    // false.
    DatosException e = assertThrows(DatosException.class, () -> fachada.getIdentificador(Ofertas.sesion(), "99", "1900", "1"));
    assertEquals("OFE0002", e.getMensaje());
    e = assertThrows(DatosException.class, () -> fachada.getIdentificador(Ofertas.sesion(), "999999999"));
    assertEquals("OFE0002", e.getMensaje());
  }
}
