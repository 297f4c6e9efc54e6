/*
 * Tests state and EURES diffusion of registered type A offers through the facade. registrada
 * creates, registers and rereads an offer. estatal fills the state-diffusion block with today as
 * the start date and requests the diffusion. sepe reads back what the remote side holds. The tests
 * check what solicitarDifusionEstatal stores and sends, and that difusionEstatal only sends. They
 * also check that an unchanged block, a past limit, an unknown offer or a service marked down
 * sends nothing. The rest covers the EURES type and state fields, and how generarDifuAutoParaEURES
 * opens, extends or replaces regional diffusions.
 */
package net.zenremex.oferta;

import static net.zenremex.oferta.BusquedaOfertasTest.F;
import static net.zenremex.oferta.BusquedaOfertasTest.S;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.obj.InfoDifusionAutonomica;
import net.obj.InfoOfe;
import net.zenremex.clases.fecha.Fecha;

import org.junit.jupiter.api.Test;

class DifusionEstatalTest
{
  /** An offer of type A (the types SEPE keeps), registered, and so sent to SEPE. */
  static InfoOfe registrada() throws Exception
  {
    InfoOfe datos = Ofertas.datosNueva();
    datos.put("CAM_OFE_TIP_OFE", "A");
    String ofeSec = (String) F.setDatosIniciales(S, datos).get("CAM_OFE_IDE_OFE_BDA");
    assertTrue(BusquedaOfertasTest.registrar(ofeSec).getErrores().isEmpty());
    // The offer is read again after registering, so the caller gets its stored state as
    // registration left it.
    return F.getOfertaGestion(S, ofeSec);
  }

  static InfoOfe estatal(InfoOfe oferta, String limite, String medio) throws Exception
  {
    // The start date is always today's short date. The limit and the medium come from the caller,
    // and the number of posts to manage is always "2".
    oferta.put("CAM_OFE_FEC_INI_DIF_EST_OFE", new Fecha().getFechaCorta());
    oferta.put("CAM_OFE_FEC_LIM_DIF_EST_OFE", limite);
    oferta.put("CAM_OFE_MED_CON_DIF_EST_OFE", medio);
    oferta.put("CAM_OFE_NUM_PUE_GES", "2");
    return F.solicitarDifusionEstatal(S, oferta);
  }

  /** What SEPE holds of the offer's last state (EURES with eures) diffusion. */
  static InfoOfe sepe(InfoOfe o, boolean eures) throws Exception
  {
    // The visible triple picks the offer on the remote side; the boolean only chooses which of the
    // two remote queries runs.
    Object[] id = {o.get("CAM_OFE_COD_AUT"), o.get("CAM_OFE_ANO_REG"), o.get("CAM_OFE_NUM_SEC")};
    return eures ? F.consultaRemotaDifusionEuresOferta(S, (String) id[0], (String) id[1], (String) id[2], "OFE", "GESTION")
        : F.consultaRemotaDifusionEstatalOferta(S, (String) id[0], (String) id[1], (String) id[2], "OFE", "GESTION");
  }

  @Test
  void difundeLaOfertaEnElEstadoYEnEURES() throws Exception
  {
    InfoOfe o = registrada();
    String ofeSec = (String) o.get("CAM_OFE_IDE_OFE_BDA");
    InfoOfe difundida = estatal(o, "31/12/2099", "Llamar al 900");
    assertTrue(difundida.getErrores().isEmpty(), difundida.getErrores().toString());
    // A limit given as a bare date is stored with " 23:59:00" appended.
    assertEquals("31/12/2099 23:59:00", difundida.get("CAM_OFE_FEC_LIM_DIF_EST_OFE"));
    assertEquals("Llamar al 900", sepe(o, false).get("CAM_OFE_MED_CON_DIF_EST_OFE"));
    // The "2" posts set by estatal reach the remote side under a different field name,
    // CAM_OFE_PUE_OFE_DIF_EST_OFE.
    assertEquals("2", sepe(o, false).get("CAM_OFE_PUE_OFE_DIF_EST_OFE"));

    // difusionEstatal sends what it is given and writes nothing
    InfoOfe leida = F.getOfertaGestion(S, ofeSec);
    leida.put("CAM_OFE_MED_CON_DIF_EST_OFE", "Otro");
    // The changed medium is sent through difusionEstatal alone, with no solicitar call.
    assertTrue(F.difusionEstatal(S, leida).getErrores().isEmpty());
    assertEquals("Otro", sepe(o, false).get("CAM_OFE_MED_CON_DIF_EST_OFE"));
    // The local record still holds the medium stored by the earlier solicitar call.
    assertEquals("Llamar al 900", F.getOfertaGestion(S, ofeSec).get("CAM_OFE_MED_CON_DIF_EST_OFE"));

    InfoOfe eures = F.getOfertaGestion(S, ofeSec);
    eures.put("CAM_OFE_FEC_REG_EUR", new Fecha().getFechaCorta());
    eures.put("CAM_OFE_FEC_FIN_GES_EUR", "31/12/2099");
    eures.put("CAM_OFE_TIP_OFE_EUR", "1");
    InfoOfe enEures = F.solicitarDifusionEURES(S, eures);
    assertTrue(enEures.getErrores().isEmpty(), enEures.getErrores().toString());
    // After the EURES request, IND_NIV_08 reads "2" both in the local answer and in the remote
    // read below.
    assertEquals("2", enEures.getIndicadoresNivel().get("IND_NIV_08"));
    assertEquals("1", sepe(o, true).get("CAM_OFE_TIP_OFE_EUR"));
    assertEquals("2", F.consultaRemotaOferta(S, (String) o.get("CAM_OFE_COD_AUT"), (String) o.get("CAM_OFE_ANO_REG"),
        (String) o.get("CAM_OFE_NUM_SEC")).getIndicadoresNivel().get("IND_NIV_08"));

    InfoOfe historial = F.consultarHistEuresIEstatal(S, o);
    // The history rows hold the limit and end dates at 00:00:00, not the 23:59:00 shown on the
    // state limit above.
    assertEquals("31/12/2099 00:00:00", ((Map) ((List) historial.get("AGR_OFE_HIS_DIF_EST")).get(0)).get("CAM_OFE_FEC_LIM_HIS_DIF_EST"));
    assertEquals("31/12/2099 00:00:00", ((Map) ((List) historial.get("AGR_OFE_HIS_DIF_EUR")).get(0)).get("CAM_OFE_FEC_FIN_HIS_DIF_EUR"));
    // Given only this offer's id, the EURES/state diffusion search finds it exactly once.
    assertEquals(1, BusquedaOfertasTest.ids(F.getOfertasDifusionEuresEstatales(S), ofeSec).size());
  }

  @Test
  void nadaSeDifundeConElBloqueSinCambiosOLaFechaLimitePasada() throws Exception
  {
    InfoOfe o = registrada();
    String ofeSec = (String) o.get("CAM_OFE_IDE_OFE_BDA");
    estatal(o, "31/12/2099", "Llamar al 900");
    InfoOfe igual = F.getOfertaGestion(S, ofeSec);
    // With nothing changed in the block, the call returns the very object it was given.
    assertSame(igual, F.solicitarDifusionEstatal(S, igual));
    // With a limit in the past, the answer keeps the date as given, without 23:59. Neither the
    // remote side nor the local record takes the new medium.
    InfoOfe pasada = estatal(F.getOfertaGestion(S, ofeSec), "01/01/2020", "Otro");
    assertEquals("01/01/2020", pasada.get("CAM_OFE_FEC_LIM_DIF_EST_OFE"));
    assertEquals("Llamar al 900", sepe(o, false).get("CAM_OFE_MED_CON_DIF_EST_OFE"));
    assertEquals("Llamar al 900", F.getOfertaGestion(S, ofeSec).get("CAM_OFE_MED_CON_DIF_EST_OFE"));

    // Only the internal id is set, and no offer has it, so all three entry points answer OFE0002.
    InfoOfe inexistente = new InfoOfe();
    inexistente.put("CAM_OFE_IDE_OFE_BDA", "999999999");
    assertEquals(List.of("OFE0002"), F.solicitarDifusionEstatal(S, inexistente).getErrores());
    assertEquals(List.of("OFE0002"), F.difusionEstatal(S, inexistente).getErrores());
    assertEquals(List.of("OFE0002"), F.difusionEURES(S, inexistente).getErrores());
  }

  @Test
  void conElServicioDeDifusionCaidoSEPENoRecibeNada() throws Exception
  {
    InfoOfe o = registrada();
    o.put("CAM_OFE_MED_CON_DIF_EST_OFE", "Caido");
    // The property is cleared in finally, so the tests that follow run with no service marked
    // down.
    System.setProperty("sicas.servicios.caidos", "IOFDIFUX");
    try
    {
      assertEquals(List.of("SERVICIO_NO_RESPONDE"), F.difusionEstatal(S, o).getErrores());
    }
    finally
    {
      System.clearProperty("sicas.servicios.caidos");
    }
    // The medium "Caido" never reached the remote side, which holds no medium for this offer.
    assertEquals(null, sepe(o, false).get("CAM_OFE_MED_CON_DIF_EST_OFE"));
  }

  @Test
  void guardaElTipoYElEstadoEURESYGeneraLaDifusionAutonomicaParaEURES() throws Exception
  {
    String ofeSec = (String) registrada().get("CAM_OFE_IDE_OFE_BDA");
    InfoOfe o = F.getOfertaGestion(S, ofeSec);
    o.put("CAM_OFE_TIP_OFE_EUR", "2");
    // Each change is made on a fresh read of the offer: first the EURES type, then the EURES
    // state.
    assertTrue(F.setDatoTipoOfertaEures(S, o).getErrores().isEmpty());
    o = F.getOfertaGestion(S, ofeSec);
    o.put("CAM_OFE_ESTADO_EURES", "B");
    assertTrue(F.modificarEstadoDifusionEURES(S, o).getErrores().isEmpty());
    InfoOfe leida = F.getOfertaGestion(S, ofeSec);
    assertEquals("2", leida.get("CAM_OFE_TIP_OFE_EUR"));
    assertEquals("B", leida.get("CAM_OFE_ESTADO_EURES"));

    // A new difusion to the whole network with the type 1 parameters, which only grows afterwards
    List difusiones = (List) F.generarDifuAutoParaEURES(S, leida, new Fecha(), new Fecha("31/12/2098")).get("AGR_OFE_DAT_DIF_AUT");
    Map difusion = (Map) difusiones.get(0);
    assertEquals(List.of("1", "OFICINA DE EMPLEO", "A", "31/12/2098 23:59:00"), List.of(difusion.get("CAM_OFE_MED_DIF_AUT"),
        difusion.get("CAM_OFE_MED_CON"), difusion.get("CAM_OFE_GEN_TEX_DIF_AUT"), difusion.get("CAM_OFE_FEC_FIN_DIF_AUT")));
    // A second call with a later end keeps a single diffusion with the same id instead of adding
    // another one.
    List ampliada = (List) F.generarDifuAutoParaEURES(S, F.getOfertaGestion(S, ofeSec), new Fecha(), new Fecha("31/12/2099"))
        .get("AGR_OFE_DAT_DIF_AUT");
    assertEquals(1, ampliada.size());
    assertEquals(difusion.get("CAM_OFE_ID_DIF_AUT"), ((Map) ampliada.get(0)).get("CAM_OFE_ID_DIF_AUT"));
    // The end is moved to the date given as it is: only a new difusion ends at 23:59
    assertEquals("31/12/2099 00:00:00", ((Map) ampliada.get(0)).get("CAM_OFE_FEC_FIN_DIF_AUT"));
  }

  @Test
  void unaDifusionRestringidaSeCierraHoyYSeAbreOtraATodaLaRedParaEURES() throws Exception
  {
    String ofeSec = (String) registrada().get("CAM_OFE_IDE_OFE_BDA");
    // A diffusion restricted by its CAM_OFE_PRO_DIF_AUT list to "08", open until 2099.
    InfoDifusionAutonomica restringida = DifusionAutonomicaTest.difusion("1", "01/01/2020", "31/12/2099");
    restringida.put("AGR_OFE_PRO_DIF_AUT", DifusionAutonomicaTest.lista("CAM_OFE_PRO_DIF_AUT", "08"));
    DifusionAutonomicaTest.difundir(ofeSec, restringida);
    List difusiones = (List) F.generarDifuAutoParaEURES(S, F.getOfertaGestion(S, ofeSec), new Fecha(), new Fecha("31/12/2098"))
        .get("AGR_OFE_DAT_DIF_AUT");
    // The old one ends today (and is listed once), the new one reaches the whole network
    List fines = new ArrayList();
    // Each end date gets " 08" appended while the diffusion still carries its list, so the check
    // can tell the closed restricted diffusion from the new open one.
    for (Object d : difusiones)
      fines.add(((Map) d).get("CAM_OFE_FEC_FIN_DIF_AUT") + (((Map) d).get("AGR_OFE_PRO_DIF_AUT") == null ? "" : " 08"));
    // The list order is the restricted diffusion closed today first, then the new one ending
    // 31/12/2098.
    assertEquals(List.of(new Fecha().getFechaCorta() + " 23:59:00 08", "31/12/2098 23:59:00"), fines);
  }
}
