/*
 * Exercises the facade's FA diffusion requests. registrada creates, rereads and registers a type-A
 * offer; peticion builds the request that solicitarDifusionsFA takes with an optional end date.
 * The results are then checked in the WS listing, the summary listing and the list of offers
 * concluded by cover, with fila picking out the offer's single row. The static field f is assigned
 * only by registrada or directly in a test, so each test must reach one of them before using it.
 * Expected dates come from dia, so they follow the current day.
 */
package net.zenremex.oferta;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import net.obj.InfoOfe;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.oferta.local.OfertaDifusionFeinaActiva;

import org.junit.jupiter.api.Test;

class FeinaActivaTest
{
  /**
   * Shared facade, assigned by registrada or at the start of a test rather than in a setup method.
   */
  static EJBFachadaOferta f;

  /** A registered offer of type A (one SEPE is told of) with the Feina Activa id idFA. */
  static InfoOfe registrada(String idFA) throws Exception
  {
    f = FactoriaOferta.getFachadaOferta();
    InfoOfe d = Ofertas.datosNueva();
    d.put("CAM_OFE_TIP_OFE", "A");
    // setDatosIniciales creates the offer and yields its key, and the offer is reread so that
    // registrarOferta receives the stored data with the FA id added.
    InfoOfe o = f.getOfertaGestion(Ofertas.sesion(), (String) f.setDatosIniciales(Ofertas.sesion(), d).get("CAM_OFE_IDE_OFE_BDA"));
    o.put("CAM_OFE_ID_OFE_FA", idFA);
    InfoOfe r = f.registrarOferta(Ofertas.sesion(), o, true);
    // Errors and situation are joined into one string, so a failure shows both; a successful
    // registration prints "[] 03".
    assertEquals("[] 03", r.getErrores() + " " + r.get("CAM_OFE_COD_SIT_OFE"));
    return r;
  }

  /**
   * clave selects how the offer is identified, by ofe_sec or by FA id; the other three fields are
   * echoed back in the state-diffusion fields of the reply.
   */
  static InfoOfe peticion(String clave, Object valor)
  {
    InfoOfe p = new InfoOfe();
    p.put(clave, valor);
    p.put("CAM_OFE_DESC_FA", "Camarero de sala");
    p.put("CAM_OFE_LLOC_TREB_FA", "Barcelona");
    p.put("CAM_OFE_NUM_PUE_GES", "2");
    return p;
  }

  /**
   * The remainder keeps the id to at most eight digits; for example, a nanoTime of 1234567890123
   * gives 67890123.
   */
  static String id() { return String.valueOf(System.nanoTime() % 100000000L); }

  /** Today plus dias, as dd/MM/yyyy 23:59:00. */
  static String dia(int dias)
  {
    Fecha fecha = new Fecha();
    fecha.sumaDias(dias);
    // getFechaCorta declares a checked exception, which is wrapped here so that dia can be called
    // inside assertions.
    try { return fecha.getFechaCorta() + " 23:59:00"; } catch (Exception e) { throw new IllegalStateException(e); }
  }

  /** The row of the offer in the list (null if none); it must be there only once. */
  static Map fila(List filas, Object ofeSec)
  {
    Map res = null;
    for (Object o : filas)
      if (ofeSec.equals(((Map) o).get("CAM_OFE_IDE_OFE_BDA")))
      {
        // Fails as soon as a second row with the same ofe_sec turns up.
        assertNull(res, "una fila por oferta");
        res = (Map) o;
      }
    return res;
  }

  @Test
  void difundeEnFeinaActivaPorIdYPorIdFAYListaLasOfertas() throws Exception
  {
    String idFA = id();
    // Only b receives idFA, because it is later requested by that id; a gets an unrelated id.
    InfoOfe a = registrada(id()), b = registrada(idFA);
    Object secA = a.get("CAM_OFE_IDE_OFE_BDA"), secB = b.get("CAM_OFE_IDE_OFE_BDA");
    // With no period given, the default applies: the regional diffusion ends at today plus 90 and
    // the state limit is one day later, at today plus 91.
    InfoOfe ra = f.solicitarDifusionsFA(Ofertas.sesion(), peticion("CAM_OFE_IDE_OFE_BDA", secA), null, null);
    // The request sends the FA id with an "FA" prefix, although the stored id lacks it; the reply
    // resolves to b's ofe_sec.
    InfoOfe rb = f.solicitarDifusionsFA(Ofertas.sesion(), peticion("CAM_OFE_ID_OFE_FA", "FA" + idFA), null, null);
    assertEquals(secB, rb.get("CAM_OFE_IDE_OFE_BDA"));
    for (InfoOfe r : new InfoOfe[] {ra, rb})
    {
      assertEquals("[]", r.getErrores().toString());
      List difus = r.getDifusionesAutonomicas();
      assertEquals(1, difus.size());
      assertEquals(dia(90), ((Map) difus.get(0)).get("CAM_OFE_FEC_FIN_DIF_AUT"));
      assertEquals("OFERTA DE EMPLEO", ((Map) difus.get(0)).get("CAM_OFE_TEX_LIB_DIF_AUT"));
      assertEquals(dia(91), r.get("CAM_OFE_FEC_LIM_DIF_EST_OFE"));
      assertEquals("PORTAL DE EMPLEO", r.get("CAM_OFE_MED_CON_DIF_EST_OFE"));
      assertEquals("Barcelona", r.get("CAM_OFE_DES_PUE_DIF_EST_OFE"));
      assertEquals("Camarero de sala", r.get("CAM_OFE_TEX_DIF_DIF_EST_OFE"));
    }

    List ws = f.consultaDifusioFeinaActivaWS(Ofertas.sesion());
    assertEquals(dia(90), fila(ws, secA).get("CAM_OFE_FEC_FIN_DIF_AUT"));
    assertNotNull(fila(ws, secB));
    Map resumen = fila(f.consultaDifusioFeinaActivaResum(Ofertas.sesion()), secB);
    // The summary row must carry every view name that getBd2view maps to.
    assertTrue(resumen.keySet().containsAll(OfertaDifusionFeinaActiva.getBd2view().values()), resumen.toString());
    assertEquals("ETG10", resumen.get("CAM_CCAA_OFE_ETG_GES_COD"));
    assertEquals("B00000100", resumen.get("CAM_EPR_IDE"));
    assertEquals("35101015", resumen.get("CAM_OFE_COD_OCU_PRI"));

    // With motive "1", the automatic conclusion places a in the cover-concluded list with
    // situation 07; b, which is not concluded, is absent.
    ra.put("CAM_OFE_MOT_CON", "1");
    assertEquals("[]", f.conclusionAutomatica(Ofertas.sesion(), ra).getErrores().toString());
    List concluidas = f.getOfertasFeinaActivaConcluidasPorCobertura(Ofertas.sesion());
    assertEquals("07", fila(concluidas, secA).get("CAM_OFE_COD_SIT_OFE"));
    assertNull(fila(concluidas, secB));
  }

  @Test
  void modificaLaDifusionVigenteYLaCierraHoy() throws Exception
  {
    // The new offer has no diffusion running yet, so closing it today is refused.
    Object sec = registrada(id()).get("CAM_OFE_IDE_OFE_BDA");
    // Closing today with nothing running is refused
    DatosException e = assertThrows(DatosException.class,
        () -> f.solicitarDifusionsFA(Ofertas.sesion(), peticion("CAM_OFE_IDE_OFE_BDA", sec), null, new Fecha()));
    assertEquals("ERROR GENERAL DATOS", e.getMensaje());

    f.solicitarDifusionsFA(Ofertas.sesion(), peticion("CAM_OFE_IDE_OFE_BDA", sec), null, null);
    Fecha fin = new Fecha();
    fin.sumaDias(30);
    // The first request opened the default 90-day diffusion. This one, ending at today plus 30,
    // modifies it rather than adding another: one diffusion remains, ending at today plus 30, and
    // the state limit moves to today plus 31.
    InfoOfe r = f.solicitarDifusionsFA(Ofertas.sesion(), peticion("CAM_OFE_IDE_OFE_BDA", sec), null, fin);
    assertEquals("[]", r.getErrores().toString());
    assertEquals(1, r.getDifusionesAutonomicas().size());
    assertEquals(dia(30), ((Map) r.getDifusionesAutonomicas().get(0)).get("CAM_OFE_FEC_FIN_DIF_AUT"));
    assertEquals(dia(31), r.get("CAM_OFE_FEC_LIM_DIF_EST_OFE"));

    // An end date of today closes the running diffusion. Only the short date is compared, because
    // the time part need not match. The reread confirms that the stored diffusion ends today.
    r = f.solicitarDifusionsFA(Ofertas.sesion(), peticion("CAM_OFE_IDE_OFE_BDA", sec), null, new Fecha());
    assertEquals("[]", r.getErrores().toString());
    assertEquals(new Fecha().getFechaCorta(), new Fecha((String) r.get("CAM_OFE_FEC_LIM_DIF_EST_OFE")).getFechaCorta());
    InfoOfe leida = f.getOfertaGestion(Ofertas.sesion(), (String) sec);
    assertEquals(new Fecha().getFechaCorta(),
        new Fecha((String) ((Map) leida.getDifusionesAutonomicas().get(0)).get("CAM_OFE_FEC_FIN_DIF_AUT")).getFechaCorta());
  }

  @Test
  void sinIdentificadorFallaYUnaOfertaQueNoExisteDaEROFE0056() throws Exception
  {
    // This test never calls registrada, so it assigns f itself.
    f = FactoriaOferta.getFachadaOferta();
    // A request with neither ofe_sec nor FA id throws; a key that matches no offer instead returns
    // EROFE0056 among the errors.
    DatosException e = assertThrows(DatosException.class,
        () -> f.solicitarDifusionsFA(Ofertas.sesion(), peticion("CAM_OFE_DESC_FA", "x"), null, null));
    assertEquals("ERROR GENERAL DATOS", e.getMensaje());
    assertEquals("[EROFE0056]", f.solicitarDifusionsFA(Ofertas.sesion(), peticion("CAM_OFE_IDE_OFE_BDA", "999999999"), null, null).getErrores().toString());
    assertEquals("[EROFE0056]", f.solicitarDifusionsFA(Ofertas.sesion(), peticion("CAM_OFE_ID_OFE_FA", "FA999999999"), null, null).getErrores().toString());
  }
}
