/*
 * Tests the duplicate-offer searches and the duplicate history. oferta creates an offer with a
 * given occupation and can also register it. ids turns result rows into a sorted set of numeric
 * ids, so comparisons ignore row order. A random occupation code makes the test's offers the only
 * ones that match, and a third offer with a longer code checks that the match is exact. The
 * history test writes through the facade and reads the row back with plain JDBC on the in-memory
 * H2 database.
 */
package net.zenremex.oferta;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import net.obj.InfoOfe;

import org.junit.jupiter.api.Test;

class DuplicadasTest
{
  /**
   * Assigned at the start of each test before oferta uses it.
   */
  static EJBFachadaOferta f;

  static String oferta(String ocupacion, boolean registrar) throws Exception
  {
    InfoOfe d = Ofertas.datosNueva();
    d.put("CAM_OFE_COD_OCU_PRI", ocupacion);
    String sec = (String) f.setDatosIniciales(Ofertas.sesion(), d).get("CAM_OFE_IDE_OFE_BDA");
    if (registrar)
      assertEquals("03", f.registrarOferta(Ofertas.sesion(), f.getOfertaGestion(Ofertas.sesion(), sec), true).get("CAM_OFE_COD_SIT_OFE"));
    return sec;
  }

  static String ids(List filas)
  {
    TreeSet res = new TreeSet();
    for (Object fila : filas)
      res.add(Long.valueOf((String) ((Map) fila).get("CAM_OFE_IDE_OFE_BDA")));
    return res.toString();
  }

  @Test
  void buscaLasOfertasDeLaComunidadConLosMismosDatos() throws Exception
  {
    f = FactoriaOferta.getFachadaOferta();
    // "9" followed by nanoTime mod 10000000 gives an occupation code that other tests' offers are
    // unlikely to share.
    String ocu = "9" + System.nanoTime() % 10000000L;
    String a = oferta(ocu, false), b = oferta(ocu, true);
    // The third offer's occupation is ocu with "1" appended, and it never shows in the results.
    oferta(ocu + "1", false);
    // With situations ["01"] only the unregistered offer a matches; adding "03" brings in b. With
    // "101" instead of "100" as the second argument, nothing matches.
    assertEquals("[" + a + "]", ids(f.getOfertasDuplicadasComunidad(Ofertas.sesion(), "100", ocu, "1", null, "09", null, "1", "1",
        new ArrayList(Arrays.asList("01")))));
    assertEquals("[" + a + ", " + b + "]", ids(f.getOfertasDuplicadasComunidad(Ofertas.sesion(), "100", ocu, "1", null, "09", null,
        "1", "1", new ArrayList(Arrays.asList("01", "03")))));
    assertEquals("[]", ids(f.getOfertasDuplicadasComunidad(Ofertas.sesion(), "101", ocu, "1", null, "09", null, "1", "1",
        new ArrayList(Arrays.asList("01", "03")))));

    // Approximate: only the data whose flag is S are compared
    HashMap criterios = new HashMap();
    criterios.put("CAM_OFE_COD_OCU_PRI", ocu);
    criterios.put("CAM_OFE_IDE_EMP", "101");
    criterios.put("CAM_OFE_COD_SIT_OFE", new ArrayList(Arrays.asList("01", "03")));
    // With only the second flag "S", the company "101" in the criteria is not compared and both
    // offers match. With the first flag also "S", nothing matches.
    assertEquals("[" + a + ", " + b + "]", ids(f.getOfertasDuplicadasComunidadAprox(Ofertas.sesion(), "N", "S", "N", "N", "N", criterios)));
    assertEquals("[]", ids(f.getOfertasDuplicadasComunidadAprox(Ofertas.sesion(), "S", "S", "N", "N", "N", criterios)));
  }

  @Test
  void guardaElHistorialDeUnaOfertaDuplicada() throws Exception
  {
    f = FactoriaOferta.getFachadaOferta();
    // The key is "09/2026/" followed by a suffix derived from nanoTime, so the SELECT finds only
    // this run's row.
    String cod = "09/2026/" + System.nanoTime() % 1000000L;
    HashMap h = new HashMap();
    h.put("CAM_OFE_COD_OFE_HIS_DUP", cod);
    h.put("CAM_OFE_ICD_EPR_HIS_DUP", "S");
    h.put("CAM_OFE_ICD_OCU_HIS_DUP", "S");
    h.put("CAM_OFE_IDE_EPR_HIS_DUP", "B00000100");
    h.put("CAM_OFE_OCU_PRI_HIS_DUP", "35101015");
    h.put("CAM_OFE_NUM_PUE_OFE_HIS_DUP", "2");
    f.insertaHistorialOfertasDuplicadas(Ofertas.sesion(), h);
    // DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, so this connection
    // sees the rows the facade wrote.
    try (Connection c = DriverManager.getConnection("jdbc:h2:mem:oferta;MODE=Oracle;DB_CLOSE_DELAY=-1", "sa", ""))
    {
      ResultSet rs = c.createStatement().executeQuery("SELECT ICD_EPR_HIS_DUP, IDE_EPR_HIS_DUP, OCU_PRI_HIS_DUP, NUM_PUE_OFE_HIS_DUP,"
          + " AUD_USR_ID FROM API_HIST_OFER_DUPL WHERE COD_OFE_HIS_DUP = '" + cod + "'");
      assertTrue(rs.next());
      // AUD_USR_ID is not in the map that was passed, yet the row holds "1001".
      assertEquals("S B00000100 35101015 2 1001", rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3) + " "
          + rs.getString(4) + " " + rs.getString(5));
      // Exactly one row has this key.
      assertFalse(rs.next());
    }
  }
}
