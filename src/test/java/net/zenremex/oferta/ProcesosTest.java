/*
 * Tests the facade queries that batch jobs read. Offers are registered with SituacionTest.nueva,
 * and some rows are changed directly with SQL through filas. The shared tables hold other offers
 * too, so nuestras filters each result down to the test's offers, keeps the order, and writes each
 * one as "id:field".
 */
package net.zenremex.oferta;

import static net.zenremex.oferta.SituacionTest.fachada;
import static net.zenremex.oferta.SituacionTest.filas;
import static net.zenremex.oferta.SituacionTest.nueva;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obj.InfoOfe;
import net.zenremex.clases.fecha.Fecha;

import org.junit.jupiter.api.Test;

/** What the batch jobs are fed. */
class ProcesosTest
{
  static String sec(InfoOfe o) { return (String) o.get("CAM_OFE_IDE_OFE_BDA"); }

  /** Of the offers listed, ours (by CAM_OFE_IDE_OFE_BDA), each as its id and the field given. */
  static List<String> nuestras(List lista, String campo, InfoOfe... ofertas)
  {
    // Writes a missing field as "id:null", which is how the tranche rows are checked.
    List<String> ids = new ArrayList<>();
    for (InfoOfe o : ofertas)
      ids.add(sec(o));
    List<String> res = new ArrayList<>();
    for (Object f : lista)
      if (ids.contains(((Map) f).get("CAM_OFE_IDE_OFE_BDA")))
        res.add(((Map) f).get("CAM_OFE_IDE_OFE_BDA") + ":" + ((Map) f).get(campo));
    return res;
  }

  /**
   * Builds the input list the completion queries take: one map per offer that holds only its id.
   */
  static List lista(InfoOfe... ofertas)
  {
    List lista = new ArrayList();
    for (InfoOfe o : ofertas)
      lista.add(new HashMap(Map.of("CAM_OFE_IDE_OFE_BDA", sec(o))));
    return lista;
  }

  @Test
  void elCambioAutomaticoDeSituacionTomaLasOfertasEnGestionPasadaLaIncorporacion() throws Exception
  {
    InfoOfe a = fachada().registrarOferta(Ofertas.sesion(), nueva("Q"), false);
    InfoOfe b = fachada().registrarOferta(Ofertas.sesion(), nueva("Q"), false);
    InfoOfe c = fachada().registrarOferta(Ofertas.sesion(), nueva("Q"), false), pendiente = Ofertas.crear();
    // Moves the expected start date two days back for a, b and pendiente; c keeps its own date.
    filas("UPDATE API_OFER_G1_INT SET OFE_FEC_PRE_INC = SYSDATE - 2 WHERE OFE_SEC IN (?, ?, ?)", sec(a), sec(b), sec(pendiente));

    List todas = fachada().getCambioSituacionAutomatico(Ofertas.sesion(), "OFE", "GESTION");
    // Only a and b are listed: c's date has not passed, and pendiente was only created, not
    // registered.
    assertEquals(Arrays.asList(sec(a) + ":03", sec(b) + ":03"), nuestras(todas, "CAM_OFE_COD_SIT_OFE", a, b, c, pendiente));
    List ids = new ArrayList();
    // Results come in tranches, a list of lists, flattened here.
    for (Object tramo : fachada().getCambioSituacionAutomaticoXTramos(Ofertas.sesion(), "OFE", "GESTION"))
      ids.addAll((List) tramo);
    // Tranche rows carry no situation field, but they hold the same offers and the same total as
    // the full list.
    assertEquals(Arrays.asList(sec(a) + ":null", sec(b) + ":null"), nuestras(ids, "CAM_OFE_COD_SIT_OFE", a, b, c, pendiente));
    assertEquals(todas.size(), ids.size());
    // Asked to complete a and c, it returns only a, whose start date has passed.
    List completas = fachada().getCambioSituacionAutomaticoCompletar(Ofertas.sesion(), lista(a, c), "OFE", "GESTION");
    assertEquals(Arrays.asList(sec(a) + ":35101015"), nuestras(completas, "CAM_OFE_COD_OCU_PRI", a, b, c, pendiente));
    assertEquals(1, completas.size());
  }

  @Test
  void losProcesosRecibenLasOfertasQuePiden() throws Exception
  {
    InfoOfe a = fachada().registrarOferta(Ofertas.sesion(), nueva("Q"), false);
    InfoOfe c = fachada().registrarOferta(Ofertas.sesion(), nueva("Q"), false), pendiente = Ofertas.crear();
    // Gives c a candidate, so the query for offers without candidates leaves it out.
    filas("INSERT INTO API_CAND_INT (OFE_SEC, CAN_ID) VALUES (?, 'CAN')", sec(c));
    var f = fachada();
    var s = Ofertas.sesion();
    String hoy = new Fecha().getFechaCorta();

    // All three offers, pendiente included, are listed for the end of the statistical period
    // today.
    assertEquals(Arrays.asList(sec(a) + ":09", sec(c) + ":09", sec(pendiente) + ":09"),
        nuestras(f.getOfertasFinPeriEsta(s, "OFE", "GESTION", hoy), "CAM_OFE_COD_AUT", a, c, pendiente));
    List completada = f.completarOfertesProcAutCieEstaOfe(s, "OFE", "GESTION", lista(a, pendiente));
    // Completion keeps each offer's own situation: 03 for the registered a, and 01 for pendiente.
    assertEquals(Arrays.asList(sec(a) + ":03", sec(pendiente) + ":01"), nuestras(completada, "CAM_OFE_COD_SIT_OFE", a, pendiente));
    // The first row, a's, has today at midnight as its situation date.
    assertEquals(hoy + " 00:00:00 4", ((Map) completada.get(0)).get("CAM_OFE_FEC_SIT_OFE") + " " + ((Map) completada.get(0)).get("CAM_OFE_EST_OFE"));
    // Of a and pendiente, only the registered a is offered for renewal.
    assertEquals(Arrays.asList(sec(a) + ":03"), nuestras(f.getOfertasRenovacion(s, lista(a, pendiente), "OFE", "GESTION"), "CAM_OFE_COD_SIT_OFE", a, pendiente));
    // Offers without candidates: c is left out by its candidate row, so only a remains.
    assertEquals(Arrays.asList(sec(a) + ":03"), nuestras(f.obtenerOfertasSinCandidatos(s, Arrays.asList("10"), hoy, hoy,
        Arrays.asList("01"), Arrays.asList("4"), "OFE", "GESTION"), "CAM_OFE_COD_SIT_OFE", a, c, pendiente));
    // Only the offer that was never registered is pending registration.
    assertEquals(Arrays.asList(sec(pendiente) + ":01"), nuestras(f.getOfertasPendienteRegistro(s), "CAM_OFE_COD_SIT_OFE", a, c, pendiente));
    // the last statistical closing reads back the date written
    f.modicarFechaUltModiOfeFinPeriEsta(s, new Fecha("17/06/2025"));
    assertEquals("17/06/2025", f.getFechaUltModiOfeFinPeriEsta(s).getFechaCorta());
  }
}
