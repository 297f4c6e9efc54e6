/*
 * Tests situation changes, conclusions and bajas through the facade, and holds the static helpers
 * that other test classes import. The helpers seed and read the database directly: filas runs any
 * SQL on the non-transactional datasource and flattens each row to "a|b|c", candidatos inserts
 * three candidates under a "CAN-<sec>-" prefix and reads them back by that prefix, and historial
 * lists the action codes of the offer's history. Each test creates its own offer with nueva, and
 * rows are told apart by the offer's sequence. peticion builds the request that each conclusion
 * call takes.
 */
package net.zenremex.oferta;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import local.seguridad.SesionUsuario;

import net.obj.InfoOfe;
import net.zenremex.clases.DatosException;

import org.junit.jupiter.api.Test;

/** Change of situation, conclusions and bajas of an offer. */
class SituacionTest
{
  /**
   * Each call asks the factory for the facade again; nothing is cached in this class.
   */
  static EJBFachadaOferta fachada() throws Exception { return FactoriaOferta.getFachadaOferta(); }

  /** A new offer of the given type. */
  static InfoOfe nueva(String tipo) throws Exception
  {
    InfoOfe datos = Ofertas.datosNueva();
    datos.put("CAM_OFE_TIP_OFE", tipo);
    // The result of setDatosIniciales, not the raw data, is returned, because peticion later reads
    // the key and level indicators from it.
    return fachada().setDatosIniciales(Ofertas.sesion(), datos);
  }

  /** What a conclusion is sent: the offer's key, the indicators read with it and a reason. */
  static InfoOfe peticion(InfoOfe oferta)
  {
    // Only the key, the indicators read with the offer and reason 02 are sent. The indicators must
    // still match the offer: a second conclusion sent with the same ones is refused with
    // INDICADORES_DIFERENTES.
    InfoOfe p = new InfoOfe();
    p.put("CAM_OFE_IDE_OFE_BDA", oferta.get("CAM_OFE_IDE_OFE_BDA"));
    p.put("INDICADORES_NIVEL", oferta.get("INDICADORES_NIVEL"));
    p.put("CAM_OFE_MOT_CON", "02");
    return p;
  }

  /** Each row of the query (values as parameters) as its columns joined by '|'. */
  static List<String> filas(String sql, Object... valores) throws Exception
  {
    // Each call does a fresh JNDI lookup and opens its own connection, and try-with-resources
    // closes the statement and the connection.
    DataSource ds = (DataSource) new InitialContext().lookup("openejb:Resource/OfertaDSNoTx");
    List<String> filas = new ArrayList<>();
    try (Connection c = ds.getConnection(); var ps = c.prepareStatement(sql))
    {
      // JDBC parameters are 1-based, so valores[0] binds to the first '?'.
      for (int i = 0; i < valores.length; i++)
        ps.setObject(i + 1, valores[i]);
      // execute returns false for an INSERT, so the list comes back empty; the candidatos insert
      // relies on this.
      if (!ps.execute())
        return filas;
      ResultSet rs = ps.getResultSet();
      while (rs.next())
      {
        // Columns are read as strings, so SQL NULL appears as "null"; for example a row (03, 1,
        // NULL) gives "03|1|null".
        String fila = rs.getString(1);
        for (int i = 2; i <= rs.getMetaData().getColumnCount(); i++)
          fila += "|" + rs.getString(i);
        filas.add(fila);
      }
    }
    return filas;
  }

  /** Candidates a and b sent to the offer without result yet, c in it but never sent. */
  static String candidatos(InfoOfe oferta) throws Exception
  {
    // The prefix "CAN-<sec>-" ties the candidates to this offer. Candidates a and b are inserted
    // as sent ('ENV') and c with no situation, and the returned prefix is what the reading
    // overload matches with LIKE.
    String sec = (String) oferta.get("CAM_OFE_IDE_OFE_BDA"), can = "CAN-" + sec + "-";
    filas("INSERT INTO API_CAND_INT (OFE_SEC, CAN_ID, SIT_CAN_COD) VALUES (?, ?, 'ENV'), (?, ?, 'ENV'), (?, ?, NULL)",
        sec, can + "a", sec, can + "b", sec, can + "c");
    return can;
  }

  /** The actions in the offer's history, by code (a job writes its own within a second or two). */
  static List<String> historial(InfoOfe oferta) throws Exception
  {
    // The history is ordered by action code, not by time, so expected lists are sorted and a
    // repeated action appears once per row (for example three "44").
    return filas("SELECT TIP_ACC_COD FROM API_HIST_OFER_ACCI WHERE OFE_SEC = ? ORDER BY TIP_ACC_COD", oferta.get("CAM_OFE_IDE_OFE_BDA"));
  }

  static List<String> candidatos(String can) throws Exception
  {
    // Each row reads as id|situation|sent-to-SEPE flag, ordered by id, so a, b, c compare in that
    // order.
    return filas("SELECT CAN_ID, SIT_CAN_COD, IND_ENV_SEPE FROM API_CAND_INT WHERE CAN_ID LIKE ? ORDER BY CAN_ID", can + "%");
  }

  static String situacion(InfoOfe oferta) throws Exception
  {
    // Appending "" turns a missing situation into the string "null" instead of failing.
    return fachada().getOfertaGestion(Ofertas.sesion(), (String) oferta.get("CAM_OFE_IDE_OFE_BDA")).get("CAM_OFE_COD_SIT_OFE") + "";
  }

  @Test
  void laConclusionManualMueveLaSituacionDeLosCandidatosEnviados() throws Exception
  {
    InfoOfe oferta = nueva("Q");
    String can = candidatos(oferta);

    InfoOfe concluida = fachada().conclusionManual(Ofertas.sesion(), peticion(oferta));

    assertEquals(Arrays.asList(), concluida.getErrores());
    assertEquals("07 02", concluida.get("CAM_OFE_COD_SIT_OFE") + " " + concluida.get("CAM_OFE_MOT_CON"));
    assertEquals("07", situacion(oferta));
    // the two sent are concluded without result; the one never sent leaves the offer
    assertEquals(Arrays.asList(can + "a|CON|N", can + "b|CON|N"), candidatos(can));
    // admissions and blocking for the three, a send more for the two sent
    assertEquals(Arrays.asList(can + "a|1|1|0|TRUE", can + "b|1|1|0|TRUE", can + "c|1|0|0|TRUE"),
        filas("SELECT CAN_ID, CON_ADM, CON_ENV, CON_BOL, FEC_INI_BLO IS NOT NULL FROM API_CAND_CONT_BLOQ_INT WHERE CAN_ID LIKE ? ORDER BY CAN_ID", can + "%"));
    // The expected history is sorted: 44 appears three times, and the seeded candidates are three.
    assertEquals(Arrays.asList("01", "05", "43", "44", "44", "44", "48"), historial(oferta));
  }

  @Test
  void elTipoDeOfertaDecideSiSeMuevenLosCandidatosYSiSeAvisaASepe() throws Exception
  {
    // A registered type A offer: SEPE takes the change and the candidates' change is to go to it
    InfoOfe registrada = fachada().registrarOferta(Ofertas.sesion(), nueva("A"), false);
    // Registering a type A offer moves it to situation 03 before it is concluded.
    assertEquals("03", registrada.get("CAM_OFE_COD_SIT_OFE"));
    String can = candidatos(registrada);
    assertEquals(Arrays.asList(), fachada().conclusionManual(Ofertas.sesion(), peticion(registrada)).getErrores());
    // The SEPE flag is 'S' here, where the type Q offer in the previous test gives 'N'.
    assertEquals(Arrays.asList(can + "a|CON|S", can + "b|CON|S"), candidatos(can));

    // Type 1 keeps no blocking counters: the sent candidates keep their situation
    InfoOfe sinBloqueos = nueva("1");
    can = candidatos(sinBloqueos);
    assertEquals(Arrays.asList(), fachada().conclusionManual(Ofertas.sesion(), peticion(sinBloqueos)).getErrores());
    assertEquals(Arrays.asList(can + "a|ENV|null", can + "b|ENV|null"), candidatos(can));
    // For type 1 the history holds no 43 or 44, unlike the type Q conclusion, and the candidates
    // stay sent with no flag.
    assertEquals(Arrays.asList("01", "05", "48"), historial(sinBloqueos));
  }

  /**
   * Gives every conclusion and baja call the same shape, so the case table can hold each one as a
   * lambda.
   */
  interface Conclusion { InfoOfe concluir(EJBFachadaOferta f, InfoOfe p) throws Exception; }

  @Test
  void cadaConclusionYBajaDaSuSituacionYSuHistorial() throws Exception
  {
    // Each case gives the call, the expected situation, a history action code that must appear,
    // and the number of candidates left under the prefix. For example, conclusionAutomatica leaves
    // 2 candidates, because the one never sent is removed; the bajas keep all 3.
    Object[][] casos = {
      {(Conclusion) (f, p) -> f.bajaManual(Ofertas.sesion(), p), "10", "07", 3},
      {(Conclusion) (f, p) -> f.conclusionManualError(Ofertas.sesion(), p), "09", "06", 3},
      {(Conclusion) (f, p) -> f.bajaAutomatica(Ofertas.sesion(), p), "10", "52", 3},
      {(Conclusion) (f, p) -> f.conclusionAutomatica(Ofertas.sesion(), p), "07", "53", 2},
      {(Conclusion) (f, p) -> f.conclusionAutomaticaCaducidad(Ofertas.sesion(), p), "08", "54", 2}};
    for (Object[] caso : casos)
    {
      InfoOfe oferta = nueva("Q");
      String can = candidatos(oferta);
      InfoOfe resultado = ((Conclusion) caso[0]).concluir(fachada(), peticion(oferta));
      assertEquals(Arrays.asList(), resultado.getErrores());
      assertEquals(caso[1], situacion(oferta));
      // The message prints the code and the full history, so a failing case can be identified in
      // the loop.
      assertTrue(historial(oferta).contains(caso[2]), caso[2] + " " + historial(oferta));
      // the bajas and the conclusion by error keep all the candidates
      assertEquals(caso[3], candidatos(can).size(), caso[2] + " " + candidatos(can));
    }
  }

  @Test
  void elCambioDeSituacionSeGrabaYSeLeeEnElAmbitoDelUsuario() throws Exception
  {
    InfoOfe oferta = nueva("Q");
    InfoOfe peticion = peticion(oferta);
    // The target situation comes from the request, and history action 49 records the change.
    peticion.put("CAM_OFE_COD_SIT_OFE", "04");
    assertEquals("04", fachada().cambioSituacion(Ofertas.sesion(), peticion).get("CAM_OFE_COD_SIT_OFE"));
    assertTrue(historial(oferta).contains("49"));

    String[] clave = {(String) oferta.get("CAM_OFE_COD_AUT"), (String) oferta.get("CAM_OFE_ANO_REG"), (String) oferta.get("CAM_OFE_NUM_SEC")};
    InfoOfe leida = fachada().getCambioSituacionManual(Ofertas.sesion(), clave[0], clave[1], clave[2], "OFE", "GESTION");
    assertEquals("04 ok", leida.get("CAM_OFE_COD_SIT_OFE") + (leida.getErrores().isEmpty() ? " ok" : " " + leida.getErrores()));
    // The session belongs to entity 20 with scope ["20"], while the offer was created with entity
    // 10, so the read is refused.
    SesionUsuario otra = new SesionUsuario("1002", "20", "0908002", "OFE", "GESTION", Arrays.asList("20"));
    assertEquals(Arrays.asList("NO HAY PRIVILEGIOS"), fachada().getCambioSituacionManual(otra, clave[0], clave[1], clave[2], "OFE", "GESTION").getErrores());
    assertEquals(Arrays.asList("OFE0002"), fachada().getCambioSituacionManual(Ofertas.sesion(), "99", "1900", "1", "OFE", "GESTION").getErrores());
  }

  @Test
  void sinIndicadoresOConIndicadoresViejosNoSeConcluye() throws Exception
  {
    InfoOfe oferta = nueva("Q");
    InfoOfe sinIndicadores = peticion(oferta);
    sinIndicadores.remove("INDICADORES_NIVEL");
    // Without indicators, both calls throw a DatosException instead of returning an error list.
    assertEquals("NO EXISTEN INDICADORES", assertThrows(DatosException.class, () -> fachada().bajaManual(Ofertas.sesion(), sinIndicadores)).getMessage());
    assertEquals("NO EXISTEN INDICADORES", assertThrows(DatosException.class, () -> fachada().conclusionManualError(Ofertas.sesion(), sinIndicadores)).getMessage());

    assertEquals(Arrays.asList(), fachada().bajaManual(Ofertas.sesion(), peticion(oferta)).getErrores());
    // the same indicators again: the offer has changed since they were read
    assertEquals("INDICADORES_DIFERENTES", assertThrows(DatosException.class, () -> fachada().conclusionManualError(Ofertas.sesion(), peticion(oferta))).getMessage());
    // Only 01 and 07 are in the history, so the refused conclusion by error wrote no action.
    assertEquals(Arrays.asList("01", "07"), historial(oferta));

    InfoOfe desconocida = new InfoOfe();
    desconocida.put("CAM_OFE_IDE_OFE_BDA", "999999999");
    // An unknown sequence makes bajaManual throw OFE0002, whereas the read calls return it in the
    // error list.
    assertEquals("OFE0002", assertThrows(DatosException.class, () -> fachada().bajaManual(Ofertas.sesion(), desconocida)).getMessage());
  }
}
