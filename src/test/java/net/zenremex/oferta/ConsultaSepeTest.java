/*
 * Tests the remote queries to SEPE made through the offer facade. registrada creates a type A
 * offer with three posts, registers it and returns its visible triple followed by its internal id.
 * The first test sends state and EURES diffusions by internal id and reads back the offer and both
 * diffusions by triple. The other tests check what changes in the answer in four cases: module and
 * process given as null, a session with the SEPE flag cleared, the conexionTuxedo property set to
 * "false", and an offer whose registration failed because a service was marked down. Each system
 * property a test sets is put back by restaurar in a finally block, so later tests see the
 * previous value.
 */
package net.zenremex.oferta;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Collections;

import local.seguridad.SesionUsuario;

import net.obj.InfoOfe;

import org.junit.jupiter.api.Test;

class ConsultaSepeTest
{
  /** A new offer of type A registered, and so sent to SEPE; its triple. */
  static String[] registrada() throws Exception
  {
    EJBFachadaOferta f = FactoriaOferta.getFachadaOferta();
    InfoOfe nueva = Ofertas.datosNueva();
    nueva.put("CAM_OFE_TIP_OFE", "A");
    nueva.put("CAM_OFE_NUM_PUE_OFE", "3");
    InfoOfe creada = f.setDatosIniciales(Ofertas.sesion(), nueva);
    InfoOfe leida = f.getOfertaGestion(Ofertas.sesion(), (String) creada.get("CAM_OFE_IDE_OFE_BDA"));
    leida = f.registrarOferta(Ofertas.sesion(), leida, false);
    // Errors and situation are joined into one string so both are checked at once: a clean
    // registration prints "[] 03".
    assertEquals("[] 03", leida.getErrores() + " " + leida.get("CAM_OFE_COD_SIT_OFE"));
    // The order of the array is fixed. Indexes 0-2 are the visible key that the remote queries
    // take, and index 3 is the internal id that the diffusion calls take.
    return new String[] {(String) leida.get("CAM_OFE_COD_AUT"), (String) leida.get("CAM_OFE_ANO_REG"),
        (String) leida.get("CAM_OFE_NUM_SEC"), (String) leida.get("CAM_OFE_IDE_OFE_BDA")};
  }

  @Test
  void seConsultaEnElSepeLaOfertaYSusDifusiones() throws Exception
  {
    EJBFachadaOferta f = FactoriaOferta.getFachadaOferta();
    String[] t = registrada();
    // Each diffusion is sent from a bare InfoOfe that holds only the internal id and the fields to
    // send.
    InfoOfe estatal = new InfoOfe();
    estatal.put("CAM_OFE_IDE_OFE_BDA", t[3]);
    estatal.put("CAM_OFE_FEC_INI_DIF_EST_OFE", "01/12/2026");
    estatal.put("CAM_OFE_FEC_LIM_DIF_EST_OFE", "31/12/2026");
    estatal.put("CAM_OFE_DES_PUE_DIF_EST_OFE", "Cuiner");
    assertEquals(Collections.emptyList(), f.difusionEstatal(Ofertas.sesion(), estatal).getErrores());
    InfoOfe eures = new InfoOfe();
    eures.put("CAM_OFE_IDE_OFE_BDA", t[3]);
    eures.put("CAM_OFE_TIP_OFE_EUR", "1");
    eures.put("CAM_OFE_FEC_FIN_GES_EUR", "31/01/2027");
    assertEquals(Collections.emptyList(), f.difusionEURES(Ofertas.sesion(), eures).getErrores());

    // The remote read gives back the three posts set before registration, situation 03, the main
    // occupation and IND_NIV_08 as "2" once the EURES diffusion has been sent.
    InfoOfe r = f.consultaRemotaOferta(Ofertas.sesion(), t[0], t[1], t[2]);
    assertEquals("[] 3 03 35101015 2", r.getErrores() + " " + r.get("CAM_OFE_NUM_PUE_OFE") + " "
        + r.get("CAM_OFE_COD_SIT_OFE") + " " + r.get("CAM_OFE_COD_OCU_PRI") + " " + r.getIndicadoresNivel().get("IND_NIV_08"));
    // The start date, limit date and post text come back exactly as they were sent.
    r = f.consultaRemotaDifusionEstatalOferta(Ofertas.sesion(), t[0], t[1], t[2], "OFE", "GESTION");
    assertEquals("01/12/2026 31/12/2026 Cuiner", r.get("CAM_OFE_FEC_INI_DIF_EST_OFE") + " "
        + r.get("CAM_OFE_FEC_LIM_DIF_EST_OFE") + " " + r.get("CAM_OFE_DES_PUE_DIF_EST_OFE"));
    r = f.consultaRemotaDifusionEuresOferta(Ofertas.sesion(), t[0], t[1], t[2], "OFE", "GESTION");
    assertEquals("1 31/01/2027", r.get("CAM_OFE_TIP_OFE_EUR") + " " + r.get("CAM_OFE_FEC_FIN_GES_EUR"));
  }

  @Test
  void sinPrivilegioOSinEnlaceNoSeConsulta() throws Exception
  {
    EJBFachadaOferta f = FactoriaOferta.getFachadaOferta();
    String[] t = registrada();
    // The overload with module and process both null is refused, while the overload without them
    // is accepted in the other test.
    assertEquals(Collections.singletonList("NO HAY PRIVILEGIOS"),
        f.consultaRemotaOferta(Ofertas.sesion(), t[0], t[1], t[2], null, null).getErrores());
    // Clearing the SEPE flag on the session is enough for all three remote queries to be refused,
    // including the two that are given module and process.
    SesionUsuario sinSepe = Ofertas.sesion();
    sinSepe.setConsultaSepe(false);
    assertEquals(Collections.singletonList("NO HAY PRIVILEGIOS"), f.consultaRemotaOferta(sinSepe, t[0], t[1], t[2]).getErrores());
    assertEquals(Collections.singletonList("NO HAY PRIVILEGIOS"),
        f.consultaRemotaDifusionEuresOferta(sinSepe, t[0], t[1], t[2], "OFE", "GESTION").getErrores());
    assertEquals(Collections.singletonList("NO HAY PRIVILEGIOS"),
        f.consultaRemotaDifusionEstatalOferta(sinSepe, t[0], t[1], t[2], "OFE", "GESTION").getErrores());

    // System.setProperty returns the previous value, which is null when the property was unset;
    // restaurar uses it to put the property back.
    String antes = System.setProperty("conexionTuxedo", "false");
    try
    {
      // With the link off, each of the three queries answers with the error and only the sequence
      // number echoed back, so CAM_OFE_NUM_PUE_OFE prints "null".
      for (InfoOfe q : new InfoOfe[] {f.consultaRemotaOferta(Ofertas.sesion(), t[0], t[1], t[2]),
          f.consultaRemotaDifusionEstatalOferta(Ofertas.sesion(), t[0], t[1], t[2], "OFE", "GESTION"),
          f.consultaRemotaDifusionEuresOferta(Ofertas.sesion(), t[0], t[1], t[2], "OFE", "GESTION")})
        assertEquals("[TUXEDO DESACTIVADO] " + t[2] + " null", q.getErrores() + " " + q.get("CAM_OFE_NUM_SEC") + " " + q.get("CAM_OFE_NUM_PUE_OFE"));
    }
    finally
    {
      restaurar("conexionTuxedo", antes);
    }
  }

  @Test
  void unaOfertaQueElAltaNoHizoLlegarAlSepeNoTieneDatosAlli() throws Exception
  {
    // With the service named IOFALTAX marked down, registration fails with SERVICIO_NO_RESPONDE,
    // so the offer is never sent.
    String antes = System.setProperty("sicas.servicios.caidos", "IOFALTAX");
    try
    {
      EJBFachadaOferta f = FactoriaOferta.getFachadaOferta();
      InfoOfe nueva = Ofertas.datosNueva();
      nueva.put("CAM_OFE_TIP_OFE", "A");
      InfoOfe creada = f.setDatosIniciales(Ofertas.sesion(), nueva);
      InfoOfe leida = f.getOfertaGestion(Ofertas.sesion(), (String) creada.get("CAM_OFE_IDE_OFE_BDA"));
      assertEquals(Collections.singletonList("SERVICIO_NO_RESPONDE"), f.registrarOferta(Ofertas.sesion(), leida, false).getErrores());
      // SEPE holds nothing for it: the answer is the triple alone (SEPE's own OFE0002 is not passed on)
      InfoOfe r = f.consultaRemotaOferta(Ofertas.sesion(), (String) creada.get("CAM_OFE_COD_AUT"),
          (String) creada.get("CAM_OFE_ANO_REG"), (String) creada.get("CAM_OFE_NUM_SEC"));
      // A size of 3 means the answer holds only the three key fields, and the error list is empty.
      assertEquals("[] 3 " + creada.get("CAM_OFE_NUM_SEC"), r.getErrores() + " " + r.size() + " " + r.get("CAM_OFE_NUM_SEC"));
    }
    finally
    {
      restaurar("sicas.servicios.caidos", antes);
    }
  }

  /**
   * clearProperty is needed when there was no previous value, because System.setProperty throws on
   * a null value.
   */
  static void restaurar(String propiedad, String valor)
  {
    if (valor == null)
      System.clearProperty(propiedad);
    else
      System.setProperty(propiedad, valor);
  }
}
